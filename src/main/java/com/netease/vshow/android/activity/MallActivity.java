/*
 * Shows the shop screen: a three-page ViewPager for car, prop and VIP items, with a radio-button
 * indicator and the user's balance in the title bar. onCreate builds the views and then calls
 * loadMallItems, which hides the content, shows the loading view and requests the item array.
 * onSuccess2 sorts each JSON object by its category into one of three lists, hands the lists to
 * StorePagerAdapter and shows the pager again. A failed request or a JSON error shows the retry
 * view instead. Separately, each onResume by a logged-in user fetches the balance, and onSuccess
 * passes it to the adapter through setBalance.
 */
package com.netease.vshow.android.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.adapter.StorePagerAdapter;
import com.netease.vshow.android.dialog.LoginPromptDialog;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.entity.Prop;
import com.netease.vshow.android.entity.ShopFavour;
import com.netease.vshow.android.http.ArrayResultListener;
import com.netease.vshow.android.http.HttpHelper;
import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.WindowUtils;
import com.netease.vshow.android.view.LoadView;
import com.netease.vshow.android.yese.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 商城Activity
 */
public class MallActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, ArrayResultListener, ObjectResultListener {

    private Button backButton;
    private TextView balanceTextView;
    private LoadView loadView;
    private View mallLayout;

    private RadioGroup indicatorGroup;
    private List<RadioButton> indicatorButtons;
    private RadioButton carButton;
    private RadioButton itemButton;
    private RadioButton memberButton;
    private ImageView indicatorLeaves;
    private View indicatorLayout;

    private ViewPager pager;
    private StorePagerAdapter pagerAdapter;

    /**
     * Last balance from the server; it starts at 0 and is pushed into the adapter by setBalance.
     */
    private double balance = 0;
    /**
     * Index of the visible page, 0 to 2, in the same order as indicatorButtons.
     */
    private int currentPage = 0;

    /**
     * These three lists are reused across loads, so loadMallItems clears them before each request.
     */
    private final List<Prop> carProps = new ArrayList<Prop>();
    private final List<Prop> propItems = new ArrayList<Prop>();
    private final List<Prop> vipProps = new ArrayList<Prop>();

    /**
     * 设置用户的余币
     */
    private void setBalance(double balance) {
        // The null check lets this run before initViews has created the adapter.
        this.balance = balance;
        if (pagerAdapter != null) {
            pagerAdapter.updateBalance(balance);
        }
    }

    // 执行startActivity
    private void startActivityWithFade(Intent intent) {
        startActivity(intent);
        // The fade override must follow startActivity so that it applies to this transition.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    private void initViews() {
        backButton = (Button) findViewById(R.id.mall_titlebar_bt_back);
        backButton.setOnClickListener(this);

        balanceTextView = (TextView) findViewById(R.id.mall_titlebar_tv_user_item);
        balanceTextView.setOnClickListener(this);

        loadView = (LoadView) findViewById(R.id.load_view);
        indicatorLayout = findViewById(R.id.mall_indicator_group);
        mallLayout = findViewById(R.id.mall_layout);

        indicatorLeaves = (ImageView) findViewById(R.id.mall_indicator_group_leaves);

        // The retry view's listener is where a failed load can be started again.
        loadView.setRetryListener(new MallClickListener(this));

        indicatorGroup = (RadioGroup) findViewById(R.id.mall_indicator_group);

        // Insertion order car, item, member matches pages 0, 1 and 2, which onPageSelected and
        // onClick both rely on.
        indicatorButtons = new ArrayList<RadioButton>(3);
        carButton = (RadioButton) indicatorGroup.findViewById(R.id.mall_car_btn);
        itemButton = (RadioButton) indicatorGroup.findViewById(R.id.mall_item_btn);
        memberButton = (RadioButton) indicatorGroup.findViewById(R.id.mall_member_btn);

        carButton.setOnClickListener(this);
        itemButton.setOnClickListener(this);
        memberButton.setOnClickListener(this);

        indicatorButtons.add(carButton);
        indicatorButtons.add(itemButton);
        indicatorButtons.add(memberButton);

        pager = (ViewPager) findViewById(R.id.mall_pager);
        pagerAdapter = new StorePagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);
        // With three pages, a limit of 3 keeps every page's fragment alive while swiping between
        // them.
        pager.setOffscreenPageLimit(3);

