package com.example.laipai.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The comment list screen's list: a ListViewForScrollView.
 */
public class ListViewForScrollView3 extends ListViewForScrollView {

	public ListViewForScrollView3(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
