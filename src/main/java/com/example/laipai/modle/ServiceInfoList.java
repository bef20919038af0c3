/*
 * Serializable bean of one service entry: its price, id and name, all strings stored and returned
 * unchanged, and null until set.
 */
package com.example.laipai.modle;

import java.io.Serializable;

public class ServiceInfoList implements Serializable {
    /**
     * Kept as text, so any arithmetic on it needs parsing by the caller.
     */
    private String price;
    private String serviceId;
    private String serviceName;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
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
}
