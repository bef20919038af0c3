/*
 * Wraps the response's data array of ApplyData; getData returns the held list itself, and null
 * until it is set.
 */
package com.example.laipai.modle;

import java.io.Serializable;
import java.util.ArrayList;

public class ApplyBean implements Serializable {
    private ArrayList<ApplyData> data;

    public ArrayList<ApplyData> getData() {
        return data;
    }

    public void setData(ArrayList<ApplyData> data) {
        this.data = data;
    }
}
