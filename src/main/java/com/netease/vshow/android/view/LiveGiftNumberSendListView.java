/*
 * Inflates a layout holding a ListView of preset gift counts, backed by GiftNumberAdapter. NUMBERS
 * and LABELS are parallel public arrays, and item clicks are forwarded to whatever listener
 * setOnItemClickListener supplies.
 */
package com.netease.vshow.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.netease.vshow.android.yese.R;

public class LiveGiftNumberSendListView extends RelativeLayout {
	/**
	 * Indexed the same as LABELS. Index 0 is the "other amount" row, which LiveGiftNumberSendView
	 * turns into custom input mode instead of using its value 1.
	 */
	public static final int[] NUMBERS = new int[] {
			1, 1314, 520, 188, 66, 11
	};
	
	public static final String[] LABELS = new String[] {
			"其它数量", "一生一世", "我爱你", "要抱抱", "顺利", "一心一意"
	};
	
	Context context;
	
	private ListView listView;
	
	public LiveGiftNumberSendListView(Context context) {
		super(context);
		this.context = context;
		init();
	}
	
	public LiveGiftNumberSendListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}
	
	@SuppressLint("NewApi")
	public LiveGiftNumberSendListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}
	
	private void init() {
		initViews();
		initListeners();
	}
	
	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.live_gift_number_send_list_view_layout, this);
		listView = (ListView) findViewById(R.id.live_gift_number_send_input_list);
		listView.setAdapter(new GiftNumberAdapter(this));
		
	}
	
	private void initListeners() {
		
	}
	
	/**
	 * Passes the listener straight to the ListView, so callers receive raw row positions that
	 * index NUMBERS.
	 */
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		listView.setOnItemClickListener(listener);
	}
}
