/*
 * Shows the signed-in user's photographer profile page. It fills in the header counts, the style,
 * camera and intro texts, and the service price rows, and it shows a paged works list and a paged
 * order-comment list that two tabs switch between. onStart and loadPage call request(), which
 * loads the PERSONCENTER page through MainActivity.request, or shows the cached PersonBean once
 * when there is no network. Each response goes through requestSuccess into updateView, which
 * merges the page into list3 using the static page counter index, caches the bean, advances the
 * counter and rebuilds the share popup. The comment tab follows its own path, from
 * requestCommentData to updateView_comment, paged by the static index_comment. The share button
 * uses popupWindow, which exists only after updateView has run once.
 */
package com.example.laipai.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.example.adapter.OrderCommentListAdapter;
import com.example.adapter.ZpListAdapter;
import com.example.laipai.TitleInterface;
import com.example.laipai.activity.AddserActivity;
import com.example.laipai.activity.AttentionListActivity;
import com.example.laipai.activity.BaseActivity;
import com.example.laipai.activity.BaseActivity.Options;
import com.example.laipai.activity.CompileActivity;
import com.example.laipai.activity.FansActivity;
import com.example.laipai.activity.LoveListActivity;
import com.example.laipai.activity.MainActivity;
import com.example.laipai.activity.OrderListPersonActivity;
import com.example.laipai.activity.ServicedetlActivity;
import com.example.laipai.activity.SettingActivity;
import com.example.laipai.activity.ZuopinActivity_new;
import com.example.laipai.api.BaseRequestApi;
import com.example.laipai.api.OrderCommentListDataApi;
import com.example.laipai.api.ShareReportApi;
import com.example.laipai.factory.RequestDataFactory;
import com.example.laipai.factory.SharedPreferencesFactory;
import com.example.laipai.modle.Gallertlist;
import com.example.laipai.modle.OrderCommentListBean;
import com.example.laipai.modle.PersonBean;
import com.example.laipai.modle.PersonData;
import com.example.laipai.modle.Services;
import com.example.laipai.modle.User;
import com.example.laipai.net.RequestData;
import com.example.laipai.utils.CommonUtil;
import com.example.laipai.utils.Debug;
import com.example.laipai.utils.LPShootLib;
import com.example.laipai.utils.MethodUtils;
import com.example.laipai.utils.StringUtils;
import com.example.laipai.utils.Util;
import com.example.laipai.utils.Utility;
import com.example.laipai.utils.db.DaoInterface;
import com.example.laipai.utils.statistics.BaiduStatisticsController;
import com.example.laipai.views.ListViewForScrollView;
import com.example.laipai.views.ListViewForScrollView.LoadMore;
import com.example.laipai.views.MyRoundImageView;
import com.example.localphoto.SelectPhotoActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telrifen.laipai.LaipaiApplication;
import com.telrifen.laipai.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * The fragment is its own click listener for the header, count rows, tips and service buttons;
 * TitleInterface receives the title bar buttons, and OnItemClickListener handles taps on the works
 * list; several fields are declared further down, next to the tab and share code that uses them.
 */
