/*
 * Collects a free-text explanation for the caller. The incoming "explain" extra becomes the
 * field's hint, the field takes focus, and a Timer asks for the soft keyboard 500 ms later. The
 * done button returns the trimmed text, even when it is empty, in the "explain" extra with result
 * code 8. The back button finishes with no result.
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

import com.example.laipai.TitleInterface;
import com.example.laipai.activity.AddserActivity;
import com.example.laipai.views.TitleView;
import com.telrifen.laipai.R;

import java.util.Timer;
import java.util.TimerTask;

public class ExplainActivity extends Activity implements TitleInterface {
	private LinearLayout linearLayout;
	private EditText editText;
	private String explain;
	private Timer timer;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉窗口标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_explain);
		
		linearLayout = (LinearLayout) findViewById(R.id.title);
		new TitleView(this, linearLayout, "", R.drawable.ico_back_red, "完成");
		
		explain = getIntent().getStringExtra("explain");
		
		editText = (EditText) findViewById(R.id.edit_explain);
		editText.setHint(explain);
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.requestFocus();
		// Stored in a field so that onDestroy can cancel it.
		timer = new Timer();
		timer.schedule(new TimerTask() { 
		    public void run() { 
		        InputMethodManager inputManager = 
		                    (InputMethodManager)editText.getContext().
		                           getSystemService(Context.INPUT_METHOD_SERVICE); 
		             // Runs on the Timer's own background thread, not the main thread.
		             inputManager.showSoftInput(editText, 0);
		        } 
		    }, 500);
	}
	@Override
	public void rightBtclick() {
		String explain= editText.getText().toString().trim();
		Intent intent = new Intent(ExplainActivity.this, AddserActivity.class);
		intent.putExtra("explain", explain);
		setResult(8, intent);
		finish();
	}

	@Override
	public void leftBtclick() {
		finish();
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops a task that is still waiting out its 500 ms from running after the
		// activity is gone, and it ends the timer thread.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}
}
