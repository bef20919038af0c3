/*
 * Shows every available style as a text row and highlights the ones the current user already has,
 * using a selection flag kept on each AllStyle item.
 */
package com.example.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.laipai.fragment.PersonFragment;
import com.example.laipai.modle.AllStyle;
import com.telrifen.laipai.R;

import java.util.ArrayList;

public class PcomAdapter extends MeBaseAdapter<AllStyle> {
	private String[] s ;

	public PcomAdapter(ArrayList<AllStyle> list, Context context) {
		super(list, context);
	}

	static class ViewHold {
		TextView textView;
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent) {
		ViewHold hold;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.style_item, null);
			hold = new ViewHold();
			hold.textView = (TextView) convertView.findViewById(R.id.adser_style);
			// mark the styles the current user already has
			String sty = PersonFragment.user.getStyles();
			for(AllStyle one:list){
				if(sty.contains(one.getStyleName())){
					one.setSelection(true);
				}
			}
			
			convertView.setTag(hold);
		} else {
			hold = (ViewHold) convertView.getTag();
		}
		hold.textView.setText(list.get(position).getStyleName());
		// Both branches set the background and text colour, so a recycled row never keeps the
		// previous item's look.
		if(list.get(position).isSelection()){
			hold.textView.setBackgroundColor(Color.parseColor("#EEEDEC"));
			hold.textView.setTextColor(Color.parseColor("#1a1817"));
		}
		else{
			hold.textView.setBackgroundColor(Color.parseColor("#ffffff"));
			hold.textView.setTextColor(Color.parseColor("#4a4a4a"));
		}

		return convertView;
	}

}
