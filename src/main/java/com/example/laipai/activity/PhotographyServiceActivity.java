/*
 * Shows one photographer's service. It reads serviceId and cameraId from the starting intent and
 * hides the detail rows when no serviceId is given. It asks the server for the service details
 * when requestFromNet runs. The success callback stores the parsed DetailServiceData and only then
 * fills the views through initData, which also captures the photographer's phone number. Until
 * that callback has run, the order button does nothing past the login check and the call dialog
 * places no call, because both depend on detailServiceData or mobille being set. Ordering hands
 * the whole data object to PhotographyMakeServiceActivity, and users without a user id get a login
 * prompt instead.
 */
package com.example.laipai.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.example.laipai.TitleInterface;
import com.example.laipai.api.BaseRequestApi;
import com.example.laipai.api.DetailServiceDataApi;
import com.example.laipai.factory.RequestDataFactory;
import com.example.laipai.fragment.MyNetErrorListener;
import com.example.laipai.fragment.RequestSuccess;
import com.example.laipai.modle.DetailServiceData;
import com.example.laipai.utils.LPShootLib;
import com.example.laipai.utils.MethodUtils;
import com.example.laipai.utils.StringUtils;
import com.example.laipai.utils.Util;
import com.example.laipai.views.MyRoundImageView;
import com.example.laipai.views.TitleView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telrifen.laipai.LaipaiApplication;
import com.telrifen.laipai.R;

import org.json.JSONObject;

public class PhotographyServiceActivity extends BaseActivity implements View.OnClickListener, TitleInterface {

	private LinearLayout linearLayout;
	private MyRoundImageView photography_head_icon = null;// 摄影师头像
	private TextView photography = null;// 摄影师名称
	private TextView photography_city_order = null;// 接单数
	private TextView service_price = null;// 服务价格
	private TextView service_type_price = null;// 型号价格
	private TextView shoot_service_day_number = null;// 出片天数
	private TextView shoot_service_photo_number = null;// 成片张数
	private TextView shoot_service_trim_number = null;// 精修张数
	private TextView shoot_service_introduce = null;// 简介
	private TextView line_color = null;// 简介上面的分割线
	private Button order_submit = null;// 提交
	private Button order_call_phone = null;// 电话联系

	/**
	 * Both ids come from intent extras and are null when the caller omits them. They are passed
	 * unchanged as the last two request arguments.
	 */
	private String serviceId = null;
	private String cameraId = null;
	/**
	 * Stays null until initData copies the camera phone from the loaded details, so the call
	 * dialog's OK button does nothing before then.
	 */
	private String mobille = null;// 电话号码
	/**
	 * Set only in the detail request's success callback, and onClick checks it for null before
	 * starting an order.
	 */
	private DetailServiceData detailServiceData = null;// 详细服务

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to come before setContentView, because Android rejects window
		// features requested after content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_shoot_service);
		linearLayout = (LinearLayout) findViewById(R.id.title);
		new TitleView(this, linearLayout, "拍摄服务", R.drawable.ico_back_red);
		serviceId = getIntent().getStringExtra("serviceId");
		cameraId = getIntent().getStringExtra("cameraId");

