/*
 * Shows a bottom popup for private chat with one target user in a RoomActivity. It lists received
 * messages parsed from JSON strings and offers a text field with a paged emoji picker. Sending
 * checks login, the room's chat level, the user's wealth, type and knight feature, and message
 * length, then passes a WhisperAction string to the activity. One shared instance comes from
 * getInstance, which also stores the Handler that receives code 8 when a non-continuous message is
 * appended and code 9 on every dismiss(). A Timer runs ChatFlushTask every 30 seconds while the
 * popup is live, and release() cancels it and drops the instance.
 */
package com.netease.vshow.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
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
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.action.WhisperAction;
import com.netease.vshow.android.activity.FamilyActivity;
import com.netease.vshow.android.activity.RoomActivity;
import com.netease.vshow.android.adapter.ChatAdapter;
import com.netease.vshow.android.adapter.EmojiAdapter;
import com.netease.vshow.android.adapter.ViewPagerAdapter;
import com.netease.vshow.android.blur.LiveBlurListView;
import com.netease.vshow.android.dialog.CommonDialog;
import com.netease.vshow.android.dialog.LoginPromptDialog;
import com.netease.vshow.android.entity.ChatEmoji;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.entity.Room;
import com.netease.vshow.android.entity.User;
import com.netease.vshow.android.utils.ChatTextUtils;
import com.netease.vshow.android.utils.DeviceUtils;
import com.netease.vshow.android.utils.EmojiManager;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.yese.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * A focusable PopupWindow that is also the click listener for its buttons and the item listener
 * for every emoji grid page.
 */
