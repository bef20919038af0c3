// Stands in for the WeChat SDK's BaseResp, WeChat's answer to a request. It contacts nothing.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
	/** 0 done, -2 cancelled by the user, other values failed. */
	public int errCode;

	/** The kind of request answered; 5 is a payment. */
	public abstract int getType();
}
