/*
 * Drives the guard feature of a mobile live room. It sends guard-list and guard-info requests over
 * the activity's chat channel, and onResponse routes each reply by uri to a handler. Guard-list
 * replies are parsed, reordered by sortGuards and padded by updateGuards before the listener
 * receives them. Guard-info replies cache the item id and prices that openGuard needs to launch
 * the purchase page. onBuyResult checks that page's result, sends the buy action and stores
 * quantity and unit, which the later buyRoomItem reply reads to build its dialog and to deduct the
 * price from the user's balance.
 */
package com.netease.vshow.android.mobilelive.controller;

import android.content.Intent;
import android.content.res.Resources;
import android.text.Html;
import android.widget.Toast;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.action.BuyGuardAction;
import com.netease.vshow.android.action.GuardInfoAction;
import com.netease.vshow.android.action.GuardListAction;
import com.netease.vshow.android.activity.SpecialActivity;
import com.netease.vshow.android.dialog.CommonDialog;
import com.netease.vshow.android.dialog.LoginPromptDialog;
import com.netease.vshow.android.entity.GuardEntity;
import com.netease.vshow.android.entity.GuardInfoEntity;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.callback.RequestCallback;
import com.netease.vshow.android.mobilelive.activity.MLLiveActivity;
import com.netease.vshow.android.mobilelive.stats.AnchorStatsTracker;
import com.netease.vshow.android.utils.ParseUtils;
import com.netease.vshow.android.yese.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class GuardController implements RequestCallback {

    /**
     * Package-private so the dialog listeners and the image getter in this package can reach the
     * activity.
     */
    final MLLiveActivity activity;

    /**
     * Replaced on each list reply. After updateGuards it holds the sorted list, padded with blank
     * entries to at least six.
     */
    private List<GuardEntity> guards = new ArrayList<GuardEntity>();

    private int totalCount;

    private int onlineCount;

    private AnchorInfoUpdateListener listener;

    /**
     * Cached from the roomItemInfo reply. openGuard will not launch the purchase page while any of
     * these is zero, and the buy reply multiplies quantity by one of the prices.
     */
    private int itemId, priceMonth, priceYear;

    /**
     * Quantity of the last purchase sent by onBuyResult. handleBuyRoomItem calls unit.equals, so a
     * purchase must have been sent first or it throws NullPointerException.
     */
    private int quantity;

    private String unit;

    public GuardController(MLLiveActivity activity) {
        this.activity = activity;
    }

    private void handleGuardList(String uri, int requestId, int status, JSONObject data, JSONObject error) throws JSONException {

        // Only a 200 reply is handled and anything else is ignored. Each count defaults to the
        // parsed list size when the reply omits it or sets it to null.
        if (requestId == 200) {
            guards.clear();
            guards = ParseUtils.parseGuardList(data);
            int totalCount = guards.size();
            if (!data.isNull("totalCount")) {
                totalCount = data.getInt("totalCount");
            }

            int onlineCount = guards.size();
            if (!data.isNull("onlineCount")) {
                onlineCount = data.getInt("onlineCount");
            }
            updateGuards(totalCount, onlineCount);
        }

    }

    private void handleRoomItemInfo(String uri, int requestId, int status, JSONObject data, JSONObject error) throws JSONException {

        if (requestId == 200) {
            // A reply without a guard object leaves the cached id and prices unchanged.
            if (!data.isNull("guard")) {
                JSONObject guardObj = data.getJSONObject("guard");
                itemId = guardObj.getInt("itemId");
                priceMonth = guardObj.getInt("priceMonth");
                priceYear = guardObj.getInt("priceYear");

                GuardInfoEntity guardInfoEntity = new GuardInfoEntity();
                guardInfoEntity.setGuardPriceMonth(priceMonth);
                guardInfoEntity.setGuardPriceYear(priceYear);
                guardInfoEntity.setItemId(itemId);
                activity.onGuardChanged(guardInfoEntity);
            }

        }
    }

    private void handleBuyRoomItem(String uri, int requestId, int status, JSONObject data, JSONObject error) throws JSONException {

        // A 10001 reply builds a dialog whose positive button, through GuardDialogListener, opens
        // recharge. A 200 reply shows the expiry date and updates the balance, and any other id
        // only shows a failure toast.
        if (requestId == 10001) {

            CommonDialog dialog = new CommonDialog();
            dialog.setLayoutId(R.layout.common_dialog_white_theme3line_layout);
            String title = activity.getString(R.string.live_open_guard_failed_hint1);
            String content = activity.getString(R.string.live_open_guard_failed_hint2) + quantity;

            String contentHtml = null;
            if (unit.equals("m")) {
                content = content + activity.getString(R.string.live_open_guard_hint2) + activity.getAnnouncement()
                        + activity.getString(R.string.live_open_guard_hint3);
                // GuardImageGetter parses the img src as a drawable resource id. The red figure is
                // the total cost, e.g. 3 months at priceMonth 100 gives 300.
                contentHtml = "<img src='2130838587'/> <font color='#FF0000'>" + quantity * priceMonth + "</font>";
            } else if (unit.equals("y")) {
                content = content + activity.getString(R.string.live_open_guard_hint4) + activity.getAnnouncement()
                        + activity.getString(R.string.live_open_guard_hint3);
                contentHtml = "<img src='2130838587'/> <font color='#FF0000'>" + quantity * priceYear + "</font>";
            }

            String contentReturn = activity.getString(R.string.live_open_guard_failed_hint3) + contentHtml
                    + activity.getString(R.string.live_open_guard_failed_hint4);
            String cancelButton = activity.getString(R.string.live_sofa_cancel2);
            String confirmButton = activity.getString(R.string.live_sofa_ok2);
            dialog.setContent(title, null, content, null, null, Html.fromHtml(contentReturn, createImageGetter(), null), confirmButton, cancelButton);
            dialog.setListener(new GuardDialogListener(GuardController.this));
            dialog.show(activity.getSupportFragmentManager(), CommonDialog.class.getName());
        } else if (requestId == 200) {
            // expireTime is read as epoch milliseconds, which is the unit Date.setTime expects.
            long deadLine = data.getLong("expireTime");

            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
            Date date = new Date();
            date.setTime(deadLine);
            String deadLineStr = sDateFormat.format(date.getTime());

            CommonDialog dialog = new CommonDialog();
            dialog.setLayoutId(R.layout.common_dialog_white_theme3line_layout);
            String title = activity.getString(R.string.live_open_guard_successful);
            String content = activity.getString(R.string.live_open_guard_hint1) + quantity;

            Calendar now = Calendar.getInstance();
            final int year = now.get(Calendar.YEAR);
            final int month = now.get(Calendar.MONTH) + 1;
            final int day = now.get(Calendar.DAY_OF_MONTH);
            if (unit.equals("m")) {
                content = content + activity.getString(R.string.live_open_guard_hint2) + activity.getAnnouncement()
                        + activity.getString(R.string.live_open_guard_hint3);
                int expireMonth = quantity + month;
            } else if (unit.equals("y")) {
                content = content + activity.getString(R.string.live_open_guard_hint4) + activity.getAnnouncement()
                        + activity.getString(R.string.live_open_guard_hint3);
                int expireYear = quantity + year;
            }

            String contentReturn = activity.getString(R.string.live_open_guard_hint5) + "<font color='#FF0000'>" + deadLineStr + "</font>";
            String confirmButton = activity.getString(R.string.live_open_guard_hint6);
            String cancelButton = activity.getString(R.string.live_open_guard_hint7);
            dialog.setContent(title, null, content, null, null, Html.fromHtml(contentReturn, createImageGetter(), null), confirmButton, cancelButton);
            dialog.setListener(new GuardOpenListener(GuardController.this));
            dialog.show(activity.getSupportFragmentManager(), CommonDialog.class.getName());

            DATracker.getInstance().trackEvent("live_rider_purchase_succeed", "直播间", "成功");
            AnchorStatsTracker.onGuardPurchased();
            // deduct the price from the user's currency
            if (activity.getRoomUser() != null) {
                // The price stays zero for any unit other than m or y, which leaves the balance
                // unchanged. For example, 2 years at priceYear 5000 subtracts 10000 locally, and
                // the gift controller is then told the new balance.
                int price = 0;
                if (unit.equals("m")) {
                    price = quantity * priceMonth;
                } else if (unit.equals("y")) {
                    price = quantity * priceYear;
                }
                activity.getRoomUser().setcCurrency(activity.getRoomUser().getcCurrency() - price);
                if (activity.getGiftController() != null) {
                    activity.getGiftController().updateCurrency(activity.getRoomUser().getcCurrency());
                }
            }

        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.live_open_guard_failed), Toast.LENGTH_SHORT).show();
        }

    }

    private void handleGuardBuyMsg(String uri, int requestId, int status, JSONObject data, JSONObject error) throws JSONException {

        // Uses the same parsing and count defaults as handleGuardList, applied to the push that
        // follows a purchase.
        if (requestId == 200) {
            guards.clear();
            guards = ParseUtils.parseGuardList(data);
            int totalCount = guards.size();
            if (!data.isNull("totalCount")) {
                totalCount = data.getInt("totalCount");
            }

            int onlineCount = guards.size();
            if (!data.isNull("onlineCount")) {
                onlineCount = data.getInt("onlineCount");
            }
            this.totalCount = totalCount;
            this.onlineCount = onlineCount;
            updateGuards(totalCount, onlineCount);
        }
    }

    public AnchorInfoUpdateListener getListener() {
        return listener;
    }

    private Resources resources() {
        return activity.getResources();
    }

    /**
     * Moves the entry flagged isGuardPrince and the logged-in user's entry to the front and
     * returns a new list. The passed list is also changed, because those entries are removed from
     * it before the rest is appended. When the user has no entry, a blank GuardEntity is inserted
     * as a placeholder, after the prince or first if there is no prince. Example: [A, P, M] with P
     * the prince and M the user gives [P, M, A].
     */
    public List<GuardEntity> sortGuards(List<GuardEntity> guards) {

        // 将红人和自己放在最前面
        GuardEntity princeGuard = null, meGuard = null;
        int princeIndex = -1, meIndex = -1;
        boolean isMeInList = false, isPrinceInList = false, isMeAPrince = false;
        List<GuardEntity> sortList = new ArrayList<GuardEntity>();
        // If several entries are flagged as prince, the last one found is used.
        for (int i = 0; i < guards.size(); i++) {
            GuardEntity guardEntity = guards.get(i);
            if (guardEntity.isGuardPrince()) {
                isPrinceInList = true;
                princeGuard = guardEntity;
                princeIndex = i;
            }

            if (LoginInfo.isLogin() && guardEntity.getUserId() != null && guardEntity.getUserId().equals(LoginInfo.getUserId())) {
                meGuard = guardEntity;
                isMeInList = true;
                meIndex = i;

                if (guardEntity.isGuardPrince()) {
                    isMeAPrince = true;
                }
            }
        }

        if (isPrinceInList) {
            if (isMeAPrince) {
                if (meGuard != null) {
                    sortList.add(meGuard);
                    guards.remove(meIndex);
                }

                // When the user is the prince both references point to the same object, so it must
                // not be removed a second time.
                if (princeGuard != null && princeGuard != meGuard) {
                    guards.remove(princeIndex);
                }

            } else {
                if (isMeInList) {
                    if (princeGuard != null) {
                        sortList.add(princeGuard);
                        guards.remove(princeIndex);
                    }

                    if (meGuard != null) {
                        sortList.add(meGuard);
                        // Removing the prince shifts later entries left by one, so the user's
                        // index drops by one when the prince came first. In [A, P, M], M moves
                        // from index 2 to index 1.
                        if (princeIndex < meIndex) {
                            guards.remove(meIndex - 1);
                        } else {
                            guards.remove(meIndex);
                        }
                    }

                } else {
                    if (princeGuard != null) {
                        sortList.add(princeGuard);
                        guards.remove(princeIndex);
                    }

                    GuardEntity defaultGuard = new GuardEntity();
                    sortList.add(defaultGuard);
                }
            }

            sortList.addAll(guards);
        } else {
            if (isMeInList) {
                if (meGuard != null) {
                    sortList.add(meGuard);
                    guards.remove(meIndex);
                }
            } else {
                GuardEntity defaultGuard = new GuardEntity();
                sortList.add(defaultGuard);
            }
            sortList.addAll(guards);
        }

        return sortList;
    }

    /**
     * Stores the counts, sorts the list, then pads it to at least six entries. For example, a
     * sorted list of 3 gets 3 blank entries, while a list of 8 is left unchanged.
     */
    public void updateGuards(int totalCount, int onlineCount) {
        this.totalCount = totalCount;
        this.onlineCount = onlineCount;
        guards = sortGuards(guards);
        int guardSize = guards.size();
        if (guardSize < 6) {
            int count = 6 - guardSize;
            for (int i = 0; i < count; i++) {
                GuardEntity guardEntity = new GuardEntity();
                guards.add(guardEntity);
            }
        }

        if (listener != null) {
            listener.onGuardsChanged(guards, totalCount, onlineCount);
        }

    }

    @Override
    public void onResponse(String uri, int requestId, int status, JSONObject data, JSONObject error) throws JSONException {
        // Replies are dispatched by uri, and any other uri is ignored. uri.equals is called
        // directly, so uri must be non-null.
        if (uri.equals("guardList")) {
            handleGuardList(uri, requestId, status, data, error);
        } else if (uri.equals("roomItemInfo")) {
            handleRoomItemInfo(uri, requestId, status, data, error);

        } else if (uri.equals("buyRoomItem")) {
            handleBuyRoomItem(uri, requestId, status, data, error);

        } else if (uri.equals("guardBuyMsg")) {
            handleGuardBuyMsg(uri, requestId, status, data, error);

        }
    }

    public List<GuardEntity> getGuards() {
        return guards;
    }

    public void onBuyResult(int requestCode, int resultCode, Intent result) {
        // 10001 is the result code accepted as a chosen purchase; any other code is reported as a
        // failure.
        if (resultCode == 10001) {

            int itemId = result.getIntExtra("itemId", 0);
            int monthPrice = result.getIntExtra("guardPriceMonth", 0);
            int yearPrice = result.getIntExtra("guardPriceYear", 0);
            int quantity = result.getIntExtra("quantity", 0);
            String unit = result.getStringExtra("unit");
            String userId = result.getStringExtra("userId");
            String newToken = result.getStringExtra("newToken");

            // Months must be 1 to 11 and years 1 to 2, so 12 months or 3 years are rejected with a
            // toast. unit must be non-null here.
            if (unit.equals("m") && (quantity > 11 || quantity <= 0)) {
                Toast.makeText(activity, resources().getString(R.string.live_open_guard_failed), Toast.LENGTH_SHORT).show();
            } else if (unit.equals("y") && (quantity > 2 || quantity <= 0)) {
                Toast.makeText(activity, resources().getString(R.string.live_open_guard_failed), Toast.LENGTH_SHORT).show();
            } else if (userId == null || !userId.equals(LoginInfo.getUserId()) || newToken == null || !newToken.equals(LoginInfo.getNewToken()) || itemId == 0 || itemId != activity.getGuardInfo().getItemId()) {

            } else {
                BuyGuardAction buyGuardAction = new BuyGuardAction();
                buyGuardAction.setItemId(itemId);
                buyGuardAction.setQuantity(quantity);
                buyGuardAction.setUnit(unit);
                // The purchase is sent as a chat message, and quantity and unit are kept for the
                // buyRoomItem reply that follows.
                activity.sendChatMessage(buyGuardAction.toString());
                this.quantity = quantity;
                this.unit = unit;
            }

        } else {
            Toast.makeText(activity, resources().getString(R.string.live_open_guard_failed), Toast.LENGTH_SHORT).show();
        }
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getOnlineCount() {
        return onlineCount;
    }

    public void setListener(AnchorInfoUpdateListener listener) {
        this.listener = listener;
    }

    /**
     * An empty guard slot on the anchor card offers the guard purchase.
     */
    public void onEmptyGuardClick() {
        openGuard();
    }

    public void openGuard() {
        if (LoginInfo.isLogin()) {
            Intent intent = new Intent(activity, SpecialActivity.class);
            // Until a guard-info reply has filled all three values, the user is told the info is
            // missing and a new request is sent. The user must tap again after the reply arrives.
            if (priceMonth != 0 && priceYear != 0 && itemId != 0) {
                String nickname = null;
                try {
                    // The announcement is URL-encoded so it can go into the nick query parameter.
                    nickname = URLEncoder.encode(activity.getAnnouncement(), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    DATracker.getInstance().trackExceptionWithCallstack(e);
                }

                String url = "http://www.live.example/special/openguard?itemId=" + itemId + "&" + "guardPriceMonth=" + priceMonth + "&" + "guardPriceYear=" + priceYear + "&nick=" + nickname;
                intent.putExtra("url", url);
                intent.putExtra("title", activity.getString(R.string.live_open_guard));
                // Uses request code 10000; the page's result comes back through onBuyResult.
                activity.startActivityForResult(intent, 10000);
            } else {
                Toast.makeText(activity, R.string.live_fetch_guard_info_failed, Toast.LENGTH_SHORT).show();
                requestGuardInfo();
            }

        } else {
            // Users who are not logged in get a login prompt instead.
            new LoginPromptDialog().show(activity.getSupportFragmentManager(), "loginWindowDialogFragment");
        }
    }

    public void requestGuardList() {
        GuardListAction action = new GuardListAction();
        if (activity != null) {
            activity.sendChatMessage(action.toString());
        }
    }

    public void requestGuardInfo() {
        GuardInfoAction action = new GuardInfoAction();
        if (activity != null) {
            activity.sendChatMessage(action.toString());
        }
    }

    /**
     * Each call returns a new getter bound to this controller, which renders the img tags in the
     * dialogs' HTML.
     */
    public Html.ImageGetter createImageGetter() {
        Html.ImageGetter imgGetter = new GuardImageGetter(GuardController.this);
        return imgGetter;
    }

}
