/*
 * Device and UI helpers: network state, device id and MAC address (both falling back to ""), an
 * MD5 that delegates to RequestData, and show or hide animations for a panel view.
 */
package com.example.laipai.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import com.example.laipai.net.RequestData;
import com.telrifen.laipai.R;

public class Utility {

	public static boolean hasNetwork(Context context) {
		// getActiveNetworkInfo is null when no network is active, hence the check below.
		NetworkInfo info = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// True only for an active network that is connected, not one still connecting.
		return info != null && info.isConnected();
	}

	/** The device id, or "" where the system withholds it. */
	public static String getIMEI(Context context) {
		try {
			String imei = ((TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			// Normalises a null id to "" so callers never get null.
			return imei == null ? "" : imei;
		} catch (SecurityException e) {
			// Thrown when the phone-state permission is missing; the caller still gets "".
			return "";
		}
	}

	/** The Wi-Fi MAC address without ":", or "". */
	public static String getMacAddressReplaceSplitFlag(Context context) {
		// Taken from the application context so the WifiManager lookup doesn't depend on an
		// activity.
		WifiInfo info = ((WifiManager) context.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
		String mac = info == null ? null : info.getMacAddress();
		// For example, "aa:bb:cc:dd:ee:ff" becomes "aabbccddeeff".
		return mac == null ? "" : mac.replace(":", "");
	}

	public static String md5(String str) {
		// Same digest as RequestData.md5, so values hashed here match those built for requests.
		return RequestData.md5(str);
	}

	// 显示面板
	public static void show_ui_anim(View view) {
		// Made visible before the animation starts, so the scale-in can be seen.
		view.setVisibility(View.VISIBLE);
		// The scale_laipai animation plays on every call, even if the view was already visible.
		view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.scale_laipai));
	}

	// 隐藏面板并收起键盘
	public static void hint_ui_anim(View view) {
		// Starts the scale_laipai_down animation on the view before its visibility changes.
		view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.scale_laipai_down));
		// Then hides the keyboard through the view's window token.
		view.setVisibility(View.GONE);
		((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}
