/*
 * Drives the photographer's screens end to end under Robolectric and checks what they send to the
 * server by reading the LaipaiServer data tables. photos() writes JPEG files and registers them
 * with a MediaStore provider for the in-app picker. main() and me() open MainActivity logged in at
 * a tab. next(), result() and edit() follow the intent the last activity started: they build the
 * target from a parcel-copied intent, and for result screens they run an Input on it and deliver
 * its result back. upload() runs the started upload service until LPShootLib.uploadImageDataList
 * drains. Tests share static state (MainActivity fields, that list, the server tables), and some
 * tests change those tables before opening screens.
 */
package com.example.laipai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.laipai.activity.AddserActivity;
import com.example.laipai.activity.ApplyActivity2;
import com.example.laipai.activity.ApplyActivity3;
import com.example.laipai.activity.CompileActivity;
import com.example.laipai.activity.MainActivity;
import com.example.laipai.activity.MeFragment_marketing_webview_tool;
import com.example.laipai.activity.MeFragment_marketing_zuopin_activity;
import com.example.laipai.activity.NewActivity;
import com.example.laipai.activity.NewActivity2;
import com.example.laipai.activity.PersonActivity_ke_b_activity;
import com.example.laipai.activity.ServicedetlActivity;
import com.example.laipai.activity.ZuopinActivity_new;
import com.example.laipai.modle.LpGalaryBean;
import com.example.laipai.service.UploadImageService;
import com.example.laipai.utils.CommonUtil;
import com.example.laipai.utils.LPShootLib;
import com.example.laipai.utils.Util;
import com.example.laipai.views.ListViewForScrollView;
import com.example.laipai.views.PhotoEditActivity;
import com.example.localphoto.SelectPhotoActivity;
import com.telrifen.laipai.R;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.LaipaiServer;

/** The photographer's jobs: apply, the Me page, profile, works, services, marketing tools. */
public class PhotographerJobsTest extends AppTestBase {

	/** Pictures on the device, as MediaStore lists them to the app's picker. */
	public static class Media extends ContentProvider {
		/**
		 * Rows in insert order; query() walks them backwards, so the last photo written comes
		 * first in the picker.
		 */
		final List<ContentValues> rows = new ArrayList<ContentValues>();

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// The uri is returned unchanged rather than a per-row uri, and no row id is kept.
			rows.add(values);
			return uri;
		}

