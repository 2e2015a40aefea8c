/*
 * Plays room broadcasts one at a time as a text strip that slides from right to left. Chat replies
 * arrive in onResponse and are sorted by action in handleResponse. Yell and skin-gift messages
 * become task objects in mMessageQueue, and the head is posted to the handler only when the queue
 * goes from empty to one item. The head stays in the queue while it plays; release removes it and
 * posts the next one, or hides the strip once the queue is empty. startMarquee measures the text
 * and runs the slide, and onDestroy drops pending posts and the queue.
 */
package com.netease.vshow.android.mobilelive.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.vshow.android.activity.RoomActivity;
import com.netease.vshow.android.callback.RequestCallback;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.view.Releasable;
import com.netease.vshow.android.yese.R;

import java.util.LinkedList;
import java.util.Queue;

public class MLLiveMarqueeBroadcastFragment extends Fragment implements
		RequestCallback, Releasable {

	/**
	 * Host activity, taken in onCreate; it supplies the page number, resources, room user and chat
	 * registration.
	 */
	RoomActivity activity;

	TextView mTextView;
	
	/**
	 * The head is the message now showing or about to show; entries behind it wait until release
	 * reaches them.
	 */
	private final Queue<Runnable> mMessageQueue = new LinkedList<Runnable>();
	/**
	 * The handler is bound to the thread that creates the fragment, so posted message tasks run on
	 * that thread.
	 */
	private final Handler mHandler = new Handler();

	private LinearLayout frag;

	private LinearLayout live_marquee_broadcast_layout;

	/**
	 * Inner layout that moves; startMarquee widens it to fit the text and animates it.
	 */
	LinearLayout live_marquee_broadcast_layout_anim;

	/**
	 * 将皮肤广播添加到滚动队列中。
	 */
	private void addToSkinQueue(org.json.JSONObject response) {
		// Each field starts empty, so a missing or unreadable part leaves it empty and the check
		// below drops the whole message; JSON errors are swallowed for that reason.
		String fromUserNick = "";
		String skinName = "";
		String toUserNick = "";
		try {
			if (!response.isNull("fromUser")) {
				fromUserNick = response.getJSONObject("fromUser").getString("nick");
			}
			if (!response.isNull("skin")) {
				skinName = response.getJSONObject("skin").getString("skinName");
			}
			if (!response.isNull("toUser")) {
				toUserNick = response.getJSONObject("toUser").getString("nick");
			}
		} catch (Exception e) {

		}
		if (TextUtils.isEmpty(fromUserNick) || TextUtils.isEmpty(skinName)
				|| TextUtils.isEmpty(toUserNick)) {
			return;
		}
		fromUserNick = StringUtils.unescapeHtml(fromUserNick);
		skinName = StringUtils.unescapeHtml(skinName);
		toUserNick = StringUtils.unescapeHtml(toUserNick);
		mMessageQueue.add(new SkinBroadcastTask(this, fromUserNick,
				skinName, toUserNick));
		// A size of 1 means nothing was playing, so the new entry starts after 50 ms; otherwise it
		// waits in line for release.
		if (mMessageQueue.size() == 1) {
			mHandler.postDelayed(mMessageQueue.peek(), 50);
		}
	}
	
	/**
	 * 利用补间动画实现文字向左移动的滚动效果。
	 */
	private Animation createSlideAnimation(int xOffset) {
		// The slide starts at the parent's full width, just past its right edge, and ends at minus
		// the text width, so the text has fully left on the left side. There is no vertical
		// movement.
		return new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 1.0f,
				Animation.ABSOLUTE, -xOffset, 
				Animation.RELATIVE_TO_PARENT,
				0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
	} 

	final void startMarquee() {
		TextPaint textPaint = mTextView.getPaint();
		CharSequence text = mTextView.getText();
		// Width in pixels of the text as drawn with the view's own paint.
		int width = (int) textPaint.measureText(text, 0, text.length());
		// The duration grows at 12 ms per pixel, which keeps the speed constant: a 200 px text
		// runs for 2400 ms. An empty text gives a zero duration.
		long speed = width * 12;
		// 只有滚动距离大于0时才调整滚动布局的宽度。
		if (width > 0) {
			// The moving layout is made as wide as the text plus the marquee-height dimension, so
			// the whole text fits inside it.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					(int) activity.getResources().getDimension(R.dimen.live_marquee_height) + width, 
					LinearLayout.LayoutParams.MATCH_PARENT);
			live_marquee_broadcast_layout_anim.setLayoutParams(params);
		}
		cancelFinishedAnimation(mTextView);
		Animation animation = createSlideAnimation(width);
		animation.setAnimationListener(new AnimationEndListener(this));
		animation.setDuration(speed);
		animation.setInterpolator(new LinearInterpolator());
		// The strip is shown for each message and is hidden only by release, once the queue runs
		// empty.
		live_marquee_broadcast_layout.setVisibility(View.VISIBLE);
		live_marquee_broadcast_layout_anim.startAnimation(animation);
	}
	

	

	private void handleResponse(String action, int code, int recordNo,
			org.json.JSONObject response, org.json.JSONObject jsonError) throws org.json.JSONException {
		// Broadcasts are queued only while the activity's page number is 1, but the currency
		// deduction happens on any page.
		if (action.equals("yellMsg") && code == 200) {
			deductOwnCurrency(action, code, recordNo, response, jsonError);
			if (activity.getPageNo() == 1) {
				showBroadcast(action, code, recordNo, response, jsonError);
			}
		}  else if (action.equals("giveSkinMsg") && code == 200) {
			if (activity.getPageNo() == 1) {
				addToSkinQueue(response);
			}
		}else if (action.equals("yell")
				&& code == 500) {
			// A failed yell (code 500) only shows a toast; nothing is queued.
			Toast.makeText(
					activity,
					R.string.ml_live_toast_brocast_emoji_error_words,
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 如果是自己发的表情包广播，在页面上直接减去1千水晶。
	 */
	private void deductOwnCurrency(String action, int code, int recordNo,
			org.json.JSONObject response, org.json.JSONObject jsonError) throws org.json.JSONException {
		// getInt throws JSONException when broadcastType is missing, and the exception propagates
		// out of onResponse. The deduction is skipped when no user is logged in.
		if (response.getInt("broadcastType") == 2
				&& !TextUtils.isEmpty(LoginInfo.getUserId())) {
			org.json.JSONObject userJson = response.getJSONObject("user");
			if (LoginInfo.getUserId().equals(userJson.getString("userId"))) {
				activity.getRoomUser().setcCurrency(
						activity.getRoomUser().getcCurrency() - 1000);
			}
		}
	}

	/**
	 * 将广播添加到滚动队列中。
	 */
	private void showBroadcast(String action, int code, int recordNo,
			org.json.JSONObject response, org.json.JSONObject jsonError) throws org.json.JSONException {
		// Broadcast types other than 1 and 2 are ignored.
		switch (response.getInt("broadcastType")) {
		case 1: // 文字广播
			String broadMsg = response.getString("message");
			mMessageQueue.add(new SystemReportTask(this, broadMsg));
			if (mMessageQueue.size() == 1) {
				mHandler.postDelayed(mMessageQueue.peek(), 50);
			}
			break;
		case 2: // 表情包广播
			String msg = response.getString("message");
			org.json.JSONObject userJson = response.getJSONObject("user");
			org.json.JSONObject anchorJson = response.getJSONObject("anchor");
			// Only the nicknames are HTML-unescaped; the message text is queued as received.
			String userNick = StringUtils.unescapeHtml(userJson.getString("nick"));
			String anchorNick = StringUtils.unescapeHtml(anchorJson.getString("nick"));
			mMessageQueue
					.add(new UserBroadcastTask(this, userNick, msg, anchorNick));
			if (mMessageQueue.size() == 1) {
				mHandler.postDelayed(mMessageQueue.peek(), 50);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		frag = (LinearLayout) inflater.inflate(
				R.layout.ml_live_marquee_broadcast_fragment, null, false);
		live_marquee_broadcast_layout = (LinearLayout) frag
				.findViewById(R.id.live_marquee_broadcast_layout);
		live_marquee_broadcast_layout.setBackgroundColor(0xe5353535);
		live_marquee_broadcast_layout_anim = (LinearLayout) frag
				.findViewById(R.id.live_marquee_broadcast_layout_anim);
		mTextView = (TextView) frag.findViewById(R.id.live_public_chat_marquee);
		return frag;

	}

	@Override
	public void release() {
		// An empty queue makes this a no-op. Otherwise it drops the finished head, then starts the
		// next message after 50 ms or hides the strip.
		if(!mMessageQueue.isEmpty()){
			mMessageQueue.remove();
			if(mMessageQueue.size() > 0){
				mHandler.postDelayed(mMessageQueue.peek(), 50);
			} else {
				live_marquee_broadcast_layout.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The activity is taken here rather than on attach. Registration pairs with
		// unregisterCallback in onDestroy().
		activity = (RoomActivity) getActivity();
		activity.addChatMessage(this);

	}

	/**
	 * 当滚动完毕后，取消动画，允许后续的一句话滚动。
	 */
	public void cancelFinishedAnimation(View view) {
		try {
			Animation anim = view.getAnimation();
			if (anim != null) {
				// Only an ended animation is cancelled and cleared; a running one is left alone.
				if (anim.hasEnded()) {
					anim.cancel();
					view.clearAnimation();
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onResponse(String action, int code, int recordNo,
			org.json.JSONObject response, org.json.JSONObject jsonError) throws org.json.JSONException {
		handleResponse(action, code, recordNo, response, jsonError);
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		activity.removeChatMessage(this);
		// A null token matches every posted callback, so message tasks that haven't run yet are
		// removed. The queue is emptied so nothing plays after the views are gone.
		mHandler.removeCallbacksAndMessages(null);
		mMessageQueue.clear();
	}

}
