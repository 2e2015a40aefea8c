/*
 * Builds a room's gift panel: a tabbed pager of gifts, a number-and-send control, and the code
 * that turns a user's choice into gift or red-packet messages sent over the room activity's chat
 * connection. The gift catalog arrives as a "giftListAll" reply to onServerMessage, which sorts it
 * into giftsByGroup, pushes it to the pager adapter and, outside the 1000–1009 room types, asks
 * for the funding state and the user's package list. Later replies update balances, package counts
 * and group lists and push them to the adapter again. onAttach creates the groups and registers
 * for messages before any reply can arrive, and onDetach unregisters. Repeated sends are tracked
 * with the combo fields and a task posted on the handler.
 */
package com.netease.vshow.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.action.GiftAction;
import com.netease.vshow.android.activity.FamilyActivity;
import com.netease.vshow.android.activity.LiveActivity;
import com.netease.vshow.android.activity.RoomActivity;
import com.netease.vshow.android.adapter.GiftAdapter;
import com.netease.vshow.android.adapter.GiftPagerAdapter;
import com.netease.vshow.android.dialog.LoginPromptDialog;
import com.netease.vshow.android.entity.Gift;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.entity.LuckyMoneyEntity;
import com.netease.vshow.android.entity.PacketSend;
import com.netease.vshow.android.http.HttpHelper;
import com.netease.vshow.android.callback.RequestCallback;
import com.netease.vshow.android.utils.AnalyticsReporter;
import com.netease.vshow.android.utils.DeviceUtils;
import com.netease.vshow.android.utils.DialogUtil;
import com.netease.vshow.android.utils.GiftParser;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.view.LiveGiftNumberSendListView;
import com.netease.vshow.android.view.LiveGiftNumberSendView;
import com.netease.vshow.android.view.WrapContentHeightViewPager;
import com.netease.vshow.android.yese.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Gift panel for a room. It receives chat-server replies through onServerMessage between
 * onAttach(Activity) and onDetach(). Tab contents live in giftsByGroup under "normal", "advanced", "special" and
 * "package". The package tab is always packageGifts followed by the special gifts, and any change
 * must be pushed with giftPagerAdapter.setData.
 */
public class LiveGiftFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, RequestCallback {

    /**
     * Host screen, set in onAttach; every outgoing gift, packet and request message goes through
     * its sendChatMessage.
     */
    RoomActivity activity;
    /**
     * Full catalog from the latest giftListAll reply, replaced as a whole each time; getGiftById
     * and getGiftOrEmpty search it by id.
     */
    private List<Gift> gifts = new ArrayList<>();
    /**
     * The user's package entries built from giftPackageList and updated by later replies; the list
     * itself is kept and changed in place, then copied into the "package" group.
     */
    private final List<Gift> packageGifts = new ArrayList<>();
    /**
     * Gift whose selected flag is set; onItemClick clears the flag on the previous gift before
     * marking the new one, so at most one gift shows as selected.
     */
    private Gift selectedGift;
    /**
     * Time of the last failed sendGift reply; a new error toast is shown only when more than 2000
     * ms have passed since it.
     */
    private long lastErrorToastTime = 0;
    /**
     * Set by the mvInfo, mvStart and startMVFundingMsg replies; sendGiftCount sends type 6 gifts
     * only while it is true.
     */
    private boolean isMvFunding = false;
    private int pageSize = 10;
    /**
     * Gift and count of the previous sendGiftCount call, compared with the next call to decide
     * whether it continues a combo.
     */
    private Gift lastGift;
    private long comboCount;
    /**
     * Counts sendGiftCount calls since the last reset to 0; value 1 means one call has been
     * recorded, and higher values make the next call compare against lastGift and comboCount.
     */
    private int comboStep = 0;
    /**
     * Created with the fragment, so comboResetTask runs on the thread that built it, 3000 ms after
     * it was posted.
     */
    private Handler handler = new Handler();
    /**
     * Key of the shown tab: "normal", "advanced", "package" or "luckymoney"; passed to the adapter
     * and to updatePageIndicator on every refresh.
     */
    String tabType = "";
    /**
     * Posted 3000 ms after a qualifying combo press; a matching repeat removes it and posts it
     * again, so it runs only after 3 s without one.
     */
    private final GiftSendRunnable comboResetTask = new GiftSendRunnable(this);

    GiftPagerAdapter giftPagerAdapter;
    private LuckyMoneyEntity luckyMoney;

    RelativeLayout giftLayout;
    WrapContentHeightViewPager giftPager;
    LinearLayout viewPagerLayout;
    private LinearLayout pointLayout;
    /**
     * One dot per page, rebuilt by updatePageIndicator and highlighted by selectPoint.
     */
    private ArrayList<ImageView> pointViews = new ArrayList<ImageView>();

    /**
     * Passed unchanged, together with excludedGiftIds, to every giftPagerAdapter.setData call;
     * nothing in this class adds to either list.
     */
    List<Integer> pinnedGiftIds = new ArrayList();
    List<Integer> excludedGiftIds = new ArrayList();


    private RadioButton normalButton, advancedButton, packageButton, luckyMoneyButton;
    /**
     * Send-control number saved on entering the lucky money tab, which forces the count to 1; a
     * nonzero value is restored when another tab is chosen.
     */
    private int savedGiftNum;
    /**
     * Area above the panel; clicks on it either restore the panel or hide it, and its height is
     * worked out in onCreateView.
     */
    private View blankView;

    /**
     * Normal-group gift whose image is "packet", taken out of the normal tab when the catalog
     * loads; a successful send of it moves the lucky money view past its first page.
     */
    Gift packetGift;
    /**
     * Lucky money options passed to the adapter; the indicator pages them three per page.
     */
    List<LuckyMoneyEntity> luckyMoneyList = new ArrayList<LuckyMoneyEntity>();
    private int page = 1;
    /**
     * While true the lucky money tab counts as a single page; selectTab resets it to true and a
     * successful packet gift send sets it to false.
     */
    boolean isFirstPacketPage = true;

    private LiveGiftNumberSendListView numberSendListView;
    LiveGiftNumberSendView numberSendView;
    android.support.v4.app.FragmentManager fragmentManager;

    /**
     * Tab key to gift list, with four keys created in onAttach; the lists are cleared and refilled
     * in place rather than replaced.
     */
    Map<String, List<Gift>> giftsByGroup;
    /**
     * Sender and receiver ids captured at the end of each giftListAll reply for sendGiftDirectly;
     * both stay null until that reply has been handled.
     */
    private String fromUserId;
    private String toUserId;

    /**
     * 刷新每个礼物的数量
     */
    private void requestGiftPackageList() {
        // The reply is handled under "giftPackageList" in onServerMessage, which rebuilds
        // packageGifts and the package tab.
        activity.sendChatMessage("{\"action\":\"giftPackageList\"}");
    }

    /**
     * 刷新MV集资信息
     */
    private void requestMvInfo() {
        // The reply is handled under "mvInfo", which sets isMvFunding and may put gift 70 at the
        // front of the normal tab.
        activity.sendChatMessage("{\"action\":\"mvInfo\"}");
    }


