/*
 * Contract for request classes: getUrl builds request parameters, and requestSuccess turns a reply
 * into a result.
 */
package com.example.laipai.api;

import android.content.Context;

import com.example.laipai.net.RequestData;

/***
 * 发送服务器请求
 */
public abstract class AbstractRequestApi {
	protected abstract RequestData getUrl(Context mContext,Object...params);
	protected abstract String requestSuccess(Object...params);//Object... params 封装成新的数组使用
}
