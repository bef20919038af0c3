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
	/** The agreement's layout and title. */
	protected int layout = R.layout.activity_service_agreement;
	protected String name = "服务协议";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layout);
		new TitleView(this, (LinearLayout) findViewById(R.id.title), name, R.drawable.ico_back_red);
	}

	@Override
	public void rightBtclick() {
	}

	@Override
	public void leftBtclick() {
		finish();
	}
}
