/*
 * A four-tab bottom navigation bar shared by several activities. onCreateView picks the
 * highlighted tab from the host activity's class, or from its "from_tab_id" intent extra. A tap
 * logs an event, opens that tab's activity with a fade and, for any host other than the home tab,
 * finishes the host. onStart registers the chat broadcast receiver, sets the third tab's tip from
 * stored preferences and requests the message count, and onStop unregisters the receiver. The
 * receiver and the count callback both get this fragment, and showTip and hideTip are public so
 * they can update the tips.
 */
package com.netease.vshow.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.activity.BaseFragmentActivity;
import com.netease.vshow.android.activity.FindActivity;
import com.netease.vshow.android.activity.LoginActivity;
import com.netease.vshow.android.activity.MainActivity;
import com.netease.vshow.android.activity.MineActivity;
import com.netease.vshow.android.activity.RankActivity;
import com.netease.vshow.android.activity.SVipMineActivity;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.HttpHelper;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.VshowPreferences;
import com.netease.vshow.android.yese.R;

/**
 * 应用的导航栏
 *
 */
public class MainNavigationBarFragment extends Fragment implements View.OnClickListener {

    static final String TAG = MainNavigationBarFragment.class.getName();

    private View rootView;

    private View tab1View;
    private View tab2View;
    private View tab3View;
    private View tab4View;
    private TextView tab1Tips;
    private TextView tab2Tips;
    private TextView tab3Tips;
    private TextView tab4Tips;
    /**
     * Holds the resource id of the highlighted tab; onClick also uses it to decide whether to
     * finish the host.
     */
    private int selectedTabId;

    private View messageCountLayout;
    private TextView messageCountText;

    private BaseFragmentActivity activity;

    private final IntentFilter receiverFilter = new IntentFilter();
    private final BroadcastReceiver messageReceiver = new NavigationBarReceiver(this);
    /**
     * Preference key for a flag read with a default of true, so the third tab's tip shows until
     * something stores false.
     */
    static String signInNewKey = "sign_in_new";
    static String chatMessageCountKey = "chat_message_count";

    VshowPreferences prefs;

