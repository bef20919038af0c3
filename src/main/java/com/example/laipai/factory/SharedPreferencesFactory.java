/*
 * Keeps small app settings in Android SharedPreferences through static typed set/get overloads,
 * plus named wrappers that each fix one key and one value type. Every key is kept in its own
 * preferences file named after that key, holding a single entry with the same name, so no two keys
 * share a file. Writes go through commit, which uses a blocking commit() below API level 9 and a
 * background apply() otherwise. Reads fall back to the caller's default when the Context is null
 * or the key is absent. setObject and getObject store whole objects as Base64 text of their Java
 * serialization, and any key must be read with the same value type it was written with, because
 * SharedPreferences throws ClassCastException on a mismatched getter.
 */
package com.example.laipai.factory;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;
import android.util.Base64;

import com.example.laipai.utils.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SharedPreferencesFactory {

	/**
	 * 设置share key string 类型的值
	 * 
	 * @param mContext
	 * @param _key
	 * @param _value
	 */
	public static void set(Context mContext, String _key, String _value) {
		// A null Context makes every set overload a silent no-op: nothing is stored and no error
		// reaches the caller.
		if (mContext != null) {
			// The key doubles as the file name, so KEY_HELP writes the entry KEY_HELP into the
			// file KEY_HELP.xml; get, remove and hasKey find it only because they open the file
			// the same way.
			Editor dateEditor = mContext.getSharedPreferences(_key,
					Context.MODE_PRIVATE).edit();
			dateEditor.putString(_key, _value);

			// Routed through commit so that the API-level rule for choosing the write mode lives
			// in one place.
			commit(dateEditor);
		}
	}

	/**
	 * 设置share key long 类型的值
	 * 
	 * @param mContext
	 * @param _key
	 * @param _value
	 */
	public static void set(Context mContext, String _key, long _value) {
		if (mContext != null) {
			Editor dateEditor = mContext.getSharedPreferences(_key,
					Context.MODE_PRIVATE).edit();
			// Stored as a real long, so it must be read back with get(..., long); a String or int
			// getter on the same key would throw ClassCastException.
			dateEditor.putLong(_key, _value);
			commit(dateEditor);
		}
	}

	/**
	 * 设置share key Int 类型的值
	 * 
	 * @param mContext
	 * @param _key
	 * @param _value
	 */
	public static void set(Context mContext, String _key, int _value) {
		if (mContext != null) {
			Editor dateEditor = mContext.getSharedPreferences(_key,
					Context.MODE_PRIVATE).edit();
			dateEditor.putInt(_key, _value);
			commit(dateEditor);
		}
	}

	/**
	 * 设置share key boolean 类型的值
	 * 
	 * @param mContext
	 * @param _key
	 * @param _value
	 */
	public static void set(Context mContext, String _key, boolean _value) {
		if (mContext != null) {
			Editor dateEditor = mContext.getSharedPreferences(_key,
					Context.MODE_PRIVATE).edit();
			dateEditor.putBoolean(_key, _value);
			commit(dateEditor);
		}
	}

	public static void remove(Context mContext, String _key) {
		if (mContext != null) {
			Editor dateEditor = mContext.getSharedPreferences(_key,
					Context.MODE_PRIVATE).edit();
			// Once the entry is gone, every get overload returns its supplied default for this key
			// and hasKey returns false.
			dateEditor.remove(_key);
			commit(dateEditor);
		}
	}

	/**
	 * 读取share key string 类型的值
	 * 
	 * @param mContext
	 * @param _key
	 * @param _defaultValue
	 * @return
	 */
	public static String get(Context mContext, String _key,
			String _defaultValue) {
		// Starting from the default means the caller gets it back unchanged when the Context is
		// null or the key was never written.
		String dateValue = _defaultValue;
		if (mContext != null) {
			SharedPreferences spf = mContext.getSharedPreferences(_key,
					Context.MODE_PRIVATE);
			if (spf != null) {
				// A missing key yields the fallback, but a key stored with another type throws
				// ClassCastException instead of returning it.
				dateValue = spf.getString(_key, dateValue);
			}
		}
		return dateValue;
	}

	/**
	 * 读取share key long 类型的值
	 * 
	 * @param mContext
	 * @param _key
	 * @param _defaultValue
	 * @return
	 */
	public static long get(Context mContext, String _key, long _defaultValue) {
		long dateValue = _defaultValue;
		if (mContext != null) {
			SharedPreferences spf = mContext.getSharedPreferences(_key,
					Context.MODE_PRIVATE);
			if (spf != null) {
				dateValue = spf.getLong(_key, dateValue);
			}
		}
		return dateValue;
	}

	/**
	 * 读取share key Int 类型的值
	 * 
	 * @param mContext
	 * @param _key
	 * @param _defaultValue
	 * @return
	 */
	public static int get(Context mContext, String _key, int _defaultValue) {
		int dateValue = _defaultValue;
		if (mContext != null) {
			SharedPreferences spf = mContext.getSharedPreferences(_key,
					Context.MODE_PRIVATE);
			if (spf != null) {
				// Used by int wrappers such as getCacheVolume and getShowTimes; a stored 0 and a
				// missing key with default 0 look the same unless hasKey is checked.
				dateValue = spf.getInt(_key, dateValue);
			}
		}
		return dateValue;
	}

	/**
	 * 读取share key boolean 类型的值
	 * 
	 * @param mContext
	 * @param _key
	 * @param _defaultValue
	 * @return
	 */
	public static boolean get(Context mContext, String _key,
			boolean _defaultValue) {
		boolean dateValue = _defaultValue;
		if (mContext != null) {
			SharedPreferences spf = mContext.getSharedPreferences(_key,
					Context.MODE_PRIVATE);
			if (spf != null) {
				dateValue = spf.getBoolean(_key, dateValue);
			}
		}
		return dateValue;
	}

	/**
	 * The NewApi suppression is needed because apply() only exists from API level 9, which the
	 * branch below checks at run time; commit()'s boolean result is dropped, so callers never
	 * learn of a failed write.
	 */
	@SuppressLint("NewApi")
	private static void commit(Editor dateEditor) {
		/*
		 * 判断设备版本是否低于2.3
		 */
		if (Build.VERSION.SDK_INT < 9) {
			dateEditor.commit();
		} else {
			// apply() updates the in-memory values at once and writes the file in the background,
			// so a get right after set already sees the new value.
			dateEditor.apply();
		}
	}

	/**
	 * 判断key是否在指定共享存储区域存在
	 * 
	 * @param mContext
	 * @param _key
	 * @return
	 */
	public static final boolean hasKey(Context mContext, final String _key) {
		boolean result = false;
		// Unlike the set and get overloads there is no null check on mContext, so callers must
		// pass a non-null Context here.
		SharedPreferences spf = mContext.getSharedPreferences(_key,
				Context.MODE_PRIVATE);
		if (null != spf) {
			// contains reports presence whatever the stored type, which is how a stored value
			// equal to the default is told apart from an absent key.
			result = spf.contains(_key);
		}
		return result;
	}

	// 第一次帮助页面
	public final static String KEY_HELP = "KEY_HELP";
	public final static String VALUE_HELP = "1";

	/**
	 * 设置帮助页内容
	 * 
	 * @param mContext
	 * @param value
	 */
	public final static void setHelp(Context mContext, String value) {
		set(mContext, KEY_HELP, value);
	}

	/**
	 * 获取第一次帮助页面内容
	 * 
	 * @param mContext
	 * @param _defaultValue
	 * @return
	 */
	public final static String getHelp(Context mContext, String _defaultValue) {
		// String-typed like setHelp, so a VALUE_HELP of "1" comes back only after setHelp stored
		// it; before that the caller's default is returned.
		return get(mContext, KEY_HELP, _defaultValue);
	}

	// 创建快捷方式
	public final static String KEY_CREATE_SHORT = "DIALOG_CREATE_SHORT";
	/**
	 * setCreateShort writes exactly this value, so a String read of KEY_CREATE_SHORT returns "1"
	 * once it has run.
	 */
	public final static String VALUE_CREATE_SHORT = "1";

	/**
	 * 设置创建插入快捷方式
	 * 
	 * @param mContext
	 */
	public final static void setCreateShort(Context mContext) {
		set(mContext, KEY_CREATE_SHORT, VALUE_CREATE_SHORT);
	}

	// 设备类型，KEY
	public final static String KEY_DEVICE_TYPE = "KEY_DEVICE_TYPE";
	// 设备类型默认值
	public final static String VALUE_DEVICE_TYPE = "2";

	/**
	 * 设置设备类型
	 * 
	 * @param mContext
	 */
	public final static void setDeviceType(Context mContext, String value) {
		set(mContext, KEY_DEVICE_TYPE,
				StringUtils.isEmpty(value) ? VALUE_DEVICE_TYPE : value);
	}

	/**
	 * 获取设备类型
	 * 
	 * @param mContext
	 * @param _defaultValue
	 * @return
	 */
	public final static String getDeviceType(Context mContext,
			String _defaultValue) {
		// setDeviceType stores VALUE_DEVICE_TYPE "2" in place of a value that StringUtils.isEmpty
		// judges empty, so _defaultValue only shows before the first set.
		return get(mContext, KEY_DEVICE_TYPE, _defaultValue);
	}

	// 当天下载的个数
	public final static String KEY_CURRENT_DAY_DOWNLOAD_COUNT = "KEY_CURRENT_DAY_DOWNLOAD_COUNT";

	/**
	 * 获取当天下载的个数
	 * 
	 * @param mContext
	 * @param _defaultValue
	 * @return
	 */
	public final static int getCurrentDayDownloadCount(Context mContext,
			int _defaultValue) {
		// The count is stored as a String, so the int default is turned into text first (a default
		// of 3 becomes "3") and the text result is converted back by StringUtils.toInt, given 0 as
		// its second argument; reading this key with get(..., int) would throw ClassCastException.
		return StringUtils.toInt(
				get(mContext, KEY_CURRENT_DAY_DOWNLOAD_COUNT, ""
						+ _defaultValue), 0);
	}

	/**
	 * 设置当天下载的个数
	 * 
	 * @param mContext
	 */
	public final static void setCurrentDayDownloadCount(Context mContext,
			int value) {
		set(mContext, KEY_CURRENT_DAY_DOWNLOAD_COUNT, "" + value);
	}

	// 设备缓存空间大小
	public final static String KEY_CACHE_VOLUME = "KEY_CACHE_VOLUME";

	/**
	 * 获取设备缓存空间大小
	 * 
	 * @param mContext
	 * @param _defaultValue
	 * @return
	 */
	public final static int getCacheVolume(Context mContext, int _defaultValue) {
		// Unlike the download count, the cache volume is stored as a real int, so the two need
		// different getters.
		return get(mContext, KEY_CACHE_VOLUME, _defaultValue);
	}

	/**
	 * 设置设备缓存空间大小
	 * 
	 * @param mContext
	 */
	public final static void setCacheVolume(Context mContext, int value) {
		set(mContext, KEY_CACHE_VOLUME, value);
	}

	// 当前下载的天
	public final static String KEY_CURRENT_DAY = "KEY_CURRENT_DAY";

	/**
	 * 获取当前下载的天
	 * 
	 * @param mContext
	 * @param _defaultValue
	 * @return
	 */
	public final static String getCurrentDay(Context mContext,
			String _defaultValue) {
		// Kept as an opaque String in whatever format the caller writes; nothing here parses or
		// compares it.
		return get(mContext, KEY_CURRENT_DAY, _defaultValue);
	}

	/**
	 * 设置当前下载的天
	 * 
	 * @param mContext
	 */
	public final static void setCurrentDay(Context mContext, String value) {
		set(mContext, KEY_CURRENT_DAY, value);
	}

	// 广告静音
	public final static String KEY_PLAYER_ADS_SLIENCE = "KEY_PLAYER_ADS_SLIENCE";

	/**
	 * 获取广告静音状态，是否静音
	 * 
	 * @param mContext
	 * @param _defaultValue
	 * @return
	 */
	public final static boolean getAdsSlience(Context mContext,
			boolean _defaultValue) {
		return get(mContext, KEY_PLAYER_ADS_SLIENCE, _defaultValue);
	}

	/**
	 * 设置广告静音状态
	 * 
	 * @param mContext
	 */
	public final static void setAdsSlience(Context mContext, boolean value) {
		set(mContext, KEY_PLAYER_ADS_SLIENCE, value);
	}

	/**
	 * 保存注册发送验证码个数
	 */
	public final static String REGISTER_SMS_SEND_NUMBER = "REGISTER_SMS_SEND_NUMBER";

	/**
	 * 获取注册发送验证码个数
	 * 
	 * @param mContext
	 * @param _defaultValue
	 * @return
	 */
	public final static String getRegisterSmsSendNumber(Context mContext,
			String _defaultValue) {
		return get(mContext, REGISTER_SMS_SEND_NUMBER, _defaultValue);
	}

	/**
	 * 设置注册发送验证码个数
	 * 
	 * @param mContext
	 */
	public final static void setRegisterSmsSendNumber(Context mContext,
			String value) {
		set(mContext, REGISTER_SMS_SEND_NUMBER, value);
	}

	/**
	 * 保存客户端版本号
	 */
	public final static String CLEINT_VERSION_CODE = "CLEINT_VERSION";

	/**
	 * 获取客户端版本号
	 * 
	 * @param mContext
	 * @param _defaultValue
	 * @return
	 */
	public final static int getClientVersionCode(Context mContext,
			int _defaultValue) {
		// The file and entry are named "CLEINT_VERSION", so any other reader must use that exact
		// string; the code round-trips as text, e.g. 42 is written as "42" and parsed back by
		// StringUtils.toInt.
		return StringUtils.toInt(
				get(mContext, CLEINT_VERSION_CODE, _defaultValue + ""), 0);
	}

	/**
	 * 设置客户端版本号
	 * 
	 * @param mContext
	 */
	public final static void setClientVersionCode(Context mContext, int value) {
		set(mContext, CLEINT_VERSION_CODE, value + "");
	}

	/**
	 * 保存SystemCode
	 */
	public final static String KEY_CLIENT_TYPE = "CLIENT_TYPE";

	/**
	 * 获取SystemCode
	 * 
	 * @param mContext
	 * @param _defaultValue
	 * @return
	 */
	public final static int getClientType(Context mContext, int _defaultValue) {
		// Stored under "CLIENT_TYPE" as text in the same way, e.g. 3 is written as "3" and read
		// back as the int 3.
		return StringUtils.toInt(
				get(mContext, KEY_CLIENT_TYPE, _defaultValue + ""), 0);
	}

	/**
	 * 设置SystemCode
	 * 
	 * @param mContext
	 */
	public final static void setClientType(Context mContext, int value) {
		set(mContext, KEY_CLIENT_TYPE, value + "");
	}

	// 保存CPU的频率
	public final static String KEY_CPU_CLOCK = "KEY_CPU_CLOCK";

	/**
	 * 设置CPU的频率
	 * 
	 * @param mContext
	 * @param value
	 */
	public final static void setCPUClock(Context mContext, String value) {
		set(mContext, KEY_CPU_CLOCK, value);
	}

	/**
	 * 获取CPU的频率
	 * 
	 * @param mContext
	 * @param _defaultValue
	 * @return
	 */
	public final static String getCPUClock(Context mContext, String _defaultValue) {
		return get(mContext, KEY_CPU_CLOCK, _defaultValue);
	}

	// 保存TS数据的格式
	public final static String KEY_TSTYPE_FORMAT = "KEY_TSTYPE_FORMAT";

	/**
	 * 设置TS格式
	 * 
	 * @param mContext
	 * @param value
	 */
	public final static void setTSTypeFormat(Context mContext, String value) {
		set(mContext, KEY_TSTYPE_FORMAT, value);
	}

	/**
	 * get TS格式
	 * 
	 * @param mContext
	 * @param _defaultValue
	 * @return
	 */
	public final static String getTSTypeFormat(Context mContext,
			String _defaultValue) {
		return get(mContext, KEY_TSTYPE_FORMAT, _defaultValue);
	}

	/**
	 * The restart count is a real int; changing it takes a separate get and set by the caller, as
	 * no combined increment exists here.
	 */
	public final static String IS_ERROR_RESTART_COUNT = "IS_ERROR_RESTART_COUNT";

	/**
	 * 获取程序出错后重启的次数
	 * 
	 * @param mContext
	 * @param _defaultValue
	 * @return
	 */
	public final static int getErrorReStartCount(Context mContext,
			int _defaultValue) {
		return get(mContext, IS_ERROR_RESTART_COUNT, _defaultValue);
	}

	/**
	 * 设置程序出错后重启的次数
	 * 
	 * @param mContext
	 * @param value
	 */
	public final static void setErrorReStartCount(Context mContext, int value) {
		set(mContext, IS_ERROR_RESTART_COUNT, value);
	}

	/**
	 * ***********************设置*****
	 */
	public final static String MY_SETTING_PUSH_FEED = "MY_SETTING_PUSH_FEED";

	/**
	 * 设置好友动态
	 * 
	 * @param mContext
	 * @param value
	 */
	public final static void setMySettingPushFeed(Context mContext, boolean value) {
		set(mContext, MY_SETTING_PUSH_FEED, value);
	}

	public final static boolean getMySettingPushFeed(Context mContext,
			boolean _defaultValue) {
		// Boolean-typed, so the key must never be written through the String or int overloads.
		return get(mContext, MY_SETTING_PUSH_FEED, _defaultValue);
	}

	/**
	 * *********************************** 消息中 *****
	 */

	public final static String MESSAGE_ITEM_NAVIBAR_POSITION = "MESSAGE_ITEM_NAVIBAR_POSITION";

	/**
	 * 设置消息列表导航位置
	 * 
	 * @param mContext
	 * @param value
	 */
	public final static void setMessageItemNavibarPosition(Context mContext,
			int value) {
		set(mContext, MESSAGE_ITEM_NAVIBAR_POSITION, value);
	}

	public final static int getMessageItemNavibarPosition(Context mContext,
			int _defaultValue) {
		// An int position; with no stored value the caller's default, for example 0, is returned.
		return get(mContext, MESSAGE_ITEM_NAVIBAR_POSITION, _defaultValue);
	}

	// 记录手机第一次从第几次启动
	public final static String PHONE_WELCOME_LUNCH_TIMES = "PHONE_WELCOME_LUNCH_TIMES";

	public final static int getFromWelcomeLunchTimes(Context mContext,
			int _defaultValue) {
		return get(mContext, PHONE_WELCOME_LUNCH_TIMES, _defaultValue);
	}

	/**
	 * 设置手机第一次从第几次启动
	 * 
	 * @param mContext
	 * @param value
	 */
	public final static void setFromWelcomeLunchTimes(Context mContext,
			int value) {
		set(mContext, PHONE_WELCOME_LUNCH_TIMES, value);
	}

	/**
	 * 保存推送的开关
	 */
	public final static String PHONE_PUSH_SWITCH = "PHONE_PUSH_SWITCH";

	/**
	 * 获取推送开关状态
	 * 
	 * @param mContext
	 * @param _defaultValue
	 * @return
	 */
	public final static String getPushSwitch(Context mContext,
			String _defaultValue) {
		return get(mContext, PHONE_PUSH_SWITCH, _defaultValue);
	}

	/**
	 * 设置推送开关状态
	 * 
	 * @param mContext
	 */
	public final static void setPushSwitch(Context mContext, String value) {
		set(mContext, PHONE_PUSH_SWITCH, value);
	}

	// *************************设置导航栏展示次数
	public final static String NAVIBAR_RECOMMEND = "NAVIBAR1";
	public final static String NAVIBAR_CATEGORY = "NAVIBAR2";
	public final static String NAVIBAR_TOP = "NAVIBAR3";
	public final static String NAVIBAR_MY = "NAVIBAR4";
	public final static String NAVIBAR_OFFLINE = "NAVIBAR5";

	/**
	 * The caller supplies the key, for example NAVIBAR_TOP ("NAVIBAR3"); each key gets its own
	 * file and is read as an int, so the same key must not be written with another type.
	 */
	public final static int getShowTimes(Context mContext, String key,
			int _defaultValue) {
		return get(mContext, key, _defaultValue);
	}

	public final static void setShowTimes(Context mContext, String key,
			int value) {
		set(mContext, key, value);
	}

	/**
	 * Key names for the caller-keyed methods below; getMainPageData reads a String and
	 * getHomeDataTime a long, so one key must not be shared between them.
	 */
	public final static String MAIN_PAGE_DATA = "MAIN_PAGE_DATA";
	public final static String TIME_HOME_DATA = "TIME_HOME_DATA";

	/**
	 * 获取首页数据
	 * 
	 * @param mContext
	 * @param key
	 * @param _defaultValue
	 * @return
	 */
	public final static String getMainPageData(Context mContext, String key,
			String _defaultValue) {
		return get(mContext, key, _defaultValue);
	}

	/**
	 * The parameter named _defaultValue here is the value written, not a fallback.
	 */
	public final static void setMainPageData(Context mContext, String key,
			String _defaultValue) {
		set(mContext, key, _defaultValue);
	}

	/**
	 * 获取轮播数据请求时间
	 * 
	 * @param mContext
	 * @param key
	 * @param _defaultValue
	 * @return
	 */
	public final static long getHomeDataTime(Context mContext, String key,
			long _defaultValue) {
		return get(mContext, key, _defaultValue);
	}

	/**
	 * _defaultValue is again the stored long; reading it with getHomeDataTime needs the same key.
	 */
	public final static void setHomeDataTime(Context mContext, String key,
			long _defaultValue) {
		set(mContext, key, _defaultValue);
	}

	public final static String PHOTOGRAPHY_STYLE = "PHOTOGRAPHY_STYLE";

	/**
	 * 获取摄影风格
	 * 
	 * @param mContext
	 * @param key
	 * @param _defaultValue
	 * @return
	 */
	public final static String getPhotographyStyle(Context mContext,
			String key, String _defaultValue) {
		return get(mContext, key, _defaultValue);
	}

	/**
	 * The caller passes both the key and the stored String, which here is the parameter called
	 * _defaultValue.
	 */
	public final static void setPhotographyStyle(Context mContext, String key,
			String _defaultValue) {
		set(mContext, key, _defaultValue);
	}

	public final static String CHANNEL_KEY = "CHANNEL_KEY";

	/**
	 * 获取渠道Code
	 * 
	 * @param mContext
	 * @param _defaultValue
	 * @return
	 */
	public final static String getChannelKey(Context mContext,
			String _defaultValue) {
		return get(mContext, CHANNEL_KEY, _defaultValue);
	}

	public final static void setChannelKey(Context mContext,
			String _defaultValue) {
		set(mContext, CHANNEL_KEY, _defaultValue);
	}

	// ****************************立即体验*****************************
	public final static String DIRECT_HOME = "DIRECT_HOME";

	/**
	 * 获取是否显示体验首页
	 * 
	 * @param mContext
	 * @param _defaultValue
	 * @return
	 */
	public final static boolean getShowDirectHome(Context mContext,
			boolean _defaultValue) {
		return get(mContext, DIRECT_HOME, _defaultValue);
	}

	/**
	 * As with the other setters here, the parameter called _defaultValue is the stored flag.
	 */
	public final static void setShowDirectHome(Context mContext,
			boolean _defaultValue) {
		set(mContext, DIRECT_HOME, _defaultValue);
	}

	/**
	 * The lower-case "first" is part of the name, so the file and entry are "DIRECT_HOME_first".
	 */
	public final static String DIRECT_HOME_FIRST = "DIRECT_HOME_first";

	/**
	 * 获取是否第一次进入首页
	 * 
	 * @param mContext
	 * @param _defaultValue
	 * @return
	 */
	public final static boolean getShowDirectHomeFirst(Context mContext,
			boolean _defaultValue) {
		return get(mContext, DIRECT_HOME_FIRST, _defaultValue);
	}

	public final static void setShowDirectHomeFirst(Context mContext,
			boolean _defaultValue) {
		set(mContext, DIRECT_HOME_FIRST, _defaultValue);
	}

	public final static String DIRECT_ZUOPIN = "DIRECT_ZUOPIN";

	/**
	 * 获取是否第一次进入作品
	 * 
	 * @param mContext
	 * @param _defaultValue
	 * @return
	 */
	public final static boolean getShowDirectZuoPin(Context mContext,
			boolean _defaultValue) {
		return get(mContext, DIRECT_ZUOPIN, _defaultValue);
	}

	public final static void setShowDirectZuoPin(Context mContext,
			boolean _defaultValue) {
		set(mContext, DIRECT_ZUOPIN, _defaultValue);
	}

	public final static String DIRECT_PERSON_ORDER = "DIRECT_PERSON_ORDER";

	public final static boolean getShowDirectPersonOrder(Context mContext,
			boolean _defaultValue) {
		return get(mContext, DIRECT_PERSON_ORDER, _defaultValue);
	}

	public final static void setShowDirectPersonOrder(Context mContext,
			boolean _defaultValue) {
		set(mContext, DIRECT_PERSON_ORDER, _defaultValue);
	}

	public final static String DIRECT_PERSON_SERVICE = "DIRECT_PERSON_SERVICE";

	/**
	 * 获取是否第一次进入个人客服
	 * 
	 * @param mContext
	 * @param _defaultValue
	 * @return
	 */
	public final static boolean getShowDirectPersonService(Context mContext,
			boolean _defaultValue) {
		return get(mContext, DIRECT_PERSON_SERVICE, _defaultValue);
	}

	public final static void setShowDirectPersonService(Context mContext,
			boolean _defaultValue) {
		set(mContext, DIRECT_PERSON_SERVICE, _defaultValue);
	}

	public final static String DIRECT_ORDER_ADD = "DIRECT_ORDER_ADD";

	public final static boolean getShowDirectOrderAdd(Context mContext,
			boolean _defaultValue) {
		return get(mContext, DIRECT_ORDER_ADD, _defaultValue);
	}

	public final static void setShowDirectOrderAdd(Context mContext,
			boolean _defaultValue) {
		set(mContext, DIRECT_ORDER_ADD, _defaultValue);
	}

	// ***************************登陆后的数据*************************************

	public final static String INIT_LOGIN_DATA = "INIT_LOGIN_DATA";

	/**
	 * 获取登陆后的数据
	 * 
	 * @param mContext
	 * @return
	 */
	public final static <T> T getInitLoginData(Context mContext) {
		// Returns null when nothing was stored under INIT_LOGIN_DATA or deserializing fails; T is
		// not checked here, so a wrong type surfaces as ClassCastException at the caller's
		// assignment.
		return getObject(mContext, INIT_LOGIN_DATA);
	}

	public final static void setInitLoginData(Context mContext, Object object) {
		// The object and everything it references must be Serializable, or nothing is stored and
		// only a stack trace is printed.
		setObject(mContext, INIT_LOGIN_DATA, object);
	}
	
	public final static String KEY_ACTIVATED_PRODUCTION = "KEY_ACTIVATED_PRODUCTION";
	public static final String VALUE_ACTIVATED_PRODUCTION = "1";
	
	public static final String VALUE_INITAPP_ISCRASH_CRASH = "1";
	public static final String VALUE_INITAPP_ISCRASH_CRASH_NORMALEXIT = "0";
	
	public static final int VALUE_CHASE_REMIND = 0;
	public static final int VALUE_CHASE_NOT_REMIND = 1;
	
	public final static String KEY_VERSION_UPGRADE = "KEY_VERSION_UPGRADE";
	public static final String DEFAULT_VALUE_VERSION_UPGRADE = "1.0";
	
	public final static String KEY_NEW_UPDATA_VERSION = "KEY_NEW_UPDATA_VERSION";
	
	public final static String KEY_DOWNLOAD_SUCCESS_FIRST = "KEY_DOWNLOAD_SUCCESS_FIRST";
	
	/**
	 * Serializes object into an in-memory buffer, Base64-encodes the bytes to text and stores that
	 * String under key in the file of the same name.
	 */
	private static void setObject(Context context, String key, Object object) {
		SharedPreferences sp = context.getSharedPreferences(key, Context.MODE_PRIVATE);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos = null;
		try {
			oos = new ObjectOutputStream(baos);
			oos.writeObject(object);
			// Base64.DEFAULT inserts line breaks into long output; getObject decodes with the same
			// flag, so the stored text round-trips.
			String objectVal = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
			Editor editor = sp.edit();
			editor.putString(key, objectVal);
			// Uses a blocking commit() instead of the commit helper, so the data is on disk when
			// this returns; its boolean result is ignored.
			editor.commit();
		} catch (IOException e) {
			// A failure such as NotSerializableException happens before the put, so any earlier
			// stored value under key stays as it was.
			e.printStackTrace();
		} finally {
			try {
				if (baos != null) {
					// Closing a ByteArrayOutputStream has no effect, so the order of the two
					// closes does not matter.
					baos.close();
				}
				if (oos != null) {
					oos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	
	@SuppressWarnings("unchecked")
	private static <T> T getObject(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences(key, Context.MODE_PRIVATE);
		T object = null;
		// Decoding is limited to keys that exist; for an absent key null is returned directly.
		if (sp.contains(key)) {
			String objectVal = sp.getString(key, null);
			// A key written by set(..., String) with text that is not Base64 makes decode throw
			// IllegalArgumentException, which sits outside the try block and reaches the caller.
			byte[] buffer = Base64.decode(objectVal, Base64.DEFAULT);
			ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
			ObjectInputStream ois = null;
			try {
				ois = new ObjectInputStream(bais);
				// Because of erasure the (T) cast does nothing at run time; any type mismatch
				// appears only where the caller assigns the result.
				object = (T) ois.readObject();
			} catch (Exception e) {
				// Catches IOException and ClassNotFoundException alike, for instance when the
				// stored bytes no longer match a class's serialized form; object then stays null.
				e.printStackTrace();
			} finally {
				try {
					if (bais != null) {
						bais.close();
					}
					if (ois != null) {
						ois.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// null means absent or unreadable; callers cannot tell the two apart.
		return object;
	}

}
