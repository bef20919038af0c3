package com.example.laipai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.laipai.activity.AmendActivity;
import com.example.laipai.activity.MainActivity;
import com.example.laipai.activity.MeActivity;
import com.example.laipai.activity.SettingActivity;
import com.example.laipai.fragment.ClientFragment;
import com.example.laipai.fragment.MeFragment;
import com.example.laipai.fragment.PersonFragment;
import com.example.laipai.utils.MethodUtils;
import com.example.laipai.utils.Util;
import com.example.laipai.utils.Utility;
import com.example.laipai.views.CropImage2;
import com.telrifen.laipai.R;

import java.io.OutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.LaipaiServer;

/** The account jobs: log in, register, passwords, third-party login, log out, settings, the client's Me page, the avatar. */
public class AccountJobsTest extends AppTestBase {

	private ActivityController<MainActivity> mainController;

	/** MainActivity as the app starts it (null: as the launcher hands over), tab 5 opened by tap when asked. */
	private MainActivity main(Intent intent, boolean tapMe) throws Exception {
		MainActivity.excute = true;
		mainController = Robolectric.buildActivity(MainActivity.class, intent).setup();
		MainActivity m = mainController.get();
		settle();
		if (tapMe) {
			click(m, R.id.home_id_5);
		}
		return m;
	}

	/** Builds and starts the activity a screen has just started (its Intent), or fails if none. */
	private static Activity next(Activity from) throws Exception {
		settle();
		Intent i = shadowOf(from).getNextStartedActivity();
		Activity a = Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
		settle();
		return a;
	}

	private static Activity open(Activity from, int id) throws Exception {
		click(from, id);
		return next(from);
	}

	private static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	private static void click(Activity a, int id) throws Exception {
		a.findViewById(id).performClick();
		settle();
	}

	private static JSONObject user(String phone) {
		for (Object u : LaipaiServer.data().getJSONArray("users")) {
			if (phone.equals(((JSONObject) u).getString("userName"))) {
				return (JSONObject) u;
			}
		}
		return null;
	}

	/** The user the server made last. */
	private static JSONObject newest() {
		JSONArray users = LaipaiServer.data().getJSONArray("users");
		return users.getJSONObject(users.size() - 1);
	}

	/** Fills the login panel and taps login; the next activity the screen starts, or null. */
	private static Intent login(Activity a, String phone, String pwd) throws Exception {
		click(a, R.id.me_fragment_login_btn);
		type(a, R.id.log_edit1, phone);
		type(a, R.id.log_edit2, pwd);
		click(a, R.id.login_user_btn);
		return shadowOf(a).getNextStartedActivity();
	}

	/** Asks for an SMS code on the given panel; the code the stand-in sent. */
	private static String code(Activity a, int phoneId, int getId, String phone) throws Exception {
		type(a, phoneId, phone);
		click(a, getId);
		return LaipaiServer.lastCode(phone);
	}

	/** Login from tab 5: a wrong password is refused, the right one stores the session and tab 5 opens for a photographer. */
	@Test
	public void loginFromMeTab() throws Exception {
		MainActivity m = main(null, true);
		assertNull(login(m, "13800000001", "wrong123"));
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		Intent back = login(m, "13800000001", "abc12345");
		assertEquals(1, back.getIntExtra("type", 0));
		assertEquals("u1", MethodUtils.getUserId(Util.getAppContext()));
		assertEquals(1, MethodUtils.getUserType(Util.getAppContext()));
		assertEquals(Utility.md5("13800000001" + Utility.md5("abc12345")), MethodUtils.getPasward(Util.getAppContext()));
		main(back, false);
		assertTrue(MainActivity.fragments.get(5) instanceof PersonFragment);
		assertTrue(MainActivity.fragments.get(5).isVisible());
	}

	/** Login from the login prompt (MainActivity's notify button, logged out): MeActivity logs a client in. */
	@Test
	public void loginFromPrompt() throws Exception {
		MainActivity m = main(null, false);
		click(m, R.id.notify);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Activity me = next(m);
		assertTrue(me instanceof MeActivity);
		main(login(me, "13900000001", "abc12345"), false);
		assertTrue(MainActivity.fragments.get(5) instanceof ClientFragment);
		assertEquals("小明", text(MainActivity.context, R.id.cli_name));
	}

