/*
 * Shows a profile card for one user in a live room and runs the actions offered on it. onCreate
 * parses the "json" argument down to respBody.user, and onCreateView inflates one of three layouts
 * chosen by the "flag" argument ("self", "normal" or "admin") and fills it from that user object.
 * onClick routes taps to private action methods. These send follow, unfollow, kick or gag actions
 * as text through RoomActivity.sendChatMessage, open a chat with the user, or launch another room,
 * and most of them dismiss the card afterwards. userJson is the shared state: the follow toggles
 * write the new "followed" flag and count back into it, so the next tap reads the updated values.
 * The public and private chat paths also need setHandler to have been called first.
 */
package com.netease.vshow.android.dialog;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.netease.vshow.android.entity.LiveAnchor;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.entity.SpeaktoUser;
import com.netease.vshow.android.entity.User;
import com.netease.vshow.android.utils.BitmapUtils;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.utils.ImageUrlUtils;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.SpanUtils;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.mobilelive.util.JsonParamUtils;
import com.netease.vshow.android.yese.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Dialog fragment that acts as its own click listener for every button it wires. All user data
 * comes from the argument bundle, so it must be created with arguments that carry "flag" and
 * "json".
 */
public class LiveUserinfoDialogFragment extends android.support.v4.app.DialogFragment implements View.OnClickListener {


    private View rootView;

    /**
     * Copied from the "flag" argument and compared with "self", "normal" and "admin" in
     * onCreateView. Any other value inflates no layout.
     */
    private String userType;

    /**
     * Raw JSON text from the "json" argument. onCreate parses it into rootJson and then walks down
     * to respBodyJson and userJson.
     */
    private String json;
    private org.json.JSONObject rootJson;

    private org.json.JSONObject respBodyJson;

    /**
     * The "user" object under "respBody". Every view is filled from it, and the follow toggles
     * change its "followed" and "followedCount" entries in place, so later clicks see the toggled
     * state.
     */
    private org.json.JSONObject userJson;

    private ImageView selfSexImage;

    private ImageView selfAvatar;

    private TextView selfNick;
    private TextView selfMedal;

    private TextView selfAge;

    private TextView selfProvince;
    private TextView selfCity;

    private TextView selfDesc;

    private ImageView selfWealthImage;


    private ImageView normalSexImage;

    private ImageView normalAvatar;

    private TextView normalNick;
    private TextView normalMedal;

    private TextView normalAge;

    private TextView normalProvince;
    private TextView normalCity;

    private TextView normalDesc;

    private ImageView normalWealthImage;

    /**
     * Follow area on the normal layout; it and normalFocusImage both start toggleNormalFollow.
     */
    private RelativeLayout normalFocusLayout;

    private ImageView normalFocusImage;

    private TextView normalFocusText;

    private TextView normalFocusCount;

    private Button normalPublicSayButton;

    private Button normalPrivateSayButton;

    private ImageView adminSexImage;

    private ImageView adminAvatar;

    private TextView adminNick;
    private TextView adminMedal;

    private TextView adminAge;

    private TextView adminProvince;
    private TextView adminCity;

    private TextView adminDesc;

    private ImageView adminWealthImage;

    private RelativeLayout adminFocusLayout;

    private ImageView adminFocusImage;

    private TextView adminFocusCount;

    private TextView adminFocusText;

    private Button adminPublicSayButton;

    private Button adminPrivateSayButton;

    private Button adminKickButton;

    private Button adminGagButton;

    /**
     * Shared by the normal and admin layouts. It is shown only when the card's user has "anchor"
     * set, and it holds the button that calls enterRoom.
     */
    private View enterRoomLayout;
    private Button enterRoomButton;

    /**
     * Receives a message with what 6 after a public chat and what 5 after a private chat. It stays
     * null until setHandler is called.
     */
    private Handler handler;

    /**
     * Host activity, cast once in onCreate. Layout resources, chat sending, navigation and room
     * state all go through it.
     */
    RoomActivity roomActivity;

    /**
     * Nick colour used when "mobileSVipType" is 1; any other value, or a null one, uses the
     * live_userinfo_nick_color resource.
     */
    private static final int vipNickColor = Color.parseColor("#ff420e");

