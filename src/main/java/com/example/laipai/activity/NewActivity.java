/*
 * Builds a new photo collection: the grid shows the photos passed in through the "imglist" extra,
 * followed by an add cell that opens the photo picker and is capped at nine photos. Tapping a
 * photo opens the pager, and the results from both screens come back through onActivityResult.
 * requestFromNet loads the list of services into prtListView, and tapping one sets serviceId. The
 * right title button checks the title and serviceId, saves each photo again and hands the saved
 * files and the request parameters to PhotoEditActivity. isOnClick blocks a second submit until
 * onResume resets it.
 */
package com.example.laipai.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.adapter.PicAdapter;
import com.example.laipai.TitleInterface;
import com.example.laipai.fragment.RequestSuccess;
import com.example.laipai.imageloader.DiskCache;
import com.example.laipai.modle.ServiceInfoList;
import com.example.laipai.net.RequestData;
import com.example.laipai.utils.Debug;
import com.example.laipai.utils.LPShootLib;
import com.example.laipai.utils.MethodUtils;
import com.example.laipai.utils.StringUtils;
import com.example.laipai.utils.Util;
import com.example.laipai.utils.statistics.BaiduStatisticsController;
import com.example.laipai.views.FileUitl;
import com.example.laipai.views.ImagePagerActivity2;
import com.example.laipai.views.ImageUtils;
import com.example.laipai.views.PhotoEditActivity;
import com.example.laipai.views.TitleView;
import com.example.localphoto.SelectPhotoActivity;
import com.example.localphoto.bean.PhotoInfo;
import com.example.localphoto.imageaware.RotateImageViewAware;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telrifen.laipai.LaipaiApplication;
import com.telrifen.laipai.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 *         新建作品集
 * 
 */
