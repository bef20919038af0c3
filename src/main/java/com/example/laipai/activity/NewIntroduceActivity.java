/*
 * Shows one introduction article. It requests the article by the "introId" extra, then fills a
 * title, a time, an image and an HTML body in a WebView once the response arrives. The response is
 * parsed with fastjson into IntroduceBean. The container stays hidden until then.
 */
package com.example.laipai.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.laipai.TitleInterface;
import com.example.laipai.fragment.RequestSuccess;
import com.example.laipai.modle.IntroduceBean;
import com.example.laipai.modle.IntroduceData;
import com.example.laipai.net.RequestData;
import com.example.laipai.views.TitleView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telrifen.laipai.LaipaiApplication;
import com.telrifen.laipai.R;

import org.json.JSONObject;

public class NewIntroduceActivity extends BaseActivity implements TitleInterface {

	
	private WebView webView;
	private LinearLayout linearLayout;
	private TextView textView1,textView2;
	private ImageView imageView1;
	private FrameLayout view;
	private String introid;
	
	@Override
	protected void onCreate(Bundle arg0) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_new_introduce);
		linearLayout = (LinearLayout) this.findViewById(R.id.title);
		 // The title bar has only a close icon, which leftBtclick handles by finishing.
		 new TitleView(this, linearLayout, "新晋摄影师介绍", R.drawable.ico_close_red);
		 webView=(WebView) this.findViewById(R.id.laidel_content);
		textView1=(TextView) this.findViewById(R.id.intro_title);
		textView2=(TextView) this.findViewById(R.id.intro_time);
		imageView1=(ImageView) this.findViewById(R.id.imageView1);
		view=(FrameLayout) this.findViewById(R.id.container);
		view.setVisibility(View.GONE);
		introid=this.getIntent().getStringExtra("introId");
		super.onCreate(arg0);
	}
	@Override
	public void rightBtclick() {
		
		
	}

	@Override
	public void leftBtclick() {
		
		finish();
		
	}
	
	/**
	 * The content type and encoding passed to loadDataWithBaseURL for the HTML body.
	 */
	static final String mimeType = "text/html"; 
    static final String encoding = "utf-8";

	public void requestSuccess(String requestType, JSONObject jsonObject) {
		
    	// Parses the org.json response again through its string form into the bean.
    	IntroduceBean bean=com.alibaba.fastjson.JSONObject.parseObject(jsonObject.toString(),IntroduceBean.class);
    	IntroduceData  data=bean.getData();
    	textView1.setText(data.getTitle());
    	textView2.setText(data.getCreateTime());
    	
    	try{
    	// A null base URL and a null history URL. Any exception is logged, and the rest of the
    	// screen still fills.
    	webView.loadDataWithBaseURL(null, data.getContent(), mimeType, encoding, null);
    	}catch(Exception e){
    	e.printStackTrace();	
    	}
    	// JavaScript is enabled after the content load call, and the layout is set to a single
    	// column.
    	webView.getSettings().setJavaScriptEnabled(true);                             
    	webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);  
    	ImageLoader imageLoader = ImageLoader.getInstance();
    	imageLoader.displayImage(data.getImgUrl(), imageView1,
				LaipaiApplication.options2);
    	// Sets the same title and time again after the image load starts.
    	textView1.setText(data.getTitle());
    	textView2.setText(data.getCreateTime());
    	view.setVisibility(View.VISIBLE);
	}
	@Override
	public void requestFromNet() {
		RequestData data = new RequestData(RequestData.INTRODUCE);
		
		// The id from the "introId" extra names the article to fetch.
		data.addNVP("introduceId", introid);
		
		request(view, this, data,
				new RequestSuccess() {
					@Override
					public void requestSuccess(JSONObject jsonObject) {
						NewIntroduceActivity.this.requestSuccess("", jsonObject);
				
					}
				}, options4);
		
	}

  

}