    /**
     * Parses the arguments before any view is built. If parsing fails, the exception is only
     * logged, userJson stays unset, and onCreateView will find no user data.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The host must be a RoomActivity. Any other host throws ClassCastException here, and
            // the JSONException catch below does not handle it.
            roomActivity = (RoomActivity) getActivity();
            Bundle bundle = getArguments();
            userType = bundle.getString("flag");
            json = bundle.getString("json");

            // Each step requires its key: getJSONObject throws JSONException when "respBody" or
            // "user" is missing. That skips the tracking event and lands in the catch.
            rootJson = new org.json.JSONObject(json);
            respBodyJson = rootJson.getJSONObject("respBody");
            userJson = respBodyJson.getJSONObject("user");
            DATracker.getInstance().trackEvent("live_anchordesc", "直播间", "用户卡片");
        } catch (org.json.JSONException e) {
            // Failures are printed and sent to DATracker with the call stack; nothing is shown to
            // the user.
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
        }
    }


    /**
     * Builds and fills one of three layouts from userJson. All three run the same steps: badges,
     * avatar, level image, nick colour, text fields, and the sex icon. The normal and admin
     * branches also set the follow state and wire buttons; the self branch wires no clicks, so its
     * card only displays data.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup,
                  Bundle savedInstanceState) {
        // The no-title feature has to be requested before the dialog's content is set, so this
        // call comes first in onCreateView.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            // Calls equals on userType, so userType must hold a string by this point.
            if (userType.equals("self")) {
                rootView = inflater.inflate(R.layout.live_userinfo_self_dialogfragment, null, false);
                // 填充数据
                selfNick = (TextView) rootView.findViewById(R.id.live_userinfo_self_nick);
                selfMedal= (TextView) rootView.findViewById(R.id.live_userinfo_self_medal);
                selfAvatar = (ImageView) rootView.findViewById(R.id.live_userinfo_self_avatar);
                selfAge = (TextView) rootView.findViewById(R.id.live_userinfo_self_age);
                selfProvince = (TextView) rootView.findViewById(R.id.live_userinfo_self_province);
                selfCity = (TextView) rootView.findViewById(R.id.live_userinfo_self_city);
                selfDesc = (TextView) rootView.findViewById(R.id.live_userinfo_self_desc);
                selfSexImage = (ImageView) rootView.findViewById(R.id.live_userinfo_self_sex_image);
                selfWealthImage = (ImageView) rootView.findViewById(R.id.live_userinfo_self_wealth);

                // A JSON null reads back from getString as the text "null", so this test skips the
                // badge block both when the key is absent and when it holds null.
                if(userJson.has("eventBadgeList") && !userJson.getString("eventBadgeList").equals("null")){
                    org.json.JSONArray array = userJson.getJSONArray("eventBadgeList");
                    List<org.json.JSONObject> list = new ArrayList<org.json.JSONObject>();
                    for(int i=0;i<array.length();i++){
                        org.json.JSONObject tempJsonObject = array.getJSONObject(i);
                        list.add(tempJsonObject);
                    }
                    // 更新徽章区域
                    // 对其进行反序处理
                    if (list != null) {
                        // Reversing and then taking indexes 0 to 2 shows the last three entries of
                        // the array, newest first. For the array [A, B, C, D, E], the loop uses E,
                        // D and C; a two-entry array [A, B] gives B then A.
                        Collections.reverse(list);
                        for (int i = 0; i < list.size(); i++) {
                            if (i < 3) {
                                String badgeUrl = list.get(i).getString("iconUrl");
                                // An entry with an empty "iconUrl" is skipped and does not count
                                // against any other slot; the limit of three is by index, not by
                                // the number shown.
                                if (!StringUtils.isEmpty(badgeUrl)) {
                                    // The medal view becomes visible once any entry has a
                                    // non-empty URL, even when that icon is not on disk and
                                    // nothing is appended.
                                    selfMedal.setVisibility(View.VISIBLE);
                                    // Only icons already in the image loader's disk cache are
                                    // drawn. A cache miss is skipped silently, and this code
                                    // starts no download for it.
                                    File file = ImageLoader.getInstance()
                                            .getDiskCache().get(badgeUrl);
                                    if (file != null && file.exists()) {
                                        try {
                                            // The decoded bitmap is wrapped as an image span and
                                            // appended, so each shown badge adds one inline image
                                            // to the same TextView, in the reversed order.
                                            Bitmap bitmap = BitmapUtils.decodeFile(file);

                                            final SpannableString badge = SpanUtils.createBitmapSpan(
                                                    roomActivity, bitmap);
                                            selfMedal.append(badge);

                                        } catch (FileNotFoundException e) {
                                            e.printStackTrace();
                                            DATracker.getInstance().trackExceptionWithCallstack(e);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Requests a 200 by 200 thumbnail of "avatar"; the image loader loads it into the
                // view asynchronously.
                ImageLoader.getInstance().displayImage(
                        ImageUrlUtils.getThumbnailUrl(userJson.getString("avatar"), 200, 200, 0), selfAvatar);
                // Non-anchors show a wealth badge and anchors show an anchor badge. Exactly one of
                // "wealthLevel" or "anchorLevel" is read, depending on "anchor".
                if (!userJson.getBoolean("anchor")) {
                    int wealth = userJson.getInt("wealthLevel");
                    // The drawable is looked up by name, so wealthLevel 5 resolves "wealth5" in
                    // the app package. A level with no such drawable gives id 0, and
                    // setBackgroundResource(0) leaves the view with no background.
                    int wealthResId = roomActivity.getResources().getIdentifier(
                            "wealth" + wealth, "drawable",
                            roomActivity.getPackageName());
                    selfWealthImage.setBackgroundResource(wealthResId);
                } else {
                    int anchor = userJson.getInt("anchorLevel");
                    int anchorResId = roomActivity.getResources().getIdentifier(
                            "anchor" + anchor, "drawable",
                            roomActivity.getPackageName());
                    selfWealthImage.setBackgroundResource(anchorResId);
                }
                // 用户的昵称字体
                if (!userJson.isNull("mobileSVipType") && userJson.getInt("mobileSVipType") == 1) {
                    selfNick.setTextColor(vipNickColor);
                } else {
                    selfNick.setTextColor(roomActivity.getResources().getColor(R.color.live_userinfo_nick_color));
                }
                selfNick.setText(StringUtils.unescapeHtml(userJson.getString("nick")));
                // Age is an int, so it is turned into text by string concatenation; setText(int)
                // would treat it as a resource id.
                selfAge.setText(userJson.getInt("age")+"");
                selfProvince.setText(userJson.getString("province"));
                selfCity.setText(userJson.getString("city"));

                // Intro text counts as absent when it is empty or reads "null"; in that case the
                // layout's own text is left in place.
                String uContent = userJson.getString("intro");
                if (!StringUtils.isEmpty(uContent) && !"null".equals(uContent)) {
                    selfDesc.setText(StringUtils.unescapeHtml(userJson.getString("intro")));
                }

                int sex = userJson.getInt("sex");
                // Sex values 0 and 1 both show the male icon and 2 shows the female icon. Any
                // other value leaves whatever icon the layout defines.
                if (sex == 0 || sex == 1) {
                    selfSexImage.setImageResource(R.drawable.male);
                } else if (sex == 2) {
                    selfSexImage.setImageResource(R.drawable.female);
                }
            } else if (userType.equals("normal")) {
                rootView = inflater.inflate(R.layout.live_userinfo_normal_dialogfragment, null, false);

                normalNick = (TextView) rootView.findViewById(R.id.live_userinfo_normal_nick);
                normalMedal= (TextView) rootView.findViewById(R.id.live_userinfo_normal_medal);
                normalAvatar = (ImageView) rootView.findViewById(R.id.live_userinfo_normal_avatar);
                normalAge = (TextView) rootView.findViewById(R.id.live_userinfo_normal_age);
                normalProvince = (TextView) rootView.findViewById(R.id.live_userinfo_normal_province);
                normalCity = (TextView) rootView.findViewById(R.id.live_userinfo_normal_city);
                normalDesc = (TextView) rootView.findViewById(R.id.live_userinfo_normal_desc);
                normalFocusLayout = (RelativeLayout) rootView.findViewById(R.id.live_userinfo_normal_focus_relativelayout);
                normalFocusImage = (ImageView) rootView.findViewById(R.id.live_userinfo_normal_focus_image);
                normalFocusText = (TextView) rootView.findViewById(R.id.live_userinfo_normal_focus_textview);
                normalFocusCount = (TextView) rootView.findViewById(R.id.live_userinfo_normal_focus);
                normalPublicSayButton = (Button) rootView.findViewById(R.id.live_userinfo_normal_pulicsayto);
                normalPrivateSayButton = (Button) rootView.findViewById(R.id.live_userinfo_normal_privatesayto);
                normalSexImage = (ImageView) rootView.findViewById(R.id.live_userinfo_normal_sex_image);

                normalWealthImage = (ImageView) rootView.findViewById(R.id.live_userinfo_normal_wealth);
                enterRoomLayout = rootView.findViewById(R.id.live_userinfo_enter_room_layout);
                enterRoomButton = (Button) rootView.findViewById(R.id.live_userinfo_enter_room);
                // The layout and the heart image both route to toggleNormalFollow in onClick, so a
                // tap on either toggles the follow state.
                normalFocusLayout.setOnClickListener(this);
                normalFocusImage.setOnClickListener(this);
                normalPublicSayButton.setOnClickListener(this);
                normalPrivateSayButton.setOnClickListener(this);
                enterRoomButton.setOnClickListener(this);
                // 更新徽章区域
                if(userJson.has("eventBadgeList") && !userJson.getString("eventBadgeList").equals("null")){
                    org.json.JSONArray array = userJson.getJSONArray("eventBadgeList");
                    List<org.json.JSONObject> list = new ArrayList<org.json.JSONObject>();
                    for(int i=0;i<array.length();i++){
                        org.json.JSONObject tempJsonObject = array.getJSONObject(i);
                        list.add(tempJsonObject);
                    }
                    if (list != null) {
                        // 对其进行反序处理
                        Collections.reverse(list);
                        for (int i = 0; i < list.size(); i++) {
                            if (i < 3) {
                                String badgeUrl = list.get(i).getString("iconUrl");
                                if (!StringUtils.isEmpty(badgeUrl)) {
                                    normalMedal.setVisibility(View.VISIBLE);
                                    File file = ImageLoader.getInstance()
                                            .getDiskCache().get(badgeUrl);
                                    if (file != null && file.exists()) {
                                        try {
                                            Bitmap bitmap = BitmapUtils.decodeFile(file);

                                            final SpannableString badge = SpanUtils.createBitmapSpan(
                                                    roomActivity, bitmap);
                                            normalMedal.append(badge);

                                        } catch (FileNotFoundException e) {
                                            e.printStackTrace();
                                            DATracker.getInstance().trackExceptionWithCallstack(e);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                ImageLoader.getInstance().displayImage(
                        ImageUrlUtils.getThumbnailUrl(userJson.getString("avatar"), 200, 200, 0), normalAvatar);
                if (!userJson.getBoolean("anchor")) {
                    int wealth = userJson.getInt("wealthLevel");
                    int wealthResId = roomActivity.getResources().getIdentifier(
                            "wealth" + wealth, "drawable",
                            roomActivity.getPackageName());
                    normalWealthImage.setBackgroundResource(wealthResId);
                    // The enter-room row is hidden for non-anchors, so enterRoom can only be
                    // reached from an anchor's card.
                    enterRoomLayout.setVisibility(View.GONE);
                } else {
                    int anchor = userJson.getInt("anchorLevel");
                    int anchorResId = roomActivity.getResources().getIdentifier(
                            "anchor" + anchor, "drawable",
                            roomActivity.getPackageName());
                    normalWealthImage.setBackgroundResource(anchorResId);
                    enterRoomLayout.setVisibility(View.VISIBLE);
                }
                if(!userJson.isNull("mobileSVipType") && userJson.getInt("mobileSVipType") == 1){
                    normalNick.setTextColor(vipNickColor);
                }else{
                    normalNick.setTextColor(getActivity().getResources().getColor(R.color.live_userinfo_nick_color));
                }
                normalNick.setText(StringUtils.unescapeHtml(userJson.getString("nick")));
                normalAge.setText(userJson.getInt("age")+"");
                normalProvince.setText(userJson.getString("province"));
                normalCity.setText(userJson.getString("city"));

                String uContent = userJson.getString("intro");
                if (!TextUtils.isEmpty(uContent) && !"null".equals(uContent)) {
                    normalDesc.setText(StringUtils.unescapeHtml(userJson.getString("intro")));
                }

                // Besides the icon, the sex value picks the male or female wording for both chat
                // buttons. Values outside 0 to 2 keep the layout's default button text.
                int sex = userJson.getInt("sex");
                if (sex == 0 || sex == 1) {
                    normalSexImage.setImageResource(R.drawable.male);
                    normalPublicSayButton.setText(getResources().getString(R.string.live_userinfo_pulicsaytomale));
                    normalPrivateSayButton.setText(getResources().getString(R.string.live_userinfo_privatesaytomale));
                } else if (sex == 2) {
                    normalSexImage.setImageResource(R.drawable.female);
                    normalPublicSayButton.setText(getResources().getString(R.string.live_userinfo_pulicsaytofemale));
                    normalPrivateSayButton.setText(getResources().getString(R.string.live_userinfo_privatesaytofemale));
                }

                // The heart image and label start from the server's "followed" value;
                // toggleNormalFollow keeps both in step with userJson afterwards.
                if (!userJson.getBoolean("followed")) {
                    normalFocusImage.setImageResource(R.drawable.focus_heart);
                    normalFocusText.setText(roomActivity.getResources().getString(R.string.live_focus_text));
                } else {
                    normalFocusImage.setImageResource(R.drawable.focused_heart);
                    normalFocusText.setText(roomActivity.getResources().getString(R.string.live_focused_text));
                }

                // Shows the count followed by a space and the ren_follow string; for "12" the
                // label reads "12 " plus that string.
                String followedCount = userJson.getString("followedCount");
                normalFocusCount.setText(followedCount + " " + roomActivity.getResources().getString(R.string.ren_follow));

            } else if (userType.equals("admin")) {
                rootView = inflater.inflate(R.layout.live_userinfo_admin_dialogfragment, null, false);

                adminNick = (TextView) rootView.findViewById(R.id.live_userinfo_admin_nick);
                adminMedal= (TextView) rootView.findViewById(R.id.live_userinfo_admin_medal);
                adminAvatar = (ImageView) rootView.findViewById(R.id.live_userinfo_admin_avatar);
                adminAge = (TextView) rootView.findViewById(R.id.live_userinfo_admin_age);
                adminProvince = (TextView) rootView.findViewById(R.id.live_userinfo_admin_province);
                adminCity = (TextView) rootView.findViewById(R.id.live_userinfo_admin_city);
                adminDesc = (TextView) rootView.findViewById(R.id.live_userinfo_admin_desc);
                adminFocusLayout = (RelativeLayout) rootView.findViewById(R.id.live_userinfo_admin_focus_relativelayout);
                adminFocusCount = (TextView) rootView.findViewById(R.id.live_userinfo_admin_focus);
                adminFocusText = (TextView) rootView.findViewById(R.id.live_userinfo_admin_focus_textview);
                adminFocusImage = (ImageView) rootView.findViewById(R.id.live_userinfo_admin_focus_image);
                adminPublicSayButton = (Button) rootView.findViewById(R.id.live_userinfo_admin_pulicsayto);
                adminPrivateSayButton = (Button) rootView.findViewById(R.id.live_userinfo_admin_privatesayto);
                adminKickButton = (Button) rootView.findViewById(R.id.live_userinfo_admin_kick);
                adminGagButton = (Button) rootView.findViewById(R.id.live_userinfo_admin_gag);
                adminSexImage = (ImageView) rootView.findViewById(R.id.live_userinfo_admin_sex_image);

                adminWealthImage = (ImageView) rootView.findViewById(R.id.live_userinfo_admin_wealth);
                enterRoomLayout = rootView.findViewById(R.id.live_userinfo_enter_room_layout);
                enterRoomButton = (Button) rootView.findViewById(R.id.live_userinfo_enter_room);

                // Every button on the admin card points at this fragment; onClick tells them apart
                // by view id.
                enterRoomButton.setOnClickListener(this);
                adminFocusLayout.setOnClickListener(this);
                adminFocusImage.setOnClickListener(this);
                adminPublicSayButton.setOnClickListener(this);
                adminPrivateSayButton.setOnClickListener(this);
                adminKickButton.setOnClickListener(this);
                adminGagButton.setOnClickListener(this);

                // When the user is already gagged, the gag button switches to the cancel wording;
                // otherwise it keeps the layout's text. toggleGag reads the same flag to pick
                // which action to send.
                if (userJson.getBoolean("gagged")) {
                    adminGagButton.setText(roomActivity.getResources().getString(R.string.live_userinfo_gag_cancel_text));
                }
                // 更新徽章区
                if(userJson.has("eventBadgeList") && !userJson.getString("eventBadgeList").equals("null")){
                    org.json.JSONArray array = userJson.getJSONArray("eventBadgeList");
                    List<org.json.JSONObject> list = new ArrayList<org.json.JSONObject>();
                    for(int i=0;i<array.length();i++){
                        org.json.JSONObject tempJsonObject = array.getJSONObject(i);
                        list.add(tempJsonObject);
                    }
                    if (list != null) {
                        // 对其进行反序处理
                        Collections.reverse(list);
                        for (int i = 0; i < list.size(); i++) {
                            if (i < 3) {
                                String badgeUrl = list.get(i).getString("iconUrl");
                                if (!StringUtils.isEmpty(badgeUrl)) {
                                    adminMedal.setVisibility(View.VISIBLE);
                                    File file = ImageLoader.getInstance()
                                            .getDiskCache().get(badgeUrl);
                                    if (file != null && file.exists()) {
                                        try {
                                            Bitmap bitmap = BitmapUtils.decodeFile(file);
                                            final SpannableString badge = SpanUtils.createBitmapSpan(
                                                    roomActivity, bitmap);

                                            adminMedal.append(badge);
                                        } catch (FileNotFoundException e) {
                                            e.printStackTrace();
                                            DATracker.getInstance().trackExceptionWithCallstack(e);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                ImageLoader.getInstance().displayImage(
                        ImageUrlUtils.getThumbnailUrl(userJson.getString("avatar"), 200, 200, 0), adminAvatar);
                // Same level lookup as the other branches, and the enter-room row follows "anchor"
                // as on the normal card.
                if (!userJson.getBoolean("anchor")) {
                    int wealth = userJson.getInt("wealthLevel");
                    int wealthResId = roomActivity.getResources().getIdentifier(
                            "wealth" + wealth, "drawable",
                            roomActivity.getPackageName());
                    adminWealthImage.setBackgroundResource(wealthResId);
                    enterRoomLayout.setVisibility(View.GONE);
                } else {
                    int anchor = userJson.getInt("anchorLevel");
                    int anchorResId = roomActivity.getResources().getIdentifier(
                            "anchor" + anchor, "drawable",
                            roomActivity.getPackageName());
                    adminWealthImage.setBackgroundResource(anchorResId);
                    enterRoomLayout.setVisibility(View.VISIBLE);
                }
                if(!userJson.isNull("mobileSVipType") && userJson.getInt("mobileSVipType") == 1){
                    adminNick.setTextColor(vipNickColor);
                }else{
                    adminNick.setTextColor(roomActivity.getResources().getColor(R.color.live_userinfo_nick_color));
                }
                adminNick.setText(StringUtils.unescapeHtml(userJson.getString("nick")));
                adminAge.setText(userJson.getInt("age")+"");
                adminProvince.setText(userJson.getString("province"));
                adminCity.setText(userJson.getString("city"));

                String uContent = userJson.getString("intro");
                if (!TextUtils.isEmpty(uContent) && !"null".equals(uContent)) {
                    adminDesc.setText(StringUtils.unescapeHtml(userJson.getString("intro")));
                }

                int sex = userJson.getInt("sex");
                if (sex == 0 || sex == 1) {
                    adminSexImage.setImageResource(R.drawable.male);
                    adminPublicSayButton.setText(roomActivity.getResources().getString(R.string.live_userinfo_pulicsaytomale));
                    adminPrivateSayButton.setText(roomActivity.getResources().getString(R.string.live_userinfo_privatesaytomale));
                } else if (sex == 2) {
                    adminSexImage.setImageResource(R.drawable.female);
                    adminPublicSayButton.setText(roomActivity.getResources().getString(R.string.live_userinfo_pulicsaytofemale));
                    adminPrivateSayButton.setText(roomActivity.getResources().getString(R.string.live_userinfo_privatesaytofemale));
                }

                if (!userJson.getBoolean("followed")) {
                    adminFocusImage.setImageResource(R.drawable.focus_heart);
                    adminFocusText.setText(roomActivity.getResources().getString(R.string.live_focus_text));
                } else {
                    adminFocusImage.setImageResource(R.drawable.focused_heart);
                    adminFocusText.setText(roomActivity.getResources().getString(R.string.live_focused_text));
                }

                String followedCount = userJson.getString("followedCount");
                adminFocusCount.setText(followedCount + " " + roomActivity.getResources().getString(R.string.ren_follow));

            }
        } catch (org.json.JSONException e) {
            // A missing or mistyped key stops the fill at that point, so the card may be returned
            // with only its earlier fields set.
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
        }

        // Returns the inflated layout; for a flag other than the three handled, no layout is
        // inflated here.
        return rootView;
    }

    /**
     * Must be called before a chat button is tapped, because sendPublicMessage and
     * sendPrivateMessage post through this handler.
     */
    public void setHandler(Handler ha) {
        this.handler = ha;
    }

