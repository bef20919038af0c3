/*
 * Adds a boolean selection flag and a string style id to the fields inherited from StyleData. The
 * flag starts false and changes only through setSelection, and no method here reads it.
 */
package com.example.laipai.modle;

/** A shooting style; selection is client-side state. */
public class HomeStyle extends StyleData {
    private boolean selection;
    private String styleId;

    public boolean getSelection() {
        return selection;
    }

    public void setSelection(boolean selection) {
        this.selection = selection;
    }

    public String getStyleId() {
        return styleId;
    }

    public void setStyleId(String styleId) {
        this.styleId = styleId;
    }
}
