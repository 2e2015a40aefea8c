/*
 * Payment methods offered for recharging, each declared with an integer code from 0 to 5.
 */
package com.netease.vshow.android.view;

public enum RechargeWay {

    RECHARGE_WAY_ALIPAY(0), // 支付宝
    RECHARGE_WAY_WECHAT(1), // 微信支付
    RECHARGE_WAY_EPAY(2),
    RECHARGE_WAY_BANK(3), // 银行卡支付
    RECHARGE_WAY_PHONE_BANK(4), // 手机银行
    RECHARGE_WAY_PREPAID_CARD(5); // 预付卡

    RechargeWay(int value) {
    }
}
