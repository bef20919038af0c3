/*
 * Shows the follow screen layout with a 关注 title bar whose back action finishes the activity.
 * Unlike the other screens here, it extends Activity directly, so it makes no network request, and
 * its item click and right-button handlers do nothing.
 */
package com.example.laipai.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.laipai.TitleInterface;
import com.example.laipai.views.TitleView;
import com.telrifen.laipai.R;

public class GuanzhuActivity extends Activity implements OnItemClickListener, TitleInterface {
	private LinearLayout titleLayout;
	private ImageView pictureView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature must be requested before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_guanzhu);
		titleLayout = (LinearLayout) findViewById(R.id.title);
		new TitleView(GuanzhuActivity.this, titleLayout, "关注", R.drawable.ico_back_red);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void rightBtclick() {

	}

	@Override
	public void leftBtclick() {
		finish();

	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}

}
