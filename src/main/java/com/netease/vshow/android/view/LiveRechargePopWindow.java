/*
 * A bottom popup where the user picks a recharge amount and a payment method, then confirms to
 * open RechargeNewActivity with that choice. The constructor inflates the layout, sets up the
 * popup, wires every view, starts two requests whose response handlers are given this window, and
 * restores the last payment method. The amount list and the payment-method scroll view are
 * collapsible widgets. Each has a measured header row and uses the shared outer scrollView as its
 * background. Every pick is written to VshowPreferences, so the next window opens with the same
 * amount and method. The passed context must be a RoomActivity, because the constructor casts it.
 */
package com.netease.vshow.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.netease.vshow.android.activity.RechargeNewActivity;
import com.netease.vshow.android.activity.RoomActivity;
import com.netease.vshow.android.adapter.RechargeAmountAdapter;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.entity.RechargeItem;
import com.netease.vshow.android.http.HttpHelper;
import com.netease.vshow.android.lib.inbox.widget.InboxBackgroundScrollView;
import com.netease.vshow.android.lib.inbox.widget.InboxLayoutListView;
import com.netease.vshow.android.lib.inbox.widget.InboxLayoutScrollView;
import com.netease.vshow.android.utils.ChannelUtils;
import com.netease.vshow.android.utils.DeviceUtils;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.TrackEvents;
import com.netease.vshow.android.utils.VshowPreferences;
import com.netease.vshow.android.yese.R;

import java.util.ArrayList;

/**
 * 直播间充值弹窗
 *
 */
public class LiveRechargePopWindow extends PopupWindow implements View.OnClickListener, AdapterView.OnItemClickListener {

   
    /**
     * Spacer above the content; toggle sets its height so that the spacer and the content together
     * fill the screen below the anchor.
     */
    private View paddingView;

    /**
     * 根布局
     */
    private View contentView;
    
    /**
     * Outer scroll view. Both collapsible widgets get it as their background, and toggle measures
     * it to size paddingView.
     */
    private InboxBackgroundScrollView scrollView;

    /**
     * 标题栏
     */
    private RelativeLayout titleLayout;

    /**
     * 账户余额
     */
    TextView accountText;    
    /**
     * Package-private, like accountText, so other classes in this package can set the account and
     * balance texts.
     */
    TextView balanceText;

    /**
     * 充值金额
     */
    private RelativeLayout amountLayout;
    TextView amountText;
    ImageView amountArrow;
   
    /**
     * 充值方式
     */
    private RelativeLayout wayLayout;
    TextView wayText;
    ImageView wayArrow;
    
    /**
     * 列表
     */
    private InboxLayoutListView amountListView;
    RechargeAmountAdapter amountAdapter;
    /**
     * Index into items of the chosen amount; it starts at 0, and every read first checks it
     * against items.size().
     */
    int selectedIndex;
    /**
     * Starts empty. While it is empty, updateAmountText, onItemClick and the confirm button all do
     * nothing with it.
     */
    ArrayList<RechargeItem> items = new ArrayList<RechargeItem>(0);
    
    /**
     * 充值方式选择
     */
    private InboxLayoutScrollView wayScrollView;
    /**
     * payWay and payWayKey are always changed together. payWay drives updateWaySelection, while
     * payWayKey is the string stored in preferences and passed on to the recharge screen.
     */
    private RechargeWay payWay = RechargeWay.RECHARGE_WAY_ALIPAY;
    /**
     * Same pair as the fallback in readSavedPayWay and the first branch of restorePayWay.
     */
    private String payWayKey = "0072";
    
    /**
     * 确定按钮
     */
    private Button confirmButton;
    
    /**
     * Used for isFinishing and for the application context; the cast in the constructor throws
     * ClassCastException for any other Context.
     */
    private RoomActivity activity;
    Context context;

