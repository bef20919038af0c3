/*
 * Thin int wrappers that read and write through SharedPreferencesFactory, so values set here or
 * there go through the same store.
 */
package com.example.laipai.factory;

import android.content.Context;

/**
 * Int preferences ("notify", "msg0".."msg5", "shenqingok"), stored like SharedPreferencesFactory's.
 */
public class PreferenceUtils {

	public static int getPrefInt(Context context, String key, int defaultValue) {
		return SharedPreferencesFactory.get(context, key, defaultValue);
	}

	public static void setPrefInt(Context context, String key, int value) {
		SharedPreferencesFactory.set(context, key, value);
	}
}
