/*
 * Handles the reply that lists items about to expire, and shows a renewal reminder for at most one
 * of them per reply. Each reminder is remembered in the activity's preferences under a key built
 * from the item id and its expiry year and month, so the same item is not announced twice in one
 * month. Failures only log the response body when one is present.
 */
package com.netease.vshow.android.activity;

import java.util.Calendar;
import java.util.Date;

import org.apache.http.Header;

import com.netease.vshow.android.fragment.PropRenewalRemindFragment;
import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.utils.DateUtils;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.yese.R;

class ExpireItemsResponseHandler implements ObjectResultListener {
    final MainActivity activity;

    ExpireItemsResponseHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String url, int statusCode, Header[] headers, Throwable error, String content) {
        if (null != content)
            Logger.w("lisi", content);
    }

    @Override
    public void onSuccess(String url, int statusCode, Header[] headers, org.json.JSONObject response) {
        try {
            if (response == null) {
                return;
            }
            // A missing tobeExpiredItems array throws JSONException, which the catch below
            // handles, so nothing is shown.
            org.json.JSONArray tobeExpiredItems = response.getJSONArray("tobeExpiredItems");
            if (tobeExpiredItems == null || tobeExpiredItems.length() <= 0) {
                return;
            }
            for (int i = 0; i < tobeExpiredItems.length(); i++) {
                if (tobeExpiredItems.getJSONObject(i) != null) {
                    org.json.JSONObject expireItem = tobeExpiredItems.getJSONObject(i);
                    // Every field here is required. One missing key throws and abandons the
                    // remaining items as well.
                    String imageUrl = expireItem.getString("image");
                    String itemId = expireItem.getString("item_id");
                    String itemName = expireItem.getString("name");
                    String category = expireItem.getString("category");
                    String expireTime = expireItem.getString("expire_time");
                    String expireTips = expireItem.getString("expire_tips");
                    String remainDays = expireItem.getString("remain_days");
                    Date date = DateUtils.parse(expireTime, "yyyy-MM-dd HH:mm");
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    String preKey = "";
                    // Calendar.MONTH is zero-based, so item 42 expiring in March yields the key
                    // 42-<year>-2, and the same item expiring in April yields a different key.
                    preKey = itemId + "-" + calendar.get(Calendar.YEAR) + "-" + calendar.get(Calendar.MONTH);
                    boolean isShowed = activity.preferences.getBoolean(preKey, false);
                    if (!isShowed) {
                        PropRenewalRemindFragment fragment = new PropRenewalRemindFragment();
                        android.support.v4.app.FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.mian_item_renewal_remind_fragment, fragment, "mian_item_renewal_remind_fragment");
                        fragment.setData(itemId, itemName, category, imageUrl, expireTime, expireTips, remainDays);
                        transaction.commit();
                        // The flag is written right after commit, and the break then leaves the
                        // loop. Later unseen items therefore wait for a later reply.
                        activity.preferences.putBoolean(preKey, true);
                        break;
                    }
                }
            }
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
    }
}
