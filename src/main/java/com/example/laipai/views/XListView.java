package com.example.laipai.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A plain list (only the type of an unused field in MainActivity).
 */
public class XListView extends ListView {

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
