/*
 * Shows the galleries of one subject. The subject id and title come in through the launching
 * Intent. requestFromNet posts a DISCOVERDEL request with that id and the current user id, and
 * requestSuccess parses the reply with fastjson into a DicdelBean whose items fill the list. The
 * list container stays hidden until a reply arrives. Tapping a row opens ZuopinActivity_new for
 * that row's gallery id, taken from galleryList.
 */
package com.example.laipai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.example.adapter.DicdelAdapter;
import com.example.laipai.TitleInterface;
import com.example.laipai.fragment.RequestSuccess;
import com.example.laipai.modle.DicdelBean;
import com.example.laipai.modle.gallerylist;
import com.example.laipai.net.RequestData;
import com.example.laipai.utils.MethodUtils;
import com.example.laipai.views.TitleView;
import com.telrifen.laipai.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DiscoverDelActivity extends BaseActivity implements
		OnClickListener, OnItemClickListener, TitleInterface {
	private LinearLayout titleLayout;
	private ListView prtListView;
	private String subId, title;
	private FrameLayout containerLayout;
	/**
	 * Keeps the loaded galleries so onItemClick can map a row position to a gallery; it starts
	 * empty and only requestSuccess fills it.
	 */
	private List<gallerylist> galleryList = new ArrayList<gallerylist>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_discover_del);
		prtListView = (ListView) findViewById(R.id.subject_listView);
		prtListView.setOnItemClickListener(this);
		titleLayout = (LinearLayout) findViewById(R.id.title);
		containerLayout = (FrameLayout) findViewById(R.id.container);
		// Hidden until requestSuccess shows it; if no request is made, it stays hidden.
		containerLayout.setVisibility(View.GONE);
		Intent intent = getIntent();
		subId = intent.getStringExtra("id");
		title = intent.getStringExtra("title");
		new TitleView(DiscoverDelActivity.this, titleLayout, title,
				R.drawable.ico_back_red);
		// Called last, so the views and the Intent extras are already assigned by the time the
		// base class runs.
		super.onCreate(savedInstanceState);
	}

	public void requestSuccess(String requestType, JSONObject response) {
		DicdelBean bean = com.alibaba.fastjson.JSONObject.parseObject(response.toString(),
				DicdelBean.class);
		List<gallerylist> list = bean.getData();
		// The same items go into galleryList and the adapter in the same order, so after one reply
		// a row position indexes both alike.
		galleryList.addAll(list);
		DicdelAdapter dicdelAdapter = new DicdelAdapter(list,
				DiscoverDelActivity.this);
		prtListView.setAdapter(dicdelAdapter);
		containerLayout.setVisibility(View.VISIBLE);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(DiscoverDelActivity.this,
				ZuopinActivity_new.class);
		// Position 0 is the first item of the parsed data, so its getGalaryId is what
		// ZuopinActivity_new receives as "id".
		intent.putExtra("id", galleryList.get(position).getGalaryId());
		startActivity(intent);
	}

	@Override
	public void requestFromNet() {
		RequestData data = new RequestData(RequestData.DISCOVERDEL);
		// When the subject id is empty, nothing is sent and the screen stays blank.
		if (!MethodUtils.isEmpty(subId)) {
			data.addNVP("subjectId", subId);
			data.addNVP("userId", MainActivity.userid);
			request(containerLayout, DiscoverDelActivity.this, data,
					new RequestSuccess() {

						@Override
						public void requestSuccess(JSONObject response) {
							closeProgress();
							DiscoverDelActivity.this.requestSuccess("", response);
						}
					}, options4);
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
