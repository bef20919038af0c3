/*
 * Asks for the service name and returns it to the caller. The "name" extra becomes the hint, the
 * field is focused, and a Timer kept in a field asks for the keyboard 500 ms later; onDestroy
 * cancels that Timer. Pressing done with an empty field shows a toast and keeps the screen open.
 * Otherwise the trimmed name goes back in the "name" extra with result code 1. Back finishes with
 * no result.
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
import android.widget.TextView;
import android.widget.Toast;

import com.example.laipai.TitleInterface;
import com.example.laipai.activity.AddserActivity;
import com.example.laipai.views.TitleView;
import com.telrifen.laipai.R;

import java.util.Timer;
import java.util.TimerTask;

public class NameActivity extends Activity implements TitleInterface {
	private LinearLayout linearLayout;
	private EditText editText;
	private String name;
	private TextView tv_num;
	private Timer timer;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉窗口标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_name);
		
		linearLayout = (LinearLayout) findViewById(R.id.title);
		new TitleView(this, linearLayout, "", R.drawable.ico_back_red, "完成");
		
		name = getIntent().getStringExtra("name");
		
		editText = (EditText) findViewById(R.id.edit_name);
		editText.setHint(name);
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.requestFocus();
		timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) editText
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(editText, 0);
			}
		}, 500);
	}

	@Override
	protected void onDestroy() {
		// Cancelling here stops the keyboard task from running if the activity closes within the
		// 500 ms.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void rightBtclick() {
		String name= editText.getText().toString().trim();
		// Trimming happens first, so a name made only of spaces counts as empty and triggers the
		// toast.
		if (name.isEmpty()) {
			Toast.makeText(getApplicationContext(), "请填写服务名称!", Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent(NameActivity.this, AddserActivity.class);
			intent.putExtra("name", name);
			setResult(1, intent);
			finish();
		}
	}

	@Override
	public void leftBtclick() {
		finish();
	}

}
