/*
 * For a respCode 200 response, stores the chat message count in MainNavigationBarFragment's prefs
 * and shows or hides the tip on tab main_tab3.
 */
package com.netease.vshow.android.fragment;

import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.yese.R;

import org.apache.http.Header;

public class NavCountCallback implements ObjectResultListener {
final MainNavigationBarFragment fragment;
public NavCountCallback(MainNavigationBarFragment fragment) {
	this.fragment = fragment;
}

@Override
public void onFailure(String arg0, int arg1, Header[] arg2, Throwable arg3,
		String arg4) {
	
}

@Override
public void onSuccess(String arg0, int arg1, Header[] arg2, org.json.JSONObject response) {
	try {
		Logger.debug("MainActivity", "response------>" + response);
		if (response.getInt("respCode") == 200) {
			int count = response.getInt("count");
			fragment.prefs.putInt(MainNavigationBarFragment.chatMessageCountKey, count);
			// The tip is hidden only when signInNewKey is stored as false and the stored count is
			// zero or less; a missing signInNewKey counts as true. Example: count 3 shows the tip,
			// while count 0 with signInNewKey false hides it.
			if (!fragment.prefs.getBoolean(MainNavigationBarFragment.signInNewKey, true)
					&& fragment.prefs.getInt(MainNavigationBarFragment.chatMessageCountKey, 0) <= 0) {
				fragment.hideTip(R.id.main_tab3);
			} else {
				fragment.showTip(R.id.main_tab3, null);
			}
		}
	} catch (org.json.JSONException e) {
		e.printStackTrace();
	}
	
}

}
