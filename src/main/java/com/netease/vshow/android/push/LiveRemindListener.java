/*
 * Image-loader callback that posts the anchor-live notification once the avatar bitmap has loaded;
 * cancelled or failed loads post nothing. PushManager.showAnchorLiveNotification captures the
 * room, timestamp and text in the fields and starts the load. onLoadingComplete converts the
 * bitmap and chooses the tap target by whether MainActivity is running. It fills the
 * push_live_notification layout and posts it under id 12288, so a newer live notice replaces an
 * older one.
 */
package com.netease.vshow.android.push;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RemoteViews;

import com.netease.vshow.android.activity.MainActivity;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.utils.DateUtils;
import com.netease.vshow.android.utils.DeviceUtils;
import com.netease.vshow.android.utils.ImageUrlUtils;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.yese.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Shows the anchor live notification once the anchor's avatar is loaded.
 */
class LiveRemindListener implements ImageLoadingListener {

	final PushManager manager;
	final int roomId;
	final long timestamp;
	/**
	 * title and content are both null unless the push was a link room that carried linkRoomTitle
	 * and linkRoomContent.
	 */
	final String title;
	final String content;
	final String anchorNick;

	LiveRemindListener(PushManager manager, int roomId, long timestamp,
			String title, String content, String anchorNick) {
		this.manager = manager;
		this.roomId = roomId;
		this.timestamp = timestamp;
		this.title = title;
		this.content = content;
		this.anchorNick = anchorNick;
	}

	/**
	 * Left empty, so a cancelled avatar load shows no live notification at all.
	 */
	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		Bitmap b = ImageUrlUtils.createPushImageBitmap(bitmap);
		final Intent intent;
		boolean isMainActivityExist = DeviceUtils.isActivityRunning(manager.context,
				MainActivity.class);
		Logger.info("dev_two", "isMainActivityExist----->" + isMainActivityExist);
		Logger.info("dev_two", "test----->1");
		// With MainActivity running, the tap opens the room directly; otherwise it launches
		// MainActivity with roomId and roomType 0 as extras. Both intents carry isFromLiveRemind.
		if (isMainActivityExist) {
			Logger.info("dev_two", "test----->2");
			intent = ActivityNavigator.createRoomIntent(manager.context, roomId, 0, 0);
			intent.putExtra("isFromLiveRemind", true);
		} else {
			Logger.info("dev_two", "test----->3****" + roomId);
			intent = new Intent(manager.context, MainActivity.class);
			intent.putExtra("roomId", roomId);
			intent.putExtra("roomType", 0);
			intent.putExtra("isFromLiveRemind", true);
		}

		// Request code 1 with FLAG_UPDATE_CURRENT: a matching earlier PendingIntent takes this
		// intent's extras, so tapping leads to the latest roomId.
		final PendingIntent contentIntent = PendingIntent.getActivity(manager.context,
				1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = new Notification();
		notification.icon = R.drawable.bobo;
		notification.tickerText = manager.context.getResources().getString(
				R.string.anchor_live_remind);
		notification.when = System.currentTimeMillis();
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.defaults = Notification.DEFAULT_SOUND;
		RemoteViews expandedView = new RemoteViews(manager.context.getPackageName(),
				R.layout.push_live_notification);
		expandedView.setImageViewBitmap(R.id.live_push_image, b);
		expandedView.setTextViewText(R.id.push_notification_time,
				DateUtils.formatTime(timestamp, "HH:mm"));
		// Custom text is used only when both strings are present. Otherwise the header is the
		// anchor_live_remind string and the body is the unescaped nick followed by anchor_live.
		if (title != null && content != null) {
			expandedView.setTextViewText(R.id.push_notification_title, title);
			expandedView.setTextViewText(R.id.push_notification_content,
					content);
		} else {
			expandedView.setTextViewText(R.id.push_notification_title,
					manager.context.getResources().getString(R.string.anchor_live_remind));
			expandedView.setTextViewText(R.id.push_notification_content,
					StringUtils.unescapeHtml(anchorNick) + manager.context.getResources().getString(R.string.anchor_live));
		}

		notification.contentView = expandedView;
		notification.contentIntent = contentIntent;
		manager.notificationManager.notify(12288,
				notification);

		// Frees the converted bitmap after notify. The null and isRecycled checks avoid recycling
		// a missing bitmap or recycling it twice.
		if (b != null && !b.isRecycled()) {
			b.recycle();
		}
	}

	/**
	 * Empty as well: a failed avatar download drops the notification rather than posting it
	 * without an image.
	 */
	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

}
