/*
 * Tests DatePickerActivity in the two modes its CHANGE_BIRTHDAY_KEY extra selects (10022 for the
 * due date with its calculator, 10023 for a birthday), together with CalculatorActivity and the
 * wheel screens that feed it. started builds the activity the caller just started from that same
 * intent. returnTo delivers the called activity's result code and intent to the caller's
 * onActivityResult, so the called screen must already have set its result, usually by clicking its
 * confirm button, before returnTo runs. Saved values are checked both on the server's user and in
 * the app's cached profile.
 */
package com.android.pwel.pwel.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.DatePicker;
import android.widget.TextView;

import com.android.pwel.pwel.HomeActivity;
import com.android.pwel.pwel.PWApplication;
import com.android.pwel.pwel.R;
import com.android.pwel.pwel.RealTabHost;
import com.android.pwel.pwel.TestServer;
import com.android.pwel.pwel.util.AndTools;
import com.android.pwel.pwel.wheel.DatePickerWheelViewActivity;
import com.android.pwel.pwel.wheel.OneWheelViewActivity;
import com.android.pwel.pwel.wheel.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;

import localserver.LocalServer;

/** The card's due-date row: the picker saves a new date; its calculator works one out. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class MineTabDueDateTest {

	private LocalServer server;

	@Before
	public void setUp() {
		server = TestServer.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static <T extends Activity> T started(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static void returnTo(Activity caller, Activity called) {
		// getNextStartedActivityForResult consumes the caller's pending request; its intent lets
		// receiveResult match the right request code.
		shadowOf(caller).receiveResult(shadowOf(caller).getNextStartedActivityForResult().intent,
				shadowOf(called).getResultCode(), shadowOf(called).getResultIntent());
	}

	@Test
	public void aNewDueDateIsSavedAndShownOnTheCard() {
		LocalServer.User me = TestServer.signIn(server, "13800000001");
		ActivityController<HomeActivity> controller = MineTabTest.profileTab();
		HomeActivity home = controller.get();
		// The signed-in user starts at week 25, which the card must show before the date changes.
		TestServer.waitFor(() -> MineTabTest.text(home, R.id.baby_week_num_tv).equals("孕25周"));

		home.findViewById(R.id.change_production_time_layout).performClick();
		DatePickerActivity picker = started(home, DatePickerActivity.class);
		Calendar due = Calendar.getInstance();
		due.add(Calendar.DAY_OF_MONTH, 30);
		((DatePicker) picker.findViewById(R.id.date)).updateDate(due.get(Calendar.YEAR), due.get(Calendar.MONTH),
				due.get(Calendar.DAY_OF_MONTH));
		picker.findViewById(R.id.save).performClick();
		// AndTools.getStrTime takes seconds, so the picked date's millis are divided by 1000 to
		// build the expected text.
		String date = AndTools.getStrTime(due.getTimeInMillis() / 1000);

		// A pause and resume makes the card read the new date again; the text updates before the
		// server has answered.
		controller.pause().resume();
		assertEquals(date, MineTabTest.text(home, R.id.production_time_tv));
		// The application's changed flag turns on only once the save went through, after which the
		// server's due date must match.
		TestServer.waitFor(() -> PWApplication.getApplication().getProChangeed());
		assertEquals(date, AndTools.getStrTime(me.pre_production));
		controller.pause().resume();
		// A second resume recomputes the week number from the date 30 days ahead.
		TestServer.waitFor(() -> MineTabTest.text(home, R.id.baby_week_num_tv).equals("孕35周"));
	}

	@Test
	public void theCalculatorWorksOutTheDueDateFromTheLastPeriodAndTheCycle() {
		Intent intent = new Intent().putExtra(DatePickerActivity.DATAPICKER_TIME_KEY, "2027-06-10")
				.putExtra(DatePickerActivity.CHANGE_BIRTHDAY_KEY, 10022);
		DatePickerActivity picker = Robolectric.buildActivity(DatePickerActivity.class,
				intent.setClass(PWApplication.getApplication(), DatePickerActivity.class)).setup().get();
		picker.findViewById(R.id.production_calculator_tv).performClick();
		CalculatorActivity calculator = started(picker, CalculatorActivity.class);
		TextView result = (TextView) calculator.findViewById(R.id.result_value);
		// With no other input the calculator's result starts at the date it was given.
		assertEquals("2027-06-10", result.getText().toString());

		calculator.findViewById(R.id.day_layout).performClick();
		OneWheelViewActivity cycle = started(calculator, OneWheelViewActivity.class);
		((WheelView) cycle.findViewById(R.id.wheelview)).setCurrentItem(12);
		cycle.findViewById(R.id.btn_confirm).performClick();
		returnTo(calculator, cycle);
		assertEquals("2027-06-14", result.getText().toString());

		calculator.findViewById(R.id.time_layout).performClick();
		DatePickerWheelViewActivity period = started(calculator, DatePickerWheelViewActivity.class);
		((DatePicker) period.findViewById(R.id.date)).updateDate(2026, Calendar.DECEMBER, 1);
		period.findViewById(R.id.btn_confirm).performClick();
		returnTo(calculator, period);
		assertEquals("2027-09-11", result.getText().toString());

		calculator.findViewById(R.id.btn_confirm).performClick();
		// The calculator's confirm result is passed back to the picker, which must move its
		// DatePicker to that date.
		returnTo(picker, calculator);
		DatePicker date = (DatePicker) picker.findViewById(R.id.date);
		assertEquals(2027, date.getYear());
		// Calendar months count from zero, so September is compared through the constant, not as
		// 9.
		assertEquals(Calendar.SEPTEMBER, date.getMonth());
		assertEquals(11, date.getDayOfMonth());
	}

	@Test
	public void aBirthdayIsSavedWithoutTouchingTheDueDate() {
		LocalServer.User me = TestServer.signIn(server, "13800000001");
		double due = me.pre_production;
		Intent intent = new Intent(PWApplication.getApplication(), DatePickerActivity.class)
				.putExtra(DatePickerActivity.DATAPICKER_TIME_KEY, "1990-05-01")
				.putExtra(DatePickerActivity.CHANGE_BIRTHDAY_KEY, 10023);
		DatePickerActivity picker = Robolectric.buildActivity(DatePickerActivity.class, intent).setup().get();
		// In birthday mode the due-date calculator link is hidden.
		assertEquals(android.view.View.GONE, picker.findViewById(R.id.production_calculator_tv).getVisibility());
		picker.findViewById(R.id.save).performClick();
		TestServer.waitFor(() -> me.birthday > 0);
		assertEquals("1990-05-01", AndTools.getStrTime(me.birthday));
		// Saving a birthday must leave the due date unchanged both on the server and in the cached
		// profile.
		assertEquals(due, me.pre_production, 0);
		assertEquals(due, PWApplication.getApplication().getCurrentUserProfile().getPre_production(), 0);
	}
}
