/*
 * Fills the SVIP mall with gifts. The activity parses each JSON object in the response array and
 * appends it to its gifts list. If the pager adapter exists, the loading view is hidden and the
 * pager and both indicators show the list.
 */
package com.netease.vshow.android.activity;

import android.view.View;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.http.ArrayResultListener;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.yese.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.apache.http.Header;

class SVipMallGiftsCallback implements ArrayResultListener{

    final SVipMallActivity mallActivity;
    
    SVipMallGiftsCallback(SVipMallActivity activity){
        mallActivity = activity;
    }

    @Override
    public void onSuccess2(String url, int statusCode, Header[] headers,
            JSONArray jsonArray) {
        try {
            Logger.info("SVipMallActivity", (new StringBuilder("response----->"))
                    .append(jsonArray).toString());
            // Gifts are appended, not replaced, so entries from an earlier response stay in the
            // list.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                mallActivity.gifts.add(mallActivity.parseGift(jsonObject));
            }
            // Without an adapter, the gifts are only collected and nothing becomes visible.
            if (mallActivity.pagerAdapter != null) {
                mallActivity.contentLayout.setBackgroundColor(mallActivity
                        .getResources().getColor(R.color.background_gray));
                mallActivity.loadView.hideAll();
                mallActivity.pager.setVisibility(View.VISIBLE);
                mallActivity.pagerAdapter.setGifts(mallActivity.gifts);
                mallActivity.indicatorGroupView.setVisibility(View.VISIBLE);
                mallActivity.indicatorLeaves.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            // A bad element stops the loop. Gifts parsed before it stay in the list while the
            // retry view is shown.
            mallActivity.loadView.showRetry();
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
        }
    }

    @Override
    public void onFailure(String failUrl, int statusCode, Header[] headers,
            Throwable throwable, String content) {
        // Only a failure of the gifts request itself shows the retry view; failures for other URLs
        // are ignored.
        if (failUrl
                .equals("https://www.liveshow.example/spe-data/api/item/svipMallGifts.htm")) {
            mallActivity.loadView.showRetry();
        }
    }
    
}
