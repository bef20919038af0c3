/*
 * Binds IndentListData items to orderlist_item rows, showing subject name, creation time, order
 * status and an image, and reuses row views through a ViewHold stored in the row's tag.
 */
package com.example.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.laipai.modle.IndentListData;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telrifen.laipai.LaipaiApplication;
import com.telrifen.laipai.R;

import java.util.List;

public class IndentListAdapter extends MeBaseAdapter<IndentListData> {

	public IndentListAdapter(List<IndentListData> list, Context context) {
		super(list, context);
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent) {
		final ViewHold hold;
		// Inflation and findViewById run only for a new row; a recycled row reuses its cached
		// holder.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.orderlist_item, null);
			hold = new ViewHold();
			hold.image = (ImageView) convertView.findViewById(R.id.order_zuopin);
			hold.textView = (TextView) convertView.findViewById(R.id.order_title);
			hold.textView2 = (TextView) convertView.findViewById(R.id.order_time);
			hold.textView3 = (TextView) convertView.findViewById(R.id.ind_status);
			convertView.setTag(hold);
		} else {
			hold = (ViewHold) convertView.getTag();
		}
			// Text and image are set on every bind, so a reused row never keeps values from its
			// previous item.
			hold.textView.setText(list.get(position).getSubjectName()); 
			hold.textView2.setText(list.get(position).getCreateTime()); 
			hold.textView3.setText(list.get(position).getOrderStatus()); 
			
			// The image is loaded from getHeadImage, using the shared ImageLoader singleton and
			// options2.
			ImageLoader imageLoader = ImageLoader.getInstance();
			
			imageLoader.displayImage(list.get(position).getHeadImage(), hold.image,
					LaipaiApplication.options2);
		return convertView;
	}

	static class ViewHold {

		ImageView image;
		TextView textView ;
		TextView textView2 ;
		TextView textView3 ;
		
	}

}
