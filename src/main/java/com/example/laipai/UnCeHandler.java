/*
 * Handles uncaught exceptions by showing a toast, logging the stack trace to a file in debug
 * builds, and scheduling the app to restart. uncaughtException calls handleException, waits two
 * seconds, then calls restartApp. restartApp sets an alarm to open WelcomeActivity one second
 * later and kills the process. A counter in shared preferences stops this after two restarts, and
 * from then on the previous default handler gets the exception.
 */
package com.example.laipai;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Toast;

import com.example.laipai.factory.SharedPreferencesFactory;
import com.example.laipai.imageloader.DiskCache;
import com.example.laipai.utils.Debug;
import com.example.laipai.utils.Util;
import com.example.laipai.views.FileUitl;
import com.telrifen.laipai.LaipaiApplication;

public class UnCeHandler implements Thread.UncaughtExceptionHandler {
	public UnCeHandler(LaipaiApplication la) {

	}

	public static final String TAG = "LaipaiApplication";
	/**
	 * Holds whatever handler was the process default when this instance was built.
	 */
	private Thread.UncaughtExceptionHandler mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		if (!handleException(ex) && mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		} else {
			try {
				Thread.sleep(2000);
				restartApp();
				// Reached only when restartApp returned without killing the process, that is, once
				// the stored count has reached 2.
				mDefaultHandler.uncaughtException(thread, ex);
			} catch (InterruptedException e) {
				Debug.log(TAG, "error : ", e);
			}
		}
	}

	private boolean handleException(Throwable ex) {
		if (ex == null) {
			return false;
		}
		new Thread() {
			@Override
			public void run() {
				// A Toast needs a Looper on its thread, so a fresh thread prepares and runs its
				// own instead of using the crashing thread.
				Looper.prepare();
				Toast.makeText(Util.getAppContext(), "亲，暂别一会儿，马上回来～。", Toast.LENGTH_SHORT).show();
				Looper.loop();
			}
		}.start();
		if (Debug.isDebug()) {
			Debug.log("devlog", "日志：" + ex.toString());
			StackTraceElement[] arr = ex.getStackTrace();
			Debug.log("devlog", "length " + arr.length);
			// Each record starts with the epoch time in milliseconds, then the exception, then one
			// stack frame per line.
			String error = "\n " + System.currentTimeMillis() + " \n" + ex.toString() + "\n";
			for (int i = 0; i < arr.length; i++) {
				Debug.log("devlog", arr[i] + "");
				error += arr[i] + "\n";
			}
			FileUitl.writeFileSdcardFile(DiskCache.savePath + "error.txt", error);
		}
		return true;
	}

	public void restartApp()
	{
		int count = SharedPreferencesFactory.getErrorReStartCount(Util.getAppContext(), 0);
		// Counts 0 and 1 lead to a restart; from 2 on nothing is scheduled and the process is left
		// running.
		if (count<2) {
			Intent intent = new Intent();
			intent.setClassName(Util.getAppContext(), "com.example.laipai.activity.WelcomeActivity");
			PendingIntent restartIntent = PendingIntent.getActivity(Util.getAppContext(), 0, intent, Intent.FLAG_ACTIVITY_NEW_TASK);
			AlarmManager mgr = (AlarmManager)Util.getAppContext().getSystemService(Context.ALARM_SERVICE);
			mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, restartIntent); // 1秒钟后重启应用
			SharedPreferencesFactory.setErrorReStartCount(Util.getAppContext(), count+1);
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(1);
		}
	}
}
