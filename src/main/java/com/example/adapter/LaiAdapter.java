/*
 * Binds LaiData items to laipaishe_item rows, showing view, like and comment counts, a title and a
 * cover image loaded through ImageLoader. Row views are inflated once and then reused through a
 * ViewHold kept in each row's tag.
 */
package com.example.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.laipai.modle.LaiData;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telrifen.laipai.LaipaiApplication;
import com.telrifen.laipai.R;

import java.util.List;

/**
 *@Description 来派摄适配器
 *
 */
public class LaiAdapter extends MeBaseAdapter<LaiData> {

	public LaiAdapter(List<LaiData> list, Context context) {
		super(list, context);
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent) {

		final ViewHold hold;
		// Only a new row is inflated and searched; later binds reuse the holder taken from getTag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.laipaishe_item, null);
			hold = new ViewHold();
			hold.image = (ImageView) convertView
					.findViewById(R.id.img_icon);
			hold.textView = (TextView) convertView
					.findViewById(R.id.look_num);
			hold.textView2 = (TextView) convertView
					.findViewById(R.id.like_num);
			hold.textView3 = (TextView) convertView
					.findViewById(R.id.comment_num);
			hold.textView4 = (TextView) convertView.findViewById(R.id.subject_name);
			
			convertView.setTag(hold);
		} else {
			hold = (ViewHold) convertView.getTag();
		}
		// The counts are joined with "" so that setText gets a String; passing a bare int would be
		// taken as a string resource id.
		hold.textView.setText(list.get(position).getViewNumber() + "");
		hold.textView2.setText(list.get(position).getLikeNumber() + "");
		hold.textView3.setText(list.get(position)
				.getCommentNumber()
				+ "");
		hold.textView4.setText(list.get(position).getTile());
		ImageLoader imageLoader = ImageLoader.getInstance();
		// The cover is loaded from getCoverUrl through the ImageLoader singleton with options2, on
		// every bind, replacing whatever the reused view showed before.
		imageLoader.displayImage(list.get(position)
				.getCoverUrl(), hold.image,
				LaipaiApplication.options2);

		return convertView;
	}

	static class ViewHold {

		ImageView image;
		public TextView textView2;
		public TextView textView;
		public TextView textView3;
		public TextView textView4;
	}

}
