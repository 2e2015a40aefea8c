/*
 * Shows a chat-group member's profile in a dialog and lets the viewer follow or unfollow, kick,
 * forbid, or change the manager status of that member. onCreate reads the member, the viewer's
 * userType and the group id from the arguments. onCreateView then builds the view from the member,
 * hiding buttons according to userType and the member's type and anchor data. Taps in onClick send
 * HTTP requests with this fragment as listener. onSuccess tells replies apart by URL, updates the
 * member and the view, shows a toast and, after kick or manager replies, signals the optional
 * Handler.
 */
package com.netease.vshow.android.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.netease.vshow.android.entity.GroupMember;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.HttpHelper;
import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.utils.ImageUrlUtils;
import com.netease.vshow.android.utils.LocationDb;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.yese.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;
import org.apache.http.Header;

/**
 * Acts as its own click listener and as the result listener for every request it sends, so all
 * request outcomes arrive in onSuccess or onFailure.
 */
public class ChatUserInfoDialogFragment extends DialogFragment implements View.OnClickListener, ObjectResultListener {

    /**
     * Read from the arguments in onCreate; manager and follow replies change its type and followed
     * flag, and onClick reads those flags to choose the next action.
     */
    private GroupMember groupMember;

    private View rootView;

    private TextView nickText;

    private TextView medalText;

    private ImageView avatarImage;

    private TextView ageText;

    private TextView provinceText;

    private TextView cityText;

    private TextView descText;

    private ImageView sexImage;

    private ImageView wealthImage;

    private ImageView crownImage;

    private TextView liveStatusText;

    private View bottomPart;

    private ImageView focusImage;

    private TextView followedCountText;

    private View enterRoomLayout;

    private View managerLayout;

    private View focusLayout;

    private Button enterRoomButton;

    private Button managerButton;

    private Button kickButton;

    private Button gagButton;

    /**
     * Optional; when set, it receives a message with what = 1 after a kick or manager reply that
     * carries a respCode.
     */
    private Handler handler;

    /**
     * Captured in onCreate and used for resources, toasts and navigation, including inside the
     * request callbacks.
     */
    private Activity activity;

    /**
     * The -1 default is always replaced in onCreate, and Bundle.getInt yields 0 when the
     * "userType" key is absent.
     */
    private int userType = -1;

    /**
     * Working copy of the member's follower count, seeded in loadUserInfoView and stepped by
     * follow replies; the member object's own count is not updated.
     */
    private int followedCount = 0;

    /**
     * Sent with forbid, kick and manager requests; follow requests do not include it.
     */
    private String groupId;

    /**
     * Like kickUser and setManager, this sends the viewer's userId, token, timeStamp and random
     * from LoginInfo, plus the member's uid as targetId; the reply is handled by the forbid branch
     * of onSuccess.
     */
    public void forbidUser() {
        RequestParams params = new RequestParams();
        params.put("groupId", groupId);
        params.put("userId", LoginInfo.getUserId());
        params.put("token", LoginInfo.getNewToken());
        params.put("timeStamp", LoginInfo.getTimestamp());
        params.put("random", LoginInfo.getRandom());
        params.put("targetId", groupMember.getUid());
        HttpHelper.getObject("https://m.live.example/chat/room/forbid.htm", params, this);
    }

    /**
     * The reply is handled by the kick branch of onSuccess, which also dismisses the dialog and
     * signals the handler.
     */
    public void kickUser() {
        RequestParams params = new RequestParams();
        params.put("groupId", groupId);
        params.put("userId", LoginInfo.getUserId());
        params.put("token", LoginInfo.getNewToken());
        params.put("timeStamp", LoginInfo.getTimestamp());
        params.put("random", LoginInfo.getRandom());
        params.put("targetId", groupMember.getUid());
        HttpHelper.getObject("https://m.live.example/chat/inform/kick.htm", params, this);
    }

