/*
 * Shows a user's profile card in a title-less dialog, built from a JSON string passed in the
 * fragment arguments. onCreate reads the arguments and builds the avatar image options;
 * onCreateView binds views and then calls bindUserInfo, which fills every view and marks the data
 * loaded. The follow area sends a follow or unfollow request with this fragment as the result
 * listener, and onSuccess flips the local follow state and count to match. Anchors also get an
 * enter button that opens their live room. Medal icons come from the disk cache or through
 * MedalLoadListener, which writes into medalView through activity.
 */
package com.netease.vshow.android.dialog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.activity.RankActivity;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.HttpHelper;
import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.mobilelive.util.JsonParamUtils;
import com.netease.vshow.android.utils.BitmapUtils;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.utils.ImageUrlUtils;
import com.netease.vshow.android.utils.LocationDb;
import com.netease.vshow.android.utils.SpanUtils;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.view.CircleImageView;
import com.netease.vshow.android.yese.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RankUserInfoFragment extends DialogFragment implements View.OnClickListener, ObjectResultListener {
	
	private String nick;
	private String avatarUrl;
	/**
	 * Sent as followId, and compared with the logged-in user id so that users cannot follow
	 * themselves.
	 */
	private String targetUserId;
	private long userNum;
	private int roomId;
	/**
	 * Shown next to the follow label; it is set from the JSON and then moved by one after each
	 * successful follow request, not reloaded.
	 */
	private int followedCount;
	private boolean isSvip;
	/**
	 * Whether the logged-in user follows the target. The request sends its inverse, and onSuccess
	 * toggles it.
	 */
	private boolean followed = false;
	
	private CircleImageView avatarView;
	private ImageView levelImage;
	/**
	 * Package-visible so MedalLoadListener can append icons that arrive later.
	 */
	TextView medalView;
	private TextView ageView;
	private ImageView sexImage;
	private TextView locationView;
	private TextView descView;
	
	private TextView liveStatusView;
	
	private TextView nickView;
	private RelativeLayout focusLayout;
	private TextView followCountView;
	private Button enterButton;
	private TextView focusText;
	private ImageView focusIcon;
	
	private DisplayImageOptions avatarOptions;
	
	private static final int SVIP_NICK_COLOR = Color.parseColor("#ff420e");
	private static final int NORMAL_NICK_COLOR = Color.parseColor("#3e3e3e");
	
	/**
	 * Raw profile JSON from the "data" argument; if it is null or empty, bindUserInfo shows the
	 * failure toast.
	 */
	private String dataJson;
	/**
	 * Stays false until bindUserInfo reaches its end, and enter clicks are ignored while it is
	 * false.
	 */
	private boolean dataLoaded;
	/**
	 * Platform value handed to launchRoom; it is 0 when the JSON has no "plat" key.
	 */
	private int plat2 = 0;
	/**
	 * Cached in onCreate and used for resources, toasts and navigation; it is package-visible for
	 * MedalLoadListener.
	 */
	FragmentActivity activity;
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Must precede the content being set, as in any dialog.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		View rootView = inflater.inflate(R.layout.rank_user_info_fragment, null);
		
		avatarView = (CircleImageView)rootView.findViewById(R.id.rank_user_info_avatar);
		medalView = (TextView)rootView.findViewById(R.id.rank_userinfo_medal);
		levelImage = (ImageView)rootView.findViewById(R.id.rank_user_info_level);
		liveStatusView = (TextView)rootView.findViewById(R.id.rank_user_info_live);
		nickView = (TextView)rootView.findViewById(R.id.rank_user_info_nick);
		sexImage = (ImageView)rootView.findViewById(R.id.rank_user_info_sex);
		ageView = (TextView)rootView.findViewById(R.id.rank_user_info_age);
		locationView = (TextView)rootView.findViewById(R.id.rank_user_info_location);
		descView = (TextView)rootView.findViewById(R.id.rank_user_info_desc);
		focusLayout = (RelativeLayout)rootView.findViewById(R.id.rank_user_focus_relativelayout);
		focusText = (TextView)rootView.findViewById(R.id.rank_user_focus_textview);
		focusIcon = (ImageView)rootView.findViewById(R.id.rank_user_focus_image);
		followCountView = (TextView)rootView.findViewById(R.id.rank_user_focus);
		enterButton = (Button)rootView.findViewById(R.id.rank_user_info_enter);
		
		focusLayout.setOnClickListener(this);
		enterButton.setOnClickListener(this);

		// Needs the views bound above and dataJson and activity set in onCreate.
		bindUserInfo();
		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The options ask for decoding at subsample 4 with 16-bit RGB_565 pixels. The same
		// placeholder is shown while loading, on failure and for an empty URI, and results are
		// cached in memory and on disk.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 4;
		avatarOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.avatar150).showImageOnFail(R.drawable.avatar150)
				.showImageOnLoading(R.drawable.avatar150).cacheInMemory(true).cacheOnDisk(true).decodingOptions(options).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
		
		// The caller must supply arguments with "data", "isSvipUser" and "userId"; without them
		// getArguments() is null and this line throws.
		dataJson = getArguments().getString("data");
		isSvip = getArguments().getBoolean("isSvipUser");
		targetUserId = getArguments().getString("userId");
		activity = getActivity();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Clears Fragment's private field "D" via reflection
		try {
			// The field is looked up by that literal name; if it does not exist, the error is only
			// logged, while an access failure is rethrown unchecked.
			Field childFragmentManager = Fragment.class.getDeclaredField("D");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);

		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Parses dataJson and fills each view. Any missing or mistyped key throws JSONException, which
	 * is only printed, so the view is left partly filled, dataLoaded stays false and no toast
	 * appears.
	 */
	public void bindUserInfo() {
		JSONObject json = null;
		try {
			// An empty dataJson leaves json null, which sends control to the failure toast.
			if(!StringUtils.isEmpty(dataJson)){
				json = new JSONObject(dataJson);
			}
			// Only status 1 counts as success; any other value shows the failure toast.
			if (json != null && json.getInt("status") == 1) {
				nick = json.getString("nick");
				avatarUrl = json.getString("avatar");
				
				nickView.setText(StringUtils.unescapeHtml(nick));
				if(isSvip){
					nickView.setTextColor(SVIP_NICK_COLOR);
				}else{
					nickView.setTextColor(NORMAL_NICK_COLOR);
				}
				
				// Only values starting with "http" (which includes https) are loaded, as a 200x200
				// scaled URL; otherwise the avatar keeps its layout image.
				if (avatarUrl != null && !TextUtils.isEmpty(avatarUrl) && avatarUrl.startsWith("http")) {
					ImageLoader.getInstance().displayImage(ImageUrlUtils.getScaledUrl(avatarUrl, 200, 200, 0), avatarView, avatarOptions);
				}
				
				if(json.has("eventBadgeList")){
					String eventBadgeListStr = json.getString("eventBadgeList");
					// A JSON null value reads back through getString as the text "null", so this
					// check skips it.
					if(!eventBadgeListStr.equals("null")){
						JSONArray eventBadgeList = json.getJSONArray("eventBadgeList");
						List<Object> list = new ArrayList<Object>();
						for(int i = 0;i<eventBadgeList.length();i++){
							list.add(eventBadgeList.get(i));
						}
						if(list!=null){
							// Newest badges first, at most three are shown
							Collections.reverse(list);
							// Only the first three entries after reversal are used: for badges
							// [a,b,c,d,e] the icons come from e, d and c. An entry with an empty
							// iconUrl still takes up one of the three slots.
							for(int i = 0;i<list.size();i++){
								if(i < 3){
									JSONObject object = (JSONObject) list.get(i);
									String iconUrl = object.getString("iconUrl");
									if(!StringUtils.isEmpty(iconUrl)){
										// The medal row becomes visible only once a non-empty icon
										// URL is found.
										medalView.setVisibility(View.VISIBLE);
										File f = ImageLoader.getInstance().getDiskCache().get(iconUrl);
										// A cached file is decoded and appended right away, while
										// an uncached icon is appended later by the listener.
										// Icons can therefore appear in a different order from the
										// list.
										if (f != null && f.exists()) {
											try {
												Bitmap mbitmap = BitmapUtils.decodeFile(f);
												SpannableString span = SpanUtils.createMedalSpan(activity, mbitmap);
												medalView.append(span);
											} catch (FileNotFoundException e) {
												e.printStackTrace();
												DATracker.getInstance().trackExceptionWithCallstack(e);
											}
										} else {
											ImageLoader.getInstance().loadImage(iconUrl, new MedalLoadListener(this));
										}
									}
								}
							}
						}
						
					}
				}
				// Province and city arrive as integer ids and are resolved to names through
				// LocationDb, then shown as "province city".
				String cityName = LocationDb.cityNameById(activity, json.getInt("city"));
				String provinceName = LocationDb.provinceNameById(activity, json.getInt("province"));
				locationView.setText(provinceName + " " + cityName);
				ageView.setText(json.getInt("age") + "");
				// Sex 1 gets the male icon, and every other value gets the female icon.
				if (json.getInt("sex") == 1) {
					sexImage.setImageResource(R.drawable.male);
				} else {
					sexImage.setImageResource(R.drawable.female);
				}
				descView.setText(StringUtils.unescapeHtml(json.getString("intro")));

				if(json.getBoolean("anchor")){
					userNum = json.getLong("userNum");
					roomId = json.getInt("roomId");
					plat2  = JsonParamUtils.getIntOrDefault(json, "plat", 0);
					// The level drawable is found by name: anchorLevel 5 resolves "anchor5", and
					// getIdentifier returns 0 when no drawable has that name.
					levelImage.setImageResource(activity.getResources().getIdentifier("anchor" + json.getInt("anchorLevel"), "drawable", activity.getPackageName()));
					enterButton.setVisibility(View.VISIBLE);
					if (json.getBoolean("live")) {
						liveStatusView.setText(R.string.live);
						liveStatusView.setBackgroundColor(Color.RED);
					} else {
						liveStatusView.setText(R.string.not_live);
						liveStatusView.setBackgroundColor(0xff7d7d7d);
					}
				}else {
					// Non-anchors get no enter button, and their level icon comes from "wealth"
					// plus wealthLevel in the same way.
					enterButton.setVisibility(View.GONE);
					levelImage.setImageResource(activity.getResources().getIdentifier("wealth" + json.getInt("wealthLevel"), "drawable", activity.getPackageName()));
				}
				
				followedCount = json.getInt("followedCount");
				followCountView.setText(followedCount+" "+activity.getResources().getString(R.string.ren_follow));
				
				// A logged-out viewer always sees the not-followed state, and followed stays
				// false.
				if (LoginInfo.isLogin()) {
					if (json.getBoolean("followed")) {
						followed = true;
						focusIcon.setImageResource(R.drawable.focused_heart);
						focusText.setText(activity.getResources().getString(R.string.live_focused_text));
					} else {
						followed = false;
						focusIcon.setImageResource(R.drawable.focus_heart);
						focusText.setText(activity.getResources().getString(R.string.live_focus_text));
					}
				} else {
					focusIcon.setImageResource(R.drawable.focus_heart);
					focusText.setText(activity.getResources().getString(R.string.live_focus_text)); 
				}
				// Set last, so it is true only when every step above succeeded.
				dataLoaded = true;
			} else {
				String errorMsg = activity.getResources().getString(R.string.toast_access_data_fail); 
				Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rank_user_focus_relativelayout:
			// Only logged-in users send a request, and logged-out users get the login prompt
			// instead.
			if(LoginInfo.isLogin()){
				if (LoginInfo.getUserId().equals(targetUserId)) {
					String toastText = activity.getResources().getString(R.string.chat_user_info_dialog_toast_not_follow_self); 
					Toast.makeText(activity, toastText, Toast.LENGTH_SHORT).show();
				} else {
					RequestParams params = new RequestParams();
					// This asks for the opposite of the current state: when followed is false, it
					// sends follow=true. The auth fields come from LoginInfo, and the reply comes
					// back to onSuccess or onFailure.
					params.put("follow", Boolean.valueOf(!followed));
					params.put("userId", LoginInfo.getUserId());
					params.put("followId", targetUserId);
					params.put("token", LoginInfo.getNewToken());
					params.put("timeStamp", LoginInfo.getTimestamp());
					params.put("random", LoginInfo.getRandom());
					HttpHelper.getObject("https://www.live-site.example/spe-data/api/follow.htm", params, this);
				}
			}else{
				LoginPromptDialog dialog = new LoginPromptDialog();
				dialog.show(activity.getSupportFragmentManager(), "loginWindowDialogFragment");
			}
			break;
		case R.id.rank_user_info_enter:
			// The room id and plat2 are valid only after a full bind. If the host is RankActivity,
			// the current tab name picks which analytics event is tracked, and other tab names
			// track nothing.
			if (dataLoaded) {
				ActivityNavigator.launchRoom(activity, roomId,plat2);
				if (activity instanceof RankActivity) {
					RankActivity rankActivity = (RankActivity) activity;
					if (rankActivity.getCurrentTab().equals("star")) {
						DATracker.getInstance().trackEvent("rank_star", "明星排行榜", "明星榜进入直播间");
					} else if (rankActivity.getCurrentTab().equals("popularity")) {
						DATracker.getInstance().trackEvent("rank_popularity", "人气排行榜", "人气榜进入直播间");
					} else if (rankActivity.getCurrentTab().equals("gift")) {
						DATracker.getInstance().trackEvent("rank_gift", "礼物排行榜", "礼物榜进入直播间");
					} else if (rankActivity.getCurrentTab().equals("wealth")) {
						DATracker.getInstance().trackEvent("rank_rich", "富豪排行榜", "富豪榜进入直播间");
					}
				}
			}
			break;
		}
	}

	@Override
	public void onFailure(String url, int statusCode, Header[] headers, Throwable error, String response) {
		// A failed request only shows a toast; followed and followedCount stay unchanged.
		String errorMsg = activity.getResources().getString(R.string.toast_net_request_error); 
		Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(String url, int statusCode, Header[] headers, org.json.JSONObject response) {
		// The response belongs to the follow request only if the URL contains the follow endpoint,
		// and any other URL is ignored.
		int followResult = url.indexOf("https://www.live-site.example/spe-data/api/follow.htm");
		try {
			if (followResult != -1) {
				// On success the local state flips: with followed false and a count of 10, it
				// becomes followed true with 11, and the icon and text switch. The server's "msg"
				// is shown whether or not it succeeded.
				if (response.getBoolean("status")) {
					if (!followed) {
						followed = true;
						followedCount++;
						focusIcon.setImageResource(R.drawable.focused_heart);
						focusText.setText(activity.getResources().getString(R.string.live_focused_text));  
					} else {
						followed = false;
						followedCount--;
						focusIcon.setImageResource(R.drawable.focus_heart);
						focusText.setText(activity.getResources().getString(R.string.live_focus_text)); 
					}
					followCountView.setText(followedCount+" "+activity.getResources().getString(R.string.ren_follow));
					
					Toast.makeText(activity, response.getString("msg"), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(activity, response.getString("msg"), Toast.LENGTH_SHORT).show();
				}
			} 
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	

}
