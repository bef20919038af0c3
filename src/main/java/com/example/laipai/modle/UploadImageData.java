/*
 * Carries the state of one image upload between callers: a Bitmap and an ImageView reference, a
 * map from string keys to files, a list of PhotoInfo picks, a position index, a bitmap width, a
 * clip width and height, top and left offsets, an upload state flag and a current task id. Each
 * getter returns its field and each setter overwrites it, with no checks or derived values, so
 * keeping the width, clip size and offsets consistent is up to callers.
 */
package com.example.laipai.modle;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.example.localphoto.bean.PhotoInfo;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class UploadImageData implements Serializable {
    private Bitmap bitmap = null;
    private ImageView mImageView = null;
    /**
     * The files map starts empty rather than null, so getFiles can be used at once. setFiles
     * replaces the whole map, and the keys are strings chosen by callers.
     */
    private HashMap<String, File> files = new HashMap<>();
    /**
     * Unlike files, listup2 has no initializer and stays null until setListup2 is called.
     */
    private ArrayList<PhotoInfo> listup2;
    private int position = 0;
    /**
     * Only mTopOffset and mLeftOffset get explicit zeros here. mBitmapWidth, like the clip sizes,
     * still defaults to 0 as an int field.
     */
    private int mBitmapWidth,mTopOffset = 0,mLeftOffset = 0;
    private int mClipWidth, mClipHeight;
    private int uploadState = 0;//上传状态标志
    /**
     * The task id starts at 0 and changes only through setCurrentTaskId.
     */
    private int currentTaskId = 0;
    public int getCurrentTaskId() {
        return currentTaskId;
    }

    public void setCurrentTaskId(int currentTaskId) {
        this.currentTaskId = currentTaskId;
    }
    public int getUploadState() {
        return uploadState;
    }

    public void setUploadState(int uploadState) {
        this.uploadState = uploadState;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public ImageView getmImageView() {
        return mImageView;
    }

    public void setmImageView(ImageView mImageView) {
        this.mImageView = mImageView;
    }

    public HashMap<String, File> getFiles() {
        return files;
    }

    public void setFiles(HashMap<String, File> files) {
        this.files = files;
    }

    public ArrayList<PhotoInfo> getListup2() {
        return listup2;
    }

    public void setListup2(ArrayList<PhotoInfo> listup2) {
        this.listup2 = listup2;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getmBitmapWidth() {
        return mBitmapWidth;
    }

    public void setmBitmapWidth(int mBitmapWidth) {
        this.mBitmapWidth = mBitmapWidth;
    }

    public int getmTopOffset() {
        return mTopOffset;
    }

    public void setmTopOffset(int mTopOffset) {
        this.mTopOffset = mTopOffset;
    }

    public int getmLeftOffset() {
        return mLeftOffset;
    }

    public void setmLeftOffset(int mLeftOffset) {
        this.mLeftOffset = mLeftOffset;
    }

    public int getmClipWidth() {
        return mClipWidth;
    }

    public void setmClipWidth(int mClipWidth) {
        this.mClipWidth = mClipWidth;
    }

    public int getmClipHeight() {
        return mClipHeight;
    }

    public void setmClipHeight(int mClipHeight) {
        this.mClipHeight = mClipHeight;
    }


}
