/*
 * Collects the photos for a photographer application and uploads them. Tapping the first photo
 * view opens SelectPhotoActivity with request code 1, and the other three open it with request
 * code 2 and a slot type of 41, 42 or 43. onActivityResult shows each returned pick and keeps it
 * in list1 or in slotPhotos and set2. The complete button checks the agreement box, three slot
 * picks and a non-empty list1. It then resizes and saves every pick to a file and posts them with
 * the user id and invite code on a worker thread, and Success carries the outcome back to the UI
 * thread.
 */
package com.example.laipai.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.argeement.ServiceAgreement;
import com.example.laipai.TitleInterface;
import com.example.laipai.factory.PreferenceUtils;
import com.example.laipai.net.HttpFileUpTool;
import com.example.laipai.net.RequestData;
import com.example.laipai.utils.CommonUtil;
import com.example.laipai.utils.Debug;
import com.example.laipai.utils.MethodUtils;
import com.example.laipai.views.ImageUtils;
import com.example.laipai.views.TitleView;
import com.example.localphoto.SelectPhotoActivity;
import com.example.localphoto.bean.PhotoInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telrifen.laipai.LaipaiApplication;
import com.telrifen.laipai.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/** 申请成为摄影师 */
public class ApplyActivity3 extends BaseActivity implements View.OnClickListener,
		TitleInterface {

	private ImageView imageView, imageView2, imageView3, imageView4, imageView5;
	private LinearLayout linearLayout;
	/**
	 * Holds the photos returned with result code 1; each one is resized and uploaded, but only the
	 * first is shown in imageView2. Each new result of that kind replaces the whole list.
	 */
	private List<PhotoInfo> list1 = new ArrayList<PhotoInfo>();
	/**
	 * Collects the picks for slots 41, 42 and 43. Picking a slot again replaces the earlier pick
	 * for that slot.
	 */
	private Set<PhotoInfo> set2 = new HashSet<PhotoInfo>();
	/**
	 * Latest pick per slot, keyed by the type 41, 42 or 43 that the picker returns; set2 is
	 * rebuilt from its values after every pick, so this map is the source of truth for the slots.
	 */
	private Map<Integer, PhotoInfo> slotPhotos = new HashMap<Integer, PhotoInfo>();
	private TextView textView;
	private CheckBox box;
	private Button button, button2, button5;
	public StringBuffer s1 = new StringBuffer(), s2 = new StringBuffer();


	/**
	 * Wires the four photo views, the agreement link and the complete button to onClick before
	 * calling super.onCreate.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_apply3);
		linearLayout = (LinearLayout) findViewById(R.id.title);
		new TitleView(this, linearLayout, "申请成为摄影师", R.drawable.ico_back_red);
		imageView2 = (ImageView) findViewById(R.id.apply_photo);
		imageView2.setOnClickListener(this);
		imageView3 = (ImageView) findViewById(R.id.apply_photo1);
		imageView3.setOnClickListener(this);
		imageView4 = (ImageView) findViewById(R.id.apply_photo2);
		imageView4.setOnClickListener(this);
		imageView5 = (ImageView) findViewById(R.id.apply_photo3);
		imageView5.setOnClickListener(this);
		textView = (TextView) findViewById(R.id.agreement);
		textView.setOnClickListener(this);
		box = (CheckBox) findViewById(R.id.selectedbox);
		button5 = (Button) findViewById(R.id.complete);
		button5.setOnClickListener(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Branches on the result code the picker sets, not on requestCode: 1 carries the full list
		// for the first view, and 2 carries one pick plus the slot type it belongs to.
		switch (resultCode) {
		case 1:
			Bundle bumd = data.getExtras();
			list1 = (List<PhotoInfo>) bumd.getSerializable("imglist");
			if (list1.size() > 0) {
				ImageLoader imageloader = ImageLoader.getInstance();
				imageloader.displayImage("file:///"
						+ list1.get(0).getPath_absolute(), imageView2,
						LaipaiApplication.options2);
				
			}
			break;
		case 2:
			Bundle bund2 = data.getExtras();
			List<PhotoInfo> list2 = (List<PhotoInfo>) bund2
					.getSerializable("imglist");
			// The slot type comes back from the extra set in onClick and chooses which of
			// imageView3 to imageView5 shows the pick.
			int type = bund2.getInt("type");
			if (list2.size() > 0) {
				ImageLoader loader = ImageLoader.getInstance();
				Debug.log("applog",
						" " + list2.get(0).getPath_absolute());
				if (type == 41) {
					loader.displayImage(
							"file:///" + list2.get(0).getPath_absolute(),
							imageView3, LaipaiApplication.options2);
				} else if (type == 42) {
					loader.displayImage(
							"file:///" + list2.get(0).getPath_absolute(),
							imageView4, LaipaiApplication.options2);
				} else if (type == 43) {
					loader.displayImage(
							"file:///" + list2.get(0).getPath_absolute(),
							imageView5, LaipaiApplication.options2);
				}
				// Storing by type before rebuilding set2 makes a repeat pick overwrite the old
				// one. Picking 41, 42 and then 42 again leaves set2 with size 2, not 3.
				slotPhotos.put(type, list2.get(0));
				set2.clear();
				set2.addAll(slotPhotos.values());
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void requestFromNet() {

	}

	@Override
	public void rightBtclick() {

	}

	@Override
	public void leftBtclick() {
		finish();
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		// Slot 3 uses request code 1 and slots 41 to 43 use request code 2, matching the two
		// result branches in onActivityResult.
		case R.id.apply_photo:
			intent = new Intent(ApplyActivity3.this, SelectPhotoActivity.class);
			intent.putExtra("type", 3);
			startActivityForResult(intent, 1);
			break;
		case R.id.apply_photo1:
			intent = new Intent(ApplyActivity3.this, SelectPhotoActivity.class);
			intent.putExtra("type", 41);
			startActivityForResult(intent, 2);
			break;
		case R.id.apply_photo2:
			intent = new Intent(ApplyActivity3.this, SelectPhotoActivity.class);
			intent.putExtra("type", 42);
			startActivityForResult(intent, 2);
			break;
		case R.id.apply_photo3:
			intent = new Intent(ApplyActivity3.this, SelectPhotoActivity.class);
			intent.putExtra("type", 43);
			startActivityForResult(intent, 2);
			break;
		case R.id.complete:
			if (!box.isChecked()) {
				Toast.makeText(getApplicationContext(), "请阅读来拍认证摄影师隐私协议后勾选~",
						Toast.LENGTH_SHORT).show();
				return;
			}
			final String useid = MethodUtils.getUserId(this);
			// Needs one pick for each of the three slots; with only slot 41 filled, set2.size() is
			// 1 and the toast reports 3 - 1 = 2 still missing.
			if (set2.size() != 3) {
				if (set2.size() <= 3) {
					Toast.makeText(MainActivity.context, getString(R.string.apply_activity3_user_submit_toast,3-set2.size()), 2000).show();
					return;
				}
				
			}
			
			// list1 is still the initial empty list if no result code 1 has arrived, and null if
			// the returned bundle had no imglist entry; either way nothing is sent.
			if (list1 == null || list1.isEmpty()) {
				Toast.makeText(getApplicationContext(), "请选择照片后再提交~",
						Toast.LENGTH_SHORT).show();
				return;
			}
			
			// Blocks a second tap while this upload runs. The IOException path and a failed
			// status turn it back on.
			button5.setEnabled(false);	
			// The "2007" request carries the user id and the invite code from
			// ApplyActivity.invate; the photos travel separately as files.
			final RequestData request = new RequestData("2007");
			request.addNVP("userId", useid);
			request.addNVP("invite", ApplyActivity.invate);
			final Map<String, File> files = new HashMap<>();
			final ArrayList<String> listup = new ArrayList<String>();
			// Both loops resize and save on the calling thread before the worker starts. list1
			// images are saved with the idCard tag, slot images with the one-argument call, and a
			// null path drops that photo from the upload.
			for (PhotoInfo pf : list1) {
				Debug.log("applog", pf.getPath_absolute());
				Bitmap bitmp=ImageUtils.getResizeBitmap(pf.getPath_absolute());
				String filepath = ImageUtils.saveImage(bitmp,"idCard");
				
				if (filepath != null) {
					listup.add(filepath);
				}

			}
			for (PhotoInfo pf : set2) {
				Debug.log("applog", pf.getPath_absolute());
				String filepath = ImageUtils.saveImage(ImageUtils.getResizeBitmap(pf.getPath_absolute()));
				if (filepath != null) {
					listup.add(filepath);
				}

			}
			Debug.log("applog", list1.size() + "   " + set2.size());
			// Keyed by saved path, so two entries with the same path would become one file in the
			// upload.
			for (String zp : listup) {
				files.put(zp, new File(zp));
			}
			// onClick already runs on the UI thread, so the progress dialog is shown at once,
			// before the worker thread starts.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					CommonUtil.showDialog(false, ApplyActivity3.this, "相片上传中！");
				}
			});
	
			// HttpFileUpTool.post runs on a new thread. Its callback status goes to Success, and
			// an IOException closes the dialog, re-enables the button and reports a timeout.
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						HttpFileUpTool.post(null, request.getParams()
								.toString(), files,
								new HttpFileUpTool.backListener() {

									@Override
									public void back(int st, JSONObject obj) {
										Success(st);
									}
								},ApplyActivity3.this);
					} catch (IOException e) {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								CommonUtil.dissmissDialog();
								button5.setEnabled(true);
								Toast.makeText(MainActivity.context, "作品集上传超时，请查看网络链接", 2000).show();
							}
						});
						e.printStackTrace();
					
					}

				}
			}).start();
			break;
		// Opens the agreement text that the checkbox asks the user to read before submitting.
		case R.id.agreement:
			intent = new Intent(ApplyActivity3.this, ServiceAgreement.class);
			startActivity(intent);
		}

	}

	/**
	 * Called from the upload callback, so both branches post their UI work with runOnUiThread.
	 * Status 0 counts as success, and any other value closes the dialog and re-enables button5 for
	 * another try.
	 */
	private void Success(int st) {
		if (st == 0) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					CommonUtil.dissmissDialog();
					Toast.makeText(ApplyActivity3.this, "上传信息成功", Toast.LENGTH_LONG).show();
					Intent intent = new Intent(ApplyActivity3.this, MainActivity.class);
					// Set before starting MainActivity so it opens at tab index 5 (Me). CLEAR_TOP
					// removes the activities above an existing MainActivity.
					MainActivity.defaultIndex=5;
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					// Records a finished application under the preference key shenqingok with the
					// value 1.
					PreferenceUtils.setPrefInt(ApplyActivity3.this, "shenqingok",1);
					finish();
				}
			});
			
		} else {		
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					CommonUtil.dissmissDialog();
					button5.setEnabled(true);
					Toast.makeText(MainActivity.context, "上传失败", 2000).show();
				}
			});
		}
	}
}
