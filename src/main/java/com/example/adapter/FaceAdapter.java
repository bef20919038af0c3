package com.example.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.telrifen.laipai.LaipaiApplication;
import com.telrifen.laipai.R;

/**
 * One page of the face panel: cell i shows face page * NUM + i of the face map, cell NUM is the
 * delete key. Cells past the last face stay empty and cannot be tapped.
 */
public class FaceAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private int page;
	/** The faces' drawable ids, in the face map's order. */
	private Object[] faces;

	public FaceAdapter(Context context, int page) {
		inflater = LayoutInflater.from(context);
		this.page = page;
		faces = LaipaiApplication.getInstance().getFaceMap().values().toArray();
	}

	@Override
	public int getCount() {
		return LaipaiApplication.NUM + 1;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		return position == LaipaiApplication.NUM
				|| page * LaipaiApplication.NUM + position < faces.length;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView face = (ImageView) (convertView != null ? convertView : inflater.inflate(
				R.layout.face, parent, false));
		int index = page * LaipaiApplication.NUM + position;
		if (position == LaipaiApplication.NUM) {
			face.setImageResource(R.drawable.emotion_del_normal);
		} else if (index < faces.length) {
			face.setImageResource((Integer) faces[index]);
		} else {
			face.setImageDrawable(null);
		}
		return face;
	}
}
