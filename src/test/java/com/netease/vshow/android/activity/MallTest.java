/*
 * Walks a logged-in user from the mall's item tab to a prop's purchase page and tries two
 * purchases. The prop list's first row opens PropPurchaseActivity with the fetched balance in the
 * UserBoCoin extra. The first choice posts buy.do and gets the balance refusal back as a toast.
 * The second choice is answered by a dialog that is read right after the click.
 */
package com.netease.vshow.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.vshow.android.AppTest;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.yese.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The mall lists its items; a prop's purchase page posts buy.do, or says the balance is too low. */
public class MallTest extends AppTest {

	@Test
	public void buyPropFromMall() {
		LoginInfo.setUserId("5001");
		LoginInfo.setToken("a3f9c2e1");
		MallActivity mall = Robolectric.buildActivity(MallActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MallActivity.class)).setup().get();
		mall.findViewById(R.id.mall_item_btn).performClick();
		ListView props = mall.findViewById(R.id.mall_prop_list);
		// Both the adapter and the balance reply must be in before the row click, so that the
		// started intent carries the fetched balance of 1200.
		waitFor(() -> props.getAdapter() != null && requestedOverHttps("/getUserBalance.htm"));
		// Idling the main looper delivers any responses still posted to it, so the list rows exist
		// before performItemClick.
		shadowOf(mall.getMainLooper()).idle();
		shadowOf(props).performItemClick(0);
		Intent open = shadowOf(mall).getNextStartedActivity();
		assertEquals(1200d, open.getDoubleExtra("UserBoCoin", 0), 0);
		PropPurchaseActivity buy = Robolectric.buildActivity(PropPurchaseActivity.class, open).setup().get();
		buy.findViewById(R.id.prop_1_m_btn).performClick();
		buy.findViewById(R.id.prop_purchase_buy_button).performClick();
		// The refusal comes back from buy.do as a toast, and the request body must name item 101.
		waitFor(() -> "余额不足，请先充值".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(requested("/app/shop/buy.do", "itemId=101"));

		buy.findViewById(R.id.prop_12_m_btn).performClick();
		buy.findViewById(R.id.prop_purchase_buy_button).performClick();
		// No wait comes before this read, so the dialog is already shown when the click returns.
		// Its text must begin with the not-enough-balance string.
		TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv);
		assertTrue(text.getText().toString().startsWith(buy.getString(R.string.mall_prop_purchase_not_enough_bocoin)));
	}
}
