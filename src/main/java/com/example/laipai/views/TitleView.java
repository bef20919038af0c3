/*
 * Sets up a title bar whose views (center, leftimg, rightimg, lefttext, righttext) already sit in
 * the linearLayout that the activity passes in. Each constructor stores the title, the image
 * resource ids and texts for the left and right sides, and optional Options, then calls initTitle.
 * initTitle shows either an image or a text on each side and sends the clicks to the hosting
 * activity through the interface that matches its class. The title-only constructor styles the
 * center title and nothing else. The getters and setters act on the views that initTitle found.
 */
package com.example.laipai.views;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.laipai.TitleInterface;
import com.example.laipai.activity.AddserActivity;
import com.example.laipai.activity.ServicedetlActivity;
import com.telrifen.laipai.R;

public class TitleView extends LinearLayout {
	/** 左侧按钮 */
	private TextView lefttext;
	/** 右侧按钮 */
	private TextView righttext;
	/** 标题 */
	private TextView title;
	/** 图片浏览标题 */
	private TextView title_imagePager;
	/** 左侧按钮图片 */
	private ImageView imageButton1;
	/** 右侧按钮图片 */
	private ImageView imageButton2;

	protected Activity context;
	/** 标题 */
	private String titleName;
	private String text;
	private String text2;
	protected LinearLayout linearLayout;
	/** 左侧按钮图片资源 */
	private int rsId;
	/** 右侧按钮图片资源 */
	private int rsId2;
	/**
	 * Only the title-only constructor sets this to 1, which tells initTitle to skip the buttons;
	 * every other constructor leaves it 0.
	 */
	protected int type;
	/** Per-bar options; when null, options1 applies. */
	private Options options;
	/**
	 * Shared by every bar built without its own Options, so a change to it affects every such bar
	 * built later.
	 */
	public static Options options1 = new Options();
	static {
		// This is a color resource id, resolved through getResources().getColor in initTitle; 0
		// keeps the right text's color from the layout.
		options1.rightTextColor = R.color.red_drak;

	}

	/**
	 * With this constructor imageButton1, imageButton2, lefttext and righttext are never looked up
	 * and stay null.
	 */
	public TitleView(Activity context, LinearLayout linearLayout1,
			String titleName) {
		super(context);
		linearLayout = linearLayout1;
		this.context = context;

		this.titleName = titleName;
		this.type = 1;
		initTitle();

	}

	public TitleView(Activity context, LinearLayout linearLayout,
			String titleName, int rsId) {
		super(context);
		this.linearLayout = linearLayout;
		this.context = context;
		this.titleName = titleName;
		this.rsId = rsId;
		initTitle();

	}

	public TitleView(Activity context, LinearLayout linearLayout,
			String titleName, int rsId, int rsId2) {
		super(context);
		this.linearLayout = linearLayout;
		this.context = context;
		this.titleName = titleName;
		this.rsId = rsId;
		this.rsId2 = rsId2;
		initTitle();

	}

	public TitleView(Activity context, LinearLayout linearLayout,
			String titleName, int rsId, String text2) {
		super(context);
		this.linearLayout = linearLayout;
		this.context = context;
		this.titleName = titleName;
		this.rsId = rsId;
		this.text2 = text2;
		initTitle();
	}

	public TitleView(Activity context, LinearLayout linearLayout,
			String titleName, int rsId, String text2,
			TitleView.Options options) {
		super(context);
		this.linearLayout = linearLayout;
		this.context = context;
		this.titleName = titleName;
		this.rsId = rsId;
		this.text2 = text2;
		this.options = options;
		initTitle();
	}

	public TitleView(Activity context, LinearLayout linearLayout,
			String titleName, String text, int rsId2) {
		super(context);
		this.linearLayout = linearLayout;
		this.context = context;
		this.titleName = titleName;
		this.text = text;
		this.rsId2 = rsId2;
		initTitle();

	}

	public TitleView(Activity context, LinearLayout linearLayout,
			String titleName, String text, String text2) {
		super(context);
		this.linearLayout = linearLayout;
		this.context = context;
		this.titleName = titleName;
		this.text = text;
		this.text2 = text2;
		initTitle();
	}

	public TitleView(Activity context, LinearLayout linearLayout,
			String titleName, String text, String text2,
			TitleView.Options options) {
		super(context);
		this.linearLayout = linearLayout;
		this.context = context;
		this.titleName = titleName;
		this.text = text;
		this.text2 = text2;
		this.options = options;
		initTitle();

	}