		/** The rows, newest first. */
		@Override
		public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
			// The cursor has exactly the requested columns; a column the stored values lack comes
			// back null, as ContentValues.get gives for a missing key.
			MatrixCursor c = new MatrixCursor(columns);
			// Runs from the last index to 0: with p0, p1 and p2 inserted, the cursor lists p2, p1,
			// p0.
			for (int i = rows.size() - 1; i >= 0; i--) {
				Object[] row = new Object[columns.length];
				for (int k = 0; k < columns.length; k++) row[k] = rows.get(i).get(columns[k]);
				c.addRow(row);
			}
			return c;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public int delete(Uri uri, String where, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String where, String[] args) {
			return 0;
		}
	}

	/** Takes n photos of different colours into the camera folder. */
	static void photos(int n) throws Exception {
		// Registering under MediaStore.AUTHORITY routes the resolver insert below into Media, so
		// the picker's query sees these rows.
		Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
		File dir = Util.getAppContext().getExternalFilesDir("DCIM");
		for (int i = 0; i < n; i++) {
			Bitmap b = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
			// The OR forces a full alpha byte even when the sum spills past 24 bits: i=0 gives
			// 0xff204060, i=1 gives 0xff5f6a77, and i=10 (pickerLimits) gives 0xff9abac6.
			b.eraseColor(0xff000000 | (i * 0x3f2a17 + 0x204060));
			// Files are named p0.jpg, p1.jpg, and so on; sidewaysPhotoUpright reopens p0.jpg by
			// that name to set its EXIF orientation.
			File f = new File(dir, "p" + i + ".jpg");
			try (FileOutputStream out = new FileOutputStream(f)) {
				b.compress(Bitmap.CompressFormat.JPEG, 90, out);
			}
			ContentValues v = new ContentValues();
			v.put(MediaStore.Images.Media.DATA, f.getPath());
			// Every photo shares the bucket "Camera", so pick() finds them all in the picker's
			// first folder.
			v.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Camera");
			Util.getAppContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
		}
	}

	/** What a test does on a screen. */
	interface Input {
		void on(Activity a) throws Exception;
	}

	/** Clicks a row of from, works the screen it opens for a result, and hands the result back. */
	static void edit(Activity from, int row, Input input) throws Exception {
		// The click must start an activity; result() takes that started intent, and it fails if
		// the click started none.
		from.findViewById(row).performClick();
		result(from, input);
	}

	/** Works the screen from started for a result, and hands the result back. */
	static void result(Activity from, Input input) throws Exception {
		Intent i = shadowOf(from).getNextStartedActivity();
		// The class is resolved from the intent's component name, so whichever screen the click
		// opened is the one built; the parcel copy gives it the extras in unmarshalled form.
		Activity a = Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), copy(i)).setup().get();
		settle();
		input.on(a);
		// Passes back the code and intent the worked screen set, copied through a parcel. A screen
		// that set no result intent hands back null, because copy(null) returns null.
		shadowOf(from).receiveResult(i, shadowOf(a).getResultCode(), copy(shadowOf(a).getResultIntent()));
	}

	/** Types into a field and presses the title's right button. */
	static Input type(int field, String text) {
		// Text is set directly on the view, and the right title button then confirms it, as the
		// edit screens save on that button.
		return a -> {
			((TextView) a.findViewById(field)).setText(text);
			a.findViewById(R.id.righttext).performClick();
		};
	}

	static Input click(int id) {
		return a -> a.findViewById(id).performClick();
	}

	/** Picks a row of a list once it has loaded. */
	static Input item(int list, int position) {
		return a -> {
			// The lambda runs on the opened screen, so list ids resolve within that activity.
			AdapterView<?> l = (AdapterView<?>) a.findViewById(list);
			waitFor(() -> l.getAdapter() != null);
			// No child view is passed, so the adapter position and id alone (both set to position)
			// drive the click handler.
			l.performItemClick(null, position, position);
		};
	}

	/** In the picker: opens the first folder, picks the photos at the positions and presses 完成. */
	static Input pick(int... positions) {
		return a -> {
			ViewGroup body = (ViewGroup) a.findViewById(R.id.body);
			// each fragment's view sits in a frame of the support library
			((ListView) ((ViewGroup) body.getChildAt(0)).getChildAt(0)).performItemClick(null, 0, 0);
			settle();
			// The second child of body holds the photo grid of the opened folder, filled only
			// after the folder click.
			GridView grid = (GridView) ((ViewGroup) body.getChildAt(1)).getChildAt(0);
			// Positions are clicked in the order given, so the screen may refuse later ones once
			// its limit is reached, as pickerLimits checks.
			for (int p : positions) grid.performItemClick(null, p, p);
			a.findViewById(R.id.righttext).performClick();
		};
	}

	/** Runs the upload service the activity started, its timer driven, until the feed has taken the finished upload. */
	static void upload(Activity from) throws Exception {
		// The intent comes from the activity's started-service queue, so the caller must have
		// triggered the upload first; startCommand gets flags 0 and start id 1.
		ServiceController<UploadImageService> s = Robolectric.buildService(UploadImageService.class, shadowOf(from).getNextStartedService())
				.create().startCommand(0, 1);
		// Each poll advances the main looper by 500 ms, which drives the service's timer. The loop
		// ends only when LPShootLib.uploadImageDataList is empty, so tests clear that static list
		// first.
		waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			return LPShootLib.uploadImageDataList.isEmpty();
		});
		// The service is torn down so it cannot act in later tests.
		s.destroy();
	}

	/** The owner's work at a row of the Me page, loaded, with its edit popup open. */
	static ZuopinActivity_new work(int position) throws Exception {
		((ListView) me("u1").findViewById(R.id.perzp_listView)).performItemClick(null, position, position);
		// The works list belongs to MainActivity, so the started intent is read from
		// MainActivity.context, not from a local activity.
		ZuopinActivity_new w = next(MainActivity.context, ZuopinActivity_new.class);
		// The edit layout is clicked only once it shows, which happens after the work's data has
		// loaded.
		waitFor(() -> w.findViewById(R.id.zuopin_edit_layout).isShown());
		w.findViewById(R.id.zuopin_edit_layout).performClick();
		return w;
	}

	/**
	 * Clicks a button inside the most recent PopupWindow the application opened; the caller must
	 * have opened one first.
	 */
	static void popup(int button) {
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(button).performClick();
	}

	/** MainActivity of a user opened at a tab, as the login opens it. */
	static MainActivity main(String user, int tab) throws Exception {
		// Logs in with the userType stored on the server row. An id with no row performs no login,
		// and MainActivity then opens under whatever login is current.
		for (Object u : LaipaiServer.data().getJSONArray("users"))
			if (((JSONObject) u).getString("userId").equals(user)) loginAs(user, ((JSONObject) u).getIntValue("userType"), "");
		// Static fields are set before the activity is built, so its setup sees the requested tab.
		MainActivity.excute = true;
		MainActivity.defaultIndex = tab;
		MainActivity m = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
		settle();
		return m;
	}

	/** The Me page (tab 5) of a user, loaded. */
	static View me(String user) throws Exception {
		main(user, 5);
		// The fragments list is static on MainActivity, so index 5 is the Me fragment of the
		// activity main() just built.
		View me = MainActivity.fragments.get(5).getView();
		// Waits until the page turns visible after its data has come; callers then read the filled
		// views.
		waitFor(() -> me.getVisibility() == View.VISIBLE);
		return me;
	}

	/** The intent as the system hands it over, its extras copied through a parcel. */
	static Intent copy(Intent i) {
		if (i == null) return null;
		// writeToParcel then createFromParcel mirrors an intent crossing processes, so the
		// receiver does not share extra objects with the sender.
		Parcel p = Parcel.obtain();
		i.writeToParcel(p, 0);
		// Rewinds to the start; without it the read would begin at the end of what was written.
		p.setDataPosition(0);
		Intent c = Intent.CREATOR.createFromParcel(p);
		// Recycled only after the copy has been read out.
		p.recycle();
		return c;
	}

	/** The activity the given one started last, built and shown. */
	static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
		// Waits, because some screens start the next activity from asynchronous work.
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent i = copy(shadowOf(from).getNextStartedActivity());
		// Fails at once if the started activity is not the expected one, before building the wrong
		// type.
		assertEquals(type.getName(), i.getComponent().getClassName());
		T a = Robolectric.buildActivity(type, i).setup().get();
		settle();
		return a;
	}

	/** The values of a server row's fields, joined by spaces. */
	static String fields(JSONObject row, String... keys) {
		StringBuilder b = new StringBuilder();
		// No space goes before the first value. A missing key appends "null", since
		// StringBuilder.append(Object) prints null that way.
		for (String k : keys) b.append(b.length() > 0 ? " " : "").append(row.get(k));
		return b.toString();
	}

	static JSONObject row(String table, int i) {
		JSONArray t = LaipaiServer.data().getJSONArray(table);
		// A negative index counts from the end: -1 is the last row, where new services and
		// galleries are appended.
		return t.getJSONObject(i < 0 ? t.size() + i : i);
	}

	static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	/** A client fills the form (refused while a field is missing), adds the ID and sample photos and lands on Me. */
	@Test
	public void applyToBecomePhotographer() throws Exception {
		// Four photos fill the ID slot and three sample slots; picks by position see the newest
		// first.
		photos(4);
		MainActivity main = main("u4", 5);
		MainActivity.fragments.get(5).getView().findViewById(R.id.shenqing).performClick();
		ApplyActivity2 form = next(main, ApplyActivity2.class);
		form.findViewById(R.id.next).performClick();
		// Pressing next with nothing filled is refused, starting with the name.
		assertEquals("请填写您的姓名", ShadowToast.getTextOfLatestToast());
		edit(form, R.id.lin_name, type(R.id.edit_name, "赵一"));
		form.findViewById(R.id.lin_sex).performClick();
		// The second item of the gender dialog is stored as 女, as the row check below shows.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		// City position 2 ends up as cityId c3.
		edit(form, R.id.lin_place, item(R.id.city_listview, 2));
		edit(form, R.id.lin_phone, type(R.id.edit_phone, "13912345678"));
		form.findViewById(R.id.next).performClick();
		assertEquals("请选择拍摄风格", ShadowToast.getTextOfLatestToast());
		// Styles are toggled on the form itself rather than on a result screen; positions 0 and 2
		// give the two ids joined by a comma.
		item(R.id.ap_style, 0).on(form);
		item(R.id.ap_style, 2).on(form);
		form.findViewById(R.id.next).performClick();
		ApplyActivity3 up = next(form, ApplyActivity3.class);
		// The application row exists once the form passes, before any photo is uploaded.
		JSONObject a = row("applications", 0);
		assertEquals("赵一 女 c3 13912345678 8a2a76634c564029014c5679967f000f,8a2a76634c564029014c567a1c210011",
				fields(a, "realName", "userGender", "cityId", "mobile", "styleIds"));

		edit(up, R.id.apply_photo, pick(0));
		edit(up, R.id.apply_photo1, pick(1));
		// A second pick into the same sample slot replaces the first, so only one sample counts
		// and the toast below asks for two more.
		edit(up, R.id.apply_photo1, pick(2));
		up.findViewById(R.id.complete).performClick();
		// The privacy checkbox is checked before the photo count.
		assertEquals("请阅读来拍认证摄影师隐私协议后勾选~", ShadowToast.getTextOfLatestToast());
		up.findViewById(R.id.selectedbox).performClick();
		up.findViewById(R.id.complete).performClick();
		assertEquals("还需上传2张作品", ShadowToast.getTextOfLatestToast());
		edit(up, R.id.apply_photo2, pick(2));
		edit(up, R.id.apply_photo3, pick(3));
		up.findViewById(R.id.complete).performClick();
		MainActivity home = next(up, MainActivity.class);
		// The first slot (apply_photo) fills idCard; the three other slots give the three samples.
		assertNotNull(a.getString("idCard"));
		assertEquals(3, a.getJSONArray("samples").size());
		// The applicant's user row is marked as waiting for review.
		assertEquals("1", row("users", 3).getString("checkStatus"));
		// back on the Me page, which now tells the application waits
		assertEquals("我", text(home.findViewById(R.id.home_title)));
		TextView again = (TextView) MainActivity.fragments.get(5).getView().findViewById(R.id.shenqing);
		assertTrue(again.isShown());
		again.performClick();
		assertEquals("申请已提交，等待审核", again.getText().toString());
		// Pressing the button again only changes its text and starts no activity.
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	/** The Me page shows the counts, the services, the works and, on its tab, the reviews 20 a page; it shares the profile. */
	@Test
	public void mePage() throws Exception {
		// no works yet: the list hides, and a reload that brings works shows it
		JSONArray galleries = LaipaiServer.data().getJSONArray("galleries");
		// Collected first, then removed in one call, so the loop does not change the array it
		// walks.
		List<Object> own = new ArrayList<Object>();
		for (Object g : galleries) if (((JSONObject) g).getString("userId").equals("u1")) own.add(g);
		galleries.removeAll(own);
		View me = me("u1");
		// With no works the list is GONE rather than empty and shown.
		assertEquals(View.GONE, me.findViewById(R.id.perzp_listView).getVisibility());
		galleries.addAll(own);
		// An empty head image makes the WeChat share below fail to build.
		row("users", 0).put("headImage", "");
		// back to the Me tab from the home tab
		((Activity) MainActivity.context).findViewById(R.id.home_id_0).performClick();
		((Activity) MainActivity.context).findViewById(R.id.home_id_5).performClick();
		// Re-entering the tab reloads the page, which now finds the restored works and shows the
		// list.
		waitFor(() -> me.findViewById(R.id.perzp_listView).isShown());
		assertEquals("林拍拍", text(me.findViewById(R.id.per_name)));
		assertEquals("1", text(me.findViewById(R.id.per_attentionnum)));
		assertEquals("2", text(me.findViewById(R.id.per_fansnum)));
		assertEquals("2", text(me.findViewById(R.id.per_ordernum)));
		assertEquals("2", text(me.findViewById(R.id.per_servicenum)));
		ViewGroup services = (ViewGroup) me.findViewById(R.id.per_linearlayout);
		// Three rows for two services, as per_servicenum shows 2; the row at index 2 opens s2.
		assertEquals(3, services.getChildCount());
		assertEquals("个人写真", text(services.getChildAt(2).findViewById(R.id.shoot_service_name)));
		services.getChildAt(2).performClick();
		Intent i = shadowOf(MainActivity.context).getNextStartedActivity();
		assertEquals(ServicedetlActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("s2", i.getStringExtra("id"));
		ListView works = (ListView) me.findViewById(R.id.perzp_listView);
		// Footer views count in the adapter, so only the rows above them are u1's works.
		assertEquals(2 + works.getFooterViewsCount(), works.getAdapter().getCount());
		// sharing: with no head image the WeChat share can't be built and its dialog closes; QQ shares
		me.findViewById(R.id.per_share_btn).performClick();
		popup(R.id.share_weixin);
		// Checks that the progress dialog was closed even though the WeChat share was not built.
		assertFalse(CommonUtil.progressDialog.isShowing());
		popup(R.id.share_QQ);
		settle();
		assertEquals("分享成功！", ShadowToast.getTextOfLatestToast());
		assertFalse(CommonUtil.progressDialog.isShowing());
		ListView reviews = (ListView) me.findViewById(R.id.perzp_comment_listView);
		// The reviews tab has the literal view id 2.
		me.findViewById(2).performClick(); // the 评论 tab
		waitFor(() -> reviews.getVisibility() == View.VISIBLE && reviews.getAdapter() != null);
		assertEquals(View.GONE, works.getVisibility());
		// One review before the extra orders are added.
		assertEquals(1 + reviews.getFooterViewsCount(), reviews.getAdapter().getCount());
		// 21 reviews: 20, then the 21st under them
		for (int n = 0; n < 20; n++)
			LaipaiServer.data().getJSONArray("orders").add(((JSONObject) row("orders", 0).clone()).fluentPut("orderId", "ox" + n));
		// Clicking the tab again reloads the first page, which holds 20 reviews.
		me.findViewById(2).performClick();
		waitFor(() -> reviews.getAdapter().getCount() == 20 + reviews.getFooterViewsCount());
		((ListViewForScrollView) reviews).getFooterView().performClick();
		waitFor(() -> reviews.getAdapter().getCount() > 20 + reviews.getFooterViewsCount());
		settle();
		assertEquals(21 + reviews.getFooterViewsCount(), reviews.getAdapter().getCount());
	}

	/** 编辑资料 opened from the profile, once its data has come. */
	static CompileActivity compile(View me) throws Exception {
		me.findViewById(R.id.per_compile).performClick();
		CompileActivity edit = next(MainActivity.context, CompileActivity.class);
		// The container turns visible once the profile has loaded, so fields are read after it.
		waitFor(() -> edit.findViewById(R.id.container).getVisibility() == View.VISIBLE);
		return edit;
	}

	/** The profile is edited field by field, styles toggled, and saved to the server. */
	@Test
	public void editProfile() throws Exception {
		View me = me("u1");
		// a save that leaves gender alone keeps the stored 男
		CompileActivity keep = compile(me);
		// Only the city changes; gender is not touched, so the save must keep the stored value.
		edit(keep, R.id.conm_lin3, item(R.id.city_listview, 2));
		keep.findViewById(R.id.righttext).performClick();
		// The screen finishes once the save is done, so the row is checked after that.
		waitFor(keep::isFinishing);
		assertEquals("男 c3", fields(row("users", 0), "gender", "cityId"));
		CompileActivity edit = compile(me);
		assertEquals("Canon 5D Mark III", text(edit.findViewById(R.id.pcom_qicai)));
		edit(edit, R.id.conm_lin, type(R.id.edit_name, "林大拍"));
		edit.findViewById(R.id.conm_lin2).performClick();
		// Item 1 of the gender dialog is stored as 女.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		// City position 1 ends up as c2.
		edit(edit, R.id.conm_lin3, item(R.id.city_listview, 1));
		edit(edit, R.id.conm_lin4, type(R.id.edit_phone, "13811112222"));
		edit(edit, R.id.conm_lin5, type(R.id.edit_material, "Leica M10"));
		edit(edit, R.id.conm_lin6, type(R.id.edit_explain, "只拍胶片"));
		// Positions 1 and 2 of the style grid are toggled, and the row afterwards holds two ids.
		item(R.id.pcom_style, 1).on(edit);
		item(R.id.pcom_style, 2).on(edit);
		edit.findViewById(R.id.righttext).performClick();
		waitFor(edit::isFinishing);
		assertEquals("编辑成功", ShadowToast.getTextOfLatestToast());
		// styleIds is printed by fields() in list form, unlike the comma string on the application
		// row.
		assertEquals("林大拍 女 c2 13811112222 Leica M10 只拍胶片 [8a2a76634c564029014c5679967f000f, 8a2a76634c564029014c5679b7820010]",
				fields(row("users", 0), "nickName", "gender", "cityId", "mobile", "grapherCarmer", "grapherDesc", "styleIds"));
	}

	/** A new service is refused without a name, then without a price; filled in, it reaches the server. */
	@Test
	public void addService() throws Exception {
		View me = me("u1");
		me.findViewById(R.id.per_addnew1).performClick();
		AddserActivity add = next(MainActivity.context, AddserActivity.class);
		// The name is checked first, then the price.
		add.findViewById(R.id.righttext).performClick();
		assertEquals("请填写服务名称", ShadowToast.getTextOfLatestToast());
		edit(add, R.id.addser_lin, type(R.id.edit_name, "毕业照"));
		add.findViewById(R.id.righttext).performClick();
		assertEquals("请填写服务价格", ShadowToast.getTextOfLatestToast());
		// The price screen needs its unit chosen before typing; unit_day is stored as 每天.
		edit(add, R.id.addser_lin2, a -> {
			a.findViewById(R.id.unit_day).performClick();
			type(R.id.edit_price, "1200").on(a);
		});
		edit(add, R.id.addser_lin3, type(R.id.edit_shoottime, "2"));
		edit(add, R.id.addser_lin4, type(R.id.edit_picturenum, "80"));
		edit(add, R.id.addser_lin5, type(R.id.edit_jingxiu, "25"));
		// Each row opens its own screen; unoffer is stored as 不提供 and tao_2 as 2套.
		edit(add, R.id.addser_lin6, click(R.id.unoffer));
		edit(add, R.id.addser_lin7, click(R.id.tao_2));
		edit(add, R.id.addser_lin8, type(R.id.edit_explain, "含学士服"));
		// Style positions 2 and 7 are clicked, and the stored row holds a single styleId.
		item(R.id.gridview_style, 2).on(add);
		item(R.id.gridview_style, 7).on(add);
		add.findViewById(R.id.righttext).performClick();
		waitFor(add::isFinishing);
		assertEquals("添加服务成功", ShadowToast.getTextOfLatestToast());
		// Row -1 is the service just appended to the server table.
		assertEquals("u1 毕业照 1200 每天 2 80 25 不提供 2套 含学士服 8a2a76634c8a1a04014c8e8ba9ad2950", fields(row("services", -1), "userId", "serviceName",
				"price", "priceUnit", "shootTime", "pictureNum", "truingNum", "facepaint", "clothes", "instructions", "styleId"));
	}

	/** A service row opens its details and works; 编辑 unlocks the rows and 保存 sends the changes. */
	@Test
	public void viewAndEditService() throws Exception {
		View me = me("u1");
		((ViewGroup) me.findViewById(R.id.per_linearlayout)).getChildAt(0).performClick();
		ServicedetlActivity sv = next(MainActivity.context, ServicedetlActivity.class);
		waitFor(() -> sv.findViewById(R.id.container).getVisibility() == View.VISIBLE);
		// The first service row opens the service the server shows as 婚纱套餐 at 3999, with 提供 and
		// one work.
		assertEquals("婚纱套餐 3999 提供 1", text(sv.findViewById(R.id.ser_title)) + " " + text(sv.findViewById(R.id.serdel_price)) + " "
				+ text(sv.findViewById(R.id.serdel_huazhuang)) + " " + text(sv.findViewById(R.id.ser_zuopinnum)));
		item(R.id.serzp_listView, 0).on(sv);
		// Item 0 of the works list starts a screen for work g1.
		assertEquals("g1", shadowOf(sv).getNextStartedActivity().getStringExtra("id"));

		// The first press switches to edit mode, and the same button becomes 保存.
		sv.findViewById(R.id.righttext).performClick();
		assertEquals("保存", text(sv.findViewById(R.id.righttext)));
		((TextView) sv.findViewById(R.id.ser_title)).setText("婚纱旗舰");
		edit(sv, R.id.addser_lin, type(R.id.edit_price, "4599"));
		edit(sv, R.id.addser_lin6, click(R.id.unoffer));
		item(R.id.serdel_grideView, 1).on(sv);
		sv.findViewById(R.id.righttext).performClick();
		waitFor(sv::isFinishing);
		assertEquals("保存服务成功", ShadowToast.getTextOfLatestToast());
		// pictureNum 60 was not edited and must survive the save.
		assertEquals("婚纱旗舰 4599 不提供 60 8a2a76634c564029014c5679b7820010",
				fields(row("services", 0), "serviceName", "price", "facepaint", "pictureNum", "styleId"));
	}

	/** Tab 4 offers the own page in a web view, the own profile and the works with their counters. */
	@Test
	public void marketingTools() throws Exception {
		MainActivity main = main("u1", 0);
		main.findViewById(R.id.home_id_4).performClick();
		View tools = MainActivity.fragments.get(4).getView();
		// Tab 4 is clicked on the activity, and its fragment view must be shown.
		assertTrue(tools.isShown());
		tools.findViewById(R.id.set_lin).performClick();
		MeFragment_marketing_webview_tool web = next(main, MeFragment_marketing_webview_tool.class);
		WebView page = (WebView) web.findViewById(R.id.webView1);
		// The URL is loaded asynchronously, so the test waits for it before comparing.
		waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
		// The URL is built from the server's base URL and the logged-in user id.
		assertEquals(LaipaiServer.baseUrl() + "h5/camera?id=u1", shadowOf(page).getLastLoadedUrl());
		tools.findViewById(R.id.set_lin2).performClick();
		Intent i = shadowOf(main).getNextStartedActivity();
		assertEquals(PersonActivity_ke_b_activity.class.getName(), i.getComponent().getClassName());
		assertEquals("u1", i.getStringExtra("customerId"));
		tools.findViewById(R.id.set_lin3).performClick();
		MeFragment_marketing_zuopin_activity works = next(main, MeFragment_marketing_zuopin_activity.class);
		ListView list = (ListView) works.findViewById(R.id.listView1);
		// The list has exactly the owner's two works; row 1 opens g1.
		waitFor(() -> list.getAdapter().getCount() == 2);
		list.performItemClick(null, 1, 1);
		i = shadowOf(works).getNextStartedActivity();
		assertEquals(ZuopinActivity_new.class.getName(), i.getComponent().getClassName());
		assertEquals("g1", i.getStringExtra("id"));
	}

	/** Tab 3 opens the picker; the photos get a title and a service, the cover is saved, the upload runs in the background and the work leads the feed. */
	@Test
	public void publishWork() throws Exception {
		// Cleared so upload() waits only for this test's upload.
		LPShootLib.uploadImageDataList.clear();
		photos(3);
		MainActivity main = main("u1", 0);
		main.findViewById(R.id.home_id_3).performClick();
		SelectPhotoActivity picker = next(main, SelectPhotoActivity.class);
		// Positions 0 and 2 in newest-first order pick p2 and p0.
		pick(0, 2).on(picker);
		NewActivity work = next(picker, NewActivity.class);
		waitFor(() -> work.findViewById(R.id.container).getVisibility() == View.VISIBLE);
		// The grid holds one cell more than the photos picked, as in pickerLimits where 9 photos
		// give 10.
		assertEquals(3, ((GridView) work.findViewById(R.id.gridView1)).getAdapter().getCount());
		work.findViewById(R.id.righttext).performClick();
		// Both missing fields are reported in one press, so showedToast checks the history rather
		// than the latest toast.
		assertTrue(ShadowToast.showedToast("请填写作品主题！") && ShadowToast.showedToast("请选择服务类型！"));
		((TextView) work.findViewById(R.id.new_edit2)).setText("海边日落");
		((TextView) work.findViewById(R.id.new_edit3)).setText("傍晚的海");
		// Service position 1 is stored as s2.
		item(R.id.service_listView, 1).on(work);
		work.findViewById(R.id.righttext).performClick();
		PhotoEditActivity cover = next(work, PhotoEditActivity.class);
		ImageView image = (ImageView) cover.findViewById(R.id.photo_edit_Image);
		// The cover is cut only after the image has loaded.
		waitFor(() -> image.getDrawable() != null);
		cover.findViewById(R.id.righttext).performClick();
		// Saving the cover returns to MainActivity before the upload service runs.
		next(cover, MainActivity.class);
		upload(cover);
		JSONObject g = row("galleries", -1);
		assertEquals("u1 s2 海边日落 傍晚的海 2", fields(g, "userId", "serviceId", "subjectName", "galaryDesc") + " " + g.getJSONArray("photos").size());
		// The cover is a new upload, and its path does not appear among the photos.
		assertTrue(g.getString("cover").startsWith("upload/") && !g.getString("photos").contains(g.getString("cover")));
		ListView feed = (ListView) MainActivity.fragments.get(0).getView().findViewById(R.id.list);
		// The new work has to reach position 1 of the home feed, so the feed has been refreshed
		// after the upload.
		waitFor(() -> "海边日落".equals(((LpGalaryBean) feed.getItemAtPosition(1)).getSubjectName()));
	}

	/** A photo taken on its side (EXIF orientation 6) shows upright in the new work's grid, turned once, and goes to the server upright. */
	@Test
	public void sidewaysPhotoUpright() throws Exception {
		LPShootLib.uploadImageDataList.clear();
		photos(1);
		// Orientation 6 is set on the file written by photos(1), before the picker reads it.
		ExifInterface exif = new ExifInterface(new File(Util.getAppContext().getExternalFilesDir("DCIM"), "p0.jpg").getPath());
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
		exif.saveAttributes();
		MainActivity main = main("u1", 0);
		main.findViewById(R.id.home_id_3).performClick();
		SelectPhotoActivity picker = next(main, SelectPhotoActivity.class);
		pick(0).on(picker);
		NewActivity work = next(picker, NewActivity.class);
		ImageView cell = (ImageView) ((GridView) work.findViewById(R.id.gridView1)).getChildAt(0).findViewById(R.id.image);
		waitFor(() -> cell.getDrawable() instanceof BitmapDrawable);
		Bitmap b = ((BitmapDrawable) cell.getDrawable()).getBitmap();
		// A 400x300 source showing as 300x400 means it was turned a quarter turn once; a second
		// turn would give 400x300 again.
		assertEquals("300x400", b.getWidth() + "x" + b.getHeight());
		((TextView) work.findViewById(R.id.new_edit2)).setText("竖拍");
		item(R.id.service_listView, 1).on(work);
		work.findViewById(R.id.righttext).performClick();
		PhotoEditActivity cover = next(work, PhotoEditActivity.class);
		waitFor(() -> ((ImageView) cover.findViewById(R.id.photo_edit_Image)).getDrawable() != null);
		cover.findViewById(R.id.righttext).performClick();
		next(cover, MainActivity.class);
		upload(cover);
		// The photo stored on the server is fetched back through its photoSrc and decoded, so the
		// uploaded bytes are checked, not only the preview.
		String sent = LaipaiServer.baseUrl() + row("galleries", -1).getJSONArray("photos").getJSONObject(0).getString("photoSrc");
		b = BitmapFactory.decodeStream(new URL(sent).openStream());
		assertEquals("300x400", b.getWidth() + "x" + b.getHeight());
	}

	/** Deleting a work asks first; confirmed, the work is gone from the server and the page closes. */
	@Test
	public void deleteWork() throws Exception {
		// Row 1 of the Me page works list is g1, the first gallery row.
		ZuopinActivity_new w = work(1);
		popup(R.id.button3);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否要删除该作品集？", shadowOf(ask).getMessage().toString());
		// Runs pending work after the question appears to prove that asking alone deletes nothing.
		settle();
		assertEquals("g1", row("galleries", 0).getString("galaryId"));
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(w::isFinishing);
		assertEquals("已删除", ShadowToast.getTextOfLatestToast());
		// g1 is removed, so g2 moves up to the first row.
		assertEquals("g2", row("galleries", 0).getString("galaryId"));
	}

	/** A work's photo is dropped and one added, title, description and service changed, another cover cut; the upload brings it all. */
	@Test
	public void editWork() throws Exception {
		LPShootLib.uploadImageDataList.clear();
		photos(1);
		ZuopinActivity_new w = work(1);
		popup(R.id.button1);
		NewActivity2 edit = next(w, NewActivity2.class);
		waitFor(() -> edit.findViewById(R.id.container).isShown());
		assertEquals("春日婚纱", ((TextView) edit.findViewById(R.id.new_edit2)).getHint().toString());
		// Grid item 1 opens a photo screen whose right image removes that photo.
		item(R.id.gridView1, 1).on(edit);
		result(edit, a -> a.findViewById(R.id.rightimg).performClick());
		// After the removal, position 2 is the cell that opens the picker.
		item(R.id.gridView1, 2).on(edit);
		result(edit, pick(0));
		// Three photos plus one cell; the source work had three photos, one dropped and one added.
		assertEquals(4, ((GridView) edit.findViewById(R.id.gridView1)).getAdapter().getCount());
		((TextView) edit.findViewById(R.id.new_edit2)).setText("樱花婚纱");
		((TextView) edit.findViewById(R.id.new_edit3)).setText("三月的樱花");
		item(R.id.service_listView, 1).on(edit);
		edit.findViewById(R.id.righttext).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否重新剪裁封面？", shadowOf(ask).getMessage().toString());
		// Confirming opens the cover editor; declining uploads at once, as editWorkKeepingCover
		// shows.
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		PhotoEditActivity cover = next(edit, PhotoEditActivity.class);
		ImageView image = (ImageView) cover.findViewById(R.id.photo_edit_Image);
		waitFor(() -> image.getDrawable() != null);
		Object first = image.getDrawable();
		// Picking another photo in the cover editor swaps the image, which the identity check
		// below waits for.
		item(R.id.gridView1, 1).on(cover);
		waitFor(() -> image.getDrawable() != first);
		cover.findViewById(R.id.righttext).performClick();
		upload(cover);
		JSONObject g = row("galleries", 0);
		assertEquals("樱花婚纱 三月的樱花 s2", fields(g, "subjectName", "galaryDesc", "serviceId"));
		JSONArray photos = g.getJSONArray("photos");
		// After the edit, p3 is first and p1 second, with three photos in total.
		assertEquals("p3 p1 3", photos.getJSONObject(0).get("photoId") + " " + photos.getJSONObject(1).get("photoId") + " " + photos.size());
		assertTrue(g.getString("cover").startsWith("upload/"));
	}

	/** The picker wants at least one photo and takes at most 9; a work adding more keeps 9. */
	@Test
	public void pickerLimits() throws Exception {
		photos(11);
		MainActivity main = main("u1", 0);
		main.findViewById(R.id.home_id_3).performClick();
		SelectPhotoActivity picker = next(main, SelectPhotoActivity.class);
		// Pressing done with nothing picked is refused.
		picker.findViewById(R.id.righttext).performClick();
		assertEquals("请选择至少一张", ShadowToast.getTextOfLatestToast());
		// Ten positions are clicked; the tenth is refused with the toast and nine stay picked.
		pick(0, 1, 2, 3, 4, 5, 6, 7, 8, 9).on(picker);
		assertEquals("最多只允许添加9张图片", ShadowToast.getTextOfLatestToast());
		NewActivity work = next(picker, NewActivity.class);
		GridView grid = (GridView) work.findViewById(R.id.gridView1);
		// Nine photos plus the extra cell.
		assertEquals(10, grid.getAdapter().getCount());
		// Reset so the toast below must come from the second pick and not the first.
		ShadowToast.reset();
		// Position 9, after the nine photos, opens the picker again.
		item(R.id.gridView1, 9).on(work);
		result(work, pick(9, 10));
		assertEquals("最多只允许添加9张图片", ShadowToast.getTextOfLatestToast());
		// Both new photos are refused, and the grid still holds nine photos plus the cell.
		assertEquals(10, grid.getAdapter().getCount());
	}

	/** Declining a new cover uploads the edit at once; a field left empty keeps the work's text. */
	@Test
	public void editWorkKeepingCover() throws Exception {
		ZuopinActivity_new w = work(1);
		popup(R.id.button1);
		NewActivity2 edit = next(w, NewActivity2.class);
		waitFor(() -> edit.findViewById(R.id.container).isShown());
		((TextView) edit.findViewById(R.id.new_edit3)).setText("换了描述");
		edit.findViewById(R.id.righttext).performClick();
		// Declining a new cover skips the cover editor and goes straight to MainActivity.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		next(edit, MainActivity.class);
		JSONObject g = row("galleries", 0);
		// The cover stays the old path, and all three photos remain.
		assertEquals("春日婚纱 换了描述 s1 img/pink.jpg 3", fields(g, "subjectName", "galaryDesc", "serviceId", "cover") + " " + g.getJSONArray("photos").size());
	}

	/** Offline, the application form offers the built-in styles, and the photos are refused with a retry left open. */
	@Test
	public void applyOffline() throws Exception {
		photos(4);
		MainActivity main = main("u4", 5);
		// The server stops after the logged-in Me page has loaded, so only the form and upload run
		// offline.
		LaipaiServer.stop();
		MainActivity.fragments.get(5).getView().findViewById(R.id.shenqing).performClick();
		ApplyActivity2 form = next(main, ApplyActivity2.class);
		GridView styles = (GridView) form.findViewById(R.id.ap_style);
		waitFor(() -> styles.getAdapter() != null);
		// With the server down the form still fills its grid with eight styles of its own;
		// position 7 is 商业人像.
		assertEquals("8 商业人像", styles.getCount() + " " + text(styles.getAdapter().getView(7, null, styles).findViewById(R.id.adser_style)));
		// Built directly with an explicit intent, since the offline form is not taken through its
		// own next step.
		ApplyActivity3 up = Robolectric.buildActivity(ApplyActivity3.class, new Intent(form, ApplyActivity3.class)).setup().get();
		int[] slots = { R.id.apply_photo, R.id.apply_photo1, R.id.apply_photo2, R.id.apply_photo3 };
		for (int i = 0; i < 4; i++) edit(up, slots[i], pick(i));
		up.findViewById(R.id.selectedbox).performClick();
		up.findViewById(R.id.complete).performClick();
		// The refusal comes after a timeout, so the test polls for the toast.
		waitFor(() -> "作品集上传超时，请查看网络链接".equals(ShadowToast.getTextOfLatestToast()));
		// The button stays enabled so the user can send again.
		assertTrue(up.findViewById(R.id.complete).isEnabled());
	}

	/** A photographer just approved has no equipment or introduction: the profile is refused until both are given. */
	@Test
	public void profileNeedsEquipmentAndIntro() throws Exception {
		// Set before me() so that main() logs in with this userType and opens the page for a
		// photographer.
		row("users", 3).put("userType", 1);
		View me = me("u4");
		me.findViewById(R.id.per_compile).performClick();
		CompileActivity edit = next(MainActivity.context, CompileActivity.class);
		waitFor(() -> edit.findViewById(R.id.container).isShown());
		edit.findViewById(R.id.righttext).performClick();
		// Equipment is checked before the introduction.
		assertEquals("请填写器材", ShadowToast.getTextOfLatestToast());
		edit(edit, R.id.conm_lin5, type(R.id.edit_material, "Fujifilm X-T4"));
		edit.findViewById(R.id.righttext).performClick();
		assertEquals("请填写个人简介", ShadowToast.getTextOfLatestToast());
		// A refused save writes nothing to the user row.
		assertNull(row("users", 3).get("grapherCarmer"));
	}
}
