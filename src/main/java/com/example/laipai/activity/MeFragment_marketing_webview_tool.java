package com.example.laipai.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.example.laipai.TitleInterface;
import com.example.laipai.fragment.RequestSuccess;
import com.example.laipai.net.RequestData;
import com.example.laipai.utils.MethodUtils;
import com.example.laipai.views.TitleView;
import com.telrifen.laipai.R;

import org.json.JSONObject;

/**
 * Marketing tool: the photographer's own h5 page (the "h5url" that PERSONCENTER gives for the
 * user, the page the profile shares) in a WebView.
 */
public class MeFragment_marketing_webview_tool extends BaseActivity implements
		TitleInterface {
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_mefragment_marketing_webview);
		new TitleView(this, (LinearLayout) findViewById(R.id.title), "我的主页",
				R.drawable.ico_back_red);
		webView = (WebView) findViewById(R.id.webView1);
		webView.getSettings().setJavaScriptEnabled(true);
		// BaseActivity sends requestFromNet, which needs webView.
		super.onCreate(savedInstanceState);
	}

	@Override
	public void requestFromNet() {
		RequestData data = new RequestData(RequestData.PERSONCENTER);
		data.addNVP("userId", MethodUtils.getUserId(this));
		request(this, data, new RequestSuccess() {

			@Override
			public void requestSuccess(JSONObject response) {
				webView.loadUrl(response.optJSONObject("data").optString("h5url"));
			}
		}, options2);
	}

	@Override
	public void rightBtclick() {
	}

	@Override
	public void leftBtclick() {
		finish();
	}
}
