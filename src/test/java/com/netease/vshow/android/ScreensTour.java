/*
 * Walks the app from its launcher activity through at most six screens. Each screen is built and
 * made visible, given a network location fix, then watched for up to four seconds for an activity
 * it starts. Its decor view is saved as a PNG named by step and class, and the started intent, if
 * any, becomes the next step. Each screen is paused, stopped and destroyed before the next one is
 * built.
 */
package com.netease.vshow.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command's run (stubs/start.sh): the launcher activity from the manifest, then each
 * screen it hands on to by itself, with the stand-ins serving and the device's location in
 * Hangzhou; a picture of each lands in target/screens.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTour extends AppTest {

	@Test
	@SuppressWarnings("unchecked")
	public void showFirstScreens() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		LocationManager locations = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(30.27);
		fix.setLongitude(120.15);
		for (int i = 0; i < 6 && intent != null; i++) {
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).setup().visible();
			Activity activity = screen.get();
			// The fix is sent after setup, so listeners that the screen registered while starting
			// receive it.
			shadowOf(locations).simulateLocation(fix);
			long end = System.currentTimeMillis() + 4000;
			Intent[] next = new Intent[1];
			// The started intent is stored in a one-element array because a lambda can only
			// capture effectively final locals. The wait also ends at the four-second mark with
			// next[0] null, and that null intent ends the loop.
			waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null
					|| System.currentTimeMillis() > end);
			save(activity, i + "-" + type.getSimpleName());
			System.out.println("screen " + i + ": " + type.getName());
			intent = next[0];
			screen.pause().stop().destroy();
		}
	}

	private static void save(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		// createBitmap rejects a zero width or height, so each side is at least one pixel even
		// when the decor view was never laid out.
		int width = Math.max(root.getWidth(), 1), height = Math.max(root.getHeight(), 1);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
