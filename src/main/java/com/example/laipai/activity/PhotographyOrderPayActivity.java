/*
 * Final payment screen: it receives service name, price, pay type and order id from the Intent and
 * shows a label for the amount due. The client can pay through WeChat, shown only when its package
 * is installed, or through Alipay. Each option starts the matching pay helper with the order data.
 * After an Alipay success the pay type and order id are copied into static LPShootLib fields.
 */
package com.example.laipai.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.laipai.TitleInterface;
import com.example.laipai.pay.AliPay;
import com.example.laipai.pay.WXPay;
import com.example.laipai.utils.LPShootLib;
import com.example.laipai.utils.StringUtils;
import com.example.laipai.views.TitleView;
import com.telrifen.laipai.R;

/*
 * 摄影支付界面
 */
public class PhotographyOrderPayActivity extends BaseActivity implements
		View.OnClickListener, TitleInterface {
	private LinearLayout linearLayout;
	private TextView order_pay_way = null;
	private LinearLayout order_wx_submit = null;
	private LinearLayout order_zhifubo_submit = null;
	private String price = null;
	/**
	 * 1 full payment, 2 deposit, 3 balance. The value comes from the Intent, and 1 is the fallback
	 * when the extra is missing.
	 */
	private int payType = 1;
	private String orderId = null;
	private String serviceName = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_order_pay);
		linearLayout = (LinearLayout) findViewById(R.id.title);
		TitleView titlenlayout = new TitleView(this, linearLayout, "支付",
				R.drawable.ico_back_red);
		serviceName = getIntent().getStringExtra("serviceName");
		price = getIntent().getStringExtra("price");
		payType = getIntent().getIntExtra("payType", 1);
		orderId = getIntent().getStringExtra("orderId");
		initView();
		initData();
		super.onCreate(savedInstanceState);
	}

	private void initView() {
		order_pay_way = (TextView) findViewById(R.id.order_pay_way);
		order_wx_submit = (LinearLayout) findViewById(R.id.order_wx_submit);
		order_zhifubo_submit = (LinearLayout) findViewById(R.id.order_zhifubao_submit);
		order_wx_submit.setOnClickListener(this);
		order_zhifubo_submit.setOnClickListener(this);
		// "com.tencent.mm" is the WeChat app's package; without it the WeChat option is hidden so
		// only Alipay can be chosen.
		if (!LPShootLib.checkInstalledPackages(this, "com.tencent.mm")) {
			order_wx_submit.setVisibility(View.GONE);
		}
	}

	private void initData() {
		// Chooses the label by pay type. For example, type 2 with price "100" shows "支付订金：100元".
		// Any other value leaves the label unchanged.
		switch (payType) {
		case 1:
			order_pay_way.setText("支付全款：" + price + "元");
			break;
		case 2:
			order_pay_way.setText("支付订金：" + price + "元");
			break;
		case 3:
			order_pay_way.setText("支付尾款：" + price + "元");
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.order_wx_submit:
			wxPay();
			break;
		case R.id.order_zhifubao_submit:
			aliPay();
			break;

		default:
			break;
		}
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

	private void wxPay() {
		final WXPay wxPay = new WXPay();
		wxPay.init();
		// The int pay type is converted with StringUtils.toStr and fallback "1", because the
		// WeChat request takes it as a string. The Alipay request takes the int.
		wxPay.requestWXPay(orderId, StringUtils.toStr(payType, "1"),
				serviceName, price, "2", new WXPay.wxPayInterface() {

					@Override
					public void WXPaySuccess() {
					}

					@Override
					public void WXPayError() {
					}
				});
	}

	private void aliPay() {
		final AliPay aliPay = new AliPay();
		aliPay.requestAliPay(orderId, payType, serviceName, price, "1",new AliPay.AliPayInterface() {
			
			@Override
			public void AliPaySuccess() {
				// Saves this order's pay type and id in process-wide static fields, so they
				// outlive this activity after a successful Alipay payment.
				LPShootLib.payType = PhotographyOrderPayActivity.this.payType;
				LPShootLib.orderId = PhotographyOrderPayActivity.this.orderId;
			}
			
			@Override
			public void AliPayError() {
				
			}
		});
	}
}
