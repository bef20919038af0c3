/*
 * Shows the list of users that someone follows and lets the list's owner unfollow entries.
 * onCreate reads the follow count for the title and hides the container. requestFromNet asks for
 * the follow list of cameramanIds, and requestSuccess parses it with fastjson, fills the adapter
 * and shows the container. A long press, enabled only when the viewed photographer is the
 * logged-in user, confirms and sends an unfollow request whose success removes the row. Tapping a
 * row opens a photographer or client profile, chosen by user type.
 */
package com.example.laipai.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.example.adapter.AttentionAdapter;
import com.example.laipai.TitleInterface;
import com.example.laipai.fragment.RequestSuccess;
import com.example.laipai.modle.AttentData;
import com.example.laipai.modle.AttentionBean;
import com.example.laipai.net.RequestData;
import com.example.laipai.utils.Debug;
import com.example.laipai.views.TitleView;
import com.telrifen.laipai.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AttentionListActivity extends BaseActivity implements AdapterView.OnItemClickListener,TitleInterface{

	private ListView prtListView;
	private FrameLayout view;
	private AttentionAdapter attentionAdapter;
	/**
	 * Rows shown by the adapter; positions from clicks and long presses index into it directly.
	 */
	private List<AttentData> list = new ArrayList<AttentData>();
	private String guanzhunum;
	private LinearLayout linearLayout;
	private String customerId;
	private String attnum = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_attention);
		prtListView = (ListView) findViewById(R.id.attention_listView);
		prtListView.setOnItemClickListener(this);
		view = (FrameLayout) findViewById(R.id.container);
		// Kept hidden until requestSuccess has filled the list.
		view.setVisibility(View.GONE);
		Intent intent = getIntent();
		guanzhunum = intent.getStringExtra("num");
		attnum = intent.getStringExtra("attnum");
		// An empty count shows as 0, so the title reads 关注 0.
		if(attnum.length()==0){
			attnum="0";
		}
		linearLayout = (LinearLayout) findViewById(R.id.title);
		new TitleView(this, linearLayout,"关注 "+attnum, R.drawable.ico_back_red);		
		super.onCreate(savedInstanceState);
	}
	@Override
	public void requestFromNet() {
		// cameramanIds is sent as the userId whose follow list is wanted.
		RequestData data = new RequestData(RequestData.ATTENTION);
		data.addNVP("userId", cameramanIds);
		request(view, this, data,
				new RequestSuccess() {

					@Override
					public void requestSuccess(JSONObject result) {
						AttentionListActivity.this.requestSuccess("", result);
					}
				}, options4);
	}
	
	/**
	 * Appends to list rather than replacing it, and builds a new adapter on each call. An empty
	 * result shows the error message but still goes on to set the adapter and reveal the
	 * container.
	 */
	public void requestSuccess(String edit, JSONObject result) {
		Debug.log("applog", result.toString());
		AttentionBean attentionbean = com.alibaba.fastjson.JSONObject.parseObject(result.toString(), AttentionBean.class);
		List<AttentData> temp = attentionbean.getData();
		if(temp.size()==0){
			showErrorView(this, "关注列表为空！", false);
		}
		list.addAll(temp);
		attentionAdapter = new AttentionAdapter(list,
				AttentionListActivity.this);
		prtListView.setAdapter(attentionAdapter);
		// only the owner of the list may unfollow by long press
		if (PersonActivity_ke_b_activity.cameramanIds
				.equals(MainActivity.userid)) {
			prtListView
					.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

						@Override
						public boolean onItemLongClick(AdapterView<?> arg0,
								View arg1, final int position, long arg3) {
							AlertDialog.Builder dialog = new AlertDialog.Builder(
									AttentionListActivity.this);
							dialog.setMessage("是否取消关注？");
							dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface arg0,
												int arg1) {
											// followId comes from the row at the long-pressed
											// position, and the "1108" request carries it.
											RequestData data = new RequestData(
													"1108");
											data.addNVP("followId",
													list.get(position).getFollowId());											
											request(AttentionListActivity.this,data,new RequestSuccess() {
												
												@Override
												public void requestSuccess(JSONObject result) {
													requestSuccess2("",result, position);
												}
											} , options2);
										}

									}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
										
										@Override
										public void onClick(DialogInterface arg0, int arg1) {
										}
									});
							dialog.show();							
							// Returning true consumes the long press, so it does not also fire
							// onItemClick.
							return true;
						}

					});
		}
		view.setVisibility(View.VISIBLE);
	}
	/**
	 * Drops the row at the position captured when the dialog opened and refreshes the adapter;
	 * result is not read.
	 */
	private void requestSuccess2(String edit ,JSONObject result ,int position){
		Toast.makeText(AttentionListActivity.this, "删除成功！", Toast.LENGTH_SHORT).show();
		list.remove(position);
		attentionAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		customerId = list.get(position).getUserId();
		// userType 1 opens the photographer profile and any other value opens the client profile,
		// both given customerId.
		if (list.get(position).getUserType() == 1) {
			Intent intent = new Intent(AttentionListActivity.this,
					PersonActivity_ke_b_activity.class);
			intent.putExtra("customerId", customerId);
			startActivity(intent);
		} else {
			Intent intent = new Intent(AttentionListActivity.this,
					ClientActivity_ke_c_activity.class);
			intent.putExtra("customerId", customerId);
			startActivity(intent);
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
