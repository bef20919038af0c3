/*
 * First step of applying to become a photographer, where the user sends an invitation code.
 * Tapping next with a non-empty trimmed code stores it in the static invate and sends a
 * SENDYAOQINGMA request. A reply with result 0 is posted as a JSON string through the handler,
 * which opens ApplyActivity2 with it as the "obj" extra. Any other result shows the server's
 * message.
 */
package com.example.laipai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.laipai.TitleInterface;
import com.example.laipai.fragment.RequestSuccess;
import com.example.laipai.net.RequestData;
import com.example.laipai.utils.MethodUtils;
import com.example.laipai.views.TitleView;
import com.telrifen.laipai.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyActivity extends BaseActivity implements View.OnClickListener,TitleInterface{

	private LinearLayout linearLayout;
	private String useid;
	private Button button;
	private EditText editText;
	private ImageView imageView;
	/**
	 * The handler is created while the activity is constructed on the main thread, so
	 * handleMessage runs there; a null or empty string starts nothing.
	 */
	private Handler handler = new Handler(){
    public void handleMessage(android.os.Message msg) {
    	String obj = (String) msg.obj;
		if(obj!=null&&!"".equals(obj)){
			startActivity(new Intent(ApplyActivity.this,ApplyActivity2.class).putExtra("obj", obj));		
		}
    };
};
	/**
	 * Public and static, so it keeps the last code sent across instances; it is set before the
	 * request, whatever the reply.
	 */
	public static String invate = "";
    private String obj;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		useid = MethodUtils.getUserId(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_apply);
		linearLayout = (LinearLayout) findViewById(R.id.title);
		new TitleView(this,linearLayout, "申请成为摄影师",R.drawable.ico_back_red);
		button = (Button) findViewById(R.id.next);
		button.setOnClickListener(this);
		editText = (EditText) findViewById(R.id.apply_yaoqingma);//邀请码
	
		
		super.onCreate(savedInstanceState);
	}

	
	@Override
	public void requestFromNet() {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.next :
			String yaoqingma = editText.getText().toString().trim();
			// trim() never returns null, so only the length test decides; a code of only spaces
			// counts as empty.
			if(yaoqingma!=null&&yaoqingma.length()>0){
				super.getBuilder().setIsreqBack(true);
				RequestData data = new RequestData(RequestData.SENDYAOQINGMA);
				data.addNVP("userId", useid);
				invate = yaoqingma;
				data.addNVP("invite", yaoqingma);
				request(this, data, new RequestSuccess() {
					@Override
					public void requestSuccess(JSONObject obj) {
						// The progress indicator is closed before the reply is handled, on both
						// success and failure.
						closeProgress();
						ApplyActivity.this.requestSuccess(null, obj);
					}
				},options2);
				
			}else{
				Toast.makeText(getApplicationContext(), "邀请码不能为空", Toast.LENGTH_SHORT).show();
			}
			
			break;
		case R.id.back :
			finish();
			break;
		}
		
	}
	public void requestSuccess(String requestType,JSONObject result){
		try {
			if(result.getInt("result")==0){
				obj = result.toString();
				Message msg = Message.obtain();
				msg.obj = obj;
				// The whole response text, not just a part of it, is handed to ApplyActivity2
				// through the handler.
				handler.sendMessage(msg);
			}else{
				Toast.makeText(getApplicationContext(), result.getString("message"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void rightBtclick() {
		
	}

	@Override
	public void leftBtclick() {
		finish();
	}
	
}
