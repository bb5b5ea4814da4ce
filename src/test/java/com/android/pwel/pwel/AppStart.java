/*
 * Boots the app under Robolectric against the local test server and records where start-up lands.
 * The helper start builds each activity through its full start-up, then runs the main looper in
 * steps so that delayed work such as a splash can fire. The loop in the test follows every
 * activity the current one launched, so it ends on the first screen that launches nothing. That
 * screen's texts are printed and its decor view is drawn into a PNG, which needs the native
 * graphics mode set on the class.
 */
package com.android.pwel.pwel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import localserver.LocalServer;

/**
 * Not a test: the app's start in its host. Starts the local server, launches the manifest's
 * launcher activity as Android would, lets the splash run, follows the screens it opens, prints the
 * screen it reaches and writes target/app-start.png. Run: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		LocalServer server = TestServer.start();
		System.out.println("local server at " + server.url());
		// The launcher intent the package manager resolves from the manifest, the same intent a
		// home screen would use.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity screen = start(launch);
		// getNextStartedActivity takes each started intent off the queue, so the loop stops once a
		// screen starts nothing more; the last screen built is the one reported.
		for (Intent next; (next = shadowOf(screen).getNextStartedActivity()) != null; ) {
			screen = start(next);
		}
		System.out.println("screen: " + screen.getClass().getName());
		printTexts(screen.getWindow().getDecorView());
		View root = screen.getWindow().getDecorView();
		// Sized from the decor view after setup made the window visible and the idling let layout
		// run, so the bitmap matches the screen as laid out.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/app-start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: target/app-start.png");
		server.stop();
	}

	private static Activity start(Intent intent) throws Exception {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup drives create, start and resume and makes the window visible, as a real launch
		// would.
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		System.out.println("started " + type.getName());
		// Twenty rounds advance the looper clock by 2 s in all and give background threads about 1
		// s of real time, so both delayed posts and network answers get to run.
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(50);
		}
		return activity;
	}

	private static void printTexts(View view) {
		// Invisible and gone subtrees are skipped whole, so only texts on screen are printed.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  text: " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
