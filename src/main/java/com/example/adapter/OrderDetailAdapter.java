/*
 * Binds one order's status timeline into list rows and turns each row's operation entries into
 * action buttons one to four, with button five as a time label. createView inflates or reuses a
 * row, then runs initOderFlowImg, initOrderStatus and initStatusFlowBtn in that order. Pay and
 * comment buttons open activities filled from the shared orderDetailBean. Accept, cancel, refund
 * and complete go through accpetOrder's confirmation, after which requestData sends the operation
 * and, on success, calls the OperStateCallBack.
 */
package com.example.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.example.laipai.activity.OrderCompleteCommentActivity;
import com.example.laipai.activity.PhotographyOrderPayActivity;
import com.example.laipai.api.BaseRequestApi;
import com.example.laipai.api.OrderOperDataApi;
import com.example.laipai.factory.RequestDataFactory;
import com.example.laipai.fragment.MyNetErrorListener;
import com.example.laipai.fragment.RequestSuccess;
import com.example.laipai.modle.OrderDetailBean;
import com.example.laipai.modle.RouteInfo;
import com.example.laipai.utils.LPShootLib;
import com.example.laipai.utils.StringUtils;
import com.telrifen.laipai.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Renders an order's status timeline, one row per OrderStatus. All rows share this click listener.
 * The status fields below hold values from the most recently bound row. Buttons three and four
 * also keep their row's status as a tag, which onClick reads for the tapped row.
 */
public class OrderDetailAdapter extends MeBaseAdapter<OrderDetailBean.OrderStatus> implements View.OnClickListener{
	private OrderDetailBean orderDetailBean = null;
	private String orderStatusOne=null;
	private String orderStatusTwo=null;
	/**
	 * Written by initStatusFlowBtn while binding and overwritten from the tapped button's tag in
	 * onClick, so between calls it holds whichever ran last.
	 */
	private String orderStatusThree=null;
	private String orderStatusFour=null;
	private String orderStatusFive=null;
	/**
	 * Invoked only from requestData's success handler.
	 */
	private OperStateCallBack callBack=null;
	public OrderDetailAdapter(ArrayList<OrderDetailBean.OrderStatus> list, OrderDetailBean orderDetailBean, Context context,OperStateCallBack callBack) {
		super(list, context);
		this.orderDetailBean = orderDetailBean;
		this.callBack=callBack;
	}

