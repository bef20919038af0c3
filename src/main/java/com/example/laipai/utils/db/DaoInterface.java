/*
 * Stores serialized objects in five single-row SQLite tables, one per page, and loads home-page
 * text for WelcomeActivity. getPageData and upDatePageData map pages 1 to 5 to tables page1 to
 * page5 and always use row _id 1, so each write takes the place of that page's previous object.
 * getLocalHomeData runs on a worker thread. On its first successful run it copies the raw resource
 * main_page_data_1 into shared preferences and reports null. Later runs read that copy and pass it
 * to the callback on the main thread.
 */
package com.example.laipai.utils.db;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import com.example.laipai.activity.WelcomeActivity;
import com.example.laipai.factory.SharedPreferencesFactory;
import com.example.laipai.utils.Debug;
import com.example.laipai.utils.ResourcesTool;
import com.example.laipai.utils.StringUtils;
import com.telrifen.laipai.LaipaiApplication;

import java.io.IOException;
import java.io.InputStream;

public class DaoInterface {

	/**
	 * Guards the reads and writes of the MAIN_PAGE_DATA preference keys, which run on the worker
	 * thread started by getLocalHomeData.
	 */
	private static Object mLockPreference = new Object();

	/**
	 * Static synchronized, so page reads and writes on the class lock run one at a time; the blob
	 * of row 1 is deserialized and returned.
	 */
	public synchronized static Object getPageData(int page) {
		Debug.log("devtag", "eeeeee " + page + " "  );
		/* 定义一个放置数据的字节数组 */
		byte[] classTableData = null;
		SQLiteDatabase dbAdapter = Dbhelper.getInstens(
				LaipaiApplication.getInstance()).getReadableDatabase();
		Cursor cursor = null;

		if (page == 1) {
			cursor = dbAdapter.rawQuery(
					"select  classtabledata from page1 where _id = " + 1, null);
		}

		if (page == 2) {
			cursor = dbAdapter.rawQuery(
					"select  classtabledata from page2 where _id = " + 1, null);
		}

		if (page == 3) {
			cursor = dbAdapter.rawQuery(
					"select  classtabledata from page3 where _id = " + 1, null);
		}

		if (page == 4) {
			cursor = dbAdapter.rawQuery(
					"select  classtabledata from page4 where _id = " + 1, null);
		}

		if (page == 5) {
			cursor = dbAdapter.rawQuery(
					"select  classtabledata from page5 where _id = " + 1, null);
		}
		
		    

		// Only row _id 1 is selected; if that row is absent the loop never runs and classTableData
		// stays null when it is passed to byteArrayToObject.
		while (cursor.moveToNext()) {
			classTableData = cursor.getBlob(cursor
					.getColumnIndex("classtabledata"));
		}
		/* 得到反序列化以后的对象 */
		Object tempobject = (Object) (DbSerializeServcie
				.byteArrayToObject(classTableData));

		cursor.close();
		dbAdapter.close();
		return tempobject;
	}

	/**
	 * Serializes the whole object and writes it to row 1 of the chosen page table; SQLite REPLACE
	 * overwrites the row on a key conflict and inserts it otherwise.
	 */
	public synchronized static void upDatePageData(Object classTableInfoCache,
			int page) {        
		// Calls toString on the argument, so a null object throws here before anything is
		// serialized or written.
		Debug.log("devtag", "ddddddd " + page + " " +classTableInfoCache.toString() );
		SQLiteDatabase dbAdapter = Dbhelper.getInstens(
				LaipaiApplication.getInstance()).getReadableDatabase();
		// 吧所有的数据对象全部都序列化成字节数组
		byte[] blobData = DbSerializeServcie
				.objectToByteArray(classTableInfoCache);
		Debug.log("devtag", "replacereplace " );
		if (page == 1) {
			dbAdapter.execSQL(
					"replace into page1( _id,classtabledata) values(?,? )",
					new Object[] { 1, blobData });
		} else if (page == 2) {
			dbAdapter.execSQL(
					"replace into page2( _id,classtabledata) values(?,? )",
					new Object[] { 1, blobData });
		} else if (page == 3) {
			dbAdapter.execSQL(
					"replace into page3( _id,classtabledata) values(?,? )",
					new Object[] { 1, blobData });
		} else if (page == 4) {
			dbAdapter.execSQL(
					"replace into page4( _id,classtabledata) values(?,? )",
					new Object[] { 1, blobData });
		} else if (page == 5) {
			dbAdapter.execSQL(
					"replace into page5( _id,classtabledata) values(?,? )",
					new Object[] { 1, blobData });
		}

		dbAdapter.close();
	}

