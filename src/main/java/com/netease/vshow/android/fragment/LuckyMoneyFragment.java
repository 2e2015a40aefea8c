/*
 * Fragment for picking a red packet, showing either a gift card (image, name, price, description)
 * or a grid of lucky-money entries. setData and bindLuckyMoney can be called before or after the
 * view exists: they always store their arguments and only touch views that are already inflated,
 * and onCreateView replays both with the stored values. Picking a grid item marks that one entity
 * as the only selected one, binds it into the lucky or average picker panel, and hands it to the
 * LiveGiftFragment listener. Clicking a picker row opens a SelectNumPopup over that entity's value
 * list, reporting back through one shared handler.
 */
package com.netease.vshow.android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.adapter.LuckyMoneyAdapter;
import com.netease.vshow.android.entity.Gift;
import com.netease.vshow.android.entity.LuckyMoneyEntity;
import com.netease.vshow.android.view.SelectNumPopup;
import com.netease.vshow.android.yese.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class LuckyMoneyFragment extends Fragment implements OnClickListener {
	
	public static String TYPE_LUCKY = "lucky";
	public static String TYPE_AVG = "avg";
	public static String TYPE_DEFAULT = "default";
	
	
	private View yuanbaoLayout, luckyMoneyLayout, singleSelectLayout,averageSelectLayout;
	private ImageView yuanbaoImage;
	private TextView yuanbaoName, yuanbaoPrice, yuanbaoText;
	private GridView luckyGridView ;
	private View singleTotalPriceLayout, averagePriceLayout, averageNumLayout;
	TextView singleTotalPriceText, singleNumText, singlePriceText;
	TextView averageTotalPriceText;

	Context context;
	private Gift gift;
	LuckyMoneyEntity luckyMoney;
	LiveGiftFragment listener;
	SelectNumPopup selectPopup;
	List<LuckyMoneyEntity> luckyMoneyList = new ArrayList<LuckyMoneyEntity>();
	LuckyMoneyAdapter luckyMoneyAdapter;
	private List<LuckyMoneyEntity> giftLuckyMoneyList = new ArrayList<LuckyMoneyEntity>();
	private boolean showGift = true;
	
	/**
	 * Returns 0 instead of throwing when the text is null, not a number or beyond int range; for
	 * example "12" gives 12 and "abc" gives 0.
	 */
	public int parseIntSafe(String s){
		int temp = 0;
		try {
			temp = Integer.parseInt(s);
		} catch (Exception e) {
		}
		return temp;
	}
	/**
	 * Keep the last parsed average price and count between binds, so an entity with an empty list
	 * reuses the previous value in the total.
	 */
	int perPrice = 0;
	int perNum = 0;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.live_lucky_money_fragment,
				null, false);
		// Stored for resource lookups in bindLuckyMoney, which otherwise may run before any view
		// exists.
		context = getActivity();
		yuanbaoLayout = view.findViewById(R.id.live_yuanbao_layout);
		singleSelectLayout= view.findViewById(R.id.live_shouqi_select_layout);
		averageSelectLayout = view.findViewById(R.id.live_pingjun_select_layout);
		yuanbaoImage = (ImageView) view.findViewById(R.id.live_yuanbao_image);
		yuanbaoName= (TextView) view.findViewById(R.id.live_yuanbao_name);
		yuanbaoPrice = (TextView) view.findViewById(R.id.live_yuanbao_price);
		luckyMoneyLayout = view.findViewById(R.id.live_luckymoney_layout);
		luckyGridView = (GridView) view.findViewById(R.id.live_lucky_money_grid_view);
		yuanbaoText = (TextView) view.findViewById(R.id.live_yuanbao_text);
		singleTotalPriceLayout = view.findViewById(R.id.live_shouqi_select_totalprice_layout);
		averagePriceLayout = view.findViewById(R.id.live_pingjun_selectprice);
		averageNumLayout = view.findViewById(R.id.live_pingjun_selectnum);
		singleTotalPriceText = (TextView) view.findViewById(R.id.live_shouqi_select_totalprice_text);
		singleNumText = (TextView) view.findViewById(R.id.live_shouqi_select_num_text);
		singlePriceText = (TextView) view.findViewById(R.id.live_shouqi_select_price_text);
		averageTotalPriceText = (TextView) view.findViewById(R.id.live_pingjun_select_total_price);
		
		singleTotalPriceLayout.setOnClickListener(this);
		averagePriceLayout.setOnClickListener(this);
		averageNumLayout.setOnClickListener(this);
		
		// The adapter is bound to the current luckyMoneyList object; setData compares against this
		// same reference to choose between notifying and rebuilding the adapter.
		luckyMoneyAdapter = new LuckyMoneyAdapter(context, luckyMoneyList);
		luckyGridView.setAdapter(luckyMoneyAdapter);
		// Replays the stored data now that views exist; the list is the same object, so setData
		// only notifies the new adapter instead of rebuilding it.
		setData(luckyMoneyList, giftLuckyMoneyList, gift, showGift);
		// Applies a selection that was bound before the view existed; this returns at once if none
		// was set.
		bindLuckyMoney(luckyMoney);
		
		setListener(listener);
		
		// Overrides the showGift-only visibility that setData just applied: with no gift both
		// panels are hidden even if showGift is true, a gift with showGift fills the gift card,
		// and a gift without it shows the grid.
		if (gift != null && showGift) {
			yuanbaoLayout.setVisibility(View.VISIBLE);
			luckyMoneyLayout.setVisibility(View.GONE);
			ImageLoader.getInstance().displayImage(gift.getImageUrl(), yuanbaoImage);
			yuanbaoName.setText(gift.getName());
			// The price is shown as the number followed by the currency string resource.
			yuanbaoPrice.setText(gift.getPrice()+context.getResources().getString(R.string.bocoin));
			yuanbaoText.setText(gift.getDescription());
		}else if (gift == null) {
			yuanbaoLayout.setVisibility(View.GONE);
			luckyMoneyLayout.setVisibility(View.GONE);
		}else if (!showGift) {
			yuanbaoLayout.setVisibility(View.GONE);
			luckyMoneyLayout.setVisibility(View.VISIBLE);
		}
		
		luckyGridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Clears every entry first so only the tapped one stays selected.
				for (int i = 0; i < luckyMoneyList.size(); i++) {
					luckyMoneyList.get(i).setSelected(false);
				}
				luckyMoneyList.get(position).setSelected(true);
				
				bindLuckyMoney(luckyMoneyList.get(position));
				
				if (listener != null) {
					// Passes the same entity object whose totals bindLuckyMoney just wrote, so the
					// listener sees the defaulted values.
					listener.setLuckyMoney(luckyMoneyList.get(position));
				}
				
				
				// Redraws the grid so the selection change shows up.
				luckyMoneyAdapter.notifyDataSetChanged();
				view.requestFocus();
			}
		});
		
		
		return view;
	}
	
	public void bindLuckyMoney(LuckyMoneyEntity luckyMoney){
		// Stored before the view checks so onCreateView can bind it later when called early.
		this.luckyMoney = luckyMoney;
		if (singleSelectLayout == null || averageSelectLayout == null) {
			return;
		}
		if (this.luckyMoney == null) {
			return;
		}
		
		// The entity's type must not be null here; a type matching none of the three constants
		// leaves both picker panels as they were.
		if (luckyMoney.getType().equals(TYPE_LUCKY)) {
			// Fires on every bind of a lucky entity once views exist, including the replay in
			// onCreateView.
			DATracker.getInstance().trackEvent("red_paper_fortune", "选择手气红包", "点击手气红包");
			singleSelectLayout.setVisibility(View.VISIBLE);
			averageSelectLayout.setVisibility(View.GONE);

			// Defaults the total to the first offered amount and writes it back into the entity;
			// for a list [100, 200] the text shows "100" and the total becomes 100.
			if (luckyMoney.getBocoinList().size() > 0) {
				String s = ""+luckyMoney.getBocoinList().get(0);
				singleTotalPriceText.setText(s);
				luckyMoney.setTotalPrice(parseIntSafe(s));
			}
			
		}else if(luckyMoney.getType().equals(TYPE_AVG)){
			DATracker.getInstance().trackEvent("red_paper_average", "选择平均红包", "点击平均红包");
			singleSelectLayout.setVisibility(View.GONE);
			averageSelectLayout.setVisibility(View.VISIBLE);
			
			if (luckyMoney.getBocoinList().size() > 0) {
				String s = ""+luckyMoney.getBocoinList().get(0);
				singlePriceText.setText(s);
				perPrice = parseIntSafe(s);
				luckyMoney.setPerPrice(perPrice);
			}
			
			if (luckyMoney.getNumList().size() > 0) {
				String s = ""+luckyMoney.getNumList().get(0);
				singleNumText.setText(s);
				perNum = parseIntSafe(s);
				luckyMoney.setPerNum(perNum);
			}
			
			// Total is price times count, e.g. 10 per packet and 5 packets gives the prefix
			// string, then 50, then the currency string.
			String s = context.getResources().getString(R.string.live_red_packet_gong)+perPrice*perNum+context.getResources().getString(R.string.bocoin);
			averageTotalPriceText.setText(s);
			
		}else if (luckyMoney.getType().equals(TYPE_DEFAULT)) {
			// The default type hides both pickers and changes none of the stored totals.
			singleSelectLayout.setVisibility(View.GONE);
			averageSelectLayout.setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * One handler instance is the target for all three pickers; each picker passes it its own
	 * code.
	 */
	private Handler handler = new SelectedValueHandler(this);
	
	public void setListener(LiveGiftFragment listener) {
		this.listener = listener;
	}
	
	
	public void setData(List<LuckyMoneyEntity> list, List<LuckyMoneyEntity> giftList, Gift gift, boolean showGift){
		// Compared by reference, so refilling the same list object counts as unchanged.
		boolean listChanged = this.luckyMoneyList != list;
		this.luckyMoneyList = list;
		this.giftLuckyMoneyList = giftList;
		this.gift = gift;
		this.showGift = showGift;
		
		
		// Only showGift decides visibility here; the gift-null case is handled only in
		// onCreateView.
		if (yuanbaoLayout != null && luckyMoneyLayout != null) {
			if (showGift) {
				yuanbaoLayout.setVisibility(View.VISIBLE);
				luckyMoneyLayout.setVisibility(View.GONE);
			}else {
				yuanbaoLayout.setVisibility(View.GONE);
				luckyMoneyLayout.setVisibility(View.VISIBLE);
			}
		}
		
		// The adapter exists only after onCreateView, so calls before then just store the data.
		if (luckyMoneyAdapter != null) {
			if (listChanged && luckyGridView != null) {
				// The adapter keeps the list it was built with, so a new list object needs a new
				// adapter.
				luckyMoneyAdapter = new LuckyMoneyAdapter(context, list);
				luckyGridView.setAdapter(luckyMoneyAdapter);
			} else {
				luckyMoneyAdapter.notifyDataSetChanged();
			}
		}
		
		
	}
	
	
	  
	  
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	

	@Override
	public void onClick(View v) {
		// A lucky-money entity must already be bound before any of these rows is clicked.
		switch (v.getId()) {
		case R.id.live_shouqi_select_totalprice_layout:
			// Each row opens its picker only when the bound type owns that row and its value list
			// is non-empty; every open replaces the previous popup, anchored to the clicked row.
			if (luckyMoney.getType().equals(TYPE_LUCKY)) {
				if (luckyMoney.getBocoinList().size() > 0) {
					selectPopup = new SelectNumPopup(context, luckyMoney.getBocoinList());
					selectPopup.setTarget(handler, 100);
					selectPopup.toggle(singleTotalPriceLayout);
				}
			}
			break;
		case R.id.live_pingjun_selectnum:
			if (luckyMoney.getType().equals(TYPE_AVG)) {
				if (luckyMoney.getNumList().size() > 0) {
					selectPopup = new SelectNumPopup(context, luckyMoney.getNumList());
					selectPopup.setTarget(handler, 102);
					selectPopup.toggle(averageNumLayout);
				}
			}
			break;
		case R.id.live_pingjun_selectprice:
			if (luckyMoney.getType().equals(TYPE_AVG)) {
				if (luckyMoney.getBocoinList().size() > 0) {
					selectPopup = new SelectNumPopup(context, luckyMoney.getBocoinList());
					selectPopup.setTarget(handler, 101);
					selectPopup.toggle(averagePriceLayout);
				}
			}
			break;
		default:
			break;
		}
	}
	
	
	
}
