/*
 * Hosts the app's main tabbed screen. onCreate copies the stored user id, type, image and nickname
 * into public static fields, then builds a six-entry fragment list. The last entry depends on
 * login state and user type. The list and six navigation images go to a FragmentTabAdapter, and
 * tab changes return through OnRgsExtraCheckedChanged, which refreshes the title bar, the unread
 * badge and a statistics event. While LaipaiApplication.excute2 is false, it may offer an optional
 * upgrade whose APK is fetched through the Downloader callbacks and then handed to the installer.
 * After a version-code change it overlays a help gallery; tapping the last image closes it and
 * creates the launcher shortcut.
 */
package com.example.laipai.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.example.adapter.FragmentTabAdapter;
import com.example.laipai.TitleInterface;
import com.example.laipai.factory.PreferenceUtils;
import com.example.laipai.factory.SharedPreferencesFactory;
import com.example.laipai.fragment.BaseFragment;
import com.example.laipai.fragment.ClientFragment;
import com.example.laipai.fragment.DiscoveryFragment;
import com.example.laipai.fragment.HomeFragment;
import com.example.laipai.fragment.LaiFragment;
import com.example.laipai.fragment.MeFragment;
import com.example.laipai.fragment.MeFragment_marketing;
import com.example.laipai.fragment.PersonFragment;
import com.example.laipai.imageloader.DiskCache;
import com.example.laipai.modle.InitData;
import com.example.laipai.service.UploadImageService;
import com.example.laipai.utils.Debug;
import com.example.laipai.utils.LPShootLib;
import com.example.laipai.utils.MethodUtils;
import com.example.laipai.utils.Util;
import com.example.laipai.utils.Utility;
import com.example.laipai.utils.statistics.BaiduStatisticsController;
import com.example.laipai.views.Downloader;
import com.example.laipai.views.FGallery;
import com.example.laipai.views.ImageUtils;
import com.example.laipai.views.XListView;
import com.example.localphoto.bean.PhotoInfo;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.service.XGPushService;
import com.telrifen.laipai.LaipaiApplication;
import com.telrifen.laipai.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements
		FragmentTabAdapter.OnRgsExtraCheckedChangedListener, View.OnClickListener,
		Downloader.Callback {
	/**
	 * Points at the most recently created instance; onCreate, checkPaopao, the notify click and
	 * closeCheckService use it as their Context.
	 */
	public static MainActivity context;

	private String TAG = "MainActivity";
	private TextView paopao1;
	FragmentTabAdapter fragmentAdapter;
	/**
	 * Indexed by tab number 0–5 in changeTitle. Entry 3 is empty, and entry 5 is replaced by a
	 * fixed title when a user is logged in.
	 */
	private String[] topTitleStrings = { "精选", "发现", "来拍社", "", "摄影师营销工具",
			"来拍" };
	private ImageView direct_home = null;
	private ImageView v_notify;
	private ImageView search;
	private TextView home_title;
	public static View mPopuMark;
	/**
	 * Time of the last back press that showed the exit toast. It starts at 0, so the first press
	 * always takes the toast branch in onKeyDown.
	 */
	private long exitTime;// 标记
	public static boolean changeState;
	/**
	 * Rebuilt by initView on every onCreate. Positions must match tab indexes and the order of
	 * navibar, since the current tab number is used to index it directly.
	 */
	public static ArrayList<BaseFragment> fragments;
	private ImageView home_id_0;
	private ImageView home_id_1;
	private ImageView home_id_2;
	private ImageView home_id_3;
	private ImageView home_id_4;
	private ImageView home_id_5;
	/**
	 * Order must match fragments: element i is the navigation image for tab i.
	 */
	private ArrayList<ImageView> navibar = new ArrayList<ImageView>();

	private RelativeLayout homeBar;
	private List<PhotoInfo> list2;
	private XListView listView;
	/**
	 * Cleared in onCreate whenever the starting tab is not 0.
	 */
	public static boolean excute = true;// 判断首页是否第一个加载的
	public static String userid = "";
	public static String nickName = "";
	public static String userImg = "";
	public static int userType;

	// 1为摄影师 0 为用户
	public static int defaultIndex = 0;// 默认加载首页的时候显示的底部fragment
	public static int currentTab_new = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, (String) null);

		setContentView(R.layout.activity_main);
		context = this;
		// Counts creations of this activity in the application-wide counter.
		LaipaiApplication.isRelauncher += 1;
		userid = MethodUtils.getUserId(context);
		userType = MethodUtils.getUserType(context);// 用户类型
		userImg = MethodUtils.getUserImg(context);
		nickName = MethodUtils.getNickname(context);

		if (LPShootLib.getKeyData().isOpenShare()) {
			ShareSDK.initSDK(this);
		}

		// A stored "notify" value of 0, or no value, registers for push; any other value skips
		// registration.
		int b = PreferenceUtils.getPrefInt(Util.getAppContext(), "notify", 0);
		if (b == 0) {
			XGPushManager.registerPush(Util.getAppContext());
		}
		Resources res = MainActivity.this.getResources();

		// Both drawables are decoded and saved through ImageUtils under fixed names for use as
		// image files elsewhere.
		Bitmap bmp = BitmapFactory.decodeResource(res, R.drawable.logo2);
		Bitmap bmp2 = BitmapFactory.decodeResource(res, R.drawable.ico_addphoto);
		ImageUtils.saveImage(bmp, "logo");
		ImageUtils.saveImage(bmp2, "jiahao");
		Intent service = new Intent(context, XGPushService.class);
		context.startService(service);

		// initView must run first: it looks up home_title, search, v_notify and mPopuMark and
		// creates the fragment list. chackTitle, checkFragment and changeTitle all depend on
		// these, and checkFragment appends the sixth fragment to that list.
		initView();
		chackTitle();
		checkFragment();
		changeTitle(defaultIndex);
		home_id_0 = (ImageView) findViewById(R.id.home_id_0);
		home_id_1 = (ImageView) findViewById(R.id.home_id_1);
		home_id_2 = (ImageView) findViewById(R.id.home_id_2);
		home_id_3 = (ImageView) findViewById(R.id.home_id_3);
		home_id_4 = (ImageView) findViewById(R.id.home_id_4);
		home_id_5 = (ImageView) findViewById(R.id.home_id_5);
		navibar.add(home_id_0);
		navibar.add(home_id_1);
		navibar.add(home_id_2);
		navibar.add(home_id_3);
		navibar.add(home_id_4);
		navibar.add(home_id_5);
		// Tabs 3 and 4 are made visible only for a non-zero user type; for type 0 they keep
		// whatever visibility the layout gives them.
		if (userType != 0) {
			home_id_3.setVisibility(View.VISIBLE);
		}
		if (userType != 0) {
			home_id_4.setVisibility(View.VISIBLE);
		}
		// The adapter gets the fragment list, the container id, the navigation images and the
		// starting tab.
		if (fragmentAdapter == null) {
			fragmentAdapter = new FragmentTabAdapter(
					getSupportFragmentManager(), fragments,
					R.id.home_fragment, navibar, defaultIndex);
		}

		// Must follow adapter creation, because checkPaopao asks the adapter for the current tab.
		checkPaopao();
		// Marks the navigation image of a non-zero starting tab as selected; tab 0 is not touched
		// here.
		if (defaultIndex == 1) {
			excute = false;
			home_id_1.setSelected(true);
		}
		if (defaultIndex == 2) {
			excute = false;
			home_id_2.setSelected(true);
		}
		if (defaultIndex == 3) {
			excute = false;
			home_id_3.setSelected(true);
		}
		if (defaultIndex == 4) {
			excute = false;
			home_id_4.setSelected(true);
		}
		if (defaultIndex == 5) {
			excute = false;
			home_id_5.setSelected(true);
		}

		// Tab changes made after this registration are routed to OnRgsExtraCheckedChanged.
		fragmentAdapter.setOnRgsExtraCheckedChangedListener(this);
		defaultIndex = 0;

		// The flag is set before the check, so the upgrade prompt is attempted at most once while
		// it stays true.
		if (!LaipaiApplication.excute2) {
			LaipaiApplication.excute2 = true;
			requestSucces();
		}
		help();
	}

	/**
	 * Reads the upgrade data from LPShootLib.getKeyData() and stores its URL in the url field for
	 * downApk. Only upType 1 shows a dialog, and only when the offered version compares strictly
	 * newer than the installed version name.
	 */
	private void requestSucces() {
		InitData bean = LPShootLib.getKeyData();
		String upMessage = bean.getChanges();
		String nVer = bean.getnVer();
		int upType = bean.getUpType();
		url = bean.getUrl();

		switch (upType) {
		case 0:// 无提示

			break;
		case 1:// 可选升级
			if (compareVersion(nVer, LPShootLib.getVersionName(this)) > 0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(upMessage);
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								downApk();
							}
						});

				builder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						}).show();
			}
			break;
		case 2:// 强制升级

			break;
		default:
			break;
		}
	}

	/**
	 * Compares dot-separated versions part by part, and a missing part counts as "0". For example,
	 * "1.10" vs "1.9" gives 1=1, then 10>9 numerically, so the result is positive. "1.2" vs
	 * "1.2.0" compares 0 with 0 and returns 0.
	 */
	private static int compareVersion(String a, String b) {
		String[] x = a.split("\\.");
		String[] y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			String p = i < x.length ? x[i] : "0";
			String q = i < y.length ? y[i] : "0";
			// Parts of 1 to 18 digits are compared as longs, which keeps Long.valueOf in range.
			// Any other part, such as "2b" or a 19-digit run, is compared as text ignoring case.
			int c = (p.matches("\\d{1,18}") && q.matches("\\d{1,18}")) ? Long
					.valueOf(p).compareTo(Long.valueOf(q)) : p
					.compareToIgnoreCase(q);
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}

	private String url = "";
	String apkName = "laipai";
	private Downloader downLoader;

	/**
	 * The progress dialog is created before the download thread starts; the Downloader callbacks
	 * below update and close it.
	 */
	private void downApk()

	{
		initProgressDialog();
		downLoader = new Downloader(url, apkName, 1);

		new Thread(downLoader).start();
		downLoader.setListener(this);
	}

	private ProgressDialog mProgressDialog;

	/**
	 * Cannot be cancelled, so it stays up until downLoadFinish or downLoadError dismisses it.
	 */
	private void initProgressDialog() {
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setCancelable(false);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mProgressDialog.setMessage("下载中...");
		mProgressDialog.show();

	}

	/**
	 * Opens the file at DiskCache.savePath plus apkName, the same name given to the Downloader,
	 * with the package-archive MIME type, then finishes this activity.
	 */
	private void installApk() {
		Intent intent = new Intent(Intent.ACTION_VIEW);

		File file = new File(DiskCache.savePath + apkName);
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");

		startActivity(intent);

		finish();

	}

	/**
	 * flag makes update set the dialog maximum only on its first call. progressVaue then sums the
	 * chunk sizes: with length 1000 and chunks of 400 and 600, progress shows 400, then 1000.
	 */
	private boolean flag = true;
	private int progressVaue;

	@Override
	public void update(int length, int len) {
		if (flag) {
			mProgressDialog.setMax(length);
			flag = false;
		}
		progressVaue += len;
		mProgressDialog.setProgress(progressVaue);

	}

	@Override
	public void updateTotalLength(int totalLength, int len) {

	}

	/**
	 * Only the dismiss is posted to the UI thread; installApk runs on whichever thread delivers
	 * this callback.
	 */
	@Override
	public void downLoadFinish(int result) {
		Debug.log("devtag", "ok");
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				mProgressDialog.dismiss();
			}
		});

		installApk();
	}

	@Override
	public void downLoadError(int result) {
		mProgressDialog.dismiss();
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(MainActivity.this, "下载错误", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * The badge appears only on tab 0 and shows the stored "msg0" count. For example, msg0=3 shows
	 * "3", while 0 or any other tab hides it.
	 */
	private void checkPaopao() {
		if (fragmentAdapter.getCurrentTab() == 0) {
			int num = PreferenceUtils.getPrefInt(context, "msg0", 0);
			if (num == 0) {
				paopao1.setVisibility(View.GONE);
			} else {
				paopao1.setText(String.valueOf(num));
				paopao1.setVisibility(View.VISIBLE);
			}
		} else {
			paopao1.setVisibility(View.GONE);
		}

	}

	/**
	 * The title is made clickable only for a logged-in user whose type is not 0; a null or empty
	 * id counts as logged out.
	 */
	private void chackTitle() {
		Debug.log("devtag", "userid" + userid);
		Debug.log("devtag", "userType" + userType);
		// 判断是否登录
		if (userid == null || userid.equals("")) {// 设置默认
			chackTitleByType(0);
		} else {// 有用户
			if (userType == 0) {// 用户
				chackTitleByType(0);
			} else {// 摄影师

				chackTitleByType(1);
			}

		}
	}

	private void chackTitleByType(int type) {
		if (type == 0) {
			home_title.setClickable(false);
		} else {
			home_title.setClickable(true);
		}

	}

	/**
	 * Creates five fragments; positions 1 and 3 are separate DiscoveryFragment instances.
	 * checkFragment then adds the sixth.
	 */
	private void initView() {
		home_title = (TextView) findViewById(R.id.home_title);
		v_notify = (ImageView) findViewById(R.id.notify);
		search = (ImageView) findViewById(R.id.search);
		mPopuMark = findViewById(R.id.popuMark);
		paopao1 = (TextView) findViewById(R.id.paopao1);
		direct_home = (ImageView) findViewById(R.id.direct_home);
		home_title.setOnClickListener(this);
		v_notify.setOnClickListener(this);
		search.setOnClickListener(this);
		mPopuMark.setOnClickListener(this);
		direct_home.setOnClickListener(this);
		fragments = new ArrayList<BaseFragment>();
		fragments.add(new HomeFragment());
		fragments.add(new DiscoveryFragment());
		fragments.add(new LaiFragment());
		fragments.add(new DiscoveryFragment());
		fragments.add(new MeFragment_marketing());
		// The shortcut view is shown only when both preferences are true, read with defaults of
		// true and false respectively.
		if (SharedPreferencesFactory.getShowDirectHome(this, true)&&SharedPreferencesFactory.getShowDirectHomeFirst(this, false)) {
			direct_home.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 根据登录状态和用户类型添加最后一项fragment
	 */
	private void checkFragment() {
		Debug.log("devtag", "usetype" + userType);
		// An empty id adds MeFragment. Type 1 adds PersonFragment, and any other type, such as 0
		// or 2, adds ClientFragment.
		if (userid.equals("")) {
			fragments.add(new MeFragment());
		} else {
			Debug.log("devtag", "usetype" + userType);
			if (userType == 1) {// 摄影师

				fragments.add(new PersonFragment());
			} else {
				fragments.add(new ClientFragment());
			}
		}
	}

	private void setUserUi(int index) {

	}

	@SuppressLint("NewApi")
	@Override
	public void OnRgsExtraCheckedChanged(ArrayList<ImageView> radioGroup,
			int checkedId, int index) {

		// Runs on every tab change: title bar first, then the badge, which reads the adapter's
		// current tab, then the statistics event.
		changeTitle(index);

		checkPaopao();
		setUserUi(index);
		radioButton_baidu_statistics(index);
	}

	/**
	 * Tab 0 shows the search and notify buttons and lets chackTitle restore title clickability.
	 * Every other tab clears the notify image, disables it and hides search. Tab 5 also hides
	 * mPopuMark. When a user is logged in, tab 5 reuses the search view as a settings icon and
	 * sets a fixed title.
	 */
	private void changeTitle(int index) {
		home_title.setText(topTitleStrings[index]);
		if (index == 0) {
			search.setVisibility(View.VISIBLE);
			search.setImageResource(R.drawable.search_btn_bg);
			chackTitle();
			v_notify.setImageResource(R.drawable.notify_btn_bg);
			v_notify.setClickable(true);
		} else {
			home_title.setClickable(false);
			v_notify.setImageBitmap(null);
			v_notify.setClickable(false);
			search.setVisibility(View.GONE);
		}
		if (index == 5) {
			mPopuMark.setVisibility(View.GONE);
		} else {

			mPopuMark.setVisibility(View.VISIBLE);
		}
		if (index == 5 && !userid.equals("")) {
			home_title.setClickable(false);
			search.setVisibility(View.VISIBLE);
			search.setImageResource(R.drawable.ico_setting);
			home_title.setText("我");
			v_notify.setImageBitmap(null);
			v_notify.setClickable(false);
		}

	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.popuMark:

			// Asks the fragment at the current tab index to scroll.
			fragments.get(fragmentAdapter.getCurrentTab()).scorll();
			break;
		case R.id.notify:
			// The unread count is cleared before the login check, so the badge count resets even
			// when the login prompt is shown instead of messages.
			PreferenceUtils.setPrefInt(context, "msg0", 0);
			if (userid.isEmpty()) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(this);
				dialog.setMessage(this.getResources().getString(R.string.login));
				dialog.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Intent intent = new Intent(MainActivity.this,
										MeActivity.class);
								startActivity(intent);

							}
						});
				dialog.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						});
				dialog.show();
			} else {
				Intent intent = new Intent(this, MsgActivity.class);
				startActivity(intent);
			}
			Debug.log("devtag", "1");

			break;
		case R.id.search:
			((TitleInterface) fragmentAdapter.getCurrentFragment())
					.rightBtclick();

			break;
		case R.id.direct_home:
			// Persists the dismissal, so initView no longer shows this view on later launches.
			SharedPreferencesFactory.setShowDirectHome(this, false);
			Utility.hint_ui_anim(direct_home);
			direct_home.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	@Override
	public void onStart() {

		Debug.log("devtag", " MainActivity onStart");

		super.onStart();
	}

	@Override
	public void onResume() {
		// Refreshes the badge each time the screen returns, picking up counts stored while it was
		// hidden.
		checkPaopao();
		super.onResume();
	}

	@Override
	public void onStop() {

		Debug.log("devtag", " MainActivity onStop");
		super.onStop();
	}

	@Override
	public void onPause() {

		Debug.log("devtag", " MainActivity onPause");
		super.onPause();
	}

	@Override
	protected void onRestart() {
		Debug.log("devtag", " MainActivity onRestart");
		super.onRestart();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bResult = false;
		// Only key-down events of the back key are handled here. Presses at 10000 and 11500 ms
		// exit, because 1500 is within 2000. Presses at 10000 and 12500 show the toast again and
		// restart the window.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == 0)) {
			if (System.currentTimeMillis() - this.exitTime > 2000L)
			/* 判断是否在两秒之内连续点击返回键，是则退出，否则不退出 */{
				Toast.makeText(getApplicationContext(), "再按一次返回到桌面", Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				// Shows the home screen, stops the upload service, then kills this process.
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addCategory(Intent.CATEGORY_HOME);

				startActivity(intent);
				closeCheckService();
				android.os.Process.killProcess(android.os.Process.myPid());

			}

			bResult = true;
		} else {
			bResult = super.onKeyDown(keyCode, event);
		}
		return bResult;
	}

	@Override
	public void requestFromNet() {

		Debug.log(TAG, "eeeeeee" + fragmentAdapter.getCurrentTab());

		// Asks the fragment at the current tab to load its page again.
		fragments.get(fragmentAdapter.getCurrentTab()).loadPage();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 在系统桌面创建快捷键方式，以应用名称创建，如果被修改，则删除原有的，以最新名称重新创建
	 */
	private void createShortCut() {
		// Only the presence of the key is checked, not its value. The shortcut launches
		// WelcomeActivity, and renaming requires the two name resources to differ.
		if (!SharedPreferencesFactory.hasKey(Util.getAppContext(),
				"DIALOG_CREATE_SHORT")) {
			SharedPreferencesFactory.setCreateShort(Util.getAppContext());
			LPShootLib.createShortCutIcon(Util.getAppContext(),
					R.string.app_name, R.drawable.logo,
					WelcomeActivity.class.getName());
		} else {
			if (!getString(R.string.old_app_name).equals(
					getString(R.string.app_name))) {
				LPShootLib.deleteShortCutIcon(Util.getAppContext(),
						R.string.old_app_name,
						WelcomeActivity.class.getName());
				LPShootLib.createShortCutIcon(Util.getAppContext(),
						R.string.app_name, R.drawable.logo,
						WelcomeActivity.class.getName());
			}
		}
	}

	/**
	 * 底部主界面tab 百度统计事件编写
	 * 
	 * @param id
	 *            底部tab的序号
	 */
	private void radioButton_baidu_statistics(int id) {
		String idValue = null;
		String value = null;
		switch (id) {
		case 0:
			idValue = "homeFragment";
			value = "精选";
			break;
		case 1:
			idValue = "discoveryFragment";
			value = "发现";
			break;
		case 2:
			idValue = "laiFragment";
			value = "来拍社";
			break;
		case 5:
			idValue = "meFragment";
			value = "我";
			break;
		}

		BaiduStatisticsController.onEvent(Util.getAppContext(), idValue, value);
		Debug.log(TAG, idValue + "||" + value);
	}

	/**
	 * 关闭检测服务
	 */
	public void closeCheckService() {
		Intent i = new Intent(context, UploadImageService.class);
		// Repeats, recursing, while stopService reports a running service it stopped. It returns
		// once stopService returns false.
		while (context.stopService(i)) {
			closeCheckService();
		}
	}

	public void help() {
		// The stored default "1.0" can never equal a version code turned into an integer string,
		// so a fresh install always counts as updated. For example, "1.0" vs "12" shows the help.
		String old_version = SharedPreferencesFactory.get(this,
				"KEY_VERSION_UPGRADE", "1.0");
		String curr_version = String.valueOf(LPShootLib
				.getVersionCode(Util.getAppContext()));
		boolean flag_version_updated = old_version.equals(curr_version) ? false
				: true;

		if (flag_version_updated) {
			setShowHelpOver(false);
			// The current version is stored as soon as the help opens, so the help is not shown
			// again even if the activity is closed before the gallery is finished.
			SharedPreferencesFactory.set(this,
					"KEY_VERSION_UPGRADE", curr_version);

			showBaseLineHelp(curr_version);
		}
	}

	/**
	 * Set to false while the help overlay is up and back to true by enterClient.
	 */
	private static boolean mShowHelpOver = true;

	private void setShowHelpOver(boolean flag) {
		mShowHelpOver = flag;
	}

	/**
	 * One help image per gallery item; getCount returns this array's length.
	 */
	private int[] mHelpImageId = { R.drawable.help1, R.drawable.help2,
			R.drawable.help3 };

	private View bgView = null;
	private FGallery mFocusGroup = null;
	private RelativeLayout mIndexLayout = null;

	/**
	 * Adds a black view over indexLayout first, then adds the gallery on top. The gallery is sized
	 * to the screen width and to the screen height minus 50 px.
	 */
	private void showBaseLineHelp(final String curr_version) {
		if (mHelpImageId == null) {
			enterClient(curr_version);
		} else {
			if (mIndexLayout == null) {
				mIndexLayout = (RelativeLayout) findViewById(R.id.indexLayout);
			}

			// 屏蔽滑动操作
			bgView = new View(this);
			bgView.setBackgroundColor(Color.parseColor("#000000"));
			mIndexLayout.addView(bgView);
			bgView.setClickable(true);
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bgView
					.getLayoutParams();
			if (null != lp) {
				lp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
				lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
				bgView.setLayoutParams(lp);
			}

			mFocusGroup = new FGallery(this);
			mIndexLayout.addView(mFocusGroup);

			final int w = getWindowManager().getDefaultDisplay().getWidth();
			final int h = getWindowManager().getDefaultDisplay().getHeight();

			RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) mFocusGroup
					.getLayoutParams();
			if (null != lp1) {
				lp1.height = h - 50;
				lp1.width = w;
				mFocusGroup.setLayoutParams(lp1);
			}

			mFocusGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Only a tap on the last image removes both overlay views and finishes via
					// enterClient; taps on earlier images do nothing.
					if (position == parent.getCount() - 1) {
						if (bgView != null) {
							if (mIndexLayout != null) {
								mIndexLayout.removeView(bgView);
							}
							bgView = null;
						}

						if (mFocusGroup != null) {
							if (mIndexLayout != null) {
								mIndexLayout.removeView(mFocusGroup);
							}
							mFocusGroup = null;
						}

						enterClient(curr_version);
					}
				}
			});
			mFocusGroup.setSpacing(40);
			mFocusGroup.setAdapter(new BaseAdapter() {
				@Override
				public View getView(int position, View convertView,
						ViewGroup parent) {
					// A recycled view keeps its earlier content when resid is 0, since the image
					// is only set for a non-zero id.
					if (null == convertView) {
						convertView = View.inflate(getBaseContext(),
								R.layout.help_item_layout, null);
					}

					int resid = (Integer) getItem(position);
					if (resid != 0) {
						ImageView iv = (ImageView) convertView
								.findViewById(R.id.help_item_icon);
						iv.setImageResource(resid);
						RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv
								.getLayoutParams();
						if (null != lp) {
							lp.height = h - 50;
							lp.width = w;
							iv.setLayoutParams(lp);
						}
					}
					return convertView;
				}

				@Override
				public long getItemId(int position) {
					return position;
				}

				@Override
				public Object getItem(int position) {
					return mHelpImageId[position];
				}

				@Override
				public int getCount() {
					return mHelpImageId.length;
				}
			});
		}
	}

	/**
	 * Runs when the help ends: creates or renames the shortcut, stores the current version again
	 * and clears the help-shown state.
	 */
	private void enterClient(String curr_version) {

		createShortCut();
		SharedPreferencesFactory.set(this,
				"KEY_VERSION_UPGRADE", curr_version);

		setShowHelpOver(true);
	}
}