    /**
     * Follows or unfollows the card's user on the normal card and updates the heart, the label and
     * the count at once. It does not wait for a reply to the action it sends.
     */
    private void toggleNormalFollow() throws org.json.JSONException {
        // A logged-out tap shows the login prompt and closes the card; no action is sent.
        if (!LoginInfo.isLogin()) {
            new LoginPromptDialog().show(roomActivity.getSupportFragmentManager(),
                    "loginWindowDialogFragment");
            dismiss();
        } else {
            if (!userJson.getBoolean("followed")) {
                FollowAction followAction = new FollowAction();
                // "userId" is read as a string and parsed to long; a value that is not a number
                // throws NumberFormatException, which onClick's catch logs.
                followAction.setFollowId(Long.parseLong(userJson.getString("userId")));

                // The action goes out as its toString text through the room's chat channel.
                roomActivity.sendChatMessage(followAction.toString());

                normalFocusImage.setImageResource(R.drawable.focused_heart);
                normalFocusText.setText(roomActivity.getResources().getString(R.string.live_focused_text));
                // Writing the new flag back into userJson makes the next tap take the other
                // branch, so repeated taps alternate follow and unfollow.
                userJson.put("followed",true);

                int followeCount = userJson.getInt("followedCount");
                userJson.put("followedCount", followeCount + 1);
                // The count is incremented in userJson and read back, so the label and the stored
                // value match; 12 becomes 13.
                followeCount = userJson.getInt("followedCount");

                normalFocusCount.setText(followeCount + " " + roomActivity.getResources().getString(R.string.ren_follow));

                // The success toast appears only when an anchor is known and the card's user is
                // not that anchor. On the anchor's own card, following shows no toast.
                LiveAnchor anchor = roomActivity.getAnchor();
                // 卡片用户不是主播时才提示
                if (anchor != null && !anchor.getUserId().equals(userJson.getString("userId"))) {
                    String tip = roomActivity.getResources().getString(R.string.follow_success);
                    Toast.makeText(roomActivity, tip, Toast.LENGTH_SHORT).show();

                }
            } else {// 取消关注
                // Unfollow mirrors the follow branch: it sends the action, restores the empty
                // heart, clears the flag and lowers the count by one, so 13 becomes 12.
                UnFollowAction unFollowAction = new UnFollowAction();
                unFollowAction.setFollowId(Long.parseLong(userJson
                        .getString("userId")));
                roomActivity.sendChatMessage(unFollowAction.toString());

                normalFocusImage.setImageResource(R.drawable.focus_heart);
                normalFocusText.setText(roomActivity.getResources().getString(R.string.live_focus_text));

                userJson.put("followed", false);
                int followeCount = userJson.getInt("followedCount");
                userJson.put("followedCount", followeCount - 1);
                followeCount = userJson.getInt("followedCount");
                normalFocusCount.setText(followeCount + " " + roomActivity.getResources().getString(R.string.ren_follow));

                LiveAnchor anchor = roomActivity.getAnchor();
                // 卡片用户不是主播时才提示
                if (anchor != null && !anchor.getUserId().equals(userJson.getString("userId"))) {
                    String tip = roomActivity.getResources().getString(R.string.not_follow_success);
                    Toast.makeText(roomActivity, tip, Toast.LENGTH_SHORT)
                            .show();
                }

            }
        }
    }

