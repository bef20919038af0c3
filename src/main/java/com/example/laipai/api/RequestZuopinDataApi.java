/*
 * Builds a gallery request: params[0] under the key galaryId, a fixed page of 1, and
 * MainActivity.userid; this class defines no reply parser.
 */
package com.example.laipai.api;

import android.content.Context;

import com.example.laipai.activity.MainActivity;
import com.example.laipai.net.RequestData;

public class RequestZuopinDataApi extends BaseRequestApi {

	@Override
	protected RequestData getUrl(Context mContext, Object... params) {
		RequestData data = new RequestData();
		data.addNVP("galaryId",params[0]);
		data.addNVP("page",1);
		data.addNVP("userId", MainActivity.userid);
		return data;
	}

}
