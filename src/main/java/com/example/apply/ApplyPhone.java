/*
 * Collects a phone number for the apply form and returns it with result code 4 under the key
 * "phone". Instead of a Timer, it posts a delayed message to a Handler to open the soft keyboard
 * 500 ms after the field takes focus. The right title button accepts only an entry that is exactly
 * 11 characters long after trimming, and shows a toast otherwise. The left button closes without a
 * result.
 */
package com.example.apply;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.laipai.TitleInterface;
import com.example.laipai.activity.ApplyActivity2;
import com.example.laipai.views.TitleView;
import com.telrifen.laipai.R;

public class ApplyPhone extends Activity implements TitleInterface {
	private LinearLayout linearLayout;
	private EditText editText;
	private String phone;
	/**
	 * The message code for the delayed keyboard request, matched in handleMessage.
	 */
	private final int SHOW_SOFT_KEYBOARD_KEY = 0;
	/**
	 * This Handler is created during construction on the thread that builds the activity, so its
	 * messages run on that thread's looper, and the view calls in it stay on the UI thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_SOFT_KEYBOARD_KEY:
				InputMethodManager inputManager = (InputMethodManager) editText
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(editText, 0);
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_apply_phone);
		linearLayout = (LinearLayout) findViewById(R.id.title);
		new TitleView(this, linearLayout, "", R.drawable.ico_back_red, "完成");
		phone = getIntent().getStringExtra("phone");
		editText = (EditText) findViewById(R.id.edit_phone);
		editText.setHint(phone);
		// 设置获取焦点
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		// 请求获取焦点
		editText.requestFocus();
		// 延时500毫秒 显示软键盘
		Message msg = new Message();
		msg.what = SHOW_SOFT_KEYBOARD_KEY;
		handler.sendMessageDelayed(msg, 500);
	}

	@Override
	public void rightBtclick() {
		String Apphone = editText.getText().toString().trim();
		// Only the length is checked, not whether the characters are digits. Any 11-character
		// trimmed string passes, while a 10-character entry shows the toast and keeps the screen
		// open.
		if (Apphone.isEmpty() || Apphone.length() != 11) {
			Toast.makeText(ApplyPhone.this,
					R.string.apply_activity2_phone_number_toast, Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent(ApplyPhone.this, ApplyActivity2.class);
			intent.putExtra("phone", Apphone);
			// Result code 4 carries the typed number. The hint value is never returned, so a valid
			// entry is required to reply.
			setResult(4, intent);
			finish();
		}
	}

	@Override
	public void leftBtclick() {
		// No result is set, so the caller receives a cancellation.
		finish();
	}
	

}
