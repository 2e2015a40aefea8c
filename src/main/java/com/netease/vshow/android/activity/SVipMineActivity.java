/*
 * Shows the signed-in user's SVIP profile screen and switches it between a profile view and an
 * edit view. onCreate binds views, resets the shared EditModel edit flag, shows any cached avatar
 * from preferences, registers a local recharge-success receiver and starts the user-card,
 * user-info and customer-phone requests. The activity itself receives the user-card and
 * gift-status responses, telling them apart by URL, and stores the parsed UserModel that
 * refreshUserViews, the fragments and onBackPressed read. showMineInfoFragment and
 * showMineEditFragment swap the fragment in one container and call setProfileMode to match the
 * header layout, and results from sub-screens are written into the edit fragment's user copy.
 */
package com.netease.vshow.android.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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
import com.netease.vshow.android.fragment.MineEditFragment;
import com.netease.vshow.android.fragment.SVipMineFragment;
import com.netease.vshow.android.http.HttpHelper;
import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.event.EditChangeListener;
import com.netease.vshow.android.utils.ImageUrlUtils;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.UserParser;
import com.netease.vshow.android.utils.VshowPreferences;
import com.netease.vshow.android.utils.WindowUtils;
import com.netease.vshow.android.view.CircleImageView;
import com.netease.vshow.android.yese.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.apache.http.Header;

