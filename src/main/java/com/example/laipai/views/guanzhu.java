/*
 * Holds one follow notification as plain fields with getters and setters: a user's userId,
 * nickName, headImage and userType, plus followTime, which is kept as an unparsed string.
 */
package com.example.laipai.views;

/** A follow notification. */
public class guanzhu {
	private String followTime;
	private String headImage;
	private String nickName;
	private String userId;
	/**
	 * An int, so it reads 0 until set.
	 */
	private int userType;

	public String getFollowTime() {
		return followTime;
	}

	public void setFollowTime(String followTime) {
		this.followTime = followTime;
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