    public LiveRechargePopWindow(Context context) {
        super(context);
        this.context = context;
        // The popup can only be built from a RoomActivity; any other context fails here.
        this.activity = (RoomActivity) this.context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.contentView = inflater.inflate(R.layout.live_recharge_pop_window, null);
        // contentView must be inflated before initViews, because every view lookup below goes
        // through it.
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // PopupWindow needs a non-null background to dismiss on outside touches on older platform
        // versions; a zero colour keeps that background invisible.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setAnimationStyle(R.style.CommonPopupBottom);
        // initViews must run before initData, because restorePayWay ends in updateWaySelection,
        // which writes to wayText and the way item views.
        initViews();
        initData();
    }
    
    /**
     * 上次选择的金额所在位置，找不到时取默认项，都没有则为0
     */
    int findSelectedIndex(ArrayList<RechargeItem> rechargeItems) {
    	VshowPreferences preferences = VshowPreferences.getInstance(this.activity.getApplicationContext());
    	String cashId = preferences.getString("live_recharge_selected_cashid_key", "-1");
    	preferences.getFloat("live_recharge_selected_monney_key", -1.0f);
    	preferences.getLong("live_recharge_selected_bocoin_key", -1L);
    	
    	int foundIndex = 0;
    	boolean found = false;
    	
    	int count = rechargeItems.size();
    	for (int i = 0; i < count; ++i) {
    		RechargeItem item = rechargeItems.get(i);
    		if (cashId.equals(item.getCashId())) {
    			found = true;
    			foundIndex = i;
    			break;
    		}
    	}
    	
    	// The fallback search starts from 0, so a list with no default item falls back to the
    	// first position.
    	if (!found) {
    		foundIndex = 0;
    		count = rechargeItems.size();
    		for (int i = 0; i < count; ++i) {
    			RechargeItem item = rechargeItems.get(i);
    			if (item.isDefault()) {
    				foundIndex = i;
    				break;
    			}
    		}
    	}
    	
    	return foundIndex;
    }

    private void initViews() {
        // The close icon is handled in onClick, which dismisses the popup.
        ImageView close = (ImageView) contentView.findViewById(R.id.popup_close);
        close.setOnClickListener(this);

        this.paddingView = contentView.findViewById(R.id.live_recharge_pop_window_padding);
        this.scrollView = (InboxBackgroundScrollView) contentView.findViewById(R.id.live_recharge_pop_window_scrollview);
        
        this.titleLayout = (RelativeLayout) contentView.findViewById(R.id.live_popup_title_layout);

        this.accountText = (TextView) contentView.findViewById(R.id.live_recharge_pop_window_account);
        this.balanceText = (TextView) contentView.findViewById(R.id.live_recharge_pop_window_balance);

        this.amountLayout = (RelativeLayout) contentView.findViewById(R.id.live_recharge_pop_window_recharge_amount_layout);
        this.amountText = (TextView) contentView.findViewById(R.id.live_recharge_pop_window_recharge_amount);
        this.amountArrow = (ImageView) contentView.findViewById(R.id.live_recharge_pop_window_recharge_amount_arrow);
        
        this.wayLayout = (RelativeLayout) contentView.findViewById(R.id.live_recharge_pop_window_recharge_way_layout);
        this.wayText = (TextView) contentView.findViewById(R.id.live_recharge_pop_window_recharge_way);
        this.wayArrow = (ImageView) contentView.findViewById(R.id.live_recharge_pop_window_recharge_way_arrow);

        this.amountListView = (InboxLayoutListView) contentView.findViewById(R.id.live_recharge_pop_window_recharge_amount_inbox_layout_listview);
        this.amountListView.setOnItemClickListener(this);
        this.amountListView.setDivider((Drawable)null);
        this.amountListView.setDividerHeight(0);
        this.wayScrollView = (InboxLayoutScrollView) contentView.findViewById(R.id.live_recharge_pop_window_recharge_way_inbox_layout_scrollview);
        
        this.confirmButton = (Button) contentView.findViewById(R.id.live_recharge_pop_window_recharge_confirm_button);
        this.confirmButton.setOnClickListener(this);
        
        View wechatItem = contentView.findViewById(R.id.live_recharge_pop_window_recharge_way_list_wechat_item);
        // The wechat entry is hidden from the method list. bindWayClickListeners and
        // updateWaySelection still handle it.
        wechatItem.setVisibility(View.GONE);
        
        // All four calls below use the view fields found above, so they must stay after those
        // lookups.
        initAmountList();
        initAdapter();
        initWayList();
        bindWayClickListeners();
    }
    
