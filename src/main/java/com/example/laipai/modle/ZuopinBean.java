/*
 * Serializable holder of a single ZuopinData in data; null until set, and returned as the same
 * object.
 */
package com.example.laipai.modle;

import java.io.Serializable;

public class ZuopinBean implements Serializable {
    private ZuopinData data;

    public ZuopinData getData() {
        return data;
    }

    public void setData(ZuopinData data) {
        this.data = data;
    }
}
