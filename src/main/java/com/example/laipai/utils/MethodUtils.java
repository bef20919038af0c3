/*
 * Stores the logged-in user's id, type, image, nickname, name and token in preferences under fixed
 * keys through SharedPreferencesFactory, and also holds simple input checks. Each getter falls
 * back to "" or 0, so a fresh install reads as logged out with user type 0.
 */
package com.example.laipai.utils;

import android.content.Context;

import com.example.laipai.factory.SharedPreferencesFactory;

/**
 * The logged-in user, kept in preferences ("" user id = logged out), and input checks.
 */
public class MethodUtils {

	public static String getUserId(Context context) {
		// The "" default is what callers treat as logged out.
		return SharedPreferencesFactory.get(context, "userId", "");
	}

	public static void setUserId(Context context, String userId) {
		SharedPreferencesFactory.set(context, "userId", userId);
	}

	/** 1 = photographer, 0 = user. */
	public static int getUserType(Context context) {
		// The default 0 means a never-stored type reads as an ordinary user.
		return SharedPreferencesFactory.get(context, "userType", 0);
	}

	public static void setUserType(Context context, int userType) {
		SharedPreferencesFactory.set(context, "userType", userType);
	}

	public static String getUserImg(Context context) {
		return SharedPreferencesFactory.get(context, "userImg", "");
	}

	public static void setUserImg(Context context, String userImg) {
		SharedPreferencesFactory.set(context, "userImg", userImg);
	}

	public static String getNickname(Context context) {
		return SharedPreferencesFactory.get(context, "nickname", "");
	}

	public static void setNickname(Context context, String nickname) {
		SharedPreferencesFactory.set(context, "nickname", nickname);
	}

	public static String getUserName(Context context) {
		return SharedPreferencesFactory.get(context, "userName", "");
	}

	public static void setUserName(Context context, String userName) {
		SharedPreferencesFactory.set(context, "userName", userName);
	}

	/** The login token. */
	public static String getPasward(Context context) {
		// The key is spelled "pasward" and holds the token; setPasward must write the same key.
		return SharedPreferencesFactory.get(context, "pasward", "");
	}

	public static void setPasward(Context context, String token) {
		SharedPreferencesFactory.set(context, "pasward", token);
	}

	public static boolean isEmpty(String str) {
		// True for both null and "".
		return StringUtils.isEmpty(str);
	}

	/** An 11-digit mainland mobile number. */
	public static boolean isMobile(String phone) {
		// The whole string must match: a 1, then a digit from 3 to 9, then nine more digits;
		// "13812345678" passes, while "12812345678" and anything with spaces fail.
		return phone != null && phone.matches("1[3-9]\\d{9}");
	}

	/** A password or code of at least 6 characters. */
	public static boolean isPass(String pass) {
		// Counts UTF-16 chars, with no check on the character kinds; "abcdef" passes, "abcde"
		// fails.
		return pass != null && pass.length() >= 6;
	}

	/** True when the name fits maxLen, a Chinese character counting 2. */
	public static boolean checkChineseName(String name, int maxLen) {
		// name must not be null; toCharArray would throw.
		int len = 0;
		for (char c : name.toCharArray()) {
			// Chars in U+4E00–U+9FA5 count 2, all others 1; for example, "张三ab" gives 2+2+1+1 = 6,
			// which fits a maxLen of 6.
			len += c >= 0x4e00 && c <= 0x9fa5 ? 2 : 1;
		}
		return len <= maxLen;
	}
}
