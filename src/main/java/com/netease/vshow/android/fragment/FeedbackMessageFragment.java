/*
 * Holds the feedback conversation as a list of FeedbackMessage shown in a ListView, starting with
 * a system greeting and a type-2 placeholder. Entries are matched by send time: updateOrAddMessage
 * changes the first entry with that time or appends a new one, and findMessageByTime looks up the
 * same key. hasSendingMessage and hasFailedMessage look for send states 1 and 2.
 * resendFailedMessages re-broadcasts state-2 entries with the same action and extras as
 * FeedbackChatFragment. Every method that changes the list calls notifyDataSetChanged. All of them
 * need onCreateView to have run, because the list and the adapter are created there.
 */
package com.netease.vshow.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.netease.vshow.android.adapter.FeedbackMessageAdapter;
import com.netease.vshow.android.entity.FeedbackMessage;
import com.netease.vshow.android.yese.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FeedbackMessageFragment extends Fragment implements android.view.View.OnClickListener {
  
  private LinearLayout rootLayout;
  private ListView messageListView;
  private List<FeedbackMessage> messages;
  private FeedbackMessageAdapter messageAdapter;
  private boolean enabled = true;
  
  /**
   * Time of the last sent message, read and written by FeedbackChatFragment.checkShowTime. The
   * value -1 means none yet. It is static, so every instance shares it.
   */
  public static long lastSendTime = -1;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    rootLayout = (LinearLayout) inflater.inflate(
        R.layout.fragment_feedback_message_flow, null,
        false);
    
    messageListView = (ListView) rootLayout.findViewById(R.id.feedback_chat_listview);
    
    // Must run before the adapter is built, because it creates the list the adapter is given.
    addWelcomeMessages();
    
    messageAdapter = new FeedbackMessageAdapter(
        getActivity().getApplication(), getActivity(),
        messages);
    messageListView.setAdapter(messageAdapter);
    
    // Reset on each view creation, so the first message in a new view shows no time stamp.
    lastSendTime = -1;
    
    return rootLayout;
  }
  
  public boolean hasSendingMessage() {
    for (FeedbackMessage mess : messages) {
      if (mess.mMessageSendState == 1) {
        return true;
      }
    }
    return false;
  }
  
  public boolean hasFailedMessage() {
    for (FeedbackMessage mess : messages) {
      if (mess.mMessageSendState == 2) {
        return true;
      }
    }
    return false;
  }
  
  /**
   * Broadcasts each state-2 message without changing its stored state; the broadcast carries state
   * 1.
   */
  public void resendFailedMessages() {
    for (FeedbackMessage mess : messages) {
      if (mess.mMessageSendState == 2) {
        sendMessageBroadcast(mess);
      }
    }
  }
  
  private void sendMessageBroadcast(FeedbackMessage message) {
    Intent intent = new Intent("com.netease.vshow.android.feedback_send_message_action");
    intent.putExtra("com.netease.vshow.android.feedback_send_message_type_key", message.mMessageType);
    // The original send time is kept. updateOrAddMessage matches on this time, so an update that
    // carries it changes the existing entry instead of adding one.
    intent.putExtra("com.netease.vshow.android.feedback_send_message_time_key", message.mSendtime);
    intent.putExtra("com.netease.vshow.android.feedback_send_message_is_show_time_key", message.mIsShowTime);
    intent.putExtra("com.netease.vshow.android.feedback_send_message_content_key", message.mContent);
    intent.putExtra(
        "com.netease.vshow.android.feedback_send_message_state_key", 
        1);
    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(
        intent);
  }
  
  private void addWelcomeMessages() {
    // A new list on each call, dropping any earlier messages.
    messages = new ArrayList<FeedbackMessage>(0);
    
    FeedbackMessage systemMessage = new FeedbackMessage();
    systemMessage.mMessageType = 0;
    systemMessage.mSendtime = System.currentTimeMillis();
    systemMessage.mContent = getString(R.string.feedback_message_flow_system_hi);
    messages.add(systemMessage);
    
    FeedbackMessage placeholderMessage = new FeedbackMessage();
    // Type 2 with no content; hasPlaceholderMessage and removePlaceholderMessages look for this
    // type.
    placeholderMessage.mMessageType = 2;
    messages.add(placeholderMessage);
  }

  @Override
  public void onClick(View v) {
    
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
  }
  
  /**
   * Returns the first entry with this exact time, or null if none has it.
   */
  public FeedbackMessage findMessageByTime(long sendTime) {
    for (FeedbackMessage message : messages) {
      if (message.mSendtime == sendTime) {
        return message;
      }
    }
    return null;
  }
  
  public void updateOrAddMessage(int messageType, long sendTime,
      boolean isShowTime, String content, int messageState) {
    // Only the first entry with a matching time is updated, and the loop stops there. With no
    // match, a new entry is appended at the end.
    boolean messageExists = false;
    for (FeedbackMessage message : messages) {
      if (message.mSendtime == sendTime) {
        messageExists = true;
        
        message.mMessageType = messageType;
        message.mIsShowTime = isShowTime;
        message.mContent = content;
        message.mMessageSendState = messageState;
        
        messageAdapter.notifyDataSetChanged();
        
        break;
      }
    }
    if (!messageExists) {
      addMessage(messageType, sendTime, isShowTime,
          content, messageState);
    }
  }
  
  public boolean hasPlaceholderMessage() {
    for (FeedbackMessage message : messages) {
      // Null entries are skipped.
      if (message != null
          && message.mMessageType == 2) {
        return true;
      }
    }
    return false;
  }
  
  public void removePlaceholderMessages() {
    if (hasPlaceholderMessage()) {
      // Iterator.remove allows entries to be removed during the loop without a
      // ConcurrentModificationException. All type-2 entries are removed, not only the first.
      Iterator<FeedbackMessage> iterator = messages.iterator();
      while (iterator.hasNext()) {
        FeedbackMessage message = iterator.next();
        if (message != null
            && message.mMessageType == 2) {
          iterator.remove();
        }
      }
      messageAdapter.notifyDataSetChanged();
    }
  }
  
  /**
   * Always appends, even when an entry with the same time already exists. updateOrAddMessage is
   * the path that keeps one entry per time.
   */
  public void addMessage(int messageType, long sendTime, boolean isShowTime,
      String content, int messageState) {
    FeedbackMessage message = new FeedbackMessage();
    message.mMessageType = messageType;
    message.mSendtime = sendTime;
    message.mIsShowTime = isShowTime;
    message.mContent = content;
    message.mMessageSendState = messageState;
    
    messages.add(message);
    messageAdapter.notifyDataSetChanged();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  public void addAutoResponse() {
    FeedbackMessage autoResponse = new FeedbackMessage();
    // A type-0 system message stamped with the current time, like the greeting.
    autoResponse.mMessageType = 0;
    autoResponse.mSendtime = System.currentTimeMillis();
    autoResponse.mContent = getString(R.string.feedback_message_flow_system_auto_response);
    messages.add(autoResponse);
    
    messageAdapter.notifyDataSetChanged();
  }
  
  public void refreshList() {
    messageAdapter.notifyDataSetChanged();
  }
}
