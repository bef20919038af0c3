/*
 * Builds payment parameters for an existing order and parses the reply into a PayBean, or null
 * when parsing fails.
 */
package com.example.laipai.api;

import android.content.Context;

import com.example.laipai.modle.PayBean;
import com.example.laipai.net.RequestData;
import com.example.laipai.utils.MethodUtils;
import com.example.laipai.utils.StringUtils;
import com.example.laipai.utils.Util;

import org.json.JSONObject;

public class PayDataApi extends BaseRequestApi {

	@Override
	protected RequestData getUrl(Context mContext, Object... params) {
		RequestData data = new RequestData();
		// Here the user id goes under the key uid. params supply, in order, order id, pay type,
		// service name (encoded), price and pay tool type.
		data.addNVP("uid", MethodUtils.getUserId(Util.getAppContext()));
		data.addNVP("orderId", params[0]);
		data.addNVP("payType", params[1]);
		data.addNVP("serviceName", StringUtils.encoding(params[2].toString()));
		data.addNVP("servicePrice", params[3]);
		data.addNVP("payToolType", params[4]);
		return data;
	}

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
