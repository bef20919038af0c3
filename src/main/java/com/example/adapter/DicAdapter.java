/*
 * Builds discover_item rows for DicData topics, each with a cover image, a topic name and a like
 * count. The cover height is scaled to the screen width once, when the row is first inflated.
 */
package com.example.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.laipai.modle.DicData;
import com.example.laipai.utils.Debug;
import com.example.laipai.utils.Util;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telrifen.laipai.LaipaiApplication;
import com.telrifen.laipai.R;

import java.util.List;

/**
 * @description 专题adapter
 * 
 * */
public class DicAdapter extends MeBaseAdapter<DicData>{

	public DicAdapter(List<DicData> list, Context context) {
		super(list, context);
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent) {
		ViewHold vhold = null;
		if(convertView==null){
			convertView=inflater.inflate(R.layout.discover_item, null);
			vhold=new ViewHold();
			
			vhold.image=(ImageView)convertView.findViewById(R.id.bg_image);
			vhold.titleText=(TextView)convertView.findViewById(R.id.tv_zhuti);
			vhold.likeText=(TextView)convertView.findViewById(R.id.tv_likenum);
			
			// Runs only when Util.px2dip of the screen width is above 100. The context must be an
			// Activity for the cast, and the image's parent must be a RelativeLayout for the
			// params cast.
			if(Util.px2dip(context, Util.getWidth((Activity) context))>100){
				RelativeLayout.LayoutParams linearParams =(RelativeLayout.LayoutParams) vhold.image.getLayoutParams(); //取图片当前的布局参数
				// The height is the screen width divided by 2.13333. For example, a 1080 px wide
				// screen gives 506 px, because the int cast truncates the float result.
				linearParams.height = (int) (Util.getWidth((Activity)context)/2.13333F);// 高度按屏幕宽度比例设置
				Debug.log("liuzm", "linearParams.height "+linearParams.height);
				vhold.image.setLayoutParams(linearParams); //使设置好的布局参数应用到控件
			}
			convertView.setTag(vhold);
		}else{
			vhold=(ViewHold)convertView.getTag();
		}
		vhold.titleText.setText(list.get(position).getSubject_name());
		// The StringBuilder turns the like count into text before setText.
		vhold.likeText.setText(new StringBuilder().append(list.get(position).getLike_number()).toString());
		
		ImageLoader instance = ImageLoader.getInstance();
		instance.displayImage(list.get(position).getSubject_img(), vhold.image, LaipaiApplication.options2);
		
		return convertView;
	}

	static class ViewHold{
		ImageView image;
		ImageView imageSecond;
		TextView titleText;
		TextView likeText;
	}
}
