/*
 * Shows the shooting-service details of one gallery item on a read-only screen. onCreate sets up
 * the title bar, looks up the text views in initView, and reads the ZuopinData passed in the
 * launching Intent under "zuopinData". It then calls requestSuccess, which copies six gallery
 * fields into those views. No network request is made, and requestFromNet and rightBtclick do
 * nothing. The title's left button and a view with id back both close the screen.
 */
package com.example.laipai.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.laipai.TitleInterface;
import com.example.laipai.modle.ZuopinData;
import com.example.laipai.utils.Debug;
import com.example.laipai.views.TitleView;
import com.telrifen.laipai.R;

public class ZuopinActivity_new_service_msg extends BaseActivity implements View.OnClickListener,TitleInterface{
	private LinearLayout linearLayout;
	public String coverId = "";
	private TextView textView8,textView9,textView10,textView11,
					textView12,textView13;//服务信息
	private LinearLayout shootmessageLinear;
	private TitleView ttv;
	/**
	 * Set from the Intent in onCreate before requestSuccess runs; requestSuccess reads it and its
	 * gallery with no null checks, so the launching Intent must carry a ZuopinData under
	 * "zuopinData".
	 */
	private ZuopinData data;
	private TextView fujiashuoming;
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

	}
	@Override
	protected void onResume() {

		super.onResume();
		Debug.log("liuzm","on resume");
	}

	@Override
	@SuppressLint("CutPasteId")
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must be called before setContentView, otherwise Android throws; the
		// TitleView built below takes the place of the system title.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_zuopin_c_new_photograpy_service);
		linearLayout = (LinearLayout)findViewById(R.id.title);
		ttv = new TitleView(this, linearLayout, "拍摄服务",R.drawable.ico_back_red);
		// Must run before requestSuccess, because requestSuccess writes into the views that
		// initView looks up.
		initView();
		data = (ZuopinData) getIntent().getSerializableExtra("zuopinData");
		requestSuccess();
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	private void initView() {
		shootmessageLinear = (LinearLayout) findViewById(R.id.shootmessageLinear);
		textView8 = (TextView)findViewById(R.id.zp_paishenum);
		textView9 = (TextView)findViewById(R.id.zp_picturenum);
		textView10 = (TextView)findViewById(R.id.zp_jingxiunum);
		textView11 = (TextView)findViewById(R.id.zp_huazhuang);
		textView12 = (TextView)findViewById(R.id.zp_cloth);
		textView13 = (TextView)findViewById(R.id.zp_remark);
		fujiashuoming=(TextView)findViewById(R.id.fujiashuoming);
	}

	public void requestSuccess() {
		// Empty gallery instructions hide the label and the remark view; the remark text below
		// is still set on the hidden view.
		if(data.getGallery().getInstructions().length()==0){
			fujiashuoming.setVisibility(View.GONE);
			textView13.setVisibility(View.GONE);
		}
		// The +"" turns each value into a String; an int passed straight to setText would be taken
		// as a string resource id.
		textView8.setText(data.getGallery().getShootTime()+"");
		textView9.setText(data.getGallery().getPictureNum()+"");
		textView10.setText(data.getGallery().getTruingNum()+"");
		textView11.setText(data.getGallery().getFacepaint());
		textView12.setText(data.getGallery().getClothes());
		textView13.setText(data.getGallery().getInstructions());

	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the view with id back is handled; any other click reaches default and does nothing.
		case R.id.back:
			finish();
			break;

		default:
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

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void requestFromNet() {
	}
}
