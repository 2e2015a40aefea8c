/*
 * Runs a shake-for-diamonds gift dialog in four stages: an intro screen, a shake screen that
 * listens to the accelerometer, a countdown with a bounce animation, and a send-gift screen where
 * the user picks a quantity. Shake results and countdown ticks arrive as messages on
 * DiamondsHandler, which sets shakeLevel and calls animateDiamonds; DiamondsAnimationListener then
 * reveals the send screen. Package-private fields such as giftNum, shakeLevel, animationCount and
 * the views are shared with those helpers and with NumberTextWatcher and GiftNumAdapter. The host
 * must be a RoomActivity, and setGifts should be called before the view is created so unitPrice
 * can be read.
 */
package com.netease.vshow.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.action.GiftAction;
import com.netease.vshow.android.activity.FamilyActivity;
import com.netease.vshow.android.activity.RoomActivity;
import com.netease.vshow.android.entity.Gift;
import com.netease.vshow.android.utils.ShakeDetector;
import com.netease.vshow.android.view.DiamondsSurfaceView;
import com.netease.vshow.android.yese.R;

import java.util.ArrayList;
import java.util.List;

public class DiamondsDialog extends DialogFragment implements View.OnClickListener,AdapterView.OnItemClickListener{
	/**
	 * Quantity typed or picked; NumberTextWatcher rewrites it on each edit and sets 0 for blank or
	 * unparseable text.
	 */
	int giftNum = 1;
	private List<Gift> gifts = new ArrayList<Gift>();
	int animationCount = 0;
	/**
	 * Stays -1 until DiamondsHandler records 0, 1 or 2; the gift sent is the one whose level
	 * equals shakeLevel + 1.
	 */
	int shakeLevel = -1;
	/**
	 * Preset quantities listed by GiftNumAdapter; a list position maps straight to an index here,
	 * so position 2 gives 99.
	 */
	public static final int[] presetNums = {520,365,99,77,8};
	/**
	 * Starting value of the countdown, which DiamondsHandler shows and then lowers once per
	 * second.
	 */
	int countDownSeconds = 3;
	
	RoomActivity activity;
	ShakeDetector shakeListener;
	SensorManager sensorManager;

	private View introLayout;

	View shakeLayout;

	View animationLayout;

	View sendGiftLayout;
	private View sendLayout;

	TextView countdownText;

	ImageView diamondImage;
	ImageView descImage;
	TextView shakeResultText;
	TextView sendHintText;

	private DiamondsSurfaceView surfaceView;

	private Button wannaShakeBtn;

	private Button quitBtn;

	private Button sendGiftQuitBtn;

	/**
	 * Price of the first gift in the list, read in onCreateView; used only for the cost hint, as
	 * giftNum * unitPrice.
	 */
	int unitPrice = 0;

	private ListView giftNumList;

	private EditText giftNumEdit;

	/**
	 * Created along with the instance, so it already exists when onCreateView attaches it to the
	 * quantity field.
	 */
	private TextWatcher textWatcher = new NumberTextWatcher(this);

    /**
     * Sends only when the room user is known and their currency covers price times num, e.g. price
     * 10 and num 99 need at least 990; otherwise it offers a recharge through showConfirmDialog.
     */
    private void trySendGift(Gift gift, long num) {
        if (activity.getRoomUser() != null && activity.getRoomUser().getcCurrency() >= gift.getPrice() * num) {
            sendGift(gift, num);
        } else {
            showConfirmDialog(activity.getResources().getString(R.string.not_enough_bocoin_send_gift_failed), activity.getResources().getString(R.string.mall_prop_purchase_goto_charge), activity.getResources().getString(R.string.see_other_gift));
        }
    }
    private void sendGift(Gift gift, long num) {
        // Caps a single send: a total cost of 100000000 or more, or more than 9999 items, shows a
        // toast and sends nothing.
        if (gift.getPrice() * num >= 100000000 || num > 9999) {
            String content = getActivity().getResources().getString(R.string.live_toast_9999_is_most_per_time);
            Toast.makeText(activity, content, Toast.LENGTH_LONG).show();
            return;
        }
        GiftAction giftAction = new GiftAction();
        giftAction.setFrom(activity.getRoomUser().getUserId());
        giftAction.setGiftId(gift.getGiftId());
        giftAction.setNum(num);
        // The recipient is the room's anchor when present, else the current user if they are an
        // anchor themselves, else a fixed id string.
        if (activity.getAnchor() != null) {
            giftAction.setTo(activity.getAnchor().getUserId());
        } else {
            if (activity.getUserInfo().isAnchor()) {
                giftAction.setTo(activity.getUserInfo().getUserId());
            } else {
                giftAction.setTo("-4967268709775686499");
            }
        }
        // The gift request travels as the action's string form over the room's chat channel.
        activity.sendChatMessage(giftAction.toString());
        // 家族房：live_gift_sendSucess2；直播间：live_gift_sendSucess1；
        if (activity instanceof FamilyActivity) {
            DATracker.getInstance().trackEvent("live_gift_sendSucess2", "家族房", "送礼成功次数");
        } else {
            DATracker.getInstance().trackEvent("live_gift_sendSucess1", "直播间", "送礼成功次数");
        }
    }
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The window feature has to be requested before content is set, which happens after
		// onCreateView returns.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		// Touches outside do not close the dialog, so a stray tap cannot interrupt the shake or
		// the countdown.
		getDialog().setCanceledOnTouchOutside(false);
		activity = (RoomActivity) getActivity();
		// The handler is a field initializer, so it already exists here; shake results are
		// delivered to it.
		shakeListener = new ShakeDetector(activity,handler);
		sensorManager = (SensorManager)activity.getSystemService(Context.SENSOR_SERVICE);
		
