/*
 * Pairs a city's id with its display name. CitydataAdapter shows cityName, and City extends this
 * with a selection flag.
 */
package com.example.laipai.modle;

import java.io.Serializable;

public class CityData implements Serializable {
    private String cityId;
    private String cityName;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
