/*
 * Dialog listener that ignores cancel and, on confirm, opens the recharge popup of the owning
 * fragment's roomActivity.
 */
package com.netease.vshow.android.dialog;

class DialogCallbackAdapter implements DialogActionListener {
	
	final LiveUserinfoDialogFragment owner;
	
	DialogCallbackAdapter(LiveUserinfoDialogFragment owner) {
		this.owner = owner;
	}
	
	/***
	 *   点击对话框的取消键
	 */
	@Override
	public void onNegativeClick() {}

	/***
	 *   点击对话框的确定键
	 */
	@Override
	public void onPositiveClick() {
		owner.roomActivity.showRechargePopup();
	}
}
