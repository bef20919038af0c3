/*
 * Searches users by nickname and lists the matches. The first query uses the "name" intent extra
 * in requestFromNet, and later queries come from the keyboard's search action. Both paths send a
 * SEARCHLIST request with a "nickName" parameter and pass the JSON reply to requestSuccess.
 * requestSuccess parses the reply with fastjson into a SearchBean, refills the list field, shows
 * or hides the "no results" text and binds a new SearchAdapter. Tapping a row opens a person page
 * for that entry's userId, and the cancel layout closes the screen.
 */
package com.example.laipai.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.adapter.SearchAdapter;
import com.example.laipai.fragment.RequestSuccess;
import com.example.laipai.modle.SearchBean;
import com.example.laipai.modle.SearchData;
import com.example.laipai.net.RequestData;
import com.telrifen.laipai.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class SresultActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	private ListView prtListView;
	/**
	 * This holds a copy of the latest result so onItemClick can map a row position to a user. It
	 * is cleared and refilled on every reply, so it always matches the adapter's data in order.
	 */
	private ArrayList<SearchData> list = new ArrayList<SearchData>();
	private ArrayList<SearchData> data;
	private EditText editText;
	private RelativeLayout cancel;
	private TextView textView;
	/**
	 * nameString holds the last query actually sent. nameString2 is the raw trimmed input from the
	 * search box.
	 */
	private String nameString2, nameString;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_sresult);
		prtListView = (ListView) findViewById(R.id.search_list);
		prtListView.setOnItemClickListener(this);
		cancel = (RelativeLayout) findViewById(R.id.search_btn_layout);
		cancel.setOnClickListener(this);
		textView = (TextView) findViewById(R.id.search_no);
		editText = (EditText) findViewById(R.id.home_search2);

		
		// 回车查询
		editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only IME_ACTION_SEARCH is handled, and it returns true, consuming the event even
				// when the input is empty. Other actions return false and keep their default
				// handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(
							Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(SresultActivity.this.getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);

					nameString2= SresultActivity.this.editText.getText().toString().trim();
					// Blank input sends no request and leaves nameString and the current list
					// unchanged.
					if(!nameString2.isEmpty()){
						nameString=nameString2;
						RequestData data = new RequestData(RequestData.SEARCHLIST);
						data.addNVP("nickName", nameString);
						SresultActivity.this.request(SresultActivity.this,
								data, new RequestSuccess() {

									@Override
									public void requestSuccess(JSONObject json) {
										SresultActivity.this.requestSuccess("",
												json);
									}
								}, options4);
					}
					
				
					return true;
				
				}
				return false;
			}
		});
		
	}

	public void requestSuccess(String requestType, JSONObject json) {
		SearchBean searchBean = com.alibaba.fastjson.JSONObject.parseObject(
				json.toString(), SearchBean.class);
		data = searchBean.getData();

		// The list is replaced rather than appended, so a new search never mixes with earlier
		// results. For example, 3 old matches followed by a reply with 1 match leaves exactly 1
		// row.
		list.clear();
		list.addAll(data);

		if (list.isEmpty()) {
			textView.setVisibility(View.VISIBLE);
		} else {
			textView.setVisibility(View.GONE);
		}
		// A new adapter is created for every reply from the parsed data. The list field holds the
		// same items in the same order, so positions line up.
		SearchAdapter adapter = new SearchAdapter(data, this);
		prtListView.setAdapter(adapter);
		adapter.notifyDataSetChanged();

	}

	@Override
	public void requestFromNet() {
		nameString = getIntent().getStringExtra("name");
		RequestData data = new RequestData(RequestData.SEARCHLIST);
		data.addNVP("nickName", nameString);
		this.request(SresultActivity.this, data, new RequestSuccess() {

			@Override
			public void requestSuccess(JSONObject json) {
				SresultActivity.this.requestSuccess("", json);
			}
		}, options4);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(SresultActivity.this,
				PersonActivity_ke_b_activity.class);
		intent.putExtra("customerId", list.get(position).getUserId());
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.search_btn_layout:
			finish();
			break;
		}
	}
}
