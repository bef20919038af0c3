/*
 * Static, app-wide state and helpers. The public fields hold the front activity, an
 * insertion-ordered upload queue, the current upload task, and the order being paid, so that
 * callbacks outside an activity can reach them. The methods read the stored init data and package
 * info, show toasts and two-button dialogs, colour part of a price or label, and broadcast
 * launcher shortcut intents.
 */
package com.example.laipai.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.Toast;

import com.example.laipai.factory.SharedPreferencesFactory;
import com.example.laipai.modle.InitData;
import com.example.laipai.modle.UploadImageData;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * App-wide state and helpers.
 */
public class LPShootLib {

	/** The activity in front, for code outside activities. */
	public static Activity currentActivity;
	/** Upload queue by task id, in the order queued; UploadImageService takes the first. */
	public static Map<Integer, UploadImageData> uploadImageDataList = new LinkedHashMap<Integer, UploadImageData>();
	/** Task being uploaded, 0 = none. */
	public static int currentTaskId = 0;
	/** The order being paid and how, for the pay callbacks. */
	public static String orderId;
	/**
	 * Set together with orderId before a payment starts, so the pay callback can read both.
	 */
	public static int payType;

	/** The stored init answer; an empty one before the first init has succeeded. */
	public static InitData getKeyData() {
		// Reads through the application context, so it works outside any activity once
		// LaipaiApplication exists.
		InitData data = SharedPreferencesFactory.getInitLoginData(Util.getAppContext());
		// Returns a fresh empty InitData rather than null, so callers can call getters without
		// checking; changes to that object are not stored.
		return data != null ? data : new InitData();
	}

	public static String getVersionName(Context context) {
		try {
			// Flag 0 asks for no extra info, which is enough for versionName.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// "" rather than null when this package can't be found, so string concatenation stays
			// safe.
			return "";
		}
	}

	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// 0 signals that no version could be read.
			return 0;
		}
	}

	public static boolean checkInstalledPackages(Context context, String packageName) {
		try {
			// Only the lookup's success matters; the PackageInfo itself is discarded.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static void showToast(Context context, String text) {
		// Always short-length; context must be able to show a toast.
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void showDoubleButtonDialogWithResId(Context context, int title, int message,
			int negative, DialogInterface.OnClickListener onNegative, int positive,
			DialogInterface.OnClickListener onPositive) {
		// The title, message and both button labels are string resource ids; a null listener just
		// dismisses the dialog.
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setNegativeButton(negative, onNegative).setPositiveButton(positive, onPositive).show();
	}

	/** The price, from "￥" to the end, in the colour. */
	public static CharSequence getTextViewValue(String text, int color) {
		// For "Price ￥120", '￥' is at 6 and the length is 10, so "￥120" is coloured; with no '￥'
		// the index is -1 and nothing is coloured.
		return colour(text, color, text.indexOf('￥'), text.length());
	}

	/** The label, up to and including "：", in the colour. */
	public static CharSequence getTextViewValue_detail(String text, int color) {
		// For "Style：Film", '：' is at 5, so the end is 6 and "Style：" is coloured; with no '：' the
		// end is 0 and nothing is coloured.
		return colour(text, color, 0, text.indexOf('：') + 1);
	}

	private static CharSequence colour(String text, int color, int start, int end) {
		SpannableString span = new SpannableString(text);
		// Skips the span whenever the marker was missing (start -1 or end 0), so setSpan never
		// gets an invalid range.
		if (start >= 0 && end > start) {
			// Flags 0 take the default span behaviour; the text is never changed, only styled.
			span.setSpan(new ForegroundColorSpan(color), start, end, 0);
		}
		return span;
	}

	public static void createShortCutIcon(Context context, int name, int icon, String className) {
		// Uses the launcher's install-shortcut broadcast; the shortcut opens className through the
		// launch intent built below.
		Intent shortcut = shortcut(context, "com.android.launcher.action.INSTALL_SHORTCUT", name, className);
		// Asks the launcher not to add a second icon if one already exists.
		shortcut.putExtra("duplicate", false);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
				Intent.ShortcutIconResource.fromContext(context, icon));
		context.sendBroadcast(shortcut);
	}

	public static void deleteShortCutIcon(Context context, int name, String className) {
		// The name and target must match those used at creation for the launcher to find the
		// shortcut to remove.
		context.sendBroadcast(shortcut(context, "com.android.launcher.action.UNINSTALL_SHORTCUT", name, className));
	}

	private static Intent shortcut(Context context, String action, int name, String className) {
		// Main/launcher intent aimed at className inside this package; this is what tapping the
		// shortcut starts.
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(context, className);
		return new Intent(action).putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(name))
				.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
	}
}
