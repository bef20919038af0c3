/*
 * Wraps one LaiDelData under data, with no checks in its getter or setter.
 */
package com.example.laipai.modle;

import java.io.Serializable;

public class LaiDelBean implements Serializable {
    private LaiDelData data;

    public LaiDelData getData() {
        return data;
    }

    public void setData(LaiDelData data) {
        this.data = data;
    }
}
