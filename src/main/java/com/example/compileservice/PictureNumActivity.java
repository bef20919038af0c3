/*
 * Edits one value under the "picture" key and returns it to the starting screen. The incoming
 * "picture" extra becomes the hint and the fallback; onCreate focuses the field and schedules the
 * keyboard to open 500 ms later. rightBtclick returns the trimmed input, or the fallback when
 * blank, with result code 4, and leftBtclick closes without setting a result.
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

public class PictureNumActivity extends Activity implements TitleInterface {

	private EditText editText;
	private LinearLayout linearLayout;
	/**
	 * Caller-supplied value, used as the hint and as the reply when nothing is typed; possibly
	 * null.
	 */
	private String picture;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_picture_num);
		linearLayout = (LinearLayout) findViewById(R.id.title);
		new TitleView(this, linearLayout, "", R.drawable.ico_back_red, "完成");
		Intent in = getIntent();
		picture = in.getStringExtra("picture");
		editText = (EditText) findViewById(R.id.edit_picturenum);
		editText.setHint(picture);
		editText.setFocusable(true);// 设置输入框可聚集
		editText.setFocusableInTouchMode(true);// 设置触摸聚焦
		editText.requestFocus();// 请求焦点
		// 延时弹出输入法
		final Timer timer = new Timer();
		// The delay lets the window come up before showSoftInput, which does not act on a field
		// that is not yet shown.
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
		String tv_picture = editText.getText().toString().trim();// 拿到输入的值
		// Whitespace-only input counts as blank because of the trim, e.g. "  " returns the
		// incoming value unchanged.
		if (tv_picture.isEmpty()) {
			tv_picture = picture;// 若没有填写则传值上一个界面没有填写的提示
			Intent intent = new Intent(this, ServicedetlActivity.class);
			intent.putExtra("picture", tv_picture);
			setResult(4, intent);
			finish();
		} else {
			Intent intent = new Intent(this, ServicedetlActivity.class);
			intent.putExtra("picture", tv_picture);
			setResult(4, intent);
			finish();
		}

	}

	@Override
	public void leftBtclick() {
		finish();
	}

}
