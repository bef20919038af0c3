package com.example.laipai.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Dots under a ViewPager, one per page, with the current page's dot marked. It takes the pager's
 * page listener and passes the calls on to setOnPageChangeListener's.
 */
public class CirclePageIndicator extends CustomFocusStateBar implements
		ViewPager.OnPageChangeListener {
	private ViewPager.OnPageChangeListener listener;

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Call it after the pager has its adapter. */
	public void setViewPager(ViewPager view) {
		view.setOnPageChangeListener(this);
		setCount(view.getAdapter().getCount());
		setPosition(view.getCurrentItem());
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onPageSelected(int position) {
		setPosition(position);
		listener.onPageSelected(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		listener.onPageScrollStateChanged(state);
	}
}
