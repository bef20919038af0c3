package com.example.laipai.utils.statistics;

import android.content.Context;

import com.example.laipai.utils.Debug;

/**
 * Usage statistics (page views and events). The Baidu statistics SDK is not part of the build,
 * so events are only logged.
 */
public class BaiduStatisticsController {

	private static final String TAG = "statistics";

	public static void onResume(Context context) {
		Debug.log(TAG, "resume " + context);
	}

	public static void onPause(Context context) {
		Debug.log(TAG, "pause " + context);
	}

	public static void onEvent(Context context, String eventId, String label) {
		Debug.log(TAG, eventId + " " + label);
	}
}
