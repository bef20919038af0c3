/*
 * Lists the works for the user id from MethodUtils.getUserId, page by page. Each requestFromNet
 * asks PERSONCENTER for page page + 1, appends that page's galleryList to list and counts the
 * page. The scroll listener calls it again once the last row shows, while loading keeps a second
 * request from starting before the first returns. Tapping a row opens ZuopinActivity_new with that
 * work's galaryId.
 */
package com.example.laipai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.example.adapter.MefragmentMarketingZuopinAdapter;
import com.example.laipai.TitleInterface;
import com.example.laipai.fragment.RequestSuccess;
import com.example.laipai.modle.Gallertlist;
import com.example.laipai.modle.PersonBean;
import com.example.laipai.net.RequestData;
import com.example.laipai.utils.MethodUtils;
import com.example.laipai.views.TitleView;
import com.telrifen.laipai.R;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Marketing tool: the photographer's works with their counters, from PERSONCENTER as
 * PersonFragment loads them, 10 a page. Scrolling to the end loads the next page; a row opens
 * the work.
 */
public class MeFragment_marketing_zuopin_activity extends BaseActivity implements
		TitleInterface {
	/**
	 * Has to equal the number of works the server sends per page. With 3 pages loaded, 30 rows
	 * lets paging go on, while 27 means the last page was short and stops it.
	 */
	private static final int PAGE_SIZE = 10;
	private ArrayList<Gallertlist> list = new ArrayList<Gallertlist>();
	private MefragmentMarketingZuopinAdapter adapter;
	/** Pages loaded so far. */
	private int page = 0;
	/**
	 * True from sending a page request until its success callback, so repeated onScroll calls at
	 * the bottom don't ask for the same page twice.
	 */
	private boolean loading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_mefragment_marketing_zuopin);
		new TitleView(this, (LinearLayout) findViewById(R.id.title), "我的作品集",
				R.drawable.ico_back_red);
		ListView listView = (ListView) findViewById(R.id.listView1);
		adapter = new MefragmentMarketingZuopinAdapter(list, this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(MeFragment_marketing_zuopin_activity.this,
						ZuopinActivity_new.class);
				intent.putExtra("id", list.get(position).getGalaryId());
				startActivity(intent);
			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			// Fires on every scroll frame; first + visible == total means the last row is on
			// screen. total > 0 stops the empty list from sending a second first-page request
			// while BaseActivity's is still out.
			@Override
			public void onScroll(AbsListView view, int first, int visible, int total) {
				// Only full pages so far mean there may be more.
				if (total > 0 && first + visible == total && !loading
						&& list.size() == page * PAGE_SIZE) {
					requestFromNet();
				}
			}
		});
		// BaseActivity sends requestFromNet, which needs the list.
		super.onCreate(savedInstanceState);
	}

	@Override
	public void requestFromNet() {
		loading = true;
		RequestData data = new RequestData(RequestData.PERSONCENTER);
		data.addNVP("userId", MethodUtils.getUserId(this));
		// page counts the pages already loaded, so the next one to ask for is page + 1; the first
		// request sends 1.
		data.addNVP("page", page + 1);
		request(this, data, new RequestSuccess() {

			@Override
			public void requestSuccess(JSONObject response) {
				PersonBean pb = com.alibaba.fastjson.JSONObject.parseObject(
						response.toString(), PersonBean.class);
				list.addAll(pb.getData().getGalleryList());
				// Raised only after the rows are added, so the full-page check in onScroll
				// compares list.size() with a matching count.
				page++;
				loading = false;
				adapter.notifyDataSetChanged();
			}
		}, options2);
	}

	@Override
	public void rightBtclick() {
	}

	@Override
	public void leftBtclick() {
		finish();
	}
}
