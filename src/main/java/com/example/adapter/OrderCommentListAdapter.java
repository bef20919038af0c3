/*
 * Binds order comment rows: reviewer avatar, reviewer name, comment text, service name and a star
 * score. Child views are kept in a ViewHold stored as the row's tag. The adapter takes an
 * ArrayList of OrderCommentListBean.Cmt entries and loads each avatar through ImageLoader with
 * options3.
 */
package com.example.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.example.laipai.modle.OrderCommentListBean;
import com.example.laipai.views.MyRoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telrifen.laipai.LaipaiApplication;
import com.telrifen.laipai.R;

import java.util.ArrayList;

public class OrderCommentListAdapter extends MeBaseAdapter<OrderCommentListBean.Cmt> {
	private Context context;

	private String useid;

	public OrderCommentListAdapter(ArrayList<OrderCommentListBean.Cmt> list, Context context) {
		super(list, context);
		this.context =context;
		
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent) {
		ViewHold viewHold;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_adapter_order_comment_list, null);
			viewHold = new ViewHold();
			viewHold.photography_head_icon = (MyRoundImageView) convertView.findViewById(R.id.photography_head_icon);
			viewHold.photography = (TextView) convertView.findViewById(R.id.photography);
			viewHold.remark = (TextView) convertView.findViewById(R.id.remark);
			viewHold.service_type = (TextView) convertView.findViewById(R.id.service_type);
			viewHold.service_score = (RatingBar) convertView.findViewById(R.id.service_score);
			convertView.setTag(viewHold);
		} else {
			viewHold = (ViewHold) convertView.getTag();
		}
		viewHold.photography.setText(list.get(position).getUserName());
		viewHold.remark.setText(list.get(position).getCmtContent());
		viewHold.service_type.setText(list.get(position).getServiceName());
		// The number of stars is set to the score itself, so every star shown is filled. A score
		// of 3 shows three full stars and a score of 0 shows none, instead of a fixed scale with
		// some stars left empty.
		viewHold.service_score.setNumStars(list.get(position).getCmtScore());
		viewHold.service_score.setRating(list.get(position).getCmtScore());
		ImageLoader imageLoader=ImageLoader.getInstance();
		imageLoader.displayImage(list.get(position).getUserHeadImg(), viewHold.photography_head_icon,LaipaiApplication.options3);
		return convertView;
	}

	
	static class ViewHold {

		
		public MyRoundImageView photography_head_icon;
		public TextView photography;
		public TextView remark;
		public TextView service_type;
		public RatingBar service_score;
		
	}

}
