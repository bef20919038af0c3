/*
 * Edits an explanation text and returns it to the starting screen. onCreate reads the "explain"
 * extra as hint and fallback, focuses the field and opens the keyboard after 500 ms. rightBtclick
 * replies under "explain" with result code 8, using the trimmed input or, when it is blank, the
 * incoming value, and leftBtclick finishes with no result.
 */
package com.example.compileservice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.example.laipai.TitleInterface;
import com.example.laipai.activity.ServicedetlActivity;
import com.example.laipai.views.TitleView;
import com.telrifen.laipai.R;

import java.util.Timer;
import java.util.TimerTask;

public class ExplainActivity extends Activity implements TitleInterface {

	private EditText editText;
	/**
	 * Incoming text, serving as hint and blank-input fallback; null if the extra was not sent.
	 */
	private String explain;
	private LinearLayout linearLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_explain);
		linearLayout = (LinearLayout) findViewById(R.id.title);
		new TitleView(this, linearLayout, "", R.drawable.ico_back_red, "完成");
		Intent in = getIntent();
		explain = in.getStringExtra("explain");
		editText = (EditText) findViewById(R.id.edit_explain);
		editText.setHint(explain);
		editText.setFocusable(true);// 设置输入框可聚集
		editText.setFocusableInTouchMode(true);// 设置触摸聚焦
		editText.requestFocus();// 请求焦点
		// 延时弹出输入法
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) editText
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(editText, 0);
				// One-shot: the timer cancels itself from inside its only task.
				timer.cancel();
			}
		}, 500);
	}

	@Override
	public void rightBtclick() {
		String tv_explain = editText.getText().toString().trim();// 拿到输入的值
		if (tv_explain.isEmpty()) {
			// This local shadows the field of the same name and holds the same incoming value.
			String explain = this.explain;// 若没有填写则传值上一个界面没有填写的提示
			Intent intent = new Intent(this, ServicedetlActivity.class);
			intent.putExtra("explain", explain);
			// Code 8 identifies this reply; the other screens returning to ServicedetlActivity use
			// 4 to 7.
			setResult(8, intent);
			finish();
		} else {
			Intent intent = new Intent(this, ServicedetlActivity.class);
			intent.putExtra("explain", tv_explain);
			setResult(8, intent);
			finish();
		}
	}

	@Override
	public void leftBtclick() {
		finish();
	}

}