    /**
     * Fills the groups for rooms of type 1000–1009 instead of the status and show-type filter:
     * every gift except type 2 whose needFeature equals "STAR_ROOM" joins its own group. Each such
     * gift's group must be one of the keys from onAttach, or get returns null and add throws.
     */
    private void fillStarRoomGifts() {
        for (Gift gift : gifts) {
            if (gift.getType() == 2) {
                continue;
            }
            if (gift.getNeedFeature().equals("STAR_ROOM")) {
                giftsByGroup.get(gift.getGiftGroup()).add(gift);
            }
        }
        giftPagerAdapter.setData(giftsByGroup, tabType, pinnedGiftIds, excludedGiftIds, luckyMoneyList, packetGift, isFirstPacketPage);
    }

    /**
     * Requests the mobile gift list with type "diamonds" and index 0; GiftListResponseHandler
     * receives the reply. onItemClick calls this for the entry with gift id -1.
     */
    private void requestMobileGifts() {
        RequestParams param = new RequestParams();
        param.put("type", "diamonds");
        param.put("index", 0);
        HttpHelper.getObject("https://www.gift-api.example/spe-data/api/getMobileGifts.htm", param, new GiftListResponseHandler(this));
    }

    /**
     * Sends num of giftId through the chat connection; a count above 9999 only shows a toast.
     * sendAllIn uses this with a count of 1.
     */
    private void sendGift(int giftId, int num) {
        if (num > 9999) {
            String text = getActivity().getResources().getString(R.string.live_toast_9999_is_most_per_time);
            Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
            return;
        }
        GiftAction action = new GiftAction();
        action.setFrom(activity.getRoomUser().getUserId());
        action.setGiftId(giftId);
        action.setNum(num);
        // Receiver is the room's anchor if one is set, else the user's own id when the user is an
        // anchor, else a fixed id.
        if (activity.getAnchor() != null) {
            action.setTo(activity.getAnchor().getUserId());
        } else if (activity.getUserInfo().isAnchor()) {
            action.setTo(activity.getUserInfo().getUserId());
        } else {
            action.setTo("-4967268709775686499");
        }

        // The action is sent as its toString text; the result comes back later as a "sendGift"
        // message in onServerMessage.
        activity.sendChatMessage(action.toString());
    }

    /**
     * 余额足够时送出礼物，否则提示充值
     *
     * @param gift
     * @param num
     */
    private void sendGiftIfAffordable(Gift gift, long num) {
        // The balance must cover price times count, with equality enough: a price of 10 and a
        // count of 5 need a balance of at least 50. sendGiftAmount then applies its own 1314
        // limit.
        if (activity.getRoomUser().getcCurrency() >= gift.getPrice() * num) {
            sendGiftAmount(gift, num);
        } else {
            showNotEnoughDialog();
        }
    }

    /**
     * 处理连送状态并按礼物类型送出礼物
     *
     * @param gift
     * @param count
     */
    final void sendGiftCount(Gift gift, int count) {
        // Refuses to go on without a login or a gift. It then updates the combo state, except for
        // the "packet" gift, and routes the send by gift type.
        if (!LoginInfo.isLogin()) {
            new LoginPromptDialog().show(activity.getSupportFragmentManager(), "loginWindowDialogFragment");
        } else if (gift == null) {
            String text = getActivity().getResources().getString(R.string.live_toast_please_choose_gift_or_num);
            Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
        } else {
            if (!StringUtils.isEmpty(gift.getImage()) && gift.getImage().equals("packet")) {
                DATracker.getInstance().trackEvent("red_paper_send", "送元宝红包", "点击赠送原包红包");
            } else {
                // A press qualifies for a combo when an effect-0 gift is sent at least 11 at a
                // time or an effect gift at least once; for example, 10 of an effect-0 gift does
                // not qualify and resets comboStep.
                if (comboStep == 1) {
                    if ((gift.getEffect() == 0 && count >= 11) || (gift.getEffect() > 0 && count >= 1)) {
                        numberSendView.setSendButtonText(getActivity().getResources().getString(R.string.gift_combo_send));
                        handler.postDelayed(comboResetTask, 3000);
                    } else {
                        comboStep = 0;
                    }

                } else if (lastGift != null && comboCount != 0) {
                    if ((gift.getEffect() == 0 && count >= 11) || (gift.getEffect() > 0 && count >= 1)) {
                        // The same gift at the same count keeps the combo going by pushing
                        // comboResetTask back 3000 ms; a different gift or count restarts counting
                        // from 0 but still relabels the button and reposts the task.
                        if (lastGift.getGiftId() == gift.getGiftId() && comboCount == count) {
                            handler.removeCallbacks(comboResetTask);
                            numberSendView.setSendButtonText(getActivity().getResources().getString(R.string.gift_combo_send));
                            handler.postDelayed(comboResetTask, 3000);
                        } else {
                            comboStep = 0;
                            handler.removeCallbacks(comboResetTask);
                            numberSendView.setSendButtonText(getActivity().getResources().getString(R.string.gift_combo_send));
                            handler.postDelayed(comboResetTask, 3000);
                        }
                    } else {
                        comboStep = 0;
                    }
                }

                // Runs on every non-packet call, even when the send below is refused, so the next
                // call compares against this gift and count.
                comboStep++;
                lastGift = gift;
                comboCount = count;
            }

            // Type 2 spends package stock, type 11 spends boquan, type 6 needs open funding, and
            // all other types spend cCurrency. The first three go through sendGiftDirectly and
            // skip the 9999 and 1314 count limits.
            if (gift.getType() == 2) {
                // Package stock must cover the count: with 3 in stock, a count of 5 shows a toast
                // and nothing is sent.
                if (gift.getAmount() < count) {
                    Toast.makeText(activity, getActivity().getResources().getString(R.string.not_enough_num), Toast.LENGTH_SHORT).show();
                    return;
                }
                sendGiftDirectly(gift, count);

            } else if (gift.getType() == 11) {
                // Boquan must cover price times count; a price of 2 and a count of 10 need at
                // least 20.
                if (activity.getRoomUser().getBoquan() >= gift.getPrice() * count) {
                    sendGiftDirectly(gift, count);
                } else {
                    Toast.makeText(activity, getActivity().getResources().getString(R.string.not_enough_bojuan), Toast.LENGTH_SHORT).show();
                }
            } else if (gift.getType() == 6) {
                if (isMvFunding) {
                    sendGiftDirectly(gift, count);
                } else {
                    String text = getActivity().getResources().getString(R.string.live_toast_anchor_mv_funding_not_start);
                    Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
                }
            } else {
                sendGiftIfAffordable(gift, count);
            }
        }
    }

    /**
     * 获取送红包的配置
     */
    public void requestHongbaoGiftConfig() {
        // Asks for the "hongbao_gift" config, handled by LuckyMoneyResponseHandler. It runs on
        // every view creation and again when a packet gift succeeds while luckyMoneyList is empty.
        RequestParams param = new RequestParams();
        param.put("key", "hongbao_gift");
        HttpHelper.getObject("https://www.gift-api.example/spe-data/api/common-config/get.htm", param, new LuckyMoneyResponseHandler(this));
    }

    /**
     * 获取数量选择控件的当前模式
     */
    public int getSelectedGiftNum() {
        // Returns the send control's mode, not a count; onClick treats mode 1 as the state in
        // which a blank-area tap restores the panel.
        return numberSendView.getMode();
    }