public class NewActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		TitleInterface {
	/**
	 * 顶部栏
	 */
	private LinearLayout linearLayout;
	/**
	 * Title and description inputs; rightBtclick trims both before using them.
	 */
	private EditText editText2, editText3;
	private String useId = "";
	private GridView gridView1;
	/**
	 * serviceId comes from the intent in order mode or from tapping the service list, and
	 * rightBtclick refuses to continue while it is empty.
	 */
	private String title = "", describe = "", serviceId = "";
	private ListView prtListView;
	private PicAdapter picAdapter;
	private RelativeLayout view;
	/**
	 * Services parsed in requestSuccess, in the same order as the rows of prtListView, so
	 * onItemClick can index into it by row position.
	 */
	ArrayList<ServiceInfoList> temlist = new ArrayList<ServiceInfoList>();
	private ImageView imageView;
	/**
	 * Request code used only when starting the photo picker; the pager is started with 2.
	 */
	private int requestCode = 10;
	/**
	 * Selected photos, shared by reference with SubCategoryAdapter, so changing this list and
	 * notifying the adapter redraws the grid.
	 */
	private ArrayList<PhotoInfo> list = new ArrayList<PhotoInfo>();
	private SubCategoryAdapter subCategoryAdapter;
	public HashMap<String, File> files;
	/**
	 * Cleared on the first valid submit so repeated taps start PhotoEditActivity only once;
	 * onResume sets it back when the user returns.
	 */
	private boolean isOnClick = true;
	private ImageView imageView2;
	private ArrayList<String> listup;
	private TextView textView, textView2;
	/**
	 * 0 selects order mode, which shows the client and service text; any other value, including
	 * the default 1, shows the service list section.
	 */
	private int style = 1;
	private String clientName = null;
	private String serviceName = null;
	private int servicePrice = 0;
	private LinearLayout new_service_list_msg;
	private LinearLayout new_order_service_msg;
	private TextView new_order_client_name;
	private TextView new_order_price;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_new);
		linearLayout = (LinearLayout) findViewById(R.id.title);
		TitleView titleView = new TitleView(this, linearLayout, "新建作品集",
				"取消", "下一步");
		useId = MethodUtils.getUserId(this);
		list = (ArrayList<PhotoInfo>) getIntent().getSerializableExtra(
				"imglist");
		// The other extras are only displayed when style is 0.
		style = getIntent().getIntExtra("style", 1);	
		clientName = getIntent().getStringExtra("clientName");
		serviceName = getIntent().getStringExtra("serviceName");
		servicePrice = getIntent().getIntExtra("servicePrice",0);
		serviceId = getIntent().getStringExtra("serviceId");
		initView();
		gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The last cell is always the add cell, because getCount adds one past the photos;
				// with 9 photos getCount is 10 and position 9 opens the picker.
				if (position == subCategoryAdapter.getCount() - 1) {
					Intent i = new Intent(NewActivity.this,
							SelectPhotoActivity.class);
					i.putExtra("type", 2);
					startActivityForResult(i, requestCode);

				} else {
					Debug.log("devlog", "dsdfsdf");
					Intent intent = new Intent(NewActivity.this,
							ImagePagerActivity2.class);

					// The pager receives the whole list plus the tapped index, not a single photo.
					intent.putExtra("imginfo", list);

					intent.putExtra("position", position);

					startActivityForResult(intent, 2);
				}
			}
		});
		
		// The adapter is created after the click listener, but a click can only arrive once the
		// adapter is set here.
		subCategoryAdapter = new SubCategoryAdapter(list);
		gridView1.setAdapter(subCategoryAdapter);
		BaiduStatisticsController.onEvent(Util.getAppContext(),
				"upload_creat_service_start", "创建_服务_开始");
		super.onCreate(savedInstanceState);
	}

	private void initView() {
		view = (RelativeLayout) findViewById(R.id.container);
		editText2 = (EditText) findViewById(R.id.new_edit2);
		editText3 = (EditText) findViewById(R.id.new_edit3);
		prtListView = (ListView) findViewById(R.id.service_listView);
		gridView1 = (GridView) findViewById(R.id.gridView1);
		new_service_list_msg = (LinearLayout) findViewById(R.id.new_service_list_msg);
		new_order_service_msg = (LinearLayout) findViewById(R.id.new_order_service_msg);
		new_order_client_name = (TextView) findViewById(R.id.new_order_client_name);
		new_order_price = (TextView) findViewById(R.id.new_order_price);	
		prtListView.setOnItemClickListener(this);
		
		// The service container stays hidden until requestSuccess has filled its list.
		view.setVisibility(View.GONE);
		if(style == 0){
			// In order mode serviceName is replaced by the formatted service line, with
			// serviceName and servicePrice filled into the resource string.
			serviceName = getString(R.string.new_order_service_msg, serviceName, servicePrice);
			new_service_list_msg.setVisibility(View.GONE);	
			new_order_client_name.setText(clientName);
			// The service line is shown with the colour value passed to
			// LPShootLib.getTextViewValue.
			new_order_price.setText(LPShootLib.getTextViewValue(serviceName,0xffff4063));
		}else{
			new_order_service_msg.setVisibility(View.GONE);
		}
		

	}

	@Override
	protected void onResume() {

		super.onResume();
		isOnClick = true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The branch is chosen by resultCode, not by requestCode: 2 replaces the whole list with
		// "tamlistback", 10 appends the photos under "imglist".
		if (resultCode == 2) {
			Bundle bundle = data.getExtras();
			List<PhotoInfo> backlist = (List<PhotoInfo>) bundle
					.getSerializable("tamlistback");
			List<PhotoInfo> backlistaa = (List<PhotoInfo>) bundle
					.getSerializable("imglist");
			if (backlist != null) {
				list.clear();
				ArrayList<PhotoInfo> al = (ArrayList<PhotoInfo>) backlist;
				list.addAll(al);
				subCategoryAdapter.notifyDataSetInvalidated();
			}
		} else if (resultCode == 10) {
			Bundle bundle = data.getExtras();
			List<PhotoInfo> backlist = (List<PhotoInfo>) bundle
					.getSerializable("imglist");
			for (PhotoInfo info : backlist) {
				// Photos are added one by one until the list reaches 9; for example, with 7 photos
				// held and 4 returned, 2 are added, then a toast shows and the rest are dropped.
				if (list.size() >= 9) {
					Toast.makeText(NewActivity.this, "最多只允许添加9张图片",
							2000).show();
					break;
				} else {
					list.add(info);
				}
			}
			subCategoryAdapter.notifyDataSetChanged();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	public void requestSuccess(String str, JSONObject jsonObject) {

		// A missing "result" key reads as 0, so it is treated as success.
		int result = jsonObject.optInt("result");
		if (result == 0) {
			try {
				JSONArray array = jsonObject.getJSONObject("data")
						.getJSONArray("serviceInfo");
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.getJSONObject(i);
					ServiceInfoList pro = new ServiceInfoList();
					pro.setServiceName(obj.optString("serviceName"));
					pro.setPrice(obj.optString("price"));
					pro.setServiceId(obj.optString("serviceId"));
					temlist.add(pro);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// The adapter is set and the container shown even when result is not 0 or parsing fails,
		// in which case the list holds only earlier entries.
		picAdapter = new PicAdapter(temlist, this);
		prtListView.setAdapter(picAdapter);
		view.setVisibility(View.VISIBLE);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Stores the tapped row in PicAdapter's static field before refreshing, so the adapter
		// sees the new selection when it redraws.
		PicAdapter.arg2 = arg2;
		serviceId = temlist.get(arg2).getServiceId();
		picAdapter.notifyDataSetChanged();
	}

	public class SubCategoryAdapter extends BaseAdapter {
		private List<PhotoInfo> list;

		public SubCategoryAdapter(List<PhotoInfo> list) {
			this.list = list;
		}

		public int getCount() {

			// Adds the trailing add cell but never reports more than 10 cells; below 10 photos,
			// for example 3 photos give 4 cells.
			if (list.size() < 10) {

				return list.size() + 1;
			} else {

				return 10;
			}
		}

		public Object getItem(int position) {
			// Only valid for photo positions; the add cell's position equals list.size(), so
			// calling this for it would be out of range.
			return list.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Reuses the inflated cell and its ViewHolder when the grid recycles a view, so
			// findViewById runs once per cell.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.item_channel_grid, parent, false);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView.findViewById(R.id.image);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Debug.log("devlog", "position " + position);
			Debug.log("devlog", "list.size() " + list.size());
			ImageLoader mLoader = ImageLoader.getInstance();

			// The add cell is the one at list.size(), or position 9 once the grid is full; every
			// other position loads its photo through RotateImageViewAware.
			if (position != list.size() && position != 9) {
				mLoader.displayImage(
						list.get(position).getPath_file(),
						new RotateImageViewAware(holder.image, list.get(
								position).getPath_file()),
						LaipaiApplication.options2);
			} else {
				// trailing "add photo" cell
				mLoader.displayImage("file://" + DiskCache.imgpath
						+ "jiahao.jpg", holder.image,
						LaipaiApplication.options2);
			}
			return convertView;

		}

		private class ViewHolder {
			public ImageView image;
		}
	}

	private void Success(int st) {
	}

	@Override
	public void requestFromNet() {

		// Sends the user id with the ADDZUOPIN request; the request is skipped entirely when no
		// user id is stored, so the service list stays hidden.
		RequestData request = new RequestData(RequestData.ADDZUOPIN);

		if (!MethodUtils.isEmpty(useId)) {
			request.addNVP("userId", useId);
			request(view, NewActivity.this, request, new RequestSuccess() {
				@Override
				public void requestSuccess(JSONObject jsonObject) {
					NewActivity.this.requestSuccess("", jsonObject);
				}
			}, options4);

		}
	}

	@Override
	public void rightBtclick() {

		title = editText2.getText().toString().trim();
		describe = editText3.getText().toString().trim();
		// Both a non-empty title and a chosen serviceId are needed; otherwise each missing field
		// gets its own toast.
		if (!StringUtils.isEmpty(title.trim())
				&& !StringUtils.isEmpty(serviceId)) {

			if (isOnClick) {

				isOnClick = false;

				// The request is only filled with parameters here; it is passed on as its
				// parameter string for PhotoEditActivity to use.
				request = new RequestData("4009");
				request.addNVP("serviceId", serviceId);
				request.addNVP("userId", useId);
				request.addNVP("subjectName", title);
				request.addNVP("galaryDesc", describe);

				files = new HashMap<String, File>();
				listup = new ArrayList<String>();
				for (PhotoInfo pf : list) {
					Debug.log("devlog",
							" sdfsdf" + pf.getPath_absolute());
					// Each photo is decoded from its absolute path and saved again; any photo
					// whose save returns null is left out of the upload.
					Bitmap bitmap = FileUitl.readFile2Bitmap(pf
							.getPath_absolute());
					String path = ImageUtils.saveImage(bitmap);
					if (path != null) {
						listup.add(path);
					}

				}
				// Files are keyed by their saved path, so two identical paths would end up as a
				// single entry.
				for (String st : listup) {
					files.put(st, new File(st));
					Debug.log("devlog", " path " + st);
				}

				Intent intent = new Intent(this, PhotoEditActivity.class);
				intent.putExtra("imgselectshowpage", files);
				intent.putExtra("request", request.getParams().toString());

				startActivity(intent);
			}

		} else {
			if (StringUtils.isEmpty(title)) {

				Toast.makeText(this, "请填写作品主题！", 2000).show();
			}
			if (StringUtils.isEmpty(serviceId)) {
				Toast.makeText(this, "请选择服务类型！", 2000).show();
			}
		}
		// This statistics event is sent on every tap, even when the checks fail or a submit is
		// already under way.
		BaiduStatisticsController.onEvent(Util.getAppContext(),
				"upload_creat_service_end", "创建_服务_完成");
	}

	@Override
	public void leftBtclick() {
		this.finish();
	}

}
