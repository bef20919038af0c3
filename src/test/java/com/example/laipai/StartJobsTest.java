package com.example.laipai;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.laipai.activity.AboutActivity;
import com.example.laipai.activity.MainActivity;
import com.example.laipai.activity.SettingActivity;
import com.example.laipai.activity.WelcomeActivity;
import com.example.laipai.factory.PreferenceUtils;
import com.example.laipai.factory.SharedPreferencesFactory;
import com.example.laipai.fragment.DiscoveryFragment;
import com.example.laipai.fragment.HomeFragment;
import com.example.laipai.fragment.LaiFragment;
import com.example.laipai.fragment.MeFragment;
import com.example.laipai.fragment.MeFragment_marketing;
import com.example.laipai.fragment.PersonFragment;
import com.example.laipai.imageloader.DiskCache;
import com.example.laipai.utils.LPShootLib;
import com.example.laipai.views.FGallery;
import com.example.localphoto.SelectPhotoActivity;
import com.tencent.android.tpush.XGPushConfig;
import com.telrifen.laipai.LaipaiApplication;
import com.telrifen.laipai.R;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import stubserver.LaipaiServer;

/** The jobs from the program's start: splash, guide and shortcut, update, push switch, crash restart; the tabs. */
public class StartJobsTest extends AppTestBase {

	private static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Runs the launcher activity; the Intent it hands over once the init request has answered or failed. */
	private static Intent welcome() throws Exception {
		WelcomeActivity w = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		waitFor(() -> shadowOf(w).peekNextStartedActivity() != null);
		return shadowOf(w).getNextStartedActivity();
	}

