package com.example.localphoto.imageaware;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**
 * Shows a local photo upright (path: "file://" or a plain path). Its callers load with
 * LaipaiApplication.options2, whose considerExifParams already turns the decoded bitmap by the
 * photo's EXIF orientation, so it is put into the view as it comes.
 */
public class RotateImageViewAware extends ImageViewAware {

	public RotateImageViewAware(ImageView imageView, String path) {
		super(imageView);
	}
}
