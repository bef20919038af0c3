/*
 * Builds a login request from the user name, the hashed password and the device's XG push token,
 * and maps the reply to a LogInBean.
 */
package com.example.laipai.api;

import android.content.Context;

import com.example.laipai.modle.LogInBean;
import com.example.laipai.net.RequestData;
import com.example.laipai.utils.LPShootLib;
import com.example.laipai.utils.Utility;
import com.tencent.android.tpush.XGPushConfig;

import org.json.JSONObject;

/**
 * 登陆
 *
 */
public class UserLoginApi extends BaseRequestApi{

	@Override
	protected RequestData getUrl(Context mContext, Object... params) {
		RequestData requestData = new RequestData();
		requestData.addNVP("userName", params[0]);
		requestData.addNVP("pwd", Utility.md5(params[1].toString()));
		// The token is read through LPShootLib.currentActivity rather than mContext, so that
		// static field must hold a live activity when the request is built.
		requestData.addNVP("token",XGPushConfig.getToken(LPShootLib.currentActivity));
		return requestData;
	}
	
	public LogInBean requestSuccess(JSONObject jsonObject) {
		LogInBean logInBean = null;
		
		try {
			// Returns null if the reply cannot be parsed.
			logInBean = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.toString(), LogInBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return logInBean;
	}

}
