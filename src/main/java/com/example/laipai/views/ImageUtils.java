package com.example.laipai.views;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.example.laipai.imageloader.DiskCache;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Decoding local photos and saving bitmaps as JPEGs under DiskCache.imgpath.
 */
public class ImageUtils {

	/** Longest side of a photo decoded for upload, roughly. */
	private static final int MAX_SIDE = 1280;

	public static Bitmap getBitmap(String path) {
		return BitmapFactory.decodeFile(path);
	}

	/** Decodes a photo scaled down by a power of two until its longest side fits MAX_SIDE. */
	public static Bitmap getResizeBitmap(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	/** Saves under a new unique name; returns the path, or null. */
	public static String saveImage(Bitmap bitmap) {
		return saveImage(bitmap, "img" + System.nanoTime());
	}

	/** Saves as imgpath + name + ".jpg", replacing any earlier one; returns the path, or null. */
	public static String saveImage(Bitmap bitmap, String name) {
		if (bitmap == null) {
			return null;
		}
		String path = DiskCache.imgpath + name + ".jpg";
		try {
			FileOutputStream out = new FileOutputStream(path);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			return path;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
