/*
 * Serializable bean of four photo fields: an int isCover plus id, source and upload-name strings.
 * The getters and setters store and return values as given, with no checks, so strings stay null
 * and isCover stays 0 until set.
 */
package com.example.laipai.modle;

import java.io.Serializable;

public class Photo implements Serializable {
    /**
     * Kept as an int rather than a boolean; nothing here limits its range, so readers must compare
     * it with the values they expect.
     */
    private int isCover;
    private String photoId;
    private String photoSrc;
    private String photoUploadName;

    public int getIsCover() {
        return isCover;
    }

    public void setIsCover(int isCover) {
        this.isCover = isCover;
    }

    public String getPhotoId() {
        return photoId;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public String getPhotoSrc() {
        return photoSrc;
    }

    public void setPhotoSrc(String photoSrc) {
        this.photoSrc = photoSrc;
    }

    public String getPhotoUploadName() {
        return photoUploadName;
    }

    public void setPhotoUploadName(String photoUploadName) {
        this.photoUploadName = photoUploadName;
    }
}
