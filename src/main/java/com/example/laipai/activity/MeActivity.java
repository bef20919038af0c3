/*
 * Drives the sign-in screen: phone-and-password login, registration with an SMS code, password
 * reset, and Weibo or WeChat login through ShareSDK. The login, register and reset panels slide in
 * and out over one layout through Utility.show_ui_anim and hint_ui_anim. onClick routes each
 * tapped view to a validator that either shows an alert for bad input or fires a request through
 * RequestDataFactory. ShareSDK callbacks post messages to a Handler, and handleMessage then builds
 * the account request using the platform recorded in myplatform before authorize ran. A login
 * reply is saved through MethodUtils and opens MainActivity with its tab index set to 5, while
 * register and reset replies only toast and close their panel.
 */
package com.example.laipai.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.android.volley.VolleyError;
import com.example.argeement.ServiceAgreement;
import com.example.laipai.TitleInterface;
import com.example.laipai.api.BaseRequestApi;
import com.example.laipai.api.UserFindPwdApi;
import com.example.laipai.api.UserLoginApi;
import com.example.laipai.api.UserRegisterApi;
import com.example.laipai.api.UserVerificationCodeApi;
import com.example.laipai.factory.RequestDataFactory;
import com.example.laipai.fragment.MyNetErrorListener;
import com.example.laipai.fragment.RequestSuccess;
import com.example.laipai.modle.LogInBean;
import com.example.laipai.net.RequestData;
import com.example.laipai.utils.CommonUtil;
import com.example.laipai.utils.Debug;
import com.example.laipai.utils.LPShootLib;
import com.example.laipai.utils.MethodUtils;
import com.example.laipai.utils.Util;
import com.example.laipai.utils.Utility;
import com.example.laipai.views.OnLoginListener;
import com.example.laipai.views.TitleView;
import com.example.laipai.views.UserInfo;
import com.tencent.android.tpush.XGPushConfig;
import com.telrifen.laipai.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener, Handler callback, ShareSDK action listener and title-bar
 * callback, so all of these events arrive at methods of this one instance.
 */
public class MeActivity extends BaseActivity implements View.OnClickListener, Handler.Callback, PlatformActionListener, TitleInterface {

    private TextView button;//注册
    /**
     * Holds the countdown for the code button tapped most recently. It is replaced on each tap of
     * a code button, started only after the phone passes isMobile, cancelled in onDestroy, and
     * cancelled early when the server rejects a code request.
     */
    private TimeCount time;//计时器
    private EditText editText;//电话
    private EditText editText2;//密码
    private TextView textView2;//找回密码
    private Button login_user_btn;//登陆按钮
    private ImageView button3;//微博登录
    private ImageView button4;//微信登录
    private LinearLayout linearLayout;
    private String message;
    /**
     * Both are filled from the login fields by login_user_btn_click, and phone is also overwritten
     * with the register phone when btn_get is tapped.
     */
    private String phone;//手机号码
    private String passwad;//密码
    /**
     * Written by userLogin, while success keeps its own local variable of the same name.
     */
    private int usetype;
    /**
     * Trimmed register form values, captured by me_fragment_register_btn_click before any check
     * runs.
     */
    private String phone_register;
    private String vercode_register;
    private String passwad_register;
    private String nickName_register;

    /**
     * These are the what codes for the handler; onCancel, onError and onComplete post the three
     * MSG_AUTH values and handleMessage dispatches on them.
     */
    private static final int MSG_SMSSDK_CALLBACK = 1;
    private static final int MSG_AUTH_CANCEL = 2;
    private static final int MSG_AUTH_ERROR = 3;
    private static final int MSG_AUTH_COMPLETE = 4;
    private ImageView per_back_btn = null;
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
    //找回密码

    private EditText verify_phone = null;
    private EditText verify_code = null;
    private EditText verify_pwd = null;
    private Button verify_get = null;
    private Button me_fragment_verify_btn = null;
    private ImageView verify_back_btn = null;
    /**
     * Set in initView to a listener that returns true for every sign-in, so the check in
     * handleMessage only needs it to be non-null.
     */
    private OnLoginListener signupListener;//监听

