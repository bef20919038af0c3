package com.example.laipai.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.laipai.TitleInterface;
import com.example.laipai.factory.PreferenceUtils;
import com.example.laipai.views.TitleView;
import com.telrifen.laipai.R;

/**
 * 消息中心: the five kinds of messages with their unread counts. A row opens MsgListActivity with
 * that kind's "type" (1 bookings, 2 comments, 3 likes, 4 follows, 5 system) and "title".
 */
public class MsgActivity extends Activity implements TitleInterface {
	/** The rows and their badges, in the order of the types 1..5. */
	private static final int[] ROWS = { R.id.set_lin0, R.id.set_lin1,
			R.id.set_lin2, R.id.set_lin3, R.id.set_lin4 };
	private static final int[] BADGES = { R.id.paopao1, R.id.paopao2,
			R.id.paopao3, R.id.paopao4, R.id.paopao5 };
	private static final String[] TITLES = { "预约", "评论", "被赞", "关注", "系统消息" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msg);
		new TitleView(this, (LinearLayout) findViewById(R.id.title), "消息",
				R.drawable.ico_back_red);
		for (int i = 0; i < ROWS.length; i++) {
			final int type = i + 1;
			findViewById(ROWS[i]).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(MsgActivity.this, MsgListActivity.class);
					intent.putExtra("type", type);
					intent.putExtra("title", TITLES[type - 1]);
					startActivity(intent);
				}
			});
		}
	}

	/**
	 * The counts "msg1".."msg5" are read again on each return, since MsgListActivity resets the
	 * one it showed.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		for (int i = 0; i < BADGES.length; i++) {
			int num = PreferenceUtils.getPrefInt(this, "msg" + (i + 1), 0);
			TextView badge = (TextView) findViewById(BADGES[i]);
			badge.setText(String.valueOf(num));
			badge.setVisibility(num == 0 ? View.GONE : View.VISIBLE);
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
