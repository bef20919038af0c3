/*
 * Builds the "me" screen. It inflates a hidden profile layout and fetches the user's profile, or
 * when offline uses the copy cached under page key 5. It then fills in the name, counts, avatar
 * and apply-status label and reveals the view. onStart and loadPage both call request(), which
 * goes through MainActivity's request helper and comes back through requestSuccess into
 * updateView; updateView also writes the bean back to the cache. Clicks open the list, order,
 * settings, photo and apply screens, and an inline panel posts a new nickname with the CHANGEMSG
 * request.
 */
package com.example.laipai.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.example.laipai.TitleInterface;
import com.example.laipai.activity.ApplyActivity2;
import com.example.laipai.activity.AttentionListActivity;
import com.example.laipai.activity.BaseActivity;
import com.example.laipai.activity.LoveListActivity;
import com.example.laipai.activity.MainActivity;
import com.example.laipai.activity.OrderListActivity;
import com.example.laipai.activity.SettingActivity;
import com.example.laipai.dialog.CustomProgress;
import com.example.laipai.factory.PreferenceUtils;
import com.example.laipai.modle.PersonBean;
import com.example.laipai.modle.PersonData;
import com.example.laipai.net.RequestData;
import com.example.laipai.utils.Debug;
import com.example.laipai.utils.MethodUtils;
import com.example.laipai.utils.Util;
import com.example.laipai.utils.Utility;
import com.example.laipai.utils.db.DaoInterface;
import com.example.laipai.views.MyRoundImageView;
import com.example.localphoto.SelectPhotoActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telrifen.laipai.LaipaiApplication;
import com.telrifen.laipai.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 类功能描述： 我的 页面
 * 
 */
public class ClientFragment extends BaseFragment implements View.OnClickListener, TitleInterface {
	private ImageView imageView, imageView2, imageView3;
	private TextView textView, textView2, textView3;
	private MyRoundImageView image;
	private LinearLayout layout, layout3, layout4;
	public RequestQueue rQueue;
	/**
	 * Stays true until the first updateView, so only the first network load uses options2 and
	 * later loads use options1.
	 */
	private boolean firstLoad = true;
	/**
	 * Limits offline cache rendering to a single time per fragment instance, so later offline
	 * calls leave the screen as it is.
	 */
	private boolean firstLoad2 = true;
	private TextView tv_name, tv_guanzhu, tv_like, tv_ordernum2, tv_city;
	/**
	 * URL of the avatar last shown. It starts empty, so the first non-empty URL triggers a load,
	 * while an empty first URL matches and skips the loader.
	 */
	private String img = "";
	private String useId;
	/**
	 * Follow and like counts are kept as strings so onClick can pass them as extras to the list
	 * screens.
	 */
	private String guanzhunum;
	private String lovenum;
	private ViewGroup mView;
	private boolean success;
	private CustomProgress mCustomProgress;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The user id is read once per fragment; if it is empty, loadDataFromNet sends nothing and
		// the view stays hidden.
		useId = MethodUtils.getUserId(getActivity());
		// The queue is created only when absent and is stopped and cleared in onDestroy.
		if (rQueue == null) {
			rQueue = Volley.newRequestQueue(getActivity());
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		if (rQueue != null) {
			rQueue.stop();
			rQueue = null;
		}
		super.onDestroy();
	}

	@Override
	public void loadPage() {
		Debug.log("applog", "loadPage PersonFragment");
		request();
	}

	@Override
	public void onStart() {
		Debug.log("applog", " clientFragment onStart");
		request();
		super.onStart();
	}

	private void request() {
		// Copies MainActivity.userid into the static BaseActivity.cameramanIds before every load.
		BaseActivity.cameramanIds = MainActivity.userid;
		// With a network the server is always asked. Offline, the cached bean is rendered only on
		// the first call, and an empty cache still falls back to a network attempt.
		if (Utility.hasNetwork(LaipaiApplication.getInstance())) {
			loadDataFromNet();
		} else {
			PersonBean bean = (PersonBean) DaoInterface
					.getPageData(5);
			if (bean != null) {
				if (firstLoad2) {
					((MainActivity) getActivity()).removeTextView(mView);
					updateView(bean);
					firstLoad2 = false;
				}
			} else {
				loadDataFromNet();
			}
		}
	}

