/*
 * Click handler that opens MineFollowActivity from the rank card fragment. It is used for the load
 * view's no-card action.
 */
package com.netease.vshow.android.fragment;

import android.content.Intent;
import android.view.View;

import com.netease.vshow.android.activity.MineFollowActivity;

class MineFollowClickListener implements View.OnClickListener {

    final RankCardFragment fragment;
    
    MineFollowClickListener(RankCardFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {
        // The fragment can be detached when the click arrives; the null check skips the launch in
        // that case.
        if (fragment.getActivity() != null) {
            fragment.getActivity().startActivity(new Intent(fragment.getActivity(), MineFollowActivity.class));
        }
    }

}
