/*
 * Picks a picture for the avatar from a grid whose cell 0 opens the camera and whose other cells
 * are device pictures, filterable by folder name. onCreate starts MineEditAvatarRefreshTask on a
 * new thread. refreshMedia queries the media store newest first and keeps the folder names for the
 * album menu, then showImages builds the grid list and a fresh adapter before sending message 0 to
 * handler. A grid picture or a camera shot goes to MineCropActivity, whose RESULT_OK data becomes
 * this activity's result. cameraFile survives recreation through the saved state.
 */
package com.netease.vshow.android.activity;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;

import com.netease.vshow.android.adapter.ImageGridAdapter;
import com.netease.vshow.android.entity.Image;
import com.netease.vshow.android.yese.R;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * 头像选择界面：第一格拍照，其余为手机里的图片（可按相册筛选）。选中后进入 MineCropActivity 裁剪上传，
 * 上传成功的头像地址 "avatar" 原样返回
 */
public class MineEditAvatarActivity extends BaseActivity {

    /**
     * Request codes that tell onActivityResult whether the camera or the crop screen answered.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_CROP = 2;

    /** 手机里的全部图片，新的在前 */
    ArrayList<Image> mediaList = new ArrayList<Image>();
    /** 网格里的图片，第 0 格是拍照按钮 */
    private ArrayList<Image> gridImages = new ArrayList<Image>();
    ImageGridAdapter mediaAdapter;
    GridView mediaGridView;
    /** 相册名单 */
    Dialog menuDialog;
    /**
     * Folder names in first-seen order, so the newest picture's folder comes first; the array is
     * empty until refreshMedia has run.
     */
    String[] menuItems = new String[0];
    /**
     * Built while the activity is constructed on the main thread, so its messages are handled
     * there.
     */
    private final Handler handler = new MineEditAvatarHandler(this);
    private File cameraFile;

    private void initViews() {
        mediaGridView = (GridView) findViewById(R.id.mine_edit_avatar_grid);
        Button cancelButton = (Button) findViewById(R.id.mine_edit_avatar_btn_cancel);
        Button albumButton = (Button) findViewById(R.id.mine_edit_avatar_btn_album);
        mediaGridView.setOnItemClickListener(new MineEditAvatarItemClickListener(this));
        cancelButton.setOnClickListener(new MineEditAvatarCancelListener(this));
        albumButton.setOnClickListener(new MineEditAvatarPickListener(this));
    }

    /**
     * 读出手机里的图片和相册（在后台线程运行），完成后通知 handler 显示
     */
    final void refreshMedia() {
        ArrayList<Image> images = new ArrayList<Image>();
        // Folders are keyed by name alone: two folders with the same name in different places
        // become one entry, and filtering on it shows both.
        LinkedHashSet<String> albums = new LinkedHashSet<String>();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path == null) {
                    continue;
                }
                Image image = new Image();
                image.setPath(path);
                images.add(image);
                albums.add(new File(image.getPath()).getParentFile().getName());
            }
            cursor.close();
        }
        // The fields are replaced with the finished collections rather than filled in place.
        mediaList = images;
        menuItems = albums.toArray(new String[albums.size()]);
        showImages(null);
    }

    /**
     * 网格显示某个相册的图片，album 为 null 时显示全部
     */
    private void showImages(String album) {
        ArrayList<Image> shown = new ArrayList<Image>();
        // An empty Image holds cell 0 for the camera, so the pictures start at position 1.
        shown.add(new Image());
        for (Image image : mediaList) {
            if (album == null || album.equals(new File(image.getPath()).getParentFile().getName())) {
                shown.add(image);
            }
        }
        gridImages = shown;
        mediaAdapter = new ImageGridAdapter(this, shown);
        // Message 0 goes to handler after the adapter is built; this method does not set the
        // adapter on the grid.
        handler.sendEmptyMessage(0);
    }

    final void openMediaPicker() {
        // A new dialog is made on each call, and menuItems as they stand now become its rows.
        menuDialog = new Dialog(this);
        menuDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = getLayoutInflater().inflate(R.layout.dialog_mine_edit_avatar_menu, null);
        ListView menuList = (ListView) view.findViewById(R.id.mine_edit_avatar_menu_list);
        menuList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, menuItems));
        menuList.setOnItemClickListener(new MineEditAvatarMenuListener(this));
        menuDialog.setContentView(view);
        menuDialog.show();
    }

    final void onMenuItemSelected(String album) {
        showImages(album);
    }

    final void openCamera() {
        File dir = new File(getExternalCacheDir(), "camera");
        dir.mkdirs();
        // Named by the current time in milliseconds, inside a camera folder in the app's external
        // cache.
        cameraFile = new File(dir, System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT the camera writes the full picture into cameraFile.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    private void openCrop(Uri uri) {
        Intent intent = new Intent(this, MineCropActivity.class);
        intent.setData(uri);
        startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * 网格第 position 格（不是第 0 格）的图片拿去裁剪
     */
    static void handleMediaItemClick(MineEditAvatarActivity activity, int position) {
        // position indexes gridImages as showImages last built it, so the grid must be showing
        // that same list.
        activity.openCrop(Uri.fromFile(new File(activity.gridImages.get(position).getPath())));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or crop leaves the picker open with nothing changed.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CAMERA) {
            // cameraFile may come from saved state if the activity was recreated while the camera
            // ran.
            openCrop(Uri.fromFile(cameraFile));
        } else if (requestCode == REQUEST_CROP) {
            // The crop screen's data, holding "avatar", is passed on unchanged.
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_edit_avatar);
        getWindow().setBackgroundDrawable(null);
        initViews();
        if (savedInstanceState != null && savedInstanceState.getString("cameraFile") != null) {
            cameraFile = new File(savedInstanceState.getString("cameraFile"));
        }
        new Thread(new MineEditAvatarRefreshTask(this)).start();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString("cameraFile", cameraFile.getPath());
        }
    }
}