	/**
	 * Only hands list and context to the base adapter; infos is not kept, and orderDetailBean and
	 * callBack stay at their null defaults.
	 */
	public OrderDetailAdapter(ArrayList<OrderDetailBean.OrderStatus> list, List<RouteInfo> infos, Context context) {
		super(list, context);
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_adapter_order_detail, null);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_route_icon);
			holder.icon_top_line = convertView.findViewById(R.id.icon_top_line);
			holder.icon_bottom_line = convertView.findViewById(R.id.icon_bottom_line);
			holder.order_status = (TextView)convertView.findViewById(R.id.order_status);
			holder.order_msg = (TextView)convertView.findViewById(R.id.order_msg);
			holder.order_remark = (TextView)convertView.findViewById(R.id.order_remark);
			// Tip text is auto-linked for every pattern Linkify.ALL covers, so URLs, e-mail
			// addresses and phone numbers in it become tappable.
			holder.order_remark.setAutoLinkMask(Linkify.ALL);
			holder.order_submit_one=(TextView) convertView.findViewById(R.id.order_submit_one);
			holder.order_submit_two=(TextView) convertView.findViewById(R.id.order_submit_two);
			holder.order_submit_three=(TextView) convertView.findViewById(R.id.order_submit_three);
			holder.order_submit_four=(TextView) convertView.findViewById(R.id.order_submit_four);
			holder.order_submit_five = (TextView) convertView.findViewById(R.id.order_submit_five);
			// Listeners are attached once per inflated view, not per bind; button five gets none
			// because it only ever shows an operation time.
			holder.order_submit_one.setOnClickListener(this);
			holder.order_submit_two.setOnClickListener(this);
			holder.order_submit_three.setOnClickListener(this);
			holder.order_submit_four.setOnClickListener(this);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// These run on every call, new or recycled view, so each one resets whatever an earlier
		// row may have set.
		initOderFlowImg(holder,convertView,position);
		initOrderStatus(holder,position);
		initStatusFlowBtn(holder,convertView,position);
		return convertView;
	}
    /**
     * Icon and background are chosen the same way in every branch: the arrive icon when status is
     * 1, the point icon otherwise, white background. Only the connector lines differ: the first
     * row hides the line above its dot, the last hides the line below, middle rows show both.
     */
    private void initOderFlowImg(final ViewHolder holder,final View convertView,final int position){
    	// 设置背景和icon
		if (position == 0) {
				if(list.get(position).getStatus() == 1){
					holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.logistics_track_arrive));
				}else{
					holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.logistics_track_point));
				}
			convertView.setBackgroundColor(0xffffffff);
			holder.icon_top_line.setVisibility(View.INVISIBLE);
			holder.icon_bottom_line.setVisibility(View.VISIBLE);
		} else {
			// Reached only when position is not 0, so a one-row list takes the first branch and
			// its single row keeps the bottom line visible.
			if (position == list.size() - 1) {
				if(list.get(position).getStatus() == 1){
					holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.logistics_track_arrive));
				}else{
					holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.logistics_track_point));
				}
				convertView.setBackgroundColor(0xffffffff);
				holder.icon_top_line.setVisibility(View.VISIBLE);
				holder.icon_bottom_line.setVisibility(View.INVISIBLE);
			} else {
				if(list.get(position).getStatus() == 1){
					holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.logistics_track_arrive));
				}else{
					holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.logistics_track_point));
				}
				convertView.setBackgroundColor(0xffffffff);
				holder.icon_top_line.setVisibility(View.VISIBLE);
				holder.icon_bottom_line.setVisibility(View.VISIBLE);
			}
		}
    }
	/**
	 * Every field is shown before the empty ones are hidden; without that reset a recycled row
	 * whose field was GONE would stay hidden for a row that has text.
	 */
	private void initOrderStatus(ViewHolder holder,int position){
		holder.order_status.setText(list.get(position).getStatusDesc());
		holder.order_msg.setText(list.get(position).getStatusDesc2());
		holder.order_remark.setText(list.get(position).getTip());
		
		holder.order_status.setVisibility(View.VISIBLE);
		holder.order_msg.setVisibility(View.VISIBLE);
		holder.order_remark.setVisibility(View.VISIBLE);
		
		if(StringUtils.isEmpty(list.get(position).getStatusDesc())){
			holder.order_status.setVisibility(View.GONE);
		}
		if(StringUtils.isEmpty(list.get(position).getStatusDesc2())){
			holder.order_msg.setVisibility(View.GONE);
		}
		if(StringUtils.isEmpty(list.get(position).getTip())){
			holder.order_remark.setVisibility(View.GONE);
		}
	}
	/**
	 * All five buttons start hidden. Entries without an orderStatus are matched on clientOper
	 * (TO_PAY to button one, TO_COMMENT to button two); entries with one go to button three for
	 * the three ACCEPT_ORDER_ statuses below and to button four for anything not starting with
	 * ACCEPT_ORDER_. When several entries target one button, the later entry's text, style and
	 * status win.
	 */
	private void initStatusFlowBtn(ViewHolder holder,View convertView,int position){
	
		holder.order_submit_one.setVisibility(View.GONE);
		holder.order_submit_two.setVisibility(View.GONE);
		holder.order_submit_three.setVisibility(View.GONE);
		holder.order_submit_four.setVisibility(View.GONE);
		holder.order_submit_five.setVisibility(View.GONE);
		ArrayList<OrderDetailBean.OrderStatus.Operation> operList= list.get(position).getOperList();
		//没有操作时显示操作时间
		if(StringUtils.isEmptyArray(operList)){
			holder.order_submit_five.setText(list.get(position).getOperTime() );
			ImgBtnStyle(holder.order_submit_five, 0);
			holder.order_submit_five.setVisibility(View.VISIBLE);
		}else{
		for (int i = 0; i < operList.size(); i++) {
			// Entries here with any clientOper other than TO_PAY or TO_COMMENT show nothing.
			if(StringUtils.isEmpty(operList.get(i).getOrderStatus())){
				if(TextUtils.equals(operList.get(i).getClientOper(),"TO_PAY")){
						orderStatusOne =operList.get(i).getClientOper();
						holder.order_submit_one.setText(operList.get(i).getOperDesc() );
						ImgBtnStyle(holder.order_submit_one, operList.get(i).getOperLevel());
						holder.order_submit_one.setVisibility(View.VISIBLE);
				}
				if(TextUtils.equals(operList.get(i).getClientOper(),"TO_COMMENT")){
					orderStatusTwo = operList.get(i).getClientOper();
			        holder.order_submit_two.setText(operList.get(i).getOperDesc() );
					ImgBtnStyle(holder.order_submit_two, operList.get(i).getOperLevel());
					holder.order_submit_two.setVisibility(View.VISIBLE);
				}
			}else{
				// Example: an entry with orderStatus ACCEPT_ORDER_FULL passes one of these three
				// checks and shows button three with its operDesc, and the startsWith test below
				// keeps it off button four.
				if (TextUtils.equals(operList.get(i).getOrderStatus(), "ACCEPT_ORDER_BARGAIN")) {
					orderStatusThree = operList.get(i).getOrderStatus();
					holder.order_submit_three.setText(operList.get(i).getOperDesc());
					ImgBtnStyle(holder.order_submit_three, operList.get(i).getOperLevel());
					holder.order_submit_three.setVisibility(View.VISIBLE);
				}
				if (TextUtils.equals(operList.get(i).getOrderStatus(), "ACCEPT_ORDER_FULL")) {
					orderStatusThree = operList.get(i).getOrderStatus();
					holder.order_submit_three.setText(operList.get(i).getOperDesc());
					ImgBtnStyle(holder.order_submit_three, operList.get(i).getOperLevel());
					holder.order_submit_three.setVisibility(View.VISIBLE);
				}
				if (TextUtils.equals(operList.get(i).getOrderStatus(), "ACCEPT_ORDER_OFFLINE")) {
					orderStatusThree = operList.get(i).getOrderStatus();
					holder.order_submit_three.setText(operList.get(i).getOperDesc());
					ImgBtnStyle(holder.order_submit_three, operList.get(i).getOperLevel());
					holder.order_submit_three.setVisibility(View.VISIBLE);
				}
				// Both branches set button four the same way. Every entry with a non-empty
				// orderStatus therefore also shows button four, except the ACCEPT_ORDER_*
				// entries that fill button three.
				if (TextUtils.equals(operList.get(i).getOrderStatus(), "CANCLE_ORDER")) {
					orderStatusFour = operList.get(i).getOrderStatus();
					holder.order_submit_four.setText(operList.get(i).getOperDesc());
					ImgBtnStyle(holder.order_submit_four, operList.get(i).getOperLevel());
					holder.order_submit_four.setVisibility(View.VISIBLE);
				} else if (!operList.get(i).getOrderStatus().startsWith("ACCEPT_ORDER_")) {
					orderStatusFour = operList.get(i).getOrderStatus();
					holder.order_submit_four.setText(operList.get(i).getOperDesc());
					ImgBtnStyle(holder.order_submit_four, operList.get(i).getOperLevel());
					holder.order_submit_four.setVisibility(View.VISIBLE);
				}
			}
		}
		// Set after the loop, so each tag gets the field's final value. Since the fields outlive
		// one bind, a tag may carry an earlier row's value when this row filled neither button,
		// but that button is then GONE.
		holder.order_submit_three.setTag(orderStatusThree);
		holder.order_submit_four.setTag(orderStatusFour);
	}

	}


	static class ViewHolder {
		private ImageView icon;
		private View icon_top_line;
		private View icon_bottom_line;
		private TextView order_status;
		private TextView order_msg;
		private TextView order_remark;
		private TextView order_submit_one;
		private TextView order_submit_two;
		private TextView order_submit_three;
		private TextView order_submit_four;
		private TextView order_submit_five;
	}
	/**
	 * Buttons one and two act on orderDetailBean whatever row was tapped. Buttons three and four
	 * act on the status stored on the tapped button when its row was bound.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.order_submit_one:
			 Intent intent1 = new Intent(context, PhotographyOrderPayActivity.class);
			Bundle bundle  = new Bundle();
			bundle.putString("price", orderDetailBean.getPayPrice());
			bundle.putString("serviceName", orderDetailBean.getServiceName());
			bundle.putInt("payType", orderDetailBean.getPayType());
			bundle.putString("orderId", orderDetailBean.getOrderId());
			intent1.putExtras(bundle);
			context.startActivity(intent1);
			 break;
		case R.id.order_submit_two://订单完成评论
			// The Intent is built on LPShootLib.currentActivity but started through the adapter's
			// context; servicePrice is sent as a String.
			Intent intent = new Intent(LPShootLib.currentActivity, OrderCompleteCommentActivity.class);
			intent.putExtra("cameraId", orderDetailBean.getCameraId());
			intent.putExtra("orderId", orderDetailBean.getOrderId());
			intent.putExtra("serviceId", orderDetailBean.getServiceId());
			intent.putExtra("headImg", orderDetailBean.getCameraHeadImg());
			intent.putExtra("photography", orderDetailBean.getCameraName()); //摄影师
			intent.putExtra("service_type", orderDetailBean.getServiceName()); //服务类别
			intent.putExtra("servicePrice", String.valueOf(orderDetailBean.getServicePrice()) );
			intent.putExtra("city", orderDetailBean.getCameraCity());
			context.startActivity(intent);
			break;
		case R.id.order_submit_three://订单操作
			// Reading the tag gives the tapped row's status even after later binds have rewritten
			// the field.
			orderStatusThree = (String) v.getTag();
			if (TextUtils.equals(this.orderStatusThree,"ACCEPT_ORDER_OFFLINE") || 
				TextUtils.equals(this.orderStatusThree,"ACCEPT_ORDER_FULL") || 
				TextUtils.equals(this.orderStatusThree,"ACCEPT_ORDER_BARGAIN")) {
				//弹出对话框,确认接单操作
				accpetOrder(orderStatusThree	,R.string.order_detail_accpet);

			}
			break;
		case R.id.order_submit_four:
			// CANCLE_ORDER and CANCLE_ORDER_OFFLINE ask to cancel, CANCLE_ORDER_OFFLINE_USER and
			// APPLY_REFUND ask for a refund, ACK asks to confirm completion. The matches are
			// exclusive, so at most one dialog opens; other statuses on button four do nothing.
			orderStatusFour = (String) v.getTag();
			if (TextUtils.equals(this.orderStatusFour,"CANCLE_ORDER_OFFLINE") || 
				TextUtils.equals(this.orderStatusFour,"CANCLE_ORDER")) {/*--取消订单  */
				//弹出对话框,确认取消订单
				accpetOrder(orderStatusFour,R.string.order_detail_cancel);

				
			} 
			if (TextUtils.equals(this.orderStatusFour,"CANCLE_ORDER_OFFLINE_USER") || 
				TextUtils.equals(this.orderStatusFour,"APPLY_REFUND")) {
				accpetOrder(orderStatusFour, R.string.order_detail_refund);
			}
			if(TextUtils.equals(this.orderStatusFour, "ACK")){//订单完成
				accpetOrder(orderStatusFour, R.string.order_detail_complete);
			}
			break;

		default:
			break;
		}
		
	}
	/**
	 * Sends operOrder with orderDetailBean's order id and operStatus as the requested operation.
	 * Success ignores the response body and only calls callBack; errors get MyNetErrorListener's
	 * default handling.
	 */
	private void requestData(String operStatus) {

		RequestSuccess requestSuccess = new RequestSuccess() {

			@Override
			public void requestSuccess(JSONObject response) {
				// 获取回复的数据成功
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
				orderDetailBean.getOrderId(),operStatus);
	}
	/**
	 * Level 1 gives the white selectable background with red text, level 2 the red-to-pink
	 * background with white text. Level 0 and unknown levels change nothing, so a recycled button
	 * keeps the look of the level it last had.
	 */
	private void ImgBtnStyle(TextView txt,int operLevel){
		switch (operLevel) {
		case 0:
			// 保持默认样式
			break;
		case 1:
			
			txt.setBackground(context.getResources().getDrawable(R.drawable.color_white_2_white_selected));
			txt.setTextColor(0xffcf4f4d);
			break;
		case 2:
			txt.setBackground(context.getResources().getDrawable(R.drawable.color_guanzhu_red_2_pink));
			txt.setTextColor(0xffffffff);
			break;
		default:
			break;
		}
	}
	/**
	 * Confirm dialog titled app_tip with the caller's message; the cancel listener is empty and
	 * only OK calls requestData with the captured status.
	 */
	private void accpetOrder(final String orderStatus,int message) {
		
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
							requestData(orderStatus);
					}
				});
	}
	public interface OperStateCallBack{
		void callBack();
	}
}
