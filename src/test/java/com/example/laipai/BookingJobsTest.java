/*
 * Drives the booking and order screens end to end under Robolectric against LaipaiServer's data,
 * chaining activities instead of mocking them. A test clicks a view, waits for the Intent that
 * activity started, checks its target class and builds the next screen from that same Intent
 * (next, follow, open), so the extras the app set really reach it. Assertions read both the shown
 * text and the server's order JSON found by order(), which tests also edit to put an order into a
 * wanted state. Most waiting goes through AppTestBase.waitFor, which idles the whole main looper;
 * step instead runs one task at a time, so a test can act between two of the app's tasks.
 * PayTaskAnswer is static, so a test that changes it restores it in finally.
 */
package com.example.laipai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTaskAnswer;
import com.example.laipai.activity.MainActivity;
import com.example.laipai.activity.OrderCompleteCommentActivity;
import com.example.laipai.activity.OrderDetailActivity;
import com.example.laipai.activity.OrderListActivity;
import com.example.laipai.activity.OrderListPersonActivity;
import com.example.laipai.activity.PersonActivity_ke_b_activity;
import com.example.laipai.activity.PhotographyDetailServiceActivity;
import com.example.laipai.activity.PhotographyMakeServiceActivity;
import com.example.laipai.activity.PhotographyOrderPayActivity;
import com.example.laipai.activity.PhotographyServiceActivity;
import com.example.laipai.activity.SettingActivity;
import com.example.laipai.activity.ZuopinActivity_new;
import com.example.laipai.utils.LPShootLib;
import com.example.laipai.views.PullToRefreshLayout;
import com.example.localphoto.SelectPhotoActivity;
import com.telrifen.laipai.R;
import com.telrifen.laipai.wxapi.WXPayEntryActivity;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.LaipaiServer;

/** Booking and orders, from where each path starts, against the stand-in server. */
public class BookingJobsTest extends AppTestBase {

	/** A client books a priced service from a work; Alipay's stand-in leaves it unpaid. */
	@Test
	public void bookFromWorkStaysUnpaidWithAlipay() throws Exception {
		// loginAs writes the session straight into prefs and MainActivity's statics, so no login
		// screen is driven; type 0 is the client of seed phone 13900000001.
		loginAs("u4", 0, "13900000001");
		ZuopinActivity_new work = open(ZuopinActivity_new.class, new Intent().putExtra("id", "g2"));
		// zp_ord only shows once the work's data has loaded, so clicking earlier could hit a
		// button with nothing behind it.
		waitFor(() -> work.findViewById(R.id.zp_ord).isShown());
		work.findViewById(R.id.zp_ord).performClick();
		// follow fails unless the next started activity is PhotographyServiceActivity, then builds
		// it from the app's own Intent.
		PhotographyServiceActivity service = follow(work, PhotographyServiceActivity.class);
		// form() has already pressed submit with every field empty, which is why a phone error
		// toast is expected next.
		PhotographyMakeServiceActivity form = form(service, "林拍拍");
		// Read from the service screen after the form was built: its loaded data stays in place
		// behind the form.
		assertEquals("照片张数：30张", text(service, R.id.shoot_service_photo_number));
		assertEquals("手机号码有误,请确认", ShadowToast.getTextOfLatestToast());
		// getNextStartedActivity consumes the queue; null proves the empty submit never left the
		// form.
		assertNull(shadowOf(form).getNextStartedActivity());
		((TextView) form.findViewById(R.id.client_phone_number)).setText("13912345678");
		((TextView) form.findViewById(R.id.client_remark)).setText("想拍外景");
		form.findViewById(R.id.service_order_submit).performClick();
		PhotographyDetailServiceActivity choice = follow(form, PhotographyDetailServiceActivity.class);
		choice.findViewById(R.id.order_full_submit).performClick();
		PhotographyOrderPayActivity pay = follow(choice, PhotographyOrderPayActivity.class);
		// The orderId comes from the pay screen's Intent, so the order checked is the one this
		// booking created.
		JSONObject o = order(pay.getIntent().getStringExtra("orderId"));
		// The four fields are joined into one string so a single assert compares them; s2 ties the
		// order to the service reached from work g2.
		assertEquals("13912345678 想拍外景 s2 WAIT_PAY", o.get("buyerPhone") + " " + o.get("buyerMsg") + " " + o.get("serviceId") + " " + o.get("state"));
		assertEquals("支付全款：599元", text(pay, R.id.order_pay_way));
		pay.findViewById(R.id.order_zhifubao_submit).performClick();
		// PayTaskAnswer is null here, so the Alipay PayTask answers unpaid; the toast arrives on
		// the main looper, hence waitFor.
		waitFor(() -> "取消支付".equals(ShadowToast.getTextOfLatestToast()));
		// The unpaid answer must leave the server's state as it was.
		assertEquals("WAIT_PAY", o.get("state"));
	}

