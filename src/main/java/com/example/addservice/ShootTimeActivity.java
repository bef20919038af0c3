/*
 * Lets the user enter a shooting-day value for a service and returns it to the calling screen as
 * an activity result. onCreate shows the incoming "shootnum" extra as the field's hint, focuses
 * the field and opens the soft keyboard after a short delay. The title bar's right button checks
 * the text and returns it, and the left button closes the screen without a result.
 */
package com.example.addservice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.laipai.TitleInterface;
import com.example.laipai.activity.AddserActivity;
import com.example.laipai.views.TitleView;
import com.telrifen.laipai.R;

import java.util.Timer;
import java.util.TimerTask;

public class ShootTimeActivity extends Activity implements TitleInterface{
	
	private LinearLayout linearLayout;
	private EditText editText;
	/**
	 * The value passed in under "shootnum". It is only used as the hint, so leaving the field
	 * empty never returns it.
	 */
	private String shootnum;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_shoot_time);
		linearLayout = (LinearLayout) findViewById(R.id.title);
		new TitleView(this, linearLayout, "", R.drawable.ico_back_red, "完成");
		Intent intent =getIntent();
		shootnum =intent.getStringExtra("shootnum");
		editText = (EditText) findViewById(R.id.edit_shoottime);
		editText.setHint(shootnum);
		// 设置获取焦点
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		// 请求获取焦点
		editText.requestFocus();
		// 设置计时器延时500毫秒 显示软键盘
		final Timer timer = new Timer();
		// The 500 ms delay lets the layout settle before the keyboard is requested. The task
		// cancels its own Timer, so the timer's thread ends after this single run.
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
		// This local shadows the field. Trimming makes whitespace-only input count as empty, so it
		// gets the toast instead of being returned.
		String shootnum = editText.getText().toString().trim();
		if (shootnum.isEmpty()) {
			Toast.makeText(getApplicationContext(), "请填写服务拍摄天数！", Toast.LENGTH_SHORT)
					.show();
		} else {
			Intent intent =  new Intent(ShootTimeActivity.this, AddserActivity.class);
			intent.putExtra("shootnum", shootnum);
			// Result code 3 marks this screen's reply, and the text goes under the same "shootnum"
			// key it was read from.
			setResult(3, intent);
			finish();
		}
	}
	@Override
	public void leftBtclick() {
		// Finishing without setResult gives the caller a canceled result, with no data.
		finish();
	}
	

}
