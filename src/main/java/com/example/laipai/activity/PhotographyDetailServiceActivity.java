/*
 * Shows a chosen photography service with the client's phone number and remark, and lets the
 * client pay in full, pay a deposit or book offline. The service data, phone number and remark
 * come from the launching Intent, which PhotographyMakeServiceActivity fills under the same keys.
 * Each button records a pay type and sends an "addOrder" request. On success the callback stores
 * the returned order id and posts a message to the handler. The handler opens
 * PhotographyOrderPayActivity with the full or deposit price, or opens OrderDetailActivity for an
 * offline booking.
 */
package com.example.laipai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.example.laipai.TitleInterface;
import com.example.laipai.api.AddOrderIdDataApi;
import com.example.laipai.api.BaseRequestApi;
import com.example.laipai.factory.RequestDataFactory;
import com.example.laipai.fragment.MyNetErrorListener;
import com.example.laipai.fragment.RequestSuccess;
import com.example.laipai.modle.DetailServiceData;
import com.example.laipai.utils.LPShootLib;
import com.example.laipai.utils.MethodUtils;
import com.example.laipai.utils.Util;
import com.example.laipai.views.MyRoundImageView;
import com.example.laipai.views.TitleView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telrifen.laipai.LaipaiApplication;
import com.telrifen.laipai.R;

import org.json.JSONObject;

