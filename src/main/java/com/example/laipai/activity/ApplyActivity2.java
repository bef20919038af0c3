/*
 * Runs a form for applying to become a photographer, collecting name, sex, place, phone,
 * equipment, description and one or more shooting styles. Each text row opens an editor activity
 * with its own request code, and onActivityResult copies the returned extra into a String field
 * and its label. The sex row uses an in-place dialog instead. Style options come from the network
 * and are cached in SharedPreferences under "PHOTOGRAPHY_STYLE"; if neither a response nor a cache
 * is available, a built-in list of eight styles is used. nextSubmit checks the required fields in
 * a fixed order and then posts everything. A response with result 0 moves on to ApplyActivity3.
 */
package com.example.laipai.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.example.adapter.ApplyAdapter;
import com.example.apply.ApplyExplain;
import com.example.apply.ApplyMaterial;
import com.example.apply.ApplyName;
import com.example.apply.ApplyPhone;
import com.example.apply.ApplyPlace;
import com.example.laipai.TitleInterface;
import com.example.laipai.factory.SharedPreferencesFactory;
import com.example.laipai.fragment.MyNetErrorListener;
import com.example.laipai.fragment.RequestSuccess;
import com.example.laipai.modle.ApplyBean;
import com.example.laipai.modle.ApplyData;
import com.example.laipai.net.RequestData;
import com.example.laipai.utils.Debug;
import com.example.laipai.utils.MethodUtils;
import com.example.laipai.utils.StringUtils;
import com.example.laipai.utils.Util;
import com.example.laipai.views.TitleView;
import com.telrifen.laipai.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The String fields are the values that get submitted, while the TextViews only display them, so
 * every input path has to update the field and not just the label.
 */
public class ApplyActivity2 extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, TitleInterface {
	private TextView apply_explain, tv_sex, tv_name, tv_place, tv_phone,
			tv_material, tv_explain;
	/**
	 * Fields start as empty strings, so the StringUtils.isEmpty checks in nextSubmit fail until
	 * each required value is filled. Material and explain are sent as they are, even when empty.
	 */
	private String name = "", sex = "", place = "", phone = "", material = "",
			explain = "";
	private LinearLayout linName, linSex, linPlace, linPhone, linMaterial,
			linearLayout;
	private ScrollView apply_cameraman_scrollView;
	private ImageView imageView;
	/**
	 * Name, Phone, Material and Explain hold the value passed to an editor screen. cityid starts
	 * as the launching intent's extra and is replaced by the place picker's result.
	 */
	private String obj, Name, Phone, Material, Explain, cityid,styleid;
	private GridView gridView;
	/**
	 * The style entries shown in the grid. Each ApplyData carries its own selection flag, so this
	 * list is both the adapter's data and the source of styleIds at submit time.
	 */
	private ArrayList<ApplyData> list = new ArrayList<ApplyData>();
	private ApplyAdapter applyAdapter;
	private StringBuffer s = new StringBuffer();
	private List<String> list2 = new ArrayList<String>();
	private Button button;
	/**
	 * isSelectStyle records whether at least one style is selected. style becomes false when
	 * requestSuccess falls back to the built-in list, so JSON parsing is skipped.
	 */
	private boolean isSelectStyle = false, style = true;;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// 去掉标题（调用setContentView方法的前提下）
				this.requestWindowFeature(Window.FEATURE_NO_TITLE);

				// 设置屏幕窗口
				setContentView(R.layout.activity_apply2);
		// TitleView builds the title bar inside this layout with a back icon; its left button
		// reaches leftBtclick.
		linearLayout = (LinearLayout) findViewById(R.id.title);
		new TitleView(this, linearLayout, "申请成为摄影师",
				R.drawable.ico_back_red);

		linName = (LinearLayout) findViewById(R.id.lin_name);
		linName.setOnClickListener(this);

		linSex = (LinearLayout) findViewById(R.id.lin_sex);
		linSex.setOnClickListener(this);

		linPlace = (LinearLayout) findViewById(R.id.lin_place);
		linPlace.setOnClickListener(this);

		linPhone = (LinearLayout) findViewById(R.id.lin_phone);
		linPhone.setOnClickListener(this);

		linMaterial = (LinearLayout) findViewById(R.id.lin_material);
		linMaterial.setOnClickListener(this);

		linMaterial = (LinearLayout) findViewById(R.id.lin_explain);
		linMaterial.setOnClickListener(this);

