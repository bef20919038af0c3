/*
 * Holds the payment values returned when an order is added or paid: the order id, a url, and the
 * prepay id, partner id, nonce, timestamp and signature. All seven are strings that start null and
 * are stored without any check.
 */
package com.example.laipai.modle;

import java.io.Serializable;

/** Top-level keys of the add-order and pay responses. */
public class PayBean implements Serializable {
    private String noncestr;
    private String orderId;
    private String partnerid;
    private String prepayId;
    /**
     * The signature is kept exactly as set. This class neither computes it nor compares it with
     * the other fields.
     */
    private String sign;
    /**
     * The timestamp is a string rather than a number, so it passes through without conversion and
     * no range check applies.
     */
    private String timestamp;
    /**
     * url and prepayId are separate fields, and nothing here requires either one to be set.
     */
    private String url;

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
