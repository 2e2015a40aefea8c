/*
 * Checks a logged-in user's own pages: my page, the SVIP page, follows, fans and the props list.
 * Each test runs after loginAsTester fills LoginInfo. openMine returns only once the nick from the
 * backend reply shows, so openFromMine always clicks on a populated page. It then builds the next
 * screen from the intent that click recorded. Assertions poll with waitFor while replies arrive,
 * then read views, screen fields or the backend's request log.
 */
package com.netease.vshow.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.vshow.android.AppTest;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.utils.CryptoUtils;
import com.netease.vshow.android.yese.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My page, profile editing, avatar, follows, fans and props of a logged-in user. */
public class MineTest extends AppTest {

	@Before
	public void login() {
		loginAsTester();
	}

	/** Logs in the way LoginActivity.saveLoginInfo does. */
	static void loginAsTester() {
		// The third-login flag "0" marks an account login, unlike the "1" that the QQ and Weibo
		// paths in LoginTest leave.
		LoginInfo.setToken("c2f1e8a9d04b4e7f");
		LoginInfo.setUserId("5001");
		LoginInfo.setNewToken(CryptoUtils.createSignature());
		LoginInfo.setThirdlogin("0");
	}

	static MineActivity openMine() {
		MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
		TextView nick = (TextView) mine.findViewById(R.id.nick_name_text);
		// contentEquals compares against the CharSequence itself, so the check also works when the
		// view holds styled text.
		waitFor(() -> "小鹿".contentEquals(nick.getText()));
		return mine;
	}

	@Test
	public void myPageShowsUserCardAndGiftPackage() {
		MineActivity mine = openMine();
		waitFor(() -> "5".contentEquals(((TextView) mine.findViewById(R.id.fans_number)).getText()));
		assertEquals("2", ((TextView) mine.findViewById(R.id.attention_number)).getText().toString());
		// Advancing the main looper clock by 100 ms runs posts delayed up to then, after which the
		// gift button's visibility is polled.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		waitFor(() -> mine.findViewById(R.id.get_recharge_gift).getVisibility() == View.VISIBLE);
		assertTrue(requestedOverHttps("/chat/member/userCard.htm") && requestedOverHttps("/giftPackageStatus.htm"));
	}

	/** Nothing opens the SVIP page; it is started as the manifest registers it. */
	@Test
	public void svipPageShowsPrivilegesAndServicePhone() {
		SVipMineActivity svip = Robolectric.buildActivity(SVipMineActivity.class).setup().get();
		waitFor(() -> "小鹿".contentEquals(((TextView) svip.findViewById(R.id.nick_name_text)).getText()));
		// The service phone is read from a screen field set by a reply rather than from a view, so
		// the wait polls the field.
		waitFor(() -> "4008889999".equals(svip.customerServicePhone));
		waitFor(() -> svip.rankText.getText().toString().startsWith("12"));
		// The right info text is the day count 30 followed by the localized day suffix.
		assertEquals("30" + svip.getString(R.string.svip_mine_day), svip.rightInfoText.getText().toString());
	}

	/** Starts the screen that a button of my page opens. */
	static <T extends Activity> T openFromMine(int button, Class<T> type) {
		MineActivity mine = openMine();
		mine.findViewById(button).performClick();
		return Robolectric.buildActivity(type, shadowOf(mine).getNextStartedActivity()).setup().get();
	}

	@Test
	public void myFollowsShowLiveAnchorsAndOthers() {
		MineFollowActivity follows = openFromMine(R.id.btn_attention, MineFollowActivity.class);
		// Two followed users are expected in all, and the first live anchor is checked by its
		// nick.
		waitFor(() -> follows.users.size() == 2);
		assertEquals("阿紫", follows.anchors.get(0).getNick());
		assertTrue(requested("/followsForLiveAnchor.htm") && requested("/follows.htm"));
		assertTrue(follows.listView.getAdapter().getCount() > 0);
	}

	@Test
	public void myFansListed() {
		MineFansActivity fans = openFromMine(R.id.btn_fans, MineFansActivity.class);
		waitFor(() -> fans.users.size() == 3);
		assertEquals(3, fans.adapter.getCount());
		assertEquals("路人甲", ((TextView) fans.adapter.getView(0, null, fans.listView).findViewById(R.id.mine_follow_tv_name)).getText().toString());
		// performItemClick(null, 1, 0) clicks position 1, the second fan, whose card request must
		// carry userId 6001.
		fans.listView.performItemClick(null, 1, 0);
		waitFor(() -> requested("/getUserCard.htm", "userId=6001"));
	}

	@Test
	public void myPropsGiftAndRenewal() {
		UserItemActivity props = openFromMine(R.id.btn_props, UserItemActivity.class);
		ListView list = (ListView) props.findViewById(R.id.user_item_list_view);
		// More than two rows means the list has loaded; after an item is used the count settles at
		// exactly 3.
		waitFor(() -> list.getAdapter().getCount() > 2);
		View gift = row(list, "守护礼包");
		gift.findViewById(R.id.user_item_action).performClick();
		String got = props.getString(R.string.user_item_toast_get_success);
		waitFor(() -> got.equals(ShadowToast.getTextOfLatestToast()));
		row(list, "炫彩座驾").performClick();
		// Clicking the row opens a confirm dialog, and its positive button sends useItem.
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		waitFor(() -> requested("/item/useItem.htm") && list.getAdapter().getCount() == 3);
		TextView state = (TextView) row(list, "炫彩座驾").findViewById(R.id.user_item_status);
		assertEquals(props.getString(R.string.user_item_using), state.getText().toString());
		// Once the item is in use, its action button opens the purchase page, so the item can be
		// renewed there.
		row(list, "炫彩座驾").findViewById(R.id.user_item_action).performClick();
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(props).getNextStartedActivity()) != null);
		assertEquals(PropPurchaseActivity.class.getName(), next[0].getComponent().getClassName());
	}

	/** The list row showing the named item, as laid out on screen. */
	static View row(ListView list, String name) {
		// Measuring and laying the list out in a 480 by 1600 box makes it create child views for
		// the rows that fit. Without this getChildCount is 0, and rows beyond that height can't be
		// found.
		list.measure(0, 0);
		list.layout(0, 0, 480, 1600);
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView title = (TextView) list.getChildAt(i).findViewById(R.id.user_item_name);
			if (title != null && name.contentEquals(title.getText())) {
				return list.getChildAt(i);
			}
		}
		// If no laid-out row shows that title, the test fails with the missing name.
		throw new AssertionError("no row " + name);
	}
}
