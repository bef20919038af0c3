/*
 * Robolectric tests for club articles, a work's page, likes, comments with the face panel, shares,
 * reports, follows and comment paging, each checked both on screen and in the stub server's
 * tables. The helpers differ from ProfileJobsTest's: here next builds and shows the started
 * activity itself and asserts that one was started, and rows matches several key/value pairs at
 * once. Work and article pages open by intent with an "id" extra and count as loaded once
 * R.id.container becomes visible. MainActivity.nickName, MainActivity.excute and
 * BaseActivity.cameramanIds are static and are set before the screens that read them are built.
 */
package com.example.laipai;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.laipai.activity.BaseActivity;
import com.example.laipai.activity.ClientActivity_ke_c_activity;
import com.example.laipai.activity.ClistActivity;
import com.example.laipai.activity.DiscoverDelActivity;
import com.example.laipai.activity.LaiDetlActivity;
import com.example.laipai.activity.LoveListActivity;
import com.example.laipai.activity.MainActivity;
import com.example.laipai.activity.MeActivity;
import com.example.laipai.activity.NewActivity2;
import com.example.laipai.activity.PersonActivity_ke_b_activity;
import com.example.laipai.activity.ZuopinActivity_new;
import com.example.laipai.activity.ZuopinActivity_new_service_msg;
import com.example.laipai.net.RequestData;
import com.example.laipai.views.ImagePagerActivity;
import com.example.laipai.views.ListViewForScrollView;
import com.telrifen.laipai.LaipaiApplication;
import com.telrifen.laipai.R;

import java.net.URL;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.LaipaiServer;

/** The social jobs: the club, a work's page, likes, comments, shares, reports and follows. */
public class SocialJobsTest extends AppTestBase {

	/** Rows of a server table whose fields equal the given values. */
	static int rows(String table, String... kv) {
		// kv holds key/value pairs in turn, e.g. rows("likes", "galaryId", "g2", "userId", "u4")
		// counts rows matching both fields; an odd length throws on kv[i + 1].
		int n = 0;
		// A table the server has never created counts as 0 rows.
		if (LaipaiServer.data().getJSONArray(table) == null) return 0;
		// The labeled continue moves on to the next row at the first field that differs, so n
		// counts only rows where every pair matches.
		next: for (Object o : LaipaiServer.data().getJSONArray(table)) {
			for (int i = 0; i < kv.length; i += 2)
				if (!kv[i + 1].equals(((JSONObject) o).getString(kv[i]))) continue next;
			n++;
		}
		return n;
	}

