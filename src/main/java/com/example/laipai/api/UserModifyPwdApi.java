/*
 * Builds a password change request from a user id and three passwords, each hashed with
 * Utility.md5, and parses the reply into a LogInBean.
 */
package com.example.laipai.api;

import android.content.Context;

import com.example.laipai.modle.LogInBean;
import com.example.laipai.net.RequestData;
import com.example.laipai.utils.Utility;

import org.json.JSONObject;

/**
 * 修改密码
 *
 */
public class UserModifyPwdApi extends BaseRequestApi{

	@Override
	protected RequestData getUrl(Context mContext, Object... params) {
		RequestData requestData = new RequestData();
		requestData.addNVP("userId", params[0]);
		requestData.addNVP("oldPwd", Utility.md5(params[1].toString()));
		requestData.addNVP("newPwd", Utility.md5(params[2].toString()));
		// The new password and its repeat are hashed separately, so equal inputs reach the server
		// as equal hashes. All four params must be present, and the last three must be non-null.
		requestData.addNVP("newPwdAgain",  Utility.md5(params[3].toString()));
		return requestData;
	}
	
	public LogInBean requestSuccess(JSONObject jsonObject) {
		LogInBean logInBean = null;
		
		try {
			// A parse failure prints the trace and yields null.
			logInBean = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.toString(), LogInBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return logInBean;
	}

}
