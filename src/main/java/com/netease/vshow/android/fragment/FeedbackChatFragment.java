/*
 * Builds a message input bar with a paged emoji panel and turns typed text into a local broadcast.
 * onCreate saves the activity and the shared emoji groups. onCreateView then finds and wires the
 * views, builds one seven-column grid per emoji group, adds page dots only when there are at least
 * two pages, and attaches the pager. Emoji taps insert a span at the cursor or delete a whole
 * bracketed token. The send button and the Enter action both call sendMessage, which checks the
 * text and broadcasts it with the flag from checkShowTime. The small listener classes that take
 * this fragment as owner read and write its package-private fields.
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
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.TextUtils;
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

import com.netease.vshow.android.adapter.EmojiAdapter;
import com.netease.vshow.android.adapter.ViewPagerAdapter;
import com.netease.vshow.android.entity.ChatEmoji;
import com.netease.vshow.android.utils.EmojiUtil;
import com.netease.vshow.android.utils.KeyboardUtil;
import com.netease.vshow.android.utils.StringUtil;
import com.netease.vshow.android.yese.R;

import java.util.ArrayList;
import java.util.List;

public class FeedbackChatFragment extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private LinearLayout rootLayout;
	private ViewPager emojiPager;
	private ArrayList<View> emojiPages;
	private List<List<ChatEmoji>> emojiGroups;
	private List<EmojiAdapter> emojiAdapters;

	EditText messageEdit;
	private ImageView sendButton;
	private ImageView emojiButton;
	private ImageView deleteHintButton;

	RelativeLayout emojiWindow;
	private LinearLayout pointContainer;
	private ArrayList<ImageView> pointViews = new ArrayList<ImageView>();
	/**
	 * Index of the visible emoji page, kept current by FeedbackPageChangeListener. Every grid
	 * shares one item listener, so onItemClick uses this index to pick the adapter that was
	 * tapped.
	 */
	int currentPage = 0;

	private Handler handler;
	private Context context;
	boolean inputFocused;

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		rootLayout = (LinearLayout) inflater.inflate(
				R.layout.fragment_feedback_chat, container, false);

		// The order matters: createEmojiGrids reads emojiGroups and context set in onCreate,
		// createPointIndicators counts the finished pages, and setupEmojiPager needs both the
		// pages and the pager found here.
		findViews();
		createEmojiGrids();
		createPointIndicators();
		setupEmojiPager();

		return rootLayout;
	}

	private void findViews() {
		emojiPager = (ViewPager) rootLayout.findViewById(R.id.emoji_viewpager);
		messageEdit = (EditText) rootLayout.findViewById(R.id.edit_message);
		sendButton = (ImageView) rootLayout.findViewById(R.id.sendmessage_image);
		pointContainer = (LinearLayout) rootLayout
				.findViewById(R.id.emoji_bottom_point);
		emojiButton = (ImageView) rootLayout.findViewById(R.id.emoji_image);
		emojiWindow = (RelativeLayout) rootLayout
				.findViewById(R.id.emoji_window);
		deleteHintButton = (ImageView) rootLayout
				.findViewById(R.id.edittext_hint_del_image);

		deleteHintButton.setOnClickListener(new DeleteHintClickListener(this));
		messageEdit.setHint(getString(
				R.string.feedback_chat_edittext_hint));
		// The hint-delete button starts hidden.
		deleteHintButton.setVisibility(View.GONE);

		messageEdit.setOnFocusChangeListener(new FeedbackFocusChangeListener(this));
		messageEdit.addTextChangedListener(new FeedbackTextWatcher(this));
		messageEdit.setOnEditorActionListener(new FeedbackEditorActionListener(this));
		messageEdit.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		emojiButton.setOnClickListener(this);

		emojiButton.requestFocus();
		sendButton.requestFocus();
	}

	private void createEmojiGrids() {
		emojiPages = new ArrayList<View>();
		emojiAdapters = new ArrayList<EmojiAdapter>();
		// One page per emoji group, with adapters added in the same order so
		// emojiAdapters.get(page) matches the page. An empty group list gives no pages, no dots
		// and an empty pager.
		for (int i = 0; i < emojiGroups.size(); i++) {
			GridView grid = new GridView(context);
			EmojiAdapter emojiAdapter = new EmojiAdapter(context, emojiGroups.get(i));
			grid.setAdapter(emojiAdapter);
			emojiAdapters.add(emojiAdapter);
			grid.setOnItemClickListener(this);
			grid.setNumColumns(7);
			grid.setBackgroundColor(Color.TRANSPARENT);
			grid.setHorizontalSpacing(1);
			grid.setVerticalSpacing(1);
			grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			grid.setCacheColorHint(0);
			grid.setPadding(5, 0, 5, 0);
			grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
			grid.setLayoutParams(new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
			grid.setGravity(Gravity.CENTER);
			emojiPages.add(grid);
		}
	}

	private void createPointIndicators() {
		// A single page gets no dots, so pointViews stays empty and setSelectedPoint does nothing.
		if (emojiPages.size() < 2) {
			return;
		}
		for (int i = 0; i < emojiPages.size(); i++) {
			ImageView point = new ImageView(context);
			point.setBackgroundResource(R.drawable.d1);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
			params.leftMargin = 10;
			params.rightMargin = 10;
			// These are raw pixel sizes: 8 by 8 dots with 10 px margins on each side.
			params.width = 8;
			params.height = 8;
			pointContainer.addView(point, params);
			// The first dot starts selected to match setupEmojiPager, which opens on page 0.
			if (i == 0) {
				point.setBackgroundResource(R.drawable.d2);
			}
			pointViews.add(point);
		}
	}
	
	@SuppressLint("ShowToast")
	@Override
	public void onClick(View source) {
		switch (source.getId()) {
		case R.id.sendmessage_image: // 发送
			sendMessage();
			break;
		case R.id.edit_message: // 隐藏表情窗口
			emojiWindow.setVisibility(View.GONE);
			break;
		case R.id.emoji_image: // 表情图标
			// A visible panel is hidden. A GONE panel is shown 100 ms later through the handler,
			// after hideKeyboard is called. An INVISIBLE panel is left as it is.
			if (emojiWindow.getVisibility() == View.VISIBLE) {
				emojiWindow.setVisibility(View.GONE);
			} else if (emojiWindow.getVisibility() == View.GONE) {
				hideKeyboard();
				handler.postDelayed(new FeedbackShowPanelRunnable(this), 100);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The keyboard and panel close on every call, even when nothing is sent. Checks run in this
	 * order: empty text stops; newlines are removed; over 200 by StringUtil.getLength shows a long
	 * toast and keeps the text; whitespace-only text stops. For example, "\n\n" becomes "" and
	 * stops at the trim check.
	 */
	final void sendMessage() {
		hideKeyboard();
		emojiWindow.setVisibility(View.GONE);
		String content = messageEdit.getText().toString();
		if (TextUtils.isEmpty(content)) {
			return;
		}
		content = content.replace("\n", "");
		if (StringUtil.getLength(content) > 200) {
			Toast.makeText(context, 
					getString(R.string.feedback_chat_edittext_num_limit_toast), Toast.LENGTH_LONG).show();
			return;
		}
		if (TextUtils.isEmpty(content.trim())) {
			return;
		}
		
		StringUtil.processText(content);
		// The field is cleared only after all checks pass, so rejected text stays for editing.
		messageEdit.setText("");
		// Type 1, and the current time becomes the message's send time.
		sendFeedbackBroadcast(1, System.currentTimeMillis(), content);
	}

	private void sendFeedbackBroadcast(int messageType, long sendTime, String content) {
		// The send time also serves as the key that FeedbackMessageFragment uses to match entries.
		// The state extra is always 1 here.
		boolean isShowTime = checkShowTime();
		Intent intent = new Intent("com.netease.vshow.android.feedback_send_message_action");
		intent.putExtra("com.netease.vshow.android.feedback_send_message_type_key", messageType);
		intent.putExtra("com.netease.vshow.android.feedback_send_message_time_key", sendTime);
		intent.putExtra("com.netease.vshow.android.feedback_send_message_is_show_time_key", isShowTime);
		intent.putExtra("com.netease.vshow.android.feedback_send_message_content_key", content);
		intent.putExtra(
				"com.netease.vshow.android.feedback_send_message_state_key", 
				1);
		LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(
				intent);
	}

	// A time stamp is shown when more than three minutes passed since the last message
	private boolean checkShowTime() {
		boolean isShowTime = false;
		// A value of -1 means no message since FeedbackMessageFragment.onCreateView reset it. The
		// first message is then compared with itself and gets false.
		if (FeedbackMessageFragment.lastSendTime == -1) {
			FeedbackMessageFragment.lastSendTime = System.currentTimeMillis();
		}
		// For example, previous message at 0 and now at 200000 ms: 200000 > 180000, so the result
		// is true. The time is updated on both branches, so the gap is measured from the previous
		// message, not from the last time stamp shown.
		if (System.currentTimeMillis() - FeedbackMessageFragment.lastSendTime 
				> 1000 * 60 * 3) {
			isShowTime = true;
			FeedbackMessageFragment.lastSendTime = System.currentTimeMillis();
		} else {
			FeedbackMessageFragment.lastSendTime = System.currentTimeMillis();
		}
		return isShowTime;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ChatEmoji emoji = (ChatEmoji) emojiAdapters.get(currentPage).getItem(position);
		int index = messageEdit.getSelectionStart();
		// The delete item: if the character before the cursor is "]", the code finds the nearest
		// "[" before it. If that bracketed text is a key in emojiMap, the whole token is removed;
		// otherwise one character is removed. A cursor at 0 deletes nothing.
		if (emoji.getId() == R.drawable.live_emoji_del_selector) {
			String content = messageEdit.getText().toString();
			if (index > 0) {
				String tempCharacter = content.substring(index - 1, index);
				if ("]".equals(tempCharacter)) {
					int startIndex = content.substring(0, index - 1).lastIndexOf(
							"[");
					if (startIndex >= 0) {
						String delCharacter = messageEdit.getText().toString()
								.substring(startIndex, index);
						String data = EmojiUtil.getInstance().emojiMap.get(delCharacter);
						if (data != null) {
							messageEdit.getText().delete(startIndex, index);
							return;
						}
					}
					messageEdit.getText().delete(index - 1, index);
					return;
				} else {
					// Unlike the "]" paths, this path does not return, so the insertion check
					// below still runs for the delete item.
					messageEdit.getText().delete(index - 1, index);
				}
			}
		}
		// Items with an empty character, or one containing "FrameSeperator", are not inserted.
		if (!TextUtils.isEmpty(emoji.getCharacter())
				&& !emoji.getCharacter().contains("FrameSeperator")) {
			SpannableString ss = EmojiUtil.getInstance().createEmojiSpan(context,
					emoji.getId(), emoji.getCharacter());
			messageEdit.getText().insert(index, ss);
		}
	}

	/**
	 * Marks the dot at index with d2 and all others with d1. An index out of range leaves every
	 * dot unselected.
	 */
	public void setSelectedPoint(int index) {
		for (int i = 0; i < pointViews.size(); i++) {
			if (index == i) {
				pointViews.get(i).setBackgroundResource(R.drawable.d2);
			} else {
				pointViews.get(i).setBackgroundResource(R.drawable.d1);
			}
		}
	}

	private void setupEmojiPager() {
		emojiPager.setAdapter(new ViewPagerAdapter(emojiPages));
		emojiPager.setCurrentItem(0);
		// Set here as well because setCurrentItem(0) may not fire onPageSelected when the pager is
		// already on page 0.
		currentPage = 0;
		emojiPager.setOnPageChangeListener(new FeedbackPageChangeListener(this));
	}

	public void hideKeyboard() {
		KeyboardUtil.hideKeyboard(context, messageEdit);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set here, before onCreateView, because the grid and dot builders need it.
		context = getActivity();
		handler = new Handler();
		emojiGroups = EmojiUtil.getInstance().emojiLists;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
}
