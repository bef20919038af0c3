/*
 * Builds the parameters for a share report request and maps the JSON reply onto an
 * OrderCommentListBean.
 */
package com.example.laipai.api;

import android.content.Context;

import com.example.laipai.modle.OrderCommentListBean;
import com.example.laipai.net.RequestData;

import org.json.JSONObject;

public class ShareReportApi extends BaseRequestApi{

	@Override
	protected RequestData getUrl(Context mContext, Object... params) {
		RequestData requestData = new RequestData();
		// The caller must pass the arguments in this order: user id, camera id, galary id, type.
		// Fewer than four arguments throws ArrayIndexOutOfBoundsException.
		requestData.addNVP("userId", params[0]);
		requestData.addNVP("cameraId", params[1]);
		requestData.addNVP("galaryId", params[2]);
		requestData.addNVP("type", params[3]);
		return requestData;
	}
	
	public OrderCommentListBean requestSuccess(JSONObject jsonObject) {
		OrderCommentListBean orderCommentListBean = null;
		
		try {
			// Parse errors are swallowed without a trace, so callers get null and must check for
			// it.
			orderCommentListBean = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.toString(), OrderCommentListBean.class);
		} catch (Exception e) {
		}
		return orderCommentListBean;
	}

}
