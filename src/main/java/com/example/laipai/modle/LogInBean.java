/*
 * Holds the session values returned at login or registration: a token, the user's id and name, a
 * nickname, a head image and an integer user type. All strings start null and userType starts at
 * 0.
 */
package com.example.laipai.modle;

import java.io.Serializable;

/** Top-level keys of the login and register responses (no data wrapper). */
public class LogInBean implements Serializable {
    private String headImage;
    private String nickName;
    /**
     * The token is an ordinary field of a Serializable object, so serializing an instance writes
     * it out along with the rest.
     */
    private String token;
    private String userId;
    private String userName;
    /**
     * userType is a bare int with no named values here. LpComment has a field with the same name
     * and type for a comment's author.
     */
    private int userType;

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

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
