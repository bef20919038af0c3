/*
 * Holds one home page entry, with gallery fields and subject fields side by side. The gallery
 * fields are cover, id, counts and price; the subject fields are cover, id and name. Nothing here
 * keeps the two sets apart or clears one when the other is set. A reader picks which set to use by
 * checking isSubject, and the unused set stays null or 0. Every int starts at 0 and every string
 * at null.
 */
package com.example.laipai.modle;

import java.io.Serializable;

/** A home page item: a gallery, or a discover subject when isSubject is 1. */
public class LpGalaryBean implements Serializable {
    private String cityName;
    private int commentNumber;
    /**
     * discoverName has no counterpart in LoveData or IndentData, and no method here reads it.
     */
    private String discoverName;
    private String galaryCover;
    private String galaryId;
    private int gallaryNum;
    private String headImage;
    /**
     * isLike is an int, and no method links it to likeNumber. When a like changes, both have to be
     * set by the caller.
     */
    private int isLike;
    /**
     * isSubject defaults to 0, so an entry built without setting it reads as the non-subject case.
     */
    private int isSubject;
    private int likeNumber;
    private String nickName;
    /**
     * The price is text while the counts beside it are ints, so comparing or summing prices needs
     * parsing first.
     */
    private String price;
    /**
     * subjectCover and subjectId are separate from galaryCover and galaryId, and each stays null
     * unless its setter is called.
     */
    private String subjectCover;
    private String subjectId;
    private String subjectName;
    private String userId;
    /**
     * viewNumber, likeNumber and commentNumber are independent ints. No setter here adjusts one
     * when another changes.
     */
    private int viewNumber;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getCommentNumber() {
        return commentNumber;
    }

    public void setCommentNumber(int commentNumber) {
        this.commentNumber = commentNumber;
    }

    public String getDiscoverName() {
        return discoverName;
    }

    public void setDiscoverName(String discoverName) {
        this.discoverName = discoverName;
    }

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

    public int getGallaryNum() {
        return gallaryNum;
    }

    public void setGallaryNum(int gallaryNum) {
        this.gallaryNum = gallaryNum;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public int getIsSubject() {
        return isSubject;
    }

    public void setIsSubject(int isSubject) {
        this.isSubject = isSubject;
    }

    public int getLikeNumber() {
        return likeNumber;
    }

    public void setLikeNumber(int likeNumber) {
        this.likeNumber = likeNumber;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSubjectCover() {
        return subjectCover;
    }

    public void setSubjectCover(String subjectCover) {
        this.subjectCover = subjectCover;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getViewNumber() {
        return viewNumber;
    }

    public void setViewNumber(int viewNumber) {
        this.viewNumber = viewNumber;
    }
}
