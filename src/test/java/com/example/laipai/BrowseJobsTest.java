package com.example.laipai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.laipai.activity.DiscoverDelActivity;
import com.example.laipai.activity.MainActivity;
import com.example.laipai.activity.PersonActivity_ke_b_activity;
import com.example.laipai.activity.SearchActivity;
import com.example.laipai.activity.WelcomeActivity;
import com.example.laipai.activity.ZuopinActivity_new;
import com.example.laipai.fragment.HomeFragment;
import com.example.laipai.modle.LpGalaryBean;
import com.example.laipai.utils.CommonUtil;
import com.example.laipai.views.MyHomePullableListView;
import com.telrifen.laipai.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.LaipaiServer;

/** The home feed, the banner, the filters, the user search and the discovery topics. */
public class BrowseJobsTest extends AppTestBase {

	/** A second on, then a finger dragged over v from y0 to y1 in a second (touch events down, moves, up). */
	static void drag(View v, float y0, float y1) {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		looper.idleFor(Duration.ofSeconds(1));
		long t0 = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t0, t0, MotionEvent.ACTION_DOWN, 50, y0, 0));
		for (int i = 1; i <= 10; i++) {
			looper.idleFor(Duration.ofMillis(100));
			int action = i < 10 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
			v.dispatchTouchEvent(MotionEvent.obtain(t0, SystemClock.uptimeMillis(), action, 50, y0 + (y1 - y0) * i / 10, 0));
		}
	}

	/** Adds n works (copies of g1, newest first) to the server's data. */
	static void addWorks(int n) {
		JSONArray g = LaipaiServer.data().getJSONArray("galleries");
		for (int i = 0; i < n; i++) {
			JSONObject w = (JSONObject) g.getJSONObject(0).clone();
			w.put("galaryId", "gx" + i);
			w.put("subjectName", "新作" + i);
			w.put("createTime", "2015-06-0" + i);
			g.add(w);
		}
	}

	MainActivity main;

	/** MainActivity as WelcomeActivity opens it with no cached page (a first run). */
	MainActivity start() {
		HomeFragment.list.clear();
		MainActivity.excute = true;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("localHomeData", (String) null);
		return main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	/** Tab 0's feed (the banner is row 0) once the first page has come. */
	ListView home() throws Exception {
		start();
		ListView list = (ListView) MainActivity.fragments.get(0).getView().findViewById(R.id.list);
		waitFor(() -> list.getCount() > 1);
		settle();
		return list;
	}

	/** SearchActivity, opened by the top bar's search button on tab 0. */
	SearchActivity search() throws Exception {
		home();
		main.findViewById(R.id.search).performClick();
		return (SearchActivity) open(main);
	}

	/** Builds the activity that from started last. */
	static Activity open(Activity from) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
	}

	/** Picks row i in the list search opened (place or style) and hands the answer back. */
	static void pick(SearchActivity search, int i) throws Exception {
		Intent intent = shadowOf(search).peekNextStartedActivity();
		Activity picker = open(search);
		ListView list = (ListView) picker.findViewById(R.id.city_listview);
		list.performItemClick(list.getChildAt(i), i, i);
		shadowOf(search).receiveResult(intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	/** The system reports no network. */
	static void offline() {
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** From the start, the feed's first page, its rows, refresh, load more; the page is kept for the next start. */
	@Test
	public void homeFeed() throws Exception {
		addWorks(5);
		HomeFragment.list.clear();
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
		main = Robolectric.buildActivity(MainActivity.class, shadowOf(welcome).getNextStartedActivity()).setup().get();
		ListView list = (ListView) MainActivity.fragments.get(0).getView().findViewById(R.id.list);
		View pull = (View) list.getParent();
		waitFor(() -> list.getCount() == 11);
		View row = list.getChildAt(1);
		assertEquals("新作4", text(row, R.id.tv_title));
		assertEquals("林拍拍", text(row, R.id.photography_name));

		list.performItemClick(row, 1, 1);
		Intent work = shadowOf(main).getNextStartedActivity();
		assertEquals(ZuopinActivity_new.class.getName(), work.getComponent().getClassName());
		assertEquals("gx4", work.getStringExtra("id"));
		assertEquals("3999", work.getStringExtra("price"));
		list.performItemClick(null, 8, 8);
		Intent topic = shadowOf(main).getNextStartedActivity();
		assertEquals(DiscoverDelActivity.class.getName(), topic.getComponent().getClassName());
		assertEquals("t1", topic.getStringExtra("id"));
		assertEquals("婚纱季", topic.getStringExtra("title"));
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertNull(shadowOf(main).getNextStartedActivity());
		row.findViewById(R.id.author_icon).performClick();
		Intent person = shadowOf(main).getNextStartedActivity();
		assertEquals(PersonActivity_ke_b_activity.class.getName(), person.getComponent().getClassName());
		assertEquals("u1", person.getStringExtra("customerId"));

		// pull down: page 1 again, as the server now holds it
		LaipaiServer.data().getJSONArray("galleries").getJSONObject(10).put("subjectName", "改名");
		drag(pull, 100, 400);
		waitFor(() -> text(pull, R.id.state_tv).equals("刷新成功"));
		settle();
		assertEquals(11, list.getCount());
		assertEquals("改名", text(list.getChildAt(1), R.id.tv_title));
		// drag up to the end, and on: page 2 is added
		for (int i = 0; i < 30 && list.getCount() == 11; i++) {
			drag(pull, 350, 50);
			settle();
		}
		waitFor(() -> text(pull, R.id.loadstate_tv).equals("加载成功"));
		assertEquals(14, list.getCount());
		assertEquals("春日婚纱", ((LpGalaryBean) list.getItemAtPosition(13)).getSubjectName());

		// the next start hands the first page the server sent to the feed
		WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
		String cached = shadowOf(again).getNextStartedActivity().getStringExtra("localHomeData");
		assertEquals("新作4", new org.json.JSONObject(cached).getJSONObject("data").getJSONArray("lpGalary").getJSONObject(0).getString("subjectName"));
	}

	/** The banner opens the introduction the server holds. */
	@Test
	public void bannerIntroduction() throws Exception {
		ListView list = home();
		ViewGroup banner = (ViewGroup) list.findViewById(R.id.FocusGroup);
		assertEquals(2, banner.getChildCount());
		assertTrue(((MyHomePullableListView) list).getHeader().getHeight() > 1);
		assertEquals("新晋摄影师：王小镜", ((TextView) list.findViewById(R.id.FocusGroupTitle)).getText().toString());
		banner.getChildAt(0).findViewById(R.id.FocusIconCover).performClick();
		assertEquals("i2", shadowOf(main).peekNextStartedActivity().getStringExtra("introId"));
		Activity intro = open(main);
		waitFor(() -> intro.findViewById(R.id.container).getVisibility() == View.VISIBLE);
		assertEquals("新晋摄影师：王小镜", text(intro, R.id.intro_title));
		assertEquals("2015-05-12 09:00", text(intro, R.id.intro_time));
		assertTrue(shadowOf((WebView) intro.findViewById(R.id.laidel_content)).getLastLoadDataWithBaseURL().data.contains("杭州的时尚"));
	}

	/** Place and style picked in lists; the results hold only works that match both, or none. */
	@Test
	public void filterByCityAndStyle() throws Exception {
		SearchActivity search = search();
		search.findViewById(R.id.lin_place).performClick();
		pick(search, 2);
		search.findViewById(R.id.lin_shoot_style).performClick();
		pick(search, 4);
		assertEquals("上海", text(search, R.id.apply_place));
		assertEquals("亲子", text(search, R.id.apply_shoot_style));
		search.findViewById(R.id.next).performClick();
		Activity result = open(search);
		ListView list = (ListView) result.findViewById(R.id.content_view);
		waitFor(() -> list.getCount() > 0);
		settle();
		assertEquals(1, list.getCount());
		assertEquals("一家三口的周末", text(list.getChildAt(0), R.id.tv_title));
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertEquals("g3", shadowOf(result).getNextStartedActivity().getStringExtra("id"));

		// 北京 and 亲子: no work
		search.findViewById(R.id.lin_place).performClick();
		pick(search, 1);
		search.findViewById(R.id.next).performClick();
		Activity none = open(search);
		waitFor(() -> !CommonUtil.progressDialog.isShowing());
		assertEquals(0, ((ListView) none.findViewById(R.id.content_view)).getCount());
	}

	/** Photographers found by nickname open their profile; a blank name sends nothing. */
	@Test
	public void searchUsersByName() throws Exception {
		SearchActivity search = search();
		((EditText) search.findViewById(R.id.home_search2)).setText("小");
		search.findViewById(R.id.next).performClick();
		Activity result = open(search);
		ListView list = (ListView) result.findViewById(R.id.search_list);
		waitFor(() -> list.getCount() > 0);
		settle();
		assertEquals(1, list.getCount());
		assertEquals("王小镜", text(list.getChildAt(0), R.id.search_name));
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent person = shadowOf(result).getNextStartedActivity();
		assertEquals(PersonActivity_ke_b_activity.class.getName(), person.getComponent().getClassName());
		assertEquals("u3", person.getStringExtra("customerId"));

		EditText box = (EditText) result.findViewById(R.id.home_search2);
		box.requestFocus();
		shadowOf(result).setCurrentFocus(box); // Robolectric keeps the activity's focus apart
		box.setText(" ");
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertFalse(CommonUtil.progressDialog.isShowing());
		assertEquals(1, list.getCount());
		box.setText("无此人");
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitFor(() -> list.getCount() == 0);
		assertEquals(View.VISIBLE, result.findViewById(R.id.search_no).getVisibility());
	}

	/** Tab 1's topics, a topic's works, a like from a row; offline, the topics last shown. */
	@Test
	public void discoveryTopics() throws Exception {
		loginAs("u5", 0, "13900000002");
		home();
		main.findViewById(R.id.home_id_1).performClick();
		ListView topics = (ListView) MainActivity.fragments.get(1).getView().findViewById(R.id.content_view);
		waitFor(() -> topics.getCount() == 2);
		settle();
		assertEquals("婚纱季", text(topics.getChildAt(0), R.id.tv_zhuti));
		topics.performItemClick(topics.getChildAt(0), 0, 0);
		assertEquals("t1", shadowOf(main).peekNextStartedActivity().getStringExtra("id"));
		Activity topic = open(main);
		ListView works = (ListView) topic.findViewById(R.id.subject_listView);
		waitFor(() -> works.getCount() == 2);
		settle();
		View row = works.getChildAt(0);
		assertEquals("海边婚礼", text(row, R.id.tv_title));
		assertEquals("1", text(row, R.id.tv_zan));
		row.findViewById(R.id.tv_zan).performClick();
		assertEquals("2", text(row, R.id.tv_zan));
		waitFor(() -> LaipaiServer.data().getJSONArray("likes").toString().contains("{\"galaryId\":\"g4\",\"userId\":\"u5\""));
		works.performItemClick(row, 0, 0);
		assertEquals("g4", shadowOf(topic).getNextStartedActivity().getStringExtra("id"));

		// offline, a new start shows the topics kept from the last answer, not the server's
		LaipaiServer.data().getJSONArray("topics").getJSONObject(0).put("subjectName", "改名");
		offline();
		start();
		main.findViewById(R.id.home_id_1).performClick();
		ListView kept = (ListView) MainActivity.fragments.get(1).getView().findViewById(R.id.content_view);
		settle();
		assertEquals(2, kept.getCount());
		assertEquals("婚纱季", text(kept.getChildAt(0), R.id.tv_zhuti));
	}

	/** Search results page by 10: more comes on a pull up until an empty page; a pull down brings page 1 back alone. */
	@Test
	public void resultsPaging() throws Exception {
		addWorks(5);
		SearchActivity search = search();
		search.findViewById(R.id.next).performClick();
		Activity result = open(search);
		ListView list = (ListView) result.findViewById(R.id.content_view);
		View pull = (View) list.getParent();
		waitFor(() -> list.getCount() == 10);
		for (int i = 0; i < 30 && list.getCount() == 10; i++) {
			drag(pull, 350, 50);
			settle();
		}
		assertEquals(13, list.getCount());
		assertEquals("加载成功", text(pull, R.id.loadstate_tv));
		for (int i = 0; i < 30 && !text(pull, R.id.loadstate_tv).equals("加载失败"); i++) {
			drag(pull, 350, 50);
			settle();
		}
		assertEquals("没有更多作品！", ShadowToast.getTextOfLatestToast());
		assertEquals(13, list.getCount());
		for (int i = 0; i < 30 && !text(pull, R.id.state_tv).equals("刷新成功"); i++) {
			drag(pull, 50, 350);
			settle();
		}
		assertEquals(10, list.getCount());
	}

	/** Without a network the feed shows the page kept on the first run (res/raw) and asks for nothing; the topics, with none kept, are still asked for. */
	@Test
	public void offlineStart() throws Exception {
		offline();
		MainActivity.excute = true;
		LaipaiServer.data().getJSONArray("galleries").getJSONObject(5).put("subjectName", "改名");
		for (int run = 0; run < 2; run++) {
			WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
			waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
			main = Robolectric.buildActivity(MainActivity.class, shadowOf(welcome).getNextStartedActivity()).setup().get();
		}
		ListView list = (ListView) MainActivity.fragments.get(0).getView().findViewById(R.id.list);
		settle();
		assertEquals(9, list.getCount());
		assertEquals("西湖晨光", text(list.getChildAt(1), R.id.tv_title));
		main.findViewById(R.id.home_id_1).performClick();
		ListView topics = (ListView) MainActivity.fragments.get(1).getView().findViewById(R.id.content_view);
		waitFor(() -> topics.getCount() == 2);
	}

	/** A failed first load leaves a tap-to-retry line over the feed; a tap loads it again and takes the line away. */
	@Test
	public void tapToRetry() throws Exception {
		LaipaiServer.stop();
		start();
		ListView list = (ListView) MainActivity.fragments.get(0).getView().findViewById(R.id.list);
		ViewGroup frame = (ViewGroup) list.getParent().getParent();
		waitFor(() -> frame.getChildCount() == 2);
		assertEquals("当前网络不给力", ShadowToast.getTextOfLatestToast());
		TextView retry = (TextView) frame.getChildAt(1);
		assertEquals("网络不通畅！请点击重试", retry.getText().toString());
		LaipaiServer.start();
		retry.performClick();
		waitFor(() -> list.getCount() == 9);
		assertEquals(1, frame.getChildCount());
	}
}
