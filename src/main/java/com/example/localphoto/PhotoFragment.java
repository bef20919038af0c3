package com.example.localphoto;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.adapter.MeBaseAdapter;
import com.example.localphoto.bean.PhotoInfo;
import com.example.localphoto.bean.PhotoSerializable;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telrifen.laipai.LaipaiApplication;
import com.telrifen.laipai.R;

import java.util.List;

/**
 * A grid of one folder's photos (argument "list" = PhotoSerializable). A tap picks or drops a
 * photo and hands the whole list to the host, which keeps the picked ones. A work holds at most
 * 9 photos, so at most 9 less "count" (the photos the caller already has) may be picked.
 */
public class PhotoFragment extends Fragment {

	/** Implemented by the host; gets the folder's list after each pick. */
	public interface OnPhotoSelectClickListener {
		void onPhotoSelectClickListener(List<PhotoInfo> list);
	}

	private static final int MAX = 9;
	private OnPhotoSelectClickListener listener;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		listener = (OnPhotoSelectClickListener) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final List<PhotoInfo> photos = ((PhotoSerializable) getArguments()
				.getSerializable("list")).getList();
		final int max = MAX - getArguments().getInt("count");
		GridView gridView = (GridView) inflater.inflate(R.layout.activity_photoselect,
				container, false);
		final MeBaseAdapter<PhotoInfo> adapter = new MeBaseAdapter<PhotoInfo>(photos,
				getActivity()) {

			@Override
			public View createView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.item_selectphoto, null);
				}
				ImageLoader.getInstance().displayImage(list.get(position).getPath_file(),
						(ImageView) convertView.findViewById(R.id.image),
						LaipaiApplication.options2);
				((ImageView) convertView.findViewById(R.id.checkedImageView))
						.setImageResource(list.get(position).isChoose()
								? android.R.drawable.checkbox_on_background
								: android.R.drawable.checkbox_off_background);
				return convertView;
			}
		};
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				PhotoInfo photo = photos.get(position);
				if (!photo.isChoose() && picked(photos) >= max) {
					Toast.makeText(getActivity(), "最多只允许添加" + MAX + "张图片",
							Toast.LENGTH_SHORT).show();
					return;
				}
				photo.setChoose(!photo.isChoose());
				adapter.notifyDataSetChanged();
				listener.onPhotoSelectClickListener(photos);
			}
		});
		return gridView;
	}

	private static int picked(List<PhotoInfo> photos) {
		int n = 0;
		for (PhotoInfo photo : photos) {
			if (photo.isChoose()) {
				n++;
			}
		}
		return n;
	}
}
