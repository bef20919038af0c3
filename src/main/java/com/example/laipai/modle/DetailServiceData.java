/*
 * Adds the detail view's fields to those inherited from Services. These are the bargain text and
 * bargainDesc, the photographer's cameraHeadImg, cameraId, cameraName and cameraPhone, the desc
 * and fullPayDesc texts, and three counts. Values are stored as given; nothing here checks or
 * converts them.
 */
package com.example.laipai.modle;

/** Top-level keys of the service-detail response (no data wrapper). */
public class DetailServiceData extends Services {
    /**
     * A String, not a number or flag, so callers compare it as text.
     */
    private String bargain;
    private String bargainDesc;
    private String cameraHeadImg;
    private String cameraId;
    private String cameraName;
    private String cameraPhone;
    private String desc;
    private String fullPayDesc;
    /**
     * pictureNum, shootTime and truingNum are ints that read 0 when never set, so 0 can't tell a
     * missing count from a real zero.
     */
    private int pictureNum;
    private int shootTime;
    private int truingNum;

    public String getBargain() {
        return bargain;
    }

    public void setBargain(String bargain) {
        this.bargain = bargain;
    }

    public String getBargainDesc() {
        return bargainDesc;
    }

    public void setBargainDesc(String bargainDesc) {
        this.bargainDesc = bargainDesc;
    }

    public String getCameraHeadImg() {
        return cameraHeadImg;
    }

    public void setCameraHeadImg(String cameraHeadImg) {
        this.cameraHeadImg = cameraHeadImg;
    }

    public String getCameraId() {
        return cameraId;
    }

    public void setCameraId(String cameraId) {
        this.cameraId = cameraId;
    }

    public String getCameraName() {
        return cameraName;
    }

    public void setCameraName(String cameraName) {
        this.cameraName = cameraName;
    }

    public String getCameraPhone() {
        return cameraPhone;
    }

    public void setCameraPhone(String cameraPhone) {
        this.cameraPhone = cameraPhone;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getFullPayDesc() {
        return fullPayDesc;
    }

    public void setFullPayDesc(String fullPayDesc) {
        this.fullPayDesc = fullPayDesc;
    }

    public int getPictureNum() {
        return pictureNum;
    }

    public void setPictureNum(int pictureNum) {
        this.pictureNum = pictureNum;
    }

    public int getShootTime() {
        return shootTime;
    }

    public void setShootTime(int shootTime) {
        this.shootTime = shootTime;
    }

    public int getTruingNum() {
        return truingNum;
    }

    public void setTruingNum(int truingNum) {
        this.truingNum = truingNum;
    }
}
