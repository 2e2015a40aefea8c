/*
 * Fetches a user's profile card over HTTP and shows it in a UserInfoDialog. onClick sends the
 * target userId, plus the viewer's id when logged in, and registers this object as the listener.
 * onSuccess acts only on replies from the card endpoint with status 1. It fills a User4Notice with
 * profile fields and with up to three badge icons taken from the end of "eventBadgeList". City and
 * province names are resolved through LocationDb. Anchors get room fields; other users get a
 * wealth level. Failures and malformed replies show a toast.
 */
package com.netease.vshow.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.text.SpannableString;
import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.dialog.UserInfoDialog;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.entity.User4Notice;
import com.netease.vshow.android.http.HttpHelper;
import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.mobilelive.util.JsonParamUtils;
import com.netease.vshow.android.yese.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.apache.http.Header;

public class UserInfoDialogLoader implements ObjectResultListener {

	private FragmentManager fragmentManager;
	private String userId;
	private Handler handler;

	public UserInfoDialogLoader(String userId, Context context,
			FragmentManager fragmentManager,Handler handler) { 
		this.context = context;
		this.fragmentManager = fragmentManager;
		this.userId = userId;
		this.handler = handler;
	}

	public void onClick() {
		RequestParams params = new RequestParams();
		params.put("userId", userId);
		// loginUserId is sent only when logged in. The same check below decides whether "followed"
		// is read.
		if(LoginInfo.isLogin())
			params.put("loginUserId",LoginInfo.getUserId());

		HttpHelper
				.getObject(
						"http://www.usercard.example/spe-data/api/getUserCard.htm",
						params, this);
	}

	/**
	 * Set by the constructor. Used for toasts, resources, LocationDb lookups and medal spans.
	 */
	Context context;

	/**
	 * Accumulates badge text across the loop. It is a field and is never reset, so a second reply
	 * handled by the same instance appends to the first one's text.
	 */
	String metalText = "";
	
	@Override
	public void onFailure(String url, int statusCode, Header[] headers, Throwable throwable,
			String errorResponse) {
		String s = context.getResources().getString(
				R.string.toast_net_connect_fail);
		Toast.makeText(context, s, Toast.LENGTH_LONG).show();

	}

	@Override
	public void onSuccess(String url, int statusCode, Header[] headers,
			JSONObject response) {
		Logger.log("ChatGroupMemberAdapter", "response------>" + response);

		// Ignores replies from any other url, so a listener shared with other requests does not
		// build this dialog.
		if (url.indexOf("http://www.usercard.example/spe-data/api/getUserCard.htm") != -1) {
			User4Notice user = new User4Notice();
			user.setUserId(userId);
			try {
				// status 1 means success. Any other value gives the toast_get_data_fail toast.
				if (response.getInt("status") == 1) {
					user.setNick(response.getString("nick"));
					user.setAvatar(response.getString("avatar"));

					// Skips a JSON null, which getString returns as the text "null".
					if (response.has("eventBadgeList") && !response.getString("eventBadgeList").equals("null")) {
						JSONArray metalList = response
								.getJSONArray("eventBadgeList");
						List<JSONObject> list = new ArrayList<JSONObject>();
						for (int i = 0; i < metalList.length(); i++) {
							list.add(metalList.getJSONObject(i));
						}

						if (list != null) {
							// Reversal makes the last entries come first. With five badges a..e,
							// only e, d and c are handled before the break at i == 3.
							Collections.reverse(list);
							for (int i = 0; i < list.size(); i++) {
								if (i < 3) {
									String iconUrl = list.get(i).getString("iconUrl");
									// Overwritten each pass, so the last handled badge wins: c in
									// the five-badge example.
									user.setIconUrl(iconUrl);
									
									if (!StringUtils.isEmpty(iconUrl)) {
										File bitmapFile = ImageLoader
												.getInstance().getDiskCache()
												.get(iconUrl);
										if (bitmapFile == null
												|| !bitmapFile.exists()) {
											// On a cache miss, the badge is skipped this time and
											// its image is only fetched into the cache. The
											// listener does nothing.
											ImageLoader.getInstance()
													.loadImage(iconUrl,
															new SimpleImageLoadingListener() {
																@Override
																public void onLoadingComplete(
																		String imageUri,
																		View view,
																		Bitmap loadedImage) {
																}
															});
										} else {
											try {
												Bitmap rawBitmap = BitmapUtils.decodeFile(bitmapFile);

												SpannableString span = SpanUtils
														.createMedalSpan(
																context,
																rawBitmap);
												metalText = metalText
														+ span.toString();
											} catch (FileNotFoundException e) {
												e.printStackTrace();
				    			                // A failed decode skips that badge and is also
				    			                // reported to DATracker.
				    			                DATracker.getInstance().trackExceptionWithCallstack(e);
											}
										}
									}
								} else {
									break;
								}
							}
						}
					}
					user.setMetal(metalText);

					// city and province arrive as numeric ids and are turned into names through
					// LocationDb.
					String city = LocationDb.cityNameById(context,
							response.getInt("city"));
					String province = LocationDb.provinceNameById(context,
							response.getInt("province"));

					user.setCity(city);
					user.setProvince(province);
					user.setAge(response.getInt("age"));

					user.setSex(response.getInt("sex"));
					user.setIntro(response.getString("intro"));
					
					//如果是主播
					if(response.getBoolean("anchor")){
						user.setRoomId(response.getInt("roomId"));
						// plat goes through JsonParamUtils.getIntOrDefault with 0 as the fallback.
						// The other anchor fields use strict getters.
						user.setPlat(JsonParamUtils.getIntOrDefault(response,
								"plat", 0));
						user.setUserNum(response.getLong("userNum"));
						user.setAnchorLevel(response.getInt("anchorLevel"));
						user.setLive(response.getBoolean("live"));
						user.setAnchor(true);
					}else{
						user.setWealthLevel(response.getInt("wealthLevel"));
					}
					
					
					user.setFollowedCount(response.getInt("followedCount"));
					
					
					
					if(LoginInfo.isLogin()){
						user.setFollow(response.getBoolean("followed"));
					}

					UserInfoDialog dialog = new UserInfoDialog();
					Bundle bundle = new Bundle();
					bundle.putSerializable("user", user);
					dialog.setHandler(handler);
					dialog.setArguments(bundle);
					dialog.show(fragmentManager, UserInfoDialog.class.getName());

				} else {
					String s = context.getResources().getString(
							R.string.toast_get_data_fail);
					Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				// Any missing required key, such as nick, city or followedCount, ends here with
				// the same toast as a non-1 status.
				e.printStackTrace();
				String s = context.getResources().getString(
						R.string.toast_get_data_fail);
				Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