	/** Registering on tab 5: an SMS code, a wrong code refused, the right one registers the user. */
	@Test
	public void register() throws Exception {
		MainActivity m = main(null, true);
		click(m, R.id.btn_register);
		String code = code(m, R.id.register_phone, R.id.btn_get, "13700000009");
		type(m, R.id.reg_code, "000000");
		type(m, R.id.register_pwd, "abc12345");
		type(m, R.id.register_name, "新来的");
		click(m, R.id.me_fragment_register_btn);
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		assertNull(user("13700000009"));
		type(m, R.id.reg_code, code);
		click(m, R.id.me_fragment_register_btn);
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, m.findViewById(R.id.me_fragment_register).getVisibility());
		assertEquals("新来的", user("13700000009").getString("nickName"));
	}

	/** A new password in MeActivity: a code, a new password, then a login with it. */
	@Test
	public void resetPassword() throws Exception {
		Activity me = Robolectric.buildActivity(MeActivity.class).setup().get();
		click(me, R.id.findword);
		type(me, R.id.verify_code, code(me, R.id.verify_phone, R.id.verify_get, "13900000002"));
		type(me, R.id.verify_pwd, "newpass88");
		click(me, R.id.me_fragment_verify_btn);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, me.findViewById(R.id.me_fragment_verify).getVisibility());
		assertEquals(MainActivity.class.getName(), login(me, "13900000002", "newpass88").getComponent().getClassName());
		assertEquals("u5", MethodUtils.getUserId(me));
	}

	/** WeChat from tab 5 and Weibo from MeActivity sign in through the stand-in and log in with request 1121. */
	@Test
	public void thirdPartyLogin() throws Exception {
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		shadowOf(Util.getAppContext().getPackageManager()).installPackage(wechat);
		MainActivity m = main(null, true);
		click(m, R.id.weixinlogin);
		assertEquals(MainActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
		JSONObject u = newest();
		assertTrue(u.getString("openId").startsWith("2:"));
		assertEquals(u.getString("userId"), MethodUtils.getUserId(m));

		Activity me = Robolectric.buildActivity(MeActivity.class).setup().get();
		click(me, R.id.weibologin);
		assertEquals(MainActivity.class.getName(), shadowOf(me).getNextStartedActivity().getComponent().getClassName());
		assertTrue(me.isFinishing());
		u = newest();
		assertTrue(u.getString("openId").startsWith("1:"));
		assertEquals(u.getString("userId"), MethodUtils.getUserId(me));
	}

	/** Settings' exit forgets the user and tab 5 offers the login again. */
	@Test
	public void logout() throws Exception {
		loginAs("u4", 0, "13900000001");
		Activity settings = open(main(null, true), R.id.cli_setting_btn);
		click(settings, R.id.setting_exit);
		assertEquals("", MethodUtils.getUserId(settings));
		assertTrue(settings.isFinishing());
		main(shadowOf(settings).getNextStartedActivity(), false);
		assertTrue(MainActivity.fragments.get(5) instanceof MeFragment);
	}

	/** The old password is checked against the stored token first; then the server changes it. */
	@Test
	public void changePassword() throws Exception {
		login(Robolectric.buildActivity(MeActivity.class).setup().get(), "13900000001", "abc12345");
		Activity amend = open(Robolectric.buildActivity(SettingActivity.class).setup().get(), R.id.set_lin);
		type(amend, R.id.am_edit1, "abc12399");
		type(amend, R.id.am_edit2, "newpass1");
		type(amend, R.id.am_edit3, "newpass1");
		click(amend, R.id.righttext);
		assertEquals("您输入的原密码不正确！", ShadowToast.getTextOfLatestToast());
		assertEquals(Utility.md5("abc12345"), user("13900000001").getString("pwd"));
		type(amend, R.id.am_edit1, "abc12345");
		click(amend, R.id.righttext);
		assertTrue(amend.isFinishing());
		assertEquals(Utility.md5("newpass1"), user("13900000001").getString("pwd"));
		// a second change in the same login takes the new password as the old one
		Activity again = open(Robolectric.buildActivity(SettingActivity.class).setup().get(), R.id.set_lin);
		type(again, R.id.am_edit1, "newpass1");
		type(again, R.id.am_edit2, "newpass2");
		type(again, R.id.am_edit3, "newpass2");
		click(again, R.id.righttext);
		assertTrue(again.isFinishing());
		assertEquals(MainActivity.class.getName(), login(Robolectric.buildActivity(MeActivity.class).setup().get(), "13900000001", "newpass2").getComponent().getClassName());
	}

	/** QQ number and text are required; the feedback reaches the server. */
	@Test
	public void feedback() throws Exception {
		loginAs("u4", 0, "13900000001");
		Activity f = open(Robolectric.buildActivity(SettingActivity.class).setup().get(), R.id.set_lin2);
		click(f, R.id.righttext);
		assertEquals("请输入QQ号！", ShadowToast.getTextOfLatestToast());
		type(f, R.id.QQ, "10001");
		click(f, R.id.righttext);
		assertEquals("请输入反馈信息！", ShadowToast.getTextOfLatestToast());
		type(f, R.id.feedback, "很好用");
		click(f, R.id.righttext);
		assertTrue(f.isFinishing());
		JSONObject row = LaipaiServer.data().getJSONArray("feedback").getJSONObject(0);
		assertEquals("u4 10001 很好用", row.getString("userId") + " " + row.getString("userQQ") + " " + row.getString("feedBackComment"));
	}

	/** About opens the privacy agreement; the register panel opens the service agreement. */
	@Test
	public void agreements() throws Exception {
		Activity about = open(Robolectric.buildActivity(SettingActivity.class).setup().get(), R.id.set_lin3);
		Activity privacy = open(about, R.id.agreement);
		assertEquals("隐私协议", text(privacy, R.id.center));
		Activity me = Robolectric.buildActivity(MeActivity.class).setup().get();
		click(me, R.id.btn_register);
		Activity service = open(me, R.id.service_argement);
		assertEquals("服务协议", text(service, R.id.center));
		click(service, R.id.leftimg);
		assertTrue(service.isFinishing());
	}

	/** The client's Me page shows the server's data; a blank nickname is refused, a new one saved. */
	@Test
	public void clientPageAndNickname() throws Exception {
		loginAs("u4", 0, "13900000001");
		MainActivity m = main(null, true);
		assertEquals("小明", text(m, R.id.cli_name));
		click(m, R.id.cli_compile);
		type(m, R.id.cli_edit_name, " ");
		click(m, R.id.cli_edit_btn);
		assertEquals("请输入您要修改的昵称", ShadowToast.getTextOfLatestToast());
		assertEquals("小明", text(m, R.id.cli_name));
		type(m, R.id.cli_edit_name, "明明");
		click(m, R.id.cli_edit_btn);
		assertEquals("编辑成功", ShadowToast.getTextOfLatestToast());
		assertEquals("明明", user("13900000001").getString("nickName"));
		assertEquals("明明", text(m, R.id.cli_name));
		assertEquals(View.GONE, m.findViewById(R.id.cli_fragment_edit_name).getVisibility());
	}

	private static boolean isRed(Bitmap b) {
		int c = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
		return Color.red(c) > 200 && Color.green(c) < 60 && Color.blue(c) < 60;
	}

	/** A photo picked from the device's pictures (type 11), cropped and uploaded becomes the shown avatar. */
	@Test
	public void changeAvatar() throws Exception {
		loginAs("u4", 0, "13900000001");
		MainActivity m = main(null, true);
		Bitmap red = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		red.eraseColor(Color.RED);
		ContentValues row = new ContentValues();
		row.put(MediaStore.Images.Media.DISPLAY_NAME, "red.jpg");
		Uri pic = m.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
		try (OutputStream out = m.getContentResolver().openOutputStream(pic)) {
			red.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		Activity picker = open(m, R.id.cli_icon);
		assertEquals(11, picker.getIntent().getIntExtra("type", 0));
		AdapterView<?> folders = (AdapterView<?>) picker.findViewById(R.id.listView1);
		folders.performItemClick(null, 0, 0);
		settle();
		AdapterView<?> photos = (AdapterView<?>) picker.findViewById(R.id.gridView1);
		photos.performItemClick(null, 0, 0);
		Activity crop = open(picker, R.id.righttext);
		assertTrue(crop instanceof CropImage2);
		click(crop, R.id.righttext);
		waitFor(crop::isFinishing);
		String url = LaipaiServer.baseUrl() + user("13900000001").getString("headImage");
		assertEquals(url, MethodUtils.getUserImg(crop));
		mainController.pause().stop().restart().start().resume();
		final ImageView icon = (ImageView) m.findViewById(R.id.cli_icon);
		waitFor(() -> icon.getDrawable() instanceof BitmapDrawable && isRed(((BitmapDrawable) icon.getDrawable()).getBitmap()));
		assertEquals(url, MainActivity.userImg);
	}

	/** The panels check phone, password and code before asking the server; an unreachable server logs nobody in. */
	@Test
	public void inputChecks() throws Exception {
		Activity me = Robolectric.buildActivity(MeActivity.class).setup().get();
		assertNull(login(me, "1380000000", "abc12345"));
		assertEquals("手机号码有误！", dialog());
		assertNull(login(me, "13800000001", "abc12"));
		assertEquals("密码错误", dialog());
		click(me, R.id.btn_register);
		assertNull(code(me, R.id.register_phone, R.id.btn_get, "12800000009"));
		assertEquals("请输入正确的手机号码", dialog());
		click(me, R.id.me_fragment_register_btn);
		assertEquals("请输入正确的手机号码!", dialog());
		type(me, R.id.register_phone, "13700000009");
		type(me, R.id.reg_code, "12345");
		type(me, R.id.register_pwd, "abc12345");
		click(me, R.id.me_fragment_register_btn);
		assertEquals("验证码错误!", dialog());
		type(me, R.id.reg_code, "123456");
		type(me, R.id.register_pwd, "abc12");
		click(me, R.id.me_fragment_register_btn);
		assertEquals("密码不能少于6位", dialog());
		type(me, R.id.register_pwd, "abc12345");
		type(me, R.id.register_name, "一二三四五六七八九十");
		click(me, R.id.me_fragment_register_btn);
		assertEquals("您输入的昵称不合法，请小于10个字", dialog());
		code(me, R.id.register_phone, R.id.btn_get, "13800000001");
		assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
		assertEquals("重新获取验证码", ((TextView) me.findViewById(R.id.btn_get)).getText().toString());
		click(me, R.id.findword);
		type(me, R.id.verify_pwd, "abc12");
		click(me, R.id.me_fragment_verify_btn);
		assertEquals("输入的密码不能少于6位", dialog());
		assertNull(user("13700000009"));
		LaipaiServer.stop();
		assertNull(login(me, "13800000001", "abc12345"));
		assertEquals("当前网络不给力", ShadowToast.getTextOfLatestToast());
		assertEquals("", MethodUtils.getUserId(me));
	}

	/** Changing the password: the old one, a valid new one and the same one again are required; nothing reaches the server before. */
	@Test
	public void changePasswordChecks() throws Exception {
		login(Robolectric.buildActivity(MeActivity.class).setup().get(), "13900000001", "abc12345");
		Activity amend = Robolectric.buildActivity(AmendActivity.class).setup().get();
		click(amend, R.id.righttext);
		assertEquals("请输入原密码！", ShadowToast.getTextOfLatestToast());
		type(amend, R.id.am_edit1, "abc12345");
		type(amend, R.id.am_edit2, "abc");
		click(amend, R.id.righttext);
		assertEquals("您输入的新密码不合法！", ShadowToast.getTextOfLatestToast());
		type(amend, R.id.am_edit2, "newpass1");
		click(amend, R.id.righttext);
		assertEquals("请再次输入密码！", ShadowToast.getTextOfLatestToast());
		type(amend, R.id.am_edit3, "newpass2");
		click(amend, R.id.righttext);
		assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());
		assertFalse(amend.isFinishing());
		assertEquals(Utility.md5("abc12345"), user("13900000001").getString("pwd"));
	}
}
