package com.netease.vshow.android.context;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.netease.vshow.android.activity.SplashActivity;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.HttpHelper;
import com.netease.vshow.android.utils.AnalyticsReporter;
import com.netease.vshow.android.utils.AppConfig;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import im.yixin.sdk.api.IYXAPI;
import im.yixin.sdk.api.YXAPIFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: sets up the HTTP clients and the image loader, reports the app's start, keeps
 * the activities that started, the room in view, the page to return to after login or
 * registration, and the share APIs.
 */
public class VshowApplication extends Application {

	private final List<Activity> activities = new ArrayList<Activity>();
	private String pendingActivity = "";
	private String pendingResultActivity = "";
	private int currentRoomId;
	private boolean loggedOut;
	private boolean needRelogin;
	private boolean loginFailed;
	private IWXAPI wxApi;
	private IYXAPI yxApi;

	@Override
	public void onCreate() {
		super.onCreate();
		AppConfig.load(this);
		HttpHelper.init(this);
		AnalyticsReporter.reportOpenApp(this);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public void registerActivity(Activity activity) {
		activities.add(activity);
	}

	public List<Activity> getActivities() {
		return activities;
	}

	/**
	 * Finishes every activity that started.
	 */
	public void exitApp() {
		for (Activity activity : activities) {
			if (activity != null && !activity.isFinishing()) {
				activity.finish();
			}
		}
		activities.clear();
	}

	/**
	 * Starts the app again from the launcher screen, in the language just stored.
	 */
	public void onLanguageChanged() {
		exitApp();
		Intent intent = new Intent(this, SplashActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
	}

	public void onLoginSuccess() {
		loggedOut = false;
		needRelogin = false;
		loginFailed = false;
	}

	/** Logging out also drops the login state that the rest of the app reads. */
	public void setLoggedOut(boolean loggedOut) {
		this.loggedOut = loggedOut;
		if (loggedOut) {
			LoginInfo.setUserId("");
			LoginInfo.setToken("");
			LoginInfo.setNewToken("");
		}
	}

	public void setNeedRelogin(boolean needRelogin) {
		this.needRelogin = needRelogin;
	}

	public void setLoginFailed(boolean loginFailed) {
		this.loginFailed = loginFailed;
	}

	/** Key of the room page that registration returns to ("" for none). */
	public String getPendingActivity() {
		return pendingActivity;
	}

	public void setPendingActivity(String pendingActivity) {
		this.pendingActivity = pendingActivity;
	}

	/** Key of the page that login returns to ("" for none). */
	public String getPendingResultActivity() {
		return pendingResultActivity;
	}

	public void setPendingResultActivity(String pendingResultActivity) {
		this.pendingResultActivity = pendingResultActivity;
	}

	public int getCurrentRoomId() {
		return currentRoomId;
	}

	public void setCurrentRoom(int roomId) {
		currentRoomId = roomId;
	}

	public IWXAPI getWXAPI() {
		if (wxApi == null) {
			wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		}
		return wxApi;
	}

	public IYXAPI getYXAPI() {
		if (yxApi == null) {
			yxApi = YXAPIFactory.createYXAPI(this, "YOUR_YIXIN_APP_ID");
		}
		return yxApi;
	}
}
