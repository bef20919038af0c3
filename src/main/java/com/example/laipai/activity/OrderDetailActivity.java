/*
 * Shows one order fetched from the server by the orderId and role passed in the Intent, for either
 * a client (userType 0, which adds a photographer header) or the other side. requestData sends the
 * detail request, stores the parsed result in orderDetailBean and calls initData, which fills the
 * text rows, the comment and gallery blocks and the status list adapter. orderDetailBean stays
 * null until the first successful response, so click handlers that read it check for null first.
 * The status adapter calls back into callBack, which refetches and redraws the whole screen. Back
 * navigation returns to MainActivity when comeFrom is "wxPay" and otherwise just finishes.
 */
package com.example.laipai.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.example.adapter.OrderDetailAdapter;
import com.example.laipai.TitleInterface;
import com.example.laipai.api.BaseRequestApi;
import com.example.laipai.api.OrderDetailDataApi;
import com.example.laipai.factory.RequestDataFactory;
import com.example.laipai.factory.SharedPreferencesFactory;
import com.example.laipai.fragment.MyNetErrorListener;
import com.example.laipai.fragment.RequestSuccess;
import com.example.laipai.modle.OrderDetailBean;
import com.example.laipai.modle.PayComment;
import com.example.laipai.utils.LPShootLib;
import com.example.laipai.utils.StringUtils;
import com.example.laipai.utils.Util;
import com.example.laipai.utils.Utility;
import com.example.laipai.utils.statistics.BaiduStatisticsController;
import com.example.laipai.views.ListViewForScrollView2;
import com.example.laipai.views.MyRoundImageView;
import com.example.laipai.views.TitleView;
import com.example.localphoto.SelectPhotoActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telrifen.laipai.LaipaiApplication;
import com.telrifen.laipai.R;

import org.json.JSONObject;

