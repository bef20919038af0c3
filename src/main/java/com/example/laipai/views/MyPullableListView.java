package com.example.laipai.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list inside a PullToRefreshLayout, which pulls it down when it cannot scroll further up and
 * up when it cannot scroll further down (canScrollVertically).
 */
public class MyPullableListView extends ListView {

	public MyPullableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
