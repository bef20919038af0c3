/*
 * Holds one order comment: its text, an int score and a user name. OrderCommentListBean.Cmt
 * extends this type, and OrderDetailBean's payComm field uses it.
 */
package com.example.laipai.modle;

import java.io.Serializable;

public class PayComment implements Serializable {
    private String cmtContent;
    /**
     * cmtScore starts at 0 and has no range check, so any int is stored as given.
     */
    private int cmtScore;
    private String userName;

    public String getCmtContent() {
        return cmtContent;
    }

    public void setCmtContent(String cmtContent) {
        this.cmtContent = cmtContent;
    }

    public int getCmtScore() {
        return cmtScore;
    }

    public void setCmtScore(int cmtScore) {
        this.cmtScore = cmtScore;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
