// Stands in for Tencent XG push's XGPushConfig. It contacts nothing: it reads the token that
// XGPushManager.registerPush kept.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {
	/** The kept token, or "" while push is not registered. */
	public static String getToken(Context context) {
		return XGPushManager.prefs(context).getString(XGPushManager.TOKEN, "");
	}
}
