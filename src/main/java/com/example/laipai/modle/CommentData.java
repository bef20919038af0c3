/*
 * Holds one comment as the server lists it: the text, its id and creation time, and the writer's
 * userId, nickName, headImg and userType. The replay fields describe the comment being answered,
 * so a row can show who is replied to. Every field is a plain private value behind its own getter
 * and setter, with no checks.
 */
package com.example.laipai.modle;

import java.io.Serializable;

/** A gallery comment; commentType 2 is a reply to replayId. */
public class CommentData implements Serializable {
    private String commentDetail;
    private String commentId;
    /**
     * An int, so a comment whose data lacks this key reads as 0.
     */
    private int commentType;
    /**
     * Kept as the text received; nothing here parses it into a date.
     */
    private String createTime;
    private String headImg;
    private String nickName;
    private String replayId;
    private String replayNickName;
    /**
     * Like userType, this reads 0 when never set.
     */
    private int replayUserType;
    private String userId;
    private int userType;

    public String getCommentDetail() {
        return commentDetail;
    }

    public void setCommentDetail(String commentDetail) {
        this.commentDetail = commentDetail;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public int getCommentType() {
        return commentType;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getReplayId() {
        return replayId;
    }

    public void setReplayId(String replayId) {
        this.replayId = replayId;
    }

    public String getReplayNickName() {
        return replayNickName;
    }

    public void setReplayNickName(String replayNickName) {
        this.replayNickName = replayNickName;
    }

    public int getReplayUserType() {
        return replayUserType;
    }

    public void setReplayUserType(int replayUserType) {
        this.replayUserType = replayUserType;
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
