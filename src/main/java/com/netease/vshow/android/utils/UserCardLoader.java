/*
 * Fetches a user's profile card and shows it as a RankUserInfoFragment dialog. loadUserCard stores
 * the user id and SVIP flag in fields and requests the card with this object as listener.
 * onSuccess reads those fields back, together with the raw JSON, as the dialog arguments. The
 * fields hold the values of the most recent request when any response arrives.
 */
package com.netease.vshow.android.utils;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.netease.vshow.android.dialog.RankUserInfoFragment;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.HttpHelper;
import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.yese.R;

import org.apache.http.Header;

public class UserCardLoader implements ObjectResultListener {
	private String userId;
	private Context context;
	private android.support.v4.app.FragmentManager fragmentManager;
	private boolean isSvip = false;

	public UserCardLoader(Context context, android.support.v4.app.FragmentManager fragmentManager) {
		this.context = context;
		this.fragmentManager = fragmentManager;
	}

	public void loadUserCard(String userId, boolean isSvip) {
		this.isSvip = isSvip;
		this.userId = userId;
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("userId", userId);
		// loginUserId is added only for a logged-in viewer.
		if (LoginInfo.isLogin()) {
			params.put("loginUserId", LoginInfo.getUserId());
		}
		HttpHelper.getObject("http://www.site.example/spe-data/api/getUserCard.htm", params, this);
	}

	@Override
	public void onFailure(String addr, int code, Header[] headers, Throwable throwable, String json) {
		// A failure only shows a network-error toast, and no dialog opens.
		String toast_net_request_error = context.getResources().getString(R.string.toast_net_request_error);
		Toast.makeText(context, toast_net_request_error, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(String addr, int code, Header[] headers, org.json.JSONObject json) {
		// Responses for any other address are ignored, so no dialog is opened for them.
		if (addr.indexOf("http://www.site.example/spe-data/api/getUserCard.htm") != -1) {
			RankUserInfoFragment rankUserInfoFragment = new RankUserInfoFragment();
			Bundle userInfoDialogBundle = new Bundle();
			userInfoDialogBundle.putString("data", json.toString());
			userInfoDialogBundle.putString("userId", userId);
			userInfoDialogBundle.putBoolean("isSvipUser", isSvip);
			rankUserInfoFragment.setArguments(userInfoDialogBundle);
			rankUserInfoFragment.show(fragmentManager, "rankUserInfoDialogFragment");
		}
	}
}
