/*
 * Lists the orders of the user whose id arrives as the "id" extra. requestFromNet posts an
 * INDENTLIST request for that id. requestSuccess parses the reply with fastjson, keeps the orders
 * in list and shows them through an IndentListAdapter, and a row tap opens IndentDelActivity for
 * that order. Nothing is requested when the id is empty, and the list container then stays hidden.
 */
package com.example.laipai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.example.adapter.IndentListAdapter;
import com.example.laipai.TitleInterface;
import com.example.laipai.fragment.RequestSuccess;
import com.example.laipai.modle.IndentListBean;
import com.example.laipai.modle.IndentListData;
import com.example.laipai.net.RequestData;
import com.example.laipai.utils.Debug;
import com.example.laipai.utils.MethodUtils;
import com.example.laipai.views.TitleView;
import com.telrifen.laipai.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class IndentActivity extends BaseActivity implements
		OnItemClickListener, TitleInterface {
	private LinearLayout titleLayout;
	private ListView prtListView;
	private String useid, ordid;
	private FrameLayout containerLayout;
	/**
	 * Appended to on each reply, in the same order as the adapter's rows, so a row position picks
	 * its order.
	 */
	private List<IndentListData> list = new ArrayList<IndentListData>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_indentlist);
		prtListView = (ListView) findViewById(R.id.indent_listView);
		prtListView.setOnItemClickListener(this);
		titleLayout = (LinearLayout) findViewById(R.id.title);
		new TitleView(IndentActivity.this, titleLayout, "订单列表",
				R.drawable.ico_back_red);
		// Read before the base onCreate runs; requestFromNet depends on it.
		useid = getIntent().getStringExtra("id");
		containerLayout = (FrameLayout) findViewById(R.id.container);
		containerLayout.setVisibility(View.GONE);
		super.onCreate(savedInstanceState);
	}

	public void requestSuccess(String requestType, JSONObject response) {
		IndentListBean bean = com.alibaba.fastjson.JSONObject.parseObject(response.toString(),
				IndentListBean.class);
		ArrayList<IndentListData> data = bean.getData();
		list.addAll(data);
		IndentListAdapter indentlistAdapter = new IndentListAdapter(data,
				IndentActivity.this);
		prtListView.setAdapter(indentlistAdapter);
		containerLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ordid = list.get(position).getOrderId();
		Debug.log("debug", "ordid------------------------------" + ordid);
		Intent intent = new Intent(IndentActivity.this, IndentDelActivity.class);
		// IndentDelActivity reads ordId to request the order and imgurl as its cover image. Sign
		// "ind" makes it title the page 订单详情 and offer to call the phone number.
		intent.putExtra("ordId", ordid);
		intent.putExtra("imgurl", list.get(position).getHeadImage());
		intent.putExtra("sign", "ind");
		startActivity(intent);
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
		RequestData data = new RequestData(RequestData.INDENTLIST);
		// With an empty user id, no request is sent.
		if (!MethodUtils.isEmpty(useid)) {
			data.addNVP("userId", useid);
			request(containerLayout, IndentActivity.this, data,
					new RequestSuccess() {

						@Override
						public void requestSuccess(JSONObject response) {
							// requestSuccess does not use the request type, so an empty string is
							// passed.
							IndentActivity.this.requestSuccess("", response);

						}
					}, options4);
		}
	}
}
