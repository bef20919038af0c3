// Stands in for ShareSDK (share and third-party sign-in). It contacts nothing: its platforms
// complete on this device (see Platform).
package cn.sharesdk.framework;

import java.util.HashMap;

import android.content.Context;

public class ShareSDK {
	/** Where the platforms' local accounts are kept; null until initSDK. */
	static Context context;
	private static final HashMap<String, Platform> platforms = new HashMap<String, Platform>();

	public static void initSDK(Context c) {
		context = c.getApplicationContext();
	}

	/** The platform of the given NAME, one instance each. */
	public static Platform getPlatform(String name) {
		Platform p = platforms.get(name);
		if (p == null) {
			p = new Platform(name);
			platforms.put(name, p);
		}
		return p;
	}
}
