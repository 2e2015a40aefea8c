/*
 * Response listener for the recommended-anchor request. On success it parses the JSON array into
 * the fragment's anchors list, and when there are at least three it fills the first slot's cover,
 * nick and crowd count and the second and third covers. Any exception during that work is
 * swallowed, and failures change nothing.
 */
package com.netease.vshow.android.fragment;

import com.netease.vshow.android.http.ArrayResultListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.apache.http.Header;

class RecommendAnchorCallback implements ArrayResultListener {
    final RecommendAnchorFragment fragment;

    RecommendAnchorCallback(RecommendAnchorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess2(String url, int statusCode, Header[] headers, org.json.JSONArray result) {
        try {
            // The list is replaced before the size check, so the click handlers use the new list
            // even when it has fewer than three entries.
            fragment.anchors = com.netease.vshow.android.utils.EntityParser.parseRecommendAnchors(result);
            // With fewer than three anchors the views keep their previous content.
            if (fragment.anchors.size() >= 3) {
                ImageLoader.getInstance().displayImage(fragment.anchors.get(0).getCover(), fragment.anchorOneImg);
                fragment.anchorOneNick.setText(fragment.anchors.get(0).getNick());
                fragment.anchorOneAudienceNum.setText(fragment.anchors.get(0).getCrowd() + "");
                ImageLoader.getInstance().displayImage(fragment.anchors.get(1).getCover(), fragment.anchorTwoImg);
                ImageLoader.getInstance().displayImage(fragment.anchors.get(2).getCover(), fragment.anchorThreeImg);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onFailure(String url, int statusCode, Header[] headers, Throwable error, String response) {

    }
}
