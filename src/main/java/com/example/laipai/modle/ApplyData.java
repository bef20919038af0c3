/*
 * A Serializable bean with one style's id and name, each read and written only through its getter
 * and setter. selection starts false and is not tied to id or name.
 */
package com.example.laipai.modle;

import java.io.Serializable;

/** A style to apply for; selection is client-side state. */
public class ApplyData implements Serializable {
    private String id;
    private String name;
    private boolean selection;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelection() {
        return selection;
    }

    public void setSelection(boolean selection) {
        this.selection = selection;
    }
}
