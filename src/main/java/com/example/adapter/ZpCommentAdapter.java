/*
 * Lists the comments on a work, each with the commenter's head image, name, optional reply-target
 * name, time and text. The number of leading spaces before the text is derived from the name
 * characters: check() counts ideographs and checkDaxie() counts uppercase letters. Tapping the
 * image or a name opens a profile screen chosen by user type. Tapping the text asks a hosting
 * ZuopinActivity_new to show its input dialog. Row positions are kept in view tags so these
 * listeners can find their item.
 */
package com.example.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.laipai.activity.ClientActivity_ke_c_activity;
import com.example.laipai.activity.PersonActivity_ke_b_activity;
import com.example.laipai.activity.ZuopinActivity_new;
import com.example.laipai.modle.CommentData;
import com.example.laipai.utils.Debug;
import com.example.laipai.views.MyRoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telrifen.laipai.LaipaiApplication;
import com.telrifen.laipai.R;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ZpCommentAdapter extends MeBaseAdapter<CommentData> {
	public ZpCommentAdapter(ArrayList<CommentData> list, Context context) {
		super(list, context);
	}

	@Override
	public int getCount() {
		if (list != null && list.size() > 5) {
			return list.size();
		} else if (list != null && list.isEmpty() == false) {
			return list.size();
		} else {
			return 0;
		}
	}

	static class ViewHold {
		MyRoundImageView image;
		TextView comment_name;
		public TextView huifu;
		public TextView comment_rname;
		TextView comment_content;
		TextView comment_time;

	}

	@SuppressLint("UseValueOf")
	@Override
	public View createView(int position, View convertView, ViewGroup parent) {
		ViewHold hold;
		// size becomes the number of spaces placed before the comment text.
		int size = 0;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.comment_item2, null);
			hold = new ViewHold();
			hold.image = (MyRoundImageView) convertView
					.findViewById(R.id.comment_icon);
			hold.comment_name = (TextView) convertView
					.findViewById(R.id.comment_name);
			hold.comment_content = (TextView) convertView
					.findViewById(R.id.comment_content);
			hold.comment_time = (TextView) convertView
					.findViewById(R.id.comment_time);
			hold.huifu = (TextView) convertView.findViewById(R.id.huifu);
			hold.comment_rname = (TextView) convertView
					.findViewById(R.id.comment_rname);
			convertView.setTag(hold);
		} else {
			hold = (ViewHold) convertView.getTag();
		}

		hold.comment_time.setText(list.get(position).getCreateTime());

		// estimate the width of the names so the content can be indented past them
		if (list.get(position).getCommentType() == 0) {
			// Type 0 has no reply target, so the reply label and the reply name are hidden.
			hold.huifu.setVisibility(View.GONE);
			hold.comment_rname.setVisibility(View.GONE);
			hold.comment_name.setText(list.get(position).getNickName() + ": ");
			int total1 = list.get(position).getNickName().length();
			int hanzicount1 = check(list.get(position).getNickName());
			int yingwencount1 = total1 - hanzicount1;
			int dax = checkDaxie(list.get(position).getNickName());
			int xiao = yingwencount1 - dax;
			// Weights per character are 4 for an ideograph, 3 for an uppercase letter and 2 for
			// anything else, including digits and punctuation, plus 2. For "Ab张" that gives
			// 3+4+2+2=11, so size is 12.
			int size1 = dax * 3 + hanzicount1 * 4 + xiao * 2 + 2;
			size = size1 + 1;
		} else {
			hold.huifu.setVisibility(View.VISIBLE);
			hold.comment_rname.setVisibility(View.VISIBLE);
			hold.comment_rname.setText(list.get(position).getReplayNickName()
					+ ": ");
			hold.comment_name.setText(list.get(position).getNickName() + " ");

			int total1 = list.get(position).getNickName().length();
			int hanzicount1 = check(list.get(position).getNickName());
			int yingwencount1 = total1 - hanzicount1;
			int dax = checkDaxie(list.get(position).getNickName());
			int xiao = yingwencount1 - dax;
			// Here the commenter's name gets no +2; the reply name's width carries it instead.
			int size1 = dax * 3 + hanzicount1 * 4 + xiao * 2;

			int total2 = list.get(position).getReplayNickName().length();
			int hanzicount2 = check(list.get(position).getReplayNickName());
			int yingwencount2 = total2 - hanzicount2;
			dax = checkDaxie(list.get(position).getReplayNickName());
			xiao = yingwencount2 - dax;
			int size2 = dax * 3 + hanzicount2 * 4 + xiao * 2 + 2;

			Debug.log("adapter", size1 + " size1 ");
			Debug.log("adapter", size2 + " size2 ");

			// The total is both name widths plus a fixed 11. For names "Ab" (3+2=5) and "张"
			// (4+2=6), that gives 5+6+11=22.
			size = size1 + size2 + 1 + 9 + 1;

		}

		Debug.log("adapter", size + " size ");

		String em = "";
		for (int i = 0; i < size; i++) {
			em += " ";
		}
		// One extra space always follows the loop, so a size of 12 yields 13 leading spaces.
		em += " ";
		hold.comment_content.setText(em + list.get(position).getCommentDetail());

		// Each listener reads the position from the clicked view's tag at click time. Tags and
		// listeners are reset on every bind, so a recycled row points at its new item.
		hold.image.setTag(new Integer(position));
		hold.comment_rname.setTag(new Integer(position));
		hold.comment_name.setTag(new Integer(position));
		hold.comment_content.setTag(new Integer(position));
		hold.image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Integer tmp = (Integer) v.getTag();
				Debug.log("adapter", tmp);

				// User type 1 opens PersonActivity_ke_b_activity and any other value opens
				// ClientActivity_ke_c_activity. Both receive the commenter's user id as
				// "customerId".
				if ((list.get(tmp).getUserType() == 1)) {// 注册用户
					Intent intent = new Intent(context,
							PersonActivity_ke_b_activity.class);
					intent.putExtra("customerId", list.get(tmp).getUserId());
					context.startActivity(intent);

				} else {
					Intent intent = new Intent(context,
							ClientActivity_ke_c_activity.class);
					intent.putExtra("customerId", list.get(tmp).getUserId());
					context.startActivity(intent);
				}
			}
		});

		hold.comment_rname.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Integer tmp = (Integer) v.getTag();
				Debug.log("adapter", tmp);

				// This makes the same choice as the image click, but uses the reply target's user
				// type and its reply id.
				if (list.get(tmp).getReplayUserType() == 1) {// 注册用户
					Intent intent = new Intent(context,
							PersonActivity_ke_b_activity.class);
					intent.putExtra("customerId", list.get(tmp).getReplayId());
					context.startActivity(intent);

				} else {
					Intent intent = new Intent(context,
							ClientActivity_ke_c_activity.class);
					intent.putExtra("customerId", list.get(tmp).getReplayId());
					context.startActivity(intent);
				}
			}
		});

		hold.comment_name.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Integer tmp = (Integer) v.getTag();
				Debug.log("adapter", tmp);
				if ((list.get(tmp).getUserType() == 1)) {// 注册用户
					Intent intent = new Intent(context,
							PersonActivity_ke_b_activity.class);
					intent.putExtra("customerId", list.get(tmp).getUserId());
					context.startActivity(intent);

				} else {
					Intent intent = new Intent(context,
							ClientActivity_ke_c_activity.class);
					intent.putExtra("customerId", list.get(tmp).getUserId());
					context.startActivity(intent);
				}
			}
		});

		hold.comment_content.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Integer tmp = (Integer) v.getTag();
				Debug.log("adapter", tmp);
				// Only a ZuopinActivity_new host reacts; in any other context the tap just logs
				// the position.
				if (context instanceof ZuopinActivity_new) {
					((ZuopinActivity_new) context).popInput(tmp);// 弹出输入对话框

				}
			}
		});

		// The head image uses display options options5, and the call runs on every bind so
		// recycled rows load the current commenter's image.
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.displayImage(list.get(position).getHeadImg(), hold.image,
				LaipaiApplication.options5);

		return convertView;
	}

	/**
	 * Returns the number of characters in the range U+4E00 to U+9FA5. The pattern has no groups,
	 * so groupCount() is 0 and the inner loop adds exactly one per match; "张三ab" gives 2.
	 */
	public int check(String str) {

		String regEx = "[\\u4e00-\\u9fa5]";
		int count = 0;
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		while (m.find()) {
			for (int i = 0; i <= m.groupCount(); i++) {

				count = count + 1;
			}
		}
		Debug.log("adapter", "共有" + count + "个");
		return count;

	}

	/**
	 * Counts only the ASCII letters A to Z; capitals from other scripts are not included.
	 */
	public int checkDaxie(String str) {

		int count = 0;
		for (int i = 0; i < str.length(); i++) {
			if (str.charAt(i) >= 'A' && str.charAt(i) <= 'Z') {
				count++;
			}
		}
		Debug.log("adapter", "There are " + count + " uppercase letters.");

		return count;

	}
}
