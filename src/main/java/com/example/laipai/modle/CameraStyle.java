package com.example.laipai.modle;

import java.io.Serializable;

/** Element of CompileData.cameraStyle; no caller reads a member. */
public class CameraStyle implements Serializable {
}
