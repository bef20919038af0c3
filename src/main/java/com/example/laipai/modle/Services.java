/*
 * Serializable bean of one service with an int orderNum and three strings for id, name and price.
 * Values are stored and returned unchanged; the ints default to 0 and the strings to null.
 */
package com.example.laipai.modle;

import java.io.Serializable;

public class Services implements Serializable {
    /**
     * The only numeric field here; it defaults to 0 when the parsed data leaves it out.
     */
    private int orderNum;
    private String serviceId;
    private String serviceName;
    /**
     * Kept as text, like price in ServiceInfoList, so callers parse it before doing any
     * arithmetic.
     */
    private String servicePrice;

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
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
}
