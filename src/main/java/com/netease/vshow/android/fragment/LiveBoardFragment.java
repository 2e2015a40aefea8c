/*
 * Drives a collapsible board in a live room that shows either a guard panel or a six-seat sofa
 * panel, and slides in queued notices about users with a high wealth level or an SVIP flag. Room
 * messages reach onResponse, which rebuilds the guard and sofa lists, shows purchase result
 * dialogs, lowers the room user's local coin balance and queues notice runnables. The queue is
 * worked one item at a time: adding to an empty queue posts its head after 500 ms, and each
 * processMessageQueue call drops the head and posts the next, then schedules hideBoardTask five
 * seconds after the last. switchBoardViews animates from one view to another, adding non-panel
 * views to the container for the transition and tracking them in view tags so removeCopiedViews
 * can take them out again. The views exist only after onCreateView, so setShowBoard, the slide
 * methods and the update methods depend on it having run.
 */
package com.netease.vshow.android.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.action.GuardInfoAction;
import com.netease.vshow.android.action.GuardListAction;
import com.netease.vshow.android.action.SofaAction;
import com.netease.vshow.android.activity.LiveActivity;
import com.netease.vshow.android.activity.RoomActivity;
import com.netease.vshow.android.activity.SpecialActivity;
import com.netease.vshow.android.callback.RequestCallback;
import com.netease.vshow.android.dialog.CommonDialog;
import com.netease.vshow.android.dialog.LoginPromptDialog;
import com.netease.vshow.android.entity.Gift;
import com.netease.vshow.android.entity.GuardEntity;
import com.netease.vshow.android.entity.GuardInfoEntity;
import com.netease.vshow.android.entity.LiveAnchor;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.entity.SofaEntity;
import com.netease.vshow.android.entity.User;
import com.netease.vshow.android.http.HttpHelper;
import com.netease.vshow.android.utils.AnalyticsReporter;
import com.netease.vshow.android.utils.EntityParser;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.SpanUtils;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.view.BoardContentProvider;
import com.netease.vshow.android.view.BoardGiftView;
import com.netease.vshow.android.view.BoardGuardView;
import com.netease.vshow.android.view.BoardHighLevelUserEnterView;
import com.netease.vshow.android.view.BoardHighLevelUserUpgradeView;
import com.netease.vshow.android.view.BoardPromoteGuardView;
import com.netease.vshow.android.view.BoardSofaView;
import com.netease.vshow.android.yese.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.locks.ReentrantLock;

public class LiveBoardFragment extends Fragment implements RequestCallback {

    /**
     * Request code that openGuardPage passes to startActivityForResult when it opens the guard
     * purchase page.
     */
    public static final int MY_REQUEST_CODE = 10000;

    /**
     * Replaced by each guardList or guardBuyMsg response, then reordered and padded to at least
     * six entries by updateGuardView.
     */
    private List<GuardEntity> guardList = new ArrayList<GuardEntity>();
    /**
     * Holds one entry per sofa seat, normally six after updateSofaList; the takeSofa and
     * takeSofaMsg responses swap in single seats by position.
     */
    private List<SofaEntity> sofaList = new ArrayList<SofaEntity>();

    private static final String logTag = LiveBoardFragment.class.getName();

    /**
     * Values for boardType; refreshBoardView and onCreateView choose the guard or sofa panel from
     * them, and any other value selects neither.
     */
    public static final int TYPE_GUARD = 0;
    public static final int TYPE_SOFA = 1;

    /**
     * Number of months or years in the current guard purchase, set by the caller before the
     * buyRoomItem response arrives; it feeds both the dialog text and the coin deduction.
     */
    private int guardCount;

    /**
     * Yearly guard price taken from the roomItemInfo response; zero until that response arrives.
     */
    private int priceYear;
    /**
     * The view a board switch starts from; onCreateView sets it to the guard or sofa panel, and
     * any other view put here must implement BoardContentProvider for refreshBoardView to work.
     */
    View currentView;
    /**
     * Records the panel refreshBoardView last switched to.
     */
    View lastShownView;
    RoomActivity roomActivity;
    FragmentManager fragmentManager;
    Resources resources;

    /**
     * Defaults to TYPE_GUARD, so the guard panel is the starting view unless this is changed
     * before onCreateView.
     */
    int boardType = 0;
    RelativeLayout boardContainer;
    BoardGuardView guardView;
    BoardSofaView sofaView;
    BoardPromoteGuardView promoteGuardView;
    BoardHighLevelUserEnterView highLevelEnterView;
    BoardHighLevelUserUpgradeView highLevelUpgradeView;
    private BoardGiftView giftView;
    private ImageButton pushPullButton;
    /**
     * Shown as the coin amount in the dialog that follows a takeSofa response with code 10001.
     */
    int sofaCost;
    /**
     * Bound to the Looper of the thread that constructs the fragment; the queued notice runnables
     * and hideBoardTask run there.
     */
    private Handler handler = new Handler();
    /**
     * Whether the board is expanded; setShowBoard and processMessageQueue turn it into the button
     * icon and the container's visibility, and switchBoardViews uses it to decide which views
     * animate.
     */
    boolean showBoard = true;
    /**
     * When false, onResponse ignores every message except guardList.
     */
    private boolean messageEnabled = true;
    /**
     * Defaults to false; while false, dashboard and enter messages are queued only for SVIP users.
     */
    boolean wealthHintEnabled;
    /**
     * Expected to be "m" or "y"; the buyRoomItem branch picks the monthly or yearly text and price
     * from it and must see it set by setPeriod first.
     */
    private String period;
    /**
     * Guard item id and monthly price from roomItemInfo; together with priceYear they must all be
     * non-zero before openGuardPage opens the purchase page.
     */
    private int guardItemId;
    private int guardPriceMonth;

    public LiveBoardFragment() {
        // Each new instance sends the switch-status request at once, before any view exists; the
        // reply is handled by RoomScreenHandler.
        loadRoomSwitch();
    }

