/*
 * Helpers shared by the tests: start a LocalServer and point the app at it, sign the app in as a
 * new server account, and poll a condition while pumping the main looper. start has to run before
 * any screen sends a request, since it sets the pwel.server system property to the server's URL;
 * signIn and waitFor use the server and looper it prepared.
 */
package com.android.pwel.pwel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import com.android.pwel.pwel.model.UserProfile;
import com.android.pwel.pwel.util.NetworkRequest;

import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.Set;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

/** Starts the local server on a free port and points the app at it; waits on the main looper. */
public final class TestServer {

	private TestServer() {
	}

	public static LocalServer start() {
		try {
			// Port 0 lets the system pick a free port, and url() then reports the address the
			// server actually got.
			LocalServer server = new LocalServer(0).start();
			System.setProperty("pwel.server", server.url());
			return server;
		} catch (IOException e) {
			// A failure to start becomes an unchecked exception, so setUp methods need no throws
			// clause.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Makes an account on the server and signs the app in as it, as a login does: the session
	 * cookie and the profile are saved. The due date is 100 days ahead.
	 */
	public static LocalServer.User signIn(LocalServer server, String phone) {
		LocalServer.User user = server.newUser(phone, "123456");
		// Now in seconds plus 100 × 86400 seconds puts the due date 100 days ahead.
		user.pre_production = System.currentTimeMillis() / 1000 + 100 * 86400;
		PWApplication app = PWApplication.getApplication();
		// The value server.signIn returns is stored as login_sn with commit, so it is written
		// before the app's next request.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("login_sn", server.signIn(user)).commit();
		UserProfile profile = new UserProfile();
		profile.setId(user.id);
		profile.setPhone(phone);
		profile.setNick(user.nick);
		profile.setPre_production(user.pre_production);
		app.saveUserProfile(profile);
		return user;
	}

	/** Runs the main looper until every request the app has sent is answered and handled. */
	public static void waitForAnswers() {
		// NetworkRequest's static sQueue is read by reflection for its mCurrentRequests set; the
		// set is checked for emptiness under a lock on the set itself.
		Set<?> current = ReflectionHelpers.getField(
				ReflectionHelpers.getStaticField(NetworkRequest.class, "sQueue"), "mCurrentRequests");
		waitFor(() -> {
			synchronized (current) {
				return current.isEmpty();
			}
		});
	}

	/** Runs the main looper until the condition holds, at most ten seconds. */
	public static void waitFor(BooleanSupplier condition) {
		// If the condition already holds this returns at once; otherwise each round fails with
		// "timed out" once ten seconds have passed, idles the main looper so posted callbacks run,
		// then sleeps 20 ms so the server and background threads can progress.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
