/*
 * Turns a list of chat-room JSON messages into list-view rows, each drawn with one of six row
 * layouts. getItemViewType reads each item's item_type to choose the layout. getView then checks
 * respType, the header's type and respCode, and hands the item to one private append method. That
 * method reads respBody and writes styled spans into the recycled holder's text views: SVIP sign,
 * wealth badge, colored nick, emoji, gift icon. The items list is held by reference and read on
 * every call, and roomActivity supplies the strings, colors, room name and room type used to build
 * the text. Gift rows take the gift icon from the image loader's disk cache when it is there;
 * otherwise they start an asynchronous load with a listener that receives the item and the holder.
 */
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

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

/**
 * Keeps no per-row state of its own. Each row's views live in a holder stored as the view's tag,
 * and every bind clears that holder's text before an append method adds to it, so rows can be
 * recycled between messages.
 */
public class LiveChatAdapter extends BaseAdapter {
    /**
     * Shared with the caller by reference. getCount, getItem, getItemViewType and getView all read
     * it directly, so the caller's later changes to the list appear on the next layout pass.
     */
    private List<JSONObject> items;
    private LayoutInflater inflater;
    /**
     * Used for the inflater, span creation and emoji dimensions; several badge spans use it while
     * others use roomActivity.
     */
    Context context;
    /**
     * Source of most strings and colors, the room name and the room type. appendChatLevelUpdate
     * also checks its class with instanceof to choose which role is named as setting the chat
     * level.
     */
    RoomActivity roomActivity;

    public LiveChatAdapter(Context context, RoomActivity roomActivity,  List<JSONObject> items) {
        this.context = context;
        this.roomActivity = roomActivity;
        this.items = items;
        // The inflater is built once from the constructor's context and reused for every new row.
        inflater = LayoutInflater.from(context);
    }

    /**
     * Only swaps the reference and does not notify observers, so the caller must call
     * notifyDataSetChanged for the list view to pick up the new list.
     */
    public void setItems(List<JSONObject> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // Counts every item, including items whose combination of keys matches no branch in
        // getView; those still take a row, which stays blank.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the raw JSONObject, the same instance that getView and the append methods read.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items are inserted or
        // removed before it.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every item_type in the data. The platform requires getItemViewType to return
        // a value from 0 to 5 here, which matches the six cases in getView.
        return 6;
    }

