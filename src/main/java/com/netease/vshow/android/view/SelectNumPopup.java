/*
 * Wrap-content popup that lists the strings it was given, shown horizontally centred just above an
 * anchor view. The content is measured once in the constructor, so toggle can place the popup by
 * its measured size before it is first shown. Item taps go through SelectNumItemClickListener to
 * the handler and message type set by setTarget.
 */
package com.netease.vshow.android.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.yese.R;

import java.util.ArrayList;
import java.util.List;

public class SelectNumPopup extends PopupWindow implements View.OnClickListener {

    public SelectNumPopup(Context context, List<String> list) {
        super(context);
        this.context = context;

        // The caller's list is kept by reference, replacing the default empty list, and the
        // adapter reads it live.
        this.items = list;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.select_num_popup_dialog, null);
        setContentView(contentView);
        setWidth(LayoutParams.WRAP_CONTENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        listView = (ListView) contentView.findViewById(R.id.live_number_input_list);

        listView.setOnItemClickListener(new SelectNumItemClickListener(this));
        adapter = new SelectNumAdapter(this);
        listView.setAdapter(adapter);
        // The content view is measured here with UNSPECIFIED specs because it has not been laid
        // out yet. This gives toggle a natural width and height to position with.
        contentView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);

    }

    /**
     * The handler and message type stored here are read by SelectNumItemClickListener on each tap.
     */
    public void setTarget(Handler mHandler1, int messageType) {
        mHandler = mHandler1;
        message_type = messageType;
    }

    public void toggle(View parent) {
        if (!isShowing()) {
            // show centered horizontally just above the parent view
            int[] xy = new int[2];

            mPopupWidth = contentView.getMeasuredWidth();
            mPopupHeight = contentView.getMeasuredHeight();
            Logger.info("ansen", "mPopupWidth----->" + mPopupWidth);
            Logger.info("ansen", "mPopupHeight----->" + mPopupHeight);
            Logger.info("ansen", "mPopupWidth----1->" + getContentView().getMeasuredWidth());
            Logger.info("ansen", "mPopupHeight----1->" + getContentView().getMeasuredHeight());

            parent.getLocationOnScreen(xy);
            // For an anchor at (100, 800) with width 200 and a popup 120 by 300, the top-left is
            // (100 + 100 - 60, 800 - 300) = (140, 500). The popup's bottom edge then meets the
            // anchor's top.
            showAtLocation(parent, Gravity.NO_GRAVITY, xy[0] + parent.getWidth() / 2 - mPopupWidth
                    / 2, xy[1] - mPopupHeight);

            Logger.info("ansen", "parent.getWidth()----->" + parent.getWidth());
        } else {
            // Calling toggle while the popup is shown closes it.
            dismiss();
        }

    }

    /**
     * The constructor replaces this default with the list it is given.
     */
    List<String> items = new ArrayList<String>();

    Handler mHandler;
    int message_type;
    final Context context;

    @Override
    public void onClick(View arg0) {

    }

    private int mPopupWidth;
    private int mPopupHeight;

    private View contentView;
    private ListView listView;
    SelectNumAdapter adapter;

}