    /**
     * 计算viewPager页数
     */
    public int countPages(List list, int pageNum) {
        // Rounds up: 23 items at 10 per page give 2 full pages plus a remainder of 3, so 3 pages.
        // A null or empty list gives 0.
        int pageCount = 0;
        if (list != null && list.size() > 0) {
            pageCount = list.size() / pageNum;
            if (list.size() % pageNum > 0) {
                pageCount += 1;
            }
        }
        return pageCount;
    }

    /**
     * 创建礼物面板视图
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.live_gift_fragment, null);
        // activity is already set here because onAttach runs before onCreateView.
        fragmentManager = activity.getSupportFragmentManager();

        pointLayout = ((LinearLayout) view.findViewById(R.id.live_emoji_bottom_point));

        giftLayout = (RelativeLayout) view.findViewById(R.id.live_gift);
        viewPagerLayout = (LinearLayout) view.findViewById(R.id.live_gift_viewpager_layout);
        giftPager = (WrapContentHeightViewPager) view.findViewById(R.id.live_gift_pager);
        giftPager.setOnPageChangeListener(new PageChangeListener(this));
        // The adapter is built with this fragment and reports item taps to onItemClick through the
        // listener set next.
        giftPagerAdapter = new GiftPagerAdapter(getFragmentManager(), activity, this);
        giftPagerAdapter.setOnItemClickListener(this);
        giftPager.setAdapter(giftPagerAdapter);
        requestHongbaoGiftConfig();

        normalButton = (RadioButton) view.findViewById(R.id.live_gift_normal_button);
        advancedButton = (RadioButton) view.findViewById(R.id.live_gift_advanced_button);
        packageButton = (RadioButton) view.findViewById(R.id.live_gift_package_button);
        luckyMoneyButton = (RadioButton) view.findViewById(R.id.live_gift_luckymoney_button);

        normalButton.setOnClickListener(this);
        advancedButton.setOnClickListener(this);
        packageButton.setOnClickListener(this);
        luckyMoneyButton.setOnClickListener(this);
        // The normal tab is marked directly rather than through selectTab, so the pager gets no
        // data until the first catalog reply calls setData.
        tabType = "normal";
        normalButton.setChecked(true);

        blankView = view.findViewById(R.id.live_gift_blank_view);
        blankView.setOnClickListener(this);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display defaultDisplay = DeviceUtils.getDefaultDisplay2(activity);
        defaultDisplay.getMetrics(displayMetrics);
        // Blank height is three quarters of the screen width plus the margin dimension minus the
        // navigation bar height; for example, a width of 1080 gives 810, and with a margin of 60
        // and a bar of 126 the result is 744 pixels.
        int blankHeight = displayMetrics.widthPixels * 3 / 4;
        int marginHeight = activity.getResources().getDimensionPixelSize(R.dimen.live_gift_margin_height);
        int navigationBarHeight = DeviceUtils.getNavigationBarSize(activity).y;
        blankHeight = blankHeight + marginHeight - navigationBarHeight;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, blankHeight);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        blankView.setLayoutParams(layoutParams);
        Logger.debug("gift_debug", "navigationBarHeight-------->" + navigationBarHeight);
        Logger.debug("gift_debug", "marginHeight-------->" + marginHeight);

        numberSendListView = (LiveGiftNumberSendListView) view
                .findViewById(R.id.live_gift_number_send_list_view);
        numberSendView = (LiveGiftNumberSendView) view
                .findViewById(R.id.live_gift_number_send_view);

        // Each send-control listener is built around this fragment so that its events can call
        // back into it.
        numberSendView.setNumberListView(numberSendListView);
        numberSendView.setGiftSendListener(new GiftClickCallback(this));
        numberSendView.setLuckyMoneySendListener(new LuckyMoneySelectCallback(this));
        numberSendView.setBlankClickListener(new RefreshCallback(this));
        numberSendView.setNumberSelectListener(new HideGiftViewsCallback(this));
        numberSendView.setRechargeListener(new LoginDialogCallback(this));
        numberSendView.setInputSendListener(new ShowGiftViewsCallback(this));

        return view;
    }

    /**
     * Unlike getGiftById, this takes a long id and returns a new empty Gift instead of null when
     * the id is missing or the catalog is null.
     */
    public Gift getGiftOrEmpty(long giftId) {
        if (gifts != null) {
            for (int i = 0; i < gifts.size(); i++) {
                if (gifts.get(i).getGiftId() == giftId) {
                    return gifts.get(i);
                }
            }
        }
        return new Gift();
    }

    /**
     * The reply arrives under "giftListAll", which rebuilds every tab from the new catalog.
     */
    public void requestGiftListAll() {
        activity.sendChatMessage("{\"action\":\"giftListAll\"}");
    }

    /**
     * 设置宝币数量
     */
    public void setNumberSendValue(double bocoin) {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(2);
        nf.setGroupingUsed(false);
        // The balance is cut toward zero by the long cast, so 12.99 shows as "12".
        numberSendView.setBocoinValue("" + (long) bocoin);
    }

