/*
 * Carries one photographer's profile fields: city with its cityId, grapherCarmer, grapherDesc,
 * mobile, nickName and userGender, all strings with plain accessors. Because it is Serializable
 * and every field is a String, the whole object can be put into an Intent or Bundle.
 */
package com.example.laipai.modle;

import java.io.Serializable;

public class CameraData implements Serializable {
    private String city;
    private String cityId;
    private String grapherCarmer;
    private String grapherDesc;
    private String mobile;
    private String nickName;
    /**
     * A String, not an int, so callers compare it as text.
     */
    private String userGender;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getGrapherCarmer() {
        return grapherCarmer;
    }

    public void setGrapherCarmer(String grapherCarmer) {
        this.grapherCarmer = grapherCarmer;
    }

    public String getGrapherDesc() {
        return grapherDesc;
    }

    public void setGrapherDesc(String grapherDesc) {
        this.grapherDesc = grapherDesc;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserGender() {
        return userGender;
    }

    public void setUserGender(String userGender) {
        this.userGender = userGender;
    }
}
