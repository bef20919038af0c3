/*
 * Binds a list of Gallertlist gallery entries to rows of the perzp_item layout, showing cover
 * image, city, price, title, style and the view, like and comment counts. createView inflates a
 * row once, caches its child views in a ViewHold stored on the row's tag, and then fills them from
 * list.get(position) on every bind. Tapping the like count asks the user to log in when no user id
 * is stored. Otherwise it flips the entry's like flag and count in the shared list, repaints the
 * view, and sends request "4011" through the hosting BaseActivity, whose reply is only logged.
 */
package com.example.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.laipai.activity.BaseActivity;
import com.example.laipai.activity.MainActivity;
import com.example.laipai.activity.MeActivity;
import com.example.laipai.fragment.RequestSuccess;
import com.example.laipai.modle.Gallertlist;
import com.example.laipai.net.RequestData;
import com.example.laipai.utils.Debug;
import com.example.laipai.utils.MethodUtils;
import com.example.laipai.utils.Util;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telrifen.laipai.LaipaiApplication;
import com.telrifen.laipai.R;

import java.util.List;

import org.json.JSONObject;

public class ZpListAdapter extends MeBaseAdapter<Gallertlist> {
	/**
	 * Kept here as well as in the base class because it is cast to Activity for the screen width
	 * and to BaseActivity for the like request, so the adapter needs a BaseActivity as its
	 * context.
	 */
	private Context context;
	public ZpListAdapter(List<Gallertlist> list, Context context) {
		super(list, context);
		this.context=context;
	}

