/*
 * Queries the MediaStore external images table through a CursorLoader and turns each row into an
 * ImageBean for the grid adapter. Loader id 0 loads every image, and id 1 loads those whose path
 * contains the "path" argument; both sort the newest added first. While the activity's
 * folderListLoaded flag is false, each row is also grouped by parent directory into
 * activity.folders, which is then handed to folderAdapter. The flag is set after the first
 * non-empty load, so later loads (such as restartLoader(0) from folder selection) don't append the
 * same images to the folders again.
 */
package com.netease.vshow.android.lib.photoselector;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.netease.vshow.android.lib.photoselector.bean.FolderBean;
import com.netease.vshow.android.lib.photoselector.bean.ImageBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class ImageCursorCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {
    final SelectedPhotoActivity activity;
    private final String[] projection;

    ImageCursorCallbacks(SelectedPhotoActivity activity) {
        this.activity = activity;
        // The order of this array matters, because later code reads path at index 0, display name
        // at 1, date added at 2 and date modified at 3. The _id column is requested but never
        // read.
        this.projection = new String[]{"_data", "_display_name", "date_added", "date_modified", "_id"};
    }

    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Any id other than 0 or 1 returns null. For id 1 with path "/sdcard/DCIM", the selection
        // becomes _data like '%/sdcard/DCIM%', so images in subdirectories match too. args must be
        // non-null for id 1.
        return id == 0?new CursorLoader(this.activity.context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, this.projection, null, null, this.projection[2] + " DESC"):(id == 1?new CursorLoader(this.activity.context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, this.projection, this.projection[0] + " like ?", new String[]{"%" + args.getString("path") + "%"}, this.projection[2] + " DESC"):null);
    }

    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        if(cursor != null) {
            List<ImageBean> images = new ArrayList<ImageBean>();
            // An empty cursor leaves both adapters untouched and folderListLoaded false, so the
            // next load will try grouping again.
            if(cursor.getCount() > 0) {
                while(cursor.moveToNext()) {
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(this.projection[0]));
                    String displayName = cursor.getString(cursor.getColumnIndexOrThrow(this.projection[1]));
                    long addTime = cursor.getLong(cursor.getColumnIndexOrThrow(this.projection[2]));
                    long modifyTime = cursor.getLong(cursor.getColumnIndexOrThrow(this.projection[3]));
                    ImageBean bean = new ImageBean(path, displayName, addTime, modifyTime);
                    images.add(bean);
                    // Folders are collected only on the first full load
                    if(!this.activity.folderListLoaded) {
                        File parentFile = (new File(path)).getParentFile();
                        // Duplicate detection goes through FolderBean's equals via contains and
                        // indexOf. Because rows arrive newest first, the cover of a new folder is
                        // its most recently added image.
                        FolderBean folder = new FolderBean();
                        folder.name = parentFile.getName();
                        folder.dirPath = parentFile.getAbsolutePath();
                        folder.cover = bean;
                        if(!this.activity.folders.contains(folder)) {
                            List<ImageBean> folderImages = new ArrayList<ImageBean>();
                            folderImages.add(bean);
                            folder.images = folderImages;
                            this.activity.folders.add(folder);
                        } else {
                            // For an existing folder the temporary FolderBean is discarded, and
                            // only the image is appended to the stored one.
                            this.activity.folders.get(this.activity.folders.indexOf(folder)).images.add(bean);
                        }
                    }
                }

                this.activity.imageAdapter.setImages(images);
                // The adapter receives activity.folders itself, so later changes to that list
                // affect the adapter's data.
                this.activity.folderAdapter.setFolders(this.activity.folders);
                this.activity.folderListLoaded = true;
            }
        }

    }

    public void onLoaderReset(Loader<Cursor> loader) {
    }
}