		initView();
		super.onCreate(savedInstanceState);
	}

	// 初始化控件
	private void initView() {
		photography_head_icon = (MyRoundImageView) findViewById(R.id.photography_head_icon);
		photography = (TextView) findViewById(R.id.photography);
		photography_city_order = (TextView) findViewById(R.id.photography_city_order);
		service_type_price = (TextView) findViewById(R.id.service_type_price);
		service_price = (TextView) findViewById(R.id.service_price);
		shoot_service_day_number = (TextView) findViewById(R.id.shoot_service_day_number);
		shoot_service_photo_number = (TextView) findViewById(R.id.shoot_service_photo_number);
		shoot_service_trim_number = (TextView) findViewById(R.id.shoot_service_trim_number);
		shoot_service_introduce = (TextView) findViewById(R.id.shoot_service_introduce);
		line_color = (TextView) findViewById(R.id.line_color);
		order_submit = (Button) findViewById(R.id.order_submit);
		order_call_phone = (Button) findViewById(R.id.order_call_phone);
		order_submit.setOnClickListener(this);
		order_call_phone.setOnClickListener(this);

		// 没有服务ID时，隐藏服务的详细介绍。
		if (StringUtils.isEmpty(serviceId)) {
			shoot_service_day_number.setVisibility(View.GONE);
			shoot_service_photo_number.setVisibility(View.GONE);
			shoot_service_trim_number.setVisibility(View.GONE);
			shoot_service_introduce.setVisibility(View.GONE);
			line_color.setVisibility(View.GONE);
		}
	}

	/**
	 * Requires detailServiceData to be non-null; it is called only from the request's success
	 * callback, right after that field is assigned. Each view gets a string resource formatted
	 * with one field of the data.
	 */
	private void initData() {
		String shoot_service_photography = getString(R.string.shoot_service_photography,
				detailServiceData.getCameraName());
		// 型号价格
		String shoot_service_type_price;
		// A price of exactly "0" shows only the service name. Any other value, e.g. "299", is
		// formatted together with the name through the shoot_service_type_price resource.
		if (TextUtils.equals(detailServiceData.getServicePrice(), "0")) {
			shoot_service_type_price = detailServiceData.getServiceName();

		} else {
			shoot_service_type_price = getString(R.string.shoot_service_type_price,
					detailServiceData.getServiceName(), detailServiceData.getServicePrice());

		}

		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.displayImage(detailServiceData.getCameraHeadImg(), photography_head_icon,
				LaipaiApplication.options5);
		photography.setText(shoot_service_photography);
		photography_city_order.setText(getString(R.string.shoot_service_city_order, detailServiceData.getOrderNum()));
		// 设置颜色
		service_type_price.setText(LPShootLib.getTextViewValue(shoot_service_type_price, -3190963));
		shoot_service_day_number.setText(getString(R.string.shoot_service_day_number, detailServiceData.getShootTime()));
		shoot_service_photo_number.setText(getString(R.string.shoot_service_photo_number,
				detailServiceData.getPictureNum()));
		shoot_service_trim_number.setText(getString(R.string.shoot_service_trim_number,
				detailServiceData.getTruingNum()));
		shoot_service_introduce.setText(getString(R.string.shoot_service_introduce, detailServiceData.getDesc()));
		// The phone is kept in a field because the dialog callback in onClick reads it later,
		// after this method has returned.
		mobille = detailServiceData.getCameraPhone();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.order_submit:
			// An empty user id leads to the login prompt. Otherwise the order goes ahead only once
			// the details have loaded, so a tap before that is ignored without feedback.
			if (MethodUtils.isEmpty(MethodUtils.getUserId(Util.getAppContext()))) {
				userLogin();
			} else if (detailServiceData != null) {
				Intent intent = new Intent(this, PhotographyMakeServiceActivity.class);
				Bundle bundle = new Bundle();
				// The data object travels to the next screen as a Serializable extra under the key
				// "detailServiceData".
				bundle.putSerializable("detailServiceData", detailServiceData);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
		case R.id.order_call_phone:
			// Two-button confirmation. The cancel listener is empty, so that button only closes
			// the dialog, and the OK listener places the call.
			LPShootLib.showDoubleButtonDialogWithResId(this, R.string.app_tip, R.string.call_phone, R.string.app_cancel,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					}, R.string.app_ok, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (!StringUtils.isEmpty(mobille)) {
								// ACTION_CALL dials at once instead of opening the dialer, and
								// Android allows it only with the CALL_PHONE permission.
								Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobille));
								startActivity(callIntent);
							}
						}
					});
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
		// The only path to the detail request, since nothing else in this class calls requestData.
		requestData();
	}

	/**
	 * 获取详细服务
	 */
	private void requestData() {
		// The trailing arguments are the tag "detailService", 0, serviceId and cameraId. The error
		// listener only defers to MyNetErrorListener, so a failure leaves the views unfilled and
		// detailServiceData null.
		RequestDataFactory.detailServiceDataApi.setBuilder(new BaseRequestApi.Builder_new()).request_new(
				PhotographyServiceActivity.this, new RequestSuccess() {

					@Override
					public void requestSuccess(JSONObject response) {
						detailServiceData = RequestDataFactory.detailServiceDataApi.requestSuccess(response);
						initData();
					}
				}, DetailServiceDataApi.options2, new MyNetErrorListener(
						PhotographyServiceActivity.this, true, null) {
					@Override
					public void onErrorResponse(VolleyError err) {
						super.onErrorResponse(err);
					}
				}, "detailService", 0, serviceId, cameraId);

	}

	/**
	 * 提示用户登录。
	 */
	private void userLogin() {
		// The positive button opens MeActivity. The negative listener is empty, so that button
		// only closes the dialog.
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setMessage(getResources().getString(R.string.login));
		dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(PhotographyServiceActivity.this, MeActivity.class);
				startActivity(intent);
			}

		});
		dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		dialog.show();
	}

}
