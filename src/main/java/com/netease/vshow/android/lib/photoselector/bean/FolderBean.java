package com.netease.vshow.android.lib.photoselector.bean;

import java.util.List;

/**
 * A directory holding images, with its first image as cover. Equal when the paths are.
 */
public class FolderBean {

    public String name;
    public String dirPath;
    public ImageBean cover;
    public List<ImageBean> images;

    @Override
    public boolean equals(Object o) {
        return o instanceof FolderBean && dirPath != null && dirPath.equals(((FolderBean) o).dirPath);
    }

    @Override
    public int hashCode() {
        return dirPath == null ? 0 : dirPath.hashCode();
    }
}
