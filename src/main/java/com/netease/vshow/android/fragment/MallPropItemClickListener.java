/*
 * Handles a tap on a prop row by logging an analytics event named after the Prop. It then opens
 * PropPurchaseActivity with that Prop and the fragment's coin balance through startPurchase, which
 * also applies a fade transition.
 */
package com.netease.vshow.android.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.activity.PropPurchaseActivity;
import com.netease.vshow.android.entity.Prop;

class MallPropItemClickListener implements AdapterView.OnItemClickListener {
    private final MallPropFragment this$0;

    MallPropItemClickListener(MallPropFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        if (this$0.props != null && this$0.props.size() > 0) {
            // position indexes props directly; this holds because setProps builds the adapter from
            // the same list.
            Prop prop = this$0.props.get(position);
            DATracker.getInstance().trackEvent("discover_shop_tool_card","发现", "商城 " + prop.getName());
            Intent intent = new Intent(this$0.getActivity(),
                    PropPurchaseActivity.class);
            intent.putExtra("UserBoCoin", this$0.userBoCoin);
            intent.putExtra("Prop", prop);
            this$0.startPurchase(intent);
        }
    }
}
