package com.example.laipai.views;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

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

	/**
	 * Decodes a photo scaled down by a power of two until its longest side fits MAX_SIDE, turned
	 * upright by its EXIF orientation (the saved copy has none).
	 */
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
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		int degrees = readPicDegree(path);
		if (bitmap == null || degrees == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/** 读取照片旋转角度: the photo's EXIF turn, 0, 90, 180 or 270; 0 when none can be read. */
	static int readPicDegree(String path) {
		try {
			switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL)) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return 0;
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
