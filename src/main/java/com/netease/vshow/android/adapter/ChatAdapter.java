/*
 * Renders a list of chat messages, each a JSON object, as rows in one of three layouts chosen by
 * the integer item_type field. getView reads respType, the respHeader type and respCode, then
 * reuses or inflates the row for the item type and clears its text. Only when those three values
 * match the set expected for that type does it pass the JSON to one of three bind methods, which
 * append spans to the holder's TextViews. Sender names get click listeners that open the sender's
 * user info through the room activity. JSON errors are printed and reported to DATracker rather
 * than thrown, so a bad message gives a blank row.
 */
package com.netease.vshow.android.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.activity.RoomActivity;
import com.netease.vshow.android.utils.EmojiManager;
import com.netease.vshow.android.utils.SpanUtils;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.yese.R;

import java.util.List;

public class ChatAdapter extends BaseAdapter {
	/**
	 * Backing list shared with the caller; positions index straight into it, and setMessages swaps
	 * it out.
	 */
	private List<org.json.JSONObject> messages;
	private LayoutInflater inflater;
	/**
	 * Package-visible so the sender click listeners can open user info through it.
	 */
	RoomActivity activity;

	public ChatAdapter(RoomActivity activity, List<org.json.JSONObject> messages) {
		this.activity = activity;
		this.messages = messages;
		this.inflater = LayoutInflater.from(this.activity);
	}

	/**
	 * Builds the sender line from up to four parts in order: an SVIP sign, a wealth badge, the
	 * R.string.me text colored according to SVIP state, then " :". The body is unescaped, turned
	 * into an emoji span sized by live_chat_emoji_height and colored. Both TextViews are appended
	 * to, so getView must clear them first. A missing senderUser, respHeader, message, actionTime
	 * or wealthLevel throws JSONException out to getView.
	 */
	private void bindOwnMessage(View view, OwnMessageViewHolder holder,
			org.json.JSONObject msgJson) throws org.json.JSONException {
		org.json.JSONObject respBodyObj = msgJson.getJSONObject("respBody");
		org.json.JSONObject senderObj = respBodyObj.getJSONObject("senderUser");
		org.json.JSONObject respHDObj = msgJson.getJSONObject("respHeader");
		// these fields are read but their values are not used
		if (!respBodyObj.isNull("guardPrince")) {
			respBodyObj.getString("guardPrince");
		}

		String msgBody = StringUtils.unescapeHtml(respBodyObj.getString("message"));
		respHDObj.getLong("actionTime");
		// A new listener is set on every bind, replacing the one left by the message this recycled
		// row showed before.
		holder.senderText
				.setOnClickListener(new OwnMessageSenderClickListener(this,
						senderObj));
		// Only a mobileSVipType of exactly 1 counts; an absent or null value, or any other number,
		// leaves the flag false.
		boolean isMobileSVip = false;
		if (!senderObj.isNull("mobileSVipType")) {
			int mobSVip = senderObj.getInt("mobileSVipType");
			if (mobSVip == 1) {
				isMobileSVip = true;
			}
		}
		if (isMobileSVip) {
			SpannableString string = SpanUtils.createSvipSignSpan(activity);
			holder.senderText.append(string);
		}
		int wealthLevel = senderObj.getInt("wealthLevel");
		// Badge only above 10: a wealthLevel of 11 shows it, 10 does not.
		if(wealthLevel > 10) {
			SpannableString nickName = SpanUtils.createWealthSpan(activity,wealthLevel);
			holder.senderText.append(nickName);
		}
		
		 
		SpannableString nickName = SpanUtils.createColoredSpan(activity.getResources().getString(R.string.me),activity, isMobileSVip);
		holder.senderText.append(nickName);	
		holder.senderText.append(" :");
		
		int actionBarHeight = (int) activity.getResources().getDimension(R.dimen.live_chat_emoji_height);        
		SpannableString sp = EmojiManager.getInstance().getEmojiSpan(activity,
				msgBody, actionBarHeight);

		// Colors the whole message body, from index 0 to its length, with live_message_color.
		sp.setSpan(
				new ForegroundColorSpan(activity.getResources().getColor(
						R.color.live_message_color)), 0, sp.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);		
		
		holder.contentText.append(sp); 
	}


