/*
 * Builds the home-feed request from a city, a style, a page and a token flag, constructing the
 * RequestData with RequestData.HOME. It keeps the inherited requestSuccess, which returns null.
 */
package com.example.laipai.api;

import android.content.Context;

import com.example.laipai.activity.MainActivity;
import com.example.laipai.net.RequestData;
import com.tencent.android.tpush.XGPushConfig;

public class RequestHomeDataApi extends BaseRequestApi {

	@Override
	protected RequestData getUrl(Context mContext, Object... params) {
		RequestData data = new RequestData(RequestData.HOME);
		// The literal 全部 is replaced by an empty filter. isSearch is "true" only when city or
		// style stays non-empty. For example, ("全部", "3") gives cityId "", styleId "3" and
		// isSearch "true".
		if (params[0].toString().equals("全部"))
			params[0] = "";
		if (params[1].toString().equals("全部"))
			params[1] = "";
		if (params[0].toString().length() > 0 || params[1].toString().length() > 0) {
			data.addNVP("isSearch", "true");
		} else {
			data.addNVP("isSearch", "false");
		}
		data.addNVP("cityId", params[0]);
		data.addNVP("styleId", params[1]);
		data.addNVP("page", params[2]);
		data.addNVP("userId", MainActivity.userid);
		// The push token is added only when params[3] reads "1".
		if (params[3].toString().equals("1")) {
			data.addNVP("token", XGPushConfig.getToken(mContext));
		}
		return data;
	}

	@Override
	public String requestSuccess(Object... params) {
		return super.requestSuccess(params);
	}

}
