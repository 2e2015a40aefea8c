/*
 * Handles the server's list of items that are about to expire and shows a renewal reminder
 * fragment for the first item whose reminder has not been shown yet. A preference flag, keyed on
 * the item id plus the expiry year and month, records each reminder that has been shown. So each
 * item is reminded at most once for a given expiry month, and a single response opens at most one
 * reminder.
 */
package com.netease.vshow.android.activity;

import java.util.Calendar;
import java.util.Date;

import android.support.v4.app.FragmentTransaction;

import com.netease.vshow.android.fragment.PropRenewalRemindFragment;
import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.utils.DateUtils;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.VshowPreferences;
import com.netease.vshow.android.yese.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.apache.http.Header;

class ItemRenewalCallback implements ObjectResultListener {

    ItemRenewalCallback(LiveActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(String requestUrl, int code, Header[] headers, final JSONObject response) {
        if(response != null) {
            try {
                // getJSONArray throws if the key is missing or isn't an array; the catch below
                // then only logs, and no reminder is shown.
                JSONArray tobeExpiredItems = response.getJSONArray("tobeExpiredItems");
                if(tobeExpiredItems !=null && tobeExpiredItems.length()>0){
                    for(int i = 0 ; i < tobeExpiredItems.length() ; i++){
                        if(tobeExpiredItems.getJSONObject(i) != null){
                            JSONObject tobeExpiredItem = tobeExpiredItems.getJSONObject(i);
                            // Each getString throws if its field is missing, which ends the whole
                            // loop through the catch, so later items in the same response are not
                            // looked at.
                            String image = tobeExpiredItem.getString("image");
                            String item_id = tobeExpiredItem.getString("item_id");
                            String name = tobeExpiredItem.getString("name");
                            String category = tobeExpiredItem.getString("category");
                            String expire_time = tobeExpiredItem.getString("expire_time");
                            String expire_tips = tobeExpiredItem.getString("expire_tips");
                            String remain_days = tobeExpiredItem.getString("remain_days");

                            //  每月只提示一次
                            String tag = item_id;
                            Date date= DateUtils.parse(expire_time,"yyyy-MM-dd HH:mm");
                            Calendar cal=Calendar.getInstance();
                            cal.setTime(date);
                            // Calendar.MONTH is zero-based, so item "a1" expiring in March of year
                            // Y gets the tag "a1-Y-2".
                            tag = tag +"-"+ cal.get(Calendar.YEAR) +"-"+ cal.get(Calendar.MONTH);
                            VshowPreferences preferences = VshowPreferences.getInstance(activity);
                            boolean hasShow = preferences.getBoolean(tag, false);
                            if(!hasShow) {
                                PropRenewalRemindFragment fragmnent = new PropRenewalRemindFragment();
                                FragmentTransaction mFragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
                                // replace swaps out whatever fragment already sits in the reminder
                                // container.
                                mFragmentTransaction.replace(R.id.mian_item_renewal_remind_fragment, fragmnent, "mian_item_renewal_remind_fragment");
                                // The data is set before commit, so it is in place before the
                                // transaction runs.
                                fragmnent.setData(item_id, name, category, image, expire_time, expire_tips, remain_days);
                                mFragmentTransaction.commit();
                                // The flag is written right after the commit, so later responses
                                // skip this item for the same expiry month.
                                preferences.putBoolean(tag, true);
                                // Returning after the first shown reminder leaves any other
                                // pending items for a later response.
                                return;
                            }
                        }
                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(String requestUrl, int code, Header[] headers, Throwable throwable, String errResponse) {
        // Failures are only logged, and only when there is an error body.
        if(errResponse != null)
            Logger.debug("dev_c", errResponse);
    }


    final LiveActivity activity;

}
