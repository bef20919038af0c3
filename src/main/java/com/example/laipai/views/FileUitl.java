/*
 * Three blocking helpers: fetch and decode an image from a URL, decode a local photo through
 * ImageUtils' resizing, and write a string as UTF-8 to a path.
 */
package com.example.laipai.views;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class FileUitl {

	/** Downloads and decodes an image; blocks, null on failure. */
	public static Bitmap getHttpBitmap(String url) {
		try {
			InputStream in = new URL(url).openStream();
			// decodeStream returns null for data it can't decode, so null can also come from here.
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** Decodes a local photo, sized for upload. */
	public static Bitmap readFile2Bitmap(String path) {
		return ImageUtils.getResizeBitmap(path);
	}

	public static void writeFileSdcardFile(String path, String content) {
		try {
			FileOutputStream out = new FileOutputStream(path);
			try {
				out.write(content.getBytes("UTF-8"));
			} finally {
				out.close();
			}
		} catch (IOException e) {
			// Write errors are only printed; the caller is not told.
			e.printStackTrace();
		}
	}
}
