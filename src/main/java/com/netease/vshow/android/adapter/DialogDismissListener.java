/*
 * Click handler that dismisses the dialog given at construction; showResendDialog attaches it to
 * the cancel button.
 */
package com.netease.vshow.android.adapter;

import android.app.Dialog;
import android.view.View;

 class DialogDismissListener
implements View.OnClickListener
{
	final FeedbackMessageAdapter adapter;
	final Dialog dialog;

	DialogDismissListener(FeedbackMessageAdapter adapter, Dialog dialog)
	{
		this.adapter = adapter;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view)
	{
		dialog.dismiss();
	}
}
