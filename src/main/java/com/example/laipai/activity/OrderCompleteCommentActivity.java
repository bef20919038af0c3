/*
 * Lets the user rate and comment on a finished order. The photographer, city, service and order
 * details come from intent extras read in onCreate. initData fills the header and keeps score in
 * step with the rating bar. The submit button only sends when score is non-zero, passing the
 * extras, score and comment text to the shared comment API. On success it shows a toast and opens
 * the order list.
 */
package com.example.laipai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.example.laipai.TitleInterface;
import com.example.laipai.api.BaseRequestApi;
import com.example.laipai.api.OrderCompleteCommentDataApi;
import com.example.laipai.factory.RequestDataFactory;
import com.example.laipai.fragment.MyNetErrorListener;
import com.example.laipai.fragment.RequestSuccess;
import com.example.laipai.utils.LPShootLib;
import com.example.laipai.utils.Util;
import com.example.laipai.views.MyRoundImageView;
import com.example.laipai.views.TitleView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telrifen.laipai.LaipaiApplication;
import com.telrifen.laipai.R;

import org.json.JSONObject;

/**
 * 订单评论界面
 */
public class OrderCompleteCommentActivity extends BaseActivity implements View.OnClickListener, TitleInterface {
	private MyRoundImageView photography_head_icon = null;
	private TextView photography = null;
	// 摄影师 城市
	private TextView photography_city_order = null;
	// 服务类型
	private TextView service_type_price = null;
	private RatingBar app_ratingbar = null;
	// 评价
	private EditText order_comment_edit = null;
	private Button order_comment_submit = null;
	private LinearLayout linearLayout;

	private String successParameter = null;
	private String cameraId = null;
	private String orderId = null;
	private String serviceId = null;
	/**
	 * Stays 0 until the user moves the rating bar; while it is 0, submitting is blocked.
	 */
	private int score = 0;
	private String headImg = null;
	private String servicePrice = null;
	private String photography_value = null;
	private String service_type_value = null;
	private String city = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_order_complete_comment);
		linearLayout = (LinearLayout) findViewById(R.id.title);
		new TitleView(this, linearLayout, "订单评论", R.drawable.ico_back_red);
		cameraId = getIntent().getStringExtra("cameraId");
		orderId = getIntent().getStringExtra("orderId");
		serviceId = getIntent().getStringExtra("serviceId");
		headImg = getIntent().getStringExtra("headImg");
		photography_value = getIntent().getStringExtra("photography");
		service_type_value = getIntent().getStringExtra("service_type");
		servicePrice = getIntent().getStringExtra("servicePrice");
		city = getIntent().getStringExtra("city");
		// initView must run before initData, because initData writes into the views that initView
		// looks up.
		initView();
		initData();
		super.onCreate(savedInstanceState);
	}

	private void initView() {
		photography_head_icon = (MyRoundImageView) findViewById(R.id.photography_head_icon);
		photography = (TextView) findViewById(R.id.photography);
		photography_city_order = (TextView) findViewById(R.id.photography_city_order);
		service_type_price = (TextView) findViewById(R.id.service_type_price);
		app_ratingbar = (RatingBar) findViewById(R.id.app_ratingbar);
		order_comment_edit = (EditText) findViewById(R.id.order_comment_edit);
		order_comment_submit = (Button) findViewById(R.id.order_comment_submit);
		order_comment_submit.setOnClickListener(this);

	}

	private void initData() {
		final String shoot_service_type_price;
		// TextUtils.equals handles null safely. A price of exactly "0" shows only the service
		// type; any other value, including null, goes through the shoot_service_type_price format
		// with the type and price.
		if (TextUtils.equals(servicePrice, "0")) {
			shoot_service_type_price = service_type_value;
		} else {
			shoot_service_type_price = getString(R.string.shoot_service_type_price, service_type_value, servicePrice);
		}
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.displayImage(headImg, photography_head_icon, LaipaiApplication.options5);
		photography.setText(photography_value);
		photography_city_order.setText(city);
		// Shows the label in the opaque ARGB colour passed to LPShootLib.getTextViewValue.
		service_type_price.setText(LPShootLib.getTextViewValue(shoot_service_type_price, 0xffcf4f4d));

		app_ratingbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				// Casting drops the fraction, so 4.5 stars becomes 4 and 0.5 becomes 0. A rating
				// below one star therefore still counts as unrated.
				score = (int) rating;

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.order_comment_submit:
			// The toast nudges the user to rate, and break leaves the switch without sending.
			if (score == 0) {
				LPShootLib.showToast(this, "给摄影师一个五星好评吧～");
				break;
			}
			requestData();
			break;
		default:
			break;
		}

	}

	private void requestSucces(String requestType, JSONObject response) {

	}

	@Override
	public void rightBtclick() {

	}

	@Override
	public void leftBtclick() {
		finish();

	}

	@Override
	public void requestFromNet() {

	}

	private void requestData() {
		// Sets a fresh Builder_new on the shared factory API each time before calling request_new.
		RequestDataFactory.orderCompleteCommentDataApi
				.setBuilder(new BaseRequestApi.Builder_new())
				.request_new(
						this,
						new RequestSuccess() {

							@Override
							public void requestSuccess(JSONObject response) {
								// Uses the application context so the toast outlives this
								// activity, which finishes right after.
								LPShootLib.showToast(Util.getAppContext(), "评价成功");
								Intent intent = new Intent(OrderCompleteCommentActivity.this, OrderListActivity.class);
								startActivity(intent);
								finish();
							}
						}, OrderCompleteCommentDataApi.options2, new MyNetErrorListener(this, true, null) {
							@Override
							public void onErrorResponse(VolleyError err) {
								// Leaves error handling to MyNetErrorListener, so the user can
								// edit and submit again.
								super.onErrorResponse(err);
							}
						}, "addPayCmt", 0, cameraId, orderId, serviceId, score, order_comment_edit.getText().toString());
	}
}
