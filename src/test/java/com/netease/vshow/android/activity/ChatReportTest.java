/*
 * Walks the report flow from a group intro. A submit with no reason only toasts. A picture is then
 * chosen through the picker grid and its preview screen, whose results are handed back by hand
 * through receiveResult. With a reason typed, submit finishes the activity, and the backend must
 * hold one report request carrying both the reason and the picture's file name.
 */
package com.netease.vshow.android.activity;

import static com.netease.vshow.android.activity.ChatListTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.GridView;

import com.netease.vshow.android.AppTest;
import com.netease.vshow.android.yese.R;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** Reporting a group from its intro, with a reason and a picture; no reason only toasts. */
public class ChatReportTest extends AppTest {

	@Test
	public void reportWithReasonAndPicture() throws Exception {
		ChatIntroActivity intro = ChatIntroTest.openIntro();
		intro.findViewById(R.id.group_report_layout).performClick();
		ChatReportActivity report = start(ChatReportActivity.class, shadowOf(intro).getNextStartedActivity());
		report.findViewById(R.id.chat_report_tv_submit).performClick();
		// The empty-reason check runs before any picture is chosen.
		assertEquals(report.getString(R.string.chat_report_toast_empty), ShadowToast.getTextOfLatestToast());

		// The picture is inserted before the picker opens, so its grid can list it.
		File picture = ChatRoomTest.pictureInMediaStore(report);
		report.findViewById(R.id.chat_report_picture).performClick();
		IntentForResult picking = shadowOf(report).getNextStartedActivityForResult();
		ChatReportPicSelectActivity select = start(ChatReportPicSelectActivity.class, picking.intent);
		GridView grid = (GridView) select.findViewById(R.id.chat_report_pic_grid);
		// Two grid items are expected once the media store row is read, and the item at position 1
		// is the one tapped.
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
		grid.performItemClick(null, 1, 1);
		IntentForResult preview = shadowOf(select).getNextStartedActivityForResult();
		ChatSelectAndShowImageActivity show = start(ChatSelectAndShowImageActivity.class, preview.intent);
		show.findViewById(R.id.chat_show_image_btn_send).performClick();
		// Results are delivered innermost first: the preview's result goes to the picker, and only
		// then is the picker's result read and given to the report screen.
		shadowOf(select).receiveResult(preview.intent, shadowOf(show).getResultCode(), shadowOf(show).getResultIntent());
		shadowOf(report).receiveResult(picking.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());

		((EditText) report.findViewById(R.id.chat_report_edit)).setText("Spam links in the chat");
		report.findViewById(R.id.chat_report_tv_submit).performClick();
		// Waiting on isFinishing lets the asynchronous submit end before the toast and the request
		// log are checked.
		waitFor(report::isFinishing);
		assertEquals(report.getString(R.string.chat_report_toast_success), ShadowToast.getTextOfLatestToast());
		// The reason and the file name must appear in the same request's body, not merely across
		// separate requests.
		assertTrue(backend.requests().stream().anyMatch(r -> r.path().equals("/chat/room/report.htm")
				&& r.body().contains("Spam links in the chat") && r.body().contains(picture.getName())));
	}
}
