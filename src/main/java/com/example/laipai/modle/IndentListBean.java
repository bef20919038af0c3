/*
 * Wraps a list of IndentListData rows under data. The getter returns the stored list itself, so a
 * caller's edits change this bean.
 */
package com.example.laipai.modle;

import java.io.Serializable;
import java.util.ArrayList;

public class IndentListBean implements Serializable {
    private ArrayList<IndentListData> data;

    public ArrayList<IndentListData> getData() {
        return data;
    }

    public void setData(ArrayList<IndentListData> data) {
        this.data = data;
    }
}
