/*
 * Holds one followed user's row: followId, headImage, nickName2, userId and userType, each behind
 * a plain getter and setter. FansData extends it unchanged, so a fan row and a follow row share
 * these fields, and any change here reaches both.
 */
package com.example.laipai.modle;

import java.io.Serializable;

public class AttentData implements Serializable {
    private String followId;
    private String headImage;
    private String nickName2;
    private String userId;
    /**
     * Stays 0 when never set.
     */
    private int userType;

    public String getFollowId() {
        return followId;
    }

    public void setFollowId(String followId) {
        this.followId = followId;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getNickName2() {
        return nickName2;
    }

    public void setNickName2(String nickName2) {
        this.nickName2 = nickName2;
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
