/*
 * Binds a chat message list to list rows, with eight row layouts chosen by each message's
 * mMsgType: text and image messages from others or from the user, a system notice, an update
 * prompt, and lucky-money rows from either side. getView reuses a recycled row when its tag holds
 * the holder class that type expects, otherwise inflates a new one, then fills avatar, optional
 * send time, nickname with badges, level icons and content, and attaches listeners built with the
 * row position. The user's own image messages are decoded from local files, down-sampled, scaled
 * to 360 px on the longer side and kept in a shared ImageCache keyed by path. Badge JSON is turned
 * into inline image spans; remote badges appear only once the image loader's disk cache holds
 * them. The adapter can also start an update check, receiving its result as UpdateCallback, and
 * build a dialog for a failed message.
 */
package com.netease.vshow.android.adapter;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.cache.ImageCache;
import com.netease.vshow.android.entity.ChatMessage;
import com.netease.vshow.android.entity.ChatSystemMessage;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.update.UpdateCallback;
import com.netease.vshow.android.update.UpdateController;
import com.netease.vshow.android.update.UpdateHelper;
import com.netease.vshow.android.update.UpdateInfo;
import com.netease.vshow.android.update.UpdateRequest;
import com.netease.vshow.android.utils.BitmapUtils;
import com.netease.vshow.android.utils.ChatMessageSender;
import com.netease.vshow.android.utils.DateUtils;
import com.netease.vshow.android.utils.DensityUtils;
import com.netease.vshow.android.utils.EmojiManager;
import com.netease.vshow.android.utils.ImageUrlUtils;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.utils.VshowPreferences;
import com.netease.vshow.android.view.SelectableRoundedImageView;
import com.netease.vshow.android.yese.R;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

public class ChatMessageAdapter extends BaseAdapter implements UpdateCallback {

	/**
	 * Used for inflating, resources, preferences, toasts and dialogs; it must be able to host a
	 * Dialog for showResendDialog to work.
	 */
	Context context;
	/**
	 * Process-wide cache of decoded local images, keyed by the file path stored in mMsgContent.
	 */
	private ImageCache imageCache;
	/**
	 * One Animation instance shared by every row's "sending" indicator, so rows that are sending
	 * at the same time spin in step.
	 */
	private Animation rotateAnimation;
	private LayoutInflater inflater;
	/**
	 * Live backing list read by getCount, getItem and getView; it is used as given and replaced
	 * only through setMessages.
	 */
	List<ChatMessage> messages;
	private Application application;
	FragmentManager fragmentManager;

	public ChatMessageAdapter(Application application, Context context,
			FragmentManager fragmentManager, List<ChatMessage> messages) {
		this.application = application;
		this.context = context;
		this.fragmentManager = fragmentManager;
		this.inflater = LayoutInflater.from(context);
		this.messages = messages;
		// Linear interpolation gives the sending indicator a constant spin speed instead of the
		// default ease-in and ease-out.
		this.rotateAnimation = AnimationUtils.loadAnimation(context,
				R.anim.rotation);
		rotateAnimation.setInterpolator(new LinearInterpolator());

		this.imageCache = ImageCache.getInstance();
	}

