/*
 * Turns a list of JSON chat-room messages into ListView rows of three kinds: system broadcasts,
 * rows whose sender is shown as the R.string.me text, and rows naming another user's chat or gift.
 * getView reads respType, the header's type and respCode from each message, takes the row layout
 * from its item_type, clears the recycled holder's TextViews, and calls one handler that fills
 * them by appending spans in display order. The handlers share the messages list, the RoomActivity
 * for strings, colors and the room name, and the Context for emoji sizes and drawables. Gift rows
 * read the gift image from the image loader's disk cache on the spot, or pass the message and
 * holder to a load listener when it is not cached. setData only swaps the list, so a refresh must
 * follow for rows to change.
 */
package com.netease.vshow.android.mobilelive.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import com.netease.vshow.android.widget.CenteredImageSpan;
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
 * Each row is one JSONObject from messages. Its layout depends on item_type alone, while its text
 * depends on respType, respHeader.type and respCode together, so the same respType can be drawn by
 * different handlers depending on the code and the item_type.
 */
public class LiveChatAdapter extends BaseAdapter {

    /**
     * Used for emoji sizes, the free-gift and guard drawables, gift bitmap spans and the trailing
     * guard and sofa strings; roomActivity supplies the other strings and colors.
     */
    final Context contextField;
    private final LayoutInflater inflater;
    /**
     * Held by reference as given to the constructor or setData; positions passed to getView index
     * straight into it, so it must not shrink between a refresh and the rows being drawn.
     */
    private List<JSONObject> messages;
    /**
     * Besides resources and getRoomName, its runtime class picks the prefix in
     * handleUpdateChatLevel: LiveActivity and FamilyActivity get different wording.
     */
    final RoomActivity roomActivity;

