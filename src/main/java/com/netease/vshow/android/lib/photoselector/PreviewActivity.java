/*
 * Shows a swipeable preview of the images passed in the launching intent, with a check mark the
 * user can clear for each image and a confirm button that counts what stays checked. onCreate
 * reads the extras before building any view, because initViews and the pager adapter both read
 * imageList. The listener classes receive this activity and work directly on its package-visible
 * fields, so these fields are shared state.
 */
package com.netease.vshow.android.lib.photoselector;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.vshow.android.activity.BaseFragmentActivity;
import com.netease.vshow.android.lib.photoselector.adapter.PreviewPagerAdapter;
import com.netease.vshow.android.lib.photoselector.bean.ImageBean;
import com.netease.vshow.android.yese.R;

import java.util.ArrayList;

public class PreviewActivity extends BaseFragmentActivity {

    final String TAG = PreviewActivity.class.getSimpleName();

    ViewPager viewPager;
    ArrayList<ImageBean> imageList;
    TextView titleText;
    Button confirmButton;
    ImageView checkImage;
    int count;
    /**
     * Holds the images whose check mark the user has cleared, not the checked ones: the confirm
     * text shows imageList.size() minus this size.
     */
    ArrayList<ImageBean> selectedImages = new ArrayList<ImageBean>();
    private PreviewPagerAdapter pagerAdapter;
    private View selectLayout;

    /**
     * The extra keys used here must match the ones read back in onCreate.
     */
    public static Intent newIntent(Context context, ArrayList<ImageBean> list, int count) {
        return new Intent(context, PreviewActivity.class)
                .putExtra("EXTRA_DATA", list)
                .putExtra("extra_count", count);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photoselector_activity_preview);

        imageList = getIntent().getParcelableArrayListExtra("EXTRA_DATA");
        // Falls back to 1 when the caller passes no count.
        count = getIntent().getIntExtra("extra_count", 1);

        initViews();
        checkImage = (ImageView)findViewById(R.id.check_imageview);
        // Every image starts checked, so selectedImages starts empty and the confirm text first
        // shows the full list size.
        checkImage.setSelected(true);

        selectLayout = findViewById(R.id.select_layout);
        selectLayout.setOnClickListener(new PreviewSelectListener(this));

        viewPager = (ViewPager) findViewById(R.id.ap_photo_vp);
        pagerAdapter = new PreviewPagerAdapter(imageList, this);
        viewPager.setAdapter(pagerAdapter);

        viewPager.setOnPageChangeListener(new PreviewPageListener(this));
    }

    private void initViews() {
        findViewById(R.id.select_titlebar_bt_back).setOnClickListener(new PreviewBackListener(this));
        confirmButton = (Button) findViewById(R.id.select_confirm_button);
        confirmButton.setEnabled(true);
        confirmButton.setText(String.format(getString(R.string.confirm_format),
                    imageList.size() - selectedImages.size(), count));
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
        titleText = (TextView) findViewById(R.id.select_titlebar_tv_title);
        // The title starts on page 1 out of imageList.size() pages, matching the pager's first
        // item.
        titleText.setText(String.format(getString(R.string.page_number_format), 1, imageList.size()));
    }
}
