/*
 * Asks for the number of service photos and returns it to the caller. The "picture" extra becomes
 * the hint, the field is focused, and the keyboard is requested 500 ms later. Pressing done with
 * an empty field shows a toast and keeps the screen open. Otherwise the trimmed text goes back in
 * the "picture" extra with result code 4. Back finishes with no result.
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

public class PictureNumActivity extends Activity implements TitleInterface {
	private LinearLayout linearLayout;
	private EditText editText;
	private String picture;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉窗口标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_picture_num);
		
		linearLayout = (LinearLayout) findViewById(R.id.title);
		new TitleView(this, linearLayout, "", R.drawable.ico_back_red, "完成");
		
		picture = getIntent().getStringExtra("picture");
		
		editText = (EditText) findViewById(R.id.edit_picturenum);
		editText.setHint(picture);
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.requestFocus();
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				// Cancels the timer before doing the work, so the timer ends after this single run
				// even if the keyboard call fails.
				timer.cancel();
				InputMethodManager inputManager = (InputMethodManager) editText
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(editText, 0);
			}
		}, 500);
	}

	@Override
	public void rightBtclick() {
		String picture= editText.getText().toString().trim();
		// Trimming happens first, so input made only of spaces is rejected; the text is not parsed
		// as a number.
		if (picture.isEmpty()) {
			Toast.makeText(getApplicationContext(), "请填写服务照片张数！", Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent(PictureNumActivity.this, AddserActivity.class);
			intent.putExtra("picture", picture);
			setResult(4, intent);
			finish();
		}
	}

	@Override
	public void leftBtclick() {
		finish();
	}
}
