package com.netease.vshow.android.mobilelive.activity;

import android.view.View;

import com.netease.vshow.android.AppTest;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.utils.CryptoUtils;
import com.netease.vshow.android.yese.R;

import org.junit.Test;

public class H24ExploreTest extends AppTest {
	static void step(String name, Runnable r) {
		try { r.run(); try { waitFor(() -> false); } catch (AssertionError e) {} System.out.println("STEP OK " + name); }
		catch (Throwable t) { System.out.println("STEP FAIL " + name); t.printStackTrace(System.out); }
	}
	@Test
	public void explore() throws Exception {
		LoginInfo.setUserId("5001");
		LoginInfo.setToken("5f3a9c1e7b2d4a60");
		LoginInfo.setNewToken(CryptoUtils.createSignature());
		MLLiveActivity room = MLLiveTest.open();
		View root = room.getWindow().getDecorView();
		step("anchor", () -> root.findViewById(R.id.live_anchor_name_layout).performClick());
		step("report", () -> root.findViewById(R.id.live_report_imageview).performClick());
		step("audience", () -> root.findViewById(R.id.ml_live_audience).performClick());
		step("share", () -> root.findViewById(R.id.ml_live_share).performClick());
		step("gift", () -> root.findViewById(R.id.ml_live_gift_layout).performClick());
		step("contrib", () -> room.showAnchorDetail());
		step("follow", () -> root.findViewById(R.id.ml_live_follow).performClick());
		step("video", () -> root.findViewById(R.id.live_video_part_relativeLayout).performClick());
		step("ad", () -> root.findViewById(R.id.live_ad_left_relativeLayout).performClick());
		step("back", () -> room.onBackPressed());
		System.out.println("REQ " + backend.requests());
	}
}
