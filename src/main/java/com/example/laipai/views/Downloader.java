package com.example.laipai.views;

import com.example.laipai.imageloader.DiskCache;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a URL to DiskCache.savePath + fileName. Run it on its own thread; the listener is
 * called on that thread.
 */
public class Downloader implements Runnable {

	public interface Callback {
		/** total: the file's length; len: the bytes just written. */
		void update(int total, int len);

		void updateTotalLength(int total, int index);

		void downLoadFinish(int index);

		void downLoadError(int type);
	}

	private final String url;
	private final String fileName;
	private final int index;
	private Callback listener;

	public Downloader(String url, String fileName, int index) {
		this.url = url;
		this.fileName = fileName;
		this.index = index;
	}

	public synchronized void setListener(Callback listener) {
		this.listener = listener;
		notifyAll();
	}

	@Override
	public void run() {
		Callback callback;
		// Callers set the listener just after starting the thread.
		synchronized (this) {
			while (listener == null) {
				try {
					wait();
				} catch (InterruptedException e) {
					return;
				}
			}
			callback = listener;
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			InputStream in = conn.getInputStream();
			try {
				int total = conn.getContentLength();
				callback.updateTotalLength(total, index);
				OutputStream out = new FileOutputStream(DiskCache.savePath + fileName);
				try {
					byte[] buffer = new byte[8192];
					for (int n; (n = in.read(buffer)) != -1;) {
						out.write(buffer, 0, n);
						callback.update(total, n);
					}
				} finally {
					out.close();
				}
			} finally {
				in.close();
			}
			callback.downLoadFinish(index);
		} catch (IOException e) {
			e.printStackTrace();
			callback.downLoadError(index);
		}
	}
}
