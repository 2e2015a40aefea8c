/*
 * Chat input bar for a chat room: it builds an emoji panel from EmojiManager's pages, one
 * seven-column GridView per page inside a ViewPager with a row of indicator dots, and sends typed
 * text as a ChatMessage. onCreate must run before onCreateView, because it sets the context,
 * handler and emoji groups that initViews, initGrids, initPoints and initPager then use in that
 * order. Tapping an emoji inserts a span at the cursor, and the delete cell removes whole emoji
 * codes. Other buttons open a picture picker or a lucky-money page, or toggle the emoji window
 * after hiding the keyboard.
 */
package com.netease.vshow.android.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.netease.vshow.android.activity.ChatSelectPictureActivity;
import com.netease.vshow.android.activity.SpecialActivity;
import com.netease.vshow.android.adapter.EmojiAdapter;
import com.netease.vshow.android.adapter.ViewPagerAdapter;
import com.netease.vshow.android.entity.ChatEmoji;
import com.netease.vshow.android.entity.ChatMessage;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.history.ChatMessageManager;
import com.netease.vshow.android.utils.ChatMessageSender;
import com.netease.vshow.android.utils.ChatTextUtils;
import com.netease.vshow.android.utils.DeviceUtils;
import com.netease.vshow.android.utils.EmojiManager;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.yese.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ChatInputFragment extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private RelativeLayout luckyMoneyLayout;
	private ImageView luckyMoneyImage;
	private ImageView luckyMoneyRedPoint;// 幸运红包小红点
	private LinearLayout rootView;
	private ImageView emojiImage;
	private ImageView sendMessageImage;
	private ImageView selectPicImage;
	private ViewPager emojiViewPager;
	private LinearLayout pointLayout;
	/**
	 * Each inner list becomes one grid page, and its index matches the same index in emojiAdapters
	 * and pages.
	 */
	private List<List<ChatEmoji>> emojiGroups;
	private List<EmojiAdapter> emojiAdapters;
	/**
	 * Filled by initGrids with one GridView per emoji group; its size decides how many indicator
	 * dots initPoints makes.
	 */
	private ArrayList<View> pages;
	/**
	 * One dot per page, or none when there are fewer than two pages; selectPoint restyles the dots
	 * by index.
	 */
	private ArrayList<ImageView> pointViews = new ArrayList<ImageView>();
	private Context context;
	private Handler handler;
	RelativeLayout emojiWindow;
	EditText messageEdit;
	/**
	 * onItemClick reads this to choose which page's adapter a tapped position belongs to, so it
	 * must match the page on screen; initPager resets it to 0.
	 */
	int currentPage = 0;
	/**
	 * Supplies a value from 0 to 999 that goes into each local message id.
	 */
	private Random random = new Random();

	// 幸运红包是否显示
	private boolean luckyMoneyVisible = false;
	boolean luckyMoneyEnabled;

	/**
	 * Clears the dot list. For two or more pages it adds one 8x8 dot per page with 10-pixel side
	 * margins, styling the first as d2 (selected) and the rest as d1.
	 */
	private void initPoints() {
		this.pointViews.clear();
		// One page, or none, gets no indicator.
		if (this.pages.size() >= 2) {
			for (int i = 0; i < this.pages.size(); i++) {
				ImageView point = new ImageView(this.context);
				point.setBackgroundResource(R.drawable.d1);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				params.leftMargin = 10;
				params.rightMargin = 10;
				params.width = 8;
				params.height = 8;
				this.pointLayout.addView(point, params);
				if (i == 0) {
					point.setBackgroundResource(R.drawable.d2);
				}
				this.pointViews.add(point);
			}
		}
	}

	/**
	 * Must run after initGrids, since it hands the pager the pages list that initGrids builds.
	 */
	private void initPager() {
		this.emojiViewPager.setAdapter(new ViewPagerAdapter(this.pages));

		this.emojiViewPager.setCurrentItem(0);
		this.currentPage = 0;
		this.emojiViewPager.setOnPageChangeListener(new TabPageChangeListener(this));
	}

	/**
	 * Hides the emoji window and strips every newline. Text longer than 400 by ChatTextUtils'
	 * count is rejected with a toast and left in the box. Otherwise non-blank text is recorded and
	 * sent, the box is cleared, and AfterSendRunnable is posted 100 ms later.
	 */
	final void sendMessage() {
		this.emojiWindow.setVisibility(View.GONE);
		String content = this.messageEdit.getText().toString();
		if (!(TextUtils.isEmpty(content))) {
			// Newlines go before the length check, so "a\nb" is counted and sent as "ab".
			content = content.replace("\n", "");
			if (ChatTextUtils.countTextLength(content) > 400) {
				Toast.makeText(
						this.context,
						getString(R.string.chat_send_message_text_num_limit_toast),
						Toast.LENGTH_LONG).show();
			} else {
				// Whitespace-only text passes the empty check above but is dropped here; trim() is
				// used only for this test, and the untrimmed text is what gets sent.
				if (!(TextUtils.isEmpty(content.trim()))) {
					ChatTextUtils.recordSentText(content);
					sendChatMessage(content);
					this.messageEdit.setText("");
					this.handler.postDelayed(new AfterSendRunnable(this), 100L);
				}
			}
		}
	}

	/**
	 * Fills a ChatMessage for the current user and group (type 1, status 1, time now) and passes
	 * it to ChatMessageSender with the send action and extra key strings.
	 */
	private void sendChatMessage(String mMsgContent) {
		ChatMessage chatRoomSendMessage = new ChatMessage();
		chatRoomSendMessage.mMsgType = 1;
		chatRoomSendMessage.mGroupId = ChatMessageManager.getInstance(this.context)
				.getGroupId();
		Logger.debug("jdoe",
				"sendMessageThroughBroadcast message.mGroupId: "
						+ chatRoomSendMessage.mGroupId);
		// The id is built from the user id, the current time in milliseconds and a random 0 to 999
		// value, so repeated sends of the same text get different ids.
		chatRoomSendMessage.mMsgLocalId = LoginInfo.getUserId()
				+ System.currentTimeMillis() + this.random.nextInt(1000);
		chatRoomSendMessage.mMsgTimeStamp = System.currentTimeMillis();
		// Whether this message shows a time header is decided by ChatMessageManager's gap check at
		// the moment of sending.
		chatRoomSendMessage.mIsShowTime = ChatMessageManager
				.checkTimeGapExceeded();
		chatRoomSendMessage.mMsgContent = mMsgContent;
		chatRoomSendMessage.mMsgStatus = 1;
		chatRoomSendMessage.mUserId = LoginInfo.getUserId();
		ChatMessageSender.sendChatMessage(getActivity(),
				"com.netease.vshow.android.chat_room_send_message_action",
				"com.netease.vshow.android.chat_room_send_message_key",
				chatRoomSendMessage);
	}

	/**
	 * Finds each child in rootView, so rootView must already be inflated. It then gives the edit
	 * box a 14dp hint and routes clicks on the edit box and the send, picture, emoji and
	 * lucky-money buttons to onClick.
	 */
	private void initViews() {
		this.emojiViewPager = ((ViewPager) this.rootView
				.findViewById(R.id.emoji_viewpager));
		this.messageEdit = ((EditText) this.rootView
				.findViewById(R.id.edit_message));
		this.sendMessageImage = ((ImageView) this.rootView
				.findViewById(R.id.sendmessage_image));
		this.selectPicImage = ((ImageView) this.rootView
				.findViewById(R.id.select_pic));
		this.pointLayout = ((LinearLayout) this.rootView
				.findViewById(R.id.emoji_bottom_point));
		this.emojiImage = ((ImageView) this.rootView
				.findViewById(R.id.emoji_image));
		this.emojiWindow = ((RelativeLayout) this.rootView
				.findViewById(R.id.emoji_window));

		SpannableString ss = new SpannableString(
				getString(R.string.chat_edittext_hint));
		// With dip set to true the size is 14dp, and the span covers the whole hint text.
		AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14, true);
		ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		messageEdit.setHint(new SpannedString(ss));

		this.messageEdit
				.setOnFocusChangeListener(new InputFocusListener(this));
		this.messageEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
		this.messageEdit.setOnClickListener(this);
		this.sendMessageImage.setOnClickListener(this);
		this.selectPicImage.setOnClickListener(this);
		this.emojiImage.setOnClickListener(this);
		this.emojiImage.requestFocus();
		this.sendMessageImage.requestFocus();

		// 初始化幸运红包
		this.luckyMoneyLayout = ((RelativeLayout) this.rootView
				.findViewById(R.id.lucky_money_layout));
		this.luckyMoneyImage = ((ImageView) this.rootView
				.findViewById(R.id.lucky_money));
		this.luckyMoneyRedPoint = ((ImageView) this.rootView
				.findViewById(R.id.lucky_money_red_point));
		this.luckyMoneyImage.setOnClickListener(this);
	}

	/**
	 * Builds one GridView per emoji group and keeps its EmojiAdapter in emojiAdapters at the same
	 * index, with this fragment as item listener. An empty group list yields no pages.
	 */
	private void initGrids() {
		this.pages = new ArrayList<View>();
		this.emojiAdapters = new ArrayList<EmojiAdapter>();
		for (int i = 0; i < this.emojiGroups.size(); i++) {
			GridView gridView = new GridView(this.context);
			EmojiAdapter adapter = new EmojiAdapter(this.context,
					this.emojiGroups.get(i));
			gridView.setAdapter(adapter);
			this.emojiAdapters.add(adapter);
			gridView.setOnItemClickListener(this);
			gridView.setNumColumns(7);
			gridView.setBackgroundColor(Color.TRANSPARENT);
			gridView.setHorizontalSpacing(1);
			gridView.setVerticalSpacing(1);
			// 2 is GridView.STRETCH_COLUMN_WIDTH, so the seven columns share the available width.
			gridView.setStretchMode(2);
			gridView.setCacheColorHint(0);
			gridView.setPadding(5, 0, 5, 0);
			gridView.setSelector(new ColorDrawable(0));
			// -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with height fitted to the
			// content.
			gridView.setLayoutParams(new RelativeLayout.LayoutParams(-1,
					-2));
			gridView.setGravity(Gravity.CENTER);
			this.pages.add(gridView);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without attaching, as a fragment's onCreateView requires; the four init steps
		// follow in data order: views, pages, dots, pager.
		this.rootView = ((LinearLayout) inflater.inflate(
				R.layout.fragment_chat_create_message, container, false));
		initViews();
		initGrids();
		initPoints();
		initPager();

		return this.rootView;
	}

	public void hideSoftInput() {
		DeviceUtils.hideSoftInput(this.context, this.messageEdit);
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		this.context = getActivity();
		this.handler = new Handler();
		// Stores a reference to EmojiManager's own page list, not a copy, so initGrids sees
		// whatever it holds when the view is built.
		this.emojiGroups = EmojiManager.getInstance().emojiPages;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	/**
	 * 是否显示红点
	 * */
	public void setLuckyMoneyRedPointVisible(boolean bShow) {
		// The null checks allow calls before onCreateView has found the view. Hiding uses
		// INVISIBLE, so the dot keeps its space, and visibility is set only when it changes.
		if (bShow) {
			if (this.luckyMoneyRedPoint != null) {
				if (this.luckyMoneyRedPoint.getVisibility() != View.VISIBLE) {
					this.luckyMoneyRedPoint.setVisibility(View.VISIBLE);
				}
			}
		} else {
			if (this.luckyMoneyRedPoint != null) {
				if (this.luckyMoneyRedPoint.getVisibility() != View.INVISIBLE) {
					this.luckyMoneyRedPoint.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	public void hideEmojiWindow() {
		// 0 is View.VISIBLE: only a shown window is set GONE, and a null window (before the view
		// exists) is ignored.
		if ((this.emojiWindow != null)
				&& (this.emojiWindow.getVisibility() == 0)) {
			this.emojiWindow.setVisibility(View.GONE);
		}
	}

	public void selectPoint(int position) {
		// Styles the dot at position as d2 and every other dot as d1; a position out of range
		// leaves all dots as d1.
		for (int i = 0; i < this.pointViews.size(); i++)
			if (position == i){

    this.pointViews.get(i).setBackgroundResource(R.drawable.d2);

}else{

    this.pointViews.get(i).setBackgroundResource(R.drawable.d1);

}	}

	/*
	 * 设置幸运红包的显示状态
	 */
	public void setLuckyMoneyVisible(boolean value) {
		// Calls made before the view exists are dropped without touching the flag. Because the
		// flag starts false, a first call with false leaves the layout as the XML set it.
		if (this.luckyMoneyLayout != null) {
			if (value != luckyMoneyVisible) {
				this.luckyMoneyVisible = value;
				if (this.luckyMoneyVisible) {
					this.luckyMoneyLayout.setVisibility(View.VISIBLE);
				} else {
					this.luckyMoneyLayout.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	@SuppressLint("ShowToast")
	public void onClick(View v) {
		switch (v.getId()) {
		// Hides the keyboard, then opens SpecialActivity with a page address carrying the current
		// group id and the lucky-money title.
		case R.id.lucky_money:
			hideSoftInput();
			Logger.debug("jdoe",
					"点击了红包 打开HTML5红包页面: groupId="
							+ ChatMessageManager.getInstance(this.context)
									.getGroupId());
			Intent intent = new Intent(this.context, SpecialActivity.class);
			intent.putExtra("url", "http://www.live.example/special/lucky/?groupId="
					+ ChatMessageManager.getInstance(this.context).getGroupId());
			intent.putExtra("title", getActivity().getResources()
					.getString(R.string.chat_room_lucky_money));
			this.context.startActivity(intent);
			break;
		case R.id.select_pic:
			Logger.debug("jdoe", "跳转到选择发送图片");
			hideSoftInput();
			Intent intentpic = new Intent();
			intentpic.setClass(getActivity(), ChatSelectPictureActivity.class);
			// Started through the activity, so the result for request 10001 goes to the activity's
			// onActivityResult, not this fragment's.
			getActivity().startActivityForResult(intentpic, 10001);
			break;
		case R.id.emoji_image:
			// An INVISIBLE window matches neither branch. When it is GONE, the keyboard is hidden
			// first and ShowViewRunnable is posted 100 ms later.
			if (this.emojiWindow.getVisibility() == View.VISIBLE) {
				this.emojiWindow.setVisibility(View.GONE);
			} else if (this.emojiWindow.getVisibility() == View.GONE) {
				hideSoftInput();
				this.handler.postDelayed(new ShowViewRunnable(this), 100L);
			}
			break;
		case R.id.sendmessage_image:
			sendMessage();
			break;
		case R.id.edit_message:
			// Tapping the text box closes the emoji panel.
			this.emojiWindow.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Takes the item from the adapter of currentPage, not from parent, so the result depends
		// on currentPage being up to date.
		ChatEmoji emoji = (ChatEmoji) this.emojiAdapters.get(this.currentPage).getItem(
				position);
		// The cursor position serves both as the delete point and the insert point; at 0 the
		// delete cell removes nothing.
		int i = this.messageEdit.getSelectionStart();
		if (emoji.getId() == R.drawable.live_emoji_del_selector) {
			String str = this.messageEdit.getText().toString();
			if (i > 0) {
				// If the character before the cursor is ']' and the text from the last '[' up to
				// the cursor is in emojiMap, the whole code goes. Example: with "hi[smile]", the
				// cursor at 9 and "[smile]" registered, chars 2 to 9 are deleted, leaving "hi".
				if ("]".equals(str.substring(i - 1, i))) {
					String str2 = str.substring(0, i - 1);
					int j = str2.lastIndexOf("[");
					if (j >= 0) {
						str2 = this.messageEdit.getText().toString()
								.substring(j, i);
						if ((EmojiManager.getInstance()).emojiMap.get(str2) != null) {
							this.messageEdit.getText().delete(j, i);
							return;
						}
					}
					// With no '[' before the cursor, or an unregistered code, only the ']' is
					// removed.
					this.messageEdit.getText().delete(i - 1, i);
					return;
				}
				this.messageEdit.getText().delete(i - 1, i);
			}
		}
		// Cells with an empty character, or one containing FrameSeperator, insert nothing; any
		// other cell's span goes in at the cursor.
		if (!(TextUtils.isEmpty(emoji.getCharacter())))
			if (!(emoji.getCharacter().contains("FrameSeperator"))) {
				SpannableString emojiSpan = (EmojiManager.getInstance())
						.createEmojiSpan(this.context, emoji.getId(), emoji.getCharacter());
				this.messageEdit.getText().insert(i, emojiSpan);
			}
	}

}