public class PhotographyDetailServiceActivity extends BaseActivity implements
		View.OnClickListener, TitleInterface {
	private LinearLayout linearLayout;
	private MyRoundImageView photography_head_icon = null;
	private TextView photography = null;
	private TextView photography_city_order = null;
	private TextView service_type_price = null;
	private TextView pay_full_introduce = null;
	private TextView shoot_service_client = null;
	private TextView pay_bargain_introduce = null;
	private TextView shoot_service_introduce = null;
	private TextView shoot_service_photo_number = null;
	private Button order_full_submit = null;
	private Button order_bargain_submit = null;
	private Button order_offline_submit = null;
	private String clientRemark = null;
	private String phoneNumber = null;
	private DetailServiceData detailServiceData = null;

	/**
	 * Pay type chosen by the last button click: 1 full payment, 2 deposit, 3 offline. It is sent
	 * with the order request and passed on as the message's arg1, so PhotographyOrderPayActivity
	 * reads the same values.
	 */
	private int payType = 1;
	private String orderId = null;
	/**
	 * Message codes for the handler. They are numbered from 0, so they differ from the 1 to 3
	 * payType values they are mapped from.
	 */
	private final int ORDER_FULL = 0;
	private final int ORDER_BARGAIN = 1;
	private final int ORDER_OFFLINE = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature must be requested before setContentView, or the framework rejects it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_shoot_service_pay_detail);
		linearLayout = (LinearLayout) findViewById(R.id.title);
		TitleView titlenlayout = new TitleView(this, linearLayout, "支付",
				R.drawable.ico_back_red);
		// The caller must supply all three extras. initData and requestData read detailServiceData
		// without a null check, and getExtras() must return a Bundle.
		detailServiceData = (DetailServiceData) getIntent().getSerializableExtra("detailServiceData");
		phoneNumber = getIntent().getExtras().getString("phoneNumber");
		clientRemark = getIntent().getExtras().getString("clientRemark");
		initView();
		initData();
		// BaseActivity's onCreate runs only after the views are bound and filled.
		super.onCreate(savedInstanceState);
	}

	private void initView() {
		photography_head_icon = (MyRoundImageView) findViewById(R.id.photography_head_icon);
		photography = (TextView) findViewById(R.id.photography);
		photography_city_order = (TextView) findViewById(R.id.photography_city_order);
		service_type_price = (TextView) findViewById(R.id.service_type_price);
		pay_full_introduce = (TextView) findViewById(R.id.pay_full_introduce);
		pay_bargain_introduce = (TextView) findViewById(R.id.pay_bargain_introduce);
		shoot_service_client = (TextView) findViewById(R.id.shoot_service_client);
		shoot_service_photo_number = (TextView) findViewById(R.id.shoot_service_photo_number);
		shoot_service_introduce = (TextView) findViewById(R.id.shoot_service_introduce);
		order_full_submit = (Button) findViewById(R.id.order_full_submit);
		order_bargain_submit = (Button) findViewById(R.id.order_bargain_submit);
		order_offline_submit = (Button) findViewById(R.id.order_offline_submit);
		order_full_submit.setOnClickListener(this);
		order_bargain_submit.setOnClickListener(this);
		order_offline_submit.setOnClickListener(this);
	}

	private void initData() {
		String shoot_service_photography_str = getString(
				R.string.shoot_service_photography,
				detailServiceData.getCameraName());
		String shoot_service_type_price_str = null;
		// The price is compared as an exact string, so only "0" counts as free; "0.00" would take
		// the priced branch. For a free service the full and deposit options are hidden, leaving
		// only the offline button.
		if (TextUtils.equals(detailServiceData.getServicePrice(),
				"0")) {
			pay_full_introduce.setVisibility(View.GONE);
			order_full_submit.setVisibility(View.GONE);
			pay_bargain_introduce.setVisibility(View.GONE);
			order_bargain_submit.setVisibility(View.GONE);
			shoot_service_type_price_str = detailServiceData.getServiceName();
		} else {
			// Priced services show name and price through the shoot_service_type_price format
			// string, for example name "Portrait" and price "300".
			shoot_service_type_price_str = getString(
					R.string.shoot_service_type_price,
					detailServiceData.getServiceName(),
					detailServiceData.getServicePrice());
		}
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader
				.displayImage(detailServiceData.getCameraHeadImg(),
						photography_head_icon, LaipaiApplication.options5);
		photography.setText(shoot_service_photography_str);
		photography_city_order
				.setText(getString(R.string.shoot_service_city_order,
						detailServiceData.getOrderNum()));
		// The heading text is passed with an opaque ARGB colour value.
		service_type_price.setText(LPShootLib.getTextViewValue(
				shoot_service_type_price_str, 0xFFCF4F4D));
		pay_full_introduce.setText(detailServiceData.getFullPayDesc());
		pay_bargain_introduce.setText(detailServiceData.getBargainDesc());
		shoot_service_client.setText(getString(R.string.shoot_service_client,
				MethodUtils.getNickname(Util.getAppContext())));
		shoot_service_photo_number.setText(getString(
				R.string.shoot_service_client_phoneNumber, phoneNumber));
		shoot_service_introduce.setText(getString(
				R.string.shoot_service_client_remark, clientRemark));
		order_full_submit.setText(detailServiceData.getServicePrice()+"元　　支付全款");
		order_bargain_submit.setText(detailServiceData.getBargain()+"元　　支付订金");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.order_full_submit:
			payType = 1;
			requestData();
			break;

		case R.id.order_bargain_submit:
			// The deposit button gives pay type 2; the handler then forwards getBargain() rather
			// than the full price as the amount.
			payType = 2;
			requestData();
			break;

		case R.id.order_offline_submit:
			payType = 3;
			requestData();
			break;

		default:
			break;
		}
	}

	private void requestSucces(String url, JSONObject jObj) {
		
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
		// The pay type is copied into a final local so the success callback maps the response to
		// the type chosen on this click. A later click changing the field does not affect it.
		final int type = payType;
		RequestDataFactory.addOrderIdDataApi
				.setBuilder(new BaseRequestApi.Builder_new())
				.request_new(this, new RequestSuccess() {
					@Override
					public void requestSuccess(JSONObject response) {
						// The order id is kept in a field because the handler builds the next
						// screen's Intent from it after this callback returns.
						orderId = RequestDataFactory.addOrderIdDataApi
								.requestSuccess(response).getOrderId();
						// Each pay type becomes its message code, and arg1 carries the raw type.
						// Type 2, for example, sends what=ORDER_BARGAIN and arg1=2. A type outside
						// 1 to 3 sends nothing.
						if (type == 1) {
							handler.obtainMessage(ORDER_FULL, type, 0).sendToTarget();
						}else if (type == 2) {
							handler.obtainMessage(ORDER_BARGAIN, type, 0).sendToTarget();
						}else if (type == 3) {
							handler.obtainMessage(ORDER_OFFLINE, type, 0).sendToTarget();
						}
					}
				}, AddOrderIdDataApi.options2, new MyNetErrorListener(this,
						true,null) {

					@Override
					public void onErrorResponse(VolleyError err) {
						super.onErrorResponse(err);
					}
				},"addOrder", 0, phoneNumber, clientRemark, detailServiceData.getCameraId(), detailServiceData.getServiceId(), detailServiceData.getServiceName(), detailServiceData.getServicePrice(), payType);
	}
	/**
	 * The handler is created with the no-argument constructor while the activity is built. It is
	 * tied to the constructing thread's Looper, so navigation runs there and not in the network
	 * callback.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ORDER_FULL:
				Intent intentFull = new Intent(PhotographyDetailServiceActivity.this,PhotographyOrderPayActivity.class);
				Bundle bundleFull = new Bundle();
				// The full-payment screen gets the full service price.
				bundleFull.putString("price", detailServiceData.getServicePrice());
				bundleFull.putString("serviceName", detailServiceData.getServiceName());
				bundleFull.putInt("payType",msg.arg1);
				bundleFull.putString("orderId", orderId);
				intentFull.putExtras(bundleFull);
				startActivity(intentFull);
				break;
			case ORDER_BARGAIN:
				Intent intentBargain = new Intent(PhotographyDetailServiceActivity.this,PhotographyOrderPayActivity.class);
				Bundle bundleBargain = new Bundle();
				// The deposit screen gets the bargain amount as its price, so the same pay
				// activity charges the deposit.
				bundleBargain.putString("price", detailServiceData.getBargain());
				bundleBargain.putString("serviceName", detailServiceData.getServiceName());
				bundleBargain.putInt("payType",msg.arg1);
				bundleBargain.putString("orderId", orderId);
				intentBargain.putExtras(bundleBargain);
				startActivity(intentBargain);
				break;
			case ORDER_OFFLINE:
				// Offline bookings skip payment and open the order details as role "U". They carry
				// the same "wxPay" comeFrom marker as PhotographyMakeServiceActivity uses.
				Intent intent = new Intent(PhotographyDetailServiceActivity.this,OrderDetailActivity.class);
				intent.putExtra("role", "U");
				intent.putExtra("orderId", orderId);
				intent.putExtra("comeFrom", "wxPay");
				intent.putExtra("userId", MethodUtils.getUserId(PhotographyDetailServiceActivity.this));
				startActivity(intent);
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		};
	};
}
