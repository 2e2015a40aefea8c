/*
 * Lets the user choose between mainland and Taiwan Chinese. onCreate reads the stored choice into
 * currentLanguage and copies it to selectedLanguage. Tapping an option changes only
 * selectedLanguage and redraws the hooks. The switch button applies the choice through
 * toggleAppLanguage only when it differs from currentLanguage, and its text is bright in that case
 * and dim otherwise.
 */
package com.netease.vshow.android.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.vshow.android.context.VshowApplication;
import com.netease.vshow.android.utils.DeviceUtils;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.VshowPreferences;
import com.netease.vshow.android.yese.R;

import java.util.Locale;

public class SettingSwitchLanguageActivity extends BaseActivity {
    /**
     * Language stored when the screen opened. Only onCreate sets it, so it does not change after a
     * switch is applied.
     */
    private String currentLanguage;
    /**
     * Pending choice, either "zh-CN" or "zh-TW", set by the option taps.
     */
    private String selectedLanguage;

    private TextView switchText;
    private ImageView chinaHook;
    private ImageView taiwanHook;

    private void initViews() {
        switchText = (TextView) findViewById(R.id.setting_switch);
        chinaHook = (ImageView) findViewById(R.id.setting_switch_china_hook);
        taiwanHook = (ImageView) findViewById(R.id.setting_switch_taiwan_hook);
    }

    private void updateLanguageUi(String language) {
        // Any value other than "zh-TW" shows the mainland hook as selected.
        if ("zh-TW".equals(language)) {
            chinaHook.setImageResource(R.drawable.hook_unselected);
            taiwanHook.setImageResource(R.drawable.hook_selected);
        } else {
            chinaHook.setImageResource(R.drawable.hook_selected);
            taiwanHook.setImageResource(R.drawable.hook_unselected);
        }

        // For example, opened on zh-CN, tapping Taiwan makes the text opaque white, and tapping
        // mainland again returns it to the semi-transparent white.
        if (!currentLanguage.equals(selectedLanguage)) {
            switchText.setTextColor(Color.parseColor("#ffffffff"));
        } else {
            switchText.setTextColor(Color.parseColor("#88ffffff"));
        }
    }

    /**
     * Applies selectedLanguage. Only "zh-TW" switches to Taiwan, and any other value switches
     * to mainland.
     */
    private void toggleAppLanguage() {
        Logger.debug("switchlang", "changeAppLanguage");

        VshowPreferences pref = VshowPreferences.getInstance(getApplicationContext());

        if ("zh-TW".equals(selectedLanguage)) {
            DeviceUtils.setAppLocale(getResources(), Locale.TAIWAN);
            // The choice is saved so that the next onCreate of this screen reads it as
            // currentLanguage.
            pref.putString("SettingAppLanguage", "zh-TW");
        } else {
            DeviceUtils.setAppLocale(getResources(), Locale.CHINA);
            pref.putString("SettingAppLanguage", "zh-CN");
        }

        VshowApplication app = (VshowApplication) getApplication();
        app.onLanguageChanged();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_btn_back:
                finish();
                break;

            case R.id.setting_switch_china:
                selectedLanguage = "zh-CN";
                updateLanguageUi(selectedLanguage);
                break;

            case R.id.setting_switch_taiwan:
                selectedLanguage = "zh-TW";
                updateLanguageUi(selectedLanguage);
                break;

            case R.id.setting_switch:
                // Tapping the switch while the pending choice equals the stored language does
                // nothing.
                if (!currentLanguage.equals(selectedLanguage)) {
                    toggleAppLanguage();
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_switch_language);

        initViews();

        VshowPreferences pref = VshowPreferences.getInstance(getApplicationContext());
        // "" is returned when nothing has been saved yet.
        String lang = pref.getString("SettingAppLanguage", "");
        if ("zh-TW".equals(lang)) {
            currentLanguage = "zh-TW";
        } else {
            // 默认按大陆语言设置
            currentLanguage = "zh-CN";
        }
        selectedLanguage = currentLanguage;

        updateLanguageUi(selectedLanguage);
    }
}
