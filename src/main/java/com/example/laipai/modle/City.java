package com.example.laipai.modle;

/** A home page city; selection is client-side highlight state. */
public class City extends CityData {
    private boolean selection;

    public boolean getSelection() {
        return selection;
    }

    public void setSelection(boolean selection) {
        this.selection = selection;
    }
}
