/*
 * Runs the settings screen, where onClick routes each button to login or logout, the phone-bind
 * check, an update check, a network diagnosis or another screen, and most of them log an analytics
 * event first. Update checks go through the UpdateController, which calls back into onNewVersion
 * or onAlreadyLatest to re-enable the button. A diagnosis clears the net-info fields and
 * traceroute collections, builds a TracerouteManager around them and handler3, and starts
 * NetworkInfoTask. buildPingReport turns those fields, pingResults and the first traceroute into
 * JSON, which sendPingReport posts Base64-encoded. onSuccess ignores the reply, while onFailure
 * reads its text and forwards a code to handler3.
 */
package com.netease.vshow.android.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.entity.PingEntity;
import com.netease.vshow.android.entity.TracerouteContainer;
import com.netease.vshow.android.http.HttpHelper;
import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.update.UpdateCallback;
import com.netease.vshow.android.update.UpdateController;
import com.netease.vshow.android.update.UpdateHelper;
import com.netease.vshow.android.update.UpdateInfo;
import com.netease.vshow.android.update.UpdateRequest;
import com.netease.vshow.android.utils.DeviceUtils;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.TracerouteManager;
import com.netease.vshow.android.yese.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.apache.commons.codec.binary.Base64;
import org.apache.http.Header;

/**
 * 设置界面
 */
