/*
 * Changes the signed-in user's password. The right title button rebuilds the stored credential as
 * md5(userName + md5(oldPassword)) and compares it with the saved one. The new password must also
 * pass MethodUtils.isPass and match the confirmation before the modifyPwd request is sent. When
 * the reply has result 0, the saved credential is replaced by the same formula applied to the new
 * password, so the next change compares against it.
 */
package com.example.laipai.activity;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.example.laipai.TitleInterface;
import com.example.laipai.api.BaseRequestApi;
import com.example.laipai.api.UserModifyPwdApi;
import com.example.laipai.factory.RequestDataFactory;
import com.example.laipai.fragment.MyNetErrorListener;
import com.example.laipai.fragment.RequestSuccess;
import com.example.laipai.utils.MethodUtils;
import com.example.laipai.utils.Utility;
import com.example.laipai.views.TitleView;
import com.telrifen.laipai.R;

import org.json.JSONException;
import org.json.JSONObject;

public class AmendActivity extends BaseActivity implements View.OnClickListener,TitleInterface{
	private String useid;
	private LinearLayout linearLayout;
	private ImageView imageView;
	private TextView textView;
	private EditText editText,editText2,editText3;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		useid = MethodUtils.getUserId(this);
		setContentView(R.layout.activity_amend);
		linearLayout = (LinearLayout) findViewById(R.id.title);
		new TitleView(this,linearLayout, "修改密码",R.drawable.ico_back_red, "确认");
		editText = (EditText) findViewById(R.id.am_edit1);
		editText.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
		editText2 = (EditText) findViewById(R.id.am_edit2);
		editText2.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
		editText3 = (EditText) findViewById(R.id.am_edit3);
		editText3.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void requestFromNet() {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}
	
	public void requestSuccess(String requestType,JSONObject result) {
		try {
			if(result.getInt("result")==0){
				// The new password is read again from editText2 at reply time, so it must not be
				// edited while the request is pending. The formula matches the one in
				// rightBtclick.
				MethodUtils.setPasward(this, Utility.md5(MethodUtils.getUserName(this) + Utility.md5(editText2.getText().toString().trim())));
				Toast.makeText(this, "修改成功", 2000).show();
				finish();
			}else{
				Toast.makeText(this.getApplicationContext(), "修改失败", Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void rightBtclick() {
			String oldward = editText.getText().toString().trim();
			String newward = editText2.getText().toString().trim();
			String secward = editText3.getText().toString().trim();
			String token = MethodUtils.getPasward(this);
			String name = MethodUtils.getUserName(this);
			// The old password is hashed the same way as the saved credential so the two strings
			// can be compared directly.
			String passwad = Utility.md5(name + Utility.md5(oldward));
			// The request goes out only when all three conditions hold; otherwise the first
			// matching branch below picks the message. Example: correct old password and empty new
			// one makes the first branch fail, skips the next three, and shows the "enter new
			// password" toast.
			if (token.equals(passwad) && MethodUtils.isPass(newward) && secward.equals(newward)) {
				requestData_modify(useid, oldward, newward,secward);
			}else if(!oldward.isEmpty() && !token.equals(passwad)){
				Toast.makeText(this.getApplicationContext(), "您输入的原密码不正确！", Toast.LENGTH_SHORT).show();
			}else if(oldward.isEmpty()){
				Toast.makeText(this.getApplicationContext(), "请输入原密码！", Toast.LENGTH_SHORT).show();
			}else if(!newward.isEmpty() && !MethodUtils.isPass(newward)){
				Toast.makeText(this.getApplicationContext(), "您输入的新密码不合法！", Toast.LENGTH_SHORT).show();
			}else if(newward.isEmpty()){
				Toast.makeText(this.getApplicationContext(), "请输入新密码！", Toast.LENGTH_SHORT).show();
			}else if(!secward.isEmpty() && !secward.equals(newward)){
				Toast.makeText(this.getApplicationContext(), "两次输入的新密码不一致", Toast.LENGTH_SHORT).show();
			}else if(secward.isEmpty()){
				Toast.makeText(this.getApplicationContext(), "请再次输入密码！", Toast.LENGTH_SHORT).show();
			}
	}

	@Override
	public void leftBtclick() {
		finish();
	}
	
	private void requestData_modify(String id,String opwd,String npwd,String secward){
		UserModifyPwdApi userModifyPwdApi = RequestDataFactory.userModifyPwdApi;
		// The user id and all three passwords are passed positionally after the "modifyPwd" name
		// and 0; a success reply is handled by requestSuccess.
		userModifyPwdApi.setBuilder(new BaseRequestApi.Builder_new()).request_new(this,new RequestSuccess() {
			@Override
			public void requestSuccess(JSONObject obj) {
				AmendActivity.this.requestSuccess(null, obj);
			}
		},UserModifyPwdApi.options2,new MyNetErrorListener(this, true, null){
			@Override
			public void onErrorResponse(VolleyError err) {
				super.onErrorResponse(err);
			}
		}, "modifyPwd", 0, id,opwd,npwd,secward);
	}
   	
}
