// Stands in for ShareSDK's WeChat Moments platform, used by its NAME. It contacts nothing.
package cn.sharesdk.wechat.moments;

public class WechatMoments {
	public static final String NAME = "WechatMoments";
}
