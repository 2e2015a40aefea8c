/*
 * Full-screen SVip splash: it shows an avatar, nickname and welcome image when logged in, or
 * offline images otherwise, then moves on by timers. onCreate places the views and starts a 4000
 * ms exit timer, and it posts SVipLaunchLoginRunnable after 2000 ms. goToMain and goToLogin cancel
 * the exit task and timer before navigating with a fade, so the exit task cannot fire after the
 * screen has moved on. The back key is consumed while this screen is shown.
 */
package com.netease.vshow.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.HttpHelper;
import com.netease.vshow.android.utils.DeviceUtils;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.utils.VshowPreferences;
import com.netease.vshow.android.utils.WindowUtils;
import com.netease.vshow.android.view.CircleImageNoBorderView;
import com.netease.vshow.android.yese.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Timer;
import java.util.TimerTask;

public class SVipLaunchActivity extends BaseActivity {

	private Timer autoExitTimer;

	/**
	 * A TimerTask can be scheduled only once; scheduling it again, or after cancel, throws
	 * IllegalStateException, so startExitTimer must run once per instance.
	 */
	private final TimerTask exitTask = new SVipLaunchTimerTask(this);

	private RelativeLayout onlineLayout;

	CircleImageNoBorderView avatarView;
	TextView nickView;
	private ImageView welcomeView;
	private ImageView offlineDiamondView;
	private ImageView offlineTipView;
	private ImageView offlineLogoView;

	/**
	 * The two login states show disjoint sets of views, and only the logged-in state loads the
	 * profile.
	 */
	private void updateViewsForLogin() {
		if (LoginInfo.isLogin()) {
			onlineLayout.setVisibility(View.VISIBLE);
			nickView.setVisibility(View.VISIBLE);
			welcomeView.setVisibility(View.VISIBLE);
			offlineDiamondView.setVisibility(View.GONE);
			offlineTipView.setVisibility(View.GONE);
			offlineLogoView.setVisibility(View.GONE);
			loadUserProfile();
		} else {
			onlineLayout.setVisibility(View.GONE);
			nickView.setVisibility(View.GONE);
			welcomeView.setVisibility(View.GONE);
			offlineDiamondView.setVisibility(View.VISIBLE);
			offlineTipView.setVisibility(View.VISIBLE);
			offlineLogoView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Cancelling task and timer before finish stops the 4000 ms task from firing later.
	 * overridePendingTransition follows startActivity and finish so the fade applies to this
	 * switch.
	 */
	final void goToMain() {
		if (exitTask != null) {
			exitTask.cancel();
		}
		if (autoExitTimer != null) {
			autoExitTimer.cancel();
		}
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	final void goToLogin() {
		if (exitTask != null) {
			exitTask.cancel();
		}
		if (autoExitTimer != null) {
			autoExitTimer.cancel();
		}
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	private void startExitTimer() {
		autoExitTimer = new Timer();
		autoExitTimer.schedule(exitTask, 4000);
	}

	private void loadUserProfile() {
		final VshowPreferences vshowPreferences = VshowPreferences
				.getInstance(this);
		final String header = vshowPreferences.getString("avatar", "");
		final String nick = vshowPreferences.getString("nick", "");
		// If either cached value is empty, the server request is sent with plat 2 and the signed
		// login values. Only when both values are cached are they shown directly.
		if (TextUtils.isEmpty(header) || TextUtils.isEmpty(nick)) {
			RequestParams params = new RequestParams();
			params.put("userId", LoginInfo.getUserId());
			params.put("plat", 2);
			params.put("token", LoginInfo.getNewToken());
			params.put("timestamp", LoginInfo.getTimestamp());
			params.put("random", LoginInfo.getRandom());
			HttpHelper
					.getObject(
							"https://www.liveshow.example/spe-data/api/svip/getUserSpecialStartInfo.htm",
							params, new SVipUserInfoCallback(this));
		} else {
			// The nickname is HTML-unescaped before display.
			nickView.setText("" + StringUtils.unescapeHtml(nick));
			ImageLoader.getInstance().displayImage(header, avatarView);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestFeature must come before any content is set or Android throws, so it runs first.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		WindowUtils.setupWindow(getApplicationContext(), getWindow());
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_svip_launch);

		onlineLayout = (RelativeLayout) findViewById(R.id.svip_launch_online_avatar_layout);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// The top margin is 8.125% of screen height; on a 1280 px tall screen that is 104 px.
		layoutParams.setMargins(
				0,
				(int) (DeviceUtils.getScreenHeight(this) * 0.08125f),
				0, 0);
		onlineLayout.setLayoutParams(layoutParams);
		avatarView = (CircleImageNoBorderView) findViewById(R.id.svip_launch_online_avatar);
		nickView = (TextView) findViewById(R.id.svip_launch_online_nick);
		welcomeView = (ImageView) findViewById(R.id.svip_launch_online_welcome);
		offlineDiamondView = (ImageView) findViewById(R.id.svip_launch_offline_diamond);
		layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// The offline diamond sits at 16.09375% of screen height, which is 206 px on a 1280 px
		// screen.
		layoutParams.setMargins(
				0,
				(int) (DeviceUtils.getScreenHeight(this) * 0.1609375f),
				0, 0);
		offlineDiamondView.setLayoutParams(layoutParams);
		offlineTipView = (ImageView) findViewById(R.id.svip_launch_offline_tip);
		offlineLogoView = (ImageView) findViewById(R.id.svip_launch_offline_logo);
		updateViewsForLogin();

		// The login runnable is due at 2000 ms and the exit timer at 4000 ms, so the runnable's
		// time comes first.
		startExitTimer();
		new Handler().postDelayed(new SVipLaunchLoginRunnable(this), 2000);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes back, so the splash cannot be left early; other keys get the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
