/*
 * Holds an introduction's image url and id as two strings. NewIntroduiceList extends this type
 * with a title.
 */
package com.example.laipai.modle;

import java.io.Serializable;

public class NewIntroduiceBean implements Serializable {
    private String imgUrl;
    private String introduceId;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getIntroduceId() {
        return introduceId;
    }

    public void setIntroduceId(String introduceId) {
        this.introduceId = introduceId;
    }
}
