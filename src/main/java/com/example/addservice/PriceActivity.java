/*
 * Collects a service price and its unit for the caller. The "price" extra becomes the hint, and a
 * Timer kept in a field asks for the keyboard 500 ms later; onDestroy cancels that Timer. A radio
 * group chooses between two unit labels, and unit_set is the starting choice. Pressing done with
 * an empty price shows a toast; otherwise the trimmed price and the current unit go back in the
 * "price" and "unit" extras with result code 1, the same code NameActivity uses.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.Toast;

import com.example.laipai.TitleInterface;
import com.example.laipai.activity.AddserActivity;
import com.example.laipai.views.TitleView;
import com.telrifen.laipai.R;

import java.util.Timer;
import java.util.TimerTask;

public class PriceActivity extends Activity implements TitleInterface {
	private LinearLayout linearLayout;
	private EditText editText;
	private RadioGroup group;
	private RadioButton unitSet, unitDay;
	private String price, unit;
	private Timer timer;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉窗口标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_price);

		linearLayout = (LinearLayout) findViewById(R.id.title);
		new TitleView(this, linearLayout, "", R.drawable.ico_back_red, "完成");

		price = getIntent().getStringExtra("price");

		editText = (EditText) findViewById(R.id.edit_price);
		editText.setHint(price);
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

		unitSet = (RadioButton) findViewById(R.id.unit_set);
		unitDay = (RadioButton) findViewById(R.id.unit_day);
		// Starts with the unit_set label, so a unit is returned even if the user never touches the
		// radio group.
		unit = unitSet.getText().toString().trim();
		
		group = (RadioGroup) findViewById(R.id.btn_group);
		group.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// unit stores the checked button's label text, not its id; any other id leaves
				// unit unchanged.
				switch (checkedId) {
				case R.id.unit_set:
					unit = unitSet.getText().toString().trim();
					break;
				case R.id.unit_day:
					unit = unitDay.getText().toString().trim();
					break;
				}
			}
		});
	}

	@Override
	public void rightBtclick() {
		// This local variable shadows the price field, which keeps the incoming hint; only the
		// typed text is returned.
		String price = editText.getText().toString().trim();
		if (price.isEmpty()) {
			Toast.makeText(getApplicationContext(), "请填写服务价格！",
					Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent(PriceActivity.this, AddserActivity.class);
			intent.putExtra("price", price);
			intent.putExtra("unit", unit);
			setResult(1, intent);
			finish();
		}
	}

	@Override
	public void leftBtclick() {
		finish();
	}

	@Override
	protected void onDestroy() {
		// Stops the keyboard task from firing if the activity is destroyed before its 500 ms have
		// passed.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}
}
