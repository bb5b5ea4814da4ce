package com.android.pwel.pwel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

/** Starts the local server on a free port and points the app at it; waits on the main looper. */
public final class TestServer {

	private TestServer() {
	}

	public static LocalServer start() {
		try {
			LocalServer server = new LocalServer(0).start();
			System.setProperty("pwel.server", server.url());
			return server;
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Runs the main looper until the condition holds, at most ten seconds. */
	public static void waitFor(BooleanSupplier condition) {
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
