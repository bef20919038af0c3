/*
 * Fills the search result rows. createView reuses a recycled row or inflates search_result_item,
 * then has the shared ImageLoader load the user's headImage into search_icon with
 * LaipaiApplication.options5 and sets the nickname.
 */
package com.example.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.laipai.modle.SearchData;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telrifen.laipai.LaipaiApplication;
import com.telrifen.laipai.R;

import java.util.List;

/**
 * Users found by the nickname search: avatar and nickname.
 */
public class SearchAdapter extends MeBaseAdapter<SearchData> {

	public SearchAdapter(List<SearchData> list, Context context) {
		super(list, context);
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.search_result_item, parent, false);
		}
		SearchData user = list.get(position);
		// The loader is asked again on every bind, recycled row or not, so a reused row requests
		// the new user's avatar instead of keeping the previous one.
		ImageLoader.getInstance().displayImage(user.getHeadImage(),
				(ImageView) convertView.findViewById(R.id.search_icon), LaipaiApplication.options5);
		((TextView) convertView.findViewById(R.id.search_name)).setText(user.getNickName());
		return convertView;
	}
}
