/*
 * Holds an introduction's title, content, image url and creation time as four strings, each passed
 * through its getter and setter unchanged. Nothing is validated, so an empty or null title is kept
 * as given.
 */
package com.example.laipai.modle;

import java.io.Serializable;

public class IntroduceData implements Serializable {
    private String content;
    private String createTime;
    private String imgUrl;
    private String title;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