public class PersonFragment extends BaseFragment implements OnClickListener,
		TitleInterface, OnItemClickListener {
	/**
	 * 主页 作品集；
	 * 
	 **/

	private ListViewForScrollView listView;// 作品集
	private ListViewForScrollView perzp_comment_listView;// 评论
	private TextView button;// 编辑按钮
	private ImageView imageView;
	private ImageView imageView3;
	private ScrollView scroll;
	private LinearLayout frame;
	private LinearLayout layout;
	private LinearLayout layout2;
	private LinearLayout layout3;
	private LinearLayout layout4;
	private LinearLayout layout_service;// 服务价格布局
	private TextView tv_name;
	private TextView tv_city;
	private TextView tv_guanzhu;
	private TextView tv_like;
	private TextView tv_fans;
	private MyRoundImageView image;
	/**
	 * Set from each loaded page in updateView, and read by the order-count click; because it is
	 * static, every instance sees the value stored by the most recent load.
	 */
	public static User user;
	/**
	 * Page number sent with the next works request. onStart and loadDataFromNet set it back to 1
	 * so the response replaces the list; updateView increments it after merging a page, so
	 * load-more asks for the next page.
	 */
	public static int index = 1;
	/**
	 * Page number sent with the next comment request; clicking the comment tab sets it to 1, and
	 * updateView_comment increments it after each merged page.
	 */
	public static int index_comment = 1;

	private TextView tv_style;// 擅长风格
	private TextView tv_camera;// 器材
	private TextView tv_Desc;// 介绍
	private TextView tv_ordernum;// 订单数
	private TextView tv_servicenum;// 服务数
	private LinearLayout zuopingji_layout = null;
	/**
	 * All works pages merged so far, in order; it backs ZpListAdapter, and onItemClick indexes
	 * into it by row position.
	 */
	private List<Gallertlist> list3 = new ArrayList<Gallertlist>();
	/**
	 * All comment pages merged so far; it backs OrderCommentListAdapter.
	 */
	private ArrayList<OrderCommentListBean.Cmt> list3_comment = new ArrayList<OrderCommentListBean.Cmt>();
	 public RequestQueue rQueue;
	/**
	 * Read once in onCreate; while it is empty, neither the first load nor load-more sends a works
	 * request, so the page stays hidden.
	 */
	private String useId;
	private ViewGroup mView;
	/**
	 * True until the first updateView; while it is true, loadDataFromNet passes
	 * BaseActivity.options2 instead of options1.
	 */
	private boolean firstLoad = true;
	/**
	 * Limits the offline path in request() to a single display of the cached page for this
	 * fragment instance.
	 */
	private boolean firstLoad2 = true;

	/**
	 * URL of the head image currently shown. It starts empty, so the first non-empty URL always
	 * triggers a load; a page whose URL is also empty skips the load and gets the default drawable
	 * further down.
	 */
	private String img = "";
	
	private ImageView per_setting_btn = null;
	private ImageView per_share_btn = null;
	/**
	 * Replaced with a new window each time updateView calls share(); it stays null until the first
	 * page has been shown.
	 */
	private PopupWindow popupWindow;
	private Button closPop;
	private Button share1;
	private Button share2;
	private Button share3;
	private Button share4;
	private Button share_report;
	private ImageView direct_person_order = null;
	private ImageView direct_person_service = null;
	private RelativeLayout per_fragment_login_header = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			Debug.log("jdoe", "PersonFragment onStart");
			// The id is cached here, before onCreateView, so both the first works request and the
			// load-more listener use this value.
			useId = MethodUtils.getUserId(getActivity());
			if (rQueue == null) {
				rQueue = Volley.newRequestQueue(getActivity());
			}
	        super.onCreate(savedInstanceState);
	       
	}

	@Override
	public void loadPage() {
		// Performs the same load as onStart, minus the reset of index; loadDataFromNet resets
		// index itself, but the offline cache path does not.
		Debug.log("jdoe", "loadPage PersonFragment");
		request();
	}

	@Override
	public void onStart() {
		Debug.log("jdoe", " PersonFragment onStart");
		// Setting index to 1 makes the next response replace the works list instead of appending
		// to it.
		index = 1;
		request();
		super.onStart();
	}

	public void request() {
		// Stores the current user's id as the shared cameraman id before any loading starts.
		BaseActivity.cameramanIds = MainActivity.userid;
		if (Utility.hasNetwork(LaipaiApplication.getInstance())) {
			loadDataFromNet();
		} else {
			// Key 4 is the slot updateView writes each loaded PersonBean to, so this is the most
			// recently loaded profile.
			PersonBean pb = (PersonBean) DaoInterface.getPageData(4);
			if (null != pb) {
				if (firstLoad2) {
					((MainActivity) getActivity()).removeTextView(mView);
					updateView(pb);
					firstLoad2 = false;
				}
			} else {
				// With no network and no cache, the request is still attempted, so
				// MainActivity.request takes care of the failure.
				loadDataFromNet();
			}
		}
	}

	private void loadDataFromNet() {
		Options options1 = BaseActivity.options1;
		// The first load of the fragment passes a different options object to MainActivity.request
		// than later reloads do.
		if (firstLoad) {
			options1 = BaseActivity.options2;
		}
		RequestData data = new RequestData(RequestData.PERSONCENTER);
		// Always the first page, so a reload discards pages that load-more added earlier.
		index = 1;
		if (!MethodUtils.isEmpty(useId)) {
			data.addNVP("userId", useId);
			data.addNVP("page", index);
			((MainActivity) getActivity()).request(mView, getActivity(), data,
					new RequestSuccess() {
						@Override
						public void requestSuccess(JSONObject response) {
							// Full reloads and load-more both end in requestSuccess, which uses
							// index to decide whether to replace or append.
							PersonFragment.this.requestSuccess("", response);
						}
					}, options1);
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent; the root is hidden below until data arrives.
		mView = (ViewGroup) inflater.inflate(R.layout.fragment_me_b_zhu, null);
		scroll = (ScrollView) mView.findViewById(R.id.scroll2);
		imageView3 = (ImageView) mView.findViewById(R.id.per_addnew1);
		button = (TextView) mView.findViewById(R.id.per_compile);
		listView = (ListViewForScrollView) mView
				.findViewById(R.id.perzp_listView);
		perzp_comment_listView = (ListViewForScrollView) mView
				.findViewById(R.id.perzp_comment_listView);

		// 布局
		zuopingji_layout = (LinearLayout) mView
				.findViewById(R.id.zuopingji_layout);

		per_setting_btn = (ImageView)mView.findViewById(R.id.per_setting_btn);
		per_setting_btn.setOnClickListener(this);
		
		per_share_btn = (ImageView)mView.findViewById(R.id.per_share_btn);
		per_share_btn.setOnClickListener(this);
		
		per_fragment_login_header = (RelativeLayout)mView.findViewById(R.id.per_fragment_login_header);
		
		imageView3.setOnClickListener(this);
		button.setOnClickListener(this);
		listView.setOnItemClickListener(this);

		// Load-more sends the current index without resetting it, so the response is appended as
		// the next page; it uses the MainActivity.request overload that does not take the root
		// view.
		listView.setListener(new LoadMore() {
			@Override
			public void loadmore() {
				RequestData data = new RequestData(RequestData.PERSONCENTER);			
				if (!MethodUtils.isEmpty(useId)) {	
					data.addNVP("userId", useId);
					data.addNVP("page", index);
					((MainActivity) getActivity()).request(getActivity(),data,new RequestSuccess() {
						@Override
						public void requestSuccess(JSONObject response) {
							PersonFragment.this.requestSuccess("", response);
						}
					}, BaseActivity.options2);
				}
			}
		});
		// Comment paging reuses requestCommentData, with index_comment already advanced by the
		// previous response.
		perzp_comment_listView.setListener(new LoadMore() {
			@Override
			public void loadmore() {
				// 评论加载更多
				requestCommentData();
			}
		});
		layout = (LinearLayout) mView.findViewById(R.id.per_lin);
		layout.setOnClickListener(this);
		layout2 = (LinearLayout) mView.findViewById(R.id.per_lin2);
		layout2.setOnClickListener(this);
		layout3 = (LinearLayout) mView.findViewById(R.id.per_lin3);
		layout3.setOnClickListener(this);
		layout4 = (LinearLayout) mView.findViewById(R.id.per_lin4);
		layout4.setOnClickListener(this);
		// Hidden until requestSuccess or the offline path in updateView makes it visible.
		mView.setVisibility(View.GONE);
		// 新拍摄者 提醒订单 服务价格（拍摄者编辑按钮） 提示
		direct_person_order = (ImageView) mView.findViewById(R.id.direct_person_order);
		direct_person_service = (ImageView) mView.findViewById(R.id.direct_person_service);
		direct_person_service.setOnClickListener(this);
		direct_person_order.setOnClickListener(this);
		// The order tip shows while its stored flag is true, which is the default; this method
		// never changes the service tip's visibility.
		boolean showOrderTip = SharedPreferencesFactory.getShowDirectPersonOrder(getActivity(), true);
		if (showOrderTip) {
			direct_person_order.setVisibility(View.VISIBLE);
		}
		// Must run while the view is created, because updateView reads imags.get(0) to know which
		// tab is active.
		drawSortButton();
		return mView;
	}
	/**
	 * Builds the share and report popup from popwindow2 using LPShootLib.currentActivity. The
	 * handlers read the field data when clicked, so they always share the profile that was loaded
	 * last.
	 */
	private void share() {
		LayoutInflater layoutInflater = (LayoutInflater) LPShootLib.currentActivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popupView = layoutInflater.inflate(R.layout.popwindow2, null);
		// The popup fills the screen and takes focus; the demo container tap and the cancel button
		// close it.
		popupWindow = new PopupWindow(popupView,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT, true);
		popupWindow.setOutsideTouchable(true);
		LinearLayout demo = (LinearLayout) popupView.findViewById(R.id.demo);
		demo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();

				}
				Debug.log("jdoe", "ddd");

			}
		});
		share1 = (Button) popupView.findViewById(R.id.share_weixin);
		share2 = (Button) popupView.findViewById(R.id.share_penyou);
		share3 = (Button) popupView.findViewById(R.id.share_QQ);
		share4 = (Button) popupView.findViewById(R.id.share_weibo);
		// WeChat chat share: a web page card with the profile's H5 link, a fixed title, the
		// nickname as text and the .jpg form of the head image from getJPGUrl.
		share1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				try {
					// The progress dialog opened here is closed by paListener, or by the catch
					// below when the share can't be built.
					CommonUtil.showDialog(true, getActivity());

					Platform.ShareParams sp = new Platform.ShareParams();
					sp.setShareType(Platform.SHARE_WEBPAGE);

					sp.setUrl(data.getH5url());
					sp.setTitle("来拍");
					sp.setText("摄影师：" + data.getUser().getNickName());
					sp.setImageUrl(getJPGUrl());

					Platform platform = ShareSDK.getPlatform(Wechat.NAME);
					platform.setPlatformActionListener(paListener); // 设置分享事件回调
					// 执行图文分享
					platform.share(sp);
					BaiduStatisticsController.onEvent(Util.getAppContext(),
							"photography_me_share_wx",
							"摄影师_主态_微信");
				} catch (Exception e) {
					CommonUtil.dissmissDialog();
				}
			}

		});
		// WeChat Moments share: like the chat share, but the nickname goes into the title and no
		// text is set.
		share2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					CommonUtil.showDialog(true, getActivity());
					Platform.ShareParams sp = new Platform.ShareParams();
					sp.setShareType(Platform.SHARE_WEBPAGE);

					sp.setUrl(data.getH5url());
					sp.setTitle("[来拍]摄影师：" + data.getUser().getNickName());
					sp.setImageUrl(getJPGUrl());

					Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
					platform.setPlatformActionListener(paListener); // 设置分享事件回调
					// 执行图文分享
					platform.share(sp);
					BaiduStatisticsController.onEvent(Util.getAppContext(),
							"photography_me_share_wxpy",
							"摄影师_主态_微信朋友圈");
				} catch (Exception e) {
					CommonUtil.dissmissDialog();
				}
			}
		});
		// QQ share: the H5 link is attached as the title link, and the head image URL is used
		// unchanged.
		share3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					CommonUtil.showDialog(true, getActivity());
					Platform.ShareParams sp = new Platform.ShareParams();
					sp.setTitleUrl(data.getH5url()); // 标题的超链接
					sp.setTitle("来拍");
					sp.setText("摄影师：" + data.getUser().getNickName());
					sp.setImageUrl(data.getUser().getHeadImage());
					Platform platform = ShareSDK.getPlatform(QQ.NAME);
					platform.setPlatformActionListener(paListener); // 设置分享事件回调
					// 执行图文分享
					platform.share(sp);
					BaiduStatisticsController.onEvent(
							Util.getAppContext(),
							"photography_me_share_qq",
							"摄影师_主态_QQ");
				} catch (Exception e) {
					CommonUtil.dissmissDialog();
				}
			}
		});

		// Weibo share: no separate link field is set, so the H5 URL is appended to the text after
		// the nickname.
		share4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					CommonUtil.showDialog(true, getActivity());
					Platform.ShareParams sp = new Platform.ShareParams();
					sp.setImageUrl(data.getUser().getHeadImage());
					sp.setText("[来拍]摄影师：" + data.getUser().getNickName() + "  "
							+ data.getH5url());
					Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
					weibo.setPlatformActionListener(paListener); // 设置分享事件回调
					// 执行图文分享
					weibo.share(sp);
					BaiduStatisticsController.onEvent(
							Util.getAppContext(),
							"photography_me_share_weibo",
							"摄影师_主态_微博");
				} catch (Exception e) {
					CommonUtil.dissmissDialog();
				}
			}
		});
		closPop = (Button) popupView.findViewById(R.id.share_cancel);
		closPop.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();

			}
		});
		share_report = (Button) popupView.findViewById(R.id.share_report);
		share_report.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reports the shown photographer (useId) on behalf of MainActivity.userid, with an
				// empty works id and the type "camera"; the popup is closed at once, and again
				// when the request succeeds.
				requestReport(MainActivity.userid, useId, "", "camera");

				if (popupWindow != null) {
					popupWindow.dismiss();
				}

			}
		});
	}

	public void requestSuccess(String requestType, JSONObject response) {
		mView.setVisibility(View.VISIBLE);
		// The org.json response is turned back into a string and parsed with fastjson into
		// PersonBean.
		PersonBean pb = (PersonBean) com.alibaba.fastjson.JSONObject.parseObject(response.toString(), PersonBean.class);
		updateView(pb);
		// Passing tab 0 updates both tab labels, because case 0 in setTxtValue has no break.
		setTxtValue(data, 0);
	}

	// 更新界面的内容
	private void updateView(PersonBean pb) {
		// data holds the latest page; the share handlers and getJPGUrl read it later.
		data = pb.getData();
		ArrayList<Services> list = data.getServices();
		ArrayList<Gallertlist> list2 = (ArrayList<Gallertlist>) data
				.getGalleryList();
		// The footer logic assumes pages of 10. A short non-empty page ends paging, a full page
		// offers more, an empty later page ends paging, and an empty first page hides the list. A
		// first page with works shows it again while the works tab is selected.
		if (list2.size() < 10 && list2.size() > 0) {
			Debug.log("jdoe", "sdddd" + list2.size());
			listView.setFooterViewText("没有更多作品集");
			listView.getFooterView().setClickable(false);
		}
		if (list2.size() >= 10) {
			listView.setFooterViewText("查看更多");
			listView.getFooterView().setClickable(true);
		}

		if (index != 1 && list2.size() == 0) {
			listView.setFooterViewText("没有更多作品集");
			listView.getFooterView().setClickable(false);
		}

		if (index == 1 && list2.size() == 0) {
			listView.setVisibility(View.GONE);
		} else if (index == 1 && imags.get(0).getVisibility() == View.VISIBLE) {
			listView.setVisibility(View.VISIBLE);
		}
		// Row count before the merge, which is the position of the first new row. It stays 0 when
		// no adapter exists yet.
		int addCnt_old = 0;
		if (zplistAdapter != null) {
			addCnt_old = list3.size();
		}
		// Page 1 replaces the accumulated list, and later pages append to it.
		if (index == 1) {
			list3.clear();
		}
		list3.addAll(list2);
		// The adapter is created on the first page and reused afterwards, getting the same list3
		// back and a refresh.
		if (zplistAdapter == null) {
			zplistAdapter = new ZpListAdapter(list3, this.getActivity());
			listView.setAdapter(zplistAdapter);
		} else {
			zplistAdapter.setListData(list3);
			zplistAdapter.notifyDataSetChanged();
		}
		user = data.getUser();
		image = (MyRoundImageView) mView.findViewById(R.id.per_icon);
		image.setOnClickListener(this);
		tv_name = (TextView) mView.findViewById(R.id.per_name);
		tv_city = (TextView) mView.findViewById(R.id.per_city);
		tv_guanzhu = (TextView) mView.findViewById(R.id.per_attentionnum);
		tv_like = (TextView) mView.findViewById(R.id.per_lovenum);
		tv_fans = (TextView) mView.findViewById(R.id.per_fansnum);
		tv_style = (TextView) mView.findViewById(R.id.per_style);
		tv_camera = (TextView) mView.findViewById(R.id.per_qicai);
		tv_Desc = (TextView) mView.findViewById(R.id.per_intro);
		tv_ordernum = (TextView) mView.findViewById(R.id.per_ordernum);
		tv_servicenum = (TextView) mView.findViewById(R.id.per_servicenum);
	

		tv_name.setText(data.getUser().getNickName());
		tv_city.setText(data.getUser().getCity());
		tv_guanzhu.setText(data.getUser().getFollowNumber() + "");
		// The counts are kept as strings so the count-row clicks can pass them to the list
		// activities.
		attnum = data.getUser().getFollowNumber() + "";
		tv_like.setText(data.getUser().getUserlikeNumber() + "");
		lovenum = data.getUser().getUserlikeNumber() + "";
		tv_fans.setText(data.getUser().getFansNumber() + "");
		fansnum = data.getUser().getFansNumber() + "";
	
		if (StringUtils.isEmpty(data.getUser().getStyles())) {
			tv_style.setVisibility(View.GONE);
		} else {
			tv_style.setText(getString(R.string.person_activity_photographer_style, data.getUser()
					.getStyles()));
		}
		if (StringUtils.isEmpty(data.getUser().getGrapherCarmer())) {
			tv_camera.setVisibility(View.GONE);
		} else {
			tv_camera.setText(getString(R.string.person_activity_photographer_qicai, data
					.getUser().getGrapherCarmer()));
		}
		if (StringUtils.isEmpty(data.getUser().getGrapherDesc())) {
			tv_Desc.setVisibility(View.GONE);
		} else {
			tv_Desc.setText(getString(R.string.person_activity_photographer_introduce, data.getUser()
					.getGrapherDesc()));
		}
		tv_ordernum.setText(data.getUser().getCameramanOrder() + "");
		tv_servicenum.setText(data.getUser().getServiceNumber() + "");
		Debug.log("jdoe", "ddd " + data.getUser().getHeadImage());
		Debug.log("jdoe", "ddd " + img);
		// The image is reloaded only when the URL changes; the new URL is also saved through
		// MethodUtils and copied to MainActivity.userImg.
		if (!img.equals(data.getUser().getHeadImage())) {
			Debug.log("jdoe", "ddd " + data.getUser().getHeadImage());
			ImageLoader imageLoader = ImageLoader.getInstance();
			imageLoader.displayImage(data.getUser().getHeadImage(), image,
					LaipaiApplication.options5);
			img = data.getUser().getHeadImage();
			MethodUtils.setUserImg(getActivity(), img);
			MainActivity.userImg = img;
		}

		// An empty URL shows the bundled default head image instead.
		if (data.getUser().getHeadImage().length() == 0) {
			ImageLoader.getInstance();
			image.setImageResource(R.drawable.headerimg);
		}
		layout_service = (LinearLayout) mView
				.findViewById(R.id.per_linearlayout);
		// Service rows are rebuilt from scratch on every page, with a divider between neighbours.
		// For example, 3 services give row, line, row, line, row; an empty list adds nothing.
		layout_service.removeAllViews();
		for (int i = 0; i < list.size() - 1; i++) {
			layout_service.addView(initTextView(list, i));
			layout_service.addView(initTextViewLine(i));
		}
		if (list.size() > 0) {
			layout_service.addView(initTextView(list, list.size() - 1));
		}

		firstLoad = false;
		mView.setVisibility(View.VISIBLE);
		// Stores the whole bean under key 4, which request() reads back when there is no network.
		DaoInterface.upDatePageData(pb, 4);

		// index is still the number of the page just merged, so only from page 3 on does the list
		// jump to addCnt_old, the first newly added row.
		if (index > 2) {
			listView.setSelection(addCnt_old);
		}
		index++;
		// Rebuilds the popup so the share handlers exist and point at the new data.
		share();
	}

	/**
	 * Inflates one service price row; clicking it opens ServicedetlActivity with the service id
	 * and name.
	 */
	private LinearLayout initTextView(ArrayList<Services> list, final int i) {
		LinearLayout view = (LinearLayout) LayoutInflater.from(getActivity())
				.inflate(R.layout.activity_adapter_shoot_service_price, null);
		TextView name = (TextView) view.findViewById(R.id.shoot_service_name);
		TextView price = (TextView) view.findViewById(R.id.shoot_service_price);
		TextView order = (TextView) view.findViewById(R.id.shoot_service_order);
		TextView edit_style = (TextView) view
				.findViewById(R.id.shoot_service_edit_style);
		edit_style.setVisibility(View.VISIBLE);
		name.setText(list.get(i).getServiceName());
		price.setText((getString(R.string.shoot_service_price, list.get(i).getServicePrice())));
		order.setText(getString(R.string.shoot_service_order, list.get(i).getOrderNum()));
		// The row carries its Services object, and the click handler reads it back from the tag.
		view.setTag(list.get(i));
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						ServicedetlActivity.class);
				Services item = (Services) v.getTag();
				intent.putExtra("id", item.getServiceId());
				intent.putExtra("name", item.getServiceName());
				startActivity(intent);

			}
		});
		return view;
	}

	/**
	 * Builds a full-width divider one pixel high in a light grey, placed between two service rows.
	 */
	private TextView initTextViewLine(int i) {
		TextView textView = new TextView(getActivity());
		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, 1);
		textView.setLayoutParams(layoutParams);
		textView.setPadding(25, 5, 25, 5);
		textView.setBackgroundColor(Color.parseColor("#F0F0F0"));
		return textView;

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.per_setting_btn:
				Intent intent10 = new Intent(getActivity(),SettingActivity.class);
				startActivity(intent10);
				break;
			case R.id.per_share_btn:
				
				  // Toggles the popup below the header bar; a background drawable is set before
				  // showing because PopupWindow uses one to dismiss on outside touch on older
				  // platform versions.
				  if (popupWindow.isShowing()) {
					  popupWindow.dismiss(); 
				  }else{ 
					  popupWindow.setBackgroundDrawable(new BitmapDrawable());
					  popupWindow.showAsDropDown(per_fragment_login_header); 
				  }
				 
				break;
			case R.id.per_icon:
				Intent intent9 = new Intent(getActivity(),SelectPhotoActivity.class);
				intent9.putExtra("type", 11);
				startActivity(intent9);
				break;
			case R.id.per_compile:
				Intent intent2 = new Intent(getActivity(), CompileActivity.class);
				startActivity(intent2);
				break;
			case R.id.per_lin:
				Intent intent3 = new Intent(getActivity(),
						AttentionListActivity.class);
				// The count string saved by the last updateView; it is null if nothing has loaded
				// yet.
				intent3.putExtra("attnum", attnum);
				startActivity(intent3);
				break;
			case R.id.per_lin2:
				Intent intent4 = new Intent(getActivity(), FansActivity.class);
				intent4.putExtra("fansnum", fansnum);
				startActivity(intent4);
				break;
			case R.id.per_lin3:
				Intent intent5 = new Intent(getActivity(),
						LoveListActivity.class);
				intent5.putExtra("lovenum", lovenum);
				startActivity(intent5);
				break;
			case R.id.per_lin4:
				// An order count of zero shows an encouragement toast instead of the order list.
				if (user.getCameramanOrder() != 0) {
					Intent intent6 = new Intent(getActivity(),
							OrderListPersonActivity.class);
					intent6.putExtra("id", useId);
					startActivity(intent6);
				} else {
					LPShootLib.showToast(getActivity(), "您当前订单数为“0”， 继续加油哟");
				}
				break;
			case R.id.per_addnew1:
				Intent intent7 = new Intent(getActivity(), AddserActivity.class);
				startActivity(intent7);
				break;
			// Dismissing the order tip stores that choice and shows the service tip with the show
			// animation.
			case R.id.direct_person_order:			
				SharedPreferencesFactory.setShowDirectPersonOrder(getActivity(), false);
				direct_person_order.setVisibility(View.GONE);
				Utility.show_ui_anim(direct_person_service);
				break;
			// Dismissing the service tip stores that choice and runs the hint animation on it.
			case R.id.direct_person_service:						
				SharedPreferencesFactory.setShowDirectPersonService(getActivity(), false);
				direct_person_service.setVisibility(View.GONE);
				Utility.hint_ui_anim(direct_person_service);
				break;
			default:		
				break;
		}
	}

	/**
	 * Title bar callbacks: only the right button does anything, opening settings like the header
	 * settings button.
	 */
	@Override
	public void leftBtclick() {

	}

	@Override
	public void rightBtclick() {
		Intent intent2 = new Intent(getActivity(), SettingActivity.class);
		startActivity(intent2);
	}

	@Override
	public void scorll() {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(getActivity(), ZuopinActivity_new.class);
		// Positions at or past list3's size, such as the footer row, are ignored.
		if (position < list3.size()) {
			intent.putExtra("userID", useId);
			intent.putExtra("id", list3.get(position).getGalaryId());
			intent.putExtra("subjectname", list3.get(position).getSubjectName());
			intent.putExtra("nickname", list3.get(position).getNickName());
			intent.putExtra("place", list3.get(position).getCityName());
			intent.putExtra("viewnum", list3.get(position).getViewNumber());
			intent.putExtra("likenum", list3.get(position).getLikeNumber());
			intent.putExtra("commentnum", list3.get(position)
					.getCommentNumber());
			intent.putExtra("icon", list3.get(position).getGalaryCover());
			startActivity(intent);
		}
	}

	/**
	 * 订单评价列表请求
	 */
	private void requestCommentData() {
		// Passed as the request type; index_comment is the page. The user id comes from getUserId
		// and not from the cached useId.
		int pageSize = 0;
		// listPayCmt 获取摄影师个人主页订单评价列表数据请求
		RequestDataFactory.orderCommentListDataApi
				.setBuilder(new BaseRequestApi.Builder_new())
				.request_new(getActivity(), new RequestSuccess() {
					// The comment response is parsed by the same orderCommentListDataApi instance
					// that sent the request.
					@Override
					public void requestSuccess(JSONObject response) {// 摄影师评论
						OrderCommentListBean gb = RequestDataFactory.orderCommentListDataApi
								.requestSuccess(response);
						requestSuccess_comment(gb);// 更新处理摄影师评论界面
					}
				}, OrderCommentListDataApi.options2,
						new MyNetErrorListener(getActivity(), true, null) {
							// 请求失败处理
							@Override
							public void onErrorResponse(VolleyError err) {
								// Errors are left to the base listener; index_comment and the list
								// stay unchanged, so the next load-more asks for the same page
								// again.
								super.onErrorResponse(err);
							}
						}, "listPayCmt", pageSize, MethodUtils.getUserId(getActivity()), index_comment);
	}

	// 封装成一个方法
	protected void requestSuccess_comment(OrderCommentListBean gb) {
		updateView_comment(gb);
	}

	// 更新界面的内容
	private void updateView_comment(OrderCommentListBean gb) {
		// Comments use pages of 20. An empty or short page shows the no-more footer and disables
		// it, while a full page of 20 or more shows the view-more footer.
		ArrayList<OrderCommentListBean.Cmt> list2 = gb.getCmtList();
		if (StringUtils.isEmptyArray(list2) || ((list2.size() < 20 && list2.size() > 0)) ){
			Debug.log("jdoe", "sdddd" + list2.size());
			perzp_comment_listView.setFooterViewText("没有更多评论");
			perzp_comment_listView.getFooterView().setClickable(false);
		}
		if (list2.size() >= 20) {
			perzp_comment_listView.setFooterViewText("查看更多");
			perzp_comment_listView.getFooterView().setClickable(true);
		}
		if (index_comment != 1 && list2.size() == 0) {
			perzp_comment_listView.setFooterViewText("没有更多评论");
			perzp_comment_listView.getFooterView().setClickable(false);
		}

		if (index_comment == 1 && list2.size() == 0) {
			perzp_comment_listView.setVisibility(View.GONE);
		}
		// Recorded before the clear, but only used from page 3 on, to jump to the first new row.
		int addCnt_old = list3_comment.size();
		if (index_comment == 1) {
			list3_comment.clear();
		}
		list3_comment.addAll(list2);

		if (orderCommentListAdapter == null) {
			orderCommentListAdapter = new OrderCommentListAdapter(
					list3_comment, this.getActivity());
			perzp_comment_listView.setAdapter(orderCommentListAdapter);
		} else {
			orderCommentListAdapter.setListData(list3_comment);
			orderCommentListAdapter.notifyDataSetChanged();
		}

		if (index_comment > 2) {
			perzp_comment_listView.setSelection(addCnt_old);
		}
		index_comment++;
		// The works list is hidden and the comments are shown only when a comment response
		// arrives, so after a tab click the underline moves at once while the lists swap later.
		listView.setVisibility(View.GONE);
		perzp_comment_listView.setVisibility(View.VISIBLE);
	}

	/**
	 * Created on the first works page and reused; updateView keeps it bound to list3.
	 */
	private ZpListAdapter zplistAdapter = null;
	/**
	 * Latest profile page; it is null until the first updateView.
	 */
	private PersonData data = null;
	private OrderCommentListAdapter orderCommentListAdapter = null;

	// 以下code为 tab切换

	private ArrayList<TextView> buttons = null;
	private ArrayList<ImageView> imags = null;
	private String[] sortParam = { "作品集", "评论" };

	/**
	 * 画出排序按钮
	 */
	private void drawSortButton() {
		// Builds two equal tabs that each take half the screen width, for example 540 px each on a
		// 1080 px wide display. Tab texts get the ids 1 and 2, their underline images get 0 and 1,
		// and only the first underline starts visible.
		buttons = new ArrayList<TextView>();
		imags = new ArrayList<ImageView>();
		int wide = getActivity().getWindowManager().getDefaultDisplay()
				.getWidth();
		int itemWide = wide / 2;
		for (int i = 0; i < sortParam.length; i++) {
			int rlp1Hight = (int) getResources().getDimension(
					R.dimen.phone_top_ui_sort_layout_size);
			int textSize = (int) getResources().getDimension(
					R.dimen.phone_top_ui_sort_txt_size_new);
			final TextView txt = new TextView(getActivity());
			txt.setId(i + 1);
			txt.setGravity(Gravity.CENTER);
			txt.setText(sortParam[i]);
			txt.setTextColor(0x535353);
			txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			buttons.add(txt);
			LinearLayout layout = new LinearLayout(getActivity());
			layout.setOrientation(LinearLayout.VERTICAL);
			ImageView imgBottom = new ImageView(getActivity());
			TextView imgRight_line = new TextView(getActivity());
			imgRight_line.setBackgroundColor(0xe7e7e7e7);
			imgBottom.setId(i);
			imgBottom.setBackgroundResource(R.color.red_btn);
			imags.add(imgBottom);
			LayoutParams rlp1 = new LayoutParams(itemWide, rlp1Hight);

			LayoutParams rlp2 = new LayoutParams(itemWide,
					(int) getResources().getDimension(
							R.dimen.phone_top_ui_sort_filter_line_width));
			// Vertical divider after each tab: 1 px wide and twice the text size tall, inset by
			// half the text size at the top and bottom.
			LayoutParams rlp3 = new LayoutParams(1, textSize * 2);
			rlp3.setMargins(0, textSize / 2, 0, textSize / 2);
			layout.addView(txt, rlp1);
			layout.addView(imgBottom, rlp2);
			zuopingji_layout.addView(layout);
			zuopingji_layout.addView(imgRight_line, rlp3);
			txt.setTextColor(0xFF535353);
			imgBottom.setVisibility(i == 0 ? View.VISIBLE : View.GONE);
			// 按钮的点击事件
			txt.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// This local index hides the static page counter, so a tab click maps text id
					// 1 to tab 0 and id 2 to tab 1 without touching paging.
					int index = 0;
					if (txt.getId() == 1) {// 作品集
						index = 0;
					} else if (txt.getId() == 2) {// 评论
						index = 1;
					}
					itemOnClick(index);
				}
			});
		}
	}

	/**
	 * 设置颜色
	 */
	private void setTxtTagListColor(int currentSortTxtID) {
		// All labels keep the same colour; only the underline whose position matches
		// currentSortTxtID is shown.
		for (int i = 0; i < buttons.size(); i++) {
			buttons.get(i).setTextColor(0xFF535353);
			imags.get(i).setVisibility(
					currentSortTxtID == i ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * 设置文本的数量显示
	 */
	private void setTxtValue(PersonData data, int currentSortTxtID) {
		// Each label becomes its name, a space and a count from the user. Case 0 has no break and
		// runs on into case 1, so 0 sets both labels and 1 sets only the comment label.
		switch (currentSortTxtID) {
		case 0:// 作品集
			buttons.get(0).setText(
					new StringBuilder(sortParam[0]).append(" ")
							.append(data.getUser().getGalleryNumber())
							.toString());
		case 1:// 评论
			buttons.get(1).setText(
					new StringBuilder(sortParam[1]).append(" ")
							.append(data.getUser().getPayCmtNum()).toString());
		}
	}

	/**
	 * 按钮的点击处理
	 */
	private void itemOnClick(final int index) {
		// The underline moves at once. The works tab only swaps visibility, with no request, while
		// the comment tab restarts at page 1 and requests, and updateView_comment does the swap.
		setTxtTagListColor(index);
		switch (index) {
		case 0: // 作品集
			listView.setVisibility(View.VISIBLE);
			perzp_comment_listView.setVisibility(View.GONE);
			break;
		case 1: // 评论
			index_comment = 1;
			requestCommentData();// 加载评论数据
			break;
		}
	}
	/**
	 * Follow, like and fan counts as strings, filled in by updateView and passed to the list
	 * activities.
	 */
	private String attnum;
	private String lovenum;
	private String fansnum;
	
	/**
	 * Sends a "report" request through shareReportApi with the reporter id, photographer id, works
	 * id and type. On success it closes the popup and shows a success toast; on failure it shows a
	 * busy, please-retry toast after the base error handling.
	 */
	public void requestReport(String userId, String photographyId,
			String zuopingId, String type) {
		RequestDataFactory.shareReportApi
				.setBuilder(new BaseRequestApi.Builder_new()).request_new(LPShootLib.currentActivity,
						new RequestSuccess() {

					@Override
					public void requestSuccess(JSONObject response) {
						if (popupWindow != null) {
							popupWindow.dismiss();
						}
						LPShootLib
								.showToast(Util.getAppContext(), "举报成功!");
					}
				}, ShareReportApi.options1,
						new MyNetErrorListener(LPShootLib.currentActivity, false, null) {
							@Override
							public void onErrorResponse(VolleyError err) {
								super.onErrorResponse(err);
								LPShootLib.showToast(
										Util.getAppContext(),
										"系统繁忙，举报失败，请重试！");
							}
						}, "report", 0, userId, photographyId, zuopingId,
						type);
	}
	/**
	 * Receives share results on the SDK's thread. It closes the progress dialog on error, cancel
	 * and completion, and shows a toast on the main thread on completion.
	 */
	PlatformActionListener paListener = new PlatformActionListener() {
		@Override
		public void onError(Platform arg0, int arg1, Throwable arg2) {
			CommonUtil.dissmissDialog();
		}
		@Override
		public void onComplete(Platform arg0, int arg1,
				HashMap<String, Object> arg2) {
			CommonUtil.dissmissDialog();
			// The toast must be posted to the main thread, since this callback does not run on it.
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(getActivity(), "分享成功！", 2000).show();
				}
			});
		}
		@Override
		public void onCancel(Platform arg0, int arg1) {
			CommonUtil.dissmissDialog();
		}
	};
	/**
	 * Only the WeChat and Moments handlers use this; the QQ and Weibo handlers pass the head image
	 * URL unchanged.
	 */
	private String getJPGUrl() {
		// Cuts the head image URL at its last dot and appends ".jpg", so ".../a.png" becomes
		// ".../a.jpg". With no dot at all, substring(0, -1) throws, and the WeChat share handlers
		// catch it and close their dialog before anything is shared.
		return data.getUser().getHeadImage().substring(0,data.getUser().getHeadImage().lastIndexOf("."))+".jpg";
	}
}
