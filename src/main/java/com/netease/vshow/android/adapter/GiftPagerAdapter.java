/*
 * Feeds a pager with pages of gifts or of lucky-money entries, chosen by giftType. setData must
 * run before the pager asks for pages: it stores the data, sorts and pre-selects gifts through
 * sortGifts, sizes pageCount and a fresh fragment array, and calls notifyDataSetChanged(). getItem
 * fills that array lazily, and instantiateItem gives each page its slice: ten gifts per page, or
 * three lucky-money entries unless a single page is shown. The chosen gift or the first
 * lucky-money entry is reported to the LiveGiftFragment listener.
 */
package com.netease.vshow.android.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.netease.vshow.android.entity.Gift;
import com.netease.vshow.android.entity.LuckyMoneyEntity;
import com.netease.vshow.android.fragment.GiftPagerFragment;
import com.netease.vshow.android.fragment.LiveGiftFragment;
import com.netease.vshow.android.fragment.LuckyMoneyFragment;
import com.netease.vshow.android.utils.PageUtils;
import com.netease.vshow.android.yese.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftPagerAdapter extends FragmentStatePagerAdapter {

	private GiftPagerFragment[] tabFragments;
	
	private LuckyMoneyFragment[] luckyMoneyFragments;

	private LiveGiftFragment selectListener;

	private Context context = null;

	/**
	 * Set only in setData, so getCount reports zero pages until then.
	 */
	private int pageCount = 0;

	private AdapterView.OnItemClickListener itemClickListener;
	
	private Map<String, List<Gift>> giftMap = new HashMap<String, List<Gift>>();
	
	private List<Integer> normalOrderIds = new ArrayList<Integer>();
	
	private List<Integer> advancedOrderIds = new ArrayList<Integer>();
	
	private List<LuckyMoneyEntity> luckyMoneys = new ArrayList<LuckyMoneyEntity>();
	
	private String giftType;
	
	private List<Gift> gifts = new ArrayList<Gift>();
	
	/**
	 * Set once the diamond-rain entry is appended and never cleared, so each adapter appends that
	 * entry at most once.
	 */
	private boolean diamondRainAdded =  false;
	
	private Gift selectedGift = null;
	
	private boolean showSingle = true;
	
	public GiftPagerAdapter(FragmentManager fm,
			Context context, LiveGiftFragment listener) {
		super(fm);
		this.context = context;
		this.selectListener = listener;
	}

	// 页面位置不固定，每次刷新都重建页面
	@Override
	public int getItemPosition(Object object) {
		// -2 equals PagerAdapter.POSITION_NONE.
		return -2;
	}

	// 页面标题，为空
	@Override
	public CharSequence getPageTitle(int position) {
		return "";
	}

	@Override
	public Fragment getItem(int position) {
		
		// giftType must be non-null. Each slot is created on first request, in the array that
		// setData sized to pageCount.
		if (!giftType.equals("luckymoney")) {
			if (tabFragments != null && tabFragments.length > 0) {
				if (tabFragments[position] == null) {
					tabFragments[position] = new GiftPagerFragment();
				}
			}
			return tabFragments[position];
		} else {
			if (luckyMoneyFragments != null && luckyMoneyFragments.length >0) {
				if (luckyMoneyFragments[position] == null) {
					luckyMoneyFragments[position] = new LuckyMoneyFragment();
				}
			}
			return luckyMoneyFragments[position];
		}
		
		
	}

	// 页面总数
	@Override
	public int getCount() {
		return pageCount;
	}
	
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Object object = null;
		if (giftType.equals("luckymoney")) {
			// super.instantiateItem returns either a restored fragment or one from getItem; in
			// both cases it is rebound here with the current data.
			LuckyMoneyFragment fragment = (LuckyMoneyFragment) super.instantiateItem(container, position);
			fragment.setData(PageUtils.pageSublist(luckyMoneys, position, 3),luckyMoneys,selectedGift,showSingle);
			if (luckyMoneys.size() > 0) {
				// Each lucky-money page binds the first entry of the whole list, not the first
				// entry of its own slice.
				fragment.bindLuckyMoney(luckyMoneys.get(0));
			}
			fragment.setListener(selectListener);
			object = fragment;
		} else {
			GiftPagerFragment fragment = (GiftPagerFragment) super.instantiateItem(container, position);
			fragment.setGifts(PageUtils.pageSublist(gifts, position, 10));
			// The click listener is set at most once per fragment; a listener set later does not
			// replace one that a page already has.
			if (itemClickListener != null && !fragment.hasItemClickListener()) {
				fragment.setOnItemClickListener(itemClickListener);
			}
			object = fragment;
		}
		return object;
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		itemClickListener = listener;
	}
	
	/**
	 * The collections are kept by reference. sortGifts reorders the list held in giftMap, and
	 * lucky-money entries are reset in place. The fragment arrays are rebuilt before notifyDataSetChanged() is
	 * called.
	 */
	public void setData(Map<String, List<Gift>> gifts,String giftType, List<Integer> normalOrderIds, List<Integer> advancedOrderIds, 
			List<LuckyMoneyEntity> luckyMoneys,Gift selectedGift, boolean showSingle) {
		// giftType must be non-null because equals is called on it; for a gift type with a null
		// giftMap, nothing is recalculated and no redraw is triggered.
		this.giftMap = gifts;
		this.giftType = giftType;
		this.advancedOrderIds = advancedOrderIds;
		this.normalOrderIds = normalOrderIds;
		this.luckyMoneys = luckyMoneys;
		this.selectedGift = selectedGift;
		this.showSingle = showSingle;
		
		if (!this.giftType.equals("luckymoney")) {
			if (giftMap != null) {
				// giftMap must hold a list for giftType, because sortGifts reads its size.
				this.gifts = this.giftMap.get(this.giftType);
				sortGifts();
				pageCount = PageUtils.pageCount(this.gifts, 10);
				tabFragments = new GiftPagerFragment[pageCount];
				notifyDataSetChanged();
			}
		} else {
			
			// The single-page mode gets one slot and passes the preset selected gift to the
			// listener.
			if (showSingle) {
				pageCount = 1; 
				luckyMoneyFragments = new LuckyMoneyFragment[pageCount];
				selectListener.setSelectedGift(selectedGift);
				notifyDataSetChanged();
			} else {
				pageCount = PageUtils.pageCount(this.luckyMoneys, 3);
				luckyMoneyFragments = new LuckyMoneyFragment[pageCount];
				if (this.luckyMoneys.size() > 0) {
					// Clears the selection and per-entry amounts on every entry, then selects the
					// first entry and reports it; an empty list leaves nothing selected.
					for (int i = 0; i < this.luckyMoneys.size(); i++) {
						this.luckyMoneys.get(i).setSelected(false);
						this.luckyMoneys.get(i).setPerNum(0);
						this.luckyMoneys.get(i).setPerPrice(0);
						this.luckyMoneys.get(i).setTotalPrice(0);
					}
					this.luckyMoneys.get(0).setSelected(true);
					selectListener.setLuckyMoney(this.luckyMoneys.get(0));
				}
				notifyDataSetChanged();
			}
			
		}
	}
	
	public void sortGifts() {
		if (giftType.equals("normal") || giftType.equals("advanced")) {
			if (giftType.equals("normal")) {
				// Walking the id list backwards and moving each match to the front leaves the
				// matches in id-list order. Ids [7,3] on gifts [A1,A3,A7,A9] give [A3,A1,A7,A9]
				// after id 3, then [A7,A3,A1,A9] after id 7, and unmatched gifts keep their order
				// after them.
				for (int i = normalOrderIds.size() - 1; i >= 0; i--) {
					for (int j = 0; j < gifts.size(); j++) {
						Gift temp = gifts.get(j);
						if (normalOrderIds.get(i) == temp.getGiftId()) {
							gifts.remove(j);
							gifts.add(0, temp);
						}
					}
				}
			} else if (giftType.equals("advanced")) {
				for (int i = advancedOrderIds.size() - 1; i >= 0; i--) {
					for (int j = 0; j < gifts.size(); j++) {
						Gift temp = gifts.get(j);
						if (advancedOrderIds.get(i) == temp.getGiftId()) {
							gifts.remove(j);
							gifts.add(0, temp);
						}
					}
				}
				
				// Appends the diamond-rain entry with id -1 to the end of a non-empty advanced
				// list.
				if (!diamondRainAdded && gifts.size() > 0) {
					diamondRainAdded = true;
					Gift temp = new Gift();
					temp.setGiftId(-1);
					temp.setName(context.getResources().getString(R.string.live_gift_diamonds_rain));
					temp.setSelected(false);
					temp.setGiftGroup("advanced");
					temp.setPrice(0);
					gifts.add(temp);
				} 
			}
			
			for (int i = 0;i < gifts.size();i++) {
				Gift temp = gifts.get(i);
				temp.setSelected(false);
				// A type 12 gift of the current group is renamed and moved to the front, ahead of
				// the id ordering.
				if (temp.getType() == 12 && temp.getGiftGroup().equals(giftType)) {
					temp.setName(context.getResources().getString(R.string.live_gift_allin));
					gifts.remove(i);
					gifts.add(0,temp);
				}
			}
			
			// Selects the second entry, so a list with one gift is left with nothing selected.
			if (gifts.size() > 1) {
				Gift temp = gifts.get(1);
				temp.setSelected(true);
				selectListener.setSelectedGift(temp);
			}
			
		} else if (giftType.equals("package")) {
			for (int i = 0; i < gifts.size(); i++) {
				Gift temp = gifts.get(i);
				temp.setSelected(false);
			}
			// Package lists select their first gift instead.
			if (gifts.size() > 0 ) {
				Gift temp = gifts.get(0);
				temp.setSelected(true);
				selectListener.setSelectedGift(temp);
			}
		}
	}

}
