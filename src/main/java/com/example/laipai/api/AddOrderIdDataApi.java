/*
 * Builds the parameters for creating an order and parses the server's reply into a PayBean.
 */
package com.example.laipai.api;

import android.content.Context;

import com.example.laipai.modle.PayBean;
import com.example.laipai.net.RequestData;
import com.example.laipai.utils.MethodUtils;
import com.example.laipai.utils.StringUtils;
import com.example.laipai.utils.Util;

import org.json.JSONObject;

public class AddOrderIdDataApi extends BaseRequestApi {

	@Override
	protected RequestData getUrl(Context mContext, Object... params) {
		RequestData data = new RequestData();
		data.addNVP("buyerId", MethodUtils.getUserId(Util.getAppContext()));
		// params must hold at least seven entries in this order: buyer phone, message, camera id,
		// service id, service name, price, pay type; the two free-text fields go through
		// StringUtils.encoding.
		data.addNVP("buyerPhone", params[0]);
		data.addNVP("buyerMsg", StringUtils.encoding(params[1].toString()));
		data.addNVP("cameraId", params[2]);
		data.addNVP("serviceId", params[3]);
		data.addNVP("serviceName", StringUtils.encoding(params[4].toString()));
		data.addNVP("servicePrice", params[5]);
		data.addNVP("payType", params[6]);
		return data;
	}

	/**
	 * Any parse exception is swallowed and null is returned, so callers must check for null.
	 */
	public PayBean requestSuccess(JSONObject response)
	{
		PayBean data = null;
		try {
			data = com.alibaba.fastjson.JSONObject.parseObject(response.toString(),
					PayBean.class);
		} catch (Exception e) {
		}
		return data;
	}

}
