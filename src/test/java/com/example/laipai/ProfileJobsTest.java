/*
 * Robolectric tests that walk the profile screens, the follower, following and liked lists, and
 * the message center the way a user taps through them, then read the stub server's tables
 * (LaipaiServer.data()) to check what each request changed. Most steps take the intent one
 * activity started (next) and build that activity from it (open), so a test moves from screen to
 * screen in order. MainActivity reads the static fields excute and defaultIndex, and main sets
 * both before building it. Unread counts live in int preferences such as msg0, msg1, msg4, msg5
 * and shenqingok, which pref reads back with -1 meaning never set.
 */
package com.example.laipai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.laipai.activity.AttentionListActivity;
import com.example.laipai.activity.ClientActivity_ke_c_activity;
import com.example.laipai.activity.FansActivity;
import com.example.laipai.activity.IndentDelActivity;
import com.example.laipai.activity.LoveListActivity;
import com.example.laipai.activity.MainActivity;
import com.example.laipai.activity.MeActivity;
import com.example.laipai.activity.MsgActivity;
import com.example.laipai.activity.MsgListActivity;
import com.example.laipai.activity.PeixunActivity;
import com.example.laipai.activity.PersonActivity_ke_b_activity;
import com.example.laipai.activity.PhotographyServiceActivity;
import com.example.laipai.activity.SysmsgActivity;
import com.example.laipai.activity.ZuopinActivity_new;
import com.example.laipai.factory.PreferenceUtils;
import com.example.laipai.utils.MethodUtils;
import com.example.laipai.views.ImagePagerActivity;
import com.telrifen.laipai.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.LaipaiServer;

/** The profile jobs and the message center, and the rules they rest on. */
public class ProfileJobsTest extends AppTestBase {

	/** Builds the activity the intent names, shown, and lets its first requests answer. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T open(Intent intent) throws Exception {
		// The activity class comes by reflection from the intent's component name, so the type T
		// is unchecked and a caller expecting the wrong class fails with a ClassCastException
		// where the result is assigned.
		Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
		// setup() takes the activity through create, start, resume and visible, so its views and
		// first requests exist before settle runs.
		T a = Robolectric.buildActivity(c, intent).setup().get();
		settle();
		return a;
	}

	/** The activity a started last, checked to be of class c. */
	static Intent next(Context a, Class<?> c) {
		// Clicks may post their startActivity to the main looper, so it is drained first.
		// getNextStartedActivity also removes the intent, so each call sees the start after the
		// one before it.
		shadowOf(Looper.getMainLooper()).idle();
		Intent i = shadowOf((Activity) a).getNextStartedActivity();
		// If nothing was started, i is null and this line throws a NullPointerException rather
		// than failing the assertion.
		assertEquals(c.getName(), i.getComponent().getClassName());
		return i;
	}

	static String title(Activity a) {
		// The title bar's text is read from R.id.center, e.g. "1/1" on the image pager or a list
		// name with its count.
		return text(a, R.id.center);
	}

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** MainActivity of a logged-in user at a tab, as the login opens it. */
	static MainActivity main(String user, int type, int tab) throws Exception {
		// An empty third argument logs in without a phone; with user "" (as in
		// messagesNeedLoginAndEmptyListsRead) it stands for being logged out.
		loginAs(user, type, "");
		// Both static fields are set before the activity is built, so they are in place when it is
		// created.
		MainActivity.excute = true;
		MainActivity.defaultIndex = tab;
		MainActivity m = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
		settle();
		return m;
	}

	/** Whether a TextView under the activity's window shows the text. */
	static boolean shows(Activity a, String s) {
		return shows(a.getWindow().getDecorView(), s);
	}

	static boolean shows(View v, String s) {
		// Matches only the whole text, not a part of it, and the depth-first search stops at the
		// first match.
		if (v instanceof TextView && s.equals(((TextView) v).getText().toString())) return true;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				if (shows(((ViewGroup) v).getChildAt(i), s)) return true;
		return false;
	}

	/** Long-presses a list row and confirms the dialog; waits for the row to go. */
	static void longPressAndConfirm(ListView list, int row) throws Exception {
		// The count is taken before the press, so the wait below ends only once exactly one row
		// has gone.
		int n = list.getCount();
		// getChildAt indexes the on-screen children, so the row must be visible; row 0 matches
		// adapter position 0 while the list is unscrolled.
		list.getChildAt(row).performLongClick();
		// If the long press opened no dialog, getLatestAlertDialog returns null and this throws
		// instead of confirming.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> list.getCount() == n - 1);
	}

