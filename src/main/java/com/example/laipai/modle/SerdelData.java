/*
 * Serializable bean of one service's details. It holds descriptive strings, a price with a
 * separate unit, several int counts, and the list of Galary items with its size. Every getter
 * returns the stored value or reference unchanged, so unset strings and the list are null and
 * unset ints are 0.
 */
package com.example.laipai.modle;

import java.io.Serializable;
import java.util.ArrayList;

public class SerdelData implements Serializable {
    private String clothes;
    private String facepaint;
    /**
     * The getter hands back this same list, so edits made through it change the bean.
     */
    private ArrayList<Galary> galary;
    /**
     * Stored apart from galary; nothing here keeps it equal to galary.size(), so a reader must
     * choose which of the two to trust.
     */
    private int galarySize;
    private String instructions;
    private int pictureNum;
    /**
     * The price is kept as text, and priceUnit is held separately; nothing here parses, formats or
     * joins the two.
     */
    private String price;
    private String priceUnit;
    /**
     * A plain int count; the shown code gives it no unit and applies no range check.
     */
    private int shootTime;
    private String styleName;
    private int truingNum;

    public String getClothes() {
        return clothes;
    }

    public void setClothes(String clothes) {
        this.clothes = clothes;
    }

    public String getFacepaint() {
        return facepaint;
    }

    public void setFacepaint(String facepaint) {
        this.facepaint = facepaint;
    }

    public ArrayList<Galary> getGalary() {
        return galary;
    }

    public void setGalary(ArrayList<Galary> galary) {
        this.galary = galary;
    }

    public int getGalarySize() {
        return galarySize;
    }

    public void setGalarySize(int galarySize) {
        this.galarySize = galarySize;
    }

    public String getInstructions() {
        return instructions;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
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

    public String getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public int getShootTime() {
        return shootTime;
    }

    public void setShootTime(int shootTime) {
        this.shootTime = shootTime;
    }

    public String getStyleName() {
        return styleName;
    }

    public void setStyleName(String styleName) {
        this.styleName = styleName;
    }

    public int getTruingNum() {
        return truingNum;
    }

    public void setTruingNum(int truingNum) {
        this.truingNum = truingNum;
    }
}
