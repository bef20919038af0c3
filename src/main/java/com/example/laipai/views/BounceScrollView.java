package com.example.laipai.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * A ScrollView whose content can be dragged past its ends and springs back.
 */
public class BounceScrollView extends ScrollView {
	private TextView aView;

	public BounceScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY,
			int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY,
			boolean isTouchEvent) {
		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
				maxOverScrollX, getHeight() / 5, isTouchEvent);
	}

	/**
	 * view (the page counter of the photo pager at the top of the content) shows only while the
	 * content is at its top.
	 */
	public void setAView(TextView view, Activity activity) {
		aView = view;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (aView != null) {
			aView.setVisibility(t <= 0 ? View.VISIBLE : View.INVISIBLE);
		}
	}
}
