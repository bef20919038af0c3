/*
 * Holds the five string fields of one order list row: creation time, head image, order id, status
 * and subject name. Each starts null and passes through its getter and setter unchanged.
 */
package com.example.laipai.modle;

import java.io.Serializable;

public class IndentListData implements Serializable {
    private String createTime;
    private String headImage;
    /**
     * IndentData has no order id field, but each row here has one. It is a string, and nothing
     * checks it for null or empty.
     */
    private String orderId;
    private String orderStatus;
    private String subjectName;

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

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }
}
