// Stands in for ShareSDK's Sina Weibo platform, used by its NAME. It contacts nothing.
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
	public static final String NAME = "SinaWeibo";
}
