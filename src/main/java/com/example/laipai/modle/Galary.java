/*
 * Holds one work's galaryId, subjectName, url and three counters: commentNumber, likeNumber and
 * viewNumber. The counters are ints that default to 0, so a response without them shows zero, and
 * the setters store any value given, negatives included.
 */
package com.example.laipai.modle;

import java.io.Serializable;

public class Galary implements Serializable {
    private int commentNumber;
    private String galaryId;
    private int likeNumber;
    private String subjectName;
    /**
     * Stored as received, with no check on its form.
     */
    private String url;
    private int viewNumber;

    public int getCommentNumber() {
        return commentNumber;
    }

    public void setCommentNumber(int commentNumber) {
        this.commentNumber = commentNumber;
    }

    public String getGalaryId() {
        return galaryId;
    }

    public void setGalaryId(String galaryId) {
        this.galaryId = galaryId;
    }

    public int getLikeNumber() {
        return likeNumber;
    }

    public void setLikeNumber(int likeNumber) {
        this.likeNumber = likeNumber;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getViewNumber() {
        return viewNumber;
    }

    public void setViewNumber(int viewNumber) {
        this.viewNumber = viewNumber;
    }
}