	/** Booking from a profile: an offline booking of a priced service, and a free one, go straight to the order detail. */
	@Test
	public void offlineAndFreeBookingsOpenOrderDetail() throws Exception {
		loginAs("u5", 0, "13900000002");
		// serviceFromProfile opens u2's profile and taps its first service row.
		PhotographyMakeServiceActivity form = form(serviceFromProfile("u2"), "陈光影");
		((TextView) form.findViewById(R.id.client_phone_number)).setText("13900000002");
		form.findViewById(R.id.service_order_submit).performClick();
		PhotographyDetailServiceActivity choice = follow(form, PhotographyDetailServiceActivity.class);
		// The offline choice is taken here instead of order_full_submit, so no pay screen follows.
		choice.findViewById(R.id.order_offline_submit).performClick();
		OrderDetailActivity detail = follow(choice, OrderDetailActivity.class);
		// rowText gives "" until the timeline has row 0, so the poll never throws while it loads.
		waitFor(() -> rowText(detail, 0, R.id.order_msg).equals("线下付款，等待摄影师接单"));
		JSONObject o = order(detail.getIntent().getStringExtra("orderId"));
		// Both this offline booking and the free one below are expected with payType 3 and
		// WAIT_ACCEPT, skipping WAIT_PAY.
		assertEquals("s3 3 WAIT_ACCEPT", o.get("serviceId") + " " + o.get("payType") + " " + o.get("state"));

		form = form(serviceFromProfile("u3"), "王小镜");
		((TextView) form.findViewById(R.id.client_phone_number)).setText("13900000002");
		form.findViewById(R.id.service_order_submit).performClick();
		// For u3's free service the submit goes straight to the detail with no choice screen;
		// next() returns only the Intent, so its extras are checked without building the screen.
		Intent free = next(form, OrderDetailActivity.class);
		assertEquals("U wxPay u5", free.getStringExtra("role") + " " + free.getStringExtra("comeFrom") + " " + free.getStringExtra("userId"));
		o = order(free.getStringExtra("orderId"));
		assertEquals("s5 3 WAIT_ACCEPT", o.get("serviceId") + " " + o.get("payType") + " " + o.get("state"));
	}

