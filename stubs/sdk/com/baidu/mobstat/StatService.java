// Stands in for Baidu's statistics SDK (mobstat), which can't be had. It contacts nothing: each call
// is written to the log under the tag StatService at info level.
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

public class StatService {
	private static final String TAG = "StatService";

	/** The channel the statistics are reported under. */
	public static void setAppChannel(Context context, String channel, boolean saveChannelWithCode) {
		Log.i(TAG, "channel " + channel);
	}

	/** A screen comes to the front. */
	public static void onResume(Context context) {
		Log.i(TAG, "resume " + context.getClass().getName());
	}

	/** A screen leaves the front. */
	public static void onPause(Context context) {
		Log.i(TAG, "pause " + context.getClass().getName());
	}

	/** An event with its label. */
	public static void onEvent(Context context, String eventId, String label) {
		Log.i(TAG, "event " + eventId + " " + label);
	}
}
