/*
 * Lets the user edit a price and pick its unit, then returns both to the calling screen. onCreate
 * shows the incoming price as the field's hint, focuses the field and opens the keyboard after a
 * delay. A radio-group listener keeps unit in step with the checked button. The right title button
 * calls rightBtclick, which sends back the typed text, or the old price if the field is blank,
 * under result code 1. The left button closes without a result.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.example.laipai.TitleInterface;
import com.example.laipai.activity.ServicedetlActivity;
import com.example.laipai.views.TitleView;
import com.telrifen.laipai.R;

import java.util.Timer;
import java.util.TimerTask;

public class PriceActivity extends Activity implements TitleInterface{
	private LinearLayout linearLayout;
	/**
	 * Incoming value of the "price" extra; shown as the hint and sent back unchanged when nothing
	 * is typed.
	 */
	private String price;
	private EditText editText;
	private RadioGroup group;
	private RadioButton button;
	private RadioButton button2;
	/**
	 * Text of the checked unit button; it starts as unit_set's text, so a group the user never
	 * touches still returns a unit.
	 */
	private String unit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_price);

		linearLayout=(LinearLayout) findViewById(R.id.title);
		new TitleView(this, linearLayout, "", R.drawable.ico_back_red,"完成");
		price=getIntent().getStringExtra("price");
		editText = (EditText) findViewById(R.id.edit_price);
		editText.setHint(price);
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.requestFocus();
		
		//延时打开键盘
		final Timer timer = new Timer();
	    // Runs once, 500 ms later, on the timer's own thread; cancelling inside run stops the
	    // timer after that single run.
	    timer.schedule(new TimerTask(){
	        public void run() {
	            timer.cancel();
	            InputMethodManager inputManager =
	                (InputMethodManager)editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
	            inputManager.showSoftInput(editText, 0);
	        }
	    }, 500);

	    button = (RadioButton) findViewById(R.id.unit_set);
		
		button2 = (RadioButton) findViewById(R.id.unit_day);
		
		unit=button.getText().toString().trim();
		group = (RadioGroup) findViewById(R.id.btn_group);
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.unit_set:
					unit=button.getText().toString().trim();
					break;
				case R.id.unit_day:
					unit=button2.getText().toString().trim();
					break;
				}
			}
		});
		
	}

	@Override
	public void rightBtclick() {
		String input = editText.getText().toString().trim();
		String result;
		// Blank or spaces-only input falls back to the old price; e.g. hint "200" with an empty
		// field sends back "200", while typing " 250 " sends "250".
		if (input.isEmpty()) {
			result=price;
			Intent intent = new Intent(this, ServicedetlActivity.class);
			intent.putExtra("price", result);
			intent.putExtra("unit", unit);
			setResult(1, intent);
			finish();
		} else {
			result=input;
			Intent intent = new Intent(this, ServicedetlActivity.class);
			intent.putExtra("price", result);
			intent.putExtra("unit", unit);
			setResult(1, intent);
			finish();					
		}
	}

	@Override
	public void leftBtclick() {
		finish();				
	}

}
