/*
 * Works like PriceActivity but for a single shoot count. The incoming "shootnum" extra becomes the
 * hint, and the keyboard opens after 500 ms. The right title button returns the typed text, or the
 * old value when the field is blank, under result code 3. The left button closes without a result.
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

public class ShootTimeActivity extends Activity implements TitleInterface{
	private LinearLayout linearLayout;
	/**
	 * Value of the "shootnum" extra; shown as the hint and returned unchanged when the field is
	 * left empty.
	 */
	private String shootnum;
	private EditText editText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_shoot_time);
		
		linearLayout=(LinearLayout) findViewById(R.id.title);
		new TitleView(this, linearLayout, "", R.drawable.ico_back_red,"完成");
		shootnum=getIntent().getStringExtra("shootnum");
		editText = (EditText) findViewById(R.id.edit_shoottime);
		editText.setHint(shootnum);
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.requestFocus();
		//延时打开键盘
		final Timer timer = new Timer();
	    // Shows the keyboard once, 500 ms later, on the timer thread; cancelling inside run stops
	    // the timer after that one run.
	    timer.schedule(new TimerTask(){
	        public void run() {
	            timer.cancel();
	            InputMethodManager inputManager =
	                (InputMethodManager)editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
	            inputManager.showSoftInput(editText, 0);
	        }
	    }, 500);
	}
	@Override
	public void rightBtclick() {
		String input = editText.getText().toString().trim();
		String result;
		if (input.isEmpty()) {
			result=shootnum;
			Intent intent = new Intent(this, ServicedetlActivity.class);
			intent.putExtra("shootnum", result);
			// Result code 3 with the key "shootnum"; input is trimmed, so typing " 12 " sends
			// "12".
			setResult(3, intent);
			finish();
		} else {
			result=input;
			Intent intent = new Intent(this, ServicedetlActivity.class);
			intent.putExtra("shootnum", result);
			setResult(3, intent);
			finish();					
		}
	}
	@Override
	public void leftBtclick() {
		finish();
	}

}