	/** The activity the given one started last, built and shown. */
	static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
		// Unlike ProfileJobsTest.next, the main looper is not drained first, so the start must
		// already have happened.
		Intent i = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started", i);
		assertEquals(type.getName(), i.getComponent().getClassName());
		// The activity is built from the class given rather than from the intent's name, after the
		// name has been checked.
		T a = Robolectric.buildActivity(type, i).setup().get();
		settle();
		return a;
	}

	static MainActivity main() throws Exception {
		// Set before building, as in ProfileJobsTest.main; no login is done here, so the current
		// login state holds.
		MainActivity.excute = true;
		MainActivity m = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
		settle();
		return m;
	}

	/** Tab 2 lists the articles; one opens, is liked and unliked; comment rows open profiles by user type. */
	@Test
	public void clubArticleLikeAndCommenters() throws Exception {
		// A comment by photographer u1 is added to article a1, so its comments include both a
		// photographer and a client.
		LaipaiServer.data().getJSONArray("clubComments").add(JSONObject.parseObject(
				"{commentId:'lc9',laipaiId:'a1',userId:'u1',text:'欢迎来约',time:'2015-05-06 08:00'}"));
		loginAs("u4", 0, "13900000001");
		MainActivity main = main();
		main.findViewById(R.id.home_id_2).performClick();
		// MainActivity.fragments is static; index 2 is tab 2's fragment, which lists the articles.
		ListView list = (ListView) MainActivity.fragments.get(2).getView().findViewById(R.id.content_view);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		// Position 1 is the second article, whose page shows the title checked below.
		list.performItemClick(null, 1, 1);
		LaiDetlActivity club = next(main, LaiDetlActivity.class);
		waitFor(() -> club.findViewById(R.id.container).getVisibility() == View.VISIBLE);
		assertEquals("如何挑选适合你的摄影师", ((TextView) club.findViewById(R.id.laidel_title)).getText().toString());

		TextView like = (TextView) club.findViewById(R.id.laidel_like);
		// The count changes on screen at once (1 to 2 and back); the server row is waited for
		// separately.
		assertEquals("1", like.getText().toString());
		like.performClick();
		assertEquals("2", like.getText().toString());
		waitFor(() -> rows("clubLikes", "laipaiId", "a1", "userId", "u4") == 1);
		like.performClick();
		assertEquals("1", like.getText().toString());
		waitFor(() -> rows("clubLikes", "laipaiId", "a1", "userId", "u4") == 0);

		ListView comments = (ListView) club.findViewById(R.id.comment_listView);
		// getView with a null convertView builds a fresh row carrying the adapter's listeners, off
		// screen. Row 0 is u1's comment and opens the photographer profile, while row 1, by u4,
		// opens the client profile.
		comments.getAdapter().getView(0, null, comments).findViewById(R.id.comment_name).performClick();
		Intent i = shadowOf(club).getNextStartedActivity();
		assertEquals(PersonActivity_ke_b_activity.class.getName(), i.getComponent().getClassName());
		assertEquals("u1", i.getStringExtra("customerId"));
		comments.getAdapter().getView(1, null, comments).findViewById(R.id.comment_icon).performClick();
		i = shadowOf(club).getNextStartedActivity();
		assertEquals(ClientActivity_ke_c_activity.class.getName(), i.getComponent().getClassName());
		assertEquals("u4", i.getStringExtra("customerId"));
	}

	static LaiDetlActivity club(String id) throws Exception {
		LaiDetlActivity a = Robolectric.buildActivity(LaiDetlActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), LaiDetlActivity.class).putExtra("id", id)).setup().get();
		// The page counts as loaded once its container shows.
		waitFor(() -> a.findViewById(R.id.container).getVisibility() == View.VISIBLE);
		return a;
	}

	/** Page p of the face panel (a grid of NUM faces, then the delete key). */
	static GridView facePage(Activity a, int p) throws Exception {
		ViewPager pager = (ViewPager) a.findViewById(R.id.face_pager);
		// The pager adds pages as they are needed, so the wait makes sure child p exists before it
		// is returned.
		pager.setCurrentItem(p);
		waitFor(() -> pager.getChildCount() > p);
		return (GridView) pager.getChildAt(p);
	}

	/** A comment with text and faces (one put in and deleted by the delete key) is sent and shown first. */
	@Test
	public void clubCommentWithFaces() throws Exception {
		loginAs("u5", 0, "13900000002");
		// The nickname set here is what the new comment row shows as its author.
		MainActivity.nickName = "小红";
		LaiDetlActivity club = club("a2");
		club.findViewById(R.id.laidel_comment2).performClick();
		assertEquals(View.VISIBLE, club.findViewById(R.id.inputbar).getVisibility());
		EditText input = (EditText) club.findViewById(R.id.input);
		View send = club.findViewById(R.id.send);
		// Send stays disabled while the input is empty.
		assertFalse(send.isEnabled());
		input.setText("好看");
		// The cursor is put at the end, so the face goes in after the text.
		input.setSelection(2);
		club.findViewById(R.id.face_switch_btn).performClick();
		// The face panel shows only after a short delay, so the looper runs 50 ms before the
		// check.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		assertEquals(View.VISIBLE, club.findViewById(R.id.face_ll).getVisibility());
		GridView faces = facePage(club, 0);
		faces.performItemClick(null, 0, 0);
		assertEquals("好看[f000]", input.getText().toString());
		// Position NUM is the delete key after the NUM faces; with the cursor after a face code it
		// removes the whole code.
		faces.performItemClick(null, LaipaiApplication.NUM, LaipaiApplication.NUM);
		assertEquals("好看", input.getText().toString());
		input.setText("好看]");
		input.setSelection(3);
		// Text ending in a lone "]" that is not a face code loses only that one character.
		faces.performItemClick(null, LaipaiApplication.NUM, LaipaiApplication.NUM);
		assertEquals("好看", input.getText().toString());
		// Item 2 on page 1 puts in [f022], the code the server row must hold.
		facePage(club, 1).performItemClick(null, 2, 2);
		assertTrue(send.isEnabled());
		send.performClick();
		waitFor(() -> rows("clubComments", "laipaiId", "a2", "userId", "u5", "text", "好看[f022]") == 1);
		settle();
		assertEquals("评论成功！", ShadowToast.getTextOfLatestToast());
		// After sending, the bar hides and send is disabled again.
		assertEquals(View.GONE, club.findViewById(R.id.inputbar).getVisibility());
		assertFalse(send.isEnabled());
		ListView comments = (ListView) club.findViewById(R.id.comment_listView);
		View row = comments.getAdapter().getView(0, null, comments);
		assertEquals("小红: ", ((TextView) row.findViewById(R.id.comment_name)).getText().toString());
		assertTrue(((TextView) row.findViewById(R.id.comment_content)).getText().toString().endsWith("好看[f022]"));
	}

	/** The title's share button opens the popup; each of the four platforms reports the share done; the shared link answers the article. */
	@Test
	public void clubShareToFourPlatforms() throws Exception {
		LaiDetlActivity club = club("a1");
		club.findViewById(R.id.rightimg).performClick();
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(pop.isShowing());
		int[] buttons = { R.id.share_weixin, R.id.share_penyou, R.id.share_QQ, R.id.share_weibo };
		for (int b : buttons) {
			pop.getContentView().findViewById(b).performClick();
			settle();
		}
		// shownToastCount counts every toast in this test: one for each of the four platforms.
		assertEquals(4, ShadowToast.shownToastCount());
		assertEquals("分享成功！", ShadowToast.getTextOfLatestToast());
		// The share page is fetched over HTTP from RequestData.share; the stub server must answer
		// with the article's title and time.
		String page = new String(new URL(RequestData.share + "shareClub.action?laipaiId=a1").openStream().readAllBytes(), UTF_8);
		assertTrue(page.contains("如何挑选适合你的摄影师") && page.contains("2015-05-04 10:00"));
	}

	static ZuopinActivity_new work(String id) throws Exception {
		ZuopinActivity_new a = Robolectric.buildActivity(ZuopinActivity_new.class,
				new Intent(RuntimeEnvironment.getApplication(), ZuopinActivity_new.class).putExtra("id", id)).setup().get();
		waitFor(() -> a.findViewById(R.id.container).getVisibility() == View.VISIBLE);
		return a;
	}

	/** A work's title, description, price and photos; the service info screen; the photo pager; the owner's edit entry. */
	@Test
	public void workPage() throws Exception {
		ZuopinActivity_new work = work("g1");
		assertEquals("春日婚纱", text(work, R.id.zuopin_title));
		assertEquals("樱花下的一组婚纱照。", text(work, R.id.zuopin_content));
		assertEquals("￥3999", text(work, R.id.tv_price));
		ViewGroup photos = (ViewGroup) work.findViewById(R.id.imagelistLinear);
		// Four children, while the edit intent below carries 3 pictures in imglist.
		assertEquals(4, photos.getChildCount());
		// The edit entry is hidden when the viewer is not the work's owner.
		assertEquals(View.GONE, work.findViewById(R.id.zuopin_edit_layout).getVisibility());

		work.findViewById(R.id.showshootmessagetextview).performClick();
		ZuopinActivity_new_service_msg info = next(work, ZuopinActivity_new_service_msg.class);
		assertEquals("60", text(info, R.id.zp_picturenum));
		assertEquals("提供3套服装", text(info, R.id.zp_cloth));
		assertEquals("含外景一处", text(info, R.id.zp_remark));

		work.findViewById(R.id.zuopin_image).performClick();
		// The main picture opens the pager at position 0.
		assertEquals(0, shadowOf(work).getNextStartedActivity().getIntExtra("position", -1));
		// Child 3 opens the pager on "3/3", the last of the three pictures.
		photos.getChildAt(3).performClick();
		ImagePagerActivity pager = next(work, ImagePagerActivity.class);
		assertEquals("3/3", text(pager, R.id.center));

		work.findViewById(R.id.center_zuopin).performClick();
		// The title opens the owner's profile, u1.
		assertEquals("u1", shadowOf(work).getNextStartedActivity().getStringExtra("customerId"));

		loginAs("u1", 1, "13800000001");
		ZuopinActivity_new own = work("g1");
		// Owner u1 gets no follow button on their own work.
		assertEquals(View.GONE, own.findViewById(R.id.rightimg).getVisibility());
		own.findViewById(R.id.zuopin_edit_layout).performClick();
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		pop.getContentView().findViewById(R.id.button1).performClick();
		Intent edit = shadowOf(own).getNextStartedActivity();
		assertEquals(NewActivity2.class.getName(), edit.getComponent().getClassName());
		assertEquals("g1", edit.getStringExtra("zuopinId"));
		// The edit screen gets the work id and its 3 pictures as a serializable list.
		assertEquals(3, ((List<?>) edit.getSerializableExtra("imglist")).size());
	}

	/** The row of a works list that shows the title (the adapter's own view for it). */
	static View row(ListView list, String title) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Rows are built fresh by the adapter, so clicks reach its listeners even for rows off
			// screen.
			View v = list.getAdapter().getView(i, null, list);
			TextView t = (TextView) v.findViewById(R.id.tv_title);
			// Rows without tv_title, such as headers, are skipped.
			if (t != null && title.equals(t.getText().toString())) return v;
		}
		throw new AssertionError("no row " + title);
	}

	static <T extends Activity> T open(Class<T> type, String... extras) throws Exception {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), type);
		// Extras are given as name/value pairs of strings.
		for (int k = 0; k < extras.length; k += 2) i.putExtra(extras[k], extras[k + 1]);
		T a = Robolectric.buildActivity(type, i).setup().get();
		settle();
		return a;
	}

	static int likes(String galaryId) {
		// Counts u4's likes of one work.
		return rows("likes", "galaryId", galaryId, "userId", "u4");
	}

	/** A work is liked and unliked on its page, liked from the home, profile and topic rows, unliked on one's own likes list. */
	@Test
	public void likeWorks() throws Exception {
		loginAs("u4", 0, "13900000001");
		ZuopinActivity_new work = work("g2");
		work.findViewById(R.id.zan_layout).performClick();
		// On the work page the count moves at once: 0 to 1, then back to 0.
		assertEquals("1", text(work, R.id.zan));
		waitFor(() -> likes("g2") == 1);
		work.findViewById(R.id.zan_layout).performClick();
		assertEquals("0", text(work, R.id.zan));
		waitFor(() -> likes("g2") == 0);

		MainActivity main = main();
		ListView home = (ListView) MainActivity.fragments.get(0).getView().findViewById(R.id.list);
		// More than 6 rows means the home list has loaded far enough to hold the rows used here.
		waitFor(() -> home.getAdapter() != null && home.getAdapter().getCount() > 6);
		TextView zan = (TextView) row(home, "一家三口的周末").findViewById(R.id.tv_zan);
		zan.performClick();
		// The home row's count goes from 1 to 2 at once.
		assertEquals("2", zan.getText().toString());
		waitFor(() -> likes("g3") == 1);

		PersonActivity_ke_b_activity profile = open(PersonActivity_ke_b_activity.class, "customerId", "u3");
		// The profile's rows carry their heart on tv_zannum rather than tv_zan.
		row((ListView) profile.findViewById(R.id.perzp_listView), "城市夜色").findViewById(R.id.tv_zannum).performClick();
		waitFor(() -> likes("g5") == 1);

		DiscoverDelActivity topic = open(DiscoverDelActivity.class, "title", "城市", "id", "t2");
		ListView works = (ListView) topic.findViewById(R.id.subject_listView);
		waitFor(() -> works.getAdapter() != null && works.getAdapter().getCount() > 0);
		row(works, "胡同写真").findViewById(R.id.tv_zan).performClick();
		waitFor(() -> likes("g2") == 1);

		// cameramanIds is set to the viewer before the likes list is built, so the list is one's
		// own and the heart removes rows; ProfileJobsTest shows another's list keeping them.
		BaseActivity.cameramanIds = "u4";
		LoveListActivity mine = open(LoveListActivity.class, "lovenum", "5");
		ListView loved = (ListView) mine.findViewById(R.id.content_view);
		waitFor(() -> loved.getAdapter() != null && loved.getAdapter().getCount() == 5);
		row(loved, "海边婚礼").findViewById(R.id.tv_zan).performClick();
		// The row goes at once, 5 to 4, before the server delete is waited for.
		assertEquals(4, loved.getAdapter().getCount());
		waitFor(() -> likes("g4") == 0);
	}

	/** A comment, a reply to another's comment, deleting one's own comment by long press (the full list: commentPaging). */
	@Test
	public void commentOnWork() throws Exception {
		loginAs("u5", 0, "13900000002");
		MainActivity.nickName = "小红";
		ZuopinActivity_new work = work("g1");
		ListView comments = (ListView) work.findViewById(R.id.zpcomment_listView);
		EditText input = (EditText) work.findViewById(R.id.input);
		// zp_com opens the comment input.
		work.findViewById(R.id.zp_com).performClick();
		input.setText("真好");
		work.findViewById(R.id.send).performClick();
		waitFor(() -> rows("comments", "galaryId", "g1", "userId", "u5", "text", "真好") == 1);
		settle();
		// The adapter's count includes the footer, so 1 is taken off: 3 comments.
		assertEquals(3, comments.getAdapter().getCount() - 1);
		assertFalse(work.findViewById(R.id.send).isEnabled());

		// Tapping the content of u4's comment in row 2 turns the input into a reply, as the hint
		// shows.
		comments.getAdapter().getView(2, null, comments).findViewById(R.id.comment_content).performClick();
		assertEquals("回复：小明 ", input.getHint().toString());
		input.setText("同感");
		work.findViewById(R.id.send).performClick();
		waitFor(() -> rows("comments", "galaryId", "g1", "userId", "u5", "replyTo", "u4", "text", "同感") == 1);
		settle();
		assertEquals("回复成功！", ShadowToast.getTextOfLatestToast());
		// The new reply comes first and names the author it answers.
		View reply = comments.getAdapter().getView(0, null, comments);
		assertEquals("小明: ", ((TextView) reply.findViewById(R.id.comment_rname)).getText().toString());

		// The long-press listener is called straight; row 3 is another user's comment, so no
		// dialog opens.
		comments.getOnItemLongClickListener().onItemLongClick(comments, null, 3, 3);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// Row 1 is u5's own earlier comment; confirming deletes it.
		comments.getOnItemLongClickListener().onItemLongClick(comments, null, 1, 1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> rows("comments", "galaryId", "g1", "userId", "u5", "text", "真好") == 0);
		settle();
		// Back to 3 comments after the reply was added and the own comment deleted.
		assertEquals(3, comments.getAdapter().getCount() - 1);
	}

	/** The share button's popup shares a work to the four platforms and reports it. */
	@Test
	public void shareAndReportWork() throws Exception {
		loginAs("u4", 0, "13900000001");
		ZuopinActivity_new work = work("g3");
		work.findViewById(R.id.zuopin_share_layout).performClick();
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		int[] buttons = { R.id.share_weixin, R.id.share_penyou, R.id.share_QQ, R.id.share_weibo };
		for (int b : buttons) {
			pop.getContentView().findViewById(b).performClick();
			settle();
		}
		assertEquals(4, ShadowToast.shownToastCount());
		pop.getContentView().findViewById(R.id.share_report).performClick();
		// A work's report has type "galary".
		waitFor(() -> rows("reports", "userId", "u4", "galaryId", "g3", "type", "galary") == 1);
		settle();
		assertEquals("举报成功!", ShadowToast.getTextOfLatestToast());
		// Reporting closes the popup.
		assertFalse(pop.isShowing());
	}

	static int follows(String cameramanId) {
		return rows("follows", "userId", "u4", "cameramanId", cameramanId);
	}

	/** Follow at once, unfollow after a question, from a work's title bar and from the profile. */
	@Test
	public void followPhotographer() throws Exception {
		loginAs("u4", 0, "13900000001");
		ZuopinActivity_new work = work("g5");
		// The title bar button follows at once, with no question.
		work.findViewById(R.id.rightimg).performClick();
		waitFor(() -> follows("u3") == 1);
		settle();
		assertEquals("已关注", ShadowToast.getTextOfLatestToast());
		// Once following, the same button asks before unfollowing; no keeps the follow.
		work.findViewById(R.id.rightimg).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否要取消关注？", shadowOf(ask).getMessage().toString());
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		settle();
		assertEquals(1, follows("u3"));
		work.findViewById(R.id.rightimg).performClick();
		// confirm() answers yes this time, and the follow row goes.
		confirm();
		waitFor(() -> follows("u3") == 0);

		PersonActivity_ke_b_activity profile = open(PersonActivity_ke_b_activity.class, "customerId", "u3");
		profile.findViewById(R.id.perk_lin_guanzhu).performClick();
		waitFor(() -> follows("u3") == 1);
		settle();
		// Following on the profile swaps the follow button for the followed one, and unfollowing
		// swaps it back.
		assertEquals(View.VISIBLE, profile.findViewById(R.id.perk_lin_guanzhu_success).getVisibility());
		profile.findViewById(R.id.perk_lin_guanzhu_success).performClick();
		confirm();
		waitFor(() -> follows("u3") == 0);
		settle();
		assertEquals(View.VISIBLE, profile.findViewById(R.id.perk_lin_guanzhu).getVisibility());
	}

	/** Taps the view while logged out: the login question is asked and its yes opens the login screen. */
	static void asksLogin(Activity a, View v) throws Exception {
		v.performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog's message must be the app's login string.
		assertEquals(a.getString(R.string.login), shadowOf(d).getMessage().toString());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The start is posted, so the looper is drained before reading it.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(MeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	/** Logged out, likes, comments and follows ask to log in first and send nothing; a reply tap only says so. */
	@Test
	public void loggedOutAsksToLogIn() throws Exception {
		// The likes table size is taken first, so the check at the end shows nothing was sent.
		int likes = LaipaiServer.data().getJSONArray("likes").size();
		LaiDetlActivity club = club("a1");
		asksLogin(club, club.findViewById(R.id.laidel_like));
		asksLogin(club, club.findViewById(R.id.laidel_comment2));
		assertEquals(View.GONE, club.findViewById(R.id.inputbar).getVisibility());
		ZuopinActivity_new work = work("g1");
		asksLogin(work, work.findViewById(R.id.zan_layout));
		asksLogin(work, work.findViewById(R.id.zp_com));
		asksLogin(work, work.findViewById(R.id.rightimg));
		ListView comments = (ListView) work.findViewById(R.id.zpcomment_listView);
		// A reply tap while logged out only shows a toast; no dialog opens and no input shows.
		comments.getAdapter().getView(0, null, comments).findViewById(R.id.comment_content).performClick();
		assertEquals("你还没有登录，不能回复哟！", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, work.findViewById(R.id.inputbar).getVisibility());

		PersonActivity_ke_b_activity profile = open(PersonActivity_ke_b_activity.class, "customerId", "u3");
		asksLogin(profile, profile.findViewById(R.id.perk_lin_guanzhu));
		asksLogin(profile, row((ListView) profile.findViewById(R.id.perzp_listView), "城市夜色").findViewById(R.id.tv_zannum));
		DiscoverDelActivity topic = open(DiscoverDelActivity.class, "title", "城市", "id", "t2");
		asksLogin(topic, row((ListView) topic.findViewById(R.id.subject_listView), "胡同写真").findViewById(R.id.tv_zan));
		MainActivity main = main();
		ListView home = (ListView) MainActivity.fragments.get(0).getView().findViewById(R.id.list);
		waitFor(() -> home.getAdapter() != null && home.getAdapter().getCount() > 6);
		asksLogin(main, row(home, "春日婚纱").findViewById(R.id.tv_zan));
		settle();
		// All the asks sent nothing: the like count matches the start, and follows and clubLikes
		// stay at 4 and 1.
		assertEquals(likes, LaipaiServer.data().getJSONArray("likes").size());
		assertEquals(4, LaipaiServer.data().getJSONArray("follows").size());
		assertEquals(1, LaipaiServer.data().getJSONArray("clubLikes").size());
	}

	/** Adds n comments by u4 to a work's or an article's (the server's data, as if sent earlier). */
	static void comments(String table, String key, String id, int n) {
		// Comment ids run x0 to x(n-1) and every row is by u4 with an empty replyTo.
		for (int k = 0; k < n; k++)
			LaipaiServer.data().getJSONArray(table).add(JSONObject.parseObject("{commentId:'x" + k + "'," + key + ":'" + id
					+ "',userId:'u4',type:'0',text:'第" + k + "条',replyTo:'',time:'2015-06-01 10:00'}"));
	}

	static String footer(Activity a, int list) {
		// The footer of a ListViewForScrollView is a TextView showing either the "more" text or
		// the no-more text.
		return ((TextView) ((ListViewForScrollView) a.findViewById(list)).getFooterView()).getText().toString();
	}

	/** Paging: a work page shows 5 comments and opens the full list, which loads 10 a page until an empty page; a club article loads 5 a page. */
	@Test
	public void commentPaging() throws Exception {
		// Eleven added to g4's comments; the counts below show 12 in all.
		comments("comments", "galaryId", "g4", 11);
		ZuopinActivity_new work = work("g4");
		// The work page shows 5 and offers "more" in its footer, which opens the full list.
		assertEquals("查看更多", footer(work, R.id.zpcomment_listView));
		((ListViewForScrollView) work.findViewById(R.id.zpcomment_listView)).getFooterView().performClick();
		ClistActivity all = next(work, ClistActivity.class);
		waitFor(() -> all.findViewById(R.id.container).getVisibility() == View.VISIBLE);
		ListViewForScrollView list = (ListViewForScrollView) all.findViewById(R.id.zpcomment_listView);
		// The full list's first page holds 10, not counting the footer.
		assertEquals(10, list.getAdapter().getCount() - 1);
		assertEquals("查看更多", footer(all, R.id.zpcomment_listView));
		list.getFooterView().performClick();
		waitFor(() -> list.getAdapter().getCount() - 1 == 12);
		// The second page brings the total to 12, and the footer turns to the no-more text.
		assertEquals("没有更多评论", footer(all, R.id.zpcomment_listView));
		list.getFooterView().performClick();
		// A tap on the no-more footer loads nothing and only repeats that text as a toast.
		settle();
		assertEquals("没有更多评论", ShadowToast.getTextOfLatestToast());
		assertEquals(12, list.getAdapter().getCount() - 1);
		// A fresh g1 page shows the no-more footer at once.
		assertEquals("没有更多评论", footer(work("g1"), R.id.zpcomment_listView));

		// Seven comments on article a2: 5 show at first, and one more page brings all 7.
		comments("clubComments", "laipaiId", "a2", 7);
		LaiDetlActivity club = club("a2");
		ListViewForScrollView cl = (ListViewForScrollView) club.findViewById(R.id.comment_listView);
		assertEquals(5, cl.getAdapter().getCount() - 1);
		cl.getFooterView().performClick();
		waitFor(() -> cl.getAdapter().getCount() - 1 == 7);
		assertEquals("没有更多评论", footer(club, R.id.comment_listView));
	}
}
