/*
 * Serializable bean holding one style name string, stored and returned unchanged, and null until
 * set.
 */
package com.example.laipai.modle;

import java.io.Serializable;

public class StyleData implements Serializable {
    private String styleName;

    public String getStyleName() {
        return styleName;
    }

    public void setStyleName(String styleName) {
        this.styleName = styleName;
    }
}
