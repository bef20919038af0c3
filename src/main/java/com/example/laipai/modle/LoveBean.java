/*
 * Wraps a list of LoveData items under data, and the getter returns that same list object.
 */
package com.example.laipai.modle;

import java.io.Serializable;
import java.util.ArrayList;

public class LoveBean implements Serializable {
    private ArrayList<LoveData> data;

    public ArrayList<LoveData> getData() {
        return data;
    }

    public void setData(ArrayList<LoveData> data) {
        this.data = data;
    }
}
