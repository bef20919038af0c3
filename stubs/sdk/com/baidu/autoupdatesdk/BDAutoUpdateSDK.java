// Stands in for Baidu's auto-update SDK. It contacts nothing: a check never finds an update.
package com.baidu.autoupdatesdk;

import android.content.Context;

public class BDAutoUpdateSDK {
	/** Checks for an update; none is found, so the check completes at once. */
	public static void asUpdateAction(Context context, UICheckUpdateCallback callback) {
		callback.onCheckComplete();
	}
}
