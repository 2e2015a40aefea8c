/*
 * Static one-line wrappers that each send a single fixed event to DATracker: an event id followed
 * by two descriptive strings. The events cover the payment flow (window opens, amount and method
 * choices, success and failure pages), the splash screen, and check-in entry, click and success.
 * Only trackPayAmount builds its event id at run time.
 */
package com.netease.vshow.android.utils;

import com.netease.mobidroid.DATracker;

public class TrackEvents {
	
	/**
	 * 支付小窗口打开
	 */
	public static void trackPaySmallOpen(){
		// Each call passes an event id string and then two descriptive strings. Reports only need
		// these ids to match, so changing an id splits the statistics.
		DATracker.getInstance().trackEvent("pay_small", "支付界面", "支付小窗口打开量");
	}
	
	/**
	 * 支付金额选项
	 */
	public static void trackPayAmount(double amount){
		// Strips a trailing ".0", so 50.0 becomes "pay_money_50" while 12.5 stays
		// "pay_money_12.5". String.valueOf prints 10000000.0 as "1.0E7", which the anchored
		// pattern leaves unchanged.
		String amountStr = String.valueOf(amount).replaceAll("\\.0$", "");
		DATracker.getInstance().trackEvent("pay_money_"+ amountStr, "支付金额的选择", "支付金额");
	}
	
	/**
	 * 大窗口打开量
	 */
	public static void trackPayBigOpen(){
		DATracker.getInstance().trackEvent("pay_big", "支付界面", "支付大窗口打开量");
	}
	
	/**
	 * 支付界面确认按钮点击
	 */
	public static void trackPayConfirmClick(){
		DATracker.getInstance().trackEvent("pay_determine", "支付界面", "支付确认按钮点击");
	}

	/**
	 * 支付宝
	 */
	public static void trackPayAlipay(){
		DATracker.getInstance().trackEvent("pay_alipay", "支付方式的选择", "支付宝");
	}
	
	/**
	 * 网易宝
	 */
	public static void trackPayWangyibao(){
		DATracker.getInstance().trackEvent("pay_wangyibao", "支付方式的选择", "网易宝");
	}
	
	/**
	 * 微信
	 */
	public static void trackPayWechat(){
		DATracker.getInstance().trackEvent("pay_wechat", "支付方式的选择", "微信支付");
	}
	
	/**
	 * 快捷支付
	 */
	public static void trackPayQuickPay(){
		DATracker.getInstance().trackEvent("pay_wangyibao_quickpay", "支付方式的选择", "快捷支付");
	}
	
	/**
	 * 手机银行
	 */
	public static void trackPayMobileBank(){
		DATracker.getInstance().trackEvent("pay_wangyibao_mobilepay", "支付方式的选择", "手机银行");
	}
	
	/**
	 * 手机充值卡
	 */
	public static void trackPayRechargeCard(){
		DATracker.getInstance().trackEvent("pay_wangyibao_recharge_card", "支付方式的选择", "手机充值卡");
	}
	
	/**
	 * 支付失败页面出现次数
	 */
	public static void trackPayFail(){
		DATracker.getInstance().trackEvent("pay_fail", "支付失败的统计", "失败页面出现次数");
	}
	
	/**
	 * 支付失败结果源头小窗口
	 */
	public static void trackPayFailSmall(){
		DATracker.getInstance().trackEvent("pay_fail_small", "支付失败的统计", "支付失败结果源头小窗口");
	}
	
	/**
	 * 支付失败结果源头大界面
	 */
	public static void trackPayFailBig(){
		DATracker.getInstance().trackEvent("pay_fail_big", "支付失败的统计", "支付失败结果源头大界面");
	}
	
	/**
	 * 支付成功页面出现次数
	 */
	public static void trackPaySuccess(){
		DATracker.getInstance().trackEvent("pay_success", "支付成功的统计", "成功页面出现次数");
	}
	
	/**
	 * 支付成功结果源头小窗口
	 */
	public static void trackPaySuccessSmall(){
		DATracker.getInstance().trackEvent("pay_success_small", "支付成功的统计", "支付成功结果源头小窗口");
	}
	
	/**
	 * 支付成功结果源头大页面
	 */
	public static void trackPaySuccessBig(){
		DATracker.getInstance().trackEvent("pay_success_big", "支付成功的统计", "支付成功结果源头大页面");
	}
	
	/**
	 * 显示闪屏
	 */
	public static void trackSplashShow(){
		DATracker.getInstance().trackEvent("splash_screen_show", "闪屏", "显示闪屏");
	}
	
	/**
	 * Counterpart of trackSplashShow, sent when the splash screen is tapped.
	 */
	public static void trackSplashClick(){
		DATracker.getInstance().trackEvent("splash_screen_click", "闪屏", "点击闪屏");
	}

	/**
	 * 打卡动作
	 */
	public static void trackHomeCheckInEnter() {
		DATracker.getInstance().trackEvent("dk_home_enter", "首页", "首页打卡入口点击量");
	}
	
	/**
	 * Check-in page shown inside the live room.
	 */
	public static void trackCheckInEnter() {
		DATracker.getInstance().trackEvent("dk_enter", "直播间", "打卡页面");
	}
	
	/**
	 * Check-in button pressed. trackCheckInSuccess is reported separately once the check-in
	 * succeeds.
	 */
	public static void trackCheckInClick() {
		DATracker.getInstance().trackEvent("dk_determine", "直播间", "点击打卡");
	}
	
	public static void trackCheckInSuccess() {
		DATracker.getInstance().trackEvent("dk_success", "直播间", "打卡成功人数（去重）");
	}
	
	/**
	 * Check-in reached from the link in the public chat area rather than from the page.
	 */
	public static void trackChatCheckInClick() {
		DATracker.getInstance().trackEvent("dk_chat_enter", "直播间", "公屏聊天区打卡链接点击");
	}
}
