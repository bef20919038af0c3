/*
 * Sends the order id in params[0] and the pay type in params[1] to check an order, and returns the
 * reply parsed by fastjson as a String, or null if that parse throws.
 */
package com.example.laipai.api;

import android.content.Context;

import com.example.laipai.net.RequestData;

import org.json.JSONObject;

public class OrderCheckDataApi extends BaseRequestApi {

	@Override
	protected RequestData getUrl(Context mContext, Object... params) {
		RequestData data = new RequestData();
		data.addNVP("orderId", params[0]);
		data.addNVP("payType", params[1]);
		return data;
	}

	public String requestSuccess(JSONObject response)
	{
		String data = null;
		try {
			data = com.alibaba.fastjson.JSONObject.parseObject(response.toString(),
					String.class);
		} catch (Exception e) {
		}
		return data;
	}

}
