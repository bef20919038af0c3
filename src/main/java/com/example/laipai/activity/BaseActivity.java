/*
 * Base activity that subclasses extend to send Volley JSON requests and react to the replies. Each
 * activity builds its own RequestQueue in onCreate, and onCreate then calls the subclass's
 * requestFromNet. The public request and request_new overloads store the given Options in the
 * static option field, optionally show CommonUtil's dialog, tag the request with Tag and enqueue
 * it. Replies go through ToResponse, which clears error overlays and either calls the
 * RequestSuccess callback or toasts and finishes the activity. Failures go to
 * MyInnerNetErrorListener, which toasts and overlays a retry TextView on the last container passed
 * in; onDestroy and a back press cancel tagged requests.
 */
package com.example.laipai.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.example.laipai.dialog.CustomProgress;
import com.example.laipai.fragment.MyNetErrorListener;
import com.example.laipai.fragment.RequestSuccess;
import com.example.laipai.net.RequestData;
import com.example.laipai.utils.CommonUtil;
import com.example.laipai.utils.Debug;
import com.example.laipai.utils.LPShootLib;
import com.example.laipai.utils.statistics.BaiduStatisticsController;
import com.telrifen.laipai.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送网络请求的封装：请求成功时通过RequestSuccess接口回调，由子类实现具体逻辑
 */
public abstract class BaseActivity extends FragmentActivity {
	public static RequestData request;
	/**
	 * Static, so one value is shared by every activity. Each request or request_new call
	 * overwrites it, and the private request methods and onKeyDown read whatever was stored last,
	 * so a back press checks the Options of the most recent request from any screen.
	 */
	public static Options option;
	/**
	 * Values meant for Options.type: options2 uses 3 and options4 uses 2.
	 */
	public static final int CANCELDIALOG_CALLBACK = 1; // 是否触发回调
	public static final int CANCELDIALOG_EXCUTE_FINISH = 2; // 是否只是正常执行finish方法
	public static final int CANCELDIALOG_NO_ACTION = 3; // 是否不执行任何方法
	/**
	 * Created lazily by showProgress and set back to null by closeProgress, so null means this
	 * activity holds no progress dialog.
	 */
	private CustomProgress mCustomProgress;
	/**
	 * Set on every request this class enqueues, so cancelAll(Tag) in onDestroy and onKeyDown
	 * removes exactly those. Each activity has its own queue, so the shared default 0 does not
	 * reach requests queued by other activities.
	 */
	public int Tag=0;

	/**
	 * Maps each container to the error TextView that showErrorView added to it. Entries are only
	 * ever added; removal just detaches the view.
	 */
	Map<ViewGroup, TextView> views = new HashMap<ViewGroup, TextView>();
	/**
	 * Static, so one value is shared by all activities.
	 */
	public static String cameramanIds = ""; // 摄影师ID
	public Builder builder = new Builder();

	public Builder getBuilder() {
		return builder;
	}

	public void setBuilder(Builder builder) {
		this.builder = builder;
	}

	/**
	 * isreqBack decides what ToResponse does with a non-zero result code: when true it goes to the
	 * RequestSuccess callback, when false the user gets a toast and the activity finishes.
	 */
	public static class Builder {

		public boolean isIsreqBack() {
			return isreqBack;
		}

		public void setIsreqBack(boolean isreqBack) {
			this.isreqBack = isreqBack;
		}

		private boolean isreqBack;
	}

	public RequestQueue rQueue; // 请求队列
	/**
	 * Preset, static Options handed to the request overloads. A change to one of them affects
	 * every later caller that passes it.
	 */
	public static Options options1 = new Options(); // 不展示dialog
	public static Options options2 = new Options(); // 展示dialog，可点击返回键取消
	public static Options options3 = new Options(); // 展示dialog，不可点击返回键取消
	public static Options options4 = new Options(); // 展示dialog，可点击返回键取消

