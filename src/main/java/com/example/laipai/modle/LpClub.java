/*
 * Holds a record's comment, like and view counters, content text, cover URL, laipaiId, a tile
 * string and a like flag as a serializable bean. The three counters are longs and default to 0.
 * Every setter stores its argument unchanged, so any value a caller passes is kept as given.
 */
package com.example.laipai.modle;

import java.io.Serializable;

public class LpClub implements Serializable {
    /**
     * The counters are long rather than int, so they can hold counts beyond the int range.
     */
    private long commentNumber;

    private long likeNumber;

    private long viewNumber;

    private String content;

    private String coverUrl;

    private String laipaiId;

    private String tile;
    // 是否喜欢该Laipai
    private int isLike;

    public long getCommentNumber() {
        return commentNumber;
    }

    public void setCommentNumber(long commentNumber) {
        this.commentNumber = commentNumber;
    }

    public long getLikeNumber() {
        return likeNumber;
    }

    public void setLikeNumber(long likeNumber) {
        this.likeNumber = likeNumber;
    }

    public long getViewNumber() {
        return viewNumber;
    }

    public void setViewNumber(long viewNumber) {
        this.viewNumber = viewNumber;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getLaipaiId() {
        return laipaiId;
    }

    public void setLaipaiId(String laipaiId) {
        this.laipaiId = laipaiId;
    }

    public String getTile() {
        return tile;
    }

    public void setTile(String tile) {
        this.tile = tile;
    }

    /**
     * Returns the like flag as an int. It defaults to 0, and this class gives no meaning to any
     * value beyond what callers assign.
     */
    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }
}
