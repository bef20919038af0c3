package com.example.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.laipai.modle.ServiceInfoList;
import com.telrifen.laipai.R;

import java.util.List;

/**
 * The photographer's services to attach a new work to; the chosen row (arg2) is marked.
 */
public class PicAdapter extends MeBaseAdapter<ServiceInfoList> {
	/** The chosen row, set by the screen before notifyDataSetChanged. */
	public static int arg2;

	public PicAdapter(List<ServiceInfoList> list, Context context) {
		super(list, context);
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.service_item, parent, false);
		}
		ServiceInfoList service = list.get(position);
		((TextView) convertView.findViewById(R.id.service_type)).setText(service
				.getServiceName());
		((TextView) convertView.findViewById(R.id.service_price)).setText(context.getString(
				R.string.shoot_service_price, service.getPrice()));
		convertView.setBackgroundColor(context.getResources().getColor(
				position == arg2 ? R.color.card_selected : R.color.white));
		return convertView;
	}
}
