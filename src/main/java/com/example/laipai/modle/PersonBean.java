/*
 * Serializable holder of a single PersonData in data; null until set, and the getter returns the
 * same object the setter stored.
 */
package com.example.laipai.modle;

import java.io.Serializable;

public class PersonBean implements Serializable {
    private PersonData data;

    public PersonData getData() {
        return data;
    }

    public void setData(PersonData data) {
        this.data = data;
    }
}