	static int rows(String table, String key, String value) {
		int n = 0;
		// Counts rows of a server table whose field equals value; value.equals also copes with
		// rows where the field is missing.
		for (Object o : LaipaiServer.data().getJSONArray(table)) if (value.equals(((JSONObject) o).getString(key))) n++;
		return n;
	}

	static int pref(String key) {
		// The default -1 tells a key never written apart from the 0 that screens store once their
		// messages are read.
		return PreferenceUtils.getPrefInt(app(), key, -1);
	}

	@Test
	public void photographerProfile() throws Exception {
		// The viewer is u4 logged in as type 0, a client, viewing photographer u1.
		loginAs("u4", 0, "13900000001");
		PersonActivity_ke_b_activity p = open(new Intent(app(), PersonActivity_ke_b_activity.class)
				.putExtra("customerId", "u1"));
		assertEquals("林拍拍", text(p, R.id.perk_name));
		// services: two rows and a line; a row opens the booking screen
		LinearLayout services = (LinearLayout) p.findViewById(R.id.perk_linearlayout);
		// Three children: two service rows and the dividing line.
		assertEquals(3, services.getChildCount());
		services.getChildAt(0).performClick();
		Intent i = next(p, PhotographyServiceActivity.class);
		// serviceId comes from the tapped row and cameraId from the profile's customerId extra.
		assertEquals("s1", i.getStringExtra("serviceId"));
		assertEquals("u1", i.getStringExtra("cameraId"));
		// works: the newest first, a row opens the work
		ListView works = (ListView) p.findViewById(R.id.perzp_listView);
		// performItemClick with a null view calls the list's item listener straight for position
		// 0, without a row view.
		works.performItemClick(null, 0, 0);
		assertEquals("g2", next(p, ZuopinActivity_new.class).getStringExtra("id"));
		// the order-review tab
		((TextView) p.findViewById(2)).performClick();
		ListView cmts = (ListView) p.findViewById(R.id.perzp_comment_listView);
		waitFor(() -> cmts.getVisibility() == View.VISIBLE);
		assertTrue(shows(cmts, "非常专业，成片很美"));
		// The tabs swap visibility, so showing the reviews hides the works list.
		assertEquals(View.GONE, works.getVisibility());
		// counts open the lists
		p.findViewById(R.id.perk_lin2).performClick();
		// Each count is passed on as a string extra, here fansnum "2".
		assertEquals("2", next(p, FansActivity.class).getStringExtra("fansnum"));
		p.findViewById(R.id.perk_lin).performClick();
		assertEquals("1", next(p, AttentionListActivity.class).getStringExtra("attnum"));
		p.findViewById(R.id.perk_lin3).performClick();
		assertEquals("1", next(p, LoveListActivity.class).getStringExtra("lovenum"));
		// head picture
		p.findViewById(R.id.perk_icon).performClick();
		// "1/1" means the pager opened on the only picture.
		assertEquals("1/1", title(open(next(p, ImagePagerActivity.class))));
		// share and report
		p.findViewById(R.id.rightimg).performClick();
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(pop.isShowing());
		pop.getContentView().findViewById(R.id.share_weixin).performClick();
		// The share result arrives after queued work runs, so the toast is read only after settle.
		settle();
		assertEquals("分享成功！", ShadowToast.getTextOfLatestToast());
		pop.getContentView().findViewById(R.id.share_report).performClick();
		waitFor(() -> !pop.isShowing());
		assertEquals("举报成功!", ShadowToast.getTextOfLatestToast());
		JSONObject r = LaipaiServer.data().getJSONArray("reports").getJSONObject(0);
		// The report row ties reporter u4 to photographer u1 with type "camera", where a work's
		// report in SocialJobsTest uses "galary".
		assertEquals("u4 u1 camera", r.getString("userId") + " " + r.getString("cameraId") + " " + r.getString("type"));
	}

