/*
 * Bottom popup for ordering songs in a live room, built as a two-page ViewPager tied to a radio
 * group, plus a text input for requesting a song by name. List data travels over the room's chat
 * channel: attachAndRefresh registers the popup as a chat listener and sends songList and
 * songOrderList actions, and onResponse fills the adapters from the replies until dismiss
 * unregisters it. The helper classes share its package-private fields, and requestSong and the
 * watcher together set canRequest and recharging, which decide whether the input button requests a
 * song or opens recharge.
 */
package com.netease.vshow.android.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.netease.vshow.android.adapter.SongListAdapter;
import com.netease.vshow.android.adapter.SongOrderAdapter;
import com.netease.vshow.android.action.SongAction;
import com.netease.vshow.android.activity.RoomActivity;
import com.netease.vshow.android.callback.RequestCallback;
import com.netease.vshow.android.dialog.LoginPromptDialog;
import com.netease.vshow.android.dialog.SongDialog;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.entity.Song;
import com.netease.vshow.android.entity.SongOrder;
import com.netease.vshow.android.utils.DeviceUtils;
import com.netease.vshow.android.utils.ParseUtils;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.yese.R;

import java.util.List;

/**
 * 点歌/排歌列表对话框
 */
public class SongPopupWindow extends PopupWindow implements android.support.v4.view.ViewPager.OnPageChangeListener,
		View.OnClickListener, RadioGroup.OnCheckedChangeListener, RequestCallback {

	private View contentView;
	private Context context;
	ListView orderListView;
	private ImageView closeButton;
	private RadioGroup radioGroup;
	private LinearLayout inputLayout;
	View songListLayout;
	private ListView songListView;

	private SongListAdapter songAdapter;
	private SongOrderAdapter orderAdapter;

	ViewPager viewPager;
	List<SongOrder> songOrders;
	EditText inputEdit;
	ImageView inputButton;
	private List<Song> songs;
	/**
	 * True while the input button acts as a recharge button; SongInputWatcher sets it and onClick
	 * reads it.
	 */
	boolean recharging;
	RoomActivity activity;

	/**
	 * Handed to SongDialog and SongListAdapter; SongPopupHandler reacts to message code 1 on it.
	 */
	private Handler handler = new SongPopupHandler(this);

	/**
	 * Cleared when the balance is too low for a song; while it is false, an empty input switches
	 * the button into recharge mode.
	 */
	boolean canRequest = true;
	private TextWatcher textWatcher = new SongInputWatcher(this);
 
	private android.support.v4.view.PagerAdapter pageListener = new SongPagerAdapter(this);

	public SongPopupWindow(Context context) {
		super(context);
		this.context = context;
		// The context must be a RoomActivity, since every room query goes through it; any other
		// context fails this cast.
		activity = (RoomActivity) this.context;

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.live_song_popup, null);

		setContentView(contentView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0));
		setAnimationStyle(R.style.CommonPopupBottom);

		initViews();

	}

	void requestSong(String songName) {
		// Blank names and non-full-screen mode end here silently, with no message.
		if (StringUtils.isBlank(songName) || !activity.isFullScreen())
			return;

		if (activity.isPlaying()) {
			if (!LoginInfo.isLogin()) {
				LoginPromptDialog dialog = new LoginPromptDialog();
				dialog.show(activity.getSupportFragmentManager(),
						"loginWindowDialogFragment");

			} else {
				// Room users whose type is 6 get the not-allowed toast instead of a request.
				if (activity.getRoomUser().getType() != 6) {
					// the price of a song depends on the anchor's level
					int cost = 500;
					// Levels 11 and up cost 1500, levels 6 to 10 cost 1000, and lower levels keep
					// 500; an anchor at level 7 costs 1000, so a user holding 800 is refused.
					int anchorLevel = activity.getAnchor().getAnchorLevel();
					if (anchorLevel >= 11) {
						cost = 1500;
					} else if (anchorLevel >= 6) {
						cost = 1000;
					}
					if (activity.getRoomUser().getcCurrency() >= cost) {

						SongDialog song = new SongDialog();
						Bundle data = new Bundle();
						data.putString("songName", songName);
						data.putLong("aslId", 0);
						song.setArguments(data);
						// The dialog gets this popup's handler, so SongPopupHandler can react to
						// its messages.
						song.setHandler(handler);
						song.show(activity.getSupportFragmentManager(),
								"liveSongDialogFragment");

						DeviceUtils.hideSoftInput(activity, inputEdit);
					} else {
						// canRequest must be false before the field is cleared: setText fires
						// SongInputWatcher, which then shows the recharge icon and sets
						// recharging.
						canRequest = false;
						inputEdit.setText("");
						
						inputEdit.setHint(activity.getResources().getString(
								R.string.not_enough_bocoin));
					}
				} else {
					String current = activity.getResources().getString(
							R.string.live_toast_not_allow);
					Toast.makeText(activity, current, Toast.LENGTH_SHORT)
							.show();
				}
			}
		} else {
			String current = activity.getResources().getString(
					R.string.live_toast_not_live);
			Toast.makeText(activity, current, Toast.LENGTH_SHORT).show();
		}
	}

	private void requestSongLists() {
		// Both list requests go out over the chat channel, and their replies come back through
		// onResponse, matched by action name.
		SongAction action = new SongAction("songList");
		activity.sendChatMessage(action.toString());

		action = new SongAction("songOrderList");
		activity.sendChatMessage(action.toString());
	}

	public void initViews() {
		// The list views and pager adapter are built only in full-screen mode; otherwise the popup
		// holds just the input row and the close button.
		if (activity.isFullScreen())
			initListViews();
		inputEdit = (EditText) contentView
				.findViewById(R.id.live_song_input_edit);
		inputButton = (ImageView) contentView
				.findViewById(R.id.live_song_input_btn);
		inputButton.setOnClickListener(this);
		inputEdit.setInputType(InputType.TYPE_CLASS_TEXT);
		inputEdit.setFocusable(true);
		inputEdit.setFocusableInTouchMode(true);
		inputEdit.requestFocus();
		inputEdit.setOnEditorActionListener(new SongEditorActionListener(this));
		inputEdit.addTextChangedListener(textWatcher);

		inputLayout = (LinearLayout) contentView
				.findViewById(R.id.live_song_input_ll);
		radioGroup = (RadioGroup) contentView
				.findViewById(R.id.live_song_radio_group);
		viewPager = (ViewPager) contentView
				.findViewById(R.id.live_song_view_pager);
		viewPager.setOnPageChangeListener(this);
		radioGroup.setOnCheckedChangeListener(this);

		// Set after initListViews, whose views the adapter hands to the pager.
		if (activity.isFullScreen())
			viewPager.setAdapter(pageListener);

		closeButton = (ImageView) contentView
				.findViewById(R.id.live_popup_close);
		closeButton.setOnClickListener(this);
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	public void toggle(View anchor) {
		if (!isShowing()) {
			showAsDropDown(anchor, 0, 0);
		} else {
			dismiss();
		}

	}

	/**
	 * Replies are told apart by action name; errno 200 means success, and any other value shows
	 * the reply's "error" text as a long toast. A missing key throws JSONException to the caller.
	 */
	@Override
	public void onResponse(String action, int errno, int ackId, org.json.JSONObject respBody,
			org.json.JSONObject parameters) throws org.json.JSONException {
		if (action.equals("songList")) {
			if (errno == 200) {
				songs = ParseUtils.parseSongList(respBody.getJSONArray("songList"));
				songAdapter.setSongs(songs);
			} else {
				Toast.makeText(activity, respBody.getString("error"),
						Toast.LENGTH_LONG).show();
			}
		} else if (action.equals("songOrderList")) {
			if (errno == 200) {
				songOrders = ParseUtils.parseSongOrderList(respBody.getJSONArray("songList"));
				orderAdapter.setOrders(songOrders);
			} else {
				Toast.makeText(activity, respBody.getString("error"),
						Toast.LENGTH_LONG).show();
			}
		} else if (action.equals("requestSong")) {
			if (errno == 200) {
				String current = activity.getResources().getString(
						R.string.live_toast_request_song_success);
				Toast.makeText(activity, current, Toast.LENGTH_SHORT).show();

				// A successful request fetches the order list again so the new entry shows.
				SongAction songAction = new SongAction("songOrderList");
				activity.sendChatMessage(songAction.toString());
			} else {
				Toast.makeText(activity, respBody.getString("error"),
						Toast.LENGTH_LONG).show();
			}
		} else if (action.equals("roomSongListUpdateMsg")) {
			// Room-wide updates only replace the anchor's song list; a failure is ignored without
			// a toast.
			if (errno == 200) {
				String message = respBody.getString("message");
				songs = ParseUtils.parseSongList(respBody.getJSONArray("songList"));
				songAdapter.setSongs(songs);
			}
		}

	}

	@Override
	public void onPageSelected(int position) {
		// The radio buttons follow page order, so the child at the page's position is the matching
		// button.
		RadioButton radioButton = (RadioButton) radioGroup.getChildAt(position);
		radioButton.setChecked(true);
		if (position == 0) {
			inputLayout.setVisibility(View.VISIBLE);
		} else {
			inputLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Creates new list views and adapters on each call, replacing the earlier ones; songAdapter
	 * also gets the popup handler.
	 */
	public void initListViews() {
		orderListView = new ListView(activity);
		orderListView.setHeaderDividersEnabled(false);
		orderListView.setFooterDividersEnabled(false);
		orderAdapter = new SongOrderAdapter(activity);
		orderListView.setAdapter(orderAdapter);
 
		songListLayout = LayoutInflater.from(activity).inflate(
				R.layout.live_song_normal_layout, null);
		songListView = (ListView) songListLayout
				.findViewById(R.id.live_song_list_view);
		songListView.setHeaderDividersEnabled(false);
		songListView.setFooterDividersEnabled(false);
		songAdapter = new SongListAdapter(activity, handler);
		songListView.setAdapter(songAdapter);
		 
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	public void refresh() {
		try {
			// Any exception from rebuilding or sending is dropped, and the popup stays as it is.
			initListViews();
			requestSongLists();
		} catch (Exception e) {
		}

	}

	public void attachAndRefresh() {
		// Registered before requesting, so the replies to the requests below reach onResponse.
		activity.addChatMessage(this);
		refresh();
	}

 
	@Override
	public void dismiss() {
		super.dismiss();
		// Unregistering on every dismissal, outside touches included, stops replies reaching a
		// hidden popup.
		activity.removeChatMessage(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// setCurrentItem fires onPageSelected, which checks the same button again; it is already
		// checked, so no further change fires.
		switch (checkedId) {
		case R.id.live_song_anchor_btn:
			viewPager.setCurrentItem(0, true);
			if (songListView != null && songs != null && songs.size() > 0)
				songListView.setSelection(0);
			break;
		case R.id.live_song_order_btn:
			viewPager.setCurrentItem(1, true);
			if (songOrders != null && songOrders.size() > 0)
				orderListView.setSelection(0);
			break;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.live_song_input_btn:
			// In recharge mode the button first needs a login, then hides the keyboard and opens
			// the recharge popup.
			if (!recharging) {
				requestSong(inputEdit.getText().toString());
			} else {
				if (!LoginInfo.isLogin()) {
					LoginPromptDialog dialog = new LoginPromptDialog();
					dialog.show(activity.getSupportFragmentManager(),
							"loginWindowDialogFragment");
				} else {
					DeviceUtils.hideSoftInput(context, inputEdit);
					activity.showRechargePopup();
				}
			}
			break;
		case R.id.live_popup_close:
			this.dismiss();
			break;
		}

	}

}
