/*
 * Serializable holder of a single PersonData2 in data; null until set, and the getter returns the
 * same object the setter stored.
 */
package com.example.laipai.modle;

import java.io.Serializable;

public class PersonBean2 implements Serializable {
    private PersonData2 data;

    public PersonData2 getData() {
        return data;
    }

    public void setData(PersonData2 data) {
        this.data = data;
    }
}
