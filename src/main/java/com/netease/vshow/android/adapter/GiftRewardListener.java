/*
 * Claim button handler for prop items. If the item still holds a gift, it sends a reward request
 * whose reply the adapter's onSuccess handles; otherwise it shows a once-per-day toast.
 */
package com.netease.vshow.android.adapter;

import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.entity.UserItem;
import com.netease.vshow.android.http.HttpHelper;
import com.netease.vshow.android.yese.R;

class GiftRewardListener implements View.OnClickListener {
    final UserItem item;
    final UserItemAdapter adapter;

    GiftRewardListener(UserItemAdapter adapter, UserItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (item.isHasGift()) {
            RequestParams params = new RequestParams();

            params.put("token", LoginInfo.getNewToken());
            params.put("timeStamp", LoginInfo.getTimestamp());
            params.put("userId", LoginInfo.getUserId());
            params.put("random", LoginInfo.getRandom());

            // The item is identified by its per-user id, not its catalogue item id.
            params.put("userItemId", item.getUserItemId());

            HttpHelper.getObject("http://www.videoshow.example/spe-data/api/item/rewardGift.htm", params, adapter);
        } else {
            // This uses the adapter's package-private context, so the toast appears in the context
            // the adapter was built with.
            String tip = adapter.context.getResources().getString(R.string.user_item_toast_gift_get_once_per_day);
            Toast.makeText(adapter.context, tip, Toast.LENGTH_LONG).show();
        }
    }
}
