/*
 * Builds a new photography-service listing from a form of eight tappable rows plus a grid of
 * selectable styles. Each row opens an editor with startActivityForResult under request codes 1 to
 * 8, and onActivityResult writes the returned string into a field and its TextView. requestFromNet
 * asks the server for styles, and a successful reply fills the grid and reveals its container. The
 * title's right button checks the eight text fields in a fixed order, then sends them with the
 * comma-joined selected style ids; a reply with result 0 closes the screen.
 */
package com.example.laipai.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.adapter.ADStyleAdapter;
import com.example.addservice.ClothActivity;
import com.example.addservice.DecorateActivity;
import com.example.addservice.ExplainActivity;
import com.example.addservice.JingxiuNumActivity;
import com.example.addservice.NameActivity;
import com.example.addservice.PictureNumActivity;
import com.example.addservice.PriceActivity;
import com.example.addservice.ShootTimeActivity;
import com.example.laipai.fragment.RequestSuccess;
import com.example.laipai.modle.HomeStyle;
import com.example.laipai.modle.StyleBean;
import com.example.laipai.net.RequestData;
import com.example.laipai.utils.MethodUtils;
import com.example.laipai.views.TitleView;
import com.telrifen.laipai.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AddserActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener,TitleView.Titlehaveview2{
	private LinearLayout linearLayout;
	/**
	 * Values start as "" so an untouched row fails the isEmpty checks in rightBtclick;
	 * getStringExtra can also leave them null when a reply lacks the key, which is why those
	 * checks test null first.
	 */
	private String name = "",price = "",unit="",shootnum = "",picture = "",jingxiu = "",decorate = "",cloth = "",explain = "";
	private String styleid,useid;
	private TextView tv_name,tv_price,tv_unit,tv_shootnum,tv_picture,tv_jingxiu,tv_decorate,tv_cloth,tv_explain;
	private LinearLayout layout,layout2,layout3,layout4,layout5,layout6,layout7,layout8;
	private GridView gridView;
	private ADStyleAdapter serAdapter;
	private FrameLayout view;
	/**
	 * Styles received from the server, indexed by grid position in onItemClick; each HomeStyle
	 * carries its own selection flag, which rightBtclick reads when building styleId.
	 */
	private ArrayList<HomeStyle> list = new ArrayList<HomeStyle>();
	/**
	 * Position of the most recently selected style, starting at 0; onItemClick uses it to clear
	 * the previous pick.
	 */
	private int currentPosition = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView adds content, otherwise Android
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_addservice);
		 useid = MethodUtils.getUserId(this);
		linearLayout = (LinearLayout) findViewById(R.id.title);
		new TitleView(this,linearLayout, "新增服务", "取消", "保存",TitleView.options1);
		view = (FrameLayout) findViewById(R.id.container);
		// The style grid's container stays hidden until requestSuccess has data to show.
		view.setVisibility(View.GONE);
		
		gridView = (GridView) findViewById(R.id.gridview_style);
		gridView.setOnItemClickListener(this);
		
		layout = (LinearLayout) findViewById(R.id.addser_lin);
		layout.setOnClickListener(this);
		
		layout2 = (LinearLayout) findViewById(R.id.addser_lin2);
		layout2.setOnClickListener(this);
		
		layout3 = (LinearLayout) findViewById(R.id.addser_lin3);
		layout3.setOnClickListener(this);
		
		layout4 = (LinearLayout) findViewById(R.id.addser_lin4);
		layout4.setOnClickListener(this);
		
		layout5 = (LinearLayout) findViewById(R.id.addser_lin5);
		layout5.setOnClickListener(this);
		
		layout6 = (LinearLayout) findViewById(R.id.addser_lin6);
		layout6.setOnClickListener(this);
		
		layout7 = (LinearLayout) findViewById(R.id.addser_lin7);
		layout7.setOnClickListener(this);
		
		layout8 = (LinearLayout) findViewById(R.id.addser_lin8);
		layout8.setOnClickListener(this);
		
		tv_name = (TextView) findViewById(R.id.adser_name);
		tv_price = (TextView) findViewById(R.id.adser_price);
		tv_unit = (TextView) findViewById(R.id.adser_unit);
		tv_shootnum = (TextView) findViewById(R.id.adser_shoottime);
		tv_picture = (TextView) findViewById(R.id.adser_picturenum);
		tv_jingxiu = (TextView) findViewById(R.id.adser_jingxiu);
		tv_decorate = (TextView) findViewById(R.id.adser_decorate);
		tv_cloth = (TextView) findViewById(R.id.adser_cloth);
		tv_explain = (TextView) findViewById(R.id.adser_explain);
		super.onCreate(savedInstanceState);
	}
	//请求风格数据成功
	public void requestSuccess(String requestType,JSONObject result){
		// The org.json result is turned back into text so fastjson can map it onto StyleBean.
		StyleBean bean = com.alibaba.fastjson.JSONObject.parseObject(result.toString(), StyleBean.class);
		ArrayList<HomeStyle> data = bean.getData();
		
		// New styles are appended to list, but the adapter is built only from this reply's data.
		list.addAll(data);
		serAdapter = new ADStyleAdapter(data, this);
		gridView.setAdapter(serAdapter);
		// The grid is revealed only after its adapter is set.
		view.setVisibility(View.VISIBLE);
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes match those used in onClick, and resultCode is not checked; if the editor
		// returns no Intent, data is null, getStringExtra throws, the catch logs it and the field
		// keeps its old value.
		switch (requestCode) {
		case 1:
			try {
				//新增服务名称
				name = data.getStringExtra("name");
				tv_name.setText(name);
				// The row's text is recolored once a value has been filled in.
				tv_name.setTextColor(Color.parseColor("#1A1817"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 2:
			try {
				//新增服务价格
				price = data.getStringExtra("price");//服务价格
				// unit is not sent to PriceActivity and is not checked in rightBtclick; it is only
				// forwarded as priceUnit.
				unit = data.getStringExtra("unit");//每套价格，每单价格
				tv_price.setText(price);
				tv_price.setTextColor(Color.parseColor("#1A1817"));
				tv_unit.setText(unit);
				tv_unit.setTextColor(Color.parseColor("#1A1817"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 3:
			try {
				//拍摄天数
				shootnum = data.getStringExtra("shootnum");
				tv_shootnum.setText(shootnum);
				tv_shootnum.setTextColor(Color.parseColor("#1A1817"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 4:
			try {
				//提供照片张数
				picture = data.getStringExtra("picture");
				tv_picture.setText(picture);
				tv_picture.setTextColor(Color.parseColor("#1A1817"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 5:
			try {
				//精修张数
				jingxiu = data.getStringExtra("jingxiu");
				tv_jingxiu.setText(jingxiu);
				tv_jingxiu.setTextColor(Color.parseColor("#1A1817"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 6:
			try {
				//是否提供化妆
				decorate = data.getStringExtra("decorate");
				tv_decorate.setText(decorate);
				tv_decorate.setTextColor(Color.parseColor("#1A1817"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 7:
			try {
				//是否提供服装
				cloth = data.getStringExtra("cloth");
				tv_cloth.setText(cloth);
				tv_cloth.setTextColor(Color.parseColor("#1A1817"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 8:
			try {
				//服务附加说明
				explain = data.getStringExtra("explain");
				tv_explain.setText(explain);
				tv_explain.setTextColor(Color.parseColor("#1A1817"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}
	@Override
	public void onClick(View v) {
		Intent intent;
		// Most rows pass their current value under the same key the editor's reply is read with;
		// the decorate and cloth rows pass nothing.
		switch (v.getId()) {
		case R.id.addser_lin ://服务名称
			intent = new Intent(this,NameActivity.class);
			intent.putExtra("name", name);
			startActivityForResult(intent, 1);
			break;
		case R.id.addser_lin2 ://服务价格
			intent = new Intent(this,PriceActivity.class);
			intent.putExtra("price", price);
			startActivityForResult(intent, 2);
			break;
		case R.id.addser_lin3 ://拍摄天数
			intent = new Intent(this,ShootTimeActivity.class);
			intent.putExtra("shootnum", shootnum);
			startActivityForResult(intent, 3);
			break;
		case R.id.addser_lin4 ://提供照片张数
			intent = new Intent(this,PictureNumActivity.class);
			intent.putExtra("picture", picture);
			startActivityForResult(intent, 4);
			break;
		case R.id.addser_lin5 ://精修张数
			intent = new Intent(this,JingxiuNumActivity.class);
			intent.putExtra("jingxiu", jingxiu);
			startActivityForResult(intent, 5);
			break;
		case R.id.addser_lin6 ://是否提供化妆
			intent = new Intent(this,DecorateActivity.class);
			startActivityForResult(intent, 6);
			break;
		case R.id.addser_lin7 ://是否提供服装
			intent = new Intent(this,ClothActivity.class);
			startActivityForResult(intent, 7);
			break;
		case R.id.addser_lin8 ://服务附加说明
		case R.id.adser_explain :
			intent = new Intent(this, ExplainActivity.class);
			intent.putExtra("explain", explain);
			startActivityForResult(intent, 8);
			break;

		default:
			break;
		}
		
	}
	/**
	 * Only result 0 shows the success toast and closes the screen; any other result does nothing,
	 * and a missing "result" key lands in the catch.
	 */
	private void Success(String requestType,JSONObject result) {
		try {
			if(result.getInt("result")==0){
				Toast.makeText(this, "添加服务成功", Toast.LENGTH_LONG).show();
				finish();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int positon,
			long id) {
		// Tapping a selected style clears it; tapping an unselected one selects it and clears the
		// one at currentPosition. Example: with style 2 selected, tapping 5 selects 5, clears 2
		// and sets currentPosition to 5. Selections that came from the server are not cleared this
		// way.
		if(list.get(positon).getSelection()){
			list.get(positon).setSelection(false);
		}else{
			list.get(positon).setSelection(true);
			// This guard stops the pick that was just set from being cleared when the same
			// position is tapped again after being deselected.
			if(currentPosition!=positon){
				list.get(currentPosition).setSelection(false);
			}
			currentPosition = positon;
		}
		// The adapter is redrawn because only the model flags changed.
		serAdapter.notifyDataSetChanged();
	}
	//标题右按钮被点击
	@SuppressWarnings("deprecation")
	@Override
	public void rightBtclick(TextView textView) {
		// Fields are checked in screen order, and only the first empty one gets a toast; unit is
		// not required.
		if(name==null||name.isEmpty()){
			Toast.makeText(this.getApplicationContext(), "请填写服务名称", Toast.LENGTH_SHORT).show();
		}else if(price==null||price.isEmpty()){
			Toast.makeText(this.getApplicationContext(), "请填写服务价格", Toast.LENGTH_SHORT).show();
		}else if(shootnum==null||shootnum.isEmpty()){
			Toast.makeText(this.getApplicationContext(), "请填写拍摄天数", Toast.LENGTH_SHORT).show();
		}else if(picture==null||picture.isEmpty()){
			Toast.makeText(this.getApplicationContext(), "请填写照片张数", Toast.LENGTH_SHORT).show();
		}else if(jingxiu==null||jingxiu.isEmpty()){
			Toast.makeText(this.getApplicationContext(), "请填写精修张数", Toast.LENGTH_SHORT).show();
		}else if(decorate==null||decorate.isEmpty()){
			Toast.makeText(this.getApplicationContext(), "请选择是否提供化妆", Toast.LENGTH_SHORT).show();
		}else if(cloth==null||cloth.isEmpty()){
			Toast.makeText(this.getApplicationContext(), "请选择是否提供服装", Toast.LENGTH_SHORT).show();
		}else if(explain==null||explain.isEmpty()){
			Toast.makeText(this.getApplicationContext(), "请填写附加说明", Toast.LENGTH_SHORT).show();
		}else{			
			String data1 = "";
			// Every selected style id is appended with a trailing comma, for example ids 3 and 7
			// give "3,7,".
			for(HomeStyle app:list){
				if(app.getSelection()){
					data1+=app.getStyleId()+",";
				}
			}
			// This drops the final comma, turning "3,7," into "3,7"; with no style selected,
			// styleId is sent as "".
			if(data1.length()>0){
				data1 = data1.substring(0, data1.length()-1);
			}
			RequestData data = new RequestData(RequestData.ADDSERVICE);
			data.addNVP("userId", useid);
			data.addNVP("serviceName", name);
			data.addNVP("styleId", data1);
			data.addNVP("price", price);
			data.addNVP("priceUnit", unit);
			data.addNVP("shoot_time", shootnum);
			data.addNVP("picture_num", picture);
			data.addNVP("truing_num", jingxiu);
			data.addNVP("clothes", cloth);
			data.addNVP("facepaint", decorate);
			data.addNVP("instructions", explain);
			request(this, data, new RequestSuccess() {
				@Override
				public void requestSuccess(JSONObject obj) {
					// The reply goes to Success, which closes the activity on result 0.
					Success("",obj);
				}
			},options2);
	   	}
	}
	//标题左按钮被点击
	@Override
	public void leftBtclick() {
		finish();
	}
	@Override
	public void requestFromNet() {
		RequestData data = new RequestData(RequestData.GETSTYLE);
		data.addNVP("userId", useid);
		// Style data comes back through requestSuccess, which fills list and the grid.
		request(view,this, data, new RequestSuccess() {
			@Override
			public void requestSuccess(JSONObject obj) {
				AddserActivity.this.requestSuccess("", obj);
			}
		},options4);
	}

}
