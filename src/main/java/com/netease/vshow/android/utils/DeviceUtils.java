/*
 * Static device and app helpers built on a few shared lookups. The screen helpers all read the
 * WindowManager's default Display: the width, height and level helpers use its DisplayMetrics, and
 * getNavigationBarSize compares getDisplaySize with getRealDisplaySize. For locale, setAppLocale
 * rewrites the resource configuration and then calls uploadLocale, while getAppLocale and the
 * Taiwan/China checks read the result back. getVersionName and getVersionCode report lookup
 * failures to DATracker.
 */
package com.netease.vshow.android.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.context.VshowApplication;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.HttpHelper;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.Locale;

/**
 * 设备工具
 */
public class DeviceUtils {

    /**
     * The top of the visible window frame gives the status bar height once the decor view has been
     * laid out. A reading of 0 or -1 falls back to the platform status_bar_height dimension, and
     * any exception keeps whatever value was reached, possibly 0.
     */
    public static int getStatusBarHeight(Activity activity) {
        int statusBarHeight = 0;
        try {
            Rect frame = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            statusBarHeight = frame.top;
            if (statusBarHeight == 0 || statusBarHeight == -1) {
                int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (resId > 0) {
                    statusBarHeight = activity.getResources().getDimensionPixelSize(resId);
                }
            }
        } catch (Exception e) {
            // keep the value found so far
        }
        return statusBarHeight;
    }

