/*
 * Requests a verification code for a user name and check type, then maps the JSON reply onto a
 * LogInBean, returning null if parsing throws.
 */
package com.example.laipai.api;

import android.content.Context;

import com.example.laipai.modle.LogInBean;
import com.example.laipai.net.RequestData;

import org.json.JSONObject;

/**
 * 获取验证码
 *
 */
public class UserVerificationCodeApi extends BaseRequestApi {

	@Override
	protected RequestData getUrl(Context mContext, Object... params) {
		// Neither value is hashed or encoded here, unlike the password fields in the other user
		// requests.
		RequestData requestData = new RequestData();
		requestData.addNVP("userName", params[0]);
		requestData.addNVP("checkType", params[1]);
		return requestData;
	}

	public LogInBean requestSuccess(JSONObject jsonObject) {
		LogInBean logInBean = null;

		try {
			logInBean = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.toString(),
					LogInBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return logInBean;
	}

}
