package com.netease.vshow.android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.activity.FamilyActivity;
import com.netease.vshow.android.activity.LiveActivity;
import com.netease.vshow.android.activity.RoomActivity;
import com.netease.vshow.android.utils.AppConfig;
import com.netease.vshow.android.utils.DateUtils;
import com.netease.vshow.android.utils.EmojiManager;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.SpanUtils;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.yese.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.a.b_2;
import org.a.c;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

/**
 * Adapter for the live-room chat list. Each item is a JSONObject with item_type, respType,
 * respHeader, respBody and respCode. item_type picks one of six row layouts; the other fields pick
 * which append helper fills that layout. Each row caches its holder in the view tag.
 */
public class LiveChatAdapter extends BaseAdapter {
    private List<c> items;
    private LayoutInflater inflater;
    Context context;
    RoomActivity roomActivity;

    /**
     * items is stored as given, not copied, so the caller's list is what the adapter reads.
     * roomActivity supplies strings, colors, room name and room type; context is used for the
     * inflater and most image spans.
     */
    public LiveChatAdapter(Context context, RoomActivity roomActivity,  List<c> items) {
        this.context = context;
        this.roomActivity = roomActivity;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Only swaps the reference. Nothing here calls notifyDataSetChanged, so the list keeps showing
     * the old rows until that is called.
     */
    public void setItems(List<c> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they shift whenever items are inserted or removed above a
        // row.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of cases in getView, 0 to 5. An item_type outside that range
        // breaks ListView's recycling, which indexes its scrap lists by view type.
        return 6;
    }

    @Override
    public int getItemViewType(int position) {
        try {
            // item_type decides only the layout; respType, respHeader type and respCode decide the
            // content within it.
            return items.get(position).d("item_type");
        } catch (b_2 e) {
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
            // Rows whose item_type cannot be read fall back to the single-text layout. They show
            // text only if their respType matches one of the case 0 branches.
            return 0;
        }
    }

    /**
     * Binds one chat row. respType, respBody, respHeader type and respCode are read before the
     * switch, so an item lacking any of them ends the bind in the JSONException catch before any
     * case runs.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            c dataItem = items.get(position);
            String respType = dataItem.h("respType");
            c respBody = dataItem.f("respBody");
            String type = dataItem.f("respHeader").h("type");
            int respCode = dataItem.d("respCode");
            // The case must stay within 0 to 5 to match getViewTypeCount. ListView hands back a
            // recycled convertView only from a row of the same view type, which is why each case
            // casts getTag() to its own holder class without checking.
            switch (getItemViewType(position)) {

                case 0: {
                    SingleTextViewHolder holder;
                    if (convertView == null) {
                        // Inflated with no parent, so layout_ attributes on the XML root are not
                        // applied. The list supplies default layout params when it attaches the
                        // row.
                        convertView = inflater.inflate(R.layout.live_chat_broadcast_message_item, null);
                        holder = new SingleTextViewHolder(this);
                        holder.textView = (TextView) convertView.findViewById(R.id.live_chat_boardcast_message_content);
                        convertView.setTag(holder);
                    } else {
                        holder = (SingleTextViewHolder) convertView.getTag();
                    }
                    // Reset before any append. The holder may come from a recycled row, and the
                    // helpers add to whatever text is already there.
                    holder.textView.setVisibility(View.VISIBLE);
                    holder.textView.setText("");
                    // Each branch needs respType, respHeader type and respCode to match together.
                    // An item matching none leaves the row empty but visible. Both 10011 and 10055
                    // arrive as groupChat replies and differ only in the code.
                    if (respType.equals("dashboard") && type.equals("reply") && respCode == 200) {
                        appendDashboardReply(holder, dataItem);
                    }
                    else if (respType.equals("enter") && type.equals("boardcast") && respCode == 200) {
                        appendEnterRoom(holder, dataItem);
                    }
                    else if (respType.equals("guardBuyMsg") && type.equals("boardcast") && respCode == 200) {
                        appendGuardPurchase(holder, dataItem);
                    }
                    else if (respType.equals("takeSofaMsg") && type.equals("boardcast") && respCode == 200) {
                        appendTakeSofa(holder, dataItem);
                    }
                    else if (respType.equals("gagUserMsg") && type.equals("boardcast") && respCode == 200) {
                        appendGagMessage(holder, dataItem);
                    }
                    else if (respType.equals("groupChat") && type.equals("reply") && respCode == 10011) {
                        appendErrorMessage(holder, dataItem);
                    }
                    else if (respType.equals("updateChatLevelMsg") && type.equals("boardcast") && respCode == 200) {
                        appendChatLevelUpdate(holder, dataItem);
                    }
                    else if (respType.equals("groupChat") && type.equals("reply") && respCode == 10055) {
                        appendForbiddenTalk(holder, dataItem);
                    }
                    else if (respType.equals("kickUser") && type.equals("reply") && respCode == 200) {
                        appendKickOutReply(holder, dataItem);
                    }
                    else if (respType.equals("kickUserMsg") && type.equals("boardcast") && respCode == 200) {
                        appendKickOutBroadcast(holder, dataItem);
                    }
                    else if (respType.equals("approveManagerMsg") && type.equals("boardcast") && respCode == 200) {
                        appendApproveManager(holder, dataItem);
                    }
                    else if (respType.equals("unapproveManagerMsg") && type.equals("boardcast") && respCode == 200) {
                        appendUnapproveManager(holder, dataItem);
                    }
                    else if (respType.equals("acceptSongMsg") && type.equals("boardcast") && respCode == 200) {
                        appendSongAccepted(holder, dataItem);
                    }
                    else if (respType.equals("roomSongListUpdateMsg") && respCode == 200) {
                        appendSongListUpdate(holder, dataItem);
                    }
                    else if (respType.equals("roomNoticeMsg") && respCode == 200) {
                        appendRoomNotice(holder, dataItem);
                    }
                    else if (respType.equals("microChangedMsg") && respCode == 200) {
                        appendMicChanged(holder, dataItem);
                    }
                    else if (respType.equals("assignPresenterMsg") && respCode == 200) {
                        appendHostAssigned(holder, dataItem);
                    }
                    break;
                }

                case 1: {
                    TextPairViewHolder holder;
                    if (convertView == null) {
                        convertView = inflater.inflate(R.layout.live_chat_own_message_item, null);
                        holder = new TextPairViewHolder(this);
                        holder.secondaryText = (TextView) convertView.findViewById(R.id.live_chat_own_message_sender);
                        holder.primaryText = (TextView) convertView.findViewById(R.id.live_chat_own_message_content);
                        convertView.setTag(holder);
                    } else {
                        holder = (TextPairViewHolder) convertView.getTag();
                    }
                    // Cleared for the same recycling reason. The gift helpers clear both views
                    // again themselves, and appendOwnGroupChatReply replaces primaryText with
                    // setText.
                    holder.primaryText.setText("");
                    holder.secondaryText.setText("");
                    if (respType.equals("groupChat") && type.equals("reply") && respCode == 200) {
                        appendOwnGroupChatReply(convertView, holder, dataItem);
                    }
                    else if (respType.equals("giveFree") && type.equals("reply") && respCode == 200) {
                        appendOwnFreeGiftReply(convertView, holder, dataItem);
                    } else if (respType.equals("sendGift") && type.equals("reply") && respCode == 200) {
                        // For sendGift replies the action in respBody picks the helper. Any other
                        // action value leaves the row empty.
                        String action = respBody.h("action");
                        if (action.equals("sendAnchorGiftMsg")) {
                            appendOwnAnchorGiftReply(holder, dataItem);
                        } else if (action.equals("sendUserGiftMsg")) {
                            appendOwnUserGiftReply(holder, dataItem);
                        }
                    }
                    break;
                }

                case 2: {
                    TwoTextViewHolder holder;
                    if (convertView == null) {
                        convertView = inflater.inflate(R.layout.live_chat_other_message_item, null);
                        holder = new TwoTextViewHolder(this);
                        holder.root = (RelativeLayout) convertView.findViewById(R.id.live_chat_other_content_relativelayout);
                        holder.titleText = (TextView) convertView.findViewById(R.id.live_chat_other_message_content);
                        holder.valueText = (TextView) convertView.findViewById(R.id.live_chat_other_message_sender);
                        convertView.setTag(holder);
                    } else {
                        holder = (TwoTextViewHolder) convertView.getTag();
                    }
                    holder.titleText.setText("");
                    holder.valueText.setText("");
                    // A fresh listener is set on every bind so a recycled row never keeps the
                    // previous item's handler.
                    holder.root.setOnClickListener(new PublicChatContentClickListener(this));
                    if (respType.equals("groupChatMsg") && type.equals("boardcast") && respCode == 200) {
                        appendGroupChatMessage(convertView, holder, dataItem);
                    }
                    else if (respType.equals("groupChatWithAtMsg") && type.equals("boardcast") && respCode == 200) {
                        appendGroupChatWithAt(convertView, holder, dataItem);
                    }
                    else if (respType.equals("sendAnchorFreeGiftMsg") && type.equals("boardcast") && respCode == 200) {
                        appendAnchorFreeGift(convertView, holder, dataItem);
                    }
                    else if (respType.equals("sendAnchorGiftMsg") && type.equals("boardcast") && respCode == 200) {
                        appendAnchorGiftBroadcast(convertView, holder, dataItem);
                    }
                    else if (respType.equals("sendUserGiftMsg") && type.equals("boardcast") && respCode == 200) {
                        appendUserGiftBroadcast(convertView, holder, dataItem);
                    }
                    break;
                }
                case 3: {
                    LinearTextViewHolder holder;
                    if (convertView == null) {
                        convertView = inflater.inflate(R.layout.live_chat_broadcast_punch_message_item, null);
                        holder = new LinearTextViewHolder(this);
                        holder.layout = (LinearLayout) convertView.findViewById(R.id.live_chat_punch_broadcast_content_layout);
                        holder.titleText = (TextView) convertView.findViewById(R.id.live_chat_punch_broadcast_content_1);
                        holder.valueText = (TextView) convertView.findViewById(R.id.live_chat_punch_broadcast_content_2);
                        convertView.setTag(holder);
                    } else {
                        holder = (LinearTextViewHolder) convertView.getTag();
                    }
                    // Visibility is restored on every bind so a recycled row starts with both
                    // texts shown.
                    holder.titleText.setVisibility(View.VISIBLE);
                    holder.titleText.setText("");
                    holder.valueText.setVisibility(View.VISIBLE);
                    holder.valueText.setText("");
                    if (respType.equals("punchCardNoticeSystemMsg") && respCode == 200) {
                        appendPunchSystemMessage(holder, dataItem);
                    }
                    break;
                }
                case 4: {
                    ChatRowViewHolder holder;
                    if (convertView == null) {
                        convertView = inflater.inflate(R.layout.live_chat_other_punch_message_item, null);
                        holder = new ChatRowViewHolder(this);
                        holder.root = (RelativeLayout) convertView.findViewById(R.id.live_chat_other_content_relativelayout);
                        holder.layout = (LinearLayout) convertView.findViewById(R.id.live_chat_other_message_content_layout);
                        holder.leftText = (TextView) convertView.findViewById(R.id.live_chat_other_message_content_1);
                        holder.rightText = (TextView) convertView.findViewById(R.id.live_chat_other_message_content_2);
                        holder.titleText = (TextView) convertView.findViewById(R.id.live_chat_other_message_sender);
                        convertView.setTag(holder);
                    } else {
                        holder = (ChatRowViewHolder) convertView.getTag();
                    }
                    holder.leftText.setText("");
                    holder.rightText.setText("");
                    holder.titleText.setText("");
                    if (respType.equals("punchCardNoticeUserMsg") && respCode == 200) {
                        appendPunchMessage(convertView, holder, dataItem);
                    }
                    break;
                }
                case 5: {
                    RelativeLayoutTextViewHolder holder;
                    if (convertView == null) {
                        convertView = inflater.inflate(R.layout.live_chat_other_lucky_money_message_item, null);
                        holder = new RelativeLayoutTextViewHolder(this);
                        holder.root = (RelativeLayout) convertView.findViewById(R.id.live_chat_other_lucky_money_content_relativelayout);
                        holder.layout = (LinearLayout) convertView.findViewById(R.id.live_chat_lucky_money_broadcast_content_layout);
                        holder.textView = (TextView) convertView.findViewById(R.id.live_chat_lucky_money_broadcast_content_1);
                        convertView.setTag(holder);
                    } else {
                        holder = (RelativeLayoutTextViewHolder) convertView.getTag();
                    }
                    holder.textView.setText("");
                    if (respType.equals("packetRichMsg") && respCode == 200) {
                        appendPacketRichMessage(convertView, holder, dataItem);
                    }
                    break;
                }
            }

        } catch (b_2 e) {
            // Any JSONException, whether before the switch or inside a helper, stops binding where
            // it is. The trace is printed and convertView is returned in whatever state it
            // reached.
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Fills a red packet row in this order: optional SVip sign, wealth badge, sender nick,
     * live_red_packet_gei text, anchor nick, then the blessing message.
     */
    private void appendPacketRichMessage(View convertView, RelativeLayoutTextViewHolder holder, c dataItem) throws b_2 {
        c respBody = dataItem.f("respBody");
        c user = respBody.f("user");
        boolean isSVip = false;
        // isSVip turns true only when mobileSVipType reads exactly 1; every other case leaves it
        // false. Each helper repeats this check for every user it shows.
        if (!user.j("mobileSVipType")) {
            int mobileSVipType = user.d("mobileSVipType");
            if (mobileSVipType == 1) {
                isSVip = true;
            }
        }
        if (isSVip) {
            SpannableString svipSpan = SpanUtils.createSvipSignSpan(context);
            holder.textView.append(svipSpan);
        }
        int wealthLevel = user.d("wealthLevel");
        // Wealth badges start above level 10: level 11 gets one, level 10 and below get none.
        // Every helper in this class uses the same threshold.
        if (wealthLevel > 10) {
            SpannableString wealthLevelSpan = SpanUtils.createWealthSpan(context, wealthLevel);
            holder.textView.append(wealthLevelSpan);
        }
        String userNick = StringUtils.unescapeHtml(user.h("nick"));
        holder.textView.append(userNick);

        String blessing = respBody.h("message");
        holder.textView.append(" " + roomActivity.getResources().getString(R.string.live_red_packet_gei) + " ");
        String anchorNick = StringUtils.unescapeHtml(respBody.f("anchor").h("nick"));
        holder.textView.append(anchorNick + " ");
        holder.textView.append(blessing);

        final int roomId = respBody.d("roomId");
        // The grab layout is hidden when the packet's roomId equals roomActivity.getRoomType() and
        // shown for any other value.
        if (roomId == roomActivity.getRoomType()) {
            holder.layout.setVisibility(View.GONE);
        } else {
            holder.layout.setVisibility(View.VISIBLE);
        }
        // Set on every bind, hidden or not, so a recycled row always carries this item's roomId.
        holder.layout.setOnClickListener(new RedPacketGrabListener(this, roomId));
    }

    /**
     * Fills a user punch-card row. titleText gets the sender prefix ending in " :", leftText gets
     * msg1 and rightText gets msg2.
     */
    private void appendPunchMessage(View convertView, ChatRowViewHolder holder, c dataItem) throws b_2 {
        Logger.debug("devuser", "handleGroupChatPunchMsgBoardcast: " + dataItem.toString());
        c respBody = dataItem.f("respBody");
        c user = respBody.f("user");
        holder.titleText.setOnClickListener(new PublicChatAvatarTrackListener(this, user));

        boolean isSVip = false;
        if (!user.j("mobileSVipType")) {
            int mobileSVipType = user.d("mobileSVipType");
            if (mobileSVipType == 1) {
                isSVip = true;
            }
        }
        if (isSVip) {
            SpannableString svipSpan = SpanUtils.createSvipSignSpan(context);
            holder.titleText.append(svipSpan);
        }
        int wealthLevel = user.d("wealthLevel");
        if (wealthLevel > 10) {
            SpannableString wealthLevelSpan = SpanUtils.createWealthSpan(context, wealthLevel);
            holder.titleText.append(wealthLevelSpan);
        }

        SpannableString nickSpan = SpanUtils.createColoredSpan(StringUtils.unescapeHtml(user.h("nick")), roomActivity, isSVip);
        holder.titleText.append(nickSpan);
        holder.titleText.append(" :");
        String gotContent = respBody.h("msg1");
        String lostContent = respBody.h("msg2");
        holder.leftText.append(gotContent);
        holder.rightText.append(lostContent);
        holder.layout.setOnClickListener(new LiveChatPunchCardListener(this));
    }

    /**
     * Fills another user's chat row. valueText gets the SVip sign, wealth badge and colored nick;
     * titleText gets the emoji-parsed, colored message.
     */
    private void appendGroupChatMessage(View convertView, TwoTextViewHolder holder, c dataItem) throws b_2 {
        c respBody = dataItem.f("respBody");
        final String roomName = roomActivity.getRoomName();
        final int roomId = respBody.d("roomId");
        String currentAnchorId = null;
        if (!respBody.j("currentAnchorUserId")) {
            currentAnchorId = respBody.h("currentAnchorUserId");
        }
        c groupChat = respBody.f("groupchat");
        c senderUser = groupChat.f("body").f("senderUser");
        long actionTime = groupChat.f("header").g("actionTime");
        String chatContent = StringUtils.unescapeHtml(groupChat.f("body").h("message"));

        holder.valueText.setOnClickListener(new PublicChatAvatarClickListener2(this, senderUser));

        boolean isSVip = false;
        if (!senderUser.j("mobileSVipType")) {
            int mobileSVipType = senderUser.d("mobileSVipType");
            if (mobileSVipType == 1) {
                isSVip = true;
            }
        }
        if (isSVip) {
            SpannableString svipSpan = SpanUtils.createSvipSignSpan(context);
            holder.valueText.append(svipSpan);
        }
        int wealthLevel = senderUser.d("wealthLevel");
        if (wealthLevel > 10) {
            SpannableString wealthLevelSpan = SpanUtils.createWealthSpan(context, wealthLevel);
            holder.valueText.append(wealthLevelSpan);
        }
        SpannableString nickSpan = SpanUtils.createColoredSpan(StringUtils.unescapeHtml(senderUser.h("nick")), roomActivity, isSVip);
        holder.valueText.append(nickSpan);
        holder.valueText.append(" :");

        // getDimension gives pixels as a float and the cast truncates, so 20.6 becomes an emoji
        // size of 20.
        float emojiSize = context.getResources().getDimension(R.dimen.live_chat_emoji_height);
        SpannableString spannableString = EmojiManager.getInstance().parseEmoji(context, chatContent, (int)emojiSize);
        // The message color covers the whole parsed text, emoji spans included.
        // EXCLUSIVE_EXCLUSIVE keeps text inserted later at either end uncolored.
        spannableString.setSpan(new ForegroundColorSpan(roomActivity.getResources().getColor(R.color.live_message_color)), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.titleText.append(spannableString);
    }

    /**
     * Like appendGroupChatMessage, but valueText differs when atUser is present. It reads the
     * sender, " :", the dui string, the addressee with their own SVip and wealth marks, then a
     * closing " :".
     */
    private void appendGroupChatWithAt(View convertView, TwoTextViewHolder holder, c dataItem) throws b_2 {
        c respBody = dataItem.f("respBody");
        final String roomName = roomActivity.getRoomName();
        final int roomId = respBody.d("roomId");
        String currentAnchorId = null;
        if (!respBody.j("currentAnchorUserId")) {
            currentAnchorId = respBody.h("currentAnchorUserId");
        }
        c groupChat = respBody.f("groupchat");
        c senderUser = groupChat.f("body").f("senderUser");
        c atUser = null;
        if (!groupChat.f("body").j("atUser")) {
            atUser = groupChat.f("body").f("atUser");
        }
        long actionTime = groupChat.f("header").g("actionTime");
        String chatContent = StringUtils.unescapeHtml(groupChat.f("body").h("message"));

        holder.valueText.setOnClickListener(new PublicChatAvatarReportClickListener(this, senderUser));

        boolean isSVip = false;
        if (!senderUser.j("mobileSVipType")) {
            int mobileSVipType = senderUser.d("mobileSVipType");
            if (mobileSVipType == 1) {
                isSVip = true;
            }
        }
        if (isSVip) {
            SpannableString svipSpan = SpanUtils.createSvipSignSpan(context);
            holder.valueText.append(svipSpan);
        }
        int wealthLevel = senderUser.d("wealthLevel");
        if (wealthLevel > 10) {
            SpannableString wealthLevelSpan = SpanUtils.createWealthSpan(context, wealthLevel);
            holder.valueText.append(wealthLevelSpan);
        }

        SpannableString nickSpan = SpanUtils.createColoredSpan(StringUtils.unescapeHtml(senderUser.h("nick")), roomActivity, isSVip);
        holder.valueText.append(nickSpan);
        holder.valueText.append(" :");

        if (atUser != null) {
            SpannableString fromSpan = SpanUtils.createChatMessageSpan(roomActivity.getResources().getString(R.string.dui), roomActivity);
            holder.valueText.append(fromSpan);

            // Reset before checking atUser so the sender's SVip state does not carry over to the
            // addressee's nick.
            isSVip = false;
            if (!atUser.j("mobileSVipType")) {
                int mobileSVipType = atUser.d("mobileSVipType");
                if (mobileSVipType == 1) {
                    isSVip = true;
                }
            }
            if (isSVip) {
                SpannableString svipSpan = SpanUtils.createSvipSignSpan(context);
                holder.valueText.append(svipSpan);
            }
            wealthLevel = atUser.d("wealthLevel");
            if (wealthLevel > 10) {
                SpannableString wealthLevelSpan = SpanUtils.createWealthSpan(context, wealthLevel);
                holder.valueText.append(wealthLevelSpan);
            }
            SpannableString nameSpan = SpanUtils.createColoredSpan(StringUtils.unescapeHtml(atUser.h("nick")), roomActivity, isSVip);
            holder.valueText.append(nameSpan);
        }
        SpannableString spaceSpan = SpanUtils.createNickSpan(" :", roomActivity);
        holder.valueText.append(spaceSpan);

        float emojiSize = context.getResources().getDimension(R.dimen.live_chat_emoji_height);
        SpannableString spannableString = EmojiManager.getInstance().parseEmoji(context, chatContent, (int)emojiSize);
        spannableString.setSpan(new ForegroundColorSpan(roomActivity.getResources().getColor(R.color.live_message_color)), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.titleText.append(spannableString);
    }

    /**
     * Fills the user's own chat echo. The sender is always shown as the me string rather than a
     * nick, and the message goes to primaryText.
     */
    private void appendOwnGroupChatReply(View convertView, TextPairViewHolder holder, c dataItem) throws b_2 {
        c respBody = dataItem.f("respBody");
        c header = dataItem.f("respHeader");
        final long actionTime = header.g("actionTime");
        final String roomName = roomActivity.getRoomName();
        c senderUser = respBody.f("senderUser");
        c atUser = null;
        if (!respBody.j("atUser")) {
            atUser = respBody.f("atUser");
        }
        final int roomId = respBody.d("roomId");
        String currentAnchorId = null;
        if (!respBody.j("currentAnchorUserId")) {
            currentAnchorId = respBody.h("currentAnchorUserId");
        }
        final String chatContent = StringUtils.unescapeHtml(respBody.h("message"));

        holder.secondaryText.setOnClickListener(new UserAvatarClickListener(this, senderUser));

        boolean isSVip = false;
        if (!senderUser.j("mobileSVipType")) {
            int mobileSVipType = senderUser.d("mobileSVipType");
            if (mobileSVipType == 1) {
                isSVip = true;
            }
        }
        if (isSVip) {
            SpannableString svipSpan = SpanUtils.createSvipSignSpan(context);
            holder.secondaryText.append(svipSpan);
        }

        int wealthLevel = senderUser.d("wealthLevel");
        if (wealthLevel > 10) {
            SpannableString wealthLevelSpan = SpanUtils.createWealthSpan(roomActivity, wealthLevel);
            holder.secondaryText.append(wealthLevelSpan);
        }
        SpannableString meSpan = SpanUtils.createColoredSpan(roomActivity.getResources().getString(R.string.me), roomActivity, isSVip);
        holder.secondaryText.append(meSpan);

        if (atUser != null) {
            SpannableString fromSpan = SpanUtils.createChatMessageSpan(roomActivity.getResources().getString(R.string.dui), roomActivity);
            holder.secondaryText.append(fromSpan);

            isSVip = false;
            if (!atUser.j("mobileSVipType")) {
                int mobileSVipType = atUser.d("mobileSVipType");
                if (mobileSVipType == 1) {
                    isSVip = true;
                }
            }
            if (isSVip) {
                SpannableString svipSpan = SpanUtils.createSvipSignSpan(context);
                holder.secondaryText.append(svipSpan);
            }
            wealthLevel = atUser.d("wealthLevel");
            if (wealthLevel > 10) {
                SpannableString wealthLevelSpan = SpanUtils.createWealthSpan(context, wealthLevel);
                holder.secondaryText.append(wealthLevelSpan);
            }
            SpannableString nameSpan = SpanUtils.createColoredSpan(StringUtils.unescapeHtml(atUser.h("nick")), roomActivity, isSVip);
            holder.secondaryText.append(nameSpan);
        }
        SpannableString spaceSpan = SpanUtils.createNickSpan(" :", roomActivity);
        holder.secondaryText.append(spaceSpan);

        float emojiSize = context.getResources().getDimension(R.dimen.live_chat_emoji_height);
        SpannableString spannableString = EmojiManager.getInstance().parseEmoji(context, chatContent, (int)emojiSize);
        spannableString.setSpan(new ForegroundColorSpan(roomActivity.getResources().getColor(R.color.live_message_color)), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // setText rather than append, so primaryText holds only this message whatever was there
        // before.
        holder.primaryText.setText(spannableString);
    }

    /**
     * Welcome row from a dashboard reply. It shows welcome, SVip sign, badge and padded nick,
     * followed by either drive text, car name, enter text and car icon, or enter text alone.
     */
    private void appendDashboardReply(SingleTextViewHolder holder, c dataItem) throws b_2 {
        c respBody = dataItem.f("respBody");
        long actionTime = dataItem.f("respHeader").g("actionTime");
        final String roomName = roomActivity.getRoomName();
        c user = respBody.f("user");
        c room = user.f("roomItemFeatureMap");
        c userMap = respBody.f("room");
        int wealthLevel = user.d("wealthLevel");
        String timeString = DateUtils.formatTime(actionTime, "HH:mm");

        String welcomeText = roomActivity.getResources().getString(R.string.welcome);
        // setText first so the welcome text replaces anything in the row; everything after this
        // appends.
        holder.textView.setText(welcomeText);
        boolean isSVip = false;
        if (!user.j("mobileSVipType")) {
            int mobileSVipType = user.d("mobileSVipType");
            if (mobileSVipType == 1) {
                isSVip = true;
            }
        }
        if (isSVip) {
            SpannableString svipSpan = SpanUtils.createSvipSignSpan(context);
            holder.textView.append(svipSpan);
        }
        if (wealthLevel > 10) {
            SpannableString wealthLevelSpan = SpanUtils.createWealthSpan(context, wealthLevel);
            holder.textView.append(wealthLevelSpan);
        }

        SpannableString nameSpan = SpanUtils.createColoredSpan(" " + StringUtils.unescapeHtml(user.h("nick")) + " ", roomActivity, isSVip);
        holder.textView.append(nameSpan);
        boolean hasCar = respBody.i("car");
        if (hasCar) {
            c carItem = respBody.f("car");
            String carDescription = carItem.h("itemName");
            String carIconUrl = carItem.h("image");
            String driveString = roomActivity.getResources().getString(R.string.drive);
            String rideString = roomActivity.getResources().getString(R.string.live_enter_live_room);
            holder.textView.append(driveString);
            holder.textView.append(carDescription);
            holder.textView.append(rideString);
            SpannableString carIconSpan = SpanUtils.createSpanFromUrl(context, carIconUrl);
            // The car icon is optional. With no span from the URL, the row ends at the enter text.
            if (carIconSpan != null) {
                holder.textView.append(carIconSpan);
            }
        } else {
            String rideString = roomActivity.getResources().getString(R.string.live_enter_live_room);
            holder.textView.append(rideString);
        }
    }

    /**
     * Shows the error text from respBody as sent, for groupChat replies with code 10011.
     */
    private void appendErrorMessage(SingleTextViewHolder holder, c dataItem) throws b_2 {
        c respBody = dataItem.f("respBody");
        c header = dataItem.f("respHeader");
        final String error = respBody.h("error");
        final long actionTime = header.g("actionTime");
        holder.textView.setText(error);
    }

    /**
     * Announces a room talk-level change. The prefix says who set it: live_more_anchor inside a
     * LiveActivity, home_owner inside a FamilyActivity.
     */
    private void appendChatLevelUpdate(SingleTextViewHolder holder, c dataItem) throws b_2 {
        c respBody = dataItem.f("respBody");
        c respHeader = dataItem.f("respHeader");
        final long actionTime = respHeader.g("boardcastTime");
        String timeString = DateUtils.formatTime(actionTime, "HH:mm");
        final int chatLevel = respBody.d("chatLevel");
        String behaviorString;
        if (roomActivity instanceof LiveActivity) {
            behaviorString = roomActivity.getResources().getString(R.string.live_more_anchor) + " ";
        } else if (roomActivity instanceof FamilyActivity) {
            behaviorString = roomActivity.getResources().getString(R.string.home_owner) + " ";
        } else {
            behaviorString = null;
        }
        String wordString = roomActivity.getResources().getString(R.string.live_has_set);
        String messageString = null;
        // Each listed level appends one resource string after live_has_set. Levels with no case
        // here, 2 included, get no text of their own.
        switch (chatLevel) {
            case -4: {
                String groupString = roomActivity.getResources().getString(R.string.live_toast_room_admin_and_knight_can_talk);
                messageString = behaviorString + wordString + groupString;
                break;
            }
            case -3: {
                String manString = roomActivity.getResources().getString(R.string.live_toast_room_admin_can_talk);
                messageString = behaviorString + wordString + manString;
                break;
            }
            case -2: {
                String guardString = roomActivity.getResources().getString(R.string.live_toast_knight_can_talk);
                messageString = behaviorString + wordString + guardString;
                break;
            }
            case -1: {
                String forbiddenString = roomActivity.getResources().getString(R.string.live_all_forbidden_talk);
                messageString = behaviorString + wordString + forbiddenString;
                break;
            }
            case 0: {
                String allCanTalkString = roomActivity.getResources().getString(R.string.live_all_can_talk);
                messageString = behaviorString + wordString + allCanTalkString;
                break;
            }
            case 1: {
                String forbiddenString1 = roomActivity.getResources().getString(R.string.live_1_fu_forbidden_talk);
                messageString = behaviorString + wordString + forbiddenString1;
                break;
            }
            case 3: {
                String forbiddenString2 = roomActivity.getResources().getString(R.string.live_3_fu_forbidden_talk);
                messageString = behaviorString + wordString + forbiddenString2;
                break;
            }
        }

        SpannableString contentSpan = SpanUtils.createMessageSpan(messageString, roomActivity);
        holder.textView.setText(contentSpan);
    }

    /**
     * Row for a groupChat reply with code 10055: a level name from WEALTH_LEVEL_NAMES, then
     * live_below_forbidden_talk. The level name is empty when the index lookup fails.
     */
    private void appendForbiddenTalk(SingleTextViewHolder holder, c dataItem) throws b_2 {
        c respBody = dataItem.f("respBody");
        c respHeader = dataItem.f("respHeader");
        final long actionTime = respHeader.g("actionTime");
        String timeString = DateUtils.formatTime(actionTime, "HH:mm");
        final int chatLevel = respBody.d("chatLevel");
        String levelText = "";
        try {
            // chatLevel is used as the array index itself, so level 3 reads the fourth entry and
            // level 0 the first.
            levelText = AppConfig.WEALTH_LEVEL_NAMES[chatLevel];
        } catch (Exception e) {
            // level outside the known names: show no level text
        }
        String wordString = roomActivity.getResources().getString(R.string.live_below_forbidden_talk);
        SpannableString messageSpan = SpanUtils.createMessageSpan(levelText + wordString, roomActivity);
        holder.textView.setText(messageSpan);
    }

    /**
     * Shows the broadcast gag text after unescaping HTML entities.
     */
    private void appendGagMessage(SingleTextViewHolder holder, c dataItem) throws b_2 {
        c respBody = dataItem.f("respBody");
        c respHeader = dataItem.f("respHeader");
        String text = respBody.h("message");
        long boardcastTime = respHeader.g("boardcastTime");
        holder.textView.setText(StringUtils.unescapeHtml(text));
    }

    /**
     * Text reads kickUserNick, bei, adminUserNick, kickout_the_room. The boardcast form below
     * builds the same text.
     */
    private void appendKickOutReply(SingleTextViewHolder holder, c dataItem) throws b_2 {
        c respBody = dataItem.f("respBody");
        c header = dataItem.f("respHeader");
        String beiString = roomActivity.getResources().getString(R.string.bei);
        String overString = roomActivity.getResources().getString(R.string.kickout_the_room);
        String text = StringUtils.unescapeHtml(respBody.h("kickUserNick")) + beiString + StringUtils.unescapeHtml(respBody.h("adminUserNick")) + overString;
        String timeString = DateUtils.formatTime(header.g("actionTime"), "HH:mm");
        holder.textView.setText(text);
    }

    private void appendKickOutBroadcast(SingleTextViewHolder holder, c dataItem) throws b_2 {
        c respBody = dataItem.f("respBody");
        c header = dataItem.f("respHeader");
        String beiString = roomActivity.getResources().getString(R.string.bei);
        String overString = roomActivity.getResources().getString(R.string.kickout_the_room);
        String text = StringUtils.unescapeHtml(respBody.h("kickUserNick")) + beiString + StringUtils.unescapeHtml(respBody.h("adminUserNick")) + overString;
        String timeString = DateUtils.formatTime(header.g("actionTime"), "HH:mm");
        holder.textView.setText(text);
    }

    /**
     * Manager approval text is shown exactly as sent, without HTML unescaping.
     */
    private void appendApproveManager(SingleTextViewHolder holder, c dataItem) throws b_2 {
        c respBody = dataItem.f("respBody");
        c respHeader = dataItem.f("respHeader");
        String timeString = DateUtils.formatTime(respHeader.g("boardcastTime"), "HH:mm");
        String text = respBody.h("message");
        holder.textView.setText(text);
    }

    private void appendUnapproveManager(SingleTextViewHolder holder, c dataItem) throws b_2 {
        c respBody = dataItem.f("respBody");
        c respHeader = dataItem.f("respHeader");
        String timeString = DateUtils.formatTime(respHeader.g("boardcastTime"), "HH:mm");
        String text = respBody.h("message");
        holder.textView.setText(text);
    }

    /**
     * Built from three message spans: live_anchor_agree, the requester nick, then
     * live_request_song with the song name.
     */
    private void appendSongAccepted(SingleTextViewHolder holder, c dataItem) throws b_2 {
        c respBody = dataItem.f("respBody");
        c respHeader = dataItem.f("respHeader");
        String timeString = DateUtils.formatTime(respHeader.g("actionTime"), "HH:mm");
        String userNick = StringUtils.unescapeHtml(respBody.h("nick"));
        String songName = respBody.h("songName");
        SpannableString anchorSpan = SpanUtils.createMessageSpan(roomActivity.getResources().getString(R.string.live_anchor_agree), roomActivity);
        holder.textView.setText(anchorSpan);
        SpannableString userSpan = SpanUtils.createMessageSpan(StringUtils.unescapeHtml(userNick), roomActivity);
        holder.textView.append(userSpan);
        // The song name is wrapped in 《 》 after the live_request_song text.
        SpannableString messageSpan = SpanUtils.createMessageSpan(roomActivity.getResources().getString(R.string.live_request_song) +"《" + StringUtils.unescapeHtml(songName) + "》", roomActivity);
        holder.textView.append(messageSpan);
    }

    private void appendSongListUpdate(SingleTextViewHolder holder, c dataItem) throws b_2 {
        c respBody = dataItem.f("respBody");
        c respHeader = dataItem.f("respHeader");
        String timeString = DateUtils.formatTime(respHeader.g("boardcastTime"), "HH:mm");
        String text = respBody.h("message");
        SpannableString messageSpan = SpanUtils.createMessageSpan(text, roomActivity);
        holder.textView.setText(messageSpan);
    }

    /**
     * This is the only helper using createBroadcastMessageSpan; the other system texts use
     * createMessageSpan or plain text.
     */
    private void appendRoomNotice(SingleTextViewHolder holder, c dataItem) throws b_2 {
        c respBody = dataItem.f("respBody");
        c respHeader = dataItem.f("respHeader");
        String timeString = DateUtils.formatTime(respHeader.g("boardcastTime"), "HH:mm");
        String text = respBody.h("notice");
        SpannableString messageSpan = SpanUtils.createBroadcastMessageSpan(text, roomActivity);
        holder.textView.setText(messageSpan);
    }

    /**
     * Announces the anchor starting live: anchor nick, a space, then live_start_live.
     */
    private void appendMicChanged(SingleTextViewHolder holder, c dataItem) throws b_2 {
        c respBody = dataItem.f("respBody");
        Logger.info("LivePublicChatMsgAdapter", "respBody----->" + respBody);
        c respHeader = dataItem.f("respHeader");
        String timeString = DateUtils.formatTime(respHeader.g("boardcastTime"), "HH:mm");

        String startLiveString = roomActivity.getResources().getString(R.string.live_start_live);
        String text =  respBody.f("anchor").h("nick") + " " + startLiveString;
        holder.textView.setText(text);
    }

    /**
     * live_congratuations, anchor nick and live_become_host, separated by single spaces.
     */
    private void appendHostAssigned(SingleTextViewHolder holder, c dataItem) throws b_2 {
        c respBody = dataItem.f("respBody");
        c respHeader = dataItem.f("respHeader");
        String timeString = DateUtils.formatTime(respHeader.g("boardcastTime"), "HH:mm");

        String welcomeString = roomActivity.getResources().getString(R.string.live_congratuations);
        String becomeString = roomActivity.getResources().getString(R.string.live_become_host);
        String text =  welcomeString + " " + respBody.f("anchor").h("nick") + " " + becomeString;
        holder.textView.setText(text);
    }

    /**
     * Guard purchase row: congratulaition text, a guard icon, SVip sign, badge, padded nick, then
     * open_guard.
     */
    private void appendGuardPurchase(SingleTextViewHolder holder, c dataItem) throws b_2 {
        Logger.info("MessageHelper", "jsonObject---->" + dataItem);
        c respBody = dataItem.f("respBody");
        c header = dataItem.f("respHeader");
        final String roomName = roomActivity.getRoomName();
        c user = respBody.f("user");
        c room = user.f("roomItemFeatureMap");
        int roomId = respBody.d("roomId");
        int wealthLevel = user.d("wealthLevel");
        String text = roomActivity.getResources().getString(R.string.congratulaition);
        SpannableString text1Span = SpanUtils.createMessageSpan(text, roomActivity);
        holder.textView.setText(text1Span);
        // guard_king goes to the user whose userId equals the current room name. Anyone else gets
        // the plain guard icon only if roomItemFeatureMap passes the check for this room. An empty
        // or null room name always takes the first branch.
        if (TextUtils.isEmpty(roomName) || !roomName.equals(user.h("userId"))) {
            // The map key is roomId as decimal text, so room 1234 is looked up as "1234".
            if (room.i("" + roomId)) {
                SpannableString guardSpan = SpanUtils.createDrawableSpan(context, R.drawable.guard);
                holder.textView.append(guardSpan);
            }
        } else {
            SpannableString kingSpan = SpanUtils.createDrawableSpan(context, R.drawable.guard_king);
            holder.textView.append(kingSpan);
        }
        boolean isSVip = false;
        if (!user.j("mobileSVipType")) {
            int mobileSVipType = user.d("mobileSVipType");
            if (mobileSVipType == 1) {
                isSVip = true;
            }
        }
        if (isSVip) {
            SpannableString svipSpan = SpanUtils.createSvipSignSpan(context);
            holder.textView.append(svipSpan);
        }
        if (wealthLevel > 10) {
            SpannableString wealthLevelSpan = SpanUtils.createWealthSpan(context, wealthLevel);
            holder.textView.append(wealthLevelSpan);
        }
        SpannableString text2Span = SpanUtils.createColoredSpan(" " + StringUtils.unescapeHtml(user.h("nick")) + " ", roomActivity, isSVip);
        holder.textView.append(text2Span);
        holder.textView.append(context.getResources().getString(R.string.open_guard));
    }

    /**
     * Same mark order as appendGuardPurchase but with no leading text; the row ends with
     * take_sofa. It only appends, so it depends on getView having cleared textView.
     */
    private void appendTakeSofa(SingleTextViewHolder holder, c dataItem) throws b_2 {
        c respBody = dataItem.f("respBody");
        c header = dataItem.f("respHeader");
        final long sendActionTime = header.g("actionTime");
        final String roomName = roomActivity.getRoomName();
        c user = respBody.f("user");
        c room = user.f("roomItemFeatureMap");
        int roomId = respBody.d("roomId");
        int wealthLevel = user.d("wealthLevel");
        if (TextUtils.isEmpty(roomName) || !roomName.equals(user.h("userId"))) {
            if (room.i("" + roomId)) {
                SpannableString guardSpan = SpanUtils.createDrawableSpan(context, R.drawable.guard);
                holder.textView.append(guardSpan);
            }
        } else {
            SpannableString kingSpan = SpanUtils.createDrawableSpan(context, R.drawable.guard_king);
            holder.textView.append(kingSpan);
        }
        boolean isSVip = false;
        if (!user.j("mobileSVipType")) {
            int mobileSVipType = user.d("mobileSVipType");
            if (mobileSVipType == 1) {
                isSVip = true;
            }
        }
        if (isSVip) {
            SpannableString svipSpan = SpanUtils.createSvipSignSpan(context);
            holder.textView.append(svipSpan);
        }
        if (wealthLevel > 10) {
            SpannableString wealthLevelSpan = SpanUtils.createWealthSpan(context, wealthLevel);
            holder.textView.append(wealthLevelSpan);
        }
        SpannableString text1Span = SpanUtils.createColoredSpan(" " + StringUtils.unescapeHtml(user.h("nick")) + " ", roomActivity, isSVip);
        holder.textView.append(text1Span);
        holder.textView.append(context.getResources().getString(R.string.take_sofa));
    }

    /**
     * Broadcast counterpart of appendDashboardReply for another user entering. It uses the same
     * welcome text and the same car layout.
     */
    private void appendEnterRoom(SingleTextViewHolder holder, c dataItem) throws b_2 {
        c respBody = dataItem.f("respBody");
        long actionTime = dataItem.f("respHeader").g("actionTime");
        c user = respBody.f("user");
        c room = user.f("roomItemFeatureMap");
        int roomId = respBody.d("roomId");
        int wealthLevel = user.d("wealthLevel");
        String timeString = DateUtils.formatTime(actionTime, "HH:mm");
        String welcomeString = roomActivity.getResources().getString(R.string.welcome);
        holder.textView.setText(welcomeString);
        boolean isSVip = false;
        if (!user.j("mobileSVipType")) {
            int mobileSVipType = user.d("mobileSVipType");
            if (mobileSVipType == 1) {
                isSVip = true;
            }
        }
        if (isSVip) {
            SpannableString svipSpan = SpanUtils.createSvipSignSpan(context);
            holder.textView.append(svipSpan);
        }
        if (wealthLevel > 10) {
            SpannableString wealthLevelSpan = SpanUtils.createWealthSpan(context, wealthLevel);
            holder.textView.append(wealthLevelSpan);
        }
        SpannableString nameSpan = SpanUtils.createColoredSpan(" " + StringUtils.unescapeHtml(user.h("nick")) + " ", roomActivity, isSVip);
        holder.textView.append(nameSpan);
        boolean hasCar = respBody.i("car");
        if (hasCar) {
            c carItem = respBody.f("car");
            String carDescription = carItem.h("itemName");
            String carIconUrl = carItem.h("image");
            String driveString = roomActivity.getResources().getString(R.string.drive);
            String rideString = roomActivity.getResources().getString(R.string.live_enter_live_room);
            holder.textView.append(driveString);
            holder.textView.append(carDescription);
            holder.textView.append(rideString);
            SpannableString carIconSpan = SpanUtils.createSpanFromUrl(context, carIconUrl);
            if (carIconSpan != null) {
                holder.textView.append(carIconSpan);
            }
        } else {
            String rideString = roomActivity.getResources().getString(R.string.live_enter_live_room);
            holder.textView.append(rideString);
        }
    }

    /**
     * Gift to the anchor as seen by others. valueText gets the sender prefix; titleText gets the
     * send text, an optional receiver, the gift icon and the count.
     */
    private void appendAnchorGiftBroadcast(View convertView, TwoTextViewHolder holder, c dataItem) throws b_2 {
        Logger.debug("devuser", "handleSendAnchorGiftMsgBoardcast: jsonObject" + dataItem.toString());
        c respBody = dataItem.f("respBody");
        long actionTime = dataItem.f("respHeader").g("boardcastTime");
        String currentAnchorUserId = null;
        if (!respBody.j("currentAnchorUserId")) {
            currentAnchorUserId = respBody.h("currentAnchorUserId");
        }
        final String roomName = roomActivity.getRoomName();
        final int roomId = respBody.d("roomId");
        final c fromUser = respBody.f("fromUser");
        c toUser = null;
        if (!respBody.j("toUser")) {
            toUser = respBody.f("toUser");
        }
        holder.valueText.setOnClickListener(new OtherAvatarClickListener(this, fromUser));
        boolean isSVip = false;
        if (!fromUser.j("mobileSVipType")) {
            int mobileSVipType = fromUser.d("mobileSVipType");
            if (mobileSVipType == 1) {
                isSVip = true;
            }
        }
        if (isSVip) {
            SpannableString svipSpan = SpanUtils.createSvipSignSpan(context);
            holder.valueText.append(svipSpan);
        }
        int wealthLevel = fromUser.d("wealthLevel");
        if (wealthLevel > 10) {
            SpannableString wealthLevelSpan = SpanUtils.createWealthSpan(context, wealthLevel);
            holder.valueText.append(wealthLevelSpan);
        }
        SpannableString nickSpan = SpanUtils.createColoredSpan(StringUtils.unescapeHtml(fromUser.h("nick")), roomActivity, isSVip);
        holder.valueText.append(nickSpan);
        holder.valueText.append(" :");

        SpannableString sendSpan = SpanUtils.createChatMessageSpan(roomActivity.getResources().getString(R.string.send), roomActivity);
        holder.titleText.append(sendSpan);
        // The receiver is named only when toUser is present and is not the current anchor. With no
        // currentAnchorUserId, equals(null) is false, so any present toUser is named.
        if (toUser != null && !toUser.h("userId").equals(currentAnchorUserId)) {
            isSVip = false;
            if (!toUser.j("mobileSVipType")) {
                int mobileSVipType = toUser.d("mobileSVipType");
                if (mobileSVipType == 1) {
                    isSVip = true;
                }
            }
            if (isSVip) {
                SpannableString svipSpan = SpanUtils.createSvipSignSpan(context);
                holder.titleText.append(svipSpan);
            }
            wealthLevel = toUser.d("wealthLevel");
            if (wealthLevel > 10) {
                SpannableString wealthLevelSpan = SpanUtils.createWealthSpan(context, wealthLevel);
                holder.titleText.append(wealthLevelSpan);
            }
            SpannableString toUserSpan = SpanUtils.createColoredSpan(StringUtils.unescapeHtml(toUser.h("nick")) + " ", roomActivity, isSVip);
            holder.titleText.append(toUserSpan);
        }
        String imageUrl = dataItem.f("respBody").h("giftImageUrl");
        // On a disk cache hit the gift bitmap is decoded right here during getView. On a miss the
        // image is loaded asynchronously and GiftMessageImageListener is handed the item and this
        // holder instead.
        File imageFile = ImageLoader.getInstance().getDiskCache().get(imageUrl);
        if (imageFile != null && imageFile.exists()) {
            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream(imageFile);
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                SpannableString bitmapSpan = SpanUtils.createBitmapSpan(context, bitmap);
                holder.titleText.append(bitmapSpan);
                // The count follows the icon and only appears on the cache-hit path. For example,
                // num 5 gives "5" followed by the ge string. If the file cannot be opened, neither
                // icon nor count is added.
                String countString = respBody.d("num") + roomActivity.getResources().getString(R.string.ge);
                SpannableString countSpan = SpanUtils.createChatMessageSpan(countString, roomActivity);
                holder.titleText.append(countSpan);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                DATracker.getInstance().trackExceptionWithCallstack(e);
            }finally {
                // The stream is closed whether decoding succeeded or not; a failing close is only
                // printed.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        else {
            ImageLoader.getInstance().loadImage(imageUrl, new GiftMessageImageListener(this, dataItem, holder));
        }
    }

    /**
     * Free flower to the anchor. valueText gets the sender prefix; titleText gets the send text,
     * the flower icon and the count.
     */
    private void appendAnchorFreeGift(View convertView, TwoTextViewHolder holder, c dataItem) throws b_2 {
        c respBody = dataItem.f("respBody");
        long actionTime = dataItem.f("respHeader").g("boardcastTime");
        final String roomName = roomActivity.getRoomName();
        final c fromUser = respBody.f("fromUser");
        final int roomId = respBody.d("roomId");
        String currentAnchorId = null;
        if (!respBody.j("currentAnchorUserId")) {
            currentAnchorId = respBody.h("currentAnchorUserId");
        }
        holder.valueText.setOnClickListener(new PublicChatAvatarReportListener(this, fromUser));
        boolean isSVip = false;
        boolean isVip = false;
        String highLevel = "4";
        // featureCodes is split on commas and each piece is compared exactly with "4". So "1,4,7"
        // qualifies, but "14" and " 4" do not, since nothing is trimmed.
        String[] fromLevelArr = fromUser.h("featureCodes").split(",");
        int i;
        for (i = 0; i < fromLevelArr.length; i++){
            if (fromLevelArr[i].equals(highLevel)) {
                isVip = true;
                break;
            }
        }
        if (!fromUser.j("mobileSVipType")) {
            int mobileSVipType = fromUser.d("mobileSVipType");
            if (mobileSVipType == 1) {
                isSVip = true;
            }
        }
        if (isSVip) {
            SpannableString svipSpan = SpanUtils.createSvipSignSpan(context);
            holder.valueText.append(svipSpan);
        }
        int wealthLevel = fromUser.d("wealthLevel");
        // A wealth level of 5 or more also makes isVip true, whatever featureCodes holds. isVip
        // only picks the flower icon; the SVip sign is decided separately by mobileSVipType.
        if (wealthLevel >= 5) {
            isVip = true;
        }
        if (wealthLevel > 10) {
            SpannableString wealthLevelSpan = SpanUtils.createWealthSpan(context, wealthLevel);
            holder.valueText.append(wealthLevelSpan);
        }
        SpannableString nickSpan = SpanUtils.createColoredSpan(StringUtils.unescapeHtml(fromUser.h("nick")), roomActivity, isSVip);
        holder.valueText.append(nickSpan);
        holder.valueText.append(" :");

        SpannableString sendSpan = SpanUtils.createChatMessageSpan(roomActivity.getResources().getString(R.string.send), roomActivity);
        holder.titleText.append(sendSpan);
        SpannableString freeFlowerSpan = SpanUtils.createFlowerSpan(context, isVip);
        holder.titleText.append(freeFlowerSpan);
        String countString = respBody.d("num") + roomActivity.getResources().getString(R.string.ge);
        SpannableString countSpan = SpanUtils.createChatMessageSpan(countString, roomActivity);
        holder.titleText.append(countSpan);
    }

    /**
     * Gift between two users as seen by others. valueText gets the sender; titleText gets the send
     * text, the receiver and the gift. Unlike appendAnchorGiftBroadcast, the receiver is named
     * without checking against the current anchor.
     */
    private void appendUserGiftBroadcast(View convertView, TwoTextViewHolder holder, c dataItem) throws b_2 {
        c respBody = dataItem.f("respBody");
        c header = dataItem.f("respHeader");
        String currentAnchorUserId = null;
        if (!respBody.j("currentAnchorUserId")) {
            currentAnchorUserId = respBody.h("currentAnchorUserId");
        }
        final String roomName = roomActivity.getRoomName();
        int roomId = respBody.d("roomId");
        long actionTime = header.g("boardcastTime");
        final c fromUser = respBody.f("fromUser");
        c toUser;
        if (!respBody.j("toUser")) {
            toUser = respBody.f("toUser");
        } else {
            toUser = null;
        }
        holder.valueText.setOnClickListener(new PublicChatAvatarClickListener(this, fromUser));
        boolean isSVip = false;
        if (!fromUser.j("mobileSVipType")) {
            int mobileSVipType = fromUser.d("mobileSVipType");
            if (mobileSVipType == 1) {
                isSVip = true;
            }
        }
        if (isSVip) {
            SpannableString svipSpan = SpanUtils.createSvipSignSpan(context);
            holder.valueText.append(svipSpan);
        }
        int wealthLevel = fromUser.d("wealthLevel");
        if (wealthLevel > 10) {
            SpannableString wealthLevelSpan = SpanUtils.createWealthSpan(context, wealthLevel);
            holder.valueText.append(wealthLevelSpan);
        }
        SpannableString nickSpan = SpanUtils.createColoredSpan(StringUtils.unescapeHtml(fromUser.h("nick")), roomActivity, isSVip);
        holder.valueText.append(nickSpan);
        holder.valueText.append(" :");

        SpannableString sendSpan = SpanUtils.createChatMessageSpan(roomActivity.getResources().getString(R.string.send), roomActivity);
        holder.titleText.append(sendSpan);
        // Reset so the sender's SVip state is not reused for the receiver.
        isSVip = false;
        if (!toUser.j("mobileSVipType")) {
            int mobileSVipType = toUser.d("mobileSVipType");
            if (mobileSVipType == 1) {
                isSVip = true;
            }
        }
        if (isSVip) {
            SpannableString svipSpan = SpanUtils.createSvipSignSpan(context);
            holder.titleText.append(svipSpan);
        }
        wealthLevel = toUser.d("wealthLevel");
        if (wealthLevel > 10) {
            SpannableString wealthLevelSpan = SpanUtils.createWealthSpan(context, wealthLevel);
            holder.titleText.append(wealthLevelSpan);
        }
        SpannableString toUserSpan = SpanUtils.createColoredSpan(StringUtils.unescapeHtml(toUser.h("nick")) + " ", roomActivity, isSVip);
        holder.titleText.append(toUserSpan);

        String imageUrl = dataItem.f("respBody").h("giftImageUrl");
        File imageFile = ImageLoader.getInstance().getDiskCache().get(imageUrl);
        if (imageFile != null && imageFile.exists()) {
            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream(imageFile);
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                SpannableString bitmapSpan = SpanUtils.createBitmapSpan(context, bitmap);
                holder.titleText.append(bitmapSpan);
                String countString = respBody.d("num") + roomActivity.getResources().getString(R.string.ge);
                SpannableString countSpan = SpanUtils.createChatMessageSpan(countString, roomActivity);
                holder.titleText.append(countSpan);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                DATracker.getInstance().trackExceptionWithCallstack(e);
            }finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        else {
            // Same cache-hit and async-miss split as appendAnchorGiftBroadcast, with
            // GiftCountImageListener on a miss.
            ImageLoader.getInstance().loadImage(imageUrl, new GiftCountImageListener(this, dataItem, holder));
        }
    }

    /**
     * Own free flower echo, shown under the me string. It uses the same isVip rule as
     * appendAnchorFreeGift.
     */
    private void appendOwnFreeGiftReply(View convertView, TextPairViewHolder holder, c dataItem) throws b_2 {
        c respBody = dataItem.f("respBody");
        c header = dataItem.f("respHeader");
        long actionTime = header.g("actionTime");
        final String roomName = roomActivity.getRoomName();
        final c fromUser = respBody.f("fromUser");
        int roomId = respBody.d("roomId");
        String currentAnchorUserId = null;
        if (!respBody.j("currentAnchorUserId")) {
            currentAnchorUserId = respBody.h("currentAnchorUserId");
        }
        holder.secondaryText.setOnClickListener(new UserAvatarOpenListener(this, fromUser));
        String flag = "4";
        boolean isVip = false;
        String[] featureCodes = fromUser.h("featureCodes").split(",");
        for (String featureCode : featureCodes) {
            if (featureCode.equals(flag)) {
                isVip = true;
                break;
            }
        }

        int wealthLevel = fromUser.d("wealthLevel");
        // Levels 5 to 10 set isVip without earning a wealth badge, which needs level 11.
        if (wealthLevel >= 5) {
            isVip = true;
        }
        // Cleared again here so this helper always writes onto empty views.
        holder.primaryText.setText("");
        holder.secondaryText.setText("");
        boolean isSVip = false;
        if (!fromUser.j("mobileSVipType")) {
            int mobileSVipType = fromUser.d("mobileSVipType");
            if (mobileSVipType == 1) {
                isSVip = true;
            }
        }
        if (isSVip) {
            SpannableString svipSpan = SpanUtils.createSvipSignSpan(context);
            holder.secondaryText.append(svipSpan);
        }
        if (wealthLevel > 10) {
            SpannableString wealthLevelSpan = SpanUtils.createWealthSpan(roomActivity, wealthLevel);
            holder.secondaryText.append(wealthLevelSpan);
        }
        SpannableString nickSpan = SpanUtils.createColoredSpan(roomActivity.getResources().getString(R.string.me), roomActivity, isSVip);
        holder.secondaryText.append(nickSpan);
        SpannableString sendSpan = SpanUtils.createChatMessageSpan(roomActivity.getResources().getString(R.string.send), roomActivity);
        holder.primaryText.append(sendSpan);
        SpannableString flowerSpan = SpanUtils.createFlowerSpan(context, isVip);
        holder.primaryText.append(flowerSpan);
        int count = respBody.d("num");
        String countString = count + roomActivity.getResources().getString(R.string.ge);
        SpannableString countSpan = SpanUtils.createChatMessageSpan(countString, roomActivity);
        holder.primaryText.append(countSpan);
    }

    /**
     * Own gift to the anchor: me string, send text, gift icon and count, with no receiver shown.
     * respBody and jsonObject1 are read from the same respBody key.
     */
    private void appendOwnAnchorGiftReply(TextPairViewHolder holder, c dataItem) throws b_2 {
        Logger.debug("devuser", "handleSendAnchorGiftMsgReply jsonObject: " + dataItem.toString());
        c respBody = dataItem.f("respBody");
        c jsonObject1 = dataItem.f("respBody");
        c header = dataItem.f("respHeader");
        String currentAnchorUserId = null;
        if (!jsonObject1.j("currentAnchorUserId")) {
            currentAnchorUserId = jsonObject1.h("currentAnchorUserId");
        }

        long actionTime = header.g("actionTime");
        final String roomName = roomActivity.getRoomName();
        final int roomId = jsonObject1.d("roomId");
        final c fromUser = jsonObject1.f("fromUser");
        holder.secondaryText.setOnClickListener(new UserAvatarOpenClickListener(this, fromUser));
        holder.primaryText.setText("");
        holder.secondaryText.setText("");
        boolean isSVip = false;
        if (!fromUser.j("mobileSVipType")) {
            int mobileSVipType = fromUser.d("mobileSVipType");
            if (mobileSVipType == 1) {
                isSVip = true;
            }
        }
        if (isSVip) {
            SpannableString svipSpan = SpanUtils.createSvipSignSpan(context);
            holder.secondaryText.append(svipSpan);
        }
        int wealthLevel = fromUser.d("wealthLevel");
        if (wealthLevel > 10) {
            SpannableString wealthLevelSpan = SpanUtils.createWealthSpan(roomActivity, wealthLevel);
            holder.secondaryText.append(wealthLevelSpan);
        }
        SpannableString nickSpan = SpanUtils.createColoredSpan(roomActivity.getResources().getString(R.string.me), roomActivity, isSVip);
        holder.secondaryText.append(nickSpan);
        SpannableString sendSpan = SpanUtils.createChatMessageSpan(roomActivity.getResources().getString(R.string.send), roomActivity);
        holder.primaryText.append(sendSpan);

        String imageUrl = dataItem.f("respBody").h("giftImageUrl");
        // Same cache-hit and async-miss split as appendAnchorGiftBroadcast, with
        // GiftTextImageListener on a miss.
        File imageFile = ImageLoader.getInstance().getDiskCache().get(imageUrl);
        if (imageFile != null && imageFile.exists()) {
            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream(imageFile);
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                SpannableString giftIconSpan = SpanUtils.createBitmapSpan(context,  bitmap);
                holder.primaryText.append(giftIconSpan);

                String numString = jsonObject1.d("num") + roomActivity.getResources().getString(R.string.ge);
                SpannableString countSpan = SpanUtils.createChatMessageSpan(numString, roomActivity);
                holder.primaryText.append(countSpan);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                DATracker.getInstance().trackExceptionWithCallstack(e);
            }finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        else {
            ImageLoader.getInstance().loadImage(imageUrl, new GiftTextImageListener(this, dataItem, holder));
        }
    }

    /**
     * Own gift to another user. secondaryText gets the me string; primaryText gets the send text,
     * the receiver's marks and nick, the gift icon and the count.
     */
    private void appendOwnUserGiftReply(TextPairViewHolder holder, c dataItem) throws b_2 {
        c respBody = dataItem.f("respBody");
        c header = dataItem.f("respHeader");
        String currentAnchorUserId = null;
        if (!respBody.j("currentAnchorUserId")) {
            currentAnchorUserId = respBody.h("currentAnchorUserId");
        }

        final String roomName = roomActivity.getRoomName();
        int roomId = respBody.d("roomId");
        long actionTime = header.g("actionTime");
        c fromUser = respBody.f("fromUser");
        c toUser;
        if (!respBody.j("toUser")) {
            toUser = respBody.f("toUser");
        } else {
            toUser = null;
        }
        String fromUserAvartar = fromUser.h("avatar");
        holder.secondaryText.setOnClickListener(new PublicChatUserClickListener(this, fromUser));
        holder.primaryText.setText("");
        holder.secondaryText.setText("");
        boolean isSVip = false;
        if (!fromUser.j("mobileSVipType")) {
            int mobileSVipType = fromUser.d("mobileSVipType");
            if (mobileSVipType == 1) {
                isSVip = true;
            }
        }
        if (isSVip) {
            SpannableString svipSpan = SpanUtils.createSvipSignSpan(context);
            holder.secondaryText.append(svipSpan);
        }
        int wealthLevel = fromUser.d("wealthLevel");
        if (wealthLevel > 10) {
            SpannableString wealthLevelSpan = SpanUtils.createWealthSpan(roomActivity, wealthLevel);
            holder.secondaryText.append(wealthLevelSpan);
        }
        SpannableString nickSpan = SpanUtils.createColoredSpan(roomActivity.getResources().getString(R.string.me), roomActivity, isSVip);
        holder.secondaryText.append(nickSpan);
        SpannableString sendSpan = SpanUtils.createChatMessageSpan(roomActivity.getResources().getString(R.string.send), roomActivity);
        holder.primaryText.append(sendSpan);
        // Reset so the sender's SVip state is not reused for the receiver.
        isSVip = false;
        if (!toUser.j("mobileSVipType")) {
            int mobileSVipType = toUser.d("mobileSVipType");
            if (mobileSVipType == 1) {
                isSVip = true;
            }
        }
        if (isSVip) {
            SpannableString svipSpan = SpanUtils.createSvipSignSpan(context);
            holder.primaryText.append(svipSpan);
        }
        wealthLevel = toUser.d("wealthLevel");
        if (wealthLevel > 10) {
            SpannableString wealthLevelSpan = SpanUtils.createWealthSpan(context, wealthLevel);
            holder.primaryText.append(wealthLevelSpan);
        }
        SpannableString toUserSpan = SpanUtils.createColoredSpan(StringUtils.unescapeHtml(toUser.h("nick")) + " ", roomActivity, isSVip);
        holder.primaryText.append(toUserSpan);

        String imageUrl = dataItem.f("respBody").h("giftImageUrl");
        File imageFile = ImageLoader.getInstance().getDiskCache().get(imageUrl);
        if (imageFile != null && imageFile.exists()) {
            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream(imageFile);
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                SpannableString giftIconSpan = SpanUtils.createBitmapSpan(context,  bitmap);
                holder.primaryText.append(giftIconSpan);

                String numString = respBody.d("num") + roomActivity.getResources().getString(R.string.ge);
                SpannableString countSpan = SpanUtils.createChatMessageSpan(numString, roomActivity);
                holder.primaryText.append(countSpan);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                DATracker.getInstance().trackExceptionWithCallstack(e);
            }finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        else {
            // A cache miss hands the item and holder to EmojiLoadingListener; nothing after
            // the receiver is appended here in that case.
            ImageLoader.getInstance().loadImage(imageUrl, new EmojiLoadingListener(this, dataItem, holder));
        }
    }

    /**
     * System punch-card row: msg3 in titleText, msg4 in valueText, and a click listener on the
     * layout.
     */
    private void appendPunchSystemMessage(LinearTextViewHolder holder, c dataItem) throws b_2 {
        Logger.debug("devuser", "handlePunchMsgBoardcast: " + dataItem.toString());
        c respBody = dataItem.f("respBody");
        dataItem.f("respHeader");
        String firstContent = respBody.h("msg3");
        String secondContent = respBody.h("msg4");
        holder.titleText.append(firstContent);
        holder.valueText.append(secondContent);
        holder.layout.setOnClickListener(new PublicChatInputClickListener(this));
    }
}
