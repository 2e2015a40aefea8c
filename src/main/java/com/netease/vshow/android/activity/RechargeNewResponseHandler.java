/*
 * Handles the reply that supplies the new recharge screen's payment page: the reply's url field
 * gets the activity's extra parameters appended and is passed to the activity's loadUrl. Failures
 * are only logged.
 */
package com.netease.vshow.android.activity;

import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.utils.Logger;

import org.apache.http.Header;

class RechargeNewResponseHandler implements ObjectResultListener {
    	final RechargeNewActivity activity;
    	RechargeNewResponseHandler(RechargeNewActivity activity) {
    		this.activity = activity;
    	}
        /**
         * 失败时调用
         */
        @Override
        public void onFailure(String requestURL, int responseCode,
                              Header[] headers, Throwable throwable, String errorResponse) {
            Logger.debug("RechargeNewActivity", "onFailure errorResponse: " + errorResponse.toString());
        }


        /**
         * 获取数据成功时调用
         */
        @Override
        public void onSuccess(String requestURL, int responseCode,
                              Header[] headers, org.json.JSONObject response) {
            try {
                Logger.debug("RechargeNewActivity", "response: " + response.toString());

                // A reply without url makes getString throw; the catch only logs, so nothing new
                // is loaded.
                String url = response.getString("url");
                String payUrl = activity.appendParams(url);
                activity.loadUrl(payUrl);

            } catch (Exception e) {
                Logger.debug("RechargeNewActivity", "onSuccess failed to load pay url: " + e.toString());
            }

        }


    }
