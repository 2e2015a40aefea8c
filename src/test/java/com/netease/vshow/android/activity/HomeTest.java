/*
 * Tests the home screen as the logo screen opens it: live anchors in a tabbed grid, a province
 * filter, the last-page and offline toasts, paging after a full first page, the banner, the more
 * menu and the expiring-prop reminder. openHome runs the logo activity and builds MainActivity
 * from the intent it starts. grid returns null until the adapter and the page view exist, so waits
 * can poll it safely. next polls for the next started activity.
 */
package com.netease.vshow.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.netease.vshow.android.AppTest;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.utils.CryptoUtils;
import com.netease.vshow.android.yese.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import android.support.v4.view.ViewPager;

/** The home tab shows the stand-in's anchors, banner, "more" menu and expiring props. */
public class HomeTest extends AppTest {


	/** The home screen, opened the way the logo screen opens it. */
	static MainActivity openHome() {
		Activity logo = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// The logo image must be set before the screen moves on.
		assertNotNull(((ImageView) logo.findViewById(R.id.home_logo)).getDrawable());
		Intent[] next = new Intent[1];
		// The started intent may not exist yet, so it is polled, with the array holding it for the
		// lambda.
		waitFor(() -> (next[0] = shadowOf(logo).getNextStartedActivity()) != null);
		return Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
	}

	static GridView grid(MainActivity main, int tab) {
		// Null is returned while the adapter or the fragment's view is missing, so a polling wait
		// never throws.
		View page = main.anchorAdapter == null ? null : main.anchorAdapter.getItem(tab).getView();
		return page == null ? null : (GridView) page.findViewById(R.id.main_anchor_grid_view);
	}

	static MainActivity homeWithAnchors() {
		MainActivity main = openHome();
		// Three anchors on tab 0 mark the first page as loaded.
		waitFor(() -> grid(main, 0) != null && grid(main, 0).getCount() == 3);
		return main;
	}

