/*
 * Lists orders, requested with role "C", under three swipeable tabs (unfinished, finished,
 * cancelled), each backed by its own ListView inside a LaiPaiMainPagerView, while one shared row
 * list holds the data of the tab last loaded. A tab switch resets the paging state and calls
 * requestData for page 1 of the new status. Pull-to-refresh and load-more go through request with
 * the stored page index. Both routes feed requestSuccess, which binds a new adapter on the first
 * non-empty page and otherwise hands the page to updateView to append or replace rows. The success
 * flag and loadType decide whether the response callback or updateView closes the pull indicator.
 */
package com.example.laipai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.example.adapter.OrderListPersonAdapter;
import com.example.laipai.TitleInterface;
import com.example.laipai.api.BaseRequestApi;
import com.example.laipai.api.ClientOrderListDataApi;
import com.example.laipai.factory.RequestDataFactory;
import com.example.laipai.fragment.MyNetErrorListener;
import com.example.laipai.fragment.RequestSuccess;
import com.example.laipai.modle.OrdListData;
import com.example.laipai.modle.OrderListBean;
import com.example.laipai.utils.Debug;
import com.example.laipai.utils.StringUtils;
import com.example.laipai.utils.Util;
import com.example.laipai.utils.Utility;
import com.example.laipai.views.LaiPaiMainPagerView;
import com.example.laipai.views.PullToRefreshLayout;
import com.example.laipai.views.TitleView;
import com.telrifen.laipai.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class OrderListPersonActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,TitleInterface,
PullToRefreshLayout.OnRefreshListener,LaiPaiMainPagerView.OnRefreshViewListener {

	/**
	 * Used only as the tag for the debug log lines in updateView.
	 */
	private final String TAG = "OrderListActivity";

	public OrderListPersonActivity() {
		super();

	}
	private ImageView imageView;
	private String tv_userid;
	private OrderListPersonAdapter orderlistAdapter;
	private LinearLayout linearLayout;
	private FrameLayout view ;
	/**
	 * 1 after a pull-to-refresh and 2 after a load-more; picks refreshFinish or loadmoreFinish
	 * when the indicator is closed. Stays 0 until the first pull, when pullToRefreshLayout is
	 * still null as well.
	 */
	private int loadType;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, because Android rejects a window feature request once
		// content has been set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_order_list_person );
		linearLayout = (LinearLayout)findViewById(R.id.title);
		view = (FrameLayout)findViewById(R.id.container);
		new TitleView(this,linearLayout,"我的订单",R.drawable.ico_back_red);
		initView();
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
	}
	private void initView(){
		PullToRefreshLayout testLayout = (PullToRefreshLayout)findViewById(R.id.refresh_view);
		testLayout.setOnRefreshListener(this);
		orderListSortLinear = (LinearLayout) findViewById(R.id.orderListSortLinear);
		ScrollLayoutTest = (LaiPaiMainPagerView)findViewById(R.id.ScrollLayoutTest);
		ScrollLayoutTest.setOnRefreshViewListener(this);
		drawSortButton();
		// drawListview sets currentPhoneTopListView, which requestSuccess binds the adapter to
		// when the first response arrives.
		drawListview();
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Intent intent = new Intent(this,OrderDetailActivity.class);		
		// arg2 indexes the shared list, which holds only the rows of the tab loaded last, so it
		// lines up with the ListView now visible.
		intent.putExtra("orderId", list.get(arg2).getOrderId());
		intent.putExtra("role", "C");
		intent.putExtra("userId", list.get(arg2).getUserId());
		startActivity(intent);

	}
	/**
	 * True once the current tab's first page came back with rows. While false, requestSuccess
	 * takes the first-load path and requestFromNet may fetch. Cleared on every tab change.
	 */
	private boolean success;
	@Override
	public void requestFromNet() {
		// Nothing is fetched while a page is already shown. With a network, the error container is
		// hidden and the request gets the pull layout, which is null before any pull. Without a
		// network, the container is shown and passed instead, so the error listener can use it.
		if(!success){
			if (Utility.hasNetwork(Util.getAppContext())) {
				view.setVisibility(View.GONE);
				requestData(pullToRefreshLayout);
			}else{
				view.setVisibility(View.VISIBLE);
				requestData(view);
			}

		}
	}
	/**
	 * Last layout that raised a refresh or load-more, kept so the asynchronous callbacks can close
	 * its indicator.
	 */
	private PullToRefreshLayout pullToRefreshLayout;
	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		this.pullToRefreshLayout = pullToRefreshLayout;
		// pageindex and loadType are set before the response arrives, since Volley delivers it
		// later on the main thread. A refresh therefore ends with pageindex 2: the first-load path
		// sets 2, and updateView raises 1 to 2.
		request(1, options1, true,false);
		pageindex = 1;
		loadType = 1;
	}
	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		this.pullToRefreshLayout = pullToRefreshLayout;
		// Requests the page held in pageindex; isClear false keeps the rows already shown.
		request(pageindex, options1,false,false);
		loadType = 2;

	}
	/**
	 * pageindex here is the page to fetch and shadows the field; pages are asked for 20 rows at a
	 * time.
	 */
	public void request(final int pageindex,Options options1,final boolean isClear,final boolean noErrorPage){

		RequestDataFactory.clientOrderListDataApi.setBuilder(new BaseRequestApi.Builder_new()).request_new(this, new RequestSuccess() {

			@Override
			public void requestSuccess(JSONObject response) {
				// Read before requestSuccess can set success. Only the first-load path leaves the
				// indicator open, so only then is it closed here: with 0 if rows arrived and 1 if
				// the page was empty.
				final boolean firstLoad = !success;
				orderListBean = 
						RequestDataFactory.clientOrderListDataApi.requestSuccess(response);
				OrderListPersonActivity.this.requestSuccess(orderListBean,isClear);
				if(firstLoad && pullToRefreshLayout!=null){
					if(loadType==1){
						pullToRefreshLayout.refreshFinish(success?0:1);
					}else{
						pullToRefreshLayout.loadmoreFinish(success?0:1);
					}
				}
			}
		}, ClientOrderListDataApi.options4, new MyNetErrorListener(this, true,view){
			@Override
			public void onErrorResponse(VolleyError err) {
				super.onErrorResponse(err);
				// Closes the pull indicator with the failure code, so it does not stay open after
				// a network error.
				reSetListView();
			}		
		}, "listOrder",0, "C", "0",orderStatus,pageindex,"20");
	}
	/**
	 * Rows of the tab loaded last. They are replaced on a first load, appended on load-more, and
	 * read by onItemClick.
	 */
	private ArrayList<OrdListData> list = new ArrayList<OrdListData>();
	private ArrayList<TextView> buttons = null;
	private ArrayList<ImageView> imags = null;
	private OrderListBean orderListBean = null;
	protected ListView mPhoneTopListView_1 ;
	protected ListView mPhoneTopListView_2 ;
	protected ListView mPhoneTopListView_3 ;
	protected ListView currentPhoneTopListView = null;
	protected LaiPaiMainPagerView ScrollLayoutTest = null;
	/**
	 * Next page to fetch; it starts at 2 because every first load asks for page 1.
	 */
	public int pageindex = 2;

	private int currentSortID = 1;
	private int currentSortTxtID = 1;
	private LinearLayout orderListSortLinear;
	//订单状态
	private String orderStatus = "unfinished";
	/**
	 * On a tab's first non-empty page, a new adapter is bound to currentPhoneTopListView and the
	 * tab labels get their counts; later pages go to updateView. An empty first page shows the
	 * error view and leaves success false, so requestFromNet may fetch again.
	 */
	public void requestSuccess(OrderListBean orderListBean,final boolean isClear){
		if(!success){


			final ArrayList<OrdListData> list_current = orderListBean.getOrderList();
			if(list_current.size() == 0){
				showErrorView(this, "喜欢列表为空！", false);
				return;
			}
			success = true;
			// Example: the first response after a refresh gives 2, and a first-load response from
			// a load-more with pageindex 3 gives 4.
			pageindex = isClear ? 2 : pageindex + 1;
			list.clear();
			list.addAll(list_current);
			currentPhoneTopListView.setOnItemClickListener(OrderListPersonActivity.this);
			// The adapter starts on list_current; updateView later gives it the shared list
			// through setListData.
			orderlistAdapter = new OrderListPersonAdapter(list_current,OrderListPersonActivity.this);
			currentPhoneTopListView.setAdapter(orderlistAdapter);
			setTxtValue(orderListBean,"unfinished");
		}else{
			updateView(orderListBean,isClear);
		}
	}
	/**
	 * Appends the rows of a later page, or replaces them when isClear, raises pageindex by one and
	 * closes the indicator with 0. When StringUtils reports the data as empty, or the page has no
	 * rows, it shows a "no more" toast and closes the indicator with 1 through reSetListView.
	 */
	private void updateView(OrderListBean bean,final boolean isClear) {
		final ArrayList<OrdListData> data = bean.getOrderList();
		if(!StringUtils.isEmptyArray(data)){
			if(data.size() == 0){
				Debug.log("tracer", "没有更多作品");

				Toast.makeText(this, "没有更多作品！", Toast.LENGTH_SHORT).show();
				reSetListView();
				return;
			}
			pageindex++;
			if (isClear) {
				list.clear();
			}
			list.addAll(data);
			orderlistAdapter.setListData(list);
			orderlistAdapter.notifyDataSetChanged();
			if(list.size()>0){
				success = true;
			}
			if(pullToRefreshLayout!=null){
				if(loadType==1){
					Debug.log(TAG, "ddd");
					pullToRefreshLayout.refreshFinish(0);
				}else{
					Debug.log(TAG, "eee");
					pullToRefreshLayout.loadmoreFinish(0);
					// Example: 20 old rows plus 20 new make 40, so the selection is 40 - 20 - 1 =
					// 19, the last old row, and the first new row sits just below it.
					currentPhoneTopListView.setSelection(list.size()-data.size()-1);
				}

			}

		}else{
			Debug.log("tracer", "没有更多作品");

			Toast.makeText(this, "没有更多作品！", Toast.LENGTH_SHORT).show();
			reSetListView();
		}


	}
	/**
	 * Closes whichever indicator loadType names with code 1, the same value the first-load path
	 * sends when no rows came back.
	 */
	private void reSetListView() {
		if(pullToRefreshLayout!=null){
			if(loadType==1){
				pullToRefreshLayout.refreshFinish(1);
			}else{
				pullToRefreshLayout.loadmoreFinish(1);
			}
		}
	}
	/**
	 * Page-1 load used by requestFromNet and by tab switches. It passes the given container to
	 * both the API and the error listener, sends "1" where request sends "0", and always replaces
	 * the rows.
	 */
	private void requestData(ViewGroup view){
		RequestDataFactory.clientOrderListDataApi.setBuilder(new BaseRequestApi.Builder_new()).request_new(view, this, new RequestSuccess() {

			@Override
			public void requestSuccess(JSONObject response) {
				orderListBean = 
						RequestDataFactory.clientOrderListDataApi.requestSuccess(response);
				OrderListPersonActivity.this.requestSuccess(orderListBean,true);
			}
		}, ClientOrderListDataApi.options4, new MyNetErrorListener(this, true,view){
			@Override
			public void onErrorResponse(VolleyError err) {
				super.onErrorResponse(err);
				reSetListView();
			}		
		}, "listOrder", 0, "C", "1",orderStatus , 1, "20");
	}
	private void drawSortButton() {
		buttons = new ArrayList<TextView>();
		imags = new ArrayList<ImageView>();
		int wide1 = getWindowManager().getDefaultDisplay().getWidth();
		// Each tab is one third of the display width.
		int itemWide = wide1/3;
		for (int i = 0; i < sortParam.length; i++) {
			int rlp1Hight = (int)getResources().getDimension(R.dimen.phone_top_ui_sort_layout_size);
			int textSize = (int)getResources().getDimension(R.dimen.phone_top_ui_sort_txt_size_new);
			final TextView txt = new TextView(this);
			// Ids 1 to 3 are read back in the click handler to find pages 0 to 2.
			txt.setId(i+1);
			txt.setGravity(Gravity.CENTER);
			txt.setText(sortParam[i]);
			// With no alpha byte this colour is fully transparent; the opaque 0xFF535353 set after
			// the views are added replaces it.
			txt.setTextColor(0x535353);
			txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

			buttons.add(txt);
			LinearLayout layout = new LinearLayout(this);
			layout.setOrientation(LinearLayout.VERTICAL);
			final ImageView imgBottom = new ImageView(this);

			final TextView imgRight_line = new TextView(this);
			imgRight_line.setBackgroundColor(0xE7E7E7E7);
			imgBottom.setId(i);
			imgBottom.setBackgroundResource(R.color.red_btn);
			imags.add(imgBottom);
			LinearLayout.LayoutParams rlp1 = new LinearLayout.LayoutParams(itemWide,rlp1Hight);
			LinearLayout.LayoutParams rlp2 = new LinearLayout.LayoutParams(itemWide,(int)getResources().getDimension(R.dimen.phone_top_ui_sort_filter_line_width));

			// Vertical divider between tabs, 1 px wide and twice the text size tall, with half the
			// text size as top and bottom margin.
			LinearLayout.LayoutParams rlp3 = new LinearLayout.LayoutParams(1,textSize*2);
			rlp3.setMargins(0, textSize/2, 0, textSize/2);

			layout.addView(txt,rlp1);
			layout.addView(imgBottom,rlp2);
			orderListSortLinear.addView(layout);
			orderListSortLinear.addView(imgRight_line,rlp3);
			txt.setTextColor(0xFF535353);
			// Only the first tab's underline shows at start, matching page 0.
			imgBottom.setVisibility(i == 0 ? View.VISIBLE:View.GONE);
			//设置切换
			txt.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					int i = 0;

					if(txt.getId() == 1){
						i = 0;
					}else if(txt.getId() == 2){
						i = 1;
					}else if(txt.getId() == 3){
						i = 2;
					}
					// The page index is the text id minus one.
					ScrollLayoutTest.snapToScreen(i);
				}
			});
		}
	}
	/**
	 * Pages are added in the order unfinished, finished, cancelled, so a pager page number matches
	 * the index OnRefreshDefaultPagerView switches on.
	 */
	private void drawListview() {
		mPhoneTopListView_1 = new ListView(this);
		mPhoneTopListView_1.setId(0);
		mPhoneTopListView_1.setCacheColorHint(0);
		mPhoneTopListView_1.setDivider(null);
		mPhoneTopListView_1.setDividerHeight(0);
		mPhoneTopListView_1.setDrawSelectorOnTop(true); //点击项之后出现的效果显示在项之上
		mPhoneTopListView_1.setSelector(R.drawable.phone_album_listed_selector_bg); //设置被选中的项时的样式
		mPhoneTopListView_1.setFadingEdgeLength(0); //设置边缘渐隐的长度

		//控制listView的滚动条的显示和隐藏
		mPhoneTopListView_1.setVerticalScrollBarEnabled(false);//上下
		mPhoneTopListView_1.setHorizontalScrollBarEnabled(false);//左右

		//已完成控件
		mPhoneTopListView_2 = new ListView(this);
		mPhoneTopListView_2.setId(1);
		mPhoneTopListView_2.setCacheColorHint(0);
		mPhoneTopListView_2.setDivider(null);
		mPhoneTopListView_2.setDividerHeight(0);
		mPhoneTopListView_2.setDrawSelectorOnTop(true); //点击项之后出现的效果显示在项之上
		mPhoneTopListView_2.setSelector(R.drawable.phone_album_listed_selector_bg); //设置被选中的项时的样式
		mPhoneTopListView_2.setFadingEdgeLength(0); //设置边缘渐隐的长度

		//控制listView的滚动条的显示和隐藏
		mPhoneTopListView_2.setVerticalScrollBarEnabled(false);//上下
		mPhoneTopListView_2.setHorizontalScrollBarEnabled(false);//左右

		mPhoneTopListView_3 = new ListView(this);
		mPhoneTopListView_3.setId(2);
		mPhoneTopListView_3.setCacheColorHint(0);
		mPhoneTopListView_3.setDivider(null);
		mPhoneTopListView_3.setDividerHeight(0);
		mPhoneTopListView_3.setDrawSelectorOnTop(true); //点击项之后出现的效果显示在项之上
		mPhoneTopListView_3.setSelector(R.drawable.phone_album_listed_selector_bg); //设置被选中的项时的样式
		mPhoneTopListView_3.setFadingEdgeLength(0); //设置边缘渐隐的长度

		//控制listView的滚动条的显示和隐藏
		mPhoneTopListView_3.setVerticalScrollBarEnabled(false);//上下
		mPhoneTopListView_3.setHorizontalScrollBarEnabled(false);//左右


		final LinearLayout.LayoutParams rlp1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		ScrollLayoutTest.addView(mPhoneTopListView_1,rlp1);
		ScrollLayoutTest.addView(mPhoneTopListView_2,rlp1);
		ScrollLayoutTest.addView(mPhoneTopListView_3,rlp1);

		currentPhoneTopListView = mPhoneTopListView_1;
	}
	@Override
	public void OnRefreshDefaultPagerView(int pageNumber) {
		success = false;
		pageindex = 2;
		if(pageNumber == 0){
			orderStatus = "unfinished";
			currentPhoneTopListView = mPhoneTopListView_1;
		}else if(pageNumber == 1){
			orderStatus = "finished";
			currentPhoneTopListView = mPhoneTopListView_2;
		}else if(pageNumber == 2){
			orderStatus = "cancel";
			currentPhoneTopListView = mPhoneTopListView_3;			
		}
		// getGestureSortID also sets currentSortTxtID, so it must run before setTxtTagListColor
		// reads that field.
		currentSortID = getGestureSortID(pageNumber);
		setTxtTagListColor(currentSortTxtID);
		requestData(pullToRefreshLayout);

	}

	/**
	 * Example: page 2 gives currentSortID 3 and currentSortTxtID 2.
	 */
	private int getGestureSortID(int pageNumber) {


		currentSortID = pageNumber + 1;
		currentSortTxtID = pageNumber;
		return currentSortID;

	}

	/**
	 * Sets every label to opaque grey and shows only the underline whose index equals
	 * currentSortTxtID.
	 */
	private void setTxtTagListColor(int currentSortTxtID) {
		for (int i = 0; i < buttons.size(); i++) {
			TextView textView = buttons.get(i);
			textView.setTextColor(0xFF535353);
			ImageView imageView = imags.get(i);
			imageView.setVisibility(currentSortTxtID == i ? View.VISIBLE:View.GONE);
		}
	}
	String [] sortParam =new String[]{"未完成","已完成","已取消"};
	/**
	 * Appends each status count to its tab label. Status codes other than the three known ones are
	 * ignored, and a tab with no matching entry keeps its old text.
	 */
	private void setTxtValue(OrderListBean orderListBean,String currentSortTxt) {
		ArrayList<OrderListBean.StatList> statList = orderListBean.getStatList();

		for(int i=0;i<statList.size();i++){
			if(TextUtils.equals(statList.get(i).getStatusCode(), "unfinished")){
				buttons.get(0).setText(sortParam[0]+" "+statList.get(i).getCount());
			}else if(TextUtils.equals(statList.get(i).getStatusCode(), "finished")){
				buttons.get(1).setText(sortParam[1]+" "+statList.get(i).getCount());
			}else if(TextUtils.equals(statList.get(i).getStatusCode(), "cancel")){
				buttons.get(2).setText(sortParam[2]+" "+statList.get(i).getCount());
			}
		}
	}
	@Override
	protected void onDestroy() {
		// Detaches the three ListViews from the pager before the activity is torn down.
		ScrollLayoutTest.removeAllViews();
		super.onDestroy();
	}
	@Override
	public void rightBtclick() {

	}
	@Override
	public void leftBtclick() {
		finish();

	}

}
