/*
 * Lets the user edit one explanation text and hands it back to the starting screen as an activity
 * result. onCreate takes the current value from the "explain" extra, shows it as the hint, focuses
 * the field and raises the keyboard after 500 ms. rightBtclick returns the trimmed input, or that
 * incoming value when the input is blank, with result code 6, and leftBtclick closes without a
 * result.
 */
package com.example.compile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.example.laipai.TitleInterface;
import com.example.laipai.activity.CompileActivity;
import com.example.laipai.views.TitleView;
import com.telrifen.laipai.R;

import java.util.Timer;
import java.util.TimerTask;

public class CompileExplain extends Activity implements TitleInterface {

	/**
	 * Incoming value, used both as the hint and as the blank-input fallback; null when the extra
	 * is missing.
	 */
	private String explain;
	private EditText editText;
	private LinearLayout linearLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_apply_explain);
		linearLayout=(LinearLayout) findViewById(R.id.title);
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
				// Cancelling after the single run ends the timer's background thread.
				timer.cancel();
			}
		}, 500);
	}

	@Override
	public void rightBtclick() {
		String Coexplain = editText.getText().toString().trim();// 拿到输入的值
		if (Coexplain.isEmpty()) {
			Coexplain = explain;// 若没有填写则传值上一个界面没有填写的提示
			Intent intent = new Intent(this, CompileActivity.class);
			intent.putExtra("explain", Coexplain);
			setResult(6, intent);
			finish();
		} else {
			Intent intent = new Intent(this, CompileActivity.class);
			intent.putExtra("explain", Coexplain);
			setResult(6, intent);
			finish();
		}

	}

	@Override
	public void leftBtclick() {
		finish();

	}

}
