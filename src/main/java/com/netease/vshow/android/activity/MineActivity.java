/*
 * Shows the user's account screen in one of two modes: a profile mode that hosts MineFragment and
 * an edit mode that hosts MineEditFragment. They share the EditModel singleton, whose
 * "edit_changed" listener is added in onCreate and removed in onDestroy. onCreate shows the cached
 * avatar first, registers a local recharge broadcast receiver and requests the user card.
 * onSuccess parses that card into userModel, caches the avatar and nick, and refreshes the header.
 * Results returned by edit sub-screens land in onActivityResult, which writes them into the edit
 * fragment's user copy and tells the next onResume to skip its refetch.
 */
package com.netease.vshow.android.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.entity.EditModel;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.entity.User;
import com.netease.vshow.android.entity.UserModel;
import com.netease.vshow.android.event.EditChangeListener;
import com.netease.vshow.android.fragment.MineEditFragment;
import com.netease.vshow.android.fragment.MineFragment;
import com.netease.vshow.android.http.HttpHelper;
import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.utils.ImageUrlUtils;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.UserModelParser;
import com.netease.vshow.android.utils.VshowPreferences;
import com.netease.vshow.android.utils.WindowUtils;
import com.netease.vshow.android.view.CircleImageView;
import com.netease.vshow.android.yese.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.apache.http.Header;

/**
 * 我的账号Activity
 */
public class MineActivity extends BaseFragmentActivity implements ObjectResultListener {
    /**
     * Both fragments are created lazily on first display and then reused for later mode switches.
     */
    private MineFragment mineInfoFragment;
    MineEditFragment mineEditFragment;

    private Button backButton;
    private CircleImageView avatarView;
    ImageView avatarBgView;
    private ImageView wealthBadge;
    private ImageView avatarPhotoView;
    private TextView titleText;
    private View upperArea;
    private RelativeLayout upperLayout;
    private RelativeLayout avatarLayout;
    private View titleBar;
    private View infoArea;
    private View rechargeArea;
    private TextView nickNameText;
    private TextView upgradeText;
    private TextView coinsText;

    View giftView;

    /**
     * userModel stays null until the first user card has been parsed.
     */
    UserModel userModel;
    EditModel editModel;

    /**
     * onActivityResult sets this flag, and the next onResume consumes it, skipping exactly one
     * user-card refetch.
     */
    private boolean skipResumeRefresh = false;

    /**
     * The receiver and listener are held as fields so that onDestroy can unregister the same
     * instances it registered.
     */
    private final BroadcastReceiver rechargeReceiver = new RechargeReceiver(this);
    private final EditChangeListener editChangedListener = new MineEditListener(this);

    /**
     * This is remembered because edit mode hides the gift view, and profile mode restores it from
     * this flag.
     */
    private boolean isGiftVisible = false;

    /**
     * 1 shows the gift entry and 0 hides it. Any other value leaves both the flag and the view
     * unchanged.
     */
    private void setGiftVisible(int visible) {
        if (visible == 1) {
            isGiftVisible = true;
            giftView.setVisibility(View.VISIBLE);
        } else if (visible == 0) {
            isGiftVisible = false;
            giftView.setVisibility(View.INVISIBLE);
        }
    }

    private void loadAvatarBackground(String imgUrl) {
        // The avatar is requested resized to 400 by 400, and the image listener receives the
        // loaded bitmap.
        ImageLoader.getInstance().loadImage(ImageUrlUtils.getResizedUrl(imgUrl, 400, 400, 0), new MineAvatarImageListener(this));
    }

