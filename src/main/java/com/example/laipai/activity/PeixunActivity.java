/*
 * Shows a training notice by rendering the HTML passed in the intent extra "messageContent" in a
 * WebView, under a title bar whose back action closes the screen.
 */
package com.example.laipai.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.example.laipai.TitleInterface;
import com.example.laipai.views.TitleView;
import com.telrifen.laipai.R;

public class PeixunActivity extends Activity implements TitleInterface {
	private LinearLayout linearLayout;
	/**
	 * MIME type and charset handed to loadDataWithBaseURL.
	 */
	final String mimeType = "text/html"; 
	final String encoding = "utf-8"; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_peixun);
		linearLayout = (LinearLayout)findViewById(R.id.title);
		new TitleView(this,linearLayout,"培训通知",R.drawable.ico_back_red);
		String messageContent = getIntent().getStringExtra("messageContent");
		linearLayout = (LinearLayout)findViewById(R.id.title);
		webView = (WebView)findViewById(R.id.laidel_content);

		// Base URL and history URL are both null; the string is read as UTF-8 HTML.
		webView.loadDataWithBaseURL(null, messageContent, mimeType, encoding, null); 
		WebSettings wb = webView.getSettings();
		wb.setJavaScriptEnabled(true); 
		// JavaScript is on, and the page is reflowed into one column to fit the screen width.
		wb.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.peixun, menu);
		return true;
	}
	private WebView webView;
	@Override
	public void rightBtclick() {
		
		
	}
	@Override
	public void leftBtclick() {
		finish();
		
	}

}
