/*
 * Shows a screen of clothing choices and returns the chosen one to the activity that started it.
 * onCreate builds a title bar with a back icon and registers this activity as the click listener
 * for six option labels. Tapping any label puts its trimmed text in the "cloth" extra, sets result
 * code 7 and finishes, so the caller receives the choice in onActivityResult. The title bar's left
 * button finishes without a result.
 */
package com.example.addservice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.laipai.TitleInterface;
import com.example.laipai.activity.AddserActivity;
import com.example.laipai.views.TitleView;
import com.telrifen.laipai.R;

public class ClothActivity extends Activity implements OnClickListener, TitleInterface{
	/**
	 * The container that TitleView fills; TitleView reports taps back through the TitleInterface
	 * methods below.
	 */
	private LinearLayout linearLayout;
	private TextView zidai, tao1, tao2, tao3, tao4, tao5;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉窗口标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_cloth);
		
		linearLayout = (LinearLayout) findViewById(R.id.title);
		new TitleView(this, linearLayout, "", R.drawable.ico_back_red);
		
		zidai = (TextView) findViewById(R.id.zidai);
		zidai.setOnClickListener(this);
		tao1 = (TextView) findViewById(R.id.tao_1);
		tao1.setOnClickListener(this);
		tao2 = (TextView) findViewById(R.id.tao_2);
		tao2.setOnClickListener(this);
		tao3 = (TextView) findViewById(R.id.tao_3);
		tao3.setOnClickListener(this);
		tao4 = (TextView) findViewById(R.id.tao_4);
		tao4.setOnClickListener(this);
		tao5 = (TextView) findViewById(R.id.tao_5);
		tao5.setOnClickListener(this);
	}

	@Override
	public void rightBtclick() {
	}

	@Override
	public void leftBtclick() {
		// Finishing without setResult leaves the caller with RESULT_CANCELED and no data.
		finish();
	}

	@Override
	public void onClick(View v) {
		String cloth;
		Intent intent;
		// Each case reads the label of the tapped view. The AddserActivity target only carries the
		// extra, because a result intent goes back to whichever activity called
		// startActivityForResult.
		switch (v.getId()) {
		case R.id.zidai:
			cloth = zidai.getText().toString().trim();
			intent = new Intent(ClothActivity.this, AddserActivity.class);
			intent.putExtra("cloth", cloth);
			setResult(7, intent);
			finish();
			break;
		case R.id.tao_1:
			cloth = tao1.getText().toString().trim();
			intent = new Intent(ClothActivity.this, AddserActivity.class);
			intent.putExtra("cloth", cloth);
			setResult(7, intent);
			finish();
			break;
		case R.id.tao_2:
			cloth = tao2.getText().toString().trim();
			intent = new Intent(ClothActivity.this, AddserActivity.class);
			intent.putExtra("cloth", cloth);
			setResult(7, intent);
			finish();
			break;
		case R.id.tao_3:
			cloth = tao3.getText().toString().trim();
			intent = new Intent(ClothActivity.this, AddserActivity.class);
			intent.putExtra("cloth", cloth);
			setResult(7, intent);
			finish();
			break;
		case R.id.tao_4:
			cloth = tao4.getText().toString().trim();
			intent = new Intent(ClothActivity.this, AddserActivity.class);
			intent.putExtra("cloth", cloth);
			setResult(7, intent);
			finish();
			break;
		case R.id.tao_5:
			cloth = tao5.getText().toString().trim();
			intent = new Intent(ClothActivity.this, AddserActivity.class);
			intent.putExtra("cloth", cloth);
			setResult(7, intent);
			finish();
			break;
		}
	}
}
