/*
 * Holds one image's path, name, times and a missing-file flag, and carries them between activities
 * as a Parcelable. Equality and hashing use only the path, so list operations such as removeAll
 * treat beans with the same path as the same image.
 */
package com.netease.vshow.android.lib.photoselector.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One image from MediaStore. Two beans are equal when their paths are.
 */
public class ImageBean implements Parcelable {

    public String path;
    public String displayName;
    /** Seconds since the epoch, as MediaStore gives them. */
    public long addTime;
    public long modifyTime;
    /** Set when the file was found missing. */
    public boolean isOutOfDate;

    public ImageBean(String path, String displayName, long addTime, long modifyTime) {
        this.path = path;
        this.displayName = displayName;
        this.addTime = addTime;
        this.modifyTime = modifyTime;
    }

    @Override
    public boolean equals(Object o) {
        // A bean with a null path equals nothing, not even itself, and hashes to 0.
        return o instanceof ImageBean && path != null && path.equals(((ImageBean) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in createFromParcel. The boolean travels
        // as an int, 1 or 0.
        dest.writeString(path);
        dest.writeString(displayName);
        dest.writeLong(addTime);
        dest.writeLong(modifyTime);
        dest.writeInt(isOutOfDate ? 1 : 0);
    }

    public static final Creator<ImageBean> CREATOR = new Creator<ImageBean>() {
        @Override
        public ImageBean createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the four reads come in the order written:
            // path, displayName, addTime, modifyTime.
            ImageBean bean = new ImageBean(in.readString(), in.readString(), in.readLong(), in.readLong());
            bean.isOutOfDate = in.readInt() != 0;
            return bean;
        }

        @Override
        public ImageBean[] newArray(int size) {
            return new ImageBean[size];
        }
    };
}
