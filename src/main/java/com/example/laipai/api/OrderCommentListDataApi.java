/*
 * Requests one page of comments for a camera, with params[0] as cameraId and params[1] as page,
 * and parses the reply into an OrderCommentListBean, or null if parsing fails.
 */
package com.example.laipai.api;

import android.content.Context;

import com.example.laipai.modle.OrderCommentListBean;
import com.example.laipai.net.RequestData;

import org.json.JSONObject;

public class OrderCommentListDataApi extends BaseRequestApi {

	@Override
	protected RequestData getUrl(Context mContext, Object... params) {
		RequestData data = new RequestData();
		data.addNVP("cameraId", params[0]);
		data.addNVP("page", params[1]);
		return data;
	}

	public OrderCommentListBean requestSuccess(JSONObject response)
	{
		OrderCommentListBean data = null;
		try {
			data = com.alibaba.fastjson.JSONObject.parseObject(response.toString(),
					OrderCommentListBean.class);
		} catch (Exception e) {
		}
		return data;
	}

}
