/*
 * Renders home_item gallery rows showing a cover, author avatar, price, title, photographer name,
 * and like, view and comment counts. The like and avatar click listeners are attached once per
 * inflated row and find their item through a position tag refreshed on each bind. Tapping like
 * asks a user who is not logged in to sign in; otherwise it flips the like state and count
 * locally, restyles the button, and sends request 4011 through the hosting BaseActivity. Tapping
 * the avatar opens PersonActivity_ke_b_activity for the cameraman.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.laipai.activity.BaseActivity;
import com.example.laipai.activity.MainActivity;
import com.example.laipai.activity.MeActivity;
import com.example.laipai.activity.PersonActivity_ke_b_activity;
import com.example.laipai.fragment.RequestSuccess;
import com.example.laipai.modle.gallerylist;
import com.example.laipai.net.RequestData;
import com.example.laipai.utils.Debug;
import com.example.laipai.utils.MethodUtils;
import com.example.laipai.utils.Util;
import com.example.laipai.views.MyRoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telrifen.laipai.LaipaiApplication;
import com.telrifen.laipai.R;

import java.util.List;

import org.json.JSONObject;

public class DicdelAdapter extends MeBaseAdapter<gallerylist> {

	public static boolean isCall;
	private Context context;
	
	/**
	 * A single ImageLoader reference is used for both the cover and the avatar on every bind.
	 */
	ImageLoader imageLoader = ImageLoader.getInstance();

	public DicdelAdapter(List<gallerylist> list, Context context) {
		super(list, context);
		this.context = context;
	}

	@SuppressLint({ "UseValueOf", "ResourceAsColor" })
	@Override
	public View createView(int position, View convertView, ViewGroup parent) {

		ViewHold vhold = null;
		if (convertView == null) {
			Debug.log("liuzm", "....  + "+position);
			convertView = inflater.inflate(R.layout.home_item, null);

			vhold = new ViewHold();
			vhold.image = (ImageView) convertView.findViewById(R.id.subject_imgx);
			vhold.authorIcon = (MyRoundImageView) convertView.findViewById(R.id.author_icon);

			vhold.price = (TextView) convertView.findViewById(R.id.price);
			vhold.likeText = (TextView) convertView.findViewById(R.id.tv_zan);
			
			vhold.title = (TextView) convertView.findViewById(R.id.tv_title);
			vhold.place = (TextView) convertView.findViewById(R.id.tv_place);
			vhold.photography_name = (TextView) convertView.findViewById(R.id.photography_name);
			vhold.jiayi = (TextView) convertView.findViewById(R.id.jiayi);
			vhold.lookText = (TextView) convertView.findViewById(R.id.tv_looknum);
			vhold.commentText = (TextView) convertView.findViewById(R.id.tv_comment);
			
			// Needs an Activity context and a RelativeLayout parent. For example, a 1080 px wide
			// screen gives 1080 / 1.3617 ≈ 793 px of image height.
			if (Util.px2dip(context, Util.getWidth((Activity) context)) > 100) {
				RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) vhold.image.getLayoutParams(); // 取图片当前的布局参数
				linearParams.height = (int) (Util.getWidth((Activity) context) / 1.3617f);// 高度按屏幕宽度比例设置
				Debug.log("liuzm", "linearParams.height " + linearParams.height);
				vhold.image.setLayoutParams(linearParams); // 使设置好的布局参数应用到控件
			}
			// The listener is created only for a freshly inflated row and outlives reuse, so it
			// reads the position from the view's tag, never from the enclosing position.
			vhold.likeText.setOnClickListener(new OnClickListener() {
				private boolean isnotify;

				@SuppressLint("NewApi")
				@Override
				public void onClick(View v) {
					// The user id is read on each click. An empty id leads to a dialog whose
					// confirm button opens MeActivity; its cancel button does nothing.
					useid = MethodUtils.getUserId(context);
					if (useid.isEmpty()) {
						AlertDialog.Builder dialog = new AlertDialog.Builder(context);
						dialog.setMessage(context.getResources().getString(R.string.login));
						dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent intent = new Intent(context, MeActivity.class);
								context.startActivity(intent);
							}
						});
						dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						});
						dialog.show();
					} else {
						// isLike 1 means not liked, so it becomes 0 and the count rises (for
						// example, 1 and 5 become 0 and 6). Going the other way, the count drops
						// but never below zero.
						Integer tmp = (Integer) v.getTag();
						// isLike 为 0 表示已点赞
						if (list.get(tmp).getIsLike() == 1) {
							list.get(tmp).setIsLike(0);
							list.get(tmp).setLikeNumber(list.get(tmp).getLikeNumber()+1);
						} else {
							list.get(tmp).setIsLike(1);
							if (list.get(tmp).getLikeNumber() - 1 >= 0) {
								list.get(tmp).setLikeNumber(list.get(tmp).getLikeNumber()-1);
							}
						}
						// The tapped view is restyled at once from the updated item, matching what
						// the bind code draws.
						if (list.get(tmp).getIsLike() == 0) {
							v.setBackgroundResource(R.drawable.ico_like_on);
							((TextView)v).setTextColor(context.getResources().getColor(R.color.red_drak));
							((TextView)v).setText(new StringBuilder().append(list.get(tmp).getLikeNumber()).toString());
						} else {
							v.setBackgroundResource(R.drawable.ico_like_off);
							((TextView)v).setTextColor(Color.WHITE);
							((TextView)v).setText(new StringBuilder().append(list.get(tmp).getLikeNumber()).toString());
						}
						// Sends galaryId and MainActivity.userid after the local change. The
						// context must be a BaseActivity, and the success callback only logs the
						// reply.
						RequestData data = new RequestData("4011");
						data.addNVP("galaryId", list.get(tmp).getGalaryId());
						data.addNVP("userId", MainActivity.userid);
						((BaseActivity) context).request((BaseActivity) context, data, new RequestSuccess() {
							
							@Override
							public void requestSuccess(JSONObject jv) {
								Debug.log("liuzm", jv.toString());
								
							}
						}, BaseActivity.options1);
					}

				}
			});
			
			vhold.authorIcon.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Debug.log("liuzm", "onClick");
					// The tag set at bind time gives the row's position, which selects the
					// cameraman id passed as customerId.
					Integer tag = (Integer) v.getTag();
					Debug.log("liuzm",tag);
					Intent intent = new Intent(context,PersonActivity_ke_b_activity.class);
					intent.putExtra("customerId", list.get(tag).getCameramanId());
					context.startActivity(intent);
				}
			});
			convertView.setTag(vhold);
		} else {
			vhold = (ViewHold) convertView.getTag();
		}
		// The tags are refreshed on every bind, so the shared listeners act on the item now shown
		// in the row.
		vhold.likeText.setTag(new Integer(position));
		vhold.authorIcon.setTag(new Integer(position));
		Debug.log("liuzm", "excute "+position);
		// isLike 0 uses ico_like_on with red_drak text; any other value uses ico_like_off with
		// white text.
		if (list.get(position).getIsLike() == 0) {
			vhold.likeText.setBackgroundResource(R.drawable.ico_like_on);
			vhold.likeText.setTextColor(context.getResources().getColor(R.color.red_drak));
		} else {
			vhold.likeText.setBackgroundResource(R.drawable.ico_like_off);
			vhold.likeText.setTextColor(Color.WHITE);
		}
		// A zero price hides the label with INVISIBLE, which keeps its space in the layout. The
		// price string must parse as a float, or parseFloat throws.
		if (Float.parseFloat(list.get(position).getPrice()) == 0) {
			vhold.price.setVisibility(View.INVISIBLE);
		} else {
			vhold.price.setVisibility(View.VISIBLE);
			vhold.price.setText("￥" + list.get(position).getPrice());
		}
		vhold.likeText.setText(new StringBuilder().append(list.get(position).getLikeNumber()).toString());
		vhold.title.setText(list.get(position).getSubjectName());
		vhold.photography_name.setText(list.get(position).getNickName());
		vhold.lookText.setText(new StringBuilder().append(list.get(position).getViewNumber()).toString());
		vhold.commentText.setText(new StringBuilder().append(list.get(position).getCommentNumber()).toString());
		
		// Loading both images on every bind moves recycled image views onto the current item.
		imageLoader.displayImage(list.get(position).getGalaryCover(), vhold.image, LaipaiApplication.options2);
		imageLoader.displayImage(list.get(position).getHeadImage(), vhold.authorIcon, LaipaiApplication.options5);
		return convertView;
	}

	/**
	 * Holds the last user id read by the like listener and is overwritten on each tap.
	 */
	private String useid;

	class ViewHold {
		ImageView image;
		MyRoundImageView authorIcon;
		TextView price;
		TextView jiayi,likeText;
		TextView title,place,photography_name,lookText,commentText;
	}

	/**
	 * Shows the given view, plays R.anim.pager on it, and sets it GONE when the animation ends.
	 * The hide goes through runOnUiThread, so the context must be an Activity.
	 */
	private void excute(final TextView jiayi) {
		
		jiayi.setVisibility(View.VISIBLE);
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.pager);
		animation.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {}
			@Override
			public void onAnimationRepeat(Animation animation) {}
			@Override
			public void onAnimationEnd(Animation animation) {
				((Activity)context).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						jiayi.setVisibility(View.GONE);
					}
				});
			}
		});
		jiayi.startAnimation(animation);
	}
}
