/*
 * Lets the user pick images from a grid fed by a loader whose callbacks live in
 * ImageCursorCallbacks. The options come from the launching intent; without them, multiple choice
 * with a camera cell is used. The confirm button shows the selected count against the maximum, and
 * it is enabled only when at least one image is picked. Results can end the screen from three
 * places: the confirm button, the list returned by the preview, or a camera thumbnail saved to the
 * cache. All three go through finishWith, which returns file paths. Several fields are
 * package-private so that the listener classes in this package can reach them.
 */
package com.netease.vshow.android.lib.photoselector;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.netease.vshow.android.activity.BaseFragmentActivity;
import com.netease.vshow.android.lib.photoselector.adapter.FolderAdapter;
import com.netease.vshow.android.lib.photoselector.adapter.ImageGridAdapter;
import com.netease.vshow.android.lib.photoselector.adapter.SelectionListener;
import com.netease.vshow.android.lib.photoselector.bean.FolderBean;
import com.netease.vshow.android.lib.photoselector.bean.ImageBean;
import com.netease.vshow.android.lib.photoselector.bean.ImgOptions;
import com.netease.vshow.android.yese.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Photo picker: a grid of the device's images, filtered by folder, with an optional camera cell.
 * Confirming returns the chosen file paths under "extra_data" with RESULT_OK; the preview can
 * drop some of them first.
 */
public class SelectedPhotoActivity extends BaseFragmentActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, SelectionListener {

    static final String TAG = SelectedPhotoActivity.class.getSimpleName();
    /**
     * Request codes that tell the camera result apart from the preview result in onActivityResult.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_PREVIEW = 2;

    Context context;
    ImgOptions options;
    GridView gridView;
    TextView timeText;
    View shadowView;
    TextView folderNameView;
    private Button confirmButton;
    ImageGridAdapter imageAdapter;
    FolderAdapter folderAdapter;
    FolderPopupWindow folderPopup;
    final List<FolderBean> folders = new ArrayList<FolderBean>();
    boolean folderListLoaded;
    /**
     * Shared by the initial loader here and by any later restart from the listener classes.
     */
    final LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks = new ImageCursorCallbacks(this);

    /**
     * Options travel as a Serializable extra under "extra_options", which onCreate reads back.
     */
    public static Intent newIntent(Context context, ImgOptions options) {
        return new Intent(context, SelectedPhotoActivity.class).putExtra("extra_options", options);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photoselector_activity_select);
        context = this;
        options = (ImgOptions) getIntent().getSerializableExtra("extra_options");
        // A missing or non-ImgOptions extra falls back to multiple choice with the camera cell
        // shown.
        if (options == null) {
            options = new ImgOptions(ImgOptions.MODE_MULTIPLE, true);
        }

        gridView = (GridView) findViewById(R.id.photoselector_grid);
        timeText = (TextView) findViewById(R.id.photoselector_time_text);
        shadowView = findViewById(R.id.photoselector_shadow);
        folderNameView = (TextView) findViewById(R.id.photoselector_folder_name);
        confirmButton = (Button) findViewById(R.id.photoselector_confirm);
        findViewById(R.id.photoselector_back).setOnClickListener(this);
        findViewById(R.id.photoselector_preview).setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        folderNameView.setOnClickListener(new SelectedPhotoToggleListener(this));

        imageAdapter = new ImageGridAdapter(this, options);
        imageAdapter.setSelectionListener(this);
        gridView.setAdapter(imageAdapter);
        gridView.setOnScrollListener(new SelectedPhotoScrollListener(this));
        gridView.setOnItemClickListener(this);
        folderAdapter = new FolderAdapter(this);
        // Sets the initial label to zero selected out of the mode's maximum, which disables
        // confirm until a pick is made.
        onSelectionChanged(0, options.getSelectedCount(), 0);

        getSupportLoaderManager().initLoader(0, null, loaderCallbacks);
    }

    /**
     * folderPopup stays null until this runs, so it must be called before the popup is used; it
     * anchors to the folder name and is modal.
     */
    final void initFolderPopup() {
        folderPopup = new FolderPopupWindow(this);
        folderPopup.setAdapter(folderAdapter);
        folderPopup.setAnchorView(folderNameView);
        folderPopup.setModal(true);
        folderPopup.setOnItemClickListener(new FolderClickListener(this));
    }

    /**
     * The format string receives selectedCount and maxCount in that order; source is not used
     * here.
     */
    @Override
    public void onSelectionChanged(int selectedCount, int maxCount, int source) {
        confirmButton.setText(String.format(getString(R.string.confirm_format), selectedCount, maxCount));
        confirmButton.setEnabled(selectedCount > 0);
    }

    /** Only the camera cell reacts; images are picked with their check mark. */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (imageAdapter.getItemViewType(position) == 0) {
            // Without an output location the camera app returns only a small bitmap in the "data"
            // extra, which onActivityResult then saves.
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.photoselector_back) {
            finish();
        } else if (id == R.id.photoselector_confirm) {
            finishWith(imageAdapter.getSelectedImages());
        } else if (id == R.id.photoselector_preview && !imageAdapter.getSelectedImages().isEmpty()) {
            // Preview opens only when something is selected; it gets the current selection and the
            // maximum count.
            startActivityForResult(PreviewActivity.newIntent(this, imageAdapter.getSelectedImages(),
                    options.getSelectedCount()), REQUEST_PREVIEW);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel or a result without data leaves the picker open and unchanged.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_PREVIEW) {
            ArrayList<ImageBean> kept = data.getParcelableArrayListExtra("EXTRA_DATA");
            // A missing list becomes empty, and finishWith then returns without closing the
            // picker.
            finishWith(kept != null ? kept : new ArrayList<ImageBean>());
        } else if (requestCode == REQUEST_CAMERA && data.getExtras() != null
                && data.getExtras().get("data") instanceof Bitmap) {
            // The camera hands back a small picture; it is kept as a file in the cache folder.
            File file = new File(getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
            // The file name uses the current time in milliseconds, so repeated shots do not
            // overwrite each other; the bitmap is stored as JPEG at quality 90.
            try {
                FileOutputStream out = new FileOutputStream(file);
                ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.close();
                ArrayList<ImageBean> taken = new ArrayList<ImageBean>();
                // Add and modify times are 0 because the file does not come from MediaStore.
                taken.add(new ImageBean(file.getAbsolutePath(), file.getName(), 0, 0));
                finishWith(taken);
            } catch (IOException e) {
                // On a write failure the trace is printed and the picker stays open.
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing when given an empty list, so the activity stays. Otherwise it returns only the
     * paths, in list order, under "extra_data".
     */
    private void finishWith(List<ImageBean> images) {
        if (images.isEmpty()) {
            return;
        }
        ArrayList<String> paths = new ArrayList<String>();
        for (ImageBean image : images) {
            paths.add(image.path);
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("extra_data", paths));
        finish();
    }
}