    @Override
    public int getItemViewType(int position) {
        // item_type picks both the recycled-view pool and the layout in getView. For example, an
        // item with item_type 2 is bound as another user's chat row.
        try {
            return items.get(position).getInt("item_type");
        } catch (JSONException e) {
            // A missing or non-integer item_type falls back to 0, the single-text broadcast
            // layout. The exception is also printed and reported to the tracking singleton.
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
            return 0;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            // All four keys are read for every row. If any of them is missing, the JSONException
            // jumps to the catch at the end, and convertView is returned as it stands at that
            // point.
            JSONObject dataItem = items.get(position);
            String respType = dataItem.getString("respType");
            JSONObject respBody = dataItem.getJSONObject("respBody");
            String type = dataItem.getJSONObject("respHeader").getString("type");
            int respCode = dataItem.getInt("respCode");
            // This is the same type the recycler uses, so a convertView passed in for this
            // position carries the holder class that the matching case casts to.
            switch (getItemViewType(position)) {

                case 0: {
                    SingleTextViewHolder holder;
                    // A new row is inflated and its views are looked up once. The holder is kept
                    // as the view's tag, so a recycled row skips findViewById.
                    if (convertView == null) {
                        convertView = inflater.inflate(R.layout.live_chat_broadcast_message_item, null);
                        holder = new SingleTextViewHolder(this);
                        holder.textView = (TextView) convertView.findViewById(R.id.live_chat_boardcast_message_content);
                        convertView.setTag(holder);
                    } else {
                        holder = (SingleTextViewHolder) convertView.getTag();
                    }
                    // Visibility and text are reset first because a recycled row still shows the
                    // previous message, and some append methods only add text without replacing
                    // it.
                    holder.textView.setVisibility(View.VISIBLE);
                    holder.textView.setText("");
                    // The branch is chosen by the combination of respType, header type and
                    // respCode. A row that matches no branch stays blank, for example respType
                    // enter with respCode 500.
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
                        // A groupChat reply with respCode 10011 shows the server's error text. The
                        // same respType with respCode 10055 is routed below to appendForbiddenTalk
                        // instead.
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
                        // The last four broadcast kinds are matched on respType and respCode only,
                        // so any header type is accepted for them.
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
                        // Layout for the local user's own replies: secondaryText holds the sender
                        // prefix and primaryText holds the content.
                        convertView = inflater.inflate(R.layout.live_chat_own_message_item, null);
                        holder = new TextPairViewHolder(this);
                        holder.secondaryText = (TextView) convertView.findViewById(R.id.live_chat_own_message_sender);
                        holder.primaryText = (TextView) convertView.findViewById(R.id.live_chat_own_message_content);
                        convertView.setTag(holder);
                    } else {
                        holder = (TextPairViewHolder) convertView.getTag();
                    }
                    // Both views are cleared because the own-reply append methods mostly append,
                    // and a recycled row would otherwise show old text ahead of the new message.
                    holder.primaryText.setText("");
                    holder.secondaryText.setText("");
                    // A groupChat reply with respCode 200 is the local user's own chat line, as
                    // opposed to the 10011 and 10055 replies that case 0 turns into notices.
                    if (respType.equals("groupChat") && type.equals("reply") && respCode == 200) {
                        appendOwnGroupChatReply(convertView, holder, dataItem);
                    }
                    else if (respType.equals("giveFree") && type.equals("reply") && respCode == 200) {
                        appendOwnFreeGiftReply(convertView, holder, dataItem);
                    } else if (respType.equals("sendGift") && type.equals("reply") && respCode == 200) {
                        // For sendGift replies the body's action decides the renderer. Any other
                        // action leaves the row with empty text.
                        String action = respBody.getString("action");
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
                        // The root layout receives the content click listener below; titleText and
                        // valueText take the message and the sender prefix.
                        holder.root = (RelativeLayout) convertView.findViewById(R.id.live_chat_other_content_relativelayout);
                        holder.titleText = (TextView) convertView.findViewById(R.id.live_chat_other_message_content);
                        holder.valueText = (TextView) convertView.findViewById(R.id.live_chat_other_message_sender);
                        convertView.setTag(holder);
                    } else {
                        holder = (TwoTextViewHolder) convertView.getTag();
                    }
                    holder.titleText.setText("");
                    holder.valueText.setText("");
                    // A new listener is attached on every bind, replacing the one a recycled row
                    // carried.
                    holder.root.setOnClickListener(new PublicChatContentClickListener(this));
                    // Chat, chat-with-at and the three gift broadcasts share this two-text layout;
                    // the listener above is set whichever branch runs.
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
                        // Layout for system punch-card notices, with two text views side by side
                        // inside a clickable layout.
                        convertView = inflater.inflate(R.layout.live_chat_broadcast_punch_message_item, null);
                        holder = new LinearTextViewHolder(this);
                        holder.layout = (LinearLayout) convertView.findViewById(R.id.live_chat_punch_broadcast_content_layout);
                        holder.titleText = (TextView) convertView.findViewById(R.id.live_chat_punch_broadcast_content_1);
                        holder.valueText = (TextView) convertView.findViewById(R.id.live_chat_punch_broadcast_content_2);
                        convertView.setTag(holder);
                    } else {
                        holder = (LinearTextViewHolder) convertView.getTag();
                    }
                    // Both views are made visible and emptied because appendPunchSystemMessage
                    // only appends.
                    holder.titleText.setVisibility(View.VISIBLE);
                    holder.titleText.setText("");
                    holder.valueText.setVisibility(View.VISIBLE);
                    holder.valueText.setText("");
                    // Only punchCardNoticeSystemMsg is drawn in this layout, matched on respType
                    // and respCode alone.
                    if (respType.equals("punchCardNoticeSystemMsg") && respCode == 200) {
                        appendPunchSystemMessage(holder, dataItem);
                    }
                    break;
                }
                case 4: {
                    ChatRowViewHolder holder;
                    if (convertView == null) {
                        // Layout for a user's punch-card notice: a sender line plus two content
                        // views inside a clickable layout.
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
                    // Only punchCardNoticeUserMsg with respCode 200 fills this layout; other items
                    // leave all three texts empty.
                    if (respType.equals("punchCardNoticeUserMsg") && respCode == 200) {
                        appendPunchMessage(convertView, holder, dataItem);
                    }
                    break;
                }
                case 5: {
                    RelativeLayoutTextViewHolder holder;
                    if (convertView == null) {
                        // Layout for lucky-money messages, with one text view and a layout that
                        // can be hidden or shown per room.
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
                    // Only packetRichMsg with respCode 200 is drawn here.
                    if (respType.equals("packetRichMsg") && respCode == 200) {
                        appendPacketRichMessage(convertView, holder, dataItem);
                    }
                    break;
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returned even after a JSONException, carrying whatever text had been appended before the
        // failure.
        return convertView;
    }

    /**
     * Builds one line: an optional SVIP sign, a wealth badge above level 10, the sender's nick,
     * the red-packet joining word, the anchor's nick and the blessing text. It then shows or hides
     * the grab area depending on the room.
     */
    private void appendPacketRichMessage(View convertView, RelativeLayoutTextViewHolder holder, JSONObject dataItem) throws JSONException {
        JSONObject respBody = dataItem.getJSONObject("respBody");
        JSONObject user = respBody.getJSONObject("user");
        boolean isSVip = false;
        // isNull is true for a missing key and for a JSON null, so either leaves isSVip false.
        // Only the value 1 sets it; a value of 2, for example, does not.
        if (!user.isNull("mobileSVipType")) {
            int mobileSVipType = user.getInt("mobileSVipType");
            if (mobileSVipType == 1) {
                isSVip = true;
            }
        }
        if (isSVip) {
            SpannableString svipSpan = SpanUtils.createSvipSignSpan(context);
            holder.textView.append(svipSpan);
        }
        int wealthLevel = user.getInt("wealthLevel");
        // The badge starts at level 11: a wealthLevel of 10 adds nothing, and 11 adds the badge.
        if (wealthLevel > 10) {
            SpannableString wealthLevelSpan = SpanUtils.createWealthSpan(context, wealthLevel);
            holder.textView.append(wealthLevelSpan);
        }
        // Nicks are HTML-unescaped before display, so an entity such as &amp; is shown as &.
        String userNick = StringUtils.unescapeHtml(user.getString("nick"));
        holder.textView.append(userNick);

        String blessing = respBody.getString("message");
        // The joining word is padded with a space on each side, so the line reads nick, word,
        // anchor nick, blessing.
        holder.textView.append(" " + roomActivity.getResources().getString(R.string.live_red_packet_gei) + " ");
        String anchorNick = StringUtils.unescapeHtml(respBody.getJSONObject("anchor").getString("nick"));
        holder.textView.append(anchorNick + " ");
        holder.textView.append(blessing);

        final int roomId = respBody.getInt("roomId");
        // The grab area is hidden when the packet's roomId equals roomActivity.getRoomType() and
        // shown otherwise. Both branches set visibility because the layout is recycled.
        if (roomId == roomActivity.getRoomType()) {
            holder.layout.setVisibility(View.GONE);
        } else {
            holder.layout.setVisibility(View.VISIBLE);
        }
        // The listener is built with this packet's roomId, so each bind gives a recycled row the
        // current packet's room.
        holder.layout.setOnClickListener(new RedPacketGrabListener(this, roomId));
    }

    /**
     * Fills a punch-card row: the sender prefix goes in titleText, and msg1 and msg2 go side by
     * side in leftText and rightText.
     */
    private void appendPunchMessage(View convertView, ChatRowViewHolder holder, JSONObject dataItem) throws JSONException {
        Logger.debug("devuser", "handleGroupChatPunchMsgBoardcast: " + dataItem.toString());
        JSONObject respBody = dataItem.getJSONObject("respBody");
        JSONObject user = respBody.getJSONObject("user");
        // The sender's JSON object is handed to the listener on the sender line, so each bind
        // replaces the previous row's user.
        holder.titleText.setOnClickListener(new PublicChatAvatarTrackListener(this, user));

        boolean isSVip = false;
        if (!user.isNull("mobileSVipType")) {
            int mobileSVipType = user.getInt("mobileSVipType");
            if (mobileSVipType == 1) {
                isSVip = true;
            }
        }
        if (isSVip) {
            SpannableString svipSpan = SpanUtils.createSvipSignSpan(context);
            holder.titleText.append(svipSpan);
        }
        int wealthLevel = user.getInt("wealthLevel");
        if (wealthLevel > 10) {
            SpannableString wealthLevelSpan = SpanUtils.createWealthSpan(context, wealthLevel);
            holder.titleText.append(wealthLevelSpan);
        }

        // The SVIP flag is passed to createColoredSpan along with the unescaped nick, so the nick
        // span can vary with it.
        SpannableString nickSpan = SpanUtils.createColoredSpan(StringUtils.unescapeHtml(user.getString("nick")), roomActivity, isSVip);
        holder.titleText.append(nickSpan);
        holder.titleText.append(" :");
        // msg1 and msg2 are required; a missing one throws after the sender prefix has already
        // been appended.
        String gotContent = respBody.getString("msg1");
        String lostContent = respBody.getString("msg2");
        holder.leftText.append(gotContent);
        holder.rightText.append(lostContent);
        // The layout's listener is built with this adapter only and carries no data from the item.
        holder.layout.setOnClickListener(new LiveChatPunchCardListener(this));
    }

    /**
     * Splits another user's chat message across two views. valueText gets the sender prefix ending
     * in " :", and titleText gets the message with emoji parsed and a single color over its full
     * length.
     */
    private void appendGroupChatMessage(View convertView, TwoTextViewHolder holder, JSONObject dataItem) throws JSONException {
        JSONObject respBody = dataItem.getJSONObject("respBody");
        final String roomName = roomActivity.getRoomName();
        final int roomId = respBody.getInt("roomId");
        String currentAnchorId = null;
        if (!respBody.isNull("currentAnchorUserId")) {
            currentAnchorId = respBody.getString("currentAnchorUserId");
        }
        JSONObject groupChat = respBody.getJSONObject("groupchat");
        // The sender and the message are nested under groupchat.body. A missing level throws, and
        // the row keeps only what was appended before.
        JSONObject senderUser = groupChat.getJSONObject("body").getJSONObject("senderUser");
        long actionTime = groupChat.getJSONObject("header").getLong("actionTime");
        // The message is HTML-unescaped before emoji parsing, so entities become characters that
        // the emoji parser then sees.
        String chatContent = StringUtils.unescapeHtml(groupChat.getJSONObject("body").getString("message"));

        // The sender's JSON object is given to the listener on the sender prefix.
        holder.valueText.setOnClickListener(new GroupChatSenderClickListener(this, senderUser));

        boolean isSVip = false;
        if (!senderUser.isNull("mobileSVipType")) {
            int mobileSVipType = senderUser.getInt("mobileSVipType");
            if (mobileSVipType == 1) {
                isSVip = true;
            }
        }
        if (isSVip) {
            SpannableString svipSpan = SpanUtils.createSvipSignSpan(context);
            holder.valueText.append(svipSpan);
        }
        int wealthLevel = senderUser.getInt("wealthLevel");
        if (wealthLevel > 10) {
            SpannableString wealthLevelSpan = SpanUtils.createWealthSpan(context, wealthLevel);
            holder.valueText.append(wealthLevelSpan);
        }
        // The nick span follows the SVIP sign and the wealth badge, so the badges read before the
        // name.
        SpannableString nickSpan = SpanUtils.createColoredSpan(StringUtils.unescapeHtml(senderUser.getString("nick")), roomActivity, isSVip);
        holder.valueText.append(nickSpan);
        holder.valueText.append(" :");

        // The emoji height dimension is in pixels and is cast to int, dropping any fraction; for
        // example, 40.5 becomes 40.
        float emojiSize = context.getResources().getDimension(R.dimen.live_chat_emoji_height);
        SpannableString spannableString = EmojiManager.getInstance().parseEmoji(context, chatContent, (int)emojiSize);
        // The color span covers the range 0 to length with SPAN_EXCLUSIVE_EXCLUSIVE, so text
        // inserted later at either end would not take the color.
        spannableString.setSpan(new ForegroundColorSpan(roomActivity.getResources().getColor(R.color.live_message_color)), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.titleText.append(spannableString);
    }

    /**
     * Works like appendGroupChatMessage, but when body.atUser is present the prefix continues with
     * the dui word and the target's badges and nick. For sender A and target B, valueText reads "A
     * :", then dui, then B, then " :".
     */
    private void appendGroupChatWithAt(View convertView, TwoTextViewHolder holder, JSONObject dataItem) throws JSONException {
        JSONObject respBody = dataItem.getJSONObject("respBody");
        final String roomName = roomActivity.getRoomName();
        final int roomId = respBody.getInt("roomId");
        String currentAnchorId = null;
        if (!respBody.isNull("currentAnchorUserId")) {
            currentAnchorId = respBody.getString("currentAnchorUserId");
        }
        JSONObject groupChat = respBody.getJSONObject("groupchat");
        JSONObject senderUser = groupChat.getJSONObject("body").getJSONObject("senderUser");
        JSONObject atUser = null;
        // atUser is optional. A null or missing value leaves it null and the target part is
        // skipped, but the closing " :" span is still appended.
        if (!groupChat.getJSONObject("body").isNull("atUser")) {
            atUser = groupChat.getJSONObject("body").getJSONObject("atUser");
        }
        long actionTime = groupChat.getJSONObject("header").getLong("actionTime");
        String chatContent = StringUtils.unescapeHtml(groupChat.getJSONObject("body").getString("message"));

        // This variant attaches a PublicChatAvatarReportClickListener to the sender prefix, built
        // with the sender's JSON object.
        holder.valueText.setOnClickListener(new PublicChatAvatarReportClickListener(this, senderUser));

        boolean isSVip = false;
        if (!senderUser.isNull("mobileSVipType")) {
            int mobileSVipType = senderUser.getInt("mobileSVipType");
            if (mobileSVipType == 1) {
                isSVip = true;
            }
        }
        if (isSVip) {
            SpannableString svipSpan = SpanUtils.createSvipSignSpan(context);
            holder.valueText.append(svipSpan);
        }
        int wealthLevel = senderUser.getInt("wealthLevel");
        if (wealthLevel > 10) {
            SpannableString wealthLevelSpan = SpanUtils.createWealthSpan(context, wealthLevel);
            holder.valueText.append(wealthLevelSpan);
        }

        SpannableString nickSpan = SpanUtils.createColoredSpan(StringUtils.unescapeHtml(senderUser.getString("nick")), roomActivity, isSVip);
        holder.valueText.append(nickSpan);
        holder.valueText.append(" :");

        if (atUser != null) {
            // The dui word is styled with createChatMessageSpan, unlike the nicks, which use
            // createColoredSpan.
            SpannableString fromSpan = SpanUtils.createChatMessageSpan(roomActivity.getResources().getString(R.string.dui), roomActivity);
            holder.valueText.append(fromSpan);

            // The flag is reset and recomputed for the target, so the sender's SVIP state does not
            // carry over to the target's sign and nick color.
            isSVip = false;
            if (!atUser.isNull("mobileSVipType")) {
                int mobileSVipType = atUser.getInt("mobileSVipType");
                if (mobileSVipType == 1) {
                    isSVip = true;
                }
            }
            if (isSVip) {
                SpannableString svipSpan = SpanUtils.createSvipSignSpan(context);
                holder.valueText.append(svipSpan);
            }
            // The target's wealthLevel replaces the sender's in the same variable and uses the
            // same greater-than-10 badge rule.
            wealthLevel = atUser.getInt("wealthLevel");
            if (wealthLevel > 10) {
                SpannableString wealthLevelSpan = SpanUtils.createWealthSpan(context, wealthLevel);
                holder.valueText.append(wealthLevelSpan);
            }
            SpannableString nameSpan = SpanUtils.createColoredSpan(StringUtils.unescapeHtml(atUser.getString("nick")), roomActivity, isSVip);
            holder.valueText.append(nameSpan);
        }
        // The second " :" is styled through createNickSpan, while the first one after the sender
        // is a plain string.
        SpannableString spaceSpan = SpanUtils.createNickSpan(" :", roomActivity);
        holder.valueText.append(spaceSpan);

        float emojiSize = context.getResources().getDimension(R.dimen.live_chat_emoji_height);
        SpannableString spannableString = EmojiManager.getInstance().parseEmoji(context, chatContent, (int)emojiSize);
        spannableString.setSpan(new ForegroundColorSpan(roomActivity.getResources().getColor(R.color.live_message_color)), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.titleText.append(spannableString);
    }

    /**
     * Renders the local user's own chat reply. secondaryText names the sender with the "me" string
     * instead of the nick, followed by an optional at-target, and primaryText gets the
     * emoji-parsed message.
     */
    private void appendOwnGroupChatReply(View convertView, TextPairViewHolder holder, JSONObject dataItem) throws JSONException {
        JSONObject respBody = dataItem.getJSONObject("respBody");
        JSONObject header = dataItem.getJSONObject("respHeader");
        final long actionTime = header.getLong("actionTime");
        final String roomName = roomActivity.getRoomName();
        JSONObject senderUser = respBody.getJSONObject("senderUser");
        JSONObject atUser = null;
        // In the reply, atUser sits directly in respBody, not under groupchat.body as in the
        // broadcast handlers.
        if (!respBody.isNull("atUser")) {
            atUser = respBody.getJSONObject("atUser");
        }
        final int roomId = respBody.getInt("roomId");
        String currentAnchorId = null;
        if (!respBody.isNull("currentAnchorUserId")) {
            currentAnchorId = respBody.getString("currentAnchorUserId");
        }
        final String chatContent = StringUtils.unescapeHtml(respBody.getString("message"));

        // The sender's JSON object is given to the listener on the sender prefix.
        holder.secondaryText.setOnClickListener(new UserAvatarClickListener(this, senderUser));

        boolean isSVip = false;
        if (!senderUser.isNull("mobileSVipType")) {
            int mobileSVipType = senderUser.getInt("mobileSVipType");
            if (mobileSVipType == 1) {
                isSVip = true;
            }
        }
        if (isSVip) {
            SpannableString svipSpan = SpanUtils.createSvipSignSpan(context);
            holder.secondaryText.append(svipSpan);
        }

        int wealthLevel = senderUser.getInt("wealthLevel");
        if (wealthLevel > 10) {
            // This badge is built with roomActivity as the context, while the target's badge below
            // uses context.
            SpannableString wealthLevelSpan = SpanUtils.createWealthSpan(roomActivity, wealthLevel);
            holder.secondaryText.append(wealthLevelSpan);
        }
        // The local user's nick is not read. The "me" resource string is shown in its place,
        // colored using the sender's SVIP flag.
        SpannableString meSpan = SpanUtils.createColoredSpan(roomActivity.getResources().getString(R.string.me), roomActivity, isSVip);
        holder.secondaryText.append(meSpan);

        // The target part follows the same pattern as in appendGroupChatWithAt: the dui word, the
        // target's SVIP sign, the badge above level 10, then the colored nick.
        if (atUser != null) {
            SpannableString fromSpan = SpanUtils.createChatMessageSpan(roomActivity.getResources().getString(R.string.dui), roomActivity);
            holder.secondaryText.append(fromSpan);

            isSVip = false;
            if (!atUser.isNull("mobileSVipType")) {
                int mobileSVipType = atUser.getInt("mobileSVipType");
                if (mobileSVipType == 1) {
                    isSVip = true;
                }
            }
            if (isSVip) {
                SpannableString svipSpan = SpanUtils.createSvipSignSpan(context);
                holder.secondaryText.append(svipSpan);
            }
            wealthLevel = atUser.getInt("wealthLevel");
            if (wealthLevel > 10) {
                SpannableString wealthLevelSpan = SpanUtils.createWealthSpan(context, wealthLevel);
                holder.secondaryText.append(wealthLevelSpan);
            }
            SpannableString nameSpan = SpanUtils.createColoredSpan(StringUtils.unescapeHtml(atUser.getString("nick")), roomActivity, isSVip);
            holder.secondaryText.append(nameSpan);
        }
        // The " :" ends the prefix whether or not a target was added.
        SpannableString spaceSpan = SpanUtils.createNickSpan(" :", roomActivity);
        holder.secondaryText.append(spaceSpan);

        float emojiSize = context.getResources().getDimension(R.dimen.live_chat_emoji_height);
        SpannableString spannableString = EmojiManager.getInstance().parseEmoji(context, chatContent, (int)emojiSize);
        spannableString.setSpan(new ForegroundColorSpan(roomActivity.getResources().getColor(R.color.live_message_color)), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // setText replaces whatever primaryText held, unlike the appends used for the prefix.
        holder.primaryText.setText(spannableString);
    }

    /**
     * Builds a welcome line for a dashboard reply: the welcome string, the user's badges, the nick
     * padded with spaces, and then either the car sentence with its icon or just the entering
     * text.
     */
    private void appendDashboardReply(SingleTextViewHolder holder, JSONObject dataItem) throws JSONException {
        JSONObject respBody = dataItem.getJSONObject("respBody");
        long actionTime = dataItem.getJSONObject("respHeader").getLong("actionTime");
        final String roomName = roomActivity.getRoomName();
        JSONObject user = respBody.getJSONObject("user");
        // user.roomItemFeatureMap and respBody.room are both required. A missing one throws before
        // any text is set, and the row stays as getView cleared it.
        JSONObject room = user.getJSONObject("roomItemFeatureMap");
        JSONObject userMap = respBody.getJSONObject("room");
        int wealthLevel = user.getInt("wealthLevel");
        String timeString = DateUtils.formatTime(actionTime, "HH:mm");

        String welcomeText = roomActivity.getResources().getString(R.string.welcome);
        // setText starts the line fresh, so this row does not depend on the clearing done in
        // getView.
        holder.textView.setText(welcomeText);
        boolean isSVip = false;
        if (!user.isNull("mobileSVipType")) {
            int mobileSVipType = user.getInt("mobileSVipType");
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

        // The nick is padded with a space on each side, so it sits apart from the badges before it
        // and the text after it.
        SpannableString nameSpan = SpanUtils.createColoredSpan(" " + StringUtils.unescapeHtml(user.getString("nick")) + " ", roomActivity, isSVip);
        holder.textView.append(nameSpan);
        // The presence of the car key selects the longer sentence: the drive word, the car's
        // itemName, the entering text, then the car image.
        boolean hasCar = respBody.has("car");
        if (hasCar) {
            JSONObject carItem = respBody.getJSONObject("car");
            String carDescription = carItem.getString("itemName");
            String carIconUrl = carItem.getString("image");
            String driveString = roomActivity.getResources().getString(R.string.drive);
            String rideString = roomActivity.getResources().getString(R.string.live_enter_live_room);
            holder.textView.append(driveString);
            holder.textView.append(carDescription);
            holder.textView.append(rideString);
            SpannableString carIconSpan = SpanUtils.createSpanFromUrl(context, carIconUrl);
            // A null result from createSpanFromUrl is skipped, and the sentence then ends without
            // an icon.
            if (carIconSpan != null) {
                holder.textView.append(carIconSpan);
            }
        } else {
            String rideString = roomActivity.getResources().getString(R.string.live_enter_live_room);
            holder.textView.append(rideString);
        }
    }

    /**
     * Shows the body's error string as plain text, with no span or unescaping.
     */
    private void appendErrorMessage(SingleTextViewHolder holder, JSONObject dataItem) throws JSONException {
        JSONObject respBody = dataItem.getJSONObject("respBody");
        JSONObject header = dataItem.getJSONObject("respHeader");
        // error is required; if it is missing, the JSONException leaves the cleared row blank.
        final String error = respBody.getString("error");
        final long actionTime = header.getLong("actionTime");
        holder.textView.setText(error);
    }

    /**
     * Tells the room who changed the speaking rule and what the new rule is. The actor word
     * depends on the activity type (the anchor word in LiveActivity, the owner word in
     * FamilyActivity), and chatLevel selects the rule text.
     */
    private void appendChatLevelUpdate(SingleTextViewHolder holder, JSONObject dataItem) throws JSONException {
        JSONObject respBody = dataItem.getJSONObject("respBody");
        JSONObject respHeader = dataItem.getJSONObject("respHeader");
        final long actionTime = respHeader.getLong("boardcastTime");
        String timeString = DateUtils.formatTime(actionTime, "HH:mm");
        final int chatLevel = respBody.getInt("chatLevel");
        String behaviorString;
        if (roomActivity instanceof LiveActivity) {
            behaviorString = roomActivity.getResources().getString(R.string.live_more_anchor) + " ";
        } else if (roomActivity instanceof FamilyActivity) {
            behaviorString = roomActivity.getResources().getString(R.string.home_owner) + " ";
        } else {
            behaviorString = null;
        }
        // The "has set" word sits between the actor and the rule in every case.
        String wordString = roomActivity.getResources().getString(R.string.live_has_set);
        String messageString = null;
        // Each case joins actor, the set word and the rule text. For example, chatLevel -1 gives
        // the actor, then live_has_set, then live_all_forbidden_talk; levels 1 and 3 have their
        // own texts.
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

        // The whole sentence is styled as a single message span and replaces the row's text.
        SpannableString contentSpan = SpanUtils.createMessageSpan(messageString, roomActivity);
        holder.textView.setText(contentSpan);
    }

    /**
     * Explains a refused chat message. The sender's chat level indexes
     * AppConfig.WEALTH_LEVEL_NAMES, and the resulting name is followed by the below-forbidden
     * text.
     */
    private void appendForbiddenTalk(SingleTextViewHolder holder, JSONObject dataItem) throws JSONException {
        JSONObject respBody = dataItem.getJSONObject("respBody");
        JSONObject respHeader = dataItem.getJSONObject("respHeader");
        final long actionTime = respHeader.getLong("actionTime");
        String timeString = DateUtils.formatTime(actionTime, "HH:mm");
        final int chatLevel = respBody.getInt("chatLevel");
        String levelText = "";
        try {
            // For example, chatLevel 2 shows WEALTH_LEVEL_NAMES[2] followed directly by the
            // below-forbidden text, with no space added between them.
            levelText = AppConfig.WEALTH_LEVEL_NAMES[chatLevel];
        } catch (Exception e) {
            // level outside the known names: show no level text
        }
        String wordString = roomActivity.getResources().getString(R.string.live_below_forbidden_talk);
        SpannableString messageSpan = SpanUtils.createMessageSpan(levelText + wordString, roomActivity);
        holder.textView.setText(messageSpan);
    }

    /**
     * Shows the server's gag message after HTML unescaping, as plain text without a span.
     */
    private void appendGagMessage(SingleTextViewHolder holder, JSONObject dataItem) throws JSONException {
        JSONObject respBody = dataItem.getJSONObject("respBody");
        JSONObject respHeader = dataItem.getJSONObject("respHeader");
        String text = respBody.getString("message");
        long boardcastTime = respHeader.getLong("boardcastTime");
        holder.textView.setText(StringUtils.unescapeHtml(text));
    }

    /**
     * Builds kicked nick, then bei, then admin nick, then the kick-out text, with both nicks
     * HTML-unescaped. A missing nick throws and the row stays empty.
     */
    private void appendKickOutReply(SingleTextViewHolder holder, JSONObject dataItem) throws JSONException {
        JSONObject respBody = dataItem.getJSONObject("respBody");
        JSONObject header = dataItem.getJSONObject("respHeader");
        String beiString = roomActivity.getResources().getString(R.string.bei);
        String overString = roomActivity.getResources().getString(R.string.kickout_the_room);
        // The parts are joined with no added spaces, so any spacing must come from the bei and
        // kickout_the_room strings.
        String text = StringUtils.unescapeHtml(respBody.getString("kickUserNick")) + beiString + StringUtils.unescapeHtml(respBody.getString("adminUserNick")) + overString;
        String timeString = DateUtils.formatTime(header.getLong("actionTime"), "HH:mm");
        holder.textView.setText(text);
    }

    /**
     * Builds the same text as appendKickOutReply, for the kickUserMsg broadcast rather than the
     * kickUser reply.
     */
    private void appendKickOutBroadcast(SingleTextViewHolder holder, JSONObject dataItem) throws JSONException {
        JSONObject respBody = dataItem.getJSONObject("respBody");
        JSONObject header = dataItem.getJSONObject("respHeader");
        String beiString = roomActivity.getResources().getString(R.string.bei);
        String overString = roomActivity.getResources().getString(R.string.kickout_the_room);
        String text = StringUtils.unescapeHtml(respBody.getString("kickUserNick")) + beiString + StringUtils.unescapeHtml(respBody.getString("adminUserNick")) + overString;
        String timeString = DateUtils.formatTime(header.getLong("actionTime"), "HH:mm");
        holder.textView.setText(text);
    }

    /**
     * Shows the body's message as it is, without HTML unescaping or a span.
     */
    private void appendApproveManager(SingleTextViewHolder holder, JSONObject dataItem) throws JSONException {
        JSONObject respBody = dataItem.getJSONObject("respBody");
        JSONObject respHeader = dataItem.getJSONObject("respHeader");
        String timeString = DateUtils.formatTime(respHeader.getLong("boardcastTime"), "HH:mm");
        String text = respBody.getString("message");
        holder.textView.setText(text);
    }

    /**
     * Handles the unapprove broadcast in the same way as appendApproveManager: the body's message
     * is shown as plain, unescaped text.
     */
    private void appendUnapproveManager(SingleTextViewHolder holder, JSONObject dataItem) throws JSONException {
        JSONObject respBody = dataItem.getJSONObject("respBody");
        JSONObject respHeader = dataItem.getJSONObject("respHeader");
        String timeString = DateUtils.formatTime(respHeader.getLong("boardcastTime"), "HH:mm");
        String text = respBody.getString("message");
        holder.textView.setText(text);
    }

    /**
     * Joins three message spans: the anchor-agreed text, the requester's nick, and the request
     * text with the song name in 《 》 brackets. For example, songName A gives the request text
     * followed by 《A》.
     */
    private void appendSongAccepted(SingleTextViewHolder holder, JSONObject dataItem) throws JSONException {
        JSONObject respBody = dataItem.getJSONObject("respBody");
        JSONObject respHeader = dataItem.getJSONObject("respHeader");
        String timeString = DateUtils.formatTime(respHeader.getLong("actionTime"), "HH:mm");
        String userNick = StringUtils.unescapeHtml(respBody.getString("nick"));
        String songName = respBody.getString("songName");
        SpannableString anchorSpan = SpanUtils.createMessageSpan(roomActivity.getResources().getString(R.string.live_anchor_agree), roomActivity);
        // setText starts the line with the first span and the next two are appended, so the order
        // is agreed text, nick, then song.
        holder.textView.setText(anchorSpan);
        SpannableString userSpan = SpanUtils.createMessageSpan(StringUtils.unescapeHtml(userNick), roomActivity);
        holder.textView.append(userSpan);
        SpannableString messageSpan = SpanUtils.createMessageSpan(roomActivity.getResources().getString(R.string.live_request_song) +"《" + StringUtils.unescapeHtml(songName) + "》", roomActivity);
        holder.textView.append(messageSpan);
    }

    /**
     * Shows the body's message through createMessageSpan, replacing the row's text.
     */
    private void appendSongListUpdate(SingleTextViewHolder holder, JSONObject dataItem) throws JSONException {
        JSONObject respBody = dataItem.getJSONObject("respBody");
        JSONObject respHeader = dataItem.getJSONObject("respHeader");
        String timeString = DateUtils.formatTime(respHeader.getLong("boardcastTime"), "HH:mm");
        String text = respBody.getString("message");
        SpannableString messageSpan = SpanUtils.createMessageSpan(text, roomActivity);
        holder.textView.setText(messageSpan);
    }

    /**
     * Reads notice rather than message, and styles it with createBroadcastMessageSpan instead of
     * createMessageSpan.
     */
    private void appendRoomNotice(SingleTextViewHolder holder, JSONObject dataItem) throws JSONException {
        JSONObject respBody = dataItem.getJSONObject("respBody");
        JSONObject respHeader = dataItem.getJSONObject("respHeader");
        String timeString = DateUtils.formatTime(respHeader.getLong("boardcastTime"), "HH:mm");
        String text = respBody.getString("notice");
        SpannableString messageSpan = SpanUtils.createBroadcastMessageSpan(text, roomActivity);
        holder.textView.setText(messageSpan);
    }

    /**
     * Shows the anchor's nick followed by a space and the start-live text; this nick is not
     * HTML-unescaped, unlike most nicks in this class.
     */
    private void appendMicChanged(SingleTextViewHolder holder, JSONObject dataItem) throws JSONException {
        JSONObject respBody = dataItem.getJSONObject("respBody");
        Logger.info("LivePublicChatMsgAdapter", "respBody----->" + respBody);
        JSONObject respHeader = dataItem.getJSONObject("respHeader");
        String timeString = DateUtils.formatTime(respHeader.getLong("boardcastTime"), "HH:mm");

        String startLiveString = roomActivity.getResources().getString(R.string.live_start_live);
        String text =  respBody.getJSONObject("anchor").getString("nick") + " " + startLiveString;
        holder.textView.setText(text);
    }

    /**
     * Builds the congratulation word, the anchor's nick and the become-host word, separated by
     * single spaces.
     */
    private void appendHostAssigned(SingleTextViewHolder holder, JSONObject dataItem) throws JSONException {
        JSONObject respBody = dataItem.getJSONObject("respBody");
        JSONObject respHeader = dataItem.getJSONObject("respHeader");
        String timeString = DateUtils.formatTime(respHeader.getLong("boardcastTime"), "HH:mm");

        String welcomeString = roomActivity.getResources().getString(R.string.live_congratuations);
        String becomeString = roomActivity.getResources().getString(R.string.live_become_host);
        String text =  welcomeString + " " + respBody.getJSONObject("anchor").getString("nick") + " " + becomeString;
        holder.textView.setText(text);
    }

    /**
     * Builds a guard-purchase line: the congratulation span, then a crown or guard icon, the SVIP
     * sign, the badge, the spaced nick and the open-guard text.
     */
    private void appendGuardPurchase(SingleTextViewHolder holder, JSONObject dataItem) throws JSONException {
        Logger.info("MessageHelper", "jsonObject---->" + dataItem);
        JSONObject respBody = dataItem.getJSONObject("respBody");
        JSONObject header = dataItem.getJSONObject("respHeader");
        final String roomName = roomActivity.getRoomName();
        JSONObject user = respBody.getJSONObject("user");
        JSONObject room = user.getJSONObject("roomItemFeatureMap");
        int roomId = respBody.getInt("roomId");
        int wealthLevel = user.getInt("wealthLevel");
        String text = roomActivity.getResources().getString(R.string.congratulaition);
        SpannableString text1Span = SpanUtils.createMessageSpan(text, roomActivity);
        holder.textView.setText(text1Span);
        // The crown icon is used only when the room name is non-empty and equals the buyer's
        // userId. Otherwise the guard icon is added only if the buyer's roomItemFeatureMap has a
        // key equal to the roomId as text; for example, roomId 123 needs the key "123".
        if (TextUtils.isEmpty(roomName) || !roomName.equals(user.getString("userId"))) {
            // Concatenating with the empty string turns the int into the map's string key.
            if (room.has("" + roomId)) {
                SpannableString guardSpan = SpanUtils.createDrawableSpan(context, R.drawable.guard);
                holder.textView.append(guardSpan);
            }
        } else {
            SpannableString kingSpan = SpanUtils.createDrawableSpan(context, R.drawable.guard_king);
            holder.textView.append(kingSpan);
        }
        boolean isSVip = false;
        if (!user.isNull("mobileSVipType")) {
            int mobileSVipType = user.getInt("mobileSVipType");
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
        SpannableString text2Span = SpanUtils.createColoredSpan(" " + StringUtils.unescapeHtml(user.getString("nick")) + " ", roomActivity, isSVip);
        holder.textView.append(text2Span);
        // The closing text comes from context's resources, while the rest of the line uses
        // roomActivity's.
        holder.textView.append(context.getResources().getString(R.string.open_guard));
    }

    /**
     * Builds the sofa line like appendGuardPurchase but without the leading congratulation: a
     * crown or guard icon, the SVIP sign, the badge, the spaced nick, then the take-sofa text.
     * Every part is appended, so it relies on getView having cleared the text.
     */
    private void appendTakeSofa(SingleTextViewHolder holder, JSONObject dataItem) throws JSONException {
        JSONObject respBody = dataItem.getJSONObject("respBody");
        JSONObject header = dataItem.getJSONObject("respHeader");
        final long sendActionTime = header.getLong("actionTime");
        final String roomName = roomActivity.getRoomName();
        JSONObject user = respBody.getJSONObject("user");
        JSONObject room = user.getJSONObject("roomItemFeatureMap");
        int roomId = respBody.getInt("roomId");
        int wealthLevel = user.getInt("wealthLevel");
        // The icon rule is the same as in appendGuardPurchase: a crown when the room name matches
        // the user's userId, and otherwise a guard icon only when roomItemFeatureMap holds the
        // roomId as a key.
        if (TextUtils.isEmpty(roomName) || !roomName.equals(user.getString("userId"))) {
            if (room.has("" + roomId)) {
                SpannableString guardSpan = SpanUtils.createDrawableSpan(context, R.drawable.guard);
                holder.textView.append(guardSpan);
            }
        } else {
            SpannableString kingSpan = SpanUtils.createDrawableSpan(context, R.drawable.guard_king);
            holder.textView.append(kingSpan);
        }
        boolean isSVip = false;
        if (!user.isNull("mobileSVipType")) {
            int mobileSVipType = user.getInt("mobileSVipType");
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
        SpannableString text1Span = SpanUtils.createColoredSpan(" " + StringUtils.unescapeHtml(user.getString("nick")) + " ", roomActivity, isSVip);
        holder.textView.append(text1Span);
        holder.textView.append(context.getResources().getString(R.string.take_sofa));
    }

    /**
     * Builds the same welcome-and-car line as appendDashboardReply, for the enter broadcast.
     * roomItemFeatureMap and roomId must be present, because a missing key throws before the
     * welcome text is set.
     */
    private void appendEnterRoom(SingleTextViewHolder holder, JSONObject dataItem) throws JSONException {
        JSONObject respBody = dataItem.getJSONObject("respBody");
        long actionTime = dataItem.getJSONObject("respHeader").getLong("actionTime");
        JSONObject user = respBody.getJSONObject("user");
        JSONObject room = user.getJSONObject("roomItemFeatureMap");
        int roomId = respBody.getInt("roomId");
        int wealthLevel = user.getInt("wealthLevel");
        String timeString = DateUtils.formatTime(actionTime, "HH:mm");
        String welcomeString = roomActivity.getResources().getString(R.string.welcome);
        holder.textView.setText(welcomeString);
        boolean isSVip = false;
        if (!user.isNull("mobileSVipType")) {
            int mobileSVipType = user.getInt("mobileSVipType");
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
        SpannableString nameSpan = SpanUtils.createColoredSpan(" " + StringUtils.unescapeHtml(user.getString("nick")) + " ", roomActivity, isSVip);
        holder.textView.append(nameSpan);
        boolean hasCar = respBody.has("car");
        if (hasCar) {
            JSONObject carItem = respBody.getJSONObject("car");
            String carDescription = carItem.getString("itemName");
            String carIconUrl = carItem.getString("image");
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
     * Renders another user's gift. valueText gets the giver prefix; titleText gets the send word,
     * the recipient unless it is the current anchor, the gift icon and the count.
     */
    private void appendAnchorGiftBroadcast(View convertView, TwoTextViewHolder holder, JSONObject dataItem) throws JSONException {
        Logger.debug("devuser", "handleSendAnchorGiftMsgBoardcast: jsonObject" + dataItem.toString());
        JSONObject respBody = dataItem.getJSONObject("respBody");
        long actionTime = dataItem.getJSONObject("respHeader").getLong("boardcastTime");
        String currentAnchorUserId = null;
        if (!respBody.isNull("currentAnchorUserId")) {
            currentAnchorUserId = respBody.getString("currentAnchorUserId");
        }
        final String roomName = roomActivity.getRoomName();
        final int roomId = respBody.getInt("roomId");
        final JSONObject fromUser = respBody.getJSONObject("fromUser");
        JSONObject toUser = null;
        if (!respBody.isNull("toUser")) {
            toUser = respBody.getJSONObject("toUser");
        }
        // The giver's JSON object is given to the listener on the prefix.
        holder.valueText.setOnClickListener(new OtherAvatarClickListener(this, fromUser));
        boolean isSVip = false;
        if (!fromUser.isNull("mobileSVipType")) {
            int mobileSVipType = fromUser.getInt("mobileSVipType");
            if (mobileSVipType == 1) {
                isSVip = true;
            }
        }
        if (isSVip) {
            SpannableString svipSpan = SpanUtils.createSvipSignSpan(context);
            holder.valueText.append(svipSpan);
        }
        int wealthLevel = fromUser.getInt("wealthLevel");
        if (wealthLevel > 10) {
            SpannableString wealthLevelSpan = SpanUtils.createWealthSpan(context, wealthLevel);
            holder.valueText.append(wealthLevelSpan);
        }
        SpannableString nickSpan = SpanUtils.createColoredSpan(StringUtils.unescapeHtml(fromUser.getString("nick")), roomActivity, isSVip);
        holder.valueText.append(nickSpan);
        holder.valueText.append(" :");

        SpannableString sendSpan = SpanUtils.createChatMessageSpan(roomActivity.getResources().getString(R.string.send), roomActivity);
        holder.titleText.append(sendSpan);
        // The recipient is named only when toUser exists and its userId differs from
        // currentAnchorUserId, so a gift to the anchor reads as send, icon, count. When
        // currentAnchorUserId is null, equals(null) is false and any recipient is named.
        if (toUser != null && !toUser.getString("userId").equals(currentAnchorUserId)) {
            isSVip = false;
            if (!toUser.isNull("mobileSVipType")) {
                int mobileSVipType = toUser.getInt("mobileSVipType");
                if (mobileSVipType == 1) {
                    isSVip = true;
                }
            }
            if (isSVip) {
                SpannableString svipSpan = SpanUtils.createSvipSignSpan(context);
                holder.titleText.append(svipSpan);
            }
            wealthLevel = toUser.getInt("wealthLevel");
            if (wealthLevel > 10) {
                SpannableString wealthLevelSpan = SpanUtils.createWealthSpan(context, wealthLevel);
                holder.titleText.append(wealthLevelSpan);
            }
            // A trailing space keeps the recipient's nick apart from the gift icon that follows.
            SpannableString toUserSpan = SpanUtils.createColoredSpan(StringUtils.unescapeHtml(toUser.getString("nick")) + " ", roomActivity, isSVip);
            holder.titleText.append(toUserSpan);
        }
        // The gift icon is looked up in the image loader's disk cache by URL, and the File is
        // checked for null and for existence. A hit is decoded here on the calling thread; a miss
        // starts loadImage and leaves the icon and count to the listener.
        String imageUrl = dataItem.getJSONObject("respBody").getString("giftImageUrl");
        File imageFile = ImageLoader.getInstance().getDiskCache().get(imageUrl);
        if (imageFile != null && imageFile.exists()) {
            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream(imageFile);
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                SpannableString bitmapSpan = SpanUtils.createBitmapSpan(context, bitmap);
                holder.titleText.append(bitmapSpan);
                // The count is num followed by the ge string; for example, num 3 gives 3 followed
                // by ge. It is appended inside the try, so a FileNotFoundException leaves the row
                // without the icon and the count.
                String countString = respBody.getInt("num") + roomActivity.getResources().getString(R.string.ge);
                SpannableString countSpan = SpanUtils.createChatMessageSpan(countString, roomActivity);
                holder.titleText.append(countSpan);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                DATracker.getInstance().trackExceptionWithCallstack(e);
            }finally {
                // The stream is closed in finally whether decoding worked or not; a failing close
                // is only printed.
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
            // The listener receives this item and this holder; until it runs, titleText ends after
            // the recipient part.
            ImageLoader.getInstance().loadImage(imageUrl, new GiftMessageImageListener(this, dataItem, holder));
        }
    }

    /**
     * Renders a free-flower broadcast: the giver prefix goes in valueText, then the send word, a
     * flower span and the count go in titleText. The flower span varies with isVip.
     */
    private void appendAnchorFreeGift(View convertView, TwoTextViewHolder holder, JSONObject dataItem) throws JSONException {
        JSONObject respBody = dataItem.getJSONObject("respBody");
        long actionTime = dataItem.getJSONObject("respHeader").getLong("boardcastTime");
        final String roomName = roomActivity.getRoomName();
        final JSONObject fromUser = respBody.getJSONObject("fromUser");
        final int roomId = respBody.getInt("roomId");
        String currentAnchorId = null;
        if (!respBody.isNull("currentAnchorUserId")) {
            currentAnchorId = respBody.getString("currentAnchorUserId");
        }
        // The giver's JSON object is given to a PublicChatAvatarReportListener on the prefix.
        holder.valueText.setOnClickListener(new PublicChatAvatarReportListener(this, fromUser));
        boolean isSVip = false;
        boolean isVip = false;
        String highLevel = "4";
        // isVip is true when an entry of the comma-separated featureCodes equals "4" exactly, or,
        // below, when wealthLevel is at least 5. For example, "1,4" matches, "14" does not, and
        // level 5 with codes "1" still sets it.
        String[] fromLevelArr = fromUser.getString("featureCodes").split(",");
        int i;
        for (i = 0; i < fromLevelArr.length; i++){
            if (fromLevelArr[i].equals(highLevel)) {
                isVip = true;
                break;
            }
        }
        if (!fromUser.isNull("mobileSVipType")) {
            int mobileSVipType = fromUser.getInt("mobileSVipType");
            if (mobileSVipType == 1) {
                isSVip = true;
            }
        }
        if (isSVip) {
            SpannableString svipSpan = SpanUtils.createSvipSignSpan(context);
            holder.valueText.append(svipSpan);
        }
        int wealthLevel = fromUser.getInt("wealthLevel");
        // This greater-or-equal-5 rule differs from the greater-than-10 badge rule, so level 7
        // sets isVip but shows no badge.
        if (wealthLevel >= 5) {
            isVip = true;
        }
        if (wealthLevel > 10) {
            SpannableString wealthLevelSpan = SpanUtils.createWealthSpan(context, wealthLevel);
            holder.valueText.append(wealthLevelSpan);
        }
        SpannableString nickSpan = SpanUtils.createColoredSpan(StringUtils.unescapeHtml(fromUser.getString("nick")), roomActivity, isSVip);
        holder.valueText.append(nickSpan);
        holder.valueText.append(" :");

        SpannableString sendSpan = SpanUtils.createChatMessageSpan(roomActivity.getResources().getString(R.string.send), roomActivity);
        holder.titleText.append(sendSpan);
        // No image loading is needed here: the flower comes from createFlowerSpan, and the count
        // is appended right after it.
        SpannableString freeFlowerSpan = SpanUtils.createFlowerSpan(context, isVip);
        holder.titleText.append(freeFlowerSpan);
        String countString = respBody.getInt("num") + roomActivity.getResources().getString(R.string.ge);
        SpannableString countSpan = SpanUtils.createChatMessageSpan(countString, roomActivity);
        holder.titleText.append(countSpan);
    }

    /**
     * Renders a gift between users. It works like appendAnchorGiftBroadcast, but the recipient's
     * SVIP sign, badge and nick are always added before the gift icon and count, with no
     * comparison against the current anchor.
     */
    private void appendUserGiftBroadcast(View convertView, TwoTextViewHolder holder, JSONObject dataItem) throws JSONException {
        JSONObject respBody = dataItem.getJSONObject("respBody");
        JSONObject header = dataItem.getJSONObject("respHeader");
        String currentAnchorUserId = null;
        if (!respBody.isNull("currentAnchorUserId")) {
            currentAnchorUserId = respBody.getString("currentAnchorUserId");
        }
        final String roomName = roomActivity.getRoomName();
        int roomId = respBody.getInt("roomId");
        long actionTime = header.getLong("boardcastTime");
        final JSONObject fromUser = respBody.getJSONObject("fromUser");
        JSONObject toUser;
        if (!respBody.isNull("toUser")) {
            toUser = respBody.getJSONObject("toUser");
        } else {
            toUser = null;
        }
        // The giver's JSON object is given to a PublicChatAvatarClickListener on the prefix.
        holder.valueText.setOnClickListener(new PublicChatAvatarClickListener(this, fromUser));
        boolean isSVip = false;
        if (!fromUser.isNull("mobileSVipType")) {
            int mobileSVipType = fromUser.getInt("mobileSVipType");
            if (mobileSVipType == 1) {
                isSVip = true;
            }
        }
        if (isSVip) {
            SpannableString svipSpan = SpanUtils.createSvipSignSpan(context);
            holder.valueText.append(svipSpan);
        }
        int wealthLevel = fromUser.getInt("wealthLevel");
        if (wealthLevel > 10) {
            SpannableString wealthLevelSpan = SpanUtils.createWealthSpan(context, wealthLevel);
            holder.valueText.append(wealthLevelSpan);
        }
        SpannableString nickSpan = SpanUtils.createColoredSpan(StringUtils.unescapeHtml(fromUser.getString("nick")), roomActivity, isSVip);
        holder.valueText.append(nickSpan);
        holder.valueText.append(" :");

        SpannableString sendSpan = SpanUtils.createChatMessageSpan(roomActivity.getResources().getString(R.string.send), roomActivity);
        holder.titleText.append(sendSpan);
        // The flag is reset so the recipient's sign and nick color depend only on the recipient's
        // own mobileSVipType.
        isSVip = false;
        if (!toUser.isNull("mobileSVipType")) {
            int mobileSVipType = toUser.getInt("mobileSVipType");
            if (mobileSVipType == 1) {
                isSVip = true;
            }
        }
        if (isSVip) {
            SpannableString svipSpan = SpanUtils.createSvipSignSpan(context);
            holder.titleText.append(svipSpan);
        }
        wealthLevel = toUser.getInt("wealthLevel");
        if (wealthLevel > 10) {
            SpannableString wealthLevelSpan = SpanUtils.createWealthSpan(context, wealthLevel);
            holder.titleText.append(wealthLevelSpan);
        }
        SpannableString toUserSpan = SpanUtils.createColoredSpan(StringUtils.unescapeHtml(toUser.getString("nick")) + " ", roomActivity, isSVip);
        holder.titleText.append(toUserSpan);

        // Same cache-or-load path as in appendAnchorGiftBroadcast; on a miss a
        // GiftCountImageListener receives the item and the holder.
        String imageUrl = dataItem.getJSONObject("respBody").getString("giftImageUrl");
        File imageFile = ImageLoader.getInstance().getDiskCache().get(imageUrl);
        if (imageFile != null && imageFile.exists()) {
            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream(imageFile);
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                SpannableString bitmapSpan = SpanUtils.createBitmapSpan(context, bitmap);
                holder.titleText.append(bitmapSpan);
                String countString = respBody.getInt("num") + roomActivity.getResources().getString(R.string.ge);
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
            ImageLoader.getInstance().loadImage(imageUrl, new GiftCountImageListener(this, dataItem, holder));
        }
    }

    /**
     * The local user's free-flower reply: "me" with the SVIP sign and badge goes in secondaryText,
     * and the send word, flower and count go in primaryText. isVip is derived from featureCodes
     * and wealthLevel as in appendAnchorFreeGift.
     */
    private void appendOwnFreeGiftReply(View convertView, TextPairViewHolder holder, JSONObject dataItem) throws JSONException {
        JSONObject respBody = dataItem.getJSONObject("respBody");
        JSONObject header = dataItem.getJSONObject("respHeader");
        long actionTime = header.getLong("actionTime");
        final String roomName = roomActivity.getRoomName();
        final JSONObject fromUser = respBody.getJSONObject("fromUser");
        int roomId = respBody.getInt("roomId");
        String currentAnchorUserId = null;
        if (!respBody.isNull("currentAnchorUserId")) {
            currentAnchorUserId = respBody.getString("currentAnchorUserId");
        }
        holder.secondaryText.setOnClickListener(new UserAvatarOpenListener(this, fromUser));
        String flag = "4";
        boolean isVip = false;
        // An exact match on "4" is required, so "4" in "1,4,9" counts but "40" does not.
        String[] featureCodes = fromUser.getString("featureCodes").split(",");
        for (String featureCode : featureCodes) {
            if (featureCode.equals(flag)) {
                isVip = true;
                break;
            }
        }

        int wealthLevel = fromUser.getInt("wealthLevel");
        if (wealthLevel >= 5) {
            isVip = true;
        }
        // The texts are cleared here too, so the output does not depend on getView having cleared
        // them first.
        holder.primaryText.setText("");
        holder.secondaryText.setText("");
        boolean isSVip = false;
        if (!fromUser.isNull("mobileSVipType")) {
            int mobileSVipType = fromUser.getInt("mobileSVipType");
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
        // As in the other own replies, the "me" string stands in for the nick and is colored by
        // the SVIP flag.
        SpannableString nickSpan = SpanUtils.createColoredSpan(roomActivity.getResources().getString(R.string.me), roomActivity, isSVip);
        holder.secondaryText.append(nickSpan);
        SpannableString sendSpan = SpanUtils.createChatMessageSpan(roomActivity.getResources().getString(R.string.send), roomActivity);
        holder.primaryText.append(sendSpan);
        SpannableString flowerSpan = SpanUtils.createFlowerSpan(context, isVip);
        holder.primaryText.append(flowerSpan);
        int count = respBody.getInt("num");
        String countString = count + roomActivity.getResources().getString(R.string.ge);
        SpannableString countSpan = SpanUtils.createChatMessageSpan(countString, roomActivity);
        holder.primaryText.append(countSpan);
    }

    /**
     * The local user's gift to the anchor: the "me" prefix goes in secondaryText, then the send
     * word, gift icon and count go in primaryText. No recipient is named.
     */
    private void appendOwnAnchorGiftReply(TextPairViewHolder holder, JSONObject dataItem) throws JSONException {
        Logger.debug("devuser", "handleSendAnchorGiftMsgReply jsonObject: " + dataItem.toString());
        JSONObject respBody = dataItem.getJSONObject("respBody");
        // jsonObject1 is read from the same respBody key as respBody, and the rest of the method
        // reads the body through it.
        JSONObject jsonObject1 = dataItem.getJSONObject("respBody");
        JSONObject header = dataItem.getJSONObject("respHeader");
        String currentAnchorUserId = null;
        if (!jsonObject1.isNull("currentAnchorUserId")) {
            currentAnchorUserId = jsonObject1.getString("currentAnchorUserId");
        }

        long actionTime = header.getLong("actionTime");
        final String roomName = roomActivity.getRoomName();
        final int roomId = jsonObject1.getInt("roomId");
        final JSONObject fromUser = jsonObject1.getJSONObject("fromUser");
        // The giver's JSON object is given to a UserAvatarOpenClickListener on the prefix.
        holder.secondaryText.setOnClickListener(new UserAvatarOpenClickListener(this, fromUser));
        holder.primaryText.setText("");
        holder.secondaryText.setText("");
        boolean isSVip = false;
        if (!fromUser.isNull("mobileSVipType")) {
            int mobileSVipType = fromUser.getInt("mobileSVipType");
            if (mobileSVipType == 1) {
                isSVip = true;
            }
        }
        if (isSVip) {
            SpannableString svipSpan = SpanUtils.createSvipSignSpan(context);
            holder.secondaryText.append(svipSpan);
        }
        int wealthLevel = fromUser.getInt("wealthLevel");
        if (wealthLevel > 10) {
            SpannableString wealthLevelSpan = SpanUtils.createWealthSpan(roomActivity, wealthLevel);
            holder.secondaryText.append(wealthLevelSpan);
        }
        SpannableString nickSpan = SpanUtils.createColoredSpan(roomActivity.getResources().getString(R.string.me), roomActivity, isSVip);
        holder.secondaryText.append(nickSpan);
        SpannableString sendSpan = SpanUtils.createChatMessageSpan(roomActivity.getResources().getString(R.string.send), roomActivity);
        holder.primaryText.append(sendSpan);

        // Same cache-or-load path as the gift broadcasts; on a miss a GiftTextImageListener
        // receives the item and the holder, and primaryText ends after the send word until it
        // runs.
        String imageUrl = dataItem.getJSONObject("respBody").getString("giftImageUrl");
        File imageFile = ImageLoader.getInstance().getDiskCache().get(imageUrl);
        if (imageFile != null && imageFile.exists()) {
            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream(imageFile);
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                SpannableString giftIconSpan = SpanUtils.createBitmapSpan(context,  bitmap);
                holder.primaryText.append(giftIconSpan);

                // For example, num 10 gives 10 followed by the ge string, appended right after the
                // icon.
                String numString = jsonObject1.getInt("num") + roomActivity.getResources().getString(R.string.ge);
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
     * The local user's gift to another user: the "me" prefix goes in secondaryText, then the send
     * word, the recipient's sign, badge and nick, the gift icon and the count go in primaryText.
     */
    private void appendOwnUserGiftReply(TextPairViewHolder holder, JSONObject dataItem) throws JSONException {
        JSONObject respBody = dataItem.getJSONObject("respBody");
        JSONObject header = dataItem.getJSONObject("respHeader");
        String currentAnchorUserId = null;
        if (!respBody.isNull("currentAnchorUserId")) {
            currentAnchorUserId = respBody.getString("currentAnchorUserId");
        }

        final String roomName = roomActivity.getRoomName();
        int roomId = respBody.getInt("roomId");
        long actionTime = header.getLong("actionTime");
        JSONObject fromUser = respBody.getJSONObject("fromUser");
        JSONObject toUser;
        if (!respBody.isNull("toUser")) {
            toUser = respBody.getJSONObject("toUser");
        } else {
            toUser = null;
        }
        // fromUser.avatar must be present; otherwise getString throws before any text is appended.
        String fromUserAvartar = fromUser.getString("avatar");
        // The giver's JSON object is given to a PublicChatUserClickListener on the prefix.
        holder.secondaryText.setOnClickListener(new PublicChatUserClickListener(this, fromUser));
        holder.primaryText.setText("");
        holder.secondaryText.setText("");
        boolean isSVip = false;
        if (!fromUser.isNull("mobileSVipType")) {
            int mobileSVipType = fromUser.getInt("mobileSVipType");
            if (mobileSVipType == 1) {
                isSVip = true;
            }
        }
        if (isSVip) {
            SpannableString svipSpan = SpanUtils.createSvipSignSpan(context);
            holder.secondaryText.append(svipSpan);
        }
        int wealthLevel = fromUser.getInt("wealthLevel");
        if (wealthLevel > 10) {
            SpannableString wealthLevelSpan = SpanUtils.createWealthSpan(roomActivity, wealthLevel);
            holder.secondaryText.append(wealthLevelSpan);
        }
        SpannableString nickSpan = SpanUtils.createColoredSpan(roomActivity.getResources().getString(R.string.me), roomActivity, isSVip);
        holder.secondaryText.append(nickSpan);
        SpannableString sendSpan = SpanUtils.createChatMessageSpan(roomActivity.getResources().getString(R.string.send), roomActivity);
        holder.primaryText.append(sendSpan);
        // The flag is reset so the recipient's SVIP sign and nick color come from toUser alone.
        isSVip = false;
        if (!toUser.isNull("mobileSVipType")) {
            int mobileSVipType = toUser.getInt("mobileSVipType");
            if (mobileSVipType == 1) {
                isSVip = true;
            }
        }
        if (isSVip) {
            SpannableString svipSpan = SpanUtils.createSvipSignSpan(context);
            holder.primaryText.append(svipSpan);
        }
        wealthLevel = toUser.getInt("wealthLevel");
        if (wealthLevel > 10) {
            SpannableString wealthLevelSpan = SpanUtils.createWealthSpan(context, wealthLevel);
            holder.primaryText.append(wealthLevelSpan);
        }
        // A trailing space separates the recipient's nick from the gift icon.
        SpannableString toUserSpan = SpanUtils.createColoredSpan(StringUtils.unescapeHtml(toUser.getString("nick")) + " ", roomActivity, isSVip);
        holder.primaryText.append(toUserSpan);

        // The icon and count follow the recipient, either now from the disk cache or later through
        // the loader.
        String imageUrl = dataItem.getJSONObject("respBody").getString("giftImageUrl");
        File imageFile = ImageLoader.getInstance().getDiskCache().get(imageUrl);
        if (imageFile != null && imageFile.exists()) {
            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream(imageFile);
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                SpannableString giftIconSpan = SpanUtils.createBitmapSpan(context,  bitmap);
                holder.primaryText.append(giftIconSpan);

                String numString = respBody.getInt("num") + roomActivity.getResources().getString(R.string.ge);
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
     * A system punch-card row: msg3 goes in titleText, msg4 in valueText, and the layout gets a
     * click listener built with this adapter.
     */
    private void appendPunchSystemMessage(LinearTextViewHolder holder, JSONObject dataItem) throws JSONException {
        Logger.debug("devuser", "handlePunchMsgBoardcast: " + dataItem.toString());
        JSONObject respBody = dataItem.getJSONObject("respBody");
        dataItem.getJSONObject("respHeader");
        String firstContent = respBody.getString("msg3");
        String secondContent = respBody.getString("msg4");
        // Both parts are appended, relying on getView having made the views visible and emptied
        // them.
        holder.titleText.append(firstContent);
        holder.valueText.append(secondContent);
        holder.layout.setOnClickListener(new PublicChatInputClickListener(this));
    }
}
