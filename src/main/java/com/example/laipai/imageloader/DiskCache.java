package com.example.laipai.imageloader;

import android.content.Context;

import com.example.laipai.utils.Util;

import java.io.File;

/**
 * The app's folders, under its external files dir (internal when there is none). Both end in a
 * separator; LaipaiApplication creates them.
 */
public class DiskCache {

	private static final File root = root(Util.getAppContext());

	/** Downloaded APK and crash log. */
	public static String savePath = root + "/download/";
	/** Saved and cropped images. */
	public static String imgpath = root + "/images/";

	private static File root(Context context) {
		File dir = context.getExternalFilesDir(null);
		return dir != null ? dir : context.getFilesDir();
	}
}
