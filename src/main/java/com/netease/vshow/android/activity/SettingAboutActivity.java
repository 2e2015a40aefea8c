/*
 * Shows the about screen: onCreate inflates the layout, then initViews sets the title and fills
 * the version line from the app's version name, and the back button finishes the activity.
 */
package com.netease.vshow.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.netease.vshow.android.utils.DeviceUtils;
import com.netease.vshow.android.yese.R;

/**
 * 关于本软件Activity
 */
public class SettingAboutActivity extends BaseActivity {

	TextView setting_tv_title;
	private TextView setting_about_tv_version;

	private void initViews() {

		setting_tv_title = (TextView) this
				.findViewById(R.id.setting_tv_title);
		setting_tv_title.setText(getString(R.string.setting_about));

		setting_about_tv_version = (TextView) this.findViewById(R.id.setting_about_tv_version);
		// setting_version is a format string, and the version name read by DeviceUtils is passed
		// as its first argument.
		String version = String.format(getString(R.string.setting_version), DeviceUtils.getVersionName(SettingAboutActivity.this));
		setting_about_tv_version.setText(version);

	}

	/**
	 * Dispatches clicks by view id; only the back button does anything here.
	 */
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.setting_btn_back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_about);

		initViews();

	}

}