	private void loadDataFromNet() {
		BaseActivity.Options option = BaseActivity.options1;
		// For example, on the first onStart firstLoad is true and options2 is sent; once
		// updateView clears it, the next onStart sends options1.
		if (firstLoad) {
			option = BaseActivity.options2;
		}
		RequestData data = new RequestData(RequestData.PERSONCENTER); // 数据
		if (!MethodUtils.isEmpty(useId)) {
			data.addNVP("userId", useId); // 返回用户信息
			((MainActivity) getActivity()).request(mView, getActivity(), data,
					new RequestSuccess() {

						@Override
						public void requestSuccess(JSONObject response) {
							ClientFragment.this.requestSuccess("", response);
						}
					}, option);
		}
	}

	private ImageView cli_setting_btn = null;

	private View cli_fragment_edit_name = null;

	private TextView cli_edit_back_btn = null;
	private EditText cli_edit_name = null;

	private Button cli_edit_btn = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the layout's root parameters are not applied from any
		// container.
		mView = (ViewGroup) inflater
				.inflate(R.layout.fragment_me_c_zhu, null);

		textView = (TextView) mView.findViewById(R.id.cli_compile);
		textView.setOnClickListener(this);
		textView2 = (TextView) mView.findViewById(R.id.cli_attentionnum);
		textView2.setOnClickListener(this);
		textView3 = (TextView) mView.findViewById(R.id.cli_likenum);
		textView3.setOnClickListener(this);
		layout = (LinearLayout) mView.findViewById(R.id.cli_lin);// 订单
		layout.setOnClickListener(this);
		layout3 = (LinearLayout) mView.findViewById(R.id.cli_guanlin);// 关注
		layout3.setOnClickListener(this);
		layout4 = (LinearLayout) mView.findViewById(R.id.cli_lovelin);// 喜欢
		layout4.setOnClickListener(this);

		cli_setting_btn = (ImageView) mView.findViewById(R.id.cli_setting_btn);
		cli_setting_btn.setOnClickListener(this);

		cli_fragment_edit_name = mView
				.findViewById(R.id.cli_fragment_edit_name);
		cli_edit_back_btn = (TextView) mView.findViewById(R.id.cli_edit_back_btn);
		cli_edit_back_btn.setOnClickListener(this);
		cli_edit_name = (EditText) mView.findViewById(R.id.cli_edit_name);
		cli_edit_btn = (Button) mView.findViewById(R.id.cli_edit_btn);
		cli_edit_btn.setOnClickListener(this);
		shenqing = (TextView) mView.findViewById(R.id.shenqing);
		shenqing.setOnClickListener(this);
		// Restores the wait-for-verify label from the saved status before any response arrives.
		if (PreferenceUtils.getPrefInt(getActivity(), "shenqingok", 0) != 0) {
			shenqing.setText(R.string.apply_cameraman_wait_verify);
		}
		// Hidden until requestSuccess or updateView makes it visible, so an unfilled profile never
		// shows.
		mView.setVisibility(View.GONE);
		
