/*
 * Edits the applicant name for the apply form and returns it with result code 1 under the key
 * "name". onCreate reads the incoming "name" extra, logs it, shows it as the hint, focuses the
 * field and opens the keyboard after a delay. The right title button returns the trimmed typed
 * name, or the original name when the field is blank. The left button closes without a result.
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
import com.example.laipai.utils.Debug;
import com.example.laipai.views.TitleView;
import com.telrifen.laipai.R;

import java.util.Timer;
import java.util.TimerTask;

public class ApplyName extends Activity implements TitleInterface {
	private LinearLayout linearLayout;
	private EditText editText;
	/**
	 * The name passed in. It is the hint, and it is the reply when nothing is typed.
	 */
	private String name;
	private int num = 15;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_apply_name);
		linearLayout =(LinearLayout) findViewById(R.id.title);
		new TitleView(this, linearLayout, "", R.drawable.ico_back_red, "完成");
		name =getIntent().getStringExtra("name");
		Debug.log("devtag", "ggggg " + name);
		editText =(EditText) findViewById(R.id.edit_name);
		editText.setHint(name);
		// 设置获取焦点
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		// 请求获取焦点
		editText.requestFocus();
		// 设置计时器延时500毫秒 显示软键盘
		final Timer timer = new Timer();
		// The delay of 500 ms gives the focused field time to attach before showSoftInput. The
		// timer cancels itself after this one run.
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
		// Trimmed so that whitespace-only input falls back to the original name.
		String Apname = editText.getText().toString().trim();
		Debug.log("devtag", "ddddd " + Apname);
		// With a blank field, the name that was passed in is returned. For example, a hint of "Li"
		// with nothing typed returns "Li". If the extra was absent, null is returned.
		if (Apname.isEmpty()) {
			Apname = name;
			Intent intent = new Intent(this, ApplyActivity2.class);
			intent.putExtra("name", Apname);
			Debug.log("devtag", "ddddd " + Apname);
			// Result code 1 is shared by both branches. Only the text differs.
			setResult(1, intent);
			finish();
		} else {
			Intent intent = new Intent(ApplyName.this, ApplyActivity2.class);
			intent.putExtra("name", Apname);
			setResult(1, intent);
			finish();
		}
	}

	@Override
	public void leftBtclick() {
		// Finishing without a result reports cancellation to the caller.
		finish();
	}
}
