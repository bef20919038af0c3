package com.example.laipai.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import com.telrifen.laipai.LaipaiApplication;

public class Util {

	private static final DisplayMetrics displayMetrics = new DisplayMetrics();

	/** The application context, set up by LaipaiApplication.onCreate. */
	public static Context getAppContext() {
		return LaipaiApplication.getInstance();
	}

	/** One shared DisplayMetrics that callers fill through Display.getMetrics. */
	public static DisplayMetrics getDisplayMetrics() {
		return displayMetrics;
	}

	/** Screen width in pixels. */
	public static int getWidth(Activity activity) {
		return activity.getResources().getDisplayMetrics().widthPixels;
	}

	public static int px2dip(Context context, float px) {
		return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
