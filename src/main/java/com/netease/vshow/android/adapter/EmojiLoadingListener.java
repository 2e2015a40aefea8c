/*
 * Image loader callback that, once an emoji bitmap has loaded, appends it as a span to a chat
 * row's primary text, followed by a count taken from the message JSON. Only completion does any
 * work. Start, failure and cancel are ignored, so a failed load appends nothing.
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

 class EmojiLoadingListener implements ImageLoadingListener {
    final LiveChatAdapter fragment;
    final org.json.JSONObject json;
    final TextPairViewHolder textHolder;

    EmojiLoadingListener(LiveChatAdapter adapter, org.json.JSONObject json, TextPairViewHolder textHolder) {
        this.fragment = adapter;
        this.json = json;
        this.textHolder = textHolder;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        try {
            // The span is built from the loaded bitmap with the adapter's context. The count text
            // is respBody.num followed by a unit string, so num 3 shows as 3 and then that string.
            SpannableString emojiSpan = SpanUtils.createBitmapSpan(fragment.context, loadedImage);
            // This runs before anything is appended, so a JSONException here leaves the text
            // unchanged. If the exception comes from the next lines instead, the image is already
            // appended.
            org.json.JSONObject respBody = this.json.getJSONObject("respBody");
            // Appending rather than setting keeps whatever the row already showed before the image
            // arrived.
            this.textHolder.primaryText.append(emojiSpan);
            SpannableString content = SpanUtils.createChatMessageSpan(respBody.getInt("num") + fragment.roomActivity.getResources().getString(R.string.ge), fragment.roomActivity);
            this.textHolder.primaryText.append(content);
        } catch (org.json.JSONException e) {
            // The error is printed and reported to analytics, and nothing is rethrown to the image
            // loader.
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
