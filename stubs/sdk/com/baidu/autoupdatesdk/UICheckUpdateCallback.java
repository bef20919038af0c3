// Stands in for Baidu's auto-update SDK callback. It contacts nothing.
package com.baidu.autoupdatesdk;

public interface UICheckUpdateCallback {
	void onCheckComplete();
}