    private void loadRoomSwitch() {
        // Sends one HTTP GET with a single "codes" parameter and passes the parsed reply to a
        // RoomScreenHandler bound to this fragment.
        RequestParams params = new RequestParams();
        params.put("codes", "ROOM_ROOL_SCREEN_CODE");
        String url = "http://www.live.example/spe-data/api/switch/getStatus.htm";
        HttpHelper.getObject(url, params, new RoomScreenHandler(this));
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    /**
     * Pending notice runnables, guarded by synchronized(this); the head stays in the queue while
     * it is shown and is removed only by processMessageQueue.
     */
    private Queue<Runnable> messageQueue = new LinkedList<Runnable>();
    /**
     * In the shown code this lock is only released, in the catch block of switchBoardViews, and
     * only when the current thread holds it.
     */
    ReentrantLock lock = new ReentrantLock();

    /**
     * Expands the board: the container is made visible first, then both it and the button move
     * from one own-height above into place over 150 ms, using a single animation instance for both
     * views.
     */
    final void slideBoardUp() {
        pushPullButton.setImageResource(R.drawable.live_board_push_up);
        boardContainer.setVisibility(View.VISIBLE);
        boardContainer.clearAnimation();
        pushPullButton.clearAnimation();
        // A fromY of -1.0 relative to self starts each view one full height above its laid-out
        // position and ends it at zero offset.
        TranslateAnimation slideUpAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF,
                0f);
        slideUpAnimation.setDuration(150);
        slideUpAnimation.setInterpolator(new LinearInterpolator());
        boardContainer.startAnimation(slideUpAnimation);
        pushPullButton.startAnimation(slideUpAnimation);
    }

