/*
 * Volley error listener that first dismisses the shared progress dialog, then optionally shows a
 * retry overlay and toasts a message picked from the error's subclass. The overlay is one TextView
 * added to the container passed to the constructor, built on the UI thread the first time it is
 * needed and reused after that. Tapping it casts the activity to BaseActivity and calls
 * requestFromNet, so with the retry listener on, the activity must be a BaseActivity or the cast
 * throws ClassCastException.
 */
package com.example.laipai.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.laipai.activity.BaseActivity;
import com.example.laipai.utils.CommonUtil;
import com.example.laipai.utils.Debug;
import com.telrifen.laipai.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求错误回调类.
 *
 */

public class MyNetErrorListener implements Response.ErrorListener {
    private Activity context;
    /**
     * Created lazily once per listener, so its text and click handling are fixed by the first
     * showErrorView call.
     */
    private TextView tv2;
    private boolean isShowErrorView = false;
    /**
     * Container that receives the overlay; when null no overlay is shown even if isShowErrorView
     * is true.
     */
    private ViewGroup view = null;

    public MyNetErrorListener(Activity context, boolean isShowErrorView, ViewGroup view) {
        this.context = context;
        this.isShowErrorView = isShowErrorView;
        this.view = view;

    }

    @Override
    public void onErrorResponse(VolleyError err) {
        // Dismissed before anything else, so the dialog closes for every error type.
        CommonUtil.dissmissDialog();
        if (isShowErrorView) {
            showErrorView(context);
        }
        JSONObject response = new JSONObject();
        try {
            // NoConnectionError is a subclass of NetworkError, and the three are grouped into one
            // message. A plain VolleyError or any subclass not tested below matches no branch and
            // shows no toast.
            if (err instanceof com.android.volley.NoConnectionError ||
                    err instanceof com.android.volley.TimeoutError ||
                    err instanceof com.android.volley.NetworkError) {
                Toast.makeText(context, "当前网络不给力", Toast.LENGTH_SHORT).show();
                response.put("result", -1);
                response.put("message", "当前网络不给力");

            } else if (err instanceof com.android.volley.AuthFailureError) {
                Toast.makeText(context, "授权失败", Toast.LENGTH_SHORT).show();
                response.put("result", -1);
                response.put("message", "授权失败");

            } else if (err instanceof com.android.volley.ParseError) {
                Toast.makeText(context, "数据格式错误", Toast.LENGTH_SHORT).show();
                response.put("result", -1);
                response.put("message", "数据格式错误");

            } else if (err instanceof com.android.volley.ServerError) {
                Toast.makeText(context, "服务器异常", Toast.LENGTH_SHORT).show();
                response.put("result", -1);
                response.put("message", "服务器异常");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Default overlay: fixed tip with tap-to-retry enabled.
     */
    private void showErrorView(Activity context) {
        showErrorView(context, "网络不通畅！请点击重试");
    }

    /**
     * 显示错误提示文字.
     */
    private void showErrorView(final Activity context, final String tip) {
        showErrorView(context, tip, true);
    }

    /**
     * Does nothing when view is null; the view work is posted with runOnUiThread because views may
     * only be changed on the main thread.
     */
    protected void showErrorView(final Activity context, final String tip, final boolean islistner) {
        if (view != null)
            context.runOnUiThread(new Runnable() {
                @SuppressLint("ResourceAsColor")
                @Override
                public void run() {
                    view.setVisibility(View.VISIBLE);
                    // tip and islistner only matter on this first pass; later calls keep the
                    // existing text and listener.
                    if (tv2 == null) {
                        tv2 = new TextView(context);
                        tv2.setText(tip);
                        tv2.setTextColor(context.getResources().getColor(R.color.text_gray));
                        tv2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        tv2.setGravity(Gravity.CENTER);
                        tv2.setTextSize(20);
                        tv2.setBackgroundResource(R.drawable.background2);
                        if (islistner) {
                            tv2.setOnClickListener(new android.view.View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    context.runOnUiThread(new Runnable() {
                                        @SuppressLint("ResourceAsColor")
                                        @Override
                                        public void run() {
                                            // Retries by calling requestFromNet on the activity,
                                            // which must be a BaseActivity for the cast to
                                            // succeed.
                                            Debug.log("liuzm", "qqqqqqqqqq " + tv2 + "view = " + view);
                                            ((BaseActivity) context).requestFromNet();
                                        }
                                    });
                                }
                            });
                        }
                    }
                    // Skips adding when tv2 already has a parent, since adding a view that has a
                    // parent throws IllegalStateException, e.g. on a second error.
                    if (tv2.getParent() == null)
                        view.addView(tv2);
                }
            });
    }
}
