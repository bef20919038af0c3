/*
 * Shows and hides one shared loading dialog, and converts the time of day to milliseconds and
 * back. Both showDialog overloads build a new Mydialog into the static progressDialog, replacing
 * the earlier reference, and dissmissDialog closes whichever dialog is stored there. Mydialog's
 * back-key handling reads that same static field and BaseActivity.option to decide whether to
 * close the dialog and finish its activity.
 */
package com.example.laipai.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.widget.TextView;

import com.example.laipai.activity.BaseActivity;
import com.telrifen.laipai.R;

import java.util.Calendar;
import java.util.TimeZone;

public class CommonUtil {
	public static AlertDialog mDialog = null;
	public static Mydialog progressDialog;
	/**
	 * Appended to the default loading text only when Debug.isDebug() is true; a null value is
	 * printed as "null" by string concatenation.
	 */
	public static String message = null;

	public static class Mydialog extends Dialog {
		Context context;
		private boolean cancelable;

		public Mydialog(Context context, int theme, boolean cancelable) {
			super(context, theme);
			this.context = context;
			this.cancelable = cancelable;
		}

		/* 返回键: 对话框可取消且 option 类型为 2 时, 关闭对话框并结束所在 Activity */
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				Debug.log("devtag", "点击了返回键");
				// Checks the shared progressDialog rather than this instance, so the
				// close-and-finish path runs only when the stored dialog is showing and was built
				// cancelable.
				if (progressDialog != null && progressDialog.isShowing()
						&& progressDialog.cancelable) {
					if (BaseActivity.option.getType() == 2) {
						Debug.log("devtag", "点击了返回键2");
						// Runs on a new thread so the 200 ms pause between dismissing the dialog
						// and finishing the activity does not block the key handler.
						new Thread() {
							public void run() {
								dissmissDialog();
								try {
									Thread.sleep(200);
								} catch (InterruptedException e) {

								}
								((Activity) context).finish();
							}
						}.start();
					}
				}
			}
			// The key event is always passed on to Dialog's default handling, even after the
			// close-and-finish thread has started.
			return super.onKeyDown(keyCode, event);
		}
	}

	public static void showDialog(boolean cancelable, Context activity) {
		// Any failure while building or showing the dialog is swallowed, so callers get no sign
		// that it did not appear.
		try {
			progressDialog = new Mydialog(activity, R.style.progress_dialog,
					cancelable);
			progressDialog.setContentView(R.layout.dialog);
			progressDialog.getWindow().setBackgroundDrawableResource(
					android.R.color.transparent);
			progressDialog.setCancelable(cancelable);
			TextView msg = (TextView) progressDialog
					.findViewById(R.id.id_tv_loadingmsg);
			if (Debug.isDebug()) {
				msg.setText("卖力加载中！" + message);
			} else {
				msg.setText("卖力加载中！");
			}
			progressDialog.show();
		} catch (Exception e) {

		}
	}

	public static void showDialog(boolean cancelable, Context activity,
			String text) {
		try {
			progressDialog = new Mydialog(activity, R.style.progress_dialog,
					cancelable);
			progressDialog.setContentView(R.layout.dialog);
			progressDialog.getWindow().setBackgroundDrawableResource(
					android.R.color.transparent);
			progressDialog.setCancelable(cancelable);
			TextView msg = (TextView) progressDialog
					.findViewById(R.id.id_tv_loadingmsg);
			msg.setText(text);
			progressDialog.show();
		} catch (Exception e) {

		}
	}

	public static void dissmissDialog() {
		try {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Uses the fixed GMT+08:00 zone, not the device zone; for example 09:30:15 gives 9*3600000 +
	 * 30*60000 + 15*1000 = 34,215,000 ms since midnight.
	 */
	public static int getCurrentTime() {
		Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
		int hour = c.get(Calendar.HOUR_OF_DAY);// 获取现在的时
		int minute = c.get(Calendar.MINUTE);// 获取现在的分
		int second = c.get(Calendar.SECOND);// 获取现在的秒
		return hour * 3600 * 1000 + minute * 60 * 1000 + second * 1000;

	}
	
	/**
	 * Turns milliseconds since midnight into "hour:minute" without zero padding; for example
	 * 34,215,000 gives i=34215, hour=9, minute=1815/60=30, so "9:30", and 9:05 would give "9:5".
	 */
	public static String TimeToString(int currentTime) {
		int i = currentTime / 1000;// 秒数
		int hour = i / 3600;
		int minite = (i % 3600) / 60;
		int second = (i % 3600) % 60;
		return hour + ":" + minite;
		
	}
}
