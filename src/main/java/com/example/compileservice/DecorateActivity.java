/*
 * Offers two fixed choices, R.id.offer and R.id.unoffer, and returns the tapped one's trimmed
 * label under "huazhuang" with result code 6, finishing at once. onCreate wires both text views to
 * this activity's onClick; the left title button finishes without a result and the right one does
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

public class DecorateActivity extends Activity implements OnClickListener,
		TitleInterface {

	private LinearLayout linearLayout;
	private TextView textView2, textView3;

	/**
	 * Empty because a choice is made by tapping an option, not the title bar.
	 */
	@Override
	public void rightBtclick() {
	}

	@Override
	public void leftBtclick() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_decorate);
		linearLayout = (LinearLayout) findViewById(R.id.title);
		new TitleView(this, linearLayout, "", R.drawable.ico_back_red);
		textView2 = (TextView) findViewById(R.id.offer);
		textView2.setOnClickListener(this);
		textView3 = (TextView) findViewById(R.id.unoffer);
		textView3.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Either branch sends the label as displayed, so the reply carries display text rather
		// than a flag or id.
		switch (v.getId()) {
		case R.id.offer:
			String state = textView2.getText().toString().trim();
			Intent intent = new Intent(this, ServicedetlActivity.class);
			intent.putExtra("huazhuang", state);
			setResult(6, intent);
			finish();
			break;
		case R.id.unoffer:
			String state2 = textView3.getText().toString().trim();
			Intent intent2 = new Intent(this, ServicedetlActivity.class);
			intent2.putExtra("huazhuang", state2);
			setResult(6, intent2);
			finish();
			break;
		default:
			break;
		}
	}
}
