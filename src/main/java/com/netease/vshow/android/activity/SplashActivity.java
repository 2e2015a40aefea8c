/*
 * Shows a full-screen splash and chooses the next screen. When the app's version code is newer
 * than the saved one, it stores the new code and opens HomeActivity with firstStart; with no
 * network it goes home at once. Otherwise it requests splash ad data with a 2-second timeout and
 * starts a 3-second timer. goToMain, goToHome and openSpecialPage each cancel the timer task and
 * the timer before leaving, and the Back key is swallowed for as long as the splash is shown.
 */
package com.netease.vshow.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.netease.vshow.android.context.VshowApplication;
import com.netease.vshow.android.http.ObjectResponseHandler;
import com.netease.vshow.android.utils.DeviceUtils;
import com.netease.vshow.android.utils.NetworkUtil;
import com.netease.vshow.android.utils.VshowPreferences;
import com.netease.vshow.android.yese.R;

import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends BaseFragmentActivity {

    ImageView splashImage;
    Handler handler;

    /**
     * Runs splashTask once after 3000 ms; the Timer is kept in a field so the exit methods can
     * cancel it.
     */
    private void scheduleSplashTimer() {
        splashTimer = new Timer();
        splashTimer.schedule(splashTask, 1000 * 3);
    }

    /**
     * A TimerTask can be scheduled only once, so scheduleSplashTimer must not run more than once
     * for each activity instance.
     */
    private final TimerTask splashTask = new SplashTimerTask(this);


    Timer splashTimer;


    private VshowApplication app;
    private VshowPreferences prefs;

    private int currentVersion;
    private int savedVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        app = (VshowApplication) getApplication();
        prefs = VshowPreferences.getInstance(this);

        // The default of 0 means a fresh install counts as an upgrade whenever the version code is
        // positive.
        savedVersion = prefs.getInt("version", 0);
        currentVersion = DeviceUtils.getVersionCode(this);

        handler = new Handler();
        splashImage = (ImageView) findViewById(R.id.splash_image);
        boolean networkState = NetworkUtil.isNetworkAvailable(this);
        // Example: with a saved version of 5 and a current version of 6, the code stores 6 and
        // opens HomeActivity with firstStart=true, and no ad request is made. With both at 6 and a
        // network available, the ad request runs.
        if (currentVersion > savedVersion) {
            prefs.putInt("version", currentVersion);
            startActivity(new Intent(this, HomeActivity.class).putExtra("firstStart", true));
            finish();
        } else if (!networkState) {
            goToHome();
        } else {
            try {
                // 联网获取广告信息
                com.loopj.android.http.AsyncHttpClient client = new com.b.a.a.a_2();
                client.addHeader("User-Agent", DeviceUtils.getUserAgent(this));
                // The 2000 ms request timeout is shorter than the 3000 ms splash timer scheduled
                // after it.
                client.setTimeout(2000);
                client.get("http://www.live.example/spe-data/api/splash-pic.htm", new com.loopj.android.http.RequestParams(),
                        new ObjectResponseHandler("http://www.live.example/spe-data/api/splash-pic.htm",
                        new SplashAdCallback(this)));

                scheduleSplashTimer();
            } catch (Exception e) {
                // If building or sending the request throws, the splash goes straight home and no
                // timer is started.
                goToHome();
            }
        }
    }

    final void goToMain() {
        if (splashTask != null) {
            splashTask.cancel();
        }
        if (splashTimer != null) {
            splashTimer.cancel();
        }
        Intent it = new Intent(this, MainActivity.class);
        startActivity(it);
        finish();
    }

    /**
     * The intent does not set forceToMain, so SpecialActivity uses its default of true and can
     * launch MainActivity when it closes.
     */
    final void openSpecialPage(String url, String title) {
        if (splashTask != null) {
            splashTask.cancel();
        }
        if (splashTimer != null) {
            splashTimer.cancel();
        }
        finish();
        Intent it = new Intent(this, SpecialActivity.class);
        it.putExtra("url", url);
        it.putExtra("title", title);
        it.putExtra("from", "splashActivity");
        startActivity(it);
    }

    final void goToHome() {
        if (splashTask != null) {
            splashTask.cancel();
        }
        if (splashTimer != null) {
            splashTimer.cancel();
        }
        finish();
        Intent it = new Intent(this, HomeActivity.class);
        startActivity(it);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the user cannot leave the splash by pressing it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
