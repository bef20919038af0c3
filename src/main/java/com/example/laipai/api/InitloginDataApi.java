/*
 * Sends an initialisation request with no parameters and parses the reply into InitData.
 */
package com.example.laipai.api;

import android.content.Context;

import com.example.laipai.factory.SharedPreferencesFactory;
import com.example.laipai.modle.InitData;
import com.example.laipai.net.RequestData;
import com.example.laipai.utils.Util;

import org.json.JSONObject;

public class InitloginDataApi extends BaseRequestApi {

	@Override
	protected RequestData getUrl(Context mContext, Object... params) {
		RequestData data = new RequestData();
		return data;
	}

	/**
	 * On a successful parse, the result is also stored through SharedPreferencesFactory; if
	 * parsing or storing throws, null is returned.
	 */
	public InitData requestSuccess(JSONObject response)
	{
		InitData data = null;
		try {
			data = com.alibaba.fastjson.JSONObject.parseObject(response.toString(),
					InitData.class);
			SharedPreferencesFactory.setInitLoginData(Util.getAppContext(),data);
		} catch (Exception e) {
			data = null;
		}
		return data;
	}

}
