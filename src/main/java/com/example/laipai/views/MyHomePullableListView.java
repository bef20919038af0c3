package com.example.laipai.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

/**
 * The home feed: a pullable list whose first row is a header (the banner).
 */
public class MyHomePullableListView extends MyPullableListView {
	private View header;

	public MyHomePullableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Adds header as row 0 and lets the listener look up its views. Call it before setAdapter.
	 */
	public void setHeaderListener(View header, Activity activity,
			HeaderAndFooterListener listener) {
		this.header = header;
		header.setLayoutParams(new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		addHeaderView(header);
		listener.headerListener();
	}

	public View getHeader() {
		return header;
	}

	/** Sets the header's height in px (1 hides it). */
	public void setVisiableHeight(int height) {
		header.getLayoutParams().height = height;
		header.requestLayout();
	}

	public interface HeaderAndFooterListener {
		void headerListener();

		void footerListener();
	}
}