	private static <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
		MainActivity.excute = true;
		T a = Robolectric.buildActivity(type, intent).setup().get();
		settle();
		return a;
	}

	private static MainActivity main(Intent intent) throws Exception {
		return open(MainActivity.class, intent);
	}

	private static Intent next(Activity from, int id) throws Exception {
		from.findViewById(id).performClick();
		settle();
		return shadowOf(from).getNextStartedActivity();
	}

	/** The update's APK as the stand-in serves it. */
	private static byte[] served() throws Exception {
		return Files.readAllBytes(new File("stubs/server/stubserver/img/laipai.apk").toPath());
	}

	/** The server's next init answer offers version nVer with upType 1. */
	private static void offer(String nVer) {
		JSONObject init = LaipaiServer.data().getJSONObject("init");
		init.put("upType", 1);
		init.put("nVer", nVer);
		init.put("changes", "新版本：修复若干问题");
	}

	/** The splash stores the init answer and its key, and hands MainActivity the cached feed: none on the first run (res/raw is copied), then the copy, then the last feed; with the server down MainActivity still opens. */
	@Test
	public void splash() throws Exception {
		LaipaiServer.stop();
		Intent first;
		try {
			first = welcome();
			assertEquals(MainActivity.class.getName(), first.getComponent().getClassName());
			assertNull(first.getStringExtra("localHomeData"));
			assertNull(SharedPreferencesFactory.getInitLoginData(app()));
			MainActivity down = main(first);
			assertEquals("精选", ((TextView) down.findViewById(R.id.home_title)).getText().toString());
		} finally {
			LaipaiServer.start();
		}
		String raw = new Scanner(app().getResources().openRawResource(R.raw.main_page_data_1), "UTF-8").useDelimiter("\\A").next();
		Intent second = welcome();
		assertEquals("laipai-stand-in-key", LPShootLib.getKeyData().getKey());
		assertEquals(raw, second.getStringExtra("localHomeData"));

		LaipaiServer.data().getJSONArray("galleries").getJSONObject(0).put("subjectName", "新的作品名");
		main(second);
		waitFor(() -> SharedPreferencesFactory.get(app(), "MAIN_PAGE_DATA1", "").contains("新的作品名"));
		assertTrue(welcome().getStringExtra("localHomeData").contains("新的作品名"));
	}

	/** The guide over MainActivity's home, or null. */
	private static FGallery guide(MainActivity m) {
		ViewGroup index = (ViewGroup) m.findViewById(R.id.indexLayout);
		for (int i = 0; i < index.getChildCount(); i++) {
			if (index.getChildAt(i) instanceof FGallery) {
				return (FGallery) index.getChildAt(i);
			}
		}
		return null;
	}

	/** The first run shows three guide pages; only a tap on the last closes them and adds the shortcut, once. */
	@Test
	public void guideAndShortcut() throws Exception {
		MainActivity m = main(welcome());
		FGallery guide = guide(m);
		assertEquals(3, guide.getCount());
		guide.performItemClick(null, 1, 1);
		assertEquals(m.findViewById(R.id.indexLayout), guide.getParent());
		guide.performItemClick(null, 2, 2);
		assertNull(guide.getParent());
		List<Intent> sent = shadowOf(app()).getBroadcastIntents();
		assertEquals(1, sent.size());
		Intent shortcut = sent.get(0);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
		assertEquals("来拍", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		Intent launch = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());

		assertNull(guide(main(welcome())));
		assertEquals(1, shadowOf(app()).getBroadcastIntents().size());
	}

	/** An init answer with upType 1 and a newer version offers the update; the APK comes from the stand-in and its install follows. */
	@Test
	public void updateFromStart() throws Exception {
		offer("1.1");
		LaipaiApplication.excute2 = false;
		MainActivity m = main(welcome());
		assertEquals("新版本：修复若干问题", dialog());
		confirm();
		waitFor(() -> shadowOf(m).peekNextStartedActivity() != null);
		Intent install = shadowOf(m).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertArrayEquals(served(), Files.readAllBytes(new File(install.getData().getPath()).toPath()));
		assertTrue(m.isFinishing());
	}

	/** The update from About: up to date at upType 0; a newer version is offered and downloaded, and the download, not signed like the installed app, is refused. */
	@Test
	public void updateFromAbout() throws Exception {
		welcome();
		AboutActivity a = open(AboutActivity.class, next(open(SettingActivity.class, new Intent(app(), SettingActivity.class)), R.id.set_lin3));
		a.findViewById(R.id.lin1).performClick();
		assertEquals("你的版本已经是最新的了", dialog());

		offer("1.1");
		welcome();
		File apk = new File(DiskCache.savePath + "laipai");
		apk.delete();
		a.findViewById(R.id.lin1).performClick();
		assertEquals("新版本：修复若干问题", dialog());
		confirm();
		waitFor(() -> "下载错误".equals(ShadowToast.getTextOfLatestToast()));
		assertArrayEquals(served(), Files.readAllBytes(apk.toPath()));
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	/** The update is offered only for a newer version and once a process; a download that fails shows an error and installs nothing. */
	@Test
	public void updateRules() throws Exception {
		offer("1.0");
		LaipaiApplication.excute2 = false;
		main(welcome());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		offer("1.1");
		main(welcome());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		LaipaiServer.data().getJSONObject("init").put("url", "img/gone.apk");
		LaipaiApplication.excute2 = false;
		MainActivity m = main(welcome());
		confirm();
		waitFor(() -> "下载错误".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(m).getNextStartedActivity());
		assertFalse(m.isFinishing());
	}

	/** Logs in on tab 5's panel as the server's client with this phone; the Intent the app sends next. */
	private static Intent login(MainActivity m, String phone) throws Exception {
		m.findViewById(R.id.home_id_5).performClick();
		settle();
		m.findViewById(R.id.me_fragment_login_btn).performClick();
		((TextView) m.findViewById(R.id.log_edit1)).setText(phone);
		((TextView) m.findViewById(R.id.log_edit2)).setText("abc12345");
		return next(m, R.id.login_user_btn);
	}

	private static String pushToken(String phone) {
		for (Object u : LaipaiServer.data().getJSONArray("users")) {
			if (phone.equals(((JSONObject) u).getString("userName"))) {
				return ((JSONObject) u).getString("pushToken");
			}
		}
		return null;
	}

	/** Push is on from the start and the login carries its token; off in Settings, the token is gone and stays gone at the next start; on again, it is back. */
	@Test
	public void pushSwitch() throws Exception {
		Intent in = login(main(welcome()), "13900000001");
		String token = XGPushConfig.getToken(app());
		assertFalse(token.isEmpty());
		assertEquals(token, pushToken("13900000001"));
		SettingActivity s = open(SettingActivity.class, next(main(in), R.id.search));
		Switch push = (Switch) s.findViewById(R.id.switch1);
		assertTrue(push.isChecked());
		push.performClick();
		assertEquals("", XGPushConfig.getToken(app()));
		Intent out = next(s, R.id.setting_exit);
		login(main(out), "13900000002");
		assertEquals("", pushToken("13900000002"));
		push.performClick();
		assertEquals(token, XGPushConfig.getToken(app()));
	}

	/** The installed crash handler schedules WelcomeActivity's restart and counts it, twice at most; the home page resets the count. */
	@Test
	public void crashRestart() throws Exception {
		UnCeHandler handler = (UnCeHandler) Thread.getDefaultUncaughtExceptionHandler();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
		SecurityManager before = System.getSecurityManager();
		// restartApp ends with System.exit(1): here it throws instead of ending the test JVM
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			SharedPreferencesFactory.setErrorReStartCount(app(), 2);
			handler.restartApp();
			assertNull(alarms.peekNextScheduledAlarm());
			main(welcome());
			assertEquals(0, SharedPreferencesFactory.getErrorReStartCount(app(), -1));
			handler.restartApp();
			fail("no exit");
		} catch (SecurityException e) {
			assertEquals("exit 1", e.getMessage());
		} finally {
			System.setSecurityManager(before);
		}
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC, alarm.type);
		assertEquals(WelcomeActivity.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		assertEquals(1, SharedPreferencesFactory.getErrorReStartCount(app(), -1));
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	/** Each screen's resume and pause, and each tab change's event with its label, reach the statistics SDK. */
	@Test
	public void statistics() throws Exception {
		MainActivity m = main(new Intent(app(), MainActivity.class));
		int[] tabs = { R.id.home_id_2, R.id.home_id_1, R.id.home_id_5, R.id.home_id_0 };
		for (int tab : tabs) {
			m.findViewById(tab).performClick();
		}
		List<String> logged = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StatService")) {
			logged.add(item.msg);
		}
		assertTrue(logged.contains("resume com.example.laipai.activity.MainActivity"));
		assertEquals("[event laiFragment 来拍社, event discoveryFragment 发现, event meFragment 我, event homeFragment 精选]", logged.subList(logged.size() - 4, logged.size()).toString());
	}

	/** MainActivity's tabs show their fragments; tabs 3 and 4 only for a photographer, 3 opens the photo picker. */
	@Test
	public void tabs() throws Exception {
		MainActivity out = main(new Intent(app(), MainActivity.class));
		assertEquals(View.GONE, out.findViewById(R.id.home_id_3).getVisibility());
		assertEquals(View.GONE, out.findViewById(R.id.home_id_4).getVisibility());
		assertTrue(MainActivity.fragments.get(5) instanceof MeFragment);

		loginAs("u1", 1, "13800000001");
		MainActivity m = main(new Intent(app(), MainActivity.class));
		assertEquals(View.VISIBLE, m.findViewById(R.id.home_id_3).getVisibility());
		int[] tabs = { R.id.home_id_1, R.id.home_id_2, R.id.home_id_4, R.id.home_id_5, R.id.home_id_0 };
		int[] slots = { 1, 2, 4, 5, 0 };
		Class<?>[] types = { DiscoveryFragment.class, LaiFragment.class, MeFragment_marketing.class, PersonFragment.class, HomeFragment.class };
		String[] titles = { "发现", "来拍社", "摄影师营销工具", "我", "精选" };
		for (int i = 0; i < tabs.length; i++) {
			m.findViewById(tabs[i]).performClick();
			settle();
			for (int j = 0; j < 6; j++) {
				assertEquals(j == slots[i], MainActivity.fragments.get(j).isVisible());
			}
			assertTrue(types[i].isInstance(MainActivity.fragments.get(slots[i])));
			assertEquals(titles[i], ((TextView) m.findViewById(R.id.home_title)).getText().toString());
		}
		Intent pick = next(m, R.id.home_id_3);
		assertEquals(SelectPhotoActivity.class.getName(), pick.getComponent().getClassName());
		assertEquals(1, pick.getIntExtra("type", 0));
		assertTrue(MainActivity.fragments.get(0).isVisible());
	}
}
