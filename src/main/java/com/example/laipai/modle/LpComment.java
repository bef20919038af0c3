/*
 * Holds one comment: its id, text and creation time, plus the author's id, nickname, head image
 * and integer user type. Every string starts null and userType starts at 0, and no setter checks
 * its input.
 */
package com.example.laipai.modle;

import java.io.Serializable;

public class LpComment implements Serializable {
    private String commentId;
    /**
     * The comment text is stored as given, so an empty or very long string is kept without
     * trimming or limits.
     */
    private String commentDetail;
    private String createTime;
    private String headImage;
    private String nickName;
    private String userId;
    /**
     * This has the same int type as LogInBean's userType, so the two values can be compared
     * directly.
     */
    private int userType;

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getCommentDetail() {
        return commentDetail;
    }

    public void setCommentDetail(String commentDetail) {
        this.commentDetail = commentDetail;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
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
