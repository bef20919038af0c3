/*
 * Holds one like record as plain data. Every field is private and reachable only through a getter
 * and setter that read or assign it without checks. It carries the same gallery and user fields as
 * pinglun, with likeTime in place of commentTime and no comment text, subject or type.
 */
package com.example.laipai.views;

public class zan {
	private String likeTime;
	private String galaryCover;
	private String nickName2;
	private String nickName;
	private String headImage;
	private String userId;
	private String galaryId;
	/**
	 * userType defaults to 0 until setUserType is called, while the String fields default to null.
	 */
	private int userType;

	public String getNickName2() {
		return nickName2;
	}

	public void setNickName2(String nickName2) {
		this.nickName2 = nickName2;
	}

	public int getUserType() {
		return userType;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public String getLikeTime() {
		return likeTime;
	}

	public void setLikeTime(String likeTime) {
		this.likeTime = likeTime;
	}

	public String getGalaryCover() {
		return galaryCover;
	}

	public void setGalaryCover(String galaryCover) {
		this.galaryCover = galaryCover;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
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

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
