/*
 * Binds comment rows. createView inflates a row or reuses one, keeps the row's child views in a
 * ViewHold stored as the row's tag, then fills the avatar, nickname, comment text and time from
 * the list entry at that position. The comment text gets a prefix of spaces whose length is
 * estimated from the nickname's characters with check and checkDaxie. Clicks on the avatar or the
 * name open one of two profile screens, chosen by the entry's user type, with the user id passed
 * as "customerId".
 */
package com.example.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.laipai.activity.ClientActivity_ke_c_activity;
import com.example.laipai.activity.PersonActivity_ke_b_activity;
import com.example.laipai.modle.LpComment;
import com.example.laipai.utils.Debug;
import com.example.laipai.views.MyRoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telrifen.laipai.LaipaiApplication;
import com.telrifen.laipai.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LaiCommentAdapter extends MeBaseAdapter<LpComment>{

	public LaiCommentAdapter(List<LpComment> list, Context context) {
		super(list, context);
	}
	
	

	@Override
	public int getCount() {
		return list.size();
	}

	@SuppressLint("UseValueOf")
	@Override
	public View createView(int position, View convertView, ViewGroup parent) {
		ViewHold viewHold;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.comment_item, null);
			viewHold = new ViewHold();
			viewHold.image = (MyRoundImageView) convertView
					.findViewById(R.id.comment_icon);
			viewHold.comment_name = (TextView) convertView.findViewById(R.id.comment_name);
			viewHold.textView2 = (TextView) convertView
					.findViewById(R.id.comment_content);
			viewHold.textView3 = (TextView) convertView
					.findViewById(R.id.comment_time);
			convertView.setTag(viewHold);
		} else {
			viewHold = (ViewHold) convertView.getTag();
		}
		
		
		
		viewHold.comment_name.setText(list.get(position).getNickName() + ": ");
		
		// 按汉字、大写、小写字符估算昵称宽度，用空格缩进评论内容
		int go = list.get(position).getNickName().length();
		int num = check(list.get(position).getNickName());
		go = go - num;
		int num2 = checkDaxie(list.get(position).getNickName());
		go = go - num2;
		// Each ideograph counts as 4, each uppercase ASCII letter as 3 and every other character
		// as 2, plus 3 more; by now go holds the count of the remaining characters. Example: "Ab张"
		// gives num 1, num2 1 and go 1, so max = 4 + 3 + 2 + 3 = 12, and the extra space after the
		// loop makes the prefix 13 spaces.
		int max = num * 4 + num2 * 3 + go * 2 + 2 + 1;
		
		Debug.log("liuzm", max + " size ");
		String buffNa = "";
		for (int j = 0; j < max; j++) {
			buffNa += " ";
		}
		buffNa += " ";
		
		
		viewHold.textView2.setText(buffNa + list.get(position).getCommentDetail());
		viewHold.textView3.setText(list.get(position).getCreateTime());
		// The position is stored as a tag on each clickable view and set again on every bind. A
		// listener on a recycled row therefore reads the index of the entry it now shows, not the
		// one it was first built for.
		viewHold.image.setTag(new Integer(position));
		viewHold.comment_name.setTag(new Integer(position));
		viewHold.textView2.setTag(new Integer(position));
		
		viewHold.image.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Integer index = (Integer) v.getTag();
				Debug.log("liuzm", index);
				// userType 1 opens PersonActivity_ke_b_activity and any other value opens
				// ClientActivity_ke_c_activity. Both receive the same "customerId" extra.
				if (list.get(index).getUserType() == 1) {
					Intent intent = new Intent(context, PersonActivity_ke_b_activity.class);
					intent.putExtra("customerId",list.get(index).getUserId());
					context.startActivity(intent);
				} else {
					Intent intent = new Intent(context, ClientActivity_ke_c_activity.class);
					intent.putExtra("customerId",list.get(index).getUserId());
					context.startActivity(intent);
				}
				
			}});
		viewHold.comment_name.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Integer index = (Integer) v.getTag();
				Debug.log("liuzm", index);
				if (list.get(index).getUserType() == 1) {
					Intent intent = new Intent(context, PersonActivity_ke_b_activity.class);
					intent.putExtra("customerId",list.get(index).getUserId());
					context.startActivity(intent);
				} else {
					Intent intent = new Intent(context, ClientActivity_ke_c_activity.class);
					intent.putExtra("customerId",list.get(index).getUserId());
					context.startActivity(intent);
				}
				
			}});
		
		
		ImageLoader imageLoader=ImageLoader.getInstance();
		imageLoader.displayImage(list.get(position).getHeadImage(), viewHold.image,LaipaiApplication.options5);
		return convertView;
	}
	static class ViewHold {
		MyRoundImageView image;
		TextView textView2,comment_name;
		TextView textView3;
	}
	
	/**
	 * Counts characters in the range U+4E00 to U+9FA5. The pattern has no capture groups, so
	 * groupCount is 0 and the inner loop adds exactly one per match. An empty string returns 0.
	 */
	public int check(String cardNum) {
		int num = 0;
		String regEx = "[\\u4e00-\\u9fa5]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(cardNum);
		while (m.find()) {
			for (int i = 0; i <= m.groupCount(); i++) {
				num = num + 1;
			}
		}
		Debug.log("liuzm", "共有" + num + "个");
		return num;
	}
	
	/**
	 * Counts only ASCII 'A' through 'Z', so full-width or accented capitals get the default weight
	 * of 2 in createView.
	 */
	public int checkDaxie(String cardNum) {
		int upperCount = 0;
		for (int i = 0; i<cardNum.length(); i++) {
			if (cardNum.charAt(i) >= 'A' && cardNum.charAt(i) <= 'Z'){
				upperCount++;
			}
			}
			Debug.log("liuzm", "There are "+upperCount+" uppercase letters.");
			return upperCount;
	}

}
