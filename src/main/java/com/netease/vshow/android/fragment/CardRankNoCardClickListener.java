/*
 * Opens MineFollowActivity when the no-card hint on the check-in ranking is tapped.
 */
package com.netease.vshow.android.fragment;

import android.content.Intent;
import android.view.View;

import com.netease.vshow.android.activity.MineFollowActivity;

class CardRankNoCardClickListener implements View.OnClickListener{
    final CardRankFragment fragment;

    CardRankNoCardClickListener(CardRankFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // getActivity returns null once the fragment is detached, and in that case the tap does
        // nothing.
        if(fragment.getActivity() != null){
            fragment.getActivity().startActivity(new Intent(fragment.getActivity(), MineFollowActivity.class));
        }
    }
}
