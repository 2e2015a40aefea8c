/*
 * Runs the daily check-in ("punch") panel of a live room. onCreate caches the room activity and
 * default strings, then onCreateView binds views and, only when logged in, starts five independent
 * requests: page template, today's count, the user's day streak, today's status and switch config.
 * Their callbacks write back into this fragment's package-private fields and views, which form the
 * shared state. Replies may arrive in any order, so each rendering step reads whatever values are
 * current. A click on the button sends the punch request, and a successful punch re-queries the
 * count and the day streak.
 */
package com.netease.vshow.android.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.netease.vshow.android.action.PunchCardAction;
import com.netease.vshow.android.activity.RoomActivity;
import com.netease.vshow.android.dialog.RewardsResultOneGiftDialog;
import com.netease.vshow.android.dialog.RewardsResultThreeGiftDialog;
import com.netease.vshow.android.dialog.RewardsResultTwoGiftDialog;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.entity.SignGift;
import com.netease.vshow.android.http.HttpHelper;
import com.netease.vshow.android.listener.PunchStateListener;
import com.netease.vshow.android.push.ConfigRequester;
import com.netease.vshow.android.utils.TrackEvents;
import com.netease.vshow.android.view.CircleImageView;
import com.netease.vshow.android.yese.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Acts as its own click listener, so the record text and the punch button both route to onClick.
 */
public class LivePunchFragment extends Fragment implements View.OnClickListener {
    private CircleImageView anchorAvatar;
    /**
     * Optional observer told of every state passed to updatePunchButton; may stay null.
     */
    private PunchStateListener punchListener;

    /**
     * Views bound in bindViews and then styled directly by the template, count and status
     * callbacks.
     */
    ViewGroup background;
    ImageView bearImage;
    TextView bearText;
    ImageView anchorAvatarBackground;
    TextView anchorNick;
    ImageView punchTipBackground;
    TextView punchTip;
    TextView fansNum;

    TextView recordText;
    Button punchButton;

    /**
     * Set in onCreate from getActivity(); the cast throws if the host activity is not a
     * RoomActivity.
     */
    RoomActivity roomActivity;

    /**
     * Whether today's punch is done; written by the today-status and punch-result callbacks and
     * read by onClick and by the template callback.
     */
    boolean punched = false;
    /**
     * Streak length put in place of "XX" in the punched button text; stays 1 until the day-count
     * callback replaces it.
     */
    int days = 1;
    /**
     * Config switch read by the record link: true opens the record page, false shows
     * switchToPunchCardText as a toast. Until PunchSwitchCallback runs, the default true applies.
     */
    boolean switchToPunchCard = true;

    /**
     * Unpunched and punched button texts; defaults come from resources and are replaced by the
     * template's punchCardButtonText and punchCardButtonTextYet.
     */
    String punchButtonText;
    String punchButtonTextYet;
    /**
     * Stays 0 (ARGB fully transparent) until the template callback parses the server's button text
     * color.
     */
    int punchButtonTextColor;
    String switchToPunchCardText;
    /**
     * Hex digits, without '#', used for the count inside the fans line; the template callback
     * overwrites it, which affects only later count updates.
     */
    String fansColor = "FF5F53";

    /**
     * Loads local default texts; it runs from onCreate, so before onCreateView, and the template
     * callback may later replace the first two.
     */
    private void loadPunchStrings(){
        punchButtonText = getActivity().getResources().getString(R.string.live_punch);
        punchButtonTextYet = getActivity().getResources().getString(R.string.live_punch_done_days);
        switchToPunchCardText = getActivity().getResources().getString(R.string.live_punch_record_clost_tip);
    }

    /*
     * get the remote template (colors, images and texts) of the punch page.
     */

    private void requestPageTemplate(){
        // Sent with empty parameters, unlike the other requests, which carry the room and login
        // fields.
        RequestParams params = new RequestParams();
        HttpHelper.getObject("http://www.live.example/spe-data/api/punchedCard/getPunchedCardPageTemplateSecond.htm",
                params, new PunchCardTemplateCallback(this));
    }

