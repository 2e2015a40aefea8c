/*
 * A gift-sending panel with two modes. Mode 0 shows the main layout with the chosen count, a send
 * button and a recharge entry. Mode 1 shows a text field for a custom count over a clickable blank
 * area. The count comes either from the preset list (onItemClick) or from typed text checked by
 * validateInput, and is held in giftNumber and mirrored in selectNumText. setGift and
 * setLuckyMoney show or hide the count selector, and the send button uses that visibility to
 * choose which listener receives the send.
 */
package com.netease.vshow.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.vshow.android.activity.RoomActivity;
import com.netease.vshow.android.entity.Gift;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.entity.LuckyMoneyEntity;
import com.netease.vshow.android.utils.DeviceUtils;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.yese.R;

public class LiveGiftNumberSendView extends RelativeLayout implements View.OnClickListener, AdapterView.OnItemClickListener {
	Context context;
	
	private RelativeLayout mainLayout;
	
	private LinearLayout rechargeLayout;
	
	//显示补泉区域
	private LinearLayout boquanLayout;
	private TextView bocoinValue;
	private TextView boquanValue;
	
	private Button sendButton;
	
	private RelativeLayout selectNumLayout;
	TextView selectNumText;
	
	private RelativeLayout inputLayout;
	private TextView inputGiftName;
	EditText inputEdit;
	private Button inputSendButton;
	private View blankView;
	private LiveGiftNumberSendListView numberListView;
	
	/**
	 * Mirrors whether setInputFocus last enabled or disabled the edit field.
	 */
	private boolean inputFocused;
	
	private Gift gift;
	/**
	 * Current gift count, kept equal to the text in selectNumText by every writer in this class.
	 */
	int giftNumber;
	
	private LuckyMoneyEntity luckyMoney;
	
	private OnGiftSelectedListener giftSendListener;
	private OnLuckyMoneySelectedListener luckyMoneySendListener;
	
	private OnPopupDismissListener rechargeListener;
	private GiftDismissAction numberSelectListener;
	private GiftSelectListener inputSendListener;
	private GiftBlankClickAction blankClickListener;
	
	private Handler handler = new Handler();
	
	/**
	 * 0 is the main layout and 1 is the custom-count input layout; setMode ignores other values.
	 */
	private int mode = 0;
	
	public LiveGiftNumberSendView(Context context) {
		super(context);
		this.context = context;
		init();
	}
	
