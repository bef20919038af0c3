/*
 * Holds one order record as twelve string fields, each read and written through its own getter and
 * setter with no checks or conversion. Every field starts null, including status, creation time
 * and price, so callers must handle a missing value themselves. Price and price unit are kept as
 * two separate strings, and this class never joins them.
 */
package com.example.laipai.modle;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the serial version is computed from the class shape. Adding,
 * removing or renaming a field stops instances serialized before the change from being read back.
 */
public class IndentData implements Serializable {
    private String cameraCity;
    private String comment;
    /**
     * The creation time stays as the raw string; nothing here parses it as a date or checks its
     * format.
     */
    private String createTime;
    private String galaryId;
    private String headImage;
    private String nickName;
    private String orderMobile;
    /**
     * The status is free text rather than an enum, so any value set is kept exactly as given.
     */
    private String orderStatus;
    /**
     * The price is text, so sums or comparisons need parsing first, and a non-numeric value is
     * stored unchanged.
     */
    private String price;
    private String priceUnit;
    private String subjectName;
    private String userId;

    public String getCameraCity() {
        return cameraCity;
    }

    public void setCameraCity(String cameraCity) {
        this.cameraCity = cameraCity;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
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

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getOrderMobile() {
        return orderMobile;
    }

    public void setOrderMobile(String orderMobile) {
        this.orderMobile = orderMobile;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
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
}
