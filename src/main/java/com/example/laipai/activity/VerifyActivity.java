/*
 * Resets a password after phone verification. The phone field is prefilled from the "phone" extra.
 * Tapping the code button starts a 60-second countdown and, if the number passes
 * MethodUtils.isMobile, requests a code with check type "2". The title's confirm button checks the
 * new password with MethodUtils.isPass and sends a "findPwd" request with the phone, password and
 * code. A result of 0 shows a success toast and closes the screen. The TimeCount timer locks the
 * code button while it runs and unlocks it on finish, on a failed code request, and is cancelled
 * in onDestroy.
 */
package com.example.laipai.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.example.laipai.TitleInterface;
import com.example.laipai.api.BaseRequestApi;
import com.example.laipai.api.UserFindPwdApi;
import com.example.laipai.api.UserVerificationCodeApi;
import com.example.laipai.factory.RequestDataFactory;
import com.example.laipai.fragment.MyNetErrorListener;
import com.example.laipai.fragment.RequestSuccess;
import com.example.laipai.utils.MethodUtils;
import com.example.laipai.views.TitleView;
import com.telrifen.laipai.R;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyActivity extends BaseActivity implements View.OnClickListener,
TitleInterface{
    
    private EditText editText,editText2,editText3;
    private Button btnGetcode;
	private TimeCount time;
	private LinearLayout linearLayout;
	/**
	 * This starts as the intent extra and is overwritten only when a code is requested, so
	 * rightBtclick sends the number used for the last code request, or the extra if no code was
	 * requested.
	 */
	private String phone;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_verify);
		linearLayout = (LinearLayout) findViewById(R.id.title);
		new TitleView(this, linearLayout, "手机号验证", R.drawable.ico_back_red,"确认");
		btnGetcode = (Button) findViewById(R.id.btn_get);
		btnGetcode.setOnClickListener(this);
		phone = getIntent().getStringExtra("phone");
		editText = (EditText) findViewById(R.id.ver_edit1);
		editText.setText(phone);
		editText2=(EditText) findViewById(R.id.ver_edit2);
		editText3=(EditText) findViewById(R.id.ver_edit3);
		// The password field is set to masked text input.
		editText3.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
		// 60000 ms in total with a tick every 1000 ms. onTick shows whole seconds by integer
		// division, so 59800 ms remaining displays "59秒后可重新发送".
		time = new TimeCount(60000, 1000);
		btnGetcode = (Button) findViewById(R.id.btn_get);
		btnGetcode.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_get:
			time.start();
			phone = editText.getText().toString().trim();
			// Only a number that passes isMobile triggers the request. Otherwise an alert with an
			// empty OK handler is shown and no request is made.
			if(MethodUtils.isMobile(phone)){
				requestData_get(phone, "2");
			}else{
				AlertDialog.Builder dialog = new AlertDialog.Builder(VerifyActivity.this);  
	            dialog.setMessage("请输入正确的手机号码");  
	            dialog.setPositiveButton("确定",new DialogInterface.OnClickListener() {  
	                @Override  
	                public void onClick(DialogInterface dialog, int which) {  
	                        
	                }  
	            }); 
	             dialog.show(); 
			}			
			break; 
		default:
			break;
		}
	}
	
		/**
		 * Handles the findPwd reply. Only a result of 0 counts as success and closes the screen,
		 * and a reply without an int "result" is caught as a JSONException and only logged.
		 */
		public void requestSuccess(String s,JSONObject json) {
			try {
				if(0==json.getInt("result")){
					Toast.makeText(getApplicationContext(), "修改成功", 
							Toast.LENGTH_SHORT).show();
					finish();
				}else{
					Toast.makeText(getApplicationContext(), "修改失败", Toast.LENGTH_SHORT)
					.show();
				}			
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	@Override
	public void rightBtclick() {
		// The code is not validated locally; only the password is checked before sending.
		String vercode=editText2.getText().toString().trim();
		String passwad=editText3.getText().toString().trim();
		
		
		if(MethodUtils.isPass(passwad)){
			requestData_find(phone,passwad, vercode);
		}else{
			AlertDialog.Builder dialog2 = new AlertDialog.Builder(VerifyActivity.this);  
            dialog2.setMessage("输入的密码不能少于6位");  
            dialog2.setPositiveButton("确定",new DialogInterface.OnClickListener() {  
                @Override  
                public void onClick(DialogInterface dialog, int which) {  
                        
                }  
            }); 
             dialog2.show(); 
		}
	}
	@Override
	public void leftBtclick() {
		finish();
	}
	@Override
	public void requestFromNet() {
	}
	@Override
	protected void onDestroy() {
		// Cancelling here stops further ticks from touching the button after the activity is
		// destroyed.
		time.cancel();
		super.onDestroy();
	}
	
	/**
	 * 密码修改接口
	 */
	private void requestData_find(String phone, String password, String checkCode) {
		RequestDataFactory.userFindPwdApi.setBuilder(new BaseRequestApi.Builder_new()).
		request_new(this, new RequestSuccess() {
			
			@Override
			public void requestSuccess(JSONObject json) {
				VerifyActivity.this.requestSuccess("", json);
			}
		}, UserFindPwdApi.options2, new MyNetErrorListener(this, true, null) {
			@Override
			public void onErrorResponse(VolleyError error) {
				super.onErrorResponse(error);
			}
		}, "findPwd", 0, phone, password, checkCode);
	}
	
	/**
	 * 验证码获取
	 */
	private void requestData_get(String phone, String checkType) {
		BaseRequestApi.Builder_new builder = new BaseRequestApi.Builder_new();
		builder.setIsreqBack(true);
		RequestDataFactory.userVerificationCodeApi.setBuilder(builder)
		.request_new(this, new RequestSuccess() {
			
			@Override
			public void requestSuccess(JSONObject json) {
				// The progress indicator is closed before the result is read. A non-zero result
				// shows the server message and stops the countdown.
				closeProgress();
				Success("",json);
			}
			private void Success(String s, JSONObject json) {
				try {
					if(0==json.getInt("result")){
						Toast.makeText(getApplicationContext(), "获取验证码成功", 
								Toast.LENGTH_SHORT).show();
					} else {
						// cancel() stops the ticks but does not call onFinish itself. onFinish is
						// called directly to restore the retry label and make the button clickable
						// again at once.
						time.cancel();
						time.onFinish();
						Toast.makeText(getApplicationContext(), json.getString("message"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, UserVerificationCodeApi.options2, new MyNetErrorListener(this, true, null) {
			@Override
			public void onErrorResponse(VolleyError error) {
				super.onErrorResponse(error);
			}
		}, "checkCode", 0, phone, checkType);
	}	
	/**
	 * Drives the code button's state. Each tick makes it unclickable and shows the remaining
	 * seconds, and onFinish makes it clickable again with a retry label.
	 */
	public class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			btnGetcode.setText("重新获取验证码");
			btnGetcode.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			btnGetcode.setClickable(false);
			btnGetcode.setText(millisUntilFinished / 1000 + "秒后可重新发送");
			btnGetcode.setTextSize(15);
		}
	}
}
