/*
 * Wraps the data array of AttentData rows; getData hands back the held list itself, or null when
 * none was set.
 */
package com.example.laipai.modle;

import java.io.Serializable;
import java.util.ArrayList;

public class AttentionBean implements Serializable {
    private ArrayList<AttentData> data;

    public ArrayList<AttentData> getData() {
        return data;
    }

    public void setData(ArrayList<AttentData> data) {
        this.data = data;
    }
}
