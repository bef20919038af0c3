/*
 * Shows the paged comment list for the work whose id arrives as the zpId extra. requestFromNet
 * asks for page index of that work, and the list view's load-more callback calls it again for each
 * further page. requestSuccess appends each page to the list the adapter shows, advances index,
 * and sets the no-more footer when a page is short or empty. The container stays hidden until a
 * reply is appended.
 */
package com.example.laipai.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.adapter.ZpCommentAdapter;
import com.example.laipai.TitleInterface;
import com.example.laipai.fragment.RequestSuccess;
import com.example.laipai.modle.CommentData;
import com.example.laipai.net.RequestData;
import com.example.laipai.utils.Debug;
import com.example.laipai.utils.MethodUtils;
import com.example.laipai.views.Commentlist;
import com.example.laipai.views.ListViewForScrollView3;
import com.example.laipai.views.TitleView;
import com.telrifen.laipai.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class ClistActivity extends BaseActivity implements View.OnClickListener,TitleInterface{
	private LinearLayout linearLayout; 
	private String id_zuopin;
	private ListViewForScrollView3 listView;
	private ZpCommentAdapter zpcomAdapter;
	/**
	 * Next page to fetch, starting at 1; it is raised only when a reply is appended, so after an
	 * empty later page the next load-more asks for the same page again.
	 */
	private int index=1;
	/**
	 * Owned here and handed to the adapter, so appending to it and calling notifyDataSetChanged is
	 * how new pages appear.
	 */
	private ArrayList<CommentData> list= new ArrayList<CommentData>();
	private FrameLayout view;
	private String imgsrc;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_clist);
		linearLayout = (LinearLayout) findViewById(R.id.title);
		new TitleView(this, linearLayout,"评论列表",R.drawable.ico_back_red);
		view=(FrameLayout) findViewById(R.id.container);
		view.setVisibility(View.GONE);
		listView=(ListViewForScrollView3) findViewById(R.id.zpcomment_listView);
		id_zuopin=getIntent().getStringExtra("zpId");
		listView.setListener(new ListViewForScrollView3.LoadMore() {

			@Override
			public void loadmore() {
				requestFromNet();
			}

		});
		 zpcomAdapter=new ZpCommentAdapter(list, this);
		listView.setAdapter(zpcomAdapter);
		
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		
	}

	public void requestSuccess(String requestType, JSONObject jsonObject) {
		Commentlist bean = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.toString(), Commentlist.class);
		ArrayList<CommentData> list2 = bean.getData();
		// A page with 1 to 9 items sets the no-more footer; e.g. a page of 4 still goes through
		// the else branch below, so it is appended and index still advances.
		if (list2.size()<10&&list2.size()>0) {
			Debug.log("tester", "sdddd"+list2.size());
			listView.setFooterViewText("没有更多评论");
		}
		// An empty page after the first only toasts and sets the footer; index stays unchanged.
		if (index!=1&&list2.size() == 0) {
			Toast.makeText(this, "没有更多评论", 2000).show();
			listView.setFooterViewText("没有更多评论");
		}else {
			// An empty first page hides the list, yet the rest of this branch still runs, so index
			// becomes 2 and the container is shown.
			if (index == 1 && list2.size() == 0) {
				listView.setVisibility(View.GONE);
			}
			this.list.addAll(list2);
			zpcomAdapter.notifyDataSetChanged();
			index++;
			view.setVisibility(View.VISIBLE);
		}
	
			

	}

	@Override
	public void leftBtclick() {
		finish();
	}

	@Override
	public void rightBtclick() {
		
	}

	@Override
	public void requestFromNet() {
		RequestData data = new RequestData("4014");
		// Without a work id no request is sent, so the list stays empty and the container stays
		// hidden.
		if (!MethodUtils.isEmpty(id_zuopin)) {
			data.addNVP("galaryId",id_zuopin);
			data.addNVP("page", index);
			request(this, data, new RequestSuccess() {
				@Override
				public void requestSuccess(JSONObject jsonObject) {
					ClistActivity.this.requestSuccess("",jsonObject);
				}
			}, options2);
		}
	}
	
}