    private void initAdapter() {
    	// The adapter starts without a selection; updateAmountText pushes selectedIndex into it.
    	this.amountAdapter = new RechargeAmountAdapter(this.context);
    	this.amountListView.setAdapter(this.amountAdapter);
    }
    
    private void initAmountList() {
    	// The list collapses once dragged past 50, and the dragging hands scrolling back to the
    	// outer scrollView.
    	this.amountListView.setBackgroundScrollView(this.scrollView);
    	this.amountListView.setCloseDistance(50);
    	this.amountListView.setOnDragStateChangeListener(new RechargeInboxListener(this));
    	
    	// The popup is not laid out yet, so the header row is measured with UNSPECIFIED specs to
    	// get its natural height for setHeader.
    	this.amountLayout.measure(View.MeasureSpec.makeMeasureSpec(0,  View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,  View.MeasureSpec.UNSPECIFIED));
    	int amountLayoutHeight = amountLayout.getMeasuredHeight();
    	this.amountListView.setHeader(this.amountLayout, amountLayoutHeight);
    	
    	// The state and click listeners each receive this window, so they can act on its fields.
    	this.amountListView.setInboxStateListener(new RechargeDropListener(this));
    	this.amountListView.setInboxClickListener(new RechargeCloseListener(this));    	
    }
    
    private void initWayList() {
    	this.wayScrollView.setBackgroundScrollView(this.scrollView);
    	this.wayScrollView.setCloseDistance(50);
    	this.wayScrollView.setInboxItemListener(new RechargeItemListener(this));
    	// As for the amount list, the header height must be measured before it is handed to the
    	// scroll view.
    	this.wayLayout.measure(View.MeasureSpec.makeMeasureSpec(0,  View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,  View.MeasureSpec.UNSPECIFIED));
    	int wayLayoutHeight = wayLayout.getMeasuredHeight();
    	this.wayScrollView.setHeader(this.wayLayout, wayLayoutHeight);
    	
    	this.wayScrollView.setInboxStateListener(new RechargeDropBoxListener(this));
    	this.wayScrollView.setInboxActionListener(new RechargeClickListener(this));
    }
    
    /**
     * Each of the six method entries routes to onClick, which tells them apart by view id.
     */
    private void bindWayClickListeners() {
    	View alipayItem = contentView.findViewById(R.id.live_recharge_pop_window_recharge_way_list_alipay_item);
    	alipayItem.setOnClickListener(this);
    	
    	View wechatItem = contentView.findViewById(R.id.live_recharge_pop_window_recharge_way_list_wechat_item);
    	wechatItem.setOnClickListener(this);
    	
    	View epayItem = contentView.findViewById(R.id.live_recharge_pop_window_recharge_way_list_epay_item);
    	epayItem.setOnClickListener(this);
    	
    	View bankItem = contentView.findViewById(R.id.live_recharge_pop_window_recharge_way_list_bank_item);
    	bankItem.setOnClickListener(this);
    	
    	View phoneBankItem = contentView.findViewById(R.id.live_recharge_pop_window_recharge_way_list_phone_bank_item);
    	phoneBankItem.setOnClickListener(this);
    	
    	View prepaidCardItem = contentView.findViewById(R.id.live_recharge_pop_window_recharge_way_list_prepaid_card_item);
    	prepaidCardItem.setOnClickListener(this);
    }

    /**
     * The two requests go to HttpHelper with handlers that hold this window. restorePayWay runs on
     * the spot from preferences.
     */
    private void initData() {
        // 账户和余额
        requestUserCard();
        
        // 初始化充值金额列表
        requestRechargeAmounts();       
        
        // 初始化充值方式
        restorePayWay();
    }
    
