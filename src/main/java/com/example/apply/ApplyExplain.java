/*
 * Collects the explanation text for the apply form and returns it with result code 6. onCreate
 * shows the incoming "explain" extra as the hint, focuses the field and opens the keyboard after a
 * delay. The right title button returns either the typed text or, when nothing was typed, the
 * value that was passed in. The left button closes the screen without a result.
 */
package com.example.apply;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.example.laipai.TitleInterface;
import com.example.laipai.activity.ApplyActivity2;
import com.example.laipai.views.TitleView;
import com.telrifen.laipai.R;

import java.util.Timer;
import java.util.TimerTask;

public class ApplyExplain extends Activity implements TitleInterface {
	private LinearLayout linearLayout;
	private EditText editText;
	/**
	 * The incoming "explain" value. It is shown as the hint and sent back unchanged when the field
	 * is left blank.
	 */
	private String explain;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_apply_explain);
		linearLayout = (LinearLayout) findViewById(R.id.title);
		new TitleView(this, linearLayout, "", R.drawable.ico_back_red, "完成");
		explain = getIntent().getStringExtra("explain");
		editText = (EditText) findViewById(R.id.edit_explain);
		editText.setHint(explain);
		// 设置获取焦点
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		// 请求获取焦点
		editText.requestFocus();
		// 设置计时器延时500毫秒 显示软键盘
		final Timer timer = new Timer();
		// The keyboard is shown after 500 ms, once the view is laid out. The timer cancels itself
		// after firing once.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) editText
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(editText, 0);
				timer.cancel();
			}
		}, 500);
	}

	@Override
	public void rightBtclick() {
		// Trimmed so that whitespace-only input falls back to the original value.
		String Apexplain = editText.getText().toString().trim();

		// Both branches reply the same way, and only the text differs. For example, a blank field
		// with the hint "abc" returns "abc". If no extra was passed, null is sent under "explain".
		if (Apexplain.isEmpty()) {
			Apexplain = explain;
			Intent intent = new Intent(ApplyExplain.this, ApplyActivity2.class);
			intent.putExtra("explain", Apexplain);
			setResult(6, intent);
			finish();
		} else {
			Intent intent = new Intent(ApplyExplain.this, ApplyActivity2.class);
			intent.putExtra("explain", Apexplain);
			setResult(6, intent);
			finish();
		}
	}

	@Override
	public void leftBtclick() {
		// The caller gets a canceled result, so its stored explanation is left as it was.
		finish();
	}
}