	/** A paid booking: Alipay pays the deposit of an order from its detail; the check, the success screen, the detail. */
	@Test
	public void alipayPaidDepositShowsSuccessThenDetail() throws Exception {
		loginAs("u4", 0, "13900000001");
		// role U with userType 0 opens the detail as the client of order o3.
		OrderDetailActivity detail = open(OrderDetailActivity.class, new Intent().putExtra("role", "U").putExtra("orderId", "o3").putExtra("userType", 0));
		waitFor(() -> rowButton(detail, 0, R.id.order_submit_one).isShown());
		rowButton(detail, 0, R.id.order_submit_one).performClick();
		PhotographyOrderPayActivity pay = follow(detail, PhotographyOrderPayActivity.class);
		// The deposit comes from o3's seed order: 159.
		assertEquals("支付订金：159元", text(pay, R.id.order_pay_way));
		// Cleared so the step below can only stop once this click has written o3.
		LPShootLib.orderId = null;
		// From here the PayTask answer is paid; finally resets it to null so later tests see
		// unpaid again.
		PayTaskAnswer.set(PayTaskAnswer.PAID);
		try {
			pay.findViewById(R.id.order_zhifubao_submit).performClick();
			// the user pays in Alipay while the app waits for its answer; the provider notifies the server
			step(() -> "o3".equals(LPShootLib.orderId));
			// LaipaiServer.pay plays the provider's notification and must report true for an order
			// waiting to pay.
			assertEquals(true, LaipaiServer.pay("o3"));
			// next() idles the looper again, letting the app's server check finish and start the
			// success screen.
			WXPayEntryActivity success = follow(pay, WXPayEntryActivity.class);
			assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
			success.findViewById(R.id.input_order_list_submit).performClick();
			OrderDetailActivity paid = follow(success, OrderDetailActivity.class);
			waitFor(() -> rowText(paid, 1, R.id.order_status).equals("已付款"));
			// After the deposit the server moves o3 on to WAIT_ACCEPT.
			assertEquals("WAIT_ACCEPT", order("o3").get("state"));
		} finally {
			PayTaskAnswer.set(null);
		}
	}

	/** Paying with WeChat: WeChat's answer reaches WXPayEntryActivity's handler; the server's check decides. */
	@Test
	public void wechatResultIsCheckedWithServer() throws Exception {
		loginAs("u4", 0, "13900000001");
		// MainActivity is started on the me tab before the pay screen is built directly.
		home(5);
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		// Installing com.tencent.mm in the shadow package manager makes WeChat appear installed to
		// the app.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
		PhotographyOrderPayActivity pay = open(PhotographyOrderPayActivity.class, new Intent().putExtra("price", "159")
				.putExtra("serviceName", "亲子时光").putExtra("payType", 2).putExtra("orderId", "o3"));
		LPShootLib.orderId = null;
		pay.findViewById(R.id.order_wx_submit).performClick();
		// The pay screen writes LPShootLib.orderId once it has sent the payment for o3.
		waitFor(() -> "o3".equals(LPShootLib.orderId));
		// The answer Intent is built by hand with the extras WXPayEntryActivity reads, errcode 0.
		Intent answer = new Intent().putExtra("_wxapi_command_type", 5).putExtra("_wxapi_baseresp_errcode", 0);
		// The same errcode 0 answer gives 订单尚未支付 while the server has no payment, then 支付成功 after
		// LaipaiServer.pay, so the server decides, not the errcode.
		open(WXPayEntryActivity.class, answer);
		waitFor(() -> "订单尚未支付".equals(ShadowToast.getTextOfLatestToast()));
		LaipaiServer.pay("o3");
		open(WXPayEntryActivity.class, answer);
		waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
		// With errcode -2 the toast is asserted right after setup with no wait, so no server check
		// is awaited for a cancel.
		open(WXPayEntryActivity.class, new Intent(answer).putExtra("_wxapi_baseresp_errcode", -2));
		assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
	}

	/** The service screen dials the photographer; the order detail and the settings dial customer service. */
	@Test
	public void callPhotographerOrCustomerService() throws Exception {
		loginAs("u4", 0, "13900000001");
		PhotographyServiceActivity service = open(PhotographyServiceActivity.class, new Intent().putExtra("serviceId", "s2").putExtra("cameraId", "u1"));
		waitFor(() -> text(service, R.id.photography).equals("摄影师：林拍拍"));
		// dial confirms the dialog and reads the ACTION_CALL data: u1's own phone.
		assertEquals("tel:13800000001", dial(service, service.findViewById(R.id.order_call_phone)));
		OrderDetailActivity detail = open(OrderDetailActivity.class, new Intent().putExtra("role", "U").putExtra("orderId", "o2"));
		// The order detail dials the customer service number, not the photographer.
		assertEquals("tel:400-000-0000", dial(detail, detail.findViewById(R.id.order_detail_call_phone)));
		SettingActivity settings = open(SettingActivity.class, new Intent());
		// The expected number is read from the settings layout's own kefu_phone text, trimmed.
		assertEquals("tel:" + text(settings, R.id.kefu_phone).trim(), dial(settings, settings.findViewById(R.id.kefu_phone)));
	}

