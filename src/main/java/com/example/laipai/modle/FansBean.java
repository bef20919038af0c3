/*
 * Wraps the data array of FansData; getData returns the held list itself, and null until it is
 * set.
 */
package com.example.laipai.modle;

import java.io.Serializable;
import java.util.ArrayList;

public class FansBean implements Serializable {
    private ArrayList<FansData> data;

    public ArrayList<FansData> getData() {
        return data;
    }

    public void setData(ArrayList<FansData> data) {
        this.data = data;
    }
}
