/*
 * Lists city names in city_item rows. The selected City gets the card_selected background and
 * fake-bold text; the others get pop_background and normal weight.
 */
package com.example.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.laipai.modle.City;
import com.telrifen.laipai.R;

import java.util.List;

/**
 * 城市adapter
 *
 */
public class CityAdapter extends MeBaseAdapter<City>{

	public CityAdapter(List<City> list, Context context) {
		super(list, context);
		
	}
	
	@SuppressLint("ResourceAsColor")
	@Override
	public View createView(int position, View convertView, ViewGroup parent) {
		ViewHold vhold = null;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.city_item, null);
			vhold = new ViewHold();
			vhold.cityText = (TextView) convertView.findViewById(R.id.city_name);
			convertView.setTag(vhold);
		}else{
			vhold = (ViewHold) convertView.getTag();
		}
		
		vhold.cityText.setText(this.list.get(position).getCityName());
		// Both states set the background and the boldness, so a recycled row loses whatever
		// styling its previous city had.
		if(this.list.get(position).getSelection()){
			vhold.cityText.setBackgroundColor(context.getResources().getColor(R.color.card_selected));
			vhold.cityText.getPaint().setFakeBoldText(true);
		}else{
			vhold.cityText.setBackgroundColor(context.getResources().getColor(R.color.pop_background));
			vhold.cityText.getPaint().setFakeBoldText(false);
		}
		// Stores the position on the text view as an Integer, so code that holds only this view
		// can get back to its City.
		vhold.cityText.setTag(new Integer(position));
		return convertView;
	}
	
	static class ViewHold{
		TextView cityText;
	}
}
