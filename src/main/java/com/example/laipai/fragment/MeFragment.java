/*
 * Drives the signed-out "me" screen, where one inflated layout holds a login panel, a register
 * panel and a password-reset panel that click handlers show and hide with scale animations, plus
 * Weibo and WeChat sign-in buttons. Phone login, registration, SMS code requests and password
 * reset each check their input with MethodUtils, then send a request through a RequestDataFactory
 * API whose success callback reads the JSON "result" field. Third-party sign-in goes through
 * ShareSDK: authorize registers this fragment as the listener, each SDK callback posts a message
 * to a Handler, and handleMessage sends the profile to the server as request "1121". A successful
 * login stores the user fields through MethodUtils and brings MainActivity to the front at tab
 * index 5, and the shared time field holds the countdown of whichever code button was pressed
 * last.
 */
package com.example.laipai.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.android.volley.VolleyError;
import com.example.argeement.ServiceAgreement;
import com.example.laipai.activity.BaseActivity;
import com.example.laipai.activity.MainActivity;
import com.example.laipai.api.BaseRequestApi;
import com.example.laipai.api.UserFindPwdApi;
import com.example.laipai.api.UserLoginApi;
import com.example.laipai.api.UserRegisterApi;
import com.example.laipai.api.UserVerificationCodeApi;
import com.example.laipai.factory.RequestDataFactory;
import com.example.laipai.factory.SharedPreferencesFactory;
import com.example.laipai.modle.LogInBean;
import com.example.laipai.net.RequestData;
import com.example.laipai.utils.CommonUtil;
import com.example.laipai.utils.Debug;
import com.example.laipai.utils.LPShootLib;
import com.example.laipai.utils.MethodUtils;
import com.example.laipai.utils.Util;
import com.example.laipai.views.OnLoginListener;
import com.example.laipai.views.UserInfo;
import com.tencent.android.tpush.XGPushConfig;
import com.telrifen.laipai.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance is the click listener for every button in the layout, the callback of its own
 * Handler and the ShareSDK action listener, so all three flows share the fields below.
 */
public class MeFragment extends BaseFragment implements View.OnClickListener, Handler.Callback, PlatformActionListener {
	private static final int MSG_SMSSDK_CALLBACK = 1;
	/**
	 * These are the "what" codes that the ShareSDK callbacks post and that handleMessage switches
	 * on.
	 */
	private static final int MSG_AUTH_CANCEL = 2;
	private static final int MSG_AUTH_ERROR = 3;
	private static final int MSG_AUTH_COMPLETE = 4;

	private View view = null;
	private Button me_fragment_login_btn = null;
	private View me_fragment_login = null;
	private View me_fragment_register = null;
	private View me_fragment_verify = null;
	private TextView login_register = null;
	private ImageView login_back_btn = null;
	private EditText register_phone = null;
	private EditText reg_code = null;
	private EditText register_pwd = null;
	private EditText register_name = null;
	private Button btn_get = null;
	private Button me_fragment_register_btn = null;
	private ImageView register_back_btn = null;
	private TextView service_argement = null;
	private EditText verify_phone = null;
	private EditText verify_code = null;
	private EditText verify_pwd = null;
	private Button verify_get = null;
	private Button me_fragment_verify_btn = null;
	private ImageView verify_back_btn = null;
	// 微信
	private ImageView button4;
	// 微博
	private ImageView button3;
	private TextView button, findword;
	private EditText editText, editText2;
	private Button login_user_btn;
	private Handler handler;

