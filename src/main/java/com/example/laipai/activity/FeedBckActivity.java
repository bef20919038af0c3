/*
 * Sends user feedback. The send action, rightBtclick, checks both input fields and posts a
 * FEEDBACK request with the QQ number, the text and the user id read in onCreate. requestSuccess
 * closes the screen when the server's result is 0 and otherwise leaves it open with a failure
 * message.
 */
package com.example.laipai.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.laipai.TitleInterface;
import com.example.laipai.fragment.RequestSuccess;
import com.example.laipai.net.RequestData;
import com.example.laipai.utils.MethodUtils;
import com.example.laipai.views.TitleView;
import com.telrifen.laipai.R;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBckActivity extends BaseActivity implements TitleInterface {
	private LinearLayout titleLayout;
	private ImageView pictureView;
	private TextView hintView;
	private EditText qqEdit;
	private EditText feedbackEdit;
	private String useid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		useid = MethodUtils.getUserId(FeedBckActivity.this);
		setContentView(R.layout.activity_feedback);
		titleLayout = (LinearLayout) findViewById(R.id.title);
		new TitleView(FeedBckActivity.this, titleLayout, "意见反馈",
				R.drawable.ico_back_red, "发送");
		qqEdit = (EditText) findViewById(R.id.QQ);
		feedbackEdit = (EditText) findViewById(R.id.feedback);
		super.onCreate(savedInstanceState);
	}

	public void requestSuccess(String requestType, JSONObject response) {
		try {
			// A reply without an int result throws JSONException, which is only printed, so the
			// screen stays open without any message.
			if (response.getInt("result") == 0) {
				Toast.makeText(FeedBckActivity.this, "反馈成功", 2000).show();
				finish();
			} else {
				Toast.makeText(getApplicationContext(), "反馈失败", Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void rightBtclick() {
		String QQ = qqEdit.getText().toString().trim();
		String Feedback = feedbackEdit.getText().toString().trim();
		// Both inputs are trimmed first, so a QQ of only spaces counts as empty. The QQ check
		// comes first, so with both fields empty only the QQ prompt shows.
		if (QQ.isEmpty()) {
			Toast.makeText(getApplicationContext(), "请输入QQ号！", Toast.LENGTH_SHORT).show();
		} else if (Feedback.isEmpty()) {
			Toast.makeText(getApplicationContext(), "请输入反馈信息！", Toast.LENGTH_SHORT).show();
		} else {
			RequestData data = new RequestData(RequestData.FEEDBACK);
			data.addNVP("userQQ", QQ.toString());
			data.addNVP("feedBackComment", Feedback);
			data.addNVP("userId", useid);
			request(FeedBckActivity.this, data, new RequestSuccess() {

				@Override
				public void requestSuccess(JSONObject response) {
					// Passes null as the request type, which requestSuccess ignores.
					FeedBckActivity.this.requestSuccess(null, response);
					
				}
			}, options2);
		}
	}

	@Override
	public void leftBtclick() {
		finish();

	}

	@Override
	public void requestFromNet() {
		
	}

}