	@Test
	public void clientProfile() throws Exception {
		// No login here: the client profile of u4 is opened with whatever login state is current.
		ClientActivity_ke_c_activity c = open(new Intent(app(), ClientActivity_ke_c_activity.class).putExtra("customerId", "u4"));
		assertEquals("小明", text(c, R.id.cli_nickname));
		// whom the client follows: two photographers; a row opens the profile
		c.findViewById(R.id.clik_guanlin).performClick();
		AttentionListActivity a = open(next(c, AttentionListActivity.class));
		// The list title carries the count, "关注 2" for two followed photographers.
		assertEquals("关注 2", title(a));
		ListView follows = (ListView) a.findViewById(R.id.attention_listView);
		assertEquals(2, follows.getCount());
		follows.performItemClick(null, 0, 0);
		assertEquals("u1", next(a, PersonActivity_ke_b_activity.class).getStringExtra("customerId"));
		// the liked works, newest like first; a row opens the work
		c.findViewById(R.id.clik_lovelin).performClick();
		LoveListActivity l = open(next(c, LoveListActivity.class));
		assertEquals("喜欢 2", title(l));
		ListView loves = (ListView) l.findViewById(R.id.content_view);
		assertTrue(shows(loves, "海边婚礼") && shows(loves, "春日婚纱"));
		loves.performItemClick(null, 0, 0);
		// The first row is g4, the most recently liked work.
		assertEquals("g4", next(l, ZuopinActivity_new.class).getStringExtra("id"));
		c.findViewById(R.id.cli_icon).performClick();
		assertEquals("1/1", title(open(next(c, ImagePagerActivity.class))));
	}

	@Test
	public void ownListsUnfollowRemoveFanUnlike() throws Exception {
		// Photographer u1 (type 1) opens at tab 5, where the per_lin counters sit.
		MainActivity m = main("u1", 1, 5);
		m.findViewById(R.id.per_lin2).performClick();
		FansActivity f = open(next(m, FansActivity.class));
		assertEquals("粉丝 2", title(f));
		ListView fans = (ListView) f.findViewById(R.id.fans_listView);
		fans.performItemClick(null, 0, 0);
		assertEquals("u4", next(f, ClientActivity_ke_c_activity.class).getStringExtra("customerId"));
		longPressAndConfirm(fans, 0);
		assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
		// Removing the first fan deletes follow row f1 on the server.
		assertEquals(0, rows("follows", "followId", "f1"));

		m.findViewById(R.id.per_lin).performClick();
		AttentionListActivity a = open(next(m, AttentionListActivity.class));
		ListView follows = (ListView) a.findViewById(R.id.attention_listView);
		assertTrue(shows(follows, "陈光影"));
		longPressAndConfirm(follows, 0);
		// Unfollowing the first followed photographer deletes follow row f4.
		assertEquals(0, rows("follows", "followId", "f4"));

		m.findViewById(R.id.per_lin3).performClick();
		LoveListActivity l = open(next(m, LoveListActivity.class));
		ListView loves = (ListView) l.findViewById(R.id.content_view);
		assertEquals(1, loves.getCount());
		// The heart is clicked in the row view itself, not through the list's item listener.
		loves.getChildAt(0).findViewById(R.id.tv_zan).performClick();
		// The row goes at once, before any reply; the server delete is waited for on the next
		// line.
		assertEquals(0, loves.getCount());
		waitFor(() -> rows("likes", "userId", "u1") == 0);
	}

