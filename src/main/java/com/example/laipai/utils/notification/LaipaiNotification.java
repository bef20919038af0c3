/*
 * Shows upload progress as a single status-bar notice. Every call posts under the same ID, so the
 * start, success and failure notices replace one another, and clearAndClose removes whichever is
 * shown. On API 26 and later the singleton first creates a low-importance "upload" channel, which
 * the builder then names. During the upload the notice is ongoing; afterwards it clears itself
 * when tapped.
 */
package com.example.laipai.utils.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.example.laipai.utils.StringUtils;
import com.telrifen.laipai.R;

/**
 * The status-bar notice of the background upload of a work.
 */
public class LaipaiNotification {

	private static final int ID = 1;
	private static final String CHANNEL = "upload";
	private static LaipaiNotification instance;

	private final Context context;
	private final NotificationManager manager;

	private LaipaiNotification(Context context) {
		this.context = context.getApplicationContext();
		manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= 26) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL,
					this.context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
		}
	}

	public static synchronized LaipaiNotification getInstance(Context context) {
		if (instance == null) {
			instance = new LaipaiNotification(context);
		}
		return instance;
	}

	public void startUpload(String text) {
		show(text, "作品集上传中…", true);
	}

	public void successUpload(String text) {
		show(text, "作品集上传成功", false);
	}

	public void errorUpload(String text) {
		show(text, "作品集上传失败", false);
	}

	public void clearAndClose() {
		manager.cancel(ID);
	}

	/** An empty text shows the default one. */
	private void show(String text, String defaultText, boolean ongoing) {
		// Before API 26 the builder takes no channel.
		Notification.Builder builder = Build.VERSION.SDK_INT >= 26
				? new Notification.Builder(context, CHANNEL) : new Notification.Builder(context);
		// The title is always the app name; only the text line changes between the three states.
		builder.setSmallIcon(R.drawable.logo).setContentTitle(context.getString(R.string.app_name))
				.setContentText(StringUtils.isEmpty(text) ? defaultText : text)
				.setOngoing(ongoing).setAutoCancel(!ongoing);
		manager.notify(ID, builder.build());
	}
}
