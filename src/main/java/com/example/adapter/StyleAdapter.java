/*
 * Renders HomeStyle items as single text rows, reusing the city_item layout, and marks selected
 * styles with a different background colour and fake bold text.
 */
package com.example.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.laipai.modle.HomeStyle;
import com.telrifen.laipai.R;

import java.util.List;

public class StyleAdapter extends MeBaseAdapter<HomeStyle> {

	public StyleAdapter(List<HomeStyle> list, Context context) {
		super(list, context);
	}

	static class ViewHold {
		TextView textView;
	}

	@SuppressLint("ResourceAsColor") @Override
	public View createView(int position, View convertView, ViewGroup parent) {
		ViewHold hold;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.city_item, null);
			hold = new ViewHold();
			hold.textView = (TextView) convertView.findViewById(R.id.city_name);
			convertView.setTag(hold);
		} else {
			hold = (ViewHold) convertView.getTag();
		}
		hold.textView.setText(list.get(position).getStyleName());
		// Both branches set the colour and the bold state, so a recycled row is fully reset for
		// its new item.
		if(list.get(position).getSelection()){
			hold.textView.setBackgroundColor(context.getResources().getColor(R.color.card_selected));
			hold.textView.getPaint().setFakeBoldText(true);
		}
		else{
			hold.textView.setBackgroundColor(context.getResources().getColor(R.color.pop_background));
			hold.textView.getPaint().setFakeBoldText(false);
		}
		// The row position is stored in the text view's tag and rewritten on every bind, since the
		// view may be reused for another position. This class never reads it back.
		hold.textView.setTag(new Integer(position));

		return convertView;
	}

}
