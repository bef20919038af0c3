/*
 * Shows the About screen and checks for and installs app updates. Tapping lin1 reads update data
 * from LPShootLib. upType 0 reports the version as current; upType 1 shows the change notes and,
 * on confirm, starts a Downloader thread. The Downloader.Callback methods drive a horizontal
 * progress dialog. When the download finishes, the file is installed only if its package name and
 * signatures match this app. flag and progressVaue are reset by downApk and read by update, so
 * each download must begin there.
 */
package com.example.laipai.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.baidu.autoupdatesdk.UICheckUpdateCallback;
import com.example.argeement.PrivacyAgreement;
import com.example.laipai.TitleInterface;
import com.example.laipai.imageloader.DiskCache;
import com.example.laipai.modle.InitData;
import com.example.laipai.utils.Debug;
import com.example.laipai.utils.LPShootLib;
import com.example.laipai.views.Downloader;
import com.example.laipai.views.TitleView;
import com.telrifen.laipai.R;

import java.io.File;
import java.util.Arrays;

public class AboutActivity extends BaseActivity implements View.OnClickListener, TitleInterface, Downloader.Callback {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_about);
		linearLayout=(LinearLayout) findViewById(R.id.title);
		new TitleView(this, linearLayout, "关于", R.drawable.ico_back_red);
		imageView3 = (ImageView) findViewById(R.id.about_into2);
		imageView3.setOnClickListener(this);
		imageView4 = (ImageView) findViewById(R.id.about_into3);
		imageView4.setOnClickListener(this);
		lin1 = (LinearLayout) findViewById(R.id.lin1);
		lin1.setOnClickListener(this);
		lin2 = (LinearLayout) findViewById(R.id.lin2);
		lin2.setOnClickListener(this);
		textView=(TextView)findViewById(R.id.agreement);
		textView.setOnClickListener(this);
	}

	@Override
	public void requestFromNet() {
	}

	@Override
	public void onClick(View v) {
		// Only lin1 and the agreement text act; taps on lin2 and the two images reach default and
		// do nothing.
		switch (v.getId()) {			
			case R.id.lin1:
				requestSucces();
				break;
			case R.id.agreement:
				Intent intent=new Intent(this,PrivacyAgreement.class);
				startActivity(intent);
				break;
			default:
				break;
		}

	}

	/**
	 * Closes the spinner opened in requestSucces_baidu once the SDK's update check ends.
	 */
	private class MyUICheckUpdateCallback implements UICheckUpdateCallback {
		@Override
		public void onCheckComplete() {
			dialog.dismiss();
		}
	}

	private void requestSucces_baidu() {

		// 此处调用自动更新SDK UI 相关接口
		dialog = new ProgressDialog(AboutActivity.this);  
		dialog.show();
		BDAutoUpdateSDK.asUpdateAction(AboutActivity.this, new MyUICheckUpdateCallback());		

	}	

	/**
	 * 检验是否更新
	 */
	private void requestSucces() {
		InitData bean = LPShootLib.getKeyData();		
		String upMessage = bean.getChanges();
		bean.getnVer();
		int upType = bean.getUpType();
		url = bean.getUrl();
		// Any upType other than 0 or 1 shows nothing.
		switch (upType) {
			case 0:
				AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
				builder1.setMessage("你的版本已经是最新的了");
				builder1.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();
				break;

			case 1:
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(upMessage);
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						//下载应用
						downApk();
					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();
				break;

			default:
				break;
		}

	}

	/**
	 * Resets the progress state before the new download, so update takes the next reported total
	 * as the dialog's maximum.
	 */
	private void downApk() {
		flag = true;
		progressVaue = 0;
		initProgressDialog();
		downLoader = new Downloader(url, apkName, 1);
		new Thread(downLoader).start();
		downLoader.setListener(this);
	}

	private void initProgressDialog() {
		mProgressDialog = new ProgressDialog(AboutActivity.this);
		mProgressDialog.setCancelable(false); // 设置是否可以通过点击Back键取消
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mProgressDialog.setMessage("下载中...");
		mProgressDialog.show();
	}

	private void installApk() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The file is looked up at DiskCache.savePath followed by apkName, which is "laipai"
		// unless it is changed.
		File file = new File(DiskCache.savePath + apkName);
		// An unreadable or mismatched archive stops here with an error toast, and the activity
		// stays open.
		if (!hasSameSigner(file)) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(AboutActivity.this, "下载错误", Toast.LENGTH_SHORT).show();
				}
			});
			return;
		}
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		startActivity(intent);
		finish();
	}

	/**
	 * Accepts the archive only if it parses, carries at least one signature, and declares this
	 * app's package name. Its signature array must also equal the installed app's, element by
	 * element and in order. Any failure or lookup error yields false.
	 */
	private boolean hasSameSigner(File file) {
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
			return false;
		}
		try {
			PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			return getPackageName().equals(archive.packageName)
					&& Arrays.equals(own.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	// 下载进度
	@Override
	public void update(int total, int len) {
		// flag makes setMax run only once per download, taking the total reported in the first callback.
		if (flag) {
			mProgressDialog.setMax(total);
			flag = false;
		}
		// Progress is the running sum of the reported lengths; with total 1000 and chunks of 300
		// and 300, the bar shows 600 of 1000.
		progressVaue += len;
		mProgressDialog.setProgress(progressVaue);
	}

	@Override
	public void downLoadFinish(int index) {
		Debug.log("devlog", "ok");
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mProgressDialog.dismiss();
			}
		});
		// After the dialog dismissal is posted, the downloaded file is verified and handed to the
		// package installer.
		installApk();
	}

	@Override
	public void updateTotalLength(int length, int index) {
	}

	@Override
	public void downLoadError(int type) {
		mProgressDialog.dismiss();
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(AboutActivity.this, "下载错误", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void rightBtclick() {
	}
	
	@Override
	public void leftBtclick() {
		finish();
	}

	private LinearLayout linearLayout,lin1,lin2;
	private ImageView imageView, imageView3, imageView4;
	private Downloader downLoader;
	private ProgressDialog mProgressDialog;
	/**
	 * Spinner for the SDK-based check, dismissed by MyUICheckUpdateCallback.
	 */
	ProgressDialog dialog = null;
	/**
	 * Sum of the len values reported so far in the current download; reset to 0 in downApk.
	 */
	private int progressVaue;
	/**
	 * Set from the update data in requestSucces and passed to the Downloader.
	 */
	private String url="";
	private TextView textView;
	String apkName = "laipai";
	private boolean flag = true;
	

}