	/** My bookings from the "me" tab: a refund asked from the list, an order's timeline, its balance paid. */
	@Test
	public void clientBookingsRefundDetailAndBalance() throws Exception {
		loginAs("u4", 0, "13900000001");
		// LaipaiServer.pay records o3's deposit before its state is overwritten.
		LaipaiServer.pay("o3");
		order("o3").put("state", "ACCEPTED"); // deposit paid, the photographer accepted: the balance is due
		MainActivity main = home(5);
		main.findViewById(R.id.cli_lin).performClick();
		OrderListActivity list = follow(main, OrderListActivity.class);
		ListView rows = (ListView) list.findViewById(R.id.order_listView);
		// Row 0 is o3 and row 1 is o2 once both are bound.
		waitFor(() -> rows.getChildCount() == 2);
		TextView refund = (TextView) rows.getChildAt(1).findViewById(R.id.txt_submit_three);
		assertEquals("申请退款", refund.getText().toString());
		refund.performClick();
		// The refund asks for confirmation; confirm taps OK and idles the looper.
		confirm();
		waitFor(() -> "CANCELLED".equals(order("o2").get("state")));
		// After the refund, o2's row is bound again and shows 已退款.
		waitFor(() -> ((TextView) rows.getChildAt(1).findViewById(R.id.txt_submit_four)).getText().toString().equals("已退款"));

		rows.performItemClick(rows.getChildAt(0), 0, 0);
		OrderDetailActivity detail = follow(list, OrderDetailActivity.class);
		// o3's timeline: row 0 已下单, row 1 已付款, and row 1 carries the balance button.
		waitFor(() -> rowText(detail, 1, R.id.order_status).equals("已付款"));
		assertEquals("已下单", rowText(detail, 0, R.id.order_status));
		rowButton(detail, 1, R.id.order_submit_one).performClick();
		PhotographyOrderPayActivity pay = follow(detail, PhotographyOrderPayActivity.class);
		// The balance due is 640, against the 159 deposit seen for o3.
		assertEquals("支付尾款：640元", text(pay, R.id.order_pay_way));
	}

	/** The client confirms the shoot done, rates it (a score is required), and the review shows on the profile. */
	@Test
	public void rateCompletedOrderShowsInReviews() throws Exception {
		loginAs("u4", 0, "13900000001");
		home(5);
		// ACCEPTED makes the confirm-done button appear on row 1 of o2's timeline.
		order("o2").put("state", "ACCEPTED");
		OrderDetailActivity detail = open(OrderDetailActivity.class, new Intent().putExtra("role", "U").putExtra("orderId", "o2").putExtra("userType", 0));
		waitFor(() -> rowButton(detail, 1, R.id.order_submit_four).isShown());
		rowButton(detail, 1, R.id.order_submit_four).performClick();
		confirm();
		// Confirming adds row 2 with 已完成, whose second button opens the rating.
		waitFor(() -> rowText(detail, 2, R.id.order_status).equals("已完成"));
		rowButton(detail, 2, R.id.order_submit_two).performClick();
		OrderCompleteCommentActivity rate = follow(detail, OrderCompleteCommentActivity.class);
		rate.findViewById(R.id.order_comment_submit).performClick();
		assertEquals("给摄影师一个五星好评吧～", ShadowToast.getTextOfLatestToast());
		// The refused rating changes nothing: o2 stays FINISHED, as confirming left it.
		assertEquals("FINISHED", order("o2").get("state"));
		((RatingBar) rate.findViewById(R.id.app_ratingbar)).setRating(4);
		((TextView) rate.findViewById(R.id.order_comment_edit)).setText("准时又专业");
		rate.findViewById(R.id.order_comment_submit).performClick();
		// A saved rating leads on to the client's order list.
		next(rate, OrderListActivity.class);
		assertEquals("评价成功", ShadowToast.getTextOfLatestToast());

		PersonActivity_ke_b_activity profile = open(PersonActivity_ke_b_activity.class, new Intent().putExtra("customerId", "u1"));
		ViewGroup tabs = (ViewGroup) profile.findViewById(R.id.zuopingji_layout);
		// The third tab's label counts reviews; it reads 2 once this one is included.
		waitFor(() -> ((TextView) ((ViewGroup) tabs.getChildAt(2)).getChildAt(0)).getText().toString().equals("评论 2"));
		((ViewGroup) tabs.getChildAt(2)).getChildAt(0).performClick();
		ListView reviews = (ListView) profile.findViewById(R.id.perzp_comment_listView);
		waitFor(() -> reviews.getChildCount() > 1);
		// The new review is the first row, with its text and a rating of exactly 4.
		assertEquals("准时又专业", ((TextView) reviews.getChildAt(0).findViewById(R.id.remark)).getText().toString());
		assertEquals(4, ((RatingBar) reviews.getChildAt(0).findViewById(R.id.service_score)).getRating(), 0);
	}

