/*
 * Binds one row per order with the user's head image, name, service and price, plus up to three
 * action buttons and a status label taken from the order's latest status. Each bind stores the
 * row's OrdListData as the tag of buttons one to three, and onClick reads it back, so pay, comment
 * and refund act on the tapped order. Refund goes through accpetOrder's confirmation, then
 * requestData sends that order's id and status and calls the OperStateCallBack on success.
 */
package com.example.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.example.laipai.activity.OrderCompleteCommentActivity;
import com.example.laipai.activity.PhotographyOrderPayActivity;
import com.example.laipai.api.BaseRequestApi;
import com.example.laipai.api.OrderOperDataApi;
import com.example.laipai.factory.RequestDataFactory;
import com.example.laipai.fragment.MyNetErrorListener;
import com.example.laipai.fragment.RequestSuccess;
import com.example.laipai.modle.OrdListData;
import com.example.laipai.utils.LPShootLib;
import com.example.laipai.utils.StringUtils;
import com.example.laipai.views.MyRoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telrifen.laipai.LaipaiApplication;
import com.telrifen.laipai.R;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * One row per order. The buttons read their order from the view tag.
 */
public class OrderListAdapter extends MeBaseAdapter<OrdListData> implements View.OnClickListener{
	
	private String orderStatusOne=null;
	private String orderStatusTwo=null;
	/**
	 * Shared: initStatusFlowBtn writes it while binding, and onClick recomputes it from the tapped
	 * order before reading it.
	 */
	private String orderStatusThree=null;
	private OperStateCallBack callBack=null;

