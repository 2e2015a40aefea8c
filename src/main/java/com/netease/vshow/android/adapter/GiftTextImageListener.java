/*
 * Image-loading callback for gift images. When an image has loaded, it appends the image to the
 * holder's primaryText as a bitmap span, followed by respBody's num count and the ge string
 * resource. For example, num 5 gives the image, then "5" plus that text. Failure, cancellation and
 * start callbacks do nothing.
 */
package com.netease.vshow.android.adapter;

import android.graphics.Bitmap;
import android.text.SpannableString;
import android.view.View;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.utils.SpanUtils;
import com.netease.vshow.android.yese.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class GiftTextImageListener implements ImageLoadingListener {

	final org.json.JSONObject message;
	final TextPairViewHolder holder;
	final LiveChatAdapter helper;

	GiftTextImageListener(LiveChatAdapter helper, org.json.JSONObject message,
			TextPairViewHolder holder) {
		this.helper = helper;
		this.message = message;
		this.holder = holder;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}

	@Override
	public void onLoadingFailed(String imageUri, View view,
			FailReason failReason) {

	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		try {
			SpannableString sp = SpanUtils.createBitmapSpan(helper.context,
					loadedImage);
			// respBody is read before the first append, so a missing body appends nothing; a
			// missing num leaves the image without its count.
			org.json.JSONObject body = message.getJSONObject("respBody");

			holder.primaryText.append(sp);

			String msg = body.getInt("num")
					+ helper.roomActivity.getResources().getString(R.string.ge);

			sp = SpanUtils.createChatMessageSpan(msg, helper.roomActivity);
			holder.primaryText.append(sp);
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			DATracker.getInstance().trackExceptionWithCallstack(e);
		}

	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}
}