public class PrivateSpeakPopup extends PopupWindow implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Shared popup returned by getInstance; it is built on the first call and cleared by
     * release().
     */
    private static PrivateSpeakPopup sInstance;
    /**
     * Handler from the latest getInstance call; appendMessage and dismiss post their codes to it,
     * so getInstance must have run before either is used.
     */
    private static Handler sHandler;

    private View contentView;
    Context context;
    private ViewPager emojiPager;

    private ImageView switchSpeakImage;
    private Button sendButton;
    private ImageView closeImage;
    /** 私聊对象名称控件 */
    private TextView userNameText;

    private LinearLayout pointContainer;
    ImageView emojiButton;
    private ImageView backBottomButton;
    RelativeLayout emojiWindow;
    EditText messageEdit;
    ImageView deleteImage;

    /**
     * One GridView per emoji group; index i here matches index i in emojiAdapters and
     * emojiPageData.
     */
    private ArrayList<View> emojiPages;
    /**
     * Kept in the same order as emojiPages so onItemClick can fetch the adapter of the visible
     * page by currentPage.
     */
    private List<EmojiAdapter> emojiAdapters;
    /**
     * Emoji groups taken from EmojiManager; its size sets how many pager pages and indicator dots
     * are built.
     */
    private List<List<ChatEmoji>> emojiPageData;
    /** 标识点 */
    private ArrayList<ImageView> pointViews = new ArrayList<ImageView>();
    /**
     * Parsed chat messages backing messageAdapter; appendMessage adds to the end and then notifies
     * the adapter.
     */
    List<org.json.JSONObject> messages = new ArrayList<org.json.JSONObject>();
    RoomActivity roomActivity;
    /**
     * Handler bound to the main looper, so runnables posted to it, such as the delayed emoji
     * window, run on the UI thread.
     */
    Handler uiHandler;
    /**
     * Drives ChatFlushTask every 30000 ms; it is null after showAt closes the popup or after
     * release(), and showAt creates a new one when it shows the popup again.
     */
    private Timer refreshTimer;
    LiveBlurListView messageList;
    ChatAdapter messageAdapter;
    /**
     * Index of the emoji page currently shown; initPager resets it to 0 and onItemClick uses it to
     * choose an adapter.
     */
    int currentPage = 0;
    /**
     * When true, appendMessage moves the list to its last row after each new message.
     */
    boolean autoScroll = true;
    boolean inputFocused;
    boolean userScrolling;
    /**
     * Id of the chat partner chosen by refreshTargetUser; it is copied into each WhisperAction.
     */
    private String targetUserId;
    /** 私聊开始时记录的目标用户名称 */
    private String targetNick;
    /**
     * Chooses the name colour in refreshTargetUser; only the speak-user source can set it true.
     */
    private boolean targetIsSVip;
    private boolean initialized = false;

    /**
     * Builds the popup only on the first call, so a later context argument is ignored, but the
     * handler is replaced on every call and the latest caller receives the 8 and 9 messages.
     */
    public static PrivateSpeakPopup getInstance(Context context, Handler handler) {
        if (sInstance == null) {
            sInstance = new PrivateSpeakPopup(context);
        }
        sHandler = handler;
        return sInstance;
    }

    /**
     * Cancels and nulls the refresh timer before clearing the instance, so the next getInstance
     * builds a new popup with a new timer; the popup is not dismissed here.
     */
    public static void release() {
        if (sInstance != null && sInstance.refreshTimer != null) {
            sInstance.refreshTimer.cancel();
            sInstance.refreshTimer = null;
        }
        sInstance = null;
    }

    /**
     * 构造函数
     *
     * @param context
     */
    public PrivateSpeakPopup(Context context) {

        super(context);
        this.context = context;
        // The context must be a RoomActivity or this cast throws ClassCastException; the activity
        // supplies the room, users, fragment manager and the send channel.
        this.roomActivity = (RoomActivity) this.context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent because the PopupWindow becomes the view's container through
        // setContentView.
        contentView = inflater.inflate(R.layout.live_private_speak_popup, null);
        setContentView(contentView);
        // 设置PopupWindow的宽度
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow的高度
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow可获得焦点
        setFocusable(true);
        // 设置PopupWindow外部可触摸
        setOutsideTouchable(true);
        // A transparent background lets the outside-touch and back-key dismissal work on older
        // Android versions, where PopupWindow ignores these without a background drawable.
        setBackgroundDrawable(new ColorDrawable(0));
        // 动画效果
        setAnimationStyle(R.style.CommonPopupBottom);


        // Must be set before initEmojiPages, which builds one grid per group from this list.
        emojiPageData = EmojiManager.getInstance().emojiGroups;

        messageList = (LiveBlurListView) contentView.findViewById(R.id.live_private_chat_listview);
        backBottomButton = (ImageView) contentView.findViewById(R.id.live_private_chat_back_bottom);
        backBottomButton.setOnClickListener(this);

        // Pull-to-refresh, load-more and auto-load are all turned off, so the list only shows what
        // appendMessage adds.
        messageList.setPullRefreshEnable(false);
        messageList.setPullLoadEnable(false);
        messageList.setAutoLoadEnable(false);

        messageAdapter = new ChatAdapter(roomActivity, messages);
        messageList.setAdapter(messageAdapter);
        messageList.setOnScrollListener(new ChatScrollListener(this));

        uiHandler = new ChatMessageHandler(this, Looper.getMainLooper());
        refreshTimer = new Timer();
        // First run 30 seconds after construction, then every 30 seconds until the timer is
        // cancelled.
        refreshTimer.schedule(new ChatFlushTask(this), 30000, 30000);

        // Order matters: initViews finds pointContainer and emojiPager, initEmojiPages fills
        // emojiPages, and only then can the indicator and the pager adapter be built from them.
        initViews();
        initEmojiPages();
        initPageIndicator();
        initPager();
    }

    final void hideBackBottom() {
        backBottomButton.setVisibility(View.GONE);
    }

    final void showBackBottom() {
        backBottomButton.setVisibility(View.VISIBLE);
    }

    /**
     * Builds one 7-column GridView per emoji group, each with its own EmojiAdapter and this popup
     * as item listener, so a click on any page reaches onItemClick.
     */
    private void initEmojiPages() {
        emojiPages = new ArrayList<View>();
        emojiAdapters = new ArrayList<EmojiAdapter>();
        for (int i = 0; i < emojiPageData.size(); i++) {
            GridView gridView = new GridView(context);
            EmojiAdapter emojiAdapter = new EmojiAdapter(context, emojiPageData.get(i));
            gridView.setAdapter(emojiAdapter);
            emojiAdapters.add(emojiAdapter);
            gridView.setOnItemClickListener(this);
            gridView.setNumColumns(7);
            gridView.setBackgroundColor(Color.TRANSPARENT);
            gridView.setHorizontalSpacing(1);
            gridView.setVerticalSpacing(1);
            gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            gridView.setCacheColorHint(0);
            gridView.setPadding(5, 0, 5, 0);
            // A transparent selector keeps the grid from drawing the default highlight over a
            // tapped emoji.
            gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            gridView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            gridView.setGravity(Gravity.CENTER);
            emojiPages.add(gridView);
        }

    }

    /**
     * With three pages this adds three 8x8 dots with 10 px side margins, the first using d2 and
     * the rest d1; with zero or one page no dots are added and pointViews stays empty.
     */
    private void initPageIndicator() {
        if (emojiPages.size() >= 2) {
            for (int i = 0; i < emojiPages.size(); i++) {
                ImageView imageView = new ImageView(context);
                imageView.setBackgroundResource(R.drawable.d1);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                layoutParams.leftMargin = 10;
                layoutParams.rightMargin = 10;
                layoutParams.width = 8;
                layoutParams.height = 8;
                pointContainer.addView(imageView, layoutParams);
                if (i == 0) {
                    imageView.setBackgroundResource(R.drawable.d2);
                }
                pointViews.add(imageView);
            }
        }
    }

    /**
     * Wraps the grids in a ViewPagerAdapter, starts on page 0 and resets currentPage to match,
     * then installs PagePointListener with this popup.
     */
    private void initPager() {
        emojiPager.setAdapter(new ViewPagerAdapter(emojiPages));
        emojiPager.setCurrentItem(0);
        currentPage = 0;
        emojiPager.setOnPageChangeListener(new PagePointListener(this));
    }

    /**
     * The keyboard and emoji window are closed before any check, so even a rejected send leaves
     * the input area collapsed.
     */
    final void sendMessage() {
        hideKeyboard();
        emojiWindow.setVisibility(View.GONE);

        // A user who is not logged in gets the login prompt and nothing is sent.
        if (!LoginInfo.isLogin()) {
            LoginPromptDialog dialog = new LoginPromptDialog();
            dialog.show(roomActivity.getSupportFragmentManager(), "loginWindowDialogFragment");
        } else {
            String message = messageEdit.getText().toString();
            if (!TextUtils.isEmpty(message)) {

                // Newlines are removed before the length is measured, so the limits below count
                // the single-line text that is sent.
                message = message.replace("\n", "");
                int messageSize = ChatTextUtils.getTextLength(message);

                User currentUser = roomActivity.getRoomUser(); // 当前用户
                Logger.debug("tester", "currentUser---->" + currentUser);
                if (currentUser != null) {
                    int userWealth = currentUser.getWealthLevel();
                    int userLevel = currentUser.getType();

                    String featureCodes = currentUser.getFeatureCodes();
                    // Feature codes are a comma-separated string; the user counts as a knight if
                    // any entry equals "4".
                    String[] features = featureCodes.split(",");
                    boolean isKnight = false;
                    for (int i = 0; i < features.length; i++) {
                        if (features[i].equals("4")) { // 骑士
                            isKnight = true;
                        }
                    }
                    int chatLevel = roomActivity.getRoom().getChatLevel();// 发言权限
                    if (roomActivity.getRoom().getDuration() <= 0) { // 没有禁言

                        // Room chat levels: -4 allows only a room knight or a user of type 4, -3
                        // only type 4, -2 only a room knight, -1 nobody, 1 needs wealth above 1, 3
                        // needs wealth above 3; any other level adds no limit here.
                        switch (chatLevel) {
                            case -4:

                                if (!currentUser.getRoomItemFeatureMap()
                                        .isKnight(String.valueOf(roomActivity.roomId)) && currentUser.getType() != 4) {
                                    String content = roomActivity.getResources()
                                            .getString(R.string.live_toast_room_admin_and_knight_can_talk);
                                    Toast.makeText(roomActivity, content, Toast.LENGTH_LONG).show();
                                    return;
                                }
                                break;

                            case -3:
                                if (currentUser.getType() != 4) {
                                    String content = roomActivity.getResources()
                                            .getString(R.string.live_toast_room_admin_can_talk);
                                    Toast.makeText(roomActivity, content, Toast.LENGTH_LONG).show();
                                    return;
                                }

                                break;

                            case -2:
                                if (!currentUser.getRoomItemFeatureMap()
                                        .isKnight(String.valueOf(roomActivity.roomId))) {
                                    String content = roomActivity.getResources()
                                            .getString(R.string.live_toast_knight_can_talk);
                                    Toast.makeText(roomActivity, content, Toast.LENGTH_LONG).show();
                                    return;
                                }
                                break;

                            case -1:
                                String content = roomActivity.getResources()
                                        .getString(R.string.live_toast_all_not_allow_talk);
                                Toast.makeText(roomActivity, content, Toast.LENGTH_LONG).show();
                                return;
                            case 1:
                                if (currentUser.getWealthLevel() <= 1) {
                                    // This assigns the content variable declared under case -1;
                                    // Java treats the whole switch as one scope, so the
                                    // declaration is visible.
                                    content = roomActivity.getResources()
                                            .getString(R.string.live_toast_1_fu_not_allow_talk);
                                    Toast.makeText(roomActivity, content, Toast.LENGTH_LONG).show();
                                    return;
                                }
                                break;
                            case 3:
                                // For level 3 a user with wealth 3 or less is not just told no:
                                // the event is tracked and a two-line dialog with cancel and go
                                // buttons opens, with ChatCallbackAdapter handling the answer.
                                if (currentUser.getWealthLevel() <= 3) {
                                    DATracker.getInstance()
                                            .trackEvent("privatechat_recharge", "充值相关", "3富以下不能私聊");
                                    CommonDialog dialog = new CommonDialog();
                                    dialog.setLayoutId(R.layout.common_dialog_white_theme2line_layout);
                                    dialog.setContent(roomActivity.getResources().getString(
                                            R.string.live_toast_3_fu_not_allow_talk_private), null, roomActivity
                                            .getResources().getString(R.string.live_toast_3_fu_need), null, null,
                                            null, roomActivity.getResources().getString(R.string.live_toast_3_fu_cancel),
                                            roomActivity.getResources().getString(R.string.live_toast_3_fu_go));

                                    dialog.setListener(new ChatCallbackAdapter(this));
                                    dialog.show(roomActivity.getSupportFragmentManager(), "CommonDialogFragment");
                                    return;
                                }
                                break;
                        }
                    }

                    // The length limits apply only to a non-anchor user whose type is neither 4
                    // nor 6 and who is either not a knight or has wealth 3 or less.
                    if (!currentUser.isCurrentAnchor()) { // 主播没有限制
                        // Example: a knight with wealth 5 skips the limits entirely, while a
                        // non-knight with wealth 2 and a measured length of 25 fails the 20 limit
                        // and gets the toast.
                        if (userLevel != 4 && userLevel != 6 && (!isKnight || userWealth <= 3)) {
                            if (userWealth < 3) {
                                if (isKnight) {
                                    if (messageSize > 12 * 4) {
                                        String message1 = roomActivity.getResources().getString(
                                                R.string.live_toast_3_10_fu_limit_24_words);
                                        Toast.makeText(roomActivity, message1, Toast.LENGTH_LONG).show();
                                        return;
                                    }
                                } else if (messageSize > 20) {
                                    String message2 = roomActivity.getResources().getString(
                                            R.string.live_toast_3_fu_limit_10_words);
                                    Toast.makeText(roomActivity, message2, Toast.LENGTH_LONG).show();
                                    return;
                                }
                            } else if (userWealth >= 3 && userWealth <= 10) {
                                if (messageSize > 12 * 4) {
                                    String message3 = roomActivity.getResources().getString(
                                            R.string.live_toast_3_10_fu_limit_24_words);
                                    Toast.makeText(roomActivity, message3, Toast.LENGTH_LONG).show();
                                    return;
                                }
                            }
                        }
                    }

                    // A message made only of spaces passes the checks above but is not formatted
                    // or sent.
                    if (!TextUtils.isEmpty(message.trim())) {
                        String text = ChatTextUtils.formatContent(message);

                        messageEdit.setText("");
                        // 传递参数
                        Room currentRoom = roomActivity.getRoom();
                        if (currentRoom != null) {
                            // 3富以下不能私聊
                            if (!currentUser.isCurrentAnchor() && userLevel != 6 && userWealth < 3) {
                                DATracker.getInstance().trackEvent("privatechat_recharge", "充值相关", "3富以下不能私聊");
                                CommonDialog dialog = new CommonDialog();
                                dialog.setLayoutId(R.layout.common_dialog_white_theme2line_layout);
                                dialog.setContent(roomActivity.getResources().getString(
                                        R.string.live_toast_3_fu_not_allow_talk_private), null, roomActivity
                                        .getResources().getString(R.string.live_toast_3_fu_need), null, null, null,
                                        roomActivity.getResources().getString(R.string.live_toast_3_fu_cancel),
                                        roomActivity.getResources().getString(R.string.live_toast_3_fu_go));

                                dialog.setListener(new ChatCallbackAdapterSecond(this));
                                dialog.show(roomActivity.getSupportFragmentManager(), "CommonDialogFragment");
                                return;
                            }
                            // The action carries both the formatted text and the raw message, plus
                            // the current live id and the target chosen by refreshTargetUser, and
                            // goes out as its string form.
                            WhisperAction action = new WhisperAction();
                            action.setContent(text);
                            action.setLiveId(currentRoom.getLiveId());
                            action.setMessage(message);
                            action.setTargetUserId(targetUserId);
                            roomActivity.sendChatMessage(action.toString());
                        }
                    }
                }
            }
        }
    }

    /**
     * Marks only the dot at pos with d2 and every other dot with d1; for pos 1 of three dots, dot
     * 1 is highlighted and dots 0 and 2 are plain. With no dots this does nothing.
     */
    public void updatePointIndicator(int pos) {
        for (int i = 0; i < pointViews.size(); i++) {
            if (pos == i) {
                pointViews.get(i).setBackgroundResource(R.drawable.d2);
            } else {
                pointViews.get(i).setBackgroundResource(R.drawable.d1);
            }
        }
    }

    /**
     * Refreshes the target first and returns without showing if no id or name is known, which can
     * happen when every source in refreshTargetUser was empty and none was set before.
     */
    public void showAt(View target) {
        refreshTargetUser();
        if (targetUserId == null || targetNick == null) {
            return;
        }
        if (!isShowing()) {
            // 以下拉列表的左下角为原点显示
            showAsDropDown(target, 0, 0);
            if (refreshTimer == null) {
                refreshTimer = new Timer();
                refreshTimer.schedule(new ChatFlushTask(this), 30000, 30000);
            }
        } else {
            // A call while the popup is showing closes it and cancels the timer. The next call that
            // shows the popup creates a new timer and schedules the flush task again.
            this.dismiss();
            if (refreshTimer != null) {
                refreshTimer.cancel();
                refreshTimer = null;
            }
        }
    }

    /**
     * Parses msg as a JSON object and appends it; invalid JSON is logged and reported to
     * DATracker, and then nothing is added and no handler message is sent.
     */
    public void appendMessage(String msg, boolean continous) {
        try {
            org.json.JSONObject json = new org.json.JSONObject(msg);
            messages.add(json);
            messageAdapter.notifyDataSetChanged();
            if (autoScroll) {
                // Selecting the last position keeps the newest message in view when autoScroll is
                // on.
                messageList.setSelection(messageList.getCount() - 1);
            }

            if (!continous) {
                // Only a message with continous false posts code 8 to the static handler.
                Message tips = sHandler.obtainMessage();
                tips.what = 8;
                tips.sendToTarget();
            }
        } catch (org.json.JSONException e) {
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
        }

    }

    /**
     * Jumps to the last row whatever the autoScroll setting; the back-to-bottom button uses this.
     */
    public void scrollToBottom() {
        if (messageList != null) {
            messageList.setSelection(messageList.getCount() - 1);
        }
    }

    /**
     * Looks up every child view of the inflated layout and wires listeners; the helper listener
     * objects each receive this popup.
     */
    public void initViews() {
        emojiPager = (ViewPager) contentView.findViewById(R.id.live_emoji_viewpager);
        messageEdit = (EditText) contentView.findViewById(R.id.live_edit_message);
        sendButton = (Button) contentView.findViewById(R.id.live_sendmessage_image);
        switchSpeakImage = (ImageView) contentView.findViewById(R.id.switch_speak_image);
        pointContainer = (LinearLayout) contentView.findViewById(R.id.live_emoji_bottom_point);
        emojiButton = (ImageView) contentView.findViewById(R.id.live_emoji_image);
        emojiWindow = (RelativeLayout) contentView.findViewById(R.id.live_emoji_window);
        deleteImage = (ImageView) contentView.findViewById(R.id.live_edittext_hint_del_image);
        closeImage = (ImageView) contentView.findViewById(R.id.private_speak_close);
        userNameText = (TextView) contentView.findViewById(R.id.speak_user_name_text);

        deleteImage.setOnClickListener(new HintDeleteClickListener(this));
        // The delete icon starts hidden; updateDeleteButton shows it later depending on the speak
        // user and the input text.
        deleteImage.setVisibility(View.GONE);
        messageEdit.setOnFocusChangeListener(new ChatFocusListener(this));
        messageEdit.addTextChangedListener(new MessageTextWatcher(this));
        messageEdit.setOnEditorActionListener(new EditorActionListener(this));
        messageEdit.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        emojiButton.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        // Tapping the switch layout goes through onClick, which dismisses the popup.
        contentView.findViewById(R.id.switch_speak_image_layout).setOnClickListener(this);
    }

    public void hideKeyboard() {
        DeviceUtils.hideSoftInput(context, messageEdit);
    }

    /**
     * Every dismissal, whether from a button, from showAt or from the PopupWindow itself, posts
     * code 9 to the handler from the latest getInstance call after the window closes.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        Message message = sHandler.obtainMessage();
        message.what = 9;
        message.sendToTarget();
    }

    /**
     * Takes the target from the first available source: the activity's speak user, then the anchor
     * if it has a user id, then the activity's user info. If none exists a failure toast is shown
     * and the earlier target fields are kept.
     */
    public void refreshTargetUser() {

        if (roomActivity.getSpeakUser() != null) {
            targetUserId = roomActivity.getSpeakUser().getUserId();
            targetNick = roomActivity.getSpeakUser().getNick();
            targetIsSVip = roomActivity.getSpeakUser().isSVipUser();
        } else if (roomActivity.getAnchor() != null && roomActivity.getAnchor().getUserId() != null) {
            targetUserId = roomActivity.getAnchor().getUserId();
            targetNick = roomActivity.getAnchor().getNick();
            targetIsSVip = false;
        } else if (roomActivity.getUserInfo() != null) {
            targetUserId = roomActivity.getUserInfo().getUserId();
            targetNick = roomActivity.getUserInfo().getNick();
            targetIsSVip = false;
        } else {
            Toast.makeText(roomActivity, roomActivity.getResources().getString(R.string.get_private_speak_fail),
                    Toast.LENGTH_SHORT).show();
        }

        // SVip用户的名字使用特殊颜色
        if (targetIsSVip) {
            // SVip targets get the fixed colour parsed here; all others use white, so a colour
            // left by an earlier target is always overwritten.
            int vcolor = Color.parseColor("#ff420e");
            userNameText.setTextColor(vcolor);
        } else {
            userNameText.setTextColor(Color.WHITE);
        }
        userNameText.setText(targetNick);
        // Builds the input hint by joining the two string resources around the target name.
        messageEdit.setHint(roomActivity.getResources().getString(R.string.he) + targetNick
                + roomActivity.getResources().getString(R.string.live_happy_talk));

        updateDeleteButton();
    }

    /**
     * Shows the delete icon only when the activity has a speak user and the input is empty; typing
     * hides it again whenever this is called.
     */
    public void updateDeleteButton() {
        // 如果目标对象不为空并且输入框的内容为空
        if (roomActivity.getSpeakUser() != null && TextUtils.isEmpty(messageEdit.getText())) {
            deleteImage.setVisibility(View.VISIBLE);
        } else {
            deleteImage.setVisibility(View.GONE);
        }
    }

    @SuppressLint("ShowToast")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.live_sendmessage_image:
                sendMessage();
                break;
            case R.id.private_speak_close:
                this.dismiss();
                break;
            case R.id.live_emoji_image:
                if (roomActivity instanceof FamilyActivity) {
                    DATracker.getInstance().trackEvent("live_face2", "家族房", "表情按钮");
                } else {
                    DATracker.getInstance().trackEvent("live_face1", "直播间", "表情按钮");
                }
                // The emoji button toggles: a visible window is hidden, and a gone one is opened
                // after the keyboard is hidden; an INVISIBLE window is left as it is.
                if (emojiWindow.getVisibility() == View.VISIBLE) {
                    emojiWindow.setVisibility(View.GONE);
                } else if (emojiWindow.getVisibility() == View.GONE) {
                    hideKeyboard();
                    // The 300 ms delay on the main-looper handler keeps the keyboard hiding and
                    // the emoji window showing as separate steps.
                    uiHandler.postDelayed(new ShowEmojiRunnable(this), 300);
                }
                break;
            case R.id.live_edit_message:
                // Tapping into the text field closes the emoji window so it does not sit under the
                // keyboard.
                emojiWindow.setVisibility(View.GONE);
                break;

            case R.id.switch_speak_image_layout:
                dismiss();
                break;

            case R.id.live_private_chat_back_bottom:
                scrollToBottom();
                break;
            default:
                break;
        }
    }

    /**
     * The adapter is chosen by currentPage rather than by parent, so currentPage must match the
     * page being shown.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EmojiAdapter adapter = emojiAdapters.get(currentPage);
        ChatEmoji emoji = (ChatEmoji) adapter.getItem(position);
        int index = messageEdit.getSelectionStart();

        // The delete emoji removes a whole emoji code before the cursor when there is one.
        // Example: for "ab[smile]" with the cursor at 9, the last char is "]", the nearest "[" is
        // at 2, and if "[smile]" is in emojiMap the span 2 to 9 is deleted, leaving "ab".
        if (emoji.getId() == R.drawable.live_emoji_del_selector) {

            String message = messageEdit.getText().toString();
            if (index > 0) {
                if ("]".equals(message.substring(index - 1, index))) {
                    String text = message.substring(0, index - 1);
                    int emojiCharBegin = text.lastIndexOf("[");
                    if (emojiCharBegin >= 0) {
                        message = messageEdit.getText().toString().substring(emojiCharBegin, index);
                        String face = EmojiManager.getInstance().emojiMap.get(message);
                        if (face != null) {
                            messageEdit.getText().delete(emojiCharBegin, index);
                            return;
                        }
                    }
                    // If no "[" is found, or the bracketed text is not a known emoji code, only
                    // the "]" is deleted.
                    messageEdit.getText().delete(index - 1, index);
                    return;

                } else {
                    messageEdit.getText().delete(index - 1, index);
                }
            }
        }
        // Insertion happens only for an emoji with a non-empty character that does not contain
        // FrameSeperator; its spannable image goes in at the cursor.
        if (!TextUtils.isEmpty(emoji.getCharacter()) && !emoji.getCharacter().contains("FrameSeperator")) {

            SpannableString ss = EmojiManager.getInstance()
                    .createSpannable(context, emoji.getId(), emoji.getCharacter());
            messageEdit.getText().insert(index, ss);

        }

    }

}
