/*
 * Shows a live room's red-packet events as a countdown banner, a grab dialog, a personal result
 * dialog and a final winners list. At construction the view registers itself with the hosting
 * RoomActivity as a RequestCallback. onResponse then sends each message type that arrives with
 * status 200 to a handler, which updates shared fields (countDown, coinAmount, senderNick,
 * packetType, packetId) and opens dialogs. The countdown is driven by message 1001 on the view's
 * Handler, which decrements countDown once a second and hides the banner when it reaches zero. The
 * three dialogs are kept in fields so that a later event, clearDialogs or destroy can dismiss
 * them.
 */
package com.netease.vshow.android.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.activity.RoomActivity;
import com.netease.vshow.android.adapter.RedPacketResultAdapter;
import com.netease.vshow.android.callback.RequestCallback;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.entity.RedPacketResultListEntity;
import com.netease.vshow.android.http.HttpHelper;
import com.netease.vshow.android.utils.DensityUtils;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.RedPacketUtils;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.yese.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class LiveRedPacketView extends RelativeLayout implements
		RequestCallback {

	/**
	 * Constructor context; init casts it to RoomActivity, so any other kind of context fails with
	 * a ClassCastException.
	 */
	Context context;
	RoomActivity activity;

	private ImageView countDownImage;
	private LinearLayout countDownTextLayout;
	private TextView countDownText;
	private AnimationDrawable countDownAnimation;
	/**
	 * Each dialog field holds at most one dialog of its kind, replaced when a new one is built;
	 * dismissDialogs acts only on the non-null ones.
	 */
	Dialog getDialog;
	Dialog resultDialog;
	Dialog listDialog;

	/**
	 * Compared with coinAmount in showCountDownText: a packet of 9999 coins shows only the plain
	 * countdown text, while one of 10000 or more is prefixed with the sender's nick.
	 */
	int bigAmountThreshold = 10000; // 金额达到该值时倒计时显示发送者昵称
	/**
	 * Filled from the start message's duration field.
	 */
	private int duration;
	/**
	 * -1 means no countdown is running; hideCountDown restores it, and the 1001 handler keeps
	 * ticking only while it is above zero.
	 */
	int countDown = -1;
	int packetType; // 0=拼手气 1=平均 2=礼物
	int packetId;
	/**
	 * Reset to 0 on every countdown message, so a packet without cCurrency never reuses the amount
	 * of an earlier one.
	 */
	int coinAmount = 0;
	String senderNick;

	public LiveRedPacketView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public LiveRedPacketView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	@SuppressLint("NewApi")
	public LiveRedPacketView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	/**
	 * Registration with the activity is what routes room messages into onResponse; the nick config
	 * request is sent once, after the views exist.
	 */
	private void init() {
		activity = (RoomActivity) context;
		activity.addChatMessage(this);
		initViews();
		initConfig();
	}

	private void initViews() {
		LayoutInflater mInflater = (LayoutInflater)context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.live_red_packet_count_down_layout, this);
		countDownImage = (ImageView) findViewById(R.id.red_packet_count_down_imageview);
		countDownTextLayout = (LinearLayout) findViewById(R.id.red_packet_count_down_text_layout);
		countDownText = (TextView) findViewById(R.id.red_packet_count_down_textview);
		countDownImage
				.setImageResource(R.drawable.live_red_packet_count_down_animation);
		// The cast holds only because the drawable resource set on the line above is an animation
		// list.
		countDownAnimation = (AnimationDrawable) countDownImage.getDrawable();
	}

	private void initConfig() {
		fetchNickConfig();
	}

	/**
	 * Draws the current number at once, then clears any queued 1001 message before sending a new
	 * one. Without the removal, a second countdown message would start a second chain and the
	 * banner would tick twice a second.
	 */
	private void showCountDown() {
		setVisibility(View.VISIBLE);
		showCountDownText(countDown, coinAmount, senderNick);
		countDownAnimation.start();
		handler.removeMessages(1001);
		handler.sendEmptyMessage(1001);
	}

	/**
	 * Stops the frame animation and resets countDown to -1, so a 1001 message still queued takes
	 * the else branch and only hides again.
	 */
	final void hideCountDown() {
		countDownAnimation.stop();
		setVisibility(View.GONE);
		countDown = -1;
	}

	/**
	 * Parameters shadow the fields of the same names. Example: countDown 5, coinAmount 20000 and
	 * nick "A" give the unescaped nick, the R.string.de text, the countdown text, then 5 wrapped
	 * in a yellow font tag.
	 */
	void showCountDownText(int countDown, int coinAmount,
			String senderNick) {
		String topText;
		if (coinAmount >= bigAmountThreshold) {
			topText = StringUtils.unescapeHtml(senderNick)
					+ getResources().getString(R.string.de)
					+ getResources().getString(
							R.string.live_red_packet_count_down_text)
					+ "<font color='#FFF158'>" + countDown + "</font>";
		} else {
			topText = getResources().getString(
					R.string.live_red_packet_count_down_text)
					+ "<font color='#FFF158'>" + countDown + "</font>";
		}
		// Html.fromHtml turns the font tag into a colored span, so the number stands out from the
		// text.
		countDownText.setText(Html.fromHtml(topText, null, null));
	}

	/**
	 * Uses a custom view inflated from red_packet_toast_layout rather than Toast.makeText, so the
	 * white tip text and its layout come from that resource; shown for LENGTH_LONG.
	 */
	void showToast(String content) {
		@SuppressWarnings("deprecation")
		Toast toast = new Toast(activity);
		toast.setDuration(Toast.LENGTH_LONG);
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View textView = inflater.inflate(
				R.layout.red_packet_toast_layout, null);
		TextView textTip = (TextView) textView
				.findViewById(R.id.tip);
		textTip.setTextColor(Color.WHITE);
		textTip.setText(content);
		toast.setView(textView);
		toast.show();
	}

	/**
	 * Sends the login fields (userId, token, timestamp, random) with the target userIdHao, room
	 * id, bobi amount and gift name; the reply goes to a ThankBroadcastCallback holding this view.
	 */
	void sendThankBroadcast(String userIdHao, int bobi, String giftName) {
		Logger.log("LiveRedPacketView", "doThankTuhaoBroadcast");
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("userId", LoginInfo.getUserId());
		params.put("token", LoginInfo.getNewToken());
		params.put("timestamp", LoginInfo.getTimestamp());
		params.put("random", LoginInfo.getRandom());
		params.put("userIdHao", userIdHao);
		params.put("roomId", activity.roomId);
		params.put("bobi", bobi);
		params.put("giftName", giftName);
		HttpHelper.getString("http://www.live-service.example/spe-data/api/red-packet/room_broadcast.htm",
				params, new ThankBroadcastCallback(this));
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1001:
				if (countDown > 0) {
					countDown--;
					showCountDownText(countDown, coinAmount, senderNick);
					handler.sendEmptyMessageDelayed(1001, 1000);
				} else {
					hideCountDown();
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Requests a common-config entry by its key; the answer is handled by a NickResponseCallback
	 * holding this view.
	 */
	private void fetchNickConfig() {
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("key", "hongbao_view_nick");
		HttpHelper.getObject("http://www.live-service.example/spe-data/api/common-config/get.htm",
				params, new NickResponseCallback(this));
	}

	/**
	 * Only dismisses; the fields keep their references, unlike clearDialogs and destroy, which
	 * also null them.
	 */
	private void dismissDialogs() {
		if (getDialog != null) {
			getDialog.dismiss();
		}
		if (resultDialog != null) {
			resultDialog.dismiss();
		}
		if (listDialog != null) {
			listDialog.dismiss();
		}
	}

	public void clearDialogs() {
		dismissDialogs();
		getDialog = null;
		resultDialog = null;
		listDialog = null;
	}

	/**
	 * hasGot is 0 for missed, 1 for grabbed and 2 for level too low. Any earlier result dialog is
	 * dismissed and replaced. For hasGot 1 every inner branch shows the dialog and returns, so the
	 * shared tail at the end serves only 0, 2 and unknown values.
	 */
	public void showResultDialog(Activity activity, int hasGot, int packetType,
			int coin, String giftName, String giftUrl) {
		if (resultDialog != null) {
			resultDialog.dismiss();
			resultDialog = null;
		}
		resultDialog = new Dialog(activity);
		resultDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Not cancelable: back and outside taps do not close it, so it goes away only through the
		// OK listener or dismissDialogs.
		resultDialog.setCancelable(false);
		// An empty BitmapDrawable draws nothing, so only the inflated layout's own background is
		// visible around the content.
		resultDialog.getWindow().setBackgroundDrawable(new BitmapDrawable());

		LayoutInflater inflater = activity.getLayoutInflater();
		View dialogLayout = inflater.inflate(
				R.layout.live_red_packet_get_result_dialog_layout, null);
		// find views;
		Button ok = (Button) dialogLayout.findViewById(R.id.result_ok);
		// The OK button's listener holds this view, not the dialog.
		ok.setOnClickListener(new RedPacketConfirmListener(this));
		RelativeLayout resultLayout = (RelativeLayout) dialogLayout
				.findViewById(R.id.result_layout);
		TextView title = (TextView) dialogLayout.findViewById(R.id.result_title);
		TextView description = (TextView) dialogLayout
				.findViewById(R.id.result_description);
		TextView description2 = (TextView) dialogLayout
				.findViewById(R.id.result_description_2);
		ImageView resultImage = (ImageView) dialogLayout
				.findViewById(R.id.result_image);
		ImageView giftImage = (ImageView) dialogLayout
				.findViewById(R.id.result_gift_image);

		// init views

		// 红包类型
		switch (packetType) {
		case 0:
			title.setText(R.string.live_red_packet_get_result_title_lucky_pecket_text);
			break;
		case 1:
			title.setText(R.string.live_red_packet_get_result_title_average_pecket_text);
			break;
		case 2:
			title.setText(R.string.live_red_packet_get_result_title_gift_pecket_text);
			break;
		default:
			break;
		}

		// 领取结果
		switch (hasGot) {
		case 0: // 没抢到
			resultLayout
					.setBackgroundResource(R.drawable.sign_no_result_dialog_background);
			description
					.setText(R.string.live_red_packet_get_result_failed_text);
			description2.setVisibility(View.GONE);
			resultImage.setImageResource(R.drawable.red_packet_result_failed);
			break;

		case 1: // 抢到了
			// A successful grab refreshes the user's balance in the activity before the dialog is
			// built.
			this.activity.refreshUserInfo();
			// Types 0 and 1 both pay out coins and share the coin layout; type 2 shows the gift
			// name and image instead.
			switch (packetType) {
			case 0:
			case 1:
				resultLayout
						.setBackgroundResource(R.drawable.sign_result_dialog_background);
				// Example: coin 88 renders the success text followed by 88 and the bocoin string
				// inside one yellow font tag.
				String content = getResources()
						.getString(
								R.string.live_red_packet_get_result_success_text)
						+ "<font color='#FFF158'>"
						+ coin
						+ getResources().getString(R.string.bocoin)
						+ "</font>";
				description.setText(Html.fromHtml(content, null, null));
				description2.setVisibility(View.VISIBLE);
				resultImage
						.setImageResource(R.drawable.red_packet_result_success_bocoin);
				giftImage.setVisibility(View.GONE);
				resultDialog.setContentView(dialogLayout);
				// Every branch sizes the window to 246 by 309.5 dp, converted to pixels for the
				// current screen density.
				resultDialog.getWindow().setLayout(
						DensityUtils.dipToPx(context, 246),
						DensityUtils.dipToPx(context, 309.5f));
				resultDialog.show();
				return;

			case 2:
				resultLayout
						.setBackgroundResource(R.drawable.sign_result_dialog_background);
				content = getResources().getString(
						R.string.live_red_packet_get_result_success_text)
						+ "<font color='#FFF158'>" + giftName + "</font>";
				description.setText(Html.fromHtml(content, null, null));
				description2.setVisibility(View.VISIBLE);
				resultImage
						.setImageResource(R.drawable.red_packet_result_success_gift_bg);
				// The gift image is loaded through the shared ImageLoader only when a URL came
				// with the message; otherwise the image view keeps its layout default visibility.
				if (!TextUtils.isEmpty(giftUrl)) {
					giftImage.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(giftUrl, giftImage);
				}
				resultDialog.setContentView(dialogLayout);
				resultDialog.getWindow().setLayout(
						DensityUtils.dipToPx(context, 246),
						DensityUtils.dipToPx(context, 309.5f));
				resultDialog.show();
				return;
			// For an unknown packet type the layout is shown with its default background and
			// texts.
			default:
				resultDialog.setContentView(dialogLayout);
				resultDialog.getWindow().setLayout(
						DensityUtils.dipToPx(context, 246),
						DensityUtils.dipToPx(context, 309.5f));
				resultDialog.show();
				return;
			}
		case 2: // 等级太低
			resultLayout
					.setBackgroundResource(R.drawable.sign_no_result_dialog_background);
			description
					.setText(R.string.live_red_packet_get_result_level_less_text);
			description2.setVisibility(View.GONE);
			resultImage.setImageResource(R.drawable.red_packet_result_failed);
			break;
		}
		// Shared tail for the missed and level-too-low cases, and for any other hasGot value with
		// an unchanged layout.
		resultDialog.setContentView(dialogLayout);
		resultDialog.getWindow().setLayout(DensityUtils.dipToPx(context, 246),
				DensityUtils.dipToPx(context, 309.5f));
		resultDialog.show();
	}

	/**
	 * Full-screen dialog in the transparent style; the packet image's listener receives the
	 * caller's callback, and the image depends on packetType (0 lucky, 1 average, 2 gift).
	 */
	public void showGetDialog(Activity activity, int packetType,
			CloseCallback callback) {
		if (getDialog != null) {
			getDialog = null;
		}
		getDialog = new Dialog(activity, R.style.transparent_dialog_style);
		getDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = activity.getLayoutInflater();
		View dialogLayout = inflater.inflate(
				R.layout.live_red_packet_get_dialog_layout, null);
		ImageView close = (ImageView) dialogLayout
				.findViewById(R.id.popup_close);
		close.setOnClickListener(new GrabCloseClickListener(this));
		ImageView redPacket = (ImageView) dialogLayout
				.findViewById(R.id.red_packet_imageview);
		redPacket.setOnClickListener(new RedPacketDismissListener(this,
				callback));
		switch (packetType) {
		case 0:
			redPacket.setImageResource(R.drawable.red_packet_get_type_lucky);
			break;
		case 1:
			redPacket.setImageResource(R.drawable.red_packet_get_type_average);
			break;
		case 2:
			redPacket.setImageResource(R.drawable.red_packet_get_type_gift);
			break;
		default:
			break;
		}
		getDialog.setContentView(dialogLayout);
		getDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		getDialog.show();
	}

	/**
	 * The parameter named context shadows the field; the adapter below is built with the field
	 * this.context. All open dialogs are dismissed first, so the list replaces any grab or result
	 * dialog.
	 */
	@SuppressWarnings({ "deprecation" })
	public void showListDialog(Activity context, int packetType,
			ArrayList<RedPacketResultListEntity> list, String senderId,
			String senderNick, boolean isWinner, int coin, String giftName) {
		dismissDialogs();
		if (listDialog != null) {
			listDialog = null;
		}
		listDialog = new Dialog(context);
		listDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		listDialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
		LayoutInflater inflater = context.getLayoutInflater();
		View dialogLayout = inflater.inflate(
				R.layout.live_red_packet_get_list_dialog_layout, null);
		ImageView close = (ImageView) dialogLayout
				.findViewById(R.id.popup_close);
		close.setOnClickListener(new RedPacketResultCloseListener(this));
		Button readBtn = (Button) dialogLayout.findViewById(R.id.result_read);
		readBtn.setOnClickListener(new DismissDialogClickListener(this));
		Button followBtn = (Button) dialogLayout.findViewById(R.id.result_focus);
		LinearLayout listButtonLayout = (LinearLayout) dialogLayout.findViewById(R.id.result_button_layout);
		Button thankBtn = (Button) dialogLayout.findViewById(R.id.result_thank);
		// With no anchor, isFollowed stays false. Not followed shows the follow button with the
		// focus text; followed and winner shows the button row with thanks; followed and not
		// winner shows the follow button with the next text.
		boolean isFollowed = false;
		if (activity.getAnchor() != null) {
			isFollowed = activity.getAnchor().isFollowed();
		}
		if (!isFollowed) {
			followBtn.setVisibility(View.VISIBLE);
			listButtonLayout.setVisibility(View.GONE);
			followBtn.setText(R.string.live_red_packet_result_focus);
		} else {
			if (isWinner) {
				followBtn.setVisibility(View.GONE);
				listButtonLayout.setVisibility(View.VISIBLE);
				thankBtn.setText(R.string.live_red_packet_result_thanks);
			} else {
				followBtn.setVisibility(View.VISIBLE);
				listButtonLayout.setVisibility(View.GONE);
				followBtn.setText(R.string.live_red_packet_result_next);
				thankBtn.setText(R.string.live_red_packet_result_next);
			}
		}
		// Both buttons get the same winner flag, sender id, coin and gift name.
		followBtn.setOnClickListener(new ResultFollowOrThankListener(this,
				isWinner, senderId, coin, giftName));
		thankBtn.setOnClickListener(new ResultFollowOrThankAltListener(this,
				isWinner, senderId, coin, giftName));

		TextView title = (TextView) dialogLayout
				.findViewById(R.id.result_title);
		switch (packetType) {
		case 0:
			title.setText(R.string.live_red_packet_get_result_title_lucky_pecket_text);
			break;
		case 1:
			title.setText(R.string.live_red_packet_get_result_title_average_pecket_text);
			break;
		case 2:
			title.setText(R.string.live_red_packet_get_result_title_gift_pecket_text);
			break;
		default:
			break;
		}

		ListView resultList = (ListView) dialogLayout.findViewById(R.id.result_list);
		// A disabled ListView does not respond to item taps; the list only displays the winners.
		resultList.setEnabled(false);
		resultList.setAdapter(new RedPacketResultAdapter(this.context, list));
		TextView content1 = (TextView) dialogLayout
				.findViewById(R.id.result_content_1);
		TextView content2 = (TextView) dialogLayout
				.findViewById(R.id.result_content_2);
		// The nick is unescaped first, so HTML entities are decoded before truncateByGbkLength
		// cuts it to 16.
		String senderNickName = StringUtils.unescapeHtml(senderNick);
		senderNickName = StringUtils.truncateByGbkLength(senderNickName, 16);
		content1.setText(Html.fromHtml(
				getResources().getString(
						R.string.live_red_packet_result_list_content_1_text_1)
						+ "<font color='#ffee2b'> "
						+ senderNickName
						+ " </font>"
						+ getResources().getString(
								R.string.live_red_packet_result_list_content_1_text_2),
				null, null));
		// count is the number of winners; with 0 the result_none_get_content layout is shown in
		// its place.
		int count = list.size();
		if (isWinner) {
			content2.setText(Html.fromHtml(
					"<font color='#ffee2b'>"
							+ count
							+ " </font>"
							+ getResources()
									.getString(
											R.string.live_red_packet_result_list_content_2_text_1),
					null, null));
		} else {
			content2.setText(Html.fromHtml(
					"<font color='#ffee2b'>"
							+ count
							+ " </font>"
							+ getResources()
									.getString(
											R.string.live_red_packet_result_list_content_2_text_2),
					null, null));
		}
		LinearLayout myPrize = (LinearLayout) dialogLayout
				.findViewById(R.id.result_none_get_content);
		if (count == 0) {
			myPrize.setVisibility(View.VISIBLE);
		} else {
			myPrize.setVisibility(View.GONE);
		}

		listDialog.setContentView(dialogLayout);
		listDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		listDialog.show();
	}

	/**
	 * Linear scan for the first entry whose user id equals the logged-in user's id.
	 */
	private boolean isCurrentUserWinner(
			ArrayList<RedPacketResultListEntity> list) {
		for (RedPacketResultListEntity entity : list) {
			if (LoginInfo.getUserId().equals(entity.getUserId())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the bo coin of the first matching entry, or 0 when none matches, the same value a
	 * non-winner gets.
	 */
	private int getCurrentUserBoCoin(
			ArrayList<RedPacketResultListEntity> list) {
		for (RedPacketResultListEntity entity : list) {
			if (LoginInfo.getUserId().equals(entity.getUserId())) {
				return entity.getBoCoin();
			}
		}
		return 0;
	}

	/**
	 * Each runnable holds this view; handlePacketStart, a successful packetGet and
	 * handlePacketOver post them after 5000 ms.
	 */
	Runnable countDownTask = new DismissDialogOneRunnable(this);
	Runnable packetGetTask = new DismissDialogTwoRunnable(this);
	Runnable packetOverTask = new DismissDialogThreeRunnable(this);

	/**
	 * Messages without duration are ignored. Example: duration 10 with cCurrency 20000 sets
	 * countDown 10, dismisses any open dialog and shows the banner with the sender's nick. With a
	 * duration of 0 or less, only the fields change.
	 */
	private void handleCountDownMsg(org.json.JSONObject respBody) throws org.json.JSONException {
		if (!respBody.isNull("duration")) {
			coinAmount = 0;
			senderNick = null;
			countDown = respBody.getInt("duration");

			if (!respBody.isNull("cCurrency")) {
				coinAmount = respBody.getInt("cCurrency");
			}
			if (!respBody.isNull("senderNick")) {
				senderNick = respBody.getString("senderNick");
			}

			if (countDown > 0) {
				// 如果Dialog未消失, 则立即消失
				dismissDialogs();
				showCountDown();
			}
		}
	}

	/**
	 * Hides the banner, keeps the packet type and id for later packetGet replies, and opens the
	 * grab dialog with a GrabRedPacketClickListener as its callback.
	 */
	private void handlePacketStart(org.json.JSONObject respBody) throws org.json.JSONException {
		if (!respBody.isNull("duration")) {
			hideCountDown();
			duration = respBody.getInt("duration");
			packetType = respBody.getInt("packetType");
			packetId = respBody.getInt("packetId");
			showGetDialog(activity, packetType, new GrabRedPacketClickListener(
					this));
			handler.postDelayed(countDownTask, 5000);
		}
	}

	/**
	 * packetType here is a local that shadows the field. Logged-in senders and winners get a
	 * balance refresh, but only winners of coin packets (types 0 and 1) get a nonzero coin; gift
	 * packets leave it 0.
	 */
	private void handlePacketOver(org.json.JSONObject respBody) throws org.json.JSONException {
		respBody.getInt("totalPacket");
		int packetType = respBody.getInt("packetType");

		String giftName = "";
		if (!respBody.isNull("giftName")) {
			giftName = respBody.getString("giftName");
		}

		// 中奖者列表
		ArrayList<RedPacketResultListEntity> packetGets = RedPacketUtils
				.parseResultList(respBody
						.getJSONArray("packetGets"), packetType, giftName);
		// sendUser, with userId and nick, is required; if it is missing, getJSONObject throws and
		// no list is shown.
		String senderId = respBody.getJSONObject("sendUser").getString("userId");
		String senderNick = respBody.getJSONObject("sendUser").getString("nick");
		boolean isWinner = isCurrentUserWinner(packetGets);

		if (LoginInfo.isLogin()
				&& (LoginInfo.getUserId().equals(senderId) || isWinner)) {
			activity.refreshUserInfo();
		}
		int coin = 0;
		if (isWinner) {
			switch (packetType) {
			case 0:
			case 1:
				coin = getCurrentUserBoCoin(packetGets);
				break;

			default:
				break;
			}
		}
		showListDialog(activity, packetType, packetGets, senderId, senderNick,
				isWinner, coin, giftName);
		handler.postDelayed(packetOverTask, 5000);
	}

	/**
	 * Each branch is checked on its own and needs status 200; a JSONException from a missing field
	 * propagates to the caller.
	 */
	@Override
	public void onResponse(String type, int status, int retCode, org.json.JSONObject respBody,
			org.json.JSONObject respHeader) throws org.json.JSONException {

		if (!respHeader.isNull("type")) {
			respHeader.getString("type");
		}

		if ("packetCountDownMsg".equals(type) && status == 200) {
			Logger.log("LiveRedPacketView", "packetCountDownMsg respBody: " + respBody.toString());
			handleCountDownMsg(respBody);
		}

		if ("packetStartMsg".equals(type) && status == 200) { // 红包开始
			Logger.log("LiveRedPacketView", "packetStartMsg respBody: " + respBody.toString());
			handlePacketStart(respBody);
		}

		if ("packetOverMsg".equals(type) && status == 200) { // 红包结束
			handlePacketOver(respBody);
		}

		if ("packetGet".equals(type) && status == 200) {
			Logger.log("LiveRedPacketView", "packetGet respBody: " + respBody.toString());
			// Uses the packetType field saved from the last start message. Only a success posts
			// packetGetTask; a miss passes -1 as the coin.
			int hasGot = respBody.getInt("hasGot");
			if (hasGot == 1) { // 抢到了
				DATracker.getInstance().trackEvent("grab_success", "抢到红包", "成功抢到红包");
				int coin = respBody.getInt("cCurrency");
				showResultDialog(activity, 1, packetType, coin, null, null);
				handler.postDelayed(packetGetTask, 5000);
			} else { // 没抢到
				showResultDialog(activity, 0, packetType, -1, null, null);
			}
		}

		if ("getGiftPacket".equals(type) && status == 200) {
			Logger.log("LiveRedPacketView",
					"getGiftPacket respBody: " + respBody.toString());
			int hasGot = respBody.getInt("hasGot");
			if (hasGot == 1) { // 抢到了
				DATracker.getInstance().trackEvent("grab_success", "抢到红包", "成功抢到红包");
				String giftName = respBody.getString("giftName");
				String giftUrl = "";
				if (!respBody.isNull("giftUrl")) {
					giftUrl = respBody.getString("giftUrl");
				}
				// Gift grabs always pass packet type 2, whatever the packetType field holds.
				showResultDialog(activity, 1, 2, -1, giftName, giftUrl);
			} else { // 没抢到
				showResultDialog(activity, 0, 2, -1, null, null);
			}
		}
	}

	/**
	 * Same effect as clearDialogs: dismisses all three dialogs and drops the references.
	 */
	public void destroy() {
		dismissDialogs();
		getDialog = null;
		resultDialog = null;
		listDialog = null;
	}
}