    private void requestUserCard() {
        // The account request carries the login user id, token, timestamp and random value from
        // LoginInfo; refresh sends the same request again.
        RequestParams params = new RequestParams();
        params.put("userId", LoginInfo.getUserId());
        params.put("token", LoginInfo.getNewToken());
        params.put("timeStamp", LoginInfo.getTimestamp());
        params.put("random", LoginInfo.getRandom());
        HttpHelper.getObject("https://www.live-host.example/spe-data/api/getUserCard.htm", params,
                new RechargeAccountResponseHandler(this));
    }
    
    private void requestRechargeAmounts() {
        Logger.log(LiveRechargePopWindow.class.getName(), "initRechargeAmountData");
        RequestParams params = new RequestParams();
        // The amount list is asked for with platType 0, the resolved distribution channel and
        // source "app".
        params.put("platType", 0);
        params.put("distChannel", ChannelUtils.resolveChannel(this.context));
        params.put("source", "app");
        HttpHelper.getArray("http://www.live-host.example/spe-data/api/recharge/cashList-customization.htm", params,
                new RechargeInitResponseHandler(this));
    }
    
    /**
     * Does nothing while selectedIndex is not below items.size(), for example before any items are
     * loaded. Otherwise it marks the adapter row and fills amountText from a string resource by
     * replacing MONEY and BOCOIN. A trailing ".0" is stripped from the money, so 6.0 shows as "6"
     * while 6.5 stays "6.5".
     */
    final void updateAmountText() {
    	int count = this.items.size();
    	if (this.selectedIndex < count) {
    		this.amountAdapter.setSelectedIndex(this.selectedIndex);
    		RechargeItem item = this.items.get(this.selectedIndex);
    		String format =  context.getResources().getString(R.string.live_recharge_pop_window_recharge_amount_list_item_text_format);
    		String text = format.replace("MONEY", "" + String.valueOf(item.getMoney()).replaceAll("\\.0$", ""));
    		text = text.replace("BOCOIN", "" + item.getBoCoin());
    		this.amountText.setText(text);
    	}
    }
    
    private void restorePayWay() {
    	// The stored key is matched against the same six keys that onClick writes. An unknown
    	// stored key matches no branch, so payWay keeps its current value while payWayKey holds
    	// the stored string.
    	this.payWayKey = readSavedPayWay();
    	if ("0072".equals(this.payWayKey)) {
    		this.payWay = RechargeWay.RECHARGE_WAY_ALIPAY;
		} else if ("wechat".equals(this.payWayKey)) {
			this.payWay = RechargeWay.RECHARGE_WAY_WECHAT;
		} else if ("wangyibao".equals(this.payWayKey)) {
			this.payWay = RechargeWay.RECHARGE_WAY_EPAY;
		} else if ("wangyibao_quickpay".equals(this.payWayKey)) {
			this.payWay = RechargeWay.RECHARGE_WAY_BANK;
		} else if ("wangyibao_bank".equals(this.payWayKey)) {
			this.payWay = RechargeWay.RECHARGE_WAY_PHONE_BANK;
		} else if ("wangyibao_ekpay".equals(this.payWayKey)) {
			this.payWay = RechargeWay.RECHARGE_WAY_PREPAID_CARD;
		}
    	
    	updateWaySelection();
    }
    
    private String readSavedPayWay() {
    	VshowPreferences preferences = VshowPreferences.getInstance(this.activity.getApplicationContext());
    	String payWay = preferences.getString("live_recharge_selected_payway_key", "0072");
    	return payWay;
    }
    
