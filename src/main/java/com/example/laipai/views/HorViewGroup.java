package com.example.laipai.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;

/**
 * The home banner: the adapter's views as pages that also move on by themselves.
 */
public class HorViewGroup extends LaiPaiMainPagerView {
	private NotifyCallBack callBack;
	private int autoScrollMillis;
	private final Runnable next = new Runnable() {
		@Override
		public void run() {
			if (getChildCount() > 0) {
				snapToScreen((currentScreen + 1) % getChildCount());
			}
			postDelayed(this, autoScrollMillis);
		}
	};

	public HorViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Makes one page per item of adapter and goes back to the first, which it reports. */
	public void setBaseAdapter(BaseAdapter adapter) {
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			addView(adapter.getView(i, null, this));
		}
		currentScreen = 0;
		scrollTo(0, 0);
		if (callBack != null) {
			onScreenChanged(0);
		}
	}

	/** Moves to the next page every millis, after the last back to the first. */
	public void setAutoScrollNext(int millis) {
		autoScrollMillis = millis;
		removeCallbacks(next);
		postDelayed(next, millis);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (autoScrollMillis > 0) {
			removeCallbacks(next);
			postDelayed(next, autoScrollMillis);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(next);
		super.onDetachedFromWindow();
	}

	public void setNotifyCallBack(NotifyCallBack callBack) {
		this.callBack = callBack;
	}

	@Override
	protected void onScreenChanged(int screen) {
		callBack.onSelectedItem(screen);
	}

	public interface NotifyCallBack {
		/** Page position became the current one. */
		void onSelectedItem(int position);
	}
}
