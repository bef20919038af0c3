/*
 * Shows a pull-to-refresh list of discovery subjects fetched page by page with the DISCOVERY
 * request, and opens DiscoverDelActivity with the tapped subject's name and id. loadPage does the
 * first load, or when offline shows the bean cached under page key 2. MyListener drives refresh
 * and load-more through request(). Each successful response passes through requestSuccess into
 * updateView, which replaces or appends to list, advances pageindex, re-caches the bean and tells
 * the pull layout which gesture finished.
 */
package com.example.laipai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.example.adapter.DicAdapter;
import com.example.laipai.activity.BaseActivity;
import com.example.laipai.activity.DiscoverDelActivity;
import com.example.laipai.activity.MainActivity;
import com.example.laipai.modle.DicBean;
import com.example.laipai.modle.DicData;
import com.example.laipai.net.RequestData;
import com.example.laipai.utils.Debug;
import com.example.laipai.utils.Utility;
import com.example.laipai.utils.db.DaoInterface;
import com.example.laipai.utils.statistics.BaiduStatisticsController;
import com.example.laipai.views.MyPullableListView;
import com.example.laipai.views.PullToRefreshLayout;
import com.telrifen.laipai.LaipaiApplication;
import com.telrifen.laipai.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class DiscoveryFragment extends BaseFragment {

	/**
	 * 1 means a pending refresh and 2 a pending load-more; MyListener sets it so the matching
	 * finish call is made.
	 */
	private int loadType;
	private PullToRefreshLayout pullToRefreshLayout;
	private MyPullableListView myListView;
	private DicAdapter dicAdapter;
	private ArrayList<DicData> list = new ArrayList<DicData>();
	private ViewGroup view;
	/**
	 * Becomes true once list holds items; after that, loadPage's network path sends nothing and
	 * refreshes depend on the pull gestures.
	 */
	private boolean success;
	private boolean firstLoad2 = true;
	/**
	 * Next page for load-more. updateView increments it after every response, including an empty
	 * one.
	 */
	public int pageindex = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void loadPage() {
		Debug.log("applog", "loadPage DiscoveryFragment");
		// When offline, cached data is shown only on the first call; an empty cache still tries
		// the network.
		if (Utility.hasNetwork(LaipaiApplication.getInstance())) {
			loadDataFromNet();
		} else {
			DicBean bean = (DicBean) DaoInterface
					.getPageData(2);
			if (bean != null) {
				if (firstLoad2) {
					((MainActivity) getActivity()).removeTextView(view);
					updateView(bean, true);
					firstLoad2 = false;
				}
			} else {
				loadDataFromNet();
			}
		}
	}

	@Override
	public void onStart() {
		Debug.log("applog", "DiscoveryFragment onStart");
		super.onStart();
	}

	private void loadDataFromNet() {
		if (!success) {
			RequestData data = new RequestData(
					RequestData.DISCOVERY);
			data.addNVP("listSubject", "subjectLocation");
			data.addNVP("page", 1);
			((MainActivity) getActivity()).request(view, getActivity(),
					data, new RequestSuccess() {
						@Override
						public void requestSuccess(JSONObject response) {
							// Reset to 1 so that updateView's increment leaves 2, and the first
							// load-more then asks for page 2.
							pageindex = 1;
							DiscoveryFragment.this.requestSuccess("", response, true);
							}
					}, BaseActivity.options2);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Debug.log("applog", "onCreateView DiscoveryFragment");
		view = (ViewGroup) inflater.inflate(
				R.layout.gridview_discovery, container, false);
		PullToRefreshLayout ptrl = ((PullToRefreshLayout) view
				.findViewById(R.id.refresh_view));
		ptrl.setOnRefreshListener(new MyListener());
		myListView = (MyPullableListView) view
				.findViewById(R.id.content_view);
		initGridView();
		dicAdapter = new DicAdapter(list, getActivity());
		myListView.setAdapter(dicAdapter);
		return view;
	}
	
	/**
	 * 数据请求
	 * @param pageindex 当前页数
	 * @param options 配置参数
	 * @param isClear true 刷新数据  false  加载更多
	 */
	public void request(int pageindex, BaseActivity.Options options, final boolean isClear, boolean noErrorPage){
		RequestData data = new RequestData(
				RequestData.DISCOVERY);
		data.addNVP("listSubject", "subjectLocation");
		data.addNVP("page", pageindex);
		((MainActivity) getActivity()).request(getActivity(), data,
				new RequestSuccess() {
					@Override
					public void requestSuccess(JSONObject response) {
						DiscoveryFragment.this.requestSuccess("", response, isClear);
					}
				}, BaseActivity.options1, new MyNetErrorListener(getActivity(), false, null){
					@Override
					public void onErrorResponse(VolleyError err) {
						super.onErrorResponse(err);
						reSetListView();
					}
				});
	}
	
	private void reSetListView(){
		// pullToRefreshLayout is set only by MyListener, so before any gesture there is no spinner
		// to finish.
		if(pullToRefreshLayout != null){
			if (loadType == 1) {
				pullToRefreshLayout.refreshFinish(1);
			} else {
				pullToRefreshLayout.loadmoreFinish(1);
			}
		}
	}

	private void initGridView() {
		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				BaiduStatisticsController.onEvent(getActivity(), "discoveryDel",
						"发现专题页");
				Intent intent = new Intent(getActivity(),
						DiscoverDelActivity.class);
				// Position indexes list directly, the same list the adapter was given.
				intent.putExtra("title", list.get(position)
						.getSubject_name());
				intent.putExtra("id", list.get(position)
						.getSubject_id());
				startActivity(intent);
			}
		});
	}

	public void requestSuccess(String requestType, JSONObject response, boolean isClear) {
		DicBean bean = com.alibaba.fastjson.JSONObject.parseObject(response.toString(), DicBean.class);
		Debug.log("applog", "");
		updateView(bean, isClear);
	}
	
	private void updateView(DicBean bean, boolean isClear) {
		ArrayList<DicData>
				data = bean.getData();
		pageindex ++;
		// An empty page still increments pageindex and, when isClear is false, leaves the earlier
		// items in place.
		if (data.size() == 0) {
			Debug.log("applog", "没有更多作品");
			Toast.makeText(getActivity(), "没有更多作品！", Toast.LENGTH_SHORT)
					.show();
		}
		if(isClear){
			list.clear();
		}
		list.addAll(data);
		dicAdapter.notifyDataSetChanged();
		if (list.size() > 0) {
			success = true;
		}
		DaoInterface.upDatePageData(bean, 2);
		if(pullToRefreshLayout != null){
			if (loadType == 1) {
				Debug.log("applog", "ddd");
				pullToRefreshLayout.refreshFinish(0);
			} else {
				Debug.log("applog", "eee");
				pullToRefreshLayout.loadmoreFinish(0);
				// Scrolls to the first appended item; for example, 10 items plus 10 new ones
				// selects position 10.
				myListView.setSelection(list.size() - data.size());
			}
		}
	}
	
	public void requestError(String requestType, JSONObject response){
		Debug.log("applog", "requestError");
	}

	class MyListener implements PullToRefreshLayout.OnRefreshListener {

		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			DiscoveryFragment.this.pullToRefreshLayout = pullToRefreshLayout;
			request(1, BaseActivity.options1, true,false);
			// The response arrives asynchronously, so this reset happens before updateView's
			// increment, leaving pageindex at 2.
			pageindex = 1;
			loadType = 1;
		}

		@Override
		public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
			DiscoveryFragment.this.pullToRefreshLayout = pullToRefreshLayout;
			// Requests the page after the last one loaded; loadType is set before the asynchronous
			// response reads it.
			request(pageindex, BaseActivity.options1, false,false);
			loadType = 2;
		}

	}

	@Override
	public void scorll() {
		// Scrolls the list back to the top.
		myListView.smoothScrollToPosition(0);
	}

}
