package com.jalvovio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: boots one launcher under Robolectric against the server in stubs/, lets the app's own navigation run,
 * prints each screen it reaches with its texts and writes a PNG of the last one under target/.
 * mvn -B -q test -Dtest=Start -Dstart=advisor|customer|home [-Dtaps=id1,id2] (taps: view ids a user taps, in order)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		String which = System.getProperty("start", "advisor");
		System.out.println("server: " + Screens.server());
		String launcher = "customer".equals(which) ? "com.jalvovio.finance.MainActivity"
				: "home".equals(which) ? "com.jalvovio.advisor.ADHomeActivity" : "com.jalvovio.advisor.ADLogoActivity";
		String[] taps = System.getProperty("taps", "").split(",");
		int tap = 0;
		Activity activity = Screens.start(Class.forName(launcher).asSubclass(Activity.class));
		for (int screen = 0; screen < 10; screen++) {
			print(activity);
			Intent next = shadowOf(activity).getNextStartedActivity();
			while (next == null && tap < taps.length && !taps[tap].isEmpty()) {
				int id = activity.getResources().getIdentifier(taps[tap++], "id", activity.getPackageName());
				View v = activity.getWindow().getDecorView().findViewById(id);
				for (int swipe = 0; v == null && swipe < 5; swipe++) {
					swipe(activity.getWindow().getDecorView());
					Screens.settle();
					v = activity.getWindow().getDecorView().findViewById(id);
				}
				System.out.println("tap: " + taps[tap - 1]);
				v.performClick();
				Screens.settle();
				next = shadowOf(activity).getNextStartedActivity();
			}
			if (next == null) {
				break;
			}
			activity = Screens.start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
		}
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		new File("target").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/start-" + which + ".png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("picture: target/start-" + which + ".png");
	}

	/** Swipes each pager on the screen one page on, as a user does to reach a later page. */
	private static void swipe(View view) {
		if (view instanceof android.support.v4.view.ViewPager) {
			android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) view;
			pager.setCurrentItem(pager.getCurrentItem() + 1);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				swipe(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	private static void print(Activity activity) {
		System.out.println("screen: " + activity.getClass().getName() + Screens.texts(activity));
	}
}
