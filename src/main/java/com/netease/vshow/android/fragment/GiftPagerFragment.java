/*
 * Shows one page of gifts in a grid. The host can set the gift list and the item click listener
 * before or after the view exists. Values set early are kept in fields and applied in
 * onCreateView; values set later go straight to the grid and adapter. hasItemClickListener reports
 * whether a listener has been attached to a grid.
 */
package com.netease.vshow.android.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.netease.vshow.android.activity.RoomActivity;
import com.netease.vshow.android.adapter.GiftAdapter;
import com.netease.vshow.android.entity.Gift;
import com.netease.vshow.android.yese.R;

import java.util.ArrayList;
import java.util.List;

public class GiftPagerFragment extends Fragment {
  /**
   * The fragment's own list. setGifts clears and refills it instead of replacing it, so the
   * adapter keeps the same list reference.
   */
  protected List<Gift> gifts = new ArrayList<Gift>();
  protected GridView giftGrid;
  protected GiftAdapter giftAdapter;
  
  private RoomActivity roomActivity;
  private View giftLayout;
  private AdapterView.OnItemClickListener itemClickListener;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.live_gift_pager_item, null);
    giftLayout = v
        .findViewById(R.id.live_gift_layout);
    
    giftGrid = (GridView) v.findViewById(R.id.live_gift_pager_grid_view);
    giftAdapter = new GiftAdapter(getActivity());
    
    giftGrid.setAdapter(giftAdapter);
    // Applies any gifts given through setGifts before the view was created.
    giftAdapter.setGifts(gifts);
    
    if (itemClickListener != null) {
      giftGrid.setOnItemClickListener(itemClickListener);
      clickListenerSet = true;
    }
    
    return v;
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The host must be a RoomActivity, or this cast throws ClassCastException.
    roomActivity = (RoomActivity) getActivity();
  }

  /**
   * Becomes true once a grid has been given a listener value, including null when passed through
   * setOnItemClickListener. It is never reset.
   */
  private boolean clickListenerSet = false;
  public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
    itemClickListener = listener;
    if (giftGrid != null) {
      giftGrid.setOnItemClickListener(itemClickListener);
      clickListenerSet = true;
    }
  }
  
  public void setGifts(List<Gift> gifts) {
    this.gifts.clear();
    // A null list leaves the gifts empty.
    if (gifts != null) {
      this.gifts.addAll(gifts);
    }
    if (giftAdapter != null) {
      giftAdapter.setGifts(this.gifts);
      giftAdapter.notifyDataSetChanged();
    }
  }
  
  public boolean hasItemClickListener() {
    return clickListenerSet;
  }
}