    /**
     * Sets the method label and marks exactly the entry that matches payWay as selected, clearing
     * the other five, so only one entry ever shows as selected.
     */
    final void updateWaySelection() {    	
    	switch (this.payWay) {
		case RECHARGE_WAY_ALIPAY:
			this.wayText.setText(R.string.live_recharge_pop_window_recharge_way_alipay);
			this.contentView.findViewById(R.id.live_recharge_pop_window_recharge_way_list_alipay_item).setSelected(true);
			this.contentView.findViewById(R.id.live_recharge_pop_window_recharge_way_list_wechat_item).setSelected(false);
			this.contentView.findViewById(R.id.live_recharge_pop_window_recharge_way_list_epay_item).setSelected(false);
			this.contentView.findViewById(R.id.live_recharge_pop_window_recharge_way_list_bank_item).setSelected(false);
			this.contentView.findViewById(R.id.live_recharge_pop_window_recharge_way_list_phone_bank_item).setSelected(false);
			this.contentView.findViewById(R.id.live_recharge_pop_window_recharge_way_list_prepaid_card_item).setSelected(false);
			break;
		case RECHARGE_WAY_WECHAT:
			this.wayText.setText(R.string.live_recharge_pop_window_recharge_way_wechat);
			this.contentView.findViewById(R.id.live_recharge_pop_window_recharge_way_list_alipay_item).setSelected(false);
			this.contentView.findViewById(R.id.live_recharge_pop_window_recharge_way_list_wechat_item).setSelected(true);
			this.contentView.findViewById(R.id.live_recharge_pop_window_recharge_way_list_epay_item).setSelected(false);
			this.contentView.findViewById(R.id.live_recharge_pop_window_recharge_way_list_bank_item).setSelected(false);
			this.contentView.findViewById(R.id.live_recharge_pop_window_recharge_way_list_phone_bank_item).setSelected(false);
			this.contentView.findViewById(R.id.live_recharge_pop_window_recharge_way_list_prepaid_card_item).setSelected(false);
			break;
		case RECHARGE_WAY_EPAY:
			this.wayText.setText(R.string.live_recharge_pop_window_recharge_way_epay);
			this.contentView.findViewById(R.id.live_recharge_pop_window_recharge_way_list_alipay_item).setSelected(false);
			this.contentView.findViewById(R.id.live_recharge_pop_window_recharge_way_list_wechat_item).setSelected(false);
			this.contentView.findViewById(R.id.live_recharge_pop_window_recharge_way_list_epay_item).setSelected(true);
			this.contentView.findViewById(R.id.live_recharge_pop_window_recharge_way_list_bank_item).setSelected(false);
			this.contentView.findViewById(R.id.live_recharge_pop_window_recharge_way_list_phone_bank_item).setSelected(false);
			this.contentView.findViewById(R.id.live_recharge_pop_window_recharge_way_list_prepaid_card_item).setSelected(false);
			break;
		case RECHARGE_WAY_BANK:
			this.wayText.setText(R.string.live_recharge_pop_window_recharge_way_bank);
			this.contentView.findViewById(R.id.live_recharge_pop_window_recharge_way_list_alipay_item).setSelected(false);
			this.contentView.findViewById(R.id.live_recharge_pop_window_recharge_way_list_wechat_item).setSelected(false);
			this.contentView.findViewById(R.id.live_recharge_pop_window_recharge_way_list_epay_item).setSelected(false);
			this.contentView.findViewById(R.id.live_recharge_pop_window_recharge_way_list_bank_item).setSelected(true);
			this.contentView.findViewById(R.id.live_recharge_pop_window_recharge_way_list_phone_bank_item).setSelected(false);
			this.contentView.findViewById(R.id.live_recharge_pop_window_recharge_way_list_prepaid_card_item).setSelected(false);
			break;
		case RECHARGE_WAY_PHONE_BANK:
			this.wayText.setText(R.string.live_recharge_pop_window_recharge_way_phone_bank);
			this.contentView.findViewById(R.id.live_recharge_pop_window_recharge_way_list_alipay_item).setSelected(false);
			this.contentView.findViewById(R.id.live_recharge_pop_window_recharge_way_list_wechat_item).setSelected(false);
			this.contentView.findViewById(R.id.live_recharge_pop_window_recharge_way_list_epay_item).setSelected(false);
			this.contentView.findViewById(R.id.live_recharge_pop_window_recharge_way_list_bank_item).setSelected(false);
			this.contentView.findViewById(R.id.live_recharge_pop_window_recharge_way_list_phone_bank_item).setSelected(true);
			this.contentView.findViewById(R.id.live_recharge_pop_window_recharge_way_list_prepaid_card_item).setSelected(false);
			break;
		case RECHARGE_WAY_PREPAID_CARD:
			this.wayText.setText(R.string.live_recharge_pop_window_recharge_way_prepaid_card);
			this.contentView.findViewById(R.id.live_recharge_pop_window_recharge_way_list_alipay_item).setSelected(false);
			this.contentView.findViewById(R.id.live_recharge_pop_window_recharge_way_list_wechat_item).setSelected(false);
			this.contentView.findViewById(R.id.live_recharge_pop_window_recharge_way_list_epay_item).setSelected(false);
			this.contentView.findViewById(R.id.live_recharge_pop_window_recharge_way_list_bank_item).setSelected(false);
			this.contentView.findViewById(R.id.live_recharge_pop_window_recharge_way_list_phone_bank_item).setSelected(false);
			this.contentView.findViewById(R.id.live_recharge_pop_window_recharge_way_list_prepaid_card_item).setSelected(true);
			break;

		default:
			break;
		}
    }
    
