/*
 * Backs a list of the user's owned items and is also the result listener for the item requests
 * that its rows trigger. setItems replaces the list, and getView binds each row by item status and
 * category. getView attaches small listener objects that either call back into buyItem or
 * showPurchaseDialog, or send requests themselves. buyItem, the dialog's confirm button and the
 * gift button all post to endpoints whose replies return to onSuccess. onSuccess dispatches on the
 * url: it opens the purchase screen, refreshes or reloads the list in the hosting activity, or
 * shows a toast.
 */
package com.netease.vshow.android.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.activity.PropPurchaseActivity;
import com.netease.vshow.android.activity.UserItemActivity;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.entity.Prop;
import com.netease.vshow.android.entity.UserItem;
import com.netease.vshow.android.http.HttpHelper;
import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.yese.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.apache.http.Header;

public class UserItemAdapter extends BaseAdapter implements ObjectResultListener {

    /**
     * This is null until setItems is called, and getCount and getItem treat null as an empty list.
     */
    private List<UserItem> items;
    /**
     * Package-private so the listener classes can read resources and show toasts. onSuccess also
     * casts it to UserItemActivity to refresh the list.
     */
    final Context context;

    public UserItemAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * Two cases send a request so that onSuccess can open the purchase screen: any non-exclusive
     * item, and item id 1 whatever its exclusivity. Exclusive value 1 otherwise only gets a toast,
     * and any other exclusive value does nothing. For example, exclusive 1 with itemId 7 shows the
     * toast, while exclusive 1 with itemId 1 sends the request.
     */
    final void buyItem(UserItem item) {

        if (item.getExclusive() == 0 || item.getItemId() == 1) {

            RequestParams params = new RequestParams();

            params.put("token", LoginInfo.getNewToken());
            params.put("timeStamp", LoginInfo.getTimestamp());
            params.put("userId", LoginInfo.getUserId());
            params.put("random", LoginInfo.getRandom());

            // The catalogue item id is sent here, unlike the use and gift requests, which send the
            // per-user id.
            params.put("itemId", item.getItemId());

            // The adapter itself receives the reply, which onSuccess matches by this url.
            HttpHelper.getObject("http://www.videoshow.example/spe-data/api/item/getItem.htm", params, UserItemAdapter.this);
        } else if (item.getExclusive() == 1) {
            String tip = context.getResources().getString(R.string.user_item_toast_exclusive_item_not_buy);
            Toast.makeText(context, tip, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds a title-less dialog that asks whether to use the item. Confirm goes to
     * ConfirmUseListener, which sends the use request and dismisses the dialog; cancel goes to
     * DismissDialogListener.
     */
    public void showPurchaseDialog(UserItem item) {
        final Dialog dialog = new Dialog(context);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // An empty BitmapDrawable draws nothing, so the default window background gives way to the
        // inflated layout's own look.
        dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_white_theme_layout, null);

        TextView tv = (TextView) view.findViewById(R.id.dialog_tv);
        tv.setText(R.string.user_item_dialog_content);

        Button confirmBtn = (Button) view.findViewById(R.id.positiveButton);
        confirmBtn.setText(R.string.ok);
        confirmBtn.setOnClickListener(new ConfirmUseListener(this, item, dialog));

        Button dismiss = (Button) view.findViewById(R.id.negativeButton);
        dismiss.setText(R.string.cancel);
        dismiss.setOnClickListener(new DismissDialogListener(this, dialog));

        dialog.setContentView(view);
        // setLayout comes after setContentView. The window width matches the parent, and the
        // height is a fixed dimension resource instead of wrapping the content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen.dialog_with_white_theme_layout_height));
        dialog.show();
    }

    /**
     * Keeps the caller's list by reference and redraws. Passing null empties the list view.
     */
    public void setItems(List<UserItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null when no list is set. With a list, an out-of-range position throws, as
        // List.get does.
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id names a slot, not a particular item, once setItems
        // swaps the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DialogViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.user_item_item, null);
            holder = new DialogViewHolder(this);
            holder.icon = (ImageView) convertView.findViewById(R.id.user_item_image);
            holder.confirmButton = (Button) convertView.findViewById(R.id.user_item_action);
            holder.container = (FrameLayout) convertView.findViewById(R.id.user_item_cloth);
            holder.title = (TextView) convertView.findViewById(R.id.user_item_name);
            holder.message = (TextView) convertView.findViewById(R.id.user_item_remain);
            holder.info = (TextView) convertView.findViewById(R.id.user_item_status);
            convertView.setTag(holder);
        }

        holder = (DialogViewHolder) convertView.getTag();
        final UserItem item = items.get(position);
        // When the image url is empty, the icon view is left untouched.
        if (item.getImage() != null && !StringUtils.isEmpty(item.getImage())) {
            ImageLoader.getInstance().displayImage(item.getImage(), holder.icon);
        }
        holder.title.setText(item.getName());
        String remain = context.getResources().getString(R.string.remain);
        String day = context.getResources().getString(R.string.day);
        // Builds HTML so that only the day count shows in red. For 3 remaining days the text is
        // the remain label, a red 3, a space, then the day label. The expired and permanent
        // branches later replace this text with a plain label.
        String remainText = remain + "<font color='#FF0000'>" + item.getRemainDays() + "</font> " + day;
        holder.message.setText(Html.fromHtml(remainText));

        switch (item.getStatus()) {
            case -1: // expired

                // Cleared first, so a listener left from a recycled row's previous item cannot
                // fire for this one.
                convertView.setOnClickListener(null);
                holder.confirmButton.setOnClickListener(null);

                // ImageView alpha runs from 0 to 255, so 50 dims the expired icon, and the live
                // branches restore it to 255.
                holder.icon.setAlpha(50);
                holder.confirmButton.setClickable(true);
                holder.confirmButton.setText(R.string.user_item_renewal);

                holder.container.setVisibility(View.VISIBLE);
                holder.info.setBackgroundColor(0x99666666);
                holder.info.setText(R.string.user_item_expired);
                holder.message.setText(R.string.user_item_expire);

                // Only the button responds on expired rows. The row itself keeps the null listener
                // set above.
                holder.confirmButton.setOnClickListener(new ExpiredRenewListener(this, item));

                break;
            case 0: // unused

                convertView.setOnClickListener(null);
                holder.confirmButton.setOnClickListener(null);

                holder.icon.setAlpha(255);
                holder.confirmButton.setBackgroundColor(0xFFF54203);
                holder.confirmButton.setClickable(true);
                holder.confirmButton.setText(R.string.use);

                holder.container.setVisibility(View.VISIBLE);
                holder.info.setBackgroundColor(0x99F12D94);
                holder.info.setText(R.string.hidden);

                break;
            case 1: // used

                convertView.setOnClickListener(null);
                holder.confirmButton.setOnClickListener(null);

                holder.icon.setAlpha(255);
                // Car rows depend on two flags. An unequipped car's row opens the use dialog,
                // while an equipped car's row gets no row handler and shows the in-use label
                // instead.
                if ("car".equals(item.getCategory())) {
                    if (!item.isEquiped()) {
                        holder.container.setVisibility(View.VISIBLE);
                        holder.info.setBackgroundColor(0x99F12D94);
                        holder.info.setText(R.string.hidden);

                        // Timed cars get a clickable renewal button that goes through buyItem.
                        // Permanent cars show the forever label on both the button and the
                        // remaining text, and the button is made unclickable.
                        if (!item.isPermanent()) {

                            holder.confirmButton.setText(R.string.user_item_renewal);
                            holder.confirmButton.setClickable(true);
                            holder.confirmButton.setOnClickListener(new BuyItemListener(this, item));

                        } else {

                            holder.confirmButton.setText(R.string.mall_forever);
                            holder.confirmButton.setClickable(false);

                            holder.message.setText(R.string.mall_forever);

                        }
                        // This is set after both branches, so tapping an unequipped car row offers
                        // to use it whether or not it is permanent.
                        convertView.setOnClickListener(new PurchaseDialogListener(this, item));

                    } else { // equipped

                        holder.container.setVisibility(View.VISIBLE);
                        holder.info.setText(R.string.user_item_using);
                        holder.info.setBackgroundColor(0x99F12D94);

                        // Equipped cars follow the same permanent or timed split. Their renewal
                        // goes through RenewItemListener, which also ends in buyItem.
                        if (!item.isPermanent()) {

                            holder.confirmButton.setText(R.string.user_item_renewal);
                            holder.confirmButton.setClickable(true);
                            holder.confirmButton.setOnClickListener(new RenewItemListener(this, item));

                        } else {

                            holder.confirmButton.setText(R.string.mall_forever);
                            holder.confirmButton.setClickable(false);

                            holder.message.setText(R.string.mall_forever);

                        }
                    }
                } else if ("prop".equals(item.getCategory())) {
                    holder.container.setVisibility(View.VISIBLE);
                    holder.info.setBackgroundColor(0x99F12D94);
                    holder.info.setText(R.string.user_item_using);

                    // Gift type 0 gives a clickable claim button wired to GiftRewardListener. Type
                    // 1 shows an unclickable already-claimed label. Other values set no button
                    // text or listener here.
                    if (item.getGetGiftType() == 0) {
                        holder.confirmButton.setText(R.string.user_item_get);
                        holder.confirmButton.setClickable(true);
                        holder.confirmButton.setOnClickListener(new GiftRewardListener(this, item));
                    } else if (item.getGetGiftType() == 1) {
                        holder.confirmButton.setText(R.string.user_item_geted);
                        holder.confirmButton.setClickable(false);
                    }
                } else if ("vip".equals(item.getCategory())) {
                    // VIP items in use always get a clickable renewal button, handled by
                    // VipRenewListener.
                    holder.container.setVisibility(View.VISIBLE);
                    holder.info.setText(R.string.user_item_using);
                    holder.confirmButton.setClickable(true);
                    holder.confirmButton.setText(R.string.user_item_renewal);
                    holder.info.setBackgroundColor(0x99F12D94);

                    holder.confirmButton.setOnClickListener(new VipRenewListener(this, item));
                }

                break;
            // Any other status gets only the name, image and day-count text set above the switch.
            default:
                break;
        }
        return convertView;
    }

    @Override
    public void onSuccess(final String url, int statusCode, Header[] headers, final org.json.JSONObject response) {
        if ("http://www.videoshow.example/spe-data/api/item/getItem.htm".equals(url)) {
            try {
                if (response.getInt("code") == 200) {

                    // The balance goes to the purchase screen under the UserBoCoin key, next to
                    // the Prop built below.
                    final double balance = response.getDouble("balance");

                    final org.json.JSONObject itemJson = response.getJSONObject("item");
                    final Prop prop = new Prop();
                    prop.setCategory(itemJson.getString("category"));
                    prop.setAutoUse(itemJson.getBoolean("autoUse"));
                    // brief, createTime and description may be JSON null; they fall back to empty
                    // text or the current time. Every other field is required, and a missing one
                    // throws before the activity starts.
                    if (!itemJson.isNull("brief")) {
                        prop.setBrief(itemJson.getString("brief"));
                    } else {
                        prop.setBrief("");
                    }
                    if (!itemJson.isNull("createTime")) {
                        prop.setCreateTime(itemJson.getLong("createTime"));
                    } else {
                        prop.setCreateTime(System.currentTimeMillis());
                    }
                    if (!itemJson.isNull("description")) {
                        prop.setDescription(itemJson.getString("description"));
                    } else {
                        prop.setDescription("");
                    }
                    prop.setEquipId(itemJson.getInt("equipId"));
                    prop.setExclusive(itemJson.getInt("exclusive"));
                    prop.setImage(itemJson.getString("image"));
                    prop.setItemId(itemJson.getInt("itemId"));
                    prop.setName(itemJson.getString("name"));
                    prop.setPackType(itemJson.getInt("packType"));
                    prop.setPriceMonth(itemJson.getDouble("priceMonth"));
                    prop.setPriceYear(itemJson.getDouble("priceYear"));
                    prop.setStatus(itemJson.getInt("status"));
                    prop.setUseType(itemJson.getInt("useType"));

                    Intent intent = new Intent(context, PropPurchaseActivity.class);
                    intent.putExtra("UserBoCoin", balance);
                    intent.putExtra("Prop", prop);
                    context.startActivity(intent);
                } else {

                    // On this endpoint, any non-200 code is reported as a token failure that asks
                    // the user to log in again.
                    String tip = context.getResources().getString(R.string.toast_token_verify_fail_please_relogin);
                    Toast.makeText(context, tip, Toast.LENGTH_LONG).show();
                }

            } catch (org.json.JSONException e) {
                e.printStackTrace();
                DATracker.getInstance().trackExceptionWithCallstack(e);
            }
        } else if ("http://www.videoshow.example/spe-data/api/item/useItem.htm".equals(url)) {
            try {
                if (response.getInt("code") == 200) {
                    // Only a UserItemActivity host can take the returned userItems array. In any
                    // other context a successful reply changes nothing on screen.
                    if (context != null && context instanceof UserItemActivity) {
                        UserItemActivity activity = (UserItemActivity) context;
                        activity.parseUserItems(response.getJSONArray("userItems"));
                    }
                } else {
                    // A non-200 reply to the use request shows a generic system-error toast.
                    String tip = context.getResources().getString(R.string.toast_system_error);
                    Toast.makeText(context, tip, Toast.LENGTH_LONG).show();
                }

            } catch (org.json.JSONException e) {
                e.printStackTrace();
                DATracker.getInstance().trackExceptionWithCallstack(e);
            }
        } else if ("http://www.videoshow.example/spe-data/api/item/rewardGift.htm".equals(url)) {
            try {
                if (response.getInt("code") == 200) {

                    // A successful claim shows a toast and then asks the host activity to reload
                    // its items. The use branch, by contrast, parses the list that comes in the
                    // reply.
                    String tip = context.getResources().getString(R.string.user_item_toast_get_success);
                    Toast.makeText(context, tip, Toast.LENGTH_LONG).show();

                    if (context != null && context instanceof UserItemActivity) {
                        ((UserItemActivity) context).loadUserItems();
                    }
                } else {
                    // On a non-200 reply, the server's own error text is shown.
                    String tip = response.getString("error");
                    Toast.makeText(context, "" + tip, Toast.LENGTH_LONG).show();
                }

            } catch (org.json.JSONException e) {
                e.printStackTrace();
                DATracker.getInstance().trackExceptionWithCallstack(e);
            }
        }
    }

    @Override
    public void onFailure(String url, int statusCode, Header[] headers, Throwable throwable, String s) {
    }
}
