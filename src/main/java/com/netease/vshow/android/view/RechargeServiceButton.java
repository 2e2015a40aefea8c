/*
 * Button that, when created, requests the current user's card with the login credentials and sets
 * RechargeServiceClickListener to handle clicks. The parsed response goes into a static UserModel
 * shared by all instances, and its wealth level decides which service address the static
 * serviceUrl holds. A failed request shows a short toast, and a parse exception is swallowed,
 * leaving the previous values in place.
 */
package com.netease.vshow.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.entity.UserModel;
import com.netease.vshow.android.http.HttpHelper;
import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.utils.UserModelParser;
import com.netease.vshow.android.yese.R;

import org.apache.http.Header;

public class RechargeServiceButton extends Button implements
		ObjectResultListener {
	/**
	 * Static and package-visible, so every instance and other package code see the value chosen by
	 * the latest successful response; it starts as the regular service address.
	 */
	static String serviceUrl = "http://www.service.example/special/service/";
	private static UserModel currentUser = null;

	public RechargeServiceButton(Context context) {
		super(context);
		init(context);
	}

	public RechargeServiceButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public RechargeServiceButton(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		fetchUserCard();
		setOnClickListener(new RechargeServiceClickListener(this, context));
	}

	private void fetchUserCard() {
		String url = "https://m.api.example/chat/member/userCard.htm";
		RequestParams params = new RequestParams();
		params.put("userId", LoginInfo.getUserId());
		params.put("token", LoginInfo.getNewToken());
		params.put("timeStamp", LoginInfo.getTimestamp());
		params.put("random", LoginInfo.getRandom());
		HttpHelper.getObject(url, params, this);
	}

	private void updateServiceUrl() {
		// Levels above 14 select the vipservice address, so level 15 switches and level 14 stays
		// regular. Callers must make sure currentUser is non-null.
		if (currentUser.getWealthLevel() > 14) {
			serviceUrl = "http://www.service.example/special/vipservice/";
		} else {
			serviceUrl = "http://www.service.example/special/service/";
		}
	}

	@Override
	public void onFailure(String url, int statusCode, Header[] headers, Throwable error,
			String response) {
		Toast.makeText(getContext(), R.string.mine_get_user_error,
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(String url, int statusCode, Header[] headers, org.json.JSONObject response) {
		try {
			currentUser = UserModelParser.parseUserModel(getContext(), response);
			if (currentUser != null)
				updateServiceUrl();
		} catch (Exception e) {

		}
	}
}