	public OrderListAdapter(ArrayList<OrdListData> list, Context context,OperStateCallBack callBack) {
		super(list, context);
		this.callBack=callBack;
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent) {
		
		// Fetched once so the same object can be set as the tag on each listened button.
		OrdListData ordListData = (OrdListData)getItem(position);
		ViewHold viewHold;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.activity_adapter_order_list, null);
			viewHold = new ViewHold();
			viewHold.image = (MyRoundImageView)convertView.findViewById(R.id.photography_head_icon);
			viewHold.photography = (TextView)convertView.findViewById(R.id.photography);
			viewHold.service_type = (TextView)convertView.findViewById(R.id.service_type);
			viewHold.service_price = (TextView)convertView.findViewById(R.id.service_price);
			viewHold.txt_submit_one = (TextView)convertView.findViewById(R.id.txt_submit_one);
			viewHold.txt_submit_two = (TextView)convertView.findViewById(R.id.txt_submit_two);
			viewHold.txt_submit_three = (TextView)convertView.findViewById(R.id.txt_submit_three);
			viewHold.txt_submit_four = (TextView)convertView.findViewById(R.id.txt_submit_four);
			// Button four gets no listener; it only displays the latest status text.
			viewHold.txt_submit_one.setOnClickListener(this);
			viewHold.txt_submit_two.setOnClickListener(this);
			viewHold.txt_submit_three.setOnClickListener(this);
			convertView.setTag(viewHold);
		}else{
			viewHold = (ViewHold)convertView.getTag();
		}
		// Refreshed on every bind, not only on inflate, so a recycled row's buttons point at the
		// order now shown.
		viewHold.txt_submit_one.setTag(ordListData);
		viewHold.txt_submit_two.setTag(ordListData);
		viewHold.txt_submit_three.setTag(ordListData);
		
		viewHold.photography.setText(list.get(position).getUserName());
		viewHold.service_type.setText(list.get(position).getServiceName());
		// Formatted through the shoot_service_price string resource with the service price as its
		// argument.
		viewHold.service_price.setText(context.getString(R.string.shoot_service_price,list.get(position).getServicePrice()));
		initStatusFlowBtn(viewHold, convertView, position);
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.displayImage(list.get(position).getUserHeadImg(), viewHold.image, LaipaiApplication.options2);
		return convertView;
	}
	/**
	 * All four buttons start hidden. With no operations, button four shows latestStatus's
	 * description at level 0; otherwise TO_PAY and TO_COMMENT entries fill buttons one and two and
	 * any entry with an orderStatus fills button three, the last match deciding text and style.
	 * For example, one TO_PAY entry plus one APPLY_REFUND entry shows a pay button and button
	 * three.
	 */
	private void initStatusFlowBtn(ViewHold viewHold,View convertView,int position){
		
		viewHold.txt_submit_one.setVisibility(View.GONE);
		viewHold.txt_submit_two.setVisibility(View.GONE);
		viewHold.txt_submit_three.setVisibility(View.GONE);
		viewHold.txt_submit_four.setVisibility(View.GONE);
		//收到订单数据时处理
		ArrayList<OrdListData.LatestStatus.OperList> operList= list.get(position).getLatestStatus().getOperList();
		if(StringUtils.isEmptyArray(operList)){
			viewHold.txt_submit_four.setText(list.get(position).getLatestStatus().getStatusDesc() );
			ImgBtnStyle(viewHold.txt_submit_four, 0);
			viewHold.txt_submit_four.setVisibility(View.VISIBLE);
		}else{
			for (int i = 0; i < operList.size(); i++) {
				if(StringUtils.isEmpty(operList.get(i).getOrderStatus())){
					if(TextUtils.equals(operList.get(i).getClientOper(),"TO_PAY")){
						orderStatusOne =operList.get(i).getClientOper();
						viewHold.txt_submit_one.setText(operList.get(i).getOperDesc() );
						ImgBtnStyle(viewHold.txt_submit_one, operList.get(i).getOperLevel());
						viewHold.txt_submit_one.setVisibility(View.VISIBLE);
					}
					if(TextUtils.equals(operList.get(i).getClientOper(),"TO_COMMENT")){
						orderStatusTwo = operList.get(i).getClientOper();
						viewHold.txt_submit_two.setText(operList.get(i).getOperDesc() );
						ImgBtnStyle(viewHold.txt_submit_two, operList.get(i).getOperLevel());
						viewHold.txt_submit_two.setVisibility(View.VISIBLE);
					}
				}else{
					// No status filter applies here, but onClick acts only on
					// CANCLE_ORDER_OFFLINE_USER and APPLY_REFUND, so other statuses show a button
					// three that does nothing when tapped.
					orderStatusThree = operList.get(i).getOrderStatus();
					viewHold.txt_submit_three.setText(operList.get(i).getOperDesc() );
					ImgBtnStyle(viewHold.txt_submit_three, operList.get(i).getOperLevel());
					viewHold.txt_submit_three.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	
	static class ViewHold{
			MyRoundImageView image;
			TextView photography;
			TextView service_type;
			TextView service_price;
			TextView txt_submit_one;
			TextView txt_submit_two;
			TextView txt_submit_three;
			TextView txt_submit_four;	
		}

	@Override
	public void onClick(View v) {
		 // Each of the three listened buttons carries its row's OrdListData as tag, so the cast
		 // holds for any id reaching this switch.
		 OrdListData ordListData = (OrdListData) v.getTag();
		switch (v.getId()) {
		case R.id.txt_submit_one:
			 Intent intent1 = new Intent(context, PhotographyOrderPayActivity.class);
			Bundle bundle  = new Bundle();
			bundle.putString("price", ordListData.getPayPrice());
			bundle.putString("serviceName", ordListData.getServiceName());
			bundle.putInt("payType", ordListData.getPayType());
			bundle.putString("orderId", ordListData.getOrderId());
			intent1.putExtras(bundle);
			context.startActivity(intent1);
			break;
		case R.id.txt_submit_two://订单完成评论
			// Extras come from the list row; its user name and head image fill the photography and
			// headImg extras.
			Intent intent2 = new Intent(LPShootLib.currentActivity, OrderCompleteCommentActivity.class);
			intent2.putExtra("cameraId", ordListData.getCameraId());
			intent2.putExtra("orderId", ordListData.getOrderId());
			intent2.putExtra("serviceId", ordListData.getServiceId());
			intent2.putExtra("headImg", ordListData.getUserHeadImg());
			intent2.putExtra("photography", ordListData.getUserName()); //摄影师
			intent2.putExtra("service_type", ordListData.getServiceName()); //服务类别
			intent2.putExtra("servicePrice", ordListData.getServicePrice() );
			intent2.putExtra("city", ordListData.getCity());
			context.startActivity(intent2);
			break;
		case R.id.txt_submit_three://订单客户操作
			// The tapped row's own status, as initStatusFlowBtn chose it for this button.
			for (OrdListData.LatestStatus.OperList oper : ordListData.getLatestStatus().getOperList()) {
				if (!StringUtils.isEmpty(oper.getOrderStatus())) orderStatusThree = oper.getOrderStatus();
			}
			// Only these two statuses open the refund confirmation.
			if (TextUtils.equals(this.orderStatusThree,"CANCLE_ORDER_OFFLINE_USER") || 
				TextUtils.equals(this.orderStatusThree,"APPLY_REFUND")) {
				// The order id travels as an argument rather than a field, so OK acts on the order
				// that was tapped.
				accpetOrder(orderStatusThree,ordListData.getOrderId(),R.string.order_detail_refund);
			}
			break;

		default:
			break;
		}
		
	}
	/**
	 * The cancel listener does nothing; OK calls requestData with the captured status and order
	 * id.
	 */
	private void accpetOrder(final String orderStatus,final String orderId,int message) {
		
		LPShootLib.showDoubleButtonDialogWithResId(LPShootLib.currentActivity, R.string.app_tip,
				message,
				R.string.app_cancel,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}, R.string.app_ok,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						requestData(orderStatus,orderId);

					}
				});
	}
	/**
	 * Sends operOrder for the given order id and status; success ignores the response and only
	 * calls callBack, errors get MyNetErrorListener's default handling.
	 */
	private void requestData(String operStatus,String orderId) {

		RequestSuccess requestSuccess = new RequestSuccess() {

			@Override
			public void requestSuccess(JSONObject response) {
				callBack.callBack();
			}
		};

		MyNetErrorListener netErrorListener = new MyNetErrorListener(
				LPShootLib.currentActivity, true, null) {
			@Override
			public void onErrorResponse(VolleyError err) {
				super.onErrorResponse(err);
			}
		};

		RequestDataFactory.orderOperDataApi.setBuilder(
				new BaseRequestApi.Builder_new()).request_new(
				LPShootLib.currentActivity, requestSuccess,
				OrderOperDataApi.options2, netErrorListener,
				"operOrder",
				0, 
				orderId,operStatus);
	}
	/**
	 * Changes only the background, never the text color. Level 0 clears the background, as the
	 * layout gives none; unknown levels leave the previous look in place.
	 */
	private void ImgBtnStyle(TextView txt,int operLevel){
		switch (operLevel) {
		case 0:
			// 保持默认样式
			txt.setBackground(null);
			break;
		case 1:
			txt.setBackground(context.getResources().getDrawable(R.drawable.color_white_2_white_selected));
			break;
		case 2:
			txt.setBackground(context.getResources().getDrawable(R.drawable.color_guanzhu_red_2_pink));
			break;
		default:
			break;
		}
	}
	/**
	 * Called when an order operation request succeeds.
	 */
	public interface OperStateCallBack{
		void callBack();
	}
}
