/*
 * Lets the user choose one image from a grid as a cover, show it in an image view behind a frame
 * of fixed aspect ratio, move and pinch-zoom it, then hand everything to a background upload.
 * onCreate reads the image map and the optional PhotoInfo list from the intent extras, fills the
 * grid and loads the image at position. Each grid tap, or a picture result, runs
 * LoadBitmapAsyncTask, which decodes, rotates and scales off the UI thread and installs the bitmap
 * in onPostExecute. ImageTouchListener shares matrix, savedMatrix, mTranslateLimit, mTopOffset and
 * the bitmap size with the rest of the activity and keeps the image within the frame. The title's
 * right button packs the bitmap and frame geometry into an UploadImageData, registers it in
 * LPShootLib under a random id, starts UploadImageService and returns to MainActivity.
 */
package com.example.laipai.views;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.laipai.TitleInterface;
import com.example.laipai.activity.MainActivity;
import com.example.laipai.modle.UploadImageData;
import com.example.laipai.utils.CommonUtil;
import com.example.laipai.utils.Debug;
import com.example.laipai.utils.LPShootLib;
import com.example.laipai.utils.Util;
import com.example.laipai.utils.statistics.BaiduStatisticsController;
import com.example.localphoto.bean.PhotoInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telrifen.laipai.LaipaiApplication;
import com.telrifen.laipai.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * 封面选择页面
 */
public class PhotoEditActivity extends Activity implements android.view.View.OnClickListener, TitleInterface {
	/**
	 * Both request codes are accepted in onActivityResult and lead to the same loading path.
	 */
	private static final int TAKE_PIC_CODE = 1;
	private static final int GET_PIC_CODE = 2;

	private String TAG = "PhotoEditActivity";

	private ImageView mImageView = null;

	private LinearLayout linearLayout;

	/**
	 * Set only in onActivityResult, from the DATA column of the returned content row, and only
	 * while still null; once set, later results load the same path again.
	 */
	private String mPhotoPath;
	private Bitmap mBitmap = null;
	/**
	 * Pixel size of the decoded, rotated and scaled bitmap, stored in onPostExecute; the touch
	 * code multiplies it by the matrix scale to get the size shown on screen.
	 */
	private int mBitmapWidth;
	private int mBitmapHeight;

	/**
	 * Top of the frame view in pixels; the image's Y translation is never allowed to exceed it, so
	 * the image's top edge cannot drop below the frame's top.
	 */
	private int mTopOffset = 0;
	private int mLeftOffset = 0;
	/**
	 * The frame is as wide as the screen and its height is width / RATIO; for a 720 px screen, 720
	 * / 1.3617021 ≈ 528.75, truncated to 528.
	 */
	private int mClipWidth;
	private int mClipHeight;

	private final int mScaleImageWidth = 640;
	private final int mScaleImageHeight = 470;

	/**
	 * Index of the chosen grid item. It indexes listup2 when that is non-null, otherwise tamlist.
	 * It starts at 0, so the first item is loaded on open.
	 */
	private int position;
	private ArrayList<PhotoInfo> listup2;

	/**
	 * Replaced in onCreate by the map from the "imgselectshowpage" extra; its keys are the image
	 * paths used when no PhotoInfo list is given.
	 */
	private HashMap<String, File> files = new HashMap<String, File>();
	private HashMap<String, File> files_delete = new HashMap<String, File>();
	public String request;// 请求码

	private String coverid = "";

	private SubCategoryAdapter subCategoryAdapter;
	private SubCategoryAdapter2 subCategoryAdapter2;
	/**
	 * Keys of files, in the map's iteration order, so grid positions and load indices refer to the
	 * same entries.
	 */
	private ArrayList<String> tamlist;

	private boolean isMove = false;