    /*
     * get the number of punched user today.
     */
    final void requestRoomPunchInfo(){
        RequestParams params = new RequestParams();
        // Each of these requests identifies the room by getRoomType() plus the login user id,
        // token, timestamp and random value from LoginInfo.
        params.put("roomId", roomActivity.getRoomType());
        params.put("userId", LoginInfo.getUserId());
        params.put("token", LoginInfo.getNewToken());
        params.put("timestamp", LoginInfo.getTimestamp());
        params.put("random", LoginInfo.getRandom());

        HttpHelper.getObject("http://www.live.example/spe-data/api/punchedCard/getRoomPunchedCardInfo.htm",
                params, new PunchedUserNumCallback(this));

    }
    /*
     * get the number of days the user punched.
     */
    final void requestUserPunchDays(){
        RequestParams params = new RequestParams();
        params.put("roomId", roomActivity.getRoomType());
        params.put("userId", LoginInfo.getUserId());
        params.put("token", LoginInfo.getNewToken());
        params.put("timestamp", LoginInfo.getTimestamp());
        params.put("random", LoginInfo.getRandom());

        HttpHelper.getObject("http://www.live.example/spe-data/api/punchedCard/getUserPunchedCardDaysNum.htm",
                params, new UserPunchDaysCallback(this));
    }
    /*
     * get the status of today user punch.
     * Request When Creating the View
     */
    private void requestTodayPunchInfo(){
        RequestParams params = new RequestParams();
        params.put("roomId", roomActivity.getRoomType());
        params.put("userId", LoginInfo.getUserId());
        params.put("token", LoginInfo.getNewToken());
        params.put("timestamp", LoginInfo.getTimestamp());
        params.put("random", LoginInfo.getRandom());

        HttpHelper.getObject("http://www.live.example/spe-data/api/punchedCard/getUserRoomTodayPunchedCardInfo.htm",
                params, new TodayPunchStatusCallback(this));
    }

    /**
     * Re-renders the button for the current punched flag; used after days changes so the "XX"
     * count updates.
     */
    final void refreshPunchButton(){
        updatePunchButton(punched);
    }
    /**
     * punch the card and get the result of today user punch.
     * Request When Punch Button Clicked
     */
    private void requestPunch(){
        RequestParams params = new RequestParams();
        params.put("roomId", roomActivity.getRoomType());
        params.put("userId", LoginInfo.getUserId());
        params.put("token", LoginInfo.getNewToken());
        params.put("timestamp", LoginInfo.getTimestamp());
        params.put("random", LoginInfo.getRandom());
        // Only the punch request adds plat=2 to the shared five fields.
        params.put("plat", 2);

        HttpHelper.getObject("http://www.live.example/spe-data/api/punchedCard/userRoomPunchedCardWithRewardGift.htm",
                params, new PunchCardResultCallback(this));
    }

    /**
     * get the configuration : switch for punch card
     */
    private void requestSwitchStatus(){
        // Config comes through ConfigRequester rather than HttpHelper, and its result lands in
        // PunchSwitchCallback.
        ConfigRequester.requestConfig(new PunchSwitchCallback(this));
    }

    private void bindViews(View v){
        background = (ViewGroup)v.findViewById(R.id.live_punch_background);
        bearImage = (ImageView)v.findViewById(R.id.live_punch_bear);
        bearText = (TextView)v.findViewById(R.id.live_punch_bear_text);
        anchorAvatarBackground = (ImageView)v.findViewById(R.id.live_punch_anchor_avatar_layout_background);
        anchorAvatar=(CircleImageView)v.findViewById(R.id.live_punch_anchor_avatar);
        anchorNick = (TextView)v.findViewById(R.id.live_punch_anchor_nick);
        fansNum = (TextView)v.findViewById(R.id.live_punch_fans_num);
        punchTipBackground = (ImageView)v.findViewById(R.id.live_punch_tip_background);
        punchTip = (TextView)v.findViewById(R.id.live_punch_tip);
        recordText = (TextView)v.findViewById(R.id.live_punch_record);
        punchButton = (Button)v.findViewById(R.id.live_punch_button);

        // Both clickable views share this fragment's onClick, which branches on view id.
        recordText.setOnClickListener(this);
        punchButton.setOnClickListener(this);

        String numStr1 = roomActivity.getResources().getString(R.string.live_punch_fans_num_1);
        String numStr2 = roomActivity.getResources().getString(R.string.live_punch_fans_num_2);
        // Shows a placeholder count of 0 until PunchedUserNumCallback writes the real number, e.g.
        // fansColor "FF5F53" gives <font color='#FF5F53'>0</font> between the two resource
        // strings.
        String fansNumHtml = numStr1 + "<font color='#" + fansColor +"'>0</font>" + numStr2;
        fansNum.setText(Html.fromHtml(fansNumHtml));
    }

