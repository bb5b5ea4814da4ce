/*
 * Covers the account screens against a local server started per test. The tests sign in, register
 * with an SMS code, reset and change a password, edit account details through child screens, flip
 * the settings switches, log out, and send feedback. Screens are chained with next, which takes
 * the intent the previous activity started, and start, which asserts the class and builds it from
 * that intent. Child results are handed back with receiveResult, because separately built
 * activities do not pass results to each other. Server effects are checked on LocalServer's users,
 * sms and suggestions; client state is checked through PWApplication.
 */
package com.android.pwel.pwel.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import com.android.pwel.pwel.FeedBackActivity;
import com.android.pwel.pwel.HomeActivity;
import com.android.pwel.pwel.PWApplication;
import com.android.pwel.pwel.R;
import com.android.pwel.pwel.RealTabHost;
import com.android.pwel.pwel.TestServer;
import com.android.pwel.pwel.model.UserProfile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import localserver.LocalServer;

/** Sign-in, register, password reset and change, account management, settings and feedback. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class AccountTest {

	private LocalServer server;

	@Before
	public void setUp() {
		server = TestServer.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	// Asserting the class first makes a wrong screen fail here with both names shown, instead of
	// later as a cast.
	private static <T extends Activity> T start(Class<T> cls, Intent intent) {
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	// Some screens start the next one only after a server answer, hence the wait.
	// getNextStartedActivity then removes the intent, so the next call sees a newer one.
	private static Intent next(Activity activity) {
		TestServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity();
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	// Resetting first means the wait can only end on a toast raised by this click. The helper
	// returns that toast's text.
	private static String toastAfter(Activity activity, int clickId) {
		ShadowToast.reset();
		activity.findViewById(clickId).performClick();
		TestServer.waitFor(() -> ShadowToast.getLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	/** A guest as the start leaves one: a due date saved, no account. */
	private static void guest() {
		UserProfile profile = new UserProfile();
		// The due date is 100 days ahead, in seconds. No account is signed in.
		profile.setPre_production(System.currentTimeMillis() / 1000.0 + 100 * 86400);
		PWApplication.getApplication().saveUserProfile(profile);
	}

	/** The 我的 tab of a fresh home screen. */
	private static HomeActivity mineTab() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(3);
		shadowOf(Looper.getMainLooper()).idle();
		return home;
	}

	/** Asks for an SMS code through the dialog and types the code the gateway recorded. */
	private void fetchCode(Activity activity, String phone) {
		// Any earlier code for this phone is dropped, so the get below returns only the code sent
		// by this request. The confirm in the popup sends the request. The helper waits for the
		// popup to close, checks that the send button is disabled, and types the recorded code.
		server.sms.remove(phone);
		activity.findViewById(R.id.send_verification).performClick();
		PopupWindow dialog = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		dialog.getContentView().findViewById(R.id.confirm).performClick();
		TestServer.waitFor(() -> !dialog.isShowing());
		assertFalse(activity.findViewById(R.id.send_verification).isEnabled());
		type(activity, R.id.verification, server.sms.get(phone));
	}

	@Test
	public void loginFromTheMineTabSignsInAndOpensHome() {
		server.newUser("13800000001", "secret");
		guest();
		HomeActivity home = mineTab();
		home.findViewById(R.id.profile_login_tv).performClick();
		LoginActivity login = start(LoginActivity.class, next(home));
		type(login, R.id.phone_edittext, "13800000001");
		type(login, R.id.password_edittext, "secret");
		login.findViewById(R.id.login).performClick();
		Intent homeIntent = next(login);
		assertEquals(HomeActivity.class.getName(), homeIntent.getComponent().getClassName());
		assertTrue(PWApplication.getApplication().isLogin());
		assertEquals("13800000001", PWApplication.getApplication().getCurrentUserProfile().getPhone());
		// A fresh 我的 tab must now show the signed-in layout, which proves the sign-in was saved,
		// not just held by the login screen.
		assertTrue(mineTab().findViewById(R.id.people_information_layout).isShown());
	}

	@Test
	public void loginRefusesWrongPasswordUnknownPhoneAndEmptyFields() {
		server.newUser("13800000001", "secret");
		LoginActivity login = start(LoginActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
		// Each case changes one field from the case before. First a wrong password on a known
		// phone, then an unknown phone, then that phone with an empty password. None may sign in,
		// save a profile or close the screen.
		type(login, R.id.phone_edittext, "13800000001");
		type(login, R.id.password_edittext, "wrong");
		assertEquals("密码错误", toastAfter(login, R.id.login));
		type(login, R.id.phone_edittext, "13800000002");
		assertEquals("该手机号未注册", toastAfter(login, R.id.login));
		type(login, R.id.password_edittext, "");
		assertEquals("请输入密码", toastAfter(login, R.id.login));
		assertFalse(PWApplication.getApplication().isLogin());
		assertNull(PWApplication.getApplication().getCurrentUserProfile());
		assertFalse(login.isFinishing());
	}

	@Test
	public void registerWithTheSmsCodeSignsInAndGoesHome() {
		// With TARGET_CLASS_KEY set to HomeActivity, registering must open home. The login screen
		// that led to the register screen must finish too.
		LoginActivity login = start(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				LoginActivity.class).putExtra(LoginActivity.TARGET_CLASS_KEY, "HomeActivity"));
		login.findViewById(R.id.register).performClick();
		RegisterActivity register = start(RegisterActivity.class, next(login));
		type(register, R.id.phone_edittext, "13900000003");
		fetchCode(register, "13900000003");
		type(register, R.id.password_edittext, "pw1234");
		register.findViewById(R.id.register).performClick();
		assertEquals(HomeActivity.class.getName(), next(register).getComponent().getClassName());
		assertTrue(PWApplication.getApplication().isLogin());
		assertTrue(login.isFinishing());
		// The map holds only this new user, with the password that was typed.
		assertEquals("pw1234", server.users.values().iterator().next().password);
	}

	@Test
	public void registerRefusesAWrongCodeAUsedPhoneAndABadNumber() {
		server.newUser("13800000001", "secret");
		RegisterActivity register = start(RegisterActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class));
		type(register, R.id.phone_edittext, "13900000003");
		fetchCode(register, "13900000003");
		// The fetched code is overwritten with x. A registered phone and a seven-digit number come
		// next, each refused with its own toast. The user count stays at 1.
		type(register, R.id.verification, "x");
		type(register, R.id.password_edittext, "pw1234");
		assertEquals("验证码错误", toastAfter(register, R.id.register));
		type(register, R.id.phone_edittext, "13800000001");
		assertEquals("该手机号已注册", toastAfter(register, R.id.register));
		type(register, R.id.phone_edittext, "1380000");
		assertEquals("请输入正确的手机号", toastAfter(register, R.id.register));
		assertEquals(1, server.users.size());
		assertFalse(PWApplication.getApplication().isLogin());
	}

	@Test
	public void forgottenPasswordIsResetAndSignsInWithTheNewOne() {
		LocalServer.User user = server.newUser("13800000001", "old");
		LoginActivity login = start(LoginActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
		login.findViewById(R.id.forget_password).performClick();
		ForgetPasswordActivity forget = start(ForgetPasswordActivity.class, next(login));
		type(forget, R.id.phone_edittext, "13800000001");
		fetchCode(forget, "13800000001");
		type(forget, R.id.password_edittext, "new");
		// The two new entries differ by a swap of letters. The save must be refused and the stored
		// password stay "old". Matching entries then reset it and sign in.
		type(forget, R.id.new_password_edittext, "nwe");
		assertEquals("两次输入的新密码不一致", toastAfter(forget, R.id.register));
		assertEquals("old", user.password);
		type(forget, R.id.new_password_edittext, "new");
		forget.findViewById(R.id.register).performClick();
		assertEquals(HomeActivity.class.getName(), next(forget).getComponent().getClassName());
		assertEquals("new", user.password);
		assertTrue(PWApplication.getApplication().isLogin());
	}

	@Test
	public void changePasswordNeedsTheOldOne() {
		LocalServer.User user = TestServer.signIn(server, "13800000001");
		AccountManagementActivity account = start(AccountManagementActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), AccountManagementActivity.class));
		account.findViewById(R.id.password_layout).performClick();
		ChangePasswordActivity change = start(ChangePasswordActivity.class, next(account));
		type(change, R.id.old_password_text, "wrong");
		type(change, R.id.new_password_text, "abc");
		type(change, R.id.check_password, "abc");
		assertEquals("原密码错误", toastAfter(change, R.id.save));
		// The second attempt shows that 123456 is the password the signed-in user has. A correct
		// old password both saves abc and closes the screen.
		type(change, R.id.old_password_text, "123456");
		assertEquals("密码修改成功", toastAfter(change, R.id.save));
		assertTrue(change.isFinishing());
		assertEquals("abc", user.password);
	}

	@Test
	public void accountManagementChangesNickPhoneAndBirthday() {
		LocalServer.User user = TestServer.signIn(server, "13800000001");
		HomeActivity home = mineTab();
		// The account screen must show the phone and address it was launched with.
		AccountManagementActivity.launch(home, "wb1", null, null, "13800000001", 0, "浙江-杭州-西湖");
		AccountManagementActivity account = start(AccountManagementActivity.class, next(home));
		assertEquals("13800000001", ((TextView) account.findViewById(R.id.phone_text)).getText().toString());
		assertEquals("浙江-杭州-西湖", ((TextView) account.findViewById(R.id.address_text)).getText().toString());
		assertEquals("已绑定", ((TextView) account.findViewById(R.id.weibo_text)).getText().toString());
		assertEquals("未绑定", ((TextView) account.findViewById(R.id.qq_text)).getText().toString());

		account.findViewById(R.id.nick_layout).performClick();
		Intent nickIntent = next(account);
		ChangeNickActivity nick = start(ChangeNickActivity.class, nickIntent);
		type(nick, R.id.change_nick, "小米粥");
		nick.findViewById(R.id.save).performClick();
		// The nick screen's result is handed to the account screen by hand. The new nick must then
		// reach the screen's text, the server user and the saved profile.
		shadowOf(account).receiveResult(nickIntent, shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());
		TextView nickText = (TextView) account.findViewById(R.id.nick_text);
		TestServer.waitFor(() -> nickText.getText().toString().equals("小米粥"));
		assertEquals("小米粥", user.nick);
		assertEquals("小米粥", PWApplication.getApplication().getCurrentUserProfile().getNick());

		account.findViewById(R.id.phone_layout).performClick();
		Intent phoneIntent = next(account);
		// Changing the phone reuses RegisterActivity. It must finish before its result code and
		// intent are read.
		RegisterActivity reset = start(RegisterActivity.class, phoneIntent);
		type(reset, R.id.phone_edittext, "13900000009");
		fetchCode(reset, "13900000009");
		type(reset, R.id.password_edittext, "123456");
		reset.findViewById(R.id.register).performClick();
		TestServer.waitFor(reset::isFinishing);
		shadowOf(account).receiveResult(phoneIntent, shadowOf(reset).getResultCode(), shadowOf(reset).getResultIntent());
		assertEquals("13900000009", user.phone);
		assertEquals("13900000009", ((TextView) account.findViewById(R.id.phone_text)).getText().toString());

		account.findViewById(R.id.birthday_layout).performClick();
		Intent birthdayIntent = next(account);
		DatePickerActivity picker = start(DatePickerActivity.class, birthdayIntent);
		((DatePicker) picker.findViewById(R.id.date)).updateDate(1990, Calendar.MAY, 4);
		picker.findViewById(R.id.save).performClick();
		shadowOf(account).receiveResult(birthdayIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		assertEquals("1990-05-04", ((TextView) account.findViewById(R.id.birthday_text)).getText().toString());
		assertTrue(PWApplication.getApplication().getProChangeed());
	}

	@Test
	public void settingsSwitchesAndLogoutLeaveAGuestMineTab() {
		TestServer.signIn(server, "13800000001");
		HomeActivity home = mineTab();
		home.findViewById(R.id.setting_layout).performClick();
		SettingsActivity settings = start(SettingsActivity.class, next(home));
		// One click on each switch must leave share at 1 and the alert off.
		settings.findViewById(R.id.share_check).performClick();
		settings.findViewById(R.id.alert_check).performClick();
		assertEquals(1, PWApplication.getApplication().getShare());
		assertFalse(PWApplication.getApplication().getCheckedAlert());
		settings.findViewById(R.id.userpro_layout).performClick();
		assertEquals(UserProActivity.class.getName(), next(settings).getComponent().getClassName());
		// Logout must start home and sign out. A fresh 我的 tab then shows the guest layout and
		// hides the profile one.
		settings.findViewById(R.id.logout).performClick();
		assertEquals(HomeActivity.class.getName(), next(settings).getComponent().getClassName());
		assertFalse(PWApplication.getApplication().isLogin());
		HomeActivity guest = mineTab();
		assertTrue(guest.findViewById(R.id.no_login_layout).isShown());
		assertFalse(guest.findViewById(R.id.people_information_layout).isShown());
	}

	@Test
	public void feedbackNeedsContentAndAValidContactThenReachesTheServer() {
		SettingsActivity settings = start(SettingsActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class));
		settings.findViewById(R.id.feedback_layout).performClick();
		FeedBackActivity feedback = start(FeedBackActivity.class, next(settings));
		type(feedback, R.id.content, "希望增加更多食谱");
		// 12345 as the phone keeps commit disabled. Filling the qq field enables it although the
		// phone stays 12345. The server must then hold a suggestion with that content and qq.
		type(feedback, R.id.phone, "12345");
		assertFalse(feedback.findViewById(R.id.commit).isEnabled());
		type(feedback, R.id.qq, "10001");
		assertTrue(feedback.findViewById(R.id.commit).isEnabled());
		assertEquals("提交成功，感谢您的反馈", toastAfter(feedback, R.id.commit));
		assertTrue(feedback.isFinishing());
		assertTrue(server.suggestions.stream().anyMatch(s -> s.get("content").equals("希望增加更多食谱")
				&& s.get("qq").equals("10001")));
	}

	@Test
	public void aLoginCheckedScreenSendsAGuestToLogin() {
		// Built with no intent and nobody signed in, the screen must send the user to
		// LoginActivity and finish itself.
		ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
		assertEquals(LoginActivity.class.getName(), next(change).getComponent().getClassName());
		assertTrue(change.isFinishing());
	}
}
