/*
 * Bottom popup that shows the current anchor's profile: name, avatar, sex, age, province, intro,
 * follower count, level badge and guard list. The constructor inflates the layout and fills it
 * once from the activity's cached anchor and chat controller data. Later changes arrive through
 * the AnchorInfoUpdateListener callbacks, which run updateFollowState and updateGuards again. The
 * level badge is filled asynchronously: a request goes out during construction, and
 * AnchorLevelCallback sets the badge when the response arrives while the popup is still showing.
 * Guard taps go to AnchorGuardClickHandler and all other taps to onClick.
 */
package com.netease.vshow.android.mobilelive.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.netease.vshow.android.entity.GuardEntity;
import com.netease.vshow.android.entity.LiveAnchor;
import com.netease.vshow.android.http.HttpHelper;
import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.mobilelive.activity.MLLiveActivity;
import com.netease.vshow.android.mobilelive.controller.AnchorInfoUpdateListener;
import com.netease.vshow.android.mobilelive.stats.AnchorStatsTracker;
import com.netease.vshow.android.utils.ImageUrlUtils;
import com.netease.vshow.android.utils.LocationDb;
import com.netease.vshow.android.yese.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AnchorInfoPopup extends PopupWindow implements View.OnClickListener, AnchorInfoUpdateListener {

    /**
     * Read by AnchorGuardClickHandler as well as by this class.
     */
    final MLLiveActivity activity;
    private final View contentView;
    private ImageView avatar;
    private TextView nameText;
    /**
     * AnchorLevelCallback sets this image from the level response.
     */
    ImageView badge;
    private TextView sexText;
    private TextView ageText;
    private TextView locationText;
    private View followedLayout;
    private TextView followedCount;
    private TextView introText;
    private TextView guardNumText;

    private MLGuardListView guardList;
    private static final String TAG = AnchorInfoPopup.class.getName();

    public AnchorInfoPopup(MLLiveActivity activity) {
        super(activity);
        this.activity = activity;
        // Inflated with a null parent, so the root's layout params are dropped; the width and
        // height come from the PopupWindow setters below.
        contentView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ml_anchor_info_layout, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Focusable and outside-touchable together with a non-null background let a tap outside
        // the window dismiss it; ColorDrawable(0) is fully transparent.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        setAnimationStyle(R.style.MLCommonPopupBottom);

        // Runs after contentView is inflated, since every lookup in initViews goes through that
        // field.
        initViews();
    }

    /**
     * Maps an anchor level to its badge drawable. Levels 0 to 4 each pick their own icon, and 5
     * and above share icon_5. Any negative level gives 0, which callers treat as no icon; this
     * includes the -1 that AnchorLevelCallback uses for a missing field.
     */
    final int getLevelIcon(int level) {
        int icon = R.drawable.ml_anchor_type_icon_5;
        switch (level) {
            case 0:
                icon = R.drawable.ml_anchor_type_icon_0;
                break;
            case 1:
                icon = R.drawable.ml_anchor_type_icon_1;
                break;
            case 2:
                icon = R.drawable.ml_anchor_type_icon_2;
                break;
            case 3:
                icon = R.drawable.ml_anchor_type_icon_3;
                break;
            case 4:
                icon = R.drawable.ml_anchor_type_icon_4;
                break;
            default:
                if (level < 5) {
                    icon = 0;
                }
                break;
        }
        return icon;
    }

    /**
     * Sends roomId to the anchor-info endpoint; HttpHelper reports the result to res through
     * onSuccess or onFailure.
     */
    public static void requestAnchorInfo(ObjectResultListener res, int roomId) {
        RequestParams params = new RequestParams();
        params.put("roomId", roomId);
        HttpHelper.getObject("http://www.live-show.example/spe-data/api/applive/getAnchorInfo.htm", params, res);
    }

    private void initViews() {
        guardList = (MLGuardListView) contentView.findViewById(R.id.live_board_guard_view);
        avatar = (ImageView) contentView.findViewById(R.id.anchor_avatar);
        badge = (ImageView) contentView.findViewById(R.id.anchor_symbol);
        nameText = (TextView) contentView.findViewById(R.id.anchor_name);
        sexText = (TextView) contentView.findViewById(R.id.anchor_sex);
        ageText = (TextView) contentView.findViewById(R.id.anchor_age);
        locationText = (TextView) contentView.findViewById(R.id.anchor_location);
        followedLayout = contentView.findViewById(R.id.anchor_followed_count_layout);
        followedCount = (TextView) contentView.findViewById(R.id.anchor_followed_count);
        introText = (TextView) contentView.findViewById(R.id.anchor_intro);
        guardNumText = (TextView) contentView.findViewById(R.id.guard_num);

        avatar.setOnClickListener(this);
        followedCount.setOnClickListener(this);
        contentView.findViewById(R.id.live_popup_close).setOnClickListener(this);

        // The name comes from getAnnouncement() and the avatar URL from getAnchorTag(). The avatar
        // is requested as a 200x200 thumbnail only when a URL is present; otherwise the layout's
        // default image stays.
        nameText.setText(activity.getAnnouncement());
        String anchorAvatarUrl = activity.getAnchorTag();
        if (!TextUtils.isEmpty(anchorAvatarUrl)) {
            ImageLoader.getInstance().displayImage(ImageUrlUtils.getThumbnailUrl(anchorAvatarUrl, 200, 200, 0), avatar);
        }

        // Without a cached anchor, sex, age, location, intro and the follow button keep their
        // layout defaults until onFollowStateChanged runs.
        LiveAnchor anchor = activity.getAnchor();
        if (anchor != null) {
            // Sex 1 shows male; any other value shows female.
            if (anchor.getSex() == 1) {
                sexText.setText(R.string.mine_sex_male);
            } else {
                sexText.setText(R.string.mine_sex_female);
            }

            ageText.setText(String.valueOf(anchor.getAge()));
            locationText.setText(LocationDb.provinceNameById(activity, anchor.getProvinceId()));
            String intro = anchor.getIntro();
            // A null or empty intro falls back to the default description string.
            if (TextUtils.isEmpty(intro)) {
                intro = activity.getString(R.string.live_userinfo_desc_default);
            }
            introText.setText(intro);
            updateFollowState();
        }

        // Max and count are not known yet, so the counter reads (0/0) until onGuardsChanged
        // delivers real numbers.
        List<GuardEntity> guards = activity.getChatController().getGuards();
        updateGuards(guards, 0, 0);

        loadLevelIcon();

    }

    private void loadLevelIcon() {
        // The roomId parameter is filled from getRoomType(). The answer lands in
        // AnchorLevelCallback, possibly after the popup has been closed.
        requestAnchorInfo(new AnchorLevelCallback(this), activity.getRoomType());
    }

    @Override
    public void onFollowStateChanged() {
        updateFollowState();
    }

    @Override
    public void onGuardsChanged(List<GuardEntity> guards, int maxGuard, int guardNum) {
        updateGuards(guards, maxGuard, guardNum);
    }

    /**
     * When the anchor is followed, the button turns grey, shows the followed icon and stops taking
     * clicks, so follow clicks reach onClick only while the anchor is not followed. A null anchor
     * counts as not followed and leaves the count text unchanged.
     */
    public void updateFollowState() {
        LiveAnchor anchor = activity.getAnchor();
        boolean followed = anchor == null ? false : anchor.isFollowed();
        if (followed) {
            followedLayout.setBackgroundColor(activity.getResources().getColor(android.R.color.transparent));
            followedCount.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.ml_user_followed), null, null, null);
            followedCount.setClickable(false);
            followedCount.setTextColor(0xff999999);
        } else {
            followedLayout.setBackgroundResource(R.drawable.ml_anchor_info_followed_count_bg_n);
            followedCount.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.ml_user_follow), null, null, null);
            followedCount.setClickable(true);
            followedCount.setTextColor(0xfff02c95);
        }
        if (anchor != null) {
            followedCount.setText(String.valueOf(anchor.getFollowedCount()));
        }
    }

    /**
     * A new click handler is attached on each call. Example: guardNum 3 and maxGuard 10 show
     * (3/10).
     */
    public void updateGuards(List<GuardEntity> guards, int maxGuard, int guardNum) {
        guardList.setGuards(guards, maxGuard, guardNum);
        guardList.setCallback(new AnchorGuardClickHandler(this));
        guardNumText.setText("(" + guardNum + "/" + maxGuard + ")");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.live_popup_close:
                dismiss();
                break;

            case R.id.anchor_avatar:
                // Avatar taps are only counted for stats; nothing is opened.
                AnchorStatsTracker.trackAvatarClick();
                break;

            // This case is reachable only while the anchor is not followed, because
            // updateFollowState disables clicks otherwise; the follow action itself is left to
            // activity.fetchTopSkin().
            case R.id.anchor_followed_count:
                AnchorStatsTracker.trackFollowClick();
                activity.fetchTopSkin();
                break;

            default:
                break;
        }

    }

}
