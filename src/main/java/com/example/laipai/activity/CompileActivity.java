/*
 * Edits the current user's photographer profile and saves it. requestFromNet loads the profile for
 * the stored user id; requestSuccess fills the six text fields, keeps the loaded values as
 * fallbacks, and builds a style grid whose items toggle their selection when tapped. Tapping a row
 * opens an editor screen under a request code of 1, 3, 4, 5 or 6 (gender is picked in a dialog
 * instead), and onActivityResult writes the returned text into the matching field. The title bar's
 * right button checks the fields, collects the selected style ids and sends everything in one
 * CHANGEMSG request, closing the screen only when the reply's result is 0.
 */
package com.example.laipai.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.adapter.PcomAdapter;
import com.example.compile.CompileExplain;
import com.example.compile.CompileMaterial;
import com.example.compile.CompileName;
import com.example.compile.CompilePhone;
import com.example.compile.CompilePlace;
import com.example.laipai.TitleInterface;
import com.example.laipai.fragment.RequestSuccess;
import com.example.laipai.modle.AllStyle;
import com.example.laipai.modle.CameraStyle;
import com.example.laipai.modle.CompileBean;
import com.example.laipai.modle.CompileData;
import com.example.laipai.net.RequestData;
import com.example.laipai.utils.Debug;
import com.example.laipai.utils.MethodUtils;
import com.example.laipai.views.TitleView;
import com.telrifen.laipai.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CompileActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, TitleInterface {
	private GridView gridView;
	private LinearLayout linearLayout, layout, layout2, layout3, layout4,
			layout5, layout6;
	/**
	 * Container that onCreate hides and requestSuccess shows, so the form appears only once the
	 * profile has loaded.
	 */
	private FrameLayout view;
	private TextView textView, textView2, textView3, textView4, textView5,textView6; 
	private PcomAdapter comAdapter;
	private String name = "",sex="",place = "",cityid,phone = "",material = "",explain="";// 获取的信息
	private String Name, Place, Phone, Material,Explain,Cityid;// 返回的编辑的信息
	private String tv_Name, tv_Place, tv_Phone, tv_Material,tv_Explain,tv_Cityid;// 传给编辑页的信息
	/**
	 * Holds the same AllStyle objects as the grid adapter's list, so toggling selection here
	 * changes both what the grid shows and what rightBtclick sends.
	 */
	private ArrayList<AllStyle> list = new ArrayList<AllStyle>();
	private List<String> list2 = new ArrayList<String>();
	private ArrayList<CameraStyle> camList = new ArrayList<CameraStyle>();
	private String useId;
	private Button button;
	private String styleid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		useId = MethodUtils.getUserId(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_compile);
		view = (FrameLayout) findViewById(R.id.container);
		view.setVisibility(View.GONE);
		linearLayout = (LinearLayout) findViewById(R.id.title);
		new TitleView(this,linearLayout, "编辑", R.drawable.ico_back_red,"保存");
		textView = (TextView) findViewById(R.id.pcom_name);
		textView2 = (TextView) findViewById(R.id.pcom_sex);
		textView3 = (TextView) findViewById(R.id.pcom_city);
		textView4 = (TextView) findViewById(R.id.pcom_phone);
		textView5 = (TextView) findViewById(R.id.pcom_qicai);
		textView6 = (TextView) findViewById(R.id.pcom_explain);
		layout = (LinearLayout) findViewById(R.id.conm_lin);
		layout.setOnClickListener(this);
		layout2 = (LinearLayout) findViewById(R.id.conm_lin2);
		layout2.setOnClickListener(this);
		layout3 = (LinearLayout) findViewById(R.id.conm_lin3);
		layout3.setOnClickListener(this);
		layout4 = (LinearLayout) findViewById(R.id.conm_lin4);
		layout4.setOnClickListener(this);
		layout5 = (LinearLayout) findViewById(R.id.conm_lin5);
		layout5.setOnClickListener(this);
		layout6 = (LinearLayout) findViewById(R.id.conm_lin6);
		layout6.setOnClickListener(this);
		gridView = (GridView) findViewById(R.id.pcom_style);
		gridView.setOnItemClickListener(this);

		super.onCreate(savedInstanceState);
	}

	// 请求成功时返回的数据
	public void requestSuccess(String requestType, JSONObject jsonObject) {
		
		CompileBean bean = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.toString(), CompileBean.class);
		CompileData data = bean.getData();
		ArrayList<AllStyle> list3 = data.getAllStyle();
		// addAll copies references, not objects, so list and the adapter's list3 share their
		// elements; a second reply would append the styles again.
		list.addAll(list3);
		ArrayList<CameraStyle> list4 = data.getCameraStyle();
		camList.addAll(list4);
		textView.setText(data.getCamera().getNickName());
		// The loaded values are kept as fallbacks for when an editor screen returns an empty
		// string.
		name = data.getCamera().getNickName();
		textView2.setText(data.getCamera().getUserGender());
		sex = data.getCamera().getUserGender();
		textView3.setText(data.getCamera().getCity());
		place = data.getCamera().getCity();
		// cityid is never shown; it is the value sent on save unless the place editor returns a
		// non-empty id.
		cityid = data.getCamera().getCityId();
		textView4.setText(data.getCamera().getMobile());
		phone = data.getCamera().getMobile();
		textView5.setText(data.getCamera().getGrapherCarmer());
		material = data.getCamera().getGrapherCarmer();
		textView6.setText(data.getCamera().getGrapherDesc());
		explain = data.getCamera().getGrapherDesc();
		comAdapter = new PcomAdapter(list3, this);
		gridView.setAdapter(comAdapter);
		view.setVisibility(View.VISIBLE);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Codes match the ones onClick passes to startActivityForResult; there is no 2 because
		// gender comes from a dialog. resultCode is not checked, so any return with the extra set
		// updates the field.
		switch (requestCode) {
		case 1:
			// If the editor returns no Intent or no extra, the NullPointerException from the call
			// chain is caught and the field keeps its current text.
			try {
				Name = data.getStringExtra("name");
				// An empty return restores the loaded value, not the last edit: loaded "A", edited
				// to "B", then returned empty shows "A" again.
				if (Name.isEmpty()) {
					textView.setText(name);
				} else {
					textView.setText(Name);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 3:
			try {
				Place = data.getStringExtra("place");
				if (Place.isEmpty()) {
					textView3.setText(place);
				} else {
					textView3.setText(Place);
				}
				Cityid = data.getStringExtra("cityid");
				// The city text falls back on empty, but the id is only ever replaced, so an empty
				// id leaves the previous cityid to be sent on save.
				if (!Cityid.isEmpty()) {
					cityid = Cityid;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 4:
			try {
				Phone = data.getStringExtra("phone");
				if (Phone.isEmpty()) {
					textView4.setText(phone);
				} else {
					textView4.setText(Phone);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 5:
			try {
				Material = data.getStringExtra("material");
				if (Material.isEmpty()) {
					textView5.setText(material);
				} else {
					textView5.setText(Material);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
			case 6:
				try {
					Explain = data.getStringExtra("explain");
					if (Explain.isEmpty()) {
						textView6.setText(explain);
					} else {
						textView6.setText(Explain);
					}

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

		// 昵称
		case R.id.conm_lin:
			// The current text, including edits not yet saved, is what the editor starts from.
			tv_Name = textView.getText().toString().trim();
			Intent intent1 = new Intent(this, CompileName.class);
			intent1.putExtra("name", tv_Name);
			startActivityForResult(intent1, 1);
			break;
		// 性别
		case R.id.conm_lin2:
			AlertDialog.Builder builder = new AlertDialog.Builder(CompileActivity.this);
			builder.setTitle("选择性别");
			// Index 0 is 男 and 1 is 女; the choice goes straight into sex, which rightBtclick turns
			// into the gender code.
			final String[] cities = {"男","女"};

			builder.setItems(cities, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					sex = cities[which];
					textView2.setText(sex);
				}
			});
			builder.show();
			break;
		// 地区
		case R.id.conm_lin3:
			// Unlike the other editors, the place editor is given no current value.
			Intent intent3 = new Intent(this, CompilePlace.class);
			startActivityForResult(intent3, 3);
			break;
		// 手机
		case R.id.conm_lin4:

			tv_Phone = textView4.getText().toString().trim();
			Intent intent4 = new Intent(this, CompilePhone.class);
			intent4.putExtra("phone", tv_Phone);
			startActivityForResult(intent4, 4);
			break;
		// 器材
		case R.id.conm_lin5:
			tv_Material = textView5.getText().toString().trim();
			Intent intent5 = new Intent(this, CompileMaterial.class);
			intent5.putExtra("material", tv_Material);
			startActivityForResult(intent5, 5);
			break;
		// 个人简介
		case R.id.pcom_explain:
		// A tap on the description text and a tap on its row open the same editor.
		case R.id.conm_lin6:
			tv_Explain = textView6.getText().toString().trim();
			Intent intent6 = new Intent(this, CompileExplain.class);
			intent6.putExtra("explain", tv_Explain);
			startActivityForResult(intent6, 6);
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes list, whose order matches the adapter's because both were filled from
		// the same reply.
		if (list.get(position).isSelection()) {
			list.get(position).setSelection(false);
		} else {
			list.get(position).setSelection(true);
		}
		comAdapter.notifyDataSetChanged();
	}


	@Override
	public void leftBtclick() {
		finish();
	}

	@Override
	public void rightBtclick() {
		
		// Nickname, equipment and description must be non-empty, checked in that order; the first
		// empty one toasts and stops the save. Phone and city are not checked.
		if(textView.getText().toString()!=null&&!textView.getText().toString().isEmpty()){
		}else{
			Toast.makeText(getApplicationContext(), "请填写昵称", Toast.LENGTH_SHORT).show();
			return;
		}
		
		if(textView5.getText().toString()!=null&&!textView5.getText().toString().isEmpty()){
		}else{
			Toast.makeText(getApplicationContext(), "请填写器材", Toast.LENGTH_SHORT).show();
			return;
		}
		
		if(textView6.getText().toString()!=null&&!textView6.getText().toString().isEmpty()){
		}else{
			Toast.makeText(getApplicationContext(), "请填写个人简介", Toast.LENGTH_SHORT).show();
			return;
		}
		
		
		// Selected ids are joined with a trailing comma, so styles 2 and 5 give "2,5,". The
		// selections stay, so a save that failed sends them again.
		String styleIds = "";
		for (AllStyle app : list) {
			if (app.isSelection()) {
				styleIds = styleIds + app.getStyleId() + ",";

			}

		}
		// Values are read from the views at save time, so whatever the editors and the dialog left
		// there is sent; the city goes by cityid because the view holds only its name.
		final String useid = MethodUtils.getUserId(this);
		final String nameString = textView.getText().toString().trim();
		final String cityidString = cityid;
		final String phoneString = textView4.getText().toString().trim();
		final String materString = textView5.getText().toString().trim();
		final String explainString = textView6.getText().toString().trim();

		final RequestData data = new RequestData(RequestData.CHANGEMSG);
		data.addNVP("userId", useid);
		data.addNVP("changeNickName", "NO");
		data.addNVP("nickName", nameString);
		// Only "男" sends 0. Anything else sends 1.
		if(sex.equals("男")){
			data.addNVP("userGender", 0);
		}else{
			data.addNVP("userGender", 1);
		}
		data.addNVP("cityId", cityidString);
		data.addNVP("mobile", phoneString);
		data.addNVP("grapherCarmer",materString);
		data.addNVP("grapherDesc", explainString);
		data.addNVP("styleIds", styleIds);
		super.getBuilder().setIsreqBack(true);
		request(this, data, new RequestSuccess() {
			@Override
			public void requestSuccess(JSONObject jsonObject) {
				Success(null,jsonObject);
			}
			private void Success(Object obj,JSONObject jsonObject) {
				Debug.log("tester", "data+++++++++++++++++++++" + data.toString());
				try {
					// A reply without result throws JSONException, which is only printed, so
					// neither toast shows and the screen stays open.
					int result = jsonObject.getInt("result");
					if(result == 0){
						Toast.makeText(getApplicationContext(), "编辑成功", Toast.LENGTH_SHORT).show();
						CompileActivity.this.finish();
					}else{
						Toast.makeText(getApplicationContext(), "编辑失败", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		}, options2);
	}

	@Override
	public void requestFromNet() {
		RequestData data = new RequestData(RequestData.COMPILE);
		// With no stored user id nothing is requested and the form stays hidden.
		if (!MethodUtils.isEmpty(useId)) {
			data.addNVP("userId", useId);
			request(view, this, data, new RequestSuccess() {
				@Override
				public void requestSuccess(JSONObject jsonObject) {
					CompileActivity.this.requestSuccess("", jsonObject);
				}
			}, options4);
		}

	}

}
