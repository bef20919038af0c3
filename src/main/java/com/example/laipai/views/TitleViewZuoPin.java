/*
 * Builds a work-page title bar on top of TitleView. Every constructor lets the superclass lay out
 * the buttons and title, then calls initCenter to wire the centre block. initCenter does nothing
 * when the inherited type is 1. Otherwise it looks up the avatar, name and price views inside the
 * inherited linearLayout and sends centre taps to the hosting Activity through
 * Titlehaveview_zuopin. setCenterView later fills those views, so it relies on initCenter having
 * found them.
 */
package com.example.laipai.views;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.laipai.utils.LPShootLib;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telrifen.laipai.LaipaiApplication;
import com.telrifen.laipai.R;

/**
 * The work page's title bar: TitleView's buttons and title, plus the centre block with the
 * owner's avatar, name and service, which the layout must contain (R.id.center_zuopin).
 */
public class TitleViewZuoPin extends TitleView {
	private MyRoundImageView photography_head_icon = null;
	private TextView service_photography = null;
	private TextView service_type_price = null;
	private RelativeLayout center_zuopin = null;

	public TitleViewZuoPin(Activity context, LinearLayout linearLayout1,
			String titleName) {
		// initCenter reads the inherited type and linearLayout, so it runs only after the
		// superclass constructor has returned; each constructor below repeats this order.
		super(context, linearLayout1, titleName);
		initCenter();
	}

	public TitleViewZuoPin(Activity context, LinearLayout linearLayout,
			String titleName, int rsId) {
		super(context, linearLayout, titleName, rsId);
		initCenter();
	}

	public TitleViewZuoPin(Activity context, LinearLayout linearLayout,
			String titleName, int rsId, int rsId2) {
		super(context, linearLayout, titleName, rsId, rsId2);
		initCenter();
	}

	public TitleViewZuoPin(Activity context, LinearLayout linearLayout,
			String titleName, int rsId, String text2) {
		super(context, linearLayout, titleName, rsId, text2);
		initCenter();
	}

	public TitleViewZuoPin(Activity context, LinearLayout linearLayout,
			String titleName, int rsId, String text2,
			TitleViewZuoPin.Options options) {
		super(context, linearLayout, titleName, rsId, text2, options);
		initCenter();
	}

	public TitleViewZuoPin(Activity context, LinearLayout linearLayout,
			String titleName, String text, int rsId2) {
		super(context, linearLayout, titleName, text, rsId2);
		initCenter();
	}

	public TitleViewZuoPin(Activity context, LinearLayout linearLayout,
			String titleName, String text, String text2) {
		super(context, linearLayout, titleName, text, text2);
		initCenter();
	}

	public TitleViewZuoPin(Activity context, LinearLayout linearLayout,
			String titleName, String text, String text2,
			TitleViewZuoPin.Options options) {
		super(context, linearLayout, titleName, text, text2, options);
		initCenter();
	}

	/** Looks up the centre block and routes its taps to Titlehaveview_zuopin. */
	private void initCenter() {
		// With type 1 all four fields stay null, so setCenterView must not be called on such an
		// instance.
		if (type != 1) {
			photography_head_icon = (MyRoundImageView) linearLayout.findViewById(R.id.photography_head_icon);
			service_photography = (TextView) linearLayout.findViewById(R.id.photography);
			service_type_price = (TextView) linearLayout.findViewById(R.id.service_type_price);
			center_zuopin = (RelativeLayout) linearLayout.findViewById(R.id.center_zuopin);

			// 中间区域点击
			center_zuopin.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					((Titlehaveview_zuopin) context).centerBtclick();
				}
			});
		}
	}

	public interface Titlehaveview_zuopin {
		public void centerBtclick();
	}

	public void setCenterView(String logo, String name, String cityStr) {
		ImageLoader imageLoader = ImageLoader.getInstance();
		// Loading goes through the shared ImageLoader singleton with the app-wide options5 display
		// settings, and logo is passed as the image URI.
		imageLoader.displayImage(logo, photography_head_icon, LaipaiApplication.options5);
		service_photography.setText(name);
		// The price line shows whatever LPShootLib.getTextViewValue builds from cityStr and the
		// colour constant, not cityStr exactly as passed in.
		service_type_price
				.setText(LPShootLib.getTextViewValue(cityStr, 0xffcf4f4d));
	}

}