	@Override
	public int getViewTypeCount() {
		// Must exceed the largest mMsgType handled in getView; types 0 to 7 are used, so the count
		// is 8.
		return 8;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions are returned as ids, so ids are not stable when messages are inserted or
		// removed.
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// The message type is used directly as the view type; any value outside 0 to 7 falls to
		// the empty default branch of getView.
		try {
			return messages.get(position).mMsgType;
		} catch (Exception e) {
			e.printStackTrace();
			DATracker.getInstance().trackExceptionWithCallstack(e);
			return 0;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChatMessage msg = messages.get(position);
		View view = convertView;
		int messageType = getItemViewType(position);
		// Starts empty on every call, so a message without mIsShowTime leaves the time view hidden
		// (or blank for type 6).
		String timestr = "";
		switch (messageType) {
		// Type 0: text message from another user. The holder's nameView is bound to the send-time
		// view and timeView to the message-content view, so the names don't match what they show.
		case 0:
			TextMessageHolder textMessageHolder;
			// A recycled row is reused only if its tag is the holder class this type expects;
			// otherwise a new row is inflated and tagged.
			if (convertView != null
					&& convertView.getTag() instanceof TextMessageHolder) {
				textMessageHolder = (TextMessageHolder) convertView.getTag();
			} else {
				view = inflater.inflate(R.layout.chat_other_message_item, null);
				textMessageHolder = new TextMessageHolder(this);
				textMessageHolder.nameView = (TextView) view
						.findViewById(R.id.chat_other_message_sendtime);
				textMessageHolder.contentView = (TextView) view
						.findViewById(R.id.chat_other_message_user_nick_name);
				textMessageHolder.levelView = (ImageView) view
						.findViewById(R.id.chat_other_message_user_wealth_level_img);
				textMessageHolder.giftView = (ImageView) view
						.findViewById(R.id.chat_other_message_anchor_img);
				textMessageHolder.badgeView = (ImageView) view
						.findViewById(R.id.chat_other_message_anchor_level_img);
				textMessageHolder.avatarView = (ImageView) view
						.findViewById(R.id.chat_other_message_useravatar);
				textMessageHolder.timeView = (TextView) view
						.findViewById(R.id.chat_other_message_content);
				view.setTag(textMessageHolder);
			}
			// The avatar URL is requested at 100x100 through the resizing helper before being
			// handed to the image loader.
			ImageLoader.getInstance().displayImage(ImageUrlUtils.getResizedUrl(msg.mUserAvatar, 100, 100, 0),
					textMessageHolder.avatarView);

			// Resetting timestr here keeps the time hidden when this message doesn't ask to show
			// one.
			if (msg.mIsShowTime) {
				timestr = DateUtils.formatChatTime(msg.mMsgTimeStamp);
			} else {
				timestr = "";
			}
			if (!"".equals(timestr)) {
				textMessageHolder.nameView.setVisibility(View.VISIBLE);
				textMessageHolder.nameView.setText(timestr);
			} else {
				textMessageHolder.nameView.setVisibility(View.GONE);
			}
			
			// A null, empty or literal "null" badge string means no badges, so the nickname is
			// shown alone after HTML unescaping.
			if (msg.mUserBadgeList == null || msg.mUserBadgeList.length() == 0 || "null".equals(msg.mUserBadgeList)) {
				textMessageHolder.contentView.setText(StringUtils.unescapeHtml(msg.mUserNickName));
			} else {
				// Badges go first, then a space and the nickname; if anything throws, the text is
				// reset to the plain nickname so no half-built line remains.
				try {
					textMessageHolder.contentView.setText("");
					textMessageHolder.contentView.append(parseBadges(context, msg.mUserBadgeList));
					textMessageHolder.contentView.append(" "+ StringUtils.unescapeHtml(msg.mUserNickName));
				} catch (Exception e) {
					textMessageHolder.contentView.setText(StringUtils.unescapeHtml(msg.mUserNickName));
				}
			}
			// An anchor level of -1 shows the wealth-level icon chosen from mUserBadge; any other
			// value shows the anchor-level icon plus the anchor image, and hides the wealth icon.
			if (msg.mAnchorLevel == -1) {
				textMessageHolder.levelView
						.setImageResource(ChatMessage
								.getWealthLevelImageSource(msg.mUserBadge));
				textMessageHolder.levelView.setVisibility(View.VISIBLE);
				textMessageHolder.giftView.setVisibility(View.GONE);
				textMessageHolder.badgeView.setVisibility(View.GONE);
			} else {
				textMessageHolder.badgeView
						.setImageResource(ChatMessage
								.getAnchorLevelImageSource(msg.mAnchorLevel));
				textMessageHolder.levelView.setVisibility(View.GONE);
				textMessageHolder.giftView.setVisibility(View.VISIBLE);
				textMessageHolder.badgeView.setVisibility(View.VISIBLE);
			}

			// getDimension returns pixels as a float; it is truncated to int to size each emoji
			// image parsed from the content.
			float emojiSize = 1.0f
					* context
							.getResources()
							.getDimension(R.dimen.chat_message_emoji_height);
			if (msg.mMsgContent != null) {
				SpannableString ss = EmojiManager.getInstance().parseEmoji(
						context, msg.mMsgContent, (int) emojiSize);
				textMessageHolder.timeView.setText(ss);
			} else {
				textMessageHolder.timeView.setText("");
			}
			// Listeners are recreated on every bind so a recycled row always points at its current
			// position.
			textMessageHolder.avatarView
					.setOnClickListener(new OtherTextAvatarClickListener(this,
							position));
			break;
		// Type 1: text message sent by the user. levelView here is the send-state indicator, not a
		// level icon.
		case 1:
			LinearItemHolder ownMessageTextItemHolder;
			if (convertView != null
					&& convertView.getTag() instanceof LinearItemHolder) {
				ownMessageTextItemHolder = (LinearItemHolder) convertView
						.getTag();
			} else {
				view = inflater.inflate(R.layout.chat_own_message_item, null);
				ownMessageTextItemHolder = new LinearItemHolder(this);
				ownMessageTextItemHolder.nameView = (TextView) view
						.findViewById(R.id.chat_own_message_sendtime);
				ownMessageTextItemHolder.avatarView = (ImageView) view
						.findViewById(R.id.chat_own_message_useravatar);
				ownMessageTextItemHolder.contentView = (TextView) view
						.findViewById(R.id.chat_own_message_content);
				ownMessageTextItemHolder.levelView = (ImageView) view
						.findViewById(R.id.chat_send_message_state_sign);
				ownMessageTextItemHolder.layout = (LinearLayout) view
						.findViewById(R.id.chat_own_message_content_layout);
				view.setTag(ownMessageTextItemHolder);
			}
			// With no avatar on the message, a logged-in user's avatar URL is read from
			// preferences under "avatar"; any exception is ignored and the avatar view is left as
			// it was.
			if (msg.mUserAvatar != null) {
				ImageLoader.getInstance().displayImage(ImageUrlUtils.getResizedUrl(msg.mUserAvatar, 100, 100, 0),
						ownMessageTextItemHolder.avatarView);
			} else {
				try {
					if (LoginInfo.isLogin()) {
						String avatarUrl = VshowPreferences.getInstance(context).getString(
								"avatar", "");
						if (!TextUtils.isEmpty(avatarUrl)) {
							ImageLoader.getInstance().displayImage(ImageUrlUtils.getResizedUrl(
									avatarUrl, 100, 100, 0),
									ownMessageTextItemHolder.avatarView);
						}
					}
				} catch (Exception e) {

				}

			}

			if (msg.mIsShowTime) {
				timestr = DateUtils.formatChatTime(msg.mMsgTimeStamp);
			}

			if (!"".equals(timestr)) {
				ownMessageTextItemHolder.nameView.setVisibility(View.VISIBLE);
				ownMessageTextItemHolder.nameView.setText(timestr);
			} else {
				ownMessageTextItemHolder.nameView.setVisibility(View.GONE);
			}

			float emojiSize2 = 1.0f
					* context
							.getResources()
							.getDimension(R.dimen.chat_message_emoji_height);
			if (msg.mMsgContent != null) {
				SpannableString ss = EmojiManager.getInstance().parseEmoji(
						context, msg.mMsgContent, (int) emojiSize2);
				ownMessageTextItemHolder.contentView.setText(ss);
			} else {
				ownMessageTextItemHolder.contentView.setText("");
			}
			// Status 0 hides the indicator and stops its spin, 1 shows the sending icon and starts
			// the shared rotation, 2 shows the failed icon without rotation; other values leave
			// the indicator as the recycled row had it.
			switch (msg.mMsgStatus) {
			case 0:
				ownMessageTextItemHolder.levelView.setVisibility(View.INVISIBLE);
				if (rotateAnimation != null) {
					ownMessageTextItemHolder.levelView.clearAnimation();
				}
				break;
			case 1:
				ownMessageTextItemHolder.levelView.setVisibility(View.VISIBLE);
				ownMessageTextItemHolder.levelView
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										R.drawable.chat_send_message_state_sending_sign));
				if (rotateAnimation != null) {
					ownMessageTextItemHolder.levelView.clearAnimation();
					ownMessageTextItemHolder.levelView
							.startAnimation(rotateAnimation);
				}
				break;
			case 2:
				ownMessageTextItemHolder.levelView.setVisibility(View.VISIBLE);
				ownMessageTextItemHolder.levelView
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										R.drawable.chat_send_message_state_failed_sign));
				if (rotateAnimation != null) {
					ownMessageTextItemHolder.levelView.clearAnimation();
				}
				break;
			default:
				break;
			}
			// Attached in every status, including when the indicator is invisible.
			ownMessageTextItemHolder.levelView
					.setOnClickListener(new RetryMessageListener(this, position));
			ownMessageTextItemHolder.avatarView
					.setOnClickListener(new AvatarClickListener(this, position));
			break;
		// Type 2: system notice, drawn as the highlighted nickname followed by a text resource
		// picked by the message's system type.
		case 2:
			SimpleTextHolder systemHolder;
			if (convertView != null
					&& convertView.getTag() instanceof SimpleTextHolder) {
				systemHolder = (SimpleTextHolder) convertView.getTag();
			} else {
				view = inflater.inflate(R.layout.chat_system_item, null);
				systemHolder = new SimpleTextHolder(this);
				systemHolder.textView = (TextView) view
						.findViewById(R.id.chat_system_text);
				view.setTag(systemHolder);
			}

			String content = "";
			// Only a ChatSystemMessage supplies text; any other message with this type shows just
			// the nickname.
			if (msg instanceof ChatSystemMessage) {
				int systemType = ((ChatSystemMessage) msg).mSystemMessageType;
				content = context.getString(ChatSystemMessage
						.getSystemMessageStringSource(systemType));
			}

			// The nickname is unescaped and then HTML-encoded again, so characters such as < or &
			// in a name are displayed literally rather than read as markup by Html.fromHtml;
			// String.valueOf turns a null name into the text "null".
			String str_1 = "<font color='#de658d'>"
					+ TextUtils.htmlEncode(String.valueOf(StringUtils.unescapeHtml(msg.mUserNickName)))
					+ "</font><font color= 'white'> " + content + "</font>";
			systemHolder.textView.setText(Html.fromHtml(str_1));
			break;
		// Type 3: image message sent by the user, with the same avatar fallback and send-state
		// indicator as type 1.
		case 3:
			RoundAvatarHolder roundMessageHolder;
			if (convertView != null
					&& convertView.getTag() instanceof RoundAvatarHolder) {
				roundMessageHolder = (RoundAvatarHolder) convertView.getTag();
			} else {
				view = inflater.inflate(R.layout.chat_own_message_img_item,
						null);
				roundMessageHolder = new RoundAvatarHolder(this);
				roundMessageHolder.nameView = (TextView) view
						.findViewById(R.id.chat_own_message_sendtime);
				roundMessageHolder.avatarView = (ImageView) view
						.findViewById(R.id.chat_own_message_useravatar);
				roundMessageHolder.pictureView = (SelectableRoundedImageView) view
						.findViewById(R.id.chat_own_message_content);
				roundMessageHolder.levelView = (ImageView) view
						.findViewById(R.id.chat_send_message_state_sign);
				roundMessageHolder.layout = (LinearLayout) view
						.findViewById(R.id.chat_own_message_content_layout);
				view.setTag(roundMessageHolder);
			}
			if (msg.mUserAvatar != null) {
				ImageLoader.getInstance().displayImage(ImageUrlUtils.getResizedUrl(msg.mUserAvatar, 100, 100, 0),
						roundMessageHolder.avatarView);
			} else {
				try {
					if (LoginInfo.isLogin()) {
						String avatarUrl = VshowPreferences.getInstance(context).getString(
								"avatar", "");
						if (!TextUtils.isEmpty(avatarUrl)) {
							ImageLoader.getInstance().displayImage(ImageUrlUtils.getResizedUrl(
									avatarUrl, 100, 100, 0),
									roundMessageHolder.avatarView);
						}
					}
				} catch (Exception e) {

				}

			}
			if (msg.mIsShowTime) {
				timestr = DateUtils.formatChatTime(msg.mMsgTimeStamp);
			}

			if (!"".equals(timestr)) {
				roundMessageHolder.nameView.setVisibility(View.VISIBLE);
				roundMessageHolder.nameView.setText(timestr);
			} else {
				roundMessageHolder.nameView.setVisibility(View.GONE);
			}
			Logger.debug("devtag", "message.mThumbUrl: " + msg.mThumbUrl);
			Logger.debug("devtag", "message.mMsgStatus: " + msg.mMsgStatus);
			// Status 0 with a thumbnail URL shows a loading placeholder and fetches the remote
			// thumbnail; every other case reads the local file whose path is in mMsgContent.
			if (msg.mMsgStatus == 0
					&& msg.mThumbUrl != null) {
				roundMessageHolder.pictureView
						.setImageResource(R.drawable.chat_message_img_loading);
				ImageLoader.getInstance().displayImage(msg.mThumbUrl,
						roundMessageHolder.pictureView);
			} else {
				loadMessageImage(messages.get(position), context,
						roundMessageHolder.pictureView);
			}

			Logger.debug("devtag", "我发送的图片message.mMsgStatus: " + msg.mMsgStatus);
			switch (msg.mMsgStatus) {
			case 0:
				roundMessageHolder.levelView.setVisibility(View.INVISIBLE);
				if (rotateAnimation != null) {
					roundMessageHolder.levelView.clearAnimation();
				}
				break;
			case 1:
				roundMessageHolder.levelView.setVisibility(View.VISIBLE);
				roundMessageHolder.levelView
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										R.drawable.chat_send_message_state_sending_sign));
				if (rotateAnimation != null) {
					roundMessageHolder.levelView.clearAnimation();
					roundMessageHolder.levelView
							.startAnimation(rotateAnimation);
				}
				break;
			case 2:
				roundMessageHolder.levelView.setVisibility(View.VISIBLE);
				roundMessageHolder.levelView
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										R.drawable.chat_send_message_state_failed_sign));
				if (rotateAnimation != null) {
					roundMessageHolder.levelView.clearAnimation();
				}
				break;
			default:
				break;
			}
			// The state indicator, picture and avatar each get a separate position-bound listener.
			roundMessageHolder.levelView
					.setOnClickListener(new ResendMessageListener(this,
							position));
			roundMessageHolder.pictureView
					.setOnClickListener(new ImageMessageListener(this, position));
			roundMessageHolder.avatarView
					.setOnClickListener(new NickClickListener(this, position));
			break;
		// Type 4: image message from another user; the header is built like type 0, and the
		// picture is always the remote thumbnail from mThumbUrl.
		case 4:
			AvatarMessageHolder imageMessageHolder;
			if (convertView != null
					&& convertView.getTag() instanceof AvatarMessageHolder) {
				imageMessageHolder = (AvatarMessageHolder) convertView.getTag();
			} else {
				view = inflater.inflate(R.layout.chat_other_message_img_item,
						null);
				imageMessageHolder = new AvatarMessageHolder(this);
				imageMessageHolder.nameView = (TextView) view
						.findViewById(R.id.chat_other_message_sendtime);
				imageMessageHolder.contentView = (TextView) view
						.findViewById(R.id.chat_other_message_user_nick_name);
				imageMessageHolder.levelView = (ImageView) view
						.findViewById(R.id.chat_other_message_user_wealth_level_img);
				imageMessageHolder.giftView = (ImageView) view
						.findViewById(R.id.chat_other_message_anchor_img);
				imageMessageHolder.badgeView = (ImageView) view
						.findViewById(R.id.chat_other_message_anchor_level_img);
				imageMessageHolder.avatarView = (ImageView) view
						.findViewById(R.id.chat_other_message_useravatar);
				imageMessageHolder.pictureView = (SelectableRoundedImageView) view
						.findViewById(R.id.chat_other_message_content);
				view.setTag(imageMessageHolder);
			}
			ImageLoader.getInstance().displayImage(ImageUrlUtils.getResizedUrl(msg.mUserAvatar, 100, 100, 0),
					imageMessageHolder.avatarView);
			if (msg.mIsShowTime) {
				timestr = DateUtils.formatChatTime(msg.mMsgTimeStamp);
			}

			if (!"".equals(timestr)) {
				imageMessageHolder.nameView.setVisibility(View.VISIBLE);
				imageMessageHolder.nameView.setText(timestr);
			} else {
				imageMessageHolder.nameView.setVisibility(View.GONE);
			}
			
			if (msg.mUserBadgeList == null || msg.mUserBadgeList.length() == 0 || "null".equals(msg.mUserBadgeList)) {
				imageMessageHolder.contentView.setText(StringUtils.unescapeHtml(msg.mUserNickName));
			} else {
				try {
					imageMessageHolder.contentView.setText("");
					imageMessageHolder.contentView.append(parseBadges(context, msg.mUserBadgeList));
					imageMessageHolder.contentView.append(" "+ StringUtils.unescapeHtml(msg.mUserNickName));
				} catch (Exception e) {
					imageMessageHolder.contentView.setText(StringUtils.unescapeHtml(msg.mUserNickName));
				}
			}
			if (msg.mAnchorLevel == -1) {
				imageMessageHolder.levelView
						.setImageResource(ChatMessage
								.getWealthLevelImageSource(msg.mUserBadge));
				imageMessageHolder.levelView.setVisibility(View.VISIBLE);
				imageMessageHolder.giftView.setVisibility(View.GONE);
				imageMessageHolder.badgeView.setVisibility(View.GONE);
			} else {
				imageMessageHolder.badgeView
						.setImageResource(ChatMessage
								.getAnchorLevelImageSource(msg.mAnchorLevel));
				imageMessageHolder.levelView.setVisibility(View.GONE);
				imageMessageHolder.giftView.setVisibility(View.VISIBLE);
				imageMessageHolder.badgeView.setVisibility(View.VISIBLE);
			}
			// 下载缩略图
			ImageLoader.getInstance().displayImage(msg.mThumbUrl,
					imageMessageHolder.pictureView);
			// Tapping the thumbnail or the avatar is routed through listeners that carry this
			// row's position.
			imageMessageHolder.pictureView
					.setOnClickListener(new ImagePreviewListener(this, position));

			imageMessageHolder.avatarView
					.setOnClickListener(new OtherImageAvatarClickListener(this,
							position));
			break;
		// Type 5: a fixed notice with an underlined, highlighted link-styled phrase; the whole
		// text view gets the update-link listener.
		case 5:
			SimpleTextHolder textHolder;
			if (convertView != null
					&& convertView.getTag() instanceof SimpleTextHolder) {
				textHolder = (SimpleTextHolder) convertView.getTag();
			} else {
				view = inflater.inflate(R.layout.chat_system_item, null);
				textHolder = new SimpleTextHolder(this);
				textHolder.textView = (TextView) view
						.findViewById(R.id.chat_system_text);
				view.setTag(textHolder);
			}

			String text = "<font color= 'white'> 这是一条来自火星的消息，请</font><font color='#de658d'> <u>更新版本</u> </font><font color= 'white'>查看</font>";

			textHolder.textView.setText(Html.fromHtml(text));
			textHolder.textView
					.setOnClickListener(new UpdateLinkClickListener(this));
			break;
		// Type 6: lucky-money message sent by the user; avatar fallback matches type 1.
		case 6:
			RoomItemHolder luckyMoneyholder;
			if (convertView != null
					&& convertView.getTag() instanceof RoomItemHolder) {
				luckyMoneyholder = (RoomItemHolder) convertView.getTag();
			} else {
				view = inflater.inflate(
						R.layout.chat_own_message_lucky_money_item, null);
				luckyMoneyholder = new RoomItemHolder(this);
				luckyMoneyholder.nameView = (TextView) view
						.findViewById(R.id.chat_own_message_sendtime);
				luckyMoneyholder.avatarView = (ImageView) view
						.findViewById(R.id.chat_own_message_useravatar);
				luckyMoneyholder.contentView = (TextView) view
						.findViewById(R.id.chat_own_message_content);
				luckyMoneyholder.layout = (RelativeLayout) view
						.findViewById(R.id.chat_own_message_content_layout);
				view.setTag(null);
			}

			if (msg.mUserAvatar != null) {
				ImageLoader.getInstance().displayImage(ImageUrlUtils.getResizedUrl(msg.mUserAvatar, 100, 100, 0),
						luckyMoneyholder.avatarView);
			} else {
				try {
					if (LoginInfo.isLogin()) {
						String avatarUrl = VshowPreferences.getInstance(context).getString(
								"avatar", "");
						if (!TextUtils.isEmpty(avatarUrl)) {
							ImageLoader.getInstance().displayImage(ImageUrlUtils.getResizedUrl(
									avatarUrl, 100, 100, 0),
									luckyMoneyholder.avatarView);
						}
					}
				} catch (Exception e) {

				}

			}
			if (msg.mIsShowTime) {
				timestr = DateUtils.formatChatTime(msg.mMsgTimeStamp);
			}
			// The time text is set directly, empty when mIsShowTime is false, without changing the
			// view's visibility.
			luckyMoneyholder.nameView.setText(timestr);
			luckyMoneyholder.contentView.setText(msg.mLuckyMoneyContent);

			luckyMoneyholder.layout
					.setOnClickListener(new LuckyMoneyClickListener(this,
							position));

			luckyMoneyholder.avatarView
					.setOnClickListener(new UserInfoClickListener(this,
							position));
			break;
		// Type 7: lucky-money message from another user, with a header built like type 0 and the
		// amount text in amountText.
		case 7:
			LuckyMoneyHolder otherluckyMoneyHolder;
			if (convertView != null
					&& convertView.getTag() instanceof LuckyMoneyHolder) {
				otherluckyMoneyHolder = (LuckyMoneyHolder) convertView.getTag();
			} else {
				view = inflater.inflate(
						R.layout.chat_other_message_lucky_money_item, null);
				otherluckyMoneyHolder = new LuckyMoneyHolder(this);
				otherluckyMoneyHolder.nameView = (TextView) view
						.findViewById(R.id.chat_other_message_sendtime);
				otherluckyMoneyHolder.contentView = (TextView) view
						.findViewById(R.id.chat_other_message_user_nick_name);
				otherluckyMoneyHolder.levelView = (ImageView) view
						.findViewById(R.id.chat_other_message_user_wealth_level_img);
				otherluckyMoneyHolder.giftView = (ImageView) view
						.findViewById(R.id.chat_other_message_anchor_img);
				otherluckyMoneyHolder.badgeView = (ImageView) view
						.findViewById(R.id.chat_other_message_anchor_level_img);
				otherluckyMoneyHolder.avatarView = (ImageView) view
						.findViewById(R.id.chat_other_message_useravatar);
				otherluckyMoneyHolder.amountText = (TextView) view
						.findViewById(R.id.chat_other_message_content);
				otherluckyMoneyHolder.layout = (RelativeLayout) view
						.findViewById(R.id.chat_other_message_relativelayout);
				view.setTag(otherluckyMoneyHolder);
			}
			ImageLoader.getInstance().displayImage(ImageUrlUtils.getResizedUrl(msg.mUserAvatar, 100, 100, 0),
					otherluckyMoneyHolder.avatarView);
			if (msg.mIsShowTime) {
				timestr = DateUtils.formatChatTime(msg.mMsgTimeStamp);
			}

			if (!"".equals(timestr)) {
				otherluckyMoneyHolder.nameView.setVisibility(View.VISIBLE);
				otherluckyMoneyHolder.nameView.setText(timestr);
			} else {
				otherluckyMoneyHolder.nameView.setVisibility(View.GONE);
			}
			
			if (msg.mUserBadgeList == null || msg.mUserBadgeList.length() == 0 || "null".equals(msg.mUserBadgeList)) {
				otherluckyMoneyHolder.contentView.setText(StringUtils.unescapeHtml(msg.mUserNickName));
			} else {
				try {
					otherluckyMoneyHolder.contentView.setText("");
					otherluckyMoneyHolder.contentView.append(parseBadges(context, msg.mUserBadgeList));
					otherluckyMoneyHolder.contentView.append(" "+ StringUtils.unescapeHtml(msg.mUserNickName));
				} catch (Exception e) {
					otherluckyMoneyHolder.contentView.setText(StringUtils.unescapeHtml(msg.mUserNickName));
				}
			}
			
			if (msg.mAnchorLevel == -1) {
				otherluckyMoneyHolder.levelView
						.setImageResource(ChatMessage
								.getWealthLevelImageSource(msg.mUserBadge));
				otherluckyMoneyHolder.levelView.setVisibility(View.VISIBLE);
				otherluckyMoneyHolder.giftView.setVisibility(View.GONE);
				otherluckyMoneyHolder.badgeView.setVisibility(View.GONE);
			} else {
				otherluckyMoneyHolder.badgeView
						.setImageResource(ChatMessage
								.getAnchorLevelImageSource(msg.mAnchorLevel));
				otherluckyMoneyHolder.levelView.setVisibility(View.GONE);
				otherluckyMoneyHolder.giftView.setVisibility(View.VISIBLE);
				otherluckyMoneyHolder.badgeView.setVisibility(View.VISIBLE);
			}

			otherluckyMoneyHolder.amountText.setText(msg.mLuckyMoneyContent);
			otherluckyMoneyHolder.layout
					.setOnClickListener(new OtherLuckyMoneyClickListener(this,
							position));

			otherluckyMoneyHolder.avatarView
					.setOnClickListener(new OtherLuckyMoneyAvatarClickListener(
							this, position));
			break;
		default:
			break;
		}
		// Type values outside 0 to 7 fall through to here and return convertView unchanged, which
		// may be null.
		return view;
	}

	/**
	 * mMsgContent holds the local image path here and doubles as the cache key. A cache hit is
	 * shown as is; a miss is decoded, capped at 360 on its longer side, shown and then cached. On
	 * any failure the view's image is cleared.
	 */
	private void loadMessageImage(ChatMessage msg, Context context,
			ImageView imageView) {
		// try to get image from cache first;
		Bitmap bitmap = imageCache.getBitmap(msg.mMsgContent);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}

		// if image not in cache, read file
		try {
			// Decoding is down-sampled toward 360 px first; a null result makes getWidth throw,
			// which lands in the catch below and clears the view.
			bitmap = decodeSampledBitmap(msg.mMsgContent);
			float width = bitmap.getWidth();
			float height = bitmap.getHeight();
			if (width > 360.0F
					|| height > 360.0F) {
				Matrix matrix = new Matrix();
				float scale;
				// Every branch scales the longer side to 360 px. Example: 1080x720 gives scale
				// 360/1080, so 360x240; a 4000x200 strip has ratio 20, scale 360/4000, so 360x18.
				if ((width / height) >= 10) {
					scale = 360.0F / width;
				} else if ((height / width) >= 10) {
					scale = 360.0F / height;
				} else if (width == height) {
					scale = 360.0F / width;
				} else if (width > height) {
					scale = 360.0F / width;
				} else {
					scale = 360.0F / height;
				}
				matrix.postScale(scale, scale);
				// createBitmap applies the matrix with filtering over the whole source; the source
				// is recycled only when a new bitmap was produced.
				Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0,
						(int) width, (int) height, matrix, true);
				if (newBitmap != null) {
					bitmap.recycle();
					bitmap = newBitmap;
				}
				imageView.setImageBitmap(bitmap);
				// put image in cache
				imageCache.putBitmap(msg.mMsgContent, bitmap);
			} else {
				imageView.setImageBitmap(bitmap);
				// put image in cache
				imageCache.putBitmap(msg.mMsgContent, bitmap);
			}
		} catch (Exception e) {
			// Any decode or scaling failure leaves the view empty instead of showing a stale image
			// from a recycled row.
			e.printStackTrace();
			imageView.setImageDrawable(null);
		}
	}

	/**
	 * Picks a down-sampling factor from the bounds in options: 1 when the image fits, else the
	 * smaller of the rounded width and height ratios. Example: 4000x3000 against 360x360 gives
	 * round(11.1)=11 and round(8.3)=8, so 8.
	 */
	private int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		if (height > reqHeight || width > reqWidth) {
			int widthRatio = Math.round((float) width / (float) reqWidth);
			int heightRatio = Math.round((float) height / (float) reqHeight);
			inSampleSize = Math.min(widthRatio, heightRatio);
		}
		return inSampleSize;
	}

	/**
	 * Two-pass decode: read only the bounds, choose a sample size against a 360 px target, then
	 * decode pixels. The screen width is read and then replaced by 360, so the device size has no
	 * effect.
	 */
	private Bitmap decodeSampledBitmap(String imgPath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imgPath, options);
		int screenWidth = DensityUtils.getScreenWidth(context);
		screenWidth = 360;
		// Calculate inSampleSize
		options.inSampleSize = calculateInSampleSize(options, screenWidth,
				screenWidth);

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(imgPath, options);
		// If either side still exceeds 2048 px, the first bitmap is recycled and the file is
		// decoded once more with the factor raised by one; there is no further retry. Example:
		// 720x10000 gives factor 2 and 360x5000, so it is decoded again with factor 3.
		if (bitmap.getWidth() > 2048
				|| bitmap.getHeight() > 2048) {
			bitmap.recycle();
			options.inSampleSize = options.inSampleSize + 1;
			options.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeFile(imgPath, options);
		}

		return bitmap;
	}

	/**
	 * Hands the message to ChatMessageSender with the chat-room send action and extra key; the
	 * receiving side is identified only by those two strings.
	 */
	void broadcastSendMessage(ChatMessage msg) {
		ChatMessageSender.sendChatMessage(context, "com.netease.vshow.android.chat_room_send_message_action",
				"com.netease.vshow.android.chat_room_send_message_key", msg);
	}

	/**
	 * Re-enables checking, points the shared controller at this context and this adapter as
	 * callback, requests a check, and shows a toast right away without waiting for the result.
	 */
	final void checkForUpdate() {
		final UpdateController controller = UpdateHelper.getController();
		controller.allowNextCheck();
		controller.setContext(context);

		controller.setCallback(this);

		final UpdateRequest request = new UpdateRequest();
		controller.onCheckRequested(request, false);
		Toast.makeText(context, R.string.setting_check_update_now,
				Toast.LENGTH_LONG).show();
	}

	@Override
	public void onAlreadyLatest() {
		// Unregisters this adapter from the shared controller before reporting that the app is
		// current.
		UpdateHelper.getController().setCallback(null);
		Toast.makeText(context, R.string.update_already_lateset_version,
				Toast.LENGTH_LONG).show();
	}

	@Override
	public void onNewVersion(UpdateInfo updateInfo) {
		// Only unregisters the callback; nothing is shown here for a new version.
		UpdateHelper.getController().setCallback(null);
	}

	@Override
	public void onForcedUpdate(UpdateInfo updateInfo) {
	}

	/**
	 * Builds a title-less dialog from the white-theme layout whose message reports a failed send;
	 * the positive button gets the message and dialog, the negative one gets the dialog.
	 */
	public void showResendDialog(final ChatMessage message) {

		final Dialog dialog = new Dialog(context);
		// Window features must be requested before setContentView is called further down, or
		// Android throws.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// An empty BitmapDrawable replaces the default dialog frame so only the inflated layout is
		// drawn.
		dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());

		View view = inflater.inflate(R.layout.dialog_white_theme_layout, null);

		TextView tv = (TextView) view.findViewById(R.id.dialog_tv);
		tv.setText(R.string.feedback_dialog_send_message_fail_content);

		Button sure = (Button) view.findViewById(R.id.positiveButton);
		sure.setText(R.string.feedback_dialog_send_button_content);
		sure.setOnClickListener(new ChatMessageDeleteListener(this, message,
				dialog));

		Button cancel = (Button) view.findViewById(R.id.negativeButton);
		cancel.setText(R.string.cancel);
		cancel.setOnClickListener(new ResendCancelListener(this, dialog));

		dialog.setContentView(view);
		// Width and height are set after setContentView and before show; the height comes from a
		// fixed dimension resource.
		dialog.getWindow().setLayout(
				ViewGroup.LayoutParams.FILL_PARENT,
				context.getResources().getDimensionPixelSize(
						R.dimen.dialog_with_white_theme_layout_height));

		dialog.show();
	}

	/**
	 * Returns a single-space string whose one character is replaced by the drawable in a
	 * CenteredImageSpan.
	 */
	public SpannableString createBadgeSpanFromResource(Context context, int resourceId) {
		SpannableString spannable = new SpannableString(" ");
		Drawable drawable = context.getResources().getDrawable(resourceId);
		int intrinsicWidth = drawable.getIntrinsicWidth();
		int intrinsicHeight = drawable.getIntrinsicHeight();
		float height = context.getResources().getDimension(R.dimen.chat_message_user_badge_height);
		// Width keeps the aspect ratio at the badge height. Example: a 60x30 drawable at a height
		// of 16 px becomes 32x16.
		drawable.setBounds(0, 0, (int)(intrinsicWidth * height / intrinsicHeight), (int)height);
		spannable.setSpan(new CenteredImageSpan(this, drawable), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannable;
	}
	/**
	 * Same sizing as the resource variant, but wraps an already decoded bitmap.
	 */
	public SpannableString createBadgeSpanFromBitmap(Context context, Bitmap badgeBitmap) {
		SpannableString spannable = new SpannableString(" ");
		Drawable drawable = new BitmapDrawable(badgeBitmap);
		int intrinsicWidth = drawable.getIntrinsicWidth();
		int intrinsicHeight = drawable.getIntrinsicHeight();
		float height = context.getResources().getDimension(R.dimen.chat_message_user_badge_height);
		drawable.setBounds(0, 0, (int)(intrinsicWidth * height / intrinsicHeight), (int)height);
		spannable.setSpan(new CenteredImageSpan(this, drawable), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannable;
	}
	/**
	 * Reads "knight", "vip" and "badgeList" from the JSON, in that order, and appends one image
	 * span per badge found.
	 */
	public SpannableStringBuilder parseBadges(Context context, String json) {
		SpannableStringBuilder badges = new SpannableStringBuilder();
		// Null, empty and the literal "null" give an empty builder, matching the checks done
		// before calling from getView.
		if (json == null || json.length() == 0 || "null".equals(json)) {
			return badges;
		}
		try {
			org.json.JSONObject jsonObject = new org.json.JSONObject(json);
			// Knight value 1 picks the king guard image, 0 the plain guard image; other values add
			// nothing.
			if (jsonObject.has("knight")) {
				int knight = jsonObject.getInt("knight");
				if (knight == 1) {
					SpannableString knightBadge = createBadgeSpanFromResource(context, R.drawable.guard_king);
					if (knightBadge != null) {
						badges.append(knightBadge);
					}
				} else if (knight == 0) {
					SpannableString knightBadge = createBadgeSpanFromResource(context, R.drawable.guard);
					if (knightBadge != null) {
						badges.append(knightBadge);
					}
				}
			}
			// getBoolean throws for a non-boolean value; that exception ends parsing and keeps
			// only the badges already appended.
			if (jsonObject.has("vip") && jsonObject.getBoolean("vip")) {
				SpannableString vipBadge = createBadgeSpanFromResource(context, R.drawable.vip);
				if (vipBadge != null) {
					badges.append(vipBadge);
				}
			}
			if (jsonObject.has("badgeList")) {
				org.json.JSONArray badgeUrlArray = jsonObject.getJSONArray("badgeList");
				int length = badgeUrlArray.length();
				for (int i = 0; i < length; i++) {
					SpannableString badge = loadBadgeSpan(context, badgeUrlArray.getString(i));
					if (badge != null) {
						badges.append(badge);
						// Only remote badges get a trailing space; the knight and VIP spans are
						// appended back to back.
						badges.append(" ");
					}
				}
			}
		} catch (org.json.JSONException e) {
			e.printStackTrace();
		}
		return badges;
	}
	/**
	 * Returns a span only if the URL's image is already in the image loader's disk cache;
	 * otherwise it starts a load with no listener and returns null, so the badge can appear on a
	 * later bind.
	 */
	public SpannableString loadBadgeSpan(Context context, String url) {
		if (!StringUtils.isEmpty(url)) {
			ImageLoader imageLoader = ImageLoader.getInstance();
			DiskCache diskCache = imageLoader.getDiskCache();
			File file = diskCache.get(url);
			if (file != null && file.exists()) {
				try {
					// A FileNotFoundException is reported to the tracker and the method falls
					// through to return null.
					Bitmap bitmap = BitmapUtils.decodeFile(file);
					return createBadgeSpanFromBitmap(context, bitmap);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					DATracker.getInstance().trackExceptionWithCallstack(e);
				}
			} else {
				imageLoader.loadImage(url, null);
			}
		}
		return null;
	}

	/**
	 * Only swaps the list reference; nothing redraws until notifyDataSetChanged is called on this
	 * adapter.
	 */
	public void setMessages(List<ChatMessage> list) {
		this.messages = list;
	}
}
