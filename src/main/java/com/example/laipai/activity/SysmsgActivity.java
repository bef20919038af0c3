/*
 * Shows a system message taken from intent extras, with a fixed round icon and the
 * "messageContent" text. The button's label and action depend on the "type" extra. "checkpass"
 * sets the stored user type to 1 and returns to MainActivity. Any other value resets the
 * "shenqingok" preference to 0, shows a rejection toast and returns the same way. The title bar's
 * left button finishes the screen.
 */
package com.example.laipai.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.laipai.TitleInterface;
import com.example.laipai.factory.PreferenceUtils;
import com.example.laipai.utils.MethodUtils;
import com.example.laipai.views.MyRoundImageView;
import com.example.laipai.views.TitleView;
import com.telrifen.laipai.R;

public class SysmsgActivity extends Activity implements View.OnClickListener,
		TitleInterface {
	private Button button;
	private TextView textView1;
	private MyRoundImageView imgview;
	private LinearLayout linearLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sysmsg);
		linearLayout = (LinearLayout) findViewById(R.id.title);
		new TitleView(this, linearLayout, "系统消息", R.drawable.ico_back_red);
		String type = getIntent().getStringExtra("type");
		String messageTitle = getIntent().getStringExtra("messageTitle");
		String messageContent = getIntent().getStringExtra("messageContent");

		button = (Button) findViewById(R.id.setting_exit);
		imgview = (MyRoundImageView) findViewById(R.id.icon);
		imgview.setImageResource(R.drawable.laipaibg);
		textView1 = (TextView) findViewById(R.id.textView1);
		textView1.setText(messageContent);

		// The "type" extra must be present, because equals is called on it directly.
		if (type.equals("checkpass")) {
			button.setText("下一步");
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(SysmsgActivity.this,
							MainActivity.class);
					// Both branches set the static MainActivity.defaultIndex to 5 and use
					// FLAG_ACTIVITY_CLEAR_TOP before starting MainActivity. Neither branch
					// finishes this screen itself.
					MainActivity.defaultIndex = 5;
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					// The stored user type is set to 1 only on the "checkpass" path. The other
					// path leaves it unchanged.
					MethodUtils.setUserType(getApplicationContext(), 1);
					startActivity(intent);
				}
			});
		} else {
			button.setText("查看我的申请");
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Writing 0 to "shenqingok" resets that stored flag before returning to
					// MainActivity.
					PreferenceUtils.setPrefInt(SysmsgActivity.this,
							"shenqingok", 0);
					Toast.makeText(SysmsgActivity.this, "审核被驳回，请重新尝试！", 2000)
							.show();
					Intent intent = new Intent(SysmsgActivity.this,
							MainActivity.class);
					MainActivity.defaultIndex = 5;
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
			});
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.sysmsg, menu);
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}

	@Override
	public void rightBtclick() {

	}

	@Override
	public void leftBtclick() {
		finish();
	}

}