    /**
     * Inflates the chat user-info layout, binds every view, fills it from groupMember and applies
     * the visibility rules; it depends on onCreate having set groupMember, userType and activity
     * first.
     */
    public View loadUserInfoView(LayoutInflater inflater, int layout) {
        rootView = inflater.inflate(R.layout.chat_userinfo_dialogfragment, null, false);
        nickText = (TextView) rootView.findViewById(R.id.live_userinfo_admin_nick);
        medalText = (TextView) rootView.findViewById(R.id.live_userinfo_admin_medal);
        avatarImage = (ImageView) rootView.findViewById(R.id.live_userinfo_admin_avatar);
        ageText = (TextView) rootView.findViewById(R.id.live_userinfo_admin_age);
        provinceText = (TextView) rootView.findViewById(R.id.live_userinfo_admin_province);
        cityText = (TextView) rootView.findViewById(R.id.live_userinfo_admin_city);
        descText = (TextView) rootView.findViewById(R.id.live_userinfo_admin_desc);
        sexImage = (ImageView) rootView.findViewById(R.id.live_userinfo_admin_sex_image);
        wealthImage = (ImageView) rootView.findViewById(R.id.live_userinfo_admin_wealth);
        crownImage = (ImageView) rootView.findViewById(R.id.live_userinfo_admin_crown);
        liveStatusText = (TextView) rootView.findViewById(R.id.live_user_info_live);
        crownImage.setVisibility(View.INVISIBLE);
        focusLayout = rootView.findViewById(R.id.chat_userinfo_admin_focus_relativelayout);
        focusImage = (ImageView) rootView.findViewById(R.id.live_userinfo_admin_focus_image);
        followedCountText = (TextView) rootView.findViewById(R.id.live_userinfo_admin_focus_followedCount);
        bottomPart = rootView.findViewById(R.id.live_userinfo_admin_bottom_part);
        enterRoomLayout = rootView.findViewById(R.id.live_userinfo_admin_enter_room_layout);
        managerLayout = rootView.findViewById(R.id.live_userinfo_admin_manager_layout);
        enterRoomButton = (Button) rootView.findViewById(R.id.live_userinfo_admin_enter_room);
        managerButton = (Button) rootView.findViewById(R.id.live_userinfo_admin_manager);
        kickButton = (Button) rootView.findViewById(R.id.live_userinfo_admin_kick);
        gagButton = (Button) rootView.findViewById(R.id.live_userinfo_admin_gag);

        enterRoomButton.setOnClickListener(this);
        managerButton.setOnClickListener(this);
        kickButton.setOnClickListener(this);
        gagButton.setOnClickListener(this);

        focusLayout.setOnClickListener(this);

        // Live status is set only for members with anchor data: a liveId above 0 shows the live
        // text on red, and 0 or below shows the not-live text on opaque grey.
        if (groupMember.getGroupAnchor() != null) {
            if (groupMember.getGroupAnchor().getLiveId() > 0) {
                liveStatusText.setText(R.string.live);
                liveStatusText.setBackgroundColor(Color.RED);
            } else {
                liveStatusText.setText(R.string.not_live);
                liveStatusText.setBackgroundColor(0xff7d7d7d);
            }
        }

        // Both branches show the same count text and differ only in the heart image, filled when
        // the viewer already follows the member.
        followedCount = groupMember.getFollowedCount();
        String fansNumber = getActivity().getResources().getString(R.string.ren_follow);
        if (!groupMember.isFollowed()) {
            followedCountText.setText(followedCount + fansNumber);
            focusImage.setImageResource(R.drawable.focus_heart);
        } else {
            followedCountText.setText(followedCount + fansNumber);
            focusImage.setImageResource(R.drawable.focused_heart);
        }

        // When the viewer is the member, the manager, enter-room and follow areas are hidden
        // whatever userType is, so none of those actions can target oneself.
        if (LoginInfo.getUserId().equals(groupMember.getUid())) {
            if (userType == 1) {
                managerLayout.setVisibility(View.GONE);
                enterRoomLayout.setVisibility(View.GONE);
                focusImage.setVisibility(View.INVISIBLE);
                focusLayout.setVisibility(View.GONE);
            } else {
                managerLayout.setVisibility(View.GONE);
                enterRoomLayout.setVisibility(View.GONE);
                focusImage.setVisibility(View.INVISIBLE);
                focusLayout.setVisibility(View.GONE);
            }
            followedCountText.setText(followedCount + fansNumber);
        } else {
            // For userType 1, enter-room is hidden only for members without anchor data, and a
            // type 0 member gets the un-admin label; a type 1 member matches no branch, so the
            // layout's defaults stay.
            if (userType == 1) {
                if (groupMember.getType() == 0 && groupMember.getGroupAnchor() == null) {
                    enterRoomLayout.setVisibility(View.GONE);
                    managerButton.setText(R.string.chat_user_info_dialog_unadmin);
                } else if (groupMember.getType() == 0 && groupMember.getGroupAnchor() != null) {
                    managerButton.setText(R.string.chat_user_info_dialog_unadmin);
                } else if (groupMember.getType() == -1 && groupMember.getGroupAnchor() == null) {
                    enterRoomLayout.setVisibility(View.GONE);
                } else if (groupMember.getType() == -1 && groupMember.getGroupAnchor() != null) {

                }
            } else if (userType == 0) {
                // For userType 0, the whole manager layout is hidden for type 1 and type 0
                // members, while for type -1 members only the manager button is hidden, leaving
                // kick and forbid usable if they sit in that layout.
                if (groupMember.getType() == 1) {
                    managerLayout.setVisibility(View.GONE);
                    Logger.log("ChatUserInfoDialogFragment", "管理员查看---->1");
                } else if (groupMember.getType() == 0 && groupMember.getGroupAnchor() == null) {
                    enterRoomLayout.setVisibility(View.GONE);
                    managerLayout.setVisibility(View.GONE);
                    Logger.log("ChatUserInfoDialogFragment", "管理员查看---->2");
                } else if (groupMember.getType() == 0 && groupMember.getGroupAnchor() != null) {
                    managerLayout.setVisibility(View.GONE);
                    Logger.log("ChatUserInfoDialogFragment", "管理员查看---->3");
                } else if (groupMember.getType() == -1 && groupMember.getGroupAnchor() == null) {
                    enterRoomLayout.setVisibility(View.GONE);
                    managerButton.setVisibility(View.GONE);
                    Logger.log("ChatUserInfoDialogFragment", "管理员查看---->4");
                } else if (groupMember.getType() == -1 && groupMember.getGroupAnchor() != null) {
                    managerButton.setVisibility(View.GONE);
                    Logger.log("ChatUserInfoDialogFragment", "管理员查看---->5");
                }
            } else if (userType == -1) {
                // For userType -1 the manager layout is hidden in every listed case, and
                // enter-room is hidden only when the member has no anchor data.
                if (groupMember.getType() == 1) {
                    managerLayout.setVisibility(View.GONE);
                } else if (groupMember.getType() == 0 && groupMember.getGroupAnchor() == null) {
                    enterRoomLayout.setVisibility(View.GONE);
                    managerLayout.setVisibility(View.GONE);
                } else if (groupMember.getType() == 0 && groupMember.getGroupAnchor() != null) {
                    managerLayout.setVisibility(View.GONE);
                } else if (groupMember.getType() == -1 && groupMember.getGroupAnchor() == null) {
                    managerLayout.setVisibility(View.GONE);
                    enterRoomLayout.setVisibility(View.GONE);
                } else if (groupMember.getType() == -1 && groupMember.getGroupAnchor() != null) {
                    managerLayout.setVisibility(View.GONE);
                }
            }
        }

        // Requests the avatar at 200 by 200 through the URL helper and loads it asynchronously
        // with the shared ImageLoader.
        ImageLoader.getInstance().displayImage(ImageUrlUtils.getSizedUrl(groupMember.getAvatar(), 200, 200, 0), avatarImage);

        // The level badge is found by drawable name, so a member without anchor data at wealth
        // level 5 gets the "wealth5" drawable and an anchor at level 3 gets "anchor3";
        // getIdentifier returns 0 when no drawable has that name.
        if (groupMember.getGroupAnchor() == null) {
            int wealthLevel = groupMember.getWealthLevel();
            int result = activity.getResources().getIdentifier("wealth" + wealthLevel, "drawable",
                    activity.getPackageName());
            wealthImage.setBackgroundResource(result);
        } else {
            int anchorLevel = groupMember.getGroupAnchor().getAnchorLevel();
            int result = activity.getResources().getIdentifier("anchor" + anchorLevel, "drawable",
                    activity.getPackageName());
            wealthImage.setBackgroundResource(result);
        }
        nickText.setText(StringUtils.unescapeHtml(groupMember.getNick()));
        ageText.setText(groupMember.getAge() + "");
        // City and province ids are turned into names through LocationDb, using the activity as
        // context.
        String city = LocationDb.cityNameById(activity, groupMember.getCity());
        String province = LocationDb.provinceNameById(activity, groupMember.getProvince());
        provinceText.setText(province);
        cityText.setText(city);
        String intro = groupMember.getIntro();
        // The intro is shown only when it is non-empty and not the literal text "null"; otherwise
        // the description keeps its layout default.
        if (!StringUtils.isEmpty(intro) && !"null".equals(intro)) {
            descText.setText(StringUtils.unescapeHtml(intro));
        }
        int sex = groupMember.getSex();

        // Sex values 0 and 1 both show the male image and 2 the female image; any other value
        // leaves the layout's default image.
        if (sex == 0 || sex == 1) {
            sexImage.setImageResource(R.drawable.male);
        } else if (sex == 2) {
            sexImage.setImageResource(R.drawable.female);
        }
        return rootView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature must be requested before content is set, which is why it comes before
        // the view is built.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return loadUserInfoView(inflater, R.layout.live_userinfo_admin_dialogfragment);
    }

