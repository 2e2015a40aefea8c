package com.netease.vshow.android.lib.photoselector.bean;

import java.io.Serializable;

/**
 * What the picker offers: single or multiple choice and a camera cell.
 */
public class ImgOptions implements Serializable {

    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTIPLE = 1;

    /** Most images one multiple-choice pick may return; callers set it before each pick. */
    public static int MAX_SELECTED = 9;

    private final int mode;
    private final boolean showCamera;

    public ImgOptions(int mode, boolean showCamera) {
        this.mode = mode;
        this.showCamera = showCamera;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    /** How many images may be picked: 1 in single mode, otherwise MAX_SELECTED. */
    public int getSelectedCount() {
        return mode == MODE_SINGLE ? 1 : MAX_SELECTED;
    }
}
