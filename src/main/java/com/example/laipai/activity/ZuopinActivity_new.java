/*
 * Shows one photo collection fetched from the server: cover and photo list, like count, the paying
 * client's review, comments, a follow button, and share and edit popups. onCreate wires the views,
 * both popups, the comment list and the emoji input bar, and hides the content container.
 * requestFromNet sends the collection request for zpId, and requestSuccess parses the response
 * into data, fills the views, builds the comment adapter over list and adds the photo rows. Most
 * click handlers read data, tamlist or cameramanid, so they expect a response to have arrived
 * first. Comment and reply sending share one input bar, switched by isReplay and tmp.
 */
package com.example.laipai.activity;

import android.annotation.SuppressLint;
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
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.example.adapter.FaceAdapter;
import com.example.adapter.ZpCommentAdapter;
import com.example.laipai.TitleInterface;
import com.example.laipai.api.BaseRequestApi;
import com.example.laipai.api.ShareReportApi;
import com.example.laipai.factory.RequestDataFactory;
import com.example.laipai.factory.SharedPreferencesFactory;
import com.example.laipai.fragment.MyNetErrorListener;
import com.example.laipai.fragment.PersonFragment;
import com.example.laipai.fragment.RequestSuccess;
import com.example.laipai.modle.CommentBack;
import com.example.laipai.modle.CommentData;
import com.example.laipai.modle.PayComment;
import com.example.laipai.modle.Photo;
import com.example.laipai.modle.ZuopinBean;
import com.example.laipai.modle.ZuopinData;
import com.example.laipai.net.RequestData;
import com.example.laipai.utils.CommonUtil;
import com.example.laipai.utils.Debug;
import com.example.laipai.utils.LPShootLib;
import com.example.laipai.utils.MethodUtils;
import com.example.laipai.utils.StringUtils;
import com.example.laipai.utils.Util;
import com.example.laipai.utils.Utility;
import com.example.laipai.utils.statistics.BaiduStatisticsController;
import com.example.laipai.views.BottomInputView;
import com.example.laipai.views.BounceScrollView;
import com.example.laipai.views.CirclePageIndicator;
import com.example.laipai.views.FacePageAdeapter;
import com.example.laipai.views.ImagePagerActivity;
import com.example.laipai.views.ListViewForScrollView;
import com.example.laipai.views.LocalViewPage;
import com.example.laipai.views.TitleViewZuoPin;
import com.example.localphoto.bean.PhotoInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telrifen.laipai.LaipaiApplication;
import com.telrifen.laipai.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements several listener interfaces, but only onClick, onTouch, requestFromNet and the
 * title-bar callbacks do any work; the ViewPager and item-click callbacks here are empty.
 */
