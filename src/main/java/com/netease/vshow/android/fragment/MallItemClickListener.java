/*
 * Turns a tap on a mall grid item into a launch of the purchase screen through
 * MallCarFragment.startPurchase.
 */
package com.netease.vshow.android.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.netease.vshow.android.activity.PropPurchaseActivity;
import com.netease.vshow.android.entity.Prop;

class MallItemClickListener implements AdapterView.OnItemClickListener {
final MallCarFragment fragment;
MallItemClickListener(MallCarFragment fragment) {
	this.fragment = fragment;
}
@Override
public void onItemClick(AdapterView<?> parent, View view, int position,
		long id) {
	if(fragment.adapter != null){
		Object object = fragment.adapter.getItem(position);
		// Only Prop items open the screen. The intent carries the fragment's balance under
		// UserBoCoin and the prop under Prop.
		if(object != null && object instanceof Prop){
			Intent intent = new Intent(fragment.getActivity(),PropPurchaseActivity.class);
			intent.putExtra("UserBoCoin",fragment.balance);
			intent.putExtra("Prop",(Prop)object);
			fragment.startPurchase(intent);
		}
	}
}

}
