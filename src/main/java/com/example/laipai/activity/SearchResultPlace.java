/*
 * Shows the list of shooting places passed in through the "place" extra and hands the one tapped
 * back to the caller. The list is shown as soon as onCreate runs and is not fetched from the
 * network. A tap puts the chosen id and name into a result intent with code 1, then closes the
 * screen.
 */
package com.example.laipai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.example.adapter.CityAdapter;
import com.example.laipai.TitleInterface;
import com.example.laipai.modle.City;
import com.example.laipai.views.TitleView;
import com.telrifen.laipai.R;

import java.util.ArrayList;

public class SearchResultPlace extends BaseActivity implements AdapterView.OnItemClickListener,
TitleInterface {
	
	private LinearLayout linearLayout;
	private ImageView imageView;
	private ListView listView;
	private CityAdapter cityAdapter;
	private ArrayList<City> place = new ArrayList<City>();
	private String placeId,placeName;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_apply_place);
		linearLayout = (LinearLayout) findViewById(R.id.title);
		TitleView titleView = new TitleView(this, linearLayout, "拍摄地点",
				R.drawable.ico_back_red);
		// The list comes from the caller as a serialized ArrayList of City, and the adapter shows
		// that same list.
		place = (ArrayList<City>) getIntent().getSerializableExtra("place");
		initView();
		requestSuccess();
		super.onCreate(savedInstanceState);
	}
	
	private void initView(){
		listView = (ListView) findViewById(R.id.city_listview);
		listView.setOnItemClickListener(this);
	}
	public void requestFromNet() {
	}

	public void requestSuccess() {
		cityAdapter = new CityAdapter(place, this);
		listView.setAdapter(cityAdapter);
		
	}

	@Override
	public void rightBtclick() {
	}

	@Override
	public void leftBtclick() {
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		placeName =place.get(position).getCityName();
		// The "全部" (all) entry returns an empty id, which SearchResultActivity reads as no place
		// filter.
		if (placeName.equals("全部")) {
			placeId="";
		}else {
			placeId=place.get(position).getCityId();
		}
			cityAdapter.notifyDataSetChanged();
			// This intent is never started; it only carries the chosen values back through
			// setResult.
			Intent intent = new Intent(this,SearchActivity.class);
			intent.putExtra("placeId", placeId);
			intent.putExtra("place", placeName);
			// Code 1 marks a place result; the style picker returns code 2, so the caller can tell
			// the two apart.
			setResult(1, intent);
			finish();
	}

}
