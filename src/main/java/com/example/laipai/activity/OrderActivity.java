/*
 * Books a shoot for a work passed in through intent extras and sends the order request. onCreate
 * reads the extras once into fields and shows the work's image, title, price and a masked contact
 * number. onClick then uses those fields: the work id opens its detail screen and goes into the
 * order, and the contact number is used for calling. Submission checks, in order, the phone
 * format, a non-empty message, and non-empty work and user ids before it calls the inherited
 * request method. That request's callback passes the JSON reply to requestSuccess, which moves to
 * the success screen when result is 0.
 */
package com.example.laipai.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.laipai.TitleInterface;
import com.example.laipai.fragment.RequestSuccess;
import com.example.laipai.net.RequestData;
import com.example.laipai.utils.LPShootLib;
import com.example.laipai.utils.MethodUtils;
import com.example.laipai.utils.StringUtils;
import com.example.laipai.views.TitleView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telrifen.laipai.LaipaiApplication;
import com.telrifen.laipai.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单activity
 *
 */
public class OrderActivity extends BaseActivity implements View.OnClickListener, TitleInterface {

    private EditText editText;
    private EditText editText2;
    private Button button;
    /**
     * Filled from the intent extras zpId, title, price, imgsrc and mobille in onCreate; any of
     * them may be null if the caller left it out.
     */
    private String id_zuopin, title, price, imgsrc, mobille;
    private TextView textView;
    private TextView textView2;
    private ImageView imageView;
    private LinearLayout linearLayout;
    private LinearLayout orderCallPhone;
    private TextView cameramanPhone;

    private String position, img;

    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_order_c);

        super.onCreate(savedInstanceState);
        linearLayout = (LinearLayout) findViewById(R.id.title);
        new TitleView(this, linearLayout, "预约拍摄", R.drawable.ico_back_red);

        editText = (EditText) findViewById(R.id.order_edit1);
        // Uses the phone keypad for the contact field, which onClick later checks with
        // MethodUtils.isMobile.
        editText.setInputType(InputType.TYPE_CLASS_PHONE);
        editText2 = (EditText) findViewById(R.id.order_edit2);
        button = (Button) findViewById(R.id.order_submit);
        button.setOnClickListener(this);
        textView = (TextView) findViewById(R.id.order_title);
        textView2 = (TextView) findViewById(R.id.order_price);
        imageView = (ImageView) findViewById(R.id.order_img);

        orderCallPhone = (LinearLayout) findViewById(R.id.orderCallPhone);
        cameramanPhone = (TextView) findViewById(R.id.cameramanPhone);

        imageView.setOnClickListener(this);
        orderCallPhone.setOnClickListener(this);

        Intent intent = getIntent();

        id_zuopin = intent.getStringExtra("zpId");
        price = intent.getStringExtra("price");
        imgsrc = intent.getStringExtra("imgsrc");
        title = intent.getStringExtra("title");
        mobille = intent.getStringExtra("mobille");

        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.displayImage(imgsrc, imageView, LaipaiApplication.options2);
        // With no contact number the whole call row is hidden, so the orderCallPhone click case
        // can only fire when mobille is set.
        if (StringUtils.isEmpty(mobille)) {
            orderCallPhone.setVisibility(View.GONE);
        } else {
            // Shows only the first seven characters plus three asterisks; an eleven-digit number
            // keeps seven digits and hides the last four. The string must have at least seven
            // characters or substring throws.
            cameramanPhone.setText(mobille.substring(0, 7) + "***");
        }
        textView.setText(title);

        textView2.setText(price);

    }

    /**
     * 各控件的监听事件
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.order_img:
                // Opens the work's detail screen for the same work id this order refers to.
                Intent intent = new Intent(OrderActivity.this, ZuopinActivity_new.class);
                intent.putExtra("id", id_zuopin);
                startActivity(intent);
                break;

            case R.id.order_submit:
                String phoneNum = editText.getText().toString().trim();

                // Each failed check shows a dialog whose OK button only closes it, so the user
                // stays on the form to correct the input.
                if (!MethodUtils.isMobile(phoneNum)) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                    dialog.setMessage("手机号码格式错误！");
                    dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    dialog.show();
                } else {

                    String remark = editText2.getText().toString().trim();
                    if (MethodUtils.isEmpty(remark)) {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                        dialog.setTitle("留言信息");
                        dialog.setMessage("留言信息不能为空！");
                        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        dialog.show();
                    } else {

                        RequestData data = new RequestData(RequestData.ORDER);
                        // If the work id or the logged-in user id is empty, nothing is sent and no
                        // message is shown.
                        if (!MethodUtils.isEmpty(id_zuopin) && !MethodUtils.isEmpty(MainActivity.userid)) {
                            data.addNVP("userId", MainActivity.userid);
                            data.addNVP("galaryId", id_zuopin);
                            // phoneNum has already been trimmed and checked by isMobile, so the
                            // value sent is the same one that was validated.
                            data.addNVP("orderMobile", phoneNum.toString());
                            data.addNVP("comment", remark);
                            request(OrderActivity.this, data, new RequestSuccess() {

                                @Override
                                public void requestSuccess(JSONObject response) {
                                    // Closes the progress indicator before handling the reply. The
                                    // null request type is passed because requestSuccess ignores
                                    // it.
                                    closeProgress();
                                    OrderActivity.this.requestSuccess(null, response);
                                }
                            }, options2);
                        }

                    }
                }
                break;
            case R.id.orderCallPhone:
                // Asks for confirmation first; the cancel button does nothing.
                LPShootLib.showDoubleButtonDialogWithResId(this, R.string.app_tip, R.string.call_phone, R.string.app_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }, R.string.app_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!StringUtils.isEmpty(mobille)) {
                            // Dials the full, unmasked number with ACTION_CALL, which places the
                            // call directly and needs the CALL_PHONE permission on Android.
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobille));
                            startActivity(intent);
                        }
                    }
                });
                break;
        }
    }

    /**
     * 提交数据成功后的界面跳转
     */
    public void requestSuccess(String requestType, JSONObject response) {

        try {
            // A reply without an integer result field throws JSONException, which is only printed,
            // so the user stays on this screen.
            int result = response.getInt("result");
            // Any non-zero result leaves the screen as it is, with no message.
            if (result == 0) {
                Intent intent = new Intent(OrderActivity.this, OrdSuccessActivity.class);
                intent.putExtra("id", MainActivity.userid);
                startActivity(intent);
                // Finishing removes the order form from the back stack, so pressing Back on the
                // success screen does not return to it.
                finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void requestFromNet() {

    }

    @Override
    public void rightBtclick() {

    }

    @Override
    public void leftBtclick() {
        // The title bar's left button closes the screen, like the back case in onClick.
        finish();
    }
}
