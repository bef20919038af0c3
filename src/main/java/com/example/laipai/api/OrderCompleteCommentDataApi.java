/*
 * Submits a comment on an order and returns the reply parsed as a String, or null if parsing
 * throws.
 */
package com.example.laipai.api;

import android.content.Context;

import com.example.laipai.net.RequestData;
import com.example.laipai.utils.MethodUtils;
import com.example.laipai.utils.StringUtils;
import com.example.laipai.utils.Util;

import org.json.JSONObject;

public class OrderCompleteCommentDataApi extends BaseRequestApi {

	@Override
	protected RequestData getUrl(Context mContext, Object... params) {
		RequestData data = new RequestData();
		data.addNVP("userId", MethodUtils.getUserId(Util.getAppContext()));
		// params order: camera id, order id, service id, score, content; only content goes through
		// StringUtils.encoding, and the user id is filled in from MethodUtils.
		data.addNVP("cameraId", params[0]);
		data.addNVP("orderId", params[1]);
		data.addNVP("serviceId", params[2]);
		data.addNVP("score", params[3]);
		data.addNVP("content", StringUtils.encoding(params[4].toString()));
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
