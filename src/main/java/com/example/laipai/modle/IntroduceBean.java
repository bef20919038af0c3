/*
 * Wraps one IntroduceData under data; it stays null until set, and nothing here checks it.
 */
package com.example.laipai.modle;

import java.io.Serializable;

public class IntroduceBean implements Serializable {
    private IntroduceData data;

    public IntroduceData getData() {
        return data;
    }

    public void setData(IntroduceData data) {
        this.data = data;
    }
}
