/*
 * Serializable holder of an ArrayList of HomeStyle, not StyleData, in data; the getter returns the
 * same list reference it stores.
 */
package com.example.laipai.modle;

import java.io.Serializable;
import java.util.ArrayList;

public class StyleBean implements Serializable {
    private ArrayList<HomeStyle> data;

    public ArrayList<HomeStyle> getData() {
        return data;
    }

    public void setData(ArrayList<HomeStyle> data) {
        this.data = data;
    }
}
