/*
 * Serializable bean of three strings: user id, nick name and head image. Each is stored and
 * returned exactly as given, with no checks, and each stays null until its setter runs.
 */
package com.example.laipai.modle;

import java.io.Serializable;

public class SearchData implements Serializable {
    private String userId;
    private String nickName;
    private String headImage;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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
}
