/*
 * Drives the own-food screens against a local server that starts before each test with one user
 * signed in, and stops after it. The first test takes one food through its whole life: it is built
 * from ingredient rows in userdefFoodActivity, listed on the breakfast finder's own-food page,
 * eaten through the detail screen, edited and finally deleted. Along the way, server.on installs a
 * handler for a single server action so that the test can hold an answer back or make it fail. The
 * second test checks what the form refuses before it saves. The shared helpers (openBreakfast,
 * page, names, until) come from FoodFindTest.
 */
package com.android.pwel.pwel.food;

import static com.android.pwel.pwel.food.FoodFindTest.names;
import static com.android.pwel.pwel.food.FoodFindTest.openBreakfast;
import static com.android.pwel.pwel.food.FoodFindTest.page;
import static com.android.pwel.pwel.food.FoodFindTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import com.android.pwel.pwel.R;
import com.android.pwel.pwel.TestServer;
import com.android.pwel.pwel.profile.EatHistoryFoodDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import localserver.LocalServer;

/** Own foods: made of ingredient rows, listed under 自定义, added to a meal, edited and deleted. */
@RunWith(RobolectricTestRunner.class)
public class UserFoodTest {

	private LocalServer server;
	/**
	 * Its id keys server.records, the per-user list the food detail screen records into.
	 */
	private LocalServer.User user;

