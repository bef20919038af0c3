/*
 * Binds each order to a row showing the ordering user's name and head image, the service name, the
 * formatted price, and the time and description of the order's latest status. Rows are recycled
 * through a ViewHold stored in the view's tag, so child lookups run only when a row is first
 * inflated.
 */
package com.example.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.laipai.modle.OrdListData;
import com.example.laipai.views.MyRoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telrifen.laipai.LaipaiApplication;
import com.telrifen.laipai.R;

import java.util.ArrayList;

public class OrderListPersonAdapter extends MeBaseAdapter<OrdListData> {

	public OrderListPersonAdapter(ArrayList<OrdListData> list, Context context) {
		super(list, context);
	}

	/**
	 * Holds the row's child views so that recycled rows skip findViewById.
	 */
	static class ViewHold {
		MyRoundImageView image;
		TextView photography;  // user's nickname
		TextView service_type;
		TextView service_price;
		TextView txt_order_time;
		TextView txt_order_state;
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent) {
		ViewHold hold;
		// A null convertView means there is no row to reuse, so one is inflated and its holder is
		// stored in the tag. Otherwise the tag stored here earlier is read back.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.activity_adapter_order_list_person, null);
			hold = new ViewHold();
			hold.image = (MyRoundImageView) convertView
					.findViewById(R.id.photography_head_icon);
			hold.photography = (TextView) convertView
					.findViewById(R.id.photography);
			hold.service_type = (TextView) convertView
					.findViewById(R.id.service_type);
			hold.service_price = (TextView) convertView
					.findViewById(R.id.service_price);
			hold.txt_order_time = (TextView) convertView
					.findViewById(R.id.txt_order_time);
			hold.txt_order_state=(TextView)convertView.findViewById(R.id.txt_order_state);
			convertView.setTag(hold);
		} else {
			hold = (ViewHold) convertView.getTag();
		}
		hold.photography.setText(list.get(position).getUserName());
		hold.service_type.setText(list.get(position).getServiceName());// 拍摄需求
		// The price is passed as a format argument to the shoot_service_price string resource
		// rather than being set as raw text.
		hold.service_price.setText(context.getString(R.string.shoot_service_price,list.get(position).getServicePrice()));
		// getLatestStatus() must be non-null for every order, because both the time and the status
		// text are read from it.
		hold.txt_order_time.setText(list.get(position).getLatestStatus().getOperTime());// 最新的订单更改时间
		hold.txt_order_state.setText(list.get(position).getLatestStatus().getStatusDesc());// 最新的订单更改订单的状态
		ImageLoader imageLoader = ImageLoader.getInstance();

		// This runs on every bind, so a recycled row's image view is repointed at the current
		// user's head image URL using the shared options2 settings.
		imageLoader.displayImage(
				list.get(position).getUserHeadImg(), 
				hold.image,
				LaipaiApplication.options2);

		return convertView;
	}

}
