/*
 * Shows one service's details and its portfolio list, and lets the owner edit and save the
 * service. Details and gallery pages come from the SERVICRDEL request, keyed by the service id
 * from the launching intent and by the page counter index, which each successful response
 * advances; both the list's load-more callback and requestFromNet feed requestSuccess. The title
 * bar's right button toggles isEditable. The first press reveals the edit rows, loads styles into
 * the grid and wires the rows to editor screens whose results come back through onActivityResult
 * by request code. The next press sends all shown values with COMPLIESERVICE, and Success either
 * finishes or re-arms editing.
 */
package com.example.laipai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.adapter.ADStyleAdapter;
import com.example.adapter.SerListAdapter;
import com.example.compileservice.ClothActivity;
import com.example.compileservice.DecorateActivity;
import com.example.compileservice.ExplainActivity;
import com.example.compileservice.JingxiuNumActivity;
import com.example.compileservice.PictureNumActivity;
import com.example.compileservice.PriceActivity;
import com.example.compileservice.ShootTimeActivity;
import com.example.laipai.fragment.RequestSuccess;
import com.example.laipai.modle.Galary;
import com.example.laipai.modle.HomeStyle;
import com.example.laipai.modle.SerdelData;
import com.example.laipai.modle.ServiceDelBean;
import com.example.laipai.modle.StyleBean;
import com.example.laipai.net.RequestData;
import com.example.laipai.utils.Debug;
import com.example.laipai.utils.MethodUtils;
import com.example.laipai.views.ListViewForScrollView;
import com.example.laipai.views.ListViewForScrollView.LoadMore;
import com.example.laipai.views.TitleView;
import com.telrifen.laipai.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the edit rows and gallery items, and as the title bar
 * callback that receives the back and right button presses.
 */
