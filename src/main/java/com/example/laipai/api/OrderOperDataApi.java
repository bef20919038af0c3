/*
 * Sends an order id and operStatus (params[0], params[1]) to act on an order, and parses the reply
 * into an OrderDetailBean; a parse failure gives null.
 */
package com.example.laipai.api;

import android.content.Context;

import com.example.laipai.modle.OrderDetailBean;
import com.example.laipai.net.RequestData;

import org.json.JSONObject;

public class OrderOperDataApi extends BaseRequestApi {

	@Override
	protected RequestData getUrl(Context mContext, Object... params) {
		RequestData data = new RequestData();
		data.addNVP("orderId",params[0]);
		data.addNVP("operStatus",params[1]);	
		return data;
	}

	public OrderDetailBean requestSuccess(JSONObject response)
	{
		OrderDetailBean data = null;
		try {
			data = com.alibaba.fastjson.JSONObject.parseObject(response.toString(),
					OrderDetailBean.class);
		} catch (Exception e) {
		}
		return data;
	}

}