        currentPage = 0;
        pager.setCurrentItem(currentPage);

        // The balance shows 0 until the balance request from onResume answers.
        setBalance(0);
    }

    /**
     * 从服务器加载商品数据
     */
    public void loadMallItems() {
        // 数据未获取前，将商品页的背景设成透明色
        mallLayout.setBackgroundColor(Color.TRANSPARENT);

        // Clearing first stops a retry from appending a second copy of every item.
        carProps.clear();
        propItems.clear();
        vipProps.clear();
        indicatorLayout.setVisibility(View.GONE);
        indicatorLeaves.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the pager's layout space while it is hidden.
        pager.setVisibility(View.INVISIBLE);

        loadView.showLoading();

        // The response comes back to onSuccess2 on success, or to onFailure with this same URL.
        HttpHelper.getArray("http://www.showmall.example/spe-data/api/item/getMallItems.htm", null, this);
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
    }

    @Override
    public void onSuccess2(String url, int statusCode, Header[] headers, org.json.JSONArray response) {
        try {
            Logger.verbose(MallActivity.class.getSimpleName(), "response----->" + response);
            // Each element's category picks its target list, and unknown categories leave props
            // null so the element is skipped. For example, category "vip" goes to vipProps.
            for (int i = 0; i < response.length(); i++) {
                org.json.JSONObject jo = response.getJSONObject(i);
                String category = jo.getString("category");
                List<Prop> props = null;
                if (category.equals("car")) {
                    props = carProps;
                } else if (category.equals("prop")) {
                    props = propItems;
                    Logger.info(MallActivity.class.getSimpleName(), "CATEGORY_PROP----->" + jo);
                } else if (category.equals("vip")) {
                    props = vipProps;
                }
                if (props != null) {
                    Prop prop = new Prop();
                    prop.setCategory(category);
                    prop.setAutoUse(jo.getBoolean("autoUse"));
                    prop.setBrief(jo.getString("brief"));

                    // A missing or null createTime falls back to the current time instead of
                    // throwing.
                    if (!jo.isNull("createTime")) {
                        prop.setCreateTime(jo.getLong("createTime"));
                    } else {
                        prop.setCreateTime(System.currentTimeMillis());
                    }
                    prop.setDescription(jo.getString("description"));
                    prop.setEquipId(jo.getInt("equipId"));
                    prop.setExclusive(jo.getInt("exclusive"));
                    prop.setImage(jo.getString("image"));
                    prop.setItemId(jo.getInt("itemId"));
                    prop.setName(jo.getString("name"));
                    prop.setPackType(jo.getInt("packType"));
                    prop.setPriceMonth(jo.getDouble("priceMonth"));
                    prop.setPriceYear(jo.getDouble("priceYear"));
                    prop.setStatus(jo.getInt("status"));
                    prop.setUseType(jo.getInt("useType"));

                    // shopFavour is optional. Its param field holds JSON text, so it is read as a
                    // string and parsed a second time.
                    if (!jo.isNull("shopFavour")) {
                        org.json.JSONObject fa = jo.getJSONObject("shopFavour");
                        ShopFavour f = new ShopFavour();
                        int type = fa.getInt("type");
                        f.setType(type);
                        if (!fa.isNull("param")) {
                            // 只获取当前类型的param
                            org.json.JSONObject favourParams = new org.json.JSONObject(fa.getString("param"));
                            // Only the keys for the given type are read: type 2 reads begin time,
                            // duration and level, type 3 reads the new prices, and type 4 reads
                            // the counts and month. Any other type keeps only its type.
                            if (type == 2) {
                                f.setBeginTime(favourParams.getString("beginTime"));
                                f.setDuration(favourParams.getLong("duration"));
                                f.setLevel(favourParams.getInt("level"));
                                f.setLevelText(favourParams.getString("levelText"));
                            } else if (type == 3) {
                                f.setNewPriceMonth(favourParams.getInt("newPriceMonth"));
                                f.setNewPriceYear(favourParams.getInt("newPriceYear"));
                            } else if (type == 4) {
                                f.setLeftCount(favourParams.getInt("leftCount"));
                                f.setAllCount(favourParams.getInt("allCount"));
                                f.setMonth(favourParams.getInt("month"));
                            }
                        }
                        prop.setShopFavour(f);
                    }
                    props.add(prop);
                }
            }
            // The pages are revealed and filled only once the whole array has parsed without an
            // exception.
            if (pagerAdapter != null) {
                // 数据获取成功后，将背景色设为商城正常背景色
                mallLayout.setBackgroundColor(getResources().getColor(R.color.background_gray));

                loadView.hideAll();
                pager.setVisibility(View.VISIBLE);

                // The adapter receives these same list instances, which the next loadMallItems
                // clears.
                pagerAdapter.setCarProps(carProps);
                pagerAdapter.setPropProps(propItems);
                pagerAdapter.setMemberProps(vipProps);

                indicatorLayout.setVisibility(View.VISIBLE);
                indicatorLeaves.setVisibility(View.VISIBLE);
            }
        } catch (org.json.JSONException e) {
            // Any missing required key, for example brief, ends the whole parse here. Items added
            // before it stay in the lists but are never shown.
            loadView.showRetry();
            e.printStackTrace();
        }
    }

    @Override
    public void onPageSelected(int i) {
        // A swipe checks the matching radio button, which keeps the indicator in step with the
        // pager.
        indicatorButtons.get(i).setChecked(true);
        currentPage = i;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mall_titlebar_bt_back:
                finish();
                break;
            case R.id.mall_titlebar_tv_user_item:
                // Viewing owned items needs a login. Without one, a login prompt is shown and
                // nothing starts.
                if (!LoginInfo.isLogin()) {
                    LoginPromptDialog dialog = new LoginPromptDialog();
                    dialog.show(getSupportFragmentManager(), "loginWindowDialogFragment");
                    return;
                }
                startActivityWithFade(new Intent(this, UserItemActivity.class));
                break;
            case R.id.mall_car_btn:
                // Each tab logs an analytics event and then scrolls the pager with animation to
                // its fixed index.
                DATracker.getInstance().trackEvent("shop_auto_tab", "商城", "商城座驾tab");
                pager.setCurrentItem(0, true);
                break;
            case R.id.mall_item_btn:
                DATracker.getInstance().trackEvent("discover_shop_tool", "发现", "商城 道具");
                pager.setCurrentItem(1, true);
                break;
            case R.id.mall_member_btn:
                DATracker.getInstance().trackEvent("discover_shop_member", "发现", "商城 会员");
                pager.setCurrentItem(2, true);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature has to be requested before the content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowUtils.setupWindow(getApplicationContext(), getWindow());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall);
        initViews();

        // This runs after initViews because loadMallItems uses the views that it binds.
        loadMallItems();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onFailure(String url, int statusCode, Header[] headers, Throwable error, String responseString) {
        // Only a failure of the item-list request shows retry. A balance failure changes nothing
        // on screen.
        if (url.equals("http://www.showmall.example/spe-data/api/item/getMallItems.htm")) {
            loadView.showRetry();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first back press finishes the screen. Repeated key events from a held key go to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The balance is fetched on every resume, so coming back from login or from
        // UserItemActivity refreshes it.
        if (LoginInfo.isLogin()) {
            com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
            params.put("userId", LoginInfo.getUserId());
            params.put("token", LoginInfo.getNewToken());
            params.put("timeStamp", LoginInfo.getTimestamp());
            params.put("random", LoginInfo.getRandom());
            HttpHelper.getObject("https://www.showmall.example/spe-data/api/getUserBalance.htm", params, this);
        }
    }

    @Override
    public void onSuccess(String url, int statusCode, Header[] headers, org.json.JSONObject response) {
        try {
            // Code 200 carries the balance. Any other code means token verification failed, and
            // the user is asked to log in again.
            if (response.getInt("code") == 200) {
                setBalance(response.getDouble("balance"));
            } else {
                Toast.makeText(this, getResources().getString(R.string.toast_token_verify_fail_please_relogin), Toast.LENGTH_LONG).show();
            }
        } catch (org.json.JSONException e) {
            // A malformed balance response is printed and reported to the tracker, and the balance
            // is left unchanged.
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
        }
    }

}
