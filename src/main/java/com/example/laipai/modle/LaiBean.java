/*
 * Wraps a list of LaiData items under data. The list stays null, not empty, until it is set.
 */
package com.example.laipai.modle;

import java.io.Serializable;
import java.util.ArrayList;

public class LaiBean implements Serializable {
    private ArrayList<LaiData> data;

    public ArrayList<LaiData> getData() {
        return data;
    }

    public void setData(ArrayList<LaiData> data) {
        this.data = data;
    }
}
