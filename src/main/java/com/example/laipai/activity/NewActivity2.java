/*
 * Lets the user edit an existing photo collection: its title, description, service type and up to
 * nine photos, and then submit it. Photos arrive in the "imglist" extra and show in a grid. The
 * last cell opens the photo picker and the other cells open a pager, and both return updated lists
 * through onActivityResult. The service list comes back in requestSuccess, which fills temlist and
 * the list view, and the chosen row is tracked in serviceId and the static PicAdapter.arg2. On
 * submit, rightBtclick builds the request and file map, then either hands them to
 * PhotoEditActivity to crop the cover or uploads them through upimg, where Success and upFailed
 * handle the outcome.
 */
package com.example.laipai.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.example.laipai.net.HttpFileUpTool;
import com.example.laipai.net.RequestData;
import com.example.laipai.utils.CommonUtil;
import com.example.laipai.utils.Debug;
import com.example.laipai.utils.MethodUtils;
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
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewActivity2 extends BaseActivity implements OnItemClickListener,
		TitleInterface {

	private LinearLayout linearLayout;
	private TextView textView, textView2;
	private String useId = "";
	private EditText editText2, editText3;
	private ImageView imageView, imageView2;
	private RelativeLayout view;
	private String title = "", describe = "";
	private String serviceId = "";
	private GridView gridView1;
	private PicAdapter picAdapter;
	private SubCategoryAdapter subCategoryAdapter;
	/**
	 * Service entries parsed from the response; onItemClick uses the list-view position to index
	 * into it.
	 */
	ArrayList<ServiceInfoList> temlist = new ArrayList<ServiceInfoList>();
	/**
	 * Request code for the photo picker. onActivityResult branches on resultCode, not on this
	 * value.
	 */
	private int requestCode = 10;
	/**
	 * Photos in the grid. SubCategoryAdapter holds this same list object, so changes show after a
	 * notify call.
	 */
	private ArrayList<PhotoInfo> list = new ArrayList<PhotoInfo>();
	/**
	 * Static, so it is shared across instances and outlives this one. onCreate clears it, and
	 * rightBtclick joins its net ids into photoIds.
	 */
	public static ArrayList<PhotoInfo> orilist = new ArrayList<PhotoInfo>();
	private LinearLayout new_order_service_msg = null;
	/**
	 * Sent to the server as galaryId.
	 */
	private String zuopinId = "";
	private ListView prtListView;
	/**
	 * Current title and description from the intent. They become the edit hints and the fallback
	 * values on submit.
	 */
	private String text1 = "";
	private String text2 = "";
	private ArrayList<String> listup;
	/**
	 * Service id to preselect when the service list arrives.
	 */
	private String fuwu = "";
	private String coverid;
	/**
	 * Upload files keyed by path, built in rightBtclick and read by both dialog branches and
	 * upimg.
	 */
	public HashMap<String, File> files;
	private ArrayList<PhotoInfo> listup2;

	@Override
	protected void onCreate(Bundle arg0) {

		useId = MethodUtils.getUserId(this);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_new);
		list = (ArrayList<PhotoInfo>) this.getIntent().getSerializableExtra(
				"imglist");
		// Cleared on every creation so that photo ids from an earlier edit don't leak into
		// photoIds.
		orilist.clear();
		zuopinId = this.getIntent().getStringExtra("zuopinId");
		linearLayout = (LinearLayout) findViewById(R.id.title);

		new TitleView(NewActivity2.this, linearLayout, "编辑作品集", "取消", "提交");
		view = (RelativeLayout) this.findViewById(R.id.container);
		// The container stays hidden until requestSuccess fills the service list.
		view.setVisibility(View.GONE);
		editText2 = (EditText) this.findViewById(R.id.new_edit2);
		editText3 = (EditText) this.findViewById(R.id.new_edit3);
		prtListView = (ListView) this.findViewById(R.id.service_listView);
		new_order_service_msg = (LinearLayout) this
				.findViewById(R.id.new_order_service_msg);
		new_order_service_msg.setVisibility(View.GONE);
		prtListView.setOnItemClickListener(this);
		text1 = this.getIntent().getStringExtra("text1");
		text2 = this.getIntent().getStringExtra("text2");
		fuwu = this.getIntent().getStringExtra("fuwu");
		coverid = this.getIntent().getStringExtra("coverid");
		editText2.setHint(text1);
		editText3.setHint(text2);

		gridView1 = (GridView) this.findViewById(R.id.gridView1);
		gridView1.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {

				// the last cell is the "add photo" button
				if (position != subCategoryAdapter.getCount() - 1) {

					Debug.log("devtag", "dsdfsdf");
					Intent intent = new Intent(NewActivity2.this,
							ImagePagerActivity2.class);
					// Every photo is marked chosen before the list goes to the pager. Its result
					// comes back with resultCode 2.
					for (Iterator iterator = list.iterator(); iterator
							.hasNext();) {
						PhotoInfo photoInfo = (PhotoInfo) iterator.next();
						photoInfo.setChoose(true);
					}
					intent.putExtra("imginfo", list);
					intent.putExtra("position", position);
					NewActivity2.this.startActivityForResult(intent, 2);
				}

				else {
					Intent intent = new Intent(NewActivity2.this,
							SelectPhotoActivity.class);
					intent.putExtra("type", 2);

					NewActivity2.this.startActivityForResult(intent,
							requestCode);

				}

			}
		});

		// The adapter wraps the field list itself, not a copy, so the onActivityResult edits reach
		// the grid.
		subCategoryAdapter = new SubCategoryAdapter(list);
		gridView1.setAdapter(subCategoryAdapter);
		// Called only after the views and the adapter exist.
		super.onCreate(arg0);

	}

	/**
	 * Grid adapter over the photo list, plus one trailing cell that shows the add icon.
	 */
	public class SubCategoryAdapter extends BaseAdapter {
		private List<PhotoInfo> list;

		public SubCategoryAdapter(List<PhotoInfo> channelList) {
			this.list = channelList;
		}

		@Override
		public int getCount() {
			// One extra cell for adding, capped at ten. 3 photos give 4 cells, 9 give 10, and 12
			// still give 10.
			return list.size() < 10 ? list.size() + 1 : 10;
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses recycled cells through the tag holder so the image view is looked up only
			// once per cell.
			ViewHolder viewHolder = null;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.item_channel_grid, parent, false);
				viewHolder = new ViewHolder();
				viewHolder.image = (ImageView) convertView
						.findViewById(R.id.image);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			ImageLoader imageLoader = ImageLoader.getInstance();
			// The add icon goes after the last photo, or in the tenth cell. With ten or more
			// photos, cell 9 shows the icon in place of a photo.
			if (position == list.size() || position == 9) {

				imageLoader.displayImage("file://" + DiskCache.imgpath
						+ "jiahao.jpg", viewHolder.image,
						LaipaiApplication.options2);// 设置图片

			} else {
				// RotateImageViewAware gets the photo path along with the view it displays into.
				imageLoader.displayImage(list.get(position).getPath_file(),
						new RotateImageViewAware(viewHolder.image, list.get(
								position).getPath_file()),
						LaipaiApplication.options2);// 设置图片
			}
			return convertView;
		}

		private class ViewHolder {
			public ImageView image;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Result 2 comes from the pager and replaces the whole list. If the returned extra is
		// null, the list is left empty.
		if (resultCode == 2) {
			List<PhotoInfo> tamlistback = (ArrayList<PhotoInfo>) data
					.getExtras().getSerializable("tamlistback");

			list.clear();
			if (tamlistback != null) {
				list.addAll(tamlistback);
				subCategoryAdapter.notifyDataSetInvalidated();
			}

		}

		// Result 10 comes from the picker. Photos are appended until the list holds nine. With 7
		// present and 4 returned, 2 are added and then the limit toast shows.
		if (resultCode == 10) {
			List<PhotoInfo> list2 = (List<PhotoInfo>) data.getExtras()
					.getSerializable("imglist");
			for (PhotoInfo phInfo : list2) {
				if (list.size() >= 9) {
					Toast.makeText(NewActivity2.this, "最多只允许添加9张图片",
							2000).show();
					break;

				} else {
					list.add(phInfo);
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

	public void requestSuccess(String requestType, JSONObject jsonObject) {
		// A result of 0 marks success. Any other value skips parsing but still builds the adapter
		// below.
		int res = jsonObject.optInt("result");

		if (res == 0) {
			try {
				JSONObject jsonObject1 = jsonObject.getJSONObject("data");
				JSONArray array = jsonObject1.getJSONArray("serviceInfo");

				for (int i = 0; i < array.length(); i++) {
					JSONObject object_tem = (JSONObject) array.getJSONObject(i);
					ServiceInfoList serviceInfo = new ServiceInfoList();
					serviceInfo.setServiceName(object_tem
							.optString("serviceName"));

					serviceInfo.setPrice(object_tem.optString("price"));

					serviceInfo
							.setServiceId(object_tem.optString("serviceId"));
					// temlist is never cleared here, so a repeated response appends to it.
					temlist.add(serviceInfo);

					// The entry whose id matches the fuwu extra is preselected by both its index
					// and its id.
					if (fuwu.equals(serviceInfo.getServiceId())) {
						PicAdapter.arg2 = i;
						serviceId = serviceInfo.getServiceId();
					}

				}

			} catch (JSONException e3) {
				e3.printStackTrace();
			}
		}

		// The adapter and the container are shown whatever the result code was.
		picAdapter = new PicAdapter(temlist, NewActivity2.this);
		prtListView.setAdapter(picAdapter);
		view.setVisibility(View.VISIBLE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int index,
			long id) {

		// Records the tapped row in the static PicAdapter.arg2, then redraws the list.
		PicAdapter.arg2 = index;
		serviceId = temlist.get(index).getServiceId();
		picAdapter.notifyDataSetChanged();

	}

	@Override
	public void requestFromNet() {
		RequestData data = new RequestData(RequestData.ADDZUOPIN);

		// No request is sent when there is no user id, so the container stays hidden.
		if (!MethodUtils.isEmpty(useId)) {
			data.addNVP("userId", useId);
			request(view, NewActivity2.this, data, new RequestSuccess() {

						@Override
						public void requestSuccess(JSONObject jsonObject) {
							// Forwards the response with an empty request type.
							NewActivity2.this.requestSuccess("", jsonObject);

						}

					}, options4);
		}

	}

	@Override
	public void rightBtclick() {
		title = editText2.getText().toString().trim();
		describe = editText3.getText().toString().trim();
		// A hint (the work's current text) counts as the entered value only when nothing is typed
		// and both the hint and its intent extra are non-empty. Otherwise the typed text is used.
		boolean isok1 = editText2.getHint().length() > 0 && text1.length() > 0;
		boolean isok2 = editText3.getHint().length() > 0 && text2.length() > 0;
		if (isok1 && title.length() == 0) {
			title = (String) editText2.getHint();
		}
		if (isok2 && describe.length() == 0) {
			describe = (String) editText3.getHint();
		}
		// Passes when a title exists or the title hint applies, and when a service is chosen or
		// the description hint applies. With serviceId empty but text2 "abc" and its hint set,
		// isok2 is true, so it passes.
		if ((title.length() > 0 || isok1) && (serviceId.length() > 0 || isok2)) {

			String remainedPhoteId = "";

			// Stored in the request field so that the dialog and upimg can read it later.
			request = new RequestData("4015");
			request.addNVP("serviceId", serviceId);
			request.addNVP("userId", useId);
			request.addNVP("subjectName", title);
			request.addNVP("galaryDesc", describe);
			request.addNVP("galaryId", zuopinId);

			files = new HashMap<String, File>();
			Debug.log("devtag", " gggggggggg " + list.size());

			listup = new ArrayList<String>();
			listup2 = new ArrayList<PhotoInfo>();
			// listup collects the saved paths of resized local photos. listup2 keeps every photo's
			// path and net id in grid order.
			for (PhotoInfo p : list) {

				Debug.log("devtag",
						"gggggggggg  " + p.getPath_absolute());
				// local photos are resized and saved for upload; remote ones are kept as they are
				if (p.getPath_absolute() != null && !p.getPath_absolute()
						.contains("http")) {
					Debug.log("devtag", " contains");
					Bitmap w = ImageUtils.getResizeBitmap(p.getPath_absolute());
					String path = ImageUtils.saveImage(w);

					// If the resized image can't be saved, that photo is dropped from both lists.
					if (path != null) {
						listup.add(path);
						PhotoInfo pho = new PhotoInfo();
						pho.setPath_absolute(path);
						pho.setImage_netId(p.getImage_netId());
						listup2.add(pho);

					}

				} else {
					PhotoInfo pho = new PhotoInfo();
					pho.setPath_absolute(p.getPath_absolute());
					pho.setImage_netId(p.getImage_netId());
					listup2.add(pho);
				}

			}

			for (PhotoInfo p2 : orilist) {
				if (p2.getImage_netId() != null) {
					remainedPhoteId += p2.getImage_netId() + ",";
				}
			}

			// Drops the trailing comma. Ids 5 and 8 give "5,8," and then "5,8". No ids leave an
			// empty string.
			if (remainedPhoteId.length() > 0) {
				remainedPhoteId = remainedPhoteId.substring(0,
						remainedPhoteId.length() - 1);
			}

			request.addNVP("photoIds", remainedPhoteId);

			Debug.log("devtag", " remainedPhoteId " + remainedPhoteId);
			for (String s : listup) {
				files.put(s, new File(s));
				Debug.log("devtag", " path " + s);
			}

			// Confirming sends the files, the serialized params, listup2 and coverid to
			// PhotoEditActivity. Cancelling uploads directly.
			AlertDialog.Builder builder = new AlertDialog.Builder(
					NewActivity2.this);
			builder.setMessage("是否重新剪裁封面？");
			builder.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

							Intent intent = new Intent(NewActivity2.this,
									PhotoEditActivity.class);

							intent.putExtra("imgselectshowpage", files);
							intent.putExtra("request", request.getParams()
									.toString());

							intent.putExtra("remainlist", listup2);
							intent.putExtra("coverid", coverid);

							startActivity(intent);

						}
					}).setNegativeButton("取消",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

							upimg();

						}
					}).show();
		} else {
			// Both toasts can appear when the title and the service are both missing.
			if (title.length() == 0) {
				Toast.makeText(NewActivity2.this, "请填写作品主题！", 2000).show();
			}
			if (serviceId.length() == 0) {
				Toast.makeText(NewActivity2.this, "请选择服务类型！", 2000).show();
			}

		}

	}

	private void upimg() {
		NewActivity2.this.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				// The progress dialog is shown on the UI thread before the worker thread starts.
				CommonUtil.showDialog(false, NewActivity2.this, "相片上传中！");
			}
		});
		Debug.log("devtag", "dddddddddddd" + files);
		// The upload runs off the UI thread. An IOException closes the progress dialog and shows
		// a toast.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// The callback reports a status to Success, which moves its own UI work onto
					// the UI thread.
					HttpFileUpTool.post(null, request.getParams().toString(),
							files, new HttpFileUpTool.backListener() {

								@Override
								public void back(int st, JSONObject obj) {

									Success(st);
								}
							}, NewActivity2.this);
				} catch (IOException e) {
					e.printStackTrace();
					upFailed();
				}

			}
		}).start();
	}

	private void Success(int st) {
		// A non-zero status closes the progress dialog and shows a toast.
		if (st == 0) {
			NewActivity2.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {

					// The dialog is dismissed on the UI thread, and then MainActivity starts. This
					// activity is not finished here.
					CommonUtil.dissmissDialog();
				}
			});
			Debug.log("devtag", "aasdfasdf");
			Intent intent = new Intent(NewActivity2.this, MainActivity.class);
			startActivity(intent);

		} else {
			upFailed();
		}
	}

	private void upFailed() {
		// Posted to the UI thread because it is called from the upload thread.
		NewActivity2.this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				CommonUtil.dissmissDialog();
				Toast.makeText(NewActivity2.this, "相片上传失败！", 2000).show();
			}
		});
	}

	@Override
	public void leftBtclick() {
		finish();
	}

}
