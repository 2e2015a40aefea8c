/*
 * Provides the chat input bar of a live room: a text box, an emoji panel paged in a ViewPager,
 * send, gift and public/private switch buttons, and a login guide strip. The host must be a
 * RoomActivity, which supplies the room, the current user and the @ target, and receives the
 * finished chat message through sendChatMessage. Keyboard and panel changes are reported to the
 * host through a Handler that must be injected with setHandler before any such action, using
 * message codes 0 (keyboard hidden), 1 (keyboard shown) and 4 (switch chat mode). Emoji taps edit
 * the text at the cursor, and sending strips newlines, rewrites emoji tags, checks login, room
 * chat level and length limits, then clears the box and sends a groupChat action.
 */
package com.netease.vshow.android.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.action.GroupChatAction;
import com.netease.vshow.android.activity.FamilyActivity;
import com.netease.vshow.android.activity.LiveActivity;
import com.netease.vshow.android.activity.LoginActivity;
import com.netease.vshow.android.activity.RoomActivity;
import com.netease.vshow.android.adapter.EmojiAdapter;
import com.netease.vshow.android.adapter.ViewPagerAdapter;
import com.netease.vshow.android.context.VshowApplication;
import com.netease.vshow.android.dialog.CommonDialog;
import com.netease.vshow.android.dialog.LoginPromptDialog;
import com.netease.vshow.android.entity.ChatEmoji;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.entity.Room;
import com.netease.vshow.android.entity.User;
import com.netease.vshow.android.push.ChatHelper;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.utils.ChatTextUtils;
import com.netease.vshow.android.utils.DeviceUtils;
import com.netease.vshow.android.utils.EmojiManager;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.view.SoftEditText;
import com.netease.vshow.android.yese.R;

import java.util.ArrayList;
import java.util.List;

