/*
 * Shows the booking-success screen. Its button opens OrderListActivity and passes on the "id"
 * extra received here. The title-bar back button finishes the screen.
 */
package com.example.laipai.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.laipai.TitleInterface;
import com.example.laipai.views.TitleView;
import com.telrifen.laipai.R;

public class OrdSuccessActivity extends Activity implements OnClickListener,
		TitleInterface {
	private LinearLayout linearLayout;
	private Button button;
	private ImageView imageView;
	private String id_user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.order_success);
		linearLayout = (LinearLayout) this.findViewById(R.id.title);
		new TitleView(this, linearLayout, "预约拍摄", R.drawable.ico_back_red);
		button = (Button) this.findViewById(R.id.checkorder_suc);
		button.setOnClickListener(this);
		// The user id is read from the "id" extra and passed unchanged to the order list.
		id_user = this.getIntent().getStringExtra("id");
	}

	@Override
	public void onClick(View v) {
		// Only the check-order button is handled. This activity stays on the back stack beneath
		// the order list.
		switch (v.getId()) {
		case R.id.checkorder_suc:
			Intent intent = new Intent(this, OrderListActivity.class);
			intent.putExtra("id", id_user);
			startActivity(intent);
			break;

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
