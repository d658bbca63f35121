package com.welririx.app;

import com.welririx.server.ContentServer;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** The stand-in content server at SSCConstants' address (its port), started once, and a wait for the app's loaders. */
public final class TestServer {
	private static ContentServer server;

	public static synchronized ContentServer get() {
		if (server == null)
			server = ContentServer.start(java.net.URI.create(com.welririx.app.utils.SSCConstants.UrlServer).getPort());
		return server;
	}

	/** Runs the main looper until the condition holds (background loaders run on real threads). */
	public static void waitFor(BooleanSupplier condition) {
		long deadline = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > deadline)
				throw new AssertionError("timed out");
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
