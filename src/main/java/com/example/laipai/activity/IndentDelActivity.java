/*
 * Shows one order or booking in detail. requestFromNet reads the order id and cover url from the
 * launching Intent and posts an INDENTDEL request. requestSuccess parses the reply into bean,
 * looks up and fills the views, and wires the avatar, cover and phone clicks; only then does it
 * reveal the container. The sign extra picks the mode: "ord" gives a booking title with no call
 * action, and anything else gives an order title where tapping the phone number can start a call.
 */
package com.example.laipai.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.laipai.TitleInterface;
import com.example.laipai.fragment.RequestSuccess;
import com.example.laipai.modle.IndentBean;
import com.example.laipai.net.RequestData;
import com.example.laipai.utils.Debug;
import com.example.laipai.views.MyRoundImageView;
import com.example.laipai.views.TitleView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telrifen.laipai.LaipaiApplication;
import com.telrifen.laipai.R;

import org.json.JSONObject;

public class IndentDelActivity extends BaseActivity implements
		TitleInterface, OnClickListener {
	/**
	 * Set on each reply and read later by the click handlers, so the avatar, cover and phone
	 * actions use the latest parsed order.
	 */
	private IndentBean bean;
	private LinearLayout titleLayout;
	private MyRoundImageView iconView;
	private ImageView coverView;
	private TextView nameView, placeView, timeView, statusView, subjectView,
			priceView, priceUnitView, phoneView, messageView;
	private FrameLayout containerLayout;
	private String ordid, imgurl;
	private String titleString, sign;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_indent_del);
		sign = getIntent().getStringExtra("sign");
		// Sign "ord" gives the booking title 预约详情; any other value, such as "ind" from
		// IndentActivity, gives 订单详情.
		if (sign.equals("ord")) {
			titleString = "预约详情";
		} else {
			titleString = "订单详情";
		}
		titleLayout = (LinearLayout) findViewById(R.id.title);
		new TitleView(IndentDelActivity.this, titleLayout, titleString,
				R.drawable.ico_back_red);
		containerLayout = (FrameLayout) findViewById(R.id.container);
		containerLayout.setVisibility(View.GONE);
		super.onCreate(savedInstanceState);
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
		Intent intent = getIntent();
		ordid = intent.getStringExtra("ordId");
		// The cover url comes from the caller, not from the reply. It is used for the cover image
		// and passed on to ZuopinActivity_new.
		imgurl = intent.getStringExtra("imgurl");
		RequestData data = new RequestData(RequestData.INDENTDEL);
		data.addNVP("orderId", ordid);
		request(containerLayout, IndentDelActivity.this, data,
				new RequestSuccess() {

					@Override
					public void requestSuccess(JSONObject response) {
						IndentDelActivity.this.requestSuccess("", response);
					}
				}, options4);

	}

	protected void requestSuccess(String string, JSONObject response) {
		bean = com.alibaba.fastjson.JSONObject.parseObject(response.toString(), IndentBean.class);
		iconView = (MyRoundImageView) findViewById(R.id.ind_icon);
		iconView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Debug.log("debug", "onClick");
				// The tag is only logged; the profile opened depends on the order's userId alone.
				Integer tmp = (Integer) v.getTag();
				Debug.log("debug", tmp);
				Intent intent = new Intent(IndentDelActivity.this,
						PersonActivity_ke_b_activity.class);
				intent.putExtra("customerId", bean.getData().getUserId());
				startActivity(intent);

			}
		});
		coverView = (ImageView) findViewById(R.id.ind_img);
		coverView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(IndentDelActivity.this,
						ZuopinActivity_new.class);
				intent.putExtra("id", bean.getData().getGalaryId());
				// imgcover hands over the same cover url this screen displays.
				intent.putExtra("imgcover", imgurl);
				startActivity(intent);
			}
		});

		nameView = (TextView) findViewById(R.id.ind_name);
		placeView = (TextView) findViewById(R.id.ind_place);
		timeView = (TextView) findViewById(R.id.ind_time);
		statusView = (TextView) findViewById(R.id.ind_status);
		subjectView = (TextView) findViewById(R.id.ind_title);
		priceView = (TextView) findViewById(R.id.ind_price);
		phoneView = (TextView) findViewById(R.id.ind_phone);
		// Only non-booking mode gets a phone click; in "ord" mode the number is shown as plain
		// text.
		if (!sign.equals("ord")) {
			phoneView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							IndentDelActivity.this);
					builder.setMessage("是否拨打电话？");
					builder.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									String number = bean.getData().getOrderMobile()
											.trim();
									// ACTION_CALL places the call directly rather than opening the
									// dialer, after the user has confirmed the prompt.
									Intent intent = new Intent(Intent.ACTION_CALL,
											Uri.parse("tel:" + number));
									startActivity(intent);
									// After the call starts, request type 7005 is posted with the
									// order id; its reply is not used.
									RequestData data = new RequestData("7005");
									data.addNVP("orderId", ordid);
									request(IndentDelActivity.this, data, new RequestSuccess() {
										
										@Override
										public void requestSuccess(JSONObject response) {
											
										}
									}, options1);
									
								}
							});
					builder.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
								}
							});
					builder.show();
				}
			});
		}
		messageView = (TextView) findViewById(R.id.ind_message);
		priceUnitView = (TextView) findViewById(R.id.ind_priceunit);

		nameView.setText(bean.getData().getNickName());
		placeView.setText(bean.getData().getCameraCity());
		timeView.setText(bean.getData().getCreateTime());
		statusView.setText(bean.getData().getOrderStatus());
		subjectView.setText(bean.getData().getSubjectName());
		phoneView.setText(bean.getData().getOrderMobile());
		messageView.setText(bean.getData().getComment());
		ImageLoader imageLoader = ImageLoader.getInstance();
		// The avatar comes from the reply's headImage, while the cover comes from the imgurl
		// extra.
		imageLoader.displayImage(bean.getData().getHeadImage(), iconView,
				LaipaiApplication.options5);
		imageLoader.displayImage(imgurl, coverView,
				LaipaiApplication.options2);
		// The price is hidden only when both price and unit are empty; for a price of "" and a
		// unit of "次", the views show "￥" and "次". priceView keeps its space as INVISIBLE, while
		// the unit is removed with GONE.
		if (bean.getData().getPrice().isEmpty()
				&& bean.getData().getPriceUnit().isEmpty()) {
			priceView.setVisibility(View.INVISIBLE);
			priceUnitView.setVisibility(View.GONE);
		} else {
			priceView.setText("￥" + bean.getData().getPrice());
			priceUnitView.setText(bean.getData().getPriceUnit());
		}
		// Shown only after all fields are bound.
		containerLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
	}

}