    /**
     * Picks one of three dialog classes by list size, fills a Bundle of strings and shows it with
     * the room activity's fragment manager.
     */
    void showRewardDialog(ArrayList<SignGift> giftReturnList){
        // A null or empty list shows no dialog.
        if(giftReturnList == null || giftReturnList.size() == 0){
            return;
        }
        int len = giftReturnList.size();
        Bundle bundle = new Bundle();
        // Title and description are shared by every dialog layout; each case then adds per-gift
        // name and image keys, numbered from 1 when there are several gifts.
        bundle.putString("title",
                roomActivity.getResources().getString(R.string.live_punch_reward_dialog_title));
        bundle.putString("description",
                roomActivity.getResources().getString(R.string.live_punch_reward_dialog_content));
        switch (len){
            case 1: {
                SignGift gift = giftReturnList.get(0);
                RewardsResultOneGiftDialog dialogFragment = new RewardsResultOneGiftDialog();
                // A count above 1 is put before the name, e.g. count 3 and name "Rose" give
                // "3Rose"; a count of 1 or less gives the name alone.
                bundle.putString("giftName",
                        (gift.getCount() > 1 ? gift.getCount() : "") + gift.getName());
                bundle.putString("giftImage", gift.getImage());
                dialogFragment.setArguments(bundle);
                dialogFragment.show(roomActivity.getSupportFragmentManager(), "rewardsResultDialogFrament1");
                break;
            }
            case 2:{
                SignGift gift1 = giftReturnList.get(0);
                SignGift gift2 = giftReturnList.get(1);
                RewardsResultTwoGiftDialog dialogFragment = new RewardsResultTwoGiftDialog();

                bundle.putString("giftName1",
                        (gift1.getCount() > 1 ? gift1.getCount() : "") + gift1.getName());
                bundle.putString("giftImage1", gift1.getImage());
                bundle.putString("giftName2",
                        (gift2.getCount() > 1 ? gift2.getCount() : "") + gift2.getName());
                bundle.putString("giftImage2", gift2.getImage());
                dialogFragment.setArguments(bundle);
                dialogFragment.show(roomActivity.getSupportFragmentManager(), "rewardsResultDialogFragment2");
                break;
            }
            case 3:{
                SignGift gift1 = giftReturnList.get(0);
                SignGift gift2 = giftReturnList.get(1);
                SignGift gift3 = giftReturnList.get(2);
                RewardsResultThreeGiftDialog dialogFragment = new RewardsResultThreeGiftDialog();

                bundle.putString("giftName1",
                        (gift1.getCount() > 1 ? gift1.getCount() : "") + gift1.getName());
                bundle.putString("giftImage1", gift1.getImage());
                bundle.putString("giftName2",
                        (gift2.getCount() > 1 ? gift2.getCount() : "") + gift2.getName());
                bundle.putString("giftImage2", gift2.getImage());
                bundle.putString("giftName3",
                        (gift3.getCount() > 1 ? gift3.getCount() : "") + gift3.getName());
                bundle.putString("giftImage3", gift3.getImage());
                dialogFragment.setArguments(bundle);
                dialogFragment.show(roomActivity.getSupportFragmentManager(), "rewardsResultDialogFragment3");
                break;
            }
            default:
                //just display the first three gifts
                if(len > 3){
                    SignGift gift1 = giftReturnList.get(0);
                    SignGift gift2 = giftReturnList.get(1);
                    SignGift gift3 = giftReturnList.get(2);
                    RewardsResultThreeGiftDialog dialogFragment = new RewardsResultThreeGiftDialog();

                    bundle.putString("giftName1", gift1.getName() + "X" + gift1.getCount());
                    bundle.putString("giftImage1", gift1.getImage());
                    bundle.putString("giftName2", gift2.getName() + "X" + gift2.getCount());
                    bundle.putString("giftImage2", gift2.getImage());
                    bundle.putString("giftName3", gift3.getName() + "X" + gift3.getCount());
                    bundle.putString("giftImage3", gift3.getImage());
                    dialogFragment.setArguments(bundle);
                    dialogFragment.show(roomActivity.getSupportFragmentManager(), "rewardsResultDialogFragment3");
                }
                break;
        }
    }

