/*
 * Holds one booking notification as plain fields with getters and setters: orderId and orderTime,
 * a galaryId with its galaryCover, and a user's userId, nickName, headImage and userType. Nothing
 * is parsed or checked, so each string stays null and userType 0 until its setter runs.
 */
package com.example.laipai.views;

/** A booking notification. */
public class yuyue {
	private String galaryCover;
	private String galaryId;
	private String headImage;
	private String nickName;
	private String orderId;
	/**
	 * Kept as text; any formatting or ordering is left to the reader.
	 */
	private String orderTime;
	private String userId;
	private int userType;

	public String getGalaryCover() {
		return galaryCover;
	}

	public void setGalaryCover(String galaryCover) {
		this.galaryCover = galaryCover;
	}

	public String getGalaryId() {
		return galaryId;
	}

	public void setGalaryId(String galaryId) {
		this.galaryId = galaryId;
	}

	public String getHeadImage() {
		return headImage;
	}

	public void setHeadImage(String headImage) {
		this.headImage = headImage;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public int getUserType() {
		return userType;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}
}
