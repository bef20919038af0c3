/*
 * Wraps the data array of DicData; getData returns the held list itself, and null until it is set.
 */
package com.example.laipai.modle;

import java.io.Serializable;
import java.util.ArrayList;

public class DicBean implements Serializable {
    private ArrayList<DicData> data;

    public ArrayList<DicData> getData() {
        return data;
    }

    public void setData(ArrayList<DicData> data) {
        this.data = data;
    }
}
