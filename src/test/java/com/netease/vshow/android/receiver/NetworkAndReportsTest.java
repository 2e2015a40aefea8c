/*
 * Checks two app-wide effects seen from the home screen. A connectivity broadcast with wifi and
 * mobile both down produces the disconnect toast, and a login started from the fourth tab sends a
 * login report naming the user to collection.htm.
 */
package com.netease.vshow.android.receiver;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;

import com.netease.vshow.android.AppTest;
import com.netease.vshow.android.activity.LoginActivity;
import com.netease.vshow.android.activity.MainActivity;
import com.netease.vshow.android.yese.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The home screen hears of a lost connection; a login is reported to collection.htm. */
public class NetworkAndReportsTest extends AppTest {

	@Test
	public void lostConnectionReachesHome() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ConnectivityManager connectivity = main.getSystemService(ConnectivityManager.class);
		// Both types are marked disconnected so that no network is left up when the broadcast is
		// handled.
		for (int type : new int[] {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
			shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
					type, 0, true, NetworkInfo.State.DISCONNECTED));
		}
		// CONNECTIVITY_ACTION is what the platform broadcasts on a change; here it is sent by hand
		// after the shadow state is set.
		main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		waitFor(() -> main.getString(R.string.toast_net_disconnect).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void loginIsReported() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The fourth tab starts LoginActivity, which is then built from that started intent.
		main.findViewById(R.id.main_tab4).performClick();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		((EditText) login.findViewById(R.id.AccountEditText)).setText("tester@163.com");
		((EditText) login.findViewById(R.id.password_edittext)).setText("secret");
		login.findViewById(R.id.login_btn).performClick();
		// The report is checked by its path plus the type=login and userId=5001 pairs in its body.
		waitFor(() -> backend.requests().stream().anyMatch(r -> r.path().endsWith("/logic/data/log/collection.htm")
				&& r.body().contains("type=login") && r.body().contains("userId=5001")));
	}
}
