/*
 * Edits a name and sends it back to the starting screen. The "name" extra from the incoming intent
 * is shown as the hint and kept as the fallback; onCreate focuses the field and opens the keyboard
 * after a 500 ms delay. rightBtclick returns the trimmed text, or that fallback when nothing was
 * typed, under "name" with result code 1; leftBtclick finishes with no result.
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
import android.widget.TextView;

import com.example.laipai.TitleInterface;
import com.example.laipai.activity.CompileActivity;
import com.example.laipai.views.TitleView;
import com.telrifen.laipai.R;

import java.util.Timer;
import java.util.TimerTask;

public class CompileName extends Activity implements TitleInterface {

	private EditText editText;
	private TextView tv_num;
	private LinearLayout linearLayout;
	/**
	 * Value the caller passed in, serving as hint and fallback reply; null when the extra is
	 * absent.
	 */
	private String name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_apply_name);
		linearLayout=(LinearLayout) findViewById(R.id.title);
		new TitleView(this, linearLayout, "", R.drawable.ico_back_red, "完成");
		Intent in = getIntent();
		name = in.getStringExtra("name");
		editText = (EditText) findViewById(R.id.edit_name);
		editText.setHint(name);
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
		String Coname = editText.getText().toString().trim();// 拿到输入的值
		// Both branches build the same reply and differ only in which string goes into it, e.g. an
		// empty field with an incoming "abc" returns "abc".
		if (Coname.isEmpty()) {
			Coname = name;// 若没有填写则传值上一个界面没有填写的提示
			Intent intent = new Intent(this, CompileActivity.class);
			intent.putExtra("name", Coname);
			// The Intent only carries the extras back; its target class plays no part in
			// delivering a result.
			setResult(1, intent);
			finish();
		} else {
			Intent intent = new Intent(this, CompileActivity.class);
			intent.putExtra("name", Coname);
			setResult(1, intent);
			finish();
		}
	}

	@Override
	public void leftBtclick() {
		finish();
	}

}
