/*
 * Asks for a count of retouched photos and returns it to the caller. The "jingxiu" extra becomes
 * the hint, the field is focused, and the keyboard is requested 500 ms later. Pressing done with
 * an empty field shows a toast and keeps the screen open. Otherwise the trimmed text goes back in
 * the "jingxiu" extra with result code 5. Back finishes with no result.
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

public class JingxiuNumActivity extends Activity implements TitleInterface {
	private LinearLayout linearLayout;
	private EditText editText;
	private String jingxiu;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉窗口标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_jingxiu_num);
		
		linearLayout = (LinearLayout) findViewById(R.id.title);
		new TitleView(this, linearLayout, "", R.drawable.ico_back_red, "完成");
		
		jingxiu = getIntent().getStringExtra("jingxiu");
		
		editText = (EditText) findViewById(R.id.edit_jingxiu);
		editText.setHint(jingxiu);
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.requestFocus();
		// A local final Timer, so the task can cancel it itself. Cancelling after its one run lets
		// the timer thread end.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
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
		String jingxiu = editText.getText().toString().trim();
		// Only emptiness is checked; the text is passed on as typed and is never parsed as a
		// number.
		if (jingxiu.isEmpty()) {
			Toast.makeText(getApplicationContext(), "请填写服务照片精修 张数！",
					Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent(JingxiuNumActivity.this,
					AddserActivity.class);
			intent.putExtra("jingxiu", jingxiu);
			setResult(5, intent);
			finish();
		}
	}

	@Override
	public void leftBtclick() {
		finish();
	}
}
