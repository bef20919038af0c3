package com.example.laipai.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Horizontal pages: each child fills the view, a sideways drag moves between them and lets go on
 * the nearest, and the listener hears of each new current page.
 */
public class LaiPaiMainPagerView extends ViewGroup {
	private final ObjectAnimator snapAnimator = ObjectAnimator.ofInt(this, "scrollX", 0);
	private final int touchSlop;
	private float lastX;
	private float lastY;
	private boolean dragging;
	protected int currentScreen;
	private OnRefreshViewListener listener;

	public LaiPaiMainPagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnRefreshViewListener(OnRefreshViewListener listener) {
		this.listener = listener;
	}

	/** Scrolls to page whichScreen and tells the listener if it is a new one. */
	public void snapToScreen(int whichScreen) {
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		snapAnimator.setIntValues(whichScreen * getWidth());
		snapAnimator.setDuration(400).start();
		if (whichScreen != currentScreen) {
			currentScreen = whichScreen;
			onScreenChanged(whichScreen);
		}
	}

	/** Called when page screen becomes the current one. */
	protected void onScreenChanged(int screen) {
		listener.OnRefreshDefaultPagerView(screen);
	}

	/** Answers for the current page, so a pull-to-refresh parent pulls only at its list's ends. */
	@Override
	public boolean canScrollVertically(int direction) {
		return currentScreen < getChildCount()
				&& getChildAt(currentScreen).canScrollVertically(direction);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(
					MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
		}
		if (!snapAnimator.isRunning()) {
			scrollTo(currentScreen * width, 0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = ev.getX();
			lastY = ev.getY();
			dragging = snapAnimator.isRunning();
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(ev.getX() - lastX);
			if (dx > touchSlop && dx > Math.abs(ev.getY() - lastY)) {
				dragging = true;
				lastX = ev.getX();
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		default:
			dragging = false;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			snapAnimator.cancel();
			lastX = ev.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			scrollBy((int) (lastX - ev.getX()), 0);
			lastX = ev.getX();
			break;
		default:
			snapToScreen((getScrollX() + getWidth() / 2) / getWidth());
		}
		return true;
	}

	public interface OnRefreshViewListener {
		/** Page pageNumber became the current one. */
		void OnRefreshDefaultPagerView(int pageNumber);
	}
}
