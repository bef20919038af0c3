/*
 * Lets the user pick one of two decoration options, offer or unoffer. The picked label's trimmed
 * text goes back to the caller in the "decorate" extra with result code 6, and the activity
 * finishes. The title bar's back button finishes without a result.
 */
package com.example.addservice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.laipai.TitleInterface;
import com.example.laipai.activity.AddserActivity;
import com.example.laipai.views.TitleView;
import com.telrifen.laipai.R;

public class DecorateActivity extends Activity implements OnClickListener, TitleInterface{
	private LinearLayout linearLayout;
	private TextView offer, unoffer;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉窗口标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_decorate);

		linearLayout = (LinearLayout) findViewById(R.id.title);
		new TitleView(this, linearLayout, "", R.drawable.ico_back_red);

		offer = (TextView) findViewById(R.id.offer);
		offer.setOnClickListener(this);
		unoffer = (TextView) findViewById(R.id.unoffer);
		unoffer.setOnClickListener(this);
	}

	@Override
	public void rightBtclick() {
	}

	@Override
	public void leftBtclick() {
		finish();
	}

	@Override
	public void onClick(View v) {
		String state;
		Intent intent;
		// A click from any other id matches no case, so the activity stays open.
		switch (v.getId()) {
		case R.id.offer:
			state = offer.getText().toString().trim();
			intent = new Intent(DecorateActivity.this, AddserActivity.class);
			intent.putExtra("decorate", state);
			setResult(6, intent);
			finish();
			break;
		case R.id.unoffer:
			state = unoffer.getText().toString().trim();
			intent = new Intent(DecorateActivity.this, AddserActivity.class);
			intent.putExtra("decorate", state);
			setResult(6, intent);
			finish();
			break;

		}
	}
}
