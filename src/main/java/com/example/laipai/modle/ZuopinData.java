/*
 * Holds one detail payload as a serializable bean: an H5 page link, a PayComment, service and user
 * ids, photographer head image, nicknames and city, a follow marker, photo and comment lists and a
 * gallery object. Every accessor reads or writes one field directly with no checks, so every
 * reference field, lists included, is null until set.
 */
package com.example.laipai.modle;

import java.io.Serializable;
import java.util.ArrayList;

public class ZuopinData implements Serializable {
    //H5url页面
    private String h5url;

    private PayComment payComm;

    /**
     * serviceid and userId are kept as strings, and nothing here checks their format or that they
     * are non-null.
     */
    private String serviceid;

    private String userId;
    // 摄影师头像
    private String cameramanHeadImg;
    // 摄影师名称
    private String cameramanNickName;

    /**
     * A second nickname field, separate from cameramanNickName. The two are set and read
     * independently, so nothing keeps them in step.
     */
    private String cameramanNickName2;
    // 摄影师城市
    private String cityName;
    // 是否关注该摄影师
    private String followId;

    private ArrayList<Photo> photos;

    private ArrayList<CommentData> commentlist;

    /**
     * The field type gallery is lowercase and the field Gallery is capitalized, so setGallery
     * assigns it without this because its parameter differs only in case.
     */
    private gallery Gallery;

    public String getH5url() {
        return h5url;
    }

    public void setH5url(String h5url) {
        this.h5url = h5url;
    }

    public PayComment getPayComm() {
        return payComm;
    }

    public void setPayComm(PayComment payComm) {
        this.payComm = payComm;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCameramanHeadImg() {
        return cameramanHeadImg;
    }

    public void setCameramanHeadImg(String cameramanHeadImg) {
        this.cameramanHeadImg = cameramanHeadImg;
    }

    public String getCameramanNickName() {
        return cameramanNickName;
    }

    public void setCameramanNickName(String cameramanNickName) {
        this.cameramanNickName = cameramanNickName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCameramanNickName2() {
        return cameramanNickName2;
    }

    public void setCameramanNickName2(String cameramanNickName2) {
        this.cameramanNickName2 = cameramanNickName2;
    }

    public ArrayList<Photo> getPhotos() {
        return photos;
    }

    public void setPhotos(ArrayList<Photo> photos) {
        this.photos = photos;
    }

    public ArrayList<CommentData> getCommentlist() {
        return commentlist;
    }

    public void setCommentlist(ArrayList<CommentData> commentlist) {
        this.commentlist = commentlist;
    }

    public gallery getGallery() {
        return Gallery;
    }

    public void setGallery(gallery gallery) {
        Gallery = gallery;
    }

    /**
     * followId is a String, so callers decide how a null, empty or other value is read; this class
     * only stores it.
     */
    public String getFollowId() {
        return followId;
    }

    public void setFollowId(String followId) {
        this.followId = followId;
    }

    public String getServiceid() {
        return serviceid;
    }

    public void setServiceid(String serviceid) {
        this.serviceid = serviceid;
    }
}
