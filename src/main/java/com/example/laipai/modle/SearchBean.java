/*
 * Serializable holder of an ArrayList of SearchData in data. The getter returns the same list
 * object, not a copy, so changes made through it show in the bean.
 */
package com.example.laipai.modle;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchBean implements Serializable {
    private ArrayList<SearchData> data;

    public ArrayList<SearchData> getData() {
        return data;
    }

    public void setData(ArrayList<SearchData> data) {
        this.data = data;
    }
}
