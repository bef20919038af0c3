/*
 * Gathers the parts of one home screen payload into a serializable bean: recommended photographer
 * lists, styles, opened cities, a message count, the user type, a gallery list and a page marker.
 * The fields are independent of each other. Each setter replaces its reference as given, and each
 * getter hands back that same object, so edits to a returned list change this bean.
 */
package com.example.laipai.modle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeData implements Serializable {
    //推荐摄影师
    private ArrayList<NewIntroduiceList> newIntroList;
    //主页风格
    private List<HomeStyle> style;
    //主页开通城市
    private List<City> city;
    //消息数量
    private int messageNumber;
    //用户类型
    private long userType;
    //新人推荐
    private NewIntroduiceBean newIntroduce;
    /**
     * Like every collection field here, this list stays null until its setter runs, so callers
     * must null-check before iterating.
     */
    private List<LpGalaryBean> lpGalary;
    /**
     * The page marker is a String, not a number, so any paging arithmetic needs parsing first.
     */
    private String page;

    public ArrayList<NewIntroduiceList> getNewIntroList() {
        return newIntroList;
    }

    public void setNewIntroList(ArrayList<NewIntroduiceList> newIntroList) {
        this.newIntroList = newIntroList;
    }

    public List<HomeStyle> getStyle() {
        return style;
    }

    public void setStyle(List<HomeStyle> style) {
        this.style = style;
    }

    public List<City> getCity() {
        return city;
    }

    public void setCity(List<City> city) {
        this.city = city;
    }

    public int getMessageNumber() {
        return messageNumber;
    }

    public void setMessageNumber(int messageNumber) {
        this.messageNumber = messageNumber;
    }

    public long getUserType() {
        return userType;
    }

    public void setUserType(long userType) {
        this.userType = userType;
    }

    public NewIntroduiceBean getNewIntroduce() {
        return newIntroduce;
    }

    public void setNewIntroduce(NewIntroduiceBean newIntroduce) {
        this.newIntroduce = newIntroduce;
    }

    public List<LpGalaryBean> getLpGalary() {
        return lpGalary;
    }

    public void setLpGalary(List<LpGalaryBean> lpGalary) {
        this.lpGalary = lpGalary;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }
}