	/**
	 * Same layout as bindOwnMessage except that the name is the sender's unescaped nick. roomId is
	 * also required here, so a message that lacks it throws before anything is appended.
	 */
	private void bindOtherMessage(View view, OtherMessageViewHolder holder,
			org.json.JSONObject msgJson) throws org.json.JSONException {
		
		org.json.JSONObject respBodyObj = msgJson.getJSONObject("respBody");
		org.json.JSONObject senderObj = respBodyObj.getJSONObject("senderUser");
		org.json.JSONObject respHDObj = msgJson.getJSONObject("respHeader");
		// these fields are read but their values are not used
		if (!respBodyObj.isNull("guardPrince")) {
			respBodyObj.getString("guardPrince");
		}
		respBodyObj.getInt("roomId");

		String msgBody = StringUtils.unescapeHtml(respBodyObj.getString("message"));
		respHDObj.getLong("actionTime");
		holder.senderText
				.setOnClickListener(new OtherMessageSenderClickListener(this,
						senderObj));
      	boolean isMobileSVip = false;
		if (!senderObj.isNull("mobileSVipType")) {
			int mobSVip = senderObj.getInt("mobileSVipType");
			if (mobSVip == 1) {
				isMobileSVip = true;
			}
		}
		if (isMobileSVip) {
			SpannableString string = SpanUtils.createSvipSignSpan(activity);
			holder.senderText.append(string);
		}
		int wealthLevel = senderObj.getInt("wealthLevel");
		if(wealthLevel > 10) {
			SpannableString nickName = SpanUtils.createWealthSpan(activity,wealthLevel);
			holder.senderText.append(nickName);
		}
		
		 
		SpannableString nickName = SpanUtils.createColoredSpan(StringUtils.unescapeHtml(senderObj.getString("nick")),activity, isMobileSVip);
		holder.senderText.append(nickName);
		holder.senderText.append(" :");
		
				
		int actionBarHeight = (int) activity.getResources().getDimension(R.dimen.live_chat_emoji_height);        
		SpannableString sp = EmojiManager.getInstance().getEmojiSpan(activity,
				msgBody, actionBarHeight);

		sp.setSpan(
				new ForegroundColorSpan(activity.getResources().getColor(
						R.color.live_message_color)), 0, sp.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);		
		
		holder.contentText.append(sp); 
	}

