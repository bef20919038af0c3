/*
 * Fills each home_item row from an LpGalaryBean, showing either a subject card (tuceng2) or a
 * gallery card (tuceng1) depending on getIsSubject. Views are looked up, sized and given listeners
 * only when a row is first inflated; later binds reuse the cached ViewHolds from the row's tag and
 * refresh the position tags that those listeners read. A like click checks for a logged-in user,
 * flips isLike and likeNumber in the shared list, restyles the button, plays the jiayi animation
 * and sends request "4011" with the gallery and user ids. An avatar click opens
 * PersonActivity_ke_b_activity for that item's user.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.laipai.activity.BaseActivity;
import com.example.laipai.activity.MainActivity;
import com.example.laipai.activity.MeActivity;
import com.example.laipai.activity.PersonActivity_ke_b_activity;
import com.example.laipai.fragment.HomeFragment;
import com.example.laipai.fragment.RequestSuccess;
import com.example.laipai.modle.LpGalaryBean;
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

/**
 * list, context and inflater used below come from MeBaseAdapter.
 */
public class HomeAdapter extends MeBaseAdapter<LpGalaryBean> {
	ImageLoader imageLoader = ImageLoader.getInstance();
	private String customerId;
	@SuppressWarnings("unused")
	private String useid;
	/**
	 * Cached in convertView's tag, so findViewById runs once per inflated row rather than once per
	 * bind.
	 */
	private class ViewHolds {
		public MyRoundImageView image2;
		public TextView textView;
		public TextView textView2;
		public TextView textView7;
		public TextView textView3;
		public TextView textView4;
		public TextView textView6;
		public TextView jiayi;
		public ImageView image;
		private TextView photography_name;
		public ImageView imageViewx;
		public TextView textViewx;
		public TextView buttonx;
		public LinearLayout tuceng1;
		public RelativeLayout tuceng2;
	}

	public HomeAdapter(List<LpGalaryBean> list, Context context,
			HomeFragment homeFragment) {
		super(list, context);

	}

	@SuppressLint({ "UseValueOf", "ResourceAsColor" })
	@Override
	public View createView(final int position, View convertView,
			ViewGroup parent) {
		final ViewHolds hold;
		// Only a newly inflated row is sized and given listeners; a recycled row keeps both from
		// its first bind.
		if (convertView == null) {

			Debug.log("liuzm", "....  + " + position);
			final ViewHolds holds;
			convertView = inflater.inflate(R.layout.home_item, null);
			hold = new ViewHolds();
			hold.image = (ImageView) convertView.findViewById(R.id.subject_imgx);
			hold.image2 = (MyRoundImageView) convertView
					.findViewById(R.id.author_icon);
			hold.textView = (TextView) convertView.findViewById(R.id.price);
			hold.textView2 = (TextView) convertView.findViewById(R.id.tv_zan);
			hold.textView3 = (TextView) convertView.findViewById(R.id.tv_title);
			hold.textView4 = (TextView) convertView.findViewById(R.id.tv_place);
			hold.photography_name = ((TextView) convertView
					.findViewById(R.id.photography_name));
			hold.tuceng1 = (LinearLayout) convertView
					.findViewById(R.id.tuceng1);
			hold.tuceng2 = (RelativeLayout) convertView
					.findViewById(R.id.tuceng2);
			hold.imageViewx = (ImageView) convertView
					.findViewById(R.id.imageViewx);
			hold.textViewx = (TextView) convertView
					.findViewById(R.id.textViewx);
			hold.buttonx = (TextView) convertView.findViewById(R.id.buttonx);

			// When the screen is wider than 100 dp, the cover height is width / 1.3617: a 1080 px
			// screen gives (int) 793.1 = 793 px.
			if (Util.px2dip(
					context,
					Util.getWidth((Activity) context)) > 100) {
				RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) hold.image
						.getLayoutParams(); // 取控件当前的布局参数
				linearParams.height = (int) (Util
						.getWidth((Activity) context) / 1.3617f);
				Debug.log("liuzm", "linearParams.height "
						+ linearParams.height);
				hold.image.setLayoutParams(linearParams);
			}

			// The subject image is always sized to width / 1.05: a 1080 px screen gives (int)
			// 1028.57 = 1028 px.
			RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) hold.imageViewx
					.getLayoutParams(); // 取控件当前的布局参数
			linearParams.height = (int) (Util
					.getWidth((Activity) context) / 1.05f);
			Debug.log("liuzm", "linearParams.height " + linearParams.height);
			hold.imageViewx.setLayoutParams(linearParams);