    /**
     * 打开新页面，显示切换动画
     */
    private void openWithTransition(Intent intent) {
        // overridePendingTransition only takes effect when called right after startActivity.
        startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Each tab view is cast to TextView, so the layout must declare the tabs as TextViews. A
     * selected tab 2, 3 or 4 also stops being clickable, but tab 1 stays clickable, so tapping it
     * on the home screen opens a new MainActivity.
     */
    private void setupTabs(final int tabId) {
        tab1View = rootView.findViewById(R.id.main_tab1);
        tab1View.setOnClickListener(this);
        tab2View = rootView.findViewById(R.id.main_tab2);
        tab2View.setOnClickListener(this);
        tab3View = rootView.findViewById(R.id.main_tab3);
        tab3View.setOnClickListener(this);
        tab4View = rootView.findViewById(R.id.main_tab4);
        tab4View.setOnClickListener(this);
        tab1Tips = (TextView) rootView.findViewById(R.id.main_tab_tips1);
        tab2Tips = (TextView) rootView.findViewById(R.id.main_tab_tips2);
        tab3Tips = (TextView) rootView.findViewById(R.id.main_tab_tips3);
        tab4Tips = (TextView) rootView.findViewById(R.id.main_tab_tips4);

        switch (tabId) {
            case R.id.main_tab1:
                ((TextView) tab1View).setSelected(true);
                break;
            case R.id.main_tab2:
                ((TextView) tab2View).setSelected(true);
                ((TextView) tab2View).setClickable(false);
                break;
            case R.id.main_tab3:
                ((TextView) tab3View).setSelected(true);
                ((TextView) tab3View).setClickable(false);
                break;
            case R.id.main_tab4:
                ((TextView) tab4View).setSelected(true);
                ((TextView) tab4View).setClickable(false);
                break;
        }
    }

    /**
     * Any unknown id falls back to the first tab's tip.
     */
    private TextView getTipView(int id) {
        TextView tipView;
        switch (id) {
            case R.id.main_tab1:
                tipView = tab1Tips;
                break;
            case R.id.main_tab2:
                tipView = tab2Tips;
                break;
            case R.id.main_tab3:
                tipView = tab3Tips;
                break;
            case R.id.main_tab4:
                tipView = tab4Tips;
                break;
            default:
                tipView = tab1Tips;
                break;
        }
        return tipView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast to BaseFragmentActivity means any other host activity throws ClassCastException
        // here.
        rootView = inflater.inflate(R.layout.fragment_main_navigation_bar, null, false);
        messageCountLayout = rootView.findViewById(R.id.message_count_layout1);
        messageCountText = (TextView) rootView.findViewById(R.id.message_count_text1);
        addReceiverActions();
        activity = (BaseFragmentActivity) getActivity();
        prefs = VshowPreferences.getInstance(activity.getApplicationContext());

        if (activity instanceof MainActivity) {
            selectedTabId = R.id.main_tab1;
        } else if (activity instanceof RankActivity) {
            selectedTabId = R.id.main_tab2;
        } else if (activity instanceof FindActivity) {
            selectedTabId = R.id.main_tab3;
        } else if (!(activity instanceof MineActivity) && !(activity instanceof SVipMineActivity)) {
            int fromTabId = getActivity().getIntent().getIntExtra("from_tab_id", -1);
            switch (fromTabId) {
                case R.id.main_tab1:
                    selectedTabId = R.id.main_tab1;
                    break;
                case R.id.main_tab2:
                    selectedTabId = R.id.main_tab2;
                    break;
                case R.id.main_tab3:
                    selectedTabId = R.id.main_tab3;
                    break;
                case R.id.main_tab4:
                    selectedTabId = R.id.main_tab4;
                    break;
                default:
                    selectedTabId = R.id.main_tab1;
                    break;
            }
        } else {
            selectedTabId = R.id.main_tab4;
        }
        setupTabs(selectedTabId);
        return rootView;
    }

    public void addReceiverActions() {
        receiverFilter.addAction("com.netease.vshow.android.chat_room_receive_message_action");
        receiverFilter.addAction("com.netease.vshow.android.chat_room_receive_reply_system_message_action");
    }

    /**
     * A null msg becomes a single space, so the tip is still shown but with no real text.
     */
    public void showTip(int id, String msg) {
        TextView tipView = getTipView(id);
        tipView.setVisibility(View.VISIBLE);
        if (msg == null) {
            tipView.setText(" ");
        } else {
            tipView.setText(msg);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Sends the stored login credentials; the reply goes to NavCountCallback. onStart calls this
     * every time, whether or not the user is logged in.
     */
    public void fetchMessageCount() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("userId", LoginInfo.getUserId());
        requestParams.put("token", LoginInfo.getNewToken());
        requestParams.put("timeStamp", LoginInfo.getTimestamp());
        requestParams.put("random", LoginInfo.getRandom());
        HttpHelper.getObject("https://m.streaming.example/chat/message/count.htm", requestParams, new NavCountCallback(this));
    }

    public void hideTip(int id) {
        TextView tipView = getTipView(id);
        tipView.setVisibility(View.GONE);
    }

    /**
     * The steps run in order: log the tap, open the target activity, do the one-time upload, then
     * finish the host.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_tab1:
                DATracker.getInstance().trackEvent("home_selected", "首页", "Tab bar 首页tab");
                openWithTransition(new Intent(activity, MainActivity.class));
                break;
            case R.id.main_tab2:
                DATracker.getInstance().trackEvent("rank_selected", "排行", "Tab bar 排行tab");
                openWithTransition(new Intent(activity, RankActivity.class));
                break;
            case R.id.main_tab3:
                DATracker.getInstance().trackEvent("discover_selected", "发现", "Tab bar 发现tab");
                openWithTransition(new Intent(activity, FindActivity.class));
                break;
            case R.id.main_tab4:
                DATracker.getInstance().trackEvent("mine_selected", "我", "Tab bar 我tab");
                // A logged-out user is sent to the login screen, tagged with tab 4 so that the
                // next screen's bar highlights that tab.
                if (LoginInfo.isLogin()) {
                    openWithTransition(new Intent(activity, MineActivity.class));
                } else {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    intent.putExtra("from_tab_id", R.id.main_tab4);
                    intent.putExtra("login_entrance", "mine_login/mine_register");
                    openWithTransition(intent);
                }
                break;
        }
        //首次点击导航栏后手动触发一次数据上传
        if (!prefs.getBoolean("has_upload_data", false)) {
            // The flag is stored before the upload starts, so the upload is forced only on the
            // very first tap, whatever its result.
            prefs.putBoolean("has_upload_data", true);
            DATracker.getInstance().upload();
            Logger.info("devuser2", "手动上传统计数据");
        }
        //当前页面不是首页时，将其销毁
        if (selectedTabId != R.id.main_tab1) {
            activity.finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (messageReceiver != null) {
            LocalBroadcastManager.getInstance(activity).registerReceiver(messageReceiver, receiverFilter);
        }

        // When the user is logged out, the stored count is forced to 0, so the tip depends only on
        // the sign-in flag.
        if (!LoginInfo.isLogin()) {
            //未登录的时候直接将number设置成0;
            prefs.putInt(MainNavigationBarFragment.chatMessageCountKey, 0);
        }
        // Example: the sign-in flag is false and the count is 3, so the tip is shown. With the
        // flag false and the count 0, it is hidden.
        if (prefs.getBoolean(signInNewKey, true) || prefs.getInt(chatMessageCountKey, 0) > 0) {
            showTip(R.id.main_tab3, null);
        } else {
            hideTip(R.id.main_tab3);
        }

        // The request is sent after the tip is set from stored values, so the stored state shows
        // first.
        fetchMessageCount();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (messageReceiver != null) {
            // Unregisters the receiver registered in onStart().
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(messageReceiver);
        }
    }

}