	/**
	 * These hold the last values read from the forms; phone is written both by the register code
	 * button and by the login button.
	 */
	private String passwad, message, phone_register, vercode_register, passwad_register, nickName_register, phone;
	private int usetype;
	private TimeCount time;
	private OnLoginListener signupListener;
	/**
	 * Set just before authorization and read in handleMessage to pick the profile keys; any value
	 * other than "sina", including the initial empty string, takes the WeChat branch.
	 */
	String myplatform = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.unregister, container, false);
		// The Handler is bound to the thread running onCreateView, so the SDK callbacks hand their
		// results to it as messages instead of touching views directly.
		handler = new Handler(this);
		// as in MeActivity: every completed authorization goes on to the app's own login (1121)
		setOnLoginListener(new OnLoginListener() {
			@Override
			public boolean onSignin(String platform, HashMap<String, Object> res) {
				return true;
			}
			@Override
			public boolean onSignUp(UserInfo info) {
				return true;
			}
		});
		initView();
		// The WeChat button is hidden when checkInstalledPackages reports the WeChat package
		// missing, so only Weibo sign-in stays available.
		if (!LPShootLib.checkInstalledPackages(getActivity(), "com.tencent.mm")) {
			button4.setVisibility(View.GONE);
		}
		return view;
	}

	private void initView() {
		button = (TextView) view.findViewById(R.id.btn_register);
		button.setOnClickListener(this);
		button3 = (ImageView) view.findViewById(R.id.weibologin);
		button3.setOnClickListener(this);
		button4 = (ImageView) view.findViewById(R.id.weixinlogin);
		button4.setOnClickListener(this);
		findword = (TextView) view.findViewById(R.id.findword);
		findword.setOnClickListener(this);
		editText = (EditText) view.findViewById(R.id.log_edit1);
		editText2 = (EditText) view.findViewById(R.id.log_edit2);

		login_user_btn = (Button) view.findViewById(R.id.login_user_btn);
		login_user_btn.setOnClickListener(this);
		me_fragment_login_btn = (Button) view.findViewById(R.id.me_fragment_login_btn);
		me_fragment_login = view.findViewById(R.id.me_fragment_login);
		me_fragment_register = view.findViewById(R.id.me_fragment_register);
		me_fragment_verify = view.findViewById(R.id.me_fragment_verify);
		login_register = (TextView) view.findViewById(R.id.login_register);
		login_back_btn = (ImageView) view.findViewById(R.id.login_back_btn);
		register_phone = (EditText) view.findViewById(R.id.register_phone);
		reg_code = (EditText) view.findViewById(R.id.reg_code);
		register_pwd = (EditText) view.findViewById(R.id.register_pwd);
		// Combining the text class with the password variation masks the typed characters.
		register_pwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
		register_name = (EditText) view.findViewById(R.id.register_name);
		me_fragment_register_btn = (Button) view.findViewById(R.id.me_fragment_register_btn);
		register_back_btn = (ImageView) view.findViewById(R.id.register_back_btn);
		service_argement = (TextView) view.findViewById(R.id.service_argement);
		btn_get = (Button) view.findViewById(R.id.btn_get);
		verify_get = (Button) view.findViewById(R.id.verify_get);
		verify_phone = (EditText) view.findViewById(R.id.verify_phone);
		verify_code = (EditText) view.findViewById(R.id.verify_code);
		verify_pwd = (EditText) view.findViewById(R.id.verify_pwd);
		me_fragment_verify_btn = (Button) view.findViewById(R.id.me_fragment_verify_btn);
		verify_back_btn = (ImageView) view.findViewById(R.id.verify_back_btn);

		me_fragment_login_btn.setOnClickListener(this);
		me_fragment_register_btn.setOnClickListener(this);
		login_register.setOnClickListener(this);
		login_back_btn.setOnClickListener(this);
		register_back_btn.setOnClickListener(this);
		service_argement.setOnClickListener(this);
		btn_get.setOnClickListener(this);
		verify_get.setOnClickListener(this);
		me_fragment_verify_btn.setOnClickListener(this);
		verify_back_btn.setOnClickListener(this);

	}

	@Override
	public void onResume() {
		super.onResume();
		// Closes any loading dialog still open, such as the one shown before a Weibo or WeChat
		// authorization, when the fragment returns to the foreground.
		CommonUtil.dissmissDialog();
	}

	@Override
	public void onDestroy() {
		// time stays null until a code button is pressed, hence the check before cancelling the
		// countdown.
		if (time != null) {
			time.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 提交注册手机号 获取短信验证码
		case R.id.btn_get:
			// A new 60 s countdown ticking each second replaces the previous one; it is started
			// only inside btn_get_click after the phone number passes validation, and "1" tells
			// the code request this is for registration, where the reset panel passes "2".
			time = new TimeCount(btn_get, 60000, 1000);
			phone = register_phone.getText().toString().trim();
			btn_get_click(phone, "1");
			break;
		// 服务协议
		case R.id.service_argement:
			Intent intent = new Intent(getActivity(), ServiceAgreement.class);
			startActivity(intent);
			break;
		// 微博登录
		case R.id.weibologin:
			CommonUtil.showDialog(true, getActivity());
			Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
			sina.SSOSetting(false);
			// Recorded before authorize so that handleMessage later reads the Weibo field names.
			myplatform = "sina";
			authorize(sina);
			break;
		// 微信登录
		case R.id.weixinlogin:
			CommonUtil.showDialog(true, getActivity());
			Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
			myplatform = "weixin";
			authorize(wechat);
			break;
		// 登录页面返回
		case R.id.login_back_btn:
			hint_ui_anim(me_fragment_login);
			break;
		// 注册
		case R.id.login_register:
		case R.id.btn_register:
			show_ui_anim(me_fragment_register);
			break;
		// 登录
		case R.id.login_user_btn:
			login_user_btn_click();
			break;
		// 找回密码
		case R.id.findword:
			show_ui_anim(me_fragment_verify);
			break;
		// 打开登录页面
		case R.id.me_fragment_login_btn:
			show_ui_anim(me_fragment_login);
			break;

		// 注册页面返回
		case R.id.register_back_btn:
			hint_ui_anim(me_fragment_register);
			break;
		// 注册
		case R.id.me_fragment_register_btn:
			me_fragment_register_btn_click();
			break;
		// 验证页面返回
		case R.id.verify_back_btn:
			hint_ui_anim(me_fragment_verify);
			break;
		// 验证的获取验证码
		case R.id.verify_get:
			time = new TimeCount(verify_get, 60000, 1000);
			String phone_verify = verify_phone.getText().toString().trim();
			btn_get_click(phone_verify, "2");
			break;
		// 验证
		case R.id.me_fragment_verify_btn:
			me_fragment_verify_btn_click();
			break;
		}

	}

	/**
	 * Only the new password is checked here; the phone and code go to the server as typed, and a
	 * password failing MethodUtils.isPass produces the at-least-6-characters dialog.
	 */
	private void me_fragment_verify_btn_click() {
		String phone = verify_phone.getText().toString().trim();
		String vercode = verify_code.getText().toString().trim();
		String passwad = verify_pwd.getText().toString().trim();
		if (!MethodUtils.isPass(passwad)) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
			dialog.setMessage("输入的密码不能少于6位");
			dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			dialog.show();
		} else {
			requestData_find(phone, passwad, vercode);
		}

	}

	/**
	 * Requires the caller to have set time first, because the countdown starts before the request
	 * is sent; an invalid number shows a dialog and the countdown never starts.
	 */
	private void btn_get_click(String phone, String str) {
		if (MethodUtils.isMobile(phone)) {
			time.start();
			requestData_get(phone, str);

		} else {
			AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
			dialog.setMessage("请输入正确的手机号码");
			dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			dialog.show();
		}
	}

	// 获取验证码倒计
	public class TimeCount extends CountDownTimer {
		private Button view = null;// 显示倒计时的按钮

		public TimeCount(Button view, long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 用传过来的参数，来初始化这个类
			this.view = view;
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// 剩余时间
			view.setClickable(false);
			// Integer division truncates, so 59500 ms left shows "59秒后可重新发送".
			view.setText((millisUntilFinished / 1000) + "秒后可重新发送");
			view.setTextSize(15);
		}

		@Override
		public void onFinish() {
			// Besides the normal end, requestData_get calls this directly after cancelling, to
			// re-enable the button at once when the server rejects the request.
			view.setText("重新获取验证码");
			view.setClickable(true);
		}

	}

	/**
	 * The phone is checked before the password is even read, and each failure shows its own dialog
	 * and stops; both values are kept in fields before the request.
	 */
	private void login_user_btn_click() {
		phone = editText.getText().toString().trim();
		if (!MethodUtils.isMobile(phone)) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
			dialog.setMessage("手机号码有误！");
			dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			dialog.show();
		} else {
			passwad = editText2.getText().toString().trim();
			if (!MethodUtils.isPass(passwad)) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
				dialog.setMessage("密码错误");
				dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				dialog.show();
			} else {
				requestData(phone, passwad);

			}
		}
	}

	/**
	 * Checks run in a fixed order (phone, code, password, nickname) and the first failure shows a
	 * dialog and stops; the code is checked with the same isPass rule as passwords, and the
	 * nickname with checkChineseName and a limit of 15.
	 */
	private void me_fragment_register_btn_click() {
		phone_register = register_phone.getText().toString().trim();
		vercode_register = reg_code.getText().toString().trim();
		passwad_register = register_pwd.getText().toString().trim();
		nickName_register = register_name.getText().toString().trim();
		if (!MethodUtils.isMobile(phone_register)) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
			dialog.setMessage("请输入正确的手机号码!");
			dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			dialog.show();
		} else {
			if (!MethodUtils.isPass(vercode_register)) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
				dialog.setMessage("验证码错误!");
				dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				dialog.show();
			} else {
				if (!MethodUtils.isPass(passwad_register)) {
					AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
					dialog.setMessage("密码不能少于6位");
					dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
					dialog.show();
				} else {
					if (MethodUtils.isEmpty(nickName_register) || !MethodUtils.checkChineseName(nickName_register, 15)) {
						AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
						dialog.setMessage("您输入的昵称不合法，请小于10个字");
						dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						});
						dialog.show();
					} else {
						requestData_register(phone_register, passwad_register, vercode_register, nickName_register);
					}
				}
			}
		}
	}

	/**
	 * Registers this fragment for the SDK callbacks, then showUser(null) asks for the current
	 * account's profile, which comes back through onComplete with ACTION_USER_INFOR; a null
	 * platform does nothing.
	 */
	private void authorize(Platform plat) {
		if (plat != null) {
			plat.setPlatformActionListener(this);
			// 关闭SSO授权
			plat.SSOSetting(true);
			plat.showUser(null);

		}
	}

	@Override
	public void loadPage() {
	}

	@Override
	public void scorll() {
	}

	/**
	 * Each of the three SDK callbacks first closes the loading dialog, then reacts only to the
	 * user-info action by posting to the handler.
	 */
	@Override
	public void onCancel(Platform platform, int action) {
		CommonUtil.dissmissDialog();
		if (action == Platform.ACTION_USER_INFOR) {
			handler.sendEmptyMessage(MSG_AUTH_CANCEL);
		}
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		CommonUtil.dissmissDialog();
		if (action == Platform.ACTION_USER_INFOR) {
			Message msg = new Message();
			msg.what = MSG_AUTH_COMPLETE;
			// The platform name and profile map go into one array; handleMessage unpacks them at
			// indexes 0 and 1 in the same order.
			msg.obj = new Object[] { platform.getName(), res };
			handler.sendMessage(msg);
			Debug.log("devtag", "res " + res);
		}
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		CommonUtil.dissmissDialog();
		if (action == Platform.ACTION_USER_INFOR) {
			handler.sendEmptyMessage(MSG_AUTH_ERROR);
		}
		// The stack trace is printed for every action, not only user-info.
		t.printStackTrace();
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_AUTH_CANCEL: {
			Toast.makeText(getActivity(), R.string.auth_cancel, Toast.LENGTH_SHORT).show();
		}
			break;
		case MSG_AUTH_ERROR: {
			Toast.makeText(getActivity(), R.string.auth_error, Toast.LENGTH_SHORT).show();
		}
			break;
		case MSG_AUTH_COMPLETE: {
			Toast.makeText(getActivity(), R.string.auth_complete, Toast.LENGTH_SHORT).show();
			Object[] objs = (Object[]) msg.obj;
			String platform = (String) objs[0];
			HashMap<String, Object> res = (HashMap<String, Object>) objs[1];
			// The listener installed in onCreateView always returns true, so every completed
			// authorization goes on to the server request.
			if (signupListener != null && signupListener.onSignin(platform, res)) {
				RequestData data = new RequestData("1121");
				// Weibo profiles supply name, id and avatar_hd with accountSource 1; otherwise
				// nickname, unionid and headimgurl with accountSource 2.
				if (myplatform.equals("sina")) {
					data.addNVP("nickName", res.get("name"));
					data.addNVP("userName", res.get("id"));
					data.addNVP("headImage", res.get("avatar_hd"));
					data.addNVP("accountSource", 1);
				} else {
					data.addNVP("nickName", res.get("nickname"));
					data.addNVP("userName", res.get("unionid"));
					data.addNVP("headImage", res.get("headimgurl"));
					data.addNVP("accountSource", 2);
				}
				// The push token from XGPushConfig is sent along with the profile.
				data.addNVP("token", XGPushConfig.getToken(getActivity()));
				Debug.log("devtag", "ddddddddd " + data.toString());
				((BaseActivity) getActivity()).getBuilder().setIsreqBack(true);
				((BaseActivity) getActivity()).request(getActivity(), data, new RequestSuccess() {

					@Override
					public void requestSuccess(JSONObject response) {
						MeFragment.this.success(null, response);

					}
				}, BaseActivity.options2);
			}
		}
			break;
		}
		// Returning false lets the Handler's own handleMessage run as well, which does nothing on
		// a plain Handler.
		return false;
	}

	/**
	 * Used for the third-party login response: result 0 means success, and the whole response is
	 * parsed with fastjson into LogInBean; user fields are stored only when a user id is present,
	 * yet MainActivity is opened either way, while a non-zero result shows the server's message.
	 */
	private void success(Object what, JSONObject object) {
		try {
			if (object.getInt("result") == 0) {
				LogInBean logInBean = com.alibaba.fastjson.JSONObject.parseObject(object.toString(), LogInBean.class);
				String usid = logInBean.getUserId();
				int usetype = logInBean.getUserType();
				if (!MethodUtils.isEmpty(usid)) {
					MethodUtils.setUserId(getActivity().getApplicationContext(), usid);
					MethodUtils.setUserType(getActivity().getApplicationContext(), usetype);
					MethodUtils.setUserImg(getActivity().getApplicationContext(), logInBean.getHeadImage());
					MethodUtils.setNickname(getActivity().getApplicationContext(), logInBean.getNickName());
					MethodUtils.setUserName(Util.getAppContext(), logInBean.getUserName());
				}
				Intent i = new Intent(getActivity(), MainActivity.class);
				// defaultIndex is set before the start so MainActivity opens tab 5, and CLEAR_TOP
				// removes any activities above an existing MainActivity.
				MainActivity.defaultIndex = 5;
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			} else {
				Toast.makeText(getActivity(), object.getString("message"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Used for the phone login path; unlike success it also stores the token through setPasward
	 * and copies type and id into MainActivity's static fields, and any exception is only printed.
	 */
	public void userLogin(LogInBean logInBean) {
		try {

			String usid = logInBean.getUserId();
			usetype = logInBean.getUserType();
			MethodUtils.setUserId(Util.getAppContext(), usid);
			MethodUtils.setUserType(Util.getAppContext(), usetype);
			MethodUtils.setPasward(Util.getAppContext(), logInBean.getToken());
			MethodUtils.setUserImg(Util.getAppContext(), logInBean.getHeadImage());
			MethodUtils.setNickname(Util.getAppContext(), logInBean.getNickName());
			MethodUtils.setUserName(Util.getAppContext(), logInBean.getUserName());

			Intent i = new Intent(getActivity(), MainActivity.class);
			i.putExtra("type", usetype);
			MainActivity.defaultIndex = 5;
			MainActivity.userType = usetype;
			MainActivity.userid = usid;
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * On result 0 the register panel is closed so the login screen shows again; otherwise the
	 * server's message is shown and the panel stays.
	 */
	public void registerSuccess(String requestType, JSONObject response) {
		try {
			if (response.getInt("result") == 0) {
				Toast.makeText(getActivity(), "注册成功", Toast.LENGTH_SHORT).show();
				hint_ui_anim(me_fragment_register);
			} else {
				Toast.makeText(getActivity(), response.getString("message"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void setOnLoginListener(OnLoginListener l) {
		signupListener = l;
	}

	/******************** 以下是请求网络 ***********************************************************/
	private void requestData(String phone, String pwd) {
		// Sends "login" with the phone and password; on success, a user of type 1 whose
		// show-direct-home flag is still false gets it set to true before userLogin stores the
		// account and navigates.
		RequestDataFactory.userLoginApi.setBuilder(new BaseRequestApi.Builder_new()).request_new(getActivity(), new RequestSuccess() {

			@Override
			public void requestSuccess(JSONObject response) {
				LogInBean loginBean = RequestDataFactory.userLoginApi.requestSuccess(response);

				if (loginBean.getUserType() == 1 && !SharedPreferencesFactory.getShowDirectHomeFirst(getActivity(), false)) {
					SharedPreferencesFactory.setShowDirectHomeFirst(getActivity(), true);
				}

				userLogin(loginBean);

			}

		}, UserLoginApi.options2, new MyNetErrorListener(getActivity(), true, null) {

			@Override
			public void onErrorResponse(VolleyError err) {
				super.onErrorResponse(err);

			}

		}, "login", 0, phone, pwd);

	}

	private void requestData_get(String phone, String str) {
		BaseRequestApi.Builder_new builder = new BaseRequestApi.Builder_new();
		builder.setIsreqBack(true);
		RequestDataFactory.userVerificationCodeApi.setBuilder(builder).request_new(getActivity(), new RequestSuccess() {

			@Override
			public void requestSuccess(JSONObject response) {
				Success("", response);

			}

			// When the server rejects the code request, the countdown is cancelled and onFinish is
			// called by hand, so the button says "重新获取验证码" and is clickable again instead of
			// waiting 60 s.
			private void Success(String requestType, JSONObject response) {
				try {
					if (response.getInt("result") == 0) {
						Toast.makeText(getActivity(), "获取验证码成功", Toast.LENGTH_SHORT).show();
					} else {
						time.cancel();
						time.onFinish();
						Toast.makeText(getActivity(), response.getString("message"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}, UserVerificationCodeApi.options2, new MyNetErrorListener(getActivity(), true, null) {

			@Override
			public void onErrorResponse(VolleyError err) {
				super.onErrorResponse(err);

			}

		}, "checkCode", 0, phone, str);

	}

	private void requestData_register(String phone, String pwd, String vercode, String nickName) {
		// Sends "register" with phone, password, code and nickname in that order; the response
		// goes to registerSuccess.
		RequestDataFactory.userRegisterApi.setBuilder(new BaseRequestApi.Builder_new()).request_new(getActivity(), new RequestSuccess() {

			@Override
			public void requestSuccess(JSONObject response) {
				registerSuccess("", response);

			}

		}, UserRegisterApi.options2, new MyNetErrorListener(getActivity(), true, null) {

			@Override
			public void onErrorResponse(VolleyError err) {
				super.onErrorResponse(err);

			}

		}, "register", 0, phone, pwd, vercode, nickName);

	}

	private void requestData_find(String phone, String pwd, String checkCode) {
		// Sends "findPwd" with phone, new password and code; the response goes to
		// requestSuccess_find.
		RequestDataFactory.userFindPwdApi.setBuilder(new BaseRequestApi.Builder_new()).request_new(getActivity(), new RequestSuccess() {

			@Override
			public void requestSuccess(JSONObject response) {
				requestSuccess_find("", response);

			}

		}, UserFindPwdApi.options2, new MyNetErrorListener(getActivity(), true, null) {

			@Override
			public void onErrorResponse(VolleyError err) {
				super.onErrorResponse(err);

			}

		}, "findPwd", 0, phone, pwd, checkCode);

	}

	/**
	 * Result 0 closes the reset panel; any other result shows a fixed failure toast rather than
	 * the server's message.
	 */
	public void requestSuccess_find(String requestType, JSONObject response) {
		try {
			if (response.getInt("result") == 0) {
				Toast.makeText(getActivity(), "修改成功", Toast.LENGTH_SHORT).show();
				hint_ui_anim(me_fragment_verify);
			} else {
				Toast.makeText(getActivity(), "修改失败", Toast.LENGTH_SHORT).show();

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 显示面板
	private void show_ui_anim(final View view) {
		// The panel is made visible before the scale-up animation starts, so the animation has
		// something to draw.
		view.setVisibility(View.VISIBLE);
		view.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.scale_laipai));
	}

	// 隐藏面板并收起键盘
	private void hint_ui_anim(final View view) {
		// The panel becomes GONE right after its scale-down animation starts, then the soft
		// keyboard is hidden using the window token of the activity's decor view.
		view.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.scale_laipai_down));
		view.setVisibility(View.GONE);
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		View v = getActivity().getWindow().peekDecorView();
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0); // hide
	}

}
