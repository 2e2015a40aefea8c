package com.netease.vshow.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.GridView;

import com.netease.vshow.android.AppTest;
import com.netease.vshow.android.yese.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The special page's share screen hands the page to Yixin, WeChat and QQ zone; Weibo's answer reaches the page. */
public class H5ShareTest extends AppTest {

	@Test
	public void shareSpecialPage() {
		SpecialActivity page = SpecialTest.openFromPush();
		page.findViewById(R.id.special_share_button).performClick();
		H5ShareActivity share = Robolectric.buildActivity(H5ShareActivity.class,
				shadowOf(page).getNextStartedActivity()).setup().get();
		GridView items = share.findViewById(R.id.h5_share_grid_view);
		assertEquals(5, items.getAdapter().getCount());
		for (int i = 0; i < 5; i++) {
			shadowOf(items).performItemClick(i);
		}
		assertNull(ShadowToast.getLatestToast());
		shadowOf(Looper.getMainLooper()).idle(); // QQ answers that the zone share completed
		assertEquals(share.getString(R.string.toast_share_success), ShadowToast.getTextOfLatestToast());

		// Weibo answers a share by opening its entry activity (errCode 0: shared).
		Robolectric.buildActivity(WBEntryActivity.class, new Intent(share, WBEntryActivity.class).putExtra("errCode", 0)).setup();
		assertEquals(share.getString(R.string.weibo) + share.getString(R.string.toast_share_success), ShadowToast.getTextOfLatestToast());
		WebView web = page.findViewById(R.id.special_web_view);
		waitFor(() -> "javascript:onSuccess(0);".equals(shadowOf(web).getLastLoadedUrl()));
	}
}