    /**
     * Admin-card twin of toggleNormalFollow. It works on the admin views and shows its toast on
     * every follow and unfollow, with no check against the current anchor.
     */
    private void toggleAdminFollow() throws org.json.JSONException {
        if (!LoginInfo.isLogin()) {
            new LoginPromptDialog().show(roomActivity.getSupportFragmentManager(),
                    "loginWindowDialogFragment");
            dismiss();
        } else {
            if (!userJson.getBoolean("followed")) {

                FollowAction followAction = new FollowAction();
                followAction.setFollowId(Long.parseLong(userJson.getString("userId")));

                roomActivity.sendChatMessage(followAction.toString());
                adminFocusImage.setImageResource(R.drawable.focused_heart);
                adminFocusText.setText(roomActivity.getResources().getString(R.string.live_focused_text));
                userJson.put("followed", true);

                int followeCount = userJson.getInt("followedCount");
                userJson.put("followedCount", followeCount + 1);
                followeCount = userJson.getInt("followedCount");
                adminFocusCount.setText(followeCount + " " + roomActivity.getResources().getString(R.string.ren_follow));

                // Shown unconditionally here, unlike the normal card, which skips the toast for
                // the room's anchor.
                String tip = roomActivity.getResources().getString(R.string.follow_success);
                Toast.makeText(roomActivity, tip, Toast.LENGTH_SHORT).show();

            } else {// 取消关注
                UnFollowAction unFollowAction = new UnFollowAction();
                unFollowAction.setFollowId(Long.parseLong(userJson
                        .getString("userId")));
                roomActivity.sendChatMessage(unFollowAction.toString());
                adminFocusImage.setImageResource(R.drawable.focus_heart);
                adminFocusText.setText(roomActivity.getResources().getString(R.string.live_focus_text));

                userJson.put("followed", false);
                int followeCount = userJson.getInt("followedCount");
                userJson.put("followedCount", followeCount - 1);
                followeCount = userJson.getInt("followedCount");
                adminFocusCount.setText(followeCount + " " + roomActivity.getResources().getString(R.string.ren_follow));

                String tip = roomActivity.getResources().getString(R.string.not_follow_success);

                Toast.makeText(roomActivity, tip, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Without login, only the login prompt is shown. Either way, the method ends with dismiss().
     */
    private void sendPublicMessage() throws org.json.JSONException {
        // The login prompt is shown without dismissing first; the dismiss at the end of the method
        // closes the card afterwards.
        if (!LoginInfo.isLogin()) {
            new LoginPromptDialog().show(roomActivity.getSupportFragmentManager(), "loginWindowDialogFragment");
        } else {
            // Only the user id and nick are copied into SpeaktoUser; public chat does not carry
            // the VIP flag that the private path sets.
            SpeaktoUser speaktoUser = new SpeaktoUser();
            speaktoUser.setUserId(userJson.getString("userId"));
            speaktoUser.setNick(userJson.getString("nick"));
            // Hands the target to the room activity before onRoomTypeChanged(0) and the handler
            // message, so the activity has the target before the message arrives.
            roomActivity.onSpeakToUser(speaktoUser);
            roomActivity.onRoomTypeChanged(0);

            // The handler must have been set through setHandler(Handler) beforehand. Without it this line
            // throws, and the catch in onClick reports the exception.
            Message msg = handler.obtainMessage();
            // The handler owner receives what 6 on the public path and what 5 on the private path;
            // obtainMessage binds the message to this handler, so sendToTarget delivers it there.
            msg.what = 6;
            msg.sendToTarget();

        }
        // Runs on both the logged-in and logged-out paths.
        dismiss();
    }

    /**
     * Opens a private chat with the card's user. A logged-in viewer who is not the current anchor
     * and whose wealth level is below 3 gets a recharge dialog instead.
     */
    @SuppressLint("ShowToast")
    private void sendPrivateMessage() throws org.json.JSONException {
        if (!LoginInfo.isLogin()) {
            new LoginPromptDialog().show(roomActivity.getSupportFragmentManager(), "loginWindowDialogFragment");
        } else {
            // The gate looks at the viewing user from the room, not at the card's user in
            // userJson.
            User user = roomActivity.getRoomUser();
            // The check is strict: wealth level 2 is blocked and level 3 passes. An anchor passes
            // at any level.
            if (!user.isCurrentAnchor() && user.getWealthLevel() < 3) {
                // The card is closed before the CommonDialog is shown, so the two dialogs never
                // overlap.
                dismiss();
                DATracker.getInstance().trackEvent("privatechat_recharge", "充值相关", "3富以下不能私聊");
                CommonDialog dialog = new CommonDialog();
                dialog.setLayoutId(R.layout.common_dialog_white_theme2line_layout);
                dialog.setContent(roomActivity.getResources().getString(R.string.live_toast_3_fu_not_allow_talk_private), null, roomActivity.getResources().getString(R.string.live_toast_3_fu_need), null, null,
                        null, roomActivity.getResources().getString(R.string.live_toast_3_fu_cancel), roomActivity.getResources().getString(R.string.live_toast_3_fu_go));
                // DialogCallbackAdapter receives this fragment and handles the dialog's buttons.
                dialog.setListener(new DialogCallbackAdapter(this));
                dialog.show(roomActivity.getSupportFragmentManager(),
                        "CommonDialogFragment");
                // Returning here skips the message and the final dismiss, which already ran above.
                return;
            }
            SpeaktoUser spUser = new SpeaktoUser();
            spUser.setUserId(userJson.getString("userId"));
            spUser.setNick(userJson.getString("nick"));
            // The VIP flag is set only when "mobileSVipType" is present and not null; otherwise
            // SpeaktoUser keeps its own default.
            if(!userJson.isNull("mobileSVipType")){
                spUser.setSVipUser(userJson.getInt("mobileSVipType") == 1);
            }
            // Private chat goes through showSpeakToUser, not onSpeakToUser, and it does not call
            // onRoomTypeChanged like the public path.
            roomActivity.showSpeakToUser(spUser);

            // The same precondition applies here: setHandler(Handler) must have supplied the handler before
            // a private chat is sent.
            Message msg = handler.obtainMessage();
            msg.what = 5;
            msg.sendToTarget();

        }
        // Closes the card after the login prompt or after the chat opens; only the wealth-gate
        // path has returned earlier.
        dismiss();
    }

    /**
     * Sends a kick action for the card's user and closes the card. There is no login check or
     * confirmation step before sending.
     */
    private void kickUser() throws org.json.JSONException {

        // Called before the action is built and sent, with the same argument the public chat path
        // uses.
        roomActivity.onRoomTypeChanged(0);
        KickUserAction action = new KickUserAction();
        action.setUserId(userJson.getString("userId"));

        // Like the other actions, the kick travels as its toString text through sendChatMessage.
        roomActivity.sendChatMessage(action.toString());

        dismiss();
    }

    /**
     * Sends a gag action with type 1 when "gagged" is false and type 0 when it is true, then
     * closes the card. Unlike the follow toggles, it does not write the new state back into
     * userJson.
     */
    private void toggleGag() throws org.json.JSONException {
        if (!userJson.getBoolean("gagged")) {
            GagUserAction action = new GagUserAction();
            action.setLiveId(roomActivity.getRoom().getLiveId());
            action.setUserId(userJson.getString("userId"));
            // The live id comes from the current room, so the gag is tied to this live session as
            // well as the user id.
            action.setType(1);
            roomActivity.sendChatMessage(action.toString());

        } else {
            // 取消禁言
            GagUserAction action = new GagUserAction();
            action.setLiveId(roomActivity.getRoom().getLiveId());
            action.setUserId(userJson.getString("userId"));
            action.setType(0);
            roomActivity.sendChatMessage(action.toString());
        }
        // The card always closes, so a changed gag state is read again from fresh JSON the next
        // time a card is built.
        dismiss();
    }

    /**
     * Opens the card's user's room when "roomId" is positive. If that id differs from what
     * roomActivity.getRoomType() returns, it launches the room and finishes the current activity.
     * A missing, null, zero or negative id shows a system-error toast.
     */
    private void enterRoom() throws org.json.JSONException {
        // "plat" falls back to 0 when it cannot be read as an int, and is passed on to launchRoom.
        int plat = JsonParamUtils.getIntOrDefault(userJson, "plat", 0);
        // A null or missing "roomId" becomes -1, so it goes to the error branch instead of
        // throwing.
        int roomId = userJson.isNull("roomId") ? -1 : userJson.getInt("roomId");
        if (roomId > 0) {
            // 表示不是同一个房间
            if (roomId != roomActivity.getRoomType()) {
                // The new room is launched before the current activity finishes, so the launch
                // uses a live context.
                ActivityNavigator.launchRoom(roomActivity, roomId, plat);
                roomActivity.finish();
            }
            dismiss();
        } else {
            // Both branches dismiss, so the card closes whether or not navigation happened.
            String tip = roomActivity.getResources().getString(R.string.toast_system_error);
            Toast.makeText(roomActivity, tip, Toast.LENGTH_SHORT).show();
            dismiss();
        }

    }

    /**
     * Asks the room to refresh only while its player reports ready. The readiness is logged first,
     * and nothing happens before onCreate has set roomActivity.
     */
    public void refreshRoomState() {
        if (roomActivity != null) {
            Logger.log("LiveUserinfoDialogFragment", "show---->" + roomActivity.isPlayerReady());
            if (roomActivity.isPlayerReady()) {
                roomActivity.refreshRoom();
            }
        }
    }

    /**
     * Maps each view id to its action and sends a tracking event after the action. Any exception,
     * not only JSONException, is caught and logged, so a failed action never crashes the dialog.
     * The self layout registers no listeners and never reaches this method.
     */
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                // Normal-card follow controls: the heart image and its enclosing layout share one
                // handler.
                case R.id.live_userinfo_normal_focus_image:
                case R.id.live_userinfo_normal_focus_relativelayout:
                    toggleNormalFollow();
                    DATracker.getInstance().trackEvent("live_anchordesc_focus", "直播间", "卡片关注按钮");
                    break;
                // The public and private chat cases for both layouts call refreshRoomState after
                // the action, which is after the card has been dismissed. The tracking event
                // follows, and is skipped if the action throws.
                case R.id.live_userinfo_admin_pulicsayto: {
                    sendPublicMessage();
                    refreshRoomState();
                    DATracker.getInstance().trackEvent("live_anchordesc_public", "直播间", "对ta说的按钮");
                    break;
                }
                case R.id.live_userinfo_admin_privatesayto: {
                    sendPrivateMessage();
                    refreshRoomState();
                    DATracker.getInstance().trackEvent("live_anchordesc_private", "直播间", "与ta私聊的按钮");
                    break;
                }

                case R.id.live_userinfo_normal_pulicsayto: {
                    sendPublicMessage();
                    refreshRoomState();
                    DATracker.getInstance().trackEvent("live_anchordesc_public", "直播间", "对ta说的按钮");
                    break;
                }
                case R.id.live_userinfo_normal_privatesayto: {
                    sendPrivateMessage();
                    refreshRoomState();
                    DATracker.getInstance().trackEvent("live_anchordesc_private", "直播间", "与ta私聊的按钮");
                    break;
                }

                // Admin-card follow controls, handled separately because the views they update
                // differ from the normal card's.
                case R.id.live_userinfo_admin_focus_image:
                case R.id.live_userinfo_admin_focus_relativelayout:
                    toggleAdminFollow();
                    DATracker.getInstance().trackEvent("live_anchordesc_focus", "直播间", "卡片关注按钮");
                    break;
                // Kick and gag send no tracking events.
                case R.id.live_userinfo_admin_kick:
                    kickUser();
                    break;
                case R.id.live_userinfo_admin_gag:
                    toggleGag();
                    break;
                // One id serves both layouts, because enterRoomButton is looked up with the same
                // resource id in each branch.
                case R.id.live_userinfo_enter_room:
                    enterRoom();
                    break;
                // Ids not listed, such as views without listeners, fall through with no action.
                default:
                    break;
            }
        } catch (Exception e) {
            // Errors are printed and reported to DATracker with the call stack; the card stays in
            // whatever state the failed action left it.
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
        }


    }


}