	/** The photographer's received orders in three tabs; accepting one; attaching a work to it, or opening the attached one. */
	@Test
	public void photographerOrdersAcceptAndAttachWork() throws Exception {
		// Type 1 logs u1 in as the photographer of phone 13800000001.
		loginAs("u1", 1, "13800000001");
		MainActivity main = home(5);
		// per_ordernum counts u1's orders: 2 in the seed.
		waitFor(() -> text(main, R.id.per_ordernum).equals("2"));
		main.findViewById(R.id.per_lin4).performClick();
		OrderListPersonActivity orders = follow(main, OrderListPersonActivity.class);
		ViewGroup tabs = (ViewGroup) orders.findViewById(R.id.orderListSortLinear);
		ViewGroup pages = (ViewGroup) orders.findViewById(R.id.ScrollLayoutTest);
		// Tabs are polled until their counts load: 1 open, 1 done, 0 cancelled.
		waitFor(() -> tab(tabs, 0).getText().toString().equals("未完成 1"));
		assertEquals("已完成 1 已取消 0", tab(tabs, 1).getText() + " " + tab(tabs, 2).getText());
		OrderDetailActivity detail = item(orders, (ListView) pages.getChildAt(0));
		// The list opens o2 with role C, the photographer's view.
		assertEquals("o2 C", detail.getIntent().getStringExtra("orderId") + " " + detail.getIntent().getStringExtra("role"));
		waitFor(() -> rowButton(detail, 1, R.id.order_submit_three).isShown());
		assertEquals("取消订单", ((TextView) rowButton(detail, 1, R.id.order_submit_four)).getText().toString());
		rowButton(detail, 1, R.id.order_submit_three).performClick();
		confirm();
		// Accepting adds row 2, 已接单, and the server state becomes ACCEPTED.
		waitFor(() -> rowText(detail, 2, R.id.order_status).equals("已接单"));
		assertEquals("ACCEPTED", order("o2").get("state"));
		assertEquals("为本订单上传作品集", text(detail, R.id.order_detail_client_txt));
		detail.findViewById(R.id.order_detail_upload_img_linear).performClick();
		Intent pick = next(detail, SelectPhotoActivity.class);
		// getIntExtra("style", 1) defaults to 1, so 0 proves the detail really set style.
		assertEquals("1 0 小明 个人写真 s2", pick.getIntExtra("type", 0) + " " + pick.getIntExtra("style", 1) + " " + pick.getStringExtra("clientName") + " "
				+ pick.getStringExtra("serviceName") + " " + pick.getStringExtra("serviceId"));

		tab(tabs, 1).performClick();
		OrderDetailActivity done = item(orders, (ListView) pages.getChildAt(1));
		// The done order already has work 春日婚纱 attached, so the same link opens it (g1) instead of
		// the picker.
		waitFor(() -> text(done, R.id.order_detail_client_txt).equals("春日婚纱"));
		done.findViewById(R.id.order_detail_upload_img_linear).performClick();
		assertEquals("g1", next(done, ZuopinActivity_new.class).getStringExtra("id"));

		// twenty newer open orders: load-more adds the second page below the first
		for (int i = 0; i < 20; i++)
			LaipaiServer.data().getJSONArray("orders").add(((JSONObject) order("o2").clone()).fluentPut("orderId", "ox" + i));
		// With 20 clones of o2 (ox0..ox19) added, there are 21 open orders; switching back to tab
		// 0 reloads them.
		tab(tabs, 0).performClick();
		ListView open = (ListView) pages.getChildAt(0);
		// The first page holds 20 of the 21 open orders.
		waitFor(() -> open.getAdapter().getCount() == 20);
		// onLoadMore is called on the activity directly with its PullToRefreshLayout instead of a
		// pull gesture.
		orders.onLoadMore((PullToRefreshLayout) orders.findViewById(R.id.refresh_view));
		waitFor(() -> open.getAdapter().getCount() == 21);
		// Position 20 is the 21st row, o2, below the newer clones.
		open.performItemClick(null, 20, 20);
		assertEquals("o2", next(orders, OrderDetailActivity.class).getStringExtra("orderId"));
	}

