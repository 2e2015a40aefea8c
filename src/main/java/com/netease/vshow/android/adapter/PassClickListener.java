/*
 * Approve-button handler: on click it obtains a message from the NoticeAdapter's handler, sets
 * what to 3 and obj to the bound inform, and sends it to that handler.
 */
package com.netease.vshow.android.adapter;

import android.os.Message;
import android.view.View;

import com.netease.vshow.android.entity.GroupInform;

class PassClickListener implements View.OnClickListener {

	final NoticeAdapter adapter;
	final GroupInform inform;

	PassClickListener(NoticeAdapter adapter, GroupInform inform) {
		this.adapter = adapter;
		this.inform = inform;
	}

	@Override
	public void onClick(View arg0) {
		Message msg = adapter.handler.obtainMessage();
		msg.what = 3;
		msg.obj = inform;
		msg.sendToTarget();
	}

}
