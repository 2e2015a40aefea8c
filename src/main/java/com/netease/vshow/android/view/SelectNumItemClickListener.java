/*
 * Sends the tapped string to the Handler registered through SelectNumPopup.setTarget. The
 * message's what is the popup's message_type, and its data bundle holds the string under
 * "selectedString".
 */
package com.netease.vshow.android.view;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

class SelectNumItemClickListener implements AdapterView.OnItemClickListener {

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String selectStr = owner.items.get(position);

        // obtainMessage is called on owner.mHandler, so setTarget must run before any item is
        // tapped. The popup is not dismissed here.
        Message msg = owner.mHandler.obtainMessage();
        msg.what = owner.message_type;
        Bundle bundle = new Bundle();
        bundle.putString("selectedString", selectStr);
        msg.setData(bundle);
        msg.sendToTarget();

    }

    SelectNumItemClickListener(SelectNumPopup owner) {
        this.owner = owner;
    }

    final SelectNumPopup owner;
}