	static {
		// 初始化options1
		options1.setShowDialog(false);

		// 初始化options2
		options2.setShowDialog(true);
		options2.setDialogCancelable(true);
		options2.setType(CANCELDIALOG_NO_ACTION);

		// 初始化options3
		options3.setShowDialog(true);
		// No type is set here, so options3 keeps the default type 0.
		options3.setDialogCancelable(false);

		// 初始化options4
		options4.setShowDialog(true);
		options4.setDialogCancelable(true);
		options4.setType(CANCELDIALOG_EXCUTE_FINISH);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 为baseactivity提供上下文环境
		LPShootLib.currentActivity = this;

		// 百度统计
		BaiduStatisticsController.onResume(this);

		Debug.log("liuzm", "activity resume  " + this);
	}

	protected void onCreate(Bundle savedInstanceState) {

		// The queue must exist before requestFromNet runs, because every request overload enqueues
		// on rQueue.
		if (rQueue == null) { // 初始化请求队列
			rQueue = Volley.newRequestQueue(this);
		}
		// Reset on each creation, so isreqBack starts false until the subclass sets it. The flag
		// is read only when a reply arrives.
		builder = new Builder();
		// This runs before FragmentActivity.onCreate, so it also runs before any subclass code
		// that follows its super.onCreate call, such as setContentView.
		requestFromNet(); // 请求网络数据
		super.onCreate(savedInstanceState);
	}

	/**
	 * Creates only the queue. It neither resets builder nor calls requestFromNet, so a subclass
	 * using it starts its own requests.
	 */
	protected void onCreate(Bundle savedInstanceState, String tag) {

		if (rQueue == null) { // 初始化请求队列
			rQueue = Volley.newRequestQueue(this);
		}

		super.onCreate(savedInstanceState);
	}

	/**
	 * Called from onCreate and again from the retry click on the error view, so implementations
	 * should be able to run more than once.
	 */
	public abstract void requestFromNet();