		return mView;
	}

	public void requestSuccess(String requestType, JSONObject response) {
		mView.setVisibility(View.VISIBLE);
		// The whole response is parsed with fastjson into PersonBean; updateView reads everything
		// through getData().getUser().
		PersonBean bean = com.alibaba.fastjson.JSONObject.parseObject(response.toString(), PersonBean.class);
		updateView(bean);
	}

	private void updateView(PersonBean bean) {
		PersonData data = bean.getData();
		image = (MyRoundImageView) mView.findViewById(R.id.cli_icon);
		image.setOnClickListener(this);
		tv_name = (TextView) mView.findViewById(R.id.cli_name);
		tv_guanzhu = (TextView) mView.findViewById(R.id.cli_attentionnum);
		tv_like = (TextView) mView.findViewById(R.id.cli_likenum);
		tv_ordernum2 = (TextView) mView.findViewById(R.id.cli_ordernum2);
		tv_name.setText(data.getUser().getNickName());
		tv_guanzhu.setText(data.getUser().getFollowNumber() + "");
		guanzhunum = data.getUser().getFollowNumber() + "";
		tv_like.setText(data.getUser().getUserlikeNumber() + "");
		lovenum = data.getUser().getUserlikeNumber() + "";
		tv_ordernum2.setText(data.getUser().getUserOrderNumber() + "");
		String checkStatus = data.getUser().getCheckStatus();
		// The status string must be numeric, or Integer.valueOf throws NumberFormatException. The
		// preference is overwritten whenever it differs, so a server "0" against a saved 1 resets
		// it to 0 and the label goes back to apply.
		if (Integer.valueOf(checkStatus).intValue() != PreferenceUtils.getPrefInt(
								getActivity(), "shenqingok", 0)) {
			PreferenceUtils.setPrefInt(getActivity(),
					"shenqingok", Integer.valueOf(checkStatus));
			
		}
		if (PreferenceUtils.getPrefInt(getActivity(),
				"shenqingok", 0) != 0) {
			shenqing.setText(R.string.apply_cameraman_wait_verify);
		} else {
			shenqing.setText(R.string.apply_cameraman);
		}
		int userType = data.getUser().getUserType();
		// Only user type 1 is stored; any other type leaves the saved type unchanged.
		if (data.getUser().getUserType() == 1) {
			MethodUtils.setUserType(Util.getAppContext(), userType);
		}
		// The image is reloaded only when the URL changes, so repeated onStart refreshes don't
		// fetch the same avatar again.
		if (!img.equals(data.getUser().getHeadImage())) {
			ImageLoader imageLoader = ImageLoader.getInstance();
			imageLoader.displayImage(data.getUser().getHeadImage(), image,
					LaipaiApplication.options5);
			img = data.getUser().getHeadImage();
			MethodUtils.setUserImg(getActivity(), img);
			MainActivity.userImg = img;
		}

		// An empty URL falls back to the default header drawable after the loader block has run.
		if (data.getUser().getHeadImage().length() == 0) {
			ImageLoader.getInstance();
			image.setImageResource(R.drawable.headerimg);
		}
		firstLoad = false;
		mView.setVisibility(View.VISIBLE);
		// Stores the bean under key 5, the same key request() reads when offline.
		DaoInterface.upDatePageData(bean, 5);
	}

	private TextView shenqing;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cli_compile:
			// Clears the field and shows the current name as a hint, saving it in nickname so a
			// blank submit can restore it.
			cli_edit_name.setText(null);
			nickname = tv_name.getText().toString().trim();
			cli_edit_name.setHint(nickname);
			show_ui_anim(cli_fragment_edit_name);
			break;

		case R.id.cli_icon://上传头像
			Intent cli_icon = new Intent(getActivity(),
					SelectPhotoActivity.class);
			cli_icon.putExtra("type", 11);
			startActivity(cli_icon);
			break;
		case R.id.cli_likenum:// 喜欢
			Intent cli3 = new Intent(getActivity(), LoveListActivity.class);
			cli3.putExtra("lovenum", lovenum);
			startActivity(cli3);
			break;
		case R.id.cli_guanlin: // 关注
			Intent cli02 = new Intent(getActivity(),
					AttentionListActivity.class);
			cli02.putExtra("attnum", guanzhunum);
			startActivity(cli02);
			break;
		case R.id.cli_attentionnum:// 关注
			Intent cli2 = new Intent(getActivity(),
					AttentionListActivity.class);
			cli2.putExtra("attnum", guanzhunum);
			startActivity(cli2);
			break;
		case R.id.cli_lovelin: // 喜欢
			Intent cli03 = new Intent(getActivity(), LoveListActivity.class);
			cli03.putExtra("lovenum", lovenum);
			startActivity(cli03);
			break;
		case R.id.cli_lin:// 订单
			Intent cli0 = new Intent(getActivity(), OrderListActivity.class);
			startActivity(cli0);
			break;

		case R.id.shenqing:
			// A saved status of 1 or 2 keeps the user on this screen; any other value, including
			// 0, opens ApplyActivity2.
			if (PreferenceUtils.getPrefInt(getActivity(),
					"shenqingok", 0) == 1
					|| PreferenceUtils.getPrefInt(getActivity(),
							"shenqingok", 0) == 2) {
				shenqing.setText(R.string.apply_cameraman_wait_verify);
			} else {
				Intent shenqing = new Intent(getActivity(),
						ApplyActivity2.class);
				startActivity(shenqing);
			}
			break;
		case R.id.cli_setting_btn:
			Intent itssetting = new Intent(getActivity(), SettingActivity.class);
			startActivity(itssetting);
			break;

		case R.id.cli_edit_back_btn:
			hint_ui_anim(cli_fragment_edit_name);
			break;
		case R.id.cli_edit_btn://修改昵称
			showAddDialog();
			break;

		default:
			break;
		}
	}

	@Override
	public void rightBtclick() {
		// The title-bar right button does the same as the settings icon.
		Intent itssetting = new Intent(getActivity(), SettingActivity.class);
		startActivity(itssetting);
	}

	@Override
	public void leftBtclick() {
	}
	private String nickname;

	protected void showAddDialog() {
		// The typed text is copied into tv_name before validation, so a blank entry must restore
		// the name saved when the panel opened.
		tv_name.setText(cli_edit_name.getText().toString());
		String name = tv_name.getText().toString().trim();
		if (name.isEmpty()) {
			tv_name.setText(nickname);
			Toast.makeText(getActivity(),
					"请输入您要修改的昵称", Toast.LENGTH_SHORT)
					.show();
		} else {
			// The CHANGEMSG request carries the user id, the flag changeNickName=YES and the
			// trimmed new name.
			RequestData data = new RequestData(RequestData.CHANGEMSG);  //数据
			data.addNVP("userId", useId);  //用户Id
			data.addNVP("changeNickName","YES");
			data.addNVP("nickName", name); //用户的昵称
			((MainActivity) getActivity()).request(getActivity(), data,
					new RequestSuccess() {
						@Override
					public void requestSuccess(JSONObject response) {
						// The panel closes after any response. Result 0 shows the success toast,
						// any other result shows the failure toast, and tv_name keeps the typed
						// name either way.
						Success(null, response);
						// 视图更改
						hint_ui_anim(cli_fragment_edit_name);
					}

						private void Success(Object load,
								JSONObject response) {
							try {
								if (response.getInt("result") == 0) {
									Toast.makeText(getActivity(),
											"编辑成功", Toast.LENGTH_SHORT)
											.show();
								} else {
									Toast.makeText(getActivity(),
											"编辑失败", Toast.LENGTH_SHORT)
											.show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}, BaseActivity.options2);
		}
	}

	@Override
	public void scorll() {
	}

	// 显示
	private void show_ui_anim(View view) {
		// The view is made visible first so the scale-in animation plays on a visible view.
		view.setVisibility(View.VISIBLE);
		Animation anim = AnimationUtils.loadAnimation(getActivity(),
				R.anim.scale_laipai);
		view.startAnimation(anim);
	}

	// 隐藏
	private void hint_ui_anim(View view) {
		Animation anim = AnimationUtils.loadAnimation(getActivity(),
				R.anim.scale_laipai_down);
		// The scale-down starts and the view is set GONE straight away. The soft keyboard is then
		// hidden using the decor view's window token, because the edit field may still hold focus.
		view.startAnimation(anim);
		view.setVisibility(View.GONE);
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		View view2 = getActivity().getWindow().peekDecorView();
		imm.hideSoftInputFromWindow(view2.getWindowToken(), 0);
	}
}