	@Before
	public void setUp() {
		server = TestServer.start();
		// A fresh server and sign-in per test, so records and own foods from one test never reach
		// the next.
		user = TestServer.signIn(server, "13800000003");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Takes the intent the given screen started last and asserts that it targets the own-food
	 * form. It then builds the form through setup with that same intent, so an edit form receives
	 * whatever the list row put into it.
	 */
	private static userdefFoodActivity next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(userdefFoodActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(userdefFoodActivity.class, intent).setup().get();
	}

	/** Fills an ingredient row and waits for the units of its name. */
	private static void ingredient(View row, String name, String amount) {
		((EditText) row.findViewById(R.id.food_used)).setText(name);
		((EditText) row.findViewById(R.id.food_num)).setText(amount);
		// Typing a name alone does not fill the unit spinner. Filling the next row or saving
		// before the units arrive would race that lookup, so the helper waits for a non-empty
		// adapter.
		Spinner units = (Spinner) row.findViewById(R.id.spinner);
		until(() -> units.getAdapter() != null && units.getAdapter().getCount() > 0);
	}

	@Test
	public void anOwnFoodIsMadeListedEatenEditedAndDeleted() {
		FoodFindActivity find = openBreakfast();
		// The own-food page of the breakfast finder; its list and its 自定义 button both live on this
		// page view.
		View page = page(find, R.id.user_defined, 2);
		ListView list = (ListView) page.findViewById(R.id.category_detail_listview);
		page.findViewById(R.id.self_defined_food).performClick();
		userdefFoodActivity form = next(find);
		((EditText) form.findViewById(R.id.food_name)).setText("小米蛋粥");
		LinearLayout rows = (LinearLayout) form.findViewById(R.id.add_layout);
		// Row 0 is there from the start, and each add_button click appends one more row. Two
		// clicks make three rows, and deleting the third leaves the two filled ones, which is why
		// the count is 2.
		ingredient(rows.getChildAt(0), "小米", "1");
		form.findViewById(R.id.add_button).performClick();
		ingredient(rows.getChildAt(1), "鸡蛋", "1");
		form.findViewById(R.id.add_button).performClick();
		rows.getChildAt(2).findViewById(R.id.delete_icon).performClick();
		assertEquals(2, rows.getChildCount());
		// Saving both finishes the form and reloads the finder's list, and neither happens at
		// once, so the test waits for each instead of asserting.
		form.findViewById(R.id.right_text).performClick();
		until(form::isFinishing);
		until(() -> names(list).contains("小米蛋粥"));

		// Added to breakfast like any food: one 份 is the 100 g of its ingredients.
		list.getAdapter().getView(0, null, list).performClick();
		Intent intent = shadowOf(find).getNextStartedActivity();
		EatHistoryFoodDetailActivity detail = Robolectric.buildActivity(EatHistoryFoodDetailActivity.class, intent).setup().get();
		// The add button gets its listener only once the detail has loaded. A click before that
		// would do nothing and no record would be made.
		until(() -> detail.findViewById(R.id.base_right_image).hasOnClickListeners());
		detail.findViewById(R.id.base_right_image).performClick();
		until(detail::isFinishing);
		// The first record of this user shows that the own food was recorded in 份 under a key
		// starting with "diy".
		LocalServer.Record record = server.records.get(user.id).get(0);
		assertEquals("份", record.unitName);
		assertTrue(record.foodKey.startsWith("diy"));

		// Edit by its key: the form comes back filled.
		list.getAdapter().getView(0, null, list).findViewById(R.id.edit_definedfood).performClick();
		userdefFoodActivity edit = next(find);
		until(() -> "小米蛋粥".equals(((EditText) edit.findViewById(R.id.food_name)).getText().toString()));
		LinearLayout editRows = (LinearLayout) edit.findViewById(R.id.add_layout);
		assertEquals(2, editRows.getChildCount());
		assertEquals("鸡蛋", ((EditText) editRows.getChildAt(1).findViewById(R.id.food_used)).getText().toString());

		// A row added while the food is still on its way stays, empty, below its ingredients.
		Map<String, LocalServer.Action> actions = ReflectionHelpers.getField(server, "actions");
		LocalServer.Action info = actions.get("/diyFood#get_food_info");
		CountDownLatch released = new CountDownLatch(1);
		server.on("/diyFood", "get_food_info", request -> released.await(10, TimeUnit.SECONDS) ? info.answer(request) : null);
		list.getAdapter().getView(0, null, list).findViewById(R.id.edit_definedfood).performClick();
		userdefFoodActivity early = next(find);
		// The add_button is clicked while the food is still held back. After release, the name and
		// both ingredients still arrive, and the extra row ends up third and empty, so the count
		// is 3.
		early.findViewById(R.id.add_button).performClick();
		released.countDown();
		until(() -> "小米蛋粥".equals(((EditText) early.findViewById(R.id.food_name)).getText().toString()));
		LinearLayout earlyRows = (LinearLayout) early.findViewById(R.id.add_layout);
		assertEquals(3, earlyRows.getChildCount());
		assertEquals("鸡蛋", ((EditText) earlyRows.getChildAt(1).findViewById(R.id.food_used)).getText().toString());
		assertEquals("", ((EditText) earlyRows.getChildAt(2).findViewById(R.id.food_used)).getText().toString());

		// A delete that fails closes its dialog and says so; saving the edit lists the food again.
		LocalServer.Action delete = actions.get("/diyFood#delete_food");
		server.on("/diyFood", "delete_food", request -> null);
		list.getAdapter().getView(0, null, list).performLongClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		until(() -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// With deletes working again, the edit form opened earlier is saved. The food must come
		// back onto the list.
		server.on("/diyFood", "delete_food", delete);
		edit.findViewById(R.id.right_text).performClick();
		until(() -> names(list).contains("小米蛋粥"));

		// A long press asks, and only deletes: the food does not open.
		list.getAdapter().getView(0, null, list).performLongClick();
		// The long press must only ask. The final wait needs both 删除成功 and an empty list after the
		// confirming click.
		AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		until(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && names(list).isEmpty());
	}

	@Test
	public void aMissingFieldOrAWordForAnAmountIsRefused() {
		FoodFindActivity find = openBreakfast();
		page(find, R.id.user_defined, 2).findViewById(R.id.self_defined_food).performClick();
		userdefFoodActivity form = next(find);
		// Nothing has been typed yet, so the first save is refused at once with 您有未输入的选项.
		form.findViewById(R.id.right_text).performClick();
		assertEquals("您有未输入的选项", ShadowToast.getTextOfLatestToast());

		((EditText) form.findViewById(R.id.food_name)).setText("粥");
		// A name and an ingredient are filled, but the amount 一碗 is a word. Saving must then toast
		// 请输入数字.
		ingredient(((LinearLayout) form.findViewById(R.id.add_layout)).getChildAt(0), "小米", "一碗");
		form.findViewById(R.id.right_text).performClick();
		assertEquals("请输入数字", ShadowToast.getTextOfLatestToast());
		// Running the queued main-thread work first means that a finish posted by the save would
		// already show in isFinishing.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(!form.isFinishing());
	}
}
