/*
 * Chat input bar for a mobile live room: it binds the input box, the send, emoji and mode-switch
 * views, builds a paged emoji grid with indicator dots, and sends either a group-chat or a
 * broadcast action through the room activity. The switch view picks the mode: with the left side
 * selected the send button sends group chat, and with the right side it sends a broadcast.
 * refreshInputHint and initViews set the matching hint and line mode. Keyboard and panel changes
 * go to the outer screen as handler messages, so setHandler must supply a handler before any hide,
 * show or switch click.
 */
package com.netease.vshow.android.mobilelive.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.adapter.EmojiAdapter;
import com.netease.vshow.android.adapter.ViewPagerAdapter;
import com.netease.vshow.android.action.GroupChatAction;
import com.netease.vshow.android.action.YellAction;
import com.netease.vshow.android.activity.FamilyActivity;
import com.netease.vshow.android.activity.RoomActivity;
import com.netease.vshow.android.dialog.CommonDialog;
import com.netease.vshow.android.dialog.LoginPromptDialog;
import com.netease.vshow.android.entity.ChatEmoji;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.entity.Room;
import com.netease.vshow.android.entity.User;
import com.netease.vshow.android.fragment.LiveSpeakFragment;
import com.netease.vshow.android.mobilelive.activity.MLLiveActivity;
import com.netease.vshow.android.mobilelive.stats.AnchorStatsTracker;
import com.netease.vshow.android.mobilelive.view.MLSwitchSpeakView;
import com.netease.vshow.android.push.ChatHelper;
import com.netease.vshow.android.utils.ChatTextUtils;
import com.netease.vshow.android.utils.DeviceUtils;
import com.netease.vshow.android.utils.EmojiManager;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.view.SoftEditText;
import com.netease.vshow.android.yese.R;

import java.util.ArrayList;
import java.util.List;

