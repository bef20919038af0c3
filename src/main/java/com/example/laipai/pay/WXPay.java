/*
 * Starts a WeChat payment. requestWXPay fetches prepay data from the server, genPayReq copies it
 * into the PayReq held by this instance, and sendPayReq passes that request to the WeChat SDK.
 * init must run first because it creates req. On prepay success, orderId and the parsed payType
 * are stored in LPShootLib statics.
 */
package com.example.laipai.pay;

import com.android.volley.VolleyError;
import com.example.laipai.api.BaseRequestApi;
import com.example.laipai.api.PayDataApi;
import com.example.laipai.factory.RequestDataFactory;
import com.example.laipai.fragment.MyNetErrorListener;
import com.example.laipai.fragment.RequestSuccess;
import com.example.laipai.modle.PayBean;
import com.example.laipai.utils.LPShootLib;
import com.example.laipai.utils.Util;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;

public class WXPay {
	private static final String TAG = "MicroMsg.SDKSample.PayActivity";
	PayReq req;
	/**
	 * Created when the WXPay is constructed, using whichever activity LPShootLib.currentActivity
	 * holds at that moment.
	 */
	final IWXAPI msgApi = WXAPIFactory.createWXAPI(LPShootLib.currentActivity, null);

	private PayBean wxPayBean = null;

	public void init() {
		req = new PayReq();
		msgApi.registerApp(Constants.APP_ID);
	}

	/**
	 * Requires init to have created req. packageValue prefixes the prepay id, so an id "abc" gives
	 * "prepay_id=abc".
	 */
	private void genPayReq(PayBean wxPayBean) {
		req.appId = Constants.APP_ID;
		req.partnerId = wxPayBean.getPartnerid();
		req.prepayId = wxPayBean.getPrepayId();
		req.packageValue = "prepay_id=" + wxPayBean.getPrepayId();
		req.nonceStr = wxPayBean.getNoncestr();
		req.timeStamp = wxPayBean.getTimestamp();
		req.sign = wxPayBean.getSign();
	}

	private void sendPayReq() {
		msgApi.registerApp(Constants.APP_ID);
		msgApi.sendReq(req);
	}

	/**
	 * payType arrives as text and is parsed with Integer.valueOf on success, which throws
	 * NumberFormatException for non-numeric text. A network error calls WXPayError and shows a
	 * toast.
	 */
	public void requestWXPay(final String orderId, final String payType,
			String serviceName, String servicePrice,
			final String payToolType, final wxPayInterface wxPayInterFace) {

		RequestDataFactory.payDataApi
				.setBuilder(new BaseRequestApi.Builder_new())
				.request_new(LPShootLib.currentActivity,
						new RequestSuccess() {
							@Override
							public void requestSuccess(JSONObject response) {
								LPShootLib.payType = Integer.valueOf(payType);
								LPShootLib.orderId = orderId;
								wxPayBean = RequestDataFactory.payDataApi
										.requestSuccess(response);
								genPayReq(wxPayBean);
								sendPayReq();
							}
						},
						PayDataApi.options2,
						new MyNetErrorListener(LPShootLib.currentActivity,
								false, null) {
							@Override
							public void onErrorResponse(VolleyError err) {
								super.onErrorResponse(err);
								wxPayInterFace.WXPayError();
								LPShootLib
										.showToast(Util.getAppContext(), "网络异常等原因，支付失败，请重试");
							}
						}, "prepay", 0, orderId, payType,
						serviceName, servicePrice, payToolType);
	}

	public interface wxPayInterface {
		public void WXPaySuccess();

		public void WXPayError();
	}
}
