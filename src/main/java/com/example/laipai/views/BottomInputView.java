package com.example.laipai.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The bottom comment bar with its face panel; its screen watches its layout changes to tell when
 * the soft keyboard goes away.
 */
public class BottomInputView extends LinearLayout {

	public BottomInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
