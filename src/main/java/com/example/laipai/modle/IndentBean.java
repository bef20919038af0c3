/*
 * Serializable wrapper holding one IndentData object in data, which stays null until setData is
 * called.
 */
package com.example.laipai.modle;

import java.io.Serializable;

public class IndentBean implements Serializable {

    private IndentData data;

    public IndentData getData() {
        return data;
    }

    public void setData(IndentData data) {
        this.data = data;
    }
}