			hold.jiayi = (TextView) convertView.findViewById(R.id.jiayi);
			hold.textView6 = (TextView) convertView.findViewById(R.id.tv_looknum);
			hold.textView7 = (TextView) convertView
					.findViewById(R.id.tv_comment);

			// Final alias captured by the like listener so it can animate this row's jiayi view.
			holds = hold;
			hold.textView2.setOnClickListener(new View.OnClickListener() {
				private boolean isnotify;

				@SuppressLint("NewApi")
				@Override
				public void onClick(final View v) {
					// 判断登录
					useid = MethodUtils.getUserId(context);
					
					// With no user id, it only offers a dialog whose confirm button opens
					// MeActivity; nothing is liked or sent.
					if (useid.isEmpty()) {
						
						AlertDialog.Builder dialog = new AlertDialog.Builder(
								context);
						dialog.setMessage(context.getResources().getString(
								R.string.login));
						dialog.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {

										Intent intent = new Intent(
												context, MeActivity.class);
										context.startActivity(intent);
									}
								});
						dialog.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
									}
								});
						dialog.show();

					} else {
						// 点赞
						Integer tmp = (Integer) v.getTag();

						// isLike 1 flips to 0 and adds one like; 0 flips to 1 and removes one,
						// never going below zero (count 0 stays 0).
						if (list.get(tmp)
								.getIsLike() == 1) {
							list.get(tmp).setIsLike(0);
							list.get(tmp).setLikeNumber(
									list.get(tmp)
											.getLikeNumber() + 1);
						} else {
							list.get(tmp).setIsLike(1);
							if (list.get(tmp)
									.getLikeNumber() - 1 >= 0) {
								list.get(tmp).setLikeNumber(
										list.get(tmp)
												.getLikeNumber() - 1);
							}
						}

						// isLike 0 is drawn as the red "on" icon and plays the animation; 1 is
						// drawn as the white "off" icon.
						if (list.get(tmp)
								.getIsLike() == 0) {
							((TextView) v)
									.setBackgroundResource(R.drawable.ico_like_on);
							((TextView) v).setTextColor(context
									.getResources().getColor(R.color.red_drak));
							((TextView) v).setText(likeText(list.get(tmp).getLikeNumber()));
							excute(holds.jiayi);
						} else {
							((TextView) v)
									.setBackgroundResource(R.drawable.ico_like_off);

							((TextView) v).setTextColor(Color.WHITE);
							((TextView) v).setText(likeText(list.get(tmp).getLikeNumber()));
						}
						// Sent after the local update; the callback only logs the returned JSON.
						RequestData data = new RequestData("4011");
						data.addNVP("galaryId", list.get(tmp).getGalaryId());
						// The user id sent comes from the static MainActivity.userid, not from
						// useid read above.
						data.addNVP("userId", MainActivity.userid);

						((BaseActivity) context).request(((BaseActivity) context), 
								data, new RequestSuccess() {

									@Override
									public void requestSuccess(
											JSONObject returnJson) {
										Debug.log("liuzm", returnJson.toString());
									}

								}, BaseActivity.options1);
					}
				}
			});

			// Opens the author page, passing the item's getUserId under the "customerId" extra.
			hold.image2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Debug.log("liuzm", "onClick");
					Integer tmp = (Integer) v.getTag();

					Debug.log("liuzm", tmp);

					Intent intent = new Intent(context,
							PersonActivity_ke_b_activity.class);

					intent.putExtra("customerId", list.get(tmp)
							.getUserId());

					context.startActivity(intent);
				}
			});
			convertView.setTag(hold);
		} else {
			hold = (ViewHolds) convertView.getTag();
		}

		// Refreshed on every bind because the listeners were attached once and read their position
		// from these tags.
		hold.textView2.setTag(new Integer(position));
		hold.image2.setTag(new Integer(position));
		
		

		Debug.log("liuzm", "excute " + list.get(position)
				.getGalaryCover());
		String url;
		// Subject items hide the gallery layer and show the subject name, "<count>组作品" and the
		// subject cover.
		if (list.get(position).getIsSubject() == 1) {
			
			hold.buttonx.setAlpha(0.9f);
			hold.tuceng1.setVisibility(View.GONE);
			hold.tuceng2.setVisibility(View.VISIBLE);
			hold.imageViewx = (ImageView) convertView
					.findViewById(R.id.imageViewx);
			hold.textViewx.setText(list.get(position).getDiscoverName());
			hold.buttonx.setText(list.get(position).getGallaryNum()
					+ "组作品");
			url = list.get(position).getSubjectCover();
			imageLoader.displayImage(url, hold.imageViewx,
					LaipaiApplication.options2);
		} else {
			hold.tuceng1.setVisibility(View.VISIBLE);
			hold.tuceng2.setVisibility(View.GONE);
			// Bind-time styling uses the same isLike mapping as the click handler, so recycled
			// rows show the right state.
			if (list.get(position).getIsLike() == 0) {
				hold.textView2
						.setBackgroundResource(R.drawable.ico_like_on);
				hold.textView2.setTextColor(context.getResources()
						.getColor(R.color.red_drak));
			} else {
				hold.textView2
						.setBackgroundResource(R.drawable.ico_like_off);
				hold.textView2.setTextColor(Color.WHITE);
			}
			// The price string is parsed: "0" or "0.00" hides it with INVISIBLE, which keeps its
			// space; a non-numeric string throws NumberFormatException.
			if (Float.parseFloat(list.get(position).getPrice()) == 0) {
				hold.textView.setVisibility(View.INVISIBLE);
			} else {
				// 复用的条目可能之前被隐藏
				hold.textView.setVisibility(View.VISIBLE);
				hold.textView
						.setText("￥"
								+ list.get(position)
										.getPrice());
			}
			hold.textView2.setText(likeText(list.get(position).getLikeNumber()));
			hold.textView3.setText(list.get(position).getSubjectName());
			hold.textView4.setText(list.get(position).getCityName());
			hold.photography_name.setText(list.get(position)
					.getNickName());
			hold.textView7.setText("" + list.get(position).getCommentNumber());
			hold.textView6.setText("" + list.get(position).getViewNumber());
			url = list.get(position).getGalaryCover();

			imageLoader.displayImage(url, hold.image,
					LaipaiApplication.options2);
			
			url = list.get(position).getHeadImage();
			imageLoader.displayImage(url, hold.image2,
					LaipaiApplication.options5);
		}
		return convertView;
	}

	/**
	 * Caps the shown count: 999 gives "999", and 1000 or more gives "1000+".
	 */
	private static String likeText(int likeNumber) {
		return likeNumber > 999 ? "1000+" : "" + likeNumber;
	}

	/**
	 * Needs context to be an Activity, because the end callback hides jiayi through runOnUiThread.
	 */
	private void excute(final TextView jiayi) {
		Animation animation = AnimationUtils.loadAnimation(context,
				R.anim.asdasd);
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				((Activity) context).runOnUiThread(new Runnable() {

					@Override
					public void run() {
						jiayi.setVisibility(View.GONE);
					}
				});

			}
		});
		// Made visible before starting, so the animation is seen; onAnimationEnd sets it back to
		// GONE.
		jiayi.setVisibility(View.VISIBLE);
		jiayi.startAnimation(animation);
	}

	public static boolean isCall;

}
