/*
 * Fragment-capable counterpart of BaseActivity. It has the same network toast, tracker setup,
 * application registration, pause and resume tracker calls, fade on finish and logout flag. In
 * addition, onCreate caches the display size in screenWidth and screenHeight for subclasses.
 * onDestroy and onStart only pass through to the superclass.
 */
package com.netease.vshow.android.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.context.VshowApplication;
import com.netease.vshow.android.utils.DensityUtils;
import com.netease.vshow.android.utils.NetworkUtil;
import com.netease.vshow.android.utils.ScreenSize;
import com.netease.vshow.android.utils.TrackerInitializer;
import com.netease.vshow.android.yese.R;

@SuppressLint("NewApi")
public class BaseFragmentActivity extends FragmentActivity {
	protected VshowApplication application;
	protected int screenWidth;
	protected int screenHeight;
	private com.netease.vshow.android.lib.systembartint.SystemBarTintManager mTintManager;

	@Override
	public void finish() {
		super.finish();
		// overridePendingTransition takes effect when called right after finish, so the default
		// exit animation is replaced by the two fades.
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	public void logout() {
		application.setLoggedOut(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, getResources().getString(R.string.net_bad_toast),
                    Toast.LENGTH_LONG).show();
		}
		TrackerInitializer.initTracker(this);
		application = (VshowApplication) this.getApplication();
		application.registerActivity(this);
		// The size is measured once here and never updated in this class. Subclasses must read the
		// fields only after super.onCreate, and they get the size as it was at creation.
		ScreenSize screenSizebean = DensityUtils.getScreenSize(this);
		screenHeight = screenSizebean.height;
		screenWidth = screenSizebean.width;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		DATracker.getInstance().close();
		com.e.a.b_2.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		DATracker.getInstance().resume();
		com.e.a.b_2.b(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

}
