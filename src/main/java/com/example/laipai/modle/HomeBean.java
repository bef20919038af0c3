/*
 * Wraps one HomeData under a data field; it stays null until the setter is called.
 */
package com.example.laipai.modle;

import java.io.Serializable;

public class HomeBean implements Serializable {
    private HomeData data;

    public HomeData getData() {
        return data;
    }

    public void setData(HomeData data) {
        this.data = data;
    }
}
