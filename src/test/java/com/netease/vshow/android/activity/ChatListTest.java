/*
 * Gives the chat tests a shared login and helpers. login fills LoginInfo's static fields, start
 * builds an activity without keeping its controller, and rows flattens a list's laid-out rows to
 * text for contains, startsWith and endsWith checks. The tests check the chat list's conversations
 * and recommendations, and the order of the my-groups screen.
 */
package com.netease.vshow.android.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.vshow.android.AppTest;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.utils.CryptoUtils;
import com.netease.vshow.android.yese.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The chat group list of a logged-in user, its recommendations, and "my groups". */
public class ChatListTest extends AppTest {

	/** Sets LoginInfo as LoginActivity.saveLoginInfo does after a login. */
	public static void login() {
		LoginInfo.setToken("tk-20001");
		LoginInfo.setUserId("20001");
		LoginInfo.setNewToken(CryptoUtils.createSignature());
		LoginInfo.setThirdlogin("0");
	}

	public static <T extends Activity> T start(Class<T> type, Intent intent) {
		// setup takes the activity through creation to resumed and visible. The controller is
		// dropped, so nothing here pauses or destroys the activity.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** All text shown in the list's rows, joined. */
	public static String rows(ListView list) {
		// populateItems makes the list lay out its adapter rows as child views, which the loop
		// below then reads.
		shadowOf(list).populateItems();
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < list.getChildCount(); i++) {
			collect(list.getChildAt(i), text);
		}
		return text.toString();
	}

	public static void collect(View view, StringBuilder text) {
		if (view instanceof TextView) {
			// Each TextView's text is followed by '|'. For example, a row with "My Fan Club" and
			// "3" yields "My Fan Club|3|", and the startsWith and endsWith checks rely on that.
			text.append(((TextView) view).getText()).append('|');
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), text);
			}
		}
	}

	@Test
	public void listShowsConversationsThenRecommendations() {
		login();
		ChatListActivity list = start(ChatListActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ChatListActivity.class));
		ListView rows = (ListView) list.findViewById(R.id.chat_listview);
		// The wait polls the row count and the button's visibility together, since both fill in
		// asynchronously.
		View open = list.findViewById(R.id.chat_open_button);
		// An anchor without a group gets the create button.
		waitFor(() -> rows.getAdapter().getCount() == 3 && open.getVisibility() == View.VISIBLE);
		// Passing rows(rows) as the message shows the whole list text if the check fails.
		assertTrue(rows(rows), rows(rows).contains("Xiaomei: Good evening all"));

		list.findViewById(R.id.chat_group_rec_switch).performClick();
		waitFor(() -> rows(rows).contains("Karaoke Club"));
	}

	@Test
	public void myGroupsListOwnThenJoined() {
		login();
		ChatGroupActivity groups = start(ChatGroupActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ChatGroupActivity.class));
		ListView rows = (ListView) groups.findViewById(R.id.chat_group_listview);
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3);
		assertTrue(rows(rows), rows(rows).startsWith("My Fan Club|"));
		assertTrue(rows(rows), rows(rows).endsWith("Night Owls|"));
	}
}