    /**
     * Runs before onCreateView, so the fields read here are ready when the view is filled; the
     * arguments Bundle must exist and carry "groupMember", "userType" and "groupId".
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        Bundle bundle = getArguments();
        groupMember = (GroupMember) bundle.getSerializable("groupMember");
        userType = bundle.getInt("userType");
        groupId = bundle.getString("groupId");
    }

    /**
     * Stores the handler that receives the refresh message after kick and manager replies.
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Sends the desired follow state and the member's uid as followId, with no groupId; onSuccess
     * decides the new state from the reply's action field, not from this argument.
     */
    public void followUser(boolean follow) {
        RequestParams params = new RequestParams();
        params.put("follow", Boolean.valueOf(follow));
        params.put("userId", LoginInfo.getUserId());
        params.put("token", LoginInfo.getNewToken());
        params.put("timeStamp", LoginInfo.getTimestamp());
        params.put("random", LoginInfo.getRandom());
        params.put("followId", groupMember.getUid());

        HttpHelper.getObject("https://m.live.example/chat/member/follow.htm", params, this);
    }

    /**
     * The arm flag picks whether the member is granted or stripped of manager status; the reply's
     * action field, "arm" or "unarm", drives the resulting view change.
     */
    public void setManager(boolean arm) {
        RequestParams params = new RequestParams();
        params.put("groupId", groupId);
        params.put("userId", LoginInfo.getUserId());
        params.put("token", LoginInfo.getNewToken());
        params.put("timeStamp", LoginInfo.getTimestamp());
        params.put("random", LoginInfo.getRandom());
        params.put("targetId", groupMember.getUid());
        params.put("arm", Boolean.valueOf(arm));
        HttpHelper.getObject("https://m.live.example/chat/room/manager.htm", params, this);
    }

