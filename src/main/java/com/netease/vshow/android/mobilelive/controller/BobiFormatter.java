package com.netease.vshow.android.mobilelive.controller;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.netease.vshow.android.action.GiftAction;
import com.netease.vshow.android.action.GiftFreeAction;
import com.netease.vshow.android.action.RewardFreeAction;
import com.netease.vshow.android.callback.RequestCallback;
import com.netease.vshow.android.entity.Gift;
import com.netease.vshow.android.entity.User;
import com.netease.vshow.android.mobilelive.activity.MLLiveActivity;
import com.netease.vshow.android.utils.GiftParser;
import com.netease.vshow.android.utils.VshowPreferences;
import com.netease.vshow.android.yese.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Gift side of a mobile live room: the gift list by tab, the shown balance (bo coins), free
 * flowers, and sending. Registered with the room for chat replies; the open gift panel listens
 * through GiftUpdateListener. Also formats bo coin amounts.
 */
public class BobiFormatter implements RequestCallback {

    private static final String TIP_SHOWN = "ml_live_gift_tip_shown";
    private static final String GUIDE_SHOWN = "ml_live_free_gift_guide_shown";

    final MLLiveActivity activity;
    private GiftUpdateListener listener;
    private Map<String, List<Gift>> gifts;
    private double currency;
    private double boquan;
    private int freeFlowerCount;

    public BobiFormatter(MLLiveActivity activity) {
        this.activity = activity;
    }

    /**
     * Whole amounts without decimals, others with up to two: 1200.0 gives "1200", 0.5 gives "0.5".
     */
    public static String format(double amount) {
        return new DecimalFormat("0.##").format(amount);
    }

    public static String formatCurrency(double amount) {
        return format(amount);
    }

    public void setListener(GiftUpdateListener listener) {
        this.listener = listener;
    }

    /**
     * Null until the room's gift list has arrived.
     */
    public Map<String, List<Gift>> getGifts() {
        return gifts;
    }

    public void setCurrency(double currency) {
        this.currency = currency;
    }

    public void setBoquan(double boquan) {
        this.boquan = boquan;
    }

    /**
     * Takes a balance the room lowered itself, e.g. after a guard purchase, and shows it.
     */
    public void updateCurrency(double currency) {
        this.currency = currency;
        refreshBalance();
    }

    public void refreshBalance() {
        if (listener != null) {
            listener.onBalanceChanged(formatCurrency(currency));
        }
    }

    /**
     * Asks the chat server for the gift list and for the user's free flowers.
     */
    public void loadGiftList() {
        activity.sendChatMessage("{\"action\":\"giftListAll\"}");
        activity.sendChatMessage(new RewardFreeAction().toString());
    }

    /**
     * The gift tip shows until the user has opened the gift panel once (remembered across rooms).
     */
    public boolean isLoaded() {
        return VshowPreferences.getInstance(activity).getBoolean(TIP_SHOWN, false);
    }

    public void setTipShown(boolean shown) {
        VshowPreferences.getInstance(activity).putBoolean(TIP_SHOWN, shown);
    }

    public boolean isFreeGiftGuideShown() {
        return VshowPreferences.getInstance(activity).getBoolean(GUIDE_SHOWN, false);
    }

    public void setFreeGiftGuideShown() {
        VshowPreferences.getInstance(activity).putBoolean(GUIDE_SHOWN, true);
    }

    public int getFreeFlowerCount() {
        return freeFlowerCount;
    }

    /**
     * Gives one free flower to the anchor; the count drops when the giveFree reply confirms it.
     */
    public void sendFreeFlower() {
        GiftFreeAction action = new GiftFreeAction();
        if (activity.getRoom() != null) {
            action.setLiveId(activity.getRoom().getLiveId());
        }
        if (activity.getAnchor() != null) {
            action.setTo(activity.getAnchor().getUserId());
        }
        activity.sendChatMessage(action.toString());
    }

