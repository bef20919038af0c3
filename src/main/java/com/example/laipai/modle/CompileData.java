/*
 * Holds one CameraData record and two style lists as a serializable bean. Each getter returns the
 * stored reference itself and each setter stores the given reference, so callers share the same
 * lists.
 */
package com.example.laipai.modle;

import java.io.Serializable;
import java.util.ArrayList;

@SuppressWarnings("serial")
public class CompileData implements Serializable {

    private CameraData camera;

    /**
     * The list fields have no initializer and stay null until set.
     */
    private ArrayList<AllStyle> allStyle;

    private ArrayList<CameraStyle> cameraStyle;

    public CameraData getCamera() {
        return camera;
    }

    public void setCamera(CameraData camera) {
        this.camera = camera;
    }

    public ArrayList<AllStyle> getAllStyle() {
        return allStyle;
    }

    public void setAllStyle(ArrayList<AllStyle> allStyle) {
        this.allStyle = allStyle;
    }

    public ArrayList<CameraStyle> getCameraStyle() {
        return cameraStyle;
    }

    public void setCameraStyle(ArrayList<CameraStyle> cameraStyle) {
        this.cameraStyle = cameraStyle;
    }
}
