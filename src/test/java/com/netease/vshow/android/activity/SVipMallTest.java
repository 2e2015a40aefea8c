/*
 * Opens the SVIP mall, waits for the two served gifts and the balance request, taps the first gift
 * and builds the purchase screen from the intent that tap started, which carries the balance as
 * UserBoCoin. The purchase screen refuses an amount of 0 with a toast, and for 2 it posts
 * buyGift.htm with the gift id and amount. A second test serves a busy answer for the gift list
 * and expects the retry button.
 */
package com.netease.vshow.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.netease.vshow.android.AppTest;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.yese.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The SVIP gift mall lists its gifts; a gift's page checks the amount and posts buyGift.htm. */
public class SVipMallTest extends AppTest {

	@Test
	public void buyGiftFromSVipMall() {
		LoginInfo.setUserId("5001");
		LoginInfo.setToken("a3f9c2e1");
		SVipMallActivity mall = Robolectric.buildActivity(SVipMallActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SVipMallActivity.class)).setup().get();
		GridView gifts = mall.findViewById(R.id.mall_car_grid_view);
		waitFor(() -> gifts.getAdapter().getCount() == 2 && requested("/getUserBalance.htm"));
		// Runs pending main-thread work so the grid is settled before the item click.
		shadowOf(mall.getMainLooper()).idle();
		shadowOf(gifts).performItemClick(0);
		Intent open = shadowOf(mall).getNextStartedActivity();
		// The balance travels as a double extra. The fallback 0 differs from 1200, so a missing
		// extra fails the check.
		assertEquals(1200d, open.getDoubleExtra("UserBoCoin", 0), 0);
		SVipMallGiftPurchaseActivity buy = Robolectric.buildActivity(SVipMallGiftPurchaseActivity.class, open).setup().get();
		EditText num = buy.findViewById(R.id.gift_num_edit_text);
		num.setText("0");
		buy.findViewById(R.id.gift_buy_button).performClick();
		assertEquals(buy.getString(R.string.svip_mall_num_toast), ShadowToast.getTextOfLatestToast());
		num.setText("2");
		buy.findViewById(R.id.gift_buy_button).performClick();
		// Awaited rather than read at once, because this toast only appears after the purchase
		// post has been answered.
		waitFor(() -> "今日购买数量已达上限".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(backend.requests().stream().anyMatch(r -> r.path().endsWith("/svip/buyGift.htm")
				&& r.body().contains("giftId=8801") && r.body().contains("amount=2")));
	}

	@Test
	public void failedGiftListShowsRetry() throws Exception {
		// Replaces the served gift list with a busy reply before the mall is built, so the first
		// load fails and the load view offers a retry.
		serveWith("spe-data/api/item/svipMallGifts.htm", "busy");
		SVipMallActivity mall = Robolectric.buildActivity(SVipMallActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SVipMallActivity.class)).setup().get();
		waitFor(() -> mall.loadView.findViewById(R.id.common_retry_btn).isShown());
	}
}