	@Override
	protected void onPause() {
		super.onPause();
		// 关闭输入法
		hideKeyWord();

		// 百度统计
		BaiduStatisticsController.onPause(this);

		Debug.log("liuzm", "activity pause  " + this);
	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	protected void onDestroy() {

		Debug.log("liuzm", "cancelAll" + Tag);
		Debug.log("liuzm", "cancelAll" + Tag);
		// Cancels only the requests this activity tagged, then stops the queue's dispatcher
		// threads.
		rQueue.cancelAll(Tag);
		rQueue.stop();
		
		super.onDestroy();
	}

	/**
	 * If a dialog already exists it is kept as is: not shown again and not given new text.
	 */
	public void showProgress() {
		if (mCustomProgress == null) {
			mCustomProgress = CustomProgress.show(this, null, false, null);
		}
	}

	/**
	 * Unlike the no-argument form, an existing dialog receives the new message and is shown again.
	 */
	public void showProgress(String msg) {
		if (mCustomProgress == null) {
			mCustomProgress = CustomProgress.show(this, msg, false, null);
		} else {
			mCustomProgress.setMessage(msg);
			mCustomProgress.show();
		}
	}

	public void showProgress(int resId) {
		String str = getString(resId);
		showProgress(str);
	}

	/**
	 * Cancelling this dialog closes it and finishes mActivity. If a dialog is already held,
	 * nothing changes, so that cancel behaviour applies only when none existed.
	 */
	public void showProgress(final Activity mActivity) {
		if (mCustomProgress == null) {
			mCustomProgress = CustomProgress.show(this, null, true, new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					if (mActivity != null) {
						closeProgress();
						mActivity.finish();
					}
				}
			});
		}
	}

	public void closeProgress() {
		if (mCustomProgress != null) {
			mCustomProgress.dismiss();
			// Clearing the field lets the next showProgress build a fresh dialog.
			mCustomProgress = null;
		}
	}
	
	
    /**
     * Only the ViewGroup overloads set view_global. The other overloads keep the previous value,
     * so a failure shows its overlay in the last container any ViewGroup call passed, or nowhere
     * if none did.
     */
    public void request(final ViewGroup view,final Activity context,RequestData request_input, final RequestSuccess requestSuccess,
                        Options options_input) {
        view_global = view;
        option = options_input;
        Response.Listener<JSONObject> list = new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(final JSONObject response) {
                ToResponse(response, requestSuccess,context);
            }
        };

        request(context, request_input, list);
    }
	
	public void request(final Activity context,RequestData request_input, final RequestSuccess requestSuccess,
            Options options_input) {
        option = options_input;
        Response.Listener<JSONObject> list = new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(final JSONObject response) {
                ToResponse(response, requestSuccess,context);
            }
        };

        request(context, request_input, list);
    }
	
	/**
	 * The caller's errorListener replaces MyInnerNetErrorListener, so on failure this class shows
	 * no toast and no error view.
	 */
	public void request(final Activity context,RequestData request_input, final RequestSuccess requestSuccess,
            Options options_input,MyNetErrorListener errorListener) {
        option = options_input;
        Response.Listener<JSONObject> list = new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(final JSONObject response) {
                ToResponse(response, requestSuccess,context);
            }
        };

        request(context, request_input, list, errorListener);
    }
	
	/**
	 * extern is appended to HOST_NEW. token 0 selects GET and any other value selects POST.
	 */
	public void request_new(final ViewGroup view,final Activity context,RequestData request_input, final RequestSuccess requestSuccess,
            Options options_input,String extern,int token) {
        view_global = view;
        option = options_input;
        Response.Listener<JSONObject> list = new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(final JSONObject response) {
                ToResponse(response, requestSuccess,context);
            }
        };

        request_new(context, request_input, list,extern,token);
    }
	
	public void request_new(final Activity context,RequestData request_input, final RequestSuccess requestSuccess,
            Options options_input,String extern,int token) {
        option = options_input;
        Response.Listener<JSONObject> list = new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(final JSONObject response) {
                ToResponse(response, requestSuccess,context);
            }
        };

        request_new(context, request_input, list, extern,token);
    }

	
	public void request_new(final Activity context,RequestData request_input, final RequestSuccess requestSuccess,
            Options options_input,MyNetErrorListener errorListener,String extern,int token) {
        option = options_input;
        Response.Listener<JSONObject> list = new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(final JSONObject response) {
                ToResponse(response, requestSuccess,context);
            }
        };

        request_new(context, request_input, list, errorListener,extern,token);
    }
	
	
	
	
	
	/**
	 * Views are removed, but their map entries stay. A later showErrorView for the same container
	 * adds the stored view back.
	 */
	public void removeTextView() {
        for (ViewGroup vg : views.keySet()) {
            if (vg != null && views.get(vg) != null) {
                TextView tv = views.get(vg);
                vg.removeView(tv);
            }
        }
    }
	
	
	
	public void removeTextView(ViewGroup view) {
        if (view != null && views.get(view) != null) {
            TextView tv = views.get(view);
            view.removeView(tv);
        }
    }
	
	
	/**
	 * Last error TextView built by showErrorView. It is reused for any container that already has
	 * an entry in views.
	 */
	private TextView tv2;
    private ViewGroup view_global;

    /**
     * Trace: a reply {"result":0} dismisses the dialog and calls the callback. {"result":5} with
     * isreqBack false shows a toast, dismisses the dialog after about 800 ms and finishes context
     * about 200 ms later, roughly 1 s in all.
     */
    public void ToResponse(JSONObject response, RequestSuccess requestSuccess, final Activity context) {

        Debug.log("liuzm", "收到的json" + response.toString());

        // Overlay removal is posted through runOnUiThread because views may only change on the
        // main thread. If the caller is already on that thread, it runs at once.
        context.runOnUiThread(new Runnable() {
            @SuppressLint (
                    { "NewApi", "ResourceAsColor" })
            @Override
            public void run() {
                for (ViewGroup vg : views.keySet()) {
                    if (vg != null && views.get(vg) != null) {
                        TextView tv = views.get(vg);
                        vg.removeView(tv);
                    }
                }
            }
        });

        try {
            // getInt throws when "result" is missing or not a number. The catch below swallows
            // that, so neither the callback nor finish happens.
            if (new JSONObject(response.toString()).getInt("result") == 0) {
                CommonUtil.dissmissDialog();
                requestSuccess.requestSuccess(response);
            } else {
                // Lets a subclass that set isreqBack handle error codes in its own callback.
                if  (this.builder.isreqBack){
                    CommonUtil.dissmissDialog();
                    requestSuccess.requestSuccess(response);
                }else {
                    Toast.makeText(MainActivity.context, "获取服务端数据异常， 请重试～。", 2000).show();
                    // The waits run on a separate thread, so the main thread stays responsive
                    // while the toast is visible.
                    new Thread() {
                    	@Override
                    	public void run() {
                    		// 睡眠0.8s
                    		try {
                    			sleep(800);
                    		} catch (InterruptedException e) {
                    		}

                    		CommonUtil.dissmissDialog();

                    		// 睡眠200ms放行finish
                    		try {
                    			sleep(200);
                    		} catch (InterruptedException e) {
                    		}
                    		context.finish();
                    	}
                    }.start();
                    		
                }
            }
        } catch (Exception e) {
            // Any exception, including one thrown from inside requestSuccess, is printed here and
            // then dropped.
            e.printStackTrace();
        }
    }

    /**
     * 显示错误view
     * @param context
     */
    private void showErrorView(Activity context) {
        showErrorView(context, "网络不通畅！请点击重试");
    }
    
    /**
     * 显示错误view
     * @param context
     * @param text textview的内容
     */
    private void showErrorView(Activity context, String text) {
        showErrorView(context, text, true);
    }

    /**
     * 在当前view中添加显示错误提示的textview
     * @param context 
     * @param text textview的内容
     * @param islistner 是否需要添加点击事件
     */
    protected void showErrorView(final Activity context, final String text, final boolean islistner) {
        // Nothing is shown unless a ViewGroup overload has supplied a container.
        if (view_global != null) {

            context.runOnUiThread(new Runnable() {
                @SuppressLint (
                        { "NewApi", "ResourceAsColor" })
                @Override
                public void run() {
                    view_global.setVisibility(View.VISIBLE);
                    // Trace: the first failure on container A builds tv2, adds it and stores
                    // A→tv2. A later reply detaches the view but keeps the entry. A second failure
                    // finds A in views, builds nothing new and re-adds the stored view with its
                    // original text. A new container B gets a new TextView, which replaces tv2.
                    if (tv2 == null || !views.containsKey(view_global)) {
                        tv2 = new TextView(context);

                        tv2.setText(text);
                        tv2.setTextColor(context.getResources().getColor(R.color.text_gray));
                        tv2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
                        tv2.setGravity(Gravity.CENTER);
                        tv2.setTextSize(20);
                        tv2.setBackgroundResource( R.drawable.background2);

                        // The retry click casts context to BaseActivity, so context must be one.
                        // The click reruns its requestFromNet.
                        if (islistner) {
                        	// 点击后交给activity重新请求
                            tv2.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    context.runOnUiThread(new Runnable() {
                                        @SuppressLint (
                                                { "NewApi", "ResourceAsColor" })
                                        @Override
                                        public void run() {
                                            Debug.log("liuzm", "qqqqqqqqqq " + tv2 + "view = " + view_global);
                                            ((BaseActivity) context).requestFromNet();
                                        }
                                    });
                                }
                            });
                        }
                    }
                    if (!views.containsKey(view_global)) {
                        Debug.log("liuzm", "fgggggggggggggg " + view_global);
                        view_global.addView(tv2);
                        views.put(view_global, tv2);
                    } else if (views.get(view_global).getParent() == null) {
                        view_global.addView(views.get(view_global));
                    }
                }
            });
        }
    }
    
    /**
     * Sends a POST to HOST plus getHttpParm(context), with getParams() as the JSON body. The
     * dialog shown here is dismissed later by ToResponse or by the error listener.
     */
    private void request(final Activity context,RequestData request_input, Response.Listener<JSONObject> list) {

        Debug.log("=====", "==request Host==" + request_input.HOST);
        Debug.log("=====", "==request==" + request_input.toString());

        if (option.isShowDialog) { // 是否显示dialog
            CommonUtil.showDialog(option.isDialogCancelable, context);
        }

        final Request jRequest = new JsonObjectRequest(Request.Method.POST,
                request_input.HOST + request_input.getHttpParm(context), request_input.getParams(), list,
                new MyInnerNetErrorListener(context));

        jRequest.setTag(Tag);
        rQueue.add(jRequest);
    }
    
    /**
     * Same POST as above, but failures go to the caller's errorListener.
     */
    private void request(final Activity context,RequestData request_input, Response.Listener<JSONObject> list,MyNetErrorListener errorListener) {

        Debug.log("=====", "==request==" + request_input.toString());

        if (option.isShowDialog) { // 是否显示dialog
            CommonUtil.showDialog(option.isDialogCancelable, context);
        }

        final Request jRequest = new JsonObjectRequest(Request.Method.POST,
                request_input.HOST + request_input.getHttpParm(context), request_input.getParams(), list,errorListener);

        jRequest.setTag(Tag);
        rQueue.add(jRequest);
    }
    
    /**
     * Example with extern "a": token 0 sends a GET to HOST_NEW + "a?" + getParams_new() with no
     * body. Any other token sends a POST to HOST_NEW + "a" + getHttpParm(context) with getParams()
     * as the body.
     */
    private void request_new(final Activity context,RequestData request_input, Response.Listener<JSONObject> list,String extern,int token) {

        Debug.log("=====", "==request==" + request_input.toString());

        if (option.isShowDialog) { // 是否显示dialog
            CommonUtil.showDialog(option.isDialogCancelable, context);
        }
        
        final Request jRequest;
        
        if(token == 0){ // GET请求
        	jRequest = new JsonObjectRequest(Request.Method.GET,
                    request_input.HOST_NEW + extern + "?" + request_input.getParams_new() , null , list,
                    new MyInnerNetErrorListener(context));
        }
        else{
        	jRequest = new JsonObjectRequest(Request.Method.POST,
                    request_input.HOST_NEW + extern + request_input.getHttpParm(context), request_input.getParams(), list,
                    new MyInnerNetErrorListener(context));
        }
        

        jRequest.setTag(Tag);
        rQueue.add(jRequest);
    }
    
    private void request_new(final Activity context,RequestData request_input, Response.Listener<JSONObject> list,MyNetErrorListener errorListener,String extern,int token) {

        Debug.log("=====", "==request==" + request_input.toString());

        if (option.isShowDialog) { // 是否显示dialog
            CommonUtil.showDialog(option.isDialogCancelable, context);
        }
        
        final Request jRequest;
        
        if(token == 0){ // GET请求
        	jRequest = new JsonObjectRequest(Request.Method.GET,
                    request_input.HOST_NEW + extern + "?" + request_input.getParams_new() , null , list,
                    errorListener);
        }
        else{
        	jRequest = new JsonObjectRequest(Request.Method.POST,
                    request_input.HOST_NEW + extern + request_input.getHttpParm(context), request_input.getParams(), list,
                    errorListener);
        }
        

        jRequest.setTag(Tag);
        rQueue.add(jRequest);
    }
	
	/**
	 * Default failure handler for the overloads that take no MyNetErrorListener. It dismisses the
	 * dialog, shows the retry overlay and picks a toast by error type.
	 */
	class MyInnerNetErrorListener implements Response.ErrorListener {
		private Activity context;
		/**
		 * Never changed in this class, so every failure with a container set shows the overlay.
		 */
		private boolean isShowErrorView = true;

		public MyInnerNetErrorListener(Activity context) {
			this.context = context;
		}

		@Override
		public void onErrorResponse(VolleyError err) {
			
						CommonUtil.dissmissDialog();
						if (isShowErrorView) {
							showErrorView(context);
						}
						
						JSONObject response = new JSONObject();
						try {
							// In Volley, NoConnectionError extends NetworkError, so this branch
							// covers lost connections, timeouts and other network errors.
							// VolleyError kinds matched by no branch still get the dialog
							// dismissed and the overlay shown, but no toast.
							if (err instanceof NoConnectionError || err instanceof TimeoutError || err instanceof NetworkError) {
								Toast.makeText(BaseActivity.this, "当前网络不给力", Toast.LENGTH_SHORT).show();
								response.put("result",-1 );
								response.put("message",  "当前网络不给力" );
							} else if (err instanceof AuthFailureError) {
								Toast.makeText(BaseActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
								response.put("result", -1);
								response.put("message",  "授权失败");
							} else if (err instanceof ParseError) {
								Toast.makeText(BaseActivity.this, "数据格式错误", Toast.LENGTH_SHORT).show();
								response.put("result", -1);
								response.put("message",  "数据格式错误" );
							} else if (err instanceof ServerError) {
								Toast.makeText(BaseActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
								response.put("result",-1);
								response.put("message",  "服务器异常" );
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
		}
	}
	
	
	
	
	
	

	/**
	 * Empty hook that subclasses may override.
	 */
	public void requestError( String order, JSONObject response ) {
    }
	
	
	
	/**
	 * Per-request settings: whether CommonUtil's dialog is shown, and whether a back press may
	 * cancel the tagged requests. It also holds a type meant for the CANCELDIALOG constants and a
	 * DialogCancelListener.
	 */
	public static class Options {
        /**
         * 是否显示对话框
         */
        private boolean isShowDialog;

        /**
         * 是否可以取消请求，
         */
        private boolean isDialogCancelable;

        /**
         * 回调类型：1是回调，2.直接结束，3.不执行任何方法
         */
        private int type;

        private DialogCancelListener listener;

        /**
         * @return the dialog
         */
        public boolean isShowDialog() {
            return isShowDialog;
        }

        /**
         * @param dialog the dialog to set
         */
        public void setShowDialog(boolean dialog) {
            this.isShowDialog = dialog;
        }

        /**
         * @return the isdialogCancelable
         */
        public boolean isDialogCancelable() {
            return isDialogCancelable;
        }

        /**
         * @param isdialogCancelable the isdialogCancelable to set
         */
        public void setDialogCancelable(boolean isdialogCancelable) {
            this.isDialogCancelable = isdialogCancelable;
        }

        /**
         * @return the type
         */
        public int getType() {
            return type;
        }

        /**
         * @param type the type to set
         */
        public void setType(int type) {
            this.type = type;
        }

        /**
         * @return the listener
         */
        public DialogCancelListener getListener() {
            return listener;
        }

        /**
         * @param listener the listener to set
         */
        public void setListener(DialogCancelListener listener) {
            this.listener = listener;
        }

    }

    public interface DialogCancelListener {
        public void dialogCancel();
    }
    
    public void hideKeyWord(){
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // The decor view's window token hides the keyboard without needing to know which view has
        // focus.
        View v = getWindow().peekDecorView();
        //      隐藏软键盘
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
    
    /**
     * 隐藏输入法
     * 
     * @param v 持有软键盘焦点的view
     */
    public void hideKeyWord(View v){
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        //      隐藏软键盘
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
    
    /**
     * 显示输入法控制方法
     * 弹出前先获取焦点
     */
    public void displayKeyWord(){
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        View v = getWindow().peekDecorView();
        v.requestFocus();
        // 弹出软键盘
        imm.showSoftInput(v, 0);
    }
    
    /**
     * 显示输入法控制方法
     * @param v
     */
    public void displayKeyWord(View v){
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // 弹出软键盘
        imm.showSoftInput(v, 0);
    }
    
    /**
     * Returns the dialog without showing it, so the caller must call show(). The animation starts
     * while the dialog is built. Only the inner dialog_view layout is added as content, using the
     * window's own attributes, with dim set to 0.5, as its layout params.
     */
    public static Dialog createLoadingDialog(Context context, String msg) {

        View v = LayoutInflater.from(context).inflate(R.layout.loading_dialog, null);// 得到加载view
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局
        ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);
        TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);// 提示文字
        // 加载动画
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_animation);
        // 使用ImageView显示动画
        spaceshipImage.startAnimation(hyperspaceJumpAnimation);
        tipTextView.setText(msg);// 设置加载信息

        Dialog loadingDialog = new Dialog(context, R.style.myCustomProgressDialog);// 创建自定义样式dialog

        loadingDialog.setCancelable(true);// 可以用“返回键”取消
        WindowManager.LayoutParams lp = loadingDialog.getWindow().getAttributes();
        lp.dimAmount = 0.5f; // 背景变暗程度
        loadingDialog.addContentView(layout, lp);// 设置布局
        return loadingDialog;

    }

    
    /**
     * Requests are cancelled only on back-key down while CommonUtil.progressDialog is showing and
     * the last stored Options allows cancelling. The event is always passed on to super, so the
     * default back handling still follows.
     */
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {

        
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                Debug.log("liuzm", "点击了返回键");
                if (CommonUtil.progressDialog != null && CommonUtil.progressDialog.isShowing()) {
                    if (option.isDialogCancelable()) { // 是否可取消dialog界面
                        // 点击了返回键，取消请求
                        Debug.log("liuzm", "点击了返回键2");
                        rQueue.cancelAll(Tag);
                    }
                }
            }
        return super.onKeyDown(keyCode, event);
    }
	
}
