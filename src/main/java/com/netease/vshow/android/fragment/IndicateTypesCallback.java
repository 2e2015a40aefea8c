/*
 * Builds the anchor-type tab strip of MainAnchorIndicateView from a typeList response. The raw
 * typeList JSON text is kept in selectedTag. When no rebuild happens, the listener gets
 * onNoChange. Otherwise the container gets one tab per parsed type, the more view shows when there
 * are over five tabs, and the region view and listener receive the parsed types. dataRequested is
 * reset to false after both success and failure.
 */
package com.netease.vshow.android.fragment;

import android.view.View;
import android.widget.LinearLayout;

import com.netease.vshow.android.entity.AnchorTypeItem;
import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.yese.R;

import org.apache.http.Header;

/**
 * 导航栏类型回调
 */
class IndicateTypesCallback implements ObjectResultListener {

    final MainAnchorIndicateView view;

    IndicateTypesCallback(MainAnchorIndicateView view) {
        this.view = view;
    }

    @Override
    public void onFailure(String arg0, int arg1, Header[] arg2,
            Throwable arg3, String arg4) {
        view.dataRequested = false;
    }

    @Override
    public void onSuccess(String arg0, int arg1, Header[] arg2,
            org.json.JSONObject response) {
        try {
            // The tabs are rebuilt only when selectedTag is still null and the response is
            // non-null. Every other case takes the onNoChange branch.
            if (view.selectedTag != null || response == null
                    || response.getJSONArray("typeList").toString().equals(view.selectedTag)) {
                if (view.tabSelectListener != null) {
                    view.tabSelectListener.onNoChange();
                }
            } else {
                view.selectedTag = response.getJSONArray("typeList").toString();
                view.indicatorContainer.removeAllViews();
                // This is the width of one of five tab slots. Example: width 720 minus more view
                // 80 minus margins 20 and 20 gives 600, and 600 / 5 gives 120.
                int tabWidth = (int) ((view.getWidth() - view.moreView.getWidth() - view.getResources().getDimension(R.dimen.main_anchor_indicate_text_margin_right) - view.getResources().getDimension(R.dimen.main_anchor_indicate_text_margin_left)) / 5.0F);
                LinearLayout.LayoutParams textViewLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                // parseTypeList fills view.typeItems from the same response before the tabs are
                // created from it.
                view.parseTypeList(response);
                if (view.typeItems != null && view.typeItems.size() > 0) {
                    for (AnchorTypeItem item : view.typeItems) {
                        LinearLayout tabView = view.createTabView(item.getName(), item.getTypeId());
                        view.indicatorContainer.addView(tabView, textViewLP);
                    }
                }
                // INVISIBLE, unlike GONE, keeps the more view's layout space when there are five
                // tabs or fewer.
                if (view.indicatorContainer.getChildCount() > 5) {
                    view.moreView.setVisibility(View.VISIBLE);
                } else {
                    view.moreView.setVisibility(View.INVISIBLE);
                }
                if (view.regionIndicateView != null) {
                    view.regionIndicateView.setAnchorTypes(view.typeItems);
                }
                if (view.tabSelectListener != null) {
                    view.tabSelectListener.onTypesLoaded(view.typeItems);
                }
            }

        } catch (org.json.JSONException e) {
            // A missing typeList lands here but still falls through to resetting dataRequested.
            e.printStackTrace();
        }
        view.dataRequested = false;
    }

}
