/*
 * Handles the server reply after the treasure is opened. On success it shows a RewardResultDialog
 * filled from the reply's templateInfo and asks the tab fragment to reload its gift list;
 * otherwise it shows the activity's treasure failure dialog. Failure covers the HTTP failure
 * callback, a status other than 1 and any JSON parsing error.
 */
package com.netease.vshow.android.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.netease.vshow.android.fragment.RewardResultDialog;
import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.utils.Logger;

import org.apache.http.Header;

class FamilyResultResponseHandler implements ObjectResultListener {
    final FamilyActivity activity;

    FamilyResultResponseHandler(FamilyActivity activity0) {
        super();
        activity = activity0;
    }

    @Override
    public void onFailure(String err, int code, Header[] headers, Throwable ex, String responseBody) {
        activity.showTreasureFailDialog();

    }

    @Override
    public void onSuccess(String json, int code, Header[] headers, org.json.JSONObject response) {
        // A reply without status, or with a JSON null status, is dropped silently, with no dialog
        // of either kind.
        if (response.isNull("status")) {
            return;
        }
        try {
            Logger.info("devtrace", "responseResult----->" + response);
            if (response.getInt("status") == 1) {
                // A missing result or leftCount throws JSONException, which ends in the failure
                // dialog below.
                int result = response.getInt("result");
                int leftCount = response.getInt("leftCount");
                // Without templateInfo nothing is shown, not even the failure dialog.
                if (response.isNull("templateInfo")) {
                    return;
                }
                org.json.JSONObject templateInfo = response.getJSONObject("templateInfo");
                String title = templateInfo.getString("title");
                String content = templateInfo.getString("content");
                String buttonText = templateInfo.getString("buttonText");
                String prizeText = templateInfo.getString("prizeText");
                String icon = templateInfo.getString("icon");
                // The dialog is committed only while the host activity exists and is not
                // finishing.
                if (activity.activity != null && !activity.activity.isFinishing()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", title);
                    // The server's field names differ from the bundle keys: content becomes
                    // description, prizeText becomes giftName and icon becomes giftImage.
                    bundle.putString("description", content);
                    bundle.putString("giftName", prizeText);
                    bundle.putString("giftImage", icon);
                    bundle.putString("buttonText", buttonText);
                    bundle.putInt("result", result);
                    bundle.putInt("leftCount", leftCount);

                    RewardResultDialog resultDialog = new RewardResultDialog();
                    // The dialog receives the activity's handler so it can post messages back to
                    // it.
                    resultDialog.setHandler(activity.handler);
                    resultDialog.setArguments(bundle);
                    FragmentTransaction fmTrans = activity.fragmentManager.beginTransaction();
                    fmTrans.add(resultDialog, "LiveResultDialogFragment");
                    fmTrans.commit();

                    if (activity.activity.getTabFragment() != null) {
                        activity.activity.getTabFragment().requestGiftListAll();
                    }
                }
            } else {
                activity.showTreasureFailDialog();
            }

        } catch (org.json.JSONException e) {
            e.printStackTrace();
            activity.showTreasureFailDialog();
        }

    }
}
