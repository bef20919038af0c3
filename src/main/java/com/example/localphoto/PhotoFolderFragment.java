/*
 * Queries MediaStore for each image's path and folder name, sorted by last-modified time
 * descending, and groups them in an insertion-ordered map, so folders appear in the order of their
 * newest picture. onCreateView fills that map before building the list, so every row's cover and
 * count come from one snapshot. The host activity is cast to OnPageLodingClickListener in onAttach
 * and receives a folder's photo list on tap.
 */
package com.example.localphoto;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.adapter.MeBaseAdapter;
import com.example.localphoto.bean.PhotoInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telrifen.laipai.LaipaiApplication;
import com.telrifen.laipai.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The folders of the device's pictures (MediaStore), newest first, each with its first photo,
 * name and count. Tapping one hands its photos to the host activity.
 */
public class PhotoFolderFragment extends Fragment {

	/** Implemented by the host; gets the photos of the folder tapped. */
	public interface OnPageLodingClickListener {
		void onPageLodingClickListener(List<PhotoInfo> list);
	}

	private OnPageLodingClickListener listener;
	/** The photos of each folder, by folder name. */
	private Map<String, List<PhotoInfo>> folders = new LinkedHashMap<String, List<PhotoInfo>>();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the host does not implement the interface.
		listener = (OnPageLodingClickListener) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ListView listView = (ListView) inflater.inflate(R.layout.activity_photofolder,
				container, false);
		loadFolders();
		// One fixed copy of the keys gives positions to both the adapter and the click handler, so
		// row n and tap n name the same folder.
		final List<String> names = new ArrayList<String>(folders.keySet());
		listView.setAdapter(new MeBaseAdapter<String>(names, getActivity()) {

			@Override
			public View createView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.item_photofolder, null);
				}
				// Each folder got its first photo in the same loop step that created it, so get(0)
				// always exists; being first, it is the newest.
				List<PhotoInfo> photos = folders.get(list.get(position));
				ImageLoader.getInstance().displayImage(photos.get(0).getPath_file(),
						(ImageView) convertView.findViewById(R.id.image),
						LaipaiApplication.options2);
				((TextView) convertView.findViewById(R.id.text)).setText(list.get(position));
				((TextView) convertView.findViewById(R.id.num)).setText(photos.size() + "张");
				return convertView;
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				listener.onPageLodingClickListener(folders.get(names.get(position)));
			}
		});
		return listView;
	}

	/** Groups the device's pictures by folder (bucket), newest first. */
	private void loadFolders() {
		// Cleared first so a view created again does not add photos twice.
		folders.clear();
		Cursor cursor = getActivity().getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA,
						MediaStore.Images.Media.BUCKET_DISPLAY_NAME }, null, null,
				MediaStore.Images.Media.DATE_MODIFIED + " DESC");
		// query gives null when there is no picture store (no storage).
		if (cursor == null) {
			return;
		}
		while (cursor.moveToNext()) {
			String path = cursor.getString(0);
			String folder = cursor.getString(1);
			if (!folders.containsKey(folder)) {
				folders.put(folder, new ArrayList<PhotoInfo>());
			}
			PhotoInfo info = new PhotoInfo();
			info.setPath_absolute(path);
			info.setPath_file("file://" + path);
			folders.get(folder).add(info);
		}
		cursor.close();
	}
}