    /**
     * 绑定到房间页面
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity is not a RoomActivity.
        this.activity = (RoomActivity) activity;

        // The groups must exist before the registration below, because every reply handler reads
        // them with get.
        giftsByGroup = new HashMap<String, List<Gift>>();
        giftsByGroup.put("normal", new ArrayList<Gift>());
        giftsByGroup.put("advanced", new ArrayList<Gift>());
        giftsByGroup.put("special", new ArrayList<Gift>());
        giftsByGroup.put("package", new ArrayList<Gift>());

        // Registers for server messages. onDetach() removes the registration.
        this.activity.addChatMessage(this);
        this.activity.onGiftCountChanged(1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Two recommendation requests start when the fragment is created, each with its own
        // GiftRecommendHandler.
        requestRecommendGifts();
    }


    @Override
    public void onServerMessage(String action, int code, int count, JSONObject msg, JSONObject extMsgObj) throws org.json.JSONException {


        // Stores the pushed balance on the room user and refreshes the shown value.
        if (action.equals("cCurrencyUpdate")) {
            double cCurrency = msg.getDouble("cCurrency");
            Logger.debug("gift_debug", "cCurrency------>" + cCurrency);
            activity.getRoomUser().setcCurrency(cCurrency);
            setNumberSendValue(cCurrency);
        } else if (action.equals("sendGift")) {
            // Counts as success only with code 200 and an inner action of sendAnchorGiftMsg or
            // sendUserGiftMsg; anything else goes to the throttled error branch.
            if (code == 200 && (msg.getString("action").equals("sendAnchorGiftMsg")
                    || msg.getString("action").equals("sendUserGiftMsg"))) {// 用户成功送出礼物的信息
                DATracker.getInstance().trackEvent("live_gift_sendSucess",
                        "直播间礼物", "直播间送礼成功");
                int num = msg.getInt("num");
                int giftId = msg.getInt("giftId");
                AnalyticsReporter.reportGiftConsume(activity.getApplicationContext(), giftId, num);
                // When the catalog has no such gift, local balances stay unchanged and no toast is
                // shown; only the packet-gift check below still runs.
                Gift gift = getGiftById(giftId);
                if (gift != null) {
                    // The local balance is lowered at once, by price times count, before the next
                    // cCurrencyUpdate: a price of 20 and a count of 3 take off 60. Types 12 and
                    // the default use cCurrency, type 11 uses boquan, and type 2 uses package
                    // stock.
                    if (gift.getType() == 12) {
                        activity.getRoomUser().setcCurrency(
                                activity.getRoomUser().getcCurrency() - gift.getPrice() * num);
                        setNumberSendValue(activity.getRoomUser().getcCurrency());
                    } else if (gift.getType() == 11) {
                        activity.getRoomUser().setBoquan(
                                activity.getRoomUser().getBoquan() - gift.getPrice() * num);
                        setNumberSendDisplay(activity.getRoomUser().getBoquan());
                    } else {
                        if (gift.getType() == 2) {
                            Gift pack = findGiftInList(packageGifts, giftId);
                            if (pack != null) {
                                Logger.debug("LiveGiftFragment", "pack.getAmount----->" + pack.getAmount());
                                // 5 in stock with 2 sent leaves 3; 5 with 5 sent drops the entry,
                                // because the remainder must be above 0 to keep it.
                                if (pack.getAmount() - num > 0) {
                                    pack.setAmount(pack.getAmount() - num);
                                } else {
                                    packageGifts.remove(pack);
                                }

                                giftsByGroup.get("package").clear();
                                giftsByGroup.get("package").addAll(packageGifts);
                                giftsByGroup.get("package").addAll(giftsByGroup.get("special"));

                                // If the entry survives, only notifyDataSetChanged() is called and the pager keeps
                                // its page. If it was removed, the data is reset, the indicator
                                // rebuilt and giftPager.setCurrentItem(0, true) called.
                                if (findGiftInList(packageGifts, giftId) != null) {
                                    giftPagerAdapter.notifyDataSetChanged();
                                } else {
                                    giftPagerAdapter.setData(giftsByGroup, tabType, pinnedGiftIds, excludedGiftIds, luckyMoneyList, packetGift, isFirstPacketPage);
                                    updatePageIndicator(giftsByGroup, tabType);
                                    giftPager.setCurrentItem(0, true);
                                }
                            }
                        } else {
                            //计算剩余金币钻石数量
                            activity.getRoomUser().setcCurrency(
                                    activity.getRoomUser().getcCurrency() - gift.getPrice() * num);
                            setNumberSendValue(activity.getRoomUser().getcCurrency());
                        }

                    }
                    // Animation plays only while the room is locked: the general one for effect
                    // gifts, plus the count-specific one from playGiftEffect.
                    if (gift.getEffect() > 0) {
                        if (activity.isRoomLocked()) {
                            //播放礼物动画
                            activity.getGiftAnimationFragment().enqueueGift(gift, 0, null);
                        }
                    }

                    if (activity.isRoomLocked()) {
                        playGiftEffect(gift, num);
                    }

                    String ge = getActivity().getResources().getString(R.string.ge);
                    String sendSuccess = getActivity().getResources().getString(R.string.live_toast_send_success);
                    Toast.makeText(activity, num + ge
                            + gift.getName() + sendSuccess, Toast.LENGTH_SHORT).show();
                }

                // When the packet gift succeeds and options are loaded, the lucky money view
                // leaves its single first page and the pager resets to page 0; otherwise the
                // config is fetched again.
                if (packetGift != null && giftId == packetGift.getGiftId()) {
                    DATracker.getInstance().trackEvent("red_paper_Success", "送出元宝红包", "成功送出元宝红包");
                    if (luckyMoneyList.size() > 0) {
                        isFirstPacketPage = false;
                        giftPagerAdapter.setData(giftsByGroup, tabType, pinnedGiftIds, excludedGiftIds, luckyMoneyList, packetGift, isFirstPacketPage);
                        updatePageIndicator(giftsByGroup, tabType);
                        giftPager.setCurrentItem(0, true);
                    } else {
                        Toast.makeText(activity, activity.getResources().getString(R.string.live_red_packet_info_fail), Toast.LENGTH_SHORT).show();
                        requestHongbaoGiftConfig();
                    }
                }

            } else {
                // 两秒内不重复提示错误
                if (System.currentTimeMillis() - lastErrorToastTime > 2000) {
                    if (msg.getString("error") == null || msg.getString("error").equals("")) {
                        String text = activity.getResources().getString(R.string.send_gift_failed);
                        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity, msg.getString("error"), Toast.LENGTH_SHORT).show();
                    }
                }
                lastErrorToastTime = System.currentTimeMillis();
            }
        } else if (action.equals("sendAnchorGiftMsg")) {
            /**
             * 礼物广播信息
             */
            if (code == 200) {
                JSONObject fromUser = msg.getJSONObject("fromUser");
                // The user's own gifts are skipped here because the sendGift branch already
                // animated them, so they are not played twice.
                if (!fromUser.getString("userId").equals(activity.getRoomUser().getUserId())) {
                    int num = msg.getInt("num");
                    int giftId = msg.getInt("giftId");

                    Gift gift = null;
                    for (Gift element : gifts) {
                        if (element.getGiftId() == giftId) {
                            gift = element;
                            break;
                        }
                    }
                    if (gift != null) {
                        if (!fromUser.isNull("mobileSVipType")) {
                            if (fromUser.getInt("mobileSVipType") == 1) {
                            }
                        }

                        if (gift.getEffect() > 0) {
                            if (activity.isRoomLocked()) {
                                // 播放礼物动画
                                activity.getGiftAnimationFragment().enqueueGift(gift, 0, null);
                            }
                        }

                        if (activity.isRoomLocked()) {
                            playGiftEffect(gift, num);
                        }
                    }
                }
            }
        } else if (action.equals("giftPackageList")) {
            if (code == 200) {
                Logger.debug("gift_debug", "giftPackageList----->");
                // packageGifts is rebuilt from scratch. Entries whose id is not in the catalog are
                // dropped, and type, effect and image URL come from the catalog, so this reply is
                // useful only after giftListAll, which requests it.
                JSONArray list = msg.getJSONArray("packageList");
                packageGifts.clear();
                if (list.length() > 0) {
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject pack = list.getJSONObject(i);
                        Gift e = new Gift();
                        e.setImage(pack.getString("image"));
                        e.setPrice(pack.getInt("price"));
                        e.setGiftId(pack.getInt("giftId"));
                        // Names are trimmed of surrounding whitespace before display.
                        e.setName(pack.getString("name").trim());
                        e.setUserId(pack.getLong("userId"));
                        e.setAmount(pack.getInt("amount"));
                        if (!pack.isNull("star")) {
                            e.setStar(pack.getInt("star"));
                        }
                        if (!pack.isNull("cornerMark")) {
                            e.setCornerMark(pack.getInt("cornerMark"));
                        }

                        e.setGiftGroup("package");
                        Gift realGift = getGiftById(e.getGiftId());
                        if (realGift != null) {
                            e.setImageUrl(realGift.getImageUrl());
                            e.setType(realGift.getType());
                            e.setEffect(realGift.getEffect());
                            packageGifts.add(e);
                        }
                    }

                    giftsByGroup.get("package").clear();
                    giftsByGroup.get("package").addAll(packageGifts);
                    giftsByGroup.get("package").addAll(giftsByGroup.get("special"));


                    // A full reset moves the pager back to page 0 and rebuilds the dots, since the
                    // package tab's page count may have changed.
                    giftPagerAdapter.setData(giftsByGroup, tabType, pinnedGiftIds, excludedGiftIds, luckyMoneyList, packetGift, isFirstPacketPage);
                    updatePageIndicator(giftsByGroup, tabType);
                    giftPager.setCurrentItem(0, true);
                }
            }
        } else if (action.equals("giftPackageUpdateMsg")) {
            if (code == 200) {
                Logger.debug("gift_debug", "giftPackageUpdateMsg----->");
                JSONObject json = msg.getJSONObject("giftPackage");
                long userId = json.getLong("userId");
                int giftId = json.getInt("giftId");
                // Only updates for the current room user's package apply.
                if (activity.getRoomUser().getUserId().equals(String.valueOf(userId))) {
                    Gift pack = findGiftInList(packageGifts, giftId);
                    int amount = json.getInt("amount");
                    if (pack != null) {
                        //修改数量
                        pack.setAmount(amount);
                        // An amount of 0 drops the entry. The pager keeps its page here because
                        // only setData is called, without an indicator rebuild or setCurrentItem.
                        if (amount == 0) {
                            packageGifts.remove(pack);
                        }
                        giftsByGroup.get("package").clear();
                        giftsByGroup.get("package").addAll(packageGifts);
                        giftsByGroup.get("package").addAll(giftsByGroup.get("special"));
                        giftPagerAdapter.setData(giftsByGroup, tabType, pinnedGiftIds, excludedGiftIds, luckyMoneyList, packetGift, isFirstPacketPage);
                    } else {
                        //增加
                        Gift gift = getGiftById(giftId);
                        if (gift == null) {
                            return;
                        }
                        Gift e = new Gift();
                        e.setAmount(amount);
                        e.setGiftId(giftId);
                        e.setImage(gift.getImage());
                        e.setImageUrl(gift.getImageUrl());
                        e.setName(gift.getName());
                        e.setPrice(gift.getPrice());
                        e.setUserId(userId);
                        e.setGiftGroup("package");
                        e.setStar(gift.getStar());
                        e.setCornerMark(gift.getCornerMark());
                        packageGifts.add(e);

                        giftsByGroup.get("package").clear();
                        giftsByGroup.get("package").addAll(packageGifts);
                        giftsByGroup.get("package").addAll(giftsByGroup.get("special"));

                        giftPagerAdapter.setData(giftsByGroup, tabType, pinnedGiftIds, excludedGiftIds, luckyMoneyList, packetGift, isFirstPacketPage);
                    }
                }
            }
        } else if (action.equals("giftListAll")) {
            if (code == 200) {
                Logger.debug("gift_debug", "giftListAll----->");
                // The catalog is replaced and the activity gets the new list before the tabs are
                // rebuilt.
                gifts = GiftParser.parseGiftList(msg.getJSONArray("giftList"));
                activity.onGiftsLoaded(gifts);

                giftsByGroup.get("normal").clear();
                giftsByGroup.get("advanced").clear();
                giftsByGroup.get("special").clear();
                // Room types 1000–1009 use fillStarRoomGifts, and the funding and package requests
                // below are not sent for them.
                if ((activity.getRoomType() >= 1000) && (activity.getRoomType() <= 1009)) {
                    fillStarRoomGifts();
                } else {
                    for (Gift gift : gifts) {
                        Logger.debug("gift_ids", "" + gift.getGiftId());
                        // Type 2 gifts appear only in the package tab, and gifts whose status is
                        // not 1 are hidden. The group must be one of the keys created in
                        // onAttach(Activity).
                        if (gift.getType() == 2) {
                            continue;
                        }
                        if (gift.getStatus() != 1) {
                            continue;
                        }
                        String tabId = gift.getGiftGroup();
                        if (tabId != null && !TextUtils.isEmpty(tabId) && giftsByGroup.get(tabId) != null) {
                            // roomShowType is a bit mask: bit 4 decides visibility when chat is
                            // enabled and bit 1 otherwise, so a value of 5 shows in both cases and
                            // 4 only with chat enabled.
                            if (activity.isChatEnabled()) {
                                if ((gift.getRoomShowType() & 4) != 0) {
                                    giftsByGroup.get(tabId).add(gift);
                                }
                            } else {
                                if ((gift.getRoomShowType() & 1) != 0) {
                                    giftsByGroup.get(tabId).add(gift);
                                }
                            }
                        }
                    }
                    requestMvInfo();
                    requestGiftPackageList();
                }

                // The "packet" gift is kept in packetGift and taken out of the normal tab; it is
                // sent from the lucky money flow instead.
                for (int i = 0; i < giftsByGroup.get("normal").size(); i++) {
                    Gift sendGift = giftsByGroup.get("normal").get(i);
                    if (!StringUtils.isEmpty(sendGift.getImage()) && sendGift.getImage().equals("packet")) {//去除元宝红包数据
                        packetGift = sendGift;
                        giftsByGroup.get("normal").remove(packetGift);
                        Logger.debug("gift_debug", "去除元宝红包数据---->");
                    }
                }
                // Special gifts are appended to the package group; a later giftPackageList reply
                // rebuilds that group as packageGifts followed by the special gifts.
                giftsByGroup.get("package").addAll(giftsByGroup.get("special"));

                giftPagerAdapter.setData(giftsByGroup, tabType, pinnedGiftIds, excludedGiftIds, luckyMoneyList, packetGift, isFirstPacketPage);
                updatePageIndicator(giftsByGroup, tabType);
                giftPager.setCurrentItem(0, true);
                // Sender and receiver are fixed here for sendGiftDirectly: the anchor if one is
                // set, otherwise the user's own id.
                fromUserId = activity.getRoomUser().getUserId();
                if (activity.getAnchor() != null) {
                    toUserId = activity.getAnchor().getUserId();
                } else {
                    toUserId = activity.getUserInfo().getUserId();
                }
            }
        } else if (action.equals("mvInfo")) {
            if (code == 200) {
                Logger.debug("mvInfo", msg.toString());
                // Funding counts as open only when an mv object is present, not expired and has
                // status 0; then gift 70, if it is in the catalog, goes to the front of the normal
                // tab.
                if (msg.isNull("mv")) {
                    isMvFunding = false;
                } else {
                    JSONObject json = msg.getJSONObject("mv");
                    boolean expired = json.getBoolean("expired");
                    int status = json.getInt("status");
                    if (expired || status != 0) {
                        isMvFunding = false;
                    } else {
                        isMvFunding = true;
                        Gift gift = getGiftById(70);
                        if (gift != null) {
                            giftsByGroup.get("normal").add(0, gift);
                            giftPagerAdapter.setData(giftsByGroup, tabType, pinnedGiftIds, excludedGiftIds, luckyMoneyList, packetGift, isFirstPacketPage);
                        }
                    }
                }
            }
        } else if (action.equals("mvStart")) {
            if (code == 200) {
                String text = getActivity().getResources().getString(R.string.live_toast_mv_funding_start);
                Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
                isMvFunding = true;
                // Gift 70 is put first so that it is visible on page one while funding runs.
                Gift gift = getGiftById(70);
                if (gift != null) {
                    giftsByGroup.get("normal").add(0, gift);
                    giftPagerAdapter.setData(giftsByGroup, tabType, pinnedGiftIds, excludedGiftIds, luckyMoneyList, packetGift, isFirstPacketPage);
                }
            }

        } else if (action.equals("startMVFundingMsg")) {
            if (code == 200) {
                JSONObject mv = msg.getJSONObject("mv");
                long anchorId = mv.getLong("anchorId");
                // Funding notices apply only when their anchorId matches the current user info id.
                if (activity.getUserInfo().getUserId().equals(String.valueOf(anchorId))) {
                    String text = getActivity().getResources().getString(R.string.live_toast_anchor_mv_funding_start);
                    Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
                    isMvFunding = true;
                    Gift gift = getGiftById(70);
                    if (gift != null) {
                        giftsByGroup.get("normal").add(0, gift);
                        giftPagerAdapter.setData(giftsByGroup, tabType, pinnedGiftIds, excludedGiftIds, luckyMoneyList, packetGift, isFirstPacketPage);
                    }
                }
            }

        } else if (action.equals("mvFundingSuccessMsg")) {
            if (code == 200) {
                JSONObject mv = msg.getJSONObject("mv");
                long anchorId = mv.getLong("anchorId");
                if (activity.getUserInfo().getUserId().equals(String.valueOf(anchorId))) {
                    Gift gift = getGiftById(70);
                    if (gift != null) {
                        if (activity.isRoomLocked()) {
                            activity.getGiftAnimationFragment().enqueueGift(gift, 0, null);
                        }
                    }

                    String text = getActivity().getResources().getString(R.string.live_toast_anchor_mv_funding_success);
                    Toast.makeText(activity, text, Toast.LENGTH_LONG).show();

                }
            }
        } else if (action.equals("mvFundingFailMsg")) {
            if (code == 200) {
                JSONObject mv = msg.getJSONObject("mv");
                long anchorId = mv.getLong("anchorId");
                if (activity.getUserInfo().getUserId().equals(String.valueOf(anchorId))) {
                    String text = getActivity().getResources().getString(R.string.live_toast_anchor_mv_funding_fail);
                    Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
                    // Gift 70 is removed only when it sits at index 0, where the funding start
                    // handlers put it.
                    if (!giftsByGroup.get("normal").isEmpty() && giftsByGroup.get("normal").get(0).getGiftId() == 70) {
                        giftsByGroup.get("normal").remove(0);
                        giftPagerAdapter.setData(giftsByGroup, tabType, pinnedGiftIds, excludedGiftIds, luckyMoneyList, packetGift, isFirstPacketPage);
                    }
                }
            }
        } else if (action.equals("mvSoleSuccessMsg")) {
            if (code == 200) {
                JSONObject mv = msg.getJSONObject("mv");
                long anchorId = mv.getLong("anchorId");
                if (activity.getUserInfo().getUserId().equals(String.valueOf(anchorId))) {
                    String text = getActivity().getResources().getString(R.string.live_toast_anchor_get_mv_funding);
                    Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
                }
            }
        } else if (action.equals("packetSend")) {
            // On success a custom toast is shown, the lucky money tab is selected (which resets it
            // to its first page), an analytics event for the strategy is logged (0 when the field
            // is absent) and user info is refreshed.
            if (code == 200) {
                showRedPacketToast(activity.getResources().getString(R.string.live_red_packet_has_send_lucky_money));
                selectTab("luckymoney");
                int strategy = 0;
                if (!msg.isNull("strategy")) {
                    strategy = msg.getInt("strategy");
                }
                if (strategy == 0) {
                    DATracker.getInstance().trackEvent("red_paper_fortune_Success", "撒出手气红包", "成功送出手气红包");
                } else if (strategy == 1) {
                    DATracker.getInstance().trackEvent("red_paper_average_Success", "撒出平均红包", "成功送出平均红包");
                }
                activity.refreshUserInfo();
            } else {
                // A server error text is shown when present; otherwise the generic failure string
                // is shown.
                if (!msg.isNull("error")) {
                    String errorInfo = msg.getString("error");
                    Toast.makeText(activity, errorInfo, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.live_red_packet_send_lucky_money_fail), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Linear search of the given list; returns null when no entry has the id. The parameter hides
     * the field of the same name.
     */
    private Gift findGiftInList(List<Gift> gifts, int giftId) {
        for (int i = 0; i < gifts.size(); i++) {
            Gift g = gifts.get(i);
            if (g.getGiftId() == giftId) {
                return g;
            }

        }
        return null;
    }

    private void sendGiftAmount(Gift gift, long num) {
        // cCurrency sends are capped at 1314 per message; above that only a toast is shown.
        if (num > 1314) {
            String text = getActivity().getResources().getString(R.string.live_gift_number_send_1314_toast);
            Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
        } else {
            GiftAction action = new GiftAction();
            action.setFrom(activity.getRoomUser().getUserId());
            action.setGiftId(gift.getGiftId());
            action.setNum(num);
            if (activity.getAnchor() != null) {
                action.setTo(activity.getAnchor().getUserId());
            } else if (activity.getUserInfo().isAnchor()) {
                action.setTo(activity.getUserInfo().getUserId());
            } else {
                action.setTo("-4967268709775686499");
            }
            activity.sendChatMessage(action.toString());
            // The success event is logged right after sending, before the server confirms the
            // gift.
            if (activity instanceof FamilyActivity) {
                DATracker.getInstance().trackEvent("live_gift_sendSucess2", "家族房", "送礼成功次数");
            } else {
                DATracker.getInstance().trackEvent("live_gift_sendSucess1", "直播间", "送礼成功次数");
            }
        }
    }

    /**
     * Sends a red packet when logged in; without a login it does nothing. A lucky packet spends
     * its total price as a single packet. An average packet sends perNum packets with perNum times
     * perPrice in total, so 5 packets of 100 spend 500.
     */
    void sendLuckyMoney(LuckyMoneyEntity entity) {
        if (LoginInfo.isLogin()) {
            if (entity == null) {
                String text = getActivity().getResources().getString(R.string.live_toast_please_choose_gift_or_num);
                Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
            } else {
                if (entity.getType().equals(LuckyMoneyFragment.TYPE_LUCKY)) {
                    // A lucky packet with a total price of 0 or less is ignored without a message.
                    if (entity.getTotalPrice() > 0) {
                        // The balance must exceed the cost, not just equal it: a balance of 500
                        // cannot pay for a 500 packet.
                        if (activity.getRoomUser().getcCurrency() > entity.getTotalPrice()) {
                            DATracker.getInstance().trackEvent("red_paper_fortune_send", "撒手气红包", "点击撒手气红包");
                            PacketSend packetSend = new PacketSend();
                            packetSend.setcCurrency(entity.getTotalPrice());
                            packetSend.setPacketNum(1);
                            packetSend.setStrategy(PacketSend.LUCKY_TYPE);
                            Logger.debug("gift_debug", "hongbao send1--->" + packetSend.toString());
                            activity.sendChatMessage(packetSend.toString());
                        } else {
                            showNotEnoughDialog();
                        }
                    }
                } else if (entity.getType().equals(LuckyMoneyFragment.TYPE_AVG)) {
                    if (entity.getPerNum() > 0 && entity.getPerPrice() > 0) {
                        if (activity.getRoomUser().getcCurrency() > entity.getPerNum() * entity.getPerPrice()) {
                            DATracker.getInstance().trackEvent("red_paper_average_send", "撒平均红包", "点击撒平均红包");
                            PacketSend packetSend = new PacketSend();
                            packetSend.setcCurrency(entity.getPerNum() * entity.getPerPrice());
                            packetSend.setPacketNum(entity.getPerNum());
                            packetSend.setStrategy(PacketSend.AVG_TYPE);
                            Logger.debug("gift_debug", "hongbao send2--->" + packetSend.toString());
                            activity.sendChatMessage(packetSend.toString());
                        } else {
                            showNotEnoughDialog();
                        }
                    }
                }
            }
        }
    }

    private void showRedPacketToast(String text) {
        // A custom Toast view with white text on the red packet layout, instead of the plain text
        // toast.
        Toast toast = new Toast(activity);
        toast.setDuration(Toast.LENGTH_LONG);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.red_packet_toast_layout, null);
        TextView textView = (TextView) view.findViewById(R.id.tip);
        textView.setTextColor(Color.WHITE);
        textView.setText(text);
        toast.setView(view);
        toast.show();
    }

    /**
     * ALL IN logs analytics per screen and tab, then sends exactly one of the gift through
     * sendGift if the balance covers a single price.
     */
    void sendAllIn(Gift gift) {
        if (!LoginInfo.isLogin()) {
            new LoginPromptDialog().show(activity.getSupportFragmentManager(), "loginWindowDialogFragment");
        } else {
            DATracker.getInstance().trackEvent("live_gift", "ALL IN", "赠送礼物");
            if (activity instanceof LiveActivity) {
                if ("normal".equals(tabType)) {
                    DATracker.getInstance().trackEvent("live_phone_gift_all_in_hot1", "主播间", "普通ALL IN");
                } else if ("advanced".equals(tabType)) {
                    DATracker.getInstance().trackEvent("live_phone_gift_all_in_advanced1", "主播间", "高级ALL IN");
                }
            } else if (activity instanceof FamilyActivity) {
                if ("normal".equals(tabType)) {
                    DATracker.getInstance().trackEvent("live_phone_gift_all_in_hot2", "家族房", "普通ALL IN");
                } else if ("advanced".equals(tabType)) {
                    DATracker.getInstance().trackEvent("live_phone_gift_all_in_advanced2", "家族房", "高级ALL IN");
                }
            }
            if (activity.getRoomUser().getcCurrency() >= gift.getPrice() * 1) {
                sendGift(gift.getGiftId(), 1);
            } else {
                showNotEnoughDialog();
            }
        }
    }

    /**
     * Sends one of the gift with no balance or count check; only a login is required.
     */
    public void sendGiftOnce(Gift gift) {
        if (!LoginInfo.isLogin()) {
            new LoginPromptDialog().show(activity.getSupportFragmentManager(), "loginWindowDialogFragment");
        } else {
            GiftAction action = new GiftAction();
            action.setFrom(activity.getRoomUser().getUserId());
            action.setGiftId(gift.getGiftId());
            action.setNum(1L);
            if (activity.getAnchor() != null) {
                action.setTo(activity.getAnchor().getUserId());
            } else if (activity.getUserInfo().isAnchor()) {
                action.setTo(activity.getUserInfo().getUserId());
            } else {
                action.setTo("-4967268709775686499");
            }

            activity.sendChatMessage(action.toString());

            if (activity instanceof FamilyActivity) {
                DATracker.getInstance().trackEvent("live_gift_sendSucess2", "家族房", "送礼成功次数");
            } else {
                DATracker.getInstance().trackEvent("live_gift_sendSucess1", "直播间", "送礼成功次数");
            }
        }
    }

    /**
     * 以礼物列表加载时记录的送礼人和收礼人直接送出礼物
     */
    public void sendGiftDirectly(Gift gift, int num) {
        // No login, balance or count check happens here; sendGiftCount performs the checks for
        // each type before calling.
        GiftAction action = new GiftAction();
        action.setFrom(fromUserId);
        action.setGiftId(gift.getGiftId());
        action.setNum(num);
        action.setTo(toUserId);
        activity.sendChatMessage(action.toString());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the registration in onAttach so that no replies reach a detached fragment.
        activity.removeChatMessage(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.live_gift_blank_view:
                // In mode 1 a tap on the blank area restores the panel. Otherwise the panel is
                // hidden and the soft keyboard state is set to hidden with resize adjustment.
                if (numberSendView.getMode() == 1) {
                    showGiftPanel();
                } else {
                    activity.hideGiftPanel();
                    activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                            | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                }
                break;
            case R.id.live_gift_normal_button:
                // Tapping the current tab does nothing; a tab change resets the pager and restores
                // any count saved when lucky money was opened.
                if (!tabType.equals("normal")) {
                    selectTab("normal");
                    numberSendView.hide();
                    //获取之前的礼物数量
                    if (savedGiftNum != 0) {
                        numberSendView.setGiftNumber(savedGiftNum);
                    }
                }
                break;
            case R.id.live_gift_advanced_button:
                if (!tabType.equals("advanced")) {
                    selectTab("advanced");
                    numberSendView.hide();
                    //获取之前的礼物数量
                    if (savedGiftNum != 0) {
                        numberSendView.setGiftNumber(savedGiftNum);
                    }
                }
                break;
            case R.id.live_gift_luckymoney_button:
                if (!tabType.equals("luckymoney")) {
                    DATracker.getInstance().trackEvent("gift_red paper", "礼物栏-红包", "在礼物栏里点开红包的tab");
                    selectTab("luckymoney");
                    numberSendView.hide();
                    // The count is saved before it is forced to 1, so leaving lucky money can
                    // bring it back.
                    savedGiftNum = numberSendView.getGiftNumber();
                    Logger.debug("gift_debug", "mBeforeGiftNum---->" + savedGiftNum);
                    numberSendView.setGiftNumber(1);
                }
                break;
            case R.id.live_gift_package_button:
                if (!tabType.equals("package")) {
                    selectTab("package");
                    // The package tab shows the control through show2, while the other tabs hide
                    // it.
                    numberSendView.show2();
                    if (savedGiftNum != 0) {
                        numberSendView.setGiftNumber(savedGiftNum);
                    }
                }
                break;
            default:
                break;
        }
    }

    public void playGiftEffect(Gift gift, int count) {
        // Only these counts get a count-specific animation: 99 plays one, 98 does not.
        if (count == 50 || count == 99 || count == 100 || count == 365 || count == 520 || count == 1314 || count == 3344 || count == 9999) {
            activity.getGiftAnimationFragment().enqueueGift(gift, count, null);
        }
    }

    public void setSelectedGift(Gift selectedGift) {
        this.selectedGift = selectedGift;
        // The send control exists only after onCreateView, so calls made earlier only store the
        // gift.
        if (numberSendView != null) {
            numberSendView.setGift(selectedGift);
        }
    }

    public void showGiftPanel() {
        giftLayout.setVisibility(View.VISIBLE);
        viewPagerLayout.setVisibility(View.VISIBLE);

        numberSendView.setMode(0);

        // Reselecting the lucky money tab resets its pager to the first page and hides the number
        // control again.
        if (tabType.equals("luckymoney")) {
            selectTab("luckymoney");
            numberSendView.hide();
        }
    }

    public void selectPoint(int position) {
        // A position outside the dot range leaves every dot in the normal state.
        for (int i = 0; i < pointViews.size(); i++) {
            if (position == i) {
                pointViews.get(i).setBackgroundResource(R.drawable.gift_selected_point);
            } else {
                pointViews.get(i).setBackgroundResource(R.drawable.gift_normal_point);
            }
        }
    }

    public void setLuckyMoney(LuckyMoneyEntity luckyMoney) {
        this.luckyMoney = luckyMoney;
        if (numberSendView != null) {
            numberSendView.setLuckyMoney(this.luckyMoney);
        }
    }

    public void setNumberSendDisplay(double boquan) {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(2);
        nf.setGroupingUsed(false);
        // Like setNumberSendValue, the long cast cuts toward zero, so 7.8 shows as "7".
        numberSendView.setBoquanValue("" + (long) boquan);
    }

    public void showNotEnoughDialog() {
        String title = activity.getResources().getString(R.string.not_enough_bocoin_send_gift_failed);
        String leftStr = activity.getResources().getString(R.string.mall_prop_purchase_goto_charge);
        String rightStr = activity.getResources().getString(R.string.see_other_gift);
        // Two-button confirm dialog whose choices go to GiftRechargeCallback.
        DialogUtil.showConfirmDialog(activity, title, leftStr, rightStr, new GiftRechargeCallback(this));
    }

    void updatePageIndicator(Map<String, List<Gift>> data, String tabType) {
        if (data != null) {
            //判断数量，设置指示器
            pointLayout.removeAllViews();
            pointViews.clear();
            int pageCount = 0;
            // Gift tabs page 10 per page, and lucky money 3 per page unless it is still on its
            // first page, which counts as 1. For example, 25 gifts give 3 dots, and one page gives
            // no dots because dots appear only from 2 pages up.
            if (!tabType.equals("luckymoney")) {
                pageCount = countPages(data.get(tabType), 10);
            } else {
                if (isFirstPacketPage) {
                    pageCount = 1;
                } else {
                    pageCount = countPages(luckyMoneyList, 3);
                }
            }
            if (pageCount >= 2) {
                for (int i = 0; i < pageCount; i++) {
                    ImageView pointView = new ImageView(activity);
                    pointView.setBackgroundResource(R.drawable.gift_normal_point);
                    LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    // Margins are raw pixels, not density-scaled.
                    layout.leftMargin = 25;
                    layout.rightMargin = 25;
                    pointLayout.addView(pointView, layout);
                    if (i == 0) {
                        pointView.setBackgroundResource(R.drawable.gift_selected_point);
                    }
                    pointViews.add(pointView);
                }
            }

        }
    }

    public void selectTab(String tabType) {
        // Every tab change resets the lucky money tab to its first page, so it always opens there.
        setFirstPacketPage(true);
        normalButton.setChecked(false);
        advancedButton.setChecked(false);
        luckyMoneyButton.setChecked(false);
        packageButton.setChecked(false);
        if (tabType.equals("normal")) {
            normalButton.setChecked(true);
        } else if (tabType.equals("advanced")) {
            advancedButton.setChecked(true);
        } else if (tabType.equals("package")) {
            packageButton.setChecked(true);
        } else if (tabType.equals("luckymoney")) {
            luckyMoneyButton.setChecked(true);
        }
        this.tabType = tabType;
        // Data, dots, current page and control mode are reset in this order on every tab change.
        giftPagerAdapter.setData(giftsByGroup, this.tabType, pinnedGiftIds, excludedGiftIds, luckyMoneyList, packetGift, isFirstPacketPage);
        updatePageIndicator(giftsByGroup, this.tabType);
        giftPager.setCurrentItem(0, true);
        numberSendView.setMode(0);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Logger.info("gift_item", "LiveGiftFragment onItemClick");
        // Taps are ignored unless the activity is in full screen.
        if (!activity.isFullScreen()) {
            return;
        }
        Gift gift = (Gift) ((GiftAdapter) adapterView.getAdapter()).getItem(position);
        // Types 12 and 13 ask for confirmation before sending; for type 12 on the normal or
        // advanced tab the title also names the tab.
        if (gift.getType() == 12 || gift.getType() == 13) {
            String title = getActivity().getResources().getString(R.string.gift_send_dialog_content_part_1) + " " + gift.getName() + "?";
            if (gift.getType() == 12) {
                if (tabType.equals("normal")) {
                    title = getActivity().getResources().getString(R.string.gift_send_dialog_content_part_1) + " " + getActivity().getResources().getString(R.string
                            .live_gift_tab_normal) + gift.getName() + getActivity().getResources().getString(R.string.live_gift) + "?";
                } else if (tabType.equals("advanced")) {
                    title = getActivity().getResources().getString(R.string.gift_send_dialog_content_part_1) + " " + getActivity().getResources().getString(R.string
                            .live_gift_tab_advanced) + gift.getName() + getActivity().getResources().getString(R.string.live_gift) + "?";
                }
            }

            String leftStr = getActivity().getResources().getString(R.string.gift_send);
            String rightStr = getActivity().getResources().getString(R.string.cancel);
            DialogUtil.showConfirmDialog(activity, title, leftStr, rightStr, new GiftActionCallback(this, gift));
        } else if (gift.getGiftId() == -1) {
            if (!LoginInfo.isLogin()) {
                new LoginPromptDialog().show(activity.getSupportFragmentManager(), "loginWindowDialogFragment");
            } else {
                requestMobileGifts();
            }
        } else {
            if (selectedGift != null) {
                selectedGift.setSelected(false);
            }
            gift.setSelected(true);
            giftPagerAdapter.notifyDataSetChanged();
            selectedGift = gift;
            // Room users of type 6 can highlight a gift but not load it into the send control;
            // they get a toast instead.
            if (activity.getRoomUser().getType() != 6) {
                numberSendView.setGift(gift);
                numberSendView.setMode(0);
            } else {
                String text = getActivity().getResources().getString(R.string.live_toast_not_allow);
                Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns null when the id is missing, and callers check for that; getGiftOrEmpty is the
     * variant that never returns null.
     */
    public Gift getGiftById(int giftId) {
        for (int i = 0; i < gifts.size(); i++) {
            Gift gift = gifts.get(i);
            if (gift.getGiftId() == giftId) {
                return gift;
            }
        }
        return null;
    }

    public void setFirstPacketPage(boolean isFirst) {
        this.isFirstPacketPage = isFirst;
    }

    /**
     * Two recommendation lists are fetched over HTTP; the second request carries no parameters,
     * and both replies go to GiftRecommendHandler instances bound to this fragment.
     */
    public void requestRecommendGifts() {
        RequestParams param2 = new RequestParams();
        param2.put("plat", "2");
        HttpHelper.getObject("https://www.gift-api.example/spe-data/api/appRecommendUtil/getRecommendGiftList.htm", param2, new GiftRecommendHandler(this));

        HttpHelper.getObject("https://www.gift-api.example/spe-data/api/appRecommendUtil/getRecommendSendGiftDefaultNum.htm",
                (RequestParams) null, new GiftRecommendHandler(this));
    }

}
