/*
 * Opens the purchase screen when a gift cell is tapped. The listener reads the tapped item from
 * the adapter of the fragment it was built with. For a gift, it hands that fragment an intent
 * carrying the user's coin balance and the gift.
 */
package com.netease.vshow.android.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.netease.vshow.android.activity.SVipMallGiftPurchaseActivity;
import com.netease.vshow.android.entity.SVipMallGift;

class MallGiftItemClickListener implements AdapterView.OnItemClickListener {

   final SVipMallGiftFragment fragment;

   MallGiftItemClickListener(SVipMallGiftFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      if (fragment.adapter != null) {
         Object obj = fragment.adapter.getItem(position);
         // Items that are null or not gifts are skipped, so the cast below cannot fail.
         if (obj != null && obj instanceof SVipMallGift) {
            Intent intent = new Intent(fragment.getActivity(), SVipMallGiftPurchaseActivity.class);
            intent.putExtra("UserBoCoin", fragment.userBoCoin);
            intent.putExtra("Gift", ((SVipMallGift) obj));
            fragment.startPurchase(intent);
         }
      }
   }
}
