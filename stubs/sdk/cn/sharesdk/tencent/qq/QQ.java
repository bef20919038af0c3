// Stands in for ShareSDK's QQ platform, used by its NAME. It contacts nothing.
package cn.sharesdk.tencent.qq;

public class QQ {
	public static final String NAME = "QQ";
}