    /**
     * Syncs the listener and the button's text, color and background to the given state.
     */
    void updatePunchButton(boolean hasPunched){
        // The listener is told before the views change, on every call, even when the state is the
        // same as before.
        if(punchListener != null){
            punchListener.onPunchStateChanged(hasPunched);
        }
        if(hasPunched){
            // Any "XX" in punchButtonTextYet becomes the day count, e.g. days 5 turns "XX" into
            // "5".
            punchButton.setText(punchButtonTextYet.replace("XX", days + ""));
            punchButton.setTextColor(getResources().getColor(R.color.live_punch_button_punched_text_color));
            punchButton.setBackgroundResource(R.drawable.radius_button_background_default);
        }else{
            punchButton.setText(punchButtonText);
            punchButton.setTextColor(punchButtonTextColor);
            punchButton.setBackgroundResource(R.drawable.live_punch_button_selector);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params from the container are not applied to the
        // root.
        View root = inflater.inflate(R.layout.live_punch_fragment, null, false);
        bindViews(root);
        // The requests start only after bindViews, because their callbacks write into the bound
        // views.
        refreshIfLoggedIn();
        return root;
    }

    public void refreshIfLoggedIn() {
        // When logged out, no request is sent and the views keep their bound defaults; a later
        // call reissues all five requests.
        if (LoginInfo.isLogin()) {
            requestPageTemplate();
            requestRoomPunchInfo();
            requestUserPunchDays();
            requestTodayPunchInfo();
            requestSwitchStatus();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateView, whose binding and requests read roomActivity.
        roomActivity = (RoomActivity)getActivity();

        loadPunchStrings();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void setPunchListener(PunchStateListener listener) {
        punchListener = listener;
    }

    public void updateAnchorInfo(){
        // Leaves the avatar and nick unchanged when there is no anchor or the value is empty.
        if(roomActivity.getAnchor() != null){
            if(!TextUtils.isEmpty(roomActivity.getAnchor().getAvatar())){
                ImageLoader.getInstance().displayImage(roomActivity.getAnchor().getAvatar(),
                                                        anchorAvatar);
            }
            if(!TextUtils.isEmpty(roomActivity.getAnchor().getNick())){
                anchorNick.setText(roomActivity.getAnchor().getNick());
            }
        }
    }

    /**
     * @Description: play the pop-up animation of the tips bubble.
     */
    public void playEntranceAnimation() {
        AnimationSet set = new AnimationSet(true);

        // Scales from 0 to full size with the pivot at the left edge and bottom (relative x 0, y
        // 1.0), so the bubble grows out of its bottom-left corner.
        ScaleAnimation animation = new ScaleAnimation(0, 1.0f, 0, 1.0f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1.0f);
        set.addAnimation(animation);

        AlphaAnimation animation1 = new AlphaAnimation(0.0f, 1.0f);
        set.addAnimation(animation1);

        // The set's duration applies to both children, so fade and scale run together for 500 ms,
        // and fillAfter keeps the final state once it ends.
        set.setDuration(500);
        set.setInterpolator(new DecelerateInterpolator());
        set.setFillAfter(true);
        punchTip.startAnimation(set);
    }

    /**
     * @Description: send a chat message for user punch.
     */
    public void sendPunchCardAction(){
        // Exceptions from building or sending the action are printed and dropped, so the punch
        // result handling that follows still runs.
        try{
            PunchCardAction pa = new PunchCardAction();
            roomActivity.sendChatMessage(pa.toString());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.live_punch_record:{
                if(switchToPunchCard){
                    // The record page address is handed to the activity's onChatMessage rather
                    // than opened here.
                    roomActivity.onChatMessage("http://www.live.example/special/clock_live/");
                }else{
                    Toast.makeText(roomActivity, switchToPunchCardText, Toast.LENGTH_LONG).show();
                }
                break;
            }
            case R.id.live_punch_button:{
                // When the user has already punched, the click is ignored and no event is tracked.
                if(!punched){
                    TrackEvents.trackCheckInClick();
                    requestPunch();
                }
                break;
            }
        }
    }
}