	public static void getLocalHomeData(final Context context,
			final WelcomeActivity.DataUpdateCallBack callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Debug.log("getHomePageDataFromeDatabase",
						"getHomePageDataFromeDatabase readlocal time:"
								+ System.currentTimeMillis());
				// 从首页数据资源文件读取数据更新
				boolean status = readDataFromLocalFileEx(context, callback);
				// False means the resource was already cached or could not be read, so the
				// preference copy is tried instead.
				if (!status) {
					final String vo1 = DaoInterface.readDataFromSharePreference(
							context, 1);
					if (vo1 == null) {
						// Clears the flag so the next launch tries the resource copy again.
						SharedPreferencesFactory.set(context,
								"main_page_data", false);
					} else {
						new Handler(Looper.getMainLooper())
								.post(new Runnable() {
									@Override
									public void run() {
										callback.DataBaseUpdateCallBack(vo1);
									}
								});
						// Returns so that the null callback below is not also posted.
						return;

					}
				}
				// Reached after a fresh copy from the resource or when no cache exists; the
				// callback then gets null.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						callback.DataBaseUpdateCallBack(null);
					}
				});
			}

		}).start();
	}

	/**
	 * 从资源文件读取首页数据并缓存, 返回结果: true 本次已缓存数据, false 已缓存过或读取失败
	 * 
	 * @param context
	 * @param callback
	 */
	static boolean readDataFromLocalFileEx(Context context,
			WelcomeActivity.DataUpdateCallBack callback) {
		// 读取标记,表示是否已经缓存过资源文件中的首页数据
		boolean over = SharedPreferencesFactory.get(context,
				"main_page_data", false);

		// Once the flag is set, the raw resource is never read again.
		if (over) {
			Debug.log("getHomePageDataEx", "readDataFromLocalFileEx over : " + over);
			return false;
		}

		String temp = null;

		// 读取首页数据
		temp = readDataFromLocalFile(context, 1);
		if (temp == null) {
			Debug.log("getHomePageDataEx",
					"readDataFromLocalFileEx  1  temp == null");
			return false;
		}
		// 缓存首页数据
		writeDataFromSharePreference(context, temp, 1);
		System.gc();

		// 标记已经缓存数据,下次读取数据的时候使用
		SharedPreferencesFactory
				.set(context, "main_page_data", true);

		return true;
	}

	/**
	 * 读取主页默认数据
	 * 
	 * @param context
	 * @param pagenumber
	 */
	private static String readDataFromLocalFile(Context context, int pagenumber) {
		String homePageData = null;
		InputStream inputStream = null;
		try {
			// The resource name is built from the page number, so 1 becomes main_page_data_1; the
			// context must be an Activity for this cast.
			inputStream = ((Activity) context).getResources().openRawResource(
					ResourcesTool.getResourceIdForRaw("main_page_data_"
							+ pagenumber));
			byte[] data;
			// The buffer is sized from available() and filled by a single read call, then decoded
			// with the platform default charset.
			data = new byte[inputStream.available()];
			inputStream.read(data);
			homePageData = new String(data);
		} catch (Exception e) {
			// Any failure is logged and null is returned, which makes readDataFromLocalFileEx
			// return false.
			Debug.log("HomePageDataController", "readDataFromLocalFile e :" + e);
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return homePageData;
	}

	/**
	 * 缓存主页数据
	 * 
	 * @param context
	 * @param HomePageData
	 */
	private static void writeDataFromSharePreference(Context context,
			String HomePageData, int pagenumber) {
		if (StringUtils.isEmpty(HomePageData)) {
			Debug.log("HomePageDataController",
					"readDataFromSharePreference data:" + HomePageData);
			return;
		}
		synchronized (mLockPreference) {
			// Stored under MAIN_PAGE_DATA followed by the page number, so page 1 uses the key
			// MAIN_PAGE_DATA1.
			SharedPreferencesFactory.setMainPageData(context, "MAIN_PAGE_DATA"
					+ pagenumber, HomePageData);
		}
	}

	/**
	 * 读取缓存主页数据
	 * 
	 * @param context
	 * @return 缓存数据, 为空时返回 null
	 */
	static String readDataFromSharePreference(Context context, int pagenumber) {
		String hoemPageData = "";
		synchronized (mLockPreference) {
			hoemPageData = SharedPreferencesFactory.get(context,
					"MAIN_PAGE_DATA" + pagenumber, "");
		}
		// An empty or missing value becomes null, which getLocalHomeData treats as no cache.
		if (StringUtils.isEmpty(hoemPageData)) {
			hoemPageData = null;
		}
		return hoemPageData;
	}

}
