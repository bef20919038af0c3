/*
 * Serializable holder of a single SerdelData in data; null until set, and returned as the same
 * object.
 */
package com.example.laipai.modle;

import java.io.Serializable;

public class ServiceDelBean implements Serializable {
    private SerdelData data;

    public SerdelData getData() {
        return data;
    }

    public void setData(SerdelData data) {
        this.data = data;
    }
}
