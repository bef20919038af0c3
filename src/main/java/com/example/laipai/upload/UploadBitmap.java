/*
 * Crops the current queued image to its on-screen clip rectangle, saves it as a JPEG and uploads
 * it with its companion files. Progress goes to notifications, statistics events and the queue
 * entry's upload state. Both constructors copy data from LPShootLib.uploadImageDataList for
 * currentTaskId, and every later step looks that entry up again by whatever currentTaskId holds at
 * that moment. doInBackground crops and writes the file, then up builds the file map and posts it
 * on a new thread. The post callback deletes recorded files and calls Success, which sets state 3
 * and opens shares, or state 4; crop and post errors also set state 4 through uploadFailed.
 */
package com.example.laipai.upload;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.widget.ImageView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.example.laipai.activity.BaseActivity;
import com.example.laipai.activity.NewActivity2;
import com.example.laipai.imageloader.DiskCache;
import com.example.laipai.net.HttpFileUpTool;
import com.example.laipai.utils.Debug;
import com.example.laipai.utils.LPShootLib;
import com.example.laipai.utils.Util;
import com.example.laipai.utils.notification.LaipaiNotification;
import com.example.laipai.utils.statistics.BaiduStatisticsController;
import com.example.laipai.views.ImageUtils;
import com.example.localphoto.bean.PhotoInfo;
import com.telrifen.laipai.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadBitmap extends AsyncTask<Object, Integer, Object> {

	private Activity activity =null;
	private Bitmap bitmap = null;
	private ImageView mImageView = null;
	/**
	 * files maps each path to the file to post; files_delete collects the entries to remove from
	 * disk after the post callback.
	 */
	private HashMap<String, File> files = new HashMap<String, File>();
	private HashMap<String, File> files_delete = new HashMap<String, File>();
	private ArrayList<PhotoInfo> listup2;
	private ArrayList<String> tamlist;
	private int position = 0;
	private String coverid = "";

	public UploadBitmap(Activity activity) {
		this.activity = activity;
		bitmap  = LPShootLib.uploadImageDataList.get(LPShootLib.currentTaskId).getBitmap(); // 获取裁剪图片
		files = LPShootLib.uploadImageDataList.get(LPShootLib.currentTaskId).getFiles();
		listup2 = LPShootLib.uploadImageDataList.get(LPShootLib.currentTaskId).getListup2();
		position = LPShootLib.uploadImageDataList.get(LPShootLib.currentTaskId).getPosition();
		mImageView =  LPShootLib.uploadImageDataList.get(LPShootLib.currentTaskId).getmImageView();
		tamlist = new ArrayList<String>(files.keySet());
	}
	
	/**
	 * Used when editing a work. listup2 stays null and position stays 0, so up() takes the
	 * replaced key from the first entry of tamlist, whose order follows the HashMap key set.
	 */
	public UploadBitmap(Activity activity, String modify) {//修改作品的时候去上传
		this.activity = activity;
		bitmap  = LPShootLib.uploadImageDataList.get(LPShootLib.currentTaskId).getBitmap(); // 获取裁剪图片
		mImageView =  LPShootLib.uploadImageDataList.get(LPShootLib.currentTaskId).getmImageView();
		files = LPShootLib.uploadImageDataList.get(LPShootLib.currentTaskId).getFiles();
		tamlist = new ArrayList<String>(files.keySet());
	}


	@Override
	protected void onPreExecute() {
		BaiduStatisticsController.onEvent(Util.getAppContext(), "upload_zp_start_inter_queue", "上传_作品_开始_进入队列");
		LaipaiNotification.getInstance(activity).startUpload("");
	}

	@Override
	protected Void doInBackground(Object... params) {
		Bitmap bit=null;
		int  mLeftOffset = LPShootLib.uploadImageDataList.get(LPShootLib.currentTaskId).getmLeftOffset();
		int mTopOffset  = LPShootLib.uploadImageDataList.get(LPShootLib.currentTaskId).getmTopOffset() ;
		int mClipWidth = LPShootLib.uploadImageDataList.get(LPShootLib.currentTaskId).getmClipWidth();
		int mClipHeight = LPShootLib.uploadImageDataList.get(LPShootLib.currentTaskId).getmClipHeight();
		int mBitmapWidth = LPShootLib.uploadImageDataList.get(LPShootLib.currentTaskId).getmBitmapWidth();
		
		// Android's 3x3 matrix layout puts the x and y scale at indices 0 and 4 and the x and y
		// translation at 2 and 5.
		Matrix m = mImageView.getImageMatrix();
		float[] values = new float[9];
		m.getValues(values);
		float mScaleX = values[0];
		float mScaleY = values[4];
		float mTranx = values[2];
		float mTrany = values[5];
		
		// Maps the clip rectangle from view coordinates to bitmap pixels by undoing translation
		// and scale. With left offset 100, translation 20 and scale 2, x = (100 - 20) / 2 = 40,
		// and clip width 300 gives outputX = 150.
		int x = (int) ((mLeftOffset - mTranx)/ mScaleX);
		int y = (int) ((mTopOffset - mTrany) / mScaleY);
		int outputX = (int) (mClipWidth / mScaleX);
		int outputY = (int) (mClipHeight / mScaleY);
		// Clamps the rectangle to the bitmap: negative origins become 0, and sizes are cut at the
		// right and bottom edges. For example, x 40 with outputX 150 on a 170-pixel-wide bitmap
		// gives outputX 130.
		if (x < 0) {
			x = 0;
		}
		if (y < 0) {
			y = 0;
		}
		
		if ((x + outputX) > mBitmapWidth){
			outputX = (mBitmapWidth - x);
		}
		if ((y + outputY) > bitmap.getHeight()) {
			outputY = (bitmap.getHeight() - y);
		}

		try {
			bit =  Bitmap.createBitmap(bitmap, x, y < 0 ? 0 : y, outputX,outputY);
			// The crop is named by the current time in milliseconds inside the imageClip folder
			// and written as a quality-100 JPEG.
			File photo = new File(getCameraFilePath(), System.currentTimeMillis() + ".jpg");
			photo.createNewFile();
			FileOutputStream fileOutputStream = new FileOutputStream(photo);
			bit.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
			fileOutputStream.close();
			Debug.log("CropImage", "bitmap saved tosd,path:" + photo.toString());
			Debug.log("CropImage", "bitmap saved tosd,path: outFile.getPath()  " + photo.getPath());
			
			up(photo.getPath());
			
			BaiduStatisticsController.onEvent(Util.getAppContext(), "upload_zp_start_uploading", "上传_作品_进入队列_开始上传");
		} catch (IOException e) {
			uploadFailed();
		} catch (OutOfMemoryError e){
			uploadFailed();
		}
		
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
		
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
	}

	/**
	 * Posts to the UI thread because it is called both from doInBackground and from the posting
	 * thread.
	 */
	private void uploadFailed() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LPShootLib.uploadImageDataList.get(LPShootLib.currentTaskId).setUploadState(4);
				LaipaiNotification.getInstance(activity).errorUpload("");
			}
		});
	}

	// 上传
	public void up(String fileindex) {
		// 压缩图片
		Bitmap bitmap = ImageUtils.getResizeBitmap(fileindex);
		// The resized cover is saved and added to files; then every entry now in files is recorded
		// in files_delete.
		String path = ImageUtils.saveImage(bitmap, "mycover");
		files.put(path, new File(path));
		for (String key : files.keySet()) {
			files_delete.put(key, files.get(key));
		}
		// ks is the key of the image being replaced, taken from listup2 when it is present or from
		// tamlist otherwise, and it is removed from the posted files.
		String ks; // 要替换的key值
		if (listup2 != null) {
			ks = listup2.get(position).getPath_absolute();
		} else {
			ks = tamlist.get(position);
		}
		files.remove(ks);
		
		// A key containing http is a network image, so only its server id is sent as newCoverId. A
		// local key is re-saved as an original copy that is posted and later deleted.
		if (ks.contains("http")) {
			coverid = listup2.get(position).getImage_netId();
			NewActivity2.request.addNVP("newCoverId", coverid);// 只有再替换封面的情况下回使用
		} else {
			Bitmap bitmap2 = ImageUtils.getBitmap(ks);
			String path2 = ImageUtils.saveImage(bitmap2, "original");
			files.put(path2, new File(path2));
			files_delete.put(path2, new File(path2));
		}
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Posting runs off the AsyncTask thread. The callback clears files_delete and
					// sets it to null, so it can run only once per task.
					HttpFileUpTool.post(null, BaseActivity.request.getParams().toString(), files, new HttpFileUpTool.backListener() {
						@Override
						public void back(int st, JSONObject obj) {
							Set<String> set = files_delete.keySet();
							Iterator<String> it = set.iterator();
							while (it.hasNext()) {
								File del = files_delete.get(it.next());
								if (del != null && del.exists() && del.isFile()) { // 删除生成的转换文件
									del.delete();
								}
							}
							files_delete.clear();
							files_delete = null;
							Success(st, obj); // 编辑完成后的UI操作方法
						}
					},activity);
				} catch (IOException e) {
					e.printStackTrace();
					uploadFailed();
				}

			}
		}).start();
	}

	private void Success(int status, final JSONObject obj) {
		// Status 0 means success. State 3 and the success notification are set before parsing, so
		// a JSONException from a missing data field keeps state 3 but skips sharing and the
		// completion event.
		if (status==0) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						LPShootLib.uploadImageDataList.get(LPShootLib.currentTaskId).setUploadState(3);
						LaipaiNotification.getInstance(activity).successUpload("");
						// 加分享回调等
						JSONObject obj2 = obj.getJSONObject("data");
						obj2.getString("galaryId");
						String h5url = obj2.getString("h5url");
						String subjectName = obj2.getString("subjectName");
						String photoSrc = obj2.getString("photoSrc");
						//微博分享
						showShare_weibo(subjectName,h5url,photoSrc);
						//微信分享
						showShare_weixin(subjectName,h5url,photoSrc);
						BaiduStatisticsController.onEvent(Util.getAppContext(), "upload_zp_end", "上传_作品_进入队列_上传完成");
					}catch (JSONException e){
					}
				}
			});
		}else {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					LPShootLib.uploadImageDataList.get(LPShootLib.currentTaskId).setUploadState(4);
					LaipaiNotification.getInstance(activity).errorUpload("");
					BaiduStatisticsController.onEvent(Util.getAppContext(), "upload_zp_error", "上传_作品_进入队列_上传失败");
				}
			});
		}
	}

	/**
	 * mkdir creates only the last folder level, so DiskCache.imgpath has to exist already.
	 */
	private String getCameraFilePath() {
		String path = "";
		File file_img_path = new File(DiskCache.imgpath, "/imageClip");
		if (!file_img_path.exists()) {
			file_img_path.mkdir();
		}
		path = file_img_path.getAbsolutePath();
		return path;
	}

	/***
	 * 分享
	 * 
	 * @param subjectName
	 * @param H5Url
	 * @param photoSrc
	 */
	private void showShare_weibo(String subjectName, String H5Url, String photoSrc) {
		// Shares the work text and link to Sina Weibo through OnekeyShare in silent mode, using
		// LPShootLib.currentActivity rather than this task's activity.
		ShareSDK.initSDK(LPShootLib.currentActivity);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		// 通知栏标题,图标
		oks.setNotification(R.drawable.laipaibg, "来拍");

		oks.setText("[来拍]作品集：" + subjectName + "  " + H5Url);
		oks.setImageUrl(photoSrc);
		oks.setSilent(true);
		// 指定分享平台
		oks.setPlatform(SinaWeibo.NAME);
		// 启动分享
		oks.show(LPShootLib.currentActivity);
	}

	private void showShare_weixin(String subjectName, String H5Url, String photoSrc) {
		ShareSDK.initSDK(LPShootLib.currentActivity);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		// 通知栏标题,图标
		oks.setNotification(R.drawable.laipaibg, "来拍");

		oks.setUrl(H5Url);
		oks.setTitle("来拍作品集：" + subjectName);
		oks.setText("摄影师：");
		oks.setImageUrl(photoSrc);
		oks.setSilent(true);
		// 指定分享平台
		oks.setPlatform(WechatMoments.NAME);
		// 启动分享
		oks.show(LPShootLib.currentActivity);
    }

}
