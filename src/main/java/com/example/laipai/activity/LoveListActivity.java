/*
 * Shows a pull-to-refresh list of a user's liked galleries, fetched page by page from the LOVE
 * endpoint, and opens a gallery's detail screen when a row is tapped. The first load asks for page
 * 1 through requestFromNet. Later pulls go through request, which passes the page number and
 * whether to clear the list. Every response reaches requestSuccess, which uses the success flag to
 * choose between building the adapter and calling updateView. The pull callbacks set pageindex,
 * loadType and pullToRefreshLayout, and the response handlers read them to pick the next page and
 * the finish call to make.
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
import com.example.adapter.LoveAdapter;
import com.example.laipai.TitleInterface;
import com.example.laipai.fragment.MyNetErrorListener;
import com.example.laipai.fragment.RequestSuccess;
import com.example.laipai.modle.LoveBean;
import com.example.laipai.modle.LoveData;
import com.example.laipai.net.RequestData;
import com.example.laipai.utils.Debug;
import com.example.laipai.utils.Util;
import com.example.laipai.utils.Utility;
import com.example.laipai.views.MyPullableListView;
import com.example.laipai.views.PullToRefreshLayout;
import com.example.laipai.views.TitleView;
import com.telrifen.laipai.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class LoveListActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener,TitleInterface,PullToRefreshLayout.OnRefreshListener{
	private LinearLayout linearLayout;
	
	private LoveAdapter loveAdapter;
	
	private MyPullableListView myListView;
	
	/**
	 * Becomes true once a non-empty batch is shown. Before that, responses build a new adapter;
	 * after that, they go to updateView.
	 */
	private boolean success;
	
	private final String TAG="LoveListActivity";
	
	private String lovenum="";
	
	private ViewGroup view=null;
	 
	private PullToRefreshLayout pullToRefreshLayout;
	
	/**
	 * Next page to ask for on load more. It starts at 2 because the first load requests page 1.
	 */
	public int pageindex=2;
	
	private int loadType;//1：下拉刷新；2上拉加载
	
	private ArrayList<LoveData> list=new ArrayList<LoveData>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, because Android rejects window features requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_love);
		
		linearLayout=(LinearLayout) findViewById(R.id.title);
		view=(FrameLayout)findViewById(R.id.container);
		lovenum=getIntent().getStringExtra("lovenum");
		lovenum=lovenum.length()==0?"0":lovenum;
		new TitleView(this,linearLayout,"喜欢 "+lovenum,R.drawable.ico_back_red);
		
		PullToRefreshLayout ptrl = ((PullToRefreshLayout) findViewById(R.id.refresh_view));
        ptrl.setOnRefreshListener(this);
		
		myListView=(MyPullableListView) findViewById(R.id.content_view);
		myListView.setOnItemClickListener(this);
		super.onCreate(savedInstanceState);	
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		

		default:
			break;
		}
		
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent=new Intent(this,ZuopinActivity_new.class);
		intent.putExtra("id", list.get(position).getGalaryId());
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
		// Once data has loaded, this sends nothing.
		if(!success){
			RequestData data = new RequestData(RequestData.LOVE);
			data.addNVP("userId",cameramanIds);
			data.addNVP("page",1);
			if (Utility.hasNetwork(Util.getAppContext())) {
			// With a network, the container is hidden and the pull layout is passed to request.
			// Without one, the container is made visible and passed in its place.
			view.setVisibility(View.GONE);
			request(pullToRefreshLayout,this, data, 
					new RequestSuccess() {

						@Override
						public void requestSuccess(JSONObject response) {
							LoveListActivity.
								this.requestSuccess("", response,true);
						}
					},options4);
			}else {
				view.setVisibility(View.VISIBLE);

				request(view,this, data, 
						new RequestSuccess() {

							@Override
							public void requestSuccess(JSONObject response) {
								LoveListActivity.
									this.requestSuccess("", response,true);

							}
						},options4);
			}
		}
	}
	
	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		this.pullToRefreshLayout=pullToRefreshLayout;
		request(1,options1,true,false);
		// This is set after the call is sent, and updateView then increments it, so a successful
		// refresh leaves pageindex at 2.
		pageindex=1;
		loadType=1;

	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		this.pullToRefreshLayout=pullToRefreshLayout;
		
		request(pageindex,options1,false,false);
		loadType=2;
	}
	/**
	 * Requests one LOVE page. isClear is captured by the callback so the handler knows whether to
	 * replace the list or append to it. On a network error, the running gesture is closed as
	 * failed.
	 */
	public void request(int pageindex,Options options,final boolean isClear,boolean noErrorPage){
		RequestData data = new RequestData(RequestData.LOVE);
		data.addNVP("userId",cameramanIds);
		data.addNVP("page",pageindex);
		request( this, data, 
				new RequestSuccess() {

					@Override
					public void requestSuccess(JSONObject response) {
						LoveListActivity.
							this.requestSuccess("", response,isClear);
					}
				},options1,new MyNetErrorListener(this, false, view){

					@Override
					public void onErrorResponse(VolleyError err) {
						super.onErrorResponse(err);
						reSetListView();
					}
					
				});
	}
	
	public void requestSuccess(String requestType, JSONObject response,boolean isClear) {
		LoveBean bean=com.alibaba.fastjson.JSONObject.parseObject(response.toString(),LoveBean.class);						
		if(!success){
			ArrayList<LoveData> list_current=bean.getData();
			if(list_current.size()==0){
				showErrorView(this,"喜欢列表为空！", false);
				reSetListView();
			}else{
				success=true;
				// A clearing first load was page 1, so the next page is 2; otherwise the current
				// page is incremented.
				if(isClear) pageindex=2; else pageindex++;
				list.addAll(list_current);
				loveAdapter=new LoveAdapter( list,this);
				myListView.setAdapter(loveAdapter);
				if(pullToRefreshLayout!=null){
					// loadType picks which gesture to close, and 0 marks success.
					if(loadType==1) pullToRefreshLayout.refreshFinish(0);
					else pullToRefreshLayout.loadmoreFinish(0);
				}
			}
		}else{
				updateView(bean,isClear);
		}
	}
	
	private void updateView(LoveBean bean,boolean isClear) {
		ArrayList<LoveData> data=bean.getData();
		// An empty page means there are no more items. A toast is shown and the gesture is closed
		// as failed, leaving list and pageindex unchanged.
		if(data.size()==0){
			Debug.log("devtag","没有更多作品");
			Toast.makeText(this,"没有更多作品！",Toast.LENGTH_SHORT).show();
			reSetListView();
		}else{
			pageindex++;
			// Refresh replaces the whole list with page 1; load more appends.
			if(isClear) list.clear();
			list.addAll(data);
			loveAdapter.setListData(list);
			loveAdapter.notifyDataSetChanged();
			if(list.size()>0) success=true;
			if(pullToRefreshLayout!=null){
				if(loadType==1){
					Debug.log(TAG,"ddd");
					pullToRefreshLayout.refreshFinish(0);
				}else{
					Debug.log(TAG,"eee");
					pullToRefreshLayout.loadmoreFinish(0);
					// Scrolls to the last row before the new batch. With 10 old rows and 10 new
					// ones, the selection is 20-10-1 = 9.
					myListView.setSelection(list.size()-data.size()-1);
				}
			}
		}
	}
	
	/**
	 * Closes whichever gesture is running with code 1, the failure state. It does nothing before
	 * any pull, since only onRefresh and onLoadMore store the layout.
	 */
	private void reSetListView(){
		if(pullToRefreshLayout!=null){
			if(loadType==1){
				pullToRefreshLayout.refreshFinish(1);
			}else{
				pullToRefreshLayout.loadmoreFinish(1);
			}
		}
	}
}
