/*
 * Singleton that turns server push JSON into tray notifications and in-app local broadcasts.
 * dispatchMessage queues each message on a three-thread pool, where handleMessage picks a handler
 * by the "type" field and, for chat-room traffic, by the "action" field. Notification builders
 * post under fixed ids, so each kind replaces its own earlier entry. Timed work (the 300 ms chat
 * notice through the shared notifyRunnable, the one-second alarm hand-offs) goes to mainHandler.
 * Chat and system messages are parsed into ChatMessage or ChatSystemMessage and sent both through
 * LocalBroadcastManager and ChatMessageSender.
 */
package com.netease.vshow.android.push;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.RemoteViews;

import com.netease.vshow.android.activity.ChatRoomActivity;
import com.netease.vshow.android.activity.MainActivity;
import com.netease.vshow.android.activity.MineFollowActivity;
import com.netease.vshow.android.activity.SpecialActivity;
import com.netease.vshow.android.context.VshowApplication;
import com.netease.vshow.android.entity.ChatMessage;
import com.netease.vshow.android.entity.ChatSystemMessage;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.history.ChatMessageManager;
import com.netease.vshow.android.utils.AlarmRemindManager;
import com.netease.vshow.android.utils.ChatMessageSender;
import com.netease.vshow.android.utils.DateUtils;
import com.netease.vshow.android.utils.DeviceUtils;
import com.netease.vshow.android.utils.ImageUrlUtils;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.utils.VshowPreferences;
import com.netease.vshow.android.yese.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Random;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class PushManager {

	private static PushManager instance;

	/**
	 * Picked once at class load: transparent_icon on Lollipop and later, bobo before. The alarm,
	 * special, rewards and punch-card notices use it; the live and chat notices set bobo directly.
	 */
	private static final int notificationIcon = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? R.drawable.transparent_icon
			: R.drawable.bobo;

	/**
	 * Source of the 0–999 suffix appended to system-message local ids.
	 */
	private final Random random = new Random();

	/**
	 * Created without a Looper argument, so it binds to the looper of the thread that first builds
	 * PushManager. The first getInstance call must come from a looper thread such as the main
	 * thread, or the Handler constructor throws.
	 */
	final Handler mainHandler = new Handler();

	/**
	 * One shared instance. handleChatMessage removes it, refills it and re-posts it, so a burst of
	 * chat messages produces a single notification.
	 */
	private final NotifyRunnable notifyRunnable = new NotifyRunnable(this);

	final Context context;

	private final VshowApplication app;

	final NotificationManager notificationManager;

	private final Executor executor;

	private PushManager(final Context context) {
		this.context = context;
		// Requires the application context to be a VshowApplication; it supplies the current room
		// id for the live-notice check.
		this.app = (VshowApplication) context.getApplicationContext();
		this.notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Three workers: up to three messages are handled at once, and their handling can finish
		// in a different order than they arrived.
		this.executor = Executors.newFixedThreadPool(3);
	}

	/**
	 * Lazy singleton: the context from the first call is kept for the object's lifetime, and later
	 * arguments are ignored.
	 */
	public static PushManager getInstance(Context context) {
		if (instance == null) {
			instance = new PushManager(context);
		}
		return instance;
	}

	/**
	 * Returns at once; MessageTask runs handleMessage on the pool and prints and drops a
	 * JSONException from it.
	 */
	public void dispatchMessage(String action, JSONObject object) {
		executor.execute(new MessageTask(this, action, object));
	}

	public void handleMessage(String action, JSONObject jsonObject)
			throws JSONException {
		Logger.debug("dev_one", "MessageManager jsonObject: "
				+ jsonObject.toString());
		// A missing "type" throws JSONException here, before any handler runs. A missing or null
		// "action" leaves action_response as "".
		String obj = jsonObject.getString("type");
		String action_response = "";
		if (!jsonObject.isNull("action")) {
			action_response = jsonObject.getString("action");
		}
		//收到live消息时处理
		if ("live".equals(obj)) {// 主播开播
			// The notification comes first, but the broadcast still goes out when the live notice
			// is skipped because the user is already in that room.
			showAnchorLiveNotification(jsonObject, action);
			broadcastAnchorLiveState(jsonObject, true);
		} else if ("offline".equals(obj)) {// 下播
			broadcastAnchorLiveState(jsonObject, false);
		} else if ("special".equals(obj)) {// 消息推送
			showSpecialNotification(jsonObject, action);
		} else if ("rewards".equals(obj)) {
			showRewardsNotification(jsonObject, action);
		} else if ("appAlarm".equals(obj)) {// 弹窗广播
			Logger.info("dev_two", "收到弹窗广播----》" + jsonObject);
			// With a tid, the template id and optional params are saved to VshowPreferences before
			// the tray notice is posted. Without one, the message takes the special-alarm path.
			if (!jsonObject.isNull("tid")) {
				int tid = jsonObject.getInt("tid");
				VshowPreferences mPref = VshowPreferences.getInstance(context);

				if (!jsonObject.isNull("params")) {
					mPref.putString("jsonParams", jsonObject.getString("params"));
				}
				mPref.putInt("templateId", tid);
				showAlarmNotification(jsonObject);
			} else {
				showSpecialAlarmNotification(jsonObject, action);
			}
		} else if ("punch_card".equals(obj)) // 应援值小卡片
		{
			showPunchCardNotification(jsonObject, action);
		}
		// Evaluated independently of the type chain above, which has no "chat" or "inform" branch.
		// For example, type "chat" with action "broadcast" reaches handleChatMessage, while type
		// "chat" with action "reply" reaches nothing.
		if (action_response.equals("broadcast")) {
			// 如果是聊天室广播消息
			if ("chat".equals(obj)) {
				Logger.info("chat", jsonObject.toString());
				boolean isChatReceive = true;
				try {
					// A missing or non-boolean "receive" keeps the default of true, so the message
					// still counts as received.
					isChatReceive = jsonObject.getBoolean("receive");
				} catch (Exception e) {
				}
				handleChatMessage(jsonObject, isChatReceive, action_response);
			} else if ("inform".equals(obj)) {// 聊天室系统消息
				Logger.info("inform", jsonObject.toString());
				ChatSystemMessage systemMessage = parseChatSystemMessage(
						jsonObject, action_response);
				broadcastSystemMessage(systemMessage);
			}
		} else if (action_response.equals("reply") && !"chat".equals(obj)) {
			if ("inform".equals(obj)) {// 聊天室系统消息
				Logger.info("inform", jsonObject.toString());
				ChatSystemMessage systemMessage = parseChatSystemMessage(
						jsonObject, action_response);
				broadcastReplySystemMessage(systemMessage);
			} else if ("admin".equals(obj)) {// 禁言管理员推送
				Logger.info("admin", jsonObject.toString());
				ChatSystemMessage systemMessage = parseChatSystemMessage(
						jsonObject, action_response);
				broadcastReplySystemMessage(systemMessage);
			}
		}
	}

	/**
	 * 弹窗广播通知，一秒之后交给 AlarmRunnable 处理
	 * 
	 * @param json
	 * @throws JSONException
	 */
	public void showAlarmNotification(final JSONObject json) throws JSONException {
		// A missing content or title throws before anything is posted.
		String content = json.getString("content");
		String title = json.getString("title");
		if (!json.isNull("link")) {
			json.getString("link");
		}
		final Intent intent = new Intent(context, MainActivity.class);
		// Request code 5 keeps this PendingIntent apart from the other notices that open
		// MainActivity.
		final PendingIntent contentIntent = PendingIntent.getActivity(context,
				5, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		Notification notification = new Notification();
		notification.icon = notificationIcon;
		notification.tickerText = context.getResources().getString(
				R.string.notification);
		notification.when = System.currentTimeMillis();
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.defaults = Notification.DEFAULT_SOUND;
		notification.setLatestEventInfo(context, title, content, contentIntent);
		notification.number = 1;

		// Id 8192 keeps this entry separate from the special-alarm notice (61440), which is the
		// same kind of notice without a tid.
		notificationManager.notify(8192, notification);
		
		// AlarmRunnable is queued one second later, and only while the app is not in the
		// background. The tray notification stays in either case.
		if (!AlarmRemindManager.isAppInBackground(context)) {
			mainHandler.postDelayed(new AlarmRunnable(this), 1000);
		}
	}

	private void showSpecialNotification(JSONObject json, String action)
			throws JSONException {
		String content = json.getString("content");
		String title = json.getString("title");
		String link = "";
		// A null or missing link falls back to the default URL. A blank string also falls back,
		// through the isBlank check below: link "" becomes the default.
		if (json.isNull("link")) {
			link = "http://www.streamhome.example";
		} else {
			link = json.getString("link");
		}
		final Intent intent = new Intent(context, SpecialActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("url", StringUtils.isBlank(link) ? "http://www.streamhome.example"
				: link);
		// Request code 2 is also used by showPunchCardNotification. Because the two intents name
		// different activities, the PendingIntents still do not match.
		final PendingIntent contentIntent = PendingIntent.getActivity(context,
				2, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		Notification notification = new Notification();
		notification.icon = notificationIcon;
		notification.tickerText = context.getResources().getString(
				R.string.notification);
		notification.when = System.currentTimeMillis();
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.defaults = Notification.DEFAULT_SOUND;
		RemoteViews expandedView = new RemoteViews(context.getPackageName(),
				R.layout.push_live_notification);
		expandedView.setTextViewText(R.id.push_notification_title, title);
		expandedView.setTextViewText(R.id.push_notification_content, content);
		// A missing timestamp throws here, before notify, so nothing is shown.
		expandedView.setTextViewText(R.id.push_notification_time, DateUtils
				.formatTime(json.getLong("timestamp"), "HH:mm"));
		notification.contentView = expandedView;
		notification.contentIntent = contentIntent;
		// Uses id 4096. showPunchCardNotification posts under its own id, so neither replaces
		// the other in the tray.
		notificationManager
				.notify(4096, notification);
	}

	private void showRewardsNotification(JSONObject json, String action)
			throws JSONException {
		// Tapping opens MainActivity; the title string is used both as the ticker and as the
		// header.
		final Intent intent = new Intent(context, MainActivity.class);
		final PendingIntent contentIntent = PendingIntent.getActivity(context,
				3, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		Notification notification = new Notification();
		notification.icon = notificationIcon;
		notification.tickerText = json.getString("title");
		notification.when = System.currentTimeMillis();
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.defaults = Notification.DEFAULT_SOUND;
		RemoteViews expandedView = new RemoteViews(context.getPackageName(),
				R.layout.push_live_notification);
		expandedView.setTextViewText(R.id.push_notification_title,
				json.getString("title"));
		expandedView.setTextViewText(R.id.push_notification_content,
				json.getString("content"));
		expandedView.setTextViewText(R.id.push_notification_time, DateUtils.formatTime(
				json.getLong("timestamp"), "HH:mm"));
		notification.contentView = expandedView;
		notification.contentIntent = contentIntent;
		notificationManager.notify(16384,
				notification);
	}

	private void showAnchorLiveNotification(JSONObject json, String action)
			throws JSONException {
		// content must carry nick, roomId, avatar and userNum; if any is absent the call throws
		// and handleMessage skips the live broadcast.
		JSONObject content = json.getJSONObject("content");
		long timeStamp = json.getLong("timestamp");
		content.getLong("userNum");
		String nick = content.getString("nick");
		final int roomId = content.getInt("roomId");
		String avatar = content.getString("avatar");
		String title = null;
		String desc = null;
		// Custom text is taken only when isLinkRoom is 1 and both link-room keys are present.
		// Otherwise title and desc stay null and the listener shows default text.
		if (!json.isNull("isLinkRoom") && json.getInt("isLinkRoom") == 1) {
			if (!json.isNull("linkRoomTitle") && !json.isNull("linkRoomContent")) {
				title = json.getString("linkRoomTitle");
				desc = json.getString("linkRoomContent");
			}
		}

		// No notice while the user is already in that room. Otherwise the avatar is requested at
		// 100x100, and the notification is posted later from LiveRemindListener.
		if (app.getCurrentRoomId() != roomId) {
			ImageLoader.getInstance().loadImage(
					ImageUrlUtils.getResizedUrl(avatar, 100, 100, 0),
					new LiveRemindListener(this, roomId, timeStamp, title,
							desc, nick));
		}
	}

	/**
	 * Catches its own JSONException, so a malformed content object only stops this broadcast. For
	 * "offline" this is the whole handling.
	 */
	private void broadcastAnchorLiveState(JSONObject json, boolean isAnchorLive) {
		Logger.debug("dev_one", "onReceiveAnchorLiveState isAnchorLive: "
				+ isAnchorLive);
		try {
			JSONObject content = json.getJSONObject("content");
			String anchorId = content.getString("userId");
			final Intent intent = new Intent(
					"com.netease.vshow.android.chat_room_receive_anchor_live_state_action");
			intent.putExtra("com.netease.vshow.android.chat_room_receive_anchor_id_key",
					anchorId);
			intent.putExtra("com.netease.vshow.android.chat_room_receive_anchor_live_state_key",
					isAnchorLive);
			LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	void showChatNotification(final String groupId, final String groupName,
			final String anchorId, final int msgType, String userName,
			String content) {
		// 通知tileBar
		String tickerText = "";
		String contentBar = "";
		String title = StringUtils.unescapeHtml(groupName);
		// msgType follows parseChatMessage: 0/1 text, 3/4 image, 6/7 lucky money; anything else
		// gets the notification_chat_from_mars text. For example, user Ann in group Fans sending
		// "hi" gives the ticker "Ann(Fans): hi" and the body "Ann: hi".
		switch (msgType) {
		case 0:
		case 1:
		case 2:
			tickerText = userName + "("
					+ StringUtils.unescapeHtml(groupName) + "): " + content;
			contentBar = userName + ": " + content;
			break;
		case 3:
		case 4:
			String chatPhoto = context.getResources().getString(
					R.string.notification_chat_pic);
			tickerText = userName + "("
					+ StringUtils.unescapeHtml(groupName) + "): " + chatPhoto;
			contentBar = userName + ": " + chatPhoto;
			break;
		// 红包
		case 6:
		case 7:
			// For lucky money the header is replaced by a fixed string, and the body reads user,
			// the zai string, group, then the lucky-money string.
			title = context.getResources().getString(
					R.string.notification_chat_lucky_money_nick_name);
			String luckyMoneyToZai = context.getResources().getString(
					R.string.notification_chat_lucky_money_content);
			String luckyMoneyZai = context.getResources().getString(
					R.string.notification_chat_zai);
			tickerText = title + ": " + userName + luckyMoneyZai
					+ StringUtils.unescapeHtml(groupName) + luckyMoneyToZai;
			contentBar = userName + luckyMoneyZai
					+ StringUtils.unescapeHtml(groupName) + luckyMoneyToZai;
			break;
		default:
			tickerText = context.getResources().getString(
					R.string.notification_chat_from_mars);
			contentBar = tickerText;
			break;
		}

		Intent notificationIntent = null;
		// The extras are the same in both branches; only the target differs, ChatRoomActivity when
		// MainActivity is running and MainActivity otherwise.
		if (DeviceUtils.isActivityRunning(context, MainActivity.class)) {
			notificationIntent = new Intent(context, ChatRoomActivity.class);
			notificationIntent.putExtra("groupId", groupId);
			notificationIntent.putExtra("groupName", groupName);
			notificationIntent.putExtra("anchorId", anchorId);
			notificationIntent.putExtra("isFromChatNotification", true);
		} else {
			notificationIntent = new Intent(context, MainActivity.class);
			notificationIntent.putExtra("groupId", groupId);
			notificationIntent.putExtra("groupName", groupName);
			notificationIntent.putExtra("anchorId", anchorId);
			notificationIntent.putExtra("isFromChatNotification", true);
		}

		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Uses a resource id as the notification id. It is fixed, so each chat notice replaces the
		// previous one.
		final int id = R.string.app_name;
		Notification notification = new Notification(R.drawable.bobo,
				tickerText, System.currentTimeMillis());
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		PendingIntent intent = PendingIntent.getActivity(context, 0,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(context, title, contentBar, intent);
		notificationManager.notify(id, notification);
	}

	/**
	 * 处理聊天室消息
	 * 
	 * @param object
	 * @param isChatReceive
	 * @param action
	 */
	private void handleChatMessage(JSONObject object, boolean isChatReceive,
			String action) {
		// The parsed message is delivered twice, by local broadcast and through ChatMessageSender,
		// before the notification check.
		ChatMessage message = parseChatMessage(object, isChatReceive, action);

		Intent intent = new Intent(
				"com.netease.vshow.android.chat_room_receive_message_action");
		intent.putExtra("com.netease.vshow.android.chat_room_receive_message_key", message);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

		ChatMessageSender.sendChatMessage(context,
				"com.netease.vshow.android.chat_room_receive_message_action",
				"com.netease.vshow.android.chat_room_receive_message_key", message);

		try {
			// 弹新消息通知
			if (shouldNotifyChat(isChatReceive, message.mGroupId,
					message.mUserId, message.mOriginalType == 9)) {

				// room id, name and ownerId are required here. If any is missing, the empty catch
				// below skips the notification without error.
				JSONObject content = object.getJSONObject("content");
				JSONObject room = content.getJSONObject("room");

				final String groupId = room.getString("id");
				final String groupName = room.getString("name");
				final String anchorId = room.getString("ownerId");
				int type = message.mMsgType;
				String userName = message.mUserNickName;
				String content_bar = message.mMsgContent;

				// Removing before refilling restarts the 300 ms wait, so only the last message of
				// a burst is shown.
				mainHandler.removeCallbacks(notifyRunnable);
				notifyRunnable.setData(groupId, groupName, anchorId, type,
						userName, content_bar);
				mainHandler.postDelayed(notifyRunnable, 300);
			}
		} catch (JSONException e) {

		}
	}

	private void broadcastSystemMessage(ChatSystemMessage message) {
		ChatMessageSender.sendChatMessage(context,
				"com.netease.vshow.android.chat_room_receive_system_message_action",
				"com.netease.vshow.android.chat_room_receive_system_message_key", message);
	}

	private void broadcastReplySystemMessage(ChatSystemMessage message) {
		Intent intent = new Intent(
				"com.netease.vshow.android.chat_room_receive_reply_system_message_action");
		intent.putExtra(
				"com.netease.vshow.android.chat_room_receive_reply_system_message_key",
				message);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

		ChatMessageSender.sendChatMessage(
				context,
				"com.netease.vshow.android.chat_room_receive_reply_system_message_action",
				"com.netease.vshow.android.chat_room_receive_reply_system_message_key",
				message);
	}

	/**
	 * Inspects the top activity of the most recent task through getRunningTasks(1). It returns
	 * true only when both the package and the class name match; an empty task list or any
	 * exception gives false.
	 */
	public static boolean isActivityForeground(Context ctx,
			String className) {
		final String pack = ctx.getPackageName();

		try {
			final ActivityManager am = (ActivityManager) ctx
					.getSystemService(Context.ACTIVITY_SERVICE);
			final List<ActivityManager.RunningTaskInfo> runningInfo = am.getRunningTasks(1);
			if (runningInfo.size() > 0) {
				final ComponentName topConponent = runningInfo.get(0).topActivity;
				Logger.debug("dev_one",
						"topConponent.getPackageName()..."
								+ topConponent.getPackageName());
				if (pack.equals(topConponent.getPackageName())) {
					if (className.equals(topConponent.getClassName())) {
						Logger.debug("dev_one", className + "在前台运行");
						return true;
					} else {
						Logger.debug("dev_one", pack + "应用在前台运行，" + " 但"
								+ className + "不在前台");
						return false;
					}

				} else {
					Logger.debug("dev_one", pack + "后台运行");
					return false;
				}
			}
		} catch (Exception e) {
			return false;
		}
		return false;
	}

	private boolean shouldNotifyChat(boolean isChatReceive, String groupId,
			String userId, boolean isLuckyMoneyMessage) {
		// All of these must hold: the message was received; the user is not looking at this group
		// in ChatRoomActivity; the user is logged in; and the sender is someone else, unless it is
		// a lucky-money message. Example: your own lucky money in a group you are not viewing
		// notifies you, but your own text does not.
		return isChatReceive
				&& (!isActivityForeground(context,
						"com.netease.vshow.android.activity.ChatRoomActivity") || !groupId
						.equals(ChatMessageManager.getInstance(context).getGroupId()))
				&& LoginInfo.isLogin()
				&& (!LoginInfo.getUserId().equals(userId) || isLuckyMoneyMessage);
	}

	private ChatSystemMessage parseChatSystemMessage(JSONObject jsonObject,
			String action) {
		Logger.debug("dev_one", "parseJSONObjectToChatSystemMessage");
		ChatSystemMessage message = null;
		try {
			// The object exists before parsing starts, so a JSON error returns it with only the
			// fields set up to that point.
			message = new ChatSystemMessage();
			message.mAction = action;
			JSONObject content = jsonObject.getJSONObject("content");
			// String concatenation rather than addition. For example, userId "42", time 5000 and
			// random 7 give "4250007".
			message.mMsgLocalId = LoginInfo.getUserId()
					+ System.currentTimeMillis() + random.nextInt(1000);
			message.mMsgType = 2;
			message.mSystemMessageType = content.getInt("type");
			JSONObject userJson = content.getJSONObject("user");
			message.mUserId = userJson.getString("userId");
			message.mUserNickName = userJson.getString("nick");
			message.mUserAvatar = userJson.getString("avatar");
			message.mMsgContent = "";
			JSONObject room = content.getJSONObject("room");
			message.mGroupId = room.getString("id");
			message.mGroupName = room.getString("name");

			// Link extra and status are read only when linkId is present and not "0"; each of them
			// is optional.
			if (content.has("linkId")
					&& !content.getString("linkId").equals("0")) {
				if (content.has("link")) {
					JSONObject link = content.getJSONObject("link");
					if (link.has("extra")) {
						message.extra = link.getString("extra");
					}
					if (link.has("status")) {
						message.status = link.getString("status");
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return message;
	}

	private ChatMessage parseChatMessage(JSONObject jsonObject,
			boolean isChatReceive, String action) {
		Logger.debug("dev_one", "parseJSONObjectToChatMessage");

		ChatMessage message = null;
		try {
			// Without a content object the method returns null; a later JSON error returns a
			// partly filled message.
			JSONObject content = jsonObject.getJSONObject("content");
			message = new ChatMessage();
			message.mAction = action;
			message.mMsgServerId = content.getString("id");
			try {
				// localId is optional; its absence is printed and parsing continues.
				message.mMsgLocalId = content.getString("localId");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			message.mMsgTimeStamp = content.getLong("sendTime");

			// The timestamp is shown when more than 180000 ms have passed since the previous
			// parsed message. For example, 1000 then 181001 gives a gap of 180001, so the time is
			// shown. The static lastMessageTime is updated for every message, whichever room it
			// belongs to.
			if ((message.mMsgTimeStamp - ChatMessageManager.lastMessageTime) > 3 * 60 * 1000) {
				message.mIsShowTime = true;
			} else {
				message.mIsShowTime = false;
			}
			ChatMessageManager.lastMessageTime = message.mMsgTimeStamp;

			message.mMsgStatus = 0;
			JSONObject userJson = content.getJSONObject("user");
			message.mUserId = userJson.getString("userId");
			message.mUserNickName = userJson.getString("nick");
			message.mUserAvatar = userJson.getString("avatar");
			message.mUserBadge = userJson.getInt("wealthLevel");

			JSONObject roomJson = content.getJSONObject("room");
			message.mGroupId = roomJson.getString("id");
			message.mGroupName = roomJson.getString("name");

			message.mAnchorLevel = content.getInt("anchorLevel");

			message.mOriginalType = content.getInt("type");
			// Server type 0 maps to 1 for own text and 0 for others. Type 1 maps to 3 and 4, type
			// 9 to 6 and 7, and anything else to 5.
			switch (message.mOriginalType) {

			case 0:
				if (LoginInfo.getUserId().equals(message.mUserId)) {
					message.mMsgType = 1;
				} else {
					message.mMsgType = 0;
				}

				message.mMsgContent = content.getString("content");
				break;

			case 1:
				if (LoginInfo.getUserId().equals(message.mUserId)) {
					message.mMsgType = 3;
				} else {
					message.mMsgType = 4;
				}

				// Image content is a nested JSON string. If imageUrl or thumbUrl is missing,
				// parsing stops and the message is returned partly filled.
				JSONObject jsonPhto = new JSONObject(
						content.getString("content"));
				message.mMsgContent = content.getString("content");
				message.mMsgImageURL = jsonPhto.getString("imageUrl");
				message.mThumbUrl = jsonPhto.getString("thumbUrl");
				break;

			// 抽到红包
			case 9:
				if (LoginInfo.getUserId().equals(message.mUserId)) {
					message.mMsgType = 6;
				} else {
					message.mMsgType = 7;
				}

				message.mMsgContent = content.getString("content");
				try {
					// The lucky-money fields are optional extras: any failure leaves them unset
					// and keeps the message.
					JSONObject luckyMoney = new JSONObject(content.getString("content"));
					message.mLuckyMoneyContent = luckyMoney.getString("blessing");
					message.mLuckyMoneyId = luckyMoney.getString("linkId");
				} catch (Exception e) {

				}
				break;
			default:
				message.mMsgType = 5;

				try {
					message.mMsgContent = content
							.getString("content");
				} catch (Exception e) {

				}
				break;
			}
			// 提取用户头衔
			try {
				if (content.has("title")) {
					// The raw title string is kept; it is parsed again only to log it, and a parse
					// error is ignored.
					message.mUserBadgeList = content.getString("title");
					JSONObject jsonTitle = new JSONObject(content.getString("title"));
					Logger.debug("dev_one",
							"title: " + jsonTitle.toString());
				}
			} catch (Exception e) {

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return message;
	}

	private void showPunchCardNotification(JSONObject json, String action)
			throws JSONException {
		String content = json.getString("content");
		String title = json.getString("title");
		// Tapping opens MineFollowActivity, and the notice is posted under its own id, 32768.
		final Intent intent = new Intent(context, MineFollowActivity.class);
		final PendingIntent contentIntent = PendingIntent.getActivity(context,
				2, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		Notification notification = new Notification();
		notification.icon = notificationIcon;
		notification.tickerText = context.getResources().getString(
				R.string.notification);
		notification.when = System.currentTimeMillis();
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.defaults = Notification.DEFAULT_SOUND;
		RemoteViews expandedView = new RemoteViews(context.getPackageName(),
				R.layout.push_live_notification);
		expandedView.setTextViewText(R.id.push_notification_title, title);
		expandedView.setTextViewText(R.id.push_notification_content, content);
		expandedView.setTextViewText(R.id.push_notification_time, DateUtils
				.formatTime(json.getLong("timestamp"), "HH:mm"));
		notification.contentView = expandedView;
		notification.contentIntent = contentIntent;
		notificationManager
				.notify(32768, notification);
	}

	private void showSpecialAlarmNotification(JSONObject json, String action)
			throws JSONException {
		String content = json.getString("content");
		String title = json.getString("title");
		String link = "";
		if (json.isNull("link")) {
			// Same fallback as showSpecialNotification: a null, missing or blank link becomes the
			// default URL.
			link = "http://www.streamhome.example";
		} else {
			link = json.getString("link");
		}
		final Intent intent = new Intent(context, SpecialActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("url", StringUtils.isBlank(link) ? "http://www.streamhome.example"
				: link);
		// Request code 4 keeps this PendingIntent apart from the special notice, which opens the
		// same activity with request code 2.
		final PendingIntent contentIntent = PendingIntent.getActivity(context,
				4, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		Notification notification = new Notification();
		notification.icon = notificationIcon;
		notification.tickerText = context.getResources().getString(
				R.string.notification);
		notification.when = System.currentTimeMillis();
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.defaults = Notification.DEFAULT_SOUND;

		notification.setLatestEventInfo(context, title, content, contentIntent);
		notification.number = 1;
		// Id 61440 is the one DelayedPushTask cancels.
		notificationManager.notify(
				61440, notification);

		// In the foreground, DelayedPushTask runs after one second, clears this entry and hands
		// the JSON to AlarmRemindManager. In the background the tray notice remains.
		if (!AlarmRemindManager.isAppInBackground(context)) {
			mainHandler.postDelayed(new DelayedPushTask(this, json), 1000);
		}
	}

}
