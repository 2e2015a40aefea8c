/*
 * Starts network location updates as soon as it opens, and the registered listener drives what
 * follows. showTaiwanDialog offers traditional or simplified Chinese in a dialog that can't be
 * dismissed without a choice. applyLanguageSetting reloads AppConfig and switches the resource
 * locale. goToMain opens LeadingActivity and closes this screen. The location manager and listener
 * are kept as fields so that showTaiwanDialog and onDestroy both unregister the same listener.
 */
package com.netease.vshow.android.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.netease.vshow.android.utils.AppConfig;
import com.netease.vshow.android.utils.DeviceUtils;
import com.netease.vshow.android.utils.VshowPreferences;
import com.netease.vshow.android.yese.R;

import java.util.Locale;

/**
 * 首次启动选择界面语言：按定位判断，在台湾时让用户选繁体或简体，其他情况用简体。
 * 选择写入设置 "SettingAppLanguage"，然后进入引导页
 */
public class CheckLanguageEnvironmentActivity extends BaseActivity {

    VshowPreferences preferences;
    private LocationManager locationManager;
    private LanguageLocationListener locationListener;

    /**
     * 台湾地区：选择繁体或简体
     */
    final void showTaiwanDialog() {
        // One fix is enough; later ones would open the dialog again.
        locationManager.removeUpdates(locationListener);
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A BitmapDrawable with no bitmap draws nothing, so the window's default frame is removed
        // and only the inflated layout shows.
        dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_white_theme_layout, null);
        Button traditionalButton = (Button) dialogView.findViewById(R.id.positiveButton);
        Button simplifiedButton = (Button) dialogView.findViewById(R.id.negativeButton);
        TextView tv = (TextView) dialogView.findViewById(R.id.dialog_tv);
        tv.setText(R.string.check_language_taiwan_hint);
        traditionalButton.setText(R.string.check_language_traditional_chinese);
        traditionalButton.setOnClickListener(new TraditionalChineseClickListener(this, dialog));
        simplifiedButton.setText(R.string.check_language_simplified_chinese);
        simplifiedButton.setOnClickListener(new LanguageConfirmClickListener(this, dialog));
        // Back can't close the dialog, so one of the two buttons must be chosen.
        dialog.setCancelable(false);
        dialog.setContentView(dialogView);
        dialog.show();
    }

    /**
     * 按设置里刚写入的语言切换界面
     */
    final void applyLanguageSetting() {
        // Loading the config first makes traditionalChinese reflect the setting that was just
        // written; otherwise the old choice would pick the locale.
        AppConfig.load(this);
        DeviceUtils.setAppLocale(getResources(), AppConfig.traditionalChinese ? Locale.TAIWAN : Locale.CHINA);
    }

    /**
     * Thin alias of applyLanguageSetting.
     */
    final void onLanguageChosen() {
        applyLanguageSetting();
    }

    final void goToMain() {
        startActivity(new Intent(this, LeadingActivity.class));
        finish();
    }

    /**
     * Thin alias of goToMain.
     */
    final void continueLaunch() {
        goToMain();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_language_environment);
        preferences = VshowPreferences.getInstance(getApplicationContext());
        // Skips the wait for a location fix.
        Button simplifiedButton = (Button) findViewById(R.id.check_language_btn_simplified);
        simplifiedButton.setOnClickListener(new SimplifiedChineseClickListener(this));

        locationListener = new LanguageLocationListener(this);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // With the network provider off, the listener's own onProviderDisabled runs directly, so
        // the fallback takes the same path as a provider switched off later.
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            // Minimum time 0 and distance 0 ask for fixes as often as the provider gives them.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
        } else {
            locationListener.onProviderDisabled(LocationManager.NETWORK_PROVIDER);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops fixes reaching the listener, which holds this activity, once it
        // is gone.
        locationManager.removeUpdates(locationListener);
    }
}
