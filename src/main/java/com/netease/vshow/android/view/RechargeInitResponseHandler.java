/*
 * Callback for the recharge item list. On success, it parses the JSON array into items, gives them
 * to the amount adapter, works out the selected index from them and updates the amount text.
 * Failures are ignored, so the previous items remain.
 */
package com.netease.vshow.android.view;

import org.apache.http.Header;

import com.netease.vshow.android.http.ArrayResultListener;
import com.netease.vshow.android.utils.JsonParser;
import com.netease.vshow.android.utils.Logger;

class RechargeInitResponseHandler implements ArrayResultListener {

    final LiveRechargePopWindow owner;

    RechargeInitResponseHandler(LiveRechargePopWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(String requestUri, int statusCode, Header[] headers, Throwable error, String response) {
    }

    @Override
    public void onSuccess2(String requestUri, int statusCode, Header[] headers, org.json.JSONArray response) {
        Logger.debug("LiveRechargePopWindow", "response: " + response);

        // The same parsed list is stored on the owner and passed to the adapter.
        owner.items = JsonParser.parseRechargeItems(response);
        owner.amountAdapter.setItems(owner.items);
        // The index is computed from the new items before updateAmountText runs.
        owner.selectedIndex = owner.findSelectedIndex(owner.items);
        owner.updateAmountText();
    }
}
