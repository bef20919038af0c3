/*
 * Serializable wrapper around one list of ServiceInfoList entries; the field and its accessors use
 * the spelling servicInfo.
 */
package com.example.laipai.modle;

import java.io.Serializable;
import java.util.ArrayList;

public class PicData implements Serializable {
    private ArrayList<ServiceInfoList> servicInfo;

    public ArrayList<ServiceInfoList> getServicInfo() {
        return servicInfo;
    }

    public void setServicInfo(ArrayList<ServiceInfoList> servicInfo) {
        this.servicInfo = servicInfo;
    }
}
