package com.netease.vshow.android.activity;

import com.netease.vshow.android.yese.R;

/**
 * 资料编辑子页面的基类：页面从右侧滑入，关闭时滑回右侧
 */
public class MineEditBaseActivity extends BaseActivity {

    @Override
    public void finish() {
        super.finish();
        // The editors are opened with slide_in_right/slide_out_left; this is the way back.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