    @Override
    public void onClick(View v) {
        // Each case starts a request or a navigation; only the enter-room case dismisses the
        // dialog directly, and the others wait for the reply.
        switch (v.getId()) {
        case R.id.live_userinfo_admin_enter_room:
            // Enter-room launches the anchor's room and platform when anchor data exists, and
            // dismisses the dialog in either case.
            if (groupMember.getGroupAnchor() != null) {
                ActivityNavigator.launchRoom(activity, groupMember.getGroupAnchor().getRoomId(), groupMember
                        .getGroupAnchor().getPlat());
            }
            dismiss();
            break;

        case R.id.live_userinfo_admin_manager:
            // The action follows the member's current type: type 0 revokes and type -1 grants
            // manager status, and any other type sends nothing.
            if (groupMember.getType() == 0) {
                // 当前是管理员，点击则取消管理员
                setManager(false);
            } else if (groupMember.getType() == -1) {
                // 当前是用户，点击则设为管理员
                setManager(true);
            }
            break;

        case R.id.live_userinfo_admin_kick:
            kickUser();
            break;

        case R.id.live_userinfo_admin_gag:
            forbidUser();
            break;

        case R.id.chat_userinfo_admin_focus_relativelayout:
            // Asks for the opposite of the current followed flag; the flag flips only in
            // onSuccess, so a second tap before the reply sends the same request again.
            boolean focus;
            if (groupMember.isFollowed()) {
                focus = false;
            } else {
                focus = true;
            }
            followUser(focus);
            break;
        }

    }

