/*
 * Money display with thousands separators and at most two decimals, so 1234.5 becomes 1,234.5.
 */
package com.netease.vshow.android.utils;

/**
 * 金额显示，同 DateUtils.formatNumber
 */
public class AmountUtils {

    public static String format(double amount) {
        return DateUtils.formatNumber(amount);
    }
}
