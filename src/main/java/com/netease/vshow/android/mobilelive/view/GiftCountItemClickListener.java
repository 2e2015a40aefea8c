package com.netease.vshow.android.mobilelive.view;

import android.view.View;
import android.widget.AdapterView;

import com.netease.vshow.android.mobilelive.adapter.GiftCountItem;

/**
 * A preset quantity picked from the count list: it goes into the count field and the list closes.
 */
class GiftCountItemClickListener implements AdapterView.OnItemClickListener {
    final GiftPopupWindow giftPopup;

    GiftCountItemClickListener(GiftPopupWindow giftPopup) {
        this.giftPopup = giftPopup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GiftCountItem item = (GiftCountItem) parent.getAdapter().getItem(position);
        giftPopup.giftCountInput.setText(String.valueOf(item.getCount()));
        giftPopup.moveCursorToEnd();
        giftPopup.giftCountList.setVisibility(View.INVISIBLE);
    }
}
