package com.telrifen.laipai;

import android.app.Application;
import android.graphics.Bitmap;

import com.example.laipai.UnCeHandler;
import com.example.laipai.imageloader.DiskCache;
import com.example.laipai.properties.LaiPaiConfiguration;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The application: sets up configuration, crash handler, image loader and cache folders.
 */
public class LaipaiApplication extends Application {

	/** Faces per page of the 7-column face grid; grid position NUM is the delete key. */
	public static final int NUM = 20;
	/** Set once the update check has run in this process. */
	public static boolean excute2 = false;
	/** Counts MainActivity creations. */
	public static int isRelauncher = 0;

	/** Photos, covers and local files. */
	public static DisplayImageOptions options2 = cached().considerExifParams(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();
	/** Gallery covers in lists. */
	public static DisplayImageOptions options3 = cached().bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.EXACTLY).build();
	/** Head images and avatars. */
	public static DisplayImageOptions options5 = cached().build();

	private static LaipaiApplication instance;
	private final Map<String, Integer> faceMap = new LinkedHashMap<String, Integer>();

	private static DisplayImageOptions.Builder cached() {
		return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.resetViewBeforeLoading(true);
	}

	public static LaipaiApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// Before anything reads RequestData's hosts, which come from laipai.properties.
		LaiPaiConfiguration.getInstance(this);
		Thread.setDefaultUncaughtExceptionHandler(new UnCeHandler(this));
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
				.defaultDisplayImageOptions(options2).build());
		new File(DiskCache.savePath).mkdirs();
		new File(DiskCache.imgpath).mkdirs();
	}

	/**
	 * Face code ("[f000]".."[f106]") to drawable f_static_000..106. Built once and never changed,
	 * so keySet() and values() keep the same order.
	 */
	public synchronized Map<String, Integer> getFaceMap() {
		if (faceMap.isEmpty()) {
			for (int i = 0; i < 107; i++) {
				String n = String.format("%03d", i);
				faceMap.put("[f" + n + "]",
						getResources().getIdentifier("f_static_" + n, "drawable", getPackageName()));
			}
		}
		return faceMap;
	}
}
