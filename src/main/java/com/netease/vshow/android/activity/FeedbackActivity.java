/*
 * Runs the feedback conversation screen, built from a chat fragment and a message-flow fragment.
 * sendMessageBroadcast announces a new message on a local broadcast, which FeedbackSendReceiver
 * picks up once onCreate has registered it. uploadMessage posts the text together with device
 * details and hands the reply to FeedbackSendResponseHandler. Three dialogs built from one white
 * layout cover waiting, resending and leaving. The back key asks messageFragment about sending or
 * failed messages before it lets the screen finish, and onDestroy unregisters the receiver.
 */
package com.netease.vshow.android.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.fragment.FeedbackChatFragment;
import com.netease.vshow.android.fragment.FeedbackMessageFragment;
import com.netease.vshow.android.http.HttpHelper;
import com.netease.vshow.android.utils.DeviceUtils;
import com.netease.vshow.android.yese.R;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseFragmentActivity {
	
	private Handler handler = new Handler();
	
	private TextView titleView;
	private Button backButton;
	
	private FeedbackChatFragment chatFragment;
	/**
	 * Package-visible; onKeyDown queries it for sending and failed messages.
	 */
	FeedbackMessageFragment messageFragment;
	
	/**
	 * Null means not registered; this guards both registration and unregistration.
	 */
	private BroadcastReceiver sendReceiver;
	
	/**
	 * Receivers must read the same extra keys; type, time, isShowTime and content pass through
	 * unchanged.
	 */
	final void sendMessageBroadcast(int type, long time, boolean isShowTime, String content) {
		Intent intent = new Intent("com.netease.vshow.android.feedback_send_message_action");
		intent.putExtra("com.netease.vshow.android.feedback_send_message_type_key", type);
		intent.putExtra("com.netease.vshow.android.feedback_send_message_time_key", time);
		intent.putExtra("com.netease.vshow.android.feedback_send_message_is_show_time_key", isShowTime);
		intent.putExtra("com.netease.vshow.android.feedback_send_message_content_key", content);
		// the message starts out in the sending state
		intent.putExtra("com.netease.vshow.android.feedback_send_message_state_key", 1);
		// A local broadcast is delivered only inside this app's process.
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}
	
	final void uploadMessage(final int type, long time, boolean isShowTime, String content, int state) {
		// When logged out, the userId sent is the empty string.
		String userId = LoginInfo.isLogin() ? LoginInfo.getUserId() : "";
		String imei = DeviceUtils.getImei(this.getApplicationContext());
		String phonemodel = DeviceUtils.getDeviceModel();
		// Concatenation: an OS version of "4.4" is sent as "Android 4.4".
		String systemversion = "Android " + DeviceUtils.getOsVersion();
		String serviceprovider = DeviceUtils.getSimOperator(this.getApplicationContext());
		
		RequestParams requestParams = new RequestParams();
		requestParams.put("userId", userId);
		requestParams.put("message", content);
		requestParams.put("imei", imei);
		requestParams.put("phonemodel", phonemodel);
		requestParams.put("systemversion", systemversion);
		requestParams.put("serviceprovider", serviceprovider);
		
		String url = "http://www.liveshow.example/spe-data/api/feedback/uploadMessage.htm";
		// The server gets only the text and device fields; type, time, isShowTime and state go
		// only to the response handler, tied to this one message.
		HttpHelper.getObject(url, requestParams, new FeedbackSendResponseHandler(this, time, type, isShowTime, content, state));
	}
	
	private void registerSendReceiver() {
		// The null check stops a second registration if this runs again.
		if (sendReceiver == null) {
			sendReceiver = new FeedbackSendReceiver(this);
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("com.netease.vshow.android.feedback_send_message_action");
			LocalBroadcastManager.getInstance(this).registerReceiver(sendReceiver, intentFilter);
		}
	}
	
	private void initViews() {
		titleView = (TextView) findViewById(R.id.setting_tv_title);
		titleView.setText(this.getResources().getString(R.string.setting_feedback));
		
		backButton = (Button) findViewById(R.id.setting_btn_back);
		backButton.setOnClickListener(new FeedbackBackClickListener(this));
		
		// The chat fragment is placed before the message-flow fragment.
		showChatFragment();
		showMessageFragment();
	}
	
	private void showChatFragment() {
		if (chatFragment == null)
			chatFragment = new FeedbackChatFragment();
		FragmentManager supportFragmentManager = getSupportFragmentManager();
		// If a fragment with this tag already exists, for example one restored by the fragment
		// manager, pending transactions are flushed instead of adding another. The new instance in
		// the field is then not added.
		Fragment fragment = supportFragmentManager.findFragmentByTag("feedback_chat");
		if (fragment != null)
			supportFragmentManager.executePendingTransactions();
		else {
			android.support.v4.app.FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
			// The tag given here is what the lookup above finds next time.
			fragmentTransaction.replace(R.id.feedback_chat_fragment, chatFragment, "feedback_chat");
			fragmentTransaction.commit();
		}
	}
	
	private void showMessageFragment() {
		if (messageFragment == null)
			messageFragment = new FeedbackMessageFragment();
		FragmentManager supportFragmentManager = getSupportFragmentManager();
		Fragment fragment = supportFragmentManager.findFragmentByTag("feedback_message_flow");
		if (fragment != null)
			supportFragmentManager.executePendingTransactions();
		else {
			android.support.v4.app.FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
			fragmentTransaction.replace(R.id.feedback_message_flow_fragment, messageFragment, "feedback_message_flow");
			fragmentTransaction.commit();
		}
	}
	
	/**
	 * Shown on back while a message is still sending; both buttons delegate to listeners that
	 * receive this activity and the dialog.
	 */
	public void showSendingDialog() {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A BitmapDrawable with no bitmap draws nothing, so the window background is transparent
		// and the layout's own background shows.
		dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
		
		View view = getLayoutInflater().inflate(R.layout.dialog_white_theme_layout, null);
		
		TextView textView = (TextView) view.findViewById(R.id.dialog_tv);
		textView.setText(R.string.feedback_dialog_has_message_sending_content);
		
		Button positiveButton = (Button) view.findViewById(R.id.positiveButton);
		positiveButton.setText(R.string.feedback_dialog_sending_button_content);
		positiveButton.setOnClickListener(new FeedbackDialogDismissListener(this, dialog));
		
		Button negativeButton = (Button) view.findViewById(R.id.negativeButton);
		negativeButton.setText(R.string.feedback_dialog_leaving_button_content);
		negativeButton.setOnClickListener(new FeedbackDialogExitListener(this, dialog));
		
		dialog.setContentView(view);
		// The dialog is full width, with its height fixed by a dimension resource.
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.dialog_with_white_theme_layout_height));
		dialog.show();
	}
	
	/**
	 * The message fields are handed to the resend listener so the same message can be rebuilt;
	 * state is not forwarded.
	 */
	public void showSendFailedDialog(final int type, final long time, final boolean isShowTime, final String content, final int state) {
		final Dialog dialog = new Dialog(FeedbackActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
		
		View view = getLayoutInflater().inflate(R.layout.dialog_white_theme_layout, null);
		
		TextView textView = (TextView) view.findViewById(R.id.dialog_tv);
		textView.setText(R.string.feedback_dialog_send_message_fail_content);
		
		Button positiveButton = (Button) view.findViewById(R.id.positiveButton);
		positiveButton.setText(R.string.feedback_dialog_send_button_content);
		positiveButton.setOnClickListener(new FeedbackResendClickListener(this, type, time, isShowTime, content, dialog));
		
		Button negativeButton = (Button) view.findViewById(R.id.negativeButton);
		negativeButton.setText(R.string.cancel);
		negativeButton.setOnClickListener(new FeedbackDialogCancelListener(this, dialog));
		
		dialog.setContentView(view);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.dialog_with_white_theme_layout_height));
		dialog.show();
	}
	
	/**
	 * Shown on back when a message failed to send.
	 */
	public void showResendDialog() {
		final Dialog dialog = new Dialog(FeedbackActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
		
		View view = getLayoutInflater().inflate(R.layout.dialog_white_theme_layout, null);
		
		TextView textView = (TextView) view.findViewById(R.id.dialog_tv);
		textView.setText(R.string.feedback_dialog_has_message_send_failed_content);
		
		Button positiveButton = (Button) view.findViewById(R.id.positiveButton);
		positiveButton.setText(R.string.feedback_dialog_resend_button_content);
		positiveButton.setOnClickListener(new FeedbackDialogClearListener(this, dialog));
		
		Button negativeButton = (Button) view.findViewById(R.id.negativeButton);
		negativeButton.setText(R.string.feedback_dialog_leaving_button_content);
		negativeButton.setOnClickListener(new FeedbackDialogFinishListener(this, dialog));
		
		dialog.setContentView(view);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.dialog_with_white_theme_layout_height));
		dialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		initViews();
		// The receiver is registered once per creation and removed in onDestroy.
		registerSendReceiver();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering and nulling the field keep the guard in registerSendReceiver consistent.
		if (sendReceiver != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(sendReceiver);
			sendReceiver = null;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// A repeat count of 0 means only the first press acts, so holding back does not stack
		// dialogs.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// A sending message takes priority over a failed one; when either dialog is shown,
			// handled stays false.
			if (messageFragment.hasSendingMessage()) {
				//最前端提示正在发送信息，还未发送成功，请耐心等待
				showSendingDialog();
			} else if (messageFragment.hasFailedMessage()) {
				//最前端提示有消息发送失败，是否立即发送
				showResendDialog();
			} else {
				finish();
				handled = true;
			}
		} else
			handled = super.onKeyDown(keyCode, event);
		return handled;
	}
	
}