	@Test
	public void messageCenter() throws Exception {
		// the unread counts, as the push would set them
		for (String k : new String[] { "msg0", "msg1", "msg4", "msg5" })
			PreferenceUtils.setPrefInt(app(), k, 2);
		MainActivity m = main("u1", 1, 0);
		assertEquals("2", text(m, R.id.paopao1));
		m.findViewById(R.id.notify).performClick();
		// Tapping the bell zeroes msg0 before the message center has even been built.
		assertEquals(0, pref("msg0"));
		// The controller is kept so the message center can be paused and resumed later.
		ActivityController<MsgActivity> cc = Robolectric.buildActivity(MsgActivity.class, next(m, MsgActivity.class)).setup();
		MsgActivity c = cc.get();
		assertEquals("2", text(c, R.id.paopao1));
		// msg2 was never set, so its badge stays hidden.
		assertEquals(View.GONE, c.findViewById(R.id.paopao2).getVisibility());
		// bookings: a row opens the booking
		c.findViewById(R.id.set_lin0).performClick();
		MsgListActivity<?> l = open(next(c, MsgListActivity.class));
		assertEquals("预约", title(l));
		ListView list = (ListView) l.findViewById(R.id.listView1);
		list.performItemClick(null, 0, 0);
		Intent i = next(l, IndentDelActivity.class);
		// The booking opens the order detail with ordId o2 and sign "ord".
		assertEquals("o2 ord", i.getStringExtra("ordId") + " " + i.getStringExtra("sign"));
		IndentDelActivity d = open(i);
		assertEquals("13900000001", text(d, R.id.ind_phone));
		// Opening the booking list has reset msg1 to 0.
		assertEquals(0, pref("msg1"));
		// Cycling pause and resume makes the center read the counts again, and the msg1 badge now
		// hides.
		cc.pause().resume();
		assertEquals(View.GONE, c.findViewById(R.id.paopao1).getVisibility());
		// comments: the avatar opens the client's profile, the cover the work
		c.findViewById(R.id.set_lin1).performClick();
		// The cast pins open's type parameter to Activity so the list can be looked up on it.
		list = (ListView) ((Activity) open(next(c, MsgListActivity.class))).findViewById(R.id.listView1);
		assertTrue(shows(list, "拍得真美！"));
		list.getChildAt(0).findViewById(R.id.author_icon).performClick();
		// The click was handled by the list's own activity, so the started intent is read from
		// list.getContext().
		Intent author = next(list.getContext(), ClientActivity_ke_c_activity.class);
		assertEquals("u4", author.getStringExtra("customerId"));
		// A client profile is opened here so the follows step below can show that its tap still
		// opens one's own fans.
		open(author);
		list.getChildAt(0).findViewById(R.id.imageView1).performClick();
		assertEquals("g1", next(list.getContext(), ZuopinActivity_new.class).getStringExtra("id"));
		// likes: the name opens the profile
		c.findViewById(R.id.set_lin2).performClick();
		list = (ListView) ((Activity) open(next(c, MsgListActivity.class))).findViewById(R.id.listView1);
		// Two like messages; the name in the first opens the liker u5's client profile.
		assertEquals(2, list.getCount());
		list.getChildAt(0).findViewById(R.id.textView1).performClick();
		assertEquals("u5", next(list.getContext(), ClientActivity_ke_c_activity.class).getStringExtra("customerId"));
		// follows: a row opens one's own fans, whatever profile was opened before
		c.findViewById(R.id.set_lin3).performClick();
		list = (ListView) ((Activity) open(next(c, MsgListActivity.class))).findViewById(R.id.listView1);
		list.performItemClick(null, 0, 0);
		FansActivity f = open(next(list.getContext(), FansActivity.class));
		assertEquals("粉丝 2", title(f));
		ListView fans = (ListView) f.findViewById(R.id.fans_listView);
		assertEquals(2, fans.getCount());
		longPressAndConfirm(fans, 0);
		// Removing a fan from the list opened through the follows messages leaves msg4 at 0.
		assertEquals(0, pref("msg4"));
		// system messages: a training notice opens as a page
		c.findViewById(R.id.set_lin4).performClick();
		list = (ListView) ((Activity) open(next(c, MsgListActivity.class))).findViewById(R.id.listView1);
		list.performItemClick(null, 0, 0);
		// The training notice opens PeixunActivity with the message text passed as messageContent.
		assertTrue(next(list.getContext(), PeixunActivity.class).getStringExtra("messageContent").contains("线下培训"));
		// Opening the system messages has reset msg5 to 0.
		assertEquals(0, pref("msg5"));
	}

	/** On someone else's lists a long press or the heart removes nothing; an empty list says so. */
	@Test
	public void othersListsKeepTheirRows() throws Exception {
		loginAs("u4", 0, "");
		PersonActivity_ke_b_activity p = open(new Intent(app(), PersonActivity_ke_b_activity.class).putExtra("customerId", "u1"));
		p.findViewById(R.id.perk_lin2).performClick();
		ListView fans = (ListView) open(next(p, FansActivity.class)).findViewById(R.id.fans_listView);
		// On someone else's fans a long press must open no dialog, so the latest dialog below is
		// still null.
		fans.getChildAt(0).performLongClick();
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
		p.findViewById(R.id.perk_lin3).performClick();
		ListView loves = (ListView) open(next(p, LoveListActivity.class)).findViewById(R.id.content_view);
		loves.getChildAt(0).findViewById(R.id.tv_zan).performClick();
		settle();
		// After the heart tap on another's likes, the row stays, and u1's like stays on the
		// server.
		assertEquals(1, loves.getCount());
		assertEquals(1, rows("likes", "userId", "u1"));
		PersonActivity_ke_b_activity u3 = open(new Intent(app(), PersonActivity_ke_b_activity.class).putExtra("customerId", "u3"));
		u3.findViewById(R.id.perk_lin2).performClick();
		// u3 has no fans, so the list shows its empty text instead of rows.
		assertTrue(shows(open(next(u3, FansActivity.class)), "粉丝列表为空！"));
	}

	/** After unliking a row of one's own likes, a tap on the row now in its place opens that row's work. */
	@Test
	public void unlikeThenOpenTheNextRow() throws Exception {
		MainActivity m = main("u4", 0, 5);
		m.findViewById(R.id.cli_lovelin).performClick();
		ListView loves = (ListView) open(next(m, LoveListActivity.class)).findViewById(R.id.content_view);
		// Unliking row 0 removes it, so position 0 now holds the former second row.
		loves.getChildAt(0).findViewById(R.id.tv_zan).performClick();
		loves.performItemClick(null, 0, 0);
		// The tap opens g1, the work now in the row, and not g4, the work just unliked, so the
		// click reads the list as it stands after the removal.
		assertEquals("g1", next(loves.getContext(), ZuopinActivity_new.class).getStringExtra("id"));
	}

