package com.example.laipai.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class StringUtils {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/** True when the object (a list, bean or JSON object) is missing, or is a list without items. */
	public static boolean isEmptyArray(Object obj) {
		return obj == null || obj instanceof List && ((List<?>) obj).isEmpty();
	}

	public static boolean isEmptyList(List<?> list) {
		return list == null || list.isEmpty();
	}

	public static int toInt(String str, int defaultValue) {
		try {
			return Integer.parseInt(str.trim());
		} catch (Exception e) {
			return defaultValue;
		}
	}

	public static String toStr(Object obj, String defaultValue) {
		return obj == null ? defaultValue : obj.toString();
	}

	/** URL-encodes a request parameter as UTF-8; null gives "". */
	public static String encoding(String str) {
		try {
			return str == null ? "" : URLEncoder.encode(str, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return str;
		}
	}
}
