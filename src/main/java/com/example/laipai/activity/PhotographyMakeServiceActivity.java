/*
 * Booking form for a photography service: it shows the photographer and service from the Intent's
 * detailServiceData and collects the client's phone number and a remark. On submit the phone
 * number is validated first. For a free service (price exactly "0") an "addOrder" request is sent
 * with pay type 3. Its success callback stores the order id and signals the handler, which opens
 * OrderDetailActivity. For a priced service no request is made here; the data is forwarded to
 * PhotographyDetailServiceActivity, which offers the payment choices.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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

public class PhotographyMakeServiceActivity extends BaseActivity implements
		View.OnClickListener, TitleInterface {
	private LinearLayout linearLayout;
	private LinearLayout lin1, lin2;
	private ImageView imageView,imageView3,imageView4;
	private TextView textView;
	private MyRoundImageView photography_head_icon = null;
	private TextView photography = null;
	private TextView photography_city_order = null;
	private TextView service_type_price = null;
	private TextView client = null;
	private EditText client_phone_number = null;
	private TextView client_remark = null;
	private TextView shoot_price = null;
	private Button service_order_submit = null;

	private String orderId = null;
	private DetailServiceData detailServiceData = null;

	/**
	 * Only message code used by this activity's handler.
	 */
	private final int ORDER_OFFLINE = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_make_photography);
		linearLayout = (LinearLayout) findViewById(R.id.title);
		TitleView titlenlayout = new TitleView(this, linearLayout, "预约摄影师",
				R.drawable.ico_back_red);
		// Must be present; initData and the submit path dereference it without a null check.
		detailServiceData = (DetailServiceData) getIntent()
				.getSerializableExtra("detailServiceData");
		initView();
		initData();
		super.onCreate(savedInstanceState);
	}

	private void initView() {
		photography_head_icon = (MyRoundImageView) findViewById(R.id.photography_head_icon);
		photography = (TextView) findViewById(R.id.photography);
		photography_city_order = (TextView) findViewById(R.id.photography_city_order);
		service_type_price = (TextView) findViewById(R.id.service_type_price);
		client = (TextView) findViewById(R.id.client);
		client_phone_number = (EditText) findViewById(R.id.client_phone_number);
		client_remark = (TextView) findViewById(R.id.client_remark);
		shoot_price = (TextView) findViewById(R.id.shoot_price);
		service_order_submit = (Button) findViewById(R.id.service_order_submit);
		service_order_submit.setOnClickListener(this);
	}

	private void initData() {
		String shoot_service_photography_str = getString(
				R.string.shoot_service_photography,
				detailServiceData.getCameraName());
		String shoot_service_type_price_str = null;
		// Only the exact string "0" counts as free. Then the heading shows just the service name,
		// with no price.
		if (TextUtils.equals(detailServiceData.getServicePrice(), "0")) {
			shoot_service_type_price_str = detailServiceData.getServiceName();
		} else {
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
		service_type_price.setText(LPShootLib.getTextViewValue(
				shoot_service_type_price_str, 0xFFCF4F4D));
		// The price line always shows the raw price string, including "0" for a free service.
		shoot_price.setText(getString(R.string.shoot_service_price,
				detailServiceData.getServicePrice()));
		client.setText(getString(R.string.shoot_service_client,
				MethodUtils.getNickname(Util.getAppContext())));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.service_order_submit:
			// The phone text is read at click time, so edits made just before submitting are used.
			String phoneNumber = client_phone_number.getEditableText()
					.toString();
			String remarkString = client_remark.getEditableText().toString();
			// Invalid numbers stop here with a toast, and no request or navigation takes place.
			if (MethodUtils.isMobile(phoneNumber)) {
				// Free services are ordered right away, since there is nothing to pay. Priced ones
				// go to the payment choice screen.
				if (TextUtils.equals(detailServiceData.getServicePrice(), "0")) {
					requestData(phoneNumber, remarkString);
				} else {
					Intent intent = new Intent(this,PhotographyDetailServiceActivity.class);
					Bundle bundle = new Bundle();
					// These keys must match the ones PhotographyDetailServiceActivity reads in
					// onCreate: "detailServiceData", "phoneNumber" and "clientRemark".
					bundle.putSerializable("detailServiceData",detailServiceData);
					bundle.putString("phoneNumber", phoneNumber);
					bundle.putString("clientRemark", remarkString);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}else {
				Toast.makeText(getApplicationContext(), "手机号码有误,请确认", Toast.LENGTH_SHORT).show();
			}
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

	/**
	 * Sends the same "addOrder" request as PhotographyDetailServiceActivity, but with pay type
	 * fixed at 3. Only free services reach this method.
	 */
	private void requestData(final String phoneNumber, String clientRemark) {
		RequestDataFactory.addOrderIdDataApi
				.setBuilder(new BaseRequestApi.Builder_new())
				.request_new(this, new RequestSuccess() {
					@Override
					public void requestSuccess(JSONObject response) {
						// The id is kept in a field for the handler, which builds the
						// OrderDetailActivity Intent after this callback returns.
						orderId = RequestDataFactory.addOrderIdDataApi
								.requestSuccess(response).getOrderId();
						handler.sendEmptyMessage(ORDER_OFFLINE);
					}
				}, AddOrderIdDataApi.options2, new MyNetErrorListener(this,
						true, null) {

					@Override
					public void onErrorResponse(VolleyError err) {
						super.onErrorResponse(err);
					}
				}, "addOrder", 0, phoneNumber, clientRemark,
						detailServiceData.getCameraId(),
						detailServiceData.getServiceId(),
						detailServiceData.getServiceName(),
						detailServiceData.getServicePrice(),
						3);
	}

	/**
	 * Bound to the Looper of the thread that constructs the activity, so navigation runs there
	 * rather than inside the network callback.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ORDER_OFFLINE:
				Intent intent = new Intent(PhotographyMakeServiceActivity.this,
						OrderDetailActivity.class);
				// Opens the new order as role "U" with comeFrom "wxPay", the same extras the
				// offline path of PhotographyDetailServiceActivity sends.
				intent.putExtra("role", "U");
				intent.putExtra("orderId", orderId);
				intent.putExtra("comeFrom", "wxPay");
				intent.putExtra("userId", MethodUtils
						.getUserId(PhotographyMakeServiceActivity.this));
				startActivity(intent);
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		};
	};

}
