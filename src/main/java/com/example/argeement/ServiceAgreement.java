package com.example.argeement;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.example.laipai.TitleInterface;
import com.example.laipai.views.TitleView;
import com.telrifen.laipai.R;

/**
 * The user (service) agreement, opened from the register panels and the photographer application.
 */
public class ServiceAgreement extends Activity implements TitleInterface {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_agreement);
		new TitleView(this, (LinearLayout) findViewById(R.id.title), "服务协议",
				R.drawable.ico_back_red);
	}

	@Override
	public void rightBtclick() {
	}

	@Override
	public void leftBtclick() {
		finish();
	}
}
