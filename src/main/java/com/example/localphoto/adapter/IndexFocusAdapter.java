/*
 * Binds a list of NewIntroduiceList items to rows that each hold an image and a cover image laid
 * over it. The image is loaded from the item's URL with Universal Image Loader. The cover's tag
 * holds the item's introduce id, so the single click listener given at construction can tell which
 * item was tapped. Data comes in through setData.
 */
package com.example.localphoto.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.laipai.modle.NewIntroduiceList;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telrifen.laipai.LaipaiApplication;
import com.telrifen.laipai.R;

import java.util.ArrayList;

public class IndexFocusAdapter extends BaseAdapter {

	private Activity mActivity = null;
	private View.OnClickListener mOnClickListener = null;
	private ArrayList<NewIntroduiceList> mList = new ArrayList<NewIntroduiceList>();

	public IndexFocusAdapter(Activity activity, View.OnClickListener onClickListener) {
		mActivity = activity;
		mOnClickListener = onClickListener;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public NewIntroduiceList getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int postion) {
		return postion;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows reuse the holder stored in the view tag, which avoids repeated
		// findViewById calls.
		ViewHoder viewHoder = null;
		if (convertView == null) {
			viewHoder = new ViewHoder();
			convertView = View.inflate(mActivity,
					R.layout.index_focus_adapter_layout, null);
			viewHoder.mFocusIcon = (ImageView) convertView
					.findViewById(R.id.FocusIcon);
			viewHoder.mFocusIconCover = (ImageView) convertView
					.findViewById(R.id.FocusIconCover);

			convertView.setTag(viewHoder);
		} else {
			viewHoder = (ViewHoder) convertView.getTag();
		}
		NewIntroduiceList introduiceList = getItem(position);
		if (introduiceList != null) {
			// Tags and listener are rewritten on every bind because a recycled row may still carry
			// another item's values.
			viewHoder.mFocusIconCover.setTag(mList.get(position).getIntroduceId());
			setListener(viewHoder.mFocusIconCover);
			viewHoder.mFocusIcon.setTag(mList.get(position).getImgUrl());
			loadImage(viewHoder.mFocusIcon);
		}
		return convertView;
	}

	private void loadImage(ImageView iv) {
		if (iv != null) {
			// The URL comes from the tag that getView set just before this call.
			String imageUrl = (String) iv.getTag();
			ImageLoader imageLoader = ImageLoader.getInstance();
			imageLoader.displayImage(imageUrl, iv,LaipaiApplication.options2);
		}
	}

	private void setListener(ImageView iv) {
		if (mOnClickListener != null) {
			iv.setOnClickListener(mOnClickListener);
		} else {
			// Clearing explicitly removes a listener left on a recycled row.
			iv.setOnClickListener(null);
		}
	}

	public void setData(ArrayList<NewIntroduiceList> newIntroList) {
		// Keeps the given list itself rather than a copy and does not notify the list, so the
		// caller must refresh; a null list would make getCount throw.
		mList = newIntroList;
	}

	private static class ViewHoder {
		private ImageView mFocusIcon = null;

		private ImageView mFocusIconCover = null;
	}

}
