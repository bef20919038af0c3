/*
 * Shows a photographer's profile page: header details, a paged gallery list, a paged list of paid
 * comments, a follow toggle and a share popup. requestFromNet and the gallery load-more both send
 * a PERSONCENTER_K request for page index, and requestSuccess parses the reply into data, fills
 * the header, appends galleries and advances index. The two tabs from drawSortButton switch
 * between the gallery list and the comment list, which requestCommentData fetches page by page
 * through the static index_comment. The share, report, comment and avatar actions all read data,
 * so they rely on at least one profile response having arrived.
 */
package com.example.laipai.activity;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.android.volley.VolleyError;
import com.example.adapter.OrderCommentListAdapter;
import com.example.adapter.ZpListAdapter;
import com.example.laipai.TitleInterface;
import com.example.laipai.api.BaseRequestApi;
import com.example.laipai.api.OrderCommentListDataApi;
import com.example.laipai.api.ShareReportApi;
import com.example.laipai.factory.RequestDataFactory;
import com.example.laipai.fragment.MyNetErrorListener;
import com.example.laipai.fragment.RequestSuccess;
import com.example.laipai.modle.Gallertlist;
import com.example.laipai.modle.OrderCommentListBean;
import com.example.laipai.modle.OrderCommentListBean.Cmt;
import com.example.laipai.modle.PersonBean;
import com.example.laipai.modle.PersonData;
import com.example.laipai.modle.Photo;
import com.example.laipai.modle.Services;
import com.example.laipai.net.RequestData;
import com.example.laipai.utils.CommonUtil;
import com.example.laipai.utils.Debug;
import com.example.laipai.utils.LPShootLib;
import com.example.laipai.utils.MethodUtils;
import com.example.laipai.utils.StringUtils;
import com.example.laipai.utils.Util;
import com.example.laipai.utils.statistics.BaiduStatisticsController;
import com.example.laipai.views.ImagePagerActivity;
import com.example.laipai.views.ListViewForScrollView;
import com.example.laipai.views.ListViewForScrollView.LoadMore;
import com.example.laipai.views.MyRoundImageView;
import com.example.laipai.views.TitleView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telrifen.laipai.LaipaiApplication;
import com.telrifen.laipai.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own title-bar handler (left button finishes, right button toggles the share popup),
 * click handler for the header and follow views, and item handler for gallery rows.
 */
public class PersonActivity_ke_b_activity extends BaseActivity implements TitleInterface,OnClickListener,OnItemClickListener{

