/*
 * Shows a user profile card as a dialog inside a RoomActivity, built from a JSON response passed
 * in the fragment's arguments. onCreate parses the "json" argument down to respBody.user and keeps
 * it in userJson. onCreateView then fills one of three layouts from that object. onClick sends
 * each tap to a private action method: follow or unfollow, public or private chat, kick, gag, or
 * entering the user's room. Most of these actions send an action object's string form through
 * roomActivity.sendChatMessage, and the follow toggles write the new state back into userJson so
 * the next tap reads it. The arguments must be set before onCreate, and setHandler must be called
 * before a chat button is tapped.
 */
package com.netease.vshow.android.mobilelive.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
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

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.action.FollowAction;
import com.netease.vshow.android.action.GagUserAction;
import com.netease.vshow.android.action.KickUserAction;
import com.netease.vshow.android.action.UnFollowAction;
import com.netease.vshow.android.activity.RoomActivity;
import com.netease.vshow.android.dialog.CommonDialog;
import com.netease.vshow.android.dialog.LoginPromptDialog;
import com.netease.vshow.android.entity.LiveAnchor;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.entity.SpeaktoUser;
import com.netease.vshow.android.entity.User;
import com.netease.vshow.android.mobilelive.stats.AnchorStatsTracker;
import com.netease.vshow.android.mobilelive.util.JsonParamUtils;
import com.netease.vshow.android.utils.BitmapUtils;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.utils.ImageUrlUtils;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.SpanUtils;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.yese.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A DialogFragment that also acts as the click listener for every button that onCreateView wires
 * up in the "normal" and "admin" layouts. The "self" layout gets no listeners, so it is
 * display-only.
 */
public class LiveUserInfoDialogFragment extends DialogFragment implements View.OnClickListener {

	/**
	 * Holds the layout inflated in onCreateView and is what that method returns. It stays null
	 * when flag matches none of the three layout names.
	 */
	private View rootView;

	/**
	 * Read from the "flag" argument in onCreate. Besides picking the layout, it decides which
	 * group of view fields below gets bound.
	 */
	private String flag;
	/**
	 * The raw "json" argument. rootJson, respBodyJson and userJson are successive levels of it,
	 * and userJson is the respBody.user object.
	 */
	private String jsonText;
	private JSONObject rootJson;
	private JSONObject respBodyJson;
	/**
	 * Shared by every method. The follow toggles overwrite its "followed" and "followedCount" keys
	 * in place. If parsing fails in onCreate, it stays null and onCreateView cannot fill any view.
	 */
	private JSONObject userJson;
	/**
	 * Receives message 6 after a public chat tap and message 5 after a private chat tap. It is
	 * null until setHandler runs.
	 */
	private Handler handler;
	/**
	 * Self-layout views, bound only when flag is "self". They are written once in onCreateView and
	 * never touched again.
	 */
	private TextView selfNickText;
	private TextView selfMedalText;
	private ImageView selfAvatarImage;
	private TextView selfAgeText;
	private TextView selfProvinceText;
	private TextView selfCityText;
	private TextView selfDescText;
	private ImageView selfSexImage;
	private ImageView selfWealthImage;

	/**
	 * Normal-layout views, bound only when flag is "normal". toggleNormalFollow updates
	 * normalFocusImage, normalFocusText and normalFocusCountText, so that method relies on this
	 * branch having run.
	 */
	private TextView normalNickText;
	private TextView normalMedalText;
	private ImageView normalAvatarImage;
	private TextView normalAgeText;
	private TextView normalProvinceText;
	private TextView normalCityText;
	private TextView normalDescText;
	private RelativeLayout normalFocusLayout;
	private ImageView normalFocusImage;
	private TextView normalFocusCountText;
	private TextView normalFocusText;
	private Button normalPublicSayToButton;
	private Button normalPrivateSayToButton;
	private ImageView normalSexImage;
	private ImageView normalWealthImage;
	/**
	 * Used by both the normal and admin layouts. The container is shown only when the target user
	 * is an anchor.
	 */
	private View enterRoomLayout;
	private Button enterRoomButton;

	/**
	 * Admin-layout views, bound only when flag is "admin". They add kick and gag buttons to the
	 * normal set, and toggleAdminFollow updates the focus views.
	 */
	private TextView adminNickText;
	private TextView adminMedalText;
	private ImageView adminAvatarImage;
	private TextView adminAgeText;
	private TextView adminProvinceText;
	private TextView adminCityText;
	private TextView adminDescText;
	private RelativeLayout adminFocusLayout;
	private ImageView adminFocusImage;
	private TextView adminFocusCountText;
	private TextView adminFocusText;
	private Button adminPublicSayToButton;
	private Button adminPrivateSayToButton;
	private Button adminKickButton;
	private Button adminGagButton;

	private ImageView adminSexImage;
	private ImageView adminWealthImage;

	/**
	 * Nick text colour used when "mobileSVipType" is 1. It is parsed once, when the class loads.
	 */
	private static final int highlightColor = Color.parseColor("#ff420e");

	/**
	 * Set in onCreate from getActivity(). Every other method uses it for resources, chat messages,
	 * anchor lookup and fragment transactions.
	 */
	RoomActivity roomActivity;

