/*
 * Offers six fixed options as tappable text views and returns the chosen one's text to the
 * starting screen. onCreate binds each view and registers the activity as its click listener;
 * onClick picks the view by id, reads its trimmed label and returns it under "cloth" with result
 * code 7, then finishes. The left title button finishes without a result and the right one does
 * nothing.
 */
package com.example.compileservice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.laipai.TitleInterface;
import com.example.laipai.activity.ServicedetlActivity;
import com.example.laipai.views.TitleView;
import com.telrifen.laipai.R;

public class ClothActivity extends Activity implements OnClickListener,
		TitleInterface {
	/**
	 * textView is the zidai option; textView2 to textView6 are tao_1 to tao_5 in order.
	 */
	private TextView textView, textView2, textView3, textView4, textView5,
			textView6;
	private LinearLayout linearLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_cloth);
		linearLayout = (LinearLayout) findViewById(R.id.title);
		new TitleView(this, linearLayout, "", R.drawable.ico_back_red);
		textView = (TextView) findViewById(R.id.zidai);
		textView.setOnClickListener(this);
		textView2 = (TextView) findViewById(R.id.tao_1);
		textView2.setOnClickListener(this);
		textView3 = (TextView) findViewById(R.id.tao_2);
		textView3.setOnClickListener(this);
		textView4 = (TextView) findViewById(R.id.tao_3);
		textView4.setOnClickListener(this);
		textView5 = (TextView) findViewById(R.id.tao_4);
		textView5.setOnClickListener(this);
		textView6 = (TextView) findViewById(R.id.tao_5);
		textView6.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The cases differ only in which view they read, e.g. tapping tao_3 returns textView4's
		// label; any other id hits default and leaves the screen open.
		switch (v.getId()) {
		case R.id.zidai:
			// The reply is the label text shown in the layout, so editing a label changes the
			// value the caller receives.
			String cloth = textView.getText().toString().trim();
			Intent intent = new Intent(this, ServicedetlActivity.class);
			intent.putExtra("cloth", cloth);
			// Code 7 marks this screen's reply; the other screens returning to ServicedetlActivity
			// use 4, 5, 6 and 8.
			setResult(7, intent);
			finish();
			break;
		case R.id.tao_1:
			String cloth1 = textView2.getText().toString().trim();
			Intent intent1 = new Intent(this, ServicedetlActivity.class);
			intent1.putExtra("cloth", cloth1);
			setResult(7, intent1);
			finish();
			break;
		case R.id.tao_2:
			String cloth2 = textView3.getText().toString().trim();
			Intent intent2 = new Intent(this, ServicedetlActivity.class);
			intent2.putExtra("cloth", cloth2);
			setResult(7, intent2);
			finish();
			break;
		case R.id.tao_3:
			String cloth3 = textView4.getText().toString().trim();
			Intent intent3 = new Intent(this, ServicedetlActivity.class);
			intent3.putExtra("cloth", cloth3);
			setResult(7, intent3);
			finish();
			break;
		case R.id.tao_4:
			String cloth4 = textView5.getText().toString().trim();
			Intent intent4 = new Intent(this, ServicedetlActivity.class);
			intent4.putExtra("cloth", cloth4);
			setResult(7, intent4);
			finish();
			break;
		case R.id.tao_5:
			String cloth5 = textView6.getText().toString().trim();
			Intent intent5 = new Intent(this, ServicedetlActivity.class);
			intent5.putExtra("cloth", cloth5);
			setResult(7, intent5);
			finish();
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
}
