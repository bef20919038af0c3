/*
 * Hosts a two-step local photo picker: a folder list fragment is shown first, and opening a folder
 * stacks a photo grid fragment on top of it. The grid reports its selection through
 * onPhotoSelectClickListener, which rebuilds hasList. The title bar's right button then hands
 * hasList on according to the "type" extra, in one of three ways: as an activity result, by
 * starting another screen, or by opening the cropper. backInt records whether the grid is open,
 * and both the back key and the left button use it to either finish or return to the folder list
 * with the selection cleared.
 */
package com.example.localphoto;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.laipai.TitleInterface;
import com.example.laipai.activity.NewActivity;
import com.example.laipai.utils.Debug;
import com.example.laipai.utils.MethodUtils;
import com.example.laipai.utils.Util;
import com.example.laipai.utils.statistics.BaiduStatisticsController;
import com.example.laipai.views.CropImage2;
import com.example.laipai.views.TitleView;
import com.example.localphoto.bean.PhotoInfo;
import com.example.localphoto.bean.PhotoSerializable;
import com.telrifen.laipai.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectPhotoActivity extends FragmentActivity implements
		PhotoFolderFragment.OnPageLodingClickListener,
		PhotoFragment.OnPhotoSelectClickListener, TitleInterface {

	/**
	 * Photos currently marked as chosen; rebuilt on each selection callback, cleared when
	 * returning to the folder list, and passed on as the "imglist" extra.
	 */
	private List<PhotoInfo> hasList = new ArrayList<PhotoInfo>();

	private LinearLayout linearLayout;
	private TitleView titleView;

	/**
	 * The "count" extra (0 if absent), forwarded unchanged to every photo fragment.
	 */
	private int count;
	private FragmentManager manager;
	private PhotoFolderFragment photoFolderFragment;
	/**
	 * 0 while the folder list is showing, 1 after a folder has been opened; decides whether back
	 * finishes or returns to the folder list.
	 */
	private int backInt = 0;
	/**
	 * The "type" extra, defaulting to 5; rightBtclick acts only for 1, 2, 3, 11 and 41 to 43, so
	 * with the default the right button does nothing.
	 */
	private int type;
	private int style = 1;
	private String useId;

	/**
	 * Order details read from the intent and forwarded only by the type 1 branch of rightBtclick.
	 */
	private String clientName = null;
	private String serviceName = null;// 订单服务名称
	private int servicePrice = 0;
	private String serviceId = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		useId = MethodUtils.getUserId(this);
		setContentView(R.layout.activity_selectphoto);
		getWindowManager().getDefaultDisplay().getMetrics(
				Util.getDisplayMetrics());

		linearLayout = (LinearLayout) findViewById(R.id.title);
		titleView = new TitleView(this, linearLayout, "照片",
				R.drawable.ico_back_red, "完成");
		count = getIntent().getIntExtra("count", 0);
		manager = getSupportFragmentManager();
		hasList = new ArrayList<PhotoInfo>();

		//判断要用到的
		type = getIntent().getIntExtra("type", 5);
		style = getIntent().getIntExtra("style", 1);
		clientName = getIntent().getStringExtra("clientName");
		serviceName = getIntent().getStringExtra("serviceName");
		servicePrice = getIntent().getIntExtra("servicePrice", 0);
		serviceId = getIntent().getStringExtra("serviceId");

		// The folder list goes onto the back stack as the first entry, before any folder can be
		// opened.
		photoFolderFragment = new PhotoFolderFragment();
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.add(R.id.body, photoFolderFragment);
		transaction.addToBackStack(null);
		transaction.commit();
		// { 百度统计 上传 选择照片 开始
		BaiduStatisticsController.onEvent(Util.getAppContext(),
				"upload_select_photo_start",
				"上传_选择照片_开始");
		// } 百度统计 上传 选择照片 开始
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Resets every photo's chosen flag so marks from an earlier visit are gone, then wraps the
	 * list and count in arguments for a fresh photo fragment. Each call adds a new fragment rather
	 * than reusing one.
	 */
	@Override
	public void onPageLodingClickListener(List<PhotoInfo> list) {
		titleView.getTextcenter().setText("相机胶卷");
		manager.beginTransaction();
		PhotoFragment photoFragment = new PhotoFragment();
		Bundle bundle = new Bundle();
		PhotoSerializable photoSerializable = new PhotoSerializable();
		for (PhotoInfo photoInfoBean : list) {
			photoInfoBean.setChoose(false);
		}
		photoSerializable.setList(list);
		bundle.putInt("count", count);
		bundle.putSerializable("list", photoSerializable);
		photoFragment.setArguments(bundle);
		FragmentTransaction transaction = manager.beginTransaction();
		// Hiding instead of removing keeps the folder fragment alive, so going back only has to
		// show it again.
		transaction.hide(photoFolderFragment).commit();
		transaction = manager.beginTransaction();
		transaction.add(R.id.body, photoFragment);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack(null);
		transaction.commit();
		backInt++;

	}

	@Override
	public void onPhotoSelectClickListener(List<PhotoInfo> list) {
		hasList.clear();
		for (PhotoInfo photoInfoBean : list) {
			if (photoInfoBean.isChoose() == true) {
				hasList.add(photoInfoBean);
				photoInfoBean.getPath_absolute();
				Debug.log("liuzm", " " + photoInfoBean.getPath_file());
				Debug.log("liuzm", " " + photoInfoBean.getPath_absolute());
			}
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Result code 2 with the current selection is set before the key is checked, so it is set
		// for any key; finishing on back then delivers it.
		titleView.getTextcenter().setText("照片");
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("imglist", (Serializable) hasList);
		intent.putExtras(bundle);
		setResult(2, intent);
		if (keyCode == KeyEvent.KEYCODE_BACK && backInt == 0) {
			finish();
		} else if (keyCode == KeyEvent.KEYCODE_BACK && backInt == 1) {
			backInt -= 1;
			hasList.clear();
			FragmentTransaction transaction = manager.beginTransaction();
			transaction.show(photoFolderFragment).commit();
			manager.popBackStack(0, 0);
		}
		// Returning false leaves the key event unconsumed.
		return false;
	}

	@Override
	public void rightBtclick() {
		if (type == 1) {
			if (hasList.size() > 0) {
				// { 百度统计 上传 选择照片 完成
				BaiduStatisticsController
						.onEvent(
								Util.getAppContext(),
								"upload_select_photo_end",
								"上传_选择照片_完成");
				// } 百度统计 上传 选择照片 完成

				Intent intent2 = new Intent(this, NewActivity.class);
				Bundle bundle2 = new Bundle();
				bundle2.putSerializable("imglist", (Serializable) hasList);
				bundle2.putInt("style", style);
				bundle2.putString("clientName", clientName);
				bundle2.putString("serviceName", serviceName);
				bundle2.putInt("servicePrice", servicePrice);
				bundle2.putString("serviceId", serviceId);
				// The selection goes on to NewActivity with the order details, and this screen
				// finishes so it is not returned to.
				intent2.putExtras(bundle2);
				startActivity(intent2);
				finish();
			} else {
				Toast.makeText(this, "请选择至少一张", 2000).show();
			}

		} else if (type == 2) {
			Debug.log("liuzm",
					"ggggggggggggggggggg   " + String.valueOf(hasList.size()));
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("imglist", (Serializable) hasList);
			intent.putExtras(bundle);
			// No size check here, so an empty selection is returned with result code 10.
			setResult(10, intent);
			finish();
		} else if (type == 3) {
			if (hasList.size() == 1) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("imglist", (Serializable) hasList);
				intent.putExtras(bundle);
				setResult(1, intent);
				finish();
			} else {
				Toast.makeText(this, "请选择一张照片", 2000).show();
			}
		} else if (type == 41 || type == 42 || type == 43) {
			if (hasList.size() == 1) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("imglist", (Serializable) hasList);
				// The type is echoed back so the caller can tell which of the three requests this
				// result answers.
				bundle.putInt("type", type);
				intent.putExtras(bundle);
				setResult(2, intent);
				finish();
			} else {
				Toast.makeText(this, "请选择一张照片", 2000).show();
			}
		} else if (type == 11) {// 修改头像
			if (hasList.size() == 1) {
				Intent intent2 = new Intent(this, CropImage2.class);
				Bundle bundle2 = new Bundle();
				// Only the chosen photo's absolute path is handed to the cropper.
				bundle2.putString("onepage", hasList.get(0)
						.getPath_absolute());
				intent2.putExtras(bundle2);
				startActivity(intent2);
				finish();
			} else {
				Toast.makeText(this, "请选择一张照片", 2000).show();
			}

			// { 百度统计 修改头像 选择照片 完成
			BaiduStatisticsController
					.onEvent(
							Util.getAppContext(),
							"modify_select_photo",
							"修改头像_选择照片_完成");
			// } 百度统计 修改头像 选择照片 完成
		}

	}

	@Override
	public void leftBtclick() {
		if (backInt == 0) {
			finish();
		} else if (backInt == 1) {
			backInt -= 1;
			hasList.clear();
			FragmentTransaction transaction = manager.beginTransaction();
			transaction.show(photoFolderFragment).commit();
			manager.popBackStack(0, 0);
		}
	}
}