		View view = inflater.inflate(R.layout.dialog_diamonds_layout, null);
		introLayout = view.findViewById(R.id.live_diamonds_intro_layout);
		shakeLayout = view.findViewById(R.id.live_diamonds_shake_layout);
		animationLayout = view.findViewById(R.id.live_diamonds_animation_layout);
		sendGiftLayout = view.findViewById(R.id.live_diamonds_sendgift_layout);
		countdownText = (TextView) view.findViewById(R.id.live_diamonds_countdown_text);
		diamondImage = (ImageView) view.findViewById(R.id.live_diamonds_diamonds_image);
		descImage = (ImageView) view.findViewById(R.id.live_diamonds_desc_image);
		surfaceView = (DiamondsSurfaceView)view.findViewById(R.id.live_diamonds_surfaceview);
		
		// With an empty list unitPrice stays 0 and the hint shows a cost of 0.
		if(gifts.size() > 0){
			unitPrice = gifts.get(0).getPrice();
		}
		
		//介绍布局初始化
		wannaShakeBtn = (Button) view.findViewById(R.id.live_diamonds_wanna_shake_btn);
		quitBtn = (Button) view.findViewById(R.id.live_diamonds_quit_btn);
		wannaShakeBtn.setOnClickListener(this);
		quitBtn.setOnClickListener(this);
		
		giftNumList = (ListView) view.findViewById(R.id.live_gift_num_list);
		giftNumList.setOnItemClickListener(this);
		GiftNumAdapter giftNumAdapter = new GiftNumAdapter(this);
		giftNumList.setAdapter(giftNumAdapter);
		
		//送礼布局初始化
		shakeResultText = (TextView) view.findViewById(R.id.live_diamonds_shake_result_text);
		giftNumEdit = (EditText) view.findViewById(R.id.live_diamonds_edit_text);
		// This first setText fires no watcher because the watcher is added two lines later, so the
		// hint is built by hand below.
		giftNumEdit.setText(giftNum+"");
		giftNumEdit.setOnClickListener(this);
		giftNumEdit.addTextChangedListener(textWatcher);
		giftNumEdit.setFocusable(true);
		giftNumEdit.setFocusableInTouchMode(true);
		giftNumEdit.requestFocus();
		sendGiftQuitBtn = (Button) view.findViewById(R.id.live_diamonds_sendgift_quit_btn);
		sendLayout = view.findViewById(R.id.live_diamonds_send_layout);
		sendLayout.setOnClickListener(this);
		sendGiftQuitBtn.setOnClickListener(this);
		sendHintText = (TextView) view.findViewById(R.id.live_diamonds_send_hint2);
		// For example, giftNum 1 and unitPrice 10 give the need string followed by 10 and the
		// currency string.
		String sendHintString = activity.getResources().getString(R.string.dialog_diamonds_need) + giftNum*unitPrice + activity.getResources().getString(R.string.bocoin);
		sendHintText.setText(sendHintString);
        
