/*
 * Maps each recharge way's ordinal to a case number from 1 to 6 in declaration order. Because
 * ordinals are read at run time, switches over RechargeWay keep their fixed numbers even if
 * constants are reordered.
 */
package com.netease.vshow.android.view;

// Switch lookup table for the recharge ways
class RechargeWaySwitchMap {

    /**
     * Sized from the enum when the class loads, so any constant without an entry keeps 0, which
     * matches no case.
     */
    static final int[] $SwitchMap$com$netease$vshow$android$view$RechargeWay = new int[RechargeWay.values().length];

    static {
        // Each assignment has its own try block, so a constant missing at run time skips only its
        // own entry.
        try {
            $SwitchMap$com$netease$vshow$android$view$RechargeWay[RechargeWay.RECHARGE_WAY_ALIPAY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$netease$vshow$android$view$RechargeWay[RechargeWay.RECHARGE_WAY_WECHAT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$netease$vshow$android$view$RechargeWay[RechargeWay.RECHARGE_WAY_EPAY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$netease$vshow$android$view$RechargeWay[RechargeWay.RECHARGE_WAY_BANK.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$netease$vshow$android$view$RechargeWay[RechargeWay.RECHARGE_WAY_PHONE_BANK.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$netease$vshow$android$view$RechargeWay[RechargeWay.RECHARGE_WAY_PREPAID_CARD.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
    }
}
