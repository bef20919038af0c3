/*
 * Binds rows of liked gallery items: cover, author avatar, price, like count and like state,
 * title, city, style, view count and comment count. Child views are kept in a ViewHold stored as
 * the row's tag, and the cover height is set once per inflated row from the screen width. Tapping
 * the avatar opens the author's profile. Tapping the like count sends request "4011" with the
 * gallery and user ids and removes the item from the list. That listener is attached only when the
 * profile being viewed belongs to the logged-in user.
 */
package com.example.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.laipai.activity.BaseActivity;
import com.example.laipai.activity.MainActivity;
import com.example.laipai.activity.PersonActivity_ke_b_activity;
import com.example.laipai.fragment.RequestSuccess;
import com.example.laipai.modle.LoveData;
import com.example.laipai.net.RequestData;
import com.example.laipai.utils.Debug;
import com.example.laipai.utils.Util;
import com.example.laipai.views.MyRoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telrifen.laipai.LaipaiApplication;
import com.telrifen.laipai.R;

import java.util.List;

import org.json.JSONObject;

public class LoveAdapter extends MeBaseAdapter<LoveData> {
	private String customerId;

	public LoveAdapter(List<LoveData> list, Context context) {
		super(list, context);
	}

	@SuppressLint({ "UseValueOf", "ResourceAsColor" })
	@Override
	public View createView(int position, View convertView, ViewGroup parent) {
		ViewHold viewHold;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.love_item, null);
			viewHold = new ViewHold();
			viewHold.image = (ImageView) convertView
					.findViewById(R.id.subject_imgx);
			viewHold.image2 = (MyRoundImageView) convertView.findViewById(R.id.author_icon);
			viewHold.textView = (TextView) convertView.findViewById(R.id.tv_price);
			viewHold.textView2 = (TextView) convertView.findViewById(R.id.tv_zan);
			viewHold.textView3 = (TextView) convertView.findViewById(R.id.tv_title);
			viewHold.textView4 = (TextView) convertView.findViewById(R.id.tv_place);
			viewHold.textView5 = (TextView) convertView.findViewById(R.id.tv_style);
			viewHold.textView6 = (TextView) convertView.findViewById(R.id.tv_looknum);
			viewHold.textView7 = (TextView) convertView.findViewById(R.id.tv_comment);
			
			
			// The width in dp only decides whether to resize; the height is computed from raw
			// pixels. Example: a screen 1080 px wide gives a cover height of (int)(1080 / 1.3617f)
			// = 793 px. Sizing happens only at inflation, so recycled rows keep the height set
			// then.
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
		int sa = list.get(position).getLikeNumber();
		int is = list.get(position).getIsLike();
		// isLike 1 shows the filled icon with red_drak text. Any other value shows the outline
		// icon with color -1, which as an ARGB int is opaque white.
		if (is==1) {
			viewHold.textView2.setBackgroundResource(R.drawable.ico_like_on);
			viewHold.textView2.setTextColor(context.getResources().getColor(R.color.red_drak));
		} else {
			viewHold.textView2.setBackgroundResource(R.drawable.ico_like_off);
			viewHold.textView2.setTextColor(-1);
		}
		// The price is a string parsed as a float, so "0" and "0.00" both hide the label.
		// INVISIBLE keeps the label's space in the layout.
		if (Float.parseFloat(list.get(position).getPrice()) == 0) {
			viewHold.textView.setVisibility(View.INVISIBLE);
		} else {
			viewHold.textView.setVisibility(View.VISIBLE);
			viewHold.textView.setText("￥" + list.get(position).getPrice());
		}
		viewHold.textView2.setText(list.get(position).getLikeNumber()+"");
		viewHold.textView3.setText(list.get(position).getSubjectName());
		viewHold.textView4.setText(list.get(position).getCityName());
		viewHold.textView5.setText(list.get(position).getStyleName());
		viewHold.textView6.setText(list.get(position).getViewNumber()+"");
		viewHold.textView7.setText(list.get(position).getCommentNumber()+"");;
		ImageLoader imageLoader=ImageLoader.getInstance();
		imageLoader.displayImage(list.get(position).getGalaryCover(), viewHold.image,LaipaiApplication.options2);
		imageLoader.displayImage(list.get(position).getHeadImage(), viewHold.image2,LaipaiApplication.options5);
		
		viewHold.textView2.setTag(new Integer(position));
		// The like toggle is attached only when the static cameramanIds from
		// PersonActivity_ke_b_activity equals MainActivity.userid.
		if (PersonActivity_ke_b_activity.cameramanIds.equals(MainActivity.userid)) {
			viewHold.textView2.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					Debug.log("liuzm", "onClick");
					Integer index = (Integer) v.getTag();
					Debug.log("liuzm", index);
					RequestData requestData = new RequestData("4011");
					requestData.addNVP("galaryId",list.get(index).getGalaryId());
					requestData.addNVP("userId",MainActivity.userid);
					((BaseActivity) context).request((BaseActivity) context,
							requestData, new RequestSuccess() {
								@Override
								public void requestSuccess(JSONObject jo) {
									Debug.log("liuzm", jo.toString());
								}
							},BaseActivity.options1);
					
					// The entry is removed right after the request is issued, without waiting for
					// requestSuccess, which only logs the response. notifyDataSetChanged then
					// redraws the shorter list. intValue() matters here: remove with the Integer
					// object would call remove(Object) and try to match an element instead of an
					// index.
					list.remove(index.intValue());//移除本地点赞图片
					notifyDataSetChanged();
					
					}});}
		
		
		// This listener is set on every bind and always opens PersonActivity_ke_b_activity with
		// the entry's user id. The comment adapter, by contrast, branches on user type.
		viewHold.image2.setTag(new Integer(position));
		viewHold.image2.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Debug.log("liuzm", "onClick");
				Integer index = (Integer) v.getTag();
				Debug.log("liuzm", index);
				Intent intent = new Intent(context, PersonActivity_ke_b_activity.class);
				intent.putExtra("customerId",list.get(index).getUserId());
				context.startActivity(intent);
				
			}});
		
		return convertView;
	}
	class ViewHold {
		ImageView image;
		MyRoundImageView image2;
		TextView textView,textView2,textView3,textView4,textView5,textView6,textView7;
	}
}
