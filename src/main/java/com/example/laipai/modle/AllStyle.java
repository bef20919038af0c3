package com.example.laipai.modle;

/** A photographer's style in the profile editor; selection is client-side state. */
public class AllStyle extends StyleData {
    private String styleId;
    private boolean selection;

    public String getStyleId() {
        return styleId;
    }

    public void setStyleId(String styleId) {
        this.styleId = styleId;
    }

    public boolean isSelection() {
        return selection;
    }

    public void setSelection(boolean selection) {
        this.selection = selection;
    }
}
