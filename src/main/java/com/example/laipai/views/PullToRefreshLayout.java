package com.example.laipai.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrifen.laipai.R;

/**
 * Pull-to-refresh container. Its children are the head (R.layout.refresh_head), the content (a
 * list) and the foot (R.layout.load_more); a layout that gives only the content gets the head and
 * foot added here. Pulling the content down at its top past the head and letting go calls
 * onRefresh; pulling it up at its end past the foot calls onLoadMore. The listener ends either
 * with refreshFinish or loadmoreFinish.
 */
public class PullToRefreshLayout extends RelativeLayout {
	/** Result codes of refreshFinish and loadmoreFinish. */
	public static final int SUCCEED = 0;
	public static final int FAIL = 1;

	private static final int INIT = 0;
	private static final int RELEASE_TO_REFRESH = 1;
	private static final int REFRESHING = 2;
	private static final int RELEASE_TO_LOAD = 3;
	private static final int LOADING = 4;
	private static final int DONE = 5;

	private int state = INIT;
	private OnRefreshListener listener;
	private View headView;
	private View contentView;
	private View loadmoreView;
	private TextView stateText;
	private TextView loadStateText;
	/** How far the content is pulled: above 0 down (head shows), below 0 up (foot shows). */
	private float pullY;
	private float lastX;
	private float lastY;
	private ValueAnimator animator;

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (getChildCount() == 1) {
			LayoutInflater inflater = LayoutInflater.from(getContext());
			addView(inflater.inflate(R.layout.refresh_head, this, false), 0);
			addView(inflater.inflate(R.layout.load_more, this, false));
		}
		headView = getChildAt(0);
		contentView = getChildAt(1);
		loadmoreView = getChildAt(2);
		stateText = (TextView) headView.findViewById(R.id.state_tv);
		loadStateText = (TextView) loadmoreView.findViewById(R.id.loadstate_tv);
		setState(INIT);
	}

	/** Ends a refresh: 0 (SUCCEED) success, 1 (FAIL) failure. */
	public void refreshFinish(int refreshResult) {
		finish(stateText, refreshResult == SUCCEED ? "刷新成功" : "刷新失败");
	}

	/** Ends a load-more: 0 (SUCCEED) success, 1 (FAIL) failure. */
	public void loadmoreFinish(int refreshResult) {
		finish(loadStateText, refreshResult == SUCCEED ? "加载成功" : "加载失败");
	}

	/** Shows the result for a second, then hides the head or foot. */
	private void finish(TextView text, String result) {
		state = DONE;
		text.setText(result);
		postDelayed(new Runnable() {
			@Override
			public void run() {
				setState(INIT);
				springBack();
			}
		}, 1000);
	}

	private void setState(int to) {
		state = to;
		switch (to) {
		case INIT:
			stateText.setText("下拉刷新");
			loadStateText.setText("上拉加载更多");
			break;
		case RELEASE_TO_REFRESH:
			stateText.setText("释放立即刷新");
			break;
		case REFRESHING:
			stateText.setText("正在刷新...");
			break;
		case RELEASE_TO_LOAD:
			loadStateText.setText("释放立即加载");
			break;
		case LOADING:
			loadStateText.setText("正在加载...");
			break;
		}
	}

	/** Moves the content back: to the head or foot while it works, else to 0. */
	private void springBack() {
		float to = state == REFRESHING ? headView.getMeasuredHeight()
				: state == LOADING ? -loadmoreView.getMeasuredHeight() : 0;
		animator = ValueAnimator.ofFloat(pullY, to).setDuration(200);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				pullY = (Float) animation.getAnimatedValue();
				requestLayout();
			}
		});
		animator.start();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = ev.getX();
			lastY = ev.getY();
			if (animator != null) {
				animator.cancel();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - lastX;
			float dy = ev.getY() - lastY;
			lastX = ev.getX();
			lastY = ev.getY();
			if (state == REFRESHING || state == LOADING || state == DONE
					|| pullY == 0 && Math.abs(dy) <= Math.abs(dx)) {
				break;
			}
			// Half the finger's move, so the pull feels stiff.
			if (pullY > 0 || pullY == 0 && dy > 0 && !contentView.canScrollVertically(-1)) {
				pullY = Math.max(0, pullY + dy / 2);
				setState(pullY >= headView.getMeasuredHeight() ? RELEASE_TO_REFRESH : INIT);
			} else if (pullY < 0 || dy < 0 && !contentView.canScrollVertically(1)) {
				pullY = Math.min(0, pullY + dy / 2);
				setState(-pullY >= loadmoreView.getMeasuredHeight() ? RELEASE_TO_LOAD : INIT);
			} else {
				break;
			}
			requestLayout();
			// The content must not scroll or click while it is pulled.
			ev.setAction(MotionEvent.ACTION_CANCEL);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (state == RELEASE_TO_REFRESH) {
				setState(REFRESHING);
				listener.onRefresh(this);
			} else if (state == RELEASE_TO_LOAD) {
				setState(LOADING);
				listener.onLoadMore(this);
			}
			if (pullY != 0) {
				springBack();
			}
			break;
		}
		super.dispatchTouchEvent(ev);
		return true;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int y = (int) pullY;
		int bottom = y + contentView.getMeasuredHeight();
		headView.layout(0, y - headView.getMeasuredHeight(), headView.getMeasuredWidth(), y);
		contentView.layout(0, y, contentView.getMeasuredWidth(), bottom);
		loadmoreView.layout(0, bottom, loadmoreView.getMeasuredWidth(),
				bottom + loadmoreView.getMeasuredHeight());
	}

	public interface OnRefreshListener {
		/** Pulled down at the top: reload, then call refreshFinish. */
		void onRefresh(PullToRefreshLayout pullToRefreshLayout);

		/** Pulled up at the end: load the next page, then call loadmoreFinish. */
		void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
	}
}
