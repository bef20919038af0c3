/*
 * Base class for server calls sent through a Volley request queue. A subclass supplies getUrl,
 * which builds a RequestData from its params. A public request or request_new method then stores
 * the Options, calls CommonUtil.showDialog when the options ask for it, and queues a JSON request
 * tagged with Tag. ToResponse handles each reply: it removes the TextViews recorded in views on
 * the UI thread, then hands result-0 replies to the RequestSuccess callback. Other results are
 * either toasted or passed on, depending on the Builder_new flag. option and view are per-instance
 * fields, so each call overwrites the previous call's values.
 */
package com.example.laipai.api;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.example.laipai.activity.BaseActivity;
import com.example.laipai.activity.MainActivity;
import com.example.laipai.fragment.MyNetErrorListener;
import com.example.laipai.fragment.RequestSuccess;
import com.example.laipai.net.RequestData;
import com.example.laipai.utils.CommonUtil;
import com.example.laipai.utils.Debug;
import com.example.laipai.utils.Util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BaseRequestApi extends AbstractRequestApi {

    private final String TAG = "BaseRequestApi";

    /**
     * Values for Options.type, assigned to the preset options in the static block.
     */
    public static final int CANCELDIALOG_CALLBACK = 1;
    public static final int CANCELDIALOG_EXCUTE_FINISH = 2;
    public static final int CANCELDIALOG_NO_ACTION = 3;
    /**
     * Built once by the constructor from the application context; cleanVolleyQueue stops it
     * without setting it to null, so createVolleyQueue will not build a new one for this instance.
     */
    public RequestQueue rQueue;
    /**
     * On every reply, ToResponse removes each mapped TextView from its container key; the map
     * itself is not emptied afterwards.
     */
    Map<ViewGroup, TextView> views = new HashMap<ViewGroup, TextView>();
    /**
     * Set by each public request method and read by the private senders to decide whether to show
     * the dialog, so it must be set before a request goes out.
     */
    private Options option = null;
    private ViewGroup view = null;
    /**
     * Set on every queued request so that cleanVolleyQueue can cancel this instance's requests; it
     * is 0 unless a caller changes it.
     */
    public int Tag = 0;
    /**
     * Stays null until setBuilder receives a non-null value; ToResponse reads it only for replies
     * whose result is not 0.
     */
    private Builder_new builder = null;

    public static Options options1 = new Options();
    public static Options options2 = new Options();
    public static Options options3 = new Options();
    public static Options options4 = new Options();

    static {

        // options1 shows no dialog; options2 shows a cancelable dialog with type NO_ACTION;
        // options3 shows a dialog that cannot be cancelled and leaves type at 0; options4 shows a
        // cancelable dialog with type EXCUTE_FINISH.
        options1.setShowDialog(false);
        options2.setShowDialog(true);
        options2.setDialogCancelable(true);
        options2.setType(CANCELDIALOG_NO_ACTION);
        options3.setShowDialog(true);
        options3.setDialogCancelable(false);
        options4.setShowDialog(true);
        options4.setDialogCancelable(true);
        options4.setType(CANCELDIALOG_EXCUTE_FINISH);
    }

    public BaseRequestApi() {
        super();
        createVolleyQueue(Util.getAppContext());
    }

    /**
     * A null argument is ignored, so an existing builder is never cleared; returns this so calls
     * can be chained.
     */
    public BaseRequestApi setBuilder(Builder_new builder) {
        if (builder != null)
            this.builder = builder;
        return this;
    }

    public static class Builder_new {
        /**
         * When true, ToResponse passes replies with a non-zero result to the success callback
         * instead of toasting the server message; it defaults to false.
         */
        private boolean isreqBack;

        public boolean isIsreqBack() {
            return isreqBack;
        }

        public void setIsreqBack(boolean isreqBack) {
            this.isreqBack = isreqBack;
        }

    }

    public static class Options {
        private boolean isShowDialog;
        private boolean isDialogCancelable;// 当showDialog开关开启后，该参数才有效
        /**
         * One of the CANCELDIALOG_ codes, or 0 when it was never set.
         */
        private int type;

        private BaseActivity.DialogCancelListener listener;

        public boolean isShowDialog() {
            return isShowDialog;
        }

        public void setShowDialog(boolean isShowDialog) {
            this.isShowDialog = isShowDialog;
        }

        public boolean isDialogCancelable() {
            return isDialogCancelable;
        }

        public void setDialogCancelable(boolean isDialogCancelable) {
            this.isDialogCancelable = isDialogCancelable;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public BaseActivity.DialogCancelListener getListener() {
            return listener;
        }

        public void setListener(BaseActivity.DialogCancelListener listener) {
            this.listener = listener;
        }

    }

    /**
     * Builds a queue only when none exists, so repeated calls reuse the same queue.
     */
    public void createVolleyQueue(Context context) {
        if (rQueue == null)
            rQueue = Volley.newRequestQueue(context);
    }

    /**
     * Cancels every request carrying this instance's Tag, then stops the queue; any exception is
     * ignored.
     */
    public void cleanVolleyQueue() {
        try {
            rQueue.cancelAll(Tag);
            rQueue.stop();

        } catch (Exception e) {

        }

    }

    /**
     * Subclasses must override this, because the private senders call methods on the RequestData
     * it returns.
     */
    @Override
    protected RequestData getUrl(Context mContext, Object... params) {
        return null;
    }

    @Override
    protected String requestSuccess(Object... params) {
        return null;
    }

    /**
     * Stores view and option, wraps the caller's RequestSuccess in a Volley listener that goes
     * through ToResponse, builds the parameters with the subclass's getUrl and sends them by POST.
     */
    public void request(final ViewGroup view, final Activity context,
                        final RequestSuccess requestSuccess, final Options option,
                        final MyNetErrorListener errorListener, Object... params) {
        this.view = view;
        this.option = option;

        final Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                ToResponse(response, requestSuccess, context);
            }
        };
        // params go straight to the subclass's getUrl, so their count and order must match the
        // indexes that subclass reads.
        final RequestData data = getUrl(context, params);
        request(context, data, listener, errorListener);
    }

    public void request(final Activity context,
                        final RequestSuccess requestSuccess, final Options option,
                        final MyNetErrorListener errorListener, Object... params) {
        this.option = option;
        final Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                ToResponse(response, requestSuccess, context);
            }
        };
        final RequestData data = getUrl(context, params);
        request(context, data, listener, errorListener);
    }

    /**
     * type is appended to HOST_NEW as the endpoint path. requestType 0 sends a GET with the
     * parameters in the query string; any other value sends a POST with them as the JSON body.
     */
    public void request_new(final ViewGroup view, final Activity context,
                            final RequestSuccess requestSuccess, final Options option,
                            final MyNetErrorListener errorListener, String type, int requestType,
                            Object... params) {
        this.view = view;
        this.option = option;

        final Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                ToResponse(response, requestSuccess, context);
            }
        };
        final RequestData data = getUrl(context, params);
        request_new(context, data, listener, errorListener, type, requestType);
    }

    public void request_new(final Activity context,
                            final RequestSuccess requestSuccess, final Options option,
                            final MyNetErrorListener errorListener, String type, int requestType,
                            Object... params) {
        this.option = option;
        final Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                ToResponse(response, requestSuccess, context);
            }
        };
        final RequestData data = getUrl(context, params);
        request_new(context, data, listener, errorListener, type, requestType);
    }

    /**
     * POSTs to HOST followed by RequestData.getHttpParm(context), with request.getParams() as the
     * JSON body; the dialog is opened here and closed in ToResponse.
     */
    private void request(Activity context, RequestData request,
                         Response.Listener<JSONObject> listener,
                         MyNetErrorListener errorListener) {
        Debug.log("=====", "==request Host==" + RequestData.HOST);
        Debug.log("=====", "==request==" + request.toString());
        if (option.isShowDialog())
            CommonUtil.showDialog(option.isDialogCancelable(), context);
        final JsonObjectRequest jRequest = new JsonObjectRequest(
                com.android.volley.Request.Method.POST, RequestData.HOST
                + RequestData.getHttpParm(context),
                request.getParams(), listener, errorListener);

        // The tag lets cleanVolleyQueue cancel this request together with the others from this
        // instance.
        jRequest.setTag(Tag);
        rQueue.add(jRequest);
    }

    private void request_new(Activity context, RequestData request,
                             Response.Listener<JSONObject> listener,
                             MyNetErrorListener errorListener, String type, int requestType) {

        Debug.log("=====", "==request==" + request.toString());

        if (option.isShowDialog())
            CommonUtil.showDialog(option.isDialogCancelable(), context);

        String url;
        JsonObjectRequest jRequest;

        // requestType 0: GET with query string, otherwise POST
        if (requestType == 0) {
            // For example, type "x" gives HOST_NEW + "x?" followed by the getParams_new() text,
            // and the request carries no body.
            url = RequestData.HOST_NEW + type
                    + "?" + request.getParams_new();
            jRequest = new JsonObjectRequest(
                    com.android.volley.Request.Method.GET, url, null, listener,
                    errorListener);

        } else {
            url = RequestData.HOST_NEW + type
                    + RequestData.getHttpParm(context);
            jRequest = new JsonObjectRequest(
                    com.android.volley.Request.Method.POST, url,
                    request.getParams(), listener, errorListener);

        }

        Debug.log( "BaseRequestApi", "BaseRequestApi url = "+url);
        jRequest.setTag(Tag);
        rQueue.add(jRequest);
    }

    public void ToResponse(JSONObject response,
                           final RequestSuccess requestSuccess, final Activity context) {
        Debug.log("liuzm", "收到的json" + response.toString());

        context.runOnUiThread(new Runnable() {
            @Override
            @SuppressLint("ResourceAsColor")
            public void run() {
                // Removes each recorded TextView from its container. This runs on the UI thread
                // because views may only be changed there.
                for (ViewGroup view : views.keySet()) {
                    if (view != null && views.get(view) != null) {
                        TextView tv = views.get(view);
                        view.removeView(tv);
                    }

                }

            }
        });
        try {

            // Reparses the reply. A missing or non-integer result throws and goes to the catch, so
            // in that case neither the callback runs nor the dialog is closed.
            JSONObject obj = new JSONObject(response.toString());
            // A result of 0 means success: the dialog is closed and the raw reply is given to the
            // caller.
            if (obj.getInt("result") == 0) {
                CommonUtil.dissmissDialog();
                requestSuccess.requestSuccess(response);
            } else {

                // If isreqBack is false, the server's message is toasted and the dialog is closed
                // from a background thread after 800 ms. If it is true, the reply is treated like
                // a success and the caller inspects it.
                if (!builder.isIsreqBack()) {

                    Toast.makeText(MainActivity.context,
                            obj.getString("message"), 2000).show();

                    Thread thread = new Thread() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(800);
                            } catch (InterruptedException e) {
                            }
                            CommonUtil.dissmissDialog();
                            try {
                                Thread.sleep(200);
                            } catch (InterruptedException e) {
                            }

                        }
                    };
                    thread.start();

                } else {
                    CommonUtil.dissmissDialog();
                    requestSuccess.requestSuccess(response);
                }

            }

        } catch (Exception e) {
            // Exceptions from parsing or from the callback are printed and not rethrown.
            e.printStackTrace();
        }

    }

}
