/*
 * Builds the app's SQLite database "laipai.db" at version 1 behind one lazily made, synchronized
 * instance; when the file is first created it makes tables page1 through page5, each with an
 * integer key and a BLOB column.
 */
package com.example.laipai.utils.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local cache database: tables page1..page5, each one row of a serialized page object.
 */
public class Dbhelper extends SQLiteOpenHelper {

	private static Dbhelper instance;

	private Dbhelper(Context context) {
		super(context, "laipai.db", null, 1);
	}

	public static synchronized Dbhelper getInstens(Context context) {
		if (instance == null) {
			// The application context keeps the static instance from holding on to an activity.
			instance = new Dbhelper(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (int i = 1; i <= 5; i++) {
			db.execSQL("create table page" + i + " (_id INTEGER PRIMARY KEY, classtabledata BLOB)");
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