	/** The server keeps each order's operations: one sent from a screen opened before the order changed is refused and changes nothing. */
	@Test
	public void staleOperationIsRefused() throws Exception {
		loginAs("u1", 1, "13800000001");
		home(5);
		// This older screen is loaded and then paused, so its accept button keeps o2's operation
		// from before the cancel.
		ActivityController<OrderDetailActivity> before = Robolectric.buildActivity(OrderDetailActivity.class,
				new Intent().putExtra("role", "C").putExtra("orderId", "o2")).setup();
		waitFor(() -> rowButton(before.get(), 1, R.id.order_submit_three).isShown());
		before.pause();
		// the photographer cancels it from another screen
		OrderDetailActivity now = open(OrderDetailActivity.class, new Intent().putExtra("role", "C").putExtra("orderId", "o2"));
		waitFor(() -> rowButton(now, 1, R.id.order_submit_four).isShown());
		rowButton(now, 1, R.id.order_submit_four).performClick();
		confirm();
		waitFor(() -> rowText(now, 2, R.id.order_status).equals("已取消"));
		// Resumed, the old screen still shows the accept button for the operation that is no
		// longer current.
		before.resume();
		rowButton(before.get(), 1, R.id.order_submit_three).performClick();
		confirm();
		waitFor(() -> "当前订单状态不能执行该操作".equals(ShadowToast.getTextOfLatestToast()));
		// Cancelled with 3 history entries: the refused accept added none.
		assertEquals("CANCELLED 3", order("o2").get("state") + " " + order("o2").getJSONArray("hist").size());
	}