	/**
	 * Read again from MethodUtils.getUserId on each like tap; an empty value means no user is
	 * logged in.
	 */
	private String useid;
	@Override
	public View createView(final int position, View convertView, ViewGroup parent) {
		Debug.log("appdev","position  "+position);
		ViewHold hold;
		// A null convertView means there is no recycled row, so the layout is inflated and its
		// views are looked up once; recycled rows reuse the holder from their tag.
		if(convertView==null){
			convertView=inflater.inflate(R.layout.perzp_item, null);
			hold=new ViewHold();
			hold.image=(ImageView) convertView.findViewById(R.id.subject_img2);
			hold.tv_place=(TextView) convertView.findViewById(R.id.tv_place);
			hold.price=(TextView) convertView.findViewById(R.id.tv_price);
			hold.likeNum=(TextView) convertView.findViewById(R.id.tv_zannum);
			hold.title=(TextView) convertView.findViewById(R.id.tv_title);
			hold.viewNum=(TextView) convertView.findViewById(R.id.tv_looknum);
			hold.commentNum=(TextView) convertView.findViewById(R.id.tv_comment);
			hold.style=(TextView) convertView.findViewById(R.id.tv_style);
			hold.diandiandian=(TextView) convertView.findViewById(R.id.diandiandian);
			// Scale the cover image height to the screen width on wider screens
			if(Util.px2dip(context, Util.getWidth((Activity) context))>100){
				RelativeLayout.LayoutParams linearParams =(RelativeLayout.LayoutParams) hold.image.getLayoutParams();
				// The height keeps a width-to-height ratio of 1.3617: a 1080 px wide screen gives
				// 1080 / 1.3617 ≈ 793.1, which is cast down to 793 px.
				linearParams.height = (int)(Util.getWidth((Activity) context)/(float)1.3617);
				Debug.log("appdev","linearParams.height "+linearParams.height);
				hold.image.setLayoutParams(linearParams);
			}
			convertView.setTag(hold);
		}else {
			hold=(ViewHold) convertView.getTag();
		}
		// An isLike of 0 is drawn with the ico_like_on icon and red text, and any other value with
		// ico_like_off and white text; the click handler below uses the same mapping.
		if(list.get(position).getIsLike()==0){
			hold.likeNum.setBackgroundResource(R.drawable.ico_like_on);
			hold.likeNum.setTextColor(context.getResources().getColor(R.color.red_drak));	
		}else{
			hold.likeNum.setBackgroundResource(R.drawable.ico_like_off);
			hold.likeNum.setTextColor(Color.WHITE);			
		}
		// The price arrives as a string and is parsed as a float; a value of zero, such as "0" or
		// "0.00", hides the price while keeping its space and removes the diandiandian view
		// entirely.
		if(Float.parseFloat(list.get(position).getPrice())==0){
			hold.price.setVisibility(View.INVISIBLE);
			hold.diandiandian.setVisibility(View.GONE);
		}else{
			hold.price.setText("￥"+list.get(position).getPrice());
			hold.price.setVisibility(View.VISIBLE);
			hold.diandiandian.setVisibility(View.VISIBLE);
		}
		hold.tv_place.setText(list.get(position).getCityName());
		// Appending "" turns the numeric counts into text, because setText with a bare int is read
		// as a string resource id.
		hold.likeNum.setText(list.get(position).getLikeNumber()+"");
		hold.title.setText(list.get(position).getSubjectName());
		hold.viewNum.setText(list.get(position).getViewNumber()+"");
		hold.commentNum.setText(list.get(position).getCommentNumber()+"");
		hold.style.setText(list.get(position).getStyleName()+"");
		// The row index is stored on the view's tag so the click handler can find the entry this
		// view currently shows.
		hold.likeNum.setTag(new Integer(position));
		hold.likeNum.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi") 
			@Override
			public void onClick(View v) {
				useid=MethodUtils.getUserId(context);
				// With no stored user id, a dialog offers to open MeActivity; cancelling only
				// closes it, and nothing is toggled.
				if (useid.isEmpty()) {
					AlertDialog.Builder dialog = new AlertDialog.Builder(context);
					dialog.setMessage(context.getResources().getString(R.string.login));
					dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
							context.startActivity(new Intent(context, MeActivity.class));
						}
					});
					dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
						}
					});
					dialog.show();
				} else {
					Integer tmp = (Integer) v.getTag();
					// For example, isLike 1 with 5 likes becomes isLike 0 with 6, while isLike 0
					// with 0 likes becomes isLike 1 and the count stays at 0 because of the floor
					// check below.
					if (list.get(tmp.intValue()).getIsLike() == 1) {
						list.get(tmp).setIsLike(0);
						list.get(tmp).setLikeNumber(list.get(tmp).getLikeNumber()+1);
					} else {
						list.get(tmp).setIsLike(1);
						if (list.get(tmp).getLikeNumber() - 1 >= 0) {
							list.get(tmp).setLikeNumber(list.get(tmp).getLikeNumber()-1);
						}
					}
					// The view is repainted directly from the flag just written, without a
					// notifyDataSetChanged call.
					if (list.get(tmp.intValue()).getIsLike() == 0) {
						v.setBackgroundResource(R.drawable.ico_like_on);
						((TextView)v).setTextColor(context.getResources().getColor(R.color.red_drak));
						((TextView)v).setText(list.get(tmp.intValue()).getLikeNumber()+"");
					} else {
						v.setBackgroundResource(R.drawable.ico_like_off);
						((TextView)v).setTextColor(Color.WHITE);
						((TextView) v).setText(list.get(tmp.intValue()).getLikeNumber()+"");	
					}
					// The local change is made before this request is sent, and the success
					// callback only logs the reply, so the list is never updated from the server's
					// answer.
					RequestData data = new RequestData("4011");
					data.addNVP("galaryId",list.get(tmp).getGalaryId());
					data.addNVP("userId",MainActivity.userid);
					((BaseActivity)context).request((BaseActivity)context, data, new RequestSuccess() {
						
						@Override
						public void requestSuccess(JSONObject response) {
							Debug.log("appdev", response.toString());
						}
					}, BaseActivity.options1);
				}
			}
		});
		// ImageLoader is a process-wide singleton; displayImage loads the cover URL into the image
		// view asynchronously with the app's options3 settings.
		ImageLoader imageLoader=ImageLoader.getInstance();
		imageLoader.displayImage(list.get(position).getGalaryCover(),hold.image,LaipaiApplication.options3);
		return convertView;
	}
	/**
	 * Holds a row's child views so that each bind avoids repeated findViewById calls; one instance
	 * lives in the tag of each inflated row.
	 */
	static class ViewHold{
		ImageView image;
		TextView tv_place;
		TextView price;
		TextView likeNum;
		TextView title;
		TextView viewNum;
		TextView commentNum;
		TextView extra;
		public TextView style;
		public TextView diandiandian;
	}

}
