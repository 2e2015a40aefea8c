/*
 * Lists the signed-in user's items. onCreate sets up the XListView with pull-to-refresh and
 * pull-to-load turned off, shows the LoadView spinner and calls loadUserItems, which sends the
 * LoginInfo token, timestamp, user id and random value through HttpHelper.getObject with this
 * activity as the listener. onSuccess turns the "userItems" array into UserItem objects through
 * parseUserItems and then switches the LoadView to empty, hidden or retry; onFailure shows retry.
 * A receiver for the purchase-succeeded action is registered in onCreate and released in
 * onDestroy.
 */
package com.netease.vshow.android.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.adapter.UserItemAdapter;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.entity.UserItem;
import com.netease.vshow.android.http.HttpHelper;
import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.lib.xlistview.XListView;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.view.LoadView;
import com.netease.vshow.android.yese.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class UserItemActivity extends BaseActivity implements ObjectResultListener {

    private XListView listView;
    private UserItemAdapter adapter;
    private List<UserItem> items;

    /**
     * Null while no receiver is registered. Both registerPurchaseReceiver and onDestroy check it,
     * so the receiver is never registered twice or unregistered twice.
     */
    private BroadcastReceiver purchaseReceiver;

    private void registerPurchaseReceiver() {
        if (purchaseReceiver == null) {
            purchaseReceiver = new PurchaseReceiver(this);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.netease.vshow.android.mall_prop_purchase_succeeded_action");
            registerReceiver(purchaseReceiver, intentFilter);
        }
    }

    /**
     * Every call sends a fresh request; its response replaces the whole list in parseUserItems, so
     * repeated calls do not pile up entries.
     */
    public void loadUserItems() {
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("token", LoginInfo.getNewToken());
        params.put("timeStamp", LoginInfo.getTimestamp());
        params.put("userId", LoginInfo.getUserId());
        params.put("random", LoginInfo.getRandom());

        String url = "http://www.live.example/spe-data/api/item/getUserItems.htm";
        HttpHelper.getObject(url, params, this);
    }

    public void parseUserItems(org.json.JSONArray array) throws org.json.JSONException {
        // The same list instance is reused and cleared on each parse, so the adapter always holds
        // this one list.
        if (items == null) {
            items = new ArrayList<UserItem>();
        } else {
            items.clear();
        }
        for (int i = 0; i < array.length(); i++) {
            org.json.JSONObject obj = array.getJSONObject(i);
            // Entries with status -2 are dropped: an array of three entries with one at -2 yields
            // two items. A required key that is missing throws JSONException and abandons the
            // whole parse.
            if (obj.getInt("status") == -2) {
                continue;
            }
            UserItem item = new UserItem();
            item.setBrief(obj.getString("brief"));
            item.setCreateTime(obj.getLong("createTime"));
            item.setDescription(obj.getString("description"));
            item.setDurationLen(obj.getInt("durationLen"));
            item.setDurationUnit(obj.getString("durationUnit"));
            item.setEquiped(obj.getBoolean("equiped"));
            item.setExpireTime(obj.getLong("expireTime"));
            item.setHasGift(obj.getBoolean("hasGift"));
            item.setImage(obj.getString("image"));
            // imageApp replaces image only when the key exists, is not JSON null and is not empty.
            if (!obj.isNull("imageApp")) {
                String tmp = obj.getString("imageApp");
                if(!StringUtils.isEmpty(tmp)) {
                    item.setImage(tmp);
                }
            }
            item.setItemId(obj.getInt("itemId"));
            item.setUserItemId(obj.getInt("userItemId"));
            item.setUserId(obj.getLong("userId"));
            item.setName(obj.getString("name"));
            item.setPrice(obj.getLong("price"));
            item.setStartTime(obj.getLong("startTime"));
            item.setRemainDays(obj.getInt("remainDays"));
            item.setStatus(obj.getInt("status"));
            item.setCategory(obj.getString("category"));
            // exclusive, isPermanent and getGiftType are optional. isNull is true for both absent
            // and null keys, which then keep the UserItem defaults. isPermanent counts as true
            // only for the value 1.
            if (!obj.isNull("exclusive")) {
                item.setExclusive(obj.getInt("exclusive"));
            }
            if (!obj.isNull("isPermanent")) {
                item.setPermanent(obj.getInt("isPermanent") == 1);
            }
            if (!obj.isNull("getGiftType")) {
                item.setGetGiftType(obj.getInt("getGiftType"));
            }
            items.add(item);
        }
        // The adapter receives the same list object that is filled above.
        adapter.setItems(items);
    }

    public void onClick(View v) {
        if (v.getId() == R.id.item_back_btn) {
            finish();
        }
    }

    LoadView loadView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_item);
        listView = (XListView) findViewById(R.id.user_item_list_view);
        // Both pull gestures are disabled, so the list is filled only by loadUserItems.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        adapter = new UserItemAdapter(this);
        listView.setAdapter(adapter);
        registerPurchaseReceiver();
        loadView = (LoadView) findViewById(R.id.load_view);
        loadView.setRetryListener(new UserItemClickListener(this));
        // The spinner is shown before the request, and onSuccess or onFailure is responsible for
        // replacing it.
        loadView.showLoading();
        loadUserItems();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (purchaseReceiver != null) {
            unregisterReceiver(purchaseReceiver);
            purchaseReceiver = null;
        }
    }

    @Override
    public void onSuccess(String url, int statusCode, Header[] headers,
            org.json.JSONObject response) {
        try {
            Logger.d("devuser", "onSuccess url: " + url);
            Logger.d("devuser", "response: " + response.toString());
            // This "code" comes from the JSON body and is separate from the HTTP statusCode; any
            // value other than 200 gives a toast and the retry view.
            int code = response.getInt("code");
            if (code == 200) {
                org.json.JSONArray items = response.getJSONArray("userItems");
                parseUserItems(items);
                // The empty view also appears when every returned entry had status -2.
                if (this.items == null || this.items.size() == 0) {
                    loadView.showEmpty();
                } else {
                    loadView.hideAll();
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.toast_system_error), Toast.LENGTH_LONG).show();
                loadView.showRetry();
            }
        } catch (org.json.JSONException e) {
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
            loadView.showRetry();
        }
    }

    @Override
    public void onFailure(String url, int statusCode, Header[] headers,
            Throwable throwable, String errorResponse) {
        // Any HTTP failure shows the retry view without a toast.
        loadView.showRetry();
    }
}
