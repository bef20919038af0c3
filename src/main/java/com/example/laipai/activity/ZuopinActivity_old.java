/*
 * Displays one cameraman's gallery. requestFromNet posts the gallery id taken from the intent, and
 * requestSuccess uses the parsed reply to fill a photo pager, the price, the details, the like and
 * follow controls and a comment list. Clicks go through onClick and several anonymous listeners,
 * which send more requests (comment, reply, like, follow, delete) through the inherited request
 * method and update local state on success. Plain comments and replies share one input bar with a
 * soft keyboard and a paged emoji grid, and isReplay and tmp decide which request send builds.
 * showKeyboard, mIsFaceShow and a layout-change listener keep the keyboard, the emoji panel and
 * the bottom buttons from showing together.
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
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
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
import android.view.View.OnKeyListener;
import android.view.View.OnLayoutChangeListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.example.adapter.FaceAdapter;
import com.example.adapter.ZpCommentAdapter;
import com.example.laipai.TitleInterface;
import com.example.laipai.fragment.PersonFragment;
import com.example.laipai.fragment.RequestSuccess;
import com.example.laipai.imageloader.DiskCache;
import com.example.laipai.modle.CommentBack;
import com.example.laipai.modle.CommentData;
import com.example.laipai.modle.Photo;
import com.example.laipai.modle.ZuopinBean;
import com.example.laipai.modle.ZuopinData;
import com.example.laipai.net.RequestData;
import com.example.laipai.utils.CommonUtil;
import com.example.laipai.utils.Debug;
import com.example.laipai.utils.MethodUtils;
import com.example.laipai.views.BottomInputView;
import com.example.laipai.views.BounceScrollView;
import com.example.laipai.views.CirclePageIndicator;
import com.example.laipai.views.FacePageAdeapter;
import com.example.laipai.views.ImagePagerActivity;
import com.example.laipai.views.ListViewForScrollView;
import com.example.laipai.views.ListViewForScrollView.LoadMore;
import com.example.laipai.views.LocalViewPage;
import com.example.laipai.views.MyRoundImageView;
import com.example.laipai.views.TitleView;
import com.example.localphoto.bean.PhotoInfo;
import com.example.localphoto.imageaware.RotateImageViewAware;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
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

public class ZuopinActivity_old extends BaseActivity implements
		OnClickListener, OnPageChangeListener, OnItemClickListener,
		TitleInterface, OnTouchListener {
	/**
	 * The face map's keys copied into a list in onCreate, so an emoji grid cell can be turned into
	 * its key text by index.
	 */
	private List<String> mFaceMapKeys;
	/**
	 * Created when the activity is constructed; used only to delay showing the emoji panel by 50
	 * ms.
	 */
	Handler hander = new Handler();
	/**
	 * button3 is the comment button (zp_com) and button5 the booking button (zp_ord); hidebt hides
	 * both while the input bar is open, and showBt brings them back.
	 */
	private LinearLayout button3, button5;// 评论与预约按钮
	private ImageView imgempty;
	private ImageView imageView2;
	/**
	 * Overwritten with the index of each pager page as MyPagerAdapter builds it; the viewPager
	 * click passes this value to ImagePagerActivity.
	 */
	private int position;
	private RelativeLayout intoper;
	/**
	 * Empty while the viewer does not follow the cameraman. Set from the gallery reply and again
	 * from each follow reply; its length picks both the click behaviour and the button style.
	 */
	private String FollowId;
	private ViewPager mFaceViewPager;
	private TitleView ttv;
	private String useId;
	/**
	 * Share popup (four platform buttons plus cancel), shown to anyone who is not the gallery's
	 * cameraman.
	 */
	private PopupWindow popupWindow;
	RelativeLayout linearLayout2;
	private Button share1, share2, share3, share4, closPop, bt1, bt2, bt3;
	/**
	 * Owner-only popup with edit, share and delete buttons.
	 */
	private PopupWindow popupWindow2;
	/**
	 * Reply hint text, built in popInput(Integer) from the nickname of the comment being answered.
	 */
	private String hint;
	/**
	 * Chooses between request 4004 (new comment) and 4005 (reply) when sending, and again in the
	 * success callback, which picks the local handler.
	 */
	private boolean isReplay;// 是否回复
	/**
	 * Page currently shown in the emoji pager; the emoji click multiplies it by
	 * LaipaiApplication.NUM to find the global face index.
	 */
	private int mCurrentPage;
	/**
	 * False while the emoji panel replaces the keyboard, so the layout listener does not mistake
	 * that keyboard hide for the user closing the input bar.
	 */
	private boolean showKeyboard = true;
	private WindowManager.LayoutParams mWindowNanagerParams;
	private FrameLayout view;
	private LinearLayout mFaceRoot;
	/**
	 * Gallery id; starts as the intent's "id" extra and requestSuccess replaces it with the
	 * server's galaryId. Every gallery request and share URL uses it.
	 */
	private String zpId;
	/**
	 * Index into list of the comment being answered; set by popInput(Integer) and read by the send
	 * case and by requestReplaycommentSuccess.
	 */
	private Integer tmp;
	/**
	 * One listener shared by all four share buttons. onError and onCancel dismiss the progress
	 * dialog that each button opens with CommonUtil.showDialog.
	 */
	PlatformActionListener paListener = new PlatformActionListener() {

		@Override
		public void onError(Platform arg0, int arg1, Throwable arg2) {
			// 失败的回调
			Debug.log("liuzm", "platform  " + arg2.getClass().getSimpleName());
			CommonUtil.dissmissDialog();
		}

		@Override
		public void onCancel(Platform arg0, int arg1) {
			// 取消的回调
			CommonUtil.dissmissDialog();
		}

		@Override
		public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
			// runOnUiThread runs the toast directly when called on the main thread, and otherwise
			// posts it there.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(ZuopinActivity_old.this, "分享成功！", 2000).show();
				}
			});
		}
	};

	@SuppressWarnings("unused")
	private void showShare() {
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();		
		oks.disableSSOWhenAuthorize();
		oks.setNotification(R.drawable.laipaibg, getString(R.string.app_name));
		oks.setTitle(getString(R.string.share));
		oks.setTitleUrl("http://sharesdk.cn");
		oks.setText("我是分享文本");
		oks.setImagePath("/sdcard/test.jpg");
		oks.setUrl("http://sharesdk.cn");
		oks.setComment("我是测试评论文本");
		oks.setSite(getString(R.string.app_name));
		oks.setSiteUrl("http://sharesdk.cn");
		oks.show(this);
	}

	private TextView zan;
	private LinearLayout qubie;
	private TextView xianxianxian;
	private TextView tv_price;
	private BottomInputView bottomInputView;

	/**
	 * Hides the comment and booking buttons so the input bar takes their place; showBt reverses
	 * this.
	 */
	private void hidebt() {

		button3.setVisibility(Button.GONE);

		button5.setVisibility(Button.GONE);
	}

	public void checkTitle() {
		MainActivity.userid.equals(cameramanid);
	}
	@Override
	protected void onResume() {
		super.onResume();
		Debug.log("liuzm", "on resume");
	}
	/**
	 * Builds every view, popup and listener, but loads no gallery data. BaseActivity.onCreate runs
	 * last, after zpId, the input method manager and all views have been assigned.
	 */
	@Override
	@SuppressLint("CutPasteId")
	protected void onCreate(Bundle savedInstanceState) {
		// The Android framework requires requestWindowFeature to be called before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// An empty useId is how the like and follow clicks detect that nobody is logged in; they
		// then show a login prompt.
		useId = MethodUtils.getUserId(this);
		setContentView(R.layout.activity_zuopin_c_new);
		// Decoded once here and reused as the image data by the share buttons.
		final Bitmap bmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.logo2);// 得到bitmap  
		// 获取自定义标题栏目
		linearLayout = (LinearLayout) findViewById(R.id.title);
		ttv = new TitleView(this, linearLayout, "作品集", R.drawable.ico_back_red,
				R.drawable.ico_share);
		view = (FrameLayout) findViewById(R.id.container);
		scrollView = (BounceScrollView) findViewById(R.id.bounceScrollView);
		// A touch-down on the scroll view hides the keyboard and closes the input bar whenever
		// some view has focus. Returning false lets the scroll view still scroll.
		scrollView.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				Debug.log("liuzm", "sdf");
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					Debug.log("liuzm", "onTouchEvent1");
					if (getCurrentFocus() != null
							&& getCurrentFocus().getWindowToken() != null) {
						Debug.log("liuzm", "onTouchEven2t");
						mInputMethodManager.hideSoftInputFromWindow(
								getCurrentFocus().getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);
						closeBar();
					}
				}
				return false;
			}
		});
		// The content container stays hidden until requestSuccess has filled it.
		view.setVisibility(View.GONE);
		((LinearLayout) findViewById(R.id.zp_com)).setOnClickListener(this);
		page = (TextView) findViewById(R.id.page);
		scrollView.setAView(page, this);
		pinglunshu = (TextView) findViewById(R.id.pinglunshu);
		intoper = (RelativeLayout) findViewById(R.id.Rela_into);
		intoper.setOnClickListener(this);
		imgempty = (ImageView) findViewById(R.id.imgempty);
		button3 = (LinearLayout) findViewById(R.id.zp_com);
		button3.setOnClickListener(this);
		button5 = (LinearLayout) findViewById(R.id.zp_ord);
		button5.setOnClickListener(this);
		 linearLayout2 = (RelativeLayout) findViewById(R.id.lin_guanzhu);
		linearLayout2.setOnClickListener(this);
		zpId = getIntent().getStringExtra("id");
		imgcover = getIntent().getStringExtra("imgcover");
		mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		mWindowNanagerParams = getWindow().getAttributes();
		// The keys are copied once. Index i of mFaceMapKeys is later paired with index i of the
		// same map's values(), so the two lists must come from the same unmodified map.
		Set<String> keySet = LaipaiApplication.getInstance().getFaceMap()
				.keySet();
		mFaceMapKeys = new ArrayList<String>();
		mFaceMapKeys.addAll(keySet);
		inputbar = (LinearLayout) findViewById(R.id.inputbar);
		bottomInputView = (BottomInputView) findViewById(R.id.bottomInputView);
		// When the input view's bottom edge moves down between layouts while showKeyboard is true,
		// the change is taken as the keyboard closing and the whole bar is closed. The emoji
		// switch clears showKeyboard first, so its own keyboard hide does not trigger this.
		bottomInputView.addOnLayoutChangeListener(new OnLayoutChangeListener() {

			@Override
			public void onLayoutChange(View v, int left, int top, int right,
					int bottom, int oldLeft, int oldTop, int oldRight,
					int oldBottom) {
				Debug.log("zuopinactivity", "top = " + top + "bottom = "
						+ bottom + "  oldTop = " + oldTop + "oldBottom = "
						+ oldBottom);
				if (bottom > oldBottom && showKeyboard) {
					closeBar();
				}
			}
		});
		viewPager = (LocalViewPage) findViewById(R.id.zuopin_viewpager);

		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		// This local view hides the FrameLayout field until the end of onCreate, so closPop
		// further down is looked up in the share popup layout, not in the container.
		View view = inflater.inflate(R.layout.popwindow2, null, false);
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
				true);
		// Tapping the popup's outer area dismisses it.
		LinearLayout demo = (LinearLayout) view.findViewById(R.id.demo);
		demo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				Debug.log("liuzm", "ddd");
			}
		});
		share1 = (Button) view.findViewById(R.id.share_weixin);
		share2 = (Button) view.findViewById(R.id.share_penyou);
		share3 = (Button) view.findViewById(R.id.share_QQ);		
		share4 = (Button) view.findViewById(R.id.share_weibo);		
		// Shares the gallery to the Wechat platform as a webpage. The link is RequestData.share
		// plus the share action and zpId, the title is the subject name, the text is the
		// cameraman's nickname and the image is bmp. It reads data, so it only works after
		// requestSuccess.
		share1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				CommonUtil.showDialog(true, ZuopinActivity_old.this);
				ShareParams sp = new ShareParams();
				sp.setShareType(Platform.SHARE_WEBPAGE);
				sp.setUrl(RequestData.share
						+ "cameraManAction_shareShowreel.action?galaryId="
						+ zpId);
				sp.setTitle("来拍作品集："+data.getGallery().getSubjectName());
				sp.setText("摄影师："+data.getCameramanNickName());
				sp.setImageData(bmp);
				Platform platform = ShareSDK.getPlatform(Wechat.NAME);
				platform.setPlatformActionListener(paListener); // 设置分享事件回调
				// 执行分享
				platform.share(sp);
			}

		});
		// Same parameters as the Wechat button, sent to the WechatMoments platform instead.
		share2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				CommonUtil.showDialog(true, ZuopinActivity_old.this);
				ShareParams sp = new ShareParams();
				sp.setShareType(Platform.SHARE_WEBPAGE);
				sp.setUrl(RequestData.share
						+ "cameraManAction_shareShowreel.action?galaryId="
						+ zpId);
				sp.setTitle("来拍作品集："+data.getGallery().getSubjectName());
				sp.setText("摄影师："+data.getCameramanNickName());
				sp.setImageData(bmp);

				Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);

				platform.setPlatformActionListener(paListener); // 设置分享事件回调
				// 执行分享
				platform.share(sp);
			}

		});
		// QQ takes its image from the logo.jpg file under DiskCache.imgpath and its link through
		// setTitleUrl rather than setUrl.
		share3.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				CommonUtil.showDialog(true, ZuopinActivity_old.this);
				ShareParams sp = new ShareParams();
				sp.setImagePath(DiskCache.imgpath+"logo.jpg");
				sp.setTitleUrl(RequestData.share
						+ "cameraManAction_shareShowreel.action?galaryId="
						+ zpId);
				sp.setTitle("来拍作品集："+data.getGallery().getSubjectName());
				sp.setText("摄影师："+data.getCameramanNickName());
				Platform platform = ShareSDK.getPlatform(QQ.NAME);
				platform.setPlatformActionListener(paListener); // 设置分享事件回调
				// 执行分享
				platform.share(sp);
			}

		});
		// Weibo gets the share link as its text, an image URL built from RequestData.share, and
		// also bmp as image data.
		share4.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				CommonUtil.showDialog(true, ZuopinActivity_old.this);
				ShareParams sp = new ShareParams();
				sp.setImageUrl(RequestData.share+"images/icon.png");
				sp.setText(RequestData.share
						+ "cameraManAction_shareShowreel.action?galaryId="
						+ zpId);
				sp.setImageData(bmp);
				Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
				weibo.setPlatformActionListener(paListener); // 设置分享事件回调
				// 执行分享
				weibo.share(sp);
			}

		});
		// A background drawable is set so that touches outside the popup dismiss it, along with
		// setOutsideTouchable.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		// popupWindow2 is only assigned further down, but demo2's listener reads it only when
		// clicked, and by then it is set.
		View view2 = inflater.inflate(R.layout.popwindow3, null, false);
		LinearLayout demo2 = (LinearLayout) view2.findViewById(R.id.demo);
		demo2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (popupWindow2.isShowing()) {
					popupWindow2.dismiss();
				}
				Debug.log("liuzm", "ddd");
			}
		});
		popupWindow2 = new PopupWindow(view2, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
				true);
		popupWindow2.setBackgroundDrawable(new BitmapDrawable());
		popupWindow2.setOutsideTouchable(true);
		bt1 = (Button) view2.findViewById(R.id.button1);
		bt2 = (Button) view2.findViewById(R.id.button2);
		bt3 = (Button) view2.findViewById(R.id.button3);
		// Edit: each loaded Photo becomes a PhotoInfo that uses photoSrc as both its absolute and
		// file path and photoId as its net id. The list is sent to NewActivity2 with the subject,
		// description, service id, the coverId set by MyPagerAdapter, and zpId.
		bt1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(ZuopinActivity_old.this,
						NewActivity2.class);

				Bundle bundle = new Bundle();
				List<PhotoInfo> hasList = new ArrayList<PhotoInfo>();
				for (Photo p : tamlist) {
					Debug.log("liuzm", "ffffffff  " + p.getPhotoSrc());
					PhotoInfo pi = new PhotoInfo();
					pi.setPath_absolute(p.getPhotoSrc());
					pi.setImage_netId(p.getPhotoId());
					pi.setPath_file(p.getPhotoSrc());
					hasList.add(pi);
				}
				bundle.putSerializable("imglist", (Serializable) hasList);
				bundle.putString("text1", data.getGallery().getSubjectName());
				bundle.putString("text2", data.getGallery().getGalaryDesc());
				bundle.putString("fuwu", data.getServiceid());
				bundle.putString("coverid", coverId);
				bundle.putString("zuopinId", zpId);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		// Switches from the owner popup to the share popup, anchored under the title bar.
		bt2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (popupWindow2.isShowing()) {
					popupWindow2.dismiss();
				}
				popupWindow.showAsDropDown(linearLayout);
			}
		});
		// Delete asks for confirmation and then sends request 4012 only if zpId is non-empty. On
		// success it sets PersonFragment.index to 1 and finishes this activity.
		bt3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						ZuopinActivity_old.this);
				builder.setMessage("是否要删除该作品集？");
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								RequestData data = new RequestData("4012");
								if (!MethodUtils.isEmpty(zpId)) {
									data.addNVP("galaryId", zpId);
									data.addNVP("userId", MainActivity.userid);
									request(ZuopinActivity_old.this, data,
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
											}, BaseActivity.options2);
								}
							}
						}).show();

			}

		});
		closPop = (Button) view.findViewById(R.id.share_cancel);
		closPop.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupWindow != null) {
					popupWindow.dismiss();
				}
			}
		});

		getIntent();

		// Comment list; zpcomAdapter is attached only in requestSuccess.
		listView = (ListViewForScrollView) findViewById(R.id.zpcomment_listView);
		listView.setOnItemClickListener((OnItemClickListener) this);
		listView.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// Index list.size() is the footer row after the last comment, so it has no comment
				// to delete.
				if (list.size() == position) {
					return false;
				}
				// Deleting is offered for the viewer's own plain comment (type 0, userId matches)
				// or for a reply (type 2) whose replayId matches the viewer. Any other row does
				// nothing.
				if ((list.get(position).getUserId().equals(MainActivity.userid) && list
						.get(position).getCommentType() == 0)
						|| (list.get(position).getReplayId()
								.equals(MainActivity.userid) && list.get(
								position).getCommentType() == 2)) {
					AlertDialog.Builder dialog = new AlertDialog.Builder(
							ZuopinActivity_old.this);
					dialog.setMessage("是否删除该评论");
					dialog.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Request 4010 deletes by commentId. On success the row is
									// removed from list on the main thread and the adapter is
									// refreshed, without reloading from the server.
									RequestData data2 = new RequestData("4010");
									data2.addNVP("commentId", list
											.get(position).getCommentId());

									request(ZuopinActivity_old.this, data2,
											new RequestSuccess() {

												@Override
												public void requestSuccess(
														JSONObject response) {
													Debug.log("liuzm",
															response.toString());
													runOnUiThread(new Runnable() {

														@Override
														public void run() {
															Toast.makeText(
																	ZuopinActivity_old.this,
																	"评论删除成功！",
																	2000).show();
															list.remove(position);
															zpcomAdapter
																	.notifyDataSetChanged();
														}
													});
												}
											}, BaseActivity.options2);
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
		// The footer's load-more opens ClistActivity with zpId instead of paging in place.
		listView.setListener(new LoadMore() {

			@Override
			public void loadmore() {
				Intent intent = new Intent(ZuopinActivity_old.this,
						ClistActivity.class);
				intent.putExtra("zpId", zpId);
				ZuopinActivity_old.this.startActivity(intent);
			}
		});
		mSendMsgBtn = (Button) findViewById(R.id.send);
		mFaceSwitchBtn = (ImageButton) findViewById(R.id.face_switch_btn);
		mChatEditText = (EditText) findViewById(R.id.input);
		mFaceRoot = (LinearLayout) findViewById(R.id.face_ll);
		mFaceViewPager = (ViewPager) findViewById(R.id.face_pager);
		mChatEditText.setOnTouchListener(this);
		// Back inside the editor is consumed here: it closes the bar and sets showKeyboard back to
		// true, so the keyboard opens again on the next comment click.
		mChatEditText.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean consumed = false;
				Debug.log("liuzm", "onKey");
				if (keyCode == KeyEvent.KEYCODE_BACK) {// 监听到返回键
					Debug.log("liuzm", "onKey2");
					closeBar();
					showKeyboard = true;// 键盘隐藏了点击评论重新弹出键盘
					consumed = true;
				}

				return consumed;
			}
		});
		// Send is enabled only while the editor holds at least one character.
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
				if (s.length() > 0) {
					mSendMsgBtn.setEnabled(true);
				} else {
					mSendMsgBtn.setEnabled(false);
				}

			}
		});

		mFaceSwitchBtn.setOnClickListener(this);
		mSendMsgBtn.setOnClickListener(this);
		// Must run after mFaceRoot and mFaceViewPager are assigned, since it fills the pager and
		// hides the panel.
		initFacePage();

		super.onCreate(savedInstanceState);
	}

	@Override
	public void onPause() {
		// Any progress dialog that is still open is dismissed whenever the activity pauses.
		CommonUtil.dissmissDialog();
		Debug.log("liuzm", "on pause");
		super.onPause();
	}

	/**
	 * 关闭输入键盘跟表情输入框
	 */
	private void closeBar() {
		// Called from the back key, the scroll-view touch, the layout listener and after a send
		// succeeds. It also resets mIsFaceShow, so the next switch tap opens the emoji panel.
		mInputMethodManager.hideSoftInputFromWindow(
				mChatEditText.getWindowToken(), 0);
		mFaceRoot.setVisibility(View.GONE);
		mIsFaceShow = false;
		inputbar.setVisibility(View.GONE);
		showBt();
		Debug.log("liuzm", "sddddddddd");
	}

	/**
	 * 显示预约与评论按钮
	 */
	private void showBt() {

		button3.setVisibility(Button.VISIBLE);

		// The comment button always comes back, but the booking button returns only for userType
		// 0.
		if (MainActivity.userType == 0) {
			button5.setVisibility(Button.VISIBLE);
		}
	}

	/**
	 * Photos from the gallery reply. MyPagerAdapter reorders this same list in place so that the
	 * cover comes first, and index 0 is later used as the booking image.
	 */
	private ArrayList<Photo> tamlist;
	private TextView zuopin_guanzhu, zuopin_guanzhu2, page;
	/**
	 * Backs zpcomAdapter. New comments and replies are inserted at index 0, which moves every
	 * existing index up by one.
	 */
	private ArrayList<CommentData> list = new ArrayList<CommentData>();
	private ZpCommentAdapter zpcomAdapter;
	private BounceScrollView scrollView;
	private LinearLayout linearLayout;

	private LinearLayout inputbar;

	/**
	 * Parses the gallery reply with fastjson into ZuopinBean and keeps its data. All later click
	 * handlers that read data, tamlist, price or cameramanid depend on this having run. Making the
	 * container visible is the last step.
	 */
	public void requestSuccess(String requestType, JSONObject response) {

		ZuopinBean bean = com.alibaba.fastjson.JSONObject.parseObject(response.toString(),
				ZuopinBean.class);
		data = bean.getData();
		Debug.log("liuzm", response.toString());
		qubie = (LinearLayout) findViewById(R.id.qubie);
		tv_price = (TextView) findViewById(R.id.tv_price);

		zan = (TextView) findViewById(R.id.zan);
	
		zan.setText("" + data.getGallery().getLikeNumber());
		// An isLike of 0 is drawn with the "on" icon and red text, and 1 with the "off" icon and
		// white text; the click handler below keeps the same mapping.
		if (data.getGallery().getIsLike() == 0) {

			
			zan.setBackgroundResource(R.drawable.ico_like_on);
			zan.setTextColor(getResources().getColor(R.color.red_drak));

		} else {
		
			zan.setBackgroundResource(R.drawable.ico_like_off); 
			zan.setTextColor(Color.WHITE);
			
		}

		zan.setOnClickListener(new OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				// useId is not checked for null here, only for emptiness; an empty id leads to a
				// login prompt that opens MeActivity.
				if (useId.isEmpty()) {
					AlertDialog.Builder dialog = new AlertDialog.Builder(
							ZuopinActivity_old.this);
					dialog.setMessage(getResources().getString(R.string.login));
					dialog.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {

									startActivity(new Intent(
											ZuopinActivity_old.this,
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

					// The toggle updates the icon and count before the request is sent. Example:
					// isLike 1 with 12 likes becomes 0 with 13. Going the other way, a count of 0
					// stays 0 because of the guard.
					if (data.getGallery().getIsLike() == 1) {

						zan.setBackgroundResource(R.drawable.ico_like_on);
						zan.setTextColor(getResources().getColor(R.color.red_drak));
						data.getGallery().setIsLike(0);
						data.getGallery().setLikeNumber(
								data.getGallery().getLikeNumber() + 1);
						zan.setText("" + data.getGallery().getLikeNumber());
					} else {

						zan.setBackgroundResource(R.drawable.ico_like_off); 
						zan.setTextColor(Color.WHITE);
						data.getGallery().setIsLike(1);
						if (data.getGallery().getLikeNumber() - 1 >= 0)
							data.getGallery().setLikeNumber(
									data.getGallery().getLikeNumber() - 1);
						zan.setText("" + data.getGallery().getLikeNumber());
					}

					// Request 4011 is sent with the same fields for both like and unlike. The
					// reply is only logged; the local icon and count are not re-read from it.
					RequestData data2 = new RequestData("4011");
					data2.addNVP("galaryId", data.getGallery().getGalaryId());
					data2.addNVP("userId", MainActivity.userid);

					request(ZuopinActivity_old.this, data2,
							new RequestSuccess() {

								@Override
								public void requestSuccess(JSONObject response) {
									Debug.log("liuzm", response.toString());
								}
							}, BaseActivity.options1);
				}
			}
		});

		xianxianxian = (TextView) findViewById(R.id.xianxianxian);
		// An empty clothes field hides the qubie row and the xianxianxian divider.
		if (data.getGallery().getClothes().equals("")) {
			qubie.setVisibility(View.GONE);
			xianxianxian.setVisibility(View.GONE);
		}

		tamlist = data.getPhotos();
		
		ImageLoader imageLoader = ImageLoader.getInstance();
		// Each photo URL is sent through the image loader into imgempty in turn, so the last one
		// requested ends up as that view's image.
		for (Photo ph : tamlist)
			imageLoader.displayImage(ph.getPhotoSrc(), imgempty, LaipaiApplication.options2);
		ArrayList<CommentData> list2 = data.getCommentlist();
		// With 1 to 4 comments the footer reads "没有更多评论" and cannot be clicked; with 0 comments
		// the list is hidden. With 5 or more, the footer keeps its load-more click.
		if (list2.size() < 5 && list2.size() > 0) {
			Debug.log("liuzm", "sdddd" + list2.size());
			listView.setFooterViewText("没有更多评论");
			listView.getFooterView().setClickable(false);
		}
		if (list2.size() == 0) {
			listView.setVisibility(View.GONE);
		}
		list.addAll(list2);
		cameramanid = data.getGallery().getCameramanId();

		hintButton();
		// The viewer's id compared with the gallery's cameramanid decides the right title icon,
		// and rightBtclick makes the same comparison to pick a popup.
		if (!MainActivity.userid.equals(cameramanid)) {
			ttv.setRightButtonImg(R.drawable.ico_share);
		} else {
			ttv.setRightButtonImg(R.drawable.ico_more);
		}
		// For userType 1 the booking button is always hidden, and the follow control is also
		// hidden when the viewer owns the gallery.
		if (MainActivity.userType == 1) {
			button5.setVisibility(View.GONE);
			if (useId.equals(cameramanid)) {
				linearLayout2.setVisibility(View.GONE);
			}
		}
		// zpId is replaced by the server's galaryId; later requests and share links use this
		// value.
		zpId = data.getGallery().getGalaryId();
		price = data.getGallery().getPrice();
		zpcomAdapter = new ZpCommentAdapter(list, ZuopinActivity_old.this);

		listView.setAdapter(zpcomAdapter);
		pinglunshu.setText(String.valueOf(data.getGallery().getCommentNumber()));
		page.setText("1/" + tamlist.size());
		imageView = (MyRoundImageView) findViewById(R.id.head_icon);
		imageLoader = ImageLoader.getInstance();
		imageLoader.displayImage(data.getCameramanHeadImg(), imageView,
				LaipaiApplication.options5);

		textView = (TextView) findViewById(R.id.zuopin_nickname);
		textView2 = (TextView) findViewById(R.id.zuopin_city);
		textView3 = (TextView) findViewById(R.id.zuopin_title);
		textView4 = (TextView) findViewById(R.id.zuopin_viewnum);
		textView5 = (TextView) findViewById(R.id.zuopin_likenum);
		textView6 = (TextView) findViewById(R.id.zuopin_commentnum);
		textView7 = (TextView) findViewById(R.id.zuopin_content);
		textView8 = (TextView) findViewById(R.id.zp_paishenum);
		textView9 = (TextView) findViewById(R.id.zp_picturenum);
		textView10 = (TextView) findViewById(R.id.zp_jingxiunum);
		textView11 = (TextView) findViewById(R.id.zp_huazhuang);
		textView12 = (TextView) findViewById(R.id.zp_cloth);
		textView13 = (TextView) findViewById(R.id.zp_remark);
		// Opens the full-screen viewer at the page last built by the adapter, with request code 2.
		viewPager.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Debug.log("liuzm", "dsdfsdf");
				Intent intent = new Intent(ZuopinActivity_old.this,
						ImagePagerActivity.class);
				intent.putExtra("img", tamlist);
				intent.putExtra("position", position);
				ZuopinActivity_old.this.startActivityForResult(intent, 2);
			}

		});
		// The price tag shows only on page 0, which is the cover after the adapter's reorder. The
		// label is 1-based, so index 2 of 7 photos shows "3/7".
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				if (position == 0) {
					tv_price.setVisibility(View.VISIBLE);
				} else {
					tv_price.setVisibility(View.GONE);
				}
				page.setText(position + 1 + "/" + tamlist.size());

			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		zuopin_guanzhu = (TextView) findViewById(R.id.zuopin_guanzhu);
		imageView2 = (ImageView) findViewById(R.id.img_plus);
		zuopin_guanzhu2 = (TextView) findViewById(R.id.zuopin_guanzhu2);
		FollowId = data.getFollowId();
		// An empty followId shows the "关注" text, the plus icon and hollowbutton; a non-empty one
		// shows zuopin_guanzhu2 with hollowbutton2. guanzhuSuccess applies the same two states.
		if (data.getFollowId().equals("")) {
			zuopin_guanzhu.setText("关注");
			zuopin_guanzhu.setVisibility(View.VISIBLE);
			imageView2.setVisibility(View.VISIBLE);
			zuopin_guanzhu2.setVisibility(View.GONE);
			Drawable btnDrawable = getBaseContext().getResources().getDrawable(
					R.drawable.hollowbutton);

			linearLayout2.setBackgroundDrawable(btnDrawable);
		} else {
			zuopin_guanzhu.setVisibility(View.GONE);
			imageView2.setVisibility(View.GONE);
			zuopin_guanzhu2.setVisibility(View.VISIBLE);
			Drawable btnDrawable = getBaseContext().getResources().getDrawable(
					R.drawable.hollowbutton2);

			linearLayout2.setBackgroundDrawable(btnDrawable);
		}
		fujiashuoming = (TextView) findViewById(R.id.fujiashuoming);
		// An empty description hides its label, the remark text and the divider.
		if (data.getGallery().getGalaryDesc().length() == 0) {
			fujiashuoming.setVisibility(View.GONE);

			textView13.setVisibility(View.GONE);
			xianxianxian.setVisibility(View.GONE);
		}
		textView.setText(data.getCameramanNickName());
		tv_price.setText("￥" + price);
		// Prices such as "0" or "0.00" parse to zero and make the tag INVISIBLE, which keeps its
		// space in the layout. Text that is not a number makes parseFloat throw
		// NumberFormatException.
		if (Float.parseFloat(price) == 0) {
			tv_price.setVisibility(View.INVISIBLE);
		} else {
			tv_price.setText("￥" + price);
		}
		textView2.setText(data.getCityName());
		textView3.setText(data.getGallery().getSubjectName());
		textView4.setText(String.valueOf(data.getGallery().getViewNumber()));
		textView5.setText(String.valueOf(data.getGallery().getLikeNumber()));
		textView6.setText(String.valueOf(data.getGallery().getCommentNumber()));
		textView7.setText(data.getGallery().getGalaryDesc());
		textView8
				.setText(data.getGallery().getShootTime() + "");
		textView9
				.setText(data.getGallery().getPictureNum() + "");
		textView10
				.setText(data.getGallery().getTruingNum() + "");
		textView11.setText(data.getGallery().getFacepaint());
		textView12.setText(data.getGallery().getClothes());
		textView13.setText(data.getGallery().getInstructions());

		below_zuopin_content_line = (TextView) findViewById(R.id.below_zuopin_content_line);
		
		// The description view is also hidden when it holds only whitespace.
		if (textView7.getText().toString().trim().isEmpty()) {

			textView7.setVisibility(View.GONE);
		}
		// Building the adapter moves the cover photo into tamlist[0] and sets coverId, before the
		// pager shows anything and before edit or booking can read them.
		viewPager.setAdapter(new MyPagerAdapter(tamlist));
		// Here view is the FrameLayout field again, so this reveals the filled content.
		view.setVisibility(View.VISIBLE);		
	}

	/**
	 * Single click dispatcher for the views registered with this. Cases that share a body are
	 * grouped by falling through one case label into the next.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.zp_ord:
		case R.id.zuopin_order:
			// Not logged in: a prompt is shown and the break leaves before any booking intent is
			// built.
			if (MethodUtils.isEmpty(useId)) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(this);
				dialog.setMessage(getResources().getString(R.string.login));
				dialog.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								Intent intent = new Intent(
										ZuopinActivity_old.this,
										MeActivity.class);
								ZuopinActivity_old.this.startActivity(intent);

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
				break;
			}
			Intent intent3 = new Intent(ZuopinActivity_old.this,
					OrderActivity.class);
			// The booking screen gets "￥price/天", or a single space when the price parses to zero.
			if (Float.parseFloat(price) != 0) {
				intent3.putExtra("price", "￥" + price + "/天");
			} else {
				intent3.putExtra("price", " ");
			}

			intent3.putExtra("zpId", zpId);
			// After the cover reorder, index 0 is the cover photo; this throws if the gallery has
			// no photos.
			intent3.putExtra("imgsrc", tamlist.get(0).getPhotoSrc());
			intent3.putExtra("title", data.getGallery().getSubjectName());
			intent3.putExtra("mobille", data.getGallery().getMobille());
			startActivity(intent3);
			break;

		// Opens the cameraman's profile with cameramanid as customerId.
		case R.id.Rela_into:
			Intent intent2 = new Intent(ZuopinActivity_old.this,
					PersonActivity_ke_b_activity.class);
			intent2.putExtra("customerId", cameramanid);

			startActivity(intent2);
			break;
		case R.id.zuopin_comment:
		case R.id.zp_com:
			// This case checks MainActivity.userid rather than useId. When logged in it hides the
			// bottom buttons, switches to plain-comment mode and opens the input bar.
			if (!MainActivity.userid.equals("")) {
				hidebt();
				isReplay = false;
				popInput();
			} else {
				AlertDialog.Builder dialog = new AlertDialog.Builder(this);
				dialog.setMessage(getResources().getString(R.string.login));
				dialog.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Intent intent = new Intent(
										ZuopinActivity_old.this,
										MeActivity.class);
								ZuopinActivity_old.this.startActivity(intent);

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
		case R.id.lin_guanzhu:
			if (useId.isEmpty()) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(
						ZuopinActivity_old.this);
				dialog.setMessage(getResources().getString(R.string.login));
				dialog.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Intent intent = new Intent(
										ZuopinActivity_old.this,
										MeActivity.class);
								ZuopinActivity_old.this.startActivity(intent);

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
				// An empty FollowId means not following, so it follows at once; unfollowing first
				// asks for confirmation. Both paths call the same requestGuanzhu.
				if (FollowId.length() == 0) {
					requestGuanzhu();
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							ZuopinActivity_old.this);
					builder.setMessage("是否要取消关注？");
					builder.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

									requestGuanzhu();
								}
							});
					builder.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

								}
							});
					builder.show();
				}

			}
			break;
		// 点击表情图片弹出或者关闭
		case R.id.face_switch_btn: {
			if (!mIsFaceShow) { // 如果没显示则输入法状态关闭然后显示
				// Clearing showKeyboard stops the layout listener from closing the bar when the
				// keyboard hide below changes the layout.
				showKeyboard = false; // 关闭输入法此时屏幕大小变化不显示虚拟按键可以通过判断高度变化来判断点击EditText之后才改变showKeyboard
				mInputMethodManager.hideSoftInputFromWindow(
						mChatEditText.getWindowToken(), 0);

				// mIsFaceShow turns true only when this runnable runs, so a second tap within 50
				// ms takes this branch again.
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
				// Going from emoji back to the keyboard re-arms the layout listener, hides the
				// panel and restores the emoji icon.
				showKeyboard = true;
				mFaceRoot.setVisibility(View.GONE);
				mInputMethodManager.showSoftInput(mChatEditText, 0);
				mFaceSwitchBtn
						.setImageResource(R.drawable.qzone_edit_face_drawable);
				mIsFaceShow = false;
			}
			break;
		}
		case R.id.send: {
			Debug.log("liuzm", "dddd" + mChatEditText.getText().toString());
			String content = mChatEditText.getText().toString();
			RequestData data;
			// A plain comment sends its text as "comment". A reply sends it as "replyContext"
			// together with the commentId of list[tmp] and an empty replayToId.
			if (!isReplay) {
				data = new RequestData("4004");// 评论
				data.addNVP("comment", content);
				data.addNVP("galaryId", zpId);
				data.addNVP("userId", MainActivity.userid);
			} else {
				data = new RequestData("4005");// 回复评论
				Debug.log("liuzm", hint + " " + content);
				data.addNVP("replyContext", content);
				data.addNVP("galaryId", zpId);
				data.addNVP("userId", MainActivity.userid);
				data.addNVP("replayToId", "");
				Debug.log("liuzm",
						"getCommentId" + list.get(tmp).getCommentId());
				Debug.log("liuzm",
						"getCommentId" + list.get(tmp).getCommentId());
				Debug.log("liuzm",
						"getCommentId" + list.get(tmp).getCommentId());
				data.addNVP("commentId", list.get(tmp).getCommentId());
			}
			// When nobody is logged in the request is built but never sent, and the tap has no
			// visible effect.
			if (!MainActivity.userid.equals("")) {
				request(this, data, new RequestSuccess() {

					@Override
					public void requestSuccess(JSONObject response) {
						// isReplay is read when the reply arrives, so it reflects the mode at that
						// moment. Both handlers read the editor text before clearing it, which is
						// why closeBar runs only after them.
						if (!isReplay) {
							Toast.makeText(getApplicationContext(), "评论成功！", Toast.LENGTH_SHORT)
									.show();
							requestcommentSuccess("", response);
						} else {
							Toast.makeText(getApplicationContext(), "回复成功！", Toast.LENGTH_SHORT)
									.show();
							requestReplaycommentSuccess("", response);
						}
						closeBar();
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								zpcomAdapter.notifyDataSetChanged();
							}
						});
					}
				}, BaseActivity.options2);
			}
			break;
		}
		default:
			break;
		}

	}

	/**
	 * 请求关注数据（取消关注）
	 */
	private void requestGuanzhu() {

		mInputMethodManager.showSoftInput(mChatEditText, 0);

		// Follow and unfollow send the same request type with the same two fields; the outcome is
		// read only from the followId in the reply.
		RequestData data = new RequestData(RequestData.GUANZHU);
		data.addNVP("userId", useId);
		data.addNVP("cameramanId", cameramanid);
		request(this, data, new RequestSuccess() {

			@Override
			public void requestSuccess(JSONObject response) {
				guanzhuSuccess("", response);
			}
		}, BaseActivity.options2);
	}

	private void guanzhuSuccess(String requestType, JSONObject response) {
		try {
			// The reply is parsed again as a JSONObject. If "data" or "followId" is missing, the
			// exception is printed and FollowId keeps its old value, which then decides the UI
			// below.
			response = new JSONObject(response.toString());
			JSONObject data = response.getJSONObject("data");
			data.getString("resuleMessae");
			FollowId = data.getString("followId");

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// A non-empty followId means the viewer now follows the cameraman.
		if (FollowId.length() > 0) {
			Toast.makeText(getApplicationContext(), "已关注", Toast.LENGTH_SHORT).show();
			zuopin_guanzhu.setVisibility(View.GONE);
			imageView2.setVisibility(View.GONE);
			zuopin_guanzhu2.setVisibility(View.VISIBLE);
			Drawable btnDrawable = getBaseContext().getResources().getDrawable(
					R.drawable.hollowbutton2);
			linearLayout2.setBackgroundDrawable(btnDrawable);
		} else {
			zuopin_guanzhu.setText("关注");
			zuopin_guanzhu.setVisibility(View.VISIBLE);
			imageView2.setVisibility(View.VISIBLE);
			zuopin_guanzhu2.setVisibility(View.GONE);

			Drawable btnDrawable = getBaseContext().getResources().getDrawable(
					R.drawable.hollowbutton);
			linearLayout2.setBackgroundDrawable(btnDrawable);
			Toast.makeText(getApplicationContext(), "已取消关注", Toast.LENGTH_SHORT).show();
		}

	}

	public void popInput() {
		// Opens the bar in whatever mode isReplay already holds; callers set the mode first.
		inputbar.setVisibility(View.VISIBLE);
		mChatEditText.requestFocus();
		mInputMethodManager.showSoftInput(mChatEditText, 0);
		mFaceSwitchBtn.setImageResource(R.drawable.qzone_edit_face_drawable);
		mIsFaceShow = false;
	}

	/**
	 * 回复评论
	 */
	public void popInput(Integer tmp) {
		// Opens the bar in reply mode for the comment at index tmp of list; if nobody is logged
		// in, it only shows a toast.
		if (!MainActivity.userid.equals("")) {
			// tmp and isReplay must be set before the send tap, because the send case and the
			// reply success handler both read list[tmp].
			this.tmp = tmp;
			hidebt();
			isReplay = true;
			popInput();

			// 弹出输入框
			hint = "回复：" + list.get(tmp).getNickName() + " ";
			// The reply target appears as the editor hint, for example "回复：Amy ", and is not part
			// of the text that is sent.
			inputbar.setVisibility(View.VISIBLE);
			mChatEditText.setHint(hint);
			mChatEditText.requestFocus();
			mInputMethodManager.showSoftInput(mChatEditText, 0);
			mFaceSwitchBtn
					.setImageResource(R.drawable.qzone_edit_face_drawable);
			mIsFaceShow = false;
		} else {
			Toast.makeText(getApplicationContext(), "你还没有登录，不能回复哟！", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Builds a local type-0 CommentData from the server's commentId, the editor text and the
	 * current user's globals, puts it first in the list, and shows the list in case it was hidden
	 * for having no comments.
	 */
	private void requestcommentSuccess(String requestType, JSONObject response) {

		Debug.log("liuzm", "response.toString()" + response.toString());
		JSONObject data = null;
		try {
			data = new JSONObject(response.toString()).getJSONObject("data");
		} catch (JSONException e) {

			e.printStackTrace();
		}
		CommentBack commentback = com.alibaba.fastjson.JSONObject.parseObject(
				data.toString(), CommentBack.class);
		CommentData commentData = new CommentData();
		Debug.log("liuzm", "ddddddddddd" + commentback.getCommentId());
		commentData.setCommentDetail(mChatEditText.getText().toString());
		commentData.setCommentId(commentback.getCommentId());
		commentData.setCommentType(0);
		// The creation time shown is only hour and minute of the current GMT+8 time, produced by
		// TimeToString.
		commentData.setCreateTime(TimeToString(getCurrentTime()));
		Debug.log("liuzm", "MainActivity.userImg" + MainActivity.userImg);
		commentData.setHeadImg(MainActivity.userImg);
		commentData.setNickName(MainActivity.nickName);
		commentData.setUserId(MainActivity.userid);
		commentData.setUserType(MainActivity.userType);
		list.add(0, commentData);// 在listdata中添加数据
		listView.setVisibility(View.VISIBLE);
		mChatEditText.setText("");
	}

	/**
	 * Same as requestcommentSuccess but builds a type-2 entry that also carries the replied
	 * comment's user id, nickname and user type.
	 */
	private void requestReplaycommentSuccess(String requestType,
			JSONObject response) {
		Debug.log("liuzm", "response.toString()" + response.toString());
		JSONObject data = null;
		try {
			data = new JSONObject(response.toString()).getJSONObject("data");
		} catch (JSONException e) {

			e.printStackTrace();
		}
		CommentBack commentback = com.alibaba.fastjson.JSONObject.parseObject(
				data.toString(), CommentBack.class);
		CommentData commentData = new CommentData();
		Debug.log("liuzm", "ddddddddddd" + commentback.getCommentId());
		commentData.setCommentDetail(mChatEditText.getText().toString());
		commentData.setCommentId(commentback.getCommentId());
		commentData.setCommentType(2);// 评论数据类型（0:普通评论，2：回复评论）
		commentData.setCreateTime(TimeToString(getCurrentTime()));

		commentData.setHeadImg(MainActivity.userImg);
		commentData.setNickName(MainActivity.nickName);

		commentData.setUserId(MainActivity.userid);// 用户
		// These reads of list[tmp] must happen before the insert below, since it moves the replied
		// comment to index tmp + 1.
		commentData.setReplayId(list.get(tmp).getUserId());// 被回复的人
		commentData.setReplayNickName(list.get(tmp).getNickName());
		commentData.setReplayUserType(list.get(tmp).getUserType());
		commentData.setUserType(MainActivity.userType);
		list.add(0, commentData);// 在listdata中添加数据
		// Scrolls the comment list to the new entry at the top.
		listView.setSelection(0);
		mChatEditText.setText("");
	}

	/**
	 * 判断是否显示加载更多按钮
	 */
	private void checkListSize() {
		// 如果列表长度大于5，就显示加多更多按钮
		if (list.size() <= 5) {
			if (listView.getFooterView() != null)
				listView.getFooterView().setVisibility(View.GONE);
		} else if (listView.getFooterView() != null) {
			listView.getFooterView().setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Milliseconds since midnight in GMT+8, ignoring the date. The largest value, 23:59:59, is
	 * 86,399,000, which fits in an int.
	 */
	static int getCurrentTime() {
		Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int minute = c.get(Calendar.MINUTE);
		int second = c.get(Calendar.SECOND);
		return hour * 3600 * 1000 + minute * 60 * 1000 + second * 1000;
	}

	/*
	 * 将毫秒数转化为小时分钟的时间格式
	 */
	static String TimeToString(int currentTime) {
		// Example: 09:05:30 gives 32,730,000 ms, so second is 32,730, hour is 9, temp is 330 and
		// minite is 5, producing "9:5". The minute has no zero padding and the seconds are
		// dropped.
		int second = currentTime / 1000;
		int hour = second / 3600;
		int minite = 0;
		int temp = second % 3600;
		if (temp != 0) {
			minite = temp / 60;
		}
		return hour + ":" + minite;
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

	@Override
	public void rightBtclick() {
		// A visitor toggles the share popup and the owner toggles the manage popup; both open
		// under the title bar.
		if (!MainActivity.userid.equals(cameramanid)) {
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				popupWindow.showAsDropDown(linearLayout);
			}
		} else {
			if (popupWindow2.isShowing()) {
				popupWindow2.dismiss();
			} else {
				popupWindow2.showAsDropDown(linearLayout);
			}
		}
	}

	// 点击互斥的界面消失
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Touching the editor switches from emoji back to the keyboard. Returning false lets the
		// EditText still handle the touch for focus and cursor placement.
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

	private void initFacePage() {
		List<View> lv = new ArrayList<View>();
		// Builds six emoji grid pages; getGridView passes each page index i to FaceAdapter.
		for (int i = 0; i < 6; i++) {
			lv.add(getGridView(i));
		}
		FacePageAdeapter adapter = new FacePageAdeapter(lv);
		mFaceViewPager.setAdapter(adapter);
		// mCurrentPage is 0 when the activity is first created, so the pager starts on the first
		// emoji page.
		mFaceViewPager.setCurrentItem(mCurrentPage);
		CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(mFaceViewPager);
		adapter.notifyDataSetChanged();
		mFaceRoot.setVisibility(View.GONE);
		// The indicator's page listener is where mCurrentPage is updated; the emoji click reads it
		// to offset the cell position.
		indicator.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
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

	/**
	 * 表情页的gridview
	 */
	private GridView getGridView(final int i) {
		GridView gv = new GridView(this);
		// Seven columns per grid row; transparent selector and cache hint so no highlight is drawn
		// behind the faces.
		gv.setNumColumns(7);
		gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gv.setBackgroundColor(Color.TRANSPARENT);
		gv.setCacheColorHint(0);
		gv.setHorizontalSpacing(2);
		gv.setVerticalSpacing(2);
		gv.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		gv.setGravity(Gravity.CENTER);
		gv.setPadding(5, 0, 5, 0);
		gv.setAdapter(new FaceAdapter(this, i));
		// Move events are consumed so the grid itself does not scroll while the pager swipes.
		gv.setOnTouchListener(forbidenScroll());
		gv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The cell at index LaipaiApplication.NUM acts as backspace; every other cell
				// inserts a face.
				if (position == LaipaiApplication.NUM) {// 点击后退按钮的位置
					int selection = mChatEditText.getSelectionStart();
					String text = mChatEditText.getText().toString();
					// With the cursor at 0 there is nothing before it to delete.
					if (selection > 0) {
						// substring(selection - 1) runs to the end of the text, so the bracket
						// branch is taken only when the cursor is at the end and the last
						// character is ']'.
						String text2 = text.substring(selection - 1);
						if ("]".equals(text2)) {
							// The last '[' anywhere in the text starts the deleted range, so a
							// whole "[...]" token goes at once. If there is no '[', only the ']'
							// is removed.
							int start = text.lastIndexOf("[");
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
				} else {
					// Global face index. With N faces per page, page 2 and cell 3 give count = 2N
					// + 3, which is then used in both the value array and mFaceMapKeys.
					int count = mCurrentPage * LaipaiApplication.NUM + position;
					// 生成ImageSpan显示在编辑框

					Bitmap bitmap = BitmapFactory.decodeResource(
							getResources(),
							(Integer) LaipaiApplication.getInstance()
									.getFaceMap().values().toArray()[count]);
					// The face bitmap is scaled to 40×40 whatever its size. For example, an 80×60
					// source gets widthScale 0.5 and heightScale 0.667, so the aspect ratio is not
					// kept.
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
						// 对图片进行压缩
						Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0,
								rawWidth, rawHeigh, matrix, true);
						// The span covers the key from '[' through ']' so the face image replaces
						// that text, and the key is always appended at the end of the editor
						// regardless of the cursor.
						ImageSpan imageSpan = new ImageSpan(
								ZuopinActivity_old.this, newBitmap);
						String emojiStr = mFaceMapKeys.get(count);
						SpannableString spannableString = new SpannableString(
								emojiStr);

						spannableString.setSpan(imageSpan,
								emojiStr.indexOf('['), emojiStr.indexOf(']') + 1,
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						mChatEditText.append(spannableString);
					} else {
						// If the resource does not decode, the key text is inserted at the cursor
						// and the cursor moves just past it.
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
	 * 防止图标乱滚动 乱滚动
	 */
	private OnTouchListener forbidenScroll() {
		// Returns true only for ACTION_MOVE, so taps still reach the grid's item click while drags
		// are swallowed.
		return new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					return true;
				}
				return false;
			}
		};
	}

	private TextView textView, textView2, textView3, textView4, textView5,
			textView6, textView7, textView9, textView10, textView11,
			textView12, textView8;

	private ImageButton mFaceSwitchBtn; // 切换键盘和表情的图标

	private Button mSendMsgBtn; // 发送消息按钮

	private EditText mChatEditText;

	private InputMethodManager mInputMethodManager;

	private LocalViewPage viewPager;

	private TextView fujiashuoming, pinglunshu;

	/**
	 * Photo id of the gallery's cover, set by MyPagerAdapter's constructor; it stays empty when no
	 * photo has isCover 1, and the edit screen receives it.
	 */
	public String coverId = "";

	private MyRoundImageView imageView;

	private TextView textView13;

	private String cameramanid;

	private String price;

	private boolean mIsFaceShow;

	/**
	 * Cover URL from the intent; when non-empty it is shown on pager page 0 in place of that
	 * photo's own source.
	 */
	private String imgcover = "";

	/**
	 * Null until requestSuccess runs; the share, edit, like, booking and send paths all read it.
	 */
	private ZuopinData data;

	private ListViewForScrollView listView;

	private TextView below_zuopin_content_line;

	@Override
	public void onStart() {
		// Every start, including returning from another screen, scrolls the page back to the top.
		scrollView.smoothScrollTo(0, 0);
		super.onStart();
	}

	@Override
	public void leftBtclick() {
		finish();
	}

	@Override
	public void requestFromNet() {
		// Requests page 1 of the gallery for zpId and the current user. When zpId is empty nothing
		// is sent and the container stays hidden. The container view is passed along with the
		// request.
		RequestData data = new RequestData(RequestData.ZUOPIN);
		if (!MethodUtils.isEmpty(zpId)) {
			data.addNVP("galaryId", zpId);
			data.addNVP("page", 1);
			data.addNVP("userId", MainActivity.userid);
			Debug.log("zppinglun", "request data");
			request(view, this, data, new RequestSuccess() {

				@Override
				public void requestSuccess(JSONObject response) {
					ZuopinActivity_old.this.requestSuccess("", response);
				}
			}, BaseActivity.options4);
		}

	}

	/**
	 * 判断预约与评论按钮是否显示
	 */
	private void hintButton() {
		// The booking button is hidden when the viewer is the gallery's cameraman and shown
		// otherwise.
		if (useId.equals(cameramanid)) {
			button5.setVisibility(View.GONE);
		} else {
			button5.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Pager adapter over the gallery photos. It shares the activity's list, puts the cover first,
	 * and opens the full-screen viewer when a page is tapped.
	 */
	public class MyPagerAdapter extends PagerAdapter {

		private LayoutInflater inflater;

		private ArrayList<Photo> tamlist;

		/**
		 * Reorders the caller's list in place: each photo with isCover 1 is swapped into slot 0
		 * and its id saved in coverId. Example: [A, B, C] with C as cover becomes [C, B, A]. With
		 * several covers, the last one found ends up first.
		 */
		MyPagerAdapter(ArrayList<Photo> tamlist) {
			this.tamlist = tamlist;
			inflater = getLayoutInflater();
			for (int i = 0; i < tamlist.size(); i++) {
				if (tamlist.get(i).getIsCover() == 1) {
					coverId = tamlist.get(i).getPhotoId();
					Photo ph = tamlist.get(0);
					tamlist.set(0, tamlist.get(i));
					tamlist.set(i, ph);
				}
			}
		}

		@Override
		public int getCount() {
			return tamlist.size();
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public Object instantiateItem(ViewGroup view, final int position) {
			View imageLayout = inflater.inflate(R.layout.activity_page1, view,
					false);
			ImageView imageView = (ImageView) imageLayout
					.findViewById(R.id.zp_pg1);

			Debug.log("liuzm", tamlist.size() + "  "
					+ tamlist.get(position).getPhotoSrc());

			// Records this page's index in the activity's position field, which the viewPager
			// click uses.
			ZuopinActivity_old.this.position = position;
			final ProgressBar spinner = (ProgressBar) imageLayout
					.findViewById(R.id.loading);
			ImageLoader imageLoader = ImageLoader.getInstance();
			// Page 0 uses imgcover when one was passed in, with no spinner callbacks; every other
			// page loads its own photoSrc through RotateImageViewAware, showing the spinner until
			// the load completes or fails.
			if (position == 0 && imgcover != null && imgcover.length() > 0) {

				imageLoader.displayImage(imgcover, imageView, LaipaiApplication.options2);

			} else {

				imageLoader.displayImage(tamlist.get(position).getPhotoSrc(),
						new RotateImageViewAware(imageView, tamlist
								.get(position).getPhotoSrc()), LaipaiApplication.options2,
						new SimpleImageLoadingListener() {
							@Override
							public void onLoadingStarted(String imageUri,
									View view) {
								spinner.setVisibility(View.VISIBLE);
							}

							@Override
							public void onLoadingFailed(String imageUri,
									View view, FailReason failReason) {
								String message = null;
								// Maps the loader's failure type to a toast message; a type
								// outside these cases leaves message null.
								switch (failReason.getType()) {
								case IO_ERROR:
									message = "Input/Output error";
									break;
								case DECODING_ERROR:
									message = "Image can't be decoded";
									break;
								case NETWORK_DENIED:
									message = "Downloads are denied";
									break;
								case OUT_OF_MEMORY:
									message = "Out Of Memory error";
									break;
								case UNKNOWN:
									message = "Unknown error";
									break;
								default:
									break;
								}
								Toast.makeText(ZuopinActivity_old.this,
										message, 0).show();
								spinner.setVisibility(View.GONE);
							}

							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage) {
								spinner.setVisibility(View.GONE);
							}
						});
			}

			// Unlike the viewPager click, this uses the final position captured for this page, so
			// the viewer opens on the page that was tapped.
			imageLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Debug.log("liuzm", "dsdfsdf");
					Intent intent = new Intent(ZuopinActivity_old.this,
							ImagePagerActivity.class);
					intent.putExtra("img", tamlist);
					intent.putExtra("position", position);
					ZuopinActivity_old.this.startActivity(intent);
				}
			});

			((ViewPager) view).addView(imageLayout, 0);
			// The inflated page is returned as its own key, which is why isViewFromObject compares
			// by identity.
			return imageLayout;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the page view that instantiateItem added and returned as the key.
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
	}
}
