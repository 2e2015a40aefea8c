/*
 * Opens a purchase dialog when a sofa seat on the board is clicked. It logs a tracking event,
 * stores the offered cost on the board fragment and shows a SofaDialog whose buttons go to a
 * SofaPurchaseListener for the same seat and entity.
 */
package com.netease.vshow.android.fragment;

import android.text.Html;
import android.text.Spanned;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.dialog.SofaDialog;
import com.netease.vshow.android.entity.SofaEntity;
import com.netease.vshow.android.view.SofaClickCallback;
import com.netease.vshow.android.yese.R;

class SofaClickListener implements SofaClickCallback {

    final LiveBoardFragment boardFragment;

    SofaClickListener(LiveBoardFragment fragment) {
        boardFragment = fragment;
    }

    @Override
    public void onSofaClick(final int position, final SofaEntity entity) {
        // position is zero-based, so the event label uses position + 1.
        DATracker.getInstance().trackEvent("live_sofa", "直播间", "沙发" + (position + 1));
        // The offer is the seat's current cost plus 100, stored on the fragment and also passed to
        // the dialog; for example, a seat at 500 is offered at 600.
        boardFragment.sofaCost = entity.getCost() + 100;
        SofaDialog sofaDialog = new SofaDialog();
        String notice = null;
        Spanned content = null;
        if (entity.getUserId() == null) {// 虚位以待
            notice = boardFragment.resources.getString(R.string.live_sofa_nobody);
        } else {
            // A taken seat shows the holder's nick in #414141 followed by the taken-seat text,
            // rendered as HTML with the fragment's image getter. Only one of notice and content is
            // non-null.
            StringBuffer buffer = new StringBuffer();
            buffer.append("<font color='")
                    .append("#414141")
                    .append("'>")
                    .append(entity.getNick())
                    .append("</font>")
                    .append(boardFragment.resources.getString(R.string.live_sofa_havebody));
            content = Html.fromHtml(buffer.toString(), boardFragment.createImageGetter(), null);
        }
        sofaDialog.setContent(notice, content,
                boardFragment.resources.getString(R.string.live_sofa_cancel1),
                boardFragment.resources.getString(R.string.live_sofa_ok1), entity.getCost() + 100);
        sofaDialog.setListener(new SofaPurchaseListener(this, position, entity));
        sofaDialog.show(boardFragment.fragmentManager, SofaDialog.class.getName());
    }
}
