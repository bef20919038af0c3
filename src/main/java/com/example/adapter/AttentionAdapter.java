/*
 * Fills attention_item rows with each AttentData's nickname and round avatar, loading the head
 * image through the shared ImageLoader with LaipaiApplication.options5.
 */
package com.example.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.laipai.modle.AttentData;
import com.example.laipai.views.MyRoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telrifen.laipai.LaipaiApplication;
import com.telrifen.laipai.R;

import java.util.List;

/**
 * 关注adapter
 * */
public class AttentionAdapter extends MeBaseAdapter<AttentData>{
	public AttentionAdapter(List<AttentData> list, Context context) {
		super(list, context);
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent) {
		ViewHold viewhold = null;
		// The holder caches both child views when the row is first inflated, so a reused row only
		// rebinds its text and image.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.attention_item, null);
			viewhold = new ViewHold();
			viewhold.nickName = (TextView) convertView.findViewById(R.id.zuopin_nickname);
			viewhold.avatar = (MyRoundImageView) convertView.findViewById(R.id.zuopin_icon);
			convertView.setTag(viewhold);
		}else{
			viewhold = (ViewHold) convertView.getTag();
		}
		
		// displayImage runs on every bind, so a recycled avatar view is given the current item's
		// image instead of keeping the previous one.
		ImageLoader instance = ImageLoader.getInstance();
		instance.displayImage(this.list.get(position).getHeadImage(), viewhold.avatar, LaipaiApplication.options5);
		viewhold.nickName.setText(this.list.get(position).getNickName2());
		return convertView;
	}

	class ViewHold{
		TextView nickName;
		MyRoundImageView avatar;
	}
	
}
