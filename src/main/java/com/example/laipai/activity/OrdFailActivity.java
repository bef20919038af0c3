/*
 * Shows the order-failure screen. Its title-bar back button finishes the activity, and its
 * check-order button has a click listener registered.
 */
package com.example.laipai.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.laipai.TitleInterface;
import com.example.laipai.views.TitleView;
import com.telrifen.laipai.R;

public class OrdFailActivity extends Activity implements OnClickListener,TitleInterface {
  private LinearLayout linearLayout ;
  private Button button;
  private ImageView imageView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.order_fail);
		linearLayout = (LinearLayout) this.findViewById(R.id.title);
		 // The title bar shows a single space as its title, with a back icon.
		 new TitleView(this, linearLayout, " ", R.drawable.ico_back_red);
		 button =(Button) this.findViewById(R.id.checkorder);
		 // Clicks reach onClick, which takes no action.
		 button.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void rightBtclick() {

		
	}

	@Override
	public void leftBtclick() {
	  finish();
		
	}

}
