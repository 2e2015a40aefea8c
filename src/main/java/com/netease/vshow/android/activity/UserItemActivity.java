package com.netease.vshow.android.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.adapter.UserItemAdapter;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.entity.UserItem;
import com.netease.vshow.android.http.HttpHelper;
import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.lib.xlistview.XListView;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.view.LoadView;
import com.netease.vshow.android.yese.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class UserItemActivity extends BaseActivity implements ObjectResultListener {

    private XListView listView;
    private UserItemAdapter adapter;
    private List<UserItem> items;

    private BroadcastReceiver purchaseReceiver;

    private void registerPurchaseReceiver() {
        if (purchaseReceiver == null) {
            purchaseReceiver = new PurchaseReceiver(this);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.netease.vshow.android.mall_prop_purchase_succeeded_action");
            registerReceiver(purchaseReceiver, intentFilter);
        }
    }

    public void loadUserItems() {
        com.b.a.a.D params = new com.b.a.a.D();
        params.a("token", LoginInfo.getNewToken());
        params.a("timeStamp", LoginInfo.getTimestamp());
        params.a("userId", LoginInfo.getUserId());
        params.a("random", LoginInfo.getRandom());

        String url = "http://www.live.example/spe-data/api/item/getUserItems.htm";
        HttpHelper.getObject(url, params, this);
    }

    public void parseUserItems(org.a.a_2 array) throws org.a.b_2 {
        if (items == null) {
            items = new ArrayList<UserItem>();
        } else {
            items.clear();
        }
        for (int i = 0; i < array.a(); i++) {
            org.a.c obj = array.d(i);
            if (obj.d("status") == -2) {
                continue;
            }
            UserItem item = new UserItem();
            item.setBrief(obj.h("brief"));
            item.setCreateTime(obj.g("createTime"));
            item.setDescription(obj.h("description"));
            item.setDurationLen(obj.d("durationLen"));
            item.setDurationUnit(obj.h("durationUnit"));
            item.setEquiped(obj.b("equiped"));
            item.setExpireTime(obj.g("expireTime"));
            item.setHasGift(obj.b("hasGift"));
            item.setImage(obj.h("image"));
            if (!obj.j("imageApp")) {
                String tmp = obj.h("imageApp");
                if(!StringUtils.isEmpty(tmp)) {
                    item.setImage(tmp);
                }
            }
            item.setItemId(obj.d("itemId"));
            item.setUserItemId(obj.d("userItemId"));
            item.setUserId(obj.g("userId"));
            item.setName(obj.h("name"));
            item.setPrice(obj.g("price"));
            item.setStartTime(obj.g("startTime"));
            item.setRemainDays(obj.d("remainDays"));
            item.setStatus(obj.d("status"));
            item.setCategory(obj.h("category"));
            if (!obj.j("exclusive")) {
                item.setExclusive(obj.d("exclusive"));
            }
            if (!obj.j("isPermanent")) {
                item.setPermanent(obj.d("isPermanent") == 1);
            }
            if (!obj.j("getGiftType")) {
                item.setGetGiftType(obj.d("getGiftType"));
            }
            items.add(item);
        }
        adapter.setItems(items);
    }

    public void onClick(View v) {
        if (v.getId() == R.id.item_back_btn) {
            finish();
        }
    }

    LoadView loadView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_item);
        listView = (XListView) findViewById(R.id.user_item_list_view);
        listView.b(false);
        listView.c(false);
        adapter = new UserItemAdapter(this);
        listView.setAdapter(adapter);
        registerPurchaseReceiver();
        loadView = (LoadView) findViewById(R.id.load_view);
        loadView.setRetryListener(new UserItemClickListener(this));
        loadView.showLoading();
        loadUserItems();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (purchaseReceiver != null) {
            unregisterReceiver(purchaseReceiver);
            purchaseReceiver = null;
        }
    }

    @Override
    public void onSuccess(String url, int statusCode, Header[] headers,
            org.a.c response) {
        try {
            Logger.d("devuser", "onSuccess url: " + url);
            Logger.d("devuser", "response: " + response.toString());
            int code = response.d("code");
            if (code == 200) {
                org.a.a_2 items = response.e("userItems");
                parseUserItems(items);
                if (this.items == null || this.items.size() == 0) {
                    loadView.showEmpty();
                } else {
                    loadView.hideAll();
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.toast_system_error), Toast.LENGTH_LONG).show();
                loadView.showRetry();
            }
        } catch (org.a.b_2 e) {
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
            loadView.showRetry();
        }
    }

    @Override
    public void onFailure(String url, int statusCode, Header[] headers,
            Throwable throwable, String errorResponse) {
        loadView.showRetry();
    }
}