    /**
     * Collapses the board by moving container and button from their place to one own-height above
     * over 150 ms; the container is not hidden here, and what happens when the animation ends is
     * left to VisibilityAnimationListener.
     */
    final void slideBoardDown() {
        pushPullButton.setImageResource(R.drawable.live_board_pull_down);
        boardContainer.clearAnimation();
        pushPullButton.clearAnimation();
        TranslateAnimation slideUpAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                -1.0f);
        slideUpAnimation.setDuration(150);
        slideUpAnimation.setInterpolator(new LinearInterpolator());
        boardContainer.startAnimation(slideUpAnimation);
        pushPullButton.startAnimation(slideUpAnimation);
        // A listener added after startAnimation still receives the end callback, because the
        // animation only starts on the next frame.
        slideUpAnimation.setAnimationListener(new VisibilityAnimationListener(this));
    }

    /**
     * Removes the content views that switchBoardViews added to the container for a transition, one
     * per tag slot; clearing each tag afterwards makes a second call do nothing.
     */
    final void removeCopiedViews() {
        if (boardContainer.getTag(R.id.tag_live_board_copy_current_show_view_key) != null) {
            View copiedCurrentShowView = (View) boardContainer.getTag(R.id.tag_live_board_copy_current_show_view_key);
            // This clears the view's animation only when it has already ended; a running animation
            // is left in place.
            cancelViewAnimation(copiedCurrentShowView);
            copiedCurrentShowView.setVisibility(View.GONE);
            boardContainer.removeView(copiedCurrentShowView);
            boardContainer.setTag(R.id.tag_live_board_copy_current_show_view_key, null);
        }
        if (boardContainer.getTag(R.id.tag_live_board_copy_next_show_view_key) != null) {
            View copiedNextShowView = (View) boardContainer.getTag(R.id.tag_live_board_copy_next_show_view_key);
            cancelViewAnimation(copiedNextShowView);
            copiedNextShowView.setVisibility(View.GONE);
            boardContainer.removeView(copiedNextShowView);
            boardContainer.setTag(R.id.tag_live_board_copy_next_show_view_key, null);
        }
    }

    /**
     * Hides all six board views, the two panels and the four notice views, so only what the next
     * switch makes visible is on screen.
     */
    final void hideAllBoardViews() {
        guardView.setVisibility(View.GONE);
        sofaView.setVisibility(View.GONE);
        promoteGuardView.setVisibility(View.GONE);
        highLevelEnterView.setVisibility(View.GONE);
        highLevelUpgradeView.setVisibility(View.GONE);
        giftView.setVisibility(View.GONE);
    }

    /**
     * Animates from the current view back to the panel chosen by boardType, using the content view
     * of a BoardContentProvider in place of the provider itself.
     */
    public void refreshBoardView() {
        View currentShowView = currentView;
        Logger.debug("LiveBoardFragment","10");
        // The guard and sofa panels live in the layout and are animated directly; any other
        // currentView is cast to BoardContentProvider, so a view that is neither a panel nor a
        // provider throws ClassCastException here.
        if (currentView instanceof BoardGuardView
                || currentView instanceof BoardSofaView) {

        } else {
            currentShowView = ((BoardContentProvider) currentView)
                    .getContentView();
        }
        // Hiding everything first means a boardType other than the two known values leaves the
        // board blank.
        hideAllBoardViews();
        switch (boardType) {
            case LiveBoardFragment.TYPE_GUARD:
                lastShownView = guardView;
                switchBoardViews(currentShowView, guardView);
                break;
            case LiveBoardFragment.TYPE_SOFA:
                lastShownView = sofaView;
                switchBoardViews(currentShowView, sofaView);
                break;
        }
    }
    /**
     * Called to advance the notice queue after the head item has had its turn; the whole step runs
     * under the same monitor as the queue methods, so adds and removals cannot interleave.
     */
    public void processMessageQueue() {
        synchronized (this) {
            Logger.debug("LiveBoardFragment", "7");
            Logger.debug("devuser" , "messageQueue.size(): " +messageQueue.size());
            if (!messageQueue.isEmpty()) {
                // Drops the item that has just been shown. For example, with three queued notices
                // the second is posted 500 ms after the first call, the third after the second
                // call, and the third call schedules hideBoardTask.
                messageQueue.remove();
                    Logger.debug("LiveBoardFragment", "8");
                    if (messageQueue.size() > 0) {
                        // The next head stays in the queue after it is posted, so later adds see a
                        // size above one and do not post again.
                        handler.postDelayed(messageQueue.peek(), 500);
                        Logger.debug("LiveBoardFragment", "11");

                    } else {
                        Logger.debug("LiveBoardFragment", "9");
                        // Removing a pending hideBoardTask before posting it keeps at most one
                        // pending, so the 5 s wait restarts from the end of the latest notice.
                        handler.removeCallbacks(hideBoardTask);
                        handler.postDelayed(hideBoardTask, 5000);
                    }
            } else {
                // An empty queue at this point means there was nothing to advance, so the board
                // goes back to the state showBoard describes and the push-pull button, which
                // switchBoardViews hides, is shown again.
                Logger.debug("LiveBoardFragment", "回到最初 mIsShowBoard: " + showBoard);
                pushPullButton.setVisibility(View.VISIBLE);
                if (showBoard) {
                    pushPullButton.setImageResource(R.drawable.live_board_push_up);
                    boardContainer.setVisibility(View.VISIBLE);
                } else {
                    pushPullButton.setImageResource(R.drawable.live_board_pull_down);
                    boardContainer.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Posted five seconds after the last queued notice is removed, by processMessageQueue.
     */
    private Runnable hideBoardTask = new DeferredCallRunnable(this);

    /**
     * Moves a view from its place to one own-height above over 500 ms; switchBoardViews uses it
     * for the outgoing view.
     */
    public TranslateAnimation createSlideUpAnimation() {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                -1.0f);
        animation.setDuration(500);
        animation.setInterpolator(new LinearInterpolator());
        return animation;
    }

    /**
     * Counts switchBoardViews calls; it is only written to the debug log.
     */
    int animationCount=0;
    /**
     * Clears a view's animation only once Animation.hasEnded reports true; a null view is ignored
     * and any exception is dropped.
     */
    public void cancelViewAnimation(View v) {
        try {
            if (v != null) {
                Animation animation = v.getAnimation();
                if (animation != null && animation.hasEnded()) {
                    animation.cancel();
                    v.clearAnimation();
                }
            }
        } catch (Exception e) {
        }
    }
    /**
     * Animates from currentShowView to showView inside the board container: the old view slides up
     * and out while the new one slides up from below, both over 500 ms. Views that are not the two
     * panels are added to the container for the transition. BoardAnimationListener is attached to
     * the animation that ends the switch.
     */
    public void switchBoardViews(View currentShowView, View showView) {

        try {
            Logger.debug("LiveBoardFragment", "4");
            animationCount++;

            Logger.debug("devuser" , "开始动画: " + animationCount);
                // When either view is null nothing happens, and no listener is attached to carry
                // the switch on.
                if (showView != null && currentShowView != null) {
                    currentShowView.setVisibility(View.VISIBLE);
                    showView.setVisibility(View.VISIBLE);
                    boardContainer.setVisibility(View.VISIBLE);
                    // The push-pull button stays hidden during the switch; processMessageQueue
                    // shows it again once the queue is empty.
                    pushPullButton.setVisibility(View.GONE);
                    // Views added by an earlier switch are removed first, so the container never
                    // holds more than one copy in each tag slot.
                    removeCopiedViews();
                        currentShowView.clearAnimation();

                    showView.clearAnimation();
                    // A content view from a BoardContentProvider is not in the layout, so it is
                    // given full-size layout params, stored under the current-view tag and added
                    // to the container; the two panels are already children and are skipped.
                    if (!(currentShowView instanceof BoardGuardView
                            || currentShowView instanceof BoardSofaView)) {
                            currentShowView.setLayoutParams(new RelativeLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT));
                            boardContainer
                                    .setTag(
                                            R.id.tag_live_board_copy_current_show_view_key,
                                            currentShowView);
                            boardContainer.addView(currentShowView);
                    }
                    if (!(showView instanceof BoardGuardView
                            || showView instanceof BoardSofaView)) {
                            showView.setLayoutParams(new RelativeLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT));
                            boardContainer.setTag(
                                    R.id.tag_live_board_copy_next_show_view_key,
                                    showView);
                            boardContainer.addView(showView);

                    }
                    // Each switch creates new animation instances and a new listener, so a switch
                    // that is cut short does not share animation state with the next one.
                    TranslateAnimation slideUpAnimation = createSlideUpAnimation();
                    TranslateAnimation slideInAnimation = createSlideInAnimation();
                    BoardAnimationListener boardAnimationListener = new BoardAnimationListener(this);
                    // showAnimation names the animation whose end the listener waits for. It stays
                    // the slide-up only when a collapsed board moves from a content view to a
                    // panel; every other path reassigns it to the slide-in.
                    Animation showAnimation = slideUpAnimation;
                    // The outgoing view animates when the board is expanded or when it is a notice
                    // view; a panel on a collapsed board is not animated.
                    if (showBoard
                            || (!(currentShowView instanceof BoardGuardView)
                            && !(currentShowView instanceof BoardSofaView))) {
                            currentShowView.startAnimation(slideUpAnimation);
                    } else {
                        // With a collapsed board the outgoing panel is made invisible rather than
                        // animated, and the container gets a fixed ARGB background so the incoming
                        // notice shows against it.
                        showAnimation = slideInAnimation;
                            currentShowView.setVisibility(View.INVISIBLE);
                            boardContainer.setBackgroundColor(Color
                                    .parseColor("#f62d2d2d"));

                    }
                    // The incoming view animates when the board is expanded or when it is a notice
                    // view; an incoming panel on a collapsed board is made invisible, so the board
                    // stays visually collapsed.
                    if (showBoard
                            || (!(showView instanceof BoardGuardView)
                            && !(showView instanceof BoardSofaView))) {
                            showView.startAnimation(slideInAnimation);
                            showAnimation = slideInAnimation;

                    } else {
                            showView.setVisibility(View.INVISIBLE);

                    }
                    // The listener is attached after both animations have started, which still
                    // works because the animations only begin on the next frame.
                    showAnimation.setAnimationListener(boardAnimationListener);
                    Logger.debug("LiveBoardFragment", "5");

                }

            }catch (Exception e){
            // only a lock that the failed switch's animation took is given back
            if (lock.isHeldByCurrentThread())
                lock.unlock();
        }
    }
    /**
     * Moves a view from one own-height below its place up to its place over 500 ms; it is the
     * incoming half of switchBoardViews.
     */
    public TranslateAnimation createSlideInAnimation() {

        TranslateAnimation animation2 = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
                0f);
        animation2.setDuration(500);
        animation2.setInterpolator(new LinearInterpolator());

        return animation2;

    }

    /**
     * Asks for the guard list by sending the serialized GuardListAction as a chat message; before
     * onCreateView sets roomActivity nothing is sent, and the reply arrives in onResponse as
     * "guardList".
     */
    public void sendGuardListRequest() {
        GuardListAction guardListAction = new GuardListAction();
        if (roomActivity != null) {
            roomActivity.sendChatMessage(guardListAction.toString());
        }
    }

    /**
     * Needs a RoomActivity host, because getActivity is cast to it; the buyRoomItem branch and
     * openGuardPage also cast it to LiveActivity.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        roomActivity = (RoomActivity) getActivity();
        fragmentManager = roomActivity.getSupportFragmentManager();
        resources = roomActivity.getResources();
        // Passes this fragment, a RequestCallback, to the activity's addChatMessage.
        roomActivity.addChatMessage(this);
        View boardLayout = inflater.inflate(
                R.layout.live_board_fragment_layout, null);
        boardContainer = (RelativeLayout) boardLayout.findViewById(R.id.live_board_content_layout);
        guardView = (BoardGuardView) boardLayout.findViewById(R.id.live_board_guard_view);
        sofaView = (BoardSofaView) boardLayout.findViewById(R.id.live_board_sofa_view);
        promoteGuardView = (BoardPromoteGuardView) boardLayout.findViewById(R.id.live_board_promote_guard_view);
        highLevelEnterView = (BoardHighLevelUserEnterView) boardLayout.findViewById(R.id.live_board_high_level_user_enter_view);
        highLevelUpgradeView = (BoardHighLevelUserUpgradeView) boardLayout.findViewById(R.id.live_board_high_level_user_upgrade_view);
        giftView = (BoardGiftView) boardLayout.findViewById(R.id.live_board_gift_view);
        pushPullButton = (ImageButton) boardLayout.findViewById(R.id.live_board_push_pull_button);
        pushPullButton.setOnClickListener(new PanelToggleListener(this));
        // Fills both panels before any server data arrives: the guard panel gets placeholder
        // entries with counts of zero, and the sofa panel gets six empty seats.
        updateGuardView(0, 0);
        updateSofaList(sofaList);
        // currentView is set only here in the shown code, so the first switch always starts from
        // one of the two panels.
        switch (boardType) {
            case LiveBoardFragment.TYPE_GUARD:
                currentView = guardView;
                break;
            case LiveBoardFragment.TYPE_SOFA:
                currentView = sofaView;
                break;
        }

        // The board starts collapsed; this has to come after the view lookups because setShowBoard
        // touches the button and the container.
        setShowBoard(false);
        return boardLayout;
    }

    /**
     * Turns a raw seat list into exactly six entries indexed by seat number. Entries without a
     * user id, and positions outside 0 to 5, are dropped. For duplicate positions the later entry
     * wins. Example: [pos 2 user A, pos 7 user B, pos 4 no user] gives [empty, empty, A, empty,
     * empty, empty].
     */
    public List<SofaEntity> fillSofaSlots(List<SofaEntity> rawSofaList) {
        Map<Integer, SofaEntity> rawMap = new HashMap<Integer, SofaEntity>();
        for (int i = 0; i < rawSofaList.size(); i++) {
            SofaEntity sofaEntity = rawSofaList.get(i);
            if (sofaEntity.getUserId() != null) {
                rawMap.put(sofaEntity.getPosition(), sofaEntity);
            }
        }

        List<SofaEntity> completeSofaList = new ArrayList<SofaEntity>();
        // Seats are numbered 0 to 5; an empty SofaEntity stands in for each unoccupied seat so the
        // view always receives six items.
        for (int i = 0; i < 6; i++) {
            if (rawMap.containsKey(i)) {
                completeSofaList.add(rawMap.get(i));
            } else {
                completeSofaList.add(new SofaEntity());
            }
        }
        return completeSofaList;
    }

    /**
     * Reorders guardList, with the prince and the logged-in user at the front, and pads it with
     * empty entries to at least six before handing it to the guard panel with the counts. Longer
     * lists are kept whole. For example, 3 parsed guards plus the one placeholder sortGuardList
     * may add gives 4 entries, padded here to 6.
     */
    public void updateGuardView(int totalCount, int onlineCount) {
        // sortGuardList removes entries from the list it is given, so the field has to be replaced
        // with the returned list rather than reused.
        guardList = sortGuardList(guardList);
        int guardNum = guardList.size();
        if (guardNum < 6) {
            for (int i = 0; i < 6 - guardNum; i++) {
                GuardEntity entity = new GuardEntity();
                guardList.add(entity);
            }
        }
        guardView.setGuards(guardList, totalCount, onlineCount);
        // Both listeners are created again on every update, replacing those set by earlier calls.
        guardView.setBadgeListener(new GuardItemListener(
                this));
        guardView.setGuardListener(new DialogCloseListener(this));
    }

    /**
     * Sends a bid for seat idx, naming the seat's current cost and the raise; the result comes
     * back in onResponse as "takeSofa". It is logged even when roomActivity is null and nothing is
     * sent.
     */
    public void sendSofaBid(int idx, SofaEntity entity, int auction) {

        SofaAction sofaAction = new SofaAction();
        sofaAction.setPosition(idx);
        sofaAction.setCurWorth(entity.getCost());
        sofaAction.setRaise(auction);

        if (roomActivity != null) {
            roomActivity.sendChatMessage(sofaAction.toString());
        }
        Logger.info(logTag, "sofaMessage--->" + sofaAction.toString());
    }

    /**
     * Queues a notice built from a span, a nick and the SVIP flag; dashboard and enter messages
     * arrive through this method.
     */
    public void queueBoardMessage(SpannableString spannableString,
                                  String nick,
                                  boolean svip) {
        synchronized (this) {
            messageQueue.add(new GuardSpanUpdater
                    (this, spannableString, nick, svip));
            // A size of one means the queue was empty, with nothing shown or waiting, so this item
            // starts the chain after 500 ms; otherwise it waits for processMessageQueue to reach
            // it.
            if (messageQueue.size() == 1) {
                handler.postDelayed(messageQueue.peek(), 500);
            }
        }
    }

    /**
     * Queues the notice for a user who bought a guard, naming the buyer and the anchor; it follows
     * the same start rule as queueBoardMessage.
     */
    public void queueEnterMessage(String nick, String anchorNick,
                                  boolean isVip) {
        synchronized (this) {
            messageQueue.add(new GuardTextUpdater(this, nick, anchorNick, isVip));
            if (messageQueue.size() == 1) {
                handler.postDelayed(messageQueue.peek(), 500);
            }
        }
    }

    /**
     * Queues the wealth-level upgrade notice; it follows the same start rule as queueBoardMessage.
     */
    public void queueNoticeMessage(SpannableString spannableString,
                                   String nick,
                                   boolean svip) {
        synchronized (this) {
            messageQueue.add(new SofaSpanUpdater
                    (this, spannableString, nick, svip));
            if (messageQueue.size() == 1) {
                handler.postDelayed(messageQueue.peek(), 500);
            }
        }
    }

    /**
     * Handles every room message handed to this callback. One if-chain handles the guard, sofa and
     * purchase messages by messageId and result code; a second, separate chain handles the
     * dashboard, enter, gift and level-upgrade broadcasts, which mostly feed the notice queue.
     */
    @Override
    public void onResponse(String messageId, int code, int subCode,
                           org.json.JSONObject respBody, org.json.JSONObject data) throws org.json.JSONException {

        // guardList is let through even when messages are disabled, so the guard panel stays
        // current.
        if (messageEnabled || "guardList".equals(messageId)) {
            String type = null;
            // type stays null when data has no "type" value; the second chain then compares it
            // only after its messageId test.
            if (!data.isNull("type")) {
                type = data.getString("type");
            }
            // The totals default to the number of parsed guards and are replaced by the server's
            // totalCount and onlineCount when present; for example 4 parsed guards with
            // onlineCount 2 shows 4 total and 2 online.
            if (messageId.equals("guardList") && code == 200) {
                Logger.info(logTag, "respBody---->" + respBody);
                guardList.clear();
                guardList = EntityParser.parseGuardList(respBody);
                int totalCount = guardList.size();
                if (!respBody.isNull("totalCount")) {
                    totalCount = respBody.getInt("totalCount");
                }
                int onlineCount = guardList.size();
                if (!respBody.isNull("onlineCount")) {
                    onlineCount = respBody.getInt("onlineCount");
                    Logger.debug("devuser" , "onlineCount: " + onlineCount);
                }
                updateGuardView(totalCount, onlineCount);
                // Redraws the sofa panel too, which runs fillSofaSlots again and resets its
                // listeners.
                updateSofaList(sofaList);
            } else if (messageId.equals("takeSofa")) {
                if (code == 200) {
                    // 成功的操作
                    DATracker.getInstance().trackEvent("live_sofa_succeed", "直播间", "抢沙发成功");
                    SofaEntity sofaEntity = new SofaEntity();
                    sofaEntity.setPosition(respBody
                            .getInt("position"));
                    sofaEntity.setCost(respBody.getInt("cost"));
                    sofaEntity.setUserId(respBody
                            .getJSONObject("user").getString("userId"));
                    sofaEntity.setAvatar(respBody
                            .getJSONObject("user").getString("avatar"));
                    sofaEntity.setNick(respBody
                            .getJSONObject("user").getString("nick"));
                    if (!respBody.isNull("user")) {
                        org.json.JSONObject jsonObject = respBody.getJSONObject("user");
                        if (!jsonObject.isNull(("mobileSVipType"))) {
                            sofaEntity.setSVipUser(jsonObject
                                    .getInt(("mobileSVipType")) == 1);
                        }
                    }
                    // The new seat is placed at its position in the list, and updateSofaList then
                    // rebuilds the six slots from the positions.
                    sofaList.remove(sofaEntity.getPosition());
                    sofaList.add(sofaEntity.getPosition(), sofaEntity);
                    Toast.makeText(roomActivity,
                            roomActivity.getResources()
                                    .getString(R.string.live_fetch_sofa_successful),
                            Toast.LENGTH_SHORT).show();
                    updateSofaList(sofaList);
                    // The coin balance is lowered locally by the seat cost and copied to the tab
                    // fragment's display without asking the server; for example 5000 coins and a
                    // cost of 300 leave 4800.
                    if (roomActivity.getRoomUser() != null) {
                        roomActivity.getRoomUser().setcCurrency(
                                roomActivity.getRoomUser().getcCurrency()
                                        - sofaEntity.getCost());
                        if (roomActivity.getTabFragment() != null) {
                            roomActivity.getTabFragment().setNumberSendValue(
                                    roomActivity.getRoomUser()
                                            .getcCurrency());
                        }
                    }
                    AnalyticsReporter.reportSofaConsume(getActivity().getApplicationContext(), sofaEntity.getCost());

                } else if (code == 10001) {
                    DATracker.getInstance().trackEvent("live_sofa_quit", "直播间", "抢沙发失败");
                    CommonDialog cc = new CommonDialog();
                    String content0 = resources
                            .getString(R.string.live_sofa_hint4);
                    String content1 = resources
                            .getString(R.string.live_sofa_hint5);
                    // Builds the coin amount HTML; the img tag is resolved by the getter from
                    // createImageGetter when Html.fromHtml renders it.
                    String coinTemplate = "<img src='2130838587'/> <font color='#FF0000'>"
                            + sofaCost + "</font>";
                    String content2 = resources
                            .getString(R.string.live_sofa_hint6);
                    String content = content1 + coinTemplate + content2;
                    String cancel = resources
                            .getString(R.string.live_sofa_cancel2);
                    String ok = resources
                            .getString(R.string.live_sofa_ok2);

                    cc.setListener(new GiftConfirmListener(this));
                    cc.setLayoutId(R.layout.common_dialog_white_theme2line_layout);
                    // The first string is the dialog title and the HTML the body, with cancel and
                    // ok as the two buttons; GiftConfirmListener receives the button presses.
                    cc.setContent(content0, null, null,
                            Html.fromHtml(content, createImageGetter(), null),
                            null, null, cancel, ok);
                    cc.show(fragmentManager,
                            CommonDialog.class
                                    .getName());
                } else if (code == 10019) {
                    Toast.makeText(
                            roomActivity,
                            roomActivity.getResources().getString(
                                    R.string.live_fetch_sofa_failed_not_live),
                            Toast.LENGTH_SHORT).show();
                    DATracker.getInstance().trackEvent("live_sofa_quit", "直播间", "抢沙发失败");
                } else {
                    DATracker.getInstance().trackEvent("live_sofa_quit", "直播间", "抢沙发失败");
                    Toast.makeText(
                            roomActivity,
                            roomActivity.getResources().getString(
                                    R.string.live_fetch_sofa_failed),
                            Toast.LENGTH_SHORT).show();
                }
            } else if (messageId.equals("takeSofaMsg")) {
                // Seat change broadcast to the room. The seat is updated in the list either way,
                // but the panel is redrawn only when the seat's user id differs from
                // LoginInfo.getNewToken; when they match the change shows on the next
                // updateSofaList call.
                if (code == 200) {
                    SofaEntity dataEntity = new SofaEntity();
                    dataEntity.setPosition(respBody
                            .getInt("position"));
                    dataEntity.setCost(respBody
                            .getInt("cost"));
                    dataEntity.setUserId(respBody
                            .getJSONObject("user").getString("userId"));
                    dataEntity.setAvatar(respBody
                            .getJSONObject("user").getString("avatar"));
                    dataEntity.setNick(respBody
                            .getJSONObject("user").getString("nick"));
                    if (!respBody.isNull("user")) {
                        org.json.JSONObject jsonObject = respBody.getJSONObject("user");
                        if (!jsonObject.isNull(("mobileSVipType"))) {
                            dataEntity.setSVipUser(jsonObject
                                    .getInt(("mobileSVipType")) == 1);
                        }
                    }

                    sofaList.remove(dataEntity.getPosition());
                    sofaList.add(dataEntity.getPosition(), dataEntity);

                    if (!dataEntity
                            .getUserId().equals(
                                    LoginInfo
                                            .getNewToken())) {
                        updateSofaList(sofaList);
                    }

                } else {
                    Toast.makeText(
                            roomActivity,
                            roomActivity.getResources().getString(
                                    R.string.live_fetch_sofa_failed),
                            Toast.LENGTH_SHORT).show();
                }
            } else if (messageId.equals("roomItemInfo")) {
                // Stores the guard item id and both prices that openGuardPage needs, and hands
                // them to the activity through onGuardChanged. Responses without a "guard" object,
                // or with a code other than 200, change nothing.
                if (code == 200) {
                    if (!respBody.isNull("guard")) {
                        org.json.JSONObject jsonObject = respBody
                                .getJSONObject("guard");
                        guardItemId = jsonObject.getInt("itemId");

                        guardPriceMonth = jsonObject.getInt("priceMonth");
                        priceYear = jsonObject.getInt("priceYear");
                        GuardInfoEntity guardInfoEntity = new GuardInfoEntity();
                        guardInfoEntity.setGuardPriceMonth(guardPriceMonth);
                        guardInfoEntity.setGuardPriceYear(priceYear);
                        guardInfoEntity.setItemId(guardItemId);
                        roomActivity.onGuardChanged(guardInfoEntity);
                    }
                }
            } else if (messageId.equals("buyRoomItem")) {
                // Result of a guard purchase. 200 shows a success dialog with the expiry date,
                // lowers the local coin balance and reports the spend; 10001 shows a failure
                // dialog with the price; every other code shows a toast. Each path reads
                // guardCount and period, which the caller sets before the request.
                if (code == 200) {
                    // expireTime is read as epoch milliseconds and formatted with a year-month-day
                    // pattern for the dialog body.
                    long expiredTime = respBody
                            .getLong("expireTime");
                    SimpleDateFormat format = new SimpleDateFormat(
                            "yyyy年MM月dd日");
                    Date date = new Date();
                    date.setTime(expiredTime);
                    String valid = format.format(date.getTime());

                    CommonDialog cc = new CommonDialog();
                    cc.setLayoutId(R.layout.common_dialog_white_theme3line_layout);
                    String title = resources
                            .getString(R.string.live_open_guard_successful);

                    String titleDesc1 = resources
                            .getString(R.string.live_open_guard_hint1);
                    String titleDesc2 = "";
                    String titleDesc;
                    // The first description line is a resource text followed by guardCount, for
                    // example the text then 3 for three months.
                    String month = titleDesc1
                            + guardCount;
                    Calendar calendar = Calendar
                            .getInstance();
                    int year = calendar.get(Calendar.YEAR);
                    int calendarMonth = calendar.get(Calendar.MONTH) + 1;
                    int day = calendar.get(Calendar.DATE);
                    // period picks the monthly or yearly wording around the anchor's nick; a value
                    // other than "m" or "y" leaves the second part empty.
                    if (period.equals("m")) {
                        titleDesc2 = resources.getString(
                                R.string.live_open_guard_hint2)
                                + StringUtils.unescapeHtml(((LiveActivity)roomActivity).getAnchorNick())
                                + resources
                                .getString(R.string.live_open_guard_hint3);
                        calendarMonth = calendarMonth + guardCount;
                    } else if (period.equals("y")) {
                        titleDesc2 = resources.getString(
                                R.string.live_open_guard_hint4)
                                + StringUtils.unescapeHtml(((LiveActivity)roomActivity).getAnchorNick())
                                + resources
                                .getString(R.string.live_open_guard_hint3);
                        year = year + guardCount;
                    }
                    String color = "#FF0000";
                    String titleTemplate = "<font color='" + color + "'>"
                            + valid + "</font>";
                    String titleDesc3 = resources.getString(
                            R.string.live_open_guard_hint5);

                    String content = titleDesc3 + titleTemplate;
                    String description = resources
                            .getString(R.string.live_open_guard_hint6);
                    String ok = resources
                            .getString(R.string.live_open_guard_hint7);

                    titleDesc = month + titleDesc2;
                    cc.setContent(
                            title,
                            null,
                            titleDesc,
                            null,
                            null,
                            Html.fromHtml(content, createImageGetter(), null),
                            description, ok);
                    // PurchaseConfirmListener receives the single button of the success dialog.
                    cc.setListener(new PurchaseConfirmListener(this));
                    cc.show(fragmentManager,
                            CommonDialog.class
                                    .getName());
                    DATracker.getInstance().trackEvent("live_rider_purchase_succeed", "直播间", "成功");
                    // The coin deduction is guardCount times the unit price. Monthly: 3 × 1000 =
                    // 3000 coins, reported as 3 months. Yearly: 2 × 10000 = 20000 coins, reported
                    // as 12 months whatever guardCount is. Any other period deducts 0.
                    if (roomActivity.getRoomUser() != null) {
                        int totalMoneyCost = 0;
                        int months = 0;
                        if (period.equals("m")) {
                            totalMoneyCost = guardCount
                                    * guardPriceMonth;
                            months = guardCount;
                        } else if (period.equals("y")) {
                            totalMoneyCost = guardCount
                                    * priceYear;
                            months = 12;
                        }

                        roomActivity.getRoomUser().setcCurrency(
                                roomActivity.getRoomUser()
                                        .getcCurrency()
                                        - totalMoneyCost);

                        if (roomActivity.getTabFragment() != null) {
                            roomActivity.getTabFragment().setNumberSendValue(
                                    roomActivity.getRoomUser()
                                            .getcCurrency());
                        }
                        AnalyticsReporter.reportKnightConsume(roomActivity.getApplicationContext(),
                                guardItemId,
                                months,
                                totalMoneyCost);
                    }
                } else if (code == 10001) {
                    // The failure dialog repeats the bought length and anchor wording and shows
                    // the total price, guardCount times the monthly or yearly price, as a coin
                    // amount in the body.
                    CommonDialog cc = new CommonDialog();
                    cc.setLayoutId(R.layout.common_dialog_white_theme3line_layout);
                    String failedTitle = resources
                            .getString(R.string.live_open_guard_failed_hint1);
                    String failedNotic1 = resources
                            .getString(R.string.live_open_guard_failed_hint2) + guardCount;
                    String failedNotic2 = "";
                    String coinTemplate = null;
                    String failedNotic3;
                    if (period.equals("m")) {
                        failedNotic2 = resources.getString(
                                R.string.live_open_guard_hint2)
                                + StringUtils.unescapeHtml(((LiveActivity)roomActivity).getAnchorNick())
                                + resources
                                .getString(R.string.live_open_guard_hint3);
                        coinTemplate = "<img src='2130838587'/> <font color='#FF0000'>"
                                + (guardCount * guardPriceMonth) + "</font>";
                    } else if (period.equals("y")) {
                        failedNotic2 = resources.getString(
                                R.string.live_open_guard_hint4)
                                + StringUtils.unescapeHtml(((LiveActivity)roomActivity).getAnchorNick())
                                + resources
                                .getString(R.string.live_open_guard_hint3);
                        coinTemplate = "<img src='2130838587'/> <font color='#FF0000'>"
                                + (guardCount * priceYear) + "</font>";
                    }
                    failedNotic3 = failedNotic1 + failedNotic2;
                    String failedDesc1 = resources
                            .getString(R.string.live_open_guard_failed_hint3);
                    String failedDesc = resources
                            .getString(R.string.live_open_guard_failed_hint4);
                    String desc = failedDesc1 + coinTemplate + failedDesc;
                    String cancel = resources
                            .getString(R.string.live_sofa_cancel2);
                    String ok = resources
                            .getString(R.string.live_sofa_ok2);
                    // Here ok is passed before cancel, the reverse of the order in the sofa
                    // dialog; PurchaseDialogListener receives the presses.
                    cc.setContent(failedTitle, null, failedNotic3, null,
                            null, Html.fromHtml(desc, createImageGetter(), null),
                            ok, cancel);
                    cc.setListener(new PurchaseDialogListener(this));
                    cc.show(fragmentManager,
                            CommonDialog.class
                                    .getName());
                } else {
                    Toast.makeText(
                            roomActivity,
                            roomActivity.getResources().getString(
                                    R.string.live_open_guard_failed),
                            Toast.LENGTH_SHORT).show();
                }
            } else if (messageId.equals("guardBuyMsg")) {
                // Broadcast after a guard purchase: rebuilds the guard panel the same way as a
                // guardList response, then queues a notice naming the buyer and the anchor.
                if (code == 200) {
                    guardList.clear();
                    guardList = EntityParser.parseGuardList(respBody);
                    int totalCount = guardList.size();
                    if (!respBody.isNull("totalCount")) {
                        totalCount = respBody.getInt("totalCount");
                    }
                    int onlineCount = guardList
                            .size();
                    if (!respBody.isNull("onlineCount")) {
                        onlineCount = respBody.getInt("onlineCount");
                    }
                    updateGuardView(totalCount, onlineCount);

                    if (!respBody.isNull("user")) {
                        User user = EntityParser.parseUser(respBody
                                .getJSONObject("user"));
                        LiveAnchor anch = roomActivity.getAnchor();

                        // The notice is queued only when both the buyer and the anchor are known;
                        // nicks are HTML-unescaped before display.
                        if (user != null && anch != null)
                            queueEnterMessage(StringUtils.unescapeHtml(user.getNick()),
                                    StringUtils.unescapeHtml(anch.getNick()),
                                    user.isSVipUser());
                    }
                }
            }

            // Reply to this client's dashboard request: queued for SVIP users, or for other users
            // above wealth level 10 when wealthHintEnabled is set, and only while logged in. For
            // example level 12 without SVIP needs wealthHintEnabled, while SVIP at level 3 always
            // qualifies.
            if (messageId.equals("dashboard") && type.equals("reply")) {
                org.json.JSONObject userObject = respBody.getJSONObject("user");
                String nick = userObject.getString("nick");
                int level = userObject.getInt("wealthLevel");

                boolean isSVip = false;
                if (!userObject
                        .isNull(("mobileSVipType"))) {
                    isSVip = userObject
                            .getInt(("mobileSVipType")) == 1;
                }
                if ((!isSVip && wealthHintEnabled && level > 10) || isSVip) {
                    if (LoginInfo.isLogin()) {
                        SpannableString sp = SpanUtils
                                .createWealthSpan(roomActivity, level);
                        queueBoardMessage(sp, StringUtils.unescapeHtml(nick), isSVip);
                    }
                }
            } else if ("enter".equals(messageId) && "boardcast".equals(type)) {
                // Room entry broadcast: uses the same SVIP-or-level test as the dashboard reply,
                // but needs no login and skips the room user's own entry.
                org.json.JSONObject userObject = respBody.getJSONObject("user");
                String nick = userObject.getString("nick");
                int level = userObject
                        .getInt("wealthLevel");
                String userId = userObject.getString("userId");

                boolean isSVip = false;
                if (!userObject
                        .isNull(("mobileSVipType"))) {
                    isSVip = userObject
                            .getInt(("mobileSVipType")) == 1;
                }
                if ((!isSVip && wealthHintEnabled && level > 10) || isSVip) {

                    // The user's own entry is skipped here. Without a room user, every entry is
                    // shown.
                    if (roomActivity.getRoomUser() == null
                            || !userId.equals(roomActivity.getRoomUser().getUserId())) {
                        SpannableString sp = SpanUtils
                                .createWealthSpan(roomActivity, level);
                        queueBoardMessage(sp, StringUtils.unescapeHtml(nick), isSVip);
                    }
                }
            } else if (messageId.equals("giftLiveTopMsg")) {
                // Looks the gift up by id in the tab fragment and forwards nick, image, count,
                // name and SVIP flag to onGiftMessage; the tab fragment must exist here, since it
                // is used without a null check.
                Gift gift = roomActivity.getTabFragment().getGiftOrEmpty(
                        respBody.getLong("giftId"));
                org.json.JSONObject o = respBody.getJSONObject("fromUser");
                String imageUrl = gift.getImageUrl();
                String nick = o.getString("nick");
                int number = respBody.getInt("num");
                String giftName = gift.getName();
                boolean isSVip = false;
                if (!o.isNull(("mobileSVipType"))) {
                    isSVip = o.getInt(("mobileSVipType")) == 1;
                }
                onGiftMessage(nick, imageUrl, number, giftName, isSVip);
            } else if (messageId.equals("wealthLevelUpgradeMsg")
                    && type.equals("boardcast")) {
                // Level-upgrade broadcast: shown for any user above level 10 whatever the SVIP
                // flag or wealthHintEnabled, and for the room user's own upgrade at level 10 or
                // below.
                org.json.JSONObject userObject = respBody.getJSONObject("user");
                boolean isSVip = false;
                String nick = userObject.getString("nick");
                int level = userObject.getInt("wealthLevel");
                if (!userObject
                        .isNull(("mobileSVipType"))) {
                    isSVip = userObject
                            .getInt(("mobileSVipType")) == 1;
                }

                // For example, another user reaching level 8 is skipped, while the room user
                // reaching level 8 is shown.
                if (level > 10
                        || (level <= 10 && roomActivity.getRoomUser() != null
                        && roomActivity.getRoomUser().getUserId()
                        .equals(userObject.getString("userId")))) {
                    SpannableString sp = SpanUtils
                            .createWealthSpan(roomActivity, level);
                    queueNoticeMessage(sp, StringUtils.unescapeHtml(nick), isSVip);
                }
            }
        }
    }

    /**
     * Receives the parsed top-gift message; in this class the body is empty, so the message has no
     * effect here.
     */
    public void onGiftMessage(String nick, String imageUrl, int number, String giftName, boolean isSVip) {

    }

    /**
     * Returns a new ResourceImageGetter bound to this fragment, which Html.fromHtml uses to turn
     * the img tags in the dialog HTML into drawables.
     */
    public Html.ImageGetter createImageGetter() {
        return new ResourceImageGetter(this);
    }

    /**
     * Used together with the guardList exception in onResponse to pause the other room messages.
     */
    public void setMessageEnabled(boolean messageEnabled) {
        this.messageEnabled = messageEnabled;
    }

    /**
     * Puts the guard prince and the logged-in user's entry at the front and keeps the rest in
     * order, removing the moved entries from the given list. If the user is the prince, their
     * entry comes first; otherwise the prince comes first and then the user's entry. When the user
     * has no entry, an empty placeholder holds that slot.
     */
    public List<GuardEntity> sortGuardList(List<GuardEntity> list) {
        GuardEntity me = null;
        GuardEntity prince = null;
        int princePos = -1;
        int myPos = -1;
        List<GuardEntity> newList = new ArrayList<GuardEntity>();
        boolean isMe = false;
        boolean isPrince = false;
        boolean havePrince = false;
        // A single pass finds the last prince and the last entry whose user id matches the
        // logged-in user; when not logged in, no entry counts as the user's.
        for (int i = 0; i < list.size(); i++) {
            GuardEntity entity = list.get(i);
            if (entity.isGuardPrince()) {
                prince = entity;
                princePos = i;
                havePrince = true;
            }

            if (LoginInfo.isLogin() && entity.getUserId() != null && entity.getUserId().equals(LoginInfo.getUserId())) {
                if (entity.isGuardPrince()) {
                    isPrince = true;
                    isMe = true;
                    myPos = i;
                    me = entity;
                } else {
                    isMe = true;
                    myPos = i;
                    me = entity;
                }
            }
        }
        // Example with a prince and the user: [A, P, B, Me], P at 1 and Me at 3. P is removed
        // giving [A, B, Me], Me is now at 2 and removed, and the result is [P, Me, A, B].
        if (havePrince) {
            if (isPrince) {
                if (me != null) {

                    newList.add(me);
                    list.remove(myPos);
                }
                // the prince entry is the current user's own entry when both positions match
                if (prince != null && princePos != myPos) {
                    list.remove(princePos);
                }
            } else if (isMe) {

                if (prince != null) {
                    newList.add(prince);
                    list.remove(princePos);
                }

                if (me != null) {
                    newList.add(me);
                    // Removing the prince first shifts every later entry down by one, so the
                    // user's index is reduced when it came after the prince. For [Me, A, P] no
                    // shift is needed: [P, Me, A].
                    if (princePos < myPos) {
                        list.remove(myPos - 1);
                    } else {
                        list.remove(myPos);
                    }
                }
            } else {
                if (prince != null) {

                    newList.add(prince);
                    list.remove(princePos);
                }
                // The empty entry takes the user's slot next to the prince, so the other guards
                // start at the third position.
                newList.add(new GuardEntity());
            }
            newList.addAll(list);
        } else {
            // Without a prince the user's entry or a placeholder leads; for an empty list when not
            // logged in the result is a single placeholder.
            if (isMe) {
                if (me != null) {
                    newList.add(me);
                    list.remove(myPos);
                }
            } else {
                newList.add(new GuardEntity());
            }
            newList.addAll(list);
        }
        return newList;
    }

    /**
     * Asks for the guard item and prices by sending the serialized GuardInfoAction; the reply is
     * handled as "roomItemInfo" in onResponse.
     */
    public void sendGuardInfoRequest() {
        GuardInfoAction guardInfoAction = new GuardInfoAction();
        if (roomActivity != null) {
            roomActivity.sendChatMessage(guardInfoAction.toString());
        }
        Logger.info(logTag,
                "GuardInfoMessage--->" + guardInfoAction.toString());
    }

    /**
     * Must be set before the buyRoomItem response, whose dialog text and cost both use it.
     */
    public void setGuardCount(int guardCount) {
        this.guardCount = guardCount;
    }

    /**
     * Needs onCreateView to have run, since the button and container are touched directly; no
     * animation is played here.
     */
    public void setShowBoard(boolean isShowBoard) {
        Logger.debug(logTag , "setShowBoardState isShowBoard: "  + isShowBoard);
        this.showBoard = isShowBoard;
        if (showBoard) {
            pushPullButton.setImageResource(R.drawable.live_board_push_up);
            boardContainer.setVisibility(View.VISIBLE);
        } else {
            pushPullButton.setImageResource(R.drawable.live_board_pull_down);
            boardContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the guard purchase page for a logged-in user once roomItemInfo has supplied non-zero
     * prices and item id; otherwise it shows a toast and asks for the guard info again so a later
     * tap can succeed. Users who are not logged in get the login prompt dialog instead.
     */
    public void openGuardPage() {
        if (LoginInfo.isLogin()) {
            Intent intent = new Intent(roomActivity, SpecialActivity.class);
            if (guardPriceMonth != 0 && priceYear != 0 && guardItemId != 0) {

                String nick = null;
                try {
                    // The anchor's nick goes into a query string, so it is URL-encoded as UTF-8;
                    // the host must be a LiveActivity for this cast.
                    nick = URLEncoder.encode(((LiveActivity) roomActivity).getAnchorNick(), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    DATracker.getInstance().trackExceptionWithCallstack(e);
                }
                String url = "http://www.live.example/special/openguard?itemId="
                        + guardItemId + "&guardPriceMonth="
                        + guardPriceMonth + "&guardPriceYear="
                        + priceYear + "&nick=" + nick;
                intent.putExtra("url", url);
                intent.putExtra("title",
                        resources.getString(R.string.live_open_guard));
                // The page URL and a title go to SpecialActivity as extras, and MY_REQUEST_CODE
                // marks its result.
                startActivityForResult(intent, MY_REQUEST_CODE);
            } else {
                Toast.makeText(
                        roomActivity,
                        resources.getString(R.string.live_fetch_guard_info_failed),
                        Toast.LENGTH_SHORT).show();
                sendGuardInfoRequest();
            }
        } else {
            LoginPromptDialog dialog = new LoginPromptDialog();

            dialog.show(
                    fragmentManager,
                    "loginWindowDialogFragment");
        }
    }

    /**
     * Normalises the given list to six seats, stores it in sofaList and redraws the sofa panel,
     * setting new click and sofa listeners on each call.
     */
    public void updateSofaList(List<SofaEntity> list) {
        sofaList = fillSofaSlots(list);
        sofaView.setSofaList(sofaList);
        sofaView.setClickListener(new SofaClickListener(this));
        sofaView.setSofaListener(new FragmentHostListener(this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Resets the guard panel when the fragment is destroyed; the check covers a fragment whose
     * view was never created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (guardView != null)
            guardView.reset();
    }

}
