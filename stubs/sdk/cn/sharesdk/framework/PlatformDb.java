// Stands in for ShareSDK's PlatformDb. It contacts nothing: it holds the platform's local account,
// kept in the app's preferences once ShareSDK.initSDK has given a Context (in memory before).
package cn.sharesdk.framework;

import java.util.UUID;

import android.content.Context;
import android.content.SharedPreferences;

public class PlatformDb {
	private final String platform;
	private String userId;

	PlatformDb(String platform) {
		this.platform = platform;
	}

	/** Loads the local account, or makes one with a random id and keeps it. */
	void signIn() {
		if (userId != null) {
			return;
		}
		SharedPreferences sp = ShareSDK.context == null ? null
				: ShareSDK.context.getSharedPreferences("ShareSDK_" + platform, Context.MODE_PRIVATE);
		userId = sp == null ? null : sp.getString("userId", null);
		if (userId == null) {
			userId = UUID.randomUUID().toString().replace("-", "");
			if (sp != null) {
				sp.edit().putString("userId", userId).apply();
			}
		}
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userId == null ? null : platform + "_" + userId.substring(0, 6);
	}

	/** No picture: an empty URL. */
	public String getUserIcon() {
		return "";
	}
}
