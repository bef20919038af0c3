/*
 * Callback interface whose requestSuccess receives the response as a JSONObject.
 */
package com.example.laipai.fragment;

import org.json.JSONObject;

/**
 * 网络请求成功回调类.
 *
 */
public interface RequestSuccess {
	public void requestSuccess(JSONObject response);
}
