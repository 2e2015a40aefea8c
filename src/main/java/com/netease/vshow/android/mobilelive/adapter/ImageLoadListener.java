package com.netease.vshow.android.mobilelive.adapter;

import android.graphics.Bitmap;
import android.text.SpannableString;
import android.view.View;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.utils.SpanUtils;
import com.netease.vshow.android.yese.R;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Finishes a gift row whose gift image was not cached yet: once loaded, the image and then the
 * count ("num" plus the ge text) are appended to the row's sender text, as the cached path does.
 * A failed load leaves the row without both.
 */
class ImageLoadListener extends SimpleImageLoadingListener {
    final LiveChatAdapter adapter;
    final JSONObject message;
    final OwnMessageHolder holder;

    ImageLoadListener(LiveChatAdapter adapter, JSONObject message, OwnMessageHolder holder) {
        this.adapter = adapter;
        this.message = message;
        this.holder = holder;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        try {
            int num = message.getJSONObject("respBody").getInt("num");
            holder.senderView.append(SpanUtils.createBitmapSpan(adapter.contextField, loadedImage));
            SpannableString count = SpanUtils.createChatMessageSpan(
                    num + adapter.roomActivity.getResources().getString(R.string.ge),
                    adapter.roomActivity);
            holder.senderView.append(count);
        } catch (JSONException e) {
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
        }
    }
}
