/*
 * Shows a payment result screen and confirms a WeChat payment with the server. Unless it is
 * started with the isWXpaySkip extra set to false, it hands each incoming intent to an IWXAPI,
 * whose onResp callback decides whether to run requestData. The order id and pay type are read
 * from static fields on LPShootLib, so they must be set before the pay flow comes back here. The
 * index counter and the isOpenPoll flag are shared by onResp and both requestData callbacks. They
 * limit retries and stop them once the server reports success. The button opens the order detail
 * screen for that order.
 */
package com.telrifen.laipai.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.example.laipai.TitleInterface;
import com.example.laipai.activity.BaseActivity;
import com.example.laipai.activity.OrderDetailActivity;
import com.example.laipai.api.BaseRequestApi;
import com.example.laipai.api.OrderCheckDataApi;
import com.example.laipai.factory.RequestDataFactory;
import com.example.laipai.fragment.MyNetErrorListener;
import com.example.laipai.fragment.RequestSuccess;
import com.example.laipai.utils.LPShootLib;
import com.example.laipai.utils.Util;
import com.example.laipai.views.TitleView;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.telrifen.laipai.R;

import org.json.JSONException;
import org.json.JSONObject;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler, TitleInterface, View.OnClickListener{
	
	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	
    private IWXAPI api;
    
    private Button input_order_list_submit = null;
    
    private String orderId = null;
	private int payType = 0;
	
	/**
	 * Shared retry counter that is only ever incremented, so once it reaches 3 no path issues more
	 * checks for the life of this activity.
	 */
	private int index;
	/**
	 * Cleared only when the server replies with result 0; while it stays true, failure paths keep
	 * retrying and then show the failure toast.
	 */
	private boolean isOpenPoll = true;
	
	private boolean isWXpaySkip = true;//表示是否是跳去微信支付界面

	@Override
	@SuppressWarnings("deprecation")
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.pay_result);
		LinearLayout	 ll_commonentity_fragment = (LinearLayout) findViewById(R.id.title);
		new TitleView(WXPayEntryActivity.this, ll_commonentity_fragment, "支付成功",R.drawable.ico_back_red);
		Intent intent = getIntent();
		// Defaults to true, so an intent without this extra is treated as a WeChat callback. With
		// false, no IWXAPI is created, which is why onNewIntent tests the same flag before using
		// api.
		isWXpaySkip = intent.getBooleanExtra("isWXpaySkip", true);
		if (isWXpaySkip) {
			api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
			api.handleIntent(getIntent(), this);
		} else {
			orderId = LPShootLib.orderId;
			payType = LPShootLib.payType;
		}
		initView();
		super.onCreate(savedInstanceState);
	}
	
	private void initView(){
		input_order_list_submit = (Button) findViewById(R.id.input_order_list_submit);
		input_order_list_submit.setOnClickListener(this);
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// Stored so that later getIntent calls return the newest callback intent, not the one that
		// first created the activity.
		setIntent(intent);
		if (isWXpaySkip) {
			api.handleIntent(intent, this);
		} 
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Refreshed on every response so that the check and the detail button use the current
		// order.
		orderId = LPShootLib.orderId;
		payType = LPShootLib.payType;
		// 5: 微信支付的回调类型
		if (resp.getType() == 5) {
			// Error code 0 triggers one server check, and -2 only shows a cancel toast. Any other
			// code keeps checking while polling is open and index is below 3.
			if (resp.errCode == 0) {
				requestData();
			}else if (resp.errCode == -2) {
				LPShootLib.showToast(Util.getAppContext(), "取消支付");
			}else {
				while (isOpenPoll && index < 3) {
					requestData();
					index++;
				}
				if (isOpenPoll) {
					LPShootLib.showToast(Util.getAppContext(), "系统繁忙，支付失败，请重新支付");
				}
			}
		}
	}

	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
		case R.id.input_order_list_submit:
			intent = new Intent(WXPayEntryActivity.this, 
					OrderDetailActivity.class);
			intent.putExtra("role", "U");
			intent.putExtra("orderId", orderId);
			intent.putExtra("comeFrom", "wxPay");
			startActivity(intent);
			break;
		default:
			break;
		}
		
	}

	@Override
	public void requestFromNet() {
		
		
	}

	@Override
	public void rightBtclick() {
		
		
	}

	@Override
	public void leftBtclick() {
		finish();
		
	}
	/**
	 * 验证是否支付成功
	 */
	
	private void requestData(){
		// Asks the server to check the order with the current orderId and payType. A reply with
		// result 0 ends polling, while any other result or a network error falls into the same
		// bounded retry loop.
		RequestDataFactory.orderCheckDataApi.setBuilder(new BaseRequestApi.Builder_new())
		.request_new(WXPayEntryActivity.this, new RequestSuccess() {
			
			@Override
			public void requestSuccess(JSONObject jsonObject) {
				try {
					JSONObject json = new JSONObject(jsonObject.toString());
					int result = json.getInt("result");
					if (result == 0) {
						//关闭轮询
						isOpenPoll = false;
						LPShootLib.showToast(Util.getAppContext(), "支付成功");
					}else {
						while (isOpenPoll && index < 3) {
							requestData();
							index++;
						}
						if (isOpenPoll) {
							LPShootLib.showToast(Util.getAppContext(), "系统繁忙，支付失败，请重新支付");
						}
					}
				} catch (JSONException e) {
				}
			}
		}, OrderCheckDataApi.options2, new MyNetErrorListener(WXPayEntryActivity.this, true, null) {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				// Base error handling runs first, then the shared retry loop.
				super.onErrorResponse(error);
				while (isOpenPoll && index < 3) {
					requestData();
					index++;
				}
				if (isOpenPoll) {
					LPShootLib.showToast(Util.getAppContext(), "系统繁忙，支付失败，请重新支付");
				}
			}
		}, "alipayCheck", 0, orderId, payType);
	}
}
