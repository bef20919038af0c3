/*
 * Requests one order's details for the current user and parses the reply into an OrderDetailBean,
 * returning null when fastjson fails.
 */
package com.example.laipai.api;

import android.content.Context;

import com.example.laipai.modle.OrderDetailBean;
import com.example.laipai.net.RequestData;
import com.example.laipai.utils.MethodUtils;
import com.example.laipai.utils.Util;

import org.json.JSONObject;

public class OrderDetailDataApi extends BaseRequestApi {

	@Override
	protected RequestData getUrl(Context mContext, Object... params) {
		RequestData data = new RequestData();
		// params[0] is the order id and params[1] the role; the user id is read from MethodUtils,
		// not from params.
		data.addNVP("orderId",params[0]);
		data.addNVP("role",params[1]);
		data.addNVP("userId",MethodUtils.getUserId(Util.getAppContext()));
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