public class LiveSpeakFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Host activity; onCreate casts getActivity() to RoomActivity, so attaching this fragment to
     * any other activity type fails with ClassCastException.
     */
    RoomActivity activity;

    private Context context;

    private LinearLayout rootView;

    SoftEditText messageInput;

    /**
     * Second edit text that only exists to take focus away from messageInput in focusOnGiftButton.
     */
    private EditText focusEditText;

    private VshowApplication app;

    ImageView deleteButton;

    private ImageView switchSpeakImage;

    ImageView emojiButton;

    Button sendButton;

    ImageView giftButton;

    private LinearLayout navLayout;

    private RelativeLayout emojiWindow; // 表情window

    private ViewPager emojiViewPager; // 表情viewpage

    private LinearLayout pointsLayout; // 表情页红点父布局

    private final ArrayList<ImageView> pointViews = new ArrayList<ImageView>(); // 表情页红点View数组

    /**
     * Shared list from the EmojiManager singleton; one inner list becomes one grid page, so its
     * size sets the page count and the number of page dots.
     */
    private List<List<ChatEmoji>> emojiPages;

    private ArrayList<View> pageViews; // 添加到viewpage中表情页View数组

    private final boolean enabled = false;

    int currentPage = 0; // 标记是第几个emoji页

    /**
     * Parallel to pageViews and emojiPages: index i holds the adapter of grid page i, which
     * onItemClick reads through currentPage.
     */
    private List<EmojiAdapter> emojiAdapters;

    private ChatHelper chatHelper;

    private ImageView switchSpeakRedHint;

    private View loginGuideLayout;

    private TextView loginGuideHint;

    private Button loginGuideButton;

    /**
     * Chooses the input hint from the host's @ target and swaps send and gift buttons: an empty
     * box shows the gift button, any text shows the send button.
     */
    public void updateHint() {
        if (activity.getSpeakToUser() != null) { // 有@用户时，提示对该用户说话
            String dui = getActivity().getResources().getString(R.string.dui);
            String talk = getActivity().getResources().getString(R.string.talk);
            // Hint is the "dui" string, the target's nickname with HTML entities unescaped, the
            // "talk" string and a full-width colon.
            messageInput.setHint(dui + StringUtils.unescapeHtml(activity.getSpeakToUser().getNick()) + talk + "：");
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            messageInput.setHint(activity.getString(R.string.live_edittext_hint));
        }
        if (TextUtils.isEmpty(messageInput.getText())) {
            sendButton.setVisibility(View.GONE);
            giftButton.setVisibility(View.VISIBLE);
        } else {
            sendButton.setVisibility(View.VISIBLE);
            giftButton.setVisibility(View.GONE);
        }
    }

    /**
     * The clear-target button appears only while an @ target exists and the box is still empty;
     * typing any text hides it again.
     */
    public void updateDeleteButton() {
        if (activity.getSpeakToUser() != null && TextUtils.isEmpty(messageInput.getText())) {
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            deleteButton.setVisibility(View.GONE);
        }
    }

    public LiveSpeakFragment() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // context and activity hold the same object; context is kept for toasts, views and emoji
        // spans.
        activity = (RoomActivity)getActivity();
        emojiPages = EmojiManager.getInstance().emojiPages;
        chatHelper = new ChatHelper();
        app = (VshowApplication) activity.getApplication();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: initViews must run first so emojiViewPager and pointsLayout exist,
        // initEmojiPages builds pageViews that initPoints counts, and the pager adapter is built
        // last from those pages.
        rootView = (LinearLayout) inflater.inflate(R.layout.live_speak_fragment, container, false);
        initViews();
        initEmojiPages();
        initPoints();
        initEmojiViewPager();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /*
     * 发送消息
     */
    private void sendMessage() {
        // The tracking event is recorded on every tap, before the login check, so it counts
        // attempts rather than delivered messages.
        DATracker dt = DATracker.getInstance();
        if (activity instanceof FamilyActivity) {
            dt.trackEvent("live_publicchat_send2", "家族房", "发送文字按钮");
        } else {
            dt.trackEvent("live_publicchat_send1", "直播间", "发送文字按钮");
        }
        // Both the keyboard and the emoji panel are closed before any check, so a blocked message
        // still leaves the input collapsed.
        hideKeyboardAndHidePanel();
        hideEmojiPanel();

        // Not logged in: a login prompt dialog is shown and the text stays in the box so it can be
        // sent after login.
        if (!LoginInfo.isLogin()) {
            // 显示登陆引导框
            LoginPromptDialog loginPromptDialog = new LoginPromptDialog();
            loginPromptDialog.show(this.activity.getSupportFragmentManager(), "loginWindowDialogFragment");
            return;
        }
        String message = messageInput.getText().toString();
        if (!TextUtils.isEmpty(message)) {
            // Newlines are removed before tag replacement and length counting, so a message of
            // only line breaks becomes empty and is not sent.
            message = message.replace("\n", "");
            message = replaceEmojiTags(message);
            // The measured length comes from ChatTextUtils after emoji tags are rewritten, and it
            // drives the 20 and 48 limits below.
            int length = ChatTextUtils.getLength(message);
            User user = activity.getRoomUser();
            // With no room user from the host, nothing happens and the typed text is left in
            // place.
            if (user != null) {
                int wealthLevel = user.getWealthLevel();
                int type = user.getType();
                // Feature codes are a comma separated string; the token "4" marks the knight
                // feature used by the length rules. getFeatureCodes() must not return null, or
                // split throws.
                String[] featureArray = user.getFeatureCodes().split(",");
                boolean hasKnightFeature = false;
                for (int i = 0; i < featureArray.length; i++) {
                    if (featureArray[i].equals("4")) {
                        hasKnightFeature = true;
                    }
                }
                // Chat level gating applies only while the room's duration is zero or negative;
                // with a positive duration every level is skipped and only the length rules below
                // apply.
                int chatLevel = activity.getRoom().getChatLevel();
                if (activity.getRoom().getDuration() <= 0) {
                    // Each blocked case shows a message and returns without clearing the box; chat
                    // levels not listed in the switch fall through with no restriction.
                    switch (chatLevel) {
                        case 1:// 1富以上
                            if (user.getWealthLevel() <= 1) {
                                String text = getActivity().getResources()
                                        .getString(R.string.live_toast_1_fu_not_allow_talk);
                                Toast.makeText(context, text, Toast.LENGTH_LONG).show();
                                return;
                            }
                            break;
                        // Level 3 blocks wealth levels 3 and below with a two-button dialog whose
                        // callback is RoomCallback, instead of a toast.
                        case 3:// 3富以上
                            if (user.getWealthLevel() <= 3) {
                                DATracker.getInstance().trackEvent("privatechat_recharge", "充值相关",
                                        "3富以下不能私聊");
                                CommonDialog mRoomCloseDialog = new CommonDialog();
                                mRoomCloseDialog
                                        .setLayoutId(R.layout.common_dialog_white_theme2line_layout);
                                mRoomCloseDialog
                                        .setContent(this.activity
                                                .getResources()
                                                .getString(
                                                        R.string.live_toast_3_fu_not_allow_talk_private),
                                                null,
                                                this.activity.getResources().getString(
                                                        R.string.live_toast_3_fu_need), null, null,
                                                null, this.activity.getResources().getString(
                                                        R.string.live_toast_3_fu_cancel),
                                                this.activity.getResources().getString(
                                                        R.string.live_toast_3_fu_go));
                                mRoomCloseDialog.setListener(new RoomCallback(this));
                                mRoomCloseDialog.show(this.activity.getSupportFragmentManager(),
                                        "CommonDialogFragment");
                                return;
                            }
                            break;
                        // Level -1 blocks every user here, with no check of role or wealth.
                        case -1:// 全员禁言
                            String text = getActivity().getResources().getString(R.string.live_toast_all_not_allow_talk);
                            Toast.makeText(context, text, Toast.LENGTH_LONG).show();
                            return;
                        // Knight check is per room: the host's roomId is passed as a string to the
                        // user's room feature map.
                        case -2:// 骑士及以上发言
                            if (!user.getRoomItemFeatureMap().isKnight(
                                    String.valueOf(activity.roomId))) {
                                String text3 = getActivity().getResources().getString(R.string.live_toast_knight_can_talk);
                                Toast.makeText(context, text3, Toast.LENGTH_LONG).show();
                                return;
                            }
                            break;
                        // User type 4 is the role this level admits; the same value exempts users
                        // from the length rules below.
                        case -3:// 房管员发言
                            if (user.getType() != 4) {
                                String text4 = getActivity().getResources().getString(R.string.live_toast_room_admin_can_talk);
                                Toast.makeText(context, text4, Toast.LENGTH_LONG).show();
                                return;
                            }
                            break;
                        // Level -4 blocks only users who are neither a knight of this room nor of
                        // type 4.
                        case -4:// 房管员和骑士可以发言
                            if (!user.getRoomItemFeatureMap().isKnight(
                                    String.valueOf(activity.roomId))
                                    && (user.getType() != 4)) {
                                String text5 = getActivity().getResources().getString(R.string.live_toast_room_admin_and_knight_can_talk);
                                Toast.makeText(context, text5, Toast.LENGTH_LONG).show();
                                return;
                            }
                            break;
                        case 0:// 不限制
                            break;
                    }
                }
                // Length limits skip the current anchor, types 4 and 6, and users with the knight
                // feature above wealth level 3. Example: wealth 5 with feature "4" is not limited,
                // while wealth 5 without it falls into the 3 to 10 rule.
                if (!user.isCurrentAnchor() && type != 4 && type != 6
                        && (!hasKnightFeature || wealthLevel <= 3)) {
                    // Example: wealth 2 without the knight feature is blocked at length 21, while
                    // with it the limit rises to 48.
                    if (wealthLevel < 3) {
                        if (!hasKnightFeature) {
                            if (length > 20) {
                                String text6 = getActivity().getResources().getString(R.string.live_toast_3_fu_limit_10_words);
                                Toast.makeText(context, text6, Toast.LENGTH_LONG).show();
                                return;
                            }
                        } else {
                            if (length > 48) {
                                String text7 = getActivity().getResources().getString(R.string.live_toast_3_10_fu_limit_24_words);
                                Toast.makeText(context, text7, Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                    } else if (wealthLevel >= 3 && wealthLevel <= 10) {
                        if (length > 48) {
                            String text8 = getActivity().getResources().getString(R.string.live_toast_3_10_fu_limit_24_words);
                            Toast.makeText(context, text8, Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                }
                // A message of only spaces passes the checks above but is dropped here without a
                // toast.
                if (!TextUtils.isEmpty(message.trim())) {
                    String showText = ChatTextUtils.toContent(message);
                    // The box is cleared before the room lookup, so if the room is null the text
                    // is lost without being sent.
                    messageInput.setText("");
                    Room room = activity.getRoom();
                    if (room != null) {
                        GroupChatAction groupChatAction = new GroupChatAction();
                        groupChatAction.setAction("groupChat");
                        // With no @ target the id is an empty string rather than null, so the
                        // serialized action always carries the field.
                        if (activity.getSpeakToUser() != null) {
                            groupChatAction.setAtUserId(activity.getSpeakToUser().getUserId());
                        } else {
                            groupChatAction.setAtUserId("");
                        }
                        groupChatAction.setContent(showText);
                        groupChatAction.setFly(0);
                        groupChatAction.setLiveId(room.getLiveId());
                        // Content carries the display form from ChatTextUtils.toContent while
                        // message carries the tag-rewritten raw text; the action's string form is
                        // what the host sends.
                        groupChatAction.setMessage(message);
                        activity.sendChatMessage(groupChatAction.toString());
                    }
                }
            }
        }
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        emojiViewPager = (ViewPager) rootView.findViewById(R.id.live_emoji_viewpager);
        messageInput = (SoftEditText) rootView.findViewById(R.id.live_edit_message);
        focusEditText = (EditText) rootView.findViewById(R.id.live_speak_edit_text_for_focus);
        sendButton = (Button) rootView.findViewById(R.id.live_sendmessage_btn);
        giftButton = (ImageView) rootView.findViewById(R.id.live_sendgift_image);
        switchSpeakImage = (ImageView) rootView.findViewById(R.id.switch_speak_image);
        pointsLayout = (LinearLayout) rootView.findViewById(R.id.live_emoji_bottom_point);
        emojiButton = (ImageView) rootView.findViewById(R.id.live_emoji_image);
        emojiWindow = (RelativeLayout) rootView.findViewById(R.id.live_emoji_window);

        deleteButton = (ImageView) rootView.findViewById(R.id.live_edittext_hint_del_image);
        switchSpeakRedHint = (ImageView) rootView.findViewById(R.id.switch_speak_red_hint);
        navLayout = (LinearLayout) rootView.findViewById(R.id.live_speak_nav);
        loginGuideLayout = rootView.findViewById(R.id.live_login_guide_layout);

        // Tapping the clear button is handled by ReplyResetListener, and the button starts hidden
        // until updateHint or updateDeleteButton shows it.
        deleteButton.setOnClickListener(new ReplyResetListener(this));
        messageInput.setHint(activity.getString(R.string.live_edittext_hint));
        deleteButton.setVisibility(View.GONE);
        messageInput.setOnFocusChangeListener(new SpeakFocusListener(this));
        messageInput.addTextChangedListener(new SpeakTextWatcher(this));
        messageInput.setOnEditorActionListener(new SpeakEditorListener(this));
        messageInput.setOnTouchListener(new SpeakTouchListener(this));
        // Focus, text changes, editor actions, touches and panel events are each handed to a
        // separate listener class holding this fragment.
        messageInput.setPanelListener(new SpeakPanelListener(this));

        loginGuideButton = (Button) rootView.findViewById(R.id.live_login_guide_btn);
        loginGuideHint = (TextView) rootView.findViewById(R.id.live_login_guide_hint);

        // Simple clicks are all routed to onClick below, which switches on the view id.
        messageInput.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        giftButton.setOnClickListener(this);
        emojiButton.setOnClickListener(this);
        loginGuideButton.setOnClickListener(this);
        rootView.findViewById(R.id.switch_speak_image_layout).setOnClickListener(this);
    }

    /**
     * 展现表情页面
     */
    private void initEmojiPages() {
        pageViews = new ArrayList<View>();
        emojiAdapters = new ArrayList<EmojiAdapter>();
        // One GridView is built per emoji page and wired to this fragment as item click listener,
        // so every page's taps reach onItemClick.
        for (int i = 0; i < emojiPages.size(); i++) {
            GridView view = new GridView(context);

            EmojiAdapter adapter = new EmojiAdapter(context, emojiPages.get(i));
            view.setAdapter(adapter);
            emojiAdapters.add(adapter);
            view.setOnItemClickListener(this);

            // Seven columns per row with stretched column width; the transparent background, cache
            // hint and selector keep the grid from drawing its own highlight.
            view.setNumColumns(7);

            view.setBackgroundColor(0x00000000);
            view.setHorizontalSpacing(1);
            view.setVerticalSpacing(1);
            view.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            view.setCacheColorHint(0);
            view.setPadding(5, 0, 5, 0);
            view.setSelector(new ColorDrawable(0x00000000));
            view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT));
            view.setGravity(Gravity.CENTER);
            pageViews.add(view);
        }
    }

    /**
     * 初始化表情底部红点标志
     */
    private void initPoints() {
        // Page dots are added only when there are two or more pages; with one page pointViews
        // stays empty and setSelectedPoint does nothing.
        if (pageViews.size() >= 2) {
            for (int i = 0; i < pageViews.size(); i++) {
                ImageView imageView = new ImageView(context);
                imageView.setBackgroundResource(R.drawable.d1);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                layoutParams.leftMargin = 10;
                layoutParams.rightMargin = 10;
                layoutParams.width = 8;
                layoutParams.height = 8;
                pointsLayout.addView(imageView, layoutParams);
                // The first dot starts as d2 to match the pager starting on page 0; all others use
                // d1.
                if (i == 0) {
                    imageView.setBackgroundResource(R.drawable.d2);
                }
                pointViews.add(imageView);
            }
        }
    }

    /**
     * 初始化表情ViewPager
     */
    private void initEmojiViewPager() {
        // Pager resets to page 0 and currentPage is reset to match, since onItemClick uses
        // currentPage to pick the adapter.
        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(pageViews);
        emojiViewPager.setAdapter(pagerAdapter);
        emojiViewPager.setCurrentItem(0);
        currentPage = 0;
        emojiViewPager.setOnPageChangeListener(new SpeakPageListener(this));
    }

    /**
     * 显示表情窗口
     */
    private void showEmojiWindow() {
        // Besides showing the panel, the emoji button icon changes to the keyboard icon, and
        // hideEmojiPanel changes it back.
        if (emojiWindow != null) {
            emojiWindow.setVisibility(View.VISIBLE);
        }
        emojiButton.setImageResource(R.drawable.live_keyboard_selector);
    }

    /**
     * Injected through setHandler; hideKeyboardAndHidePanel, showKeyboard and the switch and emoji
     * clicks all use it, so it must be set before any of them runs.
     */
    Handler handler;

    boolean pendingFlag;

    // 供同包的监听类调用私有方法
    static void accessSendMessage(LiveSpeakFragment fragment) {
        fragment.sendMessage();
    }

    static void accessShowEmojiWindow(LiveSpeakFragment fragment) {
        fragment.showEmojiWindow();
    }

    /**
     * 表情选择之后的处理
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter is chosen by currentPage, not by the clicked grid, so currentPage must match
        // the page the user is viewing or the wrong emoji is read.
        EmojiAdapter currentAdapter = emojiAdapters.get(currentPage);
        ChatEmoji emoji = (ChatEmoji) currentAdapter.getItem(position);
        // The edit happens at the selection start, so with a range selected the range is not
        // replaced.
        int index = messageInput.getSelectionStart();
        Editable editable = messageInput.getText();
        // The delete emoji removes text before the cursor; at cursor 0 nothing is removed.
        if (emoji.getId() == R.drawable.live_emoji_del_selector) {
            String text = messageInput.getText().toString();
            if (index > 0) {
                // If the character before the cursor is "]", the last "[" before it bounds a
                // possible tag. Example: text "a[ab]" with cursor 5 gives start 1 and candidate
                // "[ab]", which is removed whole only if it is a key of emojiMap.
                if ("]".equals(text.substring(index - 1, index))) {
                    int start = text.substring(0, index - 1).lastIndexOf("[");
                    if (start >= 0) {
                        String emojiText = messageInput.getText().toString()
                                .substring(start, index);
                        if (EmojiManager.getInstance().emojiMap.get(emojiText) != null) {
                            editable.delete(start, index);
                            return;
                        }
                    }
                    // A "]" with no opening bracket or no matching emoji key removes just that one
                    // character.
                    editable.delete(index - 1, index);
                    return;
                } else {
                    // This branch has no return, so after removing one character the code still
                    // reaches the insert check below.
                    editable.delete(index - 1, index);
                }
            }
        }
        // Only emojis with a non-empty character that does not contain "FrameSeperator" are
        // inserted, as a span built by EmojiManager at the cursor.
        if (!TextUtils.isEmpty(emoji.getCharacter()) && !emoji.getCharacter().contains("FrameSeperator")) {
            SpannableString emojiString = EmojiManager.getInstance().createEmojiSpan(context, emoji.getId(), emoji.getCharacter());
            editable.insert(index, emojiString);
        }
    }

    /**
     * Rewrites emoji tags by walking EmojiManager's parallel sourceTexts and targetTexts arrays in
     * order and replacing every occurrence of each source; a later pair can match text produced by
     * an earlier one.
     */
    private String replaceEmojiTags(String message) {
        String replacedText = message;
        int length = EmojiManager.getInstance().sourceTexts.length;
        for (int i = 0; i < length; i++) {
            if (replacedText.contains(EmojiManager.getInstance().sourceTexts[i])) {
                replacedText = replacedText.replace(EmojiManager.getInstance().sourceTexts[i], EmojiManager.getInstance().targetTexts[i]);
            }
        }
        return replacedText;
    }

    /**
     * 隐藏键盘并通知Handler
     */
    public void hideKeyboardAndHidePanel() {
        DeviceUtils.hideSoftInput(context, messageInput);
        // Code 0 tells the host the keyboard was hidden; it is posted even if the keyboard was not
        // open.
        Message msg = handler.obtainMessage();
        msg.what = 0;
        msg.sendToTarget();
    }

    /**
     * 点亮指定位置的小红点
     */
    public void setSelectedPoint(int index) {
        // Only the dot at index is set to d2, every other dot to d1; an index outside the list
        // leaves every dot as d1.
        for (int i = 0; i < pointViews.size(); i++) {
            if (index == i) {
                pointViews.get(i).setBackgroundResource(R.drawable.d2);
            } else {
                pointViews.get(i).setBackgroundResource(R.drawable.d1);
            }
        }
    }

    /**
     * 弹起键盘
     */
    public void showKeyboard() {
        DeviceUtils.showSoftInput2(context, messageInput);
        // Code 1 tells the host the keyboard is up so it can adjust its layout.
        Message msg = handler.obtainMessage();
        msg.what = 1;
        msg.sendToTarget();
    }

    /**
     * 点击礼物按钮
     */
    public void openGiftPanel() {
        DATracker dt = DATracker.getInstance();
        if (activity instanceof FamilyActivity) {
            dt.trackEvent("live_gift2", "家族房", "礼物按钮");
        } else {
            dt.trackEvent("live_gift1", "直播间", "礼物按钮");
        }
        hideEmojiPanel();
        hideKeyboardAndHidePanel();
        // Opening gifts closes the emoji panel and keyboard, then calls the host's releasePlayer.
        activity.releasePlayer();
    }

    /**
     * 清除输入框焦点
     */
    public void focusOnGiftButton() {
        Logger.log("lihua", "focusOnGiftButton");
        // Both views are null-checked because this can be called before onCreateView has found
        // them.
        if (messageInput != null) {
            messageInput.clearFocus();
        }
        // Requesting focus on the helper edit text keeps messageInput from taking focus back.
        if (focusEditText != null) {
            focusEditText.requestFocus();
        }
    }

    /**
     * 设置红点提示visibility
     */
    public void setRedHintVisibility(int visibility) {
        switchSpeakRedHint.setVisibility(visibility);
    }

    /**
     * 隐藏表情窗口
     */
    public void hideEmojiPanel() {
        // Hides the panel only if it is visible, but the emoji icon is always restored so the
        // button state stays consistent.
        if (emojiWindow != null && emojiWindow.getVisibility() == View.VISIBLE) {
            emojiWindow.setVisibility(View.GONE);
        }
        emojiButton.setImageResource(R.drawable.live_emoji_selector);
    }

    @Override
    @SuppressLint("ShowToast")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.live_edit_message:
                hideEmojiPanel();
                break;
            case R.id.switch_speak_image_layout:
                DATracker dt2 = DATracker.getInstance();
                if (activity instanceof FamilyActivity) {
                    dt2.trackEvent("zhibojian_gong2", "家族房", "公聊私聊切换");
                } else {
                    dt2.trackEvent("zhibojian_gong1", "直播间", "公聊私聊切换");
                }
                // Switching chat mode clears the red hint dot and posts code 4 so the host
                // performs the switch.
                setRedHintVisibility(View.INVISIBLE);
                Message speakMsg = handler.obtainMessage();
                speakMsg.what = 4;
                speakMsg.sendToTarget();
                break;
            case R.id.live_emoji_image:
                DATracker dt = DATracker.getInstance();
                if (activity instanceof FamilyActivity) {
                    dt.trackEvent("live_face2", "家族房", "表情按钮");
                } else {
                    dt.trackEvent("live_face1", "直播间", "表情按钮");
                }
                // Acts as a toggle: a visible panel is swapped for the keyboard; a gone panel
                // first hides the keyboard, and SpeakUpdateRunnable runs 300 ms later. An
                // INVISIBLE panel matches neither branch and nothing happens.
                if (emojiWindow.getVisibility() == View.VISIBLE) {
                    hideEmojiPanel();
                    showKeyboard();
                } else if (emojiWindow.getVisibility() == View.GONE) {
                    hideKeyboardAndHidePanel();
                    handler.postDelayed(new SpeakUpdateRunnable(this), 300);
                }
                break;
            case R.id.live_sendgift_image:
                openGiftPanel();
                break;
            case R.id.live_sendmessage_btn:
                sendMessage();
                break;
            case R.id.live_login_guide_btn:
                // The login page is opened from the host, and the host's page key is stored on the
                // application before it starts.
                Intent intent = new Intent(activity, LoginActivity.class);
                String pageKey = ActivityNavigator.activityPageKey(activity);
                app.setPendingResultActivity(pageKey);
                // The login entrance extra is added only for LiveActivity and FamilyActivity
                // hosts.
                if (activity instanceof LiveActivity || activity instanceof FamilyActivity) {
                    intent.putExtra("login_entrance", "live_login/live_register");
                }
                activity.startActivity(intent);
                break;
        }
    }

    /**
     * Must be called before any keyboard, emoji or switch action, as those paths send messages
     * through this handler.
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Safe to call before the view exists; the text is simply not set.
     */
    public void setLoginGuideHint(String desc) {
        if (loginGuideHint != null) {
            loginGuideHint.setText(desc);
        }
    }

    public void setLoginGuideVisible(boolean visible) {
        // The login guide and the nav bar are shown one at a time; before onCreateView both are
        // null and the call does nothing.
        if (loginGuideLayout != null && navLayout != null) {
            if (visible) {
                loginGuideLayout.setVisibility(View.VISIBLE);
                navLayout.setVisibility(View.GONE);
            } else {
                loginGuideLayout.setVisibility(View.GONE);
                navLayout.setVisibility(View.VISIBLE);
            }
        }
    }

}
