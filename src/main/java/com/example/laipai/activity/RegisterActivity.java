/*
 * Registers a new account in two network steps. The get-code button checks the phone, starts a
 * 60-second TimeCount that locks the button, and requests a verification code. A non-zero result
 * cancels the countdown and restores the button. The title's right button (rightBtclick) checks
 * phone, code, password and nickname in that order, shows a dialog for the first failure, and
 * otherwise sends the register request. A register result of 0 opens MeActivity, and any other
 * result shows the server message in a toast; onDestroy cancels the timer so it stops updating the
 * button once the screen is gone.
 */
package com.example.laipai.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.example.argeement.ServiceAgreement;
import com.example.laipai.TitleInterface;
import com.example.laipai.api.BaseRequestApi;
import com.example.laipai.api.UserRegisterApi;
import com.example.laipai.api.UserVerificationCodeApi;
import com.example.laipai.factory.RequestDataFactory;
import com.example.laipai.fragment.MyNetErrorListener;
import com.example.laipai.fragment.RequestSuccess;
import com.example.laipai.utils.MethodUtils;
import com.example.laipai.views.TitleView;
import com.telrifen.laipai.R;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity implements View.OnClickListener, TitleInterface {
	/**
	 * editText to editText4 hold the phone, code, password and nickname, in the order rightBtclick
	 * reads them.
	 */
	private EditText editText, editText2, editText3, editText4;
	private TextView textView2, textView;
	private ImageView imageView;
	/**
	 * Created once in onCreate and reused, so starting it again restarts the full 60-second
	 * countdown.
	 */
	private TimeCount time;
	private Button btnGetcode;
	/**
	 * Refilled from the input fields on each click and passed straight into the requests.
	 */
	private String phone, vercode, passwad, nickName;
	private LinearLayout linearLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_register);
		linearLayout = (LinearLayout) findViewById(R.id.title);
		new TitleView(this, linearLayout, "注册", R.drawable.ico_close_red, "确认");
		textView2 = (TextView) findViewById(R.id.service_argement);
		textView2.setOnClickListener(this);
		editText = (EditText) findViewById(R.id.reg_edit1);
		editText2 = (EditText) findViewById(R.id.reg_edit2);
		editText3 = (EditText) findViewById(R.id.reg_edit3);
		// Masks the password field by combining the text class with the password variation flag.
		editText3.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		editText4 = (EditText) findViewById(R.id.reg_edit4);
		// 60000 ms in total with 1000 ms ticks gives one tick per second for a minute.
		time = new TimeCount(60000, 1000);
		btnGetcode = (Button) findViewById(R.id.btn_get);
		btnGetcode.setOnClickListener(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.btn_get:
			phone = editText.getText().toString().trim();
			// The countdown starts before the request is sent. It is stopped and the button
			// unlocked if the server rejects the code request.
			if (MethodUtils.isMobile(phone)) {
				// 发送手机验证码
				time.start();
				requestData_get(phone, "1");
			} else {
				AlertDialog.Builder dialog = new AlertDialog.Builder(this);
				dialog.setMessage("请输入正确的手机号码");
				dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}

				});

				dialog.show();
			}
			break;
		case R.id.service_argement:
			Intent intent = new Intent(this, ServiceAgreement.class);
			startActivity(intent);
			break;
		}

	}

	/**
	 * 处理注册请求的返回结果
	 */

	public void requestSuccess(String requestType, JSONObject response) {
		try {
			// getInt throws JSONException when "result" is missing or not a number. The catch only
			// prints it, so the user then sees no toast.
			if (response.getInt("result") == 0) {
				Toast.makeText(getApplicationContext(), "注册成功", Toast.LENGTH_SHORT).show();
				// Success opens MeActivity, but this activity is not finished and stays on the
				// back stack.
				Intent intent = new Intent(this, MeActivity.class);
				startActivity(intent);
			} else {
				Toast.makeText(getApplicationContext(), response.getString("message"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Created on the main thread in onCreate, so its callbacks run there and can update btnGetcode
	 * directly.
	 */
	public class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);

		}

		@Override
		public void onFinish() {
			// Re-enables the button after 60 s, or at once when Success calls this method after a
			// rejected code request.
			btnGetcode.setText("重新获取验证码");
			btnGetcode.setClickable(true);

		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division truncates, so with 59,400 ms left the label reads "59秒后可重新发送". The
			// button is set unclickable again on every tick.
			btnGetcode.setClickable(false);
			btnGetcode.setText(millisUntilFinished / 1000 + "秒后可重新发送");
			btnGetcode.setTextSize(15);
		}
	}

	@Override
	public void rightBtclick() {
		phone = editText.getText().toString().trim();
		vercode = editText2.getText().toString().trim();
		passwad = editText3.getText().toString().trim();
		nickName = editText4.getText().toString().trim();

		// The checks stop at the first failure, so only one dialog appears per attempt. Each
		// dialog's empty OK listener just closes it.
		if (!MethodUtils.isMobile(phone)) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setMessage("请输入正确的手机号码!");
			dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

				}

			});
			dialog.show();
		} else if (!MethodUtils.isPass(vercode)) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setMessage("验证码错误!");
			dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

				}

			});
			dialog.show();
		} else if (!MethodUtils.isPass(passwad)) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setMessage("密码不能少于6位");
			dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

				}

			});
			dialog.show();
		} else if (MethodUtils.isEmpty(nickName) || !MethodUtils.checkChineseName(nickName, 15)) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setMessage("您输入的昵称不合法，请小于10个字");
			dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

				}

			});
			dialog.show();
		} else {
			// The fields were trimmed before validation, so the trimmed values are the ones sent.
			requestData(phone, passwad, vercode, nickName);

		}

	}

	@Override
	public void leftBtclick() {
		finish();
	}

	@Override
	protected void onDestroy() {
		// cancel stops further onTick calls, which would otherwise keep updating the button of a
		// destroyed activity.
		if (time != null) {
			time.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void requestFromNet() {

	}

	/**
	 * 注册
	 */
	private void requestData(String phone, String pwd, String vercode, String nickName) {
		// The trailing arguments are the tag "register", 0, phone, password, code and nickname.
		// closeProgress runs before the result is shown.
		RequestDataFactory.userRegisterApi.setBuilder(new BaseRequestApi.Builder_new()).request_new(RegisterActivity.this,
				new RequestSuccess() {

					@Override
					public void requestSuccess(JSONObject response) {
						RegisterActivity.this.closeProgress();
						RegisterActivity.this.requestSuccess("", response);

					}
				}, UserRegisterApi.options2, new MyNetErrorListener(RegisterActivity.this, true, null) {
					@Override
					public void onErrorResponse(VolleyError err) {
						super.onErrorResponse(err);

					}
				}, "register", 0, phone, pwd, vercode, nickName);

	}

	/**
	 * 获取验证码
	 */
	private void requestData_get(String phone, String checkType) {
		// Trailing arguments are the tag "checkCode", 0, the phone and checkType. A rejection is
		// handed back too, so Success can unlock the button.
		BaseRequestApi.Builder_new builder = new BaseRequestApi.Builder_new();
		builder.setIsreqBack(true);
		RequestDataFactory.userVerificationCodeApi.setBuilder(builder).request_new(RegisterActivity.this,
				new RequestSuccess() {

					@Override
					public void requestSuccess(JSONObject response) {
						RegisterActivity.this.closeProgress();
						Success("", response);

					}

					private void Success(String requestType, JSONObject response) {
						try {
							// A non-zero result shows the server message and stops the countdown.
							if (response.getInt("result") == 0) {
								Toast.makeText(getApplicationContext(), "获取验证码成功", Toast.LENGTH_SHORT).show();

							} else {
								// cancel does not invoke onFinish, so onFinish is called by hand
								// to restore the button's text and clickability.
								time.cancel();
								time.onFinish();
								Toast.makeText(getApplicationContext(), response.getString("message"), Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				}, UserVerificationCodeApi.options2, new MyNetErrorListener(RegisterActivity.this, true, null) {
					@Override
					public void onErrorResponse(VolleyError err) {
						super.onErrorResponse(err);

					}
				}, "checkCode", 0, phone, checkType);

	}

}
