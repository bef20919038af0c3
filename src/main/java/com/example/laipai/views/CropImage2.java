package com.example.laipai.views;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.laipai.TitleInterface;
import com.example.laipai.net.HttpFileUpTool;
import com.example.laipai.net.RequestData;
import com.example.laipai.utils.CommonUtil;
import com.example.laipai.utils.MethodUtils;
import com.telrifen.laipai.R;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 修改头像: shows the picked photo (extra "onepage" = its path) under a square the user drags to
 * choose the part kept. "保存" crops that square, uploads it (request AMEND with userId and the
 * picture) and stores the "headImage" URL of the answer's data as the user's image.
 */
public class CropImage2 extends Activity implements TitleInterface {
	private Bitmap bitmap;
	private ImageView image;
	private View square;
	/** How the bitmap sits in the view: its scale and its left and top offsets. */
	private float scale, left, top;
	/** The last touch point while dragging. */
	private float lastX, lastY;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cropimage2);
		new TitleView(this, (LinearLayout) findViewById(R.id.title), "修改头像",
				R.drawable.ico_back_red, "保存");
		bitmap = ImageUtils.getResizeBitmap(getIntent().getStringExtra("onepage"));
		image = (ImageView) findViewById(R.id.image);
		image.setImageBitmap(bitmap);
		square = findViewById(R.id.selected_view);
		square.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				drag(event);
				return true;
			}
		});
		// The view has its size only once laid out.
		image.post(new Runnable() {

			@Override
			public void run() {
				placeSquare();
			}
		});
	}

	/** Puts the largest square that fits the shown photo in its middle. */
	private void placeSquare() {
		scale = Math.min((float) image.getWidth() / bitmap.getWidth(),
				(float) image.getHeight() / bitmap.getHeight());
		left = (image.getWidth() - bitmap.getWidth() * scale) / 2;
		top = (image.getHeight() - bitmap.getHeight() * scale) / 2;
		int side = (int) (Math.min(bitmap.getWidth(), bitmap.getHeight()) * scale);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(side, side);
		params.leftMargin = (image.getWidth() - side) / 2;
		params.topMargin = (image.getHeight() - side) / 2;
		square.setLayoutParams(params);
	}

	/** Moves the square with the finger, kept inside the photo. */
	private void drag(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) square
					.getLayoutParams();
			params.leftMargin = clamp(params.leftMargin + event.getRawX() - lastX,
					left, image.getWidth() - left - params.width);
			params.topMargin = clamp(params.topMargin + event.getRawY() - lastY,
					top, image.getHeight() - top - params.height);
			square.setLayoutParams(params);
		}
		lastX = event.getRawX();
		lastY = event.getRawY();
	}

	private static int clamp(float value, float min, float max) {
		return Math.round(Math.max(min, Math.min(max, value)));
	}

	@Override
	public void rightBtclick() {
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) square
				.getLayoutParams();
		int x = Math.max(0, (int) ((params.leftMargin - left) / scale));
		int y = Math.max(0, (int) ((params.topMargin - top) / scale));
		int side = Math.min((int) (params.width / scale),
				Math.min(bitmap.getWidth() - x, bitmap.getHeight() - y));
		upload(ImageUtils.saveImage(Bitmap.createBitmap(bitmap, x, y, side, side), "head"));
	}

	/** Sends the cropped picture off the main thread, as the other uploads do. */
	private void upload(String path) {
		final RequestData request = new RequestData(RequestData.AMEND);
		request.addNVP("userId", MethodUtils.getUserId(this));
		final Map<String, File> files = new HashMap<String, File>();
		files.put(path, new File(path));
		CommonUtil.showDialog(false, this, "头像上传中！");
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					HttpFileUpTool.post(null, request.getParams().toString(), files,
							new HttpFileUpTool.backListener() {

								@Override
								public void back(int st, JSONObject obj) {
									uploaded(st == 0 ? obj.optJSONObject("data")
											.optString("headImage") : null);
								}
							}, CropImage2.this);
				} catch (IOException e) {
					e.printStackTrace();
					uploaded(null);
				}
			}
		}).start();
	}

	/** Stores the new avatar URL and leaves, or tells of the failure (url null). */
	private void uploaded(final String url) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				CommonUtil.dissmissDialog();
				if (url == null) {
					Toast.makeText(CropImage2.this, "头像上传失败，请重试", Toast.LENGTH_SHORT).show();
					return;
				}
				MethodUtils.setUserImg(CropImage2.this, url);
				Toast.makeText(CropImage2.this, "头像修改成功", Toast.LENGTH_SHORT).show();
				finish();
			}
		});
	}

	@Override
	public void leftBtclick() {
		finish();
	}
}
