/*
 * Supplies the gift popup's ViewPager with grid pages. Each page comes from the cached free-gift
 * grid, the popup's shared recycle pool or a fresh inflation, and is then filled through the
 * popup's bindGridPage. The page count is fixed at construction, so a new adapter is needed
 * whenever the gift lists change.
 */
package com.netease.vshow.android.mobilelive.view;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.netease.vshow.android.yese.R;

import java.util.List;

class GiftPagerAdapter extends PagerAdapter {

    final GiftPopupWindow giftPopup;
    private int pageCount = 0;

    public GiftPagerAdapter(GiftPopupWindow gp, int pageCount) {
        this.giftPopup = gp;
        this.pageCount = pageCount;
    }

    @Override
    public int getCount() {
        return this.pageCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        MLGiftGridLayout grid = null;
        // Position 0 reuses the single free-gift grid once it exists, so that grid's progress view
        // and placeholder gift survive page destruction.
        if (position == 0 && giftPopup.freeGiftGrid != null) {
            grid = giftPopup.freeGiftGrid;
        }
        if (grid == null) {
            // A pooled grid is preferred over inflating a new one. Its item tags keep the values
            // set when it was first inflated.
            if (!giftPopup.recycledGrids.isEmpty()) {
                grid = giftPopup.recycledGrids.poll();
            } else {
                if (position == 0) {
                    grid = (MLGiftGridLayout) giftPopup.inflater.inflate(R.layout.ml_live_gift_grid_layout_with_free_gift, null);
                    giftPopup.freeGiftGrid = grid;
                    giftPopup.freeGiftProgress = (MLProgressView) grid.findViewById(R.id.free_gift_progress_view);

                } else {
                    grid = (MLGiftGridLayout) giftPopup.inflater.inflate(R.layout.ml_live_gift_grid_layout, null);
                }
                List<MLGiftItemLayout> items = grid.getItems();
                // Each item's tag records the page and slot it was created for. These are later
                // used to restore the selection and to detect the free flower at page 0, slot 0.
                for (int i = 0; i < items.size(); i++) {
                    MLGiftItemLayout view = items.get(i);
                    GiftItemTag tag = new GiftItemTag(view, position, i);
                    view.setTag(tag);
                }
            }
        }
        giftPopup.bindGridPage(grid, position);
        container.addView(grid, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
        return grid;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object viewObj) {
        MLGiftGridLayout grid = (MLGiftGridLayout) viewObj;
        container.removeView(grid);
        // The free gift grid at position 0 is kept, not recycled.
        if (position != 0) {
            grid.resetItems();
            giftPopup.recycledGrids.add(grid);
        }
    }

}
