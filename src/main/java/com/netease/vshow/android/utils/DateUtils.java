/*
 * Date and number formatting helpers that build a new SimpleDateFormat or DecimalFormat on each
 * call, using the default locale and time zone. Long timestamps pass through toMillis, so both
 * seconds and milliseconds work. The many aliases only forward to format, parse and formatNumber.
 */
package com.netease.vshow.android.utils;

import android.content.Context;

import com.netease.vshow.android.yese.R;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期、时间和金额的格式化
 */
public class DateUtils {

    private static final long DAY = 24 * 60 * 60 * 1000L;

    /**
     * 秒级时间戳（不足13位）转为毫秒
     */
    private static long toMillis(long time) {
        // The cutoff is 10^11: a seconds value of 1,000,000,000 becomes 1,000,000,000,000 ms,
        // while values already in milliseconds pass through unchanged.
        return time < 100000000000L ? time * 1000 : time;
    }

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    public static String format(long time, String pattern) {
        return format(new Date(toMillis(time)), pattern);
    }

    public static String formatDate(Date date, String pattern) {
        return format(date, pattern);
    }

    public static String formatDate(long time, String pattern) {
        return format(time, pattern);
    }

    public static String formatTime(long time, String pattern) {
        return format(time, pattern);
    }

    public static String formatTime(long time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    /**
     * 聊天消息时间：今天只显示时分，今年显示月日，更早显示年月日
     */
    public static String formatChatTime(long time) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(toMillis(time));
        // The year is compared first because DAY_OF_YEAR alone would match the same day number in
        // another year.
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            return format(then.getTime(), "yyyy-MM-dd HH:mm");
        }
        if (now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR)) {
            return format(then.getTime(), "MM-dd HH:mm");
        }
        return format(then.getTime(), "HH:mm");
    }

    /**
     * 经过的时间（毫秒）显示为“n分钟前”“n小时前”“n天前”，不足一分钟按一分钟
     */
    public static String formatElapsedTime(Context context, long elapsed) {
        // Integer division floors each step. 90,000 ms is 1 minute, 7,200,000 ms is 2 hours, and
        // 90,000,000 ms is 25 hours and so 1 day. Anything under a minute, including negative
        // values, shows as 1 minute.
        long minutes = Math.max(1, elapsed / 60000);
        String before = context.getString(R.string.before);
        if (minutes < 60) {
            return minutes + context.getString(R.string.minute2) + before;
        }
        long hours = minutes / 60;
        if (hours < 24) {
            return hours + context.getString(R.string.hour) + before;
        }
        return hours / 24 + context.getString(R.string.day) + before;
    }

    /**
     * 按格式解析，解析不了返回 null
     */
    public static Date parse(String text, String pattern) {
        if (text == null) {
            return null;
        }
        // The ParsePosition overload returns null on failure instead of throwing, and it ignores
        // any text after a prefix that matches the pattern.
        return new SimpleDateFormat(pattern).parse(text, new ParsePosition(0));
    }

    public static Date parseDate(String text, String pattern) {
        return parse(text, pattern);
    }

    /**
     * 两个日期相隔的天数（按日历日算）
     */
    public static int getDaysBetween(Date from, Date to) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // Formatting to yyyy-MM-dd and parsing back drops the time of day, so 23:00 on one day and
        // 01:00 the next differ by 1. The result is negative when to is before from.
        long start = format.parse(format.format(from)).getTime();
        long end = format.parse(format.format(to)).getTime();
        return (int) ((end - start) / DAY);
    }

    /**
     * days 天前此刻的毫秒时间
     */
    public static long getTimeDaysAgo(int days) {
        // DAY is a long, so days * DAY is computed in long without int overflow.
        return System.currentTimeMillis() - days * DAY;
    }

    /**
     * 金额：千分位，最多两位小数
     */
    public static String formatNumber(double amount) {
        // Rounds to two decimals with DecimalFormat's default half-even mode, so 1234567.891 gives
        // 1,234,567.89 and 0 gives 0.
        return new DecimalFormat("#,##0.##").format(amount);
    }

    public static String formatAmount(double amount) {
        return formatNumber(amount);
    }

    public static String formatBalance(double amount) {
        return formatNumber(amount);
    }

    public static String formatPrice(double amount) {
        return formatNumber(amount);
    }
}
