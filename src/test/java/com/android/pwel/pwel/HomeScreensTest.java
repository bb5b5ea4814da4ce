/*
 * Drives the screens reached from the home tab against the local server, which is started before
 * each test. Tests seed diet records through HomeTabTest.record and open each screen from the
 * intent its caller started, as the app does. They poll with TestServer.waitFor until network
 * answers reach the views. tap and the wheel gesture send raw touch events, and scale reads the
 * image matrix to check the zoom.
 */
package com.android.pwel.pwel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.pwel.pwel.newhome.NutriActivity;
import com.android.pwel.pwel.newhome.NutriDetailActivity;
import com.android.pwel.pwel.newhome.TodayEatActivity;
import com.android.pwel.pwel.newhome.WheelArrayAdapter;
import com.android.pwel.pwel.newhome.WheelView;
import com.android.pwel.pwel.photoview.SimpleSampleActivity;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Map;

import localserver.LocalServer;

/** The screens the home tab opens: the baby image, the nutrient wheel and its detail, today's foods. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class HomeScreensTest {

	private LocalServer server;

	@Before
	public void setUp() {
		server = TestServer.start();
	}

	@After
	public void tearDown() {
		// The answers still on their way land in this test, not cut off by the stop in the next one.
		TestServer.waitForAnswers();
		server.stop();
	}

	private static void tap(View view, float x, float y) {
		// A down and an up at one point, 50 ms apart, read as a tap rather than a long press or a
		// drag.
		long time = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	private static float scale(ImageView view) {
		float[] values = new float[9];
		Matrix matrix = view.getImageMatrix();
		matrix.getValues(values);
		// With no rotation, the x scale of the matrix is the zoom factor that the test compares
		// before and after.
		return values[Matrix.MSCALE_X];
	}

	@Test
	public void babyImageFillsTheScreenDoubleTapZoomsAndATapCloses() {
		Intent intent = new Intent().putExtra(SimpleSampleActivity.URL_KEY, server.url() + "/images/week.png");
		SimpleSampleActivity viewer = Robolectric.buildActivity(SimpleSampleActivity.class, intent).setup().get();
		ImageView image = (ImageView) viewer.findViewById(R.id.iv_photo);
		// The image arrives from the server on another thread; the progress bar is gone once it
		// has.
		TestServer.waitFor(() -> image.getDrawable() != null);
		assertEquals(View.GONE, viewer.findViewById(R.id.progressbar).getVisibility());
		// Idling lets layout settle, so the fitted scale is read after the image has been fitted
		// to the view.
		shadowOf(Looper.getMainLooper()).idle();
		float fitted = scale(image);

		// Two taps 100 ms apart fall within the double-tap window and zoom to twice the fitted
		// scale; the second of idling lets the zoom animation finish.
		tap(image, 100, 100);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		tap(image, 100, 100);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(2 * fitted, scale(image), 0.01);
		assertTrue(!viewer.isFinishing());

		// The second of idling after this lone tap outlasts the double-tap window, so it counts as
		// a single tap, and a single tap closes the viewer.
		tap(image, 100, 100);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(viewer.isFinishing());
	}

	/** The nutrient wheel as the home tab's 营养 shortcut opens it. */
	private NutriActivity openNutrients() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		HomeFragment fragment = (HomeFragment) home.getSupportFragmentManager().findFragmentByTag("首页");
		// All eight nutrients must be loaded first, because the shortcut passes the list on in its
		// intent.
		TestServer.waitFor(() -> fragment.nutriList.size() == 8);
		fragment.mFragmentView.findViewById(R.id.tv_header_02).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		// Built from the exact intent the home screen started, extras included.
		return Robolectric.buildActivity(NutriActivity.class, intent).setup().get();
	}

	private static LineDataSet firstSet(NutriActivity nutri) {
		LineChart chart = (LineChart) nutri.findViewById(R.id.chart);
		// Null when the chart has no data or no data sets, which is what the empty-history test
		// expects.
		return chart.getData() == null || chart.getData().getDataSets().isEmpty() ? null : chart.getData().getDataSets().get(0);
	}

	@Test
	public void nutrientWheelDrawsThePickedNutrientsHistoryAndOpensItsExplanation() {
		LocalServer.User user = TestServer.signIn(server, "13800000011");
		// Rice 300 g two days ago and spinach 100 g yesterday: fat 0.9 g and 0.3 g of 60 g.
		HomeTabTest.record(server, user, 2, 1, "f1", "碗", 2);
		HomeTabTest.record(server, user, 1, 2, "f4", "把", 1);
		// Both days fall within the last seven, so the fat line gets two points.
		NutriActivity nutri = openNutrients();
		TextView title = (TextView) nutri.findViewById(R.id.nutri);
		// Protein, the wheel's first item, is named in the title once the history has loaded.
		TestServer.waitFor(() -> title.getText().toString().startsWith("最近七日蛋白质"));
		WheelView wheel = (WheelView) nutri.findViewById(R.id.wheelview);
		assertEquals(View.VISIBLE, wheel.getVisibility());
		@SuppressWarnings("unchecked")
		Map.Entry<String, Integer> protein = (Map.Entry<String, Integer>) ((WheelArrayAdapter<?>) wheel.getAdapter()).getItem(0);
		// Each wheel item pairs a name with a colour; the first item's colour must be the shaoshi
		// resource colour.
		assertEquals(nutri.getResources().getColor(R.color.shaoshi), (int) protein.getValue());

		// Turn the wheel one item back around its centre: the next nutrient comes to the top.
		float cx = wheel.getWidth() / 2f;
		float cy = wheel.getHeight() / 2f;
		// Touching at 70% of the radius keeps the finger inside the wheel; the gesture starts
		// straight above the centre.
		float r = Math.min(cx, cy) * 0.7f;
		long time = SystemClock.uptimeMillis();
		wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, cx, cy - r, 0));
		for (int step = 1; step <= 9; step++) {
			// Nine moves of 5° each take the finger from -90° to -135°; with y pointing down, it
			// swings up and to the left. 45° is one item when eight items share the circle.
			double angle = Math.toRadians(-90 - 45 * step / 9.0);
			wheel.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE,
					cx + (float) (r * Math.cos(angle)), cy + (float) (r * Math.sin(angle)), 0));
		}
		wheel.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP,
				cx + (float) (r * Math.cos(Math.toRadians(-135))), cy + (float) (r * Math.sin(Math.toRadians(-135))), 0));
		// Polled, since the title changes only after the wheel has settled.
		TestServer.waitFor(() -> title.getText().toString().equals("最近七日脂肪摄入量(与推荐量之比)"));
		LineDataSet fat = firstSet(nutri);
		assertEquals(2, fat.getEntryCount());
		// The points run from older to newer: 0.9 / 60 = 0.015 two days ago and 0.3 / 60 = 0.005
		// yesterday.
		assertEquals(0.015, fat.getEntryForXIndex(0).getVal(), 0.0001);
		assertEquals(0.005, fat.getEntryForXIndex(1).getVal(), 0.0001);

		// A tap on the item now at the top, fat, opens its explanation.
		tap(wheel, cx, cy - r);
		Intent detailIntent = shadowOf(nutri).getNextStartedActivity();
		NutriDetailActivity detail = Robolectric.buildActivity(NutriDetailActivity.class, detailIntent).setup().get();
		assertEquals("脂肪", ((TextView) detail.findViewById(R.id.nutriName)).getText().toString());
		assertTrue(((TextView) detail.findViewById(R.id.words)).getText().toString().startsWith("脂肪供给能量"));
		detail.findViewById(R.id.known).performClick();
		assertTrue(detail.isFinishing());
	}

	@Test
	public void aHistoryOfOneDayOrNoneStillShowsTheChart() {
		LocalServer.User user = TestServer.signIn(server, "13800000012");
		NutriActivity empty = openNutrients();
		TextView title = (TextView) empty.findViewById(R.id.nutri);
		TestServer.waitFor(() -> title.getText().toString().startsWith("最近七日蛋白质"));
		// A user with no records gets no data set at all, yet the title still loads.
		assertEquals(null, firstSet(empty));

		// One record today: 2 bowls of rice, as in the wheel test.
		HomeTabTest.record(server, user, 0, 1, "f1", "碗", 2);
		NutriActivity one = openNutrients();
		TestServer.waitFor(() -> firstSet(one) != null);
		assertEquals(1, firstSet(one).getEntryCount());
		// A single day gives one point: 7.8 g of protein against 70 g is about 0.111.
		assertEquals(7.8 / 70, firstSet(one).getEntryForXIndex(0).getVal(), 0.0001);
	}

	@Test
	public void todayShowsFoodsForWhatIsShortAndFoodsToAvoid() {
		LocalServer.User user = TestServer.signIn(server, "13800000013");
		HomeTabTest.record(server, user, 0, 1, "f1", "碗", 1);
		HomeTabTest.record(server, user, 0, 2, "f12", "只", 1);
		TodayEatActivity today = Robolectric.buildActivity(TodayEatActivity.class).setup().get();
		ListView good = (ListView) today.findViewById(R.id.good_list);
		ListView bad = (ListView) today.findViewById(R.id.bad_list);
		TestServer.waitFor(() -> bad.getAdapter().getCount() > 0);
		// Nothing eaten today has vitamin C: broccoli, the richest in it, comes first.
		assertEquals("西兰花", good.getAdapter().getItem(0));
		// Only that a second suggestion exists is checked, not its name.
		assertNotNull(good.getAdapter().getItem(1));
		// The three foods to avoid come in this fixed order.
		assertEquals(3, bad.getAdapter().getCount());
		assertEquals("山楂", bad.getAdapter().getItem(0));
		assertEquals("螃蟹", bad.getAdapter().getItem(1));
		assertEquals("薏米", bad.getAdapter().getItem(2));
	}
}
