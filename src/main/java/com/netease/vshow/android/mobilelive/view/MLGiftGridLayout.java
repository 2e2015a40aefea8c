/*
 * Holds a fixed grid of six gift cells, looked up once after inflation in the order of ids 0 to 5,
 * so a list index matches the cell's id suffix. Callers fill the cells through getItems and blank
 * all of them with resetItems.
 */
package com.netease.vshow.android.mobilelive.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.netease.vshow.android.yese.R;

import java.util.ArrayList;
import java.util.List;

public class MLGiftGridLayout extends LinearLayout {

    private List<MLGiftItemLayout> items = new ArrayList<MLGiftItemLayout>();

    public MLGiftGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void resetItems() {
        for (MLGiftItemLayout item : items) {
            item.clear();
        }
    }
    
    /**
     * Returns the internal list itself, so a caller's changes to it affect this view.
     */
    public List<MLGiftItemLayout> getItems() {
        return items;
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        items.add((MLGiftItemLayout) findViewById(R.id.live_gift_item_0));
        items.add((MLGiftItemLayout) findViewById(R.id.live_gift_item_1));
        items.add((MLGiftItemLayout) findViewById(R.id.live_gift_item_2));
        items.add((MLGiftItemLayout) findViewById(R.id.live_gift_item_3));
        items.add((MLGiftItemLayout) findViewById(R.id.live_gift_item_4));
        items.add((MLGiftItemLayout) findViewById(R.id.live_gift_item_5));
    }

}