	/**
	 * Called by onClick after a chat action. It asks the room to refresh only when the player
	 * reports ready, and does nothing when roomActivity is null.
	 */
	public void refreshLiveState() {
		if (roomActivity != null) {
			Logger.log("LiveUserinfoDialogFragment", "show---->"
					+ roomActivity.isPlayerReady());
			if (roomActivity.isPlayerReady()) {
				roomActivity.refreshRoom();
			}
		}
	}

	/**
	 * A JSONException part way through is logged and tracked, and the partly filled rootView is
	 * still returned. Views after the failing key keep their layout defaults.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The title feature has to be requested before any content is set on the dialog window, so
		// this comes first.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		try {
			// flag picks one of three layouts: "self", "normal" or "admin". With any other value,
			// no view is inflated and null is returned. flag is read in onCreate(Bundle), which must run
			// before this.
			if (flag.equals("self")) {
				rootView = inflater.inflate(
						R.layout.ml_live_userinfo_self_dialogfragment, null,
						false);
				selfNickText = (TextView) rootView
						.findViewById(R.id.live_userinfo_self_nick);
				selfMedalText = (TextView) rootView
						.findViewById(R.id.live_userinfo_self_medal);
				selfAvatarImage = (ImageView) rootView
						.findViewById(R.id.live_userinfo_self_avatar);
				selfAgeText = (TextView) rootView
						.findViewById(R.id.live_userinfo_self_age);
				selfProvinceText = (TextView) rootView
						.findViewById(R.id.live_userinfo_self_province);
				selfCityText = (TextView) rootView
						.findViewById(R.id.live_userinfo_self_city);
				selfDescText = (TextView) rootView
						.findViewById(R.id.live_userinfo_self_desc);
				selfSexImage = (ImageView) rootView
						.findViewById(R.id.live_userinfo_self_sex_image);
				selfWealthImage = (ImageView) rootView
						.findViewById(R.id.live_userinfo_self_wealth);

				// The string check skips a JSON null, whose text form is "null". The badges are
				// copied into a list and reversed, and only indexes 0 to 2 are used. For example,
				// [A,B,C,D,E] becomes [E,D,C,B,A], so E, D and C are tried. A badge with an empty
				// iconUrl still uses up one of the three slots.
				if (userJson.has("eventBadgeList")
						&& !userJson.getString("eventBadgeList").equals("null")) {
					JSONArray list = userJson.getJSONArray("eventBadgeList");
					List<Object> eventBadgeList = new ArrayList<Object>();
					for (int i = 0; i < list.length(); i++) {
						eventBadgeList.add(list.getJSONObject(i));
					}
					if (eventBadgeList != null) {
						Collections.reverse(eventBadgeList);
						for (int i = 0; i < eventBadgeList.size(); i++) {
							if (i < 3) {
								String iconUrl = ((JSONObject) eventBadgeList.get(i))
										.getString("iconUrl");
								if (!StringUtils.isEmpty(iconUrl)) {
									selfMedalText.setVisibility(View.VISIBLE);
									// A badge is drawn only if its icon is already in
									// ImageLoader's disk cache. The medal text is made visible
									// even when nothing ends up being appended to it.
									File file = ImageLoader.getInstance()
											.getDiskCache().get(iconUrl);
									if (file != null && file.exists()) {
										try {
											// A decode failure is logged and tracked, that one
											// badge is skipped, and the loop goes on to the next.
											Bitmap bm = BitmapUtils.decodeFile(file);
											SpannableString spannableString = SpanUtils
													.createMedalSpan(
															roomActivity, bm);
											selfMedalText
													.append(spannableString);
										} catch (FileNotFoundException e) {
											e.printStackTrace();
											DATracker.getInstance()
													.trackExceptionWithCallstack(
															e);
										}
									}
								}
							}
						}
					}
				}

				// Asks for a 200 by 200 thumbnail of the "avatar" URL. ImageLoader loads it
				// asynchronously into the view.
				ImageLoader.getInstance().displayImage(
						ImageUrlUtils.getThumbnailUrl(userJson.getString("avatar"), 200, 200, 0),
						selfAvatarImage);

				// Non-anchors show a wealth badge and anchors show an anchor badge. The drawable
				// name is built by concatenation, so wealthLevel 5 looks up "wealth5".
				// getIdentifier returns 0 when no such drawable exists, and
				// setBackgroundResource(0) clears the background.
				if (!userJson.getBoolean("anchor")) {
					int wealthLevel = userJson.getInt("wealthLevel");
					int resid = roomActivity.getResources().getIdentifier(
							"wealth" + wealthLevel, "drawable",
							roomActivity.getPackageName());
					selfWealthImage.setBackgroundResource(resid);
				} else {
					int anchorLevel = userJson.getInt("anchorLevel");
					int resid = roomActivity.getResources().getIdentifier(
							"anchor" + anchorLevel, "drawable",
							roomActivity.getPackageName());
					selfWealthImage.setBackgroundResource(resid);
				}

				// isNull is checked first, so a missing or null "mobileSVipType" falls through to
				// the default colour instead of throwing.
				if (!userJson.isNull("mobileSVipType")
						&& userJson.getInt("mobileSVipType") == 1) {
					selfNickText.setTextColor(highlightColor);
				} else {
					selfNickText.setTextColor(getActivity().getResources().getColor(R.color.live_userinfo_nick_color));
				}

				selfNickText
						.setText(StringUtils.unescapeHtml(userJson.getString("nick")));
				// The int is joined to "" because setText(int) would treat the number as a string
				// resource id.
				selfAgeText.setText(userJson.getInt("age") + "");
				selfProvinceText.setText(userJson.getString("province"));
				selfCityText.setText(userJson.getString("city"));
				// An empty intro, or the literal text "null", leaves the description at its layout
				// default.
				String intro = userJson.getString("intro");
				if (!StringUtils.isEmpty(intro) && !"null".equals(intro)) {
					selfDescText.setText(StringUtils.unescapeHtml(userJson
							.getString("intro")));
				}
				// Sex values 0 and 1 both give the male icon and 2 gives the female icon. Any
				// other value leaves the image unset.
				int sex = userJson.getInt("sex");
				if (sex == 0 || sex == 1) {
					selfSexImage.setImageResource(R.drawable.male);
				} else if (sex == 2) {
					selfSexImage.setImageResource(R.drawable.female);
				}
			} else if (flag.equals("normal")) {
				rootView = inflater.inflate(
						R.layout.ml_live_userinfo_normal_dialogfragment, null,
						false);
				normalNickText = (TextView) rootView
						.findViewById(R.id.live_userinfo_normal_nick);
				normalMedalText = (TextView) rootView
						.findViewById(R.id.live_userinfo_normal_medal);
				normalAvatarImage = (ImageView) rootView
						.findViewById(R.id.live_userinfo_normal_avatar);
				normalAgeText = (TextView) rootView
						.findViewById(R.id.live_userinfo_normal_age);
				normalProvinceText = (TextView) rootView
						.findViewById(R.id.live_userinfo_normal_province);
				normalCityText = (TextView) rootView
						.findViewById(R.id.live_userinfo_normal_city);
				normalDescText = (TextView) rootView
						.findViewById(R.id.live_userinfo_normal_desc);
				normalFocusLayout = (RelativeLayout) rootView
						.findViewById(R.id.live_userinfo_normal_focus_relativelayout);
				normalFocusImage = (ImageView) rootView
						.findViewById(R.id.live_userinfo_normal_focus_image);
				normalFocusText = (TextView) rootView
						.findViewById(R.id.live_userinfo_normal_focus_textview);
				normalFocusCountText = (TextView) rootView
						.findViewById(R.id.live_userinfo_normal_focus);
				normalPublicSayToButton = (Button) rootView
						.findViewById(R.id.live_userinfo_normal_pulicsayto);
				normalPrivateSayToButton = (Button) rootView
						.findViewById(R.id.live_userinfo_normal_privatesayto);
				normalSexImage = (ImageView) rootView
						.findViewById(R.id.live_userinfo_normal_sex_image);
				normalWealthImage = (ImageView) rootView
						.findViewById(R.id.live_userinfo_normal_wealth);
				enterRoomLayout = rootView
						.findViewById(R.id.live_userinfo_enter_room_layout);
				enterRoomButton = (Button) rootView
						.findViewById(R.id.live_userinfo_enter_room);

				// Only the focus layout, focus image, the two chat buttons and the enter-room
				// button get listeners here. The kick and gag ids handled in onClick come only
				// from the admin layout.
				normalFocusLayout.setOnClickListener(this);
				normalFocusImage.setOnClickListener(this);
				normalPublicSayToButton.setOnClickListener(this);
				normalPrivateSayToButton.setOnClickListener(this);
				enterRoomButton.setOnClickListener(this);

				if (userJson.has("eventBadgeList")
						&& !userJson.getString("eventBadgeList").equals("null")) {
					JSONArray list = userJson.getJSONArray("eventBadgeList");
					List<Object> eventBadgeList = new ArrayList<Object>();
					for (int i = 0; i < list.length(); i++) {
						eventBadgeList.add(list.getJSONObject(i));
					}
					if (eventBadgeList != null) {
						Collections.reverse(eventBadgeList);
						for (int i = 0; i < eventBadgeList.size(); i++) {
							if (i < 3) {
								String iconUrl = ((JSONObject) eventBadgeList.get(i))
										.getString("iconUrl");
								if (!StringUtils.isEmpty(iconUrl)) {
									normalMedalText.setVisibility(View.VISIBLE);
									File file = ImageLoader.getInstance()
											.getDiskCache().get(iconUrl);
									if (file != null && file.exists()) {
										try {
											Bitmap bm = BitmapUtils.decodeFile(file);
											SpannableString spannableString = SpanUtils
													.createMedalSpan(
															roomActivity, bm);
											normalMedalText
													.append(spannableString);
										} catch (FileNotFoundException e) {
											e.printStackTrace();
											DATracker.getInstance()
													.trackExceptionWithCallstack(
															e);
										}
									}
								}
							}
						}
					}
				}

				ImageLoader.getInstance().displayImage(
						ImageUrlUtils.getThumbnailUrl(userJson.getString("avatar"), 200, 200, 0),
						normalAvatarImage);

				if (!userJson.getBoolean("anchor")) {
					int wealthLevel = userJson.getInt("wealthLevel");
					int resid = roomActivity.getResources().getIdentifier(
							"wealth" + wealthLevel, "drawable",
							roomActivity.getPackageName());
					normalWealthImage.setBackgroundResource(resid);
					// A non-anchor has no room to enter, so the enter-room row is hidden. Anchors
					// get it made visible.
					enterRoomLayout.setVisibility(View.GONE);
				} else {
					int anchorLevel = userJson.getInt("anchorLevel");
					int resid = roomActivity.getResources().getIdentifier(
							"anchor" + anchorLevel, "drawable",
							roomActivity.getPackageName());
					normalWealthImage.setBackgroundResource(resid);
					enterRoomLayout.setVisibility(View.VISIBLE);
				}

				if (!userJson.isNull("mobileSVipType")
						&& userJson.getInt("mobileSVipType") == 1) {
					normalNickText.setTextColor(highlightColor);
				} else {
					normalNickText.setTextColor(getActivity().getResources().getColor(R.color.live_userinfo_nick_color));
				}

				normalNickText.setText(StringUtils.unescapeHtml(userJson
						.getString("nick")));
				normalAgeText.setText(userJson.getInt("age") + "");
				normalProvinceText.setText(userJson.getString("province"));
				normalCityText.setText(userJson.getString("city"));
				String intro = userJson.getString("intro");
				if (!TextUtils.isEmpty(intro) && !"null".equals(intro)) {
					normalDescText.setText(StringUtils.unescapeHtml(userJson
							.getString("intro")));
				}

				// The sex value also picks the wording of the two chat buttons. For a value other
				// than 0, 1 or 2 they keep their layout text.
				int sex = userJson.getInt("sex");
				if (sex == 0 || sex == 1) {
					normalSexImage.setImageResource(R.drawable.male);
					normalPublicSayToButton.setText(getResources().getString(
							R.string.live_userinfo_pulicsaytomale));
					normalPrivateSayToButton.setText(getResources().getString(
							R.string.live_userinfo_privatesaytomale));
				} else if (sex == 2) {
					normalSexImage.setImageResource(R.drawable.female);
					normalPublicSayToButton.setText(getResources().getString(
							R.string.live_userinfo_pulicsaytofemale));
					normalPrivateSayToButton.setText(getResources().getString(
							R.string.live_userinfo_privatesaytofemale));
				}

				// The starting heart and label come from "followed". toggleNormalFollow flips the
				// same key afterwards.
				if (!userJson.getBoolean("followed")) {
					normalFocusImage.setImageResource(R.drawable.ml_focus_heart);
					normalFocusText.setText(roomActivity.getResources()
							.getString(R.string.live_focus_text));
				} else {
					normalFocusImage
							.setImageResource(R.drawable.ml_focused_heart);
					normalFocusText.setText(roomActivity.getResources()
							.getString(R.string.live_focused_text));
				}

				// Shown as the count, a space, and then the ren_follow string, so "12" becomes "12
				// " followed by that text.
				String followedCount = userJson.getString("followedCount");
				normalFocusCountText.setText(followedCount
						+ " "
						+ getActivity().getResources().getString(
								R.string.ren_follow));

				// When the target is the room's current anchor and is already followed, the layout
				// stops taking taps. The focus image still has its own listener, and onClick
				// repeats this check for it.
				if (roomActivity.getAnchor() != null
						&& roomActivity.getAnchor().getUserId()
								.equals(userJson.getString("userId"))
						&& roomActivity.getAnchor().isFollowed()) {
					normalFocusLayout.setClickable(false);
				}

			} else if (flag.equals("admin")) {
				rootView = inflater.inflate(
						R.layout.ml_live_userinfo_admin_dialogfragment, null,
						false);
				adminNickText = (TextView) rootView
						.findViewById(R.id.live_userinfo_admin_nick);
				adminMedalText = (TextView) rootView
						.findViewById(R.id.live_userinfo_admin_medal);
				adminAvatarImage = (ImageView) rootView
						.findViewById(R.id.live_userinfo_admin_avatar);
				adminAgeText = (TextView) rootView
						.findViewById(R.id.live_userinfo_admin_age);
				adminProvinceText = (TextView) rootView
						.findViewById(R.id.live_userinfo_admin_province);
				adminCityText = (TextView) rootView
						.findViewById(R.id.live_userinfo_admin_city);
				adminDescText = (TextView) rootView
						.findViewById(R.id.live_userinfo_admin_desc);
				adminFocusLayout = (RelativeLayout) rootView
						.findViewById(R.id.live_userinfo_admin_focus_relativelayout);
				adminFocusCountText = (TextView) rootView
						.findViewById(R.id.live_userinfo_admin_focus);
				adminFocusText = (TextView) rootView
						.findViewById(R.id.live_userinfo_admin_focus_textview);
				adminFocusImage = (ImageView) rootView
						.findViewById(R.id.live_userinfo_admin_focus_image);
				adminPublicSayToButton = (Button) rootView
						.findViewById(R.id.live_userinfo_admin_pulicsayto);
				adminPrivateSayToButton = (Button) rootView
						.findViewById(R.id.live_userinfo_admin_privatesayto);
				adminKickButton = (Button) rootView
						.findViewById(R.id.live_userinfo_admin_kick);
				adminGagButton = (Button) rootView
						.findViewById(R.id.live_userinfo_admin_gag);
				adminSexImage = (ImageView) rootView
						.findViewById(R.id.live_userinfo_admin_sex_image);
				adminWealthImage = (ImageView) rootView
						.findViewById(R.id.live_userinfo_admin_wealth);
				enterRoomLayout = rootView
						.findViewById(R.id.live_userinfo_enter_room_layout);
				enterRoomButton = (Button) rootView
						.findViewById(R.id.live_userinfo_enter_room);

				enterRoomButton.setOnClickListener(this);
				adminFocusLayout.setOnClickListener(this);
				adminFocusImage.setOnClickListener(this);
				adminPublicSayToButton.setOnClickListener(this);
				adminPrivateSayToButton.setOnClickListener(this);
				adminKickButton.setOnClickListener(this);
				adminGagButton.setOnClickListener(this);

				// The gag button starts with the cancel label when the user is already gagged.
				// toggleGag reads the same key to pick type 0 or 1.
				if (userJson.getBoolean("gagged")) {
					adminGagButton.setText(getResources().getString(
							R.string.live_userinfo_gag_cancel_text));
				}

				if (userJson.has("eventBadgeList")
						&& !userJson.getString("eventBadgeList").equals("null")) {
					JSONArray list = userJson.getJSONArray("eventBadgeList");
					List<Object> eventBadgeList = new ArrayList<Object>();
					for (int i = 0; i < list.length(); i++) {
						eventBadgeList.add(list.getJSONObject(i));
					}
					if (eventBadgeList != null) {
						Collections.reverse(eventBadgeList);
						for (int i = 0; i < eventBadgeList.size(); i++) {
							if (i < 3) {
								String iconUrl = ((JSONObject) eventBadgeList.get(i))
										.getString("iconUrl");
								if (!StringUtils.isEmpty(iconUrl)) {
									adminMedalText.setVisibility(View.VISIBLE);
									File file = ImageLoader.getInstance()
											.getDiskCache().get(iconUrl);
									if (file != null && file.exists()) {
										try {
											Bitmap bm = BitmapUtils.decodeFile(file);
											SpannableString spannableString = SpanUtils
													.createMedalSpan(
															roomActivity, bm);
											adminMedalText.append(spannableString);
										} catch (FileNotFoundException e) {
											e.printStackTrace();
											DATracker.getInstance()
													.trackExceptionWithCallstack(
															e);
										}
									}
								}
							}
						}
					}
				}

				ImageLoader.getInstance().displayImage(
						ImageUrlUtils.getThumbnailUrl(userJson.getString("avatar"), 200, 200, 0),
						adminAvatarImage);

				if (!userJson.getBoolean("anchor")) {
					int wealthLevel = userJson.getInt("wealthLevel");
					int resid = roomActivity.getResources().getIdentifier(
							"wealth" + wealthLevel, "drawable",
							roomActivity.getPackageName());
					adminWealthImage.setBackgroundResource(resid);
					enterRoomLayout.setVisibility(View.GONE);
				} else {
					int anchorLevel = userJson.getInt("anchorLevel");
					int resid = roomActivity.getResources().getIdentifier(
							"anchor" + anchorLevel, "drawable",
							roomActivity.getPackageName());
					adminWealthImage.setBackgroundResource(resid);
					enterRoomLayout.setVisibility(View.VISIBLE);
				}

				if (!userJson.isNull("mobileSVipType")
						&& userJson.getInt("mobileSVipType") == 1) {
					adminNickText.setTextColor(highlightColor);
				} else {
					adminNickText.setTextColor(getActivity().getResources().getColor(R.color.live_userinfo_nick_color));
				}

				adminNickText
						.setText(StringUtils.unescapeHtml(userJson.getString("nick")));
				adminAgeText.setText(userJson.getInt("age") + "");
				adminProvinceText.setText(userJson.getString("province"));
				adminCityText.setText(userJson.getString("city"));
				String intro = userJson.getString("intro");
				if (!TextUtils.isEmpty(intro) && !"null".equals(intro)) {
					adminDescText.setText(StringUtils.unescapeHtml(userJson
							.getString("intro")));
				}

				int sex = userJson.getInt("sex");
				if (sex == 0 || sex == 1) {
					adminSexImage.setImageResource(R.drawable.male);
					adminPublicSayToButton.setText(getResources().getString(
							R.string.live_userinfo_pulicsaytomale));
					adminPrivateSayToButton.setText(getResources().getString(
							R.string.live_userinfo_privatesaytomale));
				} else if (sex == 2) {
					adminSexImage.setImageResource(R.drawable.female);
					adminPublicSayToButton.setText(getResources().getString(
							R.string.live_userinfo_pulicsaytofemale));
					adminPrivateSayToButton.setText(getResources().getString(
							R.string.live_userinfo_privatesaytofemale));
				}

				if (!userJson.getBoolean("followed")) {
					adminFocusImage.setImageResource(R.drawable.ml_focus_heart);
					adminFocusText.setText(roomActivity.getResources()
							.getString(R.string.live_focus_text));
				} else {
					adminFocusImage
							.setImageResource(R.drawable.ml_focused_heart);
					adminFocusText.setText(roomActivity.getResources()
							.getString(R.string.live_focused_text));
				}

				String followedCount = userJson.getString("followedCount");
				adminFocusCountText.setText(followedCount
						+ " "
						+ getActivity().getResources().getString(
								R.string.ren_follow));

				// Same guard as the normal layout. It stops the card from unfollowing the current
				// anchor.
				if (roomActivity.getAnchor() != null
						&& roomActivity.getAnchor().getUserId()
								.equals(userJson.getString("userId"))
						&& roomActivity.getAnchor().isFollowed()) {
					adminFocusLayout.setClickable(false);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			DATracker.getInstance().trackExceptionWithCallstack(e);
		}
		return rootView;
	}

	/**
	 * The fragment needs arguments with a "flag" and a "json" string containing respBody.user. A
	 * JSONException leaves userJson null, and onCreateView cannot fill the card without it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			// Whatever getActivity() returns must be a RoomActivity, or this cast throws a
			// ClassCastException. That exception is not caught by the JSONException handler.
			roomActivity = (RoomActivity) getActivity();
			flag = getArguments().getString("flag");
			jsonText = getArguments().getString("json");
			rootJson = new JSONObject(jsonText);
			respBodyJson = rootJson.getJSONObject("respBody");
			userJson = respBodyJson.getJSONObject("user");
			// A tracking event fires on every onCreate, so it also fires when the fragment is
			// recreated.
			DATracker.getInstance().trackEvent("live_anchordesc", "直播间", "用户卡片");
		} catch (JSONException e) {
			e.printStackTrace();
			DATracker.getInstance().trackExceptionWithCallstack(e);
		}

	}

	/**
	 * Must be called before a chat button is tapped, because sayPublic and sayPrivate call
	 * obtainMessage on this handler.
	 */
	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * A logged-out user gets a login prompt and the card closes. Otherwise the follow state is
	 * flipped: an action is sent through chat, the views and userJson are updated at once without
	 * waiting for any reply, and the new count is shown. For example, a followedCount of 12
	 * becomes 13 on follow and 12 again on unfollow.
	 */
	private void toggleNormalFollow() throws JSONException {
		if (!LoginInfo.isLogin()) {
			new LoginPromptDialog().show(roomActivity.getSupportFragmentManager(),
					"loginWindowDialogFragment");
			dismiss();
		} else {
			if (!userJson.getBoolean("followed")) {

				FollowAction followAction = new FollowAction();
				// A userId that is not numeric throws NumberFormatException here, before anything
				// is sent. onClick's catch then logs it, and the views stay unchanged.
				followAction.setFollowId(Long.parseLong(userJson
						.getString("userId")));
				roomActivity.sendChatMessage(followAction.toString());

				normalFocusImage.setImageResource(R.drawable.ml_focused_heart);
				normalFocusText.setText(roomActivity.getResources()
						.getString(R.string.live_focused_text));
				userJson.put("followed", true);
				// getInt accepts a numeric string, matching how onCreateView read the same key
				// with getString. The incremented value is written back so the next toggle starts
				// from it.
				userJson.put("followedCount",
						userJson.getInt("followedCount") + 1);
				String followedCount = userJson.getInt("followedCount")
						+ "";
				normalFocusCountText
						.setText(followedCount
								+ " "
								+ getActivity().getResources().getString(
										R.string.ren_follow));

				LiveAnchor anchor = roomActivity.getAnchor();
				// The success toast is shown only when an anchor exists and is not the target.
				// Following the room's own anchor, or having no anchor, gives no toast.
				if (anchor != null
						&& !anchor.getUserId().equals(
								userJson.getString("userId"))) {
					Toast.makeText(
							roomActivity,
							getActivity().getResources().getString(
									R.string.follow_success), Toast.LENGTH_SHORT)
							.show();
				}

			} else {

				UnFollowAction followAction = new UnFollowAction();
				followAction.setFollowId(Long.parseLong(userJson
						.getString("userId")));
				roomActivity.sendChatMessage(followAction.toString());

				normalFocusImage.setImageResource(R.drawable.ml_focus_heart);
				normalFocusText.setText(roomActivity.getResources()
						.getString(R.string.live_focus_text));
				userJson.put("followed", false);
				userJson.put("followedCount",
						userJson.getInt("followedCount") - 1);
				String followedCount = userJson.getInt("followedCount")
						+ "";
				normalFocusCountText
						.setText(followedCount
								+ " "
								+ getActivity().getResources().getString(
										R.string.ren_follow));

				LiveAnchor anchor = roomActivity.getAnchor();
				if (anchor != null
						&& !anchor.getUserId().equals(
								userJson.getString("userId"))) {
					Toast.makeText(
							roomActivity,
							getActivity().getResources().getString(
									R.string.not_follow_success),
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * Works like toggleNormalFollow but on the admin views. Here the success toast is always
	 * shown, whoever the target is.
	 */
	private void toggleAdminFollow() throws JSONException {
		if (!LoginInfo.isLogin()) {
			new LoginPromptDialog().show(roomActivity.getSupportFragmentManager(),
					"loginWindowDialogFragment");
			dismiss();
		} else {
			if (!userJson.getBoolean("followed")) {

				FollowAction followAction = new FollowAction();
				followAction.setFollowId(Long.parseLong(userJson
						.getString("userId")));
				roomActivity.sendChatMessage(followAction.toString());

				adminFocusImage.setImageResource(R.drawable.ml_focused_heart);
				adminFocusText.setText(roomActivity.getResources()
						.getString(R.string.live_focused_text));
				userJson.put("followed", true);
				userJson.put("followedCount",
						userJson.getInt("followedCount") + 1);
				String followedCount = userJson.getInt("followedCount")
						+ "";
				adminFocusCountText
						.setText(followedCount
								+ " "
								+ getActivity().getResources().getString(
										R.string.ren_follow));

				Toast.makeText(
						roomActivity,
						getActivity().getResources().getString(
								R.string.follow_success), Toast.LENGTH_SHORT)
						.show();
			} else {

				UnFollowAction followAction = new UnFollowAction();
				followAction.setFollowId(Long.parseLong(userJson
						.getString("userId")));
				roomActivity.sendChatMessage(followAction.toString());

				adminFocusImage.setImageResource(R.drawable.ml_focus_heart);
				adminFocusText.setText(roomActivity.getResources()
						.getString(R.string.live_focus_text));
				userJson.put("followed", false);
				userJson.put("followedCount",
						userJson.getInt("followedCount") - 1);
				String followedCount = userJson.getInt("followedCount")
						+ "";
				adminFocusCountText
						.setText(followedCount
								+ " "
								+ getActivity().getResources().getString(
										R.string.ren_follow));

				Toast.makeText(
						roomActivity,
						getActivity().getResources().getString(
								R.string.not_follow_success),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * A logged-in tap prefills the target for public chat, switches room type to 0 and posts
	 * message 6 to handler. setHandler must have been called before this point. dismiss() runs in both
	 * the logged-in and logged-out cases.
	 */
	private void sayPublic() throws JSONException {
		if (!LoginInfo.isLogin()) {
			new LoginPromptDialog().show(roomActivity.getSupportFragmentManager(),"loginWindowDialogFragment");
		} else {
			SpeaktoUser speaktoUser = new SpeaktoUser();
			speaktoUser.setUserId(userJson.getString("userId"));
			speaktoUser.setNick(userJson.getString("nick"));
			roomActivity.onSpeakToUser(speaktoUser);
			roomActivity.onRoomTypeChanged(0);

			Message msg = handler.obtainMessage();
			msg.what = 6;
			msg.sendToTarget();
		}
		dismiss();
	}

	@SuppressLint("ShowToast")
	private void sayPrivate() throws JSONException {
		if (!LoginInfo.isLogin()) {
			new LoginPromptDialog().show(roomActivity.getSupportFragmentManager(),"loginWindowDialogFragment");
		} else {
			User user = roomActivity.getRoomUser();
			// 非主播且财富等级低于3级时不能私聊
			if (!user.isCurrentAnchor() && user.getWealthLevel() < 3) {
				dismiss();
				DATracker.getInstance().trackEvent("privatechat_recharge",
						"充值相关", "3富以下不能私聊");

				// The dialog gets its layout, text strings and listener before show(), which adds
				// it through the activity's fragment manager.
				CommonDialog recharge3FuDialog = new CommonDialog();
				recharge3FuDialog
						.setLayoutId(R.layout.common_dialog_white_theme2line_layout);
				recharge3FuDialog.setContent(
						roomActivity.getResources().getString(
								R.string.live_toast_3_fu_not_allow_talk_private),
						null,
						roomActivity.getResources().getString(
								R.string.live_toast_3_fu_need), null, null,
						null,
						roomActivity.getResources().getString(
								R.string.live_toast_3_fu_cancel),
						roomActivity.getResources().getString(
								R.string.live_toast_3_fu_go));
				recharge3FuDialog.setListener(new RechargeDialogListener(this));
				recharge3FuDialog.show(roomActivity.getSupportFragmentManager(), "CommonDialogFragment");
				return;
			}

			SpeaktoUser speaktoUser = new SpeaktoUser();
			speaktoUser.setUserId(userJson.getString("userId"));
			speaktoUser.setNick(userJson.getString("nick"));
			// The SVip flag on the target is set only when isNull("mobileSVipType") is false. Otherwise
			// it keeps the default in SpeaktoUser.
			if (!userJson.isNull("mobileSVipType")) {
				speaktoUser.setSVipUser(userJson.getInt("mobileSVipType") == 1);
			}
			// On success the target is passed to the activity's private-chat view, and message 5
			// goes to handler.
			roomActivity.showSpeakToUser(speaktoUser);

			Message msg = handler.obtainMessage();
			msg.what = 5;
			msg.sendToTarget();
		}
		dismiss();
	}

	/**
	 * There is no login or role check here. It is reachable only through the admin layout's kick
	 * button. The room type is switched to 0 before the kick action is sent.
	 */
	private void kickUser() throws JSONException {
		roomActivity.onRoomTypeChanged(0);

		KickUserAction kickUserAction = new KickUserAction();
		kickUserAction.setUserId(userJson.getString("userId"));
		roomActivity.sendChatMessage(kickUserAction.toString());
		dismiss();
	}

	/**
	 * Type 1 gags the user and type 0 lifts the gag, chosen from the current "gagged" value.
	 * userJson is not updated because the card closes right afterwards.
	 */
	private void toggleGag() throws JSONException {
		if (!userJson.getBoolean("gagged")) {
			GagUserAction gagUserAction = new GagUserAction();
			gagUserAction.setLiveId(roomActivity.getRoom().getLiveId());
			gagUserAction.setUserId(userJson.getString("userId"));
			gagUserAction.setType(1);
			roomActivity.sendChatMessage(gagUserAction.toString());
		} else {
			GagUserAction gagUserAction = new GagUserAction();
			gagUserAction.setLiveId(roomActivity.getRoom().getLiveId());
			gagUserAction.setUserId(userJson.getString("userId"));
			gagUserAction.setType(0);
			roomActivity.sendChatMessage(gagUserAction.toString());
		}
		dismiss();
	}

	private void enterRoom() throws JSONException {
		// "plat" defaults to 0 when absent. roomId becomes -1 when isNull("roomId") is true, so only a
		// positive id counts as a room.
		int roomPlat = JsonParamUtils.getIntOrDefault(userJson, "plat", 0);
		int roomId = userJson.isNull("roomId") ? -1 : userJson.getInt("roomId");
		// A valid id launches the room and finishes the current activity, but only when roomId
		// differs from roomActivity.getRoomType(). Either way the card is dismissed. For example,
		// roomId 0 or a null id (-1) gives the system-error toast instead.
		if (roomId > 0) {
			if(roomId != roomActivity.getRoomType()) {
				ActivityNavigator.launchRoom(roomActivity, roomId, roomPlat);
				roomActivity.finish();
			}
			dismiss();
		} else {
			Toast.makeText(roomActivity,
					getActivity().getResources().getString(R.string.toast_system_error),
					Toast.LENGTH_SHORT).show();
			dismiss();
		}
	}

	/**
	 * Dispatches on the tapped view's id. Any exception, including JSON, number-format or
	 * null-pointer errors, is logged and tracked. The tracking calls after the failing action are
	 * then skipped, and the dialog stays open if the failure came before its dismiss.
	 */
	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			// Public chat runs the action first, then refreshes the room state, then records two
			// tracking events. The private chat cases record only the DATracker event.
			case R.id.live_userinfo_normal_pulicsayto:
				sayPublic();
				refreshLiveState();
				DATracker.getInstance().trackEvent("live_anchordesc_public",
						"直播间", "对ta说的按钮");
				AnchorStatsTracker.trackPublicSay();
				break;
			case R.id.live_userinfo_normal_privatesayto:
				sayPrivate();
				refreshLiveState();
				DATracker.getInstance().trackEvent("live_anchordesc_private",
						"直播间", "与ta私聊的按钮");
				break;
			case R.id.live_userinfo_normal_focus_image:
			case R.id.live_userinfo_normal_focus_relativelayout:
				// When the target is the current anchor and already followed, the tap only
				// disables the layout, so the card never unfollows the room's anchor.
				if (roomActivity.getAnchor() != null
						&& roomActivity.getAnchor().getUserId()
								.equals(userJson.getString("userId"))
						&& roomActivity.getAnchor().isFollowed()) {
					normalFocusLayout.setClickable(false);
				} else {
					toggleNormalFollow();
					DATracker.getInstance().trackEvent("live_anchordesc_focus",
							"直播间", "卡片关注按钮");
					AnchorStatsTracker.trackFollow();
				}
				break;
			case R.id.live_userinfo_admin_pulicsayto:
				sayPublic();
				refreshLiveState();
				DATracker.getInstance().trackEvent("live_anchordesc_public",
						"直播间", "对ta说的按钮");
				AnchorStatsTracker.trackPublicSay();
				break;
			case R.id.live_userinfo_admin_privatesayto:
				sayPrivate();
				refreshLiveState();
				DATracker.getInstance().trackEvent("live_anchordesc_private",
						"直播间", "与ta私聊的按钮");
				break;
			// Kick and gag have no tracking calls. Each action method dismisses the card itself.
			case R.id.live_userinfo_admin_kick:
				kickUser();

				break;
			case R.id.live_userinfo_admin_gag:
				toggleGag();
				break;
			case R.id.live_userinfo_admin_focus_image:
			case R.id.live_userinfo_admin_focus_relativelayout:
				if (roomActivity.getAnchor() != null
						&& roomActivity.getAnchor().getUserId()
								.equals(userJson.getString("userId"))
						&& roomActivity.getAnchor().isFollowed()) {
					adminFocusLayout.setClickable(false);
				} else {
					toggleAdminFollow();
					DATracker.getInstance().trackEvent("live_anchordesc_focus",
							"直播间", "卡片关注按钮");
					AnchorStatsTracker.trackFollow();
				}
				break;
			// The enter-room button is shared by the normal and admin layouts, so one case handles
			// both.
			case R.id.live_userinfo_enter_room:
				enterRoom();
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			DATracker.getInstance().trackExceptionWithCallstack(e);
		}
	}
}
