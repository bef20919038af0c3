/*
 * Builds the settings screen: each of the three arrow icons and its row open the same screen
 * (amend, feedback, about), the exit button logs the user out, and tapping the service phone
 * number asks for confirmation before calling it. The push switch mirrors the "notify" preference,
 * where 0 means on, and each toggle registers or unregisters push and writes the flag back.
 * TitleView reports title-bar taps through TitleInterface: the left button finishes, and the right
 * button does nothing.
 */
package com.example.laipai.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.example.laipai.TitleInterface;
import com.example.laipai.factory.PreferenceUtils;
import com.example.laipai.utils.LPShootLib;
import com.example.laipai.utils.MethodUtils;
import com.example.laipai.utils.Util;
import com.example.laipai.views.TitleView;
import com.tencent.android.tpush.XGPushManager;
import com.telrifen.laipai.R;

//设置首页
public class SettingActivity extends Activity implements View.OnClickListener,
		TitleInterface {
	private LinearLayout linearLayout;
	private ImageView imageView, imageView2, imageView3, imageView4;
	private Button button;
	private LinearLayout layout, layout2, layout3;
	private TextView textView;
	private Switch switch1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_setting);
		linearLayout = (LinearLayout) findViewById(R.id.title);
		new TitleView(this, linearLayout, "设置", R.drawable.ico_back_red);

		imageView2 = (ImageView) findViewById(R.id.set_into1);
		imageView2.setOnClickListener(this);

		imageView3 = (ImageView) findViewById(R.id.set_into2);
		imageView3.setOnClickListener(this);

		imageView4 = (ImageView) findViewById(R.id.set_into3);
		imageView4.setOnClickListener(this);

		button = (Button) findViewById(R.id.setting_exit);
		button.setOnClickListener(this);

		layout = (LinearLayout) findViewById(R.id.set_lin);
		layout.setOnClickListener(this);

		layout2 = (LinearLayout) findViewById(R.id.set_lin2);
		layout2.setOnClickListener(this);

		layout3 = (LinearLayout) findViewById(R.id.set_lin3);
		layout3.setOnClickListener(this);

		textView = (TextView) findViewById(R.id.kefu_phone);
		textView.setOnClickListener(this);

		// "notify" 为 0 表示推送开启
		switch1 = (Switch) this.findViewById(R.id.switch1);
		// The default is 0, so push counts as on when the preference has never been written. The
		// checked state is set before the listener is attached at 77, so setting it here does not
		// trigger a register or unregister call.
		if (PreferenceUtils.getPrefInt(this, "notify", 0) == 0) {
			switch1.setChecked(true);
		} else {
			switch1.setChecked(false);
		}
		switch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// The stored flag is written in the same branch as the push call, so the saved
				// value always matches the last user toggle: checked writes 0 and unchecked writes
				// 1.
				if (isChecked) {
					// 开启推送
					XGPushManager.registerPush(Util.getAppContext());
					PreferenceUtils.setPrefInt(SettingActivity.this, "notify",
							0);
				} else {
					// 反注册方法
					XGPushManager.unregisterPush(Util.getAppContext());
					PreferenceUtils.setPrefInt(SettingActivity.this, "notify",
							1);
				}
			}
		});
	}

	@Override
	public void rightBtclick() {

	}

	@Override
	public void leftBtclick() {
		finish();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Logging out clears the stored user id to an empty string and the user type to 0. It then
		// sets the static MainActivity.defaultIndex to 5 before starting MainActivity.
		case R.id.setting_exit:
			MethodUtils.setUserId(this, "");
			MethodUtils.setUserType(this, 0);
			Toast.makeText(this, "退出成功！", 2000).show();
			MainActivity.defaultIndex = 5;
			
			Intent intent = new Intent(this, MainActivity.class);
			// With FLAG_ACTIVITY_CLEAR_TOP, an existing MainActivity in the task is brought
			// forward and the activities above it are removed. This screen also finishes itself.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;
		// The icon and the whole row share one case, so a tap on either opens the same activity.
		case R.id.set_into1:
		case R.id.set_lin:
			Intent intent2 = new Intent(this, AmendActivity.class);
			startActivity(intent2);
			break;
		case R.id.set_into2:
		case R.id.set_lin2:
			Intent intent3 = new Intent(this, FeedBckActivity.class);
			startActivity(intent3);
			break;
		case R.id.set_into3:
		case R.id.set_lin3:
			Intent intent4 = new Intent(this, AboutActivity.class);
			startActivity(intent4);
			break;
		// Only the confirm button acts. The cancel listener is empty, so cancelling does nothing
		// beyond the dialog's own handling.
		case R.id.kefu_phone:
			// 对话框
			LPShootLib.showDoubleButtonDialogWithResId(SettingActivity.this,
					R.string.app_tip, R.string.call_phone,
					R.string.app_cancel, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					}, R.string.app_ok, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

							// The number is read from the TextView at the moment of confirmation
							// and trimmed, so whatever text the layout shows is what gets called.
							// ACTION_CALL places the call directly rather than opening the dialer,
							// which requires the CALL_PHONE permission.
							String phoneNum = textView.getText().toString().trim();
							Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + phoneNum));
							startActivity(intent);
						}

					});
			break;
		}
	}
}
