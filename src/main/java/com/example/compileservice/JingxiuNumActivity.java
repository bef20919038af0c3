/*
 * Edits one text value under the "jingxiu" key and returns it to the starting screen. The incoming
 * extra is shown as the hint and kept as the fallback; the field gets focus and the keyboard
 * appears 500 ms after onCreate. rightBtclick replies with the trimmed input, or the fallback when
 * the input is blank, using result code 5; leftBtclick finishes with no result.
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

public class JingxiuNumActivity extends Activity implements TitleInterface {

	private EditText editText;
	/**
	 * Fallback and hint value from the caller; null if the extra was absent.
	 */
	private String jingxiu;
	private LinearLayout linearLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_jingxiu_num);
		linearLayout = (LinearLayout) findViewById(R.id.title);
		new TitleView(this, linearLayout, "", R.drawable.ico_back_red, "完成");
		Intent in = getIntent();
		jingxiu = in.getStringExtra("jingxiu");
		editText = (EditText) findViewById(R.id.edit_jingxiu);
		editText.setHint(jingxiu);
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
		String tv_jingxiu = editText.getText().toString().trim();// 拿到输入的值
		// The text is returned as a string; no numeric parsing or range check is done here.
		if (tv_jingxiu.isEmpty()) {
			tv_jingxiu = jingxiu;// 若没有填写则传值上一个界面没有填写的提示
			Intent intent = new Intent(this, ServicedetlActivity.class);
			intent.putExtra("jingxiu", tv_jingxiu);
			// Result code 5; PictureNumActivity replies with 4.
			setResult(5, intent);
			finish();
		} else {
			Intent intent = new Intent(this, ServicedetlActivity.class);
			intent.putExtra("jingxiu", tv_jingxiu);
			setResult(5, intent);
			finish();
		}
	}

	@Override
	public void leftBtclick() {
		finish();
	}

}
