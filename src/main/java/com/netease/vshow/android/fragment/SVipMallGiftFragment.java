/*
 * Hosts a grid of purchasable gifts. onCreateView inflates the view and wires it up, and the
 * parent pushes the coin balance and gift list in through the two setters. Taps go through
 * MallGiftItemClickListener, which reads the package-visible adapter and balance and calls back
 * into startPurchase.
 */
package com.netease.vshow.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.netease.vshow.android.adapter.MallGiftAdapter;
import com.netease.vshow.android.entity.SVipMallGift;
import com.netease.vshow.android.yese.R;

import java.util.List;

public class SVipMallGiftFragment extends android.support.v4.app.Fragment  {
   private GridView gridView;
   MallGiftAdapter adapter;
   /**
    * This is the balance passed to the purchase screen; it stays 0 until setUserBoCoin is called.
    */
   double userBoCoin = 0;

   private void initGridView(View v) {
      gridView = (GridView) v.findViewById(R.id.mall_car_grid_view);
      adapter = new MallGiftAdapter(getActivity());
      gridView.setAdapter(adapter);
      gridView.setOnItemClickListener(new MallGiftItemClickListener(this));
   }

   void startPurchase(Intent intent) {
      startActivity(intent);
      getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View v = inflater.inflate(R.layout.fragment_mall_car, null);
      initGridView(v);
      return v;
   }

   public void setUserBoCoin(double amount) {
      userBoCoin = amount;
   }

   /**
    * Gifts sent before onCreateView has created the adapter are dropped, not queued, so callers
    * must set them after the view exists.
    */
   public void setGifts(List<SVipMallGift> gifts) {
      if (adapter != null) {
         adapter.setGifts(gifts);
      }
   }
}