		return view;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// Stops accelerometer updates if the dialog closes while the shake screen is still
		// listening; relies on sensorManager having been set in onCreateView.
		sensorManager.unregisterListener(shakeListener);
	}
	/**
	 * Builds a plain Dialog rather than a fragment; the positive button leads to login or recharge
	 * via RechargeClickListener, and the negative one only closes it.
	 */
	public void showConfirmDialog(String message, String positiveButtonText, String negativeButtonText) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
        View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_white_theme_layout, null);
        TextView dialogTv = (TextView) dialogView.findViewById(R.id.dialog_tv);
        dialogTv.setText("" + message);
        Button rechargeBtn = (Button) dialogView.findViewById(R.id.positiveButton);
        rechargeBtn.setText(positiveButtonText);
        rechargeBtn.setOnClickListener(new RechargeClickListener(this, dialog));
        Button cancelBtn = (Button) dialogView.findViewById(R.id.negativeButton);
        cancelBtn.setText(negativeButtonText);
        cancelBtn.setOnClickListener(new DismissClickListener(this, dialog));
        dialog.setContentView(dialogView);
        // Width fills the screen and height comes from a dimension resource; applied after
        // setContentView so the window already has its content.
        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, activity.getResources().getDimensionPixelSize(R.dimen.dialog_with_white_theme_layout_height));
        dialog.show();
    }

	public void setGifts(List<Gift> gifts) {
		this.gifts = gifts;
	}

	private Handler handler = new DiamondsHandler(this);

	/**
	 * Queues the same tick DiamondsHandler uses for the countdown: message 3 with arg1 = time,
	 * delivered after one second.
	 */
	public void scheduleCountdown(int time){
		Message countDownMessage = handler.obtainMessage();
		countDownMessage.what = 3;
		countDownMessage.arg1 = time;
		handler.sendMessageDelayed(countDownMessage, 1000);
	}
	
	/**
	 * Moves the diamond image by y pixels from its place over 400 ms and keeps the end position;
	 * the attached listener starts the next bounce, so each call leads to another until
	 * animationCount reaches 8.
	 */
	public void animateDiamonds(int y){
		TranslateAnimation animation = new TranslateAnimation(0,0,0,y);
		diamondImage.startAnimation(animation);
		animation.setDuration(400);
		animation.setFillAfter(true);
		animation.setAnimationListener(new DiamondsAnimationListener(this));
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.live_diamonds_wanna_shake_btn:
			introLayout.setVisibility(View.GONE);
			shakeLayout.setVisibility(View.VISIBLE);
			// Shakes are only detected once the user opts in, and DiamondsHandler unregisters the
			// listener as soon as a result arrives.
			sensorManager.registerListener(shakeListener,
					sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
					SensorManager.SENSOR_DELAY_NORMAL);
			break;
		case R.id.live_diamonds_quit_btn:
			dismiss();
			break;
		case R.id.live_diamonds_send_layout:
			// Rejects 0, which NumberTextWatcher sets for blank or unparseable text, and any
			// negative number.
			if(giftNum<=0){
				Toast.makeText(activity, activity.getResources().getString(R.string.dialog_diamonds_giftnum_error), Toast.LENGTH_SHORT).show();
			}else{
				// The dialog closes before the gift is looked up, so if no gift matches the level
				// nothing is sent and no message is shown.
				dismiss();
				Gift gift = null;
				for(int i=0;i<gifts.size();i++){
					// Keeps the last gift whose level equals shakeLevel + 1, so small, middle and
					// big map to levels 1, 2 and 3.
					gift = gifts.get(i).getLevel() == shakeLevel+1 ?gifts.get(i) : gift;
        		}
				if(gift!=null){
				   trySendGift(gift,giftNum);
				}
			}
			break;
		case R.id.live_diamonds_sendgift_quit_btn:
			dismiss();
			break;
		case R.id.live_diamonds_edit_text:
			// Tapping the quantity field opens the preset list; picking a preset hides it again.
			giftNumList.setVisibility(View.VISIBLE);
			break;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions at or beyond the preset count clear the field and leave the list open.
		if(position >= presetNums.length){
			giftNumEdit.setText("");
		}else{
			int num = presetNums[position];
			giftNumEdit.setText(num+"");
			// Puts the cursor after the number, e.g. 520 gives position 3; setText has already
			// fired NumberTextWatcher, which updated giftNum and the hint.
			giftNumEdit.setSelection((num+"").length());
			giftNumList.setVisibility(View.GONE);
		}
	}
}
