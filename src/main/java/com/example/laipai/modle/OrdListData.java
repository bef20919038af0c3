/*
 * Holds one row of the order list: the order, service, camera and user ids and names, the city,
 * prices, pay type, and a nested LatestStatus. LatestStatus gives the row's current status text,
 * time and available operations. Prices are strings here, and payType is an int starting at 0.
 * LatestStatus has the same-named operTime, statusDesc and operList fields as
 * OrderDetailBean.OrderStatus, but not status, statusDesc2 or tip. Its OperList entries inherit
 * every Operation field unchanged.
 */
package com.example.laipai.modle;

import java.io.Serializable;
import java.util.ArrayList;

public class OrdListData implements Serializable {
    private String cameraId;
    private String city;
    /**
     * latestStatus stays null until set, so reading its fields needs a null check first.
     */
    private LatestStatus latestStatus;
    private String orderId;
    /**
     * payPrice and servicePrice are both strings here, while OrderDetailBean stores servicePrice
     * as an int, so moving a value between them needs parsing.
     */
    private String payPrice;
    /**
     * payType is a bare int with no named values in this class; an unset value reads as 0.
     */
    private int payType;
    private String serviceId;
    private String serviceName;
    private String servicePrice;
    private String userHeadImg;
    private String userName;
    private String userId;

    public String getCameraId() {
        return cameraId;
    }

    public void setCameraId(String cameraId) {
        this.cameraId = cameraId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public LatestStatus getLatestStatus() {
        return latestStatus;
    }

    public void setLatestStatus(LatestStatus latestStatus) {
        this.latestStatus = latestStatus;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServicePrice() {
        return servicePrice;
    }

    public void setServicePrice(String servicePrice) {
        this.servicePrice = servicePrice;
    }

    public String getUserHeadImg() {
        return userHeadImg;
    }

    public void setUserHeadImg(String userHeadImg) {
        this.userHeadImg = userHeadImg;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public static class LatestStatus implements Serializable {
        /**
         * The getter returns the stored list itself, and the field stays null rather than empty
         * until set, so loops over it need a null check.
         */
        private ArrayList<OperList> operList;
        /**
         * statusDesc and operTime are plain strings with no format check, and each starts null.
         */
        private String statusDesc;
        private String operTime;

        public ArrayList<OperList> getOperList() {
            return operList;
        }

        public void setOperList(ArrayList<OperList> operList) {
            this.operList = operList;
        }

        public String getStatusDesc() {
            return statusDesc;
        }

        public void setStatusDesc(String statusDesc) {
            this.statusDesc = statusDesc;
        }

        public String getOperTime() {
            return operTime;
        }

        public void setOperTime(String operTime) {
            this.operTime = operTime;
        }

        /** Same keys as an order-detail operation. */
        public static class OperList extends OrderDetailBean.OrderStatus.Operation {
        }
    }
}
