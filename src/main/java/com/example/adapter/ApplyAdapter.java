/*
 * Lists ApplyData names in style_item rows and colours each row from the item's own isSelection
 * flag, reusing views through a ViewHold tag.
 */
package com.example.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.laipai.modle.ApplyData;
import com.telrifen.laipai.R;

import java.util.ArrayList;

public class ApplyAdapter extends MeBaseAdapter<ApplyData>{

	private int clickTemp = -1;
	public ApplyAdapter(ArrayList<ApplyData> data, Context context) {
		super(data, context);
	}
	
	@SuppressLint("ResourceAsColor")
	@Override
	public View createView(int position, View convertView, ViewGroup parent) {
		ViewHold viewhold = null;
		// A new row is inflated only when no recycled view is offered; otherwise the holder saved
		// in the tag skips the findViewById lookup.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.style_item, null);
			viewhold = new ViewHold();
			viewhold.nameText = (TextView) convertView.findViewById(R.id.adser_style);
			convertView.setTag(viewhold);
		}else{
			viewhold = (ViewHold) convertView.getTag();
		}
		viewhold.nameText.setText(this.list.get(position).getName());
		// Selection is stored on the data object, so a row's look follows its item rather than the
		// recycled view. Both branches set both colours, so a reused row starts clean.
		if(this.list.get(position).isSelection()){
			viewhold.nameText.setBackgroundColor(Color.parseColor("#EEEDEC"));
			viewhold.nameText.setTextColor(Color.parseColor("#1a1817"));
		}else{
			viewhold.nameText.setBackgroundColor(Color.parseColor("#FFFFFF"));
			viewhold.nameText.setTextColor(Color.parseColor("#4a4a4a"));
		}
		return convertView;
	}

	static class ViewHold{
		TextView nameText;
	}

}
