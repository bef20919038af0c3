/*
 * Requests one service's details using the service id in params[0] and the camera id in params[1],
 * and parses the reply into a DetailServiceData, returning null if parsing throws.
 */
package com.example.laipai.api;

import android.content.Context;

import com.example.laipai.modle.DetailServiceData;
import com.example.laipai.net.RequestData;

import org.json.JSONObject;

public class DetailServiceDataApi extends BaseRequestApi {

	@Override
	protected RequestData getUrl(Context mContext, Object... params) {
		RequestData data = new RequestData();
		data.addNVP("serviceId",params[0]);
		data.addNVP("cameraId",params[1]);
		return data;
	}

	public DetailServiceData requestSuccess(JSONObject response)
	{
		DetailServiceData data = null;
		try {
			data = com.alibaba.fastjson.JSONObject.parseObject(response.toString(),
					DetailServiceData.class);
		} catch (Exception e) {
		}
		return data;
	}

}
