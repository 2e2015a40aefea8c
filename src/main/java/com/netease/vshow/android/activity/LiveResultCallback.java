package com.netease.vshow.android.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.netease.vshow.android.fragment.RewardResultDialog;
import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.utils.Logger;

import org.a.b_2;
import org.a.c;
import org.apache.http.Header;

class LiveResultCallback implements ObjectResultListener {

    LiveResultCallback(LiveActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(String manager, int code, Header[] headers, c response) {
        if(!response.j("status")) {
            try {
                int status = response.d("status");
                Logger.debug("dev_a", "responseResult----->" + response);
                if(status == 1){
                    int result = response.d("result");
                    int leftCount = response.d("leftCount");
                    if(!response.j("templateInfo")){
                        c templateInfo = response.f("templateInfo");
                        String title = templateInfo.h("title");
                        String description = templateInfo.h("content");
                        String buttonText = templateInfo.h("buttonText");
                        String giftName = templateInfo.h("prizeText");
                        String giftImage = templateInfo.h("icon");
                        if(activity.activityContext == null || activity.activityContext.isFinishing()){
                            return;
                        }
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
                        ft.add(dialog, "LiveResultDialogFragment");
                        ft.commit();
                        if(activity.activityContext.getTabFragment() != null)
                            activity.activityContext.getTabFragment().requestGiftListAll();
                    }

                }else{
                    activity.showTreasureResult();
                }
            } catch (b_2 e) {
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
