/*
 * Serializable profile bean. It holds identity strings (id, two nick names, head image, city),
 * descriptive strings, and many int counters and flags. Every accessor only stores or returns its
 * field, with no checks and nothing derived, so unset strings are null and unset ints are 0.
 * Nothing here links these values to the logged-in user that MethodUtils keeps in preferences.
 */
package com.example.laipai.modle;

import java.io.Serializable;

public class User implements Serializable {
    private int cameramanOrder;
    /**
     * Held as a string, unlike userType; the shown code gives none of its values a meaning.
     */
    private String checkStatus;
    private String city;
    private int fansNumber;
    /**
     * Held as a string id, separate from the int followNumber counter, and nothing here keeps the
     * two consistent.
     */
    private String followId;
    private int followNumber;
    private int galleryNumber;
    private String grapherCarmer;
    private String grapherDesc;
    private String headImage;
    private String nickName;
    /**
     * Independent of nickName; no accessor here copies or falls back from one to the other.
     */
    private String nickName2;
    private int payCmtNum;
    private int serviceNumber;
    /**
     * A single string, not a list; any splitting into separate styles is left to the reader of
     * this field.
     */
    private String styles;
    private String userId;
    private int userOrderNumber;
    /**
     * A separate value from the userType that MethodUtils stores in preferences; setting one never
     * updates the other.
     */
    private int userType;
    private int userlikeNumber;

    public int getCameramanOrder() {
        return cameramanOrder;
    }

    public void setCameramanOrder(int cameramanOrder) {
        this.cameramanOrder = cameramanOrder;
    }

    public String getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getFansNumber() {
        return fansNumber;
    }

    public void setFansNumber(int fansNumber) {
        this.fansNumber = fansNumber;
    }

    public String getFollowId() {
        return followId;
    }

    public void setFollowId(String followId) {
        this.followId = followId;
    }

    public int getFollowNumber() {
        return followNumber;
    }

    public void setFollowNumber(int followNumber) {
        this.followNumber = followNumber;
    }

    public int getGalleryNumber() {
        return galleryNumber;
    }

    public void setGalleryNumber(int galleryNumber) {
        this.galleryNumber = galleryNumber;
    }

    public String getGrapherCarmer() {
        return grapherCarmer;
    }

    public void setGrapherCarmer(String grapherCarmer) {
        this.grapherCarmer = grapherCarmer;
    }

    public String getGrapherDesc() {
        return grapherDesc;
    }

    public void setGrapherDesc(String grapherDesc) {
        this.grapherDesc = grapherDesc;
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

    public String getNickName2() {
        return nickName2;
    }

    public void setNickName2(String nickName2) {
        this.nickName2 = nickName2;
    }

    public int getPayCmtNum() {
        return payCmtNum;
    }

    public void setPayCmtNum(int payCmtNum) {
        this.payCmtNum = payCmtNum;
    }

    public int getServiceNumber() {
        return serviceNumber;
    }

    public void setServiceNumber(int serviceNumber) {
        this.serviceNumber = serviceNumber;
    }

    public String getStyles() {
        return styles;
    }

    public void setStyles(String styles) {
        this.styles = styles;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getUserOrderNumber() {
        return userOrderNumber;
    }

    public void setUserOrderNumber(int userOrderNumber) {
        this.userOrderNumber = userOrderNumber;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getUserlikeNumber() {
        return userlikeNumber;
    }

    public void setUserlikeNumber(int userlikeNumber) {
        this.userlikeNumber = userlikeNumber;
    }
}
