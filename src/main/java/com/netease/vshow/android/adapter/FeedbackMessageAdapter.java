/*
 * Binds a list of feedback chat messages to a ListView with three row kinds, chosen by each
 * message's type: system replies, the user's own messages, and a warning row. An own message shows
 * a send-state icon that spins while sending. Tapping a failed one goes through
 * FeedbackMessageClickListener to a resend dialog. Confirming the dialog sends a local broadcast
 * that carries the message fields. The message list is kept by reference and read directly by the
 * click listener.
 */
package com.netease.vshow.android.adapter;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.entity.FeedbackMessage;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.utils.DateUtils;
import com.netease.vshow.android.utils.EmojiManager;
import com.netease.vshow.android.utils.ImageUrlUtils;
import com.netease.vshow.android.utils.VshowPreferences;
import com.netease.vshow.android.yese.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FeedbackMessageAdapter extends BaseAdapter
{
  private LayoutInflater inflater;
  private Context context;
  private Application application;
  /**
   * Package-visible; FeedbackMessageClickListener reads the tapped message from it by position.
   */
  List<FeedbackMessage> messages;
  /**
   * One rotation animation shared by every sending icon, loaded once in the constructor.
   */
  private Animation sendingAnimation;

  public FeedbackMessageAdapter(Application application, Context context, List<FeedbackMessage> messages)
  {
    this.application = application;
    this.context = context;
    this.inflater = LayoutInflater.from(context);
    this.messages = messages;

    this.sendingAnimation = AnimationUtils.loadAnimation(this.context, R.anim.rotation);
    // Linear interpolation keeps the rotation at a constant speed instead of easing in and out on
    // each turn.
    Interpolator lin = new LinearInterpolator();
    this.sendingAnimation.setInterpolator(lin);
  }

  /**
   * Packs the message fields into an intent with the state extra fixed at 1, the value getView
   * draws as sending. LocalBroadcastManager delivers it only to receivers registered within this
   * app process.
   */
  final void broadcastFeedbackMessage(int type, long sendtime, boolean isShowTime, String content)
  {
    Intent intent = new Intent("com.netease.vshow.android.feedback_send_message_action");
    intent.putExtra("com.netease.vshow.android.feedback_send_message_type_key", type);
    intent.putExtra("com.netease.vshow.android.feedback_send_message_time_key", sendtime);
    intent.putExtra("com.netease.vshow.android.feedback_send_message_is_show_time_key", isShowTime);
    intent.putExtra("com.netease.vshow.android.feedback_send_message_content_key", content);
    intent.putExtra("com.netease.vshow.android.feedback_send_message_state_key", 1);
    LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
  }

  /**
   * Builds a custom dialog for a failed message. The positive button rebroadcasts the message
   * through broadcastFeedbackMessage and then dismisses; the negative button only dismisses.
   */
  public void showResendDialog(int type, long sendtime, boolean isShowTime, String content, int sendState)
  {
    Dialog dialog = new Dialog(this.context);
    // Feature id 1 is Window.FEATURE_NO_TITLE, which removes the title bar. The empty
    // BitmapDrawable replaces the default window background, so the layout's own background shows.
    dialog.requestWindowFeature(1);
    dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());

    View dialogView = this.inflater.inflate(R.layout.dialog_white_theme_layout, null);

    TextView dialogTextView = (TextView)dialogView.findViewById(R.id.dialog_tv);
    dialogTextView.setText(R.string.feedback_dialog_send_message_fail_content);

    Button positiveButton = (Button)dialogView.findViewById(R.id.positiveButton);
    positiveButton.setText(R.string.feedback_dialog_send_button_content);
    positiveButton.setOnClickListener(new FeedbackResendListener(this, type, sendtime, isShowTime, content, dialog));
    Button negativeButton = (Button)dialogView.findViewById(R.id.negativeButton);
    negativeButton.setText(R.string.cancel);
    negativeButton.setOnClickListener(new DialogDismissListener(this, dialog));
    dialog.setContentView(dialogView);

    // Width -1 is MATCH_PARENT, and the height comes from a dimension resource.
    dialog.getWindow().setLayout(-1, this.context.getResources().getDimensionPixelSize(R.dimen.dialog_with_white_theme_layout_height));

    dialog.show();
  }

  @Override
  public int getCount() {
    return this.messages.size();
  }

  @Override
  public Object getItem(int position) {
    return this.messages.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  /**
   * The type is the message's mMessageType and must be 0, 1 or 2 to fit getViewTypeCount. If
   * reading it throws, the row falls back to type 0, the system layout.
   */
  @Override
  public int getItemViewType(int position)
  {
    try {
      return this.messages.get(position).mMessageType;
    } catch (Exception e) {
      e.printStackTrace();
      DATracker.getInstance().trackExceptionWithCallstack(e);
    }
    return 0;
  }

  @Override
  public int getViewTypeCount()
  {
    // Three layouts: 0 system, 1 own, 2 warning. Recycled views are matched by these ids, so
    // adding a type requires raising this count.
    return 3;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    FeedbackMessage message = this.messages.get(position);

    // Each case reads convertView's tag as its own holder type; the list hands back recycled views
    // only of the same view type, so the casts line up.
    switch (getItemViewType(position)) {
    case 0: {
      SystemMessageViewHolder systemMessageViewHolder = null;

      if (convertView == null) {
        convertView = this.inflater.inflate(R.layout.feedback_system_message_item, null);
        systemMessageViewHolder = new SystemMessageViewHolder(this);
        systemMessageViewHolder.sendTime = ((TextView)convertView.findViewById(R.id.feedback_system_message_sendtime));
        systemMessageViewHolder.avatar = ((ImageView)convertView.findViewById(R.id.feedback_system_message_useravatar));
        systemMessageViewHolder.content = ((TextView)convertView.findViewById(R.id.feedback_system_message_content));

        convertView.setTag(systemMessageViewHolder);
      } else {
        systemMessageViewHolder = (SystemMessageViewHolder)convertView.getTag();
      }

      // System rows always show the bundled avatar image.
      systemMessageViewHolder.avatar.setImageResource(R.drawable.avatar_bo);

      // The time is shown only when the message asks for it. Otherwise the text is set empty, so a
      // recycled row does not keep an old time.
      String systemSendTime = "";
      if (message.mIsShowTime) {
        systemSendTime = DateUtils.formatTime(message.mSendtime);
      }
      systemMessageViewHolder.sendTime.setText(systemSendTime);

      // Emoji codes in the content are turned into images sized to the chat emoji height
      // dimension.
      int emojiSize = (int)this.context.getResources().getDimension(R.dimen.live_chat_emoji_height);
      SpannableString spanString = EmojiManager.getInstance().parseEmoji(this.context, message.mContent, emojiSize);
      systemMessageViewHolder.content.setText(spanString);

      break;
    }
    case 1: {
      FeedbackOwnMessageViewHolder ownMessageViewHolder = null;

      if (convertView == null) {
        convertView = this.inflater.inflate(R.layout.feedback_own_message_item, null);
        ownMessageViewHolder = new FeedbackOwnMessageViewHolder(this);
        ownMessageViewHolder.sendTime = ((TextView)convertView.findViewById(R.id.feedback_own_message_sendtime));
        ownMessageViewHolder.avatar = ((ImageView)convertView.findViewById(R.id.feedback_own_message_useravatar));
        ownMessageViewHolder.content = ((TextView)convertView.findViewById(R.id.feedback_own_message_content));
        ownMessageViewHolder.sendStateSign = ((ImageView)convertView.findViewById(R.id.feedback_send_message_state_sign));
        ownMessageViewHolder.contentLayout = ((LinearLayout)convertView.findViewById(R.id.feedback_own_message_content_layout));
        convertView.setTag(ownMessageViewHolder);
      } else {
        ownMessageViewHolder = (FeedbackOwnMessageViewHolder)convertView.getTag();
      }

      try {
        // The user's avatar is loaded at 100 by 100 pixels, and only when logged in with a stored
        // avatar URL.
        if (LoginInfo.isLogin()) {
          String avatarUrl = VshowPreferences.getInstance(this.context).getString("avatar", "");
          if (!TextUtils.isEmpty(avatarUrl)) {
            ImageLoader.getInstance().displayImage(ImageUrlUtils.getResizedUrl(avatarUrl, 100, 100, 0), ownMessageViewHolder.avatar);
          }
        }
      }
      catch (Exception e)
      {
        // the avatar is optional, failures are ignored
      }

      String sendTime = "";

      if (message.mIsShowTime) {
        sendTime = DateUtils.formatTime(message.mSendtime);
      }

      ownMessageViewHolder.sendTime.setText(sendTime);

      int emojiSize = (int)this.context.getResources().getDimension(R.dimen.live_chat_emoji_height);
      SpannableString spanString = EmojiManager.getInstance().parseEmoji(this.context, message.mContent, emojiSize);
      ownMessageViewHolder.content.setText(spanString);

      // State 0 (sent) hides the icon and stops its animation. State 1 (sending) shows the sending
      // icon and starts the rotation. State 2 (failed) shows the failed icon without rotation.
      switch (message.mMessageSendState)
      {
        case 0:
          ownMessageViewHolder.sendStateSign.setVisibility(View.INVISIBLE);

          if (this.sendingAnimation == null)
            break;
          ownMessageViewHolder.sendStateSign.clearAnimation(); break;
        case 1:
          ownMessageViewHolder.sendStateSign.setVisibility(View.VISIBLE);
          ownMessageViewHolder.sendStateSign.setImageDrawable(this.context.getResources().getDrawable(R.drawable.feedback_send_message_state_sending_sign));

          if (this.sendingAnimation == null) break;
          ownMessageViewHolder.sendStateSign.clearAnimation();
          ownMessageViewHolder.sendStateSign.startAnimation(this.sendingAnimation); break;
        case 2:
          ownMessageViewHolder.sendStateSign.setVisibility(View.VISIBLE);
          ownMessageViewHolder.sendStateSign.setImageDrawable(this.context.getResources().getDrawable(R.drawable.feedback_send_message_state_failed_sign));

          if (this.sendingAnimation == null) break;
          ownMessageViewHolder.sendStateSign.clearAnimation();
      }

      // A new listener is attached on each bind and captures this row's position, so a tap acts on
      // the message at that index.
      ownMessageViewHolder.contentLayout.setOnClickListener(new FeedbackMessageClickListener(this, position));

      break;
    }
    // Warning rows have no data to bind, so a recycled one is returned unchanged.
    case 2:
      if (convertView == null)
        convertView = this.inflater.inflate(R.layout.feedback_warning_item, null); break;
    }

    return convertView;
  }
}
