/*
 * Runs recharge flows. openRecharge logs in, opens RechargeNewActivity through the main menu's
 * popup, waits for its webview to load an https page and checks that a cleartext link does not
 * replace it. choose then calls the page's html5Util JavaScript interface as the H5 page would,
 * and next waits for the activity the page starts. Each test follows one pay way to a result
 * screen: alipay and wechat end on the fail page, and the web-page way ends on the success page
 * once RechargeWebviewActivity hands back its result.
 */
package com.netease.vshow.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.webkit.WebView;

import com.netease.vshow.android.AppTest;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.utils.Html5RechargeUtil;
import com.netease.vshow.android.yese.R;
import com.netease.vshow.android.yese.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Recharge from the home menu; the H5 page's choice makes the orders, the pay stand-ins answer unpaid. */
public class RechargeTest extends AppTest {

	private static RechargeNewActivity openRecharge() {
		LoginInfo.setUserId("5001");
		LoginInfo.setToken("a3f9c2e1");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.main_more_button).performClick();
		// The recharge entry lives in a popup window that the more button opens, so it is reached
		// through the latest popup's content view.
		shadowOf(main.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.menu_recharge_layout).performClick();
		// Robolectric records started activities without running them, so the intent the main
		// screen started is captured and built here.
		RechargeNewActivity page = Robolectric.buildActivity(RechargeNewActivity.class,
				next(main, RechargeNewActivity.class)).setup().get();
		WebView web = page.findViewById(R.id.recharge_webview);
		waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://www.liveshow.example/special/recharge_app/?selectedCashId="));
		// a cleartext link is not opened in the view that holds the app's bridge
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.liveshow.example/special/recharge_app/");
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://"));
		return page;
	}

	/** What the H5 page calls when the user picks an amount and a pay way. */
	private static void choose(Activity page, String cashId, String payWay) {
		WebView web = page.findViewById(R.id.recharge_webview);
		((Html5RechargeUtil) shadowOf(web).getJavascriptInterface("html5Util")).recharge(cashId, 6.0, 600, payWay);
	}

	private static Intent next(Activity from, Class<?> type) {
		// The one-element array lets the lambda keep the intent it polled. Each poll pops the next
		// started activity, so intents for other classes are consumed and dropped until the wanted
		// class comes up.
		Intent[] found = new Intent[1];
		waitFor(() -> (found[0] = shadowOf(from).getNextStartedActivity()) != null
				&& type.getName().equals(found[0].getComponent().getClassName()));
		return found[0];
	}

	@Test
	public void alipayUnpaidOpensFailPage() {
		RechargeNewActivity page = openRecharge();
		choose(page, "3", "alipay");
		// Only the fact that the fail page is started matters here; the returned intent is
		// ignored.
		next(page, RechargeNewFailActivity.class);
		assertTrue(requested("/app/pay/alipayInfo.htm"));
		assertEquals(page.getString(R.string.recharge_toast_recharge_fail), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void wechatAnswerComesBackThroughEntryActivity() {
		// The package is installed after the page opens but before the choice, so the wechat pay
		// way finds its client present when the order is made.
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		RechargeNewActivity page = openRecharge();
		shadowOf(page.getPackageManager()).installPackage(wechat);
		choose(page, "3", "wechat");
		// The pay answer returns through WXPayEntryActivity. Building it from the captured intent
		// is what leads the page on to the fail page.
		Robolectric.buildActivity(WXPayEntryActivity.class, next(page, WXPayEntryActivity.class)).setup();
		next(page, RechargeNewFailActivity.class);
		assertTrue(requested("/app/pay/weixin/submitOrder"));
	}

	@Test
	public void otherWayPaysOnWebPageServicePageOpensAndNothingChosenToasts() {
		RechargeNewActivity page = openRecharge();
		page.findViewById(R.id.recharge_service_button).performClick();
		assertEquals("http://www.service.example/special/service/",
				next(page, RechargeServiceWebviewActivity.class).getStringExtra("url"));
		// An empty cashId is the nothing-chosen case and only gets a toast.
		choose(page, "", "alipay");
		assertEquals(page.getString(R.string.recharge_toast_please_choose_first), ShadowToast.getTextOfLatestToast());
		choose(page, "3", "wangyibao_bank");
		Intent pay = next(page, RechargeWebviewActivity.class);
		// Only the tail of the URL is checked: the order id and payWay=bank, which is the name the
		// wangyibao_bank choice is sent under.
		assertTrue(pay.getStringExtra("url").endsWith("orderId=20240315102201003&payWay=bank"));
		RechargeWebviewActivity web = Robolectric.buildActivity(RechargeWebviewActivity.class, pay).setup().get();
		// rechargeResult sets the web activity's result code. receiveResult hands that code back
		// to the page as onActivityResult would, with no data, and that leads to the success page.
		web.rechargeResult("1");
		shadowOf(page).receiveResult(pay, shadowOf(web).getResultCode(), null);
		next(page, RechargeNewSuccessActivity.class);
	}
}
