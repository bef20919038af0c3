/*
 * Gates Logcat debug output on LaiPaiConfiguration.isDebug(). The two log overloads drop calls
 * with an empty tag or a null message, and write at debug level only in debug mode. info, warn and
 * verbose always write, while error forwards to log and so shares its filtering and its debug
 * level.
 */
package com.example.laipai.utils;

import android.util.Log;

import com.example.laipai.properties.LaiPaiConfiguration;

public class Debug {
	public static final String LOG_TAG = "test";

	public static Boolean isDebug() {
		return LaiPaiConfiguration.isDebug();

	}

	public static void log(String TAG, Object msg) {
		if (StringUtils.isEmpty(TAG) || msg == null) {
			return;
		}
		if (isDebug()) {
			Log.d(TAG, String.valueOf(msg));
		}
	}

	public static void log(String TAG, String LOG_CLASS_NAME, Object msg) {
		if (StringUtils.isEmpty(TAG) || msg == null) {
			return;
		}
		if (isDebug()) {
			Log.d(TAG, "[INFO " + LOG_CLASS_NAME + "] " + msg);
		}
	}

	public static void info(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void warn(String tag, String msg) {
		Log.w(tag, msg);
	}

	public static void verbose(String tag, String msg) {
		Log.v(tag, msg);
	}

	public static void error(String tag, String msg) {
		log(tag, msg);
	}

}
