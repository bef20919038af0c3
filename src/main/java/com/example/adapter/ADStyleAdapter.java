/*
 * Binds a list of HomeStyle items to single-text style_item rows and colours each row by the
 * item's selection flag. Each row view and its ViewHold are created once and then reused through
 * the view tag.
 */
package com.example.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.laipai.modle.HomeStyle;
import com.telrifen.laipai.R;

import java.util.List;

/**
 * 风格adapter
 *
 */
public class ADStyleAdapter extends MeBaseAdapter<HomeStyle>{
	
	public ADStyleAdapter(List<HomeStyle> list, Context context) {
		super(list, context);
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View createView(int position, View convertView, ViewGroup parent) {
		
		ViewHold viewhold = null;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.style_item, null);
			viewhold = new ViewHold();
			viewhold.styleText = (TextView) convertView.findViewById(R.id.adser_style);
			convertView.setTag(viewhold);
		}else{
			viewhold = (ViewHold) convertView.getTag();
		}
		
		// Both branches set the background and the text colour, so a recycled row never keeps the
		// previous item's highlight.
		viewhold.styleText.setText(this.list.get(position).getStyleName());
		if(this.list.get(position).getSelection()){
			viewhold.styleText.setBackgroundColor(Color.parseColor("#EEEDEC"));
			viewhold.styleText.setTextColor(Color.parseColor("#1a1817"));
		}else{
			viewhold.styleText.setBackgroundColor(Color.parseColor("#ffffff"));
			viewhold.styleText.setTextColor(Color.parseColor("#4a4a4a"));
		}
		// The position is stored on the text view as an Integer tag, so code that holds only this
		// view can look up its list item.
		viewhold.styleText.setTag(new Integer(position));
		return convertView;
	}

	static class ViewHold {
		TextView styleText;
	}
	
}