/**
 * Implements OrderDetailAdapter.OperStateCallBack so that actions taken in the status list can
 * trigger a reload of this order.
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener, TitleInterface,
        OrderDetailAdapter.OperStateCallBack {

    private LinearLayout linearLayout;

    private TextView user_name_order_detail = null;
    private TextView shoot_service_time_order_detail = null;
    private TextView shoot_type_order_detail = null;
    private TextView shoot_phone_number_order_detail = null;
    private TextView shoot_introduce_order_detail = null;
    private ListViewForScrollView2 order_list_state = null;
    private MyRoundImageView photography_head_icon = null;
    private TextView photography = null;
    private TextView photography_city_order = null;
    private TextView service_type_price = null;

    private TextView order_detail_client_txt = null;
    private ImageView order_detail_upload_img = null;
    private View order_detail_photography_header_layout = null;
    private LinearLayout order_detail_call_phone = null;
    private RelativeLayout order_detail_upload_img_linear = null;
    private LinearLayout zuopin_msg_linear;
    private TextView zuopin_client_name, zuopin_price, zuopin_introduce;
    private RatingBar zuopin_score;
    private LinearLayout zuopin_client_linear;
    private ImageView direct_order_add = null;
    private LinearLayout zuopin_score_linear;
    /**
     * Null until requestData's success callback assigns it; initData and showUploadImg assume it
     * is set.
     */
    private OrderDetailBean orderDetailBean = null;
    private String orderId = null;
    private String role = null;
    private String comeFrom = null;
    /**
     * Read from the Intent with a default of 1, so a missing extra is treated like a non-zero type
     * and the photographer header stays hidden.
     */
    private int userType = 0;

    private PayComment payComment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before setContentView, so this call
        // must stay first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_order_detail);
        linearLayout = (LinearLayout) findViewById(R.id.title);

        orderId = this.getIntent().getStringExtra("orderId");
        role = this.getIntent().getStringExtra("role");
        comeFrom = this.getIntent().getStringExtra("comeFrom");
        userType = this.getIntent().getIntExtra("userType", 1);
        // Only userType 0 gets the "预约详情" title; any other value, including the default 1, gets
        // "订单详情".
        if (userType == 0) {
            new TitleView(this, linearLayout, "预约详情", R.drawable.ico_back_red);
        } else {
            new TitleView(this, linearLayout, "订单详情", R.drawable.ico_back_red);
        }
        initView();

        super.onCreate(savedInstanceState);
    }

    private void initView() {
        order_detail_photography_header_layout = findViewById(R.id.order_detail_photography_header_layout);
        // The header views are looked up only for userType 0, and initData touches them only under
        // the same condition; the two checks must change together or initData will hit unbound
        // fields.
        if (userType == 0) {
            order_detail_photography_header_layout.setVisibility(View.VISIBLE);

            photography_head_icon = (MyRoundImageView) findViewById(R.id.photography_head_icon);
            photography = (TextView) findViewById(R.id.photography);
            photography_city_order = (TextView) findViewById(R.id.photography_city_order);
            service_type_price = (TextView) findViewById(R.id.service_type_price);
            photography_head_icon.setOnClickListener(this);
        } else {
            order_detail_photography_header_layout.setVisibility(View.GONE);
        }

        user_name_order_detail = (TextView) findViewById(R.id.user_name_order_detail);
        shoot_service_time_order_detail = (TextView) findViewById(R.id.shoot_service_time_order_detail);
        shoot_type_order_detail = (TextView) findViewById(R.id.shoot_type_order_detail);
        shoot_phone_number_order_detail = (TextView) findViewById(R.id.shoot_phone_number_order_detail);
        shoot_introduce_order_detail = (TextView) findViewById(R.id.shoot_introduce_order_detail);
        order_list_state = (ListViewForScrollView2) findViewById(R.id.order_list_state);
        order_detail_call_phone = (LinearLayout) findViewById(R.id.order_detail_call_phone);

        order_detail_call_phone = (LinearLayout) findViewById(R.id.order_detail_call_phone);
        order_detail_upload_img_linear = (RelativeLayout) findViewById(R.id.order_detail_upload_img_linear);
        order_detail_client_txt = (TextView) findViewById(R.id.order_detail_client_txt);
        order_detail_upload_img = (ImageView) findViewById(R.id.order_detail_upload_img);

        zuopin_msg_linear = (LinearLayout) findViewById(R.id.zuopin_msg_linear);
        zuopin_client_name = (TextView) findViewById(R.id.zuopin_client_name);
        zuopin_price = (TextView) findViewById(R.id.zuopin_price);
        zuopin_score = (RatingBar) findViewById(R.id.zuopin_score);
        zuopin_introduce = (TextView) findViewById(R.id.zuopin_introduce);
        zuopin_client_linear = (LinearLayout) findViewById(R.id.zuopin_client_linear);
        zuopin_score_linear = (LinearLayout) findViewById(R.id.zuopin_score_linear);
        direct_order_add = (ImageView) findViewById(R.id.direct_order_add);
        // The "add to gallery" hint is shown while this preference is true (true by default) and
        // is switched off for good by the click handlers below.
        if (SharedPreferencesFactory.getShowDirectOrderAdd(this, true)) {
            direct_order_add.setVisibility(View.VISIBLE);
        }

        shoot_phone_number_order_detail.setOnClickListener(this);
        order_detail_call_phone.setOnClickListener(this);
        order_detail_upload_img_linear.setOnClickListener(this);
        direct_order_add.setOnClickListener(this);
    }

    /**
     * Called only from the success callback in requestData, after orderDetailBean is assigned;
     * each reload rebuilds every view and a new status adapter.
     */
    private void initData() {
        if (userType == 0) {
            String shoot_service_photography = getString(R.string.shoot_service_photography,
                    orderDetailBean.getCameraName());
            String shoot_service_type_price;

            // A price of 0 shows the bare service name; any other price goes through the format
            // string with both name and price, so a price of 0 is never rendered.
            if (orderDetailBean.getServicePrice() == 0) {
                shoot_service_type_price = orderDetailBean.getServiceName();
            } else {
                shoot_service_type_price = getString(R.string.shoot_service_type_price,
                        orderDetailBean.getServiceName(), orderDetailBean.getServicePrice());
            }

            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.displayImage(orderDetailBean.getCameraHeadImg(), photography_head_icon,
                    LaipaiApplication.options5);

            photography.setText(shoot_service_photography);
            photography_city_order.setText(orderDetailBean.getCameraCity());
            service_type_price.setText(LPShootLib.getTextViewValue(shoot_service_type_price, 0xFFCF4F4D));
        }

        // These rows are filled for every userType, unlike the header block above.
        String shoot_type = getString(R.string.shoot_service_client_type, orderDetailBean.getServiceName());
        String shoot_phone = getString(R.string.shoot_service_client_phoneNumber, orderDetailBean.getUserPhone());
        String shoot_introduce = getString(R.string.shoot_service_client_remark, orderDetailBean.getUserMsg());

        user_name_order_detail.setText(orderDetailBean.getUserName());
        shoot_service_time_order_detail.setText(orderDetailBean.getOrderTime());
        shoot_type_order_detail.setText(LPShootLib.getTextViewValue_detail(shoot_type, 0xFF807773));
        shoot_phone_number_order_detail.setText(LPShootLib.getTextViewValue_detail(shoot_phone, 0xFF807773));
        shoot_introduce_order_detail.setText(LPShootLib.getTextViewValue_detail(shoot_introduce, 0xFF807773));

        showUploadImg();
        // Passing this as the callback lets the adapter trigger callBack, which runs requestData
        // again and re-enters initData.
        OrderDetailAdapter orderAdapter = new OrderDetailAdapter(orderDetailBean.getStatList(), orderDetailBean, this, this);
        order_list_state.setAdapter(orderAdapter);
    }

    private void showUploadImg() {
        payComment = orderDetailBean.getPayComm();
        // The review block stays hidden when isEmptyArray reports the comment empty; otherwise
        // each of its rows is shown or hidden on its own field.
        if (StringUtils.isEmptyArray(payComment)) {
            zuopin_msg_linear.setVisibility(View.GONE);
        } else {
            zuopin_msg_linear.setVisibility(View.VISIBLE);
            if (StringUtils.isEmpty(payComment.getUserName())) {
                zuopin_client_linear.setVisibility(View.GONE);
            } else {
                zuopin_client_linear.setVisibility(View.VISIBLE);
                zuopin_client_name.setText(payComment.getUserName());
            }
            if (StringUtils.isEmpty(payComment.getCmtContent())) {
                zuopin_introduce.setVisibility(View.GONE);
            } else {
                zuopin_introduce.setVisibility(View.VISIBLE);
                zuopin_introduce.setText(payComment.getCmtContent());
            }
            if (StringUtils.isEmpty(payComment.getCmtScore() + "")) {
                zuopin_score_linear.setVisibility(View.GONE);
            } else {
                zuopin_score_linear.setVisibility(View.VISIBLE);
                // The star count and the rating are both set to the score, so a score of 4 shows
                // four stars, all of them filled.
                zuopin_score.setNumStars(payComment.getCmtScore());
                zuopin_score.setRating(payComment.getCmtScore());
            }
        }
        // upGalary 0 hides the gallery row, 1 shows only the gallery title, and 2 also loads the
        // cover image; any other value leaves the row's visibility as the layout set it.
        switch (orderDetailBean.getUpGalary()) {
            case 0:
                order_detail_upload_img_linear.setVisibility(View.GONE);
                break;
            case 1:
                order_detail_upload_img_linear.setVisibility(View.VISIBLE);
                // For values 1 and 2, getRelaGalary() is dereferenced without a check, so the
                // server must send gallery data with those values.
                order_detail_client_txt.setText(orderDetailBean.getRelaGalary().getTitle());
                break;
            case 2:
                order_detail_upload_img_linear.setVisibility(View.VISIBLE);
                order_detail_client_txt.setText(orderDetailBean.getRelaGalary().getTitle());
                ImageLoader imageLoader = ImageLoader.getInstance();
                imageLoader.displayImage(orderDetailBean.getRelaGalary().getCoverUrl(), order_detail_upload_img,
                        LaipaiApplication.options5);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;

        switch (v.getId()) {
            case R.id.direct_order_add:
                // Persisting false means initView will keep the hint hidden on every later visit
                // to this screen, not just in the current one.
                SharedPreferencesFactory.setShowDirectOrderAdd(OrderDetailActivity.this, false);
                Utility.hint_ui_anim(direct_order_add);
                direct_order_add.setVisibility(View.GONE);
                break;
            case R.id.photography_head_icon:
                // Clicks can arrive before the first response, when orderDetailBean is still null,
                // so the handler does nothing then.
                if (orderDetailBean == null) {
                    break;
                }
                intent = new Intent(OrderDetailActivity.this, PersonActivity_ke_b_activity.class);
                intent.putExtra("customerId", orderDetailBean.getCameraId());
                startActivity(intent);
                break;
            case R.id.order_detail_upload_img_linear:
                if (orderDetailBean == null) {
                    break;
                }
                // Mirrors the display switch in showUploadImg: 1 opens photo selection so a
                // gallery can be created for this service, 2 opens the existing gallery by its id,
                // and every branch also dismisses the hint.
                switch (orderDetailBean.getUpGalary()) {
                    case 1:
                        intent = new Intent(OrderDetailActivity.this, SelectPhotoActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("style", 0);
                        intent.putExtra("clientName", orderDetailBean.getUserName());
                        intent.putExtra("serviceName", orderDetailBean.getServiceName());
                        intent.putExtra("servicePrice", orderDetailBean.getServicePrice());
                        intent.putExtra("serviceId", orderDetailBean.getServiceId());
                        startActivity(intent);

                        // Records a statistics event for the "add gallery" action before the hint
                        // is dismissed.
                        BaiduStatisticsController.onEvent(Util.getAppContext(), "order_detail_zuopin_add", "订单详情_添加作品集");
                        SharedPreferencesFactory.setShowDirectOrderAdd(OrderDetailActivity.this, false);
                        Utility.hint_ui_anim(direct_order_add);
                        direct_order_add.setVisibility(View.GONE);
                        break;
                    case 2:
                        intent = new Intent(OrderDetailActivity.this, ZuopinActivity_new.class);
                        intent.putExtra("id", orderDetailBean.getRelaGalary().getGalaryId());
                        startActivity(intent);
                        SharedPreferencesFactory.setShowDirectOrderAdd(OrderDetailActivity.this, false);
                        Utility.hint_ui_anim(direct_order_add);
                        direct_order_add.setVisibility(View.GONE);
                        break;
                    // Covers upGalary 0 (when the row is hidden anyway) and any other value, so
                    // the hint is still dismissed.
                    default:
                        SharedPreferencesFactory.setShowDirectOrderAdd(OrderDetailActivity.this, false);
                        Utility.hint_ui_anim(direct_order_add);
                        direct_order_add.setVisibility(View.GONE);
                        break;
                }
                break;
            case R.id.order_detail_call_phone:
                callPhone();
                break;
            default:
                break;
        }
    }

    private void requestSucces(String msg, JSONObject jobj) {

    }

    @Override
    public void rightBtclick() {

    }

    @Override
    public void leftBtclick() {
        // After a WeChat payment flow, back goes to MainActivity instead of to whatever screen was
        // underneath.
        if (TextUtils.equals(comeFrom, "wxPay")) {
            Intent intent = new Intent(OrderDetailActivity.this, MainActivity.class);
            // The static tab index is set before startActivity so that MainActivity can read it
            // when it comes forward.
            MainActivity.defaultIndex = 5;
            // FLAG_ACTIVITY_CLEAR_TOP removes any activities stacked above an existing
            // MainActivity, which drops the payment screens from the back stack.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Repeats leftBtclick's navigation for the hardware back key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (TextUtils.equals(comeFrom, "wxPay")) {
                Intent intent = new Intent(OrderDetailActivity.this, MainActivity.class);
                MainActivity.defaultIndex = 5;
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            } else {
                finish();
            }
        }
        // Returns false for every key, including back, so the event is reported as unhandled.
        return false;
    }

    @Override
    public void requestFromNet() {
        // Both the initial load hook and the adapter callback fetch through requestData, so every
        // load takes the same path.
        requestData();
    }

    @Override
    public void callBack() {
        requestData();
    }

    private void requestData() {
        // Requests the "detailOrder" action with this screen's orderId and role; if either Intent
        // extra was missing, null is sent for it.
        RequestDataFactory.orderDetailDataApi.setBuilder(new BaseRequestApi.Builder_new())
                .request_new(this, new RequestSuccess() {
                    @Override
                    public void requestSuccess(final JSONObject response) {
                        // Parses the JSON response into the bean and redraws at once; no check is
                        // made for a null bean here.
                        orderDetailBean = RequestDataFactory.orderDetailDataApi.requestSuccess(response);
                        initData();
                    }
                }, OrderDetailDataApi.options2, new MyNetErrorListener(this, true, null) {
                    @Override
                    public void onErrorResponse(VolleyError err) {
                        super.onErrorResponse(err);
                    }
                }, "detailOrder", 0, orderId, role);
    }

    private void callPhone() {
        // Asks for confirmation before calling; the cancel button's listener does nothing, so only
        // OK places the call.
        LPShootLib.showDoubleButtonDialogWithResId(OrderDetailActivity.this, R.string.app_tip, R.string.call_phone,
                R.string.app_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }

                }, R.string.app_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_CALL places the call directly instead of opening the dialer,
                        // which Android permits only when the app holds the CALL_PHONE permission.
                        Intent callIntent = new Intent(Intent.ACTION_CALL,
                                Uri.parse("tel:" + getString(R.string.call_phone_number)));
                        startActivity(callIntent);
                    }

                });
    }

}
