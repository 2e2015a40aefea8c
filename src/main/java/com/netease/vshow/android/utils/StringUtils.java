/*
 * Static string helpers: number grouping, a relative time label built from two timestamps,
 * truncation by GBK byte length, DES encryption to lowercase hex, comma joining, blank and empty
 * checks, HTML entity unescaping and a current-user check. They are independent except that
 * formatRelativeTime uses isEmpty, truncateByGbkLength measures through getGbkLength, and
 * desEncrypt encodes through toHex.
 */
package com.netease.vshow.android.utils;

import android.content.Context;
import android.text.TextUtils;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.yese.R;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class StringUtils {
    public static String formatNumber(double num) {
        // Groups thousands using the default locale's separator and drops the fraction with
        // half-even rounding; e.g. 1234567.6 becomes "1,234,568" where the separator is a comma.
        DecimalFormat formator = new DecimalFormat("#,###");
        return formator.format(num);
    }

    /**
     * Compares the calendar fields of currentTime against the earlier dTime from year down to
     * minute and builds the label from the first field where currentTime is larger; a zero input
     * or any exception yields an empty string.
     */
    public static String formatRelativeTime(Context context, long currentTime, long dTime) {
        String yearTail = context.getResources().getString(R.string.year);
        String monthTail = context.getResources().getString(R.string.year);
        String dayTail = context.getResources().getString(R.string.year);
        String yesterdayTail = context.getResources().getString(R.string.yesterday);
        String hourTail = context.getResources().getString(R.string.hour);
        String minuteTail = context.getResources().getString(R.string.minute2);
        String before = context.getResources().getString(R.string.before);

        String retValue = "";
        try {
            if (isEmpty(String.valueOf(currentTime))
                    || isEmpty(String.valueOf(dTime))) {
                return retValue;
            }
            if (0 == currentTime || 0 == dTime) {
                return retValue;
            }

            // 如果日期的长度不足13位（秒），需要转换成毫秒
            if (String.valueOf(currentTime).length() < "1395905391000".length()) {
                // e.g. 1395905391 has 10 digits, so it becomes 1395905391000.
                currentTime = currentTime * 1000;
            }
            if (String.valueOf(dTime).length() < "1395905391000".length()) {
                dTime = dTime * 1000;
            }
            SimpleDateFormat format = new SimpleDateFormat(
                    "yyyy年MM月dd日   HH:mm:ss");
            SimpleDateFormat formatMedium = new SimpleDateFormat("yyyy年MM月dd日");
            Date d1 = new Date(currentTime);
            Date d2 = new Date(dTime);

            // Fields are compared one level at a time with no borrowing, so only the highest
            // differing field counts; e.g. 10:05 against 09:58 on the same day gives 1 hour, not 7
            // minutes. The Date getters read local time.
            if (d1.getYear() > d2.getYear()) {
                //大于一年,显示年、月、日
                retValue = formatMedium.format(d2);
            } else if (d1.getMonth() > d2.getMonth()) {
                //大于一个月,显示月、日
                retValue = formatMedium.format(d2);
                if (isEmpty(retValue)) {
                    return "";
                }
                // Drops the year part, turning yyyy年MM月dd日 text into MM月dd日.
                if (retValue.indexOf("月") > 0)
                    retValue = retValue.substring(retValue.indexOf("年") + 1);
                else
                    retValue = "";
            } else if (d1.getDate() > d2.getDate()) {
                // A day-of-month difference of exactly one shows the yesterday label; larger gaps
                // show month and day.
                if (d1.getDate() - d2.getDate() == 1) {
                    //相差一天,显示昨天
                    retValue = yesterdayTail;
                } else {
                    retValue = formatMedium.format(d2);
                    if (isEmpty(retValue)) {
                        return "";
                    }
                    if (retValue.indexOf("月") > 0)
                        retValue = retValue.substring(retValue.indexOf("年") + 1);
                    else
                        retValue = "";
                }
            } else if (d1.getHours() > d2.getHours()) {
                // e.g. hours 14 and 11 give "3" followed by the hour and before strings.
                retValue = d1.getHours() - d2.getHours() + hourTail + before;
            } else if (d1.getMinutes() > d2.getMinutes()) {
                retValue = d1.getMinutes() - d2.getMinutes() + minuteTail + before;
            } else if (d1.getSeconds() < d2.getSeconds()) {
                // Equal times down to the minute, or a later dTime, also report one minute.
                retValue = "1" + minuteTail + before;
            } else {
                retValue = "1" + minuteTail + before;
            }
        } catch (Exception e) {
            retValue = "";
        }
        return retValue;
    }

    /**
     * 按gbk长度截取字符串
     *
     * @param origin 原始字符串
     * @param length 截断长度
     * @return 截取后的字符串
     */
    public static String truncateByGbkLength(String origin, int length) {
        int encodeLength = getGbkLength(origin);
        if (encodeLength > length) {
            String result = new String(origin);
            // Each pass drops the last two chars and measures again until the GBK byte count fits;
            // the "..." appended after is not counted against length. E.g. "abcdef" with length 4
            // becomes "abcd", then "abcd...". ASCII is one GBK byte and a Chinese character two.
            while (getGbkLength(result) > length) {
                result = result.substring(0, result.length() - 2);
            }
            result += "...";
            return result;
        } else {
            return origin;
        }
    }

    /**
     * des 加密
     *
     * @param desKey 密钥
     * @param data   原始字符串
     * @return 加密后的字符串
     */
    public static String desEncrypt(String desKey, String data) {
        try {
            SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
            // DESKeySpec uses the first 8 bytes of the UTF-8 key, so a key shorter than 8 bytes
            // throws and the method returns null; a null key or null data also ends in null.
            SecretKey secretKey = factory.generateSecret(new DESKeySpec(desKey.getBytes("utf-8")));
            // 加密对象
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            byte[] result = cipher.doFinal(data.getBytes("utf-8"));
            // The "DES" cipher uses the provider's default mode and padding; the hex output has
            // two characters per ciphertext byte.
            data = toHex(result);
            return data;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String join(List<String> list) {
        // Null or empty lists return null rather than an empty string; e.g. ["a", "b"] gives
        // "a,b", and a null element appears as "null".
        if (list == null || list.size() == 0) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i != 0) {
                stringBuilder.append("," + list.get(i));
            } else {
                stringBuilder.append(list.get(i));
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 转换二进制数据为16进制字符串
     */
    public static String toHex(byte[] b) {
        char hexDigit[] = {
                '0', '1', '2', '3', '4', '5',
                '6', '7', '8', '9', 'a', 'b',
                'c', 'd', 'e', 'f'
        };
        String out = "";
        for (int j = 0; j < b.length; j++) {
            // Masking with 0x0f after the shift undoes sign extension of negative bytes; e.g. byte
            // -1 gives "ff".
            out += hexDigit[(b[j] >> 4) & 0x0f];
            out += hexDigit[b[j] & 0x0f];
        }
        return out;
    }

    /**
     * 判断字符串是否为空
     *
     * @param string 字符串
     * @return 如果字符串为null或只含空白字符，则返回true，否则返回false。
     */
    public static boolean isBlank(String string) {
        return (string == null) || (string.trim().length() == 0);
    }

    /**
     * 判断字符串是否为空
     *
     * @param str 字符串
     * @return 如果字符串为null、长度等于0，则返回true，否则返回false
     */
    public static boolean isEmpty(String str) {
        return (str == null || str.length() == 0);
    }

    /**
     * 计算字符串用gbk编码下的长度
     *
     * @param s 字符串
     * @return 字符串的长度，如果编码错误，返回0
     */
    public static int getGbkLength(String s) {
        try {
            // A null s throws NullPointerException, which this catch does not handle.
            return s.getBytes("gbk").length;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
        }
        return 0;
    }

    public static String unescapeHtml(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }

        value = value.replaceAll("<br>", "\n");
        value = value.replaceAll("&lt;", "<");
        value = value.replaceAll("&gt;", ">");
        value = value.replaceAll("&apos;", "\'");
        value = value.replaceAll("&quot;", "\"");
        // &amp; is replaced last so that text such as "&amp;lt;" ends as "&lt;" rather than "<";
        // "<br>" matches only in that exact lowercase form.
        value = value.replaceAll("&amp;", "&");
        return value;
    }


    public static boolean isCurrentUser(String userId) {
        // userId must be non-null; a null logged-in id simply compares unequal.
        return userId.equals(LoginInfo.getUserId());
    }
}