	/**
	 * 初始化标题栏
	 */
	private void initTitle() {
		title = (TextView) linearLayout.findViewById(R.id.center);
		title.setGravity(Gravity.CENTER);
		title.setText(titleName);
		title.setTextSize(22);
		title.setTextColor(Color.BLACK);
		if (type != 1) {
			imageButton1 = (ImageView) linearLayout.findViewById(R.id.leftimg);
			imageButton2 = (ImageView) linearLayout
					.findViewById(R.id.rightimg);
			lefttext = (TextView) linearLayout.findViewById(R.id.lefttext);
			righttext = (TextView) linearLayout.findViewById(R.id.righttext);
			
			if (rsId != 0 && text2 == null && rsId2 == 0 && text == null) {
				imageButton1.setVisibility(View.VISIBLE);
				imageButton1.setImageResource(R.drawable.ico_back_red);
				imageButton2.setVisibility(View.VISIBLE);
				imageButton2.setImageResource(rsId);
			}	
			Options opts = options != null ? options : options1;
			// Applied before visibility is decided, so the color also sits on the right text when
			// that text ends up hidden.
			if (opts.getRightTextColor() != 0) {
				righttext.setTextColor(context.getResources().getColor(
						opts.getRightTextColor()));
			}
			// For example, ImagePagerActivity passes rsId = ico_back_red and rsId2 = 0, so the
			// left image shows the back icon and the right image is gone. ImagePagerActivity2
			// gives ic_menu_delete as rsId2, so its right image shows.
			if (rsId != 0) {
				// 左侧按钮
				imageButton1.setVisibility(View.VISIBLE);
				imageButton1.setImageResource(rsId);
				lefttext.setVisibility(View.GONE);

			} else {
				imageButton1.setVisibility(View.GONE);
			}

			if (rsId2 != 0) {
				// 右侧按钮图片
				imageButton2.setVisibility(View.VISIBLE);
				imageButton2.setImageResource(rsId2);
				righttext.setVisibility(View.GONE);
			} else {
				imageButton2.setVisibility(View.GONE);
			}

			// The text checks run after the image checks, so a text wins on its side. With both
			// rsId and text set, lefttext shows and imageButton1 is hidden.
			if (text != null) {
				// 左侧按钮文字
				lefttext.setVisibility(View.VISIBLE);
				lefttext.setText(text);
				imageButton1.setVisibility(View.GONE);
			} else {
				lefttext.setVisibility(View.GONE);
			}

			if (text2 != null) {
				// 右侧按钮文字
				righttext.setVisibility(View.VISIBLE);
				righttext.setText(text2);
				imageButton2.setVisibility(View.GONE);
			} else {
				righttext.setVisibility(View.GONE);
			}
			
			// Each branch casts the activity to a different interface, so the activity must
			// implement the one its class selects here. Otherwise the click throws a
			// ClassCastException.
			imageButton1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (context instanceof ImagePagerActivity
							|| context instanceof ImagePagerActivity2) {
						((Titlehaveview) context).leftBtclick();
					} else if (context instanceof ServicedetlActivity) {
						((Titlehaveview2) context).leftBtclick();

					} else {
						((TitleInterface) context).leftBtclick();

					}
				}
			});
			imageButton2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (context instanceof ImagePagerActivity
							|| context instanceof ImagePagerActivity2) {
						((Titlehaveview) context).rightBtclick(imageButton2);
					} else {
						((TitleInterface) context).rightBtclick();
					}
				}
			});

			// The text buttons go through Titlehaveview2 for AddserActivity and
			// ServicedetlActivity. Every other activity goes through TitleInterface.
			lefttext.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (context instanceof AddserActivity
							|| context instanceof ServicedetlActivity) {
						((Titlehaveview2) context).leftBtclick();

					} else {
						((TitleInterface) context).leftBtclick();
					}
				}
			});

			righttext.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (context instanceof AddserActivity
							|| context instanceof ServicedetlActivity) {
						((Titlehaveview2) context).rightBtclick(righttext);
					} else {
						((TitleInterface) context).rightBtclick();
					}
				}
			});
		}

	}

	public interface Titlehaveview {
		public void leftBtclick();

		public void rightBtclick(ImageView imageButton2);
	}

	public interface Titlehaveview2 {
		public void leftBtclick();

		public void rightBtclick(TextView rightTextView);
	}

	/**
	 * Uses the same center view as initTitle but with white text. getTextcenter_ImagePager returns
	 * null until this has run.
	 */
	public void setImagePagerTextView() {// 图片浏览文本
		title_imagePager = (TextView) linearLayout.findViewById(R.id.center);
		title_imagePager.setGravity(Gravity.CENTER);
		title_imagePager.setText(titleName);
		title_imagePager.setTextSize(22);
		title_imagePager.setTextColor(Color.WHITE);

	}

	/**
	 * Only rightTextColor is read by initTitle.
	 */
	public static class Options {

		public int leftTextColor;
		public int centerTextColor;
		public int rightTextColor;

		public int getLeftTextColor() {
			return leftTextColor;
		}

		public void setLeftTextColor(int leftTextColor) {
			this.leftTextColor = leftTextColor;
		}

		public int getCenterTextColor() {
			return centerTextColor;
		}

		public void setCenterTextColor(int centerTextColor) {
			this.centerTextColor = centerTextColor;
		}

		public int getRightTextColor() {
			return rightTextColor;
		}

		public void setRightTextColor(int rightTextColor) {
			this.rightTextColor = rightTextColor;
		}

	}

	public void setTitleColorToWhite() {
		title.setTextColor(Color.WHITE);
	}
	
	public TextView getTextcenter_ImagePager() {
		return title_imagePager;
	}

	public ImageView getRightButton() {
		return imageButton2;
	}
	
	public TextView getTextcenter() {
		return title;
	}

	/**
	 * Needs a constructor other than the title-only one, because only those assign imageButton2.
	 * Otherwise this throws a NullPointerException.
	 */
	public void setRightButtonImg(int rsId) {
		imageButton2.setImageResource(rsId);
	}

	/**
	 * Hides the right image button (GONE).
	 */
	public void setRightButtonVisibale() {
		imageButton2.setVisibility(View.GONE);
	}
	
	
}
