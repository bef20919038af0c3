/*
 * Shows one club article whose id comes from the launching intent: a header, an HTML body in a
 * WebView, counters, a like toggle and a paged comment list inside a scroll view. requestSuccess
 * handles every page of detail data, whether from the first request or from load-more. It appends
 * comments to the list the adapter wraps and advances the page counter that both requests send. A
 * bottom input bar posts new comments, switching between the soft keyboard and a paged emoji grid;
 * once the server replies, the comment is inserted at the top locally from the posted text. A
 * full-screen popup opened by the title's right button shares the article link through four
 * ShareSDK platforms, and one listener closes the progress dialog for all of them.
 */
package com.example.laipai.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar.LayoutParams;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.example.adapter.FaceAdapter;
import com.example.adapter.LaiCommentAdapter;
import com.example.laipai.TitleInterface;
import com.example.laipai.fragment.RequestSuccess;
import com.example.laipai.imageloader.DiskCache;
import com.example.laipai.modle.CommentBack;
import com.example.laipai.modle.LaiDelBean;
import com.example.laipai.modle.LaiDelData;
import com.example.laipai.modle.LpComment;
import com.example.laipai.net.RequestData;
import com.example.laipai.utils.CommonUtil;
import com.example.laipai.utils.Debug;
import com.example.laipai.utils.MethodUtils;
import com.example.laipai.views.CirclePageIndicator;
import com.example.laipai.views.FacePageAdeapter;
import com.example.laipai.views.ListViewForScrollView;
import com.example.laipai.views.ListViewForScrollView.LoadMore;
import com.example.laipai.views.LocalViewPage;
import com.example.laipai.views.TitleView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telrifen.laipai.LaipaiApplication;
import com.telrifen.laipai.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class LaiDetlActivity extends BaseActivity implements OnClickListener,
		TitleInterface, OnTouchListener {
	/** 编码方式 */
	static final String encoding = "utf-8";
	/** mimeType */
	static final String mimeType = "text/html";
	private TextView textView, zan, textView3, textView4, textView5, textView6;
	private FrameLayout view;
	private LaiDelData data;
	private ImageView imageView3;
	private WebView webView;
	private Button button;
	private LinearLayout button2;
	private String laiId;
	/**
	 * Shared with the comment adapter built in requestSuccess, so a comment inserted here later
	 * shows after notifyDataSetChanged without rebuilding the adapter.
	 */
	private List<LpComment> list = new ArrayList<LpComment>();
	private ListViewForScrollView listView;
	private LaiCommentAdapter commAdapter;
	/**
	 * Next comment page to request, starting at 1; requestSuccess increments it after each
	 * response, and the value 1 marks the first load when deciding how to treat an empty page.
	 */
	private int index = 1;
	private String useid;
	private PopupWindow popupWindow;
	private Button share1, share2, share3, share4, closPop;
	private LinearLayout linearLayout;
	private ScrollView containe2;
	private LinearLayout inputbar;
	/**
	 * Used only to delay showing the emoji panel after the keyboard is asked to hide.
	 */
	Handler hander = new Handler();

	/*
	 * 输入法相关参数
	 */
	private EditText mChatEditText;
	private Button mSendMsgBtn;
	private ImageButton mFaceSwitchBtn;
	private LinearLayout mFaceRoot;
	private LocalViewPage mFaceViewPager;
	private int mCurrentPage = 0;// 当前表情页
	private ArrayList<String> mFaceMapKeys;// 表情文字集合
	private InputMethodManager mInputMethodManager;// 输入法管理器
	private WindowManager.LayoutParams mWindowNanagerParams;// 窗体管理器参数
	private boolean mIsFaceShow;// 是否显示表情图标	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, which the platform requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		setContentView(R.layout.activity_lai_detl);
		// Decoded once and captured by the share listeners as the thumbnail for the WeChat,
		// Moments and Weibo shares.
		final Bitmap bmp = BitmapFactory.decodeResource(getResources(),
				R.drawable.logo2);
		linearLayout = (LinearLayout) findViewById(R.id.title);
		new TitleView(this, linearLayout, "来拍社", R.drawable.ico_back_red,
				R.drawable.ico_share);
		
		/*
		 * 输入法控制
		 */
		mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		button2 = (LinearLayout) findViewById(R.id.laidel_comment2);
		button2.setOnClickListener(this);		
		laiId = getIntent().getStringExtra("id");
		useid = MethodUtils.getUserId(this);
		view = (FrameLayout) findViewById(R.id.container);
		// Stays hidden until requestSuccess has filled the content and makes it visible.
		view.setVisibility(View.GONE);
		containe2 = (ScrollView) findViewById(R.id.containe2);
		containe2.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				Debug.log("liuzm", "sdf");
				// A finger-down on the scroll area while some view holds focus closes the input
				// bar and emoji panel; returning false below lets the scroll view still handle the
				// gesture.
				if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
					Debug.log("liuzm", "onTouchEvent1");
					if(getCurrentFocus() != null
					         && getCurrentFocus().getWindowToken() != null) {
						Debug.log("liuzm", "onTouchEven2t");
						
						closeBar();
					}
			        
				}
				return false;
			}
		});
		listView = (ListViewForScrollView) findViewById(R.id.comment_listView);
		listView.setListener(new LoadMore() {

			@Override
			public void loadmore() {
				// Same request as requestFromNet but without the container view, sending the
				// current index as the page; the reply goes through requestSuccess, which appends
				// comments and advances index. Nothing is sent when the article id is empty.
				RequestData data = new RequestData(RequestData.LAIPAISHEDEL);
				if (!MethodUtils.isEmpty(laiId)) {
					data.addNVP("laipaiId", laiId);
					data.addNVP("page", index);
					// The user id sent here is MainActivity.userid, not the useid field read in
					// onCreate.
					data.addNVP("userId", MainActivity.userid);
					request(LaiDetlActivity.this, data, new RequestSuccess() {
						@Override
						public void requestSuccess(JSONObject response) {
							closeProgress();
							LaiDetlActivity.this
									.requestSuccess("", response);
						}
					}, options2);
				}

			}

		});
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		View dialogView = inflater.inflate(R.layout.popwindow2, null, false);
		// Full-screen and focusable so it captures taps; the BitmapDrawable background together
		// with outside-touch lets taps outside its content dismiss it, and tapping the demo layout
		// dismisses it too.
		popupWindow = new PopupWindow(dialogView, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		LinearLayout demo = (LinearLayout) dialogView.findViewById(R.id.demo);
		demo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				Debug.log("liuzm", "ddd");
			}
		});
		share1 = (Button) dialogView.findViewById(R.id.share_weixin);
		share2 = (Button) dialogView.findViewById(R.id.share_penyou);		
		share3 = (Button) dialogView.findViewById(R.id.share_QQ);
		share4 = (Button) dialogView.findViewById(R.id.share_weibo);

		share1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				CommonUtil.showDialog(true, LaiDetlActivity.this);
				// WeChat receives a webpage share: the link is the share base plus the article id,
				// with a fixed title, the article title as text (empty before the detail has
				// loaded) and the logo bitmap.
				ShareParams sp = new ShareParams();
				sp.setShareType(Platform.SHARE_WEBPAGE);
				sp.setUrl(RequestData.share + "shareClub.action?laipaiId="
						+ laiId);
				sp.setTitle("来拍社文章");
				sp.setText(data == null ? "" : data.getLpClub().getTile());
				sp.setImageData(bmp);
				Platform platform = ShareSDK.getPlatform(Wechat.NAME);
				platform.setPlatformActionListener(paListener); // 设置分享事件回调
				// 执行图文分享
				platform.share(sp);
			}
		});

		share2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				CommonUtil.showDialog(true, LaiDetlActivity.this);
				// Same parameters as the WeChat share; only the target platform differs.
				ShareParams sp = new ShareParams();
				sp.setShareType(Platform.SHARE_WEBPAGE);
				sp.setUrl(RequestData.share + "shareClub.action?laipaiId="
						+ laiId);
				sp.setTitle("来拍社文章");
				sp.setText(data == null ? "" : data.getLpClub().getTile());
				sp.setImageData(bmp);
				Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
				platform.setPlatformActionListener(paListener); // 设置分享事件回调
				// 执行图文分享
				platform.share(sp);
			}
		});
		share3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				CommonUtil.showDialog(true, LaiDetlActivity.this);
				ShareParams sp = new ShareParams();
				// QQ takes a local image path under the disk cache folder and the link as the
				// title URL, with no webpage share type.
				sp.setImagePath(DiskCache.imgpath + "logo.jpg");
				sp.setTitleUrl(RequestData.share + "shareClub.action?laipaiId="
						+ laiId);
				sp.setTitle("来拍社文章");
				sp.setText(data == null ? "" : data.getLpClub().getTile());
				Platform platform = ShareSDK.getPlatform(QQ.NAME);
				platform.setPlatformActionListener(paListener); // 设置分享事件回调
				// 执行图文分享
				platform.share(sp);
			}
		});
		share4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				CommonUtil.showDialog(true, LaiDetlActivity.this);
				ShareParams sp = new ShareParams();
				// Weibo gets the link inside the text, plus an image URL and the logo bitmap, and
				// no title.
				sp.setImageUrl(RequestData.share+"images/icon.png");
				sp.setText(RequestData.share + "shareClub.action?laipaiId="
						+ laiId);
				sp.setImageData(bmp);
				Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
				weibo.setPlatformActionListener(paListener); // 设置分享事件回调
				// 执行图文分享
				weibo.share(sp);

			}
		});
		closPop = (Button) dialogView.findViewById(R.id.share_cancel);
		closPop.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (popupWindow != null) {
					popupWindow.dismiss();
				}
			}
		});		
		
		inputbar = (LinearLayout) findViewById(R.id.inputbar);
		

		
		mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		mWindowNanagerParams = getWindow().getAttributes();
		Set<String> keySet = LaipaiApplication.getInstance().getFaceMap()
				.keySet();
		mFaceMapKeys = new ArrayList<String>();
		mFaceMapKeys.addAll(keySet);
		mSendMsgBtn = (Button) findViewById(R.id.send);

		mFaceSwitchBtn = (ImageButton) findViewById(R.id.face_switch_btn);
		mChatEditText = (EditText) findViewById(R.id.input);
		mFaceRoot = (LinearLayout) findViewById(R.id.face_ll);
		mFaceViewPager = (LocalViewPage) findViewById(R.id.face_pager);
		mChatEditText.setOnTouchListener(this);
		mChatEditText.setOnKeyListener(new OnKeyListener() {
			
			@Override
			public boolean onKey(View arg0, int arg1, KeyEvent arg2) {
				boolean check = false;
				// The back key while typing closes the input bar instead of leaving the activity;
				// returning true consumes the key.
				if (arg1 == KeyEvent.KEYCODE_BACK) {
					closeBar();
					check=true;
				}				
				return check;
			}
		});
		mChatEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Enables send only while the box holds text.
				if (s.length() > 0) {
					mSendMsgBtn.setEnabled(true);
				} else {
					mSendMsgBtn.setEnabled(false);
				}

			}
		});
		mFaceSwitchBtn.setOnClickListener(this);
		mSendMsgBtn.setOnClickListener(this);
		initFacePage();
		super.onCreate(savedInstanceState);
	}
	


	/**
	 * 初始化表情布局
	 */
	private void initFacePage() {
		List<View> lv = new ArrayList<View>();
		// Builds six emoji pages, one grid each; FaceAdapter decides which faces page i holds.
		for (int i = 0; i < 6; i++) {
			lv.add(getGridView(i));
		}
		FacePageAdeapter adapter = new FacePageAdeapter(lv);
		mFaceViewPager.setAdapter(adapter);
		mFaceViewPager.setCurrentItem(mCurrentPage);
		CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(mFaceViewPager);
		adapter.notifyDataSetChanged();
		// The panel starts hidden; only the face switch button shows it.
		mFaceRoot.setVisibility(View.GONE);
		indicator.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// Remembered for the index computation in the grid's click handler.
				mCurrentPage = arg0;
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	/** 表情页的gridview */
	@SuppressLint("NewApi")
	private GridView getGridView(int i) {
		GridView gv = new GridView(this);
		gv.setNumColumns(7);
		gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gv.setBackgroundColor(0x0000);
		gv.setCacheColorHint(0);
		gv.setHorizontalSpacing(2);
		gv.setVerticalSpacing(2);
		gv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		gv.setGravity(Gravity.CENTER);
		gv.setPadding(5, 0, 5, 0);
		gv.setAdapter(new FaceAdapter(this, i));
		// Consumes move events so a drag over the grid is not handled as a grid scroll.
		gv.setOnTouchListener(forbidenScroll());
		gv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				// 如果点击了最后一个回退按钮,则调用删除键事件
				if (arg2 == LaipaiApplication.NUM) {
					// Acts like backspace at the cursor: if the character before it is ']',
					// everything back to the nearest preceding '[' goes as one emoji, otherwise
					// one character. For example, "hi[ab]" with the cursor at 6 finds '[' at 2 and
					// deletes 2..6, leaving "hi"; with no '[' only the ']' goes, and at position 0
					// nothing happens.
					int selection = mChatEditText.getSelectionStart();
					String text = mChatEditText.getText().toString();
					if (selection > 0) {
						String text2 = text.substring(selection - 1, selection);
						if ("]".equals(text2)) {
							int start = text.lastIndexOf("[", selection - 1);
							if (start < 0) {
								start = selection - 1;
							}
							int end = selection;
							mChatEditText.getText().delete(start, end);
						} else {
							mChatEditText.getText().delete(selection - 1,
									selection);
						}
					}
				}
				// 如果不是,则显示表情
				else {
					// Flattens page and cell into one index across the whole face map:
					// mCurrentPage full pages of NUM faces come before this cell.
					int count = mCurrentPage * LaipaiApplication.NUM + arg2;
					Bitmap bitmap = null;
					// The drawable comes from values() and the text from mFaceMapKeys, which was
					// copied from the same map's keySet, so both match at index count as long as
					// the map keeps one iteration order.
					bitmap = BitmapFactory.decodeResource(getResources(),
							(Integer) LaipaiApplication.getInstance()
									.getFaceMap().values().toArray()[count]);
					if (bitmap != null) {
						int rawHeigh = bitmap.getHeight();
						int rawWidth = bitmap.getWidth();
						int newHeight = 40;
						int newWidth = 40;
						// 计算缩放因子
						float heightScale = ((float) newHeight) / rawHeigh;
						// Scales the face to 40 by 40 pixels regardless of aspect ratio; an 80x60
						// source gives a width factor of 0.5 and a height factor of about 0.667.
						float widthScale = ((float) newWidth) / rawWidth;
						// 新建立矩阵
						Matrix matrix = new Matrix();
						matrix.postScale(widthScale, heightScale);
						// 对图片进行缩放
						Bitmap netP = Bitmap.createBitmap(bitmap, 0, 0,
								rawWidth, rawHeigh, matrix, true);
						ImageSpan imageSpan = new ImageSpan(
								LaiDetlActivity.this, netP);
						String emojiStr = mFaceMapKeys.get(count);
						SpannableString spannableString = new SpannableString(
								emojiStr);
						// Only the bracketed part of the key is drawn as the image, and the span
						// is appended at the end of the text, not at the cursor.
						spannableString.setSpan(imageSpan, emojiStr
								.indexOf('['), emojiStr.indexOf(']') + 1,
								Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						mChatEditText.append(spannableString);
					} else {
						// Without a bitmap the key text itself is inserted at the cursor, and the
						// cursor moves past it.
						String ori = mChatEditText.getText().toString();
						int index = mChatEditText.getSelectionStart();
						StringBuilder stringBuilder = new StringBuilder(ori);
						stringBuilder.insert(index, mFaceMapKeys.get(count));
						mChatEditText.setText(stringBuilder.toString());
						mChatEditText.setSelection(index
								+ mFaceMapKeys.get(count).length());
					}
				}
			}
		});
		return gv;
	}
	
	private void showBt(){
		button2.setVisibility(View.VISIBLE);
	}
    /**
     * Shared exit from comment mode: hides the keyboard, the emoji panel and the input bar and
     * brings back the comment button. Outside taps, the back key and a successful post all use it.
     */
    private void closeBar(){
		
    	mInputMethodManager.hideSoftInputFromWindow(mChatEditText.getWindowToken(), 0);		
		mFaceRoot.setVisibility(View.GONE);
		mIsFaceShow = false;
		inputbar.setVisibility(View.GONE);
		showBt();
		Debug.log("liuzm", "sddddddddd");
	}
	/**
	 * Returns a listener that swallows ACTION_MOVE and passes every other action on.
	 */
	private OnTouchListener forbidenScroll() {
		return new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					return true;
				}
				return false;
			}
		};
	}

	/**
	 * Parses the response with fastjson and updates the footer from how many comments came back,
	 * then appends them to list. It then refills every header view, builds a fresh adapter over
	 * list and advances index.
	 */
	public void requestSuccess(String requestType, JSONObject response) {
		LaiDelBean laiDetl = com.alibaba.fastjson.JSONObject
				.parseObject(response.toString(), LaiDelBean.class);
		data = laiDetl.getData();
		List<LpComment> list2 = data.getLpComment();
		// One to four comments is read as the final page, so the footer says there are no more and
		// stops taking clicks.
		if (list2.size() < 5 && list2.size() > 0) {
			Debug.log("liuzm", "sdddd" + list2.size());
			listView.setFooterViewText("没有更多评论");
			listView.getFooterView().setClickable(false);
		}
		// An empty page after the first means the previous page was the last; a toast is shown as
		// well as the footer change.
		if ((index != 1) && (list2.size() == 0)) {
			Toast.makeText(LaiDetlActivity.this, "没有更多评论", 2000).show();
			listView.setFooterViewText("没有更多评论");
			listView.getFooterView().setClickable(false);
		}
		// An empty first page hides the list; requestcommentSuccess shows it again when the user
		// posts.
		if (index == 1 && list2.size() == 0) {
			listView.setVisibility(View.GONE);
		}
		list.addAll(list2);
		imageView3 = (ImageView) findViewById(R.id.laidetl_img);
		webView = (WebView) findViewById(R.id.laidel_content);
		textView = (TextView) findViewById(R.id.laidel_title);
		zan = (TextView) findViewById(R.id.laidel_like);
		textView3 = (TextView) findViewById(R.id.laidel_viewnum);
		textView4 = (TextView) findViewById(R.id.laidel_likenum);
		textView5 = (TextView) findViewById(R.id.laidel_commentnum);
		textView6 = (TextView) findViewById(R.id.laidel_commentnum2);
		zan.setOnClickListener(this);
		// This local String shadows the field, so the field is reached as this.data below.
		String data;
		try {
			data = laiDetl.getData().getLpClub().getContent();
			// Loaded with no base URL; any exception while reading the content is printed and the
			// rest of the screen still fills.
			webView.loadDataWithBaseURL(null, data, mimeType, encoding, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
		textView.setText(this.data.getLpClub().getTile());
		zan.setText(this.data.getLpClub().getLikeNumber() + "");
		textView3.setText(this.data.getLpClub().getViewNumber() + "");
		textView4.setText(this.data.getLpClub().getLikeNumber() + "");
		textView5.setText(this.data.getLpClub().getCommentNumber() + "");
		textView6.setText(this.data.getLpClub().getCommentNumber() + "");
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.displayImage(this.data.getLpClub().getCoverUrl(), imageView3,
				LaipaiApplication.options2);

		commAdapter = new LaiCommentAdapter(list, this);
		listView.setAdapter(commAdapter);
		view.setVisibility(View.VISIBLE);
		// isLike 0 shows the active icon with red text and any other value the inactive white
		// style; onClick toggles using the same mapping.
		if (this.data.getLpClub().getIsLike() == 0) {

			zan.setBackgroundResource(R.drawable.ico_like_on);
			zan.setTextColor(getResources().getColor(R.color.red_drak));
		} else {
			zan.setBackgroundResource(R.drawable.ico_like_off);
			zan.setTextColor(Color.WHITE);
		}
		// Advanced only after a response has been handled, so the next request asks for the
		// following page.
		index = index + 1;

	}
    
	
	/**
	 * Touching the box switches to the keyboard: it is requested, the emoji panel hidden and the
	 * switch icon reset. Returning false lets the EditText still place the cursor.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {

		case R.id.input:
			mInputMethodManager.showSoftInput(mChatEditText, 0);
			mFaceSwitchBtn.setImageResource(R.drawable.qzone_edit_face_drawable);
			mFaceRoot.setVisibility(View.GONE);
			mIsFaceShow = false;
			break;
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.laidel_like:
			// Re-read on each click, so a login made in another screen counts without restarting
			// the activity.
			useid = MethodUtils.getUserId(this);
			if (MethodUtils.isEmpty(useid)) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(this);
				dialog.setMessage(getResources().getString(R.string.login));
				dialog.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								Intent intent = new Intent(
										LaiDetlActivity.this, MeActivity.class);
								startActivity(intent);
							}
						});
				dialog.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(
									DialogInterface arg0,
									int arg1) {
							}
						});
				dialog.show();
			} else {
				// Optimistic toggle: the model and counter change before the request. 1 becomes 0
				// with the count up one; otherwise it becomes 1 with the count down one.
				if (this.data.getLpClub().getIsLike() == 1) {
					zan.setBackgroundResource(R.drawable.ico_like_on);
					zan.setTextColor(getResources().getColor(R.color.red_drak));
					this.data.getLpClub().setIsLike(0);
					this.data.getLpClub().setLikeNumber(
							this.data.getLpClub().getLikeNumber() + 1);
					zan.setText(this.data.getLpClub().getLikeNumber() + "");
				} else {

					zan.setBackgroundResource(R.drawable.ico_like_off);
					zan.setTextColor(Color.WHITE);
					this.data.getLpClub().setIsLike(1);
					// Keeps the count from going below zero; at 0 neither the count nor the label
					// changes.
					if (this.data.getLpClub().getLikeNumber() - 1 >= 0) {
						this.data.getLpClub().setLikeNumber(
								this.data.getLpClub().getLikeNumber() - 1);
						zan.setText(this.data.getLpClub().getLikeNumber() + "");
					}

				}

				// Sent after the local toggle with the article id and user id; the reply is only
				// logged, so the local state stays as set whatever the server answers.
				RequestData data = new RequestData("5005");
				data.addNVP("laipaiId", this.data.getLpClub().getLaipaiId());
				data.addNVP("userId", MainActivity.userid);
				request(LaiDetlActivity.this, data, new RequestSuccess() {
					@Override
					public void requestSuccess(JSONObject response) {
						Debug.log("liuzm", response.toString());

					}
				}, options1);
			}
			break;
		case R.id.laidel_comment2:
			// Login here is judged by MainActivity.userid, not by the useid field checked for
			// likes.
			if(!MainActivity.userid.equals("")){
				hidebt();
				popInput();
			}else{
				AlertDialog.Builder dialog = new AlertDialog.Builder(this);
				dialog.setMessage(getResources().getString(R.string.login));
				dialog.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								Intent intent = new Intent(
										LaiDetlActivity.this, MeActivity.class);
								startActivity(intent);
							}
						});
				dialog.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(
									DialogInterface arg0,
									int arg1) {
							}
						});
				dialog.show();
			}

			break;
		
		case R.id.back:
			this.finish();
			break;
		case R.id.face_switch_btn:
			if (!mIsFaceShow) {
				// 隐藏输入法面板
				
				mInputMethodManager.hideSoftInputFromWindow(
						mChatEditText.getWindowToken(), 0);
				// The keyboard is hidden first, and 50 ms later the handler shows the panel,
				// switches the icon to the keyboard one and sets the flag.
				hander.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						// 显示表情面板
						mFaceRoot.setVisibility(View.VISIBLE);
						mFaceSwitchBtn
								.setImageResource(R.drawable.aio_keyboard);
						mIsFaceShow = true;
						
					}
				}, 50L);
				
			} else {
				// 隐藏表情面板
				mFaceRoot.setVisibility(View.GONE);
				// Reverse switch: panel hidden, keyboard requested, face icon restored.
				mInputMethodManager.showSoftInput(mChatEditText, 0);
				mFaceSwitchBtn
						.setImageResource(R.drawable.qzone_edit_face_drawable);
				mIsFaceShow = false;
			}
			break;
		case R.id.send:
			Debug.log("liuzm", "dddd" + mChatEditText.getText().toString());
			// Posted only for a logged-in user. On success the comment is inserted locally, then
			// the bar closes and the adapter refreshes. requestcommentSuccess copies the text
			// before clearing it, so it has to run before anything else empties the box.
			String content = mChatEditText.getText().toString();
			RequestData reqdata = new RequestData("5003");
			reqdata.addNVP("commentDetail", content);
			reqdata.addNVP("laipaiId", laiId);
			reqdata.addNVP("userId", MainActivity.userid);
			if (!MainActivity.userid.equals("")) {
				request(LaiDetlActivity.this, reqdata, new RequestSuccess() {
					@Override
					public void requestSuccess(JSONObject response) {
						Toast.makeText(getApplicationContext(), "评论成功！", Toast.LENGTH_SHORT)
								.show();
						LaiDetlActivity.this.requestcommentSuccess("", response);
						closeBar();												
						commAdapter.notifyDataSetChanged();

					}
				}, options2);
			}
		}
	}

	private void hidebt() {
		button2.setVisibility(View.GONE);
	}

	/**
	 * Enters comment mode: bar shown, box focused, keyboard requested, and the flag reset so the
	 * switch button next opens the emoji panel.
	 */
	public void popInput() {
		inputbar.setVisibility(View.VISIBLE);
		mChatEditText.requestFocus();
		mInputMethodManager.showSoftInput(mChatEditText, 0);	
		mFaceSwitchBtn.setImageResource(R.drawable.qzone_edit_face_drawable);
		mIsFaceShow = false;
	}

	@Override
	public void requestFromNet() {

		// Initial detail load, sent with index as the page, so 1 on the first call. It passes the
		// container view and options4, where load-more passes no view and options2.
		RequestData data = new RequestData(RequestData.LAIPAISHEDEL);
		if (!MethodUtils.isEmpty(laiId)) {
			data.addNVP("laipaiId", laiId);
			data.addNVP("page", index);
			data.addNVP("userId", MainActivity.userid);
			request(view, LaiDetlActivity.this, data, new RequestSuccess() {
				@Override
				public void requestSuccess(JSONObject response) {
					closeProgress();
					LaiDetlActivity.this.requestSuccess("", response);
				}
			}, options4);
		}

	}

	@SuppressLint("NewApi")
	@Override
	public void rightBtclick() {
		// Toggles the share popup below the title bar.
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		} else {
			popupWindow.showAsDropDown(linearLayout);
		}
	}

	@Override
	public void leftBtclick() {
		this.finish();
	}

	/**
	 * Error, cancel and completion dismiss the progress dialog shown when a share button is
	 * clicked.
	 */
	PlatformActionListener paListener = new PlatformActionListener() {
		@Override
		public void onError(Platform platform, int action, Throwable t) {
			CommonUtil.dissmissDialog();
		}

		@Override
		public void onComplete(Platform platform, int action,
				HashMap<String, Object> res) {

			CommonUtil.dissmissDialog();
			// The toast is posted through runOnUiThread so it shows on the main thread whichever
			// thread delivers the callback.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(LaiDetlActivity.this, "分享成功！", 2000).show();
				}
			});

		}

		@Override
		public void onCancel(Platform platform, int action) {
			CommonUtil.dissmissDialog();

		}
	};

	/**
	 * Turns a successful post into a list item without refetching. The server's "data" object
	 * supplies only the comment id; the text, time and author fields come from the input box and
	 * MainActivity's user fields.
	 */
	private void requestcommentSuccess(String string, JSONObject response) {
		Debug.log("liuzm", "response.toString()"+response.toString());
		JSONObject data = null;
		try {
			data = new JSONObject(response.toString()).getJSONObject("data");
			Debug.log("liuzm", "data.toString()"+response.toString()+data.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		CommentBack commentback = com.alibaba.fastjson.JSONObject
				.parseObject(data.toString(), CommentBack.class);
		LpComment commentData = new LpComment();
		Debug.log("liuzm", "ddddddddddd" + commentback.getCommentId());
		commentData.setCommentDetail(mChatEditText.getText().toString());
		commentData.setCommentId(commentback.getCommentId());
		commentData.setCreateTime(TimeToString(getCurrentTime()));
		Debug.log("liuzm", "MainActivity.userImg"+MainActivity.userImg);
		commentData.setHeadImage(MainActivity.userImg);
		commentData.setNickName(MainActivity.nickName);
		commentData.setUserId(MainActivity.userid);
		commentData.setUserType(MainActivity.userType);
		listView.setVisibility(View.VISIBLE);
		mChatEditText.setText("");
		// Inserted at the top and the list scrolled there; the caller's notifyDataSetChanged makes
		// it visible. The box was cleared above only after its text was copied into the item.
		list.add(0, commentData);
		listView.setSelection(0);
	}

	static int getCurrentTime() {
		// Time of day in the GMT+08:00 zone as milliseconds since midnight; 13:05:09 gives
		// 13*3600000 + 5*60000 + 9000 = 47109000.
		Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int minute = c.get(Calendar.MINUTE);
		int second = c.get(Calendar.SECOND);
		int current = hour * 3600 * 1000 + minute * 60 * 1000 + second * 1000;
		return current;
	}

	/**
	 * Converts milliseconds since midnight back to "hour:minute" with no zero padding: 47109000
	 * gives 47109 seconds, hour 13 and minute 5, so "13:5". Seconds are computed but left out of
	 * the result.
	 */
	static String TimeToString(int currentTime) {
		int m = currentTime / 1000;
		int hour = m / 3600;
		int minite = (m % 3600) / 60;
		int second = (m % 3600) % 60;
		return hour + ":" + minite + "";
	}
}