	public LiveGiftNumberSendView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}
	
	@SuppressLint("NewApi")
	public LiveGiftNumberSendView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}
	
	/**
	 * Focus is enabled only in input mode, so the field does not take focus or open the keyboard
	 * while the main layout is shown. ShowKeyboardTask is posted to run after the current message
	 * on the handler's thread, which is the thread that built this view.
	 */
	private void setInputFocus(boolean focus) {
		if (inputEdit != null) {
			if (focus) {
				inputEdit.setFocusable(true);
				inputEdit.setFocusableInTouchMode(true);
				inputEdit.requestFocus();
				inputFocused = true;
				handler.post(new ShowKeyboardTask(this));
			} else {
				inputEdit.clearFocus();
				inputEdit.setFocusable(false);
				inputEdit.setFocusableInTouchMode(false);
				inputFocused = false;
			}
		}
	}
	
	private void init() {
		initViews();
		initState();
	}
	
	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.live_gift_number_send_view_layout, this);
		mainLayout = (RelativeLayout) findViewById(R.id.live_gift_number_send_main_layout);
		
		// 主模式
		rechargeLayout = (LinearLayout) findViewById(R.id.live_gift_number_send_recharge_layout);
		
		boquanLayout = (LinearLayout) findViewById(R.id.live_gift_number_send_boquan_layout);
		bocoinValue = (TextView) findViewById(R.id.live_gift_number_send_bocoin_value);
		boquanValue = (TextView) findViewById(R.id.live_gift_number_send_boquan_value);
		
		sendButton = (Button) findViewById(R.id.live_gift_number_send_button);
		selectNumLayout = (RelativeLayout) findViewById(R.id.live_gift_number_send_select_num_layout);
		selectNumText = (TextView) findViewById(R.id.live_gift_number_send_select_num);
		// 输入模式
		inputLayout = (RelativeLayout) findViewById(R.id.live_gift_number_send_input_layout);
		inputGiftName = (TextView) findViewById(R.id.live_gift_number_send_input_gift_name);
		inputEdit = (EditText) findViewById(R.id.live_gift_number_send_input_edit_text);
		inputSendButton = (Button) findViewById(R.id.live_gift_number_send_input_send_btn);
		blankView = findViewById(R.id.live_gift_number_send_blank_view);
		
		//设置监听器
		rechargeLayout.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		selectNumLayout.setOnClickListener(this);
		inputEdit.setOnClickListener(this);
		inputSendButton.setOnClickListener(this);
		blankView.setOnClickListener(this);
		inputEdit.addTextChangedListener(new GiftNumberTextWatcher(this));
	}
	
	
	
	private void initState() {
		// Starts in an unfocused state with a count of 1.
		setInputFocus(false);
		setGiftNumber(1);
	}
	
	/**
	 * Empty text returns false with no message. Any integer from 1 up to 1314 is accepted, stored as the
	 * count, and switches back to mode 0. Zero or below, larger numbers, or text Integer.valueOf rejects
	 * (letters, beyond int range), show a toast and clear the field.
	 */
	private boolean validateInput() {
		boolean valid = false;
		String input = inputEdit.getText().toString();
		if (!TextUtils.isEmpty(input)) {
			try {
				int number = Integer.valueOf(input);
				if (number <= 0) {
					Toast.makeText(context, getResources().getString(R.string.toast_please_input_correct_num), Toast.LENGTH_SHORT).show();
					inputEdit.setText("");
				} else if (number > 1314) {
					//最大数目1314
					Toast.makeText(context, getResources().getString(R.string.live_gift_number_send_1314_toast), Toast.LENGTH_SHORT).show();
					inputEdit.setText("");
				} else {
					giftNumber = number;
					selectNumText.setText("" + giftNumber);
					// Leaving input mode here hides the input and keyboard before the caller acts
					// on the accepted number.
					setMode(0);
					valid = true;
				}
			} catch (Exception e) {
				Toast.makeText(context, getResources().getString(R.string.toast_please_input_correct_num), Toast.LENGTH_SHORT).show();
				inputEdit.setText("");
			}
		}
		return valid;
	}
	
	public int getMode() {
	    return mode;
	}
	
	public void setGiftNumber(int number) {
		giftNumber = number;
		selectNumText.setText("" + giftNumber);
	}
	
	public void setGift(Gift gift) {
		this.gift = gift;
		// A null gift keeps the previous name label, but the count selector is still shown.
		if (this.gift != null) {
			inputGiftName.setText(this.gift.getName());
		}
		selectNumLayout.setVisibility(View.VISIBLE);
		sendButton.setText(context.getResources().getString(R.string.gift_send));
	}
	
	public void setLuckyMoney(LuckyMoneyEntity luckyMoney) {
		this.luckyMoney = luckyMoney;
		// Hiding the selector is what routes the send button to the lucky-money listener.
		selectNumLayout.setVisibility(View.GONE);
		sendButton.setText(context.getResources().getString(R.string.live_red_packet_send_lucky_money));
	}
	
	public void setBlankClickListener(GiftBlankClickAction listener) {
		blankClickListener = listener;
	}
	
	public void setInputSendListener(GiftSelectListener listener) {
		inputSendListener = listener;
	}
	
	public void setNumberSelectListener(GiftDismissAction listener) {
		numberSelectListener = listener;
	}
	
	public void setGiftSendListener(OnGiftSelectedListener listener) {
		giftSendListener = listener;
	}
	
	public void setLuckyMoneySendListener(OnLuckyMoneySelectedListener listener) {
		luckyMoneySendListener = listener;
	}
	
	public void setRechargeListener(OnPopupDismissListener listener) {
		rechargeListener = listener;
	}
	
	public void setNumberListView(LiveGiftNumberSendListView view) {
		Logger.debug("lixin","setLiveGiftNumberSendListView");
		numberListView = view;
		numberListView.setOnItemClickListener(this);
	}
	
	public void setBocoinValue(String value){
	
		bocoinValue.setText(value);
	}
	
	public void show2(){
		boquanLayout.setVisibility(View.VISIBLE);
	}
	
	public void setMode(int mode) {
	    switch (mode) {
	    case 0:
	        this.mode = 0;
	        inputLayout.setVisibility(View.GONE);
	        blankView.setVisibility(View.GONE);
			// Mode 0 hides the keyboard and the preset list as well as the input, so no overlay is
			// left on top of the main layout.
			DeviceUtils.hideSoftInput(context, inputEdit);
			mainLayout.setVisibility(View.VISIBLE);
			if(numberListView != null) {
				numberListView.setVisibility(View.GONE);
			}
            break;
	        
	    case 1:
	        this.mode = 1;
			// 设置获得焦点时的全选行为，该行为仅在获得焦点时起作用
			inputEdit.setSelectAllOnFocus(true);
	        mainLayout.setVisibility(View.GONE);
			inputLayout.setVisibility(View.VISIBLE);
			blankView.setVisibility(View.VISIBLE);
			setInputFocus(true);
	        break;
	    }
	}
	
	public void setBoquanValue(String value){
		boquanValue.setText(value);
	}
	
	public void hide(){
		boquanLayout.setVisibility(View.GONE);
	}
	
	public void setSendButtonText(String text) {
	    // Null or empty text keeps the current label.
	    if (!TextUtils.isEmpty(text)) {
			sendButton.setText(text);
	    }
	}
	
	public int getGiftNumber() {
		return giftNumber;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.live_gift_number_send_recharge_layout:
			// Logged-out users get the dismiss callback. Logged-in users get the recharge popup
			// only when this view's context is a RoomActivity; in any other context nothing
			// happens.
			if (!LoginInfo.isLogin()){
				if (rechargeListener != null) {
					rechargeListener.onDismiss();
				}
			} else{
				if(context instanceof RoomActivity){
					((RoomActivity)context).showRechargePopup();
				}
			}
			break;
			
		case R.id.live_gift_number_send_button:
			//区分送礼模式或者送红包模式
			if (selectNumLayout.getVisibility() == View.VISIBLE) {
				Logger.debug("lixin","赠送时：mGiftNumber: " + giftNumber);
				if (giftSendListener != null) {
					// Sends the current giftNumber, which is either a preset or a value
					// validateInput has accepted.
					giftSendListener.onGiftSelected(gift, giftNumber);
				}
			} else {
				if (luckyMoneySendListener != null) {
					luckyMoneySendListener.onLuckyMoneySelected(luckyMoney);
				}
			}
			break;
			
		case R.id.live_gift_number_send_select_num_layout:
			// Expects setNumberListView to have been called before the user can tap this row.
			numberListView.setVisibility(View.VISIBLE);
			break;
			
		case R.id.live_gift_number_send_input_edit_text:
			blankView.setVisibility(View.VISIBLE);
			break;
			
		case R.id.live_gift_number_send_input_send_btn:
			// validateInput has already stored the number and switched to mode 0 before the
			// listener is called.
			if (validateInput()) {
				Logger.debug("lixin","赠送时：mGiftNumber: " + giftNumber);
				if (inputSendListener != null) {
					inputSendListener.onGiftSelected(gift, giftNumber);
				}
			}
			break;
			
		case R.id.live_gift_number_send_blank_view:
			if (blankClickListener != null) {
				blankClickListener.onAction();
			}
			break;
			
		default:
			
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows past the preset table only clear the input field.
		if (position >= LiveGiftNumberSendListView.NUMBERS.length) {
			inputEdit.setText("");
			return;
		}
		
		if(numberListView != null) {
			numberListView.setVisibility(View.GONE);
		}
		
		// Row 0 opens custom input prefilled with the current count. Because setMode(1) selects
		// all on focus, typing replaces that text.
		if (position == 0) {//其他数量
			if (numberSelectListener != null) {
				numberSelectListener.onDismiss();
			}
			inputEdit.setText("" + giftNumber);
			
			setMode(1);
		} else {
			// Example: position 3 gives 188, which becomes the count, the label and the input
			// text, with the cursor placed after its three digits.
			int number = LiveGiftNumberSendListView.NUMBERS[position];
			if (number > 0) {
				giftNumber = number;
				String t = "" + giftNumber;
				selectNumText.setText(t);
				inputEdit.setText(t);
				inputEdit.setSelection(t.length());
				inputEdit.setSelectAllOnFocus(true);
			} else {
				inputEdit.setText("");
				blankView.setVisibility(View.GONE);
				setInputFocus(true);
			}
		}
	}
}