	/** A photographer sees no services; one's own page has no follow button; a followed one shows as followed. */
	@Test
	public void profileButtonsFollowTheViewer() throws Exception {
		loginAs("u1", 1, "");
		PersonActivity_ke_b_activity own = open(new Intent(app(), PersonActivity_ke_b_activity.class).putExtra("customerId", "u1"));
		// Viewed by photographer u1, the services block is hidden even on a profile.
		assertEquals(View.GONE, own.findViewById(R.id.perk_linearlayout).getVisibility());
		// On one's own page neither follow nor followed is shown.
		assertEquals(View.GONE, own.findViewById(R.id.perk_lin_guanzhu).getVisibility());
		assertEquals(View.GONE, own.findViewById(R.id.perk_lin_guanzhu_success).getVisibility());
		PersonActivity_ke_b_activity u2 = open(new Intent(app(), PersonActivity_ke_b_activity.class).putExtra("customerId", "u2"));
		// u1 already follows u2, so only the followed state shows.
		assertEquals(View.VISIBLE, u2.findViewById(R.id.perk_lin_guanzhu_success).getVisibility());
		assertEquals(View.GONE, u2.findViewById(R.id.perk_lin_guanzhu).getVisibility());
	}

	/** Logged out, the bell asks to log in; an empty list says so and still counts as read. */
	@Test
	public void messagesNeedLoginAndEmptyListsRead() throws Exception {
		// User "" opens MainActivity logged out at tab 0.
		MainActivity m = main("", 0, 0);
		m.findViewById(R.id.notify).performClick();
		// The bell starts nothing while logged out; it asks with a dialog instead.
		assertEquals(null, shadowOf(m).getNextStartedActivity());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The dialog's yes leads to MeActivity, the login screen.
		next(m, MeActivity.class);
		loginAs("u3", 1, "");
		PreferenceUtils.setPrefInt(app(), "msg1", 3);
		// The booking list is opened straight by intent with type 1; u3 has no bookings.
		assertTrue(shows(open(new Intent(app(), MsgListActivity.class).putExtra("type", 1).putExtra("title", "预约")), "预约列表为空！"));
		// Even an empty list clears its unread count.
		assertEquals(0, pref("msg1"));
	}

	/** The application's result: passed makes the user a photographer on Me; rejected lets them apply again. */
	@Test
	public void applicationResultMessages() throws Exception {
		// u4's application is passed and u5's is rejected; each round runs the same steps.
		for (String u : new String[] { "u4", "u5" }) {
			((JSONArray) LaipaiServer.data().computeIfAbsent("applications", k -> new JSONArray())).add(new JSONObject().fluentPut("userId", u));
			for (Object o : LaipaiServer.data().getJSONArray("users"))
				if (u.equals(((JSONObject) o).get("userId"))) ((JSONObject) o).put("checkStatus", "1");
			LaipaiServer.review(u, u.equals("u4"));
			loginAs(u, 0, "");
			// shenqingok starts at 1, so the check below shows what reading the result changed.
			PreferenceUtils.setPrefInt(app(), "shenqingok", 1);
			MsgListActivity<?> l = open(new Intent(app(), MsgListActivity.class).putExtra("type", 5).putExtra("title", "系统消息"));
			((ListView) l.findViewById(R.id.listView1)).performItemClick(null, 0, 0);
			SysmsgActivity s = open(next(l, SysmsgActivity.class));
			// defaultIndex is reset to 0 so the check that follows proves the exit button set it
			// to 5.
			MainActivity.defaultIndex = 0;
			s.findViewById(R.id.setting_exit).performClick();
			// The flags must equal FLAG_ACTIVITY_CLEAR_TOP alone.
			assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next(s, MainActivity.class).getFlags());
			assertEquals(5, MainActivity.defaultIndex);
			int passed = u.equals("u4") ? 1 : 0;
			// The passed applicant becomes user type 1; the rejected one stays 0, and shenqingok
			// follows the same value.
			assertEquals(passed, MethodUtils.getUserType(app()));
			assertEquals(passed, pref("shenqingok"));
		}
		// After the loop the latest toast comes from u5's rejected result.
		assertEquals("审核被驳回，请重新尝试！", ShadowToast.getTextOfLatestToast());
	}
}