	/**
	 * matrix is the working image matrix that is pushed to the view after every touch event.
	 * savedMatrix holds the state at gesture start, so each move applies the total offset from
	 * there rather than adding to the previous move.
	 */
	private Matrix matrix = new Matrix();
	private Matrix savedMatrix = new Matrix();
	private float[] mMatrixValue = new float[9];
	/**
	 * [0] is the lowest allowed X translation, which keeps the image's right edge at or past the
	 * frame's right edge, or 0 when the image is narrower than the frame. [1] is the lowest
	 * allowed Y translation, which keeps the bottom edge at or below the frame's bottom. Example:
	 * a 720 px frame and a 960 px bitmap at scale 1 give -240.
	 */
	private float[] mTranslateLimit = new float[2];
	private PointF startPoint = new PointF();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_edit);
		linearLayout = (LinearLayout) findViewById(R.id.title);
		// 初始化
		TitleView tv = new TitleView(this, linearLayout, "选择封面", R.drawable.ico_back_red, "保存");
		tv.setTitleColorToWhite();

		mImageView = (ImageView) findViewById(R.id.photo_edit_Image);
		mImageView.setOnTouchListener(new ImageTouchListener());

		// RATIO is declared further down, but instance field initializers run at construction, so
		// it already holds its value here.
		mClipWidth = getWindowManager().getDefaultDisplay().getWidth();
		mClipHeight = (int) (mClipWidth / RATIO);

		Bundle bundle = getIntent().getExtras();
		// 图片编辑前的list
		files = (HashMap<String, File>) bundle.getSerializable("imgselectshowpage");

		request = getIntent().getStringExtra("request");

		// 二菜版列表
		listup2 = (ArrayList<PhotoInfo>) bundle.getSerializable("remainlist");

		tamlist = new ArrayList<String>(files.keySet());// list

		gridView1 = (GridView) findViewById(R.id.gridView1);

		View clipView = findViewById(R.id.photo_edit_square);
		android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mClipWidth, mClipHeight);
		clipView.setLayoutParams(params);

		mTopOffset = clipView.getTop();
		matrix.postTranslate(0, mTopOffset);
		// The source list decides both the adapter and the path passed to the loader, so a tapped
		// grid position always loads the image shown in that cell.
		if (listup2 != null) {
			new LoadBitmapAsyncTask(mClipWidth, mClipHeight).execute(listup2.get(position).getPath_absolute());

			subCategoryAdapter = new SubCategoryAdapter(listup2);
			gridView1.setAdapter(subCategoryAdapter);
		} else {
			new LoadBitmapAsyncTask(mClipWidth, mClipHeight).execute(tamlist.get(position));

			subCategoryAdapter2 = new SubCategoryAdapter2(tamlist);
			gridView1.setAdapter(subCategoryAdapter2);
		}
		gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Selecting another image drops any drag or pinch in progress and restarts from a
				// plain translation. The once flag is set, as the top offset is applied here.
				PhotoEditActivity.this.position = position;
				// 重置mImageView矩阵属性
				mClipWidth = getWindowManager().getDefaultDisplay().getWidth();
				mClipHeight = (int) (mClipWidth / RATIO);
				currentMode = 0;
				matrix = new Matrix();
				View clipView = findViewById(R.id.photo_edit_square);

				mTopOffset = clipView.getTop();
				matrix.postTranslate(0, mTopOffset);
				once = true;
				mImageView.setImageMatrix(matrix);

				// 加载点击的图片
				if (listup2 != null) {

					new LoadBitmapAsyncTask(mClipWidth, mClipHeight).execute(listup2.get(position).getPath_absolute());
				} else {
					new LoadBitmapAsyncTask(mClipWidth, mClipHeight).execute(tamlist.get(position));
				}
			}
		});
		BaiduStatisticsController.onEvent(Util.getAppContext(), "upload_select_cover_start", "选择_封面_开始");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (resultCode == Activity.RESULT_OK && (requestCode == TAKE_PIC_CODE || requestCode == GET_PIC_CODE)) {

			if (mPhotoPath == null) {
				// Works for either request code: the content URI in the result is resolved to a
				// file path through the media store's DATA column.
				Uri photoUri = data.getData();
				ContentResolver cr = getContentResolver();
				Cursor cursor = cr.query(photoUri, null, null, null, null);

				if (cursor.moveToFirst()) {
					mPhotoPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
				}
				cursor.close();
			}

			new LoadBitmapAsyncTask(mClipWidth, mClipHeight).execute(mPhotoPath);
		}
	}

	/**
	 * Loads one image for the frame whose size was passed in. A portrait image is scaled so its
	 * width fills the frame; otherwise its height fills the frame.
	 */
	private class LoadBitmapAsyncTask extends AsyncTask<String, Void, Bitmap> {

		private ProgressDialog cmProgressDialog = null;

		private float cmSideWidthLimit;
		private float cmSideHeightLimit;

		public LoadBitmapAsyncTask(int viewWidth, int viewHeight) {
			cmSideWidthLimit = viewWidth;
			cmSideHeightLimit = viewHeight;
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Bitmap doInBackground(String... params) {

			// 按比例缩放

			String filePath = params[0];

			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inJustDecodeBounds = true;
			// Paths containing "http" skip the bounds pass, so the sampling check below does not
			// run and the factor stays 1.
			if (!filePath.contains("http"))
				BitmapFactory.decodeFile(filePath, opt);
			Debug.log(TAG, "opt " + opt);
			int sampleFctor = 1;

			// The factor is the smaller of the per-axis integer ratios against 480×800. For
			// example, 1200×1600 gives 2 and 2, so 2. It can be 0 when one side is under its
			// bound: 1000×600 gives 2 and 0. decodeBitmap raises 0 to 1.
			if (opt.outWidth > 480 || opt.outHeight > 800) {
				int sampleW = opt.outWidth / 480;
				int sampleH = opt.outHeight / 800;
				sampleFctor = (sampleW < sampleH) ? sampleW : sampleH;
				Debug.log(TAG, "sampleW " + sampleW);
				Debug.log(TAG, "sampleH " + sampleH);
				Debug.log(TAG, "sampleFctor " + sampleFctor);
			}

			Bitmap bitmap = null;
			if (!filePath.contains("http"))
				bitmap = decodeBitmap(filePath, sampleFctor);
			else {
				// doInBackground runs on a worker thread, so the dialog is shown and dismissed
				// through the UI thread, around the blocking download.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						CommonUtil.showDialog(false, PhotoEditActivity.this, "正在从云端获取图片！");
					}
				});

				bitmap = FileUitl.getHttpBitmap(filePath);

				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						CommonUtil.dissmissDialog();
					}
				});
			}

			Bitmap outBitmap;
			if (bitmap == null) {
				outBitmap = null;
			} else {
				int bmpWidth = bitmap.getWidth();
				int bmpHeight = bitmap.getHeight();
				Debug.log(TAG, "bmpWidth " + bmpWidth);
				Debug.log(TAG, "bmpHeight " + bmpHeight);

				int rotateDegree = ImageUtils.readPicDegree(filePath);

				Debug.log(TAG, "rotateDegree " + rotateDegree);
				// 90, 180 and 270 degrees are applied here. For 90 and 270, width and height are
				// swapped so the scale below is chosen on the rotated shape.
				Matrix bmpMatrix = new Matrix();
				if (rotateDegree == 90 || rotateDegree == 180 || rotateDegree == 270) {
					// A local matrix builds the output bitmap, so the activity's touch matrix is
					// left alone.
					bmpMatrix.postRotate(rotateDegree);
					if (rotateDegree != 180) {
						bmpWidth = bitmap.getHeight();
						bmpHeight = bitmap.getWidth();
					}
					Debug.log(TAG, "bmpWidth " + bmpWidth);
					Debug.log(TAG, "bmpHeight " + bmpHeight);
				}

				float scale = 1;
				// Example with a 720×528 frame. A 1200×1600 file decoded at sample 2 gives
				// 600×800, scale 720/600 = 1.2, so 720×960. A 1600×1200 file at sample 1 gives
				// scale 528/1200 = 0.44, so 704×528.
				if (bmpWidth < bmpHeight) {
					scale = cmSideWidthLimit / bmpWidth;
					Debug.log(TAG, "scale1 " + scale);
					Debug.log(TAG, "cmSideWidthLimit " + cmSideWidthLimit);
				} else {
					Debug.log(TAG, "scale2 " + scale);

					scale = cmSideHeightLimit / bmpHeight;
					Debug.log(TAG, "cmSideHeightLimit " + cmSideHeightLimit);
				}
				bmpMatrix.postScale(scale, scale);
				outBitmap = null;
				try {
					// Rotation and scale are applied in one filtered pass. The source is recycled
					// only if a new bitmap came back, since createBitmap may return the source
					// itself. On OutOfMemoryError the result stays null and the current image is
					// kept.
					outBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), bmpMatrix, true);
					if (outBitmap != bitmap) {
						bitmap.recycle();
					}
				} catch (OutOfMemoryError e) {
				}
			}

			return outBitmap;
		}

		/**
		 * Each OutOfMemoryError retries with a sample size one larger, until a decode finishes.
		 * Any other exception, or a decode that returns null for an unreadable file, ends the loop
		 * with null.
		 */
		private Bitmap decodeBitmap(String filePath, int scaleFactor) {

			if (scaleFactor < 1) {
				scaleFactor = 1;
			}

			Bitmap bitmap = null;
			BitmapFactory.Options opts;
			while (bitmap == null) {
				try {
					opts = new BitmapFactory.Options();
					opts.inSampleSize = scaleFactor;
					bitmap = BitmapFactory.decodeFile(filePath, opts);
					break;
				} catch (OutOfMemoryError e) {
					// 内存不足时加大采样率重试
					scaleFactor += 1;
				} catch (Exception e) {
					break;
				}
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {

			// A failed load leaves the image and matrix already on screen unchanged.
			if (result == null) {
				return;
			}
			mBitmap = result;
			mBitmapWidth = result.getWidth();
			mBitmapHeight = result.getHeight();
			Debug.log(TAG, "mBitmapWidth " + mBitmapWidth);
			Debug.log(TAG, "mBitmapHeight " + mBitmapHeight);
			mImageView.setImageBitmap(result);
			View clipView = findViewById(R.id.photo_edit_square);
			mTopOffset = clipView.getTop();
			Debug.log(TAG, "mTopOffset " + mTopOffset);
			// Only landscape-or-square bitmaps get the top-offset shift, and only while once is
			// false. onItemClick sets once after applying the shift itself, so the shift is not
			// doubled.
			if (mBitmapWidth >= mBitmapHeight) {
				Matrix matrix = mImageView.getImageMatrix();

				if (!once) {
					once = true;
					matrix.postTranslate(0, mTopOffset);
					Debug.log(TAG, "\tmatrix.postTranslate(0, mTopOffset);" + mTopOffset);

				} else {
					Debug.log(TAG, "\tmatrix.postTranslate(0, 0);" + mTopOffset);

					matrix.postTranslate(0, 0);
				}

				Debug.log(TAG, "mBitmapWidth >= mBitmapHeight " + mTopOffset);
				mImageView.setImageMatrix(matrix);
			}

			Matrix matrix = new Matrix();
			Matrix savedMatrix = new Matrix();
			PointF startPoint = new PointF();
			PointF oldMidPoint = new PointF();
			float[] mMatrixValue = new float[9];
			float[] mTranslateLimit = new float[2];

			// 初始化矩阵值
			matrix.set(mImageView.getImageMatrix());
			savedMatrix.set(matrix);
			matrix.getValues(mMatrixValue);
			float scaleFactor = mMatrixValue[Matrix.MSCALE_X];
			mTranslateLimit[0] = mClipWidth - mBitmapWidth * scaleFactor;
			if (mTranslateLimit[0] > 0) {
				mTranslateLimit[0] = 0;
			}
			mTranslateLimit[1] = mClipHeight + mTopOffset - mBitmapHeight * scaleFactor;
		}
	}

	/**
	 * 图像触摸监听
	 */
	private class ImageTouchListener implements android.view.View.OnTouchListener {
		/**
		 * The mode is kept in the activity's currentMode, so a grid tap can reset it to STATE_NONE
		 * (0).
		 */
		private static final int STATE_NONE = 0;
		private static final int STATE_DRAG = 1;
		private static final int STATE_ZOOM = 2;

		/**
		 * Finger spacing when the second finger went down; each zoom move scales by the current
		 * spacing divided by this.
		 */
		private float startDistance;
		private PointF midPoint = new PointF();

		public ImageTouchListener() {
			currentMode = STATE_NONE;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			switch (event.getAction() & MotionEvent.ACTION_MASK) {

			// The state at touch-down is snapshotted and the pan limits are computed at the
			// current scale. With scale 1.5, a 720 px frame and a 600 px bitmap, limit[0] = 720 -
			// 900 = -180.
			case MotionEvent.ACTION_DOWN:
				matrix.set(mImageView.getImageMatrix());
				savedMatrix.set(matrix);
				matrix.getValues(mMatrixValue);
				float scaleFactor = mMatrixValue[Matrix.MSCALE_X];
				mTranslateLimit[0] = mClipWidth - mBitmapWidth * scaleFactor;
				if (mTranslateLimit[0] > 0) {
					mTranslateLimit[0] = 0;
				}
				mTranslateLimit[1] = mClipHeight + mTopOffset - mBitmapHeight * scaleFactor;
				startPoint.set(event.getX(), event.getY());
				currentMode = STATE_DRAG;
				break;

			case MotionEvent.ACTION_UP:

				currentMode = STATE_NONE;
				break;

			// Lifting a second finger ends the gesture. A scale below 1 is reset to 1 at the top
			// offset; otherwise the translation is clamped against limits recomputed for the
			// current zoom. The view's matrix equals matrix here because every event ends by
			// setting it.
			case MotionEvent.ACTION_POINTER_UP:

				Matrix imageMatrix = mImageView.getImageMatrix();
				float[] valuesxy = new float[9];
				imageMatrix.getValues(valuesxy);
				float zoom = valuesxy[Matrix.MSCALE_X];

				// 如果没有矫正,还原成初始
				if (zoom < 1.0) {
					matrix.setScale(1.0f, 1.0f);
					matrix.postTranslate(0, mTopOffset);
				} else {

					float A1[] = new float[9];
					imageMatrix.getValues(A1);

					boolean isBadPosition = false;
					float positionX = A1[Matrix.MTRANS_X];
					float positionY = A1[Matrix.MTRANS_Y];

					mTranslateLimit[0] = mClipWidth - mBitmapWidth * zoom;
					if (mTranslateLimit[0] > 0) {
						mTranslateLimit[0] = 0;
					}
					mTranslateLimit[1] = mClipHeight + mTopOffset - mBitmapHeight * zoom;

					if (positionX > 0) {
						positionX = 0;
						isBadPosition = true;
					} else if (positionX < mTranslateLimit[0]) {
						positionX = mTranslateLimit[0];
						isBadPosition = true;
					}

					if (positionY > mTopOffset) {
						positionY = mTopOffset;
						isBadPosition = true;
					} else if (positionY < mTranslateLimit[1]) {
						positionY = mTranslateLimit[1];
						isBadPosition = true;
					}

					if (isBadPosition) {
						// The matrix is rebuilt from the scale plus the clamped translation, which
						// holds because this listener only ever applies scale and translation.
						matrix.setScale(A1[0], A1[0]);
						matrix.postTranslate(positionX, positionY);
					}
				}

				currentMode = STATE_NONE;

				break;

			case MotionEvent.ACTION_POINTER_DOWN:
				// 对比两个手指的位置并放大缩小
				startDistance = spacing(event);
				// Fingers closer than 10 px do not enter zoom mode, and the current mode is kept.
				if (startDistance > 10.0f) {
					savedMatrix.set(matrix);
					getMidPoint(midPoint, event);
					currentMode = STATE_ZOOM;
				}
				break;

			case MotionEvent.ACTION_MOVE:
				isMove = true;

				if (currentMode == STATE_DRAG) {

					// The total finger offset since ACTION_DOWN is applied to the saved state,
					// then clamped. With limit[0] = -240, a drag that reaches X = -300 is pulled
					// back to -240.
					matrix.set(savedMatrix);
					matrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);

					matrix.getValues(mMatrixValue);
					boolean isBadPosition = false;
					float positionX = mMatrixValue[Matrix.MTRANS_X];
					float positionY = mMatrixValue[Matrix.MTRANS_Y];

					if (positionX > 0) {
						positionX = 0;
						isBadPosition = true;
					} else if (positionX < mTranslateLimit[0]) {
						positionX = mTranslateLimit[0];
						isBadPosition = true;
					}

					if (positionY > mTopOffset) {
						positionY = mTopOffset;
						isBadPosition = true;
					} else if (positionY < mTranslateLimit[1]) {
						positionY = mTranslateLimit[1];
						isBadPosition = true;
					}

					if (isBadPosition) {
						matrix.setScale(mMatrixValue[0], mMatrixValue[0]);
						matrix.postTranslate(positionX, positionY);
					}
				} else if (currentMode == STATE_ZOOM) {
					float endDistance = spacing(event);
					// 两指距离足够大时才缩放
					if (endDistance > 10.0f) {
						matrix.set(savedMatrix);
						float scale = endDistance / startDistance;
						matrix.postScale(scale, scale, midPoint.x, midPoint.y);
					}
				}
				break;
			}

			// Returning true keeps the listener receiving move and up events for this gesture.
			mImageView.setImageMatrix(matrix);
			return true;
		}

		/**
		 * 两个手指间的距离
		 */
		private float spacing(MotionEvent event) {
			// Reads pointers 0 and 1, so it is only called when two fingers are down: on
			// ACTION_POINTER_DOWN and on moves in zoom mode.
			float x = event.getX(0) - event.getX(1);
			float y = event.getY(0) - event.getY(1);
			return FloatMath.sqrt(x * x + y * y);
		}

		/**
		 * 取中间点
		 */
		private void getMidPoint(PointF point, MotionEvent event) {
			float x = event.getX(0) + event.getX(1);
			float y = event.getY(0) + event.getY(1);
			point.set(x / 2, y / 2);
		}
	}

	/**
	 * Records whether the top offset is already in the image matrix; it starts false.
	 */
	private boolean once;

	private GridView gridView1;

	/**
	 * Width-to-height ratio of the crop frame.
	 */
	private float RATIO = 1.3617021f;

	private int currentMode;

	@Override
	public void rightBtclick() {
		// firstClick lets the upload be started only once, however often the save button is
		// tapped.
		BaiduStatisticsController.onEvent(Util.getAppContext(), "upload_select_cover_end", "选择_封面_完成");

		if (firstClick) {
			Debug.log("liuzm", "1111111");
			firstClick = false;
			initUploadImageData();

			LPShootLib.showToast(this, "作品集开始努力上传中～。");

			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("startProgressBar", 888);
			// FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity instance forward and removes
			// the activities above it, including this one.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}

	}

	@Override
	public void leftBtclick() {
		// 0 equals Activity.RESULT_CANCELED.
		setResult(0);
		finish();
	}

	public class SubCategoryAdapter2 extends BaseAdapter {
		private List<String> list;

		public SubCategoryAdapter2(List<String> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.item_channel_grid, parent, false);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView.findViewById(R.id.image);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			ImageLoader imageLoader = ImageLoader.getInstance();
			Debug.log(TAG, "d    " + list.get(position));
			if (list.get(position).contains("http"))
				imageLoader.displayImage(list.get(position), holder.image, LaipaiApplication.options2);
			else
				imageLoader.displayImage("file:///" + list.get(position), holder.image, LaipaiApplication.options2);

			return convertView;
		}

		private class ViewHolder {
			public ImageView image;
		}
	}

	/**
	 * Same as SubCategoryAdapter2, but reads each path from PhotoInfo.getPath_absolute().
	 */
	public class SubCategoryAdapter extends BaseAdapter {
		private List<PhotoInfo> list;

		public SubCategoryAdapter(List<PhotoInfo> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.item_channel_grid, parent, false);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView.findViewById(R.id.image);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			ImageLoader imageLoader = ImageLoader.getInstance();
			Debug.log(TAG, "d    " + list.get(position));
			if (list.get(position).getPath_absolute().contains("http"))
				imageLoader.displayImage(list.get(position).getPath_absolute(), holder.image, LaipaiApplication.options2);
			else
				imageLoader.displayImage("file:///" + list.get(position).getPath_absolute(), holder.image, LaipaiApplication.options2);

			return convertView;
		}

		private class ViewHolder {
			public ImageView image;
		}
	}

	/**
	 * Set to false by the first save tap in rightBtclick.
	 */
	private boolean firstClick = true;

	// 保存按钮点击设置的初始数据
	private void initUploadImageData() {

		BaiduStatisticsController.onEvent(Util.getAppContext(), "upload_zuopin_start", "上传_作品_开始");
		// Stores the current bitmap, the image view, both source collections, the position and the
		// frame geometry. The touch matrix is not stored, only the view that holds it.
		UploadImageData uploadImageData = new UploadImageData();

		Random random = new Random();
		// The task id is a random value in 0..9999, not already a key in uploadImageDataList, and
		// is used as the key there.
		int taskId = random.nextInt(10000);
		while (LPShootLib.uploadImageDataList.get(taskId) != null) {
			taskId = random.nextInt(10000);
		}
		uploadImageData.setmImageView(mImageView);
		uploadImageData.setBitmap(mBitmap);
		uploadImageData.setFiles(files);
		uploadImageData.setListup2(listup2);
		uploadImageData.setPosition(position);
		uploadImageData.setmLeftOffset(mLeftOffset);
		uploadImageData.setmTopOffset(mTopOffset);
		uploadImageData.setmClipWidth(mClipWidth);
		uploadImageData.setmClipHeight(mClipHeight);
		uploadImageData.setmBitmapWidth(mBitmapWidth);
		uploadImageData.setUploadState(0);
		uploadImageData.setCurrentTaskId(taskId);
		// The data is registered under its task id before the service is started.
		LPShootLib.currentActivity = this;
		LPShootLib.uploadImageDataList.put(taskId, uploadImageData);
		startService(new Intent(this, com.example.laipai.service.UploadImageService.class));
		Debug.log("imageservice", "taskId = " + taskId);
	}
}
