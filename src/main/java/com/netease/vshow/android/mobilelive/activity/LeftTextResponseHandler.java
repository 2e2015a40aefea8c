package com.netease.vshow.android.mobilelive.activity;

import com.netease.vshow.android.http.ObjectResultListener;

import org.a.b_2;
import org.a.c;
import org.apache.http.Header;

/**
 * Puts the one-off response's h("text") into adLeftText. On failure the previous text stays.
 */
class LeftTextResponseHandler implements ObjectResultListener {
    final PicLoadListener parent;

    LeftTextResponseHandler(PicLoadListener listener) {
        parent = listener;
    }

    @Override
    public void onSuccess(String s, int i, Header[] headers, c json) {
        try {
            String text = json.h("text");
            parent.owner.activity.adLeftText.setText(text);
        }
        catch (b_2 e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String s, int i, Header[] headers, Throwable throwable, String errorResponseStr) {

    }
}
