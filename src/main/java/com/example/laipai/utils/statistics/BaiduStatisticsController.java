package com.example.laipai.utils.statistics;

import android.content.Context;

import com.baidu.mobstat.StatService;
import com.example.laipai.properties.LaiPaiConfiguration;

/**
 * Usage statistics (page views and events), handed to Baidu's statistics SDK. The channel is set
 * once, before the first screen reports.
 */
public class BaiduStatisticsController {

	private static boolean channelSet;

	public static void onResume(Context context) {
		if (!channelSet) {
			StatService.setAppChannel(context, LaiPaiConfiguration.getBaiDuChannel(), true);
			channelSet = true;
		}
		StatService.onResume(context);
	}

	public static void onPause(Context context) {
		StatService.onPause(context);
	}

	public static void onEvent(Context context, String eventId, String label) {
		StatService.onEvent(context, eventId, label);
	}
}
