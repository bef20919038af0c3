/*
 * Wraps the data object, one CompileData, of its response; getData returns null until it is set.
 */
package com.example.laipai.modle;

import java.io.Serializable;

public class CompileBean implements Serializable {
    private CompileData data;

    public CompileData getData() {
        return data;
    }

    public void setData(CompileData data) {
        this.data = data;
    }
}
