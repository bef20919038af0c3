/*
 * Edits one material text and returns it to the starting screen: the "material" extra becomes the
 * field's hint and the fallback reply, and the keyboard is raised 500 ms after onCreate. The right
 * title button returns the trimmed input under "material" with result code 5 before finishing. The
 * left button finishes without setting a result, so the caller sees a cancelled result.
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

public class CompileMaterial extends Activity implements TitleInterface {

	private EditText editText;
	private LinearLayout linearLayout;
	private String material;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_apply_material);
		linearLayout=(LinearLayout) findViewById(R.id.title);
		new TitleView(this, linearLayout, "", R.drawable.ico_back_red, "完成");
		Intent in = getIntent();
		material = in.getStringExtra("material");
		editText = (EditText) findViewById(R.id.edit_material);
		editText.setHint(material);
		editText.setFocusable(true);// 设置输入框可聚集
		editText.setFocusableInTouchMode(true);// 设置触摸聚焦
		editText.requestFocus();// 请求焦点
		// 延时弹出输入法
		final Timer timer = new Timer();
		// The 500 ms delay lets the activity's window come up first; showSoftInput called straight
		// from onCreate commonly has no effect because the field is not yet attached.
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
		String Comaterial = editText.getText().toString().trim();// 拿到输入的值
		// trim() makes whitespace-only input count as blank, so "   " also falls back to the
		// incoming value.
		if (Comaterial.isEmpty()) {
			Comaterial = material;// 若没有填写则传值上一个界面没有填写的提示
			Intent intent = new Intent(this, CompileActivity.class);
			intent.putExtra("material", Comaterial);
			// Result code 5 marks this reply; CompileName uses 1, CompilePlace 3, CompilePhone 4
			// and CompileExplain 6.
			setResult(5, intent);
			finish();
		} else {
			Intent intent = new Intent(this, CompileActivity.class);
			intent.putExtra("material", Comaterial);
			setResult(5, intent);
			finish();
		}
	}

	@Override
	public void leftBtclick() {
		finish();
	}

}