    /**
     * Sends count of the gift from the user to the anchor; the balance is lowered on the reply.
     */
    public void sendGift(Gift gift, long count) {
        GiftAction action = new GiftAction();
        action.setFrom(activity.getRoomUser().getUserId());
        action.setGiftId(gift.getGiftId());
        action.setNum(count);
        if (activity.getAnchor() != null) {
            action.setTo(activity.getAnchor().getUserId());
        }
        activity.sendChatMessage(action.toString());
    }

    /**
     * Back from a page started for a result: a successful one may have changed the balance, so the
     * user's info is requested again.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            activity.refreshUserInfo();
        }
    }

    @Override
    public void onResponse(String action, int code, int subCode, JSONObject body, JSONObject header) throws JSONException {
        if (action.equals("giftListAll") && code == 200) {
            onGiftList(GiftParser.parseGiftList(body.getJSONArray("giftList")));
        } else if (action.equals("cCurrencyUpdate")) {
            // The server's balance replaces the one lowered locally.
            if (activity.getRoomUser() != null) {
                activity.getRoomUser().setcCurrency(body.getDouble("cCurrency"));
            }
            updateCurrency(body.getDouble("cCurrency"));
        } else if (action.equals("rewardFree") && code == 200) {
            setFreeFlowerCount(body.getInt("amount"));
        } else if (action.equals("giveFree")) {
            if (code == 200) {
                setFreeFlowerCount(Math.max(0, freeFlowerCount - 1));
            } else {
                showError(body);
            }
        } else if (action.equals("sendGift")) {
            if (code == 200) {
                onGiftSent(body.getInt("giftId"), body.getInt("num"));
            } else {
                showError(body);
            }
        }
    }

    /**
     * Gifts of type 2 (package only) and those not on sale (status other than 1) are left out.
     */
    private void onGiftList(List<Gift> list) {
        Map<String, List<Gift>> byTab = new HashMap<String, List<Gift>>();
        byTab.put("normal", new ArrayList<Gift>());
        byTab.put("advanced", new ArrayList<Gift>());
        for (Gift gift : list) {
            List<Gift> tab = byTab.get(gift.getGiftGroup());
            if (tab != null && gift.getType() != 2 && gift.getStatus() == 1) {
                tab.add(gift);
            }
        }
        gifts = byTab;
        activity.onGiftsLoaded(list);
        if (listener != null) {
            listener.onGiftsLoaded(gifts);
        }
    }

    /**
     * Lowers the user's balance by price times num; type 11 gifts are paid in boquan instead.
     */
    private void onGiftSent(int giftId, int num) {
        Gift gift = findGift(giftId);
        User user = activity.getRoomUser();
        if (gift == null || user == null) {
            return;
        }
        if (gift.getType() == 11) {
            boquan -= gift.getPrice() * num;
            user.setBoquan(boquan);
        } else {
            user.setcCurrency(user.getcCurrency() - gift.getPrice() * num);
            updateCurrency(user.getcCurrency());
        }
        Toast.makeText(activity, num + activity.getString(R.string.ge) + gift.getName()
                + activity.getString(R.string.live_toast_send_success), Toast.LENGTH_SHORT).show();
    }

    private Gift findGift(int giftId) {
        if (gifts != null) {
            for (List<Gift> tab : gifts.values()) {
                for (Gift gift : tab) {
                    if (gift.getGiftId() == giftId) {
                        return gift;
                    }
                }
            }
        }
        return null;
    }

    private void setFreeFlowerCount(int count) {
        freeFlowerCount = count;
        if (listener != null) {
            listener.onFreeGiftCountChanged(count);
        }
    }

    /**
     * The server's "error" text, or the generic failure text when it sent none.
     */
    private void showError(JSONObject body) throws JSONException {
        String error = body.isNull("error") ? "" : body.getString("error");
        if (error.length() == 0) {
            error = activity.getString(R.string.send_gift_failed);
        }
        Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
    }
}
