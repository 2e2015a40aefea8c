package com.netease.vshow.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.netease.vshow.android.utils.AppConfig;
import com.netease.vshow.android.utils.DeviceUtils;
import com.netease.vshow.android.utils.WindowUtils;
import com.netease.vshow.android.yese.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Splash screen that schedules a switch to MainActivity (on a first start to the language check or
 * the guide pages) after 3 seconds and swallows the back key.
 */
public class HomeActivity extends BaseActivity {

	private Timer timer;
	/**
	 * A TimerTask can be scheduled only once, so scheduleSkip must run at most once per instance.
	 */
	private TimerTask skipTask = new HomeRefreshTimerTask(this);

	private ImageView logoView;

	/**
	 * Cancelling the task and timer first keeps the 3-second skip from running after MainActivity
	 * has already been started.
	 */
	final void jumpToMain() {
		if (skipTask != null) {
			skipTask.cancel();
		}
		if (timer != null) {
			timer.cancel();
		}
		// The first start after an install or update goes on to the language check (while no
		// language was chosen), then to the guide pages.
		Class<?> next = !getIntent().getBooleanExtra("firstStart", false) ? MainActivity.class
				: AppConfig.needCheckLanguage ? CheckLanguageEnvironmentActivity.class : LeadingActivity.class;
		startActivity(new Intent(HomeActivity.this, next));
		finish();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	private void scheduleSkip() {
		timer = new Timer();
		timer.schedule(skipTask, 3000);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this precedes
		// super.onCreate and setContentView.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		WindowUtils.setupWindow(getApplicationContext(), getWindow());
		// 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN.
		getWindow().setFlags(1024, 1024);
		setContentView(R.layout.activity_home);
		logoView = (ImageView) findViewById(R.id.home_logo);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Top margin is 15.625% of screen height; e.g. 1920 px gives 300 px.
		lp.setMargins(0, (int) (DeviceUtils.getScreenHeight(this) * 0.15625f), 0, 0);
		logoView.setLayoutParams(lp);
		scheduleSkip();


		new Handler().postDelayed(new HomeRefreshRunnable(this), 2000L);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
