/*
 * Holds the WeChat application id that WXPay registers and sets on each payment request.
 */
package com.example.laipai.pay;

public class Constants {
	
	// 微信参数
	public static final String APP_ID = "WX_APP_ID_PLACEHOLDER";
}