public class SettingActivity extends NELogoutAPIAbstractActivity implements
		ObjectResultListener, UpdateCallback {

	private View updateButton;

	private View recommendButton;

	private Button logoutButton;

	ProgressDialog progressDialog;

	/**
	 * Hosts to trace. It is cleared and refilled with one host on each diagnosis and handed by
	 * reference to the TracerouteManager.
	 */
	private final Queue<String> tracerouteHosts = new LinkedList<String>();
	/**
	 * One hop list per traced host. It is final, so the instance given to TracerouteManager is the
	 * same list buildPingReport reads, where index 0 belongs to the first host.
	 */
	private final List<List<TracerouteContainer>> tracerouteResults = new ArrayList<List<TracerouteContainer>>();
	TracerouteManager diagnoseTask;
	Activity activity;

	String ipAddress = "";
	String macAddress = "";
	private String gateway = "";
	String dns1 = "";
	String dns2 = "";
	String gateWay = "";
	String netMask = "";
	String operator = "";
	String network = "";
	String appVersion = "";
	String phoneModel = "";
	String appPlatform = "";

	private final List<PingEntity> pingEntities = new ArrayList<PingEntity>();
	/**
	 * Fixed at three slots, one entry per reported domain. Each slot must hold a PingEntity (see
	 * initPingEntities) before buildPingReport reads it.
	 */
	final PingEntity[] pingResults = new PingEntity[3];
	/**
	 * Target for the codes posted by onFailure, and also passed to each TracerouteManager.
	 */
	final Handler handler3 = new SettingMessageHandler(this);

	/**
	 * The lowest byte is the first octet, so 0x0100A8C0 gives 192.168.0.1. The & 255 masks also
	 * undo sign extension from >>, so an int whose top byte is 0xC0 still ends in 192.
	 */
	public static String ipToString(int ipAddress) {
		return (ipAddress & 255) + "." + (ipAddress >> 8 & 255) + "."
				+ (ipAddress >> 16 & 255) + "." + (ipAddress >> 24 & 255);
	}

	/**
	 * Used for the About and language screens so they open with a fade instead of the default
	 * transition.
	 */
	void startActivityWithFade(Intent intent) {
		startActivity(intent);
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	private void initViews() {
		// Spinner shown while a network diagnosis runs. Back cancels it, but touches outside do
		// not.
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage(activity.getResources().getString(R.string.check_net_tip));

		updateButton = this.findViewById(R.id.setting_bt_update);
		recommendButton = this.findViewById(R.id.setting_bt_application_recommend);
		logoutButton = (Button) this.findViewById(R.id.setting_bt_logout);

		TextView version = (TextView) this.findViewById(R.id.current_version_text);
		// Prefixed with "V " and read from the application context rather than from this activity.
		version.setText("V " + DeviceUtils.getVersionName(getApplication()));
	}

	/**
	 * Called from onResume so login changes made on other screens show here. It replaces the
	 * listener on every call. In the logged-out state the button logs in.
	 */
	final void updateLoginButton() {
		if (LoginInfo.isLogin()) {
			logoutButton.setVisibility(View.VISIBLE);
			logoutButton.setText(R.string.setting_logout);
			logoutButton.setOnClickListener(new SettingLogoutClickListener(this));
      
		} else {
			logoutButton.setVisibility(View.VISIBLE);
			logoutButton.setText(R.string.setting_login);
			logoutButton.setOnClickListener(new SettingLoginClickListener(this));
		}
	}

	private void openPasswordActivity() {
		Intent intent = new Intent();
		intent.setClass(this, PasswordActivity.class);
		startActivity(intent);
	}

	private void openFeedbackActivity() {
		Intent intent = new Intent();
		intent.setClass(this, FeedbackActivity.class);
		startActivity(intent);
	}

	// 检查更新
	private void checkUpdate() {
		// Context and callback are set on the controller for each request before the check is
		// fired, and allowNextCheck comes first so this manual check is permitted.
		UpdateController update = UpdateHelper.getController();
		update.allowNextCheck();
		update.setContext(this);
		update.setCallback(this);
		update.onCheckRequested(new UpdateRequest(), false);

		Toast.makeText(this, R.string.setting_check_update_now, Toast.LENGTH_LONG).show();
		// Blocks repeat taps. Only resetUpdateState, reached from onNewVersion and
		// onAlreadyLatest, makes the button clickable again, so after onForcedUpdate it stays
		// disabled.
		updateButton.setClickable(false);
	}

	// 执行网络测量
	private void runNetDiagnosis() {
		NetworkInfoTask task = new NetworkInfoTask(this, this);
		task.execute();
	}

	private void openAboutActivity() {
		Intent intent = new Intent();
		intent.setClass(this, SettingAboutActivity.class);
		startActivityWithFade(intent);
	}

	private void resetUpdateState() {
		updateButton.setClickable(true);
		// Removes this activity as the controller's callback so later update results are not
		// delivered here.
		UpdateHelper.getController().setCallback(null);
	}

	private void bindPhone() {
		// The bind-status query needs the login credentials, so a logged-out user only gets a
		// toast. The reply goes to SettingBindPhoneCallback.
		if (LoginInfo.isLogin()) {
			RequestParams params = new RequestParams();
			params.put("userId", LoginInfo.getUserId());
			params.put("encryptToken", LoginInfo.getNewToken());
			params.put("timeStamp", LoginInfo.getTimestamp());
			params.put("random", LoginInfo.getRandom());

			HttpHelper.getObject("https://www.showroom.example/spe-data/api/phoneCode/getBindStatus.htm", params, new SettingBindPhoneCallback(this));
		} else {
			Toast.makeText(this, getResources().getString(R.string.toast_login_first), Toast.LENGTH_LONG).show();
		}
	}

	private void openLanguageSwitch() {
		Intent intent = new Intent();
		intent.setClass(this, SettingSwitchLanguageActivity.class);
		startActivityWithFade(intent);
	}

	/**
	 * 构造上传Ping信息的Json
	 */
	public JSONObject buildPingReport(Context context) {

		JSONObject pingReport = new JSONObject();
		try {
			// 本机的基本信息
			pingReport.put("ipAddress", ipAddress);

			pingReport.put("macAddress", macAddress);
			pingReport.put("dns1", dns1);
			pingReport.put("dns2", dns2);
			pingReport.put("gateWay", gateWay);
			pingReport.put("netMask", netMask);

			// 用户Id
			pingReport.put("userId", LoginInfo.getUserId());
			pingReport.put("operator", operator);
			// 添加网络状态
			pingReport.put("network", network);

			pingReport.put("app_version", appVersion);
			pingReport.put("app_platform", appPlatform);
			pingReport.put("phone_model", phoneModel);

			// The array is wrapped as {"pingInfo": [...]} and the wrapper's text is stored below,
			// so the report's pingInfo field is a JSON string, not a nested object.
			JSONObject pingInfo0 = new JSONObject();
			JSONArray pingInfo = new JSONArray();
			for (int i = 0; i < pingResults.length; i++) {
				PingEntity pinEntity = pingResults[i];

				JSONObject jsobject = new JSONObject();
				jsobject.put("domain", pinEntity.getDomain());
				jsobject.put("ping_ret", pinEntity.getPing_ret());

				JSONArray array = new JSONArray();
				// Only the first ping entry gets hops, taken from tracerouteResults index 0, and
				// the other entries get an empty trace_route array. If no traceroute result was
				// added, get(0) throws and the catch below ends the build.
				if (i == 0) {

					List<TracerouteContainer> tracerouteResult = tracerouteResults.get(i);
					for (int j = 0; j < tracerouteResult.size(); j++) {
						JSONObject timeObj = new JSONObject();
						TracerouteContainer tracerouteEntity = tracerouteResult
								.get(j);
						timeObj.put("ip", tracerouteEntity.getIp());
						timeObj.put("time", tracerouteEntity.getMs());
						array.put(timeObj);
					}

				}
				jsobject.put("trace_route", array);
				pingInfo.put(jsobject);
			}

			pingInfo0.put("pingInfo", pingInfo);

			pingReport.put("pingInfo", pingInfo0.toString());

			Logger.verbose("netcheck", "pingInfo----->" + pingInfo0);

		} catch (JSONException e) {
			// Any failure, such as a null ping slot, stops the filling. The fields already put are
			// still returned, so the result is never null.
			e.printStackTrace();
		} catch (Exception e3) {
			e3.printStackTrace();
		}
		return pingReport;
	}

	@Override
	protected void handleMessage(Message msg, int actId) {
		// 501 and 502 toast only when arg2 matches actId, so errors from other requests stay
		// silent.
		switch (msg.what) {
		case 108:
			Logger.debug("NELogoutAPIAbstractActivity", "logout success");
			clearLoginData();
			break;
		case 408:
			// An arg1 of -1 gets the generic network toast, and any other value is shown as a
			// logout error code.
			if (msg.arg1 == -1) {
				Toast.makeText(this, R.string.toast_net_error, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, "登出错误" + msg.arg1, Toast.LENGTH_SHORT).show();
			}
			// 网络错误后，强制登出
			clearLoginData();
			break;

		case 501:
			if (msg.arg2 == actId) {
				Toast.makeText(this, R.string.toast_net_error, Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case 502:
			if (msg.arg2 == actId) {
				Toast.makeText(this, R.string.toast_net_request_error, Toast.LENGTH_SHORT)
						.show();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onNewVersion(UpdateInfo info) {
		resetUpdateState();
	}

	/**
	 * Replaces every slot of the passed array with a new PingEntity. The parameter shadows the
	 * pingEntities list field, so that list is left untouched.
	 */
	public void initPingEntities(PingEntity[] pingEntities) {
		for (int i = 0; i < pingEntities.length; i++) {
			pingEntities[i] = new PingEntity();
		}
	}

	protected void showLogoutDialog() {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// An empty BitmapDrawable replaces the default window background behind the inflated
		// layout.
		dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());

		View dialogView = getLayoutInflater().inflate(
				R.layout.dialog_white_theme_layout, null);

		TextView content = (TextView) dialogView.findViewById(R.id.dialog_tv);
		content.setText(R.string.setting_logout_content);

		Button positiveButton = (Button) dialogView.findViewById(R.id.positiveButton);
		positiveButton.setText(R.string.ok);
		// Both listeners are given the dialog along with this activity, so the buttons can act on
		// this dialog instance.
		positiveButton.setOnClickListener(new SettingLogoutConfirmListener(this, dialog));

		Button negativeButton = (Button) dialogView.findViewById(R.id.negativeButton);
		negativeButton.setText(R.string.cancel);
		negativeButton.setOnClickListener(new SettingDialogCancelListener(this, dialog));

		dialog.setContentView(dialogView);
		// The size is set after setContentView: full width, with a fixed height taken from the
		// dialog_with_white_theme_layout_height dimension.
		dialog.getWindow().setLayout(
				WindowManager.LayoutParams.MATCH_PARENT,
				getResources()
						.getDimensionPixelSize(
								R.dimen.dialog_with_white_theme_layout_height));
		dialog.show();
	}

	/**
	 * 发送Ping报告信息
	 */
	public void sendPingReport(Context context) {

		RequestParams params = new RequestParams();
		JSONObject pingInfo = buildPingReport(context);
		if (pingInfo != null) {

			try {
				// The JSON text is UTF-8 encoded and then Base64 encoded, so {"a":1} would become
				// eyJhIjoxfQ==.
				String data = new String(Base64.encodeBase64(pingInfo.toString().getBytes("UTF-8")), "UTF-8");
				params.put("data", data);
				Logger.verbose("netcheck", "data----->" + data);
				params.setContentEncoding("UTF-8");
				// Posted as a form field with this activity as listener, so the server's answer
				// comes back through onSuccess or onFailure.
				HttpHelper.postWithContext(null, "http://m.stream.example/api/ping/report.htm", params, "application/x-www-form-urlencoded", SettingActivity.this);
			}catch (UnsupportedEncodingException e){
				e.printStackTrace();
			}

		}

	}


	@Override
	public void onSuccess(String arg0, int arg1, Header[] arg2, JSONObject arg3) {}

	@Override
	public void onFailure(String arg0, int arg1, Header[] arg2, Throwable arg3, String arg4) {

		Logger.verbose("netcheck", "onFailure----->" + arg4);

		// arg4 holds the reply text. Exactly "OK" posts code 103 to handler3, while "FAIL", any
		// other text or null posts 104.
		if (arg4 != null && arg4.equals("OK")) {
			Message msg = handler3.obtainMessage();
			msg.what = 103;
			msg.sendToTarget();
		} else if (arg4 != null && arg4.equals("FAIL")) {
			Message msg = handler3.obtainMessage();
			msg.what = 104;
			msg.sendToTarget();
		} else {
			Message msg = handler3.obtainMessage();
			msg.what = 104;
			msg.sendToTarget();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		updateLoginButton();
	}

	@Override
	public void onForcedUpdate(UpdateInfo info) {}

	@Override
	public void onAlreadyLatest() {
		resetUpdateState();
	}

	/**
	 * Called before each diagnosis so a new report cannot carry values from an earlier run. Any
	 * field left unset is reported as an empty string.
	 */
	public void resetNetInfo() {
		ipAddress = "";
		macAddress = "";
		gateway = "";
		dns1 = "";
		dns2 = "";
		gateWay = "";
		netMask = "";
		operator = "";
		network = "";
		appVersion = "";
		phoneModel = "";
		appPlatform = "";
	}

	public void onClick(View v) {

		switch (v.getId()) {

			case R.id.setting_btn_back:
				finish();
				break;

			case R.id.setting_bt_bind_phone:
				bindPhone();
				break;

			case R.id.setting_bt_notification:
				// track
				DATracker.getInstance().trackEvent("setting_message", "我", "设置页消息提醒");
				// Push settings are per user, so a logged-out user only gets a toast.
				if (LoginInfo.isLogin()) {
					startActivity(new Intent(this, PushActivity.class));
				} else {
					Toast.makeText(this, getResources().getString(R.string.toast_login_first), Toast.LENGTH_LONG).show();
				}
				break;

			case R.id.setting_bt_feedback:
				// track
				DATracker.getInstance().trackEvent("setting_feedback", "我", "设置页意见反馈");
				openFeedbackActivity();
				break;

			case R.id.setting_bt_find_password:
				// track
				DATracker.getInstance().trackEvent("setting_findpassword", "我", "设置页找回密码");
				openPasswordActivity();
				break;

			case R.id.setting_bt_about:
				// track
				DATracker.getInstance().trackEvent("setting_aboutsoft", "我", "设置页关于本软件");
				openAboutActivity();
				break;

			case R.id.setting_bt_switch_app_language:
				// track
				DATracker.getInstance().trackEvent("setting_ex", "我", "设置页切换版本");
				openLanguageSwitch();
				break;

			case R.id.setting_bt_update:
				// track
				DATracker.getInstance().trackEvent("setting_findupdate", "我", "设置页检查更新");
				checkUpdate();
				break;

			case R.id.setting_bt_check_net:
				// track
				DATracker.getInstance().trackEvent("setting_findupdate", "我", "设置页诊断网络");
				// The dialog is shown and the old net info and traceroute state are cleared before
				// the single host is queued. Only then is the TracerouteManager built around those
				// shared collections and handler3.
				progressDialog.show();
				resetNetInfo();
				tracerouteResults.clear();
				tracerouteHosts.clear();
				tracerouteHosts.add("extapi.stream.example");
				diagnoseTask = new TracerouteManager(activity,tracerouteHosts, tracerouteResults, handler3);

				//执行网络测量
				runNetDiagnosis();

				break;

			case R.id.setting_bt_application_recommend:
				//track
				DATracker.getInstance().trackEvent("setting_share", "我", "设置页应用推荐");

				Intent intent = new Intent(this, SpecialActivity.class);
				// SpecialActivity receives the page to load and its title as the "url" and "title"
				// extras.
				intent.putExtra("url", "http://www.showroom.example/special/appyytj/");
				intent.putExtra("title", getResources().getString(R.string.setting_application_recommend));
				startActivity(intent);
				break;

			default:

				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);

		// activity must be assigned before initViews, which reads resources through it.
		activity = this;
		initViews();
	}

}