public class SVipMineActivity extends BaseFragmentActivity
  implements ObjectResultListener
{
  /**
   * Null until the first user-card response parses successfully; replaced as a whole on each later
   * success.
   */
  UserModel userModel;
  /**
   * Its edit flag decides which branch refreshUserViews, onActivityResult and onBackPressed take.
   */
  EditModel editModel;
  private Button backButton;
  private CircleImageView avatarView;
  ImageView avatarBgView;
  private ImageView wealthBadgeView;
  private ImageView avatarPhotoView;
  private TextView titleView;
  private View upperView;
  private RelativeLayout upperLayout;
  private RelativeLayout avatarLayout;
  private View titleBar;
  private View infoArea;
  private View svipInfoArea;
  private TextView nickNameText;
  private TextView upgradeText;
  private TextView coinsText;
  TextView rightInfoText;
  TextView wealthText;
  TextView rankText;
  private ImageView serviceIconView;
  View rechargeGiftView;
  private SVipMineFragment mineInfoFragment;
  MineEditFragment mineEditFragment;
  /**
   * Set whenever a sub-screen returns a result; the next onResume then skips one user-card request
   * and clears it.
   */
  private boolean needsRefresh = false;

  String customerServicePhone = "4001234567";
  private final BroadcastReceiver rechargeReceiver = new RechargeSuccessReceiver(this);
  private final EditChangeListener editChangeListener = new SVipMineUserListener(this);
  /**
   * Last gift status applied by setGiftVisible, kept so the gift view can be restored when leaving
   * edit mode, which always hides it.
   */
  private boolean giftVisible = false;

  /**
   * Only statuses 1 and 0 change anything: 1 shows the recharge-gift view, 0 hides it, and any
   * other value, for example 2, leaves both the flag and the view as they were.
   */
  private void setGiftVisible(int status)
  {
    if (status == 1)
    {
      this.giftVisible = true;
      this.rechargeGiftView.setVisibility(View.VISIBLE);
    }
    else
    {
      if (status != 0)
        return;
      this.giftVisible = false;
      this.rechargeGiftView.setVisibility(View.GONE);
    }
  }

  private void loadAvatarBackground(String avatarUrl)
  {
    // Requests a 400 by 400 resized copy of the avatar; the bitmap is delivered to
    // SVipMineImageLoadingListener rather than bound to a view here.
    ImageLoader.getInstance().loadImage(ImageUrlUtils.getResizedUrl(avatarUrl, 400, 400, 0), new SVipMineImageLoadingListener(this));
  }

  // true shows the profile layout, false the edit layout
  private void setProfileMode(boolean showProfile)
  {
    // Both branches set the same views, so switching in either direction fully overrides the other
    // mode's state; in profile mode the gift view follows giftVisible, and the avatar's click
    // listener is swapped between the two modes.
    if (showProfile)
    {
      this.wealthBadgeView.setVisibility(View.VISIBLE);
      this.titleBar.setVisibility(View.GONE);
      this.avatarPhotoView.setVisibility(View.INVISIBLE);
      // The profile header wraps its content with the avatar inset from the left, while edit mode
      // uses a fixed height, a full-width avatar row and top padding instead.
      this.upperView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
      this.avatarLayout.setPadding(getResources().getDimensionPixelOffset(R.dimen.mine_avatar_padding_left), 0, 0, 0);
      this.avatarLayout.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
      this.infoArea.setVisibility(View.VISIBLE);
      this.svipInfoArea.setVisibility(View.VISIBLE);
      this.nickNameText.setVisibility(View.VISIBLE);
      if (this.giftVisible)
        this.rechargeGiftView.setVisibility(View.VISIBLE);
      else
        this.rechargeGiftView.setVisibility(View.GONE);
      this.titleView.setText(null);
      this.avatarView.setOnClickListener(new SVipMineEditClickListener(this));
      this.serviceIconView.setVisibility(View.VISIBLE);
      this.avatarBgView.setVisibility(View.GONE);
    }
    else
    {
      this.wealthBadgeView.setVisibility(View.INVISIBLE);
      this.titleBar.setVisibility(View.VISIBLE);
      this.avatarPhotoView.setVisibility(View.VISIBLE);
      this.upperView.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.mine_upper_half_height);
      this.avatarLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
      this.avatarLayout.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.mine_avatar_padding_top), 0, 0);
      this.infoArea.setVisibility(View.GONE);
      this.svipInfoArea.setVisibility(View.GONE);
      this.nickNameText.setVisibility(View.GONE);
      this.rechargeGiftView.setVisibility(View.GONE);
      this.titleView.setText(R.string.mine_title_edit);
      this.avatarView.setOnClickListener(new SVipMineAvatarClickListener(this));
      this.serviceIconView.setVisibility(View.GONE);
      this.avatarBgView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Must run after setContentView, since every lookup reads the inflated layout; a missing id
   * leaves its field null until setProfileMode or refreshUserViews uses it.
   */
  private void bindViews()
  {
    backButton = ((Button)findViewById(R.id.mine_bt_back));
    avatarView = ((CircleImageView)findViewById(R.id.mine_avatar));
    avatarBgView = ((ImageView)findViewById(R.id.mine_avatar_bg));
    wealthBadgeView = ((ImageView)findViewById(R.id.mine_wealth));
    avatarPhotoView = ((ImageView)findViewById(R.id.mine_avatar_photo));
    titleView = ((TextView)findViewById(R.id.mine_tv_title));
    upperView = findViewById(R.id.mine_upper);
    upperLayout = ((RelativeLayout)findViewById(R.id.mine_upper_layout));
    avatarLayout = ((RelativeLayout)findViewById(R.id.mine_rl_avatar));
    titleBar = findViewById(R.id.title_bar);
    infoArea = findViewById(R.id.mine_info_area);
    svipInfoArea = findViewById(R.id.svip_mine_info_area);
    nickNameText = ((TextView)findViewById(R.id.nick_name_text));
    upgradeText = ((TextView)findViewById(R.id.user_upgrade_text));
    coinsText = ((TextView)findViewById(R.id.coins_remain));
    rightInfoText = ((TextView)findViewById(R.id.svip_mine_info_right));
    wealthText = ((TextView)findViewById(R.id.svip_mine_info_wealth));
    rankText = ((TextView)findViewById(R.id.svip_mine_info_rank));
    serviceIconView = ((ImageView)findViewById(R.id.svip_customer_service_phone_icon));
    serviceIconView.setOnClickListener(new VipMineDialClickListener(this));
    rechargeGiftView = findViewById(R.id.get_recharge_gift);
    getSupportFragmentManager();
    rechargeGiftView.setOnClickListener(new VipMineGiftClickListener(this));
    findViewById(R.id.btn_recharge).setOnClickListener(new VipMineRechargeClickListener(this));
    backButton.setOnClickListener(new VipMineBackClickListener(this));
  }

  /**
   * The response goes to VipMineInfoCallback, not this activity's onSuccess; its key names
   * ("timestamp", "token", "plat") differ from those of requestUserCard and
   * requestGiftPackageStatus and must be kept per request.
   */
  final void requestUserInfo()
  {
    com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
    params.put("userId", LoginInfo.getUserId());
    params.put("plat", 2);
    params.put("token", LoginInfo.getNewToken());
    params.put("timestamp", LoginInfo.getTimestamp());
    params.put("random", LoginInfo.getRandom());
    HttpHelper.getObject("https://www.showapi.example/spe-data/api/svip/getUserInfo.htm", params, new VipMineInfoCallback(this));
  }

  private void requestCustomerPhone()
  {
    // Sent without parameters; the response goes to VipMinePhoneCallback.
    HttpHelper.getObject("http://www.showapi.example/spe-data/api/svip/getCustomerPhone.htm", (com.loopj.android.http.RequestParams)null, new VipMinePhoneCallback(this));
  }

  /**
   * The fragment is created once and reused. refreshUserViews only pushes the user into the
   * fragment when it is already visible, so setUser is also called directly to cover a fragment
   * not yet attached; with no user loaded yet, the fragment is shown empty.
   */
  final void showMineInfoFragment()
  {
    if (this.mineInfoFragment == null)
      this.mineInfoFragment = new SVipMineFragment();
    if (this.userModel != null)
    {
      refreshUserViews();
      this.mineInfoFragment.setUser(this.userModel.getUser());
    }
    android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    transaction.replace(R.id.mine_ll_fragment, this.mineInfoFragment, "mine_fragment");
    transaction.commit();
    setProfileMode(true);
  }

  final void showMineEditFragment()
  {
    if (this.mineEditFragment == null)
      this.mineEditFragment = new MineEditFragment();
    try
    {
      // The edit fragment gets a clone, so results from onActivityResult change the copy while
      // userModel keeps the loaded values that onBackPressed compares against; if userModel is
      // null or cloning throws, the exception is dropped and the fragment keeps its previous user.
      this.mineEditFragment.setUser2((User)this.userModel.getUser().clone());
    }
    catch (Exception e)
    {
    }
    android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    transaction.replace(R.id.mine_ll_fragment, this.mineEditFragment, "mine_edit_fragment");
    transaction.commit();
    setProfileMode(false);
  }

  /**
   * Expects userModel to be non-null. The fragment is updated only outside edit mode and while
   * visible, so fresh server data does not replace an edit in progress.
   */
  void refreshUserViews()
  {
    if ((!this.editModel.isEdit()) && (this.mineInfoFragment != null) && (this.mineInfoFragment.isVisible()))
    {
      this.mineInfoFragment.setUser(this.userModel.getUser());
      this.mineInfoFragment.updateCounts();
    }
    // The badge drawable is looked up by name: an anchor of level 5 uses "anchor5", a non-anchor
    // with wealth level 3 uses "wealth3"; if no such drawable exists getIdentifier returns 0 and
    // the background is cleared.
    if (this.userModel.getUser().isAnchor())
      this.wealthBadgeView.setBackgroundResource(getResources().getIdentifier("anchor" + this.userModel.getUser().getAnchorLevel(), "drawable", getPackageName()));
    else
      this.wealthBadgeView.setBackgroundResource(getResources().getIdentifier("wealth" + this.userModel.getWealthLevel(), "drawable", getPackageName()));
    this.nickNameText.setText(this.userModel.getUser().getNick());
    this.upgradeText.setText(String.format(getString(R.string.mine_short_of_bobi), new Object[] { Long.valueOf(this.userModel.getUser().getUserNextScore()) }));
    this.coinsText.setText(String.format(getString(R.string.mine_balance), new Object[] { Long.valueOf((long)this.userModel.getUser().getcCurrency()) }));
    ImageLoader.getInstance().displayImage(ImageUrlUtils.getResizedUrl(this.userModel.getAvatar(), 200, 200, 0), this.avatarView);
    loadAvatarBackground(this.userModel.getAvatar());
  }

  /**
   * The response comes back to this activity's onSuccess or onFailure, matched there by URL.
   */
  final void requestUserCard()
  {
    com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
    params.put("userId", LoginInfo.getUserId());
    params.put("token", LoginInfo.getNewToken());
    params.put("timeStamp", LoginInfo.getTimestamp());
    params.put("random", LoginInfo.getRandom());
    HttpHelper.getObject("https://m.chatapi.example/chat/member/userCard.htm", params, this);
  }

  /**
   * The result is read in onSuccess, which toggles the gift view; onFailure does nothing for this
   * URL.
   */
  final void requestGiftPackageStatus()
  {
    com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
    params.put("userId", LoginInfo.getUserId());
    params.put("encryptToken", LoginInfo.getNewToken());
    params.put("timeStamp", LoginInfo.getTimestamp());
    params.put("random", LoginInfo.getRandom());
    HttpHelper.getObject("https://www.showapi.example/spe-data/api/user/recharge/giftPackageStatus.htm", params, this);
  }

  public EditModel getEditModel()
  {
    return this.editModel;
  }

  public UserModel getUserModel()
  {
    return this.userModel;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // Only a result code of -1 is handled; each request code updates one field of the edit
    // fragment's user copy, and every handled case sets needsRefresh even when not in edit mode.
    if (resultCode == -1)
      switch (requestCode)
      {
      default:
        break;
      case 1:
        // Each case has its own try, so a null edit fragment, user or intent is reported to
        // DATracker instead of crashing the activity.
        try
        {
          this.needsRefresh = true;
          if (this.editModel.isEdit())
            this.mineEditFragment.getUser().setNick(data.getStringExtra("nickName"));
        }
        catch (Exception e)
        {
          e.printStackTrace();
          DATracker.getInstance().trackExceptionWithCallstack(e);
        }
        break;
      case 2:
        try
        {
          this.needsRefresh = true;
          if (this.editModel.isEdit())
          {
            // A missing extra yields 0, which is stored as the birthday and passed to
            // User.calculateAge.
            long birthday = data.getLongExtra("birthday", 0L);
            this.mineEditFragment.getUser().setBirthday(birthday);
            this.mineEditFragment.getUser().setAge(User.calculateAge(birthday));
          }
        }
        catch (Exception e)
        {
          e.printStackTrace();
          DATracker.getInstance().trackExceptionWithCallstack(e);
        }
        break;
      case 3:
        try
        {
          this.needsRefresh = true;
          if (this.editModel.isEdit())
          {
            this.mineEditFragment.getUser().setProvince(data.getStringExtra("province"));
            this.mineEditFragment.getUser().setCity(data.getStringExtra("city"));
            this.mineEditFragment.getUser().setArea(data.getStringExtra("area"));
          }
        }
        catch (Exception e)
        {
          e.printStackTrace();
          DATracker.getInstance().trackExceptionWithCallstack(e);
        }
        break;
      case 4:
        try
        {
          this.needsRefresh = true;
          if (this.editModel.isEdit())
          {
            this.mineEditFragment.getUser().setAvatar(data.getStringExtra("avatar"));
            // The current image is cleared and the new avatar and background are loaded, so the
            // header shows the chosen picture rather than the one from the server.
            this.avatarView.setImageDrawable(null);
            ImageLoader.getInstance().displayImage(ImageUrlUtils.getResizedUrl(this.mineEditFragment.getUser().getAvatar(), 200, 200, 0), this.avatarView);
            loadAvatarBackground(this.mineEditFragment.getUser().getAvatar());
          }
        }
        catch (Exception e)
        {
          e.printStackTrace();
          DATracker.getInstance().trackExceptionWithCallstack(e);
        }
        break;
      case 6:
        try
        {
          this.needsRefresh = true;
          if (this.editModel.isEdit())
            this.mineEditFragment.getUser().setIntro(data.getStringExtra("intro"));
        }
        catch (Exception e)
        {
          e.printStackTrace();
          DATracker.getInstance().trackExceptionWithCallstack(e);
        }
        break;
      }
  }

  @Override
  public void onBackPressed()
  {
    // In edit mode with a loaded user, back is handed to the edit fragment, which compares its
    // copy with the original user; otherwise the activity finishes.
    if ((this.editModel.isEdit()) && (this.userModel != null) && (this.userModel.getUser() != null))
      this.mineEditFragment.checkUserChanged(this.userModel.getUser());
    else
      finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    // requestFeature has to be called before any content is added to the window, so it precedes
    // super.onCreate and setContentView.
    getWindow().requestFeature(1);
    WindowUtils.setup(getApplicationContext(), getWindow());
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_svip_mine);
    bindViews();
    // The flag is reset to false so the screen starts in profile mode whatever its earlier value;
    // the listener is added first so it is already in place for that change.
    this.editModel = EditModel.getInstance();
    this.editModel.addListener("edit_changed", this.editChangeListener);
    this.editModel.setEdit(false);
    // Avatar cached by the last successful user-card response, shown before the network answers.
    String str = VshowPreferences.getInstance(this).getString("avatar", "");
    if (!TextUtils.isEmpty(str))
    {
      ImageLoader.getInstance().displayImage(ImageUrlUtils.getResizedUrl(str, 200, 200, 0), this.avatarView);
      loadAvatarBackground(str);
    }
    IntentFilter filter = new IntentFilter("com.netease.vshow.android.RECHARGE_SUCCEEDED");
    // Paired with unregisterReceiver in onDestroy.
    LocalBroadcastManager.getInstance(this).registerReceiver(this.rechargeReceiver, filter);
    // Gift status is not requested here; only onNewIntent asks for it.
    requestUserCard();
    requestUserInfo();
    requestCustomerPhone();
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    // Undoes both registrations made in onCreate, so neither EditModel nor the broadcast manager
    // keeps a reference to the destroyed activity.
    this.editModel.removeListener("edit_changed", this.editChangeListener);
    LocalBroadcastManager.getInstance(this).unregisterReceiver(this.rechargeReceiver);
  }

  @Override
  public void onFailure(String url, int statusCode, Header[] headers, Throwable throwable, String responseString)
  {
    // This activity listens for two requests, so the URL decides the branch; only a user-card
    // failure shows an error toast.
    if (url.indexOf("https://m.chatapi.example/chat/member/userCard.htm") != -1)
    {
      Toast.makeText(this, R.string.mine_get_user_error, Toast.LENGTH_SHORT).show();
    }
    else if (url.indexOf("https://www.showapi.example/spe-data/api/user/recharge/giftPackageStatus.htm") != -1)
    {
    }
  }

  @Override
  protected void onNewIntent(Intent intent)
  {
    super.onNewIntent(intent);
    // Re-runs all requests, including the gift status that onCreate does not ask for.
    requestUserCard();
    requestGiftPackageStatus();
    requestUserInfo();
    requestCustomerPhone();
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    // After a sub-screen result, one user-card request is skipped so its response cannot redisplay
    // the stored avatar over one just picked in edit mode; the flag is then cleared so the next
    // resume requests again.
    if (!this.needsRefresh)
      requestUserCard();
    else
      this.needsRefresh = false;
    // The Handler is created in onResume on the main thread, so VipMineRefresher runs there about
    // 100 ms later.
    new Handler().postDelayed(new VipMineRefresher(this), 100L);
  }

  @Override
  @SuppressLint({"NewApi"})
  protected void onStart()
  {
    super.onStart();
  }

  @Override
  protected void onStop()
  {
    super.onStop();
  }

  @Override
  public void onSuccess(String url, int statusCode, Header[] headers, org.json.JSONObject response)
  {
    if (url.indexOf("https://m.chatapi.example/chat/member/userCard.htm") != -1)
    {
      Logger.debug("sampledev", "userCard response: " + response.toString());
      try
      {
        // A null parse result leaves the previous userModel in place and shows the error toast; a
        // thrown exception does the same after being tracked.
        UserModel parsedModel = UserParser.parse(this, response);
        if (parsedModel != null)
        {
          this.userModel = parsedModel;
          // Avatar and nick are cached so onCreate can show the avatar on the next launch before
          // any response arrives.
          VshowPreferences preferences = VshowPreferences.getInstance(this);
          preferences.putString("avatar", this.userModel.getAvatar());
          preferences.putString("nick", this.userModel.getNick());
          refreshUserViews();
        }
        else
          Toast.makeText(this, R.string.mine_get_user_error, Toast.LENGTH_SHORT).show();
      }
      catch (Exception e)
      {
        DATracker.getInstance().trackExceptionWithCallstack(e);
        Toast.makeText(this, R.string.mine_get_user_error, Toast.LENGTH_SHORT).show();
      }
    }
    else if (url.indexOf("https://www.showapi.example/spe-data/api/user/recharge/giftPackageStatus.htm") != -1)
    {
      try
      {
        // Only respCode 200 changes the gift view; parse errors are ignored and leave it as it
        // was.
        if (response.getInt("respCode") == 200)
          setGiftVisible(response.getInt("result"));
      }
      catch (Exception e)
      {
      }
    }
  }
}
