/*
 * Dismisses its owning SharePopup on click; SharePopup attaches it to the close image in
 * initViews.
 */
package com.netease.vshow.android.view;

import android.view.View;

/**
 * 点击分享界面的close，关闭当前的popup
 */
class ShareCloseListener implements View.OnClickListener {

	final SharePopup owner;
	ShareCloseListener(SharePopup owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.dismiss();
	}

}
