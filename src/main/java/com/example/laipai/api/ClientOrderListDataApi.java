/*
 * Builds the parameters for one page of the current user's order list and parses the reply into an
 * OrderListBean.
 */
package com.example.laipai.api;

import android.content.Context;

import com.example.laipai.modle.OrderListBean;
import com.example.laipai.net.RequestData;
import com.example.laipai.utils.MethodUtils;
import com.example.laipai.utils.StringUtils;
import com.example.laipai.utils.Util;

import org.json.JSONObject;

public class ClientOrderListDataApi extends BaseRequestApi {

	@Override
	protected RequestData getUrl(Context mContext, Object... params) {
		RequestData data = new RequestData();
		data.addNVP("userId", MethodUtils.getUserId(Util.getAppContext()));
		// params order: role, hasStat, orderStatus, pageNo, pageSize; the user id comes from
		// MethodUtils, not from params.
		data.addNVP("role", params[0]);
		data.addNVP("hasStat", StringUtils.encoding(params[1].toString()));
		data.addNVP("orderStatus", params[2]);
		data.addNVP("pageNo", params[3]);
		data.addNVP("pageSize", StringUtils.encoding(params[4].toString()));
		return data;
	}

	/**
	 * Returns null when fastjson cannot parse the reply.
	 */
	public OrderListBean requestSuccess(JSONObject response)
	{
		OrderListBean data = null;
		try {
			data = com.alibaba.fastjson.JSONObject.parseObject(response.toString(),
					OrderListBean.class);
		} catch (Exception e) {
		}
		return data;
	}

}
