/*
 * Shows the gallery items matching a place and a style chosen earlier, which arrive as intent
 * extras, in a pull-to-refresh list. requestFromNet asks for page 1 until one load has succeeded;
 * pull-down runs onRefresh and pull-up runs onLoadMore, and both go through request(int, boolean).
 * Every response ends in requestSuccess, which builds the adapter on the first non-empty result
 * and hands later results to updateView. These steps share list, pageindex, success, loadType and
 * pullToRefreshLayout. Tapping a row opens either a single-work screen or a subject screen, chosen
 * by the item's isSubject flag.
 */
package com.example.laipai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.example.adapter.HomeAdapter;
import com.example.laipai.TitleInterface;
import com.example.laipai.fragment.MyNetErrorListener;
import com.example.laipai.fragment.RequestSuccess;
import com.example.laipai.modle.HomeBean;
import com.example.laipai.modle.HomeData;
import com.example.laipai.modle.LpGalaryBean;
import com.example.laipai.net.RequestData;
import com.example.laipai.utils.Debug;
import com.example.laipai.utils.Util;
import com.example.laipai.utils.Utility;
import com.example.laipai.views.MyPullableListView;
import com.example.laipai.views.PullToRefreshLayout;
import com.example.laipai.views.TitleView;
import com.telrifen.laipai.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SearchResultActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener,TitleInterface,PullToRefreshLayout.OnRefreshListener{
	private final String TAG = SearchResultActivity.class.getSimpleName();
	private LinearLayout linearLayout;
	private HomeData homeData;
	private HomeAdapter homeAdapter;
	private boolean success;
	private MyPullableListView myListView;
	private PullToRefreshLayout pullToRefreshLayout;
	private String lovenum = "";
	private ViewGroup view = null;
	private String placeId;
	private String styleId;
	private String place;
	private String styleName;
	private int loadType;
	/**
	 * Next page to ask for on load-more; starts at 2 because the first load always requests page
	 * 1.
	 */
	public int pageindex = 2;
	/**
	 * Backing data for the list; onItemClick indexes into it, so it must stay in step with what
	 * the adapter shows.
	 */
	private ArrayList<LpGalaryBean> list = new ArrayList<LpGalaryBean>();
	protected void onCreate(Bundle savedInstanceState) {
		// The title feature has to be dropped before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_love);
		placeId = getIntent().getStringExtra("placeId");
		place = getIntent().getStringExtra("place");
		styleId = getIntent().getStringExtra("styleId");
		styleName = getIntent().getStringExtra("styleName");
		linearLayout = (LinearLayout) findViewById(R.id.title);
		TitleView titleView = new TitleView(this, linearLayout, 
				place + " | " +styleName, R.drawable.ico_back_red);
		initView();
		super.onCreate(savedInstanceState);
	}

	private void initView() {
		PullToRefreshLayout pull = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		pull.setOnRefreshListener(this);
		myListView = (MyPullableListView) findViewById(R.id.content_view);
		myListView.setOnItemClickListener(this);
		view = (FrameLayout) findViewById(R.id.container);
		
	}
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent;
		// isSubject 0 means a single work, opened by gallery id; any other value opens the subject
		// screen with its name and subject id.
		if(list.get(position).getIsSubject()==0){
			intent = new Intent(this, ZuopinActivity_new.class);     
			intent.putExtra("id",list.get(position).getGalaryId());
        }else{
            intent = new Intent(this, DiscoverDelActivity.class); 
            intent.putExtra("title",list.get(position).getDiscoverName());
            intent.putExtra("id",list.get(position).getSubjectId());   
        }
		startActivity(intent);
	}

	@Override
	public void rightBtclick() {
		
	}

	@Override
	public void leftBtclick() {
		finish();
	}

	@Override
	public void requestFromNet() {
		// Once a load has succeeded this does nothing, so later data only comes from refresh or
		// load-more.
		if (!success) {
			RequestData data = new RequestData(RequestData.HOME); 
			// An empty id means "all" (the pickers send "" for that choice), so with both ids
			// empty the server is told this is not a search.
			if (placeId.length()>0 || styleId.length()>0) {
				data.addNVP("isSearch", "true");
			}else {
				data.addNVP("isSearch", "false");
			}
			data.addNVP("cityId", placeId);
			data.addNVP("styleId", styleId);
			data.addNVP("page", 1);
			data.addNVP("userId", MainActivity.userid);
			// With a network the pull layout is passed in; without one the error container is
			// shown and passed instead.
			if (Utility.hasNetwork(Util.getAppContext())) {
				view.setVisibility(View.GONE);
				request(pullToRefreshLayout,this, 
						data, new RequestSuccess() {
					public void requestSuccess(JSONObject json) {
						SearchResultActivity.this.requestSuccess("", json, true);
					}
				},options4);
			}else{
				view.setVisibility(View.VISIBLE);
				request(view, this, data, new RequestSuccess() {
					public void requestSuccess(JSONObject json) {
						SearchResultActivity.this.requestSuccess("", json,true);
					}
				},options4);
			}
		}
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// 下拉刷新操作
		this.pullToRefreshLayout = pullToRefreshLayout;
		// loadType is read by the response handlers to decide whether to finish the refresh or the
		// load-more animation.
		request(1,true);
		loadType = 1;
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		// 加载操作
		this.pullToRefreshLayout = pullToRefreshLayout;
		request(pageindex,false);
		loadType = 2;
	}
	/**
	 * isClear is true only for refresh, so the response replaces the list instead of appending to
	 * it.
	 */
	public void request(int pageindex, final boolean isClear) {
		RequestData data = new RequestData(RequestData.HOME); 
		if (placeId.length()>0 || styleId.length()>0) {
			data.addNVP("isSearch", "true");
		}else {
			data.addNVP("isSearch", "false");
		}
		data.addNVP("cityId", placeId);
		data.addNVP("styleId", styleId);
		data.addNVP("page", pageindex);
		data.addNVP("userId", MainActivity.userid);
			request(this, data, new RequestSuccess() {
				public void requestSuccess(JSONObject json) {
					SearchResultActivity.this.requestSuccess("", json, isClear);
				}
			}, options1,new MyNetErrorListener(this, false, view){
				public void onErrorResponse(VolleyError arg0) {
					super.onErrorResponse(arg0);
					SearchResultActivity.this.reSetListView();
				}
			});
	}
	public void requestSuccess(String flag, JSONObject json, boolean isClear) {
		// The org.json response is turned back into a string and parsed with fastjson into the
		// typed HomeBean.
		HomeBean bean = com.alibaba.fastjson.JSONObject.parseObject(json.toString(),HomeBean.class);
		homeData = bean.getData();
		if (!success) {
			List<LpGalaryBean> list_current = homeData.getLpGalary();//首次加载的数据
			// An empty first page shows the error view and stops the pull animation, while success
			// stays false so a later requestFromNet tries again.
			if (list_current.size() == 0) {
				showErrorView(this, "喜欢列表为空！", false);
				reSetListView();
			} else {
				success = true;
				list.addAll(list_current);
				homeAdapter = new HomeAdapter(list_current, this, null);
				myListView.setAdapter(homeAdapter);
				if (pullToRefreshLayout != null) {
					if (loadType == 1) {
						pullToRefreshLayout.refreshFinish(0);
					} else {
						pullToRefreshLayout.loadmoreFinish(0);
					}
				}
			}
		} else {
			updateView(homeData, isClear);
		}
	}

	private void updateView(HomeData homeData, boolean isClear) {
		List<LpGalaryBean> data = homeData.getLpGalary();
		// An empty page leaves pageindex and list unchanged, so the next load-more asks for the
		// same page again.
		if (data.size() == 0) {
			Debug.log("devuser","没有更多作品");
			Toast.makeText(this, "没有更多作品！", Toast.LENGTH_SHORT).show();
            reSetListView();
		} else {
			// Reset to 1 so that the increment below leaves it at 2 after a non-empty refresh.
			if (isClear)
				pageindex = 1;
			// Example: the first load-more asks for page 2 and leaves pageindex at 3; a non-empty
			// refresh resets it so it ends at 2.
			pageindex++;
			if(isClear)
				list.clear();
			list.addAll(data);
			homeAdapter.setListData(list);
			homeAdapter.notifyDataSetChanged();
			if (list.size() > 0)
				success = true;
			if (pullToRefreshLayout != null) {
				if (loadType == 1) {
					Debug.log("SearchResultActivity", "ddd");
					pullToRefreshLayout.refreshFinish(0);
				} else {
					Debug.log("SearchResultActivity", "eee");
					pullToRefreshLayout.loadmoreFinish(0);
					// With 10 old rows and 10 new ones this selects row 9, the last old row, so
					// the view stays where the reader was.
					myListView.setSelection(list.size() - data.size() - 1);
				}
			}
		}
	}
	
	/**
	 * Ends whichever pull action is running with status 1, where the success paths pass 0; before
	 * any pull, pullToRefreshLayout is null and nothing happens.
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
	
}
