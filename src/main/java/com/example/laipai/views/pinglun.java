/*
 * Holds one comment record as plain data. Each field has a getter and setter that only read or
 * assign it, with no checks, so null or empty values pass straight through.
 */
package com.example.laipai.views;

public class pinglun {
	public String commentDetail;
	public String subjectName;
	public String commentTime;
	public String galaryCover;
	public String nickName;
	public String nickName2;
	public String headImage;
	/**
	 * userType is the only private field, so it is reachable only through getUserType and
	 * setUserType. Every other field is public and can also be read or written directly, bypassing
	 * the accessors.
	 */
	private int userType;
	public String userId;
	/**
	 * type is a String while userType is an int, so the two are not interchangeable when set or
	 * compared.
	 */
	public String type;
	public String galaryId;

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

	public String getCommentDetail() {
		return commentDetail;
	}

	public void setCommentDetail(String commentDetail) {
		this.commentDetail = commentDetail;
	}

	public String getSubjectName() {
		return subjectName;
	}

	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}

	public String getCommentTime() {
		return commentTime;
	}

	public void setCommentTime(String commentTime) {
		this.commentTime = commentTime;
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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getGalaryId() {
		return galaryId;
	}

	public void setGalaryId(String galaryId) {
		this.galaryId = galaryId;
	}
}