	private MyRoundImageView image;
	private TextView tv_city;
	private TextView tv_name;
	private TextView tv_guanzhu;
	private TextView tv_like;
	private TextView tv_fans;
	private TextView tv_style;
	private TextView tv_camera;	
	private TextView tv_Desc;
	/**
	 * Last parsed profile; null until the first requestSuccess, and read by the share buttons,
	 * comment request, avatar click, service rows and getJPGUrl.
	 */
	private PersonData data;
	private ListViewForScrollView listView = null;
	private ListViewForScrollView perzp_comment_listView = null;
	private LinearLayout perk_lin_guanzhu_success;
	private LinearLayout zuopingji_layout = null;
	/**
	 * Gallery items from every loaded page; only appended to, never cleared in this class.
	 */
	private List<Gallertlist> list = new ArrayList<Gallertlist>();
	/**
	 * Loaded comments; cleared when a response for comment page 1 arrives, otherwise appended to.
	 */
	private ArrayList<Cmt> list3_comment = new ArrayList<Cmt>();
	/**
	 * Comment page to request next; static, so all instances share it. itemOnClick resets it to 1
	 * and updateView_comment increments it after each response.
	 */
	public static int index_comment = 1;
	/**
	 * Gallery page to request next; it is not advanced when a later page comes back empty, so the
	 * same page would be asked for again.
	 */
	int index = 1;
	private LinearLayout layout;
	private LinearLayout layout2;
	private LinearLayout layout3;
	private LinearLayout linearLayout;
	private LinearLayout linearLayout2;
	private ImageView imageView;
	private TextView button;
	/**
	 * Empty string means the profile is not followed; it is set from the profile response and from
	 * each follow or unfollow response.
	 */
	private String FollowId = "";
	private TitleView titleView; 
	private String name;
	private PopupWindow popupWindow;
	private String useId;
	private FrameLayout view;
	private Button share1;
	private Button share2;
	private Button share3;
	private Button share4;
	private Button share_report;
	/**
	 * Shared by all four share buttons. Error and cancel close the progress dialog the click
	 * opened; success shows a toast through runOnUiThread so it is posted to the main thread
	 * whatever thread calls back.
	 */
	PlatformActionListener paListener = new PlatformActionListener() {   
		@Override  
		public void onError(Platform platform, int action, Throwable t) {  
			CommonUtil.dissmissDialog();
			// 分享失败的回调  
		}

		@Override  
		public void onCancel(Platform platform, int action) {  
			CommonUtil.dissmissDialog();
			// 取消分享的回调  
		}

		@Override  
		public void onComplete(Platform plat, int action,  
				HashMap<String, Object> res) {  
			// 分享成功的回调  
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(PersonActivity_ke_b_activity.this, "分享成功！", 2000).show();
				}
			});
		}   
	};
	private Button closPop;
	private String customerId;
	private LinearLayout layout_service;
	private LinearLayout photography_order_type;
	private TextView service_order_line;
	/**
	 * Own copy of the photographer's userId, used as the report target and copied back into
	 * cameramanIds on resume.
	 */
	String MycameramanIds = "";
	@Override
	protected void onResume() {
		// Restores the id used by requestGuanzhu whenever the page returns to the foreground;
		// before any profile load both values are "".
		cameramanIds = MycameramanIds;
		CommonUtil.dissmissDialog(); 
		super.onResume();
	}
	 
	@Override
	public void onCreate(Bundle savedInstanceState) { 
		BitmapFactory.decodeResource(getResources(), R.drawable.logo2);
		useId = MethodUtils.getUserId(this);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_me_b_ke);
		// Sent with every profile page request together with the logged-in userId.
		customerId = getIntent().getStringExtra("customerId");
		linearLayout= (LinearLayout) findViewById(R.id.title);	
		// name is still null at this point; the title text is filled in later by requestSuccess.
		titleView = new TitleView(this,linearLayout,name,R.drawable.ico_back_red,R.drawable.ico_extend_bg);
		this.view = (FrameLayout)findViewById(R.id.container);
		// The content stays hidden until the first profile response makes it visible.
		view.setVisibility(View.GONE);
		layout = (LinearLayout) findViewById(R.id.perk_lin);
		layout.setOnClickListener(this);
		layout2 = (LinearLayout) findViewById(R.id.perk_lin2);
		layout2.setOnClickListener(this);
		layout3 = (LinearLayout) findViewById(R.id.perk_lin3);
		layout3.setOnClickListener(this);
		linearLayout2 = (LinearLayout) findViewById(R.id.perk_lin_guanzhu);
		linearLayout2.setOnClickListener(this);
		perk_lin_guanzhu_success = (LinearLayout)findViewById(R.id.perk_lin_guanzhu_success);
		perk_lin_guanzhu_success.setOnClickListener(this);

		listView = (ListViewForScrollView) findViewById(R.id.perzp_listView);
		listView.setOnItemClickListener(this);
		perzp_comment_listView = (ListViewForScrollView) findViewById(R.id.perzp_comment_listView);
		zuopingji_layout = (LinearLayout) findViewById(R.id.zuopingji_layout);
		// Gallery load-more sends the same request as requestFromNet for the current index, but
		// through the request overload without a view argument.
		listView.setListener(new LoadMore(){

			@Override
			public void loadmore() {
				RequestData data = new RequestData(
						RequestData.PERSONCENTER_K);
				data.addNVP("userId", useId);
				data.addNVP("customerId",customerId);
				data.addNVP("page", index);
				request(PersonActivity_ke_b_activity.this, data, new RequestSuccess(){

					@Override
					public void requestSuccess(JSONObject result) {
						PersonActivity_ke_b_activity.this.requestSuccess("", result);
					}

				}, BaseActivity.options2);
			}

		});
		// Comment load-more continues from the current index_comment.
		perzp_comment_listView.setListener(new LoadMore(){

			@Override
			public void loadmore() {
				requestCommentData();
			}

		});
		
		LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		View popView = mLayoutInflater.inflate(R.layout.popwindow2, null,false);

		// Full-screen and focusable, so the popup takes touches until it is dismissed.
		popupWindow = new PopupWindow(
				popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,true);
		popupWindow.setOutsideTouchable(true);

		// Tapping the popup's background area closes it.
		LinearLayout demo=(LinearLayout) popView.findViewById(R.id.demo);
		demo.setOnClickListener(new OnClickListener()
		{
			@Override
			public  void onClick(View v) {
				if (popupWindow.isShowing()) {

					popupWindow.dismiss();

				} 
				Debug.log("liuzm","ddd"); 

			}
		});

		share1 = (Button) popView.findViewById(R.id.share_weixin);
		share2 = (Button) popView.findViewById(R.id.share_penyou);
		share3 = (Button) popView.findViewById(R.id.share_QQ);
		share4 = (Button) popView.findViewById(R.id.share_weibo);
		// WeChat share of the profile's H5 page with a .jpg thumbnail. Any exception, including
		// one from data still being null or a head image URL without a dot, is caught and closes
		// the progress dialog.
		share1.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				try {
					CommonUtil.showDialog(true, PersonActivity_ke_b_activity.this); 
					//分享微信
					Platform.ShareParams sp = new Platform.ShareParams();
					sp.setShareType(Platform.SHARE_WEBPAGE);
					sp.setUrl(data.getH5url());
					sp.setTitle("来拍"); 
					sp.setText("摄影师："+data.getUser().getNickName() );
					sp.setImageUrl(getJPGUrl());
					Platform platform = ShareSDK.getPlatform(Wechat.NAME);
					platform.setPlatformActionListener(paListener); 
					platform.share(sp);  
					BaiduStatisticsController.onEvent(Util.getAppContext(), "photography_share_wx", "摄影师_微信");
				} catch (Exception e) {
					CommonUtil.dissmissDialog();
				}
			
			}
		});

		// Moments share puts the nickname in the title and sets no text.
		share2.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				try {
					CommonUtil.showDialog(true, PersonActivity_ke_b_activity.this);
					//分享微信朋友圈
					Platform.ShareParams sp = new Platform.ShareParams();
					sp.setShareType(Platform.SHARE_WEBPAGE);
					sp.setUrl(data.getH5url());
					sp.setTitle("[来拍]摄影师："+data.getUser().getNickName());
					sp.setImageUrl(getJPGUrl());

					Platform weibo= ShareSDK.getPlatform(WechatMoments.NAME);
					weibo.setPlatformActionListener(paListener); 
					weibo.share(sp);
					BaiduStatisticsController.onEvent(Util.getAppContext(), "photography_share_wxpy", "摄影师_微信朋友圈");
				} catch (Exception e) {
					CommonUtil.dissmissDialog();
				}
				
			}
		});
		// QQ uses the H5 URL as the title link and the raw head image URL, not the .jpg variant
		// from getJPGUrl.
		share3.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				try {
					CommonUtil.showDialog(true, PersonActivity_ke_b_activity.this);
					//分享QQ
					Platform.ShareParams sp = new Platform.ShareParams();

					sp.setTitleUrl(data.getH5url());  // 标题的超链接  
					sp.setTitle("来拍");
					sp.setText("摄影师："+data.getUser().getNickName());
					sp.setImageUrl(data.getUser().getHeadImage());

					Platform platform = ShareSDK.getPlatform(QQ.NAME);
					platform.setPlatformActionListener(paListener); 
					platform.share(sp);	
					BaiduStatisticsController.onEvent(Util.getAppContext(), "photography_share_qq", "摄影师_QQ");
				} catch (Exception e) {
					CommonUtil.dissmissDialog();
				}
				
			}
		});
		// Weibo gets a text-only post with the H5 URL appended and the head image attached; no
		// share type is set.
		share4.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				try {
					CommonUtil.showDialog(true, PersonActivity_ke_b_activity.this);
					//分享到微博
					Platform.ShareParams sp = new Platform.ShareParams();

					sp.setImageUrl(data.getUser().getHeadImage());

					sp.setText("[来拍]摄影师："+data.getUser().getNickName()+"  "+data.getH5url());

					Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
					weibo.setPlatformActionListener(paListener); 
					weibo.share(sp);
					BaiduStatisticsController.onEvent(Util.getAppContext(), "photography_share_weibo", "摄影师_微博"); 
				} catch (Exception e) {
					CommonUtil.dissmissDialog();
				}
				
			}
		});
		closPop=(Button) popView.findViewById(R.id.share_cancel);
		closPop.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				if(popupWindow!=null){
					popupWindow.dismiss();
				}
				
			}
			
		});	
		
		share_report = (Button) popView.findViewById(R.id.share_report);
		share_report.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// Reporter is the logged-in MainActivity.userid, the target is this photographer,
				// the work id is empty and the type is "camera".
				requestReport(MainActivity.userid,MycameramanIds,"","camera"); 
			}
			
		});
		// Must run after zuopingji_layout is found and before any requestSuccess, because
		// setTxtValue writes into the buttons list this builds.
		drawSortButton();	
		super.onCreate(savedInstanceState);
	}
	/**
	 * Handles one profile page: fastjson maps the reply to PersonBean, and data is replaced on
	 * every page even though galleries accumulate.
	 */
	public void requestSuccess(String requestType, JSONObject result) {
		view.setVisibility(View.VISIBLE);
		PersonBean bean = com.alibaba.fastjson.JSONObject.parseObject(result.toString(),
				PersonBean.class);  
		data = bean.getData();
		// Passing 0 updates both tab labels, because case 0 falls through into case 1.
		setTxtValue(data, 0);
		cameramanIds = data.getUser().getUserId();
		MycameramanIds = data.getUser().getUserId();
		hintbutton();
		FollowId = data.getUser().getFollowId();
		ArrayList<Gallertlist> list2 = data.getGalleryList();
		ArrayList<Services> list_services = data.getServices();
		Debug.log("liuzm", "sdddd"+list2.size());
		// Fewer than 10 galleries counts as the last page: 7 items give a "没有更多作品集" footer that
		// can no longer be clicked.
		if (list2.size()<10&&list2.size()>0) {
			Debug.log("liuzm", "sdddd"+list2.size());
			listView.setFooterViewText("没有更多作品集");
			listView.getFooterView().setClickable(false);
		}
		// A later page that is empty only shows the toast and footer; the header is not refreshed
		// and index is not advanced.
		if (index!=1&&list2.size()==0) {
			Toast.makeText(PersonActivity_ke_b_activity.this, "没有更多作品集", 2000).show();
			listView.setFooterViewText("没有更多作品集");
			listView.getFooterView().setClickable(false);
		}else{
			// An empty first page hides the gallery list entirely.
			if (index==1&&list2.size()==0) {
				listView.setVisibility(View.GONE);
			}
			// Size before appending is where the new items start; it is used to scroll there after
			// the adapter is replaced.
			int size = list.size();
			list.addAll(list2);




			// A new adapter over the full list is set for every page, which resets scrolling;
			// setSelection below restores the position.
			ZpListAdapter zplistAdapter = new ZpListAdapter(list, this);
			listView.setAdapter(zplistAdapter);
			imageView = (ImageView) findViewById(R.id.img_plus);
			button = (TextView) findViewById(R.id.perk_guanzhu);
			if (FollowId.equals("")) { 
				perk_lin_guanzhu_success.setVisibility(View.GONE);
				linearLayout2.setVisibility(View.VISIBLE);

			}else{
				perk_lin_guanzhu_success.setVisibility(View.VISIBLE);
				linearLayout2.setVisibility(View.GONE);

			}
			// On the logged-in user's own profile (user type 1 with a matching id) neither follow
			// button is shown.
			if (MainActivity.userType==1 && MainActivity.userid.equals(cameramanIds)) {
				linearLayout2.setVisibility(View.GONE);
				perk_lin_guanzhu_success.setVisibility(View.GONE);
			}
			image = (MyRoundImageView) findViewById(R.id.perk_icon);
			image.setOnClickListener(this);
			tv_name = (TextView) findViewById(R.id.perk_name);
			tv_city = (TextView) findViewById(R.id.perk_city);
			tv_guanzhu = (TextView) findViewById(R.id.perk_guanzhunum);
			tv_like = (TextView) findViewById(R.id.perk_lovenum);
			tv_fans = (TextView) findViewById(R.id.perk_fansnum);
			tv_style = (TextView) findViewById(R.id.perk_style);
			tv_camera= (TextView) findViewById(R.id.perk_qicai);
			tv_Desc = (TextView) findViewById(R.id.perk_intro);

			tv_name.setText(data.getUser().getNickName2());
			name=data.getUser().getNickName();
			titleView.getTextcenter().setText(name);
			tv_city.setText(data.getUser().getCity());
			tv_guanzhu.setText(data.getUser().getFollowNumber()+"");
			// These counts are kept as strings so onClick can pass them to the attention, fans and
			// like list screens.
			attnum =data.getUser().getFollowNumber()+"";
			tv_like.setText(data.getUser().getUserlikeNumber()+"");
			lovenum =data.getUser().getUserlikeNumber()+"";
			tv_fans.setText(data.getUser().getFansNumber()+"");
			fansnum=data.getUser().getFansNumber()+"";
			// Style, camera and description are hidden when empty and otherwise shown through
			// formatted string resources.
			if(StringUtils.isEmpty(data.getUser().getStyles())){
				tv_style.setVisibility(View.GONE);
			}else{
				tv_style.setText(getString(R.string.person_activity_photographer_style,data.getUser().getStyles()));
			}	
			if(StringUtils.isEmpty(data.getUser().getGrapherCarmer())){
				tv_camera.setVisibility(View.GONE);
			}else{
				tv_camera.setText(getString(R.string.person_activity_photographer_qicai,data.getUser().getGrapherCarmer()));
			}
			if(StringUtils.isEmpty(data.getUser().getGrapherDesc())){
				tv_Desc.setVisibility(View.GONE);
			}else{
				tv_Desc.setText(getString(R.string.person_activity_photographer_introduce,data.getUser().getGrapherDesc()));
			}

			layout_service = (LinearLayout) findViewById(R.id.perk_linearlayout);
			photography_order_type = (LinearLayout) findViewById(R.id.photography_order_type);
			service_order_line = (TextView) findViewById(R.id.service_order_line);
			// Users of type 1 do not see the service section at all.
			if (MethodUtils.getUserType(Util.getAppContext())==1) {
				photography_order_type.setVisibility(View.GONE);
				layout_service.setVisibility(View.GONE);
				service_order_line.setVisibility(View.GONE);
			} else {
				photography_order_type.setVisibility(View.VISIBLE); 
				service_order_line.setVisibility(View.VISIBLE);
				layout_service.setVisibility(View.VISIBLE); 
				// Cleared first so each loaded page rebuilds the service rows rather than adding
				// duplicates.
				layout_service.removeAllViews(); 
				try {
					// Adds a row and a divider for every service but the last, then the last row
					// alone: 3 services give row0, line, row1, line, row2. An empty list makes
					// get(-1) throw, which is caught and printed, leaving the section empty.
					for (int i = 0; i < list_services.size()-1; i++) {
						layout_service.addView(initTextView(list_services, i));
						layout_service.addView(initTextViewLine(i));
					}
					
					layout_service.addView(initTextView(list_services, list_services.size()-1));
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
			ImageLoader imageLoader=ImageLoader.getInstance();
			imageLoader.displayImage(data.getUser().getHeadImage(), image, LaipaiApplication.options5);

			// Only later pages scroll: after a second page following 10 items, size is 10 and
			// selection moves to item 10.
			if (index!=1) {
				listView.setSelection(size);
			}

			index++;
		}

	}

	/**
	 * The same GUANZHU request serves both follow and unfollow; guanzhuSuccess reads the resulting
	 * state from the reply's followId.
	 */
	private void requestGuanzhu() {
		RequestData data = new RequestData(RequestData.GUANZHU);
		data.addNVP("userId", useId);
		data.addNVP("cameramanId", cameramanIds);
		request(this, data, new RequestSuccess(){

			@Override
			public void requestSuccess(JSONObject result) {
				guanzhuSuccess("", result);
			}

		}, BaseActivity.options2);
	}

	/**
	 * Reads data.followId from the reply. If either key is missing, getString throws, FollowId
	 * keeps its old value, and the UI and toast reflect that old state.
	 */
	private void guanzhuSuccess(String requestType, JSONObject result) {
		try {
			JSONObject data = new JSONObject(result.toString())
					.getJSONObject("data");
			data.getString("resuleMessae");
			FollowId = data.getString("followId");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// A non-empty followId means the photographer is now followed.
		if (FollowId.length()>0) {
			Toast.makeText(getApplicationContext(), "已关注", Toast.LENGTH_SHORT).show();
			perk_lin_guanzhu_success.setVisibility(View.VISIBLE);
			linearLayout2.setVisibility(View.GONE);
		}else{
			perk_lin_guanzhu_success.setVisibility(View.GONE);
			linearLayout2.setVisibility(View.VISIBLE);
			Toast.makeText(getApplicationContext(), "已取消关注", Toast.LENGTH_SHORT).show();
		}
	}
	private String attnum;
	private String fansnum;
	private String lovenum;
	/**
	 * Builds one service row; the Services item is stored as the tag so the click handler reads
	 * its serviceId from the clicked view, while cameraId comes from the current data.
	 */
	private LinearLayout initTextView(final ArrayList<Services> list,final int i){
		LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.activity_adapter_shoot_service_price, null);
		TextView name=(TextView)view.findViewById(R.id.shoot_service_name);
		TextView price= (TextView)view.findViewById(R.id.shoot_service_price);
		TextView order = (TextView)view.findViewById(R.id.shoot_service_order);
		TextView edit_style = (TextView)view.findViewById(R.id.shoot_service_style);
		edit_style.setVisibility(View.VISIBLE);; 
		name.setText(""+list.get(i).getServiceName());
		price.setText(getString(R.string.shoot_service_price,list.get(i).getServicePrice()));
		order.setText(getString(R.string.shoot_service_order,list.get(i).getOrderNum()));
		view.setTag(list.get(i));
		view.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) {
				Intent intent =new Intent(PersonActivity_ke_b_activity.this,PhotographyServiceActivity.class);
				Bundle bundle = new Bundle(); 
				bundle.putString("serviceId", ((Services)v.getTag()).getServiceId()); 
				bundle.putString("cameraId", data.getUser().getUserId()); 
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		return view;
	}
	
	/**
	 * Returns a full-width, 1-pixel-high light grey divider placed between service rows.
	 */
	private TextView initTextViewLine(int i){
		TextView textView =new TextView(this);
		ViewGroup.LayoutParams params =new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
		textView.setLayoutParams(params);
		textView.setPadding(25, 5, 25, 5);
		textView.setBackgroundColor(Color.parseColor("#F0F0F0"));
		return textView;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.perk_lin:
			Intent intent4=new Intent(PersonActivity_ke_b_activity.this,AttentionListActivity.class);
			intent4.putExtra("attnum", attnum);
			startActivity(intent4);
			break;
		case R.id.perk_lin2:
			Intent intent2=new Intent(PersonActivity_ke_b_activity.this,FansActivity.class);
			intent2.putExtra("fansnum", fansnum);
			startActivity(intent2);
			break;
		case R.id.perk_lin3:
			Intent intent3=new Intent(PersonActivity_ke_b_activity.this,LoveListActivity.class);
			intent3.putExtra("lovenum", lovenum);
			startActivity(intent3);
			break;
		// Both follow states come here. With no logged-in userId, a dialog offers to open
		// MeActivity; if not followed the request is sent at once, and if followed a confirmation
		// dialog comes first.
		case R.id.perk_lin_guanzhu:
		case R.id.perk_lin_guanzhu_success:
			if (!MethodUtils.isEmpty(useId)) {
				if (FollowId.equals("")) {
					requestGuanzhu();
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							PersonActivity_ke_b_activity.this);
					builder.setMessage("是否要取消关注？");
					String psoftrinfo="确定";
					builder.setPositiveButton(psoftrinfo,
							new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,int which) {
							requestGuanzhu();
						}
					});
					builder.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,int which) {
						}
					});
					builder.show();
				}
			} else {
				AlertDialog.Builder dialog = new AlertDialog.Builder(
						PersonActivity_ke_b_activity.this);
				dialog.setMessage(getResources().getString(R.string.login));
				String psoftrinfo="确定";
				dialog.setPositiveButton(psoftrinfo,
						new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						Intent intent = new Intent(
								PersonActivity_ke_b_activity.this,
								MeActivity.class);
						startActivity(intent);
					}
				});
				dialog.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
					}
				});
				dialog.show();
			}
			break;
		// Opens the image pager on a single photo, the head image, at position 0.
		case R.id.perk_icon:
			Intent intent = new Intent(this,ImagePagerActivity.class);
			ArrayList<Photo> tamlist = new ArrayList<Photo>();
			Photo ph = new Photo();
			ph.setPhotoSrc(data.getUser().getHeadImage());
			tamlist.add(ph);
			intent.putExtra("img", tamlist);
			intent.putExtra("position", 0);
			startActivity(intent);
			break;
		default:
			break;
		}

	}
	/**
	 * Opens the selected gallery with its summary fields as extras; positions outside list open
	 * nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		Intent intent = new Intent(this, ZuopinActivity_new.class);
		if (position < list.size()) {
			intent.putExtra("id", list.get(position).getGalaryId());
			intent.putExtra("subjectname", list.get(position).getSubjectName());
			intent.putExtra("nickname", list.get(position).getNickName());
			intent.putExtra("place", list.get(position).getCityName());
			intent.putExtra("viewnum", list.get(position).getViewNumber());
			intent.putExtra("likenum", list.get(position).getLikeNumber());
			intent.putExtra("commentnum", list.get(position)
					.getCommentNumber());
			intent.putExtra("icon", list.get(position).getGalaryCover());
			intent.putExtra("price1", list.get(position).getPrice()+"");
			startActivity(intent);
		}

	}
	
	@Override
	public void requestFromNet() {
		RequestData data = new RequestData(
				RequestData.PERSONCENTER_K);
		data.addNVP("userId", useId);
		data.addNVP("customerId", customerId);
		data.addNVP("page", index);

		request(view,this, data, new RequestSuccess() {
			@Override
			public void requestSuccess(JSONObject result) {
				PersonActivity_ke_b_activity.this.requestSuccess("", result);
			}
		}, options4);
	}

	@Override
	public void rightBtclick() {
		if(popupWindow.isShowing()){
			popupWindow.dismiss();
		}else{
			popupWindow.showAsDropDown(linearLayout);
		}
	}
	@Override
	public void leftBtclick() {
		finish();

	}
	
	/**
	 * Requests page index_comment of "listPayCmt" for the photographer's userId, which throws if
	 * data is still null. Errors get only the default handling from MyNetErrorListener.
	 */
	private void requestCommentData(){
		RequestDataFactory.orderCommentListDataApi.setBuilder(new BaseRequestApi.Builder_new()).
		request_new(PersonActivity_ke_b_activity.this, new RequestSuccess(){

			@Override
			public void requestSuccess(JSONObject result) {
				OrderCommentListBean orderCommentListBean = RequestDataFactory.orderCommentListDataApi.requestSuccess(result);
				requestSuccess_comment(orderCommentListBean);
			}

		}, OrderCommentListDataApi.options2,new MyNetErrorListener(this,true,null){
			@Override
			public void onErrorResponse(VolleyError err) {
				super.onErrorResponse(err);
			}
			
		},"listPayCmt",0,data.getUser().getUserId(),index_comment);
	}
	
	protected void requestSuccess_comment(OrderCommentListBean orderCommentListBean) {
		updateView_comment(orderCommentListBean);
	}
	
	private OrderCommentListAdapter orderCommentListAdapter =null;
	/**
	 * Sets the footer state, merges the page into list3_comment and switches the screen to the
	 * comment list.
	 */
	private void updateView_comment(OrderCommentListBean orderCommentListBean){
		ArrayList<Cmt> list2 = orderCommentListBean.getCmtList();
		// An empty page or one with 1 to 19 comments marks the end: the footer reads "没有更多评论" and
		// cannot be clicked.
		if (StringUtils.isEmptyArray(list2) ||list2.size()<20&&list2.size()>0) {
			perzp_comment_listView.setFooterViewText("没有更多评论");
			perzp_comment_listView.getFooterView().setClickable(false);
		}
		// This runs after the check above, so only a full page of 20 or more items ends with a
		// clickable "查看更多" footer.
		if (list2.size()>=20) {
			perzp_comment_listView.setFooterViewText("查看更多");
			perzp_comment_listView.getFooterView().setClickable(true);
		}
		if (index_comment!=1&&list2.size()==0) {
			perzp_comment_listView.setFooterViewText("没有更多评论");
			perzp_comment_listView.getFooterView().setClickable(false);
		}
		if (index_comment==1&&list2.size()==0) {
			perzp_comment_listView.setVisibility(View.GONE);
		}
		// Size is taken before a page-1 clear; it is only used when index_comment is above 2, that
		// is from the third page on.
		int size = list3_comment.size();
		if (index_comment==1) {
			list3_comment.clear();
		}
		list3_comment.addAll(list2);
		
		// The adapter is created once and afterwards refreshed with the same list.
		if (orderCommentListAdapter==null) {
			orderCommentListAdapter = new OrderCommentListAdapter(list3_comment, this);
			perzp_comment_listView.setAdapter(orderCommentListAdapter);
		}else {
			orderCommentListAdapter.setListData(list3_comment);
			orderCommentListAdapter.notifyDataSetChanged();
		}

		if (index_comment>2) {
			perzp_comment_listView.setSelection(size); 
		}
		index_comment++;
		// Showing comments hides the gallery list; itemOnClick(0) swaps them back.
		listView.setVisibility(View.GONE);
		perzp_comment_listView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Tab labels and their underlines, in matching order: index 0 is the gallery tab, index 1 the
	 * comment tab.
	 */
	private ArrayList<TextView> buttons = null;
	private ArrayList<ImageView> imags = null;
	private String[] sortParam = {"作品集","评论"};
	/**
	 * Splits the screen width between the two tabs (1080 px gives 540 each). Each tab is a
	 * vertical block of label and red underline, followed by a 1-px separator twice the text size
	 * high with half-text-size margins. Labels get ids 1 and 2, which the click handler maps to
	 * tab 0 and 1.
	 */
	private void drawSortButton(){
		buttons = new ArrayList<TextView>();
		imags = new ArrayList<ImageView>();
		int wide =	this.getWindowManager().getDefaultDisplay().getWidth();
		int itemWide =	wide/2;
		for (int i = 0; i < sortParam.length; i++) {
			int rlp1Hight = (int) this.getResources().getDimension(R.dimen.phone_top_ui_sort_layout_size);
			int textSize = (int) this.getResources().getDimension(R.dimen.phone_top_ui_sort_txt_size_new);
			TextView txt= new TextView(this);
			txt.setId(i+1);
			txt.setGravity(Gravity.CENTER);
			txt.setText(sortParam[i]);
			txt.setTextColor(0x535353);
			txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			buttons.add(txt);
			LinearLayout layout = new LinearLayout(this);
			layout.setOrientation(LinearLayout.VERTICAL);
			ImageView imgBottom = new ImageView(this);
			TextView imgRight_line = new TextView(this);
			imgRight_line.setBackgroundColor(0xe7e7e7e7);
			imgBottom.setId(i);
			imgBottom.setBackgroundResource(R.color.red_btn);
			imags.add(imgBottom);
			LinearLayout.LayoutParams rlp1 = new LinearLayout.LayoutParams(itemWide, rlp1Hight);
			LinearLayout.LayoutParams rlp2 = new LinearLayout.LayoutParams(itemWide, (int) this.getResources().getDimension(R.dimen.phone_top_ui_sort_filter_line_width));
			LinearLayout.LayoutParams rlp3 = new LinearLayout.LayoutParams(1,textSize*2);
			rlp3.setMargins(0, textSize/2, 0, textSize/2);
			layout.addView(txt,rlp1);
			layout.addView(imgBottom,rlp2);
			zuopingji_layout.addView(layout);
			zuopingji_layout.addView(imgRight_line,rlp3);
			txt.setTextColor(0xff535353);
			// Only the first tab starts with its underline showing.
			if(i==0) imgBottom.setVisibility(View.VISIBLE);
			else imgBottom.setVisibility(View.GONE);
			txt.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int sortIndex = 0;
					if (txt.getId() == 1) {
						sortIndex = 0;
					} else if (txt.getId() == 2) {
						sortIndex = 1;
					} 
					itemOnClick(sortIndex);
				}

			});
		}
	}

	/**
	 * Gives every label the same colour and shows only the underline of the chosen tab.
	 */
	private void setTxtTagListColor(int currentSortTxtID) {

		for (int i = 0; i < buttons.size(); i++) {
			buttons.get(i).setTextColor(0xff535353);
			imags.get(i).setVisibility(currentSortTxtID== i ? View.VISIBLE: View.GONE);
		}

	}
	/**
	 * With 0 both labels get their counts, because case 0 has no break; with 1 only the comment
	 * label does.
	 */
	private void setTxtValue(PersonData data, int currentSortTxtID) {

		switch(currentSortTxtID){
		case 0:
			buttons.get(0).setText(sortParam[0]+" "+data.getUser().getGalleryNumber());
		case 1:
			buttons.get(1).setText(sortParam[1]+" "+data.getUser().getPayCmtNum());
		}

	}
	/**
	 * Tab 0 swaps the lists at once; tab 1 restarts comments at page 1 and shows them only when
	 * the response reaches updateView_comment.
	 */
	private void itemOnClick(int index) {

		setTxtTagListColor(index);

		switch(index){
		case 0:
			listView.setVisibility(View.VISIBLE);
			perzp_comment_listView.setVisibility(View.GONE);
			break;
		case 1:
			index_comment=1;
			requestCommentData();
			break;
		}

	}
	private void hintbutton() {
	}
	/**
	 * Sends a "report" request with reporter, photographer, work id and type, using
	 * LPShootLib.currentActivity as the context. Success closes the share popup and shows a toast;
	 * failure runs the default error handling and then shows a retry toast.
	 */
	public  void requestReport(String userId,String photographyId,String zuopingId,String type) {
		RequestDataFactory.shareReportApi.setBuilder(new BaseRequestApi.Builder_new()).
		request_new(LPShootLib.currentActivity, new RequestSuccess(){

			@Override
			public void requestSuccess(JSONObject result) {
				if(popupWindow!=null){
					popupWindow.dismiss();
				}
				LPShootLib.showToast(Util.getAppContext(), "举报成功!");
			}

		}, ShareReportApi.options1,new MyNetErrorListener(LPShootLib.currentActivity,false,null){
			@Override
			public void onErrorResponse(VolleyError err) {
				super.onErrorResponse(err);
				LPShootLib.showToast(Util.getAppContext(), "系统繁忙，举报失败，请重试！");
			}
		},"report",0,userId,photographyId,zuopingId,type);
	}
	/**
	 * Replaces everything after the last '.' in the head image URL with ".jpg", so ".../a.png"
	 * becomes ".../a.jpg"; a URL without a dot makes substring throw.
	 */
	private String getJPGUrl(){
		return data.getUser().getHeadImage().substring(0, data.getUser().getHeadImage().lastIndexOf("."))+".jpg";
	}
}
