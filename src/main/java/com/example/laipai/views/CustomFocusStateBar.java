/*
 * Draws count dots in a centred row, gap apart, coloring the dot at position differently. setCount
 * requests layout because the wanted width depends on count; setPosition only redraws.
 */
package com.example.laipai.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.telrifen.laipai.R;

/**
 * A row of dots, one per page, with the current page's dot marked (the home banner's state).
 */
public class CustomFocusStateBar extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/** Distance between dot centres, in px (12dp). */
	private final float gap;
	private int count;
	private int position;

	public CustomFocusStateBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		gap = 12 * getResources().getDisplayMetrics().density;
	}

	public void setCount(int count) {
		this.count = count;
		requestLayout();
		invalidate();
	}

	public void setPosition(int position) {
		this.position = position;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Wanted width is one gap per dot, e.g. 5 dots at density 2 give 5 * 24 = 120 px; height
		// is one gap plus vertical padding.
		setMeasuredDimension(resolveSize((int) (count * gap), widthMeasureSpec), resolveSize(
				(int) gap + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The first centre is placed so the row is centred, e.g. width 120, 5 dots and gap 24 give
		// (120 - 96) / 2 = 12.
		float x = (getWidth() - (count - 1) * gap) / 2;
		for (int i = 0; i < count; i++) {
			paint.setColor(getResources().getColor(i == position ? R.color.red_drak : R.color.text_gray));
			canvas.drawCircle(x + i * gap, getHeight() / 2f, gap / 4, paint);
		}
	}
}
