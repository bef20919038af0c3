/*
 * Shows a list of cities fetched from the network and returns the tapped city's id and name with
 * result code 3. requestFromNet sends a city lookup, and its callback passes the JSON to
 * requestSuccess. requestSuccess parses the JSON into CityData entries, appends them to list and
 * binds them to the ListView through a CitydataAdapter. onItemClick maps the tapped position back
 * to an entry in list and replies with that entry's id and name.
 */
package com.example.apply;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.example.adapter.CitydataAdapter;
import com.example.laipai.TitleInterface;
import com.example.laipai.activity.ApplyActivity2;
import com.example.laipai.activity.BaseActivity;
import com.example.laipai.fragment.RequestSuccess;
import com.example.laipai.modle.CityBean;
import com.example.laipai.modle.CityData;
import com.example.laipai.net.RequestData;
import com.example.laipai.views.TitleView;
import com.telrifen.laipai.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ApplyPlace extends BaseActivity implements AdapterView.OnItemClickListener, TitleInterface{
	
	/**
	 * Holds the entries that onItemClick reads by position to find the tapped city.
	 */
	private List<CityData> list = new ArrayList<CityData>();
	private String cityid;
	private String cityName;
	private LinearLayout linearLayout;
	private ImageView imageView;
	private ListView listView;
	private CitydataAdapter cityAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_apply_place);
		
		listView = (ListView) findViewById(R.id.city_listview);
		listView.setOnItemClickListener(this);
		
		linearLayout = (LinearLayout)findViewById(R.id.title);
		new TitleView(ApplyPlace.this, linearLayout, "", R.drawable.ico_back_red);
		super.onCreate(savedInstanceState);
	}
	public void requestSuccess(String requestType, JSONObject response) {
		// fastjson maps the whole response onto CityBean, and getData supplies the city rows.
		CityBean bean = com.alibaba.fastjson.JSONObject.parseObject(response.toString(), CityBean.class);
		ArrayList<CityData> data = bean.getData();
		list.addAll(data);
		cityAdapter = new CitydataAdapter(data,ApplyPlace.this);
		listView.setAdapter(cityAdapter);
		
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes list, so a row's id and name come from the entry shown at that
		// position.
		cityid = list.get(position).getCityId();
		cityName = list.get(position).getCityName();
		cityAdapter.notifyDataSetChanged();
		Intent intent = new Intent(ApplyPlace.this, ApplyActivity2.class);
		intent.putExtra("cityid", cityid);
		intent.putExtra("place", cityName);
		// The id goes under "cityid" and the display name under "place". Result code 3 marks this
		// screen's reply.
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
		// Builds a request of type FINDCITY and hands it to the base class's request method along
		// with a callback.
		RequestData requestData = new RequestData(RequestData.FINDCITY);
		request(this, requestData, new RequestSuccess() {
			
			@Override
			public void requestSuccess(JSONObject response) {
				// The callback passes null as the request type, since requestSuccess does not read
				// it.
				ApplyPlace.this.requestSuccess(null, response);
			}
		}, options4);
	}

	
}
