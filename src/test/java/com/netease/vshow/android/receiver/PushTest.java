/*
 * Feeds push messages through ServiceManager.deliver and checks what PushManager does with each
 * type. A special-type message on the broadcast topic becomes a notification whose tap opens
 * SpecialActivity at the message's link. A chat-type message on the specify topic becomes a local
 * broadcast carrying the parsed ChatMessage.
 */
package com.netease.vshow.android.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.netease.pushservice.core.ServiceManager;
import com.netease.vshow.android.AppTest;
import com.netease.vshow.android.activity.SpecialActivity;
import com.netease.vshow.android.entity.ChatMessage;
import com.netease.vshow.android.push.PushManager;
import com.netease.vshow.android.yese.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Push messages reach PushMessageReceiver (from the manifest); PushManager notifies or broadcasts by type. */
public class PushTest extends AppTest {

	/** PushManager keeps the first context it gets; each test has a new application. */
	@Before
	public void freshPushManager() {
		ReflectionHelpers.setStaticField(PushManager.class, "instance", null);
	}

	private static void push(Application app, String topic, String detail) {
		// JSONObject.quote escapes the detail so it nests as a string in message.content of a
		// one-item array.
		ServiceManager.deliver(app, topic, "[{\"msgId\":\"m1\",\"message\":{\"content\":" + JSONObject.quote(detail) + "}}]");
	}

	@Test
	public void specialPushNotifiesAndChatPushBroadcasts() {
		Application app = RuntimeEnvironment.getApplication();
		push(app, "vshow_broadcast", "{\"type\":\"special\",\"title\":\"今晚八点\",\"content\":\"年度盛典开场\","
				+ "\"link\":\"http://www.live.example/special/festival/\",\"timestamp\":1710469321000}");
		NotificationManager notifications = app.getSystemService(NotificationManager.class);
		// Delivery may finish later, so the notification under id 4096 is polled for.
		waitFor(() -> shadowOf(notifications).getNotification(4096) != null);
		// The content intent's saved Intent shows where a tap on the notification leads.
		Intent open = shadowOf(shadowOf(notifications).getNotification(4096).contentIntent).getSavedIntent();
		assertEquals(SpecialActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("http://www.live.example/special/festival/", open.getStringExtra("url"));
		// The custom RemoteViews are applied to a throwaway parent so the title text can be read.
		View shown = shadowOf(notifications).getNotification(4096).contentView.apply(app, new FrameLayout(app));
		assertEquals("今晚八点", ((TextView) shown.findViewById(R.id.push_notification_title)).getText().toString());

		// A one-element array lets the anonymous receiver hand its result out, since a captured
		// local cannot be reassigned.
		ChatMessage[] got = new ChatMessage[1];
		LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				got[0] = (ChatMessage) intent.getSerializableExtra("com.netease.vshow.android.chat_room_receive_message_key");
			}
		}, new IntentFilter("com.netease.vshow.android.chat_room_receive_message_action"));
		// The inner content object is the chat line; its content and room id become the message's
		// text and group id.
		push(app, "vshow_specify", "{\"type\":\"chat\",\"action\":\"broadcast\",\"receive\":true,\"content\":{\"id\":\"9001\","
				+ "\"localId\":\"l1\",\"sendTime\":1710469321000,\"user\":{\"userId\":\"6002\",\"nick\":\"小米\",\"avatar\":\"\","
				+ "\"wealthLevel\":5},\"room\":{\"id\":\"88\",\"name\":\"粉丝团\",\"ownerId\":\"7001\"},\"anchorLevel\":3,\"type\":0,"
				+ "\"content\":\"大家好\"}}");
		waitFor(() -> got[0] != null);
		assertEquals("大家好", got[0].mMsgContent);
		assertEquals("88", got[0].mGroupId);
	}
}