    /**
     * Only the account and balance request is re-sent; the amount list is not fetched again.
     */
    public void refresh() {
    	requestUserCard();
    }
    
    @SuppressLint("NewApi")
	public void toggle(View anchor) {
    	// Does nothing for a null anchor or a finishing activity, since a popup cannot be shown on
    	// a window that is going away.
    	if (anchor == null || this.activity.isFinishing()) {
    		return;
    	}
    	
    	if (!this.isShowing()) {
    		// The content must be measured before showing, because its height is needed to size
    		// the spacer.
    		this.scrollView.measure(View.MeasureSpec.makeMeasureSpec(0,  View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,  View.MeasureSpec.UNSPECIFIED));
    		int scrollViewHeight = scrollView.getMeasuredHeight();
    		// Example: a 1920 screen height, a 60 status bar, a 100 anchor and 900 of content give
    		// 1920 - 60 - 100 - 900 = 860 of padding. The popup then reaches from the anchor down
    		// to the bottom of the screen.
    		int paddingHeight = DeviceUtils.getScreenHeight(this.context) - DeviceUtils.getStatusBarHeight(this.activity) - anchor.getHeight() - scrollViewHeight;
    		paddingView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, paddingHeight));
    		// Showing and hiding alternate, so a second toggle with the same anchor closes the
    		// popup.
    		this.showAsDropDown(anchor, 0, 0);
    	} else {
    		this.dismiss();
    	}
    }

    /* (non-Javadoc)
	 * @see android.widget.PopupWindow#dismiss()
	 */
	@Override
	public void dismiss() {
		super.dismiss();
	}
	
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		VshowPreferences preferences = VshowPreferences.getInstance(this.activity.getApplicationContext());
		switch (v.getId()) {
			case R.id.popup_close:
				dismiss();
				break;
			case R.id.live_recharge_pop_window_recharge_confirm_button:
				Logger.log("LiveRechargePopWindow", "点击确认充值按钮");
				
				TrackEvents.trackPayConfirmClick();
				
				// With no items loaded, or an index out of range, confirming only logs and tracks
				// the click.
				if (null != this.items && this.selectedIndex < this.items.size()) {
					RechargeItem item = this.items.get(this.selectedIndex);
					// The selection is saved again on confirm, so the next popup restores the same
					// amount and method that were sent on.
					preferences.putString("live_recharge_selected_cashid_key", item.getCashId());
					preferences.putFloat("live_recharge_selected_monney_key", (float) item.getMoney());
					preferences.putLong("live_recharge_selected_bocoin_key", item.getBoCoin());
					preferences.putString("live_recharge_selected_payway_key", this.payWayKey);
					
					try {
						Intent intent = new Intent(this.context, RechargeNewActivity.class);
						intent.putExtra("recharge_frow_way", 1);
						intent.putExtra("recharge_item_key", item);
						// The stored key "0072" is sent to the recharge screen as "alipay"; every
						// other key is sent unchanged.
						String payWayKey = "0072".equals(this.payWayKey) ? "alipay" : this.payWayKey;
						intent.putExtra("recharge_pay_way_key", payWayKey);
						this.context.startActivity(intent);
					} catch (Exception e) {
					}
				}
				break;
			// Each method case below follows the same steps: track, collapse the method list, set
			// payWay and payWayKey together, refresh the selection display, then save the key so
			// restorePayWay picks it up next time.
			case R.id.live_recharge_pop_window_recharge_way_list_alipay_item:
				// Analysis
				TrackEvents.trackPayAlipay();
				this.wayScrollView.closeWithAnim();
				this.payWay = RechargeWay.RECHARGE_WAY_ALIPAY;
				this.payWayKey = "0072";
				updateWaySelection();
				preferences.putString("live_recharge_selected_payway_key", this.payWayKey);
				break;
			case R.id.live_recharge_pop_window_recharge_way_list_wechat_item:
				// Analysis
				TrackEvents.trackPayWechat();
				this.wayScrollView.closeWithAnim();
				this.payWay = RechargeWay.RECHARGE_WAY_WECHAT;
				this.payWayKey = "wechat";
				updateWaySelection();
				preferences.putString("live_recharge_selected_payway_key", this.payWayKey);
				break;
			case R.id.live_recharge_pop_window_recharge_way_list_epay_item:
				// Analysis
				TrackEvents.trackPayWangyibao();
				this.wayScrollView.closeWithAnim();
				this.payWay = RechargeWay.RECHARGE_WAY_EPAY;
				this.payWayKey = "wangyibao";
				updateWaySelection();
				preferences.putString("live_recharge_selected_payway_key", this.payWayKey);
				break;
			case R.id.live_recharge_pop_window_recharge_way_list_bank_item:
				// Analysis
				TrackEvents.trackPayQuickPay();
				this.wayScrollView.closeWithAnim();
				this.payWay = RechargeWay.RECHARGE_WAY_BANK;
				this.payWayKey = "wangyibao_quickpay";
				updateWaySelection();
				preferences.putString("live_recharge_selected_payway_key", this.payWayKey);
				break;
			case R.id.live_recharge_pop_window_recharge_way_list_phone_bank_item:
				// Analysis
				TrackEvents.trackPayMobileBank();
				this.wayScrollView.closeWithAnim();
				this.payWay = RechargeWay.RECHARGE_WAY_PHONE_BANK;
				this.payWayKey = "wangyibao_bank";
				updateWaySelection();
				preferences.putString("live_recharge_selected_payway_key", this.payWayKey);
				break;
			case R.id.live_recharge_pop_window_recharge_way_list_prepaid_card_item:
				// Analysis
				TrackEvents.trackPayRechargeCard();
				this.wayScrollView.closeWithAnim();
				this.payWay = RechargeWay.RECHARGE_WAY_PREPAID_CARD;
				this.payWayKey = "wangyibao_ekpay";
				updateWaySelection();
				preferences.putString("live_recharge_selected_payway_key", this.payWayKey);
				break;

			default:
				break;
		}
	}

	/* (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions at or past the loaded items are ignored, so a click on a stale row cannot
		// index past the list.
		if (position < this.items.size()) {
			this.selectedIndex = position;
			// The list collapses first; updateAmountText then shows the new choice in the header
			// row.
			this.amountListView.closeWithAnim();
			this.updateAmountText();
			
			VshowPreferences preferences = VshowPreferences.getInstance(this.activity.getApplicationContext());
			
			RechargeItem item = this.items.get(this.selectedIndex);
	    	// Saving the cash id here lets findSelectedIndex reselect this amount when the list is
	    	// next loaded.
	    	preferences.putString("live_recharge_selected_cashid_key", item.getCashId());
	    	preferences.putFloat("live_recharge_selected_monney_key", (float) item.getMoney());
	    	preferences.putLong("live_recharge_selected_bocoin_key", item.getBoCoin());
	    	
	    	TrackEvents.trackPayAmount(item.getMoney());
		}
	}
    
    
}
