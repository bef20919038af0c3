/*
 * Builds a registration request with the user name, the hashed password, the verification code and
 * the nickname, and turns the reply into a LogInBean.
 */
package com.example.laipai.api;

import android.content.Context;

import com.example.laipai.modle.LogInBean;
import com.example.laipai.net.RequestData;
import com.example.laipai.utils.StringUtils;
import com.example.laipai.utils.Utility;

import org.json.JSONObject;

/**
 * 注册
 *
 */
public class UserRegisterApi extends BaseRequestApi {

	@Override
	protected RequestData getUrl(Context mContext, Object... params) {
		RequestData requestData = new RequestData();
		requestData.addNVP("userName", params[0]);
		requestData.addNVP("pwd",  Utility.md5(params[1].toString()));
		requestData.addNVP("checkCode", params[2]);
		// Of the four values, only the nickname passes through StringUtils.encoding, and params[3]
		// must be non-null.
		requestData.addNVP("nickName", StringUtils.encoding(params[3].toString()));
		return requestData;
	}

	public LogInBean requestSuccess(JSONObject jsonObject) {
		LogInBean logInBean = null;

		try {
			// Null is returned when the reply cannot be parsed.
			logInBean = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.toString(),
					LogInBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return logInBean;
	}

}