	/**
	 * Shows the text of respBody's error field as a chat message span; respHeader must also exist
	 * or the lookup throws.
	 */
	private void bindBroadcastMessage(BroadcastViewHolder holder,
			org.json.JSONObject msgJson) throws org.json.JSONException {
		org.json.JSONObject respBodyObj = msgJson.getJSONObject("respBody");
		msgJson.getJSONObject("respHeader");

		String msgBody = respBodyObj.getString("error");
		SpannableString sp = SpanUtils.createChatMessageSpan(msgBody,activity);
		holder.contentText.append(sp);

	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	/**
	 * Replaces the list without notifying; callers need notifyDataSetChanged for the list view to
	 * redraw.
	 */
	public void setMessages(List<org.json.JSONObject> messages) {
		this.messages = messages;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Returns item_type from the message. A message without a numeric item_type is reported and
	 * falls back to 0, the broadcast layout. Values must stay within 0..2 to match
	 * getViewTypeCount.
	 */
	@Override
	public int getItemViewType(int position) {
		int result = 0;
		try {
			org.json.JSONObject msgJsonObj = messages.get(position);
			result = msgJsonObj.getInt("item_type");
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			DATracker.getInstance().trackExceptionWithCallstack(e);
		}
		return result;
	}

	@Override
	public int getViewTypeCount() {
		// One view type each for broadcast, own and other messages, matching the switch cases 0, 1
		// and 2.
		return 3;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			org.json.JSONObject msgJson = messages.get(position);
			// All three fields are read before the switch. A failure here skips the binding
			// entirely, leaving an empty row.
			String respType = "";
			String respHeaderType = "";
			int respCode = 0;
			try {
				respType = msgJson.getString("respType");
				respHeaderType = msgJson.getJSONObject("respHeader").getString("type");
				respCode = msgJson.getInt("respCode");
			} catch (org.json.JSONException e) {
				e.printStackTrace();
				DATracker.getInstance().trackExceptionWithCallstack(e);
			}

			// Example: item_type 1 with respType whisper, header type reply and respCode 200 binds
			// as the user's own message. item_type 0 with the same strings and respCode 10011
			// binds as a broadcast.
			int itemType = getItemViewType(position);
			switch (itemType) {

			case 0: {
				BroadcastViewHolder broadcastViewHolder;
				// Recycled rows carry their holder as a tag. The list passes only a convertView of
				// the same view type, so the cast matches the case.
				if (convertView == null) {
					convertView = inflater.inflate(
							R.layout.live_chat_broadcast_message_item, null);
					broadcastViewHolder = new BroadcastViewHolder(this);
					broadcastViewHolder.contentText = (TextView) convertView
							.findViewById(R.id.live_chat_boardcast_message_content);
					convertView.setTag(broadcastViewHolder);
				} else {
					broadcastViewHolder = (BroadcastViewHolder) convertView
							.getTag();
				}
				broadcastViewHolder.contentText
						.setVisibility(View.VISIBLE);
				// Clearing is needed because the bind methods append, and a recycled row that
				// fails the checks must not keep the previous message's text.
				broadcastViewHolder.contentText.setText("");

				if (respType.equals("whisper")) {
					if (respHeaderType.equals("reply")) {
						if (respCode == 10011) {
							bindBroadcastMessage(broadcastViewHolder, msgJson);
						}
					}
				}
				break;
			}

			case 1: {
				OwnMessageViewHolder ownViewHolder;
				if (convertView == null) {
					convertView = inflater.inflate(
							R.layout.live_chat_own_message_item, null);
					ownViewHolder = new OwnMessageViewHolder(this);
					ownViewHolder.contentText = (TextView) convertView
							.findViewById(R.id.live_chat_own_message_content);
					ownViewHolder.senderText = (TextView) convertView
							.findViewById(R.id.live_chat_own_message_sender);
					convertView.setTag(ownViewHolder);
				} else {
					ownViewHolder = (OwnMessageViewHolder) convertView.getTag();
				}
				ownViewHolder.contentText.setText("");
				ownViewHolder.senderText.setText("");
				if (respType.equals("whisper")) {
					if (respHeaderType.equals("reply")) {
						if (respCode == 200) {

							bindOwnMessage(convertView, ownViewHolder, msgJson);
						}
					}
				}
				break;
			}
			case 2: {

				OtherMessageViewHolder otherViewHolder;
				if (convertView == null) {
					convertView = inflater.inflate(
							R.layout.live_chat_other_message_item, null);
					otherViewHolder = new OtherMessageViewHolder(this);
					otherViewHolder.contentText = (TextView) convertView
							.findViewById(R.id.live_chat_other_message_content);
					otherViewHolder.senderText = (TextView) convertView
							.findViewById(R.id.live_chat_other_message_sender);
					convertView.setTag(otherViewHolder);
				} else {
					otherViewHolder = (OtherMessageViewHolder) convertView
							.getTag();
				}
				otherViewHolder.contentText.setText("");
				otherViewHolder.senderText.setText("");
				// Messages from others are matched on respType whisperMsg and header type
				// boardcast, unlike the whisper/reply pair used by the other two cases.
				if (respType.equals("whisperMsg")) {
					if (respHeaderType.equals("boardcast")) {
						if (respCode == 200) {
							bindOtherMessage(convertView, otherViewHolder,
									msgJson);
						}
					}
				}
				break;
			}
			}
		} catch (org.json.JSONException json) {
			json.printStackTrace();
			DATracker.getInstance().trackExceptionWithCallstack(json);
		}
		// Returns the reused or newly inflated row even when binding stopped partway, so text
		// appended before the exception stays.
		return convertView;
	}

}
