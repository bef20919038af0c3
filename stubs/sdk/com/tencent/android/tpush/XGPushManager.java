// Stands in for Tencent XG push's XGPushManager. It contacts nothing: registering keeps a local
// token in the app's preferences, which XGPushConfig.getToken hands back.
package com.tencent.android.tpush;

import java.util.UUID;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

public class XGPushManager {
	static final String TOKEN = "token";

	/** Keeps a token stable for this app on this device, made from its package name and Android id. */
	public static void registerPush(Context context) {
		String id = context.getPackageName() + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		prefs(context).edit().putString(TOKEN, UUID.nameUUIDFromBytes(id.getBytes()).toString()).apply();
	}

	public static void unregisterPush(Context context) {
		prefs(context).edit().remove(TOKEN).apply();
	}

	static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("XGPush", Context.MODE_PRIVATE);
	}
}
