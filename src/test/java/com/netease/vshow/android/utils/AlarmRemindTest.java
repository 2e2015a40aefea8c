/*
 * Sends alarm pushes through ServiceManager.deliver and follows what each one produces. A plain
 * alarm with a link and an expiry a day ahead shows AlarmRemindManager's floating view, whose go
 * button starts SpecialActivity at the link. An alarm carrying a template id fetches that template
 * and shows a PushWindowDialog over the home screen. The reminders are delayed on the main looper,
 * so their waits advance its clock.
 */
package com.netease.vshow.android.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.netease.pushservice.core.ServiceManager;
import com.netease.vshow.android.AppTest;
import com.netease.vshow.android.activity.MainActivity;
import com.netease.vshow.android.activity.SpecialActivity;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.push.PushManager;
import com.netease.vshow.android.view.PushWindowDialog;
import com.netease.vshow.android.yese.R;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** An alarm push shows the floating reminder (→ Special) or, with a template, the home popup. */
public class AlarmRemindTest extends AppTest {

	/** PushManager keeps the first context it gets; each test has a new application. */
	@Before
	public void freshPushManager() {
		ReflectionHelpers.setStaticField(PushManager.class, "instance", null);
	}

	private static void push(String detail) {
		ServiceManager.deliver(RuntimeEnvironment.getApplication(), "vshow_specify",
				"[{\"msgId\":\"m2\",\"message\":{\"content\":" + JSONObject.quote(detail) + "}}]");
	}

	/** The reminders follow the push after a second on the main looper's clock. */
	private static void waitWhileTimePasses(BooleanSupplier condition) {
		waitFor(() -> {
			// At 100 ms per poll, ten polls cover the one-second delay.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return condition.getAsBoolean();
		});
	}

	@Test
	public void alarmPushShowsFloatingWindowThatOpensSpecial() {
		// The expiry is this hour tomorrow, 86400000 ms ahead, in the yyyy-MM-dd HH form, so the
		// reminder has not yet expired.
		String expire = new SimpleDateFormat("yyyy-MM-dd HH").format(new Date(System.currentTimeMillis() + 86400000L));
		push("{\"type\":\"appAlarm\",\"title\":\"开播提醒\",\"content\":\"你预约的盛典就要开始了\",\"timestamp\":1710469321000,"
				+ "\"link\":\"http://www.live.example/special/festival/\",\"expire\":\"" + expire + "\"}");
		// isPending and alarmView are static on AlarmRemindManager, and the view is read only once
		// the reminder is pending.
		waitWhileTimePasses(() -> AlarmRemindManager.isPending);
		assertEquals("开播提醒", ((TextView) AlarmRemindManager.alarmView.findViewById(R.id.app_alarm_remind_tip1)).getText().toString());
		AlarmRemindManager.alarmView.findViewById(R.id.app_alarm_remind_go).performClick();
		// The start from the reminder is recorded on the application's shadow.
		Intent open = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(SpecialActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("http://www.live.example/special/festival/", open.getStringExtra("url"));
	}

	@Test
	public void templatePushShowsHomePopup() {
		LoginInfo.setUserId("5001");
		LoginInfo.setToken("a3f9c2e1");
		// The home screen is built first so the template popup has an activity to show over.
		Robolectric.buildActivity(MainActivity.class).setup();
		// params is itself a JSON string, hence the escaped quotes inside it.
		push("{\"type\":\"appAlarm\",\"tid\":12,\"params\":\"{\\\"anchorId\\\":7001}\",\"title\":\"年度盛典\",\"content\":\"今晚八点\"}");
		// The template is requested first, by templateId 12, and the dialog follows its reply.
		waitWhileTimePasses(() -> requested("/push/get_template.htm", "templateId=12"));
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof PushWindowDialog);
		TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.app_window_title_text);
		assertEquals("年度盛典", title.getText().toString());
	}
}