    /**
     * Any transport or HTTP failure shows the generic failure toast and leaves the dialog open.
     */
    @Override
    public void onFailure(String url, int statusCode, Header[] headers, Throwable throwable, String responseString) {
        String toast_do_fail = activity.getResources().getString(R.string.toast_do_fail);
        Toast.makeText(activity, toast_do_fail, Toast.LENGTH_SHORT).show();
    }

    /**
     * Replies are matched by comparing url with the exact endpoint string each request used, so an
     * endpoint change must be made in both places.
     */
    @Override
    public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
        String fansNumber = activity.getResources().getString(R.string.ren_follow);
        String toast_do_fail;
        try {
            // In each branch a reply without respCode shows the generic failure toast and keeps
            // the dialog open, while any respCode other than 200 shows the server's errorMsg.
            if (url.equals("https://m.live.example/chat/room/forbid.htm")) {
                if (response.has("respCode")) {
                    if (response.getInt("respCode") == 200) {
                        String toast_forbid_success = getActivity().getResources().getString(
                                R.string.chat_user_info_dialog_toast_forbid_success);
                        Toast.makeText(activity, toast_forbid_success, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity, response.getString("errorMsg"), Toast.LENGTH_SHORT).show();
                    }
                    // Forbid replies that carry a respCode dismiss the dialog whether or not they
                    // succeeded, but do not signal the handler.
                    dismiss();
                } else {
                    toast_do_fail = getActivity().getResources().getString(R.string.toast_do_fail);
                    Toast.makeText(activity, toast_do_fail, Toast.LENGTH_SHORT).show();
                }
            } else if (url.equals("https://m.live.example/chat/inform/kick.htm")) {
                if (response.has("respCode")) {
                    if (response.getInt("respCode") == 200) {
                        String toast_kick_out_success = getActivity().getResources().getString(
                                R.string.chat_user_info_dialog_toast_kick_out_success);
                        Toast.makeText(activity, toast_kick_out_success, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity, response.getString("errorMsg"), Toast.LENGTH_SHORT).show();
                    }
                    dismiss();
                    // A kick reply with a respCode, successful or not, sends what = 1 to the
                    // handler after dismissing.
                    if (handler != null) {
                        Message msg = handler.obtainMessage();
                        msg.what = 1;
                        msg.sendToTarget();
                    }
                } else {
                    toast_do_fail = getActivity().getResources().getString(R.string.toast_do_fail);
                    Toast.makeText(activity, toast_do_fail, Toast.LENGTH_SHORT).show();
                }
            } else if (url.equals("https://m.live.example/chat/room/manager.htm")) {
                if (response.has("respCode")) {
                    if (response.getInt("respCode") == 200) {
                        // On "arm" the member becomes type 0 with the un-admin label; on "unarm"
                        // it becomes type -1 with the admin label; any other action shows nothing,
                        // but the dialog is still dismissed.
                        if (response.getString("action").equals("arm")) {
                            groupMember.setType(0);
                            managerButton.setText(R.string.chat_user_info_dialog_unadmin);
                            String toast_admin_success = getActivity().getResources().getString(
                                    R.string.chat_user_info_dialog_toast_admin_success);
                            Toast.makeText(activity, toast_admin_success, Toast.LENGTH_SHORT).show();
                        } else if (response.getString("action").equals("unarm")) {
                            groupMember.setType(-1);
                            managerButton.setText(R.string.chat_user_info_dialog_admin);
                            String toast_unadmin_success = getActivity().getResources().getString(
                                    R.string.chat_user_info_dialog_toast_unadmin_success);
                            Toast.makeText(activity, toast_unadmin_success, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(activity, response.getString("errorMsg"), Toast.LENGTH_SHORT).show();
                    }
                    // Like kick, a manager reply with a respCode dismisses the dialog and then
                    // sends what = 1 to the handler.
                    dismiss();
                    if (handler != null) {
                        Message msg = handler.obtainMessage();
                        msg.what = 1;
                        msg.sendToTarget();
                    }
                } else {
                    String toast_do_fail2 = getActivity().getResources().getString(R.string.toast_do_fail);
                    Toast.makeText(activity, toast_do_fail2, Toast.LENGTH_SHORT).show();
                }
            } else if (url.equals("https://m.live.example/chat/member/follow.htm")) {
                // Follow replies never dismiss the dialog, so the count and heart update in place.
                if (response.has("respCode")) {
                    if (response.getInt("respCode") == 200) {
                        if (response.getString("action").equals("follow")) {
                            groupMember.setFollowed(true);
                            String toast_follow_success = activity.getResources().getString(R.string.follow_success);
                            Toast.makeText(activity, toast_follow_success, Toast.LENGTH_SHORT).show();
                            // The count steps from the working copy, so a count of 12 becomes 13
                            // after "follow" and goes back to 12 after a later "unfollow", each
                            // shown with the follower suffix.
                            int followed_number = ++followedCount;
                            followedCountText.setText(followed_number + fansNumber);
                            focusImage.setImageResource(R.drawable.focused_heart);
                        } else if (response.getString("action").equals("unfollow")) {
                            groupMember.setFollowed(false);
                            String toast_not_follow_success = activity.getResources().getString(
                                    R.string.not_follow_success);
                            Toast.makeText(activity, toast_not_follow_success, Toast.LENGTH_SHORT).show();
                            int followed_number = --followedCount;
                            followedCountText.setText(followed_number + fansNumber);
                            focusImage.setImageResource(R.drawable.focus_heart);
                        }
                    } else {
                        Toast.makeText(activity, response.getString("errorMsg"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    String toast_do_fail2 = getActivity().getResources().getString(R.string.toast_do_fail);
                    Toast.makeText(activity, toast_do_fail2, Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            // A missing errorMsg or action key, or any other exception in the branches above, ends
            // here with the generic failure toast and leaves the dialog open.
            String toast_do_fail2 = activity.getResources().getString(R.string.toast_do_fail);
            Toast.makeText(activity, toast_do_fail2, Toast.LENGTH_SHORT).show();
        }
    }
}
