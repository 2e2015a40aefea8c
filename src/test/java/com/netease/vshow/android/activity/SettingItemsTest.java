/*
 * Exercises the settings screen and the screens its rows open. login sets a fixed user id and
 * token, settings builds SettingActivity, and open taps a row and builds the activity that row
 * started. Tests send feedback and check the posted fields and the length limit, check row targets
 * with and without a login, switch the language and see the app restart at SplashActivity, toggle
 * the push and broadcast switches, decode the net check's ping report, and follow an update from
 * the startup dialog through the download manager to the install intent. Static state set early in
 * a test (LoginInfo, VshowPreferences, UpdateHelper) is read by the screens built after it.
 */
package com.netease.vshow.android.activity;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.vshow.android.AppTest;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.update.UpdateHelper;
import com.netease.vshow.android.utils.VshowPreferences;
import com.netease.vshow.android.yese.R;

import java.io.File;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Base64;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Feedback, the settings page, the push switches, the update check and download. */
public class SettingItemsTest extends AppTest {

	/** As LoginActivity.saveLoginInfo leaves it. */
	static void login() {
		LoginInfo.setUserId("5001");
		LoginInfo.setToken("c2f1e8a9d04b4e7f");
	}

	/** The settings page as the "me" page opens it. */
	static SettingActivity settings() {
		Intent open = new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class);
		return Robolectric.buildActivity(SettingActivity.class, open).setup().get();
	}

	/** Taps the settings row and builds the screen it starts. */
	static <T extends Activity> T open(SettingActivity settings, int row, Class<T> type) {
		// The row must start its activity during the click, because the intent is popped right
		// after without waiting.
		settings.findViewById(row).performClick();
		return Robolectric.buildActivity(type, shadowOf(settings).getNextStartedActivity()).setup().get();
	}

	@Test
	public void feedbackIsUploadedAndShown() {
		FeedbackActivity feedback = open(settings(), R.id.setting_bt_feedback, FeedbackActivity.class);
		// Lets the feedback screen's posted startup work run before any typing.
		shadowOf(Looper.getMainLooper()).idle();
		EditText edit = (EditText) feedback.findViewById(R.id.edit_message);
		edit.setText("The gift wall freezes");
		// The subscriber id is set before sending. The posted serviceprovider field is then
		// matched against a URL-encoded Chinese name, in UTF-8 like the rest of the form body,
		// where the message's spaces become plus signs.
		shadowOf(feedback.getSystemService(TelephonyManager.class)).setSubscriberId("460031234567890");
		feedback.findViewById(R.id.sendmessage_image).performClick();
		waitFor(() -> requested("/feedback/uploadMessage.htm", "message=The+gift+wall+freezes",
				"serviceprovider=" + URLEncoder.encode("中国电信", UTF_8)));
		// The sent message must then show on the feedback screen. RankTest.shows counts only
		// visible TextViews.
		waitFor(() -> RankTest.shows(feedback.getWindow().getDecorView(), "The gift wall freezes"));

		// A new char array is all zero chars; replacing them gives a message of 201 letters a, a
		// length that gets the limit toast instead of being sent.
		edit.setText(new String(new char[201]).replace('\0', 'a'));
		feedback.findViewById(R.id.sendmessage_image).performClick();
		assertEquals(feedback.getString(R.string.feedback_chat_edittext_num_limit_toast), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void settingsRowsOpenTheirScreensAndTheLanguageSwitchRestarts() {
		// With the user id cleared, the logout row is visible and opens LoginActivity, and the
		// notification row only asks the user to log in first.
		LoginInfo.setUserId("");
		SettingActivity settings = settings();
		View login = settings.findViewById(R.id.setting_bt_logout);
		assertEquals(View.VISIBLE, login.getVisibility());
		login.performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		settings.findViewById(R.id.setting_bt_notification).performClick();
		assertEquals(settings.getString(R.string.toast_login_first), ShadowToast.getTextOfLatestToast());
		SettingAboutActivity about = open(settings, R.id.setting_bt_about, SettingAboutActivity.class);
		// The version text goes through the setting_version format string with 1.0.
		assertEquals(about.getString(R.string.setting_version, "1.0"),
				((TextView) about.findViewById(R.id.setting_about_tv_version)).getText().toString());
		settings.findViewById(R.id.setting_bt_application_recommend).performClick();
		assertEquals("http://www.showroom.example/special/appyytj/", shadowOf(settings).getNextStartedActivity().getStringExtra("url"));

		settings.findViewById(R.id.setting_bt_update).performClick();
		// The served version is not newer than the installed one here, so the check ends in the
		// already-latest toast, and its request must have gone over https.
		waitFor(() -> settings.getString(R.string.update_already_lateset_version).equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(requestedOverHttps("/special/androidversion"));

		login();
		// Starting from a stored zh-CN, picking the Taiwan entry sends locale=zh_tw with an
		// underscore and lower case. The next test shows the stored preference takes zh-TW
		// instead.
		VshowPreferences.getInstance(settings).putString("SettingAppLanguage", "zh-CN");
		SettingSwitchLanguageActivity language = open(settings, R.id.setting_bt_switch_app_language, SettingSwitchLanguageActivity.class);
		language.findViewById(R.id.setting_switch_taiwan).performClick();
		language.findViewById(R.id.setting_switch).performClick();
		waitFor(() -> requested("/user/updateLocale.htm", "locale=zh_tw"));
		assertTrue(requestedOverHttps("/user/updateLocale.htm"));
		// The restart is started from the application context, so its intent is read from the
		// application's shadow, not the settings activity's.
		Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
	}

	@Test
	public void aFreshInstallSwitchesToTheChosenLanguage() {
		// With no stored language and no login set in this test, the choice is read back as zh-TW
		// right after the tap, without waiting for anything.
		VshowPreferences.getInstance(RuntimeEnvironment.getApplication()).putString("SettingAppLanguage", "");
		SettingSwitchLanguageActivity language = open(settings(), R.id.setting_bt_switch_app_language, SettingSwitchLanguageActivity.class);
		language.findViewById(R.id.setting_switch_taiwan).performClick();
		language.findViewById(R.id.setting_switch).performClick();
		assertEquals("zh-TW", VshowPreferences.getInstance(language).getString("SettingAppLanguage", ""));
	}

	@Test
	public void pushAndBroadcastSwitchesReachTheServerAndComeBack() {
		login();
		PushActivity push = open(settings(), R.id.setting_bt_notification, PushActivity.class);
		CheckBox pushSwitch = (CheckBox) push.findViewById(R.id.push_notification_switch);
		CheckBox broadcastSwitch = (CheckBox) push.findViewById(R.id.broadcast_switch);
		// Each switch is waited on until it is enabled, before its tap and again after it, and
		// only then is the toast read. The close toasts show that both switches started out on.
		waitFor(() -> pushSwitch.isEnabled() && broadcastSwitch.isEnabled());
		pushSwitch.performClick();
		waitFor(() -> pushSwitch.isEnabled());
		assertEquals(push.getString(R.string.toast_close_push_switch), ShadowToast.getTextOfLatestToast());
		broadcastSwitch.performClick();
		waitFor(() -> broadcastSwitch.isEnabled());
		assertEquals(push.getString(R.string.toast_close_live_push_switch), ShadowToast.getTextOfLatestToast());
		assertTrue(requested("/switchPush.htm") && requested("/switchBroadcast.htm"));
	}

	/** The net check pings and traces its hosts with the machine's ping and posts what it read. */
	@Test
	public void netCheckPostsPingReport() {
		login();
		SettingActivity settings = settings();
		settings.findViewById(R.id.setting_bt_check_net).performClick();
		waitFor(() -> requested("/ping/report.htm"));
		// Takes the first recorded request to /ping/report.htm. Its body is data= followed by
		// URL-encoded Base64 of UTF-8 text.
		String body = backend.requests().stream().filter(r -> r.path().endsWith("/ping/report.htm")).findFirst().get().body();
		// Undoes the body's layers in order: strip data=, URL-decode, Base64-decode, then read the
		// bytes as UTF-8.
		String report = new String(Base64.getDecoder().decode(URLDecoder.decode(body.substring("data=".length()), UTF_8)), UTF_8);
		assertTrue(report, report.contains("1 packets transmitted, 1 received") && report.contains("{\\\"ip\\\":\\\"127.0.0.1\\\""));
	}

	@Test
	public void olderInstallGetsTheUpdateAtStartDownloadedAndInstalled() throws Exception {
		// A fresh start of an install older than the served version 1.
		UpdateHelper.allowCheck = true;
		// The static allowCheck flag and release on the shared instance both come before
		// MainActivity is built, because its startup is what runs the check.
		UpdateHelper.getInstance().release();
		Context app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
		// External storage is reported mounted before the start, since the download below writes
		// to a destination path.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
		Dialog[] update = new Dialog[1];
		// Picks the shown dialog that has the skip checkbox, so other dialogs shown at start are
		// passed over. The one-element array carries the dialog out of the lambda.
		waitFor(() -> (update[0] = ShadowDialog.getShownDialogs().stream()
				.filter(d -> d.findViewById(R.id.update_skip_cb) != null).findFirst().orElse(null)) != null);
		Dialog dialog = update[0];
		// The title must end in a space and the served version name.
		assertTrue(((TextView) dialog.findViewById(R.id.title)).getText().toString().endsWith(" 1.0"));
		dialog.findViewById(R.id.positiveButton).performClick();

		// The system's download manager finishes the file and says so.
		DownloadManager downloads = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
		// The positive button queued exactly the download read here. The cursor's first row gives
		// its id, which is used to reach the shadow request.
		Cursor cursor = downloads.query(new DownloadManager.Query());
		assertTrue(cursor.moveToNext());
		long id = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
		ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(downloads).getRequest(id));
		assertEquals("http://www.update.example/download/yese-1.0.apk", request.getUri().toString());
		// Robolectric's download manager fetches nothing. The test marks the request successful,
		// creates an empty file at its destination and then broadcasts completion with that id, as
		// the system would.
		request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
		File apk = new File(request.getDestination().getPath());
		apk.getParentFile().mkdirs();
		apk.createNewFile();
		main.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
		shadowOf(Looper.getMainLooper()).idle();

		// The completion receiver answers with a VIEW intent typed as an Android package archive,
		// the form that hands the file to the package installer.
		Intent install = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
	}
}
