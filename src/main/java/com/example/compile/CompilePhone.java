/*
 * Edits a phone number and returns it to the starting screen as an activity result. The "phone"
 * extra supplies the hint and the fallback; the field is focused in onCreate and the keyboard is
 * shown 500 ms later on a timer thread. rightBtclick returns the trimmed input, or the fallback
 * when the input is blank, under "phone" with result code 4; leftBtclick just finishes.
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

public class CompilePhone extends Activity implements TitleInterface {

	private EditText editText;
	private LinearLayout linearLayout;
	/**
	 * Incoming phone value; may be null, in which case a blank submit returns a null "phone"
	 * extra.
	 */
	private String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_apply_phone);
		linearLayout=(LinearLayout) findViewById(R.id.title);
		new TitleView(this, linearLayout, "", R.drawable.ico_back_red, "完成");
		Intent in = getIntent();
		phone = in.getStringExtra("phone");
		editText = (EditText) findViewById(R.id.edit_phone);
		editText.setHint(phone);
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
				timer.cancel();
			}
		}, 500);
	}

	@Override
	public void rightBtclick() {
		String Cophone = editText.getText().toString().trim();// 拿到输入的值
		// No format check is made on the number; any non-blank text is returned as typed, minus
		// surrounding spaces.
		if (Cophone.isEmpty()) {
			Cophone = phone;// 若没有填写则传值上一个界面没有填写的提示
			Intent intent = new Intent(this, CompileActivity.class);
			intent.putExtra("phone", Cophone);
			setResult(4, intent);
			finish();
		} else {
			Intent intent = new Intent(this, CompileActivity.class);
			intent.putExtra("phone", Cophone);
			setResult(4, intent);
			finish();
		}

	}

	@Override
	public void leftBtclick() {
		finish();
	}

}
