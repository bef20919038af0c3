/*
 * Shows the list of shooting styles passed in through the "shoot_style" extra and hands the one
 * tapped back to the caller. Like the place picker, it uses the same list layout, fills the list
 * straight from the intent data in onCreate, and makes no network request. A tap puts the chosen
 * style id and name into a result intent with code 2 and closes the screen.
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

import com.example.adapter.StyleAdapter;
import com.example.laipai.TitleInterface;
import com.example.laipai.modle.HomeStyle;
import com.example.laipai.views.TitleView;
import com.telrifen.laipai.R;

import java.util.ArrayList;

public class SearchResultShootStyle extends BaseActivity implements AdapterView.OnItemClickListener,
TitleInterface {
	
	private LinearLayout linearLayout;
	private ImageView imageView;
	private ListView listView;
	private StyleAdapter styleAdapter;
	private ArrayList<HomeStyle> shoot_style = new ArrayList<HomeStyle>();
	private String styleId,styleName;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_apply_place);
		linearLayout = (LinearLayout) findViewById(R.id.title);
		TitleView titleView = new TitleView(this, linearLayout, "拍摄风格",
				R.drawable.ico_back_red);
		// The styles come from the caller as a serialized ArrayList of HomeStyle, and the adapter
		// shows that same list.
		shoot_style = (ArrayList<HomeStyle>) getIntent().getSerializableExtra("shoot_style");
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
		styleAdapter = new StyleAdapter(shoot_style, this);
		listView.setAdapter(styleAdapter);
		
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
		styleName =shoot_style.get(position).getStyleName();
		// Choosing "全部" (all) sends back an empty styleId, so SearchResultActivity drops the style
		// filter and, if the place is also empty, sends isSearch as false.
		if (styleName.equals("全部")) {
			styleId="";
		}else {
			styleId=shoot_style.get(position).getStyleId();
		}
			styleAdapter.notifyDataSetChanged();
			// The intent is only a carrier for the result extras and is not started here.
			Intent intent = new Intent(this,SearchActivity.class);
			intent.putExtra("styleId", styleId);
			intent.putExtra("styleName", styleName);
			// Result code 2 tells the caller this is a style choice; the place picker uses code 1.
			setResult(2, intent);
			finish();
	}

}
