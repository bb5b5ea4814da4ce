/*
 * Tests the health screens: PeoPleHeathActivity with its weight and girth charts, the wheel that
 * adds a weight, the symptom picker and strip, and the separate weight and girth record screens.
 * Readings are planted in the server's per-user maps keyed by time in seconds before a screen
 * loads. Screens started for a result are built from the captured intent, driven, and their result
 * handed back with receiveResult so the health screen reacts as if they had returned. Failures are
 * forced by stopping the server in the middle of an action.
 */
package com.android.pwel.pwel.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.android.pwel.pwel.PWApplication;

import com.android.pwel.pwel.R;
import com.android.pwel.pwel.TestServer;
import com.android.pwel.pwel.wheel.WheelView;
import com.android.pwel.pwel.widget.HListView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import localserver.LocalServer;

/** 我的健康: a weight added through the wheel joins the chart; symptoms picked show in the strip. */
@RunWith(RobolectricTestRunner.class)
public class MineTabHealthTest {

	private LocalServer server;

	@Before
	public void setUp() {
		server = TestServer.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void aWeightJoinsTheChartAndPickedSymptomsShow() throws Exception {
		LocalServer.User me = TestServer.signIn(server, "13800000001");
		long today = LocalServer.day(System.currentTimeMillis() / 1000);
		// One weight of 60.0 on the previous day, so the chart starts with a single x value.
		server.tizhong.put(me.id, new TreeMap<>(Map.of(today - 86400, 60.0)));
		PeoPleHeathActivity health = Robolectric.buildActivity(PeoPleHeathActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), PeoPleHeathActivity.class)).setup().get();
		TestServer.waitFor(() -> health.mWeightChart.getData().getXValCount() == 1);

		health.findViewById(R.id.add_weight_tv).performClick();
		// The add button starts the wheel for a result; the intent is kept to match the result to
		// the request.
		Intent wheelIntent = shadowOf(health).getNextStartedActivityForResult().intent;
		ChangePeopleHealthNumActivity wheel = Robolectric.buildActivity(ChangePeopleHealthNumActivity.class, wheelIntent)
				.setup().get();
		((WheelView) wheel.findViewById(R.id.integer)).setCurrentItem(22);
		((WheelView) wheel.findViewById(R.id.decimals)).setCurrentItem(5);
		// The two wheel positions chosen give 62.5, which must be saved for today and become the
		// chart's second point.
		wheel.findViewById(R.id.btn_confirm).performClick();
		shadowOf(health).receiveResult(wheelIntent, shadowOf(wheel).getResultCode(), shadowOf(wheel).getResultIntent());
		TestServer.waitFor(() -> health.mWeightChart.getData().getXValCount() == 2);
		assertEquals(62.5, server.tizhong.get(me.id).get(today), 0.001);
		LineData chart = health.mWeightChart.getData();
		List<LineDataSet> sets = chart.getDataSets();
		// The last data set's second point carries the new weight.
		assertEquals(62.5f, sets.get(sets.size() - 1).getYVals().get(1).getVal(), 0.001f);

		health.findViewById(R.id.zhengzhuang_layout).performClick();
		Intent pickIntent = shadowOf(health).getNextStartedActivityForResult().intent;
		ZhengZhuangActivity pick = Robolectric.buildActivity(ZhengZhuangActivity.class, pickIntent).setup().get();
		ListView list = (ListView) pick.findViewById(R.id.listview);
		// The picker lists five symptoms once loaded.
		TestServer.waitFor(() -> list.getCount() == 5);
		list.performItemClick(null, 1, 1);
		// Positions 1 and 3 are picked; the strip must show them in that order.
		list.performItemClick(null, 3, 3);
		pick.findViewById(R.id.right_text).performClick();
		// Confirming finishes the picker, which means its result is ready to be delivered.
		TestServer.waitFor(pick::isFinishing);
		shadowOf(health).receiveResult(pickIntent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
		HListView strip = (HListView) health.findViewById(R.id.zhengzhuang_list);
		TestServer.waitFor(() -> strip.getAdapter().getCount() == 2);
		assertEquals(Arrays.asList("便秘", "水肿"), Arrays.asList(strip.getAdapter().getItem(0), strip.getAdapter().getItem(1)));

		strip.performItemClick(null, 1, 1);
		Intent page = shadowOf(health).getNextStartedActivity();
		// The strip's second item opens a page served from the local server's address.
		assertEquals(server.url() + "/pages/symptom4.html", page.getStringExtra("url_key"));
	}

	@Test
	public void aWeightOrGirthTheServerNeverGotStaysInItsOpenForm() {
		// The same failure check runs on the weight screen and the girth screen; the server is
		// restarted at the end of each pass so the next pass and tearDown have a running one.
		for (Class<? extends Activity> type : Arrays.asList(ProfileTizhongActivity.class, ProfileFuweiActivity.class)) {
			TestServer.signIn(server, "13800000001");
			Activity screen = Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
			TestServer.waitForAnswers();
			screen.findViewById(R.id.add_record).performClick();
			((EditText) screen.findViewById(R.id.add_records_text)).setText("61.5");
			// The server stops after the form opened, so only the submit fails.
			server.stop();
			screen.findViewById(R.id.add_record_btn).performClick();
			TestServer.waitForAnswers();
			assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
			// After the failure the form stays open and keeps the typed value for another try.
			assertEquals(View.VISIBLE, screen.findViewById(R.id.add_record_layout).getVisibility());
			assertEquals("61.5", ((EditText) screen.findViewById(R.id.add_records_text)).getText().toString());
			// Neither the weight nor the girth in the cached profile may change when the server
			// never got it.
			assertTrue(PWApplication.getApplication().getCurrentUserProfile().getTizhong() == 0
					&& PWApplication.getApplication().getCurrentUserProfile().getFuwei() == 0);
			server = TestServer.start();
		}
	}

	@Test
	public void readingsOnNextDaysLessThanADayApartTakeADaySlotEach() {
		LocalServer.User me = TestServer.signIn(server, "13800000001");
		// Start of the day two days ago.
		long day = LocalServer.day(System.currentTimeMillis() / 1000) - 2 * 86400;
		// 22:00 on one day and 08:00 the next are only 10 hours apart but fall on different days,
		// so each must take its own x slot.
		server.tizhong.put(me.id, new TreeMap<>(Map.of(day + 22 * 3600, 60.0, day + 86400 + 8 * 3600, 60.5)));
		server.fuwei.put(me.id, new TreeMap<>(Map.of(day + 22 * 3600, 80.0, day + 86400 + 8 * 3600, 80.5)));
		PeoPleHeathActivity health = Robolectric.buildActivity(PeoPleHeathActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), PeoPleHeathActivity.class)).setup().get();
		TestServer.waitForAnswers();
		ProfileFuweiActivity girth = Robolectric.buildActivity(ProfileFuweiActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ProfileFuweiActivity.class)).setup().get();
		TestServer.waitForAnswers();
		for (LineChart chart : Arrays.asList(health.mWeightChart, health.mFuweiChart, (LineChart) girth.findViewById(R.id.chart))) {
			assertEquals(2, chart.getData().getXValCount());
			assertEquals(1, chart.getData().getDataSets().size());
			// For each chart the second reading sits at x index 1, the next slot, in the single
			// data set.
			assertEquals(1, chart.getData().getDataSets().get(0).getYVals().get(1).getXIndex());
		}
	}
}
