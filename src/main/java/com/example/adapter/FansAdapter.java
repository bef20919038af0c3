/*
 * Fills fans_item rows with each FansData nickname and round avatar, reusing views through a
 * ViewHold tag and loading the head image through the shared ImageLoader with options5.
 */
package com.example.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.laipai.modle.FansData;
import com.example.laipai.utils.Debug;
import com.example.laipai.views.MyRoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telrifen.laipai.LaipaiApplication;
import com.telrifen.laipai.R;

import java.util.List;

public class FansAdapter extends MeBaseAdapter<FansData>{

	public FansAdapter(List<FansData> list, Context context) {
		super(list, context);
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent) {
		ViewHold vhold = null;
		// Child views are looked up only when a row is first inflated; later binds reuse the
		// holder stored in the tag.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.fans_item, null);
			vhold = new ViewHold();
			vhold.nickName = (TextView) convertView.findViewById(R.id.fans_name);
			vhold.avatar = (MyRoundImageView) convertView.findViewById(R.id.fans_icon);
			convertView.setTag(vhold);
		}else{
			vhold = (ViewHold) convertView.getTag();
		}
		vhold.nickName.setText(this.list.get(position).getNickName2());
		Debug.log("liuzm", "exc "+position);
		
		// The image is requested on each bind, so a recycled avatar shows the current fan's
		// picture rather than a previous one.
		ImageLoader instance = ImageLoader.getInstance();
		instance.displayImage(this.list.get(position).getHeadImage(), vhold.avatar, LaipaiApplication.options5);
		return convertView;
	}
	class ViewHold{
		TextView nickName;
		MyRoundImageView avatar;
	}
}