    /**
     * The inflater is created once from the given context and reused for every row layout in
     * getView.
     */
    public LiveChatAdapter(Context context, RoomActivity activity, List<JSONObject> messages) {
        contextField = context;
        roomActivity = activity;
        this.messages = messages;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Returns a one-character string whose only character is drawn as the free-gift drawable
     * scaled to the live_chat_freegift_height dimension, keeping its aspect ratio. It is static so
     * any caller with a Context can build the icon; handleGiveMobileFreeGiftReply and
     * handleMobileFreeGiftBroadcast append it in place of a flower.
     */
    public static SpannableString buildFreeGiftIcon(Context context) {
        // The single space is the placeholder the image span covers; its index 0 to 1 is the span
        // range set below.
        SpannableString imageSpannableString = new SpannableString(" ");
        Drawable freeGift = context.getResources().getDrawable(R.drawable.ml_live_free_gift);
        int width = freeGift.getIntrinsicWidth();
        int height = freeGift.getIntrinsicHeight();
        int surface = (int) context.getResources().getDimension(R.dimen.live_chat_freegift_height);
        // Width is scaled by the same factor as height, multiplying before dividing so integer
        // division loses little. Example: a 60x40 drawable with a 30px target gives 60*30/40 = 45,
        // so bounds are 45x30. A drawable with zero intrinsic height would make this divide by
        // zero.
        freeGift.setBounds(0, 0, width * surface / height, surface);
        CenteredImageSpan freeGiftSpan = new CenteredImageSpan(freeGift);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge from joining the image
        // span.
        imageSpannableString.setSpan(freeGiftSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return imageSpannableString;
    }

    /**
     * Draws another user's plain chat as nick, a full-width colon, then the emoji-rendered
     * message, all in senderView. It needs respBody.roomId, respBody.groupchat.body.senderUser
     * with nick and wealthLevel, body.message and groupchat.header.actionTime; a missing one
     * throws JSONException, which getView catches, leaving whatever was appended so far.
     */
    private void handleGroupChatMessage(View item, OtherMessageHolder holder, JSONObject jsonObject)
            throws JSONException {
        JSONObject jsonBody = jsonObject.getJSONObject("respBody");
        String roomName = roomActivity.getRoomName();
        String roomId = jsonBody.getInt("roomId") + "";
        String currentAnchorUserId = null;
        // isNull is true both when the key is absent and when it holds JSON null, so either case
        // leaves currentAnchorUserId null instead of throwing.
        if (!jsonBody.isNull("currentAnchorUserId")) {
            currentAnchorUserId = jsonBody.getString("currentAnchorUserId");
        }
        JSONObject chatMessage = jsonBody.getJSONObject("groupchat");
        JSONObject senderUser = chatMessage.getJSONObject("body").getJSONObject("senderUser");
        long actionTime = chatMessage.getJSONObject("header").getLong("actionTime");
        // The message is HTML-unescaped before emoji parsing, so escaped entities reach the emoji
        // builder as their real characters.
        String message = StringUtils.unescapeHtml(chatMessage.getJSONObject("body").getString("message"));
        SenderNameClickListener listener = new SenderNameClickListener(this, senderUser);
        // Setting the listener on every bind replaces the one left by the previous message shown
        // in this recycled row.
        holder.senderView.setOnClickListener(listener);
        int wealthLevel = senderUser.getInt("wealthLevel");

        // The nick goes through unescapeHtml too, then createColoredSpan with false for its last
        // argument, the same call the other nick spans use.
        SpannableString senderString =
                SpanUtils.createColoredSpan(
                        StringUtils.unescapeHtml(senderUser.getString("nick")), roomActivity, false);

        holder.senderView.append(senderString);
        // Appended as plain text, unlike handleOwnGroupChatMessage and handleGroupChatWithAt,
        // which wrap the colon with createNickSpan.
        holder.senderView.append("：");
        // getDimension returns pixels as a float; the cast below truncates it, so for example
        // 20.7px becomes an emoji height of 20.
        float emojiSize =
                contextField.getResources().getDimension(R.dimen.live_chat_emoji_height);

        SpannableString messageSpannableString =
                EmojiManager.getInstance().buildEmojiSpan(contextField, message, (int) emojiSize);
        // The color span runs from 0 to the full length of the built string, so it covers every
        // character including those behind emoji images.
        messageSpannableString.setSpan(
                new ForegroundColorSpan(roomActivity.getResources().getColor(
                        R.color.live_message_color)),
                0,
                messageSpannableString.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Appending rather than setting text relies on getView having cleared senderView before
        // calling this handler.
        holder.senderView.append(messageSpannableString);
    }

    /**
     * Draws a chat row sent as the R.string.me sender: the me text, then, when atUser is present,
     * the dui text and that user's nick, then the colon and the colored emoji message. It needs
     * respHeader.actionTime, respBody.senderUser with wealthLevel, roomId and message.
     */
    private void handleOwnGroupChatMessage(View convertView, OwnMessageHolder holder,
            JSONObject jsonObject) throws JSONException {
        JSONObject jsonBody = jsonObject.getJSONObject("respBody");
        JSONObject respHeader = jsonObject.getJSONObject("respHeader");
        long actionTime = respHeader.getLong("actionTime");
        String roomName = roomActivity.getRoomName();

        JSONObject senderUser = jsonBody.getJSONObject("senderUser");
        JSONObject atUser = null;
        // atUser is optional; when absent or JSON null the row skips straight from the sender text
        // to the colon.
        if (!jsonBody.isNull("atUser")) {
            atUser = jsonBody.getJSONObject("atUser");
        }
        String roomId = jsonBody.getInt("roomId") + "";
        String currentAnchorUserId = null;
        if (!jsonBody.isNull("currentAnchorUserId")) {
            currentAnchorUserId = jsonBody.getString("currentAnchorUserId");
        }
        String message = StringUtils.unescapeHtml(jsonBody.getString("message"));

        // The listener receives senderUser, the object for the R.string.me sender, not atUser.
        AtUserClickListener listener = new AtUserClickListener(this, senderUser);
        holder.senderView.setOnClickListener(listener);

        int wealthLevel = senderUser.getInt("wealthLevel");

        SpannableString senderString =
                SpanUtils.createColoredSpan(
                        roomActivity.getResources().getString(R.string.me), roomActivity, false);
        holder.senderView.append(senderString);

        // Order inside this block matters because every piece is appended: the dui text must come
        // before the at-user's nick for the row to read sender, dui, target.
        if (atUser != null) {
            SpannableString fuString =
                    SpanUtils.createChatMessageSpan(roomActivity.getResources().getString(
                            R.string.dui), roomActivity);
            holder.senderView.append(fuString);

            wealthLevel = atUser.getInt("wealthLevel");
            SpannableString atString =
                    SpanUtils.createColoredSpan(StringUtils.unescapeHtml(atUser.getString("nick")),
                            roomActivity, false);
            holder.senderView.append(atString);
        }
        // createNickSpan is given the full-width colon, so it is styled through SpanUtils rather
        // than appended as bare text.
        SpannableString colonString = SpanUtils.createNickSpan("：", roomActivity);

        holder.senderView.append(colonString);
        float emojiSize =
                contextField.getResources().getDimension(R.dimen.live_chat_emoji_height);
        SpannableString messageSpannableString =
                EmojiManager.getInstance().buildEmojiSpan(contextField, message, (int) emojiSize);
        messageSpannableString.setSpan(
                new ForegroundColorSpan(roomActivity.getResources().getColor(
                        R.color.live_message_color)),
                0,
                messageSpannableString.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.senderView.append(messageSpannableString);
    }

    /**
     * Draws a welcome line: the welcome text, the padded nick, and either the drive text, car
     * name, enter-room text and car icon, or only the enter-room text. All JSON reads up to the
     * nick happen before setText, so a missing respBody.room, user.roomItemFeatureMap,
     * user.wealthLevel or header actionTime leaves the row as getView cleared it.
     */
    private void handleEnterBroadcast(BroadcastHolder holder, JSONObject jsonObject)
            throws JSONException {
        JSONObject jsonBody = jsonObject.getJSONObject("respBody");
        JSONObject respHeader = jsonObject.getJSONObject("respHeader");
        long boardcastTime = respHeader.getLong("actionTime");
        String roomName = roomActivity.getRoomName();
        JSONObject user = jsonBody.getJSONObject("user");
        JSONObject featureMap = user.getJSONObject("roomItemFeatureMap");
        JSONObject rooms = jsonBody.getJSONObject("room");
        int wealthLevel = user.getInt("wealthLevel");
        String dateString = DateUtils.formatTime(boardcastTime, "HH:mm");

        Resources resources = roomActivity.getResources();
        String enter = resources.getString(R.string.welcome);
        // setText here starts the row text over; everything after is appended behind the welcome
        // text.
        holder.messageView.setText(enter);
        // The nick is padded with a space on each side, so "Tom" becomes " Tom " and sits apart
        // from the words around it.
        SpannableString nickContent =
                SpanUtils.createColoredSpan(
                        " " + StringUtils.unescapeHtml(user.getString("nick")) + " ",
                        roomActivity,
                        false);
        holder.messageView.append(nickContent);
        // has is true for a key holding JSON null, in which case getJSONObject throws and the row
        // keeps only the welcome text and nick.
        if (jsonBody.has("car")) {
            JSONObject car = jsonBody.getJSONObject("car");
            String carName = car.getString("itemName");
            String carIconUrl = car.getString("image");
            String drive = resources.getString(R.string.drive);
            String enterRoom = resources.getString(R.string.live_enter_live_room);
            holder.messageView.append(drive);
            holder.messageView.append(carName);
            holder.messageView.append(enterRoom);
            // The icon is appended only when createSpanFromUrl returns a span, so when it returns
            // null the line ends with the enter-room text.
            SpannableString iconlString = SpanUtils.createSpanFromUrl(contextField, carIconUrl);
            if (null != iconlString) {
                holder.messageView.append(iconlString);
            }
        } else {
            String enterRoom = resources.getString(R.string.live_enter_live_room);
            holder.messageView.append(enterRoom);
        }
    }

    /**
     * Builds the same welcome line as handleEnterBroadcast, used for enter broadcasts instead of
     * dashboard replies. The JSON it requires differs: an integer respBody.roomId instead of a
     * respBody.room object, and a missing one leaves the row as getView cleared it.
     */
    private void handleEnterBroadcastAlt(BroadcastHolder holder, JSONObject jsonObject)
            throws JSONException {
        JSONObject jsonBody = jsonObject.getJSONObject("respBody");
        JSONObject respHeader = jsonObject.getJSONObject("respHeader");
        long actionTime = respHeader.getLong("actionTime");
        JSONObject user = jsonBody.getJSONObject("user");
        JSONObject featureMap = user.getJSONObject("roomItemFeatureMap");
        int roomId = jsonBody.getInt("roomId");
        int wealthLevel = user.getInt("wealthLevel");
        String dateString = DateUtils.formatTime(actionTime, "HH:mm");

        Resources resources = roomActivity.getResources();
        String enter = resources.getString(R.string.welcome);
        holder.messageView.setText(enter);
        SpannableString nickContent =
                SpanUtils.createColoredSpan(
                        " " + StringUtils.unescapeHtml(user.getString("nick")) + " ",
                        roomActivity,
                        false);
        holder.messageView.append(nickContent);
        // Same car branch as in handleEnterBroadcast: drive text, car name, enter-room text, then
        // the icon only when one could be built from the image URL.
        if (jsonBody.has("car")) {
            JSONObject car = jsonBody.getJSONObject("car");
            String carName = car.getString("itemName");
            String carIconUrl = car.getString("image");
            String drive = resources.getString(R.string.drive);
            String enterRoom = resources.getString(R.string.live_enter_live_room);
            holder.messageView.append(drive);
            holder.messageView.append(carName);
            holder.messageView.append(enterRoom);
            SpannableString iconlString = SpanUtils.createSpanFromUrl(contextField, carIconUrl);
            if (null != iconlString) {
                holder.messageView.append(iconlString);
            }
        } else {
            String enterRoom = resources.getString(R.string.live_enter_live_room);
            holder.messageView.append(enterRoom);
        }
    }

    /**
     * Draws a gift sent by the R.string.me sender to the anchor: the me text, the send text, then,
     * once the gift image is available, the image and the count with the ge text. It needs
     * respBody.fromUser with wealthLevel, roomId, giftImageUrl and respHeader.actionTime, and
     * reads num only on the cached path.
     */
    private void handleSendAnchorGiftReply(OwnMessageHolder holder, JSONObject jsonObject)
            throws JSONException {
        Logger.debug("devuser", "handleSendAnchorGiftMsgReply jsonObject: " + jsonObject.toString());
        JSONObject jsonBody = jsonObject.getJSONObject("respBody");
        jsonBody = jsonObject.getJSONObject("respBody");
        JSONObject respHeader = jsonObject.getJSONObject("respHeader");

        String currentAnchorUserId = null;
        if (!jsonBody.isNull("currentAnchorUserId")) {
            currentAnchorUserId = jsonBody.getString("currentAnchorUserId");
        }
        long actionTime = respHeader.getLong("actionTime");
        String roomName = roomActivity.getRoomName();
        String roomId = jsonBody.getInt("roomId") + "";

        JSONObject fromUser = jsonBody.getJSONObject("fromUser");
        // The listener is built from fromUser, the object behind the R.string.me sender of this
        // reply.
        AvatarReplayClickListener listener = new AvatarReplayClickListener(this, fromUser);
        holder.senderView.setOnClickListener(listener);

        holder.messageView.setText("");
        holder.senderView.setText("");

        int wealthLevel = fromUser.getInt("wealthLevel");

        SpannableString senderString =
                SpanUtils.createColoredSpan(
                        roomActivity.getResources().getString(R.string.me), roomActivity, false);
        holder.senderView.append(senderString);

        SpannableString sendString =
                SpanUtils.createChatMessageSpan(roomActivity.getResources().getString(
                        R.string.send), roomActivity);
        holder.senderView.append(sendString);

        // The same URL is both the disk-cache key and the address passed to loadImage on a cache
        // miss.
        String iconUrl = jsonObject.getJSONObject("respBody").getString("giftImageUrl");

        // use the cached gift image when present, otherwise load it asynchronously
        File file = ImageLoader.getInstance().getDiskCache().get(iconUrl);
        // On a hit the file is opened and decoded on the thread running getView. On a miss this
        // method appends nothing more, so the row shows only the me and send texts until the
        // listener, which gets jsonObject and holder, acts.
        if (null != file && file.exists()) {
            FileInputStream fs = null;
            try {
                fs = new FileInputStream(file);
                Bitmap bitmap = BitmapFactory.decodeStream(fs);
                SpannableString bitmapString = SpanUtils.createBitmapSpan(contextField, bitmap);
                holder.senderView.append(bitmapString);
                // num is read after the bitmap was appended; if it is missing, the JSONException
                // leaves this method with the image shown but no count, and the finally block
                // still closes the stream.
                int num = jsonBody.getInt("num");
                SpannableString chatString =
                        SpanUtils.createChatMessageSpan(
                                num + roomActivity.getResources().getString(R.string.ge),
                                roomActivity);
                holder.senderView.append(chatString);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                DATracker.getInstance().trackExceptionWithCallstack(e);
            } finally {
                // fs stays null when the FileInputStream constructor threw, so close is only
                // attempted on a stream that was opened.
                if (null != fs) {
                    try {
                        fs.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            ImageLoader.getInstance().loadImage(iconUrl, new ImageLoadListener(this, jsonObject,
                    holder));
        }
    }

    /**
     * Draws another user's chat that may name a target user: nick, optionally the dui text and
     * target nick, the colon, then the colored emoji message. The sender, target and message all
     * come from respBody.groupchat.body, and actionTime from groupchat.header.
     */
    private void handleGroupChatWithAt(View convertView, OtherMessageHolder holder,
            JSONObject jsonObject) throws JSONException {
        JSONObject jsonBody = jsonObject.getJSONObject("respBody");

        String roomName = roomActivity.getRoomName();
        String roomId = jsonBody.getInt("roomId") + "";
        String currentAnchorUserId = null;
        if (!jsonBody.isNull("currentAnchorUserId")) {
            currentAnchorUserId = jsonBody.getString("currentAnchorUserId");
        }

        JSONObject chatMessage = jsonBody.getJSONObject("groupchat");
        JSONObject senderUser = chatMessage.getJSONObject("body").getJSONObject("senderUser");
        JSONObject atUser = null;
        // The at-user check reads body again instead of reusing a local; atUser stays null when
        // the key is absent or JSON null.
        if (!chatMessage.getJSONObject("body").isNull("atUser")) {
            atUser = chatMessage.getJSONObject("body").getJSONObject("atUser");
        }
        long actionTime = chatMessage.getJSONObject("header").getLong("actionTime");
        String message = StringUtils.unescapeHtml(chatMessage.getJSONObject("body").getString("message"));
        // The listener gets senderUser, so tapping the sender line refers to the message author
        // even when a target nick is shown.
        AvatarTrackClickListener listener = new AvatarTrackClickListener(this, senderUser);
        holder.senderView.setOnClickListener(listener);

        int wealthLevel = senderUser.getInt("wealthLevel");

        SpannableString senderString =
                SpanUtils.createColoredSpan(
                        StringUtils.unescapeHtml(senderUser.getString("nick")), roomActivity, false);

        holder.senderView.append(senderString);

        // With a target present the line reads nick, dui, target nick, colon, message; without one
        // it reads nick, colon, message.
        if (atUser != null) {
            SpannableString fuString =
                    SpanUtils.createChatMessageSpan(roomActivity.getResources().getString(
                            R.string.dui), roomActivity);
            holder.senderView.append(fuString);

            wealthLevel = atUser.getInt("wealthLevel");
            SpannableString atNickString =
                    SpanUtils.createColoredSpan(StringUtils.unescapeHtml(atUser.getString("nick")),
                            roomActivity, false);
            holder.senderView.append(atNickString);
        }
        SpannableString colonString = SpanUtils.createNickSpan("：", roomActivity);

        holder.senderView.append(colonString);
        float emojiSize =
                contextField.getResources().getDimension(R.dimen.live_chat_emoji_height);

        SpannableString messageSpannableString =
                EmojiManager.getInstance().buildEmojiSpan(contextField, message, (int) emojiSize);
        messageSpannableString.setSpan(
                new ForegroundColorSpan(roomActivity.getResources().getColor(
                        R.color.live_message_color)),
                0,
                messageSpannableString.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.senderView.append(messageSpannableString);
    }

    /**
     * Draws a free gift sent by the R.string.me sender: me, send, a flower icon chosen by VIP
     * status, then the count with the ge text. It needs fromUser with featureCodes and
     * wealthLevel, roomId, num and respHeader.actionTime.
     */
    private void handleGiveFreeReply(View convertView, OwnMessageHolder holder,
            JSONObject jsonObject) throws JSONException {
        JSONObject jsonBody = jsonObject.getJSONObject("respBody");
        JSONObject respHeader = jsonObject.getJSONObject("respHeader");
        long actionTime = respHeader.getLong("actionTime");
        String roomName = roomActivity.getRoomName();

        JSONObject fromUser = jsonBody.getJSONObject("fromUser");

        String roomId = jsonBody.getInt("roomId") + "";
        String currentAnchorUserId = null;
        if (!jsonBody.isNull("currentAnchorUserId")) {
            currentAnchorUserId = jsonBody.getString("currentAnchorUserId");
        }

        AvatarClickListener listener = new AvatarClickListener(this, fromUser);
        holder.senderView.setOnClickListener(listener);

        // feature code "4" or a wealth level of at least 5 shows the VIP flower
        String[] featureCodeStrings = fromUser.getString("featureCodes").split(",");
        boolean isVip = false;
        // Example: featureCodes "1,4,12" splits to "1", "4", "12" and matches at the second entry;
        // "14" on its own does not match because equals compares whole strings. A missing
        // featureCodes key throws before any text is set.
        for (int i = 0; i < featureCodeStrings.length; i++) {
            if (featureCodeStrings[i].equals("4")) {
                isVip = true;
                break;
            }
        }

        // Checked after the loop, so a wealthLevel of 5 or more makes the flower VIP even when no
        // feature code matched; level 4 without code "4" leaves it false.
        if (fromUser.getInt("wealthLevel") >= 5) {
            isVip = true;
        }

        holder.messageView.setText("");
        holder.senderView.setText("");
        SpannableString senderString =
                SpanUtils.createColoredSpan(
                        roomActivity.getResources().getString(R.string.me), roomActivity, false);

        holder.senderView.append(senderString);

        SpannableString sendString =
                SpanUtils.createChatMessageSpan(roomActivity.getResources().getString(
                        R.string.send), roomActivity);
        holder.senderView.append(sendString);

        // createFlowerSpan receives the flag, so the VIP and non-VIP cases differ only in this
        // icon.
        SpannableString flowerlString = SpanUtils.createFlowerSpan(contextField, isVip);
        holder.senderView.append(flowerlString);

        // The count is concatenated as a number before the ge text, so num 3 gives "3" followed by
        // that string.
        int num = jsonBody.getInt("num");
        SpannableString chatString =
                SpanUtils.createChatMessageSpan(
                        num + roomActivity.getResources().getString(R.string.ge), roomActivity);
        holder.senderView.append(chatString);
    }

    /**
     * Draws a gift sent by the R.string.me sender to another user: me, send, the optional receiver
     * nick with a trailing space, then the gift image and the count once the image is available.
     * It needs fromUser with avatar and wealthLevel, roomId, giftImageUrl and
     * respHeader.actionTime.
     */
    private void handleSendUserGiftReply(OwnMessageHolder holder, JSONObject jsonObject)
            throws JSONException {
        JSONObject jsonBody = jsonObject.getJSONObject("respBody");
        JSONObject respHeader = jsonObject.getJSONObject("respHeader");
        String currentAnchorUserId = null;
        if (!jsonBody.isNull("currentAnchorUserId")) {
            currentAnchorUserId = jsonBody.getString("currentAnchorUserId");
        }
        String roomName = roomActivity.getRoomName();
        String roomId = jsonBody.getInt("roomId") + "";
        long actionTime = respHeader.getLong("actionTime");

        JSONObject fromUser = jsonBody.getJSONObject("fromUser");
        JSONObject toUser = null;
        if (!jsonBody.isNull("toUser")) {
            toUser = jsonBody.getJSONObject("toUser");
        }

        String fromAvatar = fromUser.getString("avatar");

        // Built from fromUser, the sender, not from the optional toUser.
        ToUserClickListener listener = new ToUserClickListener(this, fromUser);
        holder.senderView.setOnClickListener(listener);

        holder.messageView.setText("");
        holder.senderView.setText("");

        int wealthLevel = fromUser.getInt("wealthLevel");

        SpannableString senderString =
                SpanUtils.createColoredSpan(
                        roomActivity.getResources().getString(R.string.me), roomActivity, false);
        holder.senderView.append(senderString);

        SpannableString sendString =
                SpanUtils.createChatMessageSpan(roomActivity.getResources().getString(
                        R.string.send), roomActivity);
        holder.senderView.append(sendString);

        // toUser is optional; without it the gift image follows the send text directly.
        if (toUser != null) {
            wealthLevel = toUser.getInt("wealthLevel");
            SpannableString nickString =
                    SpanUtils.createColoredSpan(
                            StringUtils.unescapeHtml(toUser.getString("nick")) + " ", roomActivity, false);
            holder.senderView.append(nickString);
        }

        String iconUrl = jsonObject.getJSONObject("respBody").getString("giftImageUrl");

        File file = ImageLoader.getInstance().getDiskCache().get(iconUrl);
        // Same cache handling as handleSendAnchorGiftReply: a cache hit appends the image and
        // count now, a miss appends nothing more here and hands jsonObject and holder to
        // OwnGiftImageLoadListener.
        if (null != file && file.exists()) {
            FileInputStream fs = null;
            try {
                fs = new FileInputStream(file);
                Bitmap bitmap = BitmapFactory.decodeStream(fs);
                SpannableString bitmapString = SpanUtils.createBitmapSpan(contextField, bitmap);
                holder.senderView.append(bitmapString);
                int num = jsonBody.getInt("num");
                SpannableString chatString =
                        SpanUtils.createChatMessageSpan(
                                num + roomActivity.getResources().getString(R.string.ge),
                                roomActivity);
                holder.senderView.append(chatString);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                DATracker.getInstance().trackExceptionWithCallstack(e);
            } finally {
                if (null != fs) {
                    try {
                        fs.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // The listener receives the whole message and the holder, not only the URL, since the
            // count and target row come from them.
            ImageLoader.getInstance().loadImage(iconUrl,
                    new OwnGiftImageLoadListener(this, jsonObject, holder));
        }
    }

    /**
     * Draws another user's free gift to the anchor: nick, colon, send, the VIP or plain flower,
     * then the count with the ge text. Unlike the reply handlers it reads boardcastTime from
     * respHeader, so a header carrying only actionTime throws before any text is added.
     */
    private void handleSendAnchorFreeGiftBroadcast(View item, OtherMessageHolder holder,
            JSONObject jsonObject) throws JSONException {
        JSONObject jsonBody = jsonObject.getJSONObject("respBody");
        JSONObject respHeader = jsonObject.getJSONObject("respHeader");
        long boardcastTime = respHeader.getLong("boardcastTime");
        String roomName = roomActivity.getRoomName();
        JSONObject fromUser = jsonBody.getJSONObject("fromUser");
        String roomId = jsonBody.getInt("roomId") + "";
        String currentAnchorUserId = null;
        if (!jsonBody.isNull("currentAnchorUserId")) {
            currentAnchorUserId = jsonBody.getString("currentAnchorUserId");
        }
        AvatarTrackDispatchClickListener listener =
                new AvatarTrackDispatchClickListener(this, fromUser);
        holder.senderView.setOnClickListener(listener);

        // feature code "4" or a wealth level of at least 5 shows the VIP flower
        String[] featureCodeStrings = fromUser.getString("featureCodes").split(",");
        boolean isVip = false;
        for (int i = 0; i < featureCodeStrings.length; i++) {
            if (featureCodeStrings[i].equals("4")) {
                isVip = true;
                break;
            }
        }

        if (fromUser.getInt("wealthLevel") >= 5) {
            isVip = true;
        }

        SpannableString nickString =
                SpanUtils.createColoredSpan(StringUtils.unescapeHtml(fromUser.getString("nick")),
                        roomActivity, false);
        // The colon follows the nick directly and the send text follows the colon, so the row
        // reads nick, colon, send, flower, count.
        holder.senderView.append(nickString);
        holder.senderView.append("：");

        SpannableString sendString =
                SpanUtils.createChatMessageSpan(roomActivity.getResources().getString(
                        R.string.send), roomActivity);
        holder.senderView.append(sendString);

        SpannableString flowerlString = SpanUtils.createFlowerSpan(contextField, isVip);
        holder.senderView.append(flowerlString);

        int num = jsonBody.getInt("num");
        SpannableString chatString =
                SpanUtils.createChatMessageSpan(
                        num + roomActivity.getResources().getString(R.string.ge), roomActivity);
        holder.senderView.append(chatString);
    }

    /**
     * Draws a mobile free gift sent by the R.string.me sender: me, send, the fixed free-gift icon,
     * then the count with the ge text. It needs fromUser with featureCodes and wealthLevel,
     * roomId, num and respHeader.actionTime.
     */
    private void handleGiveMobileFreeGiftReply(View item, OwnMessageHolder holder,
            JSONObject jsonObject) throws JSONException {
        JSONObject jsonBody = jsonObject.getJSONObject("respBody");
        JSONObject respHeader = jsonObject.getJSONObject("respHeader");
        long boardcastTime = respHeader.getLong("actionTime");
        String roomName = roomActivity.getRoomName();

        JSONObject fromUser = jsonBody.getJSONObject("fromUser");

        String roomId = jsonBody.getInt("roomId") + "";
        String currentAnchorUserId = null;
        if (!jsonBody.isNull("currentAnchorUserId")) {
            currentAnchorUserId = jsonBody.getString("currentAnchorUserId");
        }
        AvatarDispatchClickListener listener = new AvatarDispatchClickListener(this, fromUser);
        holder.senderView.setOnClickListener(listener);

        String[] featureCodeStrings = fromUser.getString("featureCodes").split(",");
        boolean isVip = false;
        for (int i = 0; i < featureCodeStrings.length; i++) {
            if (featureCodeStrings[i].equals("4")) {
                isVip = true;
                break;
            }
        }

        if (fromUser.getInt("wealthLevel") >= 5) {
            isVip = true;
        }

        holder.messageView.setText("");
        holder.senderView.setText("");
        SpannableString senderString =
                SpanUtils.createColoredSpan(
                        roomActivity.getResources().getString(R.string.me), roomActivity, false);

        holder.senderView.append(senderString);

        SpannableString sendString =
                SpanUtils.createChatMessageSpan(roomActivity.getResources().getString(
                        R.string.send), roomActivity);
        holder.senderView.append(sendString);

        // Uses buildFreeGiftIcon, so this row always shows the free-gift drawable at the free-gift
        // height instead of a flower from createFlowerSpan.
        SpannableString flowerlString = buildFreeGiftIcon(contextField);
        holder.senderView.append(flowerlString);

        int num = jsonBody.getInt("num");
        SpannableString chatString =
                SpanUtils.createChatMessageSpan(
                        num + roomActivity.getResources().getString(R.string.ge), roomActivity);
        holder.senderView.append(chatString);
    }

    /**
     * Draws another user's mobile free gift: nick, colon, send, the free-gift icon and the count.
     * Only respBody.fromUser with its nick and respBody.num are needed; respHeader is not read
     * here.
     */
    private void handleMobileFreeGiftBroadcast(View item, OtherMessageHolder holder,
            JSONObject jsonObject) throws JSONException {
        JSONObject jsonBody = jsonObject.getJSONObject("respBody");
        JSONObject fromUser = jsonBody.getJSONObject("fromUser");
        AvatarTrackReplayClickListener listener =
                new AvatarTrackReplayClickListener(this, fromUser);
        holder.senderView.setOnClickListener(listener);

        SpannableString nickString =
                SpanUtils.createColoredSpan(StringUtils.unescapeHtml(fromUser.getString("nick")),
                        roomActivity, false);
        holder.senderView.append(nickString);
        holder.senderView.append("：");

        SpannableString sendString =
                SpanUtils.createChatMessageSpan(roomActivity.getResources().getString(
                        R.string.send), roomActivity);
        holder.senderView.append(sendString);

        SpannableString flowerlString = buildFreeGiftIcon(contextField);
        holder.senderView.append(flowerlString);

        int num = jsonBody.getInt("num");
        SpannableString chatString =
                SpanUtils.createChatMessageSpan(
                        num + roomActivity.getResources().getString(R.string.ge), roomActivity);
        holder.senderView.append(chatString);
    }

    /**
     * Shows respBody.message HTML-unescaped as the whole row; the boardcastTime key must still
     * exist in respHeader or the row stays empty.
     */
    private void handleGagUserBroadcast(BroadcastHolder holder, JSONObject jsonObject)
            throws JSONException {
        JSONObject jsonBody = jsonObject.getJSONObject("respBody");
        JSONObject respHeader = jsonObject.getJSONObject("respHeader");
        String message = jsonBody.getString("message");
        long boardcastTime = respHeader.getLong("boardcastTime");
        holder.messageView.setText(StringUtils.unescapeHtml(message));
    }

    /**
     * Shows respBody.error exactly as received, without unescaping, as the whole row; respHeader
     * must hold actionTime.
     */
    private void handleGroupChatErrorReply(BroadcastHolder holder, JSONObject jsonObject)
            throws JSONException {
        JSONObject jsonBody = jsonObject.getJSONObject("respBody");
        JSONObject respHeader = jsonObject.getJSONObject("respHeader");
        String error = jsonBody.getString("error");
        long actionTime = respHeader.getLong("actionTime");
        holder.messageView.setText(error);
    }

    /**
     * Draws another user's gift: nick, colon, send, the receiver's nick when it is not the current
     * anchor, then the gift image and count once the image is available. The cache hit and miss
     * paths match handleSendUserGiftReply, with GiftImageLoadListener on a miss.
     */
    private void handleSendAnchorGiftBroadcast(View item, OtherMessageHolder holder,
            JSONObject jsonObject) throws JSONException {
        Logger.debug("devuser", "handleSendAnchorGiftMsgBoardcast: jsonObject" + jsonObject.toString());
        JSONObject jsonBody = jsonObject.getJSONObject("respBody");
        JSONObject respHeader = jsonObject.getJSONObject("respHeader");
        long boardcastTime = respHeader.getLong("boardcastTime");
        String currentAnchorUserId = null;
        if (!jsonBody.isNull("currentAnchorUserId")) {
            currentAnchorUserId = jsonBody.getString("currentAnchorUserId");
        }
        String roomName = roomActivity.getRoomName();
        String roomId = jsonBody.getInt("roomId") + "";

        JSONObject fromUser = jsonBody.getJSONObject("fromUser");
        JSONObject toUser = null;
        if (!jsonBody.isNull("toUser")) {
            toUser = jsonBody.getJSONObject("toUser");
        }
        SenderClickListener senderClickListener = new SenderClickListener(this, fromUser);
        holder.senderView.setOnClickListener(senderClickListener);

        int wealthLevel = fromUser.getInt("wealthLevel");

        SpannableString nickString =
                SpanUtils.createColoredSpan(StringUtils.unescapeHtml(fromUser.getString("nick")),
                        roomActivity, false);
        holder.senderView.append(nickString);

        holder.senderView.append("：");

        SpannableString sendString =
                SpanUtils.createChatMessageSpan(roomActivity.getResources().getString(
                        R.string.send), roomActivity);
        holder.senderView.append(sendString);

        // the receiver is only named when it is not the current anchor
        if (toUser != null && !toUser.getString("userId").equals(currentAnchorUserId)) {
            wealthLevel = toUser.getInt("wealthLevel");
            nickString =
                    SpanUtils.createColoredSpan(
                            StringUtils.unescapeHtml(toUser.getString("nick")) + " ", roomActivity, false);
            holder.senderView.append(nickString);
        }

        String iconUrl = jsonObject.getJSONObject("respBody").getString("giftImageUrl");

        File file = ImageLoader.getInstance().getDiskCache().get(iconUrl);
        // A cache hit decodes the file and appends image and count in this call; a miss leaves the
        // row at nick, colon, send and the optional receiver until the listener acts.
        if (null != file && file.exists()) {
            FileInputStream fs = null;
            try {
                fs = new FileInputStream(file);
                Bitmap bitmap = BitmapFactory.decodeStream(fs);
                SpannableString bitmapString = SpanUtils.createBitmapSpan(contextField, bitmap);
                holder.senderView.append(bitmapString);
                int num = jsonBody.getInt("num");
                SpannableString chatString =
                        SpanUtils.createChatMessageSpan(
                                num + roomActivity.getResources().getString(R.string.ge),
                                roomActivity);
                holder.senderView.append(chatString);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                DATracker.getInstance().trackExceptionWithCallstack(e);
            } finally {
                if (null != fs) {
                    try {
                        fs.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            ImageLoader.getInstance().loadImage(iconUrl,
                    new GiftImageLoadListener(this, jsonObject, holder));
        }
    }

    /**
     * Shows a chat-level change as prefix, live_has_set text and a level text. Example: chatLevel
     * 3 in a LiveActivity gives the live_more_anchor text, a space, the live_has_set text, then
     * the live_3_fu_forbidden_talk text.
     */
    private void handleUpdateChatLevel(BroadcastHolder holder, JSONObject jsonObject)
            throws JSONException {
        JSONObject jsonBody = jsonObject.getJSONObject("respBody");
        JSONObject respHeader = jsonObject.getJSONObject("respHeader");
        long boardcastTime = respHeader.getLong("boardcastTime");
        String dateString = DateUtils.formatTime(boardcastTime, "HH:mm");
        int chatLevel = jsonBody.getInt("chatLevel");
        String prefix = null;
        // Both prefixes end with a space so the live_has_set text does not run into the role word.
        if (roomActivity instanceof LiveActivity) {
            prefix = roomActivity.getResources().getString(R.string.live_more_anchor) + " ";
        } else if (roomActivity instanceof FamilyActivity) {
            prefix = roomActivity.getResources().getString(R.string.home_owner) + " ";
        }
        String hasSetString = roomActivity.getResources().getString(R.string.live_has_set);
        String string = null;
        // Levels 0, 1, 3, -1, -2, -3 and -4 each select their own resource; every case breaks, so
        // exactly one text is added per level.
        switch (chatLevel) {
            case 0: {
                string =
                        prefix + hasSetString
                                + roomActivity.getResources().getString(R.string.live_all_can_talk);
            }
                break;

            case 1: {
                string =
                        prefix
                                + hasSetString
                                + roomActivity.getResources().getString(
                                        R.string.live_1_fu_forbidden_talk);
            }
                break;

            case 3: {
                string =
                        prefix
                                + hasSetString
                                + roomActivity.getResources().getString(
                                        R.string.live_3_fu_forbidden_talk);
            }
                break;

            case -1: {
                string =
                        prefix + hasSetString
                                + roomActivity.getResources().getString(R.string.live_all_forbidden_talk);
            }
                break;

            case -2: {
                string =
                        prefix
                                + hasSetString
                                + roomActivity.getResources().getString(
                                        R.string.live_toast_knight_can_talk);

            }
                break;

            case -3: {
                string =
                        prefix
                                + hasSetString
                                + roomActivity.getResources().getString(
                                        R.string.live_toast_room_admin_can_talk);
            }
                break;

            case -4: {
                string =
                        prefix
                                + hasSetString
                                + roomActivity.getResources().getString(
                                        R.string.live_toast_room_admin_and_knight_can_talk);
            }
                break;
        }
        SpannableString uploadChatLevelSpanableString = SpanUtils.createMessageSpan(string, roomActivity);
        holder.messageView.setText(uploadChatLevelSpanableString);
    }

    /**
     * Shows a level name followed by the live_below_forbidden_talk text, used for a groupChat
     * reply with code 10055. Example: chatLevel 2 gives AppConfig.CHAT_LEVEL_NAMES[2] then that
     * text.
     */
    private void handleGroupChatForbidden(BroadcastHolder holder, JSONObject jsonObject)
            throws JSONException {
        JSONObject jsonBody = jsonObject.getJSONObject("respBody");
        JSONObject respHeader = jsonObject.getJSONObject("respHeader");
        long actionTime = respHeader.getLong("actionTime");
        String dateString = DateUtils.formatTime(actionTime, "HH:mm");
        int chatLevel = jsonBody.getInt("chatLevel");
        String levelString = "";
        try {
            // chatLevel is used directly as the array index, so -1 or a value past the end throws
            // ArrayIndexOutOfBoundsException, which the catch below absorbs.
            levelString = AppConfig.CHAT_LEVEL_NAMES[chatLevel];
        } catch (Exception e) {
            // an unknown level leaves the level name empty
        }

        SpannableString groupChatForbiddenSpan =
                SpanUtils.createMessageSpan(levelString + roomActivity.getResources().getString(
                        R.string.live_below_forbidden_talk), roomActivity);
        holder.messageView.setText(groupChatForbiddenSpan);
    }

    /**
     * Shows kickUserNick, the bei text, adminUserNick and the kickout_the_room text as one plain
     * string; both nicks are HTML-unescaped. It reads actionTime from respHeader, so that key must
     * be present.
     */
    private void handleKickUserReply(BroadcastHolder holder, JSONObject jsonObject)
            throws JSONException {
        JSONObject jsonBody = jsonObject.getJSONObject("respBody");
        JSONObject respHeader = jsonObject.getJSONObject("respHeader");

        String bei = roomActivity.getResources().getString(R.string.bei);
        String kickoutTheRoom = roomActivity.getResources().getString(R.string.kickout_the_room);

        String message = null;
        message =
                StringUtils.unescapeHtml(jsonBody.getString("kickUserNick")) + bei
                        + StringUtils.unescapeHtml(jsonBody.getString("adminUserNick")) + kickoutTheRoom;
        long boardcastTime = respHeader.getLong("actionTime");
        String dateString = DateUtils.formatTime(boardcastTime, "HH:mm");
        holder.messageView.setText(message);
    }

    /**
     * Builds the same text as handleKickUserReply but is reached from kickUserMsg broadcasts; it
     * too needs actionTime in respHeader.
     */
    private void handleKickUserBroadcast(BroadcastHolder holder, JSONObject jsonObject)
            throws JSONException {
        JSONObject jsonBody = jsonObject.getJSONObject("respBody");
        JSONObject respHeader = jsonObject.getJSONObject("respHeader");

        String bei = roomActivity.getResources().getString(R.string.bei);
        String kickoutTheRoom = roomActivity.getResources().getString(R.string.kickout_the_room);

        String message = null;
        message =
                StringUtils.unescapeHtml(jsonBody.getString("kickUserNick")) + bei
                        + StringUtils.unescapeHtml(jsonBody.getString("adminUserNick")) + kickoutTheRoom;

        long boardcastTime = respHeader.getLong("actionTime");
        String dateString = DateUtils.formatTime(boardcastTime, "HH:mm");
        holder.messageView.setText(message);
    }

    /**
     * Shows respBody.message verbatim as the whole row; respHeader must hold boardcastTime.
     */
    private void handleApproveManager(BroadcastHolder holder, JSONObject jsonObject)
            throws JSONException {
        JSONObject jsonBody = jsonObject.getJSONObject("respBody");
        JSONObject respHeader = jsonObject.getJSONObject("respHeader");
        long boardcastTime = respHeader.getLong("boardcastTime");
        String dateString = DateUtils.formatTime(boardcastTime, "HH:mm");
        String message = jsonBody.getString("message");
        holder.messageView.setText(message);
    }

    /**
     * Same as handleApproveManager, reached from unapproveManagerMsg broadcasts.
     */
    private void handleUnapproveManager(BroadcastHolder holder, JSONObject jsonObject)
            throws JSONException {
        JSONObject jsonBody = jsonObject.getJSONObject("respBody");
        JSONObject respHeader = jsonObject.getJSONObject("respHeader");
        long boardcastTime = respHeader.getLong("boardcastTime");
        String dateString = DateUtils.formatTime(boardcastTime, "HH:mm");
        String message = jsonBody.getString("message");
        holder.messageView.setText(message);
    }

    /**
     * Builds live_anchor_agree, the requester's nick, then live_request_song followed by the song
     * name in 《 》 brackets, each piece through createMessageSpan. setText starts the row, the rest
     * are appended in that order.
     */
    private void handleAcceptSong(BroadcastHolder holder, JSONObject jsonObject)
            throws JSONException {
        JSONObject jsonBody = jsonObject.getJSONObject("respBody");
        JSONObject respHeader = jsonObject.getJSONObject("respHeader");
        long actionTime = respHeader.getLong("actionTime");
        String dateString = DateUtils.formatTime(actionTime, "HH:mm");
        String nick = StringUtils.unescapeHtml(jsonBody.getString("nick"));
        String songName = jsonBody.getString("songName");
        SpannableString anchorAgreeSpan =
                SpanUtils
                        .createMessageSpan(roomActivity.getResources().getString(R.string.live_anchor_agree), roomActivity);

        holder.messageView.setText(anchorAgreeSpan);
        SpannableString nickSpan = SpanUtils.createMessageSpan(nick, roomActivity);
        holder.messageView.append(nickSpan);
        SpannableString suffixSpan = SpanUtils.createMessageSpan(
                roomActivity.getResources().getString(R.string.live_request_song) + "《"
                        + StringUtils.unescapeHtml(songName) + "》", roomActivity);
        holder.messageView.append(suffixSpan);
    }

    /**
     * Shows respBody.message through createMessageSpan; dispatch does not check the header type,
     * but respHeader must still hold boardcastTime.
     */
    private void handleSongListUpdate(BroadcastHolder holder, JSONObject jsonObject)
            throws JSONException {
        JSONObject jsonBody = jsonObject.getJSONObject("respBody");
        JSONObject respHeader = jsonObject.getJSONObject("respHeader");
        long actionTime = respHeader.getLong("boardcastTime");
        String dateString = DateUtils.formatTime(actionTime, "HH:mm");
        SpannableString updateSong = SpanUtils.createMessageSpan(jsonBody.getString("message"), roomActivity);
        holder.messageView.setText(updateSong);
    }

    /**
     * Shows respBody.notice through createMessageSpan; respHeader must hold boardcastTime.
     */
    private void handleRoomNotice(BroadcastHolder holder, JSONObject jsonObject)
            throws JSONException {
        JSONObject jsonBody = jsonObject.getJSONObject("respBody");
        JSONObject respHeader = jsonObject.getJSONObject("respHeader");
        long actionTime = respHeader.getLong("boardcastTime");
        String roomNotice = jsonBody.getString("notice");
        String dateString = DateUtils.formatTime(actionTime, "HH:mm");
        SpannableString updateNotice = SpanUtils.createMessageSpan(roomNotice, roomActivity);
        holder.messageView.setText(updateNotice);
    }

    /**
     * Shows the anchor's nick, a space and the live_start_live text as plain text, after logging
     * the body. respBody.anchor.nick and respHeader.boardcastTime must exist.
     */
    private void handleMicChanged(BroadcastHolder holder, JSONObject jsonObject)
            throws JSONException {
        JSONObject jsonBody = jsonObject.getJSONObject("respBody");
        Logger.info("LivePublicChatMsgAdapter", "respBody----->" + jsonBody);
        JSONObject respHeader = jsonObject.getJSONObject("respHeader");
        long actionTime = respHeader.getLong("boardcastTime");
        String dateString = DateUtils.formatTime(actionTime, "HH:mm");
        String startLive = roomActivity.getResources().getString(R.string.live_start_live);
        String str = jsonBody.getJSONObject("anchor").getString("nick") + " " + startLive;
        holder.messageView.setText(str);
    }

    /**
     * Shows the live_congratuations text, the anchor's nick and the live_become_host text,
     * separated by single spaces, as plain text.
     */
    private void handlePresenterAssigned(BroadcastHolder holder, JSONObject jsonObject)
            throws JSONException {
        JSONObject jsonBody = jsonObject.getJSONObject("respBody");
        JSONObject respHeader = jsonObject.getJSONObject("respHeader");
        long actionTime = respHeader.getLong("boardcastTime");
        String dateString = DateUtils.formatTime(actionTime, "HH:mm");
        String congratuations = roomActivity.getResources().getString(R.string.live_congratuations);
        String becometHost = roomActivity.getResources().getString(R.string.live_become_host);
        String str = congratuations + " " + jsonBody.getJSONObject("anchor").getString("nick") + " " + becometHost;
        holder.messageView.setText(str);
    }

    /**
     * Shows the congratulaition text, an optional guard badge, the padded nick and the open_guard
     * text. It needs respBody.user with roomItemFeatureMap, wealthLevel, nick and userId, and
     * respBody.roomId.
     */
    private void handleGuardBuy(BroadcastHolder holder, JSONObject jsonObject) throws JSONException {
        Logger.info("MessageHelper", "jsonObject---->"
                + jsonObject);
        JSONObject jsonBody = jsonObject.getJSONObject("respBody");
        JSONObject respHeader = jsonObject.getJSONObject("respHeader");
        String currentRoomId = roomActivity.getRoomName();
        JSONObject user = jsonBody.getJSONObject("user");
        JSONObject featureMap = user.getJSONObject("roomItemFeatureMap");
        int roomId = jsonBody.getInt("roomId");
        int wealthLevel = user.getInt("wealthLevel");
        SpannableString guardStringSpannable =
                SpanUtils.createMessageSpan(roomActivity.getResources().getString(
                        R.string.congratulaition), roomActivity);
        holder.messageView.setText(guardStringSpannable);
        // isEmpty is checked first so a null or empty room name never reaches equals. When the
        // room name equals the user's userId the guard_king badge is shown and the feature-map
        // check below is skipped.
        if (!TextUtils.isEmpty(currentRoomId) && currentRoomId.equals(user.getString("userId"))) {
            SpannableString guardPrefixSpannable =
                    SpanUtils.createDrawableSpan(contextField, R.drawable.guard_king);
            holder.messageView.append(guardPrefixSpannable);
        } else {
            // The integer roomId is turned into a string key; roomId 1001 looks for "1001" in the
            // user's roomItemFeatureMap, and only a present key shows the guard badge.
            if (featureMap.has(roomId + "")) {
                SpannableString guardPrefixsSpannable =
                        SpanUtils.createDrawableSpan(contextField, R.drawable.guard);
                holder.messageView.append(guardPrefixsSpannable);
            }
        }
        SpannableString nickSpannable =
                SpanUtils.createColoredSpan(
                        " " + StringUtils.unescapeHtml(user.getString("nick")) + " ", roomActivity, false);
        holder.messageView.append(nickSpannable);
        // Appended as plain text read through contextField, after the nick's trailing space.
        holder.messageView.append(contextField.getResources().getString(R.string.open_guard));
    }

    /**
     * Shows an optional guard badge, the padded nick and the take_sofa text. There is no setText
     * here, so the row begins at whatever getView cleared it to; the badge logic matches
     * handleGuardBuy.
     */
    private void handleTakeSofa(BroadcastHolder holder, JSONObject jsonObject) throws JSONException {
        JSONObject jsonBody = jsonObject.getJSONObject("respBody");
        JSONObject respHeader = jsonObject.getJSONObject("respHeader");
        long boardcastTime = respHeader.getLong("actionTime");
        String currentRoomId = roomActivity.getRoomName();
        JSONObject user = jsonBody.getJSONObject("user");
        JSONObject featureMap = user.getJSONObject("roomItemFeatureMap");
        int roomId = jsonBody.getInt("roomId");
        int wealthLevel = user.getInt("wealthLevel");
        if (!TextUtils.isEmpty(currentRoomId) && currentRoomId.equals(user.getString("userId"))) {
            SpannableString guardPrefixSpannable =
                    SpanUtils.createDrawableSpan(contextField, R.drawable.guard_king);
            holder.messageView.append(guardPrefixSpannable);
        } else {
            if (featureMap.has(roomId + "")) {
                SpannableString guardPrefixsSpannable =
                        SpanUtils.createDrawableSpan(contextField, R.drawable.guard);
                holder.messageView.append(guardPrefixsSpannable);
            }
        }
        SpannableString nickSpannable =
                SpanUtils.createColoredSpan(
                        " " + StringUtils.unescapeHtml(user.getString("nick")) + " ", roomActivity, false);
        holder.messageView.append(nickSpannable);
        holder.messageView.append(contextField.getResources().getString(R.string.take_sofa));
    }

    /**
     * Draws another user's gift to a user: nick, colon, send, the optional receiver nick with a
     * trailing space, then the gift image and count once available. Unlike
     * handleSendAnchorGiftBroadcast the receiver is shown whenever toUser is present, with no
     * comparison against the current anchor.
     */
    private void handleSendUserGiftBroadcast(View item, OtherMessageHolder holder,
            JSONObject jsonObject) throws JSONException {
        JSONObject jsonBody = jsonObject.getJSONObject("respBody");
        JSONObject respHeader = jsonObject.getJSONObject("respHeader");
        String currentAnchorUserId = null;
        if (!jsonBody.isNull("currentAnchorUserId")) {
            currentAnchorUserId = jsonBody.getString("currentAnchorUserId");
        }
        String roomName = roomActivity.getRoomName();
        String roomId = jsonBody.getInt("roomId") + "";
        long boardcastTime = respHeader.getLong("boardcastTime");

        JSONObject fromUser = jsonBody.getJSONObject("fromUser");
        JSONObject toUser = null;
        if (!jsonBody.isNull("toUser")) {
            toUser = jsonBody.getJSONObject("toUser");
        }

        GiftSenderClickListener listener = new GiftSenderClickListener(this, fromUser);
        holder.senderView.setOnClickListener(listener);

        int wealthLevel = fromUser.getInt("wealthLevel");

        SpannableString nickString =
                SpanUtils.createColoredSpan(StringUtils.unescapeHtml(fromUser.getString("nick")),
                        roomActivity, false);
        holder.senderView.append(nickString);
        holder.senderView.append("：");

        SpannableString sendString =
                SpanUtils.createChatMessageSpan(roomActivity.getResources().getString(
                        R.string.send), roomActivity);
        holder.senderView.append(sendString);

        if (toUser != null) {
            wealthLevel = toUser.getInt("wealthLevel");
            SpannableString toNickString =
                    SpanUtils.createColoredSpan(
                            StringUtils.unescapeHtml(toUser.getString("nick")) + " ", roomActivity, false);
            holder.senderView.append(toNickString);
        }

        String iconUrl = jsonObject.getJSONObject("respBody").getString("giftImageUrl");

        File file = ImageLoader.getInstance().getDiskCache().get(iconUrl);
        // Cache hit appends image and count now; a miss hands the message and holder to
        // UserGiftImageLoadListener and leaves the row at the receiver nick.
        if (null != file && file.exists()) {
            FileInputStream fs = null;
            try {
                fs = new FileInputStream(file);
                Bitmap bitmap = BitmapFactory.decodeStream(fs);
                SpannableString bitmapString = SpanUtils.createBitmapSpan(contextField, bitmap);
                holder.senderView.append(bitmapString);
                int num = jsonBody.getInt("num");
                SpannableString chatString =
                        SpanUtils.createChatMessageSpan(
                                num + roomActivity.getResources().getString(R.string.ge),
                                roomActivity);
                holder.senderView.append(chatString);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                DATracker.getInstance().trackExceptionWithCallstack(e);
            } finally {
                if (null != fs) {
                    try {
                        fs.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            ImageLoader.getInstance().loadImage(iconUrl,
                    new UserGiftImageLoadListener(this, jsonObject, holder));
        }
    }

    /**
     * Only replaces the reference; no change notification is sent here, so the caller must trigger
     * a refresh such as notifyDataSetChanged for the ListView to read the new list.
     */
    public void setData(List<JSONObject> messages) {
        this.messages = messages;
    }

    /**
     * A null list makes this throw, so the constructor and setData must receive a list.
     */
    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    /**
     * The position doubles as the id, so ids shift whenever messages are inserted or removed ahead
     * of a row.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A message without an integer item_type is reported to DATracker and treated as type 0, the
     * broadcast layout.
     */
    @Override
    public int getItemViewType(int position) {
        int type = 0;
        try {
            type = messages.get(position).getInt("item_type");
        } catch (JSONException e) {
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
        }
        return type;
    }

    /**
     * Reuses convertView only for rows of the same type and fills it through one handler chosen by
     * respType, header type and respCode. The inner try lets missing envelope fields fall through
     * to no handler, while the outer catch stops a handler mid-row and still returns the view.
     */
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        BroadcastHolder broadcastHolder;
        OwnMessageHolder ownMessageHolder;
        OtherMessageHolder otherMessageHolder;
        try {
            // The four fields read here are required for every message. If one is missing, the
            // JSONException is caught here, no branch below matches, and the row is returned
            // empty.
            JSONObject jsonObject = messages.get(position);
            String respType = "";
            JSONObject jsonBody = null;
            String action = "";
            int code = 0;
            try {
                respType = jsonObject.getString("respType");
                jsonBody = jsonObject.getJSONObject("respBody");
                JSONObject jsonHeader = jsonObject.getJSONObject("respHeader");
                action = jsonHeader.getString("type");
                code = jsonObject.getInt("respCode");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // view types: 0 broadcast, 1 own message, 2 other user's message
            int type = getItemViewType(position);
            switch (type) {
                case 0: {
                    // Holders are created only with a new view and stored as its tag, so
                    // findViewById runs once per inflated row.
                    if (convertView == null) {
                        convertView =
                                inflater.inflate(R.layout.ml_live_chat_broadcast_message_item, null);
                        broadcastHolder = new BroadcastHolder(this);
                        broadcastHolder.messageView =
                                (TextView) convertView
                                        .findViewById(R.id.live_chat_boardcast_message_content);
                        convertView.setTag(broadcastHolder);
                    } else {
                        // The cast relies on ListView passing only views of the same view type
                        // back as convertView.
                        broadcastHolder = (BroadcastHolder) convertView.getTag();
                    }

                    // Handlers append to this view, so clearing it first keeps text from the
                    // message this row showed before.
                    broadcastHolder.messageView.setVisibility(View.VISIBLE);
                    broadcastHolder.messageView.setText("");

                    // Branches are tested in order and at most one runs; a message matching none
                    // leaves the cleared row.
                    if (respType.equals("dashboard") && action.equals("reply")
                            && code == 200) {
                        handleEnterBroadcast(broadcastHolder, jsonObject);
                    } else if (respType.equals("enter") && action.equals("boardcast")
                            && code == 200) {
                        handleEnterBroadcastAlt(broadcastHolder, jsonObject);
                    } else if (respType.equals("guardBuyMsg") && action.equals("boardcast")
                            && code == 200) {
                        handleGuardBuy(broadcastHolder, jsonObject);
                    } else if (respType.equals("takeSofaMsg") && action.equals("boardcast")
                            && code == 200) {
                        handleTakeSofa(broadcastHolder, jsonObject);
                    } else if (respType.equals("gagUserMsg")
                            && action.equals("boardcast") && code == 200) {
                        handleGagUserBroadcast(broadcastHolder, jsonObject);
                    } else if (respType.equals("groupChat") && action.equals("reply")
                            && code == 10011) {
                        handleGroupChatErrorReply(broadcastHolder, jsonObject);
                    } else if (respType.equals("updateChatLevelMsg")
                            && action.equals("boardcast") && code == 200) {

                        handleUpdateChatLevel(broadcastHolder, jsonObject);
                    } else if (respType.equals("groupChat") && action.equals("reply")
                            && code == 10055) {
                        handleGroupChatForbidden(broadcastHolder, jsonObject);
                    } else if (respType.equals("kickUser") && action.equals("reply")
                            && code == 200) {
                        handleKickUserReply(broadcastHolder, jsonObject);
                    } else if (respType.equals("kickUserMsg") && action.equals("boardcast")
                            && code == 200) {
                        handleKickUserBroadcast(broadcastHolder, jsonObject);
                    } else if (respType.equals("approveManagerMsg")
                            && action.equals("boardcast") && code == 200) {
                        handleApproveManager(broadcastHolder, jsonObject);
                    } else if (respType.equals("unapproveManagerMsg")
                            && action.equals("boardcast") && code == 200) {
                        handleUnapproveManager(broadcastHolder, jsonObject);
                    } else if (respType.equals("acceptSongMsg")
                            && action.equals("boardcast") && code == 200) {
                        handleAcceptSong(broadcastHolder, jsonObject);
                    } else if (respType.equals("roomSongListUpdateMsg") && code == 200) {
                        handleSongListUpdate(broadcastHolder, jsonObject);
                    } else if (respType.equals("roomNoticeMsg") && code == 200) {
                        handleRoomNotice(broadcastHolder, jsonObject);
                    } else if (respType.equals("microChangedMsg") && code == 200) {

                        handleMicChanged(broadcastHolder, jsonObject);
                    } else if (respType.equals("assignPresenterMsg") && code == 200) {

                        handlePresenterAssigned(broadcastHolder, jsonObject);
                    }
                    break;
                }
                case 1: {
                    if (convertView == null) {
                        convertView = inflater.inflate(R.layout.ml_live_chat_own_message_item, null);
                        ownMessageHolder = new OwnMessageHolder(this);
                        ownMessageHolder.senderView =
                                (TextView) convertView
                                        .findViewById(R.id.live_chat_own_message_sender);
                        ownMessageHolder.messageView =
                                (TextView) convertView
                                        .findViewById(R.id.live_chat_own_message_content);
                        convertView.setTag(ownMessageHolder);
                    } else {
                        ownMessageHolder = (OwnMessageHolder) convertView.getTag();
                    }

                    // Both views are cleared because the own-message handlers append to senderView
                    // and a recycled row still holds old text.
                    ownMessageHolder.messageView.setText("");
                    ownMessageHolder.senderView.setText("");

                    if (respType.equals("groupChat") && action.equals("reply")
                            && code == 200) {
                        handleOwnGroupChatMessage(convertView, ownMessageHolder, jsonObject);
                    } else if (respType.equals("giveFree") && action.equals("reply")
                            && code == 200) {
                        handleGiveFreeReply(convertView, ownMessageHolder, jsonObject);
                    } else if (respType.equals("giveMobileFreeGift")
                            && action.equals("reply") && code == 200) {
                        handleGiveMobileFreeGiftReply(convertView, ownMessageHolder, jsonObject);
                    } else if (respType.equals("sendGift") && action.equals("reply")
                            && code == 200) {
                        // The gift subtype comes from respBody.action; any value other than the
                        // two checked leaves the row blank.
                        String giftType = jsonBody.getString("action");
                        if (giftType.equals("sendAnchorGiftMsg")) {
                            handleSendAnchorGiftReply(ownMessageHolder, jsonObject);
                        } else if (giftType.equals("sendUserGiftMsg")) {
                            handleSendUserGiftReply(ownMessageHolder, jsonObject);
                        }
                    }
                    break;
                }
                case 2: {
                    if (convertView == null) {
                        convertView = inflater.inflate(R.layout.ml_live_chat_other_message_item, null);
                        otherMessageHolder = new OtherMessageHolder(this);
                        otherMessageHolder.contentLayout =
                                (RelativeLayout) convertView
                                        .findViewById(R.id.live_chat_other_content_relativelayout);
                        otherMessageHolder.messageView =
                                (TextView) convertView
                                        .findViewById(R.id.live_chat_other_message_content);

                        otherMessageHolder.senderView =
                                (TextView) convertView
                                        .findViewById(R.id.live_chat_other_message_sender);
                        convertView.setTag(otherMessageHolder);
                    } else {
                        otherMessageHolder = (OtherMessageHolder) convertView.getTag();
                    }

                    // Cleared before dispatch for the same reason as the other row types: every
                    // handler here appends.
                    otherMessageHolder.messageView.setText("");
                    otherMessageHolder.senderView.setText("");

                    // A new listener is set on each bind, replacing the one from the row's
                    // previous message.
                    FreeGiftClickListener clickListener = new FreeGiftClickListener(this);
                    otherMessageHolder.contentLayout.setOnClickListener(clickListener);

                    if (respType.equals("groupChatMsg") && action.equals("boardcast")
                            && code == 200) {
                        handleGroupChatMessage(convertView, otherMessageHolder, jsonObject);
                    } else if (respType.equals("groupChatWithAtMsg") && action.equals("boardcast")
                            && code == 200) {
                        handleGroupChatWithAt(convertView, otherMessageHolder, jsonObject);
                    } else if (respType.equals("sendAnchorFreeGiftMsg")
                            && action.equals("boardcast") && code == 200) {
                        handleSendAnchorFreeGiftBroadcast(convertView, otherMessageHolder, jsonObject);
                    } else if (respType.equals("mobileFreeGiftMsg")
                            && action.equals("boardcast") && code == 200) {
                        handleMobileFreeGiftBroadcast(convertView, otherMessageHolder, jsonObject);
                    } else if (respType.equals("sendAnchorGiftMsg")
                            && action.equals("boardcast") && code == 200) {
                        handleSendAnchorGiftBroadcast(convertView, otherMessageHolder, jsonObject);
                    } else if (respType.equals("sendUserGiftMsg")
                            && action.equals("boardcast") && code == 200) {
                        handleSendUserGiftBroadcast(convertView, otherMessageHolder, jsonObject);
                    }
                    break;
                }
            // An item_type outside 0 to 2 skips inflation, so convertView is returned as received.
            default:
                break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Must stay equal to the number of item_type values 0, 1 and 2, since ListView keeps recycled
     * views per type and expects each type to be below this count.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }
}
