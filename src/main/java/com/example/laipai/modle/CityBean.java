/*
 * Wraps the data array of CityData; getData returns the held list itself, and null until it is
 * set.
 */
package com.example.laipai.modle;

import java.io.Serializable;
import java.util.ArrayList;

public class CityBean implements Serializable {
    private ArrayList<CityData> data;

    public ArrayList<CityData> getData() {
        return data;
    }

    public void setData(ArrayList<CityData> data) {
        this.data = data;
    }
}
