/*
 * Binds rows for a gallery of works: cover, city, title, price, style, view count and comment
 * count. Child views are kept in a ViewHold stored as the row's tag. The cover height is set once
 * per inflated row from the screen width, and the cover image is loaded through ImageLoader with
 * options3.
 */
package com.example.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.laipai.modle.Gallertlist;
import com.example.laipai.utils.Debug;
import com.example.laipai.utils.Util;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telrifen.laipai.LaipaiApplication;
import com.telrifen.laipai.R;

import java.util.List;

public class MefragmentMarketingZuopinAdapter extends MeBaseAdapter<Gallertlist> {
	private Context context;

	private String useid;
	public MefragmentMarketingZuopinAdapter(List<Gallertlist> list, Context context) {
		super(list, context);
		this.context =context;
		
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent) {
		Debug.log("liuzm", "position  "+position);
		ViewHold viewHold;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.mefragment_marketing_zuopin_adapter, null);
			viewHold = new ViewHold();
			viewHold.image = (ImageView) convertView.findViewById(R.id.subject_img2);
			viewHold.tv_place = (TextView) convertView.findViewById(R.id.tv_place);
			viewHold.textView = (TextView) convertView.findViewById(R.id.tv_price);
			viewHold.textView3 = (TextView) convertView.findViewById(R.id.tv_title);
			viewHold.textView6 = (TextView) convertView.findViewById(R.id.tv_looknum);
			viewHold.textView7 = (TextView) convertView.findViewById(R.id.tv_comment);
			viewHold.textView5=(TextView) convertView.findViewById(R.id.tv_style);
			viewHold.diandiandian = (TextView) convertView.findViewById(R.id.diandiandian);
			
			// The sizing matches the liked-gallery adapter. Only when the screen is wider than 100
			// dp is the height set to width in px / 1.3617f; for example, 720 px gives 528 px.
			int width= Util.px2dip(context, Util.getWidth((Activity) context)); 
			if (width>100) {
				RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) viewHold.image.getLayoutParams();
				linearParams.height =  (int) (Util.getWidth((Activity) context) / 1.3617f);
				Debug.log("liuzm", "linearParams.height " + linearParams.height);
				viewHold.image.setLayoutParams(linearParams);
			}
			convertView.setTag(viewHold);
		} else {
			viewHold = (ViewHold) convertView.getTag();
		}
		int is = list.get(position).getIsLike();
		// A zero price hides the price label as INVISIBLE, which keeps its space, while
		// diandiandian goes GONE and frees its space. Both are reset to VISIBLE otherwise, because
		// a recycled row may still carry the hidden state.
		if (Float.parseFloat(list.get(position).getPrice()) == 0) {
			viewHold.textView.setVisibility(View.INVISIBLE);
			viewHold.diandiandian.setVisibility(View.GONE);
		} else {
			viewHold.textView.setText("￥" + list.get(position).getPrice());
			viewHold.textView.setVisibility(View.VISIBLE);
			viewHold.diandiandian.setVisibility(View.VISIBLE);
		}
		
		viewHold.tv_place.setText(list.get(position).getCityName());
		viewHold.textView3.setText(list.get(position).getSubjectName());
		viewHold.textView6.setText(list.get(position).getViewNumber()+"");
		viewHold.textView7.setText(list.get(position).getCommentNumber()+"");
		// Appending "" makes a null style name show as the text "null" rather than passing null to
		// setText.
		viewHold.textView5.setText(list.get(position).getStyleName()+"");
		ImageLoader imageLoader=ImageLoader.getInstance();
		imageLoader.displayImage(list.get(position).getGalaryCover(), viewHold.image,LaipaiApplication.options3);
		return convertView;
	}
	  
	 
	static class ViewHold {
		
		ImageView image;
		public TextView diandiandian;
		TextView tv_place,textView,textView5;
		TextView textView2,textView3;
		TextView textView6,textView7;
	}


}
