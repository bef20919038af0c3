/*
 * Collects search criteria and opens a results screen. Place and style are picked in
 * SearchResultPlace and SearchResultShootStyle, which are started for result with request codes 1
 * and 2. onActivityResult stores the returned name and id and shows the name. A typed keyword
 * takes precedence, and searchSubmit then opens SresultActivity with only that keyword. Without a
 * keyword, an unpicked place or style falls back to the first entry of the home data lists with an
 * empty id, so homeData from the starting intent must be present for both pickers and the
 * fallback.
 */
package com.example.laipai.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.laipai.TitleInterface;
import com.example.laipai.modle.City;
import com.example.laipai.modle.HomeData;
import com.example.laipai.modle.HomeStyle;
import com.example.laipai.utils.StringUtils;
import com.telrifen.laipai.R;

import java.io.Serializable;

import org.json.JSONObject;

public class SearchActivity extends BaseActivity implements View.OnClickListener, TitleInterface {
	private TextView apply_place;// 拍摄地点
	private TextView apply_shoot_style;// 拍摄风格
	private LinearLayout lin_place;// 拍摄地点
	private LinearLayout lin_shoot_style;// 拍摄风格
	private Button button;// 下一步
	private LinearLayout search_btn_scroller_layout = null;
	/**
	 * Empty until a picker returns. searchSubmit uses whether place and styleName are empty to
	 * decide on the fallback.
	 */
	private String place = "";// 地点名称
	private String styleName = "";// 风格名称
	private String placeId = "";// 地点ID
	private String styleId = "";// 风格ID
	private EditText home_search2 = null;
	private HomeData homeData = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_search);
		homeData = (HomeData) getIntent().getSerializableExtra("homeData");
		initView();
		super.onCreate(savedInstanceState);
	}

	private void initView() {
		lin_place = (LinearLayout) findViewById(R.id.lin_place);
		lin_shoot_style = (LinearLayout) findViewById(R.id.lin_shoot_style);
		apply_place = (TextView) findViewById(R.id.apply_place);
		apply_shoot_style = (TextView) findViewById(R.id.apply_shoot_style);
		button = (Button) findViewById(R.id.next);
		home_search2 = (EditText) findViewById(R.id.home_search2);
		search_btn_scroller_layout = (LinearLayout) findViewById(R.id.search_btn_scroller_layout);

		lin_place.setOnClickListener(this);
		lin_shoot_style.setOnClickListener(this);
		button.setOnClickListener(this);

		search_btn_scroller_layout.setOnClickListener(this);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is ignored. When a picker returns without data, data is null and
		// getStringExtra throws, so the catch keeps the earlier selection.
		switch (requestCode) {
		case 1:
			try {
				place = data.getStringExtra("place");
				placeId = data.getStringExtra("placeId");
				apply_place.setText(place);
				apply_place.setTextColor(Color.parseColor("#1A1817"));
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		case 2:
			try {
				styleName = data.getStringExtra("styleName");
				styleId = data.getStringExtra("styleId");
				apply_shoot_style.setText(styleName);
				apply_shoot_style.setTextColor(Color.parseColor("#1A1817"));
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.next:
			searchSubmit();
			break;
		case R.id.lin_place:
			Intent place = new Intent(this, SearchResultPlace.class);
			Bundle bundle = new Bundle();
			// The city list is passed as a Serializable extra, and request code 1 routes the reply
			// to the place branch of onActivityResult.
			bundle.putSerializable("place", (Serializable) homeData.getCity());
			place.putExtras(bundle);
			startActivityForResult(place, 1);
			break;
		case R.id.back:
			finish();
			break;
		// Tapping this layout closes the screen, the same as back.
		case R.id.search_btn_scroller_layout:
			finish();
			break;
		case R.id.lin_shoot_style:
			Intent style_intent = new Intent(this, SearchResultShootStyle.class);
			Bundle bundle1 = new Bundle();
			// Request code 2 routes the reply to the style branch of onActivityResult.
			bundle1.putSerializable("shoot_style", (Serializable) homeData.getStyle());
			style_intent.putExtras(bundle1);
			startActivityForResult(style_intent, 2);
			break;
		}
	}

	@Override
	public void requestFromNet() {

	}

	@Override
	public void rightBtclick() {

	}

	@Override
	public void leftBtclick() {
		finish();
	}

	private void requestSuccess(String requestType, JSONObject response) {

	}

	/**
	 * 根据地点与风格搜索摄影师
	 */
	private void searchSubmit() {
		String searchName = home_search2.getText().toString().trim();
		// The keyword is trimmed first, so one made only of spaces counts as empty and falls
		// through to the place-and-style search.
		if (!searchName.isEmpty()) {
			Intent intent = new Intent(this, SresultActivity.class);
			intent.putExtra("name", searchName);
			startActivity(intent);
		} else {
			// 未选择时默认取第一个地点与第一个风格
			if (StringUtils.isEmpty(place)) {
				placeId = "";
				// For example, with nothing picked, place becomes the first city's name with
				// placeId "", and the style is set the same way. get(0) throws if a list is empty.
				place = ((City) homeData.getCity().get(0)).getCityName();
			}
			if (StringUtils.isEmpty(styleName)) {
				styleId = "";
				styleName = ((HomeStyle) homeData.getStyle().get(0)).getStyleName();
			}
			Intent intent = new Intent(this, SearchResultActivity.class);
			intent.putExtra("placeId", placeId);
			intent.putExtra("place", place);
			intent.putExtra("styleId", styleId);
			intent.putExtra("styleName", styleName);
			startActivity(intent);
		}

	}

}
