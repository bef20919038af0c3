/*
 * Turns each CityData into one row. MeBaseAdapter's getView passes every position to createView,
 * which reuses a recycled row when one is given and then writes that city's name into city_name.
 */
package com.example.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.laipai.modle.CityData;
import com.telrifen.laipai.R;

import java.util.List;

/**
 * City list of the city pickers: one name per row, in CityAdapter's row.
 */
public class CitydataAdapter extends MeBaseAdapter<CityData> {

	public CitydataAdapter(List<CityData> list, Context context) {
		super(list, context);
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating against parent with attachToRoot false keeps the row's layout params
			// without adding the row to the list itself.
			convertView = inflater.inflate(R.layout.city_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.city_name)).setText(list.get(position)
				.getCityName());
		return convertView;
	}
}
