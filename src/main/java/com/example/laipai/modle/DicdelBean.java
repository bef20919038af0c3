/*
 * Wraps the data array as gallerylist elements, not DicData; getData returns the held list itself,
 * and null until it is set.
 */
package com.example.laipai.modle;

import java.io.Serializable;
import java.util.ArrayList;

public class DicdelBean implements Serializable {
    private ArrayList<gallerylist> data;

    public ArrayList<gallerylist> getData() {
        return data;
    }

    public void setData(ArrayList<gallerylist> data) {
        this.data = data;
    }
}
