/*
 * Receives the random-recommendation response for LiveRecommendFragment and parses it into the
 * fragment's anchors list. When at least three anchors come back, it shows each one's cover, nick
 * and crowd count in the three slots. Failures are ignored, and the views stay as they were.
 */
package com.netease.vshow.android.mobilelive.fragment;

import com.netease.vshow.android.http.ArrayResultListener;
import com.netease.vshow.android.utils.JsonParser;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.apache.http.Header;
import org.json.JSONArray;

class RecommendCallback implements ArrayResultListener {
    final LiveRecommendFragment fragment;

    RecommendCallback(LiveRecommendFragment fragment) {
        this.fragment = fragment;
    }

    public void onFailure(String url, int statusCode, Header[] headers, Throwable throwable, String responseString) {
    }

    public void onSuccess2(String url, int statusCode, Header[] headers, JSONArray response) {
        try {
            // The list is replaced before the size check. With fewer than three anchors, the slots
            // stay unfilled and the fragment's onClick also ignores cover taps.
            this.fragment.anchors = JsonParser.parseRecommendAnchors(response);
            if (this.fragment.anchors.size() >= 3) {
                ImageLoader.getInstance().displayImage(this.fragment.anchors.get(0).getCover(), this.fragment.anchorOneImg);
                this.fragment.anchorOneNick.setText(this.fragment.anchors.get(0).getNick());
                // Joining with an empty string turns the crowd value into text for setText.
                this.fragment.anchorOneAudience.setText("" + this.fragment.anchors.get(0).getCrowd());
                ImageLoader.getInstance().displayImage(this.fragment.anchors.get(1).getCover(), this.fragment.anchorTwoImg);
                this.fragment.anchorTwoNick.setText(this.fragment.anchors.get(1).getNick());
                this.fragment.anchorTwoAudience.setText("" + this.fragment.anchors.get(1).getCrowd());
                ImageLoader.getInstance().displayImage(this.fragment.anchors.get(2).getCover(), this.fragment.anchorThreeImg);
                this.fragment.anchorThreeNick.setText(this.fragment.anchors.get(2).getNick());
                this.fragment.anchorThreeAudience.setText("" + this.fragment.anchors.get(2).getCrowd());
            }
        } catch (Exception e) {
        }
    }
}