    /**
     * Records which platform button was tapped, "sina" or "weixin". handleMessage reads it to
     * choose which keys of the ShareSDK user map to send, so it must be set before authorize is
     * called.
     */
    String myplatform = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉为标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // initView must run before this check so that button4 is assigned; the WeChat login icon
        // is removed when the WeChat package is not installed.
        setContentView(R.layout.unregister_activity);
        initView();
        if (!LPShootLib.checkInstalledPackages(this, "com.tencent.mm")) {
            button4.setVisibility(View.GONE);
        }

    }

    /**
     * Created in initView on the thread running onCreate, so messages the ShareSDK callbacks send
     * to it are handled on that thread's looper.
     */
    private Handler handler;

    /**
     * Must run after setContentView, because every lookup result is dereferenced right away when
     * its click listener is set.
     */
    private void initView() {
        handler = new Handler(this);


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

        Debug.log("devtag", "onCreateView MeFragment");

        handler = new Handler(this);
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
        button = (TextView) findViewById(R.id.btn_register);
        button.setOnClickListener(this);


        button3 = (ImageView) findViewById(R.id.weibologin);
        button3.setOnClickListener(this);

        button4 = (ImageView) findViewById(R.id.weixinlogin);
        button4.setOnClickListener(this);
        textView2 = (TextView) findViewById(R.id.findword);
        textView2.setOnClickListener(this);
        editText = (EditText) findViewById(R.id.log_edit1);
        editText2 = (EditText) findViewById(R.id.log_edit2);
        login_user_btn = (Button) findViewById(R.id.login_user_btn);
        login_user_btn.setOnClickListener(this);

        linearLayout = (LinearLayout) findViewById(R.id.title);
        new TitleView(this, linearLayout, "来拍", R.drawable.ico_back_red, "");


        per_back_btn = (ImageView) findViewById(R.id.per_back_btn);//返回按钮

        me_fragment_login_btn = (Button) findViewById(R.id.me_fragment_login_btn);
        me_fragment_login = findViewById(R.id.me_fragment_login);
        me_fragment_register = findViewById(R.id.me_fragment_register);
        me_fragment_verify = findViewById(R.id.me_fragment_verify);
        login_register = (TextView) findViewById(R.id.login_register);
        login_back_btn = (ImageView) findViewById(R.id.login_back_btn);
        register_phone = (EditText) findViewById(R.id.register_phone);
        reg_code = (EditText) findViewById(R.id.reg_code);
        register_pwd = (EditText) findViewById(R.id.register_pwd);
        register_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        register_name = (EditText) findViewById(R.id.register_name);
        me_fragment_register_btn = (Button) findViewById(R.id.me_fragment_register_btn);
        register_back_btn = (ImageView) findViewById(R.id.register_back_btn);
        service_argement = (TextView) findViewById(R.id.service_argement);
        btn_get = (Button) findViewById(R.id.btn_get);
        //找回密码
        verify_get = (Button) findViewById(R.id.verify_get);
        verify_phone = (EditText) findViewById(R.id.verify_phone);
        verify_code = (EditText) findViewById(R.id.verify_code);
        verify_pwd = (EditText) findViewById(R.id.verify_pwd);
        me_fragment_verify_btn = (Button) findViewById(R.id.me_fragment_verify_btn);
        verify_back_btn = (ImageView) findViewById(R.id.verify_back_btn);

        per_back_btn.setOnClickListener(this);
        me_fragment_login_btn.setOnClickListener(this);
        me_fragment_register_btn.setOnClickListener(this);
        login_register.setOnClickListener(this);
        login_back_btn.setOnClickListener(this);
        register_back_btn.setOnClickListener(this);
        service_argement.setOnClickListener(this);
        btn_get.setOnClickListener(this);
        //----找回密码
        verify_get.setOnClickListener(this);
        me_fragment_verify_btn.setOnClickListener(this);
        verify_back_btn.setOnClickListener(this);
        //--找回密码结束

        per_back_btn.setVisibility(View.VISIBLE);//让后退按钮可见

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes the progress dialog shown before Weibo or WeChat authorization, so coming back to
        // this screen clears it even if no ShareSDK callback has dismissed it.
        CommonUtil.dissmissDialog();
    }

    @Override
    protected void onDestroy() {
        // Stops a countdown that is still running, so no tick touches a code button after the
        // activity is gone.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.per_back_btn:
                finish();
                break;
            case R.id.me_fragment_login_btn:
                Utility.show_ui_anim(me_fragment_login);
                break;
            // The register link on the login panel and the register button on the main page both
            // open the same register panel.
            case R.id.login_register://注册
            case R.id.btn_register:
                Utility.show_ui_anim(me_fragment_register);
                break;
            case R.id.login_back_btn:
                Utility.hint_ui_anim(me_fragment_login);
                break;
            case R.id.register_back_btn:
                Utility.hint_ui_anim(me_fragment_register);
                break;
            case R.id.service_argement:
                Intent intent1 = new Intent(this, ServiceAgreement.class);
                startActivity(intent1);
                break;
            case R.id.btn_get:
                // A fresh 60 s timer that ticks every 1 s is built on every tap, but btn_get_click
                // starts it only for a valid phone. The registration path sends checkType "1" and
                // the reset path below sends "2".
                time = new TimeCount(btn_get, 60000, 1000);
                //在这里判断手机号码输入正确与错误，正确的话才开始计时
                phone = register_phone.getText().toString().trim();
                btn_get_click(phone,"1");
                break;
            case R.id.verify_get:
                time = new TimeCount(verify_get, 60000, 1000);
                //在这里判断手机号码输入正确与错误，正确的话才开始计时
                String phone_verify = verify_phone.getText().toString().trim();
                btn_get_click(phone_verify,"2");
                break;

            case R.id.me_fragment_register_btn:
                me_fragment_register_btn_click();
                break;
            case R.id.me_fragment_verify_btn:
                me_fragment_verify_btn_click();
                break;
            case R.id.verify_back_btn:
                Utility.hint_ui_anim(me_fragment_verify);
                break;
            case R.id.findword:
                Utility.show_ui_anim(me_fragment_verify);
                break;

            // 登录
            case R.id.login_user_btn:
                login_user_btn_click();
                break;


            // 微博登陆
            case R.id.weibologin:

                // Shows a progress dialog that onCancel, onComplete, onError or onResume later
                // dismisses.
                CommonUtil.showDialog(true, this);
                Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
                sina.SSOSetting(false);  //设置false表示使用SSO授权方式
                // Recorded before authorize so that handleMessage maps the returned user fields by
                // their Weibo key names.
                myplatform = "sina";
                authorize(sina);
                break;

            // 微信登录
            case R.id.weixinlogin:

                CommonUtil.showDialog(true, this);
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                myplatform = "weixin";
                authorize(wechat);
                break;
        }

    }

    //找回密码提交

    private void me_fragment_verify_btn_click() {
        // Only the new password is validated here. The phone and code go to requestData_find as
        // typed, and the server's verdict arrives in requestSuccess_find.
        String phone = verify_phone.getText().toString().trim();
        String vercode = verify_code.getText().toString().trim();
        String passwad = verify_pwd.getText().toString().trim();


        if (!MethodUtils.isPass(passwad)) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);

            dialog.setMessage("输入的密码不能少于6位");
            dialog.setPositiveButton("确定",
                    new DialogInterface.OnClickListener() {


                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
            dialog.show();

        } else {

            // 接口请求网络
            requestData_find(phone, passwad, vercode);
        }
    }

    /**
     * Shared by the register and reset code buttons. It expects time to already hold the TimeCount
     * for the tapped button, because it starts that timer before sending the request.
     */
    private void btn_get_click(String phone,String checkType) {

        if (!MethodUtils.isMobile(phone)) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);

            dialog.setMessage("请输入正确的手机号码");
            dialog.setPositiveButton("确定",
                    new DialogInterface.OnClickListener() {


                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            dialog.show();
        } else {
            // The countdown starts before the request is sent. It is stopped and the button
            // unlocked if the server rejects the code request.
            time.start();
            requestData_get(phone,checkType);
        }
    }


    /**
     * 验证码按钮的倒计时
     */
    public class TimeCount extends CountDownTimer {
        private Button view = null;

        public TimeCount(Button view, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.view = view;
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            view.setText("重新获取验证码");
            view.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            view.setClickable(false);
            // Integer division drops the remainder, so 45800 ms left shows as 45 seconds.
            view.setText(millisUntilFinished / 1000 + "秒后可重新发送");
            view.setTextSize(15);

        }
    }


    /**
     * 登陆点击响应事件
     */
    private void login_user_btn_click() {

        // The phone is checked first, and the password is read only after the phone passes; both
        // are stored in fields before requestData runs.
        phone = editText.getText().toString().trim();
        // 判断电话号码是否正确
        if (!MethodUtils.isMobile(phone)) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);

            dialog.setMessage("手机号码有误！");
            dialog.setPositiveButton("确定",
                    new DialogInterface.OnClickListener() {


                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            dialog.show();
        } else {

            passwad = editText2.getText().toString().trim();

            // 判断密码长度
            if (!MethodUtils.isPass(passwad)) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);

                dialog.setMessage("密码错误");
                dialog.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {


                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                dialog.show();
            } else {

                // 接口请求网路
                requestData(phone, passwad);


            }

        }
    }

    /**
     * 注册界面注册按钮点击相应事件
     */
    private void me_fragment_register_btn_click() {

        // Checks run in the order phone, code, password, nickname, and the first one that fails
        // shows its alert and stops. The code is tested with the same isPass check as the
        // password.
        phone_register = register_phone.getText().toString().trim();
        vercode_register = reg_code.getText().toString().trim();
        passwad_register = register_pwd.getText().toString().trim();
        nickName_register = register_name.getText().toString().trim();
        // 判断电话是否正确
        if (!MethodUtils.isMobile(phone_register)) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);

            dialog.setMessage("请输入正确的手机号码!");
            dialog.setPositiveButton("确定",
                    new DialogInterface.OnClickListener() {


                        @Override
                        public void onClick(DialogInterface dialog, final int which) {

                        }
                    });
            dialog.show();

        } else if (!MethodUtils.isPass(vercode_register)) {

            AlertDialog.Builder dialog = new AlertDialog.Builder(this);

            dialog.setMessage("验证码错误!");
            dialog.setPositiveButton("确定",
                    new DialogInterface.OnClickListener() {


                        @Override
                        public void onClick(DialogInterface dialog, final int which) {


                        }
                    });
            dialog.show();

        } else if (!MethodUtils.isPass(passwad_register)) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);

            dialog.setMessage("密码不能少于6位");
            dialog.setPositiveButton("确定",
                    new DialogInterface.OnClickListener() {


                        @Override
                        public void onClick(DialogInterface dialog, final int which) {

                        }
                    });
            dialog.show();
        } else if (MethodUtils.isEmpty(nickName_register) || !MethodUtils.checkChineseName(nickName_register, 15)) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setMessage("您输入的昵称不合法，请小于10个字");
            dialog.setPositiveButton("确定",
                    new DialogInterface.OnClickListener() {


                        @Override
                        public void onClick(DialogInterface dialog, final int which) {

                        }
                    });
            dialog.show();
        } else {

            // 请求网络
            requestData_register(phone_register, passwad_register, vercode_register, nickName_register);


        }


    }


    /**
     * Attaches this activity as the listener and calls showUser, whose outcome arrives in
     * onComplete, onError or onCancel. A null platform is skipped, and then no callback follows.
     */
    private void authorize(Platform plat) {

        if (plat != null) {
            plat.setPlatformActionListener(this);
            // 关闭SSO授权
            plat.SSOSetting(true);
            // 要数据不要功能，主要体现在不会重复出现授权界面
            plat.showUser(null);
        }
    }

    @Override
    public void onCancel(Platform platform, int action) {
        CommonUtil.dissmissDialog();
        // Only the user-info action is forwarded to the handler; any other action only closes the
        // dialog.
        if (action == Platform.ACTION_USER_INFOR) {
            handler.sendEmptyMessage(MSG_AUTH_CANCEL);
        }
    }

    //平台授权数据获取回调方法
    @Override
    public void onComplete(final Platform platform, int action, final HashMap<String, Object> res) {
        CommonUtil.dissmissDialog();
        if (action == Platform.ACTION_USER_INFOR) {
            // The platform name and user map are packed into one Object array, so handleMessage
            // unpacks them as objs[0] and objs[1].
            Message msg = new Message();
            msg.what = MSG_AUTH_COMPLETE;
            msg.obj = new Object[]{platform.getName(), res};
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
        t.printStackTrace();
    }

    /**
     * Returning false lets the Handler's own handleMessage run too, which does nothing for a plain
     * Handler.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_AUTH_CANCEL: {
                Toast.makeText(this, R.string.auth_cancel, Toast.LENGTH_SHORT).show();
            }
            break;
            case MSG_AUTH_ERROR: {
                Toast.makeText(this, R.string.auth_error, Toast.LENGTH_SHORT).show();
            }
            break;
            case MSG_AUTH_COMPLETE: {


                Toast.makeText(this, R.string.auth_complete, Toast.LENGTH_SHORT).show();
                Object[] objs = (Object[]) msg.obj;
                String platform = (String) objs[0];
                HashMap<String, Object> res = (HashMap<String, Object>) objs[1];
                // The listener set in initView always returns true, so this branch runs whenever
                // signupListener is non-null.
                if (signupListener != null && signupListener.onSignin(platform, res)) {

                    Debug.log("devtag", "ddddd ");


                    RequestData data = new RequestData("1121");
                    // A Weibo user sends name, id and avatar_hd with account source 1. Any other
                    // value is treated as WeChat and sends nickname, unionid and headimgurl with
                    // source 2, so myplatform decides the mapping rather than the name in objs[0].
                    if (myplatform.equals("sina")) {
                        data.addNVP("nickName",
                                res.get("name")); // 昵称
                        data.addNVP("userName", res.get("id"));  // userName
                        data.addNVP("headImage",
                                res.get("avatar_hd")); // 头像地址
                        data.addNVP("accountSource", 1);// 账户来源 1为新浪微博 2为微信
                    } else {
                        data.addNVP("nickName",
                                res.get("nickname")); // 昵称
                        data.addNVP("userName", res.get("unionid"));  // userName
                        data.addNVP("headImage",
                                res.get("headimgurl")); // 头像地址
                        data.addNVP("accountSource", 2);// 账户来源 1为新浪微博 2为微信
                    }

                    // Adds this device's XG push token to the account request.
                    data.addNVP("token", XGPushConfig.getToken(this));


                    getBuilder().setIsreqBack(true);
                    // A successful reply is passed to success with a null request type.
                    RequestSuccess requestSuccess = new RequestSuccess() {
                        @Override
                        public void requestSuccess(JSONObject response) {
                            MeActivity.this.success(null, response);
                        }
                    };
                    request(this, data, requestSuccess, options2);
                }

            }
            break;

        }
        return false;
    }

    /**
     * Handles the third-party login reply. For result 0 it parses the whole JSON into LogInBean
     * with fastjson, stores the id, type, avatar and nickname only if the id is non-empty, and
     * still opens MainActivity and finishes. Any other result toasts the server message, and a
     * missing result or message key lands in the catch with nothing shown.
     */
    public void success(String requestType, JSONObject response) {

        String usid;
        try {
            if (response.getInt("result") == 0) {
                LogInBean loginBean = com.alibaba.fastjson.JSONObject.parseObject(response.toString(), LogInBean.class);
                usid = loginBean.getUserId();
                int usetype = loginBean.getUserType();
                // 传递usetype和usid
                if (!MethodUtils.isEmpty(usid)) {
                    MethodUtils.setUserId(getApplicationContext(), usid);
                    MethodUtils
                            .setUserType(getApplicationContext(), usetype);

                    MethodUtils
                            .setUserImg(getApplicationContext(), loginBean.getHeadImage());

                    MethodUtils
                            .setNickname(getApplicationContext(), loginBean.getNickName());

                }
                // defaultIndex is set to 5 before the start call so MainActivity can read it.
                // FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing MainActivity instead
                // of stacking a new one on top.
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("type", usetype);

                MainActivity.defaultIndex = 5;
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            } else {
                Toast.makeText(getApplicationContext(), response.getString("message"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 登录成功后保存用户信息并进入主页
     */
    public void userLogin(LogInBean loginBean) {

        String usid;
        try {
            usid = loginBean.getUserId();
            usetype = loginBean.getUserType();

            // 保存userid

            MethodUtils.setUserId(Util.getAppContext(), usid);
            MethodUtils
                    .setUserType(Util.getAppContext(), usetype);

            MethodUtils.setPasward(Util.getAppContext(),loginBean.getToken());

            MethodUtils
                    .setUserImg(Util.getAppContext(), loginBean.getHeadImage());

            // 设置昵称
            MethodUtils.setNickname(Util.getAppContext(), loginBean.getNickName());
            // 设置UserName
            MethodUtils.setUserName(Util.getAppContext(), loginBean.getUserName());

            Intent intent = new Intent(this, MainActivity.class);

            intent.putExtra("type", usetype);
            MainActivity.currentTab_new = 5;

            MainActivity.defaultIndex = 5;

            MainActivity.userType = usetype;
            MainActivity.userid = usid;

            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //注册

    public void registerSuccess(String requestType, JSONObject response) {

        try {
            // On result 0 the register panel slides away; otherwise the server message is toasted
            // and the form stays open.
            if (response.getInt("result") == 0) {
                Toast.makeText(this, "注册成功", Toast.LENGTH_SHORT).show();
                Utility.hint_ui_anim(me_fragment_register);
            } else {
                Toast.makeText(this, response.getString("message"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setOnLoginListener(OnLoginListener l) {
        this.signupListener = l;
    }

    @Override
    public void requestFromNet() {

    }

    @Override
    public void rightBtclick() {

    }

    /**
     * @Title: leftBtclick
     * @Description: 后退按钮点击事件
     * @see com.example.laipai.TitleInterface#leftBtclick()
     */
    @Override
    public void leftBtclick() {
        finish();

    }

    /**
     * Sends the phone and password as the trailing arguments of request_new under the tag "login",
     * and passes the bean parsed by userLoginApi.requestSuccess to userLogin. The error override
     * only defers to MyNetErrorListener.
     */
    private void requestData(String phone, String pwd) {
        RequestDataFactory.userLoginApi
                .setBuilder(new BaseRequestApi.Builder_new())
                .request_new(this, new RequestSuccess() {

                    @Override
                    public void requestSuccess(JSONObject response) {
                        LogInBean loginBean = RequestDataFactory.userLoginApi.requestSuccess(response);
                        userLogin(loginBean);
                    }

                }, UserLoginApi.options2, new MyNetErrorListener(MeActivity.this, true, null) {

                    @Override
                    public void onErrorResponse(VolleyError err) {
                        super.onErrorResponse(err);
                    }
                }, "login", 0, phone, pwd);
    }

    /**
     * Unlike the login, register and reset requests, this builder has setIsreqBack(true) set
     * before the request is sent.
     */
    private void requestData_get(String phone,String checkType) {
        BaseRequestApi.Builder_new builder = new BaseRequestApi.Builder_new();
        builder.setIsreqBack(true);
        RequestDataFactory.userVerificationCodeApi
                .setBuilder(builder)
                .request_new(this, new RequestSuccess() {

                    @Override
                    public void requestSuccess(JSONObject response) {
                        // A result of 0 shows a toast. Other results show the server message.
                        Success("", response);
                    }

                    private void Success(String string, final JSONObject response) {
                        try {
                            if (response.getInt("result") == 0) {
                                Toast.makeText(MeActivity.this, "获取验证码成功", Toast.LENGTH_SHORT).show();
                            } else {
                                // time is read when the reply arrives, so it holds the TimeCount
                                // from the last code-button tap. cancel stops further ticks, and
                                // the direct onFinish call restores the button text and makes the
                                // button clickable at once.
                                time.cancel();
                                time.onFinish();
                                Toast.makeText(MeActivity.this, response.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }, UserVerificationCodeApi.options2, new MyNetErrorListener(MeActivity.this, true, null) {

                    @Override
                    public void onErrorResponse(VolleyError err) {
                        super.onErrorResponse(err);
                    }
                }, "checkCode", 0, phone, checkType);
    }


    //注册

    private void requestData_register(String phone, String pwd, String vercode, String nickName) {
        RequestDataFactory.userRegisterApi
                .setBuilder(new BaseRequestApi.Builder_new())
                .request_new(this, new RequestSuccess() {

                    @Override
                    public void requestSuccess(JSONObject response) {
                        registerSuccess("", response);
                    }

                }, UserRegisterApi.options2, new MyNetErrorListener(MeActivity.this, true, null) {

                    @Override
                    public void onErrorResponse(VolleyError err) {
                        super.onErrorResponse(err);
                    }
                }, "register", 0, phone, pwd, vercode, nickName);
    }

    //找回密码

    private void requestData_find(String phone, String pwd, String checkCode) {
        RequestDataFactory.userFindPwdApi
                .setBuilder(new BaseRequestApi.Builder_new())
                .request_new(this, new RequestSuccess() {

                    @Override
                    public void requestSuccess(JSONObject response) {
                        requestSuccess_find("", response);
                    }

                }, UserFindPwdApi.options2, new MyNetErrorListener(MeActivity.this, true, null) {

                    @Override
                    public void onErrorResponse(VolleyError err) {
                        super.onErrorResponse(err);
                    }
                }, "findPwd", 0, phone, pwd, checkCode);
    }

    /**
     * Any non-zero result shows a fixed failure toast instead of the server message, and the reset
     * panel stays open so the user can try again.
     */
    public void requestSuccess_find(String requestType, JSONObject response) {
        try {
            if (response.getInt("result") == 0) {
                Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
                Utility.hint_ui_anim(me_fragment_verify);
            } else {
                Toast.makeText(this, "修改失败", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
