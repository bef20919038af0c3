/*
 * Shows a paged list of LaiData rows from the LAIPAISHE request, with pull-to-refresh and
 * load-more. loadPage picks the network or, when offline, cache slot 3, and shows the cached page
 * only once per instance. Every network response goes through requestSuccess, which parses it with
 * fastjson, and then into updateView. updateView replaces or extends the shared list, advances the
 * static pageindex, caches first pages and ends the pull gesture chosen by loadType. onCreateView
 * must run before any update, because it sets view, listView and laiAdapter.
 */
package com.example.laipai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.example.adapter.LaiAdapter;
import com.example.laipai.activity.BaseActivity;
import com.example.laipai.activity.LaiDetlActivity;
import com.example.laipai.activity.MainActivity;
import com.example.laipai.modle.LaiBean;
import com.example.laipai.modle.LaiData;
import com.example.laipai.net.RequestData;
import com.example.laipai.utils.Debug;
import com.example.laipai.utils.Utility;
import com.example.laipai.utils.db.DaoInterface;
import com.example.laipai.views.MyListener;
import com.example.laipai.views.PullToRefreshLayout;
import com.telrifen.laipai.LaipaiApplication;
import com.telrifen.laipai.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LaiFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	private ViewGroup view;
	private ListView listView;
	private PullToRefreshLayout pullToRefreshLayout;
	public static int pageindex = 1;
	private List<LaiData> list = new ArrayList<LaiData>();
	private LaiAdapter laiAdapter;
	public RequestQueue rQueue;
	/**
	 * Set once the list holds any row and never cleared here, so after a successful load
	 * loadDataFromNet sends nothing.
	 */
	private boolean success;

	/**
	 * Keeps the offline cache from being applied again on later loadPage calls.
	 */
	private boolean firstLoad2 = true;
	/**
	 * 1 means refresh and 2 means load-more; updateView and reSetListView use it to choose which
	 * finish call to make on the layout.
	 */
	int loadType = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void loadPage() {
		Debug.log("debugtag", "loadPage LaiFragment");
		if (Utility.hasNetwork(LaipaiApplication.getInstance())) {
			loadDataFromNet();
		} else {
			// Slot 3 is written by updateView whenever a clearing response arrives.
			LaiBean bean = (LaiBean) DaoInterface
					.getPageData(3);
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

	public void onStart() {
		Debug.log("debugtag", "LaiFragment onStart");
		super.onStart();
	}

	private void loadDataFromNet() {
		if (!success) {
			RequestData data = new RequestData(RequestData.LAIPAISHE);
			// Always page 1 with isClear true, so the first load replaces the list and leaves
			// pageindex at 2.
			data.addNVP("page", 1);
			((MainActivity) getActivity()).request(view, getActivity(), data,
					new RequestSuccess() {

						@Override
						public void requestSuccess(JSONObject response) {
							LaiFragment.this.requestSuccess("", response, true);

						}
					}, BaseActivity.options2);
		}
	}

	/**
	 * isClear decides whether the response replaces the list or is appended to it; on a network
	 * error, reSetListView ends the spinner with the failure code.
	 */
	public void request(int pageindex, BaseActivity.Options options, final boolean isClear,
			boolean noErrorPage) {
		RequestData data = new RequestData(RequestData.LAIPAISHE);
		data.addNVP("page", pageindex);

		((MainActivity) getActivity()).request(getActivity(), data,
				new RequestSuccess() {

					@Override
					public void requestSuccess(JSONObject response) {

						LaiFragment.this.requestSuccess("", response, isClear);

					}
				}, BaseActivity.options1, new MyNetErrorListener(getActivity(),
						false, null) {
					public void onErrorResponse(VolleyError err) {
						super.onErrorResponse(err);
						reSetListView();
					}
				});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Debug.log("debugtag", "onCreateView LaiFragment");
		view = (ViewGroup) inflater
				.inflate(R.layout.listview_laiapaishe, null, false);
		((PullToRefreshLayout) view.findViewById(R.id.refresh_view))
				.setOnRefreshListener(new MyListener());
		listView = ((ListView) view.findViewById(R.id.content_view));

		((PullToRefreshLayout) view.findViewById(R.id.refresh_view))
				.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

					@Override
					public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
						LaiFragment.this.pullToRefreshLayout = pullToRefreshLayout;
						request(1, BaseActivity.options1, true, false);
						// pageindex is reset when the page-1 response is handled, so a failed
						// refresh keeps the paging of the rows still shown.
						loadType = 1;
					}

					@Override
					public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
						LaiFragment.this.pullToRefreshLayout = pullToRefreshLayout;
						// Uses the counter that updateView advanced: after the first page,
						// pageindex is 2; when page 2 arrives, it moves to 3.
						request(pageindex, BaseActivity.options1, false, false);
						loadType = 2;
					}
				});

		// The adapter is given this same list object, so updateView's clear and addAll followed by
		// notifyDataSetChanged redraw it.
		laiAdapter = new LaiAdapter(list, getActivity());
		listView.setAdapter(laiAdapter);
		initListView();
		return view;
	}

	private void initListView() {

		List<String> items = new ArrayList<String>();
		for (int i = 0; i < 30; i++) {
			items.add("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffditem " + i);
		}

		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				Toast.makeText(getActivity(),
						"LongClick on " + ((Adapter) parent.getAdapter()).getItemId(position),
						Toast.LENGTH_SHORT).show();
				return true;
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(), LaiDetlActivity.class);
				// position indexes list directly, which matches the rows the adapter was given.
				intent.putExtra("id", list.get(position).getLaipaiId());
				startActivity(intent);

			}
		});
	}

	public void requestSuccess(String requestType, JSONObject response,
			boolean isClear) {
		// Re-serialises the org.json response to a string so fastjson can bind it to LaiBean.
		LaiBean bean = com.alibaba.fastjson.JSONObject
				.parseObject(response.toString(), LaiBean.class);

		updateView(bean, isClear);
	}

	private void updateView(LaiBean bean, boolean isClear) {
		ArrayList<LaiData> data = bean.getData();
		// Runs on every update, including a refresh, an empty page and a cache load, so pageindex
		// always names the next page to ask for. This field is static, so all instances share it;
		// a clearing update holds page 1, so the counter restarts from there.
		if (isClear)
			pageindex = 1;
		pageindex++;
		// An empty page has still advanced pageindex by this point.
		if (data.size() == 0) {
			Debug.log("debugtag", "\u6ca1\u6709\u66f4\u591a\u4f5c\u54c1");
			Toast.makeText(getActivity(), "\u6ca1\u6709\u66f4\u591a\u4f5c\u54c1\uff01", Toast.LENGTH_SHORT).show();
		}
		if (isClear)
			list.clear();
		list.addAll(data);
		laiAdapter.notifyDataSetChanged();
		// success stays false until a load leaves at least one row.
		if (list.size() > 0)
			success = true;
		// Only a clearing (page 1) response overwrites cached slot 3, so the offline fallback
		// shows the first page.
		if (isClear)
			DaoInterface.upDatePageData(bean, 3);

		// The layout stays null until the user first pulls, so loads started by loadPage skip the
		// finish calls.
		if (pullToRefreshLayout != null) {
			if (loadType == 1) {
				Debug.log("debugtag", "ddd");
				// A finish code of 0 marks success; reSetListView passes 1 on failure.
				pullToRefreshLayout.refreshFinish(0);
			} else {
				Debug.log("debugtag", "eee");

				pullToRefreshLayout.loadmoreFinish(0);
				// Selects the first newly appended row: with 20 old rows and 10 new ones, the list
				// has 30 rows and selection 20 is the first new row.
				listView.setSelection(list.size() - data.size());
			}
		}

	}

	/**
	 * Only logs; nothing in this class calls it.
	 */
	public void requestError(String requestType, JSONObject response) {
		Debug.log("debugtag", "requestError");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(getActivity(), LaiDetlActivity.class);
		intent.putExtra("id", list.get(position).getLaipaiId());
		startActivity(intent);
	}

	/**
	 * Without this, a failed request would leave the refresh or load-more indicator showing.
	 */
	private void reSetListView() {
		if (pullToRefreshLayout != null) {
			if (loadType == 1) {
				pullToRefreshLayout.refreshFinish(1);
			} else {
				pullToRefreshLayout.loadmoreFinish(1);
			}
		}
	}

	@Override
	public void scorll() {
		// Scrolls the list back to its first row.
		listView.smoothScrollToPosition(0);
	}

}
