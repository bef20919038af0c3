/*
 * Lists the fans of a user and lets the owner of that list remove them. requestFromNet posts a
 * FANSLIST request for cameramanIds, and requestSuccess parses the reply into the shared data list
 * and builds a FansAdapter over it. The long-click delete path removes entries from that same list
 * and refreshes the adapter, so it relies on a load having completed first. Tapping a fan opens
 * either a cameraman or a client profile, depending on the fan's user type.
 */
package com.example.laipai.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.example.adapter.FansAdapter;
import com.example.laipai.TitleInterface;
import com.example.laipai.fragment.RequestSuccess;
import com.example.laipai.modle.FansBean;
import com.example.laipai.modle.FansData;
import com.example.laipai.net.RequestData;
import com.example.laipai.utils.Debug;
import com.example.laipai.utils.MethodUtils;
import com.example.laipai.views.TitleView;
import com.telrifen.laipai.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class FansActivity extends BaseActivity implements OnClickListener,
		OnItemClickListener, TitleInterface {
	private LinearLayout titleLayout;
	private ListView prtListView;
	private ImageView pictureView;
	private String useId;
	private FansAdapter fansAdapter;
	private String customerId;
	/**
	 * Shared by the adapter, the row click and the delete path; each load replaces it rather than
	 * merging into it.
	 */
	private ArrayList<FansData> data;
	private FrameLayout containerLayout;
	private String fansnum="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		useId = MethodUtils.getUserId(FansActivity.this);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_fans);
		prtListView = (ListView) findViewById(R.id.fans_listView);
		prtListView.setOnItemClickListener(this);
		// Fans can only be removed from one's own list
		if (PersonActivity_ke_b_activity.cameramanIds.equals(MainActivity.userid)) {
			prtListView.setOnItemLongClickListener(new OnItemLongClickListener() {

				@Override
				public boolean onItemLongClick(AdapterView<?> parent,
						View view, final int position, long id) {
					AlertDialog.Builder dialog = new AlertDialog.Builder(FansActivity.this);
					dialog.setMessage("是否删除该粉丝？");
					dialog.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Request type 1108 carries only the followId of the fan at
									// the long-pressed position; position is final so the nested
									// callbacks can use it.
									RequestData data=new  RequestData("1108");
									data.addNVP("followId", FansActivity.this.data.get(position).getFollowId());
									request(FansActivity.this, data, new RequestSuccess() {
										
										@Override
										public void requestSuccess(JSONObject response) {
											// The reply's content is not inspected, so any call to
											// this callback counts as a successful delete.
											requestSuccess2("", response, position);
											
										}
									}, options2);
								}
							});
					dialog.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
								}

							});
					dialog.show();
					return true;
				}
			});
		}
		// An empty count is shown as 0, so the title reads "粉丝 0" rather than "粉丝 ".
		fansnum=getIntent().getStringExtra("fansnum");
		if(fansnum.length()==0){
			fansnum="0";
		}
		titleLayout = (LinearLayout) findViewById(R.id.title);
		new TitleView(FansActivity.this, titleLayout, "粉丝 "+fansnum,
				R.drawable.ico_back_red);
		containerLayout = (FrameLayout) findViewById(R.id.container);
		containerLayout.setVisibility(View.GONE);
		super.onCreate(savedInstanceState);
	}

	private void requestSuccess2(String requestType, JSONObject response,
			int position) {
		Toast.makeText(FansActivity.this, "删除成功！", 2000).show();
		// The row is removed from the shared list first, and then the adapter built over that same
		// list is notified, so the list view drops the row at that position.
		data.remove(position);
		fansAdapter.notifyDataSetChanged();
		
	}

	public void requestSuccess(String requestType, JSONObject response) {
		FansBean bean = com.alibaba.fastjson.JSONObject.parseObject(response.toString(),
				FansBean.class);
		data = bean.getData();
		// An empty list shows the error view, yet the adapter is still set and the container is
		// still made visible below.
		if (data.size() == 0) {
			showErrorView(FansActivity.this, "粉丝列表为空！", false);
		}
		Debug.log("debug", data.size());
		fansAdapter = new FansAdapter(data, FansActivity.this);
		prtListView.setAdapter(fansAdapter);
		containerLayout.setVisibility(View.VISIBLE);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		customerId = data.get(position).getUserId();
		Debug.log("debug", "dddddd" + data.get(position).getUserId());
		// A userType of 1 opens the cameraman profile; any other value, such as 0 or 2, opens the
		// client profile. Both get the fan's user id as customerId.
		if (data.get(position).getUserType() == 1) {
			Intent intent = new Intent(FansActivity.this,
					PersonActivity_ke_b_activity.class);
			intent.putExtra("customerId", customerId);
			startActivity(intent);
		} else {
			Intent intent = new Intent(FansActivity.this,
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

	@Override
	public void requestFromNet() {
		RequestData data=new RequestData(RequestData.FANSLIST);
		// Fans are requested for cameramanIds; the reply goes to requestSuccess with an empty
		// request type.
		data.addNVP("userId", cameramanIds);
		request(containerLayout, FansActivity.this, data, new RequestSuccess() {
			
			@Override
			public void requestSuccess(JSONObject response) {
				FansActivity.this.requestSuccess("", response);
				
			}
		}, options4);
	}

}
