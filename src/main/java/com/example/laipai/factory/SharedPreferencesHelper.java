/*
 * Caches one wrapper per preferences file name and offers typed put and get calls on that file,
 * each put taking a fresh Editor and a blocking commit().
 */
package com.example.laipai.factory;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.WeakHashMap;

public class SharedPreferencesHelper {

	/**
	 * Weak keys let an entry drop once its name String is otherwise unreachable; getInstance then
	 * builds a new wrapper.
	 */
	private static WeakHashMap<String, SharedPreferencesHelper> spMap = new WeakHashMap<String, SharedPreferencesHelper>();
	
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;

	public static SharedPreferencesHelper getInstance(Context context,String name){
		SharedPreferencesHelper sp = spMap.get(name);
		if(sp == null){
			// Later calls with the same name reuse this wrapper and ignore their own context.
			sp = new SharedPreferencesHelper(context, name);
			spMap.put(name, sp);
		}
		return sp;
	}
	
	public SharedPreferencesHelper(Context context, String name) {
		sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		editor = sp.edit();
	}

	public boolean contains(String key) {
		return sp.contains(key);
	}

	public void putValue(String key, String value) {
		editor = sp.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public void putLong(String key, long value) {
		editor = sp.edit();
		editor.putLong(key, value);
		editor.commit();
	}
	
	public void putInt(String key, int value) {
		editor = sp.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public void putBoolean(String key, boolean value) {
		editor = sp.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public String getValue(String key) {
		// Missing keys read as null, 0L, 0 or false, so only contains tells them from stored
		// values.
		return sp.getString(key, null);
	}

	public long getLong(String key) {
		return sp.getLong(key, 0L);
	}
	
	public int getInt(String key) {
		return sp.getInt(key, 0);
	}

	public boolean getBoolean(String key) {
		return sp.getBoolean(key, false);
	}

	public boolean remove(String key) {
		editor = sp.edit();
		editor.remove(key);
		return editor.commit();
	}
}