	/** A row's button in the client's list acts on that row's own operation, not another row's. */
	@Test
	public void listButtonActsOnItsOwnRow() throws Exception {
		loginAs("u4", 0, "13900000001");
		MainActivity main = home(5);
		main.findViewById(R.id.cli_lin).performClick();
		OrderListActivity list = follow(main, OrderListActivity.class);
		ListView rows = (ListView) list.findViewById(R.id.order_listView);
		waitFor(() -> rows.getChildCount() == 2);
		// o3 waits for payment: its "取消订单" is no refund, though o2's row (a refund) was bound last
		rows.getChildAt(0).findViewById(R.id.txt_submit_three).performClick();
		// No dialog was shown in this test at all, so the click did not take o2's refund path,
		// which asks for confirmation.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	// ---------------------------------------------------------------- helpers

	/** Tab I of the photographer's order list. */
	private static TextView tab(ViewGroup tabs, int i) {
		// Tab i is child 2i of the bar and its text is that child's first view: tab 1 is child 2,
		// tab 2 is child 4.
		return (TextView) ((ViewGroup) tabs.getChildAt(2 * i)).getChildAt(0);
	}

	/** The order detail the first row of a loaded order list opens. */
	private static OrderDetailActivity item(Activity a, ListView list) throws Exception {
		// performItemClick is given the row view, so at least one row must be bound first.
		waitFor(() -> list.getChildCount() > 0);
		list.performItemClick(list.getChildAt(0), 0, 0);
		return follow(a, OrderDetailActivity.class);
	}

	/** Clicks a call button, confirms, and gives the number the started ACTION_CALL dials. */
	private static String dial(Activity a, View button) throws Exception {
		button.performClick();
		confirm();
		// If no activity was started this is null and the next line fails the test with an
		// exception.
		Intent call = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		return call.getDataString();
	}

	/** The first service row of a photographer's public profile, opened. */
	private static PhotographyServiceActivity serviceFromProfile(String userId) throws Exception {
		PersonActivity_ke_b_activity profile = open(PersonActivity_ke_b_activity.class, new Intent().putExtra("customerId", userId));
		ViewGroup services = (ViewGroup) profile.findViewById(R.id.perk_linearlayout);
		// Service rows are added only after the profile loads.
		waitFor(() -> services.getChildCount() > 0);
		services.getChildAt(0).performClick();
		return follow(profile, PhotographyServiceActivity.class);
	}

	/** The booking form, reached from the loaded service screen; its submit pressed once, empty. */
	private static PhotographyMakeServiceActivity form(PhotographyServiceActivity service, String photographer) throws Exception {
		// Waiting for the photographer's name makes sure the service data arrived before booking.
		waitFor(() -> text(service, R.id.photography).equals("摄影师：" + photographer));
		service.findViewById(R.id.order_submit).performClick();
		PhotographyMakeServiceActivity form = follow(service, PhotographyMakeServiceActivity.class);
		// Every caller thus meets the empty-form check first, whether or not it asserts its toast.
		form.findViewById(R.id.service_order_submit).performClick();
		return form;
	}

	/** The program's start, logged in, on tab TAB (5: the "me" page). */
	private static MainActivity home(int tab) throws Exception {
		// MainActivity reads this static when it opens; AppTestBase sets it back to 0 before each
		// test.
		MainActivity.defaultIndex = tab;
		MainActivity main = open(MainActivity.class, new Intent());
		settle();
		return main;
	}

	/** Runs the main looper's tasks one at a time until the condition holds, and no further. */
	private static void step(Callable<Boolean> condition) throws Exception {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		long deadline = System.currentTimeMillis() + 10000;
		// The condition is checked before each task, so stepping stops right after the task that
		// makes it hold.
		while (!condition.call()) {
			if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out stepping");
			// When idle, a short sleep lets answers from other threads post new tasks.
			if (looper.isIdle()) Thread.sleep(5);
			else looper.runOneTask();
		}
	}

	/** A view in row ROW of the order timeline. */
	private static View rowButton(Activity a, int row, int id) {
		// Throws while row ROW isn't bound yet; waitFor treats that as not holding.
		return ((ListView) a.findViewById(R.id.order_list_state)).getChildAt(row).findViewById(id);
	}

	private static String rowText(Activity a, int row, int id) {
		ListView l = (ListView) a.findViewById(R.id.order_list_state);
		// A missing row gives "" instead of an exception.
		return l.getChildCount() > row ? ((TextView) l.getChildAt(row).findViewById(id)).getText().toString() : "";
	}

	private static <T extends Activity> T open(Class<T> c, Intent intent) {
		return Robolectric.buildActivity(c, intent).setup().get();
	}

	/** The screen the activity started next, built from the app's own Intent. */
	private static <T extends Activity> T follow(Activity from, Class<T> c) throws Exception {
		return open(c, next(from, c));
	}

	/** The Intent the activity started next, for a screen of class C. */
	private static Intent next(Activity from, Class<?> c) throws Exception {
		// peek leaves the Intent queued, so waiting doesn't lose it; getNext then consumes it, so
		// a later call sees the following start.
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(c.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static JSONObject order(String id) {
		// A linear scan over the server's orders; an unknown id gives null, which callers don't
		// check.
		for (Object o : LaipaiServer.data().getJSONArray("orders"))
			if (id.equals(((JSONObject) o).get("orderId")))
				return (JSONObject) o;
		return null;
	}
}