		apply_cameraman_scrollView = (ScrollView) findViewById(R.id.apply_cameraman_scrollView);
		// Starts the form scrolled to the top.
		apply_cameraman_scrollView.smoothScrollTo(0, 0);

		tv_name = (TextView) findViewById(R.id.apply_name);
		tv_place = (TextView) findViewById(R.id.apply_place);
		tv_phone = (TextView) findViewById(R.id.apply_phone);
		tv_material = (TextView) findViewById(R.id.apply_material);
		tv_explain = (TextView) findViewById(R.id.apply_explain);

		// The explain row and its label both open the explain editor with request code 6.
		apply_explain = (TextView) findViewById(R.id.apply_explain);
		apply_explain.setOnClickListener(this);

		gridView = (GridView) findViewById(R.id.ap_style);
		gridView.setOnItemClickListener(this);

		button = (Button) findViewById(R.id.next);
		button.setOnClickListener(this);

		Intent intent = getIntent();
		// This cityid is what gets sent as cityId unless the place picker later returns a
		// different one.
		cityid = intent.getStringExtra("cityid");
		obj = intent.getStringExtra("obj");
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Request codes match onClick: 1 name, 3 place, 4 phone, 5 material, 6 explain. Sex has no
		// code because it is picked in a dialog. If data is null, getStringExtra throws a
		// NullPointerException, which is caught and printed, and the field keeps its previous
		// value.
		switch (requestCode) {
		case 1:
			try {
				// The field is assigned only when the result is non-empty, so it keeps matching
				// the label.
				String newName = data.getStringExtra("name");
				if (!newName.isEmpty()) {
					name = newName;
					tv_name.setText(name);
					tv_name.setTextColor(Color.parseColor("#1A1817"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 3:
			try {
				// Place and cityid are both replaced with no emptiness check, so an empty place
				// returned here makes nextSubmit ask for the location again.
				place = data.getStringExtra("place");
				tv_place.setText(place);
				tv_place.setTextColor(Color.parseColor("#1A1817"));
				cityid = data.getStringExtra("cityid");
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 4:
			try {
				phone = data.getStringExtra("phone");
				if (!phone.isEmpty()) {
					tv_phone.setText(phone);
					tv_phone.setTextColor(Color.parseColor("#1A1817"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 5:
			try {
				material = data.getStringExtra("material");
				if (!material.isEmpty()) {
					tv_material.setText(material);
					tv_material.setTextColor(Color.parseColor("#1A1817"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 6:
			try {
				explain = data.getStringExtra("explain");
				if (!explain.isEmpty()) {
					tv_explain.setText(explain);
					tv_explain.setTextColor(Color.parseColor("#1A1817"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

	@Override
	public void onClick(View view) {
		// Each editor row passes the current value under the same extra key that onActivityResult
		// later reads back.
		switch (view.getId()) {
		case R.id.next:
			nextSubmit();
			break;
		case R.id.lin_name:
			Debug.log("applydebug", "ddddd " + name);
			Name = name;
			Intent intent1 = new Intent(this, ApplyName.class);
			intent1.putExtra("name", Name);
			startActivityForResult(intent1, 1);
			break;
		case R.id.lin_sex:
			// Sex is chosen from two fixed options, male and female. The index `which` picks the
			// string stored in sex and shown in the label.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("选择性别");
			final String[] cities = { "男", "女" };
			builder.setItems(cities, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					sex = cities[which];
					tv_sex = (TextView) findViewById(R.id.apply_sex);
					tv_sex.setText(sex);
					tv_sex.setTextColor(Color.parseColor("#1A1817"));
				}
			});
			builder.show();
			break;
		case R.id.lin_place:
			Intent intent3 = new Intent(this, ApplyPlace.class);
			startActivityForResult(intent3, 3);
			break;
		case R.id.lin_phone:
			Phone = phone;
			Intent intent4 = new Intent(this, ApplyPhone.class);
			intent4.putExtra("phone", Phone);
			startActivityForResult(intent4, 4);
			break;
		case R.id.lin_material:
			Material = material;
			Intent intent5 = new Intent(this, ApplyMaterial.class);
			intent5.putExtra("material", Material);
			startActivityForResult(intent5, 5);
			break;
		case R.id.lin_explain:
		case R.id.apply_explain:
			Explain = explain;
			Intent intent6 = new Intent(this, ApplyExplain.class);
			intent6.putExtra("explain", Explain);
			startActivityForResult(intent6, 6);
			break;
		case R.id.back:
			// The back view finishes the screen, just as leftBtclick does.
			this.finish();
			break;
		}
	}

	/**
	 * Only result 0 counts as success: it shows a toast and opens ApplyActivity3. Any other code
	 * does nothing, and a missing "result" key is printed as a JSONException.
	 */
	private void Success(String requestType, JSONObject o) {
		try {
			if (o.getInt("result") == 0) {
				Toast.makeText(this, "提交成功", Toast.LENGTH_LONG).show();
				Intent intent = new Intent(this, ApplyActivity3.class);
				startActivity(intent);
			}
		} catch (JSONException e2) {

			e2.printStackTrace();
		}
	}

	/** 选择风格 */
	@Override
	public void onItemClick(AdapterView<?> adapter, View itemView,
			int position, long id) {
		// Tapping a selected item deselects it and rescans the list, because other items may still
		// be selected. For example, with items 0 and 2 selected, deselecting 2 leaves
		// isSelectStyle true. Deselecting 0 after that makes it false. Selecting an item sets the
		// flag directly.
		if (list.get(position).isSelection()) {
			list.get(position).setSelection(false);
			isSelectStyle = false;
			for (ApplyData app : list) {
				if (app.isSelection()) {
					isSelectStyle = true;
					break;
				}
			}
		} else {
			list.get(position).setSelection(true);
			isSelectStyle = true;
		}
		// Redraws the grid so the changed selection state shows.
		applyAdapter.notifyDataSetChanged();
	}

	@Override
	public void requestFromNet() {
		// Fetches the style list. A successful response goes to requestSuccess, which caches it
		// and builds the grid.
		RequestData data = new RequestData(RequestData.ZUOPIN);
		request_new(this, data, new RequestSuccess() {

			@Override
			public void requestSuccess(JSONObject o) {
				ApplyActivity2.this.requestSuccess("", o);
			}
		}, options4, new MyNetErrorListener(this, false, null) {
			@Override
			public void onErrorResponse(VolleyError err) {
				super.onErrorResponse(err);
				// On a network error, falls back to the cached JSON if there is one, or else to
				// the built-in list. The local style here is separate from the boolean field.
				String style = null;
				if (!StringUtils.isEmpty(SharedPreferencesFactory
						.getPhotographyStyle(Util.getAppContext(),
								"PHOTOGRAPHY_STYLE", null))) {
					style = SharedPreferencesFactory.getPhotographyStyle(
							Util.getAppContext(),
							"PHOTOGRAPHY_STYLE", null);
					// The cached JSON is parsed with fastjson into ApplyBean, and its entries are
					// appended to list.
					ApplyBean bean = com.alibaba.fastjson.JSONObject
							.parseObject(style, ApplyBean.class);
					ArrayList<ApplyData> data = bean.getData();
					list.addAll(data);
				} else {
					getStyle();
				}
				// Creates the adapter on first load; otherwise it hands over the list and
				// refreshes.
				if (applyAdapter == null) {
					applyAdapter = new ApplyAdapter(list, ApplyActivity2.this);
					gridView.setAdapter(applyAdapter);
				} else {
					applyAdapter.setListData(list);
					applyAdapter.notifyDataSetChanged();
				}
			}
		}, "showStyleList", 0);
	}

	@Override
	public void rightBtclick() {

	}

	@Override
	public void leftBtclick() {
		this.finish();
	}

	/**
	 * A non-empty response is saved as the new cache, replacing the old one. An empty response
	 * falls back to the cache. If there is no cache either, getStyle fills the list and style is
	 * set to false, so the null styleData is never parsed.
	 */
	private void requestSuccess(String requestType, JSONObject o) {
		String styleData = null;
		if (!StringUtils.isEmptyArray(o)) {
			styleData = o.toString();
			/**
			 * 保存摄影风格数据
			 */
			SharedPreferencesFactory.setPhotographyStyle(this,
					"PHOTOGRAPHY_STYLE", styleData);
		} else {
			if (!StringUtils.isEmpty(SharedPreferencesFactory
					.getPhotographyStyle(Util.getAppContext(),
							"PHOTOGRAPHY_STYLE", null))) {
				styleData = SharedPreferencesFactory.getPhotographyStyle(
						Util.getAppContext(),
						"PHOTOGRAPHY_STYLE", null);
			} else {
				style = false;
				getStyle();
			}
		}
		// Parsing runs only when styleData came from the response or the cache.
		if (style) {
			ApplyBean bean = com.alibaba.fastjson.JSONObject.parseObject(styleData,
					ApplyBean.class);
			ArrayList<ApplyData> data = bean.getData();
			list.addAll(data);
		}
		// A new adapter is created on every successful response and replaces the one the grid was
		// using.
		applyAdapter = new ApplyAdapter(list, this);
		gridView.setAdapter(applyAdapter);
	}

	/**
	 * Checks name, sex, place, phone and style selection in that order, and shows a toast for the
	 * first one missing. For example, with a name but no sex it shows "请选择您的性别" and sends nothing.
	 * Material and explain are not required.
	 */
	private void nextSubmit() {
		if (!StringUtils.isEmpty(name)) {
			if (!StringUtils.isEmpty(sex)) {
				if (!StringUtils.isEmpty(place)) {
					if (!StringUtils.isEmpty(phone)) {
						if (isSelectStyle) {
							String data = "";
							// Joins the ids of the selected styles with commas. Selected ids "a"
							// and "c" give "a,c," and then "a,c" after the trim.
							for (ApplyData app : list) {
								if (app.isSelection()) {
									data += app.getId()+",";
									
								}
							}
							if(data.length()>0){
								data = data.substring(0, data.length()-1);
							}
							// The user id comes from MethodUtils. The remaining parameters are
							// taken from the form fields and the joined style ids.
							String useid = MethodUtils.getUserId(this);
							RequestData data4 = new RequestData(RequestData.SUBMITMSG);
							data4.addNVP("userId", useid);
							data4.addNVP("realName", name);
							data4.addNVP("userGender", sex);
							data4.addNVP("cityId",cityid);
							data4.addNVP("mobile", phone);
							data4.addNVP("grapherCarmer", material);
							data4.addNVP("grapherDesc", explain);
							data4.addNVP("styleIds", data);
							request(this, data4, new RequestSuccess() {

								@Override
								public void requestSuccess(JSONObject o) {
									// The response is handed to Success, which checks its result
									// code.
									Success("", o);
								}
							}, options2);
						} else {
							Toast.makeText(getApplicationContext(), "请选择拍摄风格",
									Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(getApplicationContext(), "请填写您的联系电话",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(getApplicationContext(), "请选择您的所在地",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(getApplicationContext(), "请选择您的性别",
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(getApplicationContext(), "请填写您的姓名",
					Toast.LENGTH_SHORT).show();
		}
	}
				/**
				 * Clears list and fills it with eight fixed styles: wedding photography, wedding
				 * documentary, portrait, parent-child, overseas travel shoot, family portrait,
				 * fashion and commercial portrait. Their ids are what styleIds carries when they
				 * are chosen. Because list is cleared first, any cached entries are replaced
				 * rather than mixed in.
				 */
				public void getStyle(){
					list.clear();
					ApplyData ad1 = new ApplyData();
					ad1.setName("婚纱摄影");
					ad1.setId("8a2a76634c564029014c5679967f000f");
					list.add(ad1);
					ApplyData ad2 = new ApplyData();
					ad2.setName("婚礼纪实");
					ad2.setId("8a2a76634c564029014c5679b7820010");
					list.add(ad2);
					ApplyData ad3 = new ApplyData();
					ad3.setName("写真");
					ad3.setId("8a2a76634c564029014c567a1c210011");
					list.add(ad3);
					ApplyData ad4 = new ApplyData();
					ad4.setName("亲子");
					ad4.setId("8a2a76634c564029014c567a3a6b0012");
					list.add(ad4);
					ApplyData ad5 = new ApplyData();
					ad5.setName("海外旅拍");
					ad5.setId("8a2a76634c564029014c567a6b8d0013");
					list.add(ad5);
					ApplyData ad6 = new ApplyData();
					ad6.setName("全家福");
					ad6.setId("8a2a76634c5af695014c5b43dc6b004a");
					list.add(ad6);
					ApplyData ad7 = new ApplyData();
					ad7.setName("时尚");
					ad7.setId("8a2a76634c6f216c014c7826ef581bfd");
					list.add(ad7);
					
					ApplyData ad8 = new ApplyData();
					ad8.setName("商业人像");
					ad8.setId("8a2a76634c8a1a04014c8e8ba9ad2950");
					list.add(ad8);
				}

}
