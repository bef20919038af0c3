/*
 * Lists cities fetched from the server and returns the one tapped. requestFromNet sends a FINDCITY
 * request through BaseActivity.request and routes the JSON reply to requestSuccess, which parses
 * it with fastjson into a CityBean, appends its cities to list and binds them to the ListView.
 * onItemClick reads the tapped row's id and name from list by position and returns them as
 * "cityid" and "place" with result code 3.
 */
package com.example.compile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.example.adapter.CitydataAdapter;
import com.example.laipai.TitleInterface;
import com.example.laipai.activity.BaseActivity;
import com.example.laipai.activity.CompileActivity;
import com.example.laipai.fragment.RequestSuccess;
import com.example.laipai.modle.CityBean;
import com.example.laipai.modle.CityData;
import com.example.laipai.net.RequestData;
import com.example.laipai.views.TitleView;
import com.telrifen.laipai.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CompilePlace extends BaseActivity implements OnItemClickListener,
		TitleInterface {
	private ListView listView;
	private CitydataAdapter cityAdapter;
	/**
	 * Holds the received cities; onItemClick indexes it by row position.
	 */
	private List<CityData> list = new ArrayList<CityData>();
	private ImageView imageView;
	private LinearLayout linearLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_apply_place);
		listView = (ListView) findViewById(R.id.city_listview);
		listView.setOnItemClickListener(this);
		linearLayout = (LinearLayout) findViewById(R.id.title);
		new TitleView(this, linearLayout, "", R.drawable.ico_back_red);
		// Unlike the other screens, super.onCreate comes last, so the list view and title are set
		// up before BaseActivity.onCreate runs.
		super.onCreate(savedInstanceState);
	}

	public void requestSuccess(String requestType, JSONObject response) {
		// Converts the org.json reply to a string so fastjson can map it onto CityBean.
		CityBean addData = com.alibaba.fastjson.JSONObject.parseObject(
				response.toString(), CityBean.class);
		ArrayList<CityData> data = addData.getData();
		list.addAll(data);
		cityAdapter = new CitydataAdapter(data, this);
		listView.setAdapter(cityAdapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String comcityid = list.get(position).getCityId();
		String comcityName = list.get(position).getCityName();
		Intent intent = new Intent(this, CompileActivity.class);
		intent.putExtra("cityid", comcityid);
		intent.putExtra("place", comcityName);
		setResult(3, intent);
		finish();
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
		RequestData data = new RequestData(RequestData.FINDCITY);

		request(this, data, new RequestSuccess() {
			@Override
			public void requestSuccess(JSONObject response) {
				// The request type is passed as null; requestSuccess does not read it.
				CompilePlace.this.requestSuccess(null, response);
			}
		}, options4);
	}
}