    /**
     * true lays out the profile header, with the badge, info and recharge areas and an avatar tap
     * that enters edit mode. false lays out the edit header, with the title bar, a fixed upper
     * height and an avatar tap that edits the avatar.
     */
    private void setProfileMode(boolean showProfile) {
        if (showProfile) {
            wealthBadge.setVisibility(View.VISIBLE);
            titleBar.setVisibility(View.GONE);
            avatarPhotoView.setVisibility(View.INVISIBLE);
            upperArea.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            avatarLayout.setPadding(getResources().getDimensionPixelOffset(R.dimen.mine_avatar_padding_left), 0, 0, 0);
            avatarLayout.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            infoArea.setVisibility(View.VISIBLE);
            rechargeArea.setVisibility(View.VISIBLE);
            // GONE is used rather than INVISIBLE so that a hidden gift entry takes no space in
            // profile mode.
            if (isGiftVisible) {
                giftView.setVisibility(View.VISIBLE);
            } else {
                giftView.setVisibility(View.GONE);
            }
            titleText.setText(null);
            avatarView.setOnClickListener(new MineEditEnableClickListener(this));
            avatarBgView.setVisibility(View.GONE);
        } else {
            wealthBadge.setVisibility(View.INVISIBLE);
            titleBar.setVisibility(View.VISIBLE);
            avatarPhotoView.setVisibility(View.VISIBLE);
            upperArea.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.mine_upper_half_height);
            avatarLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            avatarLayout.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.mine_avatar_padding_top), 0, 0);
            infoArea.setVisibility(View.GONE);
            rechargeArea.setVisibility(View.GONE);
            giftView.setVisibility(View.GONE);
            titleText.setText(R.string.mine_title_edit);
            avatarView.setOnClickListener(new MineEditAvatarClickListener(this));
            avatarBgView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化各控件
     */
    private void initViews() {
        backButton = (Button) findViewById(R.id.mine_bt_back);
        avatarView = (CircleImageView) findViewById(R.id.mine_avatar);
        avatarBgView = (ImageView) findViewById(R.id.mine_avatar_bg);
        wealthBadge = (ImageView) findViewById(R.id.mine_wealth);
        avatarPhotoView = (ImageView) findViewById(R.id.mine_avatar_photo);
        titleText = (TextView) findViewById(R.id.mine_tv_title);
        upperArea = findViewById(R.id.mine_upper);
        upperLayout = (RelativeLayout) findViewById(R.id.mine_upper_layout);
        avatarLayout = (RelativeLayout) findViewById(R.id.mine_rl_avatar);
        titleBar = findViewById(R.id.title_bar);
        infoArea = findViewById(R.id.mine_info_area);
        rechargeArea = findViewById(R.id.mine_info_area_recharge);
        nickNameText = (TextView) findViewById(R.id.nick_name_text);
        upgradeText = (TextView) findViewById(R.id.user_upgrade_text);
        coinsText = (TextView) findViewById(R.id.coins_remain);

        giftView = findViewById(R.id.get_recharge_gift);
        getSupportFragmentManager();
        giftView.setOnClickListener(new MineSpecialGiftClickListener(this));

        findViewById(R.id.btn_recharge).setOnClickListener(new MineRechargeClickListener(this));
        backButton.setOnClickListener(new MineEditOrExitClickListener(this));
    }

    /**
     * If the card has already arrived, the header and the fragment are filled from it now.
     * Otherwise the later onSuccess fills the header.
     */
    final void showInfoFragment() {
        if (mineInfoFragment == null) {
            mineInfoFragment = new MineFragment();
        }

        if (userModel != null) {
            refreshUserInfo();
            mineInfoFragment.setUser(userModel.getUser());
        }

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.mine_ll_fragment, mineInfoFragment, "mine_fragment");
        // commit is asynchronous, so the fragment is attached after this method returns.
        ft.commit();
        setProfileMode(true);
    }

    final void showEditFragment() {
        if (mineEditFragment == null) {
            mineEditFragment = new MineEditFragment();
        }
        try {
            // The edit fragment works on a clone, so the changes made there do not touch userModel
            // until onBackPressed compares the two.
            mineEditFragment.setUser2((User) userModel.getUser().clone());
        } catch (Exception e) {
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.mine_ll_fragment, mineEditFragment, "mine_edit_fragment");
        ft.commit();
        setProfileMode(false);
    }

    private void refreshUserInfo() {
        // Data goes into the info fragment only outside edit mode and only while that fragment is
        // attached.
        if (!editModel.isEdit() && (mineInfoFragment != null) && (mineInfoFragment.isAdded())) {
            mineInfoFragment.setUser(userModel.getUser());
            mineInfoFragment.refreshCounts();
        }
        // The badge drawable is looked up by name. An anchor uses "anchor" plus the anchor level,
        // and anyone else uses "wealth" plus the wealth level, so wealth level 5 gives wealth5. A
        // name that is not found resolves to id 0.
        if (userModel.getUser().isAnchor()) {
            wealthBadge.setBackgroundResource(getResources().getIdentifier("anchor" + userModel.getUser().getAnchorLevel(), "drawable",
                    getPackageName()));
        } else {
            wealthBadge.setBackgroundResource(getResources().getIdentifier("wealth" + userModel.getWealthLevel(), "drawable", getPackageName()));
        }
        nickNameText.setText(userModel.getUser().getNick());
        upgradeText.setText(String.format(getString(R.string.mine_short_of_bobi), userModel.getUser().getUserNextScore()));
        // The cast to long drops the fraction, so a currency of 12.7 is shown as 12.
        coinsText.setText(String.format(getString(R.string.mine_balance), (long) (userModel.getUser().getcCurrency())));
        ImageLoader.getInstance().displayImage(ImageUrlUtils.getResizedUrl(userModel.getAvatar(), 200, 200, 0), avatarView);
        loadAvatarBackground(userModel.getAvatar());
    }

    /**
     * 获取用户卡片信息
     */
    final void fetchUserCard() {
        // The request is signed with the user id, token, timestamp and random value from
        // LoginInfo.
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("userId", LoginInfo.getUserId());
        params.put("token", LoginInfo.getNewToken());
        params.put("timeStamp", LoginInfo.getTimestamp());
        params.put("random", LoginInfo.getRandom());
        HttpHelper.getObject("https://m.chatservice.example/chat/member/userCard.htm", params, this);
    }

    final void fetchGiftPackageStatus() {
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("userId", LoginInfo.getUserId());
        // The token is sent here under the name "encryptToken" rather than "token".
        params.put("encryptToken", LoginInfo.getNewToken());
        params.put("timeStamp", LoginInfo.getTimestamp());
        params.put("random", LoginInfo.getRandom());
        HttpHelper.getObject("https://www.showmall.example/spe-data/api/user/recharge/giftPackageStatus.htm", params, this);
    }

    public EditModel getEditModel() {
        return editModel;
    }

    public UserModel getUserModel() {
        return userModel;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A cancelled result leaves skipResumeRefresh unset, so the following onResume refetches
        // the card.
        if (resultCode != RESULT_OK) {
            return;
        }

        // Request code 1 returns the nickname, 2 the birthday and its derived age, 3 province,
        // city and area, 4 the avatar, and 6 the intro. Each one sets the skip flag, even when
        // edit mode has already ended.
        switch (requestCode) {
            case 1: {
                try {
                    skipResumeRefresh = true;
                    if (editModel.isEdit()) {
                        mineEditFragment.getUser().setNick(intent.getStringExtra("nickName"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DATracker.getInstance().trackExceptionWithCallstack(e);
                }
                break;
            }
            case 2: {
                try {
                    skipResumeRefresh = true;
                    if (editModel.isEdit()) {
                        long birthday = intent.getLongExtra("birthday", 0L);
                        mineEditFragment.getUser().setBirthday(birthday);
                        mineEditFragment.getUser().setAge(User.calculateAge(birthday));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DATracker.getInstance().trackExceptionWithCallstack(e);
                }
                break;
            }
            case 3: {
                try {
                    skipResumeRefresh = true;
                    if (editModel.isEdit()) {
                        mineEditFragment.getUser().setProvince(intent.getStringExtra("province"));
                        mineEditFragment.getUser().setCity(intent.getStringExtra("city"));
                        mineEditFragment.getUser().setArea(intent.getStringExtra("area"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DATracker.getInstance().trackExceptionWithCallstack(e);
                }
                break;
            }
            case 4: {
                try {
                    skipResumeRefresh = true;
                    if (editModel.isEdit()) {
                        mineEditFragment.getUser().setAvatar(intent.getStringExtra("avatar"));
                        // The old image is cleared first so that the previous avatar is not shown
                        // while the new one loads.
                        avatarView.setImageDrawable(null);
                        ImageLoader.getInstance().displayImage(ImageUrlUtils.getResizedUrl(mineEditFragment.getUser().getAvatar(), 200, 200, 0),
                                avatarView);
                        loadAvatarBackground(mineEditFragment.getUser().getAvatar());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DATracker.getInstance().trackExceptionWithCallstack(e);
                }
                break;
            }
            case 6: {
                try {
                    skipResumeRefresh = true;
                    if (editModel.isEdit()) {
                        mineEditFragment.getUser().setIntro(intent.getStringExtra("intro"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DATracker.getInstance().trackExceptionWithCallstack(e);
                }
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // In edit mode, back asks the edit fragment to compare its copy with the original user
        // instead of leaving the screen.
        if (editModel.isEdit()) {
            mineEditFragment.checkUserChanged(userModel.getUser());
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowUtils.setupWindow(getApplicationContext(), getWindow());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine);

        initViews();

        // The screen always opens in profile mode, whatever edit state the shared singleton held
        // before.
        editModel = EditModel.getInstance();
        editModel.addListener("edit_changed", editChangedListener);
        editModel.setEdit(false);

        // 填充默认的头像
        VshowPreferences vPre = VshowPreferences.getInstance(this);
        String avatarUrl = vPre.getString("avatar", "");
        if (!TextUtils.isEmpty(avatarUrl)) {
            ImageLoader.getInstance().displayImage(ImageUrlUtils.getResizedUrl(avatarUrl, 200, 200, 0), avatarView);
            loadAvatarBackground(avatarUrl);
        }

        // Only local broadcasts with this action reach rechargeReceiver.
        IntentFilter filter = new IntentFilter("com.netease.vshow.android.RECHARGE_SUCCEEDED");
        LocalBroadcastManager.getInstance(this).registerReceiver(rechargeReceiver, filter);

        fetchUserCard();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        editModel.removeListener("edit_changed", editChangedListener);

        LocalBroadcastManager.getInstance(this).unregisterReceiver(rechargeReceiver);
    }

    @Override
    public void onFailure(String url, int statusCode, Header[] headers, Throwable error, String responseString) {
        // Responses are matched by substring of the URL. Only a user-card failure shows a toast.
        if (url.indexOf("https://m.chatservice.example/chat/member/userCard.htm") != -1) {
            // 获取用户数据出错时提示
            Toast.makeText(this, R.string.mine_get_user_error, Toast.LENGTH_SHORT).show();
        } else if (url.indexOf("https://www.showmall.example/spe-data/api/user/recharge/giftPackageStatus.htm") != -1) {
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent reuses this instance, so both the card and the gift status are fetched
        // again.
        fetchUserCard();
        fetchGiftPackageStatus();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Returning from an edit sub-screen skips the refetch once, and every other resume reloads
        // the card.
        if (skipResumeRefresh) {
            skipResumeRefresh = false;
        } else {
            fetchUserCard();
        }
        // MineRefreshTask runs 100 ms later on this thread's looper, which is the main thread in
        // onResume.
        new android.os.Handler().postDelayed(new MineRefreshTask(this), 100);
    }

    @Override
    @SuppressLint("NewApi")
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onSuccess(String url, int statusCode, Header[] headers, org.json.JSONObject response) {
        if (url.indexOf("https://m.chatservice.example/chat/member/userCard.htm") != -1) {
            Logger.debug("jsmith", "userCard response: " + response.toString());
            try {
                // The parse result replaces userModel even when it is null, and the header is
                // refreshed only for a non-null result.
                userModel = UserModelParser.parse(this, response);

                if (userModel != null) {
                    // 储存用户信息
                    VshowPreferences vPre = VshowPreferences.getInstance(this);
                    // The avatar and nick are cached so that the next onCreate can show them
                    // before its own request completes.
                    vPre.putString("avatar", userModel.getAvatar());
                    vPre.putString("nick", userModel.getNick());

                    refreshUserInfo();
                }
            } catch (Exception e) {
            }
        } else if (url.indexOf("https://www.showmall.example/spe-data/api/user/recharge/giftPackageStatus.htm") != -1) {
            try {
                int respCode = response.getInt("respCode");
                // 服务器返回200表示成功
                if (respCode == 200) {
                    setGiftVisible(response.getInt("result"));
                }
            } catch (Exception e) {
            }
        }

    }

}
