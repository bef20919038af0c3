/*
 * Serializable bean for one item of a gallery list. It holds the summary fields it shares with
 * gallery (ids, cover, subject, price, counters), plus the photographer's headImage and nickName,
 * and none of the detail fields. Accessors only store and return, so a full gallery must be loaded
 * separately for its details.
 */
package com.example.laipai.modle;

import java.io.Serializable;

public class gallerylist implements Serializable {
    private String cameramanId;
    private int commentNumber;
    private String galaryCover;
    private String galaryId;
    /**
     * Owner fields carried on each item, so a list can show who made it without a separate profile
     * lookup.
     */
    private String headImage;
    /**
     * Int flag independent of likeNumber; nothing here updates the count when this flag changes.
     */
    private int isLike;
    private int likeNumber;
    private String nickName;
    private String price;
    private String subjectName;
    private int viewNumber;

    public String getCameramanId() {
        return cameramanId;
    }

    public void setCameramanId(String cameramanId) {
        this.cameramanId = cameramanId;
    }

    public int getCommentNumber() {
        return commentNumber;
    }

    public void setCommentNumber(int commentNumber) {
        this.commentNumber = commentNumber;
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

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public int getViewNumber() {
        return viewNumber;
    }

    public void setViewNumber(int viewNumber) {
        this.viewNumber = viewNumber;
    }
}
