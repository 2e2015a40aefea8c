/*
 * Process-wide mutable flags, in two groups. The channel switches are never touched by load. The
 * four language flags are rebuilt by load from the stored "SettingAppLanguage" preference. The two
 * level-name fields point to one shared array, and index 0 is an empty name for level zero.
 */
package com.netease.vshow.android.utils;

import android.content.Context;

/**
 * 全局配置：渠道开关（大陆版）和界面语言。语言开关由 load 从设置 "SettingAppLanguage" 读出，
 * 首次启动选择语言的页面会直接改写 traditionalChinese 和 needCheckLanguage。
 */
public class AppConfig {

    /** 台湾版界面（首页四个 tab 按钮、台湾地区接口） */
    public static boolean isTaiwan = false;

    /** 海外版：主播格子显示地区而不是标签 */
    public static boolean isOverseas = false;

    /** 大陆版：发现页的固定入口顺序 */
    public static boolean isMainland = false;

    /** 发现页不显示“台湾主播”入口 */
    public static boolean hideTaiwanAnchor = false;

    /** 首页刷新时保留当前 tab（不重置分类） */
    public static boolean isAnchorMode = false;

    /** 首页用本地的四个分类，不用服务端下发的分类 */
    public static boolean useLocalTypes = false;

    /** 注册走网页注册页面，而不是手机注册 */
    public static boolean useRegisterActivity = false;

    /** 登录提示框的“注册”按钮不打开手机注册 */
    public static boolean skipPhoneRegister = false;

    /** 还没有选择过语言，启动时需要检查 */
    public static boolean needCheckLanguage = true;

    /** 用户选择了繁体中文 */
    public static boolean traditionalChinese = false;

    /** 界面为繁体中文（地区、号码格式等数据用繁体版本） */
    public static boolean isTraditional = false;

    /** 界面为繁体中文（签到礼物用 zh_rTW 版本） */
    public static boolean isZhTw = false;

    /** 登录框自动补全的邮箱后缀 */
    public static final String[] emailSuffixes = {
            "@mail.example", "@vip.mail.example", "@example.com"
    };

    /** 财富等级名称，下标即等级 */
    public static final String[] WEALTH_LEVEL_NAMES = {
            "", "1富", "2富", "3富", "4富", "5富", "6富", "7富", "8富", "9富", "10富"
    };

    /** 房间限制发言的等级名称，同财富等级 */
    public static final String[] CHAT_LEVEL_NAMES = WEALTH_LEVEL_NAMES;

    /**
     * 读取设置里的界面语言（"zh-TW" 为繁体，空为未选择）
     */
    public static void load(Context context) {
        // A missing key reads as the empty string, which counts as not yet chosen.
        String language = VshowPreferences.getInstance(context.getApplicationContext())
                .getString("SettingAppLanguage", "");
        needCheckLanguage = language.length() == 0;
        // Only the exact value "zh-TW" selects traditional Chinese. Any other non-empty value,
        // such as "zh-CN", clears the three traditional flags and also turns off the first-run
        // check.
        traditionalChinese = "zh-TW".equals(language);
        // isTraditional and isZhTw are copies taken at this moment, so a later direct change to
        // traditionalChinese does not reach them until load runs again.
        isTraditional = traditionalChinese;
        isZhTw = traditionalChinese;
    }
}
