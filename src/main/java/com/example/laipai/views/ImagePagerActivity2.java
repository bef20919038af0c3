package com.example.laipai.views;

import android.content.Intent;
import android.widget.ImageView;

import com.example.laipai.activity.NewActivity2;
import com.example.localphoto.bean.PhotoInfo;

import java.util.ArrayList;

/**
 * The photos picked for a work (extras "imginfo" = ArrayList of PhotoInfo, "position"). The right
 * title button drops the photo shown; the rest go back as "tamlistback" with result code 2.
 */
public class ImagePagerActivity2 extends ImagePagerActivity {
	private ArrayList<PhotoInfo> list;

	@SuppressWarnings("unchecked")
	@Override
	protected void loadPhotos() {
		list = (ArrayList<PhotoInfo>) getIntent().getSerializableExtra("imginfo");
		for (PhotoInfo info : list) {
			urls.add(info.getPath_file());
		}
	}

	@Override
	protected int rightButtonImage() {
		return android.R.drawable.ic_menu_delete;
	}

	@Override
	public void rightBtclick(ImageView imageButton2) {
		int position = pager.getCurrentItem();
		list.remove(position);
		urls.remove(position);
		// what remains of the work's photos: NewActivity2 keeps those that are on the server
		NewActivity2.orilist.clear();
		NewActivity2.orilist.addAll(list);
		Intent data = new Intent();
		data.putExtra("tamlistback", list);
		setResult(2, data);
		if (list.isEmpty()) {
			finish();
			return;
		}
		pager.getAdapter().notifyDataSetChanged();
		showPageNumber();
	}
}
