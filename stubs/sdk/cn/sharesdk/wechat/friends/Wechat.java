// Stands in for ShareSDK's WeChat (friends) platform, used by its NAME. It contacts nothing.
package cn.sharesdk.wechat.friends;

public class Wechat {
	public static final String NAME = "Wechat";
}
