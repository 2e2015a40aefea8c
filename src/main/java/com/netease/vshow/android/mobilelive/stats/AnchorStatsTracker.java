/*
 * Static wrapper over DATracker that records the live room's usage events under one fixed
 * category. Each public method passes a fixed event suffix and a label to track. Most labels are
 * fixed text; the rank-item and gift-select events put numbers in the label. No instance is ever
 * created.
 */
package com.netease.vshow.android.mobilelive.stats;

import com.netease.mobidroid.DATracker;

/**
 * Usage events of the mobile live room, all under one category. Each event id starts with
 * "ml_live_"; the label names what was used.
 */
public class AnchorStatsTracker {

    /**
     * Category shared by every event this class sends, so all of them group together in the
     * tracker.
     */
    private static final String CATEGORY = "手机直播间";

    /**
     * Private so the class is used only through its static methods.
     */
    private AnchorStatsTracker() {
    }

    /**
     * The event id is the prefix plus the suffix, for example trackGift sends "ml_live_gift" with
     * label "礼物". The category and label are passed unchanged.
     */
    private static void track(String event, String label) {
        DATracker.getInstance().trackEvent("ml_live_" + event, CATEGORY, label);
    }

    public static void trackAdClick() {
        track("ad", "广告位");
    }

    public static void trackAnchorName() {
        track("anchor_name", "主播名");
    }

    public static void trackAvatarClick() {
        track("anchor_avatar", "主播卡片头像");
    }

    public static void trackFollow() {
        track("follow", "关注");
    }

    public static void trackFollowClick() {
        track("anchor_follow", "主播卡片关注");
    }

    public static void trackGift() {
        track("gift", "礼物");
    }

    public static void trackAudience() {
        track("audience", "观众");
    }

    public static void trackShare() {
        track("share", "分享");
    }

    public static void trackReport() {
        track("report", "举报");
    }

    public static void trackGuardUserClick() {
        track("guard_user", "守护头像");
    }

    public static void trackEmptyGuardClick() {
        track("guard_empty", "空守护位");
    }

    public static void trackRankScrollClick() {
        track("rank_scroll", "贡献条");
    }

    public static void trackCurrentRankTab() {
        track("rank_current_tab", "本场贡献");
    }

    public static void trackWeeklyRankTab() {
        track("rank_weekly_tab", "周贡献");
    }

    public static void trackEmojiClick() {
        track("emoji", "表情按钮");
    }

    public static void trackPublicSay() {
        track("public_say", "公聊发言");
    }

    public static void trackGroupChatSend() {
        track("chat_send", "发送聊天");
    }

    public static void trackBroadcastSend() {
        track("broadcast_send", "发送广播");
    }

    public static void trackLeftSelected() {
        track("speak_left", "切换到左侧");
    }

    public static void trackRightSelected() {
        track("speak_right", "切换到右侧");
    }

    public static void trackYixinShare() {
        track("share_yixin", "易信");
    }

    public static void trackYixinMomentsShare() {
        track("share_yixin_moments", "易信朋友圈");
    }

    public static void trackWeChatShare() {
        track("share_wechat", "微信");
    }

    public static void trackWeChatMomentsShare() {
        track("share_wechat_moments", "微信朋友圈");
    }

    public static void trackQzoneShare() {
        track("share_qzone", "QQ空间");
    }

    /**
     * The on* methods send in the same format as the track* methods; only the method name prefix
     * differs.
     */
    public static void onRechargeClick() {
        track("recharge", "充值");
    }

    public static void onGiftCountClick() {
        track("gift_count", "礼物数量");
    }

    public static void onGiftSendClick() {
        track("gift_send", "赠送");
    }

    public static void onFreeFlowerClick() {
        track("free_flower", "免费礼物");
    }

    public static void onGuardPurchased() {
        track("guard_bought", "开通守护成功");
    }

    public static void onReportSubmitClick() {
        track("report_submit", "提交举报");
    }

    public static void onReportPorn() {
        track("report_porn", "色情");
    }

    public static void onReportAds() {
        track("report_ads", "广告");
    }

    public static void onReportAbuse() {
        track("report_abuse", "辱骂");
    }

    public static void onReportSense() {
        track("report_sense", "敏感");
    }

    public static void onReportFake() {
        track("report_fake", "虚假");
    }

    public static void onReportOther() {
        track("report_other", "其他");
    }

    /**
     * position counts the list's header row, so the first rank is 1.
     */
    public static void trackCurrentRankItem(int position) {
        // The label is the position as text, for example position 3 gives "3", so the tracker sees
        // which row was tapped.
        track("rank_current_item", String.valueOf(position));
    }

    public static void trackWeeklyRankItem(int position) {
        // Same label format as the current rank item; only the event id tells the weekly list
        // apart.
        track("rank_weekly_item", String.valueOf(position));
    }

    /**
     * position is page * 6 + slot in the gift pager.
     */
    public static void onGiftSelected(int position, String giftName) {
        // The label joins position and name with a colon. Page 1, slot 2 gives position 8, so a
        // gift named X becomes "8:X". A null name is concatenated as "null".
        track("gift_select", position + ":" + giftName);
    }
}