	static Intent next(Activity activity) {
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	@Test
	public void homeListsLiveAnchorsAndATapOpensTheRoom() {
		MainActivity main = homeWithAnchors();
		assertEquals(3, ((ViewGroup) main.findViewById(R.id.main_anchor_indicator)).getChildCount());
		assertTrue(((TextView) main.findViewById(R.id.main_anchor_live_num_tip)).getText().toString().startsWith("128"));
		GridView grid = grid(main, 0);
		// The adapter builds the first cell directly, so its name can be read without a layout
		// pass.
		View first = grid.getAdapter().getView(0, null, grid);
		assertEquals("小雨", ((TextView) first.findViewById(R.id.main_anchor_name_text)).getText().toString());

		shadowOf(grid).performItemClick(0);
		Intent room = next(main);
		assertEquals(LiveActivity.class.getName(), room.getComponent().getClassName());
		assertEquals(100201, room.getIntExtra("roomId", 0));
	}

	@Test
	public void lastPageProvinceFilterAndOfflinePull() {
		MainActivity main = homeWithAnchors();
		// With the three-anchor reply, pulling up shows the last-page toast instead of asking for
		// another page.
		main.onPullUpToRefresh(main.pullToRefreshScrollView);
		assertEquals(main.getString(R.string.chat_group_notice_toast_is_last_page), ShadowToast.getTextOfLatestToast());

		((ViewGroup) main.findViewById(R.id.main_anchor_indicator)).getChildAt(1).performClick();
		ViewGroup provinces = (ViewGroup) main.findViewById(R.id.main_region_indicator);
		assertEquals(6, provinces.getChildCount());
		assertTrue(provinces.getChildAt(0).getLayoutParams().width > 0);
		provinces.getChildAt(1).performClick();
		waitFor(() -> requested("anchorList.htm", "typeId=1", "pid=11"));

		// With no active network, the refresh stops at the bad-network toast.
		shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		main.pullToRefreshScrollView.startRefresh();
		assertEquals(main.getString(R.string.net_bad_toast), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pullUpAfterAFullFirstPageAsksPageTwo() throws Exception {
		// Builds 26 anchors with roomIds 300000 to 300025 as a full first page, so the pull-up
		// must ask for page 2.
		StringBuilder page = new StringBuilder("[");
		for (int i = 0; i < 26; i++)
			page.append(i == 0 ? "" : ",").append("{\"userId\":1,\"ownerId\":1,\"live\":true,\"crowd\":1,\"sex\":0,\"level\":1,\"avatar\":\"\",\"userNum\":1,\"roomType\":0,\"roomId\":").append(300000 + i).append("}");
		serveWith("spe-data/api/index/2.5/anchorList.htm", page.append("]").toString());
		MainActivity main = openHome();
		waitFor(() -> grid(main, 0) != null && grid(main, 0).getCount() == 26);
		// Letting the requests finish and idling the main looper settles the first load before the
		// pull-up.
		letRequestsFinish();
		shadowOf(Looper.getMainLooper()).idle();
		main.onPullUpToRefresh(main.pullToRefreshScrollView);
		// The wait also accepts page 3, so a skipped page fails the assertion below instead of
		// timing out.
		waitFor(() -> requested("anchorList.htm", "pageNo=2") || requested("anchorList.htm", "pageNo=3"));
		assertTrue(requested("anchorList.htm", "pageNo=2"));
	}

	@Test
	public void bannerOpensItsPageOrTheRoom() {
		MainActivity main = openHome();
		waitFor(() -> main.banner.isLoaded());
		ViewPager pager = (ViewPager) main.banner.findViewById(R.id.viewPager1);
		// Each banner page is selected before its child is clicked: page 0 opens a special page
		// and page 1 opens room 100201.
		pager.setCurrentItem(0);
		pager.getChildAt(0).performClick();
		Intent special = next(main);
		assertEquals(SpecialActivity.class.getName(), special.getComponent().getClassName());
		assertEquals("http://www.live.example/special/weekend/", special.getStringExtra("url"));

		pager.setCurrentItem(1);
		pager.getChildAt(1).performClick();
		Intent room = next(main);
		assertEquals(LiveActivity.class.getName(), room.getComponent().getClassName());
		assertEquals(100201, room.getIntExtra("roomId", 0));
	}

	@Test
	public void moreMenuOffersLoginAndSignInWhenLoggedOut() {
		MainActivity main = openHome();
		// Waits until the app has stored 0 under show_punch_or_signin before the menu is opened.
		waitFor(() -> main.preferences.getInt("show_punch_or_signin", -1) == 0);
		main.findViewById(R.id.main_more_button).performClick();
		// The menu is a PopupWindow, found through the application's shadow.
		PopupWindow menu = shadowOf(main.getApplication()).getLatestPopupWindow();
		View content = menu.getContentView();
		assertEquals(View.GONE, content.findViewById(R.id.menu_logined_layout).getVisibility());
		assertEquals(main.getString(R.string.menu_signin), ((TextView) content.findViewById(R.id.menu_signin1_text)).getText().toString());
		content.findViewById(R.id.menu_signin1_layout).performClick();
		assertEquals(SignInActivity.class.getName(), next(main).getComponent().getClassName());
		// Choosing an entry closes the menu.
		assertFalse(menu.isShowing());
	}

	@Test
	public void expiringPropReminderLeadsToItsPurchase() {
		// The session is set before the home screen opens, and the test ends by checking that
		// item/getItem.htm was requested.
		LoginInfo.setUserId("10001");
		LoginInfo.setToken("token-10001");
		LoginInfo.setNewToken(CryptoUtils.createSignature());
		MainActivity main = openHome();
		View[] remind = new View[1];
		waitFor(() -> {
			// The fragment, its view and its visibility are checked in turn, so the wait never
			// dereferences null.
			Fragment f = main.getSupportFragmentManager().findFragmentByTag("mian_item_renewal_remind_fragment");
			return f != null && (remind[0] = f.getView()) != null && remind[0].getVisibility() == View.VISIBLE;
		});
		assertTrue(((TextView) remind[0].findViewById(R.id.item_renewal_remind_tip1)).getText().toString().contains("炫彩座驾"));
		remind[0].findViewById(R.id.item_renewal_remind_go).performClick();
		Intent purchase = next(main);
		assertEquals(PropPurchaseActivity.class.getName(), purchase.getComponent().getClassName());
		// The purchase screen receives the balance as a double extra, 1200.0 here, compared with
		// zero tolerance.
		assertEquals(1200.0, purchase.getDoubleExtra("UserBoCoin", 0), 0);
		assertTrue(requested("item/getItem.htm"));
	}
}
