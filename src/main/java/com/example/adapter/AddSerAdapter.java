/*
 * Shows StyleData names in style_item rows and highlights one chosen row, whose position
 * setSeclection stores in clickTemp.
 */
package com.example.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.laipai.modle.StyleData;
import com.telrifen.laipai.R;

import java.util.List;

public class AddSerAdapter extends MeBaseAdapter<StyleData>{

	/**
	 * Position of the highlighted row; -1 matches no position, so it means no row is chosen.
	 */
	private int clickTemp = -1;

	public AddSerAdapter(List<StyleData> list, Context context) {
		super(list, context);
		
	}
	
	/**
	 * 标识选择的item
	 * */
	public void setSeclection(int position) {
		clickTemp = position;
	}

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
			// The grey or transparent background is applied in the branch that reuses a view, by
			// comparing this position with the one last passed to setSeclection.
			if(clickTemp == position){
				viewhold.styleText.setBackgroundColor(Color.GRAY);
			}else{
				viewhold.styleText.setBackgroundColor(Color.TRANSPARENT);
			}
		}
		viewhold.styleText.setText(this.list.get(position).getStyleName());
		return convertView;
	}

	static class ViewHold{
		TextView styleText;
	}
}
