package com.example.laipai.views;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.laipai.modle.Photo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telrifen.laipai.LaipaiApplication;
import com.telrifen.laipai.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片浏览: swipes through full-size photos (extras "img" = ArrayList of Photo, "position" = the
 * page shown first). The title shows "page/count".
 */
public class ImagePagerActivity extends Activity implements
		TitleView.Titlehaveview {
	/** The pictures, one a page: URLs or "file://" paths. */
	protected List<String> urls = new ArrayList<String>();
	protected ViewPager pager;
	private TitleView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_image_pager);
		loadPhotos();
		titleView = new TitleView(this,
				(LinearLayout) findViewById(R.id.title), "",
				R.drawable.ico_back_red, rightButtonImage());
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new ImageAdapter());
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				showPageNumber();
			}
		});
		pager.setCurrentItem(getIntent().getIntExtra("position", 0));
		showPageNumber();
	}

	/** Fills urls from the extras. */
	@SuppressWarnings("unchecked")
	protected void loadPhotos() {
		for (Photo photo : (ArrayList<Photo>) getIntent().getSerializableExtra("img")) {
			urls.add(photo.getPhotoSrc());
		}
	}

	/** The right title button's image; 0 for none. */
	protected int rightButtonImage() {
		return 0;
	}

	protected void showPageNumber() {
		titleView.getTextcenter().setText(
				(pager.getCurrentItem() + 1) + "/" + urls.size());
	}

	@Override
	public void leftBtclick() {
		finish();
	}

	@Override
	public void rightBtclick(ImageView imageButton2) {
	}

	private class ImageAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return urls.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView image = new ImageView(ImagePagerActivity.this);
			ImageLoader.getInstance().displayImage(urls.get(position), image,
					LaipaiApplication.options2);
			container.addView(image);
			return image;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		/** Every page is made again after a change, so a dropped photo's page goes. */
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
	}
}
