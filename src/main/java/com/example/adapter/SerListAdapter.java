/*
 * Binds each Galary item to a row showing its subject name, its like, view and comment counts, and
 * its image, which is loaded through the shared ImageLoader. A ViewHold cached in the row's tag
 * limits child lookups to first inflation.
 */
package com.example.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.laipai.modle.Galary;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telrifen.laipai.LaipaiApplication;
import com.telrifen.laipai.R;

import java.util.ArrayList;

public class SerListAdapter extends MeBaseAdapter<Galary> {

	public SerListAdapter(ArrayList<Galary> list, Context context) {
		super(list, context);
	}

	/**
	 * Caches the row's child views so that recycled rows skip findViewById.
	 */
	static class ViewHold {
		ImageView image;
		TextView price;
		TextView likeNum;
		TextView title;
		TextView zanNum;
		TextView lookNum;
		TextView comment;
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent) {
		ViewHold hold;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.serzp_item, null);
			hold = new ViewHold();
			hold.image 		= (ImageView) convertView.findViewById(R.id.subject_img3);
			hold.price 		= (TextView)convertView.findViewById(R.id.tv_price);
			hold.likeNum 	= (TextView)convertView.findViewById(R.id.tv_likenum);
			hold.title 		= (TextView)convertView.findViewById(R.id.tv_title);
			hold.zanNum 	= (TextView)convertView.findViewById(R.id.ser_zannum);
			hold.lookNum 	= (TextView)convertView.findViewById(R.id.tv_looknum);
			hold.comment 	= (TextView)convertView.findViewById(R.id.tv_comment);
			
			convertView.setTag(hold);
		} else {
			hold = (ViewHold) convertView.getTag();
		}
		// The counts are concatenated with "" because TextView.setText(int) would treat a bare int
		// as a string resource id. Both likeNum and zanNum show the like count.
		hold.likeNum.setText(list.get(position).getLikeNumber()+"");
		hold.title.setText(list.get(position).getSubjectName());
		hold.zanNum.setText(list.get(position).getLikeNumber()+"");
		hold.lookNum.setText(list.get(position).getViewNumber()+"");
		hold.comment.setText(list.get(position).getCommentNumber()+"");
		ImageLoader imageLoader = ImageLoader.getInstance();

		// This is called on every bind so that a recycled row's image view is repointed at the
		// current item's URL, using display options options2.
		imageLoader.displayImage(
				list.get(position).getUrl(), 
				hold.image,
				LaipaiApplication.options2);

		return convertView;
	}

}
