/*
 * Attaches a padded, centred gray text row as the list's footer and forwards taps on it to the
 * LoadMore set through setListener; setFooterViewText relabels it.
 */
package com.example.laipai.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.telrifen.laipai.R;

/**
 * A full-height list for a ScrollView with a footer text ("查看更多") that, while it is clickable,
 * calls LoadMore.loadmore() when tapped.
 */
public class ListViewForScrollView extends ListViewForScrollView2 {
	private TextView footerView;
	private LoadMore listener;

	public ListViewForScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 12 dp in pixels: 24 px at density 2.0.
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		footerView = new TextView(context);
		footerView.setPadding(0, padding, 0, padding);
		footerView.setGravity(Gravity.CENTER);
		footerView.setTextColor(getResources().getColor(R.color.text_gray));
		footerView.setText("查看更多");
		footerView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Needs setListener to have run before the first tap.
				listener.loadmore();
			}
		});
		// false marks the footer unselectable, so taps reach its own click listener, not the
		// list's item click.
		addFooterView(footerView, null, false);
	}

	public void setListener(LoadMore listener) {
		this.listener = listener;
	}

	public View getFooterView() {
		return footerView;
	}

	public void setFooterViewText(String text) {
		footerView.setText(text);
	}

	public interface LoadMore {
		void loadmore();
	}
}
