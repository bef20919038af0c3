/*
 * Shows another user's profile screen: nickname, follow count, like count and round avatar, loaded
 * for the customerId passed in the launching Intent. requestFromNet sends a PERSONCENTER request
 * with that id. requestSuccess parses the reply with fastjson into PersonBean2, fills the views
 * and keeps the user data in the data field. onClick reads that field to open the avatar viewer or
 * the follow and like lists, so those taps do nothing until a reply has arrived. The loaded user
 * id is also written to the inherited cameramanIds field and copied back into it on every
 * onResume.
 */
package com.example.laipai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.laipai.TitleInterface;
import com.example.laipai.fragment.RequestSuccess;
import com.example.laipai.modle.PersonBean2;
import com.example.laipai.modle.PersonData2;
import com.example.laipai.modle.Photo;
import com.example.laipai.net.RequestData;
import com.example.laipai.views.ImagePagerActivity;
import com.example.laipai.views.MyRoundImageView;
import com.example.laipai.views.TitleView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telrifen.laipai.LaipaiApplication;
import com.telrifen.laipai.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class ClientActivity_ke_c_activity extends BaseActivity implements android.view.View.OnClickListener,
		TitleInterface {
	private LinearLayout linearLayout;
	private ImageView imageView;
	private MyRoundImageView imageView2;
	private MyRoundImageView image;
	private TextView textView2, textView3, textView4, textView5;
	private LinearLayout clik_guanlin,clik_lovelin;
	/**
	 * MycameramanIds holds the user id from the last reply, and onResume copies it into
	 * cameramanIds, so an empty string is copied until a reply arrives.
	 */
	private String customerId = "", MycameramanIds = "";
	/**
	 * Null until the first reply; onClick treats null as not loaded yet.
	 */
	private  PersonData2 data ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_me_c_ke);
		linearLayout = (LinearLayout) findViewById(R.id.title);
		new TitleView(this, linearLayout, "个人中心", R.drawable.ico_back_red);
		customerId = getIntent().getStringExtra("customerId");
		imageView2 = (MyRoundImageView) findViewById(R.id.cli_icon);
		imageView2.setOnClickListener(this);
		textView2 = (TextView) findViewById(R.id.cli_nickname);
		textView4 = (TextView) findViewById(R.id.cli_guanzhunum2);
		textView5 = (TextView) findViewById(R.id.cli_likenum);
		clik_guanlin=(LinearLayout) findViewById(R.id.clik_guanlin);
		clik_lovelin=(LinearLayout) findViewById(R.id.clik_lovelin);
		clik_guanlin.setOnClickListener(this);
		clik_lovelin.setOnClickListener(this);
		// super.onCreate runs only after every view, listener and customerId has been set.
		super.onCreate(savedInstanceState);
	}
	@Override
	protected void onResume() {
		cameramanIds=MycameramanIds;
		super.onResume();
	}
	@Override
	public void requestFromNet() {
		RequestData data = new RequestData(RequestData.PERSONCENTER);
		data.addNVP("userId", customerId);
		request(this, data, new RequestSuccess() {
			@Override
			public void requestSuccess(JSONObject jsonObject) {
				ClientActivity_ke_c_activity.this.requestSuccess("", jsonObject);
			}
		}, options2);
	}
	public void requestSuccess(String requestType, JSONObject jsonObject) {
		PersonBean2 bean = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.toString(), PersonBean2.class);
		data = bean.getData();
		// Both fields get the same id: cameramanIds for the inherited code now, and MycameramanIds
		// so onResume can restore it later.
		cameramanIds=data.getUser().getUserId();
		MycameramanIds=data.getUser().getUserId();
		textView2.setText(data.getUser().getNickName());
		textView4.setText(String.valueOf(data.getUser().getFollowNumber()));
		textView5.setText(String.valueOf(data.getUser().getUserlikeNumber()));
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.displayImage(data.getUser().getHeadImage(), imageView2,LaipaiApplication.options5);
	}
	@Override
	public void rightBtclick() {

	}
	@Override
	public void leftBtclick() {

		finish();
	}
	@Override
	public void onClick(View v) {
		Intent intent;
		// The back id gets through even before loading; every other tap would dereference data, so
		// it is dropped while data is null.
		if (data == null && v.getId() != R.id.back) {
			return;
		}
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.cli_icon:
			intent = new Intent(ClientActivity_ke_c_activity.this,ImagePagerActivity.class);
			// ImagePagerActivity takes a list of Photo plus a start position, so the single avatar
			// URL is wrapped in a one-element list opened at index 0.
			ArrayList<Photo> tamlist = new ArrayList<Photo>();
			Photo ph =new Photo();
			ph.setPhotoSrc(data.getUser().getHeadImage());
			tamlist.add(ph);
			intent.putExtra("img",tamlist);
			intent.putExtra("position",0);
			startActivity(intent);
			break;
		case R.id.clik_guanlin:
			intent=new Intent(ClientActivity_ke_c_activity.this,AttentionListActivity.class);
			// The counts travel as strings, e.g. a follow number of 12 is sent as "12".
			intent.putExtra("attnum",String.valueOf(data.getUser().getFollowNumber()));
			startActivity(intent);
			break;
		case R.id.clik_lovelin:
			intent=new Intent(ClientActivity_ke_c_activity.this,LoveListActivity.class);
			intent.putExtra("lovenum",String.valueOf(data.getUser().getUserlikeNumber()));
			startActivity(intent);
			break;

		}

	}
}