    /**
     * 获取操作系统版本号
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }


    public static String getImei(Context context) {
        // A null context gives null; otherwise the result is whatever TelephonyManager.getDeviceId
        // reports.
        if (context == null) {
            return null;
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getDeviceId();
    }

    public static String getCarrierName(String imsi) {
        // Prefixes are tested in order and the first match wins; an IMSI matching none comes back
        // unchanged. The caller must pass a non-null value, as getSimOperator does.
        String CarrierName = imsi;
        if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
            CarrierName = "中国移动";
        } else if (imsi.startsWith("46001")) {
            CarrierName = "中国联通";
        } else if (imsi.startsWith("46003")) {
            CarrierName = "中国电信";
        } else if (imsi.startsWith("46601")) {
            CarrierName = "远传电讯";
        } else if (imsi.startsWith("46605")) {
            CarrierName = "亚太电信";
        } else if (imsi.startsWith("46606")) {
            CarrierName = "东荣电讯";
        } else if (imsi.startsWith("46668")) {
            CarrierName = "ACeS";
        } else if (imsi.startsWith("46688")) {
            CarrierName = "和信电讯";
        } else if (imsi.startsWith("46689")) {
            CarrierName = "威宝电信";
        } else if (imsi.startsWith("46692")) {
            CarrierName = "中华电信";
        } else if (imsi.startsWith("46693")) {
            CarrierName = "东信电讯";
        } else if (imsi.startsWith("46697")) {
            CarrierName = "台湾大哥大";
        } else if (imsi.startsWith("46699")) {
            CarrierName = "泛亚电讯";
        } else if (imsi.startsWith("45400")) {
            CarrierName = "香港流动通讯CSL";
        } else if (imsi.startsWith("45406")) {
            CarrierName = "香港数码通";
        } else if (imsi.startsWith("45404")) {
            CarrierName = "香港和记";
        } else if (imsi.startsWith("45416")) {
            CarrierName = "香港汇亚";
        } else if (imsi.startsWith("45412")) {
            CarrierName = "中国移动万众";
        } else if (imsi.startsWith("45410")) {
            CarrierName = "香港新世界";
        } else if (imsi.startsWith("45501")) {
            CarrierName = "澳门电讯CTM";
        } else if (imsi.startsWith("45503")) {
            CarrierName = "澳门和记电讯";
        } else if (imsi.startsWith("45500")) {
            CarrierName = "澳门数码通";
        } else if (imsi.startsWith("45502")) {
            CarrierName = "中国电信（澳门）";
        }
        return CarrierName;
    }

    /**
     * Make the keyboard pop up.
     */
    public static void showSoftInput2(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses SHOW_IMPLICIT, the non-forced request, for the given EditText.
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Make the keyboard hide.
     */
    public static void hideSoftInput(Context context, TextView textView) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token of textView selects the window whose keyboard is hidden;
        // HIDE_NOT_ALWAYS is the hide flag used here.
        imm.hideSoftInputFromWindow(textView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void setAppLocale(Resources resources, Locale locale) {
        Configuration config = resources.getConfiguration();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        // Any locale other than Locale.TAIWAN, English for example, becomes Locale.CHINA. The
        // configuration from resources is edited in place and then applied with the current
        // display metrics.
        if (Locale.TAIWAN.equals(locale)) {
            config.locale = Locale.TAIWAN;
        } else {
            config.locale = Locale.CHINA;
        }
        resources.updateConfiguration(config, displayMetrics);
        // The original argument is uploaded, but uploadLocale applies the same TAIWAN test, so the
        // server receives zh_tw or zh_cn to match what was applied.
        uploadLocale(locale);
        Logger.log("testuser", "当前语言为：" + config.locale);
    }

    public static void uploadLocale(Locale locale) {
        // Does nothing when logged out. Otherwise it sends the user id, the encrypted token and
        // the timestamp/random pair kept in LoginInfo, and LocaleUploadCallback only logs the
        // outcome.
        if (LoginInfo.isLogin()) {
            RequestParams params = new RequestParams();
            params.put("userId", LoginInfo.getUserId());
            params.put("encryptToken", LoginInfo.getNewToken());
            params.put("timeStamp", LoginInfo.getTimestamp());
            params.put("random", LoginInfo.getRandom());
            String lang = Locale.TAIWAN.equals(locale) ? "zh_tw" : "zh_cn";
            params.put("locale", lang);
            HttpHelper.getObject("https://www.liveshow.example/spe-data/api/user/updateLocale.htm", params,
                    new LocaleUploadCallback());
        }
    }

    public static boolean isActivityRunning(Context context, Class<?> activityClass) {
        // Matches activityClass with equals, so subclasses do not count, and skips null or
        // finishing entries. The context must belong to a VshowApplication or the cast throws.
        VshowApplication app = ((VshowApplication) context.getApplicationContext());
        Iterator<Activity> iterator = app.getActivities().iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (activity == null) {
                continue;
            }
            if (activity.isFinishing()) {
                continue;
            } else if (activity.getClass().equals(activityClass)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isPackageInstalled(Context context, String pkg) {
        // A null or empty name gives false without a lookup; after that, a successful
        // getApplicationInfo means installed and NameNotFoundException means not.
        if (pkg == null || "".equals(pkg)) {
            return false;
        }
        try {
            context.getPackageManager().getApplicationInfo(pkg, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
        }

        return false;
    }

    /** 获取默认的Display */
    public static Display getDefaultDisplay2(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        return display;
    }

    /** 获取设备型号 */
    public static String getDeviceModel() {
        return android.os.Build.MODEL;
    }

    /**
     * 获取版本名称
     */
    public static String getVersionName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
            return "";
        }
    }

    /**
     * 获取版本号
     */
    public static int getVersionCode(Context context) {
        // Stays 0 when the app's own package cannot be found.
        int result = 0;

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            result = packageInfo.versionCode;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
        }
        return result;
    }

    /**
     * 获取包名
     */
    public static String getPackageName(Context context) {
        // Returns an empty string on failure, without a DATracker report.
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.packageName;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        getDefaultDisplay2(context).getMetrics(dm);
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        getDefaultDisplay2(context).getMetrics(dm);
        return dm.heightPixels;
    }

    public static Point getNavigationBarSize(Context context) {
        // A width gap means the bar sits at the side: usable 1794x1080 against real 1920x1080
        // gives (126, 1080). Otherwise a height gap gives (width, gap), and equal sizes give (0,
        // 0).
        Point appUsableSize = getDisplaySize(context);
        Point realScreenSize = getRealDisplaySize(context);

        // navigation bar on the right
        if (appUsableSize.x < realScreenSize.x) {
            return new Point(realScreenSize.x - appUsableSize.x, appUsableSize.y);
        }

        // navigation bar at the bottom
        if (appUsableSize.y < realScreenSize.y) {
            return new Point(appUsableSize.x, realScreenSize.y - appUsableSize.y);
        }

        // navigation bar is not present
        return new Point();
    }

    @SuppressLint("NewApi")
    public static Point getDisplaySize(final Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        // getSize needs API 13 or later; older releases use getWidth/getHeight, and both report
        // the area available to the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            display.getSize(size);
        } else {
            size.x = display.getWidth();
            size.y = display.getHeight();
        }
        return size;
    }

    /**
     * Get the full size of the display, including system decorations.
     */
    @SuppressLint("NewApi")
    public static Point getRealDisplaySize(final Context context) {
        Point size = new Point();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        // API 17+ has getRealSize, and API 14–16 call getRawWidth/getRawHeight by reflection,
        // leaving 0 for any value a failed call did not set. Below that only the app area is
        // known, so getNavigationBarSize then reports (0, 0).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(size);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            try {
                size.x = (Integer) Display.class.getMethod("getRawWidth").invoke(display);
                size.y = (Integer) Display.class.getMethod("getRawHeight").invoke(display);
            } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException ignored) {
            }
        } else {
            size.x = display.getWidth();
            size.y = display.getHeight();
        }
        return size;
    }

    public static boolean isEmulator(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            // The zero-filled device id below, or a MODEL of sdk or google_sdk, counts as an
            // emulator; any exception, such as a missing telephony service, returns false.
            if (imei != null && imei.equals("000000000000000")) {
                return true;
            }
            return (Build.MODEL.equals("sdk")) || (Build.MODEL.equals("google_sdk"));
        } catch (Exception e) {
            return false;
        }
    }

    public static String getSimOperator(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String sim = tm.getSubscriberId();
        // A non-empty subscriber id goes through getCarrierName. An empty id stays "", and a null
        // id becomes the text "null" through string concatenation.
        if (sim != null && sim.length() > 0) {
            sim = getCarrierName(sim);
        } else {
            sim = "" + sim;
        }
        return sim;
    }

    public static String getUserAgent(Context context) {
        // Builds LIVESHOW/android/yese/<versionName> with a trailing space, and appends lang=zh_tw
        // only when the stored SettingAppLanguage preference is exactly zh-TW. A failed version
        // lookup leaves the version part empty.
        boolean navigateToTaiwan =
                "zh-TW".equals(VshowPreferences.getInstance(context.getApplicationContext()).getString(
                        "SettingAppLanguage", ""));
        String UserAgent = "LIVESHOW/" + "android" + "/yese" + "/" + DeviceUtils.getVersionName(context) + " ";
        if (navigateToTaiwan) {
            UserAgent =
                    "LIVESHOW/" + "android" + "/yese" + "/" + DeviceUtils.getVersionName(context) + " " + "lang="
                            + "zh_tw";
        }
        return UserAgent;

    }

    /**
     * 获取APP语言环境
     */
    public static Locale getAppLocale(Context context) {
        // A null context returns the CHINA default without logging; otherwise the result is the
        // locale of the current resource configuration.
        Locale locale = Locale.CHINA;
        if(context != null){
            locale = context.getResources().getConfiguration().locale;
        }else{
            return locale;
        }
        Logger.log("testuser", "当前语言地区环境：" + locale.toString());
        return locale;
    }

    public static boolean isTaiwanLocale(Context context) {
        // Both locale checks return false for a null context, rather than comparing against the
        // CHINA default that getAppLocale would give.
        if (context == null) {
            return false;
        }
        return Locale.TAIWAN.equals(getAppLocale(context));
    }

    public static boolean isChinaLocale(Context context) {
        if (context == null) {
            return false;
        }
        return Locale.CHINA.equals(getAppLocale(context));
    }

    /**
     * 获取屏幕Level值
     */
	public static int getScreenLevel(Context context){
	    //0表示 720X1280以下的屏幕
	    //1表示720X1280屏幕
	    //2表示1080X1920以上屏幕
	    int screenLevel = 0;
	    int widht = DeviceUtils.getScreenWidth(context);
	    int height = DeviceUtils.getScreenHeight(context);

	    // One dimension reaching a threshold is enough, and the higher level is tested first:
	    // 1080x1920 or 1200x800 give 2, 720x1280 gives 1, and 540x960 gives 0.
	    if (widht >= 1080
	            || height >= 1920) {
	        screenLevel = 2;
	    } else if (widht >= 720
	            || height >= 1280) {
	        screenLevel = 1;
    	}
    	
    	return screenLevel;
	}

}
