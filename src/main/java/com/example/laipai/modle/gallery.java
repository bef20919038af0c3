/*
 * Serializable bean of one gallery's full details. It holds ids, a cover and description, shooting
 * details that overlap with SerdelData (clothes, facepaint, instructions, pictureNum, shootTime,
 * truingNum), a price as text, and counters for views, likes and comments. Each accessor only
 * stores or returns its field, with no checks and nothing computed, so gallerylist items and this
 * class are filled and kept separately.
 */
package com.example.laipai.modle;

import java.io.Serializable;

public class gallery implements Serializable {
    private String cameramanId;
    private String clothes;
    private int commentNumber;
    private String facepaint;
    /**
     * Stored as a plain string; nothing here checks or builds its format.
     */
    private String galaryCover;
    private String galaryDesc;
    private String galaryId;
    private String instructions;
    /**
     * A per-viewer int flag kept next to the likeNumber total; changing one here never adjusts the
     * other.
     */
    private int isLike;
    private int likeNumber;
    /**
     * Spelled this way in both the field and its accessors, so anything that maps data onto this
     * bean must use the same name.
     */
    private String mobille;
    private int pictureNum;
    /**
     * Text, not a number; callers parse it before doing any arithmetic.
     */
    private String price;
    private int shootTime;
    private String subjectName;
    private int truingNum;
    /**
     * Like the other counters, an int that defaults to 0 when it is never set.
     */
    private int viewNumber;

    public String getCameramanId() {
        return cameramanId;
    }

    public void setCameramanId(String cameramanId) {
        this.cameramanId = cameramanId;
    }

    public String getClothes() {
        return clothes;
    }

    public void setClothes(String clothes) {
        this.clothes = clothes;
    }

    public int getCommentNumber() {
        return commentNumber;
    }

    public void setCommentNumber(int commentNumber) {
        this.commentNumber = commentNumber;
    }

    public String getFacepaint() {
        return facepaint;
    }

    public void setFacepaint(String facepaint) {
        this.facepaint = facepaint;
    }

    public String getGalaryCover() {
        return galaryCover;
    }

    public void setGalaryCover(String galaryCover) {
        this.galaryCover = galaryCover;
    }

    public String getGalaryDesc() {
        return galaryDesc;
    }

    public void setGalaryDesc(String galaryDesc) {
        this.galaryDesc = galaryDesc;
    }

    public String getGalaryId() {
        return galaryId;
    }

    public void setGalaryId(String galaryId) {
        this.galaryId = galaryId;
    }

    public String getInstructions() {
        return instructions;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public int getLikeNumber() {
        return likeNumber;
    }

    public void setLikeNumber(int likeNumber) {
        this.likeNumber = likeNumber;
    }

    public String getMobille() {
        return mobille;
    }

    public void setMobille(String mobille) {
        this.mobille = mobille;
    }

    public int getPictureNum() {
        return pictureNum;
    }

    public void setPictureNum(int pictureNum) {
        this.pictureNum = pictureNum;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getShootTime() {
        return shootTime;
    }

    public void setShootTime(int shootTime) {
        this.shootTime = shootTime;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public int getTruingNum() {
        return truingNum;
    }

    public void setTruingNum(int truingNum) {
        this.truingNum = truingNum;
    }

    public int getViewNumber() {
        return viewNumber;
    }

    public void setViewNumber(int viewNumber) {
        this.viewNumber = viewNumber;
    }
}