public class ServicedetlActivity extends BaseActivity implements OnClickListener,OnItemClickListener,TitleView.Titlehaveview2 {
	private LinearLayout linearLayout;
	private FrameLayout view;
	private EditText editText;
	private ImageView img,img1,img2,img3,img4,img5,img6,img7;
	private ListViewForScrollView listView;
	private TextView tv,textView0,textView1,textView2,textView3,textView4,textView5,textView6,textView7,textView8;
	/**
	 * Lowercase fields hold the values from the last loaded response; onActivityResult falls back
	 * to them when an editor returns empty text, and price is also forwarded when a gallery item
	 * is opened.
	 */
	private String useid,serid,sername,price,unit,style,shoottime,picnum,jingxuannun,huazhuang,cloth,explain,styleid;
	/**
	 * Capitalized fields hold the text sent to an editor screen and then the text it returns.
	 */
	private String Price,Unit,Style,Shoottime,Picnum,Jingxiunum,Huazhuang,Cloth,Explain;
	/**
	 * False means view mode; rightBtclick flips it on entering edit mode and clears it when
	 * saving.
	 */
	private boolean isEditable = false;
	/**
	 * Accumulates gallery items across every loaded page; the adapter and item clicks both index
	 * into it.
	 */
	private ArrayList<Galary> list2 = new ArrayList<Galary>();
	private ADStyleAdapter serAdapter;
	/**
	 * Style choices for the grid, replaced on each style load; their selection flags decide the
	 * styleId that is sent on save.
	 */
	private ArrayList<HomeStyle> list = new ArrayList<HomeStyle>();
	/**
	 * Next page to request, starting at 1 and increased only after a successful detail response.
	 */
	private int index = 1;
	private GridView gridView;
	private LinearLayout layout,layout2,layout3,layout4,layout5,layout6,layout7,layout8;
	/**
	 * Grid position of the last style selected, so the next selection can clear it.
	 */
	private int currentPosition = 0;
	private TextView tv_zuopinnum;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_service_detl);
		linearLayout = (LinearLayout) findViewById(R.id.title);
		// Passes this activity as the callback, so the back icon reaches leftBtclick and the right
		// label reaches rightBtclick.
		new TitleView(this, linearLayout, "服务详情", R.drawable.ico_back_red, "编辑",
				TitleView.options1);
		
		view = (FrameLayout) findViewById(R.id.container);
		// Kept hidden until requestSuccess has filled the fields and makes it visible.
		view.setVisibility(View.GONE);
		
		useid = MethodUtils.getUserId(this);
		listView = (ListViewForScrollView) findViewById(R.id.serzp_listView);
		listView.setListener(new LoadMore() {
			
			@Override
			public void loadmore() {
				// Requests the page named by index, the same call as requestFromNet but with
				// options2.
				RequestData data = new RequestData(RequestData.SERVICRDEL);
				data.addNVP("serviceId", serid);
				data.addNVP("page", index);
				request(view, ServicedetlActivity.this, data,
						new RequestSuccess() {
							@Override
							public void requestSuccess(JSONObject response) {
								ServicedetlActivity.this.requestSuccess("", response);
							}
						}, BaseActivity.options2);
			}
		});
		
		listView.setOnItemClickListener(this);
		tv = (TextView) findViewById(R.id.serdel_zuopin);
		textView0 = (TextView) findViewById(R.id.serdel_price);
		textView1 = (TextView) findViewById(R.id.serdel_unit);
		textView2 = (TextView) findViewById(R.id.serdel_style);
		textView3 = (TextView) findViewById(R.id.serdel_shoottime);
		textView4 = (TextView) findViewById(R.id.serdel_picnum);
		textView5 = (TextView) findViewById(R.id.serdel_jingxiunum);
		textView6 = (TextView) findViewById(R.id.serdel_huazhuang);
		textView7 = (TextView) findViewById(R.id.serdel_cloth);
		textView8 = (TextView) findViewById(R.id.serdel_explain);
		
		editText = (EditText) findViewById(R.id.ser_title);
		// The service name stays read-only until rightBtclick enters edit mode.
		editText.setFocusable(false);
		editText.setFocusableInTouchMode(false);
		
		img = (ImageView) findViewById(R.id.serdel_img);
		// The edit indicators stay hidden in view mode; rightBtclick shows them.
		img.setVisibility(View.GONE);
		img1 = (ImageView) findViewById(R.id.serdel_img2);
		img1.setVisibility(View.GONE);
		img2 = (ImageView) findViewById(R.id.serdel_img3);
		img2.setVisibility(View.GONE);
		img3 = (ImageView) findViewById(R.id.serdel_img4);
		img3.setVisibility(View.GONE);
		img4 = (ImageView) findViewById(R.id.serdel_img5);
		img4.setVisibility(View.GONE);
		img5 = (ImageView) findViewById(R.id.serdel_img6);
		img5.setVisibility(View.GONE);
		img6 = (ImageView) findViewById(R.id.serdel_img7);
		img6.setVisibility(View.GONE);
		img7 = (ImageView) findViewById(R.id.serdel_img8);
		img7.setVisibility(View.GONE);
		tv_zuopinnum = (TextView) findViewById(R.id.ser_zuopinnum);
		
		Intent intent = getIntent();
		// The name is kept here and written into the title field only by requestSuccess.
		serid = intent.getStringExtra("id");
		sername = intent.getStringExtra("name");
		
		super.onCreate(savedInstanceState);
	}
	
	public void requestSuccess(String requestType, JSONObject response) {
		
		ServiceDelBean serlistBean = com.alibaba.fastjson.JSONObject.parseObject(response.toString(), ServiceDelBean.class);
		SerdelData serdelData = serlistBean.getData();
		ArrayList<Galary> list = serdelData.getGalary();
		
		// The footer is frozen whenever a page holds between 1 and 9 items; for example, 7 items
		// show the end-of-list text, while exactly 10 leave the footer active for another load.
		if (list.size() < 10 && list.size() > 0) {
			Debug.log("devtag", "sdddd" + list2.size());
			listView.setFooterViewText("没有更多作品集");
			listView.getFooterView().setClickable(false);
			listView.getFooterView().setFocusable(false);
		}
		// A later page that comes back empty also ends paging.
		if (index != 1 && list.size() == 0) {
			listView.setFooterViewText("没有更多作品集");
			listView.getFooterView().setClickable(false);
		}
		// An empty first page means the service has no gallery items, so the list is hidden.
		if (index == 1 && list.size() == 0) {
			listView.setVisibility(View.GONE);
		}
		list2.addAll(list);
		// A new adapter is built over the whole accumulated list on each page rather than only the
		// new items.
		SerListAdapter serlistAdapter = new SerListAdapter(list2, this);
		listView.setAdapter(serlistAdapter);
		
		editText.setText(sername);
		textView0.setText(serdelData.getPrice() + "");
		// Each shown value is also stored as text, which later serves as the fallback for an empty
		// editor result.
		price = serdelData.getPrice()+"";
		textView1.setText(serdelData.getPriceUnit());
		unit = serdelData.getPriceUnit();
		textView2.setText(serdelData.getStyleName());
		style = serdelData.getStyleName();
		textView3.setText(serdelData.getShootTime() + "");
		shoottime = serdelData.getShootTime()+"";
		textView4.setText(serdelData.getPictureNum()+ "");
		picnum = serdelData.getPictureNum()+"";
		textView5.setText(serdelData.getTruingNum() + "");
		jingxuannun = serdelData.getTruingNum()+"";
		textView6.setText(serdelData.getFacepaint());
		huazhuang = serdelData.getFacepaint();
		textView7.setText(serdelData.getClothes());
		cloth = serdelData.getClothes();
		textView8.setText(serdelData.getInstructions());
		explain = serdelData.getInstructions();
		tv_zuopinnum.setText(serdelData.getGalarySize()+"");
		view.setVisibility(View.VISIBLE);
		// Advancing only here means the next load asks for the following page, while a failed
		// request retries the same page.
		index++;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			// If the editor closes without result data, data is null and getStringExtra throws
			// inside the try, so the catch leaves the shown text unchanged.
			try {
				
				Price = data.getStringExtra("price");
				// An empty returned price restores the loaded value; for example, "" shows the
				// loaded price, while "300" shows 300.
				if (Price.isEmpty()) {
					textView0.setText(price);
				} else {
					textView0.setText(Price);
				}
				
				Unit = data.getStringExtra("unit");
				if (Unit.isEmpty()) {
					textView1.setText(unit);
				} else {
					textView1.setText(Unit);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 3:
			try {
				Shoottime = data.getStringExtra("shootnum");
				if (Shoottime.isEmpty()) {
					textView3.setText(shoottime);
				} else {
					textView3.setText(Shoottime);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 4:
			try {
				Picnum = data.getStringExtra("picture");
				if (Picnum.isEmpty()) {
					textView4.setText(picnum);
				} else {
					textView4.setText(Picnum);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 5:
			try {
				Jingxiunum = data.getStringExtra("jingxiu");
				if (Jingxiunum.isEmpty()) {
					textView5.setText(jingxuannun);
				} else {
					textView5.setText(Jingxiunum);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 6:
			try {
				Huazhuang = data.getStringExtra("huazhuang");
				if (Huazhuang.isEmpty()) {
					textView6.setText(huazhuang);
				} else {
					textView6.setText(Huazhuang);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 7:
			try {
				Cloth = data.getStringExtra("cloth");
				if (Cloth.isEmpty()) {
					textView7.setText(cloth);
				} else {
					textView7.setText(Cloth);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 8:
			try {
				Explain = data.getStringExtra("explain");
				if (Explain.isEmpty()) {
					textView8.setText(explain);
				} else {
					textView8.setText(Explain);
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
		// Each row sends its current trimmed text to its editor with the request code that
		// onActivityResult switches on (1 and 3 to 8), under the same extra key the result is read
		// back from.
		switch (v.getId()) {
		case R.id.addser_lin:
			Price = textView0.getText().toString().trim();
			Intent intent1 = new Intent(this,PriceActivity.class);
			intent1.putExtra("price", Price);
			startActivityForResult(intent1, 1);
			break;
		case R.id.addser_lin3:
			Shoottime = textView3.getText().toString().trim();
			Intent intent2 = new Intent(this, ShootTimeActivity.class);
			intent2.putExtra("shootnum", Shoottime);
			startActivityForResult(intent2, 3);
			break;
		case R.id.addser_lin4:
			Picnum = textView4.getText().toString().trim();
			Intent intent3 = new Intent(this, PictureNumActivity.class);
			intent3.putExtra("picture", Picnum);
			startActivityForResult(intent3, 4);
			break;
		case R.id.addser_lin5:
			Jingxiunum = textView5.getText().toString().trim();
			Intent intent4 = new Intent(this,JingxiuNumActivity.class);
			intent4.putExtra("jingxiu", Jingxiunum);
			startActivityForResult(intent4, 5);
			break;
		case R.id.addser_lin6:
			Huazhuang = textView6.getText().toString().trim();
			Intent intent5 = new Intent(this,DecorateActivity.class);
			intent5.putExtra("huazhuang", Huazhuang);
			startActivityForResult(intent5, 6);
			break;
		case R.id.addser_lin7:
			Cloth = textView7.getText().toString().trim();
			Intent intent6 = new Intent(this,ClothActivity.class);
			intent6.putExtra("cloth", Cloth);
			startActivityForResult(intent6, 7);
			break;
		case R.id.addser_lin8:
			Explain = textView8.getText().toString().trim();
			Intent intent7 = new Intent(this, ExplainActivity.class);
			intent7.putExtra("explain", Explain);
			startActivityForResult(intent7, 8);
			break;
		default:
			break;
		}
	}
	
	private void Success(String requestType, JSONObject rootobj) {
		try {
			// A result of 0 means the save succeeded and the screen closes; any other value keeps
			// the user on the form.
			if (rootobj.getInt("result") == 0) {
				Toast.makeText(this, "保存服务成功", Toast.LENGTH_LONG).show();
				finish();
			} else {
				Toast.makeText(this, "保存服务失败", Toast.LENGTH_LONG).show();
				// Restores edit mode, so the next right button press sends the save again.
				isEditable = true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions at or past the item count, such as the footer row, open nothing.
		if (position < list2.size()) {
			Intent intent = new Intent(this, ZuopinActivity_new.class);
			intent.putExtra("id", list2.get(position).getGalaryId());
			intent.putExtra("subjectname", list2.get(position)
					.getSubjectName());
			// Sends the service price loaded for this screen, not a value taken from the gallery
			// item.
			intent.putExtra("price", price);
			intent.putExtra("viewnum", list2.get(position).getViewNumber());
			intent.putExtra("likenum", list2.get(position).getLikeNumber());
			intent.putExtra("commentnum", list2.get(position).getCommentNumber());
			startActivity(intent);
		}
	
	}

	@Override
	public void requestFromNet() {
		// Loads the page named by index, the same request as load-more but with options4.
		RequestData data = new RequestData(RequestData.SERVICRDEL);
		data.addNVP("serviceId", serid);
		data.addNVP("page", index);
		request(view, this, data,
				new RequestSuccess() {
					@Override
					public void requestSuccess(JSONObject response) {
						ServicedetlActivity.this.requestSuccess("", response);
					}
				}, BaseActivity.options4);
	}

	@Override
	public void rightBtclick(TextView textView) {
		if(isEditable)
		{
			// Cleared before sending; Success sets it back only when the save fails.
			isEditable = false;
			String name = editText.getText().toString().trim();
			String price = textView0.getText().toString().trim();
			String unit = textView1.getText().toString().trim();
			String shootime =textView3.getText().toString().trim();
			String picturenum = textView4.getText().toString().trim();
			String jingxian = textView5.getText().toString().trim();
			String decorate = textView6.getText().toString().trim();
			String clothes = textView7.getText().toString().trim();
			String instructions = textView8.getText().toString().trim();
			
			// Joins the selected style ids with commas. For example, selected 3 and 7 give "3,7,"
			// and then "3,7". With nothing selected, the id stays empty.
			String styleid = "";
			for (HomeStyle app : list) {
				if (app.getSelection()) {
					styleid = styleid + app.getStyleId() + ",";
				}
			}
			if (styleid.length() > 0) {
				styleid = styleid.substring(0, styleid.length() - 1);
			}
			
			RequestData data = new RequestData(RequestData.COMPLIESERVICE);
			data.addNVP("userId", useid);
			data.addNVP("serviceId", serid);
			data.addNVP("serviceName", name);
			data.addNVP("styleId", styleid);
			data.addNVP("price",price);
			data.addNVP("priceUnit", unit);
			data.addNVP("shoot_time", shootime);
			data.addNVP("picture_num", picturenum);
			data.addNVP("truing_num", jingxian);
			data.addNVP("clothes", clothes);
			data.addNVP("facepaint", decorate);
			data.addNVP("instructions", instructions);
			getBuilder().setIsreqBack(true);
			// The save reply goes to Success rather than requestSuccess.
			request(this, data,
					new RequestSuccess() {
						@Override
						public void requestSuccess(JSONObject response) {
							Success("", response);
						}
					}, BaseActivity.options2);
		}
		else
		{
			// Entering edit mode: the name becomes editable and the gallery views give way to the
			// edit indicators and style grid.
			editText.setFocusable(true);
			editText.setFocusableInTouchMode(true);
			tv.setVisibility(View.GONE);
			tv_zuopinnum.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
			img.setVisibility(View.VISIBLE);
			img2.setVisibility(View.VISIBLE);
			// Looked up here because the click listener below is attached before the style list
			// arrives.
			gridView = (GridView)findViewById(R.id.serdel_grideView);
			gridView.setVisibility(View.VISIBLE);
			img3.setVisibility(View.VISIBLE);
			img4.setVisibility(View.VISIBLE);
			img5.setVisibility(View.VISIBLE);
			img6.setVisibility(View.VISIBLE);
			img7.setVisibility(View.VISIBLE);
			
			// The rows get click listeners only in edit mode, so in view mode they open no editor.
			layout = (LinearLayout)findViewById(R.id.addser_lin);
			layout.setOnClickListener(this);
			layout2 = (LinearLayout)findViewById(R.id.addser_lin2);
			layout2.setOnClickListener(this);
			layout3 = (LinearLayout)findViewById(R.id.addser_lin3);
			layout3.setOnClickListener(this);
			layout4 = (LinearLayout)findViewById(R.id.addser_lin4);
			layout4.setOnClickListener(this);
			layout5 = (LinearLayout)findViewById(R.id.addser_lin5);
			layout5.setOnClickListener(this);
			layout6 = (LinearLayout)findViewById(R.id.addser_lin6);
			layout6.setOnClickListener(this);
			layout7 = (LinearLayout)findViewById(R.id.addser_lin7);
			layout7.setOnClickListener(this);
			layout8 = (LinearLayout)findViewById(R.id.addser_lin8);
			layout8.setOnClickListener(this);
			
			
			// The reply fills the style grid through requestStyleSuccess.
			RequestData data = new RequestData(RequestData.GETSTYLE);
			data.addNVP("userId", useid);
			request(view, this, data,
					new RequestSuccess() {
						@Override
						public void requestSuccess(JSONObject response) {
							requestStyleSuccess("", response);
						}
					}, BaseActivity.options4);
			
			// Single selection: selecting a style clears the previously selected one
			gridView.setOnItemClickListener(new OnItemClickListener() {
				
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
						
					// Tapping a selected style clears it without moving currentPosition; for
					// example, selecting 2 and then 5 clears 2 and leaves currentPosition at 5.
					if(list.get(position).getSelection())
					{
						list.get(position).setSelection(false);
					}
					else
					{
						list.get(position).setSelection(true);
						if(currentPosition!=position)
						{
							
							list.get(currentPosition).setSelection(false);
						}
						currentPosition = position;
					}
					
					serAdapter.notifyDataSetChanged();
				}
			});
			
			// Set last, so the next right button press takes the save branch.
			isEditable = true;
			textView.setText("保存");
		}
		
	}
	
	/**
	 * Runs when the GETSTYLE reply arrives and gives the grid its data.
	 */
	protected void requestStyleSuccess(String requestType, JSONObject response) {
		StyleBean data = com.alibaba.fastjson.JSONObject.parseObject(response.toString(),
                StyleBean.class);
        ArrayList<HomeStyle> list1 = data.getData();
       
        // Clears before appending, so list holds only the latest style load.
        list.clear();
        list.addAll(list1);
        
        // The adapter is built over list1, but the grid click handler and the save loop read list;
        // their positions match as list is cleared before this addAll.
        serAdapter = new ADStyleAdapter(list1, this);
		// Looks the grid up again by the same id before attaching the new adapter.
		gridView = (GridView)findViewById(R.id.serdel_grideView);
        gridView.setAdapter(serAdapter);
	}
	
	@Override
	public void leftBtclick() {

		// Closes the screen without sending any unsaved edits.
		finish();
	}
	

}
