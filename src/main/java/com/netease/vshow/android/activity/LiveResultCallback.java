/*
 * Handles the result of opening a treasure. On status 1 with template info, it passes the prize
 * details in a Bundle to a RewardResultDialog added through the activity's fragment manager, then
 * asks the tab fragment to refresh the gift list. Any other status, a JSON error or a failed
 * request calls activity.showTreasureResult() instead. A missing status, or status 1 without
 * templateInfo, does nothing.
 */
package com.netease.vshow.android.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.netease.vshow.android.fragment.RewardResultDialog;
import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;
import org.apache.http.Header;

class LiveResultCallback implements ObjectResultListener {

    LiveResultCallback(LiveActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(String manager, int code, Header[] headers, JSONObject response) {
        // isNull is true both for an absent key and for a JSON null, and such responses are
        // dropped without the fallback.
        if(!response.isNull("status")) {
            try {
                int status = response.getInt("status");
                Logger.debug("dev_a", "responseResult----->" + response);
                if(status == 1){
                    // A missing result or leftCount throws and ends up in the catch, which calls
                    // the fallback.
                    int result = response.getInt("result");
                    int leftCount = response.getInt("leftCount");
                    if(!response.isNull("templateInfo")){
                        JSONObject templateInfo = response.getJSONObject("templateInfo");
                        String title = templateInfo.getString("title");
                        String description = templateInfo.getString("content");
                        String buttonText = templateInfo.getString("buttonText");
                        String giftName = templateInfo.getString("prizeText");
                        String giftImage = templateInfo.getString("icon");
                        // The check comes after parsing; returning here also skips the gift-list
                        // refresh.
                        if(activity.activityContext == null || activity.activityContext.isFinishing()){
                            return;
                        }
                        // The values go in a Bundle so the dialog receives them through
                        // setArguments.
                        Bundle bundle = new Bundle();
                        bundle.putString("title", title);
                        bundle.putString("description", description);
                        bundle.putString("giftName", giftName);
                        bundle.putString("giftImage", giftImage);
                        bundle.putString("buttonText", buttonText);
                        bundle.putInt("result", result);
                        bundle.putInt("leftCount", leftCount);
                        RewardResultDialog dialog = new RewardResultDialog();
                        dialog.setHandler(activity.handler);
                        dialog.setArguments(bundle);
                        FragmentTransaction ft = activity.fragmentManager.beginTransaction();
                        // The dialog is added with a tag and no container view.
                        ft.add(dialog, "LiveResultDialogFragment");
                        ft.commit();
                        // The gift list is refreshed only after the dialog transaction has been
                        // committed.
                        if(activity.activityContext.getTabFragment() != null)
                            activity.activityContext.getTabFragment().requestGiftListAll();
                    }

                }else{
                    activity.showTreasureResult();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                activity.showTreasureResult();
            }
        }
    }

    @Override
    public void onFailure(String requestUrl, int code, Header[] headers, Throwable throwable, String errResponse) {
        activity.showTreasureResult();
    }


    final LiveActivity activity;
}
