package com.netease.vshow.android.activity;

import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;
import com.netease.vshow.android.AppTest;
import com.netease.vshow.android.yese.R;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class H20ScratchTest extends AppTest {
	static void dump(View v, String ind) {
		String s = ind + v.getClass().getSimpleName() + " " + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "") + " vis=" + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight();
		if (v instanceof TextView) s += " '" + ((TextView) v).getText() + "'";
		if (v instanceof GridView) s += " count=" + ((GridView) v).getCount();
		System.out.println(s);
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
	}
	@Test
	public void main() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		try { waitFor(() -> requested("anchorList.htm") && false); } catch (AssertionError e) { }
		System.out.println("REQ " + backend.requests());
		dump(main.getWindow().getDecorView(), "");
		System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
	}
}