public class ZuopinActivity_new extends BaseActivity implements OnClickListener,
		ViewPager.OnPageChangeListener,AdapterView.OnItemClickListener,TitleInterface,View.OnTouchListener,TitleViewZuoPin.Titlehaveview_zuopin{
	private LinearLayout linearLayout;
	private LinearLayout button3;

	private LinearLayout button5;
	private LinearLayout imagelistLinear = null;
	/**
	 * Used only to delay showing the emoji panel until after the soft keyboard has been told to
	 * hide.
	 */
	Handler hander = new Handler();

	private ListViewForScrollView listView;
	/**
	 * Backs zpcomAdapter. New comments and replies are inserted at index 0, deletions remove by
	 * list position, and popInput(Integer) and the reply send path index into it with tmp.
	 */
	private ArrayList<CommentData> list = new ArrayList<CommentData>();
	private ImageLoader imageLoader = null;
	private ImageView direct_zuopin = null;
	private LinearLayout zuopin_share_layout, inputbar,
			zuopin_edit_layout;
	public String coverId = "";
	private BottomInputView bottomInputView;
	private ImageView zuopin_image, zuopin_share;
	private TextView zan, zan_img, textView4, textView5, textView6, textView7,
			zuopin_service_line, xianxianxian;
	private WindowManager.LayoutParams mWindowNanagerParams;
	private EditText mChatEditText;
	private InputMethodManager mInputMethodManager;
	private Button mSendMsgBtn;
	private ImageButton mFaceSwitchBtn;
	private LinearLayout mFaceRoot;
	private LocalViewPage mFaceViewPager;
	/**
	 * True while the emoji panel is visible. The face switch button sets it, and closeBar,
	 * popInput and touching the input field clear it.
	 */
	private boolean mIsFaceShow;
	/**
	 * Index of the visible emoji page, updated by the indicator's page listener. getGridView uses
	 * it to turn a grid position into an index into the whole emoji set.
	 */
	private int mCurrentPage;
	/**
	 * getGridView expects position count in this list to name the same emoji as position count in
	 * the face map's values array, because both are read from the same map.
	 */
	private List<String> mFaceMapKeys;// 表情图片的名字集合

	/**
	 * Cleared while switching from keyboard to emoji panel, so the layout listener on
	 * bottomInputView does not close the bar when the keyboard's disappearance enlarges the view.
	 */
	private boolean showKeyboard = true;

	private TitleViewZuoPin ttv;
	private FrameLayout view;
	private BounceScrollView scrollView;
	private TextView pinglunshu;
	private Button bt1, bt2, bt3, closPop, share_report;
	// 分享
	private Button share1, share2, share3, share4;
	private ZpCommentAdapter zpcomAdapter;
	private PopupWindow popupWindow, popupWindow2;
	/**
	 * Parsed collection payload. It stays null until requestSuccess runs, and the share, edit,
	 * order and report handlers all read it.
	 */
	private ZuopinData data;
	/**
	 * Reply hint built by popInput(Integer), such as "回复：nick ". It is shown in the input field
	 * and logged when a reply is sent.
	 */
	private String hint;
	private TextView textView3;
	private TextView tv_price;
	/**
	 * Starts as the intent's "id" extra and is overwritten with the gallery id from the response.
	 * It is the key for the collection request, comments, replies, deletion and the full comment
	 * list.
	 */
	private String zpId;
	/**
	 * An empty string means the current user does not follow the photographer, and a non-empty
	 * value means they do. rightBtclick and guanzhuSuccess branch on its length.
	 */
	private String FollowId;
	private String cameramanid;
	private String price;
	/**
	 * Photos from the response. initImageList builds rows for index 1 onward, and the pager and
	 * edit screens receive the whole list.
	 */
	private ArrayList<Photo> tamlist;
	/**
	 * Position in list of the comment being replied to. popInput(Integer) sets it, and both the
	 * reply request and requestReplaycommentSuccess read it.
	 */
	private Integer tmp;
	/**
	 * Shared ShareSDK callback for all four share buttons. Error and cancel close the progress
	 * dialog that each button opens. Completion posts its toast through runOnUiThread, so the
	 * toast is shown on the UI thread whatever thread delivers the callback.
	 */
	PlatformActionListener paListener = new PlatformActionListener() {
		@Override
		public void onError(Platform platform, int action, Throwable t) {
			/** 登陆分享回调方法 */
			Debug.log("appdebug", "platform  " + t.getClass().getSimpleName());
			CommonUtil.dissmissDialog();
		}

		@Override
		public void onCancel(Platform platform, int action) {
			CommonUtil.dissmissDialog();
		}

		@Override
		public void onComplete(Platform arg0, int arg1,
				HashMap<String, Object> arg2) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(ZuopinActivity_new.this, "分享成功！", 2000).show();
				}
			});
		}
	};

	/**
	 * Builds a ShareSDK one-key share panel from fixed title, text, image path and link values and
	 * shows it. The four share buttons in onCreate share through ShareSDK.getPlatform with values
	 * taken from data instead.
	 */
	private void showShare() {

		// Initialises ShareSDK with this context before the share panel is configured.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		// 分享时Notification的图标和文字
		oks.setNotification(R.drawable.laipaibg,
				getString(R.string.app_name));
		// title标题，微信、QQ和QQ空间等平台使用
		oks.setTitle(getString(R.string.share));
		// titleUrl QQ和QQ空间跳转链接
		oks.setTitleUrl("http://sharesdk.cn");
		// text是分享文本，所有平台都需要这个字段
		oks.setText("我是分享文本");
		oks.setImagePath("/sdcard/test.jpg");// 本地图片路径
		// url仅在微信（包括好友和朋友圈）中使用
		oks.setUrl("http://sharesdk.cn");
		// comment是我对这条分享的评论，仅在人人网和QQ空间使用
		oks.setComment("我是测试评论文本");
		// site是分享此内容的网站名称，仅在QQ空间使用
		oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址，仅在QQ空间使用
		oks.setSiteUrl("http://sharesdk.cn");
		// 启动分享GUI
		oks.show(this);
	}

	public void checkTitle() {
		MainActivity.userid.equals(cameramanid);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		Debug.log("appdebug", "on resume");
		
	}

	private String useId;
	private boolean isReplay;

	/**
	 * The order matters here. The window feature comes before setContentView, initView assigns the
	 * fields that later listeners use, mFaceMapKeys is filled before initFacePage builds the
	 * grids, and BaseActivity.onCreate runs last, after every view and listener exists.
	 */
	@SuppressLint("CutPasteId")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android only accepts window features requested before content is set, so this line comes
		// before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Read once here; the like, order and follow handlers test this cached id, while several
		// other paths test MainActivity.userid.
		useId = MethodUtils.getUserId(this);
		setContentView(R.layout.activity_zuopin_c_new);

		// Content container. It stays hidden until requestSuccess makes it visible, and
		// requestFromNet passes it to request.
		view = (FrameLayout) findViewById(R.id.container);
		linearLayout = (LinearLayout) findViewById(R.id.title);
		// Title bar with back and follow icons. Its taps come back to leftBtclick, rightBtclick
		// and centerBtclick, and requestSuccess later fills its centre with the photographer's
		// avatar, name and city.
		ttv = new TitleViewZuoPin(this, linearLayout, "", R.drawable.ico_back_red,
				R.drawable.btn_icon_guanzhu);
		
		
		initView();
		imageLoader = ImageLoader.getInstance();
		scrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
			
		    	Debug.log("appdebug", "sdf");
				// On a press, records touch_Y and, if any view holds focus, hides the keyboard and
				// closes the input bar. A move clears isScroll. The listener returns false, so the
				// scroll view still receives the touch and scrolls.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					touch_Y = event.getY();
			    	Debug.log("appdebug", "onTouchEvent1");

					// 触摸内容区域时收起键盘和输入栏
					if (ZuopinActivity_new.this.getCurrentFocus() != null
							&& ZuopinActivity_new.this.getCurrentFocus()
									.getWindowToken() != null) {
						Debug.log("appdebug", "onTouchEven2t");
						mInputMethodManager.hideSoftInputFromWindow(ZuopinActivity_new.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        
						closeBar();
					}
				}else if(event.getAction() == MotionEvent.ACTION_MOVE){
					if(isScroll)
					isScroll = false;
				}
					
				return false;
					
			}
		});
		// requestFromNet sends nothing when this extra is missing or empty.
		zpId = getIntent().getStringExtra("id");

		imgcover = getIntent().getStringExtra("imgcover");

		// Hidden until the first response fills it, so the user never sees empty placeholders.
		view.setVisibility(View.GONE);
		((LinearLayout) findViewById(R.id.zp_com)).setOnClickListener(this);
		mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		mWindowNanagerParams = getWindow().getAttributes();

		// The key set is copied into a list so emoji names can be looked up by grid position.
		Set<String> keySet = LaipaiApplication.getInstance().getFaceMap()
				.keySet();
		mFaceMapKeys = new ArrayList<String>();
		mFaceMapKeys.addAll(keySet);

		// When the input view's bottom edge moves down, the window has grown, which happens when
		// the keyboard hides. The bar is then closed, unless showKeyboard was cleared because the
		// emoji panel is taking the keyboard's place.
		bottomInputView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {  
            @Override  
            public void onLayoutChange(View v, int left, int top, int right,  
                    int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {  
                // 键盘收起时关闭输入栏
                if(bottom>oldBottom&&showKeyboard){
                	closeBar();
                }
            }
        });

		// Consumes any touch on the bar outside its child views. It closes the bar and restores
		// showKeyboard, and returning true keeps the touch from reaching views behind the bar.
		inputbar.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				closeBar();
    			showKeyboard = true;
				return true;
			}
		});

		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// This local view shadows the container field for the rest of onCreate. The share buttons,
		// closPop and share_report below are looked up in this popup layout.
		View view = inflater.inflate(R.layout.popwindow2, null, false);

		// The -1 values are MATCH_PARENT for both width and height. The final true makes the popup
		// focusable, so the back key reaches it.
		popupWindow = new PopupWindow(view, -1, -1, true);
		// Tapping the popup's full-screen root, outside its buttons, dismisses it.
		LinearLayout demo = (LinearLayout) view.findViewById(R.id.demo);
		demo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				Debug.log("appdebug", "ddd");
			}
		});

		share1 = (Button) view.findViewById(R.id.share_weixin);
		share2 = (Button) view.findViewById(R.id.share_penyou);
		share3 = (Button) view.findViewById(R.id.share_QQ);
		share4 = (Button) view.findViewById(R.id.share_weibo);

		// Shares to WeChat friends as a webpage, with the collection link, title, photographer
		// name and a .jpg form of the first photo's URL.
		share1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				try {
					CommonUtil.showDialog(true, ZuopinActivity_new.this);
					Platform.ShareParams sp = new Platform.ShareParams();
					sp.setShareType(Platform.SHARE_WEBPAGE);
					// Before the first response, data is null and this line throws. The catch
					// then closes the dialog shown above.
					sp.setUrl(data.getH5url());// 网络连接.
					sp.setTitle("来拍作品集："
							+ data.getGallery().getSubjectName());
					sp.setText("摄影师：" + data.getCameramanNickName());// 分享的内容
					sp.setImageUrl(getJPGUrl());// 分享的图片
					Platform platform = ShareSDK.getPlatform(Wechat.NAME);
					platform.setPlatformActionListener(paListener); // 设置分享事件回调
					platform.share(sp);// 执行
					BaiduStatisticsController.onEvent(Util.getAppContext(),
							"zuopin_share_wx", "作品集_微信");
				} catch (Exception e) {
					CommonUtil.dissmissDialog();
				}
			}
		});

		// Same webpage share as the WeChat friends button, sent to WeChat Moments and logged under
		// its own statistics event.
		share2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				try {

					CommonUtil.showDialog(true, ZuopinActivity_new.this);
					Platform.ShareParams sp = new Platform.ShareParams();
					sp.setShareType(Platform.SHARE_WEBPAGE);
					sp.setUrl(data.getH5url());// 网络连接.
					sp.setTitle("来拍作品集："
							+ data.getGallery().getSubjectName());
					sp.setText("摄影师：" + data.getCameramanNickName());// 分享的内容
					sp.setImageUrl(getJPGUrl());// 分享的图片

					Platform wx = ShareSDK.getPlatform(WechatMoments.NAME);
					wx.setPlatformActionListener(paListener); // 设置分享事件回调
					wx.share(sp);
					BaiduStatisticsController.onEvent(Util.getAppContext(),
							"zuopin_share_wxpy", "作品集_微信朋友圈");

				} catch (Exception e) {
					CommonUtil.dissmissDialog();
				}
			}
		});

		// QQ takes the link through setTitleUrl rather than setUrl and uses the first photo's
		// source URL as given. An empty photo list throws at get(0), and the catch closes the
		// dialog.
		share3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				try {
					CommonUtil.showDialog(true, ZuopinActivity_new.this);
					Platform.ShareParams sp = new Platform.ShareParams();
					sp.setTitleUrl(data.getH5url()); // 标题的超链接
					sp.setTitle("来拍作品集："
							+ data.getGallery().getSubjectName());
					sp.setText("摄影师：" + data.getCameramanNickName());
					sp.setImageUrl(data.getPhotos().get(0).getPhotoSrc());
					Platform platform = ShareSDK.getPlatform(QQ.NAME);
					platform.setPlatformActionListener(paListener); // 设置分享事件回调
					platform.share(sp);
					BaiduStatisticsController.onEvent(Util.getAppContext(),
							"zuopin_share_qq", "作品集_QQ");
				} catch (Exception e) {
					CommonUtil.dissmissDialog();
				}
			}
		});

		// The Weibo share has no title field. The subject name and link are joined into the text
		// with two spaces, and the first photo is attached as the image.
		share4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				try {
					CommonUtil.showDialog(true, ZuopinActivity_new.this);
					Platform.ShareParams sp = new Platform.ShareParams();
					sp.setText("[来拍]作品集："
							+ data.getGallery().getSubjectName() + "  "
							+ data.getH5url());
					sp.setImageUrl(data.getPhotos().get(0).getPhotoSrc());

					Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
					weibo.setPlatformActionListener(paListener); // 设置分享事件回调
					weibo.share(sp);
					BaiduStatisticsController.onEvent(Util.getAppContext(),
							"zuopin_share_weibo", "作品集_微博");
				} catch (Exception e) {
					CommonUtil.dissmissDialog();
				}

			}
		});

		// Outside touches and the back key only dismiss a PopupWindow reliably when it has a
		// background, so an empty BitmapDrawable is set.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);

		// Owner-only edit popup with three buttons: edit, share and delete.
		View view2 = inflater.inflate(R.layout.popwindow3, null, false);

		LinearLayout demo2 = (LinearLayout) view2.findViewById(R.id.demo);
		// popupWindow2 is assigned a few lines below; this click can only arrive after the popup
		// has been shown, so the field is set by then.
		demo2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (popupWindow2.isShowing()) {
					popupWindow2.dismiss();
				}
				Debug.log("appdebug", "ddd");
			}
		});
		popupWindow2 = new PopupWindow(view2, -1, -1, true);
		popupWindow2.setBackgroundDrawable(new BitmapDrawable());
		popupWindow2.setOutsideTouchable(true);

		bt1 = (Button) view2.findViewById(R.id.button1);
		bt2 = (Button) view2.findViewById(R.id.button2);
		bt3 = (Button) view2.findViewById(R.id.button3);
		// Opens the edit screen. Each Photo is converted into a PhotoInfo whose absolute and file
		// paths both hold the network source and whose net id holds the photo id. The subject,
		// description, service id, coverId and zpId travel with it. tamlist and data must already
		// be loaded.
		bt1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(ZuopinActivity_new.this,
						NewActivity2.class);
				
				Bundle bundle = new Bundle();
				
				List<PhotoInfo> hasList = new ArrayList<PhotoInfo>();
				for (Photo p : tamlist) {
					Debug.log("appdebug", "ffffffff  " + p.getPhotoSrc());
					PhotoInfo pi = new PhotoInfo();
					pi.setPath_absolute(p.getPhotoSrc());
					pi.setImage_netId(p.getPhotoId());
					pi.setPath_file(p.getPhotoSrc());
					hasList.add(pi);	
				}
				
				  
				// The cast is needed because putSerializable takes a Serializable, while the
				// declared type is List; the object itself is an ArrayList.
				bundle.putSerializable("imglist",(Serializable) hasList);
				bundle.putString("text1",data.getGallery().getSubjectName());
				bundle.putString("text2", data.getGallery().getGalaryDesc());
				bundle.putString("fuwu", data.getServiceid());
				bundle.putString("coverid", coverId);
				bundle.putString("zuopinId", zpId);
				
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		// Switches from the edit popup to the share popup, both anchored under the title bar.
		bt2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (popupWindow2.isShowing()) {
					popupWindow2.dismiss();
				}
				popupWindow.showAsDropDown(linearLayout);
			}
		});
		// Asks before deleting the collection. On confirm, and only when zpId is set, it sends
		// galaryId and userId. On success it sets the static PersonFragment.index to 1, shows a
		// toast and finishes. The dialog has no negative button, so it is left with back or an
		// outside tap.
		bt3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				AlertDialog.Builder builder = new AlertDialog.Builder(
						ZuopinActivity_new.this);
				builder.setMessage("是否要删除该作品集？");
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								if (!MethodUtils.isEmpty(zpId)) {
									// This local RequestData shadows the data field inside the
									// callback.
									final RequestData data = new RequestData(
											"4012");
									data.addNVP("galaryId", zpId);
									data.addNVP("userId", MainActivity.userid);
									request(ZuopinActivity_new.this, data,
											new RequestSuccess() {

												@Override
												public void requestSuccess(
														JSONObject response) {
													PersonFragment.index = 1;
													Toast.makeText(
															getApplicationContext(),
															"已删除", 0).show();
													finish();
												}
											}, options2);
								}
							}
						}).show();
			}
		});

		// Looked up in the share popup's layout through the local view, not in the activity
		// layout.
		closPop = (Button) view.findViewById(R.id.share_cancel);
		closPop.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (popupWindow != null)
					popupWindow.dismiss();
			}
		});

		share_report = (Button) view.findViewById(R.id.share_report);
		// Reports the collection with the current user id, an empty photographer id, the gallery
		// id and the type "galary". This needs data to be loaded.
		share_report.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				requestReport(MainActivity.userid, "",
						data.getGallery().getGalaryId(), "galary");
			}
		});

		getIntent();

		listView = (ListViewForScrollView) findViewById(R.id.zpcomment_listView);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			// Offers deletion only for the user's own top-level comments (type 0 with a matching
			// userId) and for type 2 entries whose replayId matches the user. The list.size() !=
			// arg2 test skips the footer row: with 3 comments the footer is at position 3.
			// Returning false leaves the long press unconsumed.
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					final int arg2, long arg3) {

				// 只能删除自己发的评论或回复
				if (list.size() != arg2
						&& ((list.get(arg2).getUserId().equals(MainActivity.userid) && list
								.get(arg2).getCommentType() == 0) || (list.get(
								arg2).getReplayId().equals(MainActivity.userid) && list
								.get(arg2).getCommentType() == 2))) {
					AlertDialog.Builder dialog = new AlertDialog.Builder(
							ZuopinActivity_new.this);
					dialog.setMessage("是否删除该评论");
					dialog.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// arg2 was captured when the dialog was built. On success, the
									// entry at that index is removed and the adapter refreshed on
									// the UI thread.
									RequestData data = new RequestData("4010");
									data.addNVP("commentId", list.get(arg2)
											.getCommentId());
									request(ZuopinActivity_new.this, data,
											new RequestSuccess() {

												@Override
												public void requestSuccess(
														JSONObject response) {
													Debug.log("appdebug", response.toString());
													runOnUiThread(new Runnable() {

														@Override
														public void run() {
															Toast.makeText(ZuopinActivity_new.this, "评论删除成功！", 2000).show();
															
															list.remove(arg2);
															zpcomAdapter.notifyDataSetChanged();
														}
													});
												}
											}, options2);
								}
							});
					dialog.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {

								}
							});
					dialog.show();
				}
				return false;
			}
		});
		// The footer's load-more action opens the full comment list in ClistActivity for this zpId
		// instead of paging inside this screen.
		listView.setListener(new ListViewForScrollView.LoadMore() {

			@Override
			public void loadmore() {
				Intent intent = new Intent(ZuopinActivity_new.this,
						ClistActivity.class);
				intent.putExtra("zpId", zpId);
				startActivity(intent);
			}
		});

		// Back in the input field closes the bar and restores showKeyboard. Returning true
		// consumes the key, so the activity is not finished by it.
		mChatEditText.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				Debug.log("appdebug", "onKey");
				if(keyCode == KeyEvent.KEYCODE_BACK){
					Debug.log("appdebug", "onKey2");
					
					closeBar();
					showKeyboard = true;
					return true;
				}
				return false;
			}
		});
		// Send is enabled exactly when the field holds at least one character, so an empty comment
		// cannot be sent from the button.
		mChatEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 0) {
					mSendMsgBtn.setEnabled(true);
				} else {
					mSendMsgBtn.setEnabled(false);
				}
			}
		});
		// Needs mFaceViewPager and mFaceRoot from initView and the keys filled above, because each
		// page's grid indexes into them.
		initFacePage();
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onPause() {
		
		// Closes any progress dialog shown by a share or request, so it does not stay over the
		// next screen.
		CommonUtil.dissmissDialog();
		Debug.log("appdebug", "on pause");
		
		super.onPause();
		
		
	}

	/**
	 * Binds the layout's views into fields and registers this activity as the click listener for
	 * the comment, order, share, edit, send, emoji and hint views, and as the touch listener for
	 * the input field.
	 */
	private void initView() {
		scrollView = (BounceScrollView) findViewById(R.id.bounceScrollView);
		pinglunshu = (TextView) findViewById(R.id.pinglunshu);
		button5 = (LinearLayout) findViewById(R.id.zp_ord);

		button3 = (LinearLayout) findViewById(R.id.zp_com);
		zuopin_share_layout = (LinearLayout) findViewById(R.id.zuopin_share_layout);
		zuopin_edit_layout = (LinearLayout) findViewById(R.id.zuopin_edit_layout);
		zuopin_share = (ImageView) findViewById(R.id.zuopin_share);
		inputbar = (LinearLayout) findViewById(R.id.inputbar);
		bottomInputView = (BottomInputView) this.findViewById(R.id.bottomInputView);
		zuopin_image = (ImageView) findViewById(R.id.zuopin_image);

		mSendMsgBtn = (Button) findViewById(R.id.send);
		mFaceSwitchBtn = (ImageButton) findViewById(R.id.face_switch_btn);
		mChatEditText = (EditText) findViewById(R.id.input);
		mFaceRoot = (LinearLayout) findViewById(R.id.face_ll);
		mFaceViewPager = (LocalViewPage) findViewById(R.id.face_pager);
		imagelistLinear = (LinearLayout) findViewById(R.id.imagelistLinear);

		mChatEditText.setOnTouchListener(this);
		mFaceSwitchBtn.setOnClickListener(this);
		mSendMsgBtn.setOnClickListener(this);

		button3.setOnClickListener(this);
		
		button5.setOnClickListener(this);
		zuopin_share_layout.setOnClickListener(this);
		zuopin_edit_layout.setOnClickListener(this);

		tv_price = (TextView) findViewById(R.id.tv_price);
		zan_layout = (LinearLayout) findViewById(R.id.zan_layout);
		zan = (TextView) findViewById(R.id.zan);
		zan_img = (TextView) findViewById(R.id.zan_img);
		xianxianxian = (TextView) findViewById(R.id.xianxianxian);
		zuopin_service_line = (TextView) findViewById(R.id.zuopin_service_line);

		showshootmessagetextview = (LinearLayout) findViewById(R.id.showshootmessagetextview);
		showshootmessagetextview.setOnClickListener(this);
		textView3 = (TextView) findViewById(R.id.zuopin_title);
		textView4 = (TextView) findViewById(R.id.zuopin_viewnum);
		textView5 = (TextView) findViewById(R.id.zuopin_likenum);
		textView6 = (TextView) findViewById(R.id.zuopin_commentnum);
		textView7 = (TextView) findViewById(R.id.zuopin_content);

		zuopin_client_name = (TextView) findViewById(R.id.zuopin_client_name);
		zuopin_price = (TextView) findViewById(R.id.zuopin_price);
		zuopin_score = (RatingBar) findViewById(R.id.zuopin_score);
		zuopin_introduce = (TextView) findViewById(R.id.zuopin_introduce);
		zuopin_msg_linear = (LinearLayout) findViewById(R.id.zuopin_msg_linear);
		zuopin_client_linear = (LinearLayout) findViewById(R.id.zuopin_client_linear);
		zuopin_price_linear = (LinearLayout) findViewById(R.id.zuopin_price_linear);
		zuopin_score_linear = (LinearLayout) findViewById(R.id.zuopin_score_linear);

		direct_zuopin = (ImageView) findViewById(R.id.direct_zuopin);
		direct_zuopin.setOnClickListener(this);
		// The hint overlay is shown to userType 0 until tapping it stores false in preferences;
		// the preference read defaults to true, so it shows the first time.
		if (MainActivity.userType == 0) {
			if(SharedPreferencesFactory.getShowDirectZuoPin(this, true))
			direct_zuopin.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Returns the bottom area to its idle state by hiding the keyboard, the emoji panel and the
	 * input bar and bringing back the comment and order buttons. It also resets mIsFaceShow, so
	 * the next open starts on the keyboard.
	 */
	private void closeBar() {
		mInputMethodManager.hideSoftInputFromWindow(
				mChatEditText.getWindowToken(), 0);
		mFaceRoot.setVisibility(View.GONE);
		mIsFaceShow = false;
		
		inputbar.setVisibility(View.GONE);
		showBt();
		Debug.log("appdebug", "sddddddddd");
	}

	/**
	 * The comment button is shown for everyone, and the order button only when
	 * MainActivity.userType is 0.
	 */
	private void showBt() {
		button3.setVisibility(View.VISIBLE);
		if (MainActivity.userType == 0)
			button5.setVisibility(View.VISIBLE);
	}

	/**
	 * Parses the response with fastjson into ZuopinBean and stores its data. A like count of 1200
	 * shows "1000+", while 999 shows "999". Later like taps write the raw count, so 1001 would
	 * show as "1001".
	 */
	public void requestSuccess(String requestType, JSONObject response) {
		ZuopinBean bean = JSON.parseObject(response.toString(),
				ZuopinBean.class);
		data = bean.getData();
		zan.setText((data.getGallery().getLikeNumber() > 999) ? "1000+" : String
				.valueOf(data.getGallery().getLikeNumber()));
		// Any exception in this block, for instance NumberFormatException from a price that is not
		// numeric, skips the rest of the paid-review setup without a message.
		try {
			PayComment payComment = data.getPayComm();
			if (payComment == null) {
				zuopin_msg_linear.setVisibility(View.GONE);
			} else {
				if (!StringUtils.isEmpty(payComment.getUserName())) {
					zuopin_client_name.setText(payComment.getUserName());
				} else {
					zuopin_client_linear.setVisibility(View.GONE);
				}
				// A price of "0" or "0.00" parses to 0 and hides the price row.
				if (Float.parseFloat(data.getGallery().getPrice()) != 0f) {
					zuopin_price.setText(data.getGallery().getPrice() + "");
				} else {
					zuopin_price_linear.setVisibility(View.GONE);
				}
				if (!StringUtils.isEmpty(payComment.getCmtContent())) {
					zuopin_introduce.setText(payComment.getCmtContent());
				} else {
					zuopin_introduce.setVisibility(View.GONE);
				}
				// The score sets both the star count and the rating, so a score of 4 shows four
				// filled stars out of four.
				if (!StringUtils.isEmpty(payComment.getCmtScore() + "")) {
					zuopin_score.setNumStars(payComment.getCmtScore());
					zuopin_score.setRating(payComment.getCmtScore());
				} else {
					zuopin_score_linear.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
		}

		// In this payload isLike 0 means liked and shows the filled icon, and 1 means not liked.
		// The like click handler below keeps the same convention.
		if (data.getGallery().getIsLike() == 0) {
			zan_img.setBackgroundResource(R.drawable.ico_like_on_new);
		} else {
			zan_img.setBackgroundResource(R.drawable.ico_like_off_new);
		}

		// The like toggle updates the screen before the server answers. With isLike 1 and count 5,
		// a tap sets isLike 0 and count 6. Another tap sets isLike 1 and count 5, and the count is
		// never taken below 0. The request then sends gallery and user ids, and the reply is only
		// logged. Users without an id get a login prompt instead.
		zan_layout.setOnClickListener(new OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View arg0) {
				if (useId.isEmpty()) {
					AlertDialog.Builder dialog = new AlertDialog.Builder(
							ZuopinActivity_new.this);
					dialog.setMessage(getResources().getString(
							R.string.login));
					dialog.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {

									startActivity(new Intent(
											ZuopinActivity_new.this,
											MeActivity.class));
								}
							});
					dialog.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
								}
							});
					dialog.show();
				} else {
					if (data.getGallery().getIsLike() == 1) {
						zan_img.setBackgroundResource(R.drawable.ico_like_on_new);
						data.getGallery().setIsLike(0);
						data.getGallery().setLikeNumber(
								data.getGallery().getLikeNumber() + 1);
						zan.setText(data.getGallery().getLikeNumber() + "");
					} else {
						zan_img.setBackgroundResource(R.drawable.ico_like_off_new);
						data.getGallery().setIsLike(1);
						if (data.getGallery().getLikeNumber() - 1 >= 0) {
							data.getGallery().setLikeNumber(
									data.getGallery().getLikeNumber() - 1);
						}
						zan.setText(data.getGallery().getLikeNumber() + "");
					}
					// The local RequestData shadows the field, which is why the gallery id is read
					// through ZuopinActivity_new.this.data.
					RequestData data = new RequestData("4011");
					data.addNVP("galaryId",
							ZuopinActivity_new.this.data.getGallery()
									.getGalaryId());
					data.addNVP("userId", MainActivity.userid);
					request(ZuopinActivity_new.this, data,
							new RequestSuccess() {

								@Override
								public void requestSuccess(JSONObject response) {

									Debug.log("appdebug", response.toString());
								}
							}, options1);
				}
			}
		});

		// Without clothes information, the service-details entry and both of its divider lines are
		// hidden.
		if (StringUtils.isEmpty(data.getGallery().getClothes())) {
			showshootmessagetextview.setVisibility(View.GONE);
			zuopin_service_line.setVisibility(View.GONE);
			xianxianxian.setVisibility(View.GONE);
		}

		tamlist = data.getPhotos();
		ArrayList<CommentData> list2 = data.getCommentlist();

		// With 1 to 4 comments the footer reads "没有更多评论" and cannot be clicked. With none the list
		// is hidden. With 5 or more the footer keeps its load-more behaviour.
		if (list2.size() < 5 && list2.size() > 0) {
			listView.setFooterViewText("没有更多评论");
			listView.getFooterView().setClickable(false);
		}
		if (list2.size() == 0) {
			listView.setVisibility(View.GONE);
		}
		// Comments are appended to list, which the adapter created below displays.
		list.addAll(list2);
		cameramanid = data.getGallery().getCameramanId();
		// hintButton shows the order button to non-owners, and the userType 1 check after it hides
		// it again, so this order decides the final visibility.
		hintButton();
        // The collection's owner gets the edit entry and, unless dismissed before, the hint
        // overlay.
        if(MainActivity.userid.equals(cameramanid)){
        	zuopin_edit_layout.setVisibility(View.VISIBLE);
        	if(SharedPreferencesFactory.getShowDirectZuoPin(this, true))
				direct_zuopin.setVisibility(View.VISIBLE);
        }
        if(MainActivity.userType == 1){
        	button5.setVisibility(View.GONE);
        	if(useId.equals(cameramanid)){
        		ttv.setRightButtonVisibale();
        	}
        }
		// From here zpId holds the server's gallery id, which later comment, reply, delete and
		// load-more calls use.
		zpId = data.getGallery().getGalaryId();
		price = data.getGallery().getPrice();

		zpcomAdapter = new ZpCommentAdapter(list, this);
		listView.setAdapter(zpcomAdapter);

		pinglunshu.setText(String.valueOf(data.getGallery().getCommentNumber()));
		ttv.setCenterView(
				data.getCameramanHeadImg(),
				data.getCameramanNickName2(),
				data.getCityName());
		// Tapping the cover opens the full-screen pager at position 0 with the whole photo list.
		zuopin_image.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ZuopinActivity_new.this,
						ImagePagerActivity.class);
				intent.putExtra("img", tamlist); 
				intent.putExtra("position", 0);
				startActivityForResult(intent, 2);
			}
		});
		FollowId = data.getFollowId();
		// An empty followId shows the follow icon, and any other value shows the followed icon.
		if (data.getFollowId().equals("")) {
			ttv.setRightButtonImg(R.drawable.btn_icon_guanzhu);
		} else {
			ttv.setRightButtonImg(R.drawable.zp_guanzhu_success);
		}
		// The same zero test as the review section. Here a zero price makes the label INVISIBLE
		// rather than GONE, so it keeps its space.
		if (Float.parseFloat(price) != 0f) {
			tv_price.setText("￥" + price);
		} else {
			tv_price.setVisibility(View.INVISIBLE);
		}

		textView3.setText(data.getGallery().getSubjectName());
		textView4.setText(String.valueOf(data.getGallery().getViewNumber()));
		textView5.setText(String.valueOf(data.getGallery().getLikeNumber()));
		textView6.setText(String.valueOf(data.getGallery().getCommentNumber()));
		textView7.setText(data.getGallery().getGalaryDesc());
		// A description that is empty or only whitespace is hidden.
		if (textView7.getText().toString().trim().isEmpty()) {
			textView7.setVisibility(View.GONE);
		}
		// The container becomes visible only after every field is filled. The photo rows are added
		// last because they need tamlist and data.
		view.setVisibility(View.VISIBLE);
		initImageList();
	}
	

	/**
	 * Routes clicks from the views registered in initView and onCreate by view id. Several
	 * branches read data, so they expect requestSuccess to have run.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		
		// A logged-in user gets the input bar in plain comment mode: the bottom buttons are hidden
		// and isReplay is cleared. Anyone else gets a dialog offering the login screen.
		case R.id.zp_com:
		case R.id.zuopin_comment:
			if (!MainActivity.userid.equals("")) {
			
				hidebt();
				isReplay = false;
				popInput();
			}else{

				AlertDialog.Builder dialog = new AlertDialog.Builder(
						this);
				dialog.setMessage(getResources().getString(
						R.string.login));
				dialog.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								Intent intent = new Intent(
										ZuopinActivity_new.this,
										MeActivity.class);
								startActivity(intent);
							}
						});
				dialog.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						});
				dialog.show();
							
			}
			break;
		case R.id.back:
			finish();
			break;
		// Passes the whole collection payload to the service-details screen as a Serializable
		// extra.
		case R.id.showshootmessagetextview:
			Intent intent = new Intent(this,
					ZuopinActivity_new_service_msg.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("zuopinData", data);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		// The share entry toggles the share popup under the title bar.
		case R.id.zuopin_share_layout:
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				popupWindow.showAsDropDown(linearLayout);
			}
			break;
		case R.id.zuopin_edit_layout:
			if (popupWindow2.isShowing()) {
				popupWindow2.dismiss();
			} else {
				popupWindow2.showAsDropDown(linearLayout);
			}
			break;
		// The order entry checks useId, captured in onCreate. Logged-in users go to the
		// photography service screen with the service id and photographer id. Others get the login
		// prompt.
		case R.id.zp_ord:
			if (MethodUtils.isEmpty(useId)) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(this);
				dialog.setMessage(getResources().getString(
						R.string.login));
				dialog.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Intent intent = new Intent(
										ZuopinActivity_new.this,
										MeActivity.class);
								startActivity(intent);
							}
						});
				dialog.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						});
				dialog.show();
			} else {
				Intent intent2 = new Intent(this,
						PhotographyServiceActivity.class);
				intent2.putExtra("serviceId", data.getServiceid());
				intent2.putExtra("cameraId", data.getGallery().getCameramanId());
				startActivity(intent2);
			}
			break;
		// Dismissing the hint stores false, so initView and requestSuccess no longer show it.
		case R.id.direct_zuopin:
			SharedPreferencesFactory.setShowDirectZuoPin(this, false);
			Utility.hint_ui_anim(direct_zuopin);
			direct_zuopin.setVisibility(View.GONE);
			break;
		// Showing emoji first clears showKeyboard, so the layout listener ignores the keyboard
		// closing, and then hides the keyboard. Showing the keyboard again hides the panel,
		// restores showKeyboard and swaps the button icon back.
		case R.id.face_switch_btn:
			if (!mIsFaceShow) {
				showKeyboard = false;
				mInputMethodManager.hideSoftInputFromWindow(mChatEditText
						.getWindowToken(), 0);
				// 等键盘收起后再显示表情面板
				hander.postDelayed(new Runnable() {
					@Override
					public void run() {
						mFaceRoot.setVisibility(View.VISIBLE);
						mFaceSwitchBtn
								.setImageResource(R.drawable.aio_keyboard);
						mIsFaceShow = true;
					}
				}, 50);

			} else {
				showKeyboard = true;
				mFaceRoot.setVisibility(View.GONE);
				mInputMethodManager.showSoftInput(mChatEditText, 0);
				mFaceSwitchBtn
						.setImageResource(R.drawable.qzone_edit_face_drawable);
				mIsFaceShow = false;
			}
			break;
		// Sends a new comment, or a reply when isReplay is set. A reply carries the commentId of
		// list.get(tmp) and an empty replayToId. Nothing is sent unless MainActivity.userid is
		// non-empty.
		case R.id.send: {
			RequestData data;
			Debug.log("appdebug", "dddd"+mChatEditText.getText().toString());
			String content = mChatEditText.getText().toString();
			if (!isReplay) {
				data = new RequestData("4004");
				data.addNVP("comment", content);
				data.addNVP("galaryId", zpId);
				data.addNVP("userId", MainActivity.userid);
			} else {
				data = new RequestData("4005");
				Debug.log("appdebug", hint+" "+content);
				data.addNVP("replyContext", content);
				data.addNVP("galaryId", zpId);
				data.addNVP("userId", MainActivity.userid);
				data.addNVP("replayToId", "");
				data.addNVP("commentId", list.get(tmp).getCommentId());
			}
			if (!MainActivity.userid.equals("")) {
				request(this, data, new RequestSuccess() {

					@Override
					public void requestSuccess(JSONObject response) {
						// The success helpers read the typed text before clearing it, so closeBar
						// and the adapter refresh run after them. The refresh is posted to the UI
						// thread.
						if (!isReplay) {
							Toast.makeText(getApplicationContext(),
									"评论成功！", 0).show();
							ZuopinActivity_new.this.requestcommentSuccess("",
									response);
						} else {
							Toast.makeText(getApplicationContext(),
									"回复成功！", 0).show();
							ZuopinActivity_new.this.requestReplaycommentSuccess(
									"", response);
						}
						closeBar();
						
						runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								zpcomAdapter.notifyDataSetChanged();
							}
						});
					}
				}, options2);

			}
		}
			break;
		default:
			break;
		}
	}

	/**
	 * One request serves both follow and unfollow. It sends userId and cameramanId, and
	 * guanzhuSuccess reads the server's followId to learn the new state.
	 */
	private void requestGuanzhu() {
		mInputMethodManager.showSoftInput(mChatEditText, 0);
		RequestData data = new RequestData(RequestData.GUANZHU);
		data.addNVP("userId", useId);
		data.addNVP("cameramanId", cameramanid);
		request(this, data, new RequestSuccess() {

			@Override
			public void requestSuccess(JSONObject response) {
				ZuopinActivity_new.this.guanzhuSuccess("", response);
			}
		}, options2);
	}

	/**
	 * A non-empty followId in the response means followed, and an empty one means unfollowed.
	 * getString throws when either key is missing, and FollowId then keeps its previous value
	 * before the toast and icon are chosen.
	 */
	private void guanzhuSuccess(String string, JSONObject response) {
		JSONObject j = null;

		try {
			j = new JSONObject(response.toString()).getJSONObject("data");

			j.getString("resuleMessae");
			FollowId = j.getString("followId");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (FollowId.length() > 0) {
			Toast.makeText(getApplicationContext(), "已关注", Toast.LENGTH_SHORT).show();
			ttv.setRightButtonImg(R.drawable.zp_guanzhu_success);
		} else {
			Toast.makeText(getApplicationContext(), "已取消关注", Toast.LENGTH_SHORT).show();
			ttv.setRightButtonImg(R.drawable.btn_icon_guanzhu);
		}
	}

	/**
	 * Opens the input bar with focus and the keyboard, and resets the emoji button to its face
	 * icon. It does not change isReplay or tmp, so callers set the mode first.
	 */
	public void popInput() {
		
		inputbar.setVisibility(View.VISIBLE);
		mChatEditText.requestFocus();
		mInputMethodManager.showSoftInput(mChatEditText, 0);
		mFaceSwitchBtn.setImageResource(R.drawable.qzone_edit_face_drawable);
		mIsFaceShow = false;
	}

	/**
	 * Reply entry point for the comment at position tmp. It stores the position, switches to reply
	 * mode and sets the hint to the target's nickname. A user who is not logged in only gets a
	 * toast.
	 */
	public void popInput(Integer tmp) {
		if(!MainActivity.userid.equals("")){
			this.tmp = tmp;
		hidebt();
		isReplay = true;
		popInput();
		hint = "回复：" + list.get(tmp).getNickName() + " ";
		inputbar.setVisibility(View.VISIBLE);
		mChatEditText.setHint(hint);
		mChatEditText.requestFocus();
		mInputMethodManager.showSoftInput(mChatEditText, 0);
		mFaceSwitchBtn.setImageResource(R.drawable.qzone_edit_face_drawable);
		mIsFaceShow = false;
		}else{
			Toast.makeText(getApplicationContext(),
					"你还没有登录，不能回复哟！", 0).show();
		}
	}

	/**
	 * Builds the new comment on the client from the server's commentId plus the typed text and the
	 * current user's profile. It inserts the comment at the top, makes the list visible in case it
	 * was hidden for having no comments, and clears the input.
	 */
	private void requestcommentSuccess(String string, JSONObject response) {
		Debug.log("appdebug", "response.toString()" + response.toString());
		JSONObject j = null;
		try {
			j = new JSONObject(response.toString()).getJSONObject("data");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// When parsing failed above, j is still null and this line throws.
		CommentBack commentback = JSON.parseObject(j.toString(),
				CommentBack.class);
		CommentData commentData = new CommentData();
		Debug.log("appdebug", "ddddddddddd" + commentback.getCommentId());
		commentData.setCommentDetail(mChatEditText.getText().toString());
		commentData.setCommentId(commentback.getCommentId());
		commentData.setCommentType(0);
		// At 14:05:30 in GMT+8, getCurrentTime returns 50730000 ms. TimeToString turns that into
		// "14:5", because minutes are not zero-padded.
		commentData.setCreateTime(TimeToString(getCurrentTime()));
		Debug.log("appdebug", "MainActivity.userImg" + MainActivity.userImg);
		commentData.setHeadImg(MainActivity.userImg);
		commentData.setNickName(MainActivity.nickName);
		commentData.setUserId(MainActivity.userid);
		commentData.setUserType(MainActivity.userType);
		list.add(0, commentData);
		listView.setVisibility(View.VISIBLE);
		
		mChatEditText.setText("");
	}

	/**
	 * Like requestcommentSuccess, but the entry has type 2 and copies the replied-to comment's
	 * user id, nickname and user type from list.get(tmp). It then scrolls the list back to the
	 * top.
	 */
	private void requestReplaycommentSuccess(String string,
			JSONObject response) {
		Debug.log("appdebug", "response.toString()" + response.toString());
		JSONObject j = null;
		try {
			j = new JSONObject(response.toString()).getJSONObject("data");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		CommentBack commentback = JSON.parseObject(j.toString(),
				CommentBack.class);
		CommentData commentData = new CommentData();
		Debug.log("appdebug", "ddddddddddd" + commentback.getCommentId());
		commentData.setCommentDetail(mChatEditText.getText().toString());
		commentData.setCommentId(commentback.getCommentId());
		commentData.setCommentType(2);
		commentData.setCreateTime(TimeToString(getCurrentTime()));
		commentData.setHeadImg(MainActivity.userImg);
		commentData.setNickName(MainActivity.nickName);
		commentData.setUserId(MainActivity.userid);
		commentData.setReplayId(list.get(tmp).getUserId());
		commentData.setReplayNickName(list.get(tmp).getNickName());
		commentData.setReplayUserType(list.get(tmp).getUserType()); 
		commentData.setUserType(MainActivity.userType);
		list.add(0, commentData);
		listView.setSelection(0);
		mChatEditText.setText("");

	}

	/**
	 * Shows the footer only when there are more than 5 comments, and does nothing when the list
	 * view has no footer.
	 */
	private void checkListSize() {
		if (list.size() <= 5) {
			if (listView.getFooterView() != null)
				listView.getFooterView().setVisibility(View.GONE);
		} else {
			if (listView.getFooterView() != null)
				listView.getFooterView().setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Milliseconds since midnight in GMT+08:00, independent of the device's time zone. The largest
	 * value, 86399000, fits in an int.
	 */
	static int getCurrentTime() {
		Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int minute = c.get(Calendar.MINUTE);
		int second = c.get(Calendar.SECOND);
		return hour * 3600 * 1000 + minute * 60 * 1000 + second * 1000;
	}

	/**
	 * Example: 50730000 → 50730 s, hour 50730 / 3600 = 14, minute 50730 % 3600 / 60 = 5, giving
	 * "14:5".
	 */
	static String TimeToString(int currentTime) {
		currentTime = currentTime / 1000;
		int hour = currentTime / 3600;
		int minite = currentTime % 3600 / 60;
		return hour + ":" + minite;
	}

	/**
	 * Hides the comment and order buttons while the input bar occupies the bottom; showBt restores
	 * them.
	 */
	private void hidebt() {

		button3.setVisibility(View.GONE);
		button5.setVisibility(View.GONE);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {

	}

	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}

	/**
	 * Follow button in the title bar. Without a user id it offers the login screen. If the user
	 * does not follow yet, the request is sent at once. If they already follow, a confirmation
	 * comes first, and the same request then unfollows.
	 */
	@Override
	public void rightBtclick() {
		if (useId.isEmpty()) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setMessage(getResources().getString(
					R.string.login));
			dialog.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(ZuopinActivity_new.this,
									MeActivity.class);
							startActivity(intent);
						}
					});
			dialog.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			dialog.show();
		} else {

			if (FollowId.length() == 0) {
				requestGuanzhu();
			} else {

				AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
				builder1.setMessage("是否要取消关注？");
				builder1.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								requestGuanzhu();
							}
						});
				builder1.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						});
				builder1.show();
			}
		}

	}

	/**
	 * Touching the input field switches from the emoji panel back to the keyboard. Returning false
	 * lets the EditText still handle the touch, for example to place the cursor.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.input:

			mInputMethodManager.showSoftInput(mChatEditText, 0);
			mFaceSwitchBtn
					.setImageResource(R.drawable.qzone_edit_face_drawable);
			mFaceRoot.setVisibility(View.GONE);
			mIsFaceShow = false;
			break;
		default:
			break;
		}
		return false;
	}

	/**
	 * Builds six emoji grid pages into the pager and links the circle indicator. The indicator's
	 * page listener records mCurrentPage, which the grids use to compute global emoji indexes. The
	 * panel starts hidden.
	 */
	private void initFacePage() {
		List<View> lv = new ArrayList<View>();
		for (int i = 0; i < 6; i++) {
			lv.add(getGridView(i));
		}
		FacePageAdeapter adapter = new FacePageAdeapter(lv);
		mFaceViewPager.setAdapter(adapter);
		// Restores the page last recorded in mCurrentPage.
		mFaceViewPager.setCurrentItem(mCurrentPage);
		CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(mFaceViewPager);
		adapter.notifyDataSetChanged();
		mFaceRoot.setVisibility(View.GONE);

		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int arg0) {
				mCurrentPage = arg0;
			}
		});
	}

	/**
	 * One emoji page: a seven-column grid with a transparent selector, filled by FaceAdapter for
	 * page i. forbidenScroll keeps the grid itself from scrolling.
	 */
	private GridView getGridView(int i) {
		GridView gv = new GridView(this);
		gv.setNumColumns(7);
		gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gv.setBackgroundColor(Color.TRANSPARENT);
		gv.setCacheColorHint(0);
		gv.setHorizontalSpacing(2);
		gv.setVerticalSpacing(2);
		gv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		gv.setGravity(Gravity.CENTER);
		gv.setPadding(5, 0, 5, 0);
		gv.setAdapter(new FaceAdapter(this, i));
		gv.setOnTouchListener(forbidenScroll());
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Deletes the character before the cursor, or a whole bracketed emoji name when
				// the cursor is at the end. In "ab[x]" with the cursor at 5, substring(4) is "]",
				// so characters 2 to 5 go, leaving "ab". With the cursor at 3, substring(2) is
				// "[x]", so only one character is removed.
				if (arg2 == LaipaiApplication.NUM) {// 删除键的位置
					int selection = mChatEditText.getSelectionStart();
					String text = mChatEditText.getText().toString();
					if (selection > 0) {
						String text2 = text.substring(selection - 1);
						if ("]".equals(text2)) {
							int start = text.lastIndexOf("[");
							if (start < 0) {
								start = selection - 1;
							}
							int end = selection;
							mChatEditText.getText().delete(start, end);
						} else {
							mChatEditText.getText()
									.delete(selection - 1, selection);
						}
					}
				} else {
					// The index into the whole emoji set is page times NUM plus the position. For
					// example, page 2, position 3 gives 2*NUM+3, which indexes both the map's
					// values and mFaceMapKeys.
					int count = mCurrentPage * LaipaiApplication.NUM + arg2;
					// 生成ImageSpan对象
					Bitmap bitmap = BitmapFactory.decodeResource(
							getResources(),
							(Integer) LaipaiApplication.getInstance()
									.getFaceMap().values().toArray()[count]);
					// The icon is scaled to 40×40 pixels regardless of its source size. An 80×60
					// bitmap gives widthScale 0.5 and heightScale 0.667.
					if (bitmap != null) {
						int rawHeigh = bitmap.getHeight();
						int rawWidth = bitmap.getWidth();
						int newHeight = 40;
						int newWidth = 40;
						// 计算缩放因子
						float heightScale = ((float) newHeight) / rawHeigh;
						float widthScale = ((float) newWidth) / rawWidth;
						// 新建立矩阵
						Matrix matrix = new Matrix();
						matrix.postScale(widthScale, heightScale);
						
						// 对图片进行缩放
						Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0,
								rawWidth, rawHeigh, matrix, true);

						// The image span covers the key from '[' to ']' inclusive, so the text
						// keeps the emoji name while the field shows the picture. It is appended
						// at the end, not at the cursor.
						ImageSpan imageSpan = new ImageSpan(
								ZuopinActivity_new.this, newBitmap);
						String emojiStr = mFaceMapKeys.get(count);
						SpannableString spannableString = new SpannableString(
								emojiStr);
						spannableString.setSpan(imageSpan,
								emojiStr.indexOf('['), emojiStr.indexOf(']') + 1,
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						// 编辑框设置数据
						mChatEditText.append(spannableString);
					} else {
						// Without a decodable bitmap, the plain name is inserted at the cursor and
						// the cursor is moved past it.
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

	/**
	 * Consumes ACTION_MOVE so an emoji grid never scrolls on its own. Presses and releases still
	 * pass through, so item clicks keep working.
	 */
	private View.OnTouchListener forbidenScroll() {
		return new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					return true;
				}
				return false;
			}
		};
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public void leftBtclick() {
		finish();

	}

	/**
	 * Requests page 1 of the collection for zpId on behalf of the current user and passes the
	 * response to requestSuccess. It does nothing when zpId is empty.
	 */
	@Override
	public void requestFromNet() {
		RequestData data = new RequestData(RequestData.ZUOPIN);
		if (!MethodUtils.isEmpty(zpId)) {
			data.addNVP("galaryId", zpId);
			data.addNVP("page", 1);
			data.addNVP("userId", MainActivity.userid);
			Debug.log("zppinglun", "request data");
			request(view, this, data, new RequestSuccess() {

				@Override
				public void requestSuccess(JSONObject response) {
					ZuopinActivity_new.this.requestSuccess("", response);
				}
			}, options4);
		}
	}

	/**
	 * The photographer does not see the order button on their own collection, while everyone else
	 * does at this point.
	 */
	private void hintButton() {

		if (useId.equals(cameramanid)) {
			button5.setVisibility(View.GONE);
		} else {
			button5.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Loads the gallery cover into the top image, then adds a caption and an image view for every
	 * photo from index 1. Each view's id is its photo index, so a tap opens the pager at that
	 * photo. When a photo has no upload name, the caption is only a 5 px spacer.
	 */
	private void initImageList() {

		if (!StringUtils.isEmptyList(tamlist)) {
			imageLoader.displayImage(data.getGallery().getGalaryCover(),
					zuopin_image, LaipaiApplication.options2);
			for (int i = 1; i < tamlist.size(); i++) {
				TextView textView = new TextView(this);
				
				if (StringUtils.isEmpty(tamlist.get(i).getPhotoUploadName())) {
					LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
							-1, 5);
					textView.setLayoutParams(lp1);
				}else{
					LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
							-1, -1);
					textView.setLayoutParams(lp1);
					textView.setPadding(15,20,10,10);
					textView.setTextColor(0xff505050);
					textView.setText(tamlist.get(i).getPhotoUploadName());
				}

				final ImageView imageview = new ImageView(this);

				// Computed from the screen width, but the layout params below use MATCH_PARENT,
				// and adjustViewBounds sets the height from the image.
				int i1 = (int) (Util.getWidth(this) / 1.3617f);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						-1, -1);
				imageview.setLayoutParams(lp);
				imageview.setId(i);
				imageview.setBackgroundResource(R.drawable.laipaibg);
				imageview.setAdjustViewBounds(true);
				imageLoader.displayImage(tamlist.get(i).getPhotoSrc(),
						imageview, LaipaiApplication.options2);
				imageview.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(ZuopinActivity_new.this,
								ImagePagerActivity.class);
						intent.putExtra("img", tamlist);
						intent.putExtra("position", imageview.getId());
						startActivityForResult(intent, 2);

					}
				});
				imagelistLinear.addView(textView);
				imagelistLinear.addView(imageview);

			}
		}
	}

	/**
	 * Sends a report through the shared shareReportApi. The arguments after the listeners are
	 * "report", 0 and then userId, photographyId, zuopingId and type. On success it closes the
	 * share popup and shows a toast. On failure the base error listener runs first, then a retry
	 * message is shown.
	 */
	public void requestReport(String userId, String photographyId,
			String zuopingId, String type) {
		RequestDataFactory.shareReportApi.setBuilder(new BaseRequestApi.Builder_new()).request_new(LPShootLib.currentActivity, new RequestSuccess() {

			@Override
			public void requestSuccess(JSONObject response) {
				
				if(popupWindow!=null) {
					popupWindow.dismiss();
				}
				LPShootLib.showToast(Util.getAppContext(), "举报成功!");

			}
		},ShareReportApi.options1,new MyNetErrorListener(LPShootLib.currentActivity, false, null){
			@Override
			public void onErrorResponse(VolleyError err) {
				super.onErrorResponse(err);
				LPShootLib.showToast(Util.getAppContext(),
						"系统繁忙，举报失败，请重试！");
			}
		},"report",0,userId,photographyId,zuopingId,type);
		
	}

	/**
	 * Y position of the last press on the scroll view, recorded by the scroll listener in
	 * onCreate.
	 */
	private float touch_Y = 0;
	private float touch_img_Y = 0;
	/**
	 * Cleared by a move on the scroll view and set again by startAnimation_down.
	 */
	private boolean isScroll = true;
	private LinearLayout zuopin_msg_linear;
	private LinearLayout zuopin_client_linear;
	private LinearLayout zuopin_price_linear;
	private LinearLayout zuopin_score_linear;
	private TextView zuopin_client_name;
	private TextView zuopin_price;
	private TextView zuopin_introduce;
	private RatingBar zuopin_score;
	private LinearLayout zan_layout;
	private LinearLayout showshootmessagetextview;

	/**
	 * Slides the title bar up by its own height over 500 ms. Fill-after keeps it there after the
	 * animation ends.
	 */
	private void startAnimation_up() {
		Animation animation2 = animTranslate_up();
		AnimationSet animationSet = animationSet(this, true, 500, animation2);
		linearLayout.startAnimation(animationSet);
	}
	/**
	 * Slides the title bar back down from one height above, and marks isScroll true again.
	 */
	private void startAnimation_down() {
		isScroll = true;
		Animation animation2 = animTranslate_down();
		AnimationSet animationSet = animationSet(this, true, 500, animation2);
		linearLayout.startAnimation(animationSet);
	}
	
	protected Animation animTranslate_up() {

		TranslateAnimation mTranslateAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -1.0f);
		mTranslateAnimation.setDuration(500);
		return mTranslateAnimation;
	}
	
	protected Animation animTranslate_down() {

		TranslateAnimation mTranslateAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		mTranslateAnimation.setDuration(500);
		return mTranslateAnimation;
	}
	
	/**
	 * 界面动画效果
	 * 
	 * @param context
	 *            上下文
	 * @param fillAfter
	 *            true为停在动画结束位置
	 * @param duration
	 *            动画持续时间
	 * @param animations
	 *            动画效果
	 */
	private AnimationSet animationSet(Context context, boolean fillAfter,
			int duration, Object... animations) {
		// Wraps the given animations in one set that shares its interpolator, with fill-after and
		// a duration that applies to every child. Every vararg is cast to Animation, so any other
		// type throws ClassCastException.
		AnimationSet animationSet = new AnimationSet(true);
		for (int i = 0; i < animations.length; i++) {
			animationSet.addAnimation((Animation) animations[i]);
		}
		animationSet.setFillAfter(fillAfter);
		animationSet.setDuration(duration);

		return animationSet;
	}
	private String imgcover = "";
	
	/**
	 * Swaps the first photo's extension for ".jpg": "photos/p1.png" becomes "photos/p1.jpg". A
	 * source without a dot throws here, and the share handlers' catch closes the dialog.
	 */
	private String getJPGUrl(){
		return data.getPhotos().get(0).getPhotoSrc().substring(0, data.getPhotos().get(0).getPhotoSrc().lastIndexOf(".")) + ".jpg";
	}
	
	/**
	 * Tapping the title's centre opens the photographer's profile, with cameramanid passed as
	 * customerId.
	 */
	@Override
	public void centerBtclick() {
		Intent intent3 = new Intent(this,
				PersonActivity_ke_b_activity.class);
		intent3.putExtra("customerId",cameramanid);
	
		startActivity(intent3);
	}
	
}
