/*
 * Acts as the launch screen. It sends an "init" request when created, and on either success or a
 * network error it loads locally stored home data through DaoInterface. That result, cast to a
 * String, is passed to MainActivity as the "localHomeData" extra, after which this screen
 * finishes. Of DataUpdateCallBack's two hooks, only DataBaseUpdateCallBack moves on here.
 */
package com.example.laipai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.android.volley.VolleyError;
import com.example.laipai.api.BaseRequestApi;
import com.example.laipai.api.InitloginDataApi;
import com.example.laipai.factory.RequestDataFactory;
import com.example.laipai.fragment.MyNetErrorListener;
import com.example.laipai.fragment.RequestSuccess;
import com.example.laipai.utils.Debug;
import com.example.laipai.utils.db.DaoInterface;
import com.telrifen.laipai.R;

import org.json.JSONObject;

public class WelcomeActivity extends BaseActivity {
	final private int INTENT_HOME_FRAGMENT = 0;
	private final  static String TAG =  "WelcomeActivity";
	
	/**
	 * This callback separates network and database updates. Callers here implement both methods,
	 * but only the database one acts.
	 */
	public interface DataUpdateCallBack{
		void NetWorkUpateCallBack(Object obj);
		void DataBaseUpdateCallBack(Object obj);
	}
	
	@Override
	public void requestFromNet() {
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Debug.log("devtag", "WelcomeActivity oncreate");
		setContentView(R.layout.activity_welcome);
		requestInitlogin();
		super.onCreate(savedInstanceState);
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case INTENT_HOME_FRAGMENT:
				
				break;

			}
			super.handleMessage(msg);
		}
	};
	
	private void requestHomeData(){
		DaoInterface.getLocalHomeData(this, new DataUpdateCallBack() {
			@Override
			public void DataBaseUpdateCallBack(Object obj) {
				// The callback object is cast to a String, so DaoInterface must deliver a String
				// or the cast throws ClassCastException.
				String result = (String) obj;
				gotoHome(result);
			}
			@Override
			public void NetWorkUpateCallBack(Object obj) {
			
			}
		});
	}
	
	private void gotoHome(String result){
		Intent intent = new Intent(this,MainActivity.class);
		intent.putExtra("localHomeData", result);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	//第一个欢迎页面请求数据
		/**
		 *请求网络
		 */
	private void requestInitlogin() {
		RequestDataFactory.initloginDataApi.setBuilder(new BaseRequestApi.Builder_new()).
		request_new(this, new RequestSuccess() {
			
			@Override
			public void requestSuccess(JSONObject json) {
				// Loading home data starts before the init reply is passed to
				// initloginDataApi.requestSuccess.
				requestHomeData();
				RequestDataFactory.initloginDataApi.requestSuccess(json);
			}
		},InitloginDataApi.options1, new MyNetErrorListener(this, false, null) {
			@Override
			public void onErrorResponse(VolleyError error) {
				// The home-data load also runs on error, so a failed init still leads to
				// MainActivity with local data. The listener is built with false, whereas the
				// verify screen passes true.
				super.onErrorResponse(error);
				requestHomeData();
			}
		}, "init", 0);
	}
}
