/*
 * Runs an Alipay payment in three stages: requestAliPay asks the server for a prepay order, aliPay
 * gives the returned URL to the Alipay SDK on a worker thread, and mHandler reads the SDK result
 * back on its own thread. On a success or pending result, requestCheckData asks the server to
 * confirm the order, using the orderId and payType that requestAliPay saved in LPShootLib statics.
 * The index counter and the isOpenPoll flag are shared by all confirmation attempts of one
 * instance. Together they limit retries to three and stop them once the server confirms.
 */
package com.example.laipai.pay;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.android.volley.VolleyError;
import com.example.laipai.api.BaseRequestApi;
import com.example.laipai.api.OrderCheckDataApi;
import com.example.laipai.api.PayDataApi;
import com.example.laipai.factory.RequestDataFactory;
import com.example.laipai.fragment.MyNetErrorListener;
import com.example.laipai.fragment.RequestSuccess;
import com.example.laipai.modle.PayBean;
import com.example.laipai.utils.LPShootLib;
import com.example.laipai.utils.Util;
import com.telrifen.laipai.wxapi.WXPayEntryActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class AliPay {
	private static final int SDK_PAY_FLAG = 1;
	private int index;
	private boolean isOpenPoll=true;
	protected void init() {
	};

	/**
	 * PayTask.pay runs on a new thread. Its result string returns as an SDK_PAY_FLAG message, so
	 * it is handled on the thread that mHandler belongs to.
	 */
	public void aliPay(final String payInfo) {
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				PayTask alipay = new PayTask(LPShootLib.currentActivity);
				String result = alipay.pay(payInfo);

				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};

		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * On prepay success, payType and orderId are saved to LPShootLib before paying, because
	 * requestCheckData reads them from there. A network failure shows a busy toast.
	 */
	public void requestAliPay(final String orderId, final int payType,
			String serviceName, String servicePrice,
			final String payToolType, final AliPayInterface aliPayInterFace) {

		RequestDataFactory.payDataApi
				.setBuilder(new BaseRequestApi.Builder_new())
				.request_new(LPShootLib.currentActivity,
						new RequestSuccess() {
							@Override
							public void requestSuccess(JSONObject response) {
								LPShootLib.payType = payType;
								LPShootLib.orderId = orderId;
								PayBean payBean = RequestDataFactory.payDataApi
										.requestSuccess(response);
								aliPay(payBean.getUrl());
							}
						},
						PayDataApi.options1,
						new MyNetErrorListener(LPShootLib.currentActivity,
								false, null) {
							@Override
							public void onErrorResponse(VolleyError err) {
								super.onErrorResponse(err);
								LPShootLib
										.showToast(Util.getAppContext(), "系统繁忙，支付失败，请重新支付");
							}
						}, "prepay", 0, orderId, payType,
						serviceName, servicePrice, payToolType);
	}

	/**
	 * Built with no Looper argument, so it binds to the Looper of the thread that constructs this
	 * AliPay, and that thread must have one.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				PayResult payResult = new PayResult((String) msg.obj);
				payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					requestCheckData();
				} else if (TextUtils.equals(resultStatus, "8000")) {
					LPShootLib.showToast(LPShootLib.currentActivity, "支付结果确认中");
					while (isOpenPoll&&index<3) {
						requestCheckData();
						index++;
					}
					if (isOpenPoll) {
						LPShootLib.showToast(Util.getAppContext(),
								"系统繁忙，支付失败，请重新支付");
					}
				} else {
					LPShootLib.showToast(Util.getAppContext(), "取消支付");
				}
				break;
			}
			default:
				break;
			}
		};
	};
	public interface AliPayInterface {
		public void AliPaySuccess();

		public void AliPayError();
	}

	/**
	 * A server result of 0 confirms payment: polling closes, a success toast shows, and
	 * WXPayEntryActivity opens with isWXpaySkip false. Any other result, or a network error,
	 * issues further checks while isOpenPoll holds and index is below 3. If the payment is still
	 * unconfirmed after that, a failure toast shows. A JSON error in the reply is ignored.
	 */
	private void requestCheckData() {
		
		RequestDataFactory.orderCheckDataApi
				.setBuilder(new BaseRequestApi.Builder_new())
				.request_new(LPShootLib.currentActivity, new RequestSuccess() {
							@Override
							public void requestSuccess(JSONObject response) {
								try {

									JSONObject jsonObj = new JSONObject(response.toString());
									int returnCode= jsonObj.getInt("result");
									if (returnCode == 0) {
										isOpenPoll=false;
										LPShootLib.showToast(Util.getAppContext(),
												"支付成功");
										 Intent payIntent = new Intent(LPShootLib.currentActivity, WXPayEntryActivity.class);
										 payIntent.putExtra("isWXpaySkip", false);
									     LPShootLib.currentActivity.startActivity(payIntent);
									}else {
										while (isOpenPoll&&index<3) {
											
											requestCheckData(); // 调用验证请求方法
											index++;
										}
										if (isOpenPoll) {
											LPShootLib.showToast(
													Util.getAppContext(),
													"系统繁忙，支付失败，请重新支付");
										}
									}
								} catch (JSONException e) {
								}
							}
						},
						OrderCheckDataApi.options2,
						new MyNetErrorListener(LPShootLib.currentActivity, true,
								null) {
							@Override
							public void onErrorResponse(VolleyError err) {
								super.onErrorResponse(err);
								while (isOpenPoll && index < 3) {
									requestCheckData(); // 调用验证请求方法
									index++;
								}
								if (isOpenPoll) {
									LPShootLib.showToast(Util.getAppContext(),
											"系统繁忙，支付失败，请重新支付");
								}
							}
						}, "alipayCheck", 0, LPShootLib.orderId,
						LPShootLib.payType);

	}
}