public class MLLiveSpeakFragment extends LiveSpeakFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

	private LinearLayout rootView;
	private Context context;
	/**
	 * Emoji lists from EmojiManager, one list per grid page; set in onCreate, which must run
	 * before onCreateView reads them in initPoints.
	 */
	private List<List<ChatEmoji>> emojiGroups;
	private ViewPager emojiPager;
	SoftEditText messageInput;  // 聊天信息输入框
	private EditText focusEditText;
	ImageView sendButton;  // 发送按钮
	MLSwitchSpeakView switchSpeakView; // 群聊/广播切换按钮
	/**
	 * Indicator dots, one per emoji page, added only when there are at least two pages; dot i
	 * stands for page i.
	 */
	private final ArrayList<ImageView> emojiPointDots = new ArrayList<ImageView>();
	/**
	 * One GridView per emoji group, in the same order as emojiAdapters, so a page index also
	 * selects that page's adapter.
	 */
	private ArrayList<View> emojiPages2;
	private LinearLayout emojiPointContainer;
	private List<EmojiAdapter> emojiAdapters;
	private LinearLayout speakNavBar;
	ImageView emojiButton;
	RelativeLayout emojiWindow;
	boolean keyboardVisible;
	RoomActivity roomActivity;
	/**
	 * Index of the emoji page whose adapter onItemClick reads; reset to 0 when the pager adapter
	 * is set, and it must follow the pager's shown page for a tap to pick the right emoji.
	 */
	int currentEmojiPage = 0;
	ImageView deleteButton2;
	/**
	 * Handler of the outer screen that receives keyboard and switch events as message codes; set
	 * only through setHandler, and a null value fails on the first hide, show or switch click.
	 */
	Handler handler4;
	private ImageView switchRedHint;
	private ChatHelper chatController;
	private final boolean disabled = false;

	/**
	 * Finds every child view of the inflated layout and wires their listeners; it runs first in
	 * onCreateView because the later steps use emojiPager and emojiPointContainer found here.
	 */
	private void initEmojiPages() {
		emojiPager = (ViewPager) rootView.findViewById(R.id.live_emoji_viewpager);
		messageInput = (SoftEditText) rootView.findViewById(R.id.live_edit_message);
		focusEditText = (EditText) rootView.findViewById(R.id.live_speak_edit_text_for_focus);
		sendButton = (ImageView) rootView.findViewById(R.id.live_sendmessage_image);
		switchSpeakView = (MLSwitchSpeakView) rootView.findViewById(R.id.switch_speak_image);
		emojiPointContainer = (LinearLayout) rootView.findViewById(R.id.live_emoji_bottom_point);
		emojiButton = (ImageView) rootView.findViewById(R.id.live_emoji_image);
		emojiWindow = (RelativeLayout) rootView.findViewById(R.id.live_emoji_window);
		deleteButton2 = (ImageView) rootView.findViewById(R.id.live_edittext_hint_del_image);
		switchRedHint = (ImageView) rootView.findViewById(R.id.switch_speak_red_hint);
		speakNavBar = (LinearLayout) rootView.findViewById(R.id.live_speak_nav);

		deleteButton2.setOnClickListener(new ClearSpeakToListener(this));
		messageInput.setHint(roomActivity.getString(R.string.live_edittext_hint));
		deleteButton2.setVisibility(View.GONE);  // 刚开始输入框没有文字，@某人文字框也没有显示，因此关闭按钮隐藏
		// Focus, text, editor-action, touch and keyboard-hide events go to helper listeners that
		// hold this fragment, while taps on the input, send and emoji buttons come back to
		// onClick.
		messageInput.setOnFocusChangeListener(new InputFocusListener(this));
		messageInput.addTextChangedListener(new InputLengthWatcher(this));
		messageInput.setOnEditorActionListener(new SendActionListener(this));
		messageInput.setOnTouchListener(new ChatTouchListener(this));
		messageInput.setOnSoftKeyboardHideListener(new SoftKeyboardHideListener(this));
		messageInput.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		emojiButton.setOnClickListener(this);
		switchSpeakView.setSwitchListener(new PanelStateListener(this));
		sendButton.setImageResource(R.drawable.ml_live_sendmessage_selector);
	}

	/**
	 * Builds one GridView per emoji group, each with its own EmojiAdapter, and sends all their
	 * taps to onItemClick; an empty emojiGroups list yields no pages.
	 */
	private void initPoints() {
		emojiPages2 = new ArrayList<View>();
		emojiAdapters = new ArrayList<EmojiAdapter>();
		for (int i = 0; i < emojiGroups.size(); i++) {
			GridView view = new GridView(context);
			EmojiAdapter adapter = new EmojiAdapter(context, emojiGroups.get(i));
			view.setAdapter(adapter);
			emojiAdapters.add(adapter);
			view.setOnItemClickListener(this);
			// Seven columns per row, so the number of rows follows from each group's size.
			view.setNumColumns(7);
			view.setBackgroundColor(Color.TRANSPARENT);
			view.setHorizontalSpacing(1);
			view.setVerticalSpacing(1);
			view.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			view.setCacheColorHint(0);
			view.setPadding(5, 0, 5, 0);
			view.setSelector(new ColorDrawable(Color.TRANSPARENT));
			RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			view.setLayoutParams(layout);
			view.setGravity(Gravity.CENTER);
			emojiPages2.add(view);
		}
	}

	/**
	 * Adds one indicator dot per page and marks the first dot as selected, but only when there are
	 * two or more pages; with a single page no dots appear and setSelectedPoint has nothing to
	 * update.
	 */
	private void initEmojiViewPager() {
		if (emojiPages2.size() >= 2) {
			for (int i = 0; i < emojiPages2.size(); i++) {
				ImageView emojiDot = new ImageView(context);
				emojiDot.setBackgroundResource(R.drawable.d1);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						new LayoutParams(LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT));
				params.leftMargin = 10;
				params.rightMargin = 10;
				// Width, height and the side margins go straight into LayoutParams, so they are
				// raw pixels, not dp.
				params.width = 8;
				params.height = 8;
				emojiPointContainer.addView(emojiDot, params);
				if (i == 0) {
					emojiDot.setBackgroundResource(R.drawable.d2);
				}
				emojiPointDots.add(emojiDot);
			}
		}
	}

	/**
	 * Sends nothing: it attaches the emoji pages to the ViewPager, shows page 0, resets
	 * currentEmojiPage to match, and installs the page-change listener.
	 */
	private void sendMessage() {
		emojiPager.setAdapter(new ViewPagerAdapter(emojiPages2));
		emojiPager.setCurrentItem(0);
		currentEmojiPage = 0;
		emojiPager.setOnPageChangeListener(new ViewPagerPageListener(this));
	}

	/**
	 * Sends the input as a YellAction broadcast after closing the keyboard and the emoji window; a
	 * user who is not logged in gets the login prompt instead. Non-empty text is refused when the
	 * room user's cCurrency is below 1000. A non-anchor is also refused when the ChatTextUtils
	 * length exceeds 60, and whitespace-only text is dropped. Otherwise the input is cleared, and
	 * the action is sent only when the room is non-null.
	 */
	private void sendBroadcastMessage() {
		hideKeyboardAndHidePanel();
		emojiWindow.setVisibility(View.GONE);

		// 判断是否登录
		if (!LoginInfo.isLogin()) {
			new LoginPromptDialog().show(roomActivity.getSupportFragmentManager(),
					"loginWindowDialogFragment");
		} else {
			String content = messageInput.getText().toString();
			if (!TextUtils.isEmpty(content)) {
				// roomActivity must be an MLLiveActivity, since it is cast without a check; a null
				// room user skips the balance check, but nothing is sent because the user check
				// below fails.
				if (((MLLiveActivity) roomActivity).getRoomUser() != null && ((MLLiveActivity) roomActivity).getRoomUser().getcCurrency() < 1000) {
					String txt = getActivity().getResources().getString(R.string.live_toast_not_enough_bocoin);
					Toast.makeText(context, txt, Toast.LENGTH_LONG).show();
				} else {
					// Newlines are removed before measuring, so every length limit counts the
					// single-line text.
					content = content.replace("\n", "");
					int len = ChatTextUtils.getTextLength(content);
					User user = roomActivity.getRoomUser();
					if (user != null) {
						if (!user.isCurrentAnchor() && len > 60) {
							String tips = context.getResources().getString(R.string.ml_live_toast_brocast_limit_30_words);
							Toast.makeText(context, tips, Toast.LENGTH_LONG).show();
						} else if (!TextUtils.isEmpty(content.trim())) {
							String src = ChatTextUtils.toContent(content);

							messageInput.setText("");
							Room lch = roomActivity.getRoom();
							if (lch != null) {
								YellAction yellAction = new YellAction();
								yellAction.setMessage(content);
								yellAction.setContent(src);
								roomActivity.sendChatMessage(yellAction.toString());
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Sends the input as a group chat after recording the tap, closing the keyboard and the emoji
	 * window, and checking login. The text must first pass the room's chatLevel gate and then a
	 * length limit set by wealth level. Only then is the input cleared and a GroupChatAction sent.
	 */
	final void sendGroupChat() {
		//统计数据
		if (roomActivity instanceof FamilyActivity) {
			DATracker.getInstance().trackEvent("live_publicchat_send2", "家族房", "发送文字按钮");
		}else {
			DATracker.getInstance().trackEvent("live_publicchat_send1", "直播间", "发送文字按钮");
		}
		hideKeyboardAndHidePanel();
		emojiWindow.setVisibility(View.GONE);

		// 判断是否登录
		if (!LoginInfo.isLogin()) {
			new LoginPromptDialog().show(roomActivity.getSupportFragmentManager(),
					"loginWindowDialogFragment");
		} else {
			String content = messageInput.getText().toString();
			if (!TextUtils.isEmpty(content)) {
				content = content.replace("\n", "");
				final int len = ChatTextUtils.getTextLength(content);
				User user = roomActivity.getRoomUser();
				if (user != null) {
					// fuhao becomes true only when the comma-separated feature codes hold the
					// exact entry "4"; for example "1,4" sets it and "14" does not.
					boolean fuhao = false;
					final int wealthLevel = user.getWealthLevel();
					final int type = user.getType();
					String[] featureArray = user.getFeatureCodes().split(",");
					for (int i = 0; i < featureArray.length; i++) {
						if (featureArray[i].equals("4")) {
							fuhao = true;
							break;
						}
					}
					final int chatLevel = roomActivity.getRoom().getChatLevel();
					// A positive room duration skips the whole chatLevel switch, but the length
					// limits below still apply.
					if (roomActivity.getRoom().getDuration() > 0) {
						// 时间到了,就不限制了
					} else {
						// Each case returns early after telling the user why; a chatLevel not
						// listed here, such as 0, lets everyone speak.
						switch (chatLevel) {

							//-1：全体禁言
							case -1:
								String text = getActivity().getResources().getString(R.string.live_toast_all_not_allow_talk);
								Toast.makeText(context, text, Toast.LENGTH_LONG).show();
								return;

							//-2：骑士以上禁言
							case -2:
								// Knight status is checked for the current room type, passed in
								// its string form.
								if (!user.getRoomItemFeatureMap().isKnight(String.valueOf(roomActivity.getRoomType()))) {
									text = getActivity().getResources().getString(R.string.live_toast_knight_can_talk);
									Toast.makeText(context, text, Toast.LENGTH_LONG).show();
									return;
								}
								break;
							//-3：管理员以上禁言
							case -3:
								// Only users of type 4 pass this level.
								if (user.getType() != 4) {
									text = getActivity().getResources().getString(R.string.live_toast_room_admin_can_talk);
									Toast.makeText(context, text, Toast.LENGTH_LONG).show();
									return;
								}
								break;

							//-4：管理员与骑士以上禁言
							case -4:
								// Refuses only users who are neither a knight for this room type
								// nor of type 4.
								if (!user.getRoomItemFeatureMap().isKnight(String.valueOf(roomActivity.getRoomType())) && user.getType() != 4) {
									text = getActivity().getResources().getString(R.string.live_toast_room_admin_and_knight_can_talk);
									Toast.makeText(context, text, Toast.LENGTH_LONG).show();
									return;
								}
								break;

							//1：一富禁言
							case 1:
								// At chatLevel 1 a wealth level of 1 or below is refused, and
								// level 2 and up may speak.
								if (user.getWealthLevel() <= 1) {
									text = getActivity().getResources().getString(R.string.live_toast_1_fu_not_allow_talk);
									Toast.makeText(context, text, Toast.LENGTH_LONG).show();
									return;
								}
								break;

							//3：三富禁言
							case 3:
								// A wealth level of 3 or below gets a two-choice dialog, answered
								// through SpeakListenerAdapter, instead of a toast.
								if (user.getWealthLevel() <= 3) {
									DATracker.getInstance().trackEvent("privatechat_recharge", "充值相关", "3富以下不能私聊");
									CommonDialog commonDialog = new CommonDialog();
									commonDialog.setLayoutId(R.layout.common_dialog_white_theme2line_layout);
									commonDialog.setContent(roomActivity.getResources().getString(R.string.live_toast_3_fu_not_allow_talk_private), null,
											roomActivity.getResources().getString(R.string.live_toast_3_fu_need), null, null, null,
											roomActivity.getResources().getString(R.string.live_toast_3_fu_cancel), roomActivity.getResources().getString(R.string.live_toast_3_fu_go));
									commonDialog.setListener(new SpeakListenerAdapter(this));
									commonDialog.show(roomActivity.getSupportFragmentManager(), "CommonDialogFragment");
									return;
								}
								break;
						}
					}

					// 如果不是主播。或者不是管理员，或者不是骑士
					// 并且不是3富用户+贵族用户
					if (!user.isCurrentAnchor() && type != 4 && type != 6 && !(fuhao && wealthLevel > 3)) {

						// 如果是1,2富用户
						if (wealthLevel < 3) {
							// Reached by users outside the exemptions (anchor, type 4 or 6, or
							// fuhao with wealth above 3) whose wealth is below 3: fuhao users may
							// use length 48, others 20. For example, wealth 2 without fuhao and
							// length 25 is refused. Wealth 3 with fuhao is not exempt and falls
							// into the 3-to-10 band below.
							if (fuhao) {
								// 如果1,2富用户是贵族
								if (len > 48) {
									String toast = getActivity().getResources().getString(R.string.live_toast_3_10_fu_limit_24_words);
									Toast.makeText(context, toast, Toast.LENGTH_LONG).show();
									return;
								}

							} else {
								// 如果1,2富用户不是贵族
								if (len > 20) {
									String toast = getActivity().getResources().getString(R.string.live_toast_3_fu_limit_10_words);
									Toast.makeText(context, toast, Toast.LENGTH_LONG).show();
									return;
								}
							}
						} else {
							// 如果是3到10富用户
							if (wealthLevel >= 3 && wealthLevel <= 10) {
								// Wealth levels 3 to 10 are capped at length 48; above 10 no
								// length check applies.
								if (len > 48) {
									String toast = getActivity().getResources().getString(R.string.live_toast_3_10_fu_limit_24_words);
									Toast.makeText(context, toast, Toast.LENGTH_LONG).show();
									return;
								}
							}
						}
					}
					// Whitespace-only text stops here after all the checks, so the input is left
					// as it was.
					if (TextUtils.isEmpty(content.trim())) {
						return;
					}
					String src = ChatTextUtils.toContent(content);
					messageInput.setText("");
					Room lch = roomActivity.getRoom();
					if (lch != null) {
						GroupChatAction groupChatAction = new GroupChatAction();
						groupChatAction.setAction("groupChat");
						// Mentions the chosen speak-to user, or sends an empty id when no user is
						// chosen.
						if (roomActivity.getSpeakToUser() != null) {
							groupChatAction.setAtUserId(roomActivity.getSpeakToUser().getUserId());
						} else {
							groupChatAction.setAtUserId("");
						}
						groupChatAction.setContent(src);
						groupChatAction.setFly(0);
						groupChatAction.setLiveId(lch.getLiveId());
						groupChatAction.setMessage(content);
						// Both the raw text and its ChatTextUtils.toContent form are sent, with
						// the room's live id and fly set to 0.
						roomActivity.sendChatMessage(groupChatAction.toString());
					}
				}
			}
		}
	}

	/**
	 * Shows the emoji window and switches the emoji button to the keyboard image, so that the next
	 * tap on it returns to typing.
	 */
	final void showEmojiWindow() {
		if (emojiWindow != null) {
			emojiWindow.setVisibility(View.VISIBLE);
		}
		emojiButton.setImageResource(R.drawable.live_keyboard_selector);
	}

	/**
	 * Hides the emoji and send buttons and drops input focus; onClick shows both buttons again
	 * when it opens the emoji window.
	 */
	final void hideInputViews() {
		emojiButton.setVisibility(View.GONE);
		sendButton.setVisibility(View.GONE);
		messageInput.clearFocus();
	}

	/**
	 * Group-chat mode. With a speak-to user, the hint is the dui string, the unescaped nick, the
	 * talk string and a full-width colon, and the clear button shows. Otherwise the default hint
	 * is used. The input becomes single-line, the cursor goes to the end, and the left switch side
	 * is selected.
	 */
	public void refreshInputHint() {
		if (roomActivity.getSpeakToUser() != null) {
			String duiRes = getActivity().getResources().getString(R.string.dui);
			String duiRes1 = getActivity().getResources().getString(R.string.talk);
			messageInput.setHint(duiRes + StringUtils.unescapeHtml(roomActivity.getSpeakToUser().getNick()) + duiRes1 + "：");
			deleteButton2.setVisibility(View.VISIBLE);
		} else {
			messageInput.setHint(roomActivity.getString(R.string.ml_live_edittext_hint));
		}
		messageInput.setSingleLine(true);
		String text = messageInput.getText().toString();
		messageInput.setSelection(text.length());
		switchSpeakView.selectLeft();
	}

	public void sendGift() {
		//统计数据
		if (roomActivity instanceof FamilyActivity) {
			DATracker.getInstance().trackEvent("live_gift2", "家族房", "礼物按钮");
		}else {
			DATracker.getInstance().trackEvent("live_gift1", "直播间", "礼物按钮");
		}
		// The emoji panel is hidden first so its icon resets; then the keyboard path sends handler
		// code 0 and hides the input buttons before releasePlayer runs.
		hideEmojiPanel();
		hideKeyboardAndHidePanel();
		roomActivity.releasePlayer();
	}

	@Override
	public void focusOnGiftButton(){
		Logger.debug("devuser", "focusOnGiftButton");
		// Both views exist only after onCreateView, hence the null checks; focus moves from the
		// message box to the separate focus-holding field.
		if(messageInput != null){
			messageInput.clearFocus();
		}

		if(focusEditText != null){
			focusEditText.requestFocus();
		}
	}

	// 初始化显示弹幕界面
	public void initViews() {
		deleteButton2.setVisibility(View.GONE);  // 右侧@再回复关闭按钮隐藏
		// Broadcast mode: broadcast hint, multi-line input, cursor at the end, and the right
		// switch side selected, so the send button routes to sendBroadcastMessage.
		messageInput.setHint(roomActivity.getString(R.string.ml_live_edittext_brocast_hint));
		messageInput.setSingleLine(false);
		String text = messageInput.getText().toString();
		messageInput.setSelection(text.length());
		switchSpeakView.selectRight();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Order matters: views and listeners first, then one grid page per emoji group, then the
		// dots, which need the page count, then the pager adapter over those pages.
		rootView = (LinearLayout) inflater.inflate(R.layout.ml_live_speak_fragment, container, false);
		initEmojiPages();
		initPoints();
		initEmojiViewPager();
		sendMessage();
		return rootView;
	}

	/**
	 * Shows the clear button only when a speak-to user is set and the input is empty; for example,
	 * a set target with input "hi" hides it, and so does having no target.
	 */
	public void refreshDeleteButton() {
		if ((roomActivity.getSpeakToUser() != null) && TextUtils.isEmpty(messageInput.getText())) {
			deleteButton2.setVisibility(View.VISIBLE);
		} else {
			deleteButton2.setVisibility(View.GONE);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Context and roomActivity both come from the host activity, which must be a RoomActivity
		// for the cast to succeed.
		context = getActivity();
		roomActivity = (RoomActivity) getActivity();
		emojiGroups = EmojiManager.getInstance().emojiGroups;
		chatController = new ChatHelper();
	}

	@Override
	public void setHandler(Handler handler) {
		handler4 = handler;
	}

	@Override
	public void onViewCreated(final View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void hideKeyboardAndHidePanel() {
		// Sends code 0 to the handler from setHandler, distinct from code 1 sent by showKeyboard,
		// and then hides the input buttons.
		DeviceUtils.hideSoftInput(context, messageInput);
		Message msg = handler4.obtainMessage();
		msg.what = 0;
		msg.sendToTarget();
		hideInputViews();
	}

	@Override
	public void setSelectedPoint(int selectPosition) {
		for (int i = 0; i < emojiPointDots.size(); i++) {
			if (selectPosition == i) {
				emojiPointDots.get(i).setBackgroundResource(R.drawable.d2);
			} else {
				emojiPointDots.get(i).setBackgroundResource(R.drawable.d1);
			}
		}
	}

	@Override
	public void showKeyboard() {
		// Opens the soft keyboard on the input and sends code 1; unlike hideKeyboardAndHidePanel
		// it leaves the buttons as they are.
		DeviceUtils.showSoftInput2(context, messageInput);
		Message msg = handler4.obtainMessage();
		msg.what = 1;
		msg.sendToTarget();
	}

	@Override
	public void setRedHintVisibility(int visibility) {
		switchRedHint.setVisibility(visibility);
	}

	@Override
	public void hideEmojiPanel() {
		// Only a visible window is hidden, but the emoji icon is reset either way.
		if (emojiWindow != null && emojiWindow.getVisibility() == View.VISIBLE) {
			emojiWindow.setVisibility(View.GONE);
		}
		emojiButton.setImageResource(R.drawable.ml_live_emoji_selector);
	}

	@SuppressLint("ShowToast")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.live_edit_message:
			emojiWindow.setVisibility(View.GONE);
			break;
		case R.id.live_emoji_image:
			AnchorStatsTracker.trackEmojiClick();
			//统计数据
			if (roomActivity instanceof FamilyActivity) {
				DATracker.getInstance().trackEvent("live_face2", "家族房", "表情按钮");
			}else {
				DATracker.getInstance().trackEvent("live_face1", "直播间", "表情按钮");
			}
			// With the window visible: refocus the input, hide the window and open the keyboard.
			// With the window gone: close the keyboard first, which hides the emoji and send
			// buttons, show the window 300 ms later through ShowEmojiWindowTask, and show both
			// buttons again at once. An INVISIBLE window matches neither branch.
			if (emojiWindow.getVisibility() == View.VISIBLE) {
				messageInput.setFocusable(true);
				messageInput.setFocusableInTouchMode(true);
				messageInput.requestFocus();
				hideEmojiPanel();
				showKeyboard();
			} else if (emojiWindow.getVisibility() == View.GONE) {
				hideKeyboardAndHidePanel();
				handler4.postDelayed(new ShowEmojiWindowTask(this), 300);
				emojiButton.setVisibility(View.VISIBLE);
				sendButton.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.live_sendmessage_image:
			// Left switch side sends group chat, right sends broadcast.
			if (switchSpeakView.isLeftSelected()) {
				AnchorStatsTracker.trackGroupChatSend();
				sendGroupChat();
			} else {
				AnchorStatsTracker.trackBroadcastSend();
				sendBroadcastMessage();
			}
			break;
		case R.id.switch_speak_image:
			// Clears the switch's red hint and sends code 4 to the outer handler.
			setRedHintVisibility(View.INVISIBLE);
			Message msg = handler4.obtainMessage();
			msg.what = 4;
			msg.sendToTarget();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter is picked by currentEmojiPage, and position indexes that page's emoji list.
		ChatEmoji emoji = (ChatEmoji) emojiAdapters.get(currentEmojiPage).getItem(position);
		int selectionIndex = messageInput.getSelectionStart();
		// The delete emoji removes text before the cursor. If that character is "]" and the text
		// from the last "[" up to the cursor is a key of emojiMap, the whole token goes; otherwise
		// one character goes. For example, "a[ab]" with the cursor at 5 loses "[ab]" when that is
		// a key, and only "]" otherwise. At cursor 0 nothing is deleted.
		if (emoji.getId() == R.drawable.live_emoji_del_selector) {
			String text = messageInput.getText().toString();
			if (selectionIndex > 0) {
				String text2 = text.substring(selectionIndex - 1, selectionIndex);
				if ("]".equals(text2)) {
					int start = text.substring(0, selectionIndex - 1).lastIndexOf("[");
					// 没有匹配的"["时按单个字符删除
					CharSequence tempText = start >= 0 ? messageInput.getText()
							.toString().substring(start, selectionIndex) : null;
					if (tempText != null && EmojiManager.getInstance().emojiMap.get(tempText) != null) {
						messageInput.getText().delete(start, selectionIndex);
						return;
					} else {
						messageInput.getText().delete(selectionIndex - 1, selectionIndex);
						return;
					}
				} else {
					// Unlike the "]" branches this one does not return, so control reaches the
					// insert check below.
					messageInput.getText().delete(selectionIndex - 1, selectionIndex);
				}
			}
		}
		// Only an emoji whose character is non-empty and does not contain "FrameSeperator" is
		// inserted, as an image span at the cursor position read before any deletion.
		if (!TextUtils.isEmpty(emoji.getCharacter()) && !emoji.getCharacter().contains("FrameSeperator")) {
			SpannableString spannable = EmojiManager.getInstance().createEmojiSpan(context, emoji.getId(), emoji.getCharacter());
			messageInput.getText().insert(selectionIndex, spannable);
		}
	}

}
