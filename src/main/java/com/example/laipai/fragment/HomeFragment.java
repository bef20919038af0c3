/*
 * Home screen fragment that loads a paged gallery list and shows it in a pull-to-refresh list with
 * a focus-image header, opening detail screens when rows or header images are tapped. loadPage
 * first replays cached JSON from the activity intent extra "localHomeData", then fetches live data
 * if online and nothing has loaded yet. Every response passes through requestSuccess, which parses
 * a HomeBean, and updateView, which fills the static list shared with HomeAdapter, advances
 * pageindex and finishes the pull indicator according to loadType. While the fragment is started,
 * a handler polls the upload task table and reloads page 1 once the current task reaches state 3.
 * initHeaderData dereferences mFocusGroup, which only initHeader assigns, so the header must be
 * initialised first.
 */
package com.example.laipai.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.example.adapter.HomeAdapter;
import com.example.laipai.TitleInterface;
import com.example.laipai.activity.BaseActivity;
import com.example.laipai.activity.DiscoverDelActivity;
import com.example.laipai.activity.MainActivity;
import com.example.laipai.activity.NewIntroduceActivity;
import com.example.laipai.activity.SearchActivity;
import com.example.laipai.activity.ZuopinActivity_new;
import com.example.laipai.factory.SharedPreferencesFactory;
import com.example.laipai.modle.City;
import com.example.laipai.modle.HomeBean;
import com.example.laipai.modle.HomeData;
import com.example.laipai.modle.HomeStyle;
import com.example.laipai.modle.LpGalaryBean;
import com.example.laipai.modle.NewIntroduiceList;
import com.example.laipai.net.RequestData;
import com.example.laipai.utils.Debug;
import com.example.laipai.utils.LPShootLib;
import com.example.laipai.utils.MethodUtils;
import com.example.laipai.utils.StringUtils;
import com.example.laipai.utils.Util;
import com.example.laipai.utils.Utility;
import com.example.laipai.utils.notification.LaipaiNotification;
import com.example.laipai.views.CustomFocusStateBar;
import com.example.laipai.views.HorViewGroup;
import com.example.laipai.views.MyHomePullableListView;
import com.example.laipai.views.PullToRefreshLayout;
import com.example.localphoto.adapter.IndexFocusAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.android.tpush.XGPushConfig;
import com.telrifen.laipai.LaipaiApplication;
import com.telrifen.laipai.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HomeFragment extends BaseFragment implements AdapterView.OnItemClickListener,TitleInterface{
	/**
	 * Static row list that HomeAdapter is built on in onCreate; updateView clears or appends to
	 * it, and onItemClick reads it with a one-row header offset.
	 */
	public static List<LpGalaryBean> list = new ArrayList<LpGalaryBean>();
	private ViewGroup view;
	private String useId;
	/**
	 * Next page to fetch; updateView sets it to the server page plus one, so a response with page
	 * "2" makes it 3. It is static, so every instance shares it.
	 */
	public static int pageindex = 1;
	/**
	 * Becomes true after the first updateView; loadPage then skips its network fetch.
	 */
	private boolean success;
	private HomeAdapter homAdapter;
	private TextView textView;
	private RelativeLayout header_home;
	/**
	 * 1 after a pull refresh, 2 after a load more; it picks which finish call runs. From 0 it
	 * behaves like load more.
	 */
	private int loadType;
	private PullToRefreshLayout pullToRefreshLayout;
	private String intro = "";
	/**
	 * Last city and style filters; refresh and load more send them again.
	 */
	private String data1 = "";
	private String data2 = "";
	private MyHomePullableListView listView;
	private boolean once = true;
	private String img = "";
	private int progress = 0;
	/**
	 * Last parsed HomeData, null until a response arrives; rightBtclick and the header callbacks
	 * read it.
	 */
	private HomeData data = null;
	private final int PROGRESS_UPDATA = 0;
	/**
	 * Handles only PROGRESS_UPDATA, which drives the upload polling loop in progressUpdata.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case PROGRESS_UPDATA:
				progressUpdata();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	private CustomFocusStateBar mCustomFocusStateBar = null;
	private TextView mFocusGroupTitle = null;
	private HorViewGroup mFocusGroup = null;
	/**
	 * Header image size in pixels on this screen; 0 until initHeader computes it.
	 */
	private int FOCUS_IMAGE_HIGH_SHOW = 0, FOCUS_IMAGE_WIDTH_SHOW = 0;				
	/**
	 * Reference size of a focus image; only the ratio 316/640 is used.
	 */
	private final int FOCUS_IMAGE_WIDTH = 640, FOCUS_IMAGE_HIGH = 316;					
	private int mFocusCurrentPosition = 0;				
	private IndexFocusAdapter mIndexFocusAdapter = null;
	/**
	 * Filter options for the search screen, replaced on each update with an "全部" entry at index 0.
	 */
	public static List<HomeStyle> liststyle = new ArrayList<HomeStyle>();
	public static List<City> listcity = new ArrayList<City>();
	private View.OnClickListener mOnClickListenerFocus =
				new View.OnClickListener() {										
					@Override
					public void onClick(View v) {
						// Each focus view carries its introduce id as its tag, passed on as
						// "introId".
						String id = (String) v.getTag();
						Intent intent = new Intent(getActivity(),NewIntroduceActivity.class);
						intent.putExtra("introId", id);
						startActivity(intent);
					}
				};
	@Override
	public void loadPage() {
		Debug.log("devtag", "loadPage HomeFragment");
		if(Utility.hasNetwork(LaipaiApplication.getInstance())){
			if(!success){
				try {
					String data = getActivity().getIntent().getStringExtra("localHomeData");
					// Replays the cached response with isClear true, so rows appear before the
					// network answers.
					if(!StringUtils.isEmpty(data)==true){
						JSONObject json = new JSONObject(data);
						requestSuccess("", json, true);
					}
					// Runs even after a cached replay; its isClear true replaces the cached rows.
					// Any exception here is swallowed.
					request("", "", 1, BaseActivity.options1, true);
				} catch (Exception e) {
				}
			}
			// Collapses the header to height 1 while isEmptyArray reports data as empty, which is
			// the case before any response has arrived.
			haveListHeader();
		}else{
			// Offline, only the cached extra is shown and no request is made.
			try {
				String data = getActivity().getIntent().getStringExtra("localHomeData");
				if(!StringUtils.isEmpty(data)==true){
					JSONObject json = new JSONObject(data);
					requestSuccess("", json, true);
				}
			} catch (Exception e) {
			}
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Resets the stored error restart count to 0 each time the fragment is created.
		SharedPreferencesFactory.setErrorReStartCount(Util.getAppContext(), 0);
		useId = MethodUtils.getUserId(getActivity());
		homAdapter = new HomeAdapter(list,getActivity(),this);
	}
	@Override
	public void onStart() {
		Debug.log("devtag", "HomeFragment onStart");
		// Starts upload polling one second after start; onStop removes pending messages, so
		// polling runs only while the fragment is started.
		handler.sendEmptyMessageDelayed(PROGRESS_UPDATA, 1000);
		super.onStart();
	}
	@Override
	public void onStop() {
		handler.removeMessages(PROGRESS_UPDATA);
		super.onStop();
	}
	/**
	 * Overload used for the first load and for reloads: it passes the root view to MainActivity,
	 * adds no error listener, does not map "全部" and caches each successful response under
	 * "MAIN_PAGE_DATA1".
	 */
	public void request(String data1,String data2,int pageindex,BaseActivity.Options options,final boolean isClear){
		this.data1 = data1;
		this.data2 = data2;
		RequestData data = new RequestData(RequestData.HOME);
		// isSearch is "true" when either filter is non-empty.
		if(data1.length()>0 || data2.length()>0 ){
			data.addNVP("isSearch", "true");
		}else{	
			data.addNVP("isSearch", "false");
		}
		data.addNVP("cityId", data1);
		data.addNVP("styleId", data2);											
		data.addNVP("page",pageindex);
		data.addNVP("userId", MainActivity.userid);
		((MainActivity)getActivity()).request(view,getActivity(), data, new RequestSuccess() {	
			@Override
			public void requestSuccess(JSONObject data) {				
				HomeFragment.this.requestSuccess("", data, isClear);
				SharedPreferencesFactory.setMainPageData(getActivity(), "MAIN_PAGE_DATA1", data.toString());
			}
		},options);
	}
	/**
	 * Overload used by pull refresh and load more. It adds the push token and an error listener
	 * that ends the pull indicator with failure.
	 */
	public void request(String data1,String data2,int pageindex,BaseActivity.Options options,final boolean isClear,boolean have){
		this.data1 = data1;
		this.data2 = data2;
		RequestData data = new RequestData(RequestData.HOME);
		// The fields above keep the raw values, but "全部" is sent as "". City "全部" with style ""
		// therefore sends isSearch "false".
		if(data1.equals("全部")){
			data1 = "";
		}
		if(data2.equals("全部")){
			data2 = "";
		}
		if(data1.length()>0 || data2.length()>0 ){
			data.addNVP("isSearch", "true");
		}else{	
			data.addNVP("isSearch", "false");
		}
		data.addNVP("cityId", data1);
		data.addNVP("styleId", data2);											
		data.addNVP("page",pageindex);
		data.addNVP("userId", MainActivity.userid);
		data.addNVP("token", XGPushConfig.getToken(getActivity()));
		((MainActivity)getActivity()).request(getActivity(), data, new RequestSuccess() {	
			@Override
			public void requestSuccess(JSONObject data) {				
				HomeFragment.this.requestSuccess("", data, isClear);
			}
		},options,new MyNetErrorListener(getActivity(),false,null){
			@Override
			public void onErrorResponse(VolleyError err) {
				super.onErrorResponse(err);
				reSetListView();
			}
		});
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
			// A new root view is inflated on each call, and initView and loadPage both depend on
			// it.
			view = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.listview_home, null, false);
			Debug.log("devtag", "onCreateView HomeFragment ");
			initView();
			loadPage();
		return view;
	}
	@SuppressLint("ShowToast")
	public int requestSuccess(String requestType, JSONObject data, final boolean isClear) {
		HomeBean bean = null;
		try {
			bean = com.alibaba.fastjson.JSONObject.parseObject(data.toString(),HomeBean.class);
		} catch (Exception e) {
			// Returns 1 when parsing fails and only finishes any pull indicator; returns 0 after
			// updating.
			reSetListView();
			return 1;
		}
		// updateView runs outside the try, so any exception it throws reaches the caller.
		updateView(bean, isClear);
		return 0;
	}
	private void initView(){
		 listView = (MyHomePullableListView) view.findViewById(R.id.list);
		 header_home = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.listview_home_header, null);
		 // Tracks the vertical drag direction. A downward finger move (deltaY > 0) sets
		 // HomeAdapter.isCall false and any other value sets it true. deltaY keeps its last move
		 // value, so DOWN and UP events reuse it. Returning false lets the list scroll normally.
		 listView.setOnTouchListener(new View.OnTouchListener() {
			private int deltaY;
			private int mMotionY;
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int y = (int) event.getY();
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					mMotionY = y;
					break;
				case MotionEvent.ACTION_MOVE:
					deltaY = y - mMotionY;
					break;

				default:
					break;
				}
				if (deltaY > 0) {
					HomeAdapter.isCall = false;
				} else {
					HomeAdapter.isCall = true;
				}
				return false;
			}
		});
		 	// The list view calls headerListener, and that call lays out the focus header via
		 	// initHeader.
		 	listView.setHeaderListener(header_home,getActivity(),new MyHomePullableListView.HeaderAndFooterListener() {
				@Override
				public void headerListener() {
					initHeader();
				}
				@Override
				public void footerListener() {
				}
			});
			listView.setAdapter(homAdapter);
			
			PullToRefreshLayout refreshView = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
			refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
					HomeFragment.this.pullToRefreshLayout = pullToRefreshLayout;
					// Refresh requests page 1 and replaces the rows; updateView overwrites
					// pageindex again when the response arrives.
					request(data1, data2, 1, BaseActivity.options1, true,false);
					pageindex = 1;
					loadType = 1;
				}
				@Override
				public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
					HomeFragment.this.pullToRefreshLayout = pullToRefreshLayout;
					// Load more sends the current pageindex and appends the results to the list
					// (isClear false).
					request(data1,data2,pageindex,BaseActivity.options1,false,false);
					loadType = 2;
				}
			});
			listView.setOnItemClickListener(this);
	}
	private void updateView(HomeBean bean,boolean isClear) {
		data = bean.getData();
		// The focus header is filled only when the intro list is non-empty.
		if(!StringUtils.isEmptyArray(data.getNewIntroList())){
			initHeaderData();
		}
		// A non-numeric page makes Integer.valueOf throw, and updateView stops at that point.
		pageindex = Integer.valueOf(data.getPage());
		pageindex ++;
		
		// An empty page only shows a toast. The update still completes, so with isClear true the
		// list ends up empty.
		if (data.getLpGalary().size() == 0) {
			Debug.log("devtag", "没有更多作品");
			Toast.makeText(getActivity(), "没有更多作品！", Toast.LENGTH_SHORT).show();
		}
		if (isClear) {
			list.clear();
		}
		list.addAll(data.getLpGalary());
		homAdapter.notifyDataSetChanged();
		if (data.getNewIntroduce()!=null) {
			intro = data.getNewIntroduce().getIntroduceId();
			// With a new introduce the header wraps its content; without one, height 1 hides it.
			listView.setVisiableHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			if (!img.equals(data.getNewIntroduce().getImgUrl())) {
				ImageLoader.getInstance();
				img = data.getNewIntroduce().getImgUrl();
			}
		}else{
			Debug.log("devtag", "listView.getHeader().getHeight() " + listView.getHeader().getHeight());
			listView.setVisiableHeight(1);
		}
		Debug.log("devtag", data.getCity().size());
		data.getCity().size();
		listcity = data.getCity();
		liststyle = data.getStyle();
		HomeStyle style = new HomeStyle();
		style.setStyleName("全部");
		liststyle.add(0, style);
		City city = new City();
		city.setCityName("全部");
		listcity.add(0, city);
		Debug.log("devtag",pageindex + "  dddd   " + list.size());
		success = true;
		Debug.log("devtag", "vloadType "+loadType);
		// pullToRefreshLayout stays null until the user first pulls, so the initial loads finish
		// no indicator.
		if (pullToRefreshLayout != null) {
			if (loadType == 1) {
				Debug.log("devtag", "ddd");
				pullToRefreshLayout.refreshFinish(0);
				
			} else {
				Debug.log("devtag", "eee");
				pullToRefreshLayout.loadmoreFinish(0);
				// Moves to the first new row: 20 old rows plus 10 new gives a size of 30, so
				// position 20 is selected.
				listView.setSelection(list.size() - data.getLpGalary().size());
			}
		}
	}
	
	

	/**
	 * Ends the active pull indicator with result 1, where updateView passes 0 on success.
	 */
	private void reSetListView(){
		if (pullToRefreshLayout != null) {
			if (loadType == 1) {
				pullToRefreshLayout.refreshFinish(1);
				
			} else {
				pullToRefreshLayout.loadmoreFinish(1);
			}
		}
	}
	public void requestError(String requestType, JSONObject data) {
		Debug.log("devtag", "requestError");
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Debug.log("devtag", arg2);
		// Position 0 is the header, so row n maps to list.get(n-1). Positions 1 through
		// list.size() are handled and all others do nothing.
		if (arg2>list.size() || arg2<1) {
		}else{
			// isSubject 0 opens the gallery detail with its display fields. Any other value opens
			// the discover detail by subject id.
			if (list.get(arg2-1).getIsSubject()==0) {
				Intent intent = new Intent(getActivity(), ZuopinActivity_new.class);
				intent.putExtra("id", list.get(arg2-1).getGalaryId());
				intent.putExtra("imgcover", list.get(arg2-1).getGalaryCover());
				intent.putExtra("subjectname", list.get(arg2-1).getSubjectName());
				intent.putExtra("nickname", list.get(arg2-1).getNickName());
				intent.putExtra("place", list.get(arg2-1).getCityName());
				intent.putExtra("viewnum", list.get(arg2-1).getViewNumber());
				intent.putExtra("likenum", list.get(arg2-1).getLikeNumber());
				intent.putExtra("commentnum", list.get(arg2-1).getCommentNumber());
				intent.putExtra("icon", list.get(arg2 - 1).getGalaryCover());
				intent.putExtra("price",list.get(arg2 - 1).getPrice()+"");
				startActivity(intent);
			}else{
				Intent intent = new Intent(getActivity(), DiscoverDelActivity.class);
				intent.putExtra("title", list.get(arg2 - 1).getDiscoverName());
				intent.putExtra("id", list.get(arg2-1).getSubjectId());
				startActivity(intent);
			}
		}
	}
	@Override
	public void rightBtclick() {
		// With no data loaded yet, the right button retries page 1 instead of opening search.
		if (data==null) {
			request("", "", 1, BaseActivity.options1, true);
			return;
		}
		Intent intent = new Intent(getActivity(), SearchActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("homeData", data);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	@Override
	public void leftBtclick() {
	}
	@SuppressLint("NewApi")
	public void scorll(){
		if (listView!=null) {
			// Scrolls the list back to the top; it does nothing before initView runs.
			listView.smoothScrollToPosition(0);
		}
	}
	private void haveListHeader(){
		if (StringUtils.isEmptyArray(data)) {
			listView.setVisiableHeight(1);
		}
	}
	private void progressUpdata(){
				try {
					// When the current upload task reports state 3, the task is removed,
					// currentTaskId is reset to 0, the notification is cleared and page 1 is
					// reloaded.
					if(LPShootLib.uploadImageDataList.containsKey(LPShootLib.currentTaskId))	{
						if (LPShootLib.uploadImageDataList.get(LPShootLib.currentTaskId).getUploadState() == 3) {
							LPShootLib.uploadImageDataList.remove(LPShootLib.currentTaskId);
							LPShootLib.currentTaskId = 0;
							LaipaiNotification.getInstance(getActivity()).clearAndClose();
							request("", "", 1, BaseActivity.options1, true);
							handler.removeMessages(PROGRESS_UPDATA);
						}
					}
					// Polling continues every 500 after a finished upload too, because the message
					// is scheduled again after the removal. An exception skips this line, and
					// polling then stops until the next onStart.
					handler.sendEmptyMessageDelayed(PROGRESS_UPDATA, 500);
				} catch (Exception e) {
				}
		}
		private void initHeader(){
			// The size is computed once. The height keeps the 640:316 ratio: a width of 1080 gives
			// 1080*316/640 = 533.
			if (FOCUS_IMAGE_WIDTH_SHOW == 0) {															
				FOCUS_IMAGE_WIDTH_SHOW = getActivity().getWindowManager().getDefaultDisplay().getWidth();
				FOCUS_IMAGE_HIGH_SHOW = (FOCUS_IMAGE_WIDTH_SHOW * FOCUS_IMAGE_HIGH)/FOCUS_IMAGE_WIDTH;
			}
			mCustomFocusStateBar = (CustomFocusStateBar)header_home.findViewById(R.id.FocusGroupState);
			mFocusGroupTitle = (TextView)header_home.findViewById(R.id.FocusGroupTitle);
			mFocusGroup = (HorViewGroup)header_home.findViewById(R.id.FocusGroup);
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)mFocusGroup.getLayoutParams();
			lp.width = FOCUS_IMAGE_WIDTH_SHOW;
			lp.height = FOCUS_IMAGE_HIGH_SHOW;
			mFocusGroup.setLayoutParams(lp);
			
		}
		private void initHeaderData(){
			// On each selection the title and state bar follow the item, for positions below the
			// adapter count.
			mFocusGroup.setNotifyCallBack(new HorViewGroup.NotifyCallBack() {
				@Override
				public void onSelectedItem(int position) {
					if(mIndexFocusAdapter!=null && position<mIndexFocusAdapter.getCount()){
						mFocusCurrentPosition = position+1;
						mIndexFocusAdapter.getItem(position);
						if(!StringUtils.isEmptyArray(data.getNewIntroList())){
							if(mFocusGroupTitle!=null)
								mFocusGroupTitle.setText(((NewIntroduiceList) data.getNewIntroList().get(position)).getTitle());					
							if(mCustomFocusStateBar!=null)
								mCustomFocusStateBar.setPosition(position);
						}						
					}
				}
			});				
			// Enables automatic advance with the argument 7000.
			mFocusGroup.setAutoScrollNext(7000);												
			// Records the X of the first move, and clears it on release when the view has a tag.
			// Returning false leaves event handling to the group.
			mFocusGroup.setOnTouchListener(new View.OnTouchListener() {				
				float mDownX = 0;
				@Override
				public boolean onTouch(View v, MotionEvent event) {					
					switch(event.getAction()){					
					case MotionEvent.ACTION_MOVE:
						if(mDownX==0){
							mDownX = event.getX();
						}
						break;
					case MotionEvent.ACTION_UP:
						String name = (String)v.getTag();
						if(name!=null){		
							float move = event.getX() - mDownX;	
							mDownX = 0;						
						}
						break;
					}					
					return false;
				}
			});						
			// Builds a new adapter on every data update, with the focus click listener, and resets
			// the state bar to the first item.
			mIndexFocusAdapter = new IndexFocusAdapter(getActivity(),mOnClickListenerFocus);											
			mIndexFocusAdapter.setData(data.getNewIntroList());			
			mFocusGroup.setBaseAdapter(mIndexFocusAdapter);
			mCustomFocusStateBar.setCount(mIndexFocusAdapter.getCount());
			mCustomFocusStateBar.setPosition(0);
		}
}
