/*
 * Adds a title string to the inherited image url and introduction id.
 */
package com.example.laipai.modle;

public class NewIntroduiceList extends NewIntroduiceBean {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
