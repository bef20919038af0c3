package com.example.laipai.net;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;

/**
 * Multipart upload of a request's fields and files.
 */
public class HttpFileUpTool {

	/** st: the answer's "result" (0 = success, -1 when missing); obj: the whole answer. */
	public interface backListener {
		void back(int st, JSONObject obj);
	}

	/**
	 * POSTs every field of the JSON params as a text part and each file as a part named "file"
	 * (its own file name kept) to url, or RequestData.HOST when url is null. It blocks, so call it
	 * off the main thread; the answer goes to listener on the activity's main thread.
	 */
	public static void post(String url, String params, Map<String, File> files,
			final backListener listener, Activity activity) throws IOException {
		JSONObject fields;
		try {
			fields = new JSONObject(params);
		} catch (JSONException e) {
			throw new IOException(e.toString());
		}
		String boundary = "----laipai" + System.currentTimeMillis();
		HttpURLConnection conn = (HttpURLConnection) new URL(url == null ? RequestData.HOST : url)
				.openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(60000);
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		try {
			OutputStream out = conn.getOutputStream();
			try {
				for (Iterator<String> keys = fields.keys(); keys.hasNext();) {
					String key = keys.next();
					write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + key
							+ "\"\r\n\r\n" + fields.optString(key) + "\r\n");
				}
				for (File file : files.values()) {
					write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
							+ file.getName() + "\"\r\nContent-Type: image/jpeg\r\n\r\n");
					InputStream in = new FileInputStream(file);
					try {
						copy(in, out);
					} finally {
						in.close();
					}
					write(out, "\r\n");
				}
				write(out, "--" + boundary + "--\r\n");
			} finally {
				out.close();
			}

			InputStream in = conn.getInputStream();
			try {
				copy(in, body);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			conn.disconnect();
			throw e;
		}
		JSONObject answer;
		try {
			answer = new JSONObject(body.toString("UTF-8"));
		} catch (JSONException e) {
			answer = new JSONObject();
		}
		final JSONObject obj = answer;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				listener.back(obj.optInt("result", -1), obj);
			}
		});
	}

	private static void write(OutputStream out, String text) throws IOException {
		out.write(text.getBytes("UTF-8"));
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
	}
}
