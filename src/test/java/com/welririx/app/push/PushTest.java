/*
 * Tests push notifications end to end under Robolectric. Messages are fed to GCMIntentService
 * through deliver, and the resulting notifications are read back from the shadow
 * NotificationManager. Their content intents are then fired to check which screen opens and that
 * opening it removes the notification. setUp must run before each test: it starts the shared
 * TestServer, makes AsyncTasks run inline, and resets SSCConstants.LastNotify so that an earlier
 * test's 30-second window cannot swallow the first message. The preference test checks that the
 * notify switch persists through SSCEngine's preference manager.
 */
package com.welririx.app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.CheckBoxPreference;

import com.onesignal.OneSignal;
import com.welririx.app.GCMIntentService;
import com.welririx.app.TestServer;
import com.welririx.app.activity.SSCLiveActivity;
import com.welririx.app.activity.SSCMediaActivity;
import com.welririx.app.activity.SSCNewsActivity;
import com.welririx.app.activity.SSCPreferenzeActivity;
import com.welririx.app.activity.service.SSCLiveReceiver;
import com.welririx.app.engine.SSCEngine;
import com.welririx.app.services.SSCNotificationService;
import com.welririx.app.utils.SSCConstants;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
	/**
	 * The action for an incoming message; deliver with any other action must produce no
	 * notification, as the drop test checks.
	 */
	private static final String RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
	private Application app;
	private ShadowNotificationManager notifications;

	@Before
	public void setUp() {
		TestServer.get();
		// AsyncTask work runs synchronously on the calling thread, so loaders started by
		// activities and services finish before the assertions read their results.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		app = RuntimeEnvironment.getApplication();
		notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		// LastNotify is static and outlives a test; clearing it keeps the first message of each
		// test from counting as within 30 seconds of an earlier one.
		SSCConstants.LastNotify = null;
	}

	/** Delivers a push message to the push service, as the push library does. */
	private static void deliver(String action, String data, String custom) {
		// The message text travels in the "data" extra and the screen key ("live", "news", ...) in
		// "custom", which may be null.
		Intent msg = new Intent(action).putExtra("data", data).putExtra("custom", custom);
		// handleIntent is called directly, so the message is processed synchronously on the test
		// thread.
		Robolectric.buildIntentService(GCMIntentService.class, msg).create().handleIntent();
	}

	@Test
	public void notifySwitchIsSavedAndKept() {
		SSCPreferenzeActivity prefs = Robolectric.buildActivity(SSCPreferenzeActivity.class).setup().get();
		TestServer.waitFor(() -> true);
		CheckBoxPreference enable = (CheckBoxPreference) prefs.findPreference("prefEnableNotify");
		// Notifications start enabled, so a fresh preferences screen shows the box checked.
		assertTrue(enable.isChecked());
		// Row 0 of the preference list is the enable box; the click toggles it and must store
		// PREF_NOTIFY at once.
		prefs.getListView().performItemClick(null, 0, 0);
		assertFalse(enable.isChecked());
		// The default of true means only a stored false can pass this check.
		assertFalse(SSCEngine.getPreferenceManager().getBoolean(SSCConstants.PREF_NOTIFY, true));

		// A second activity instance must read the stored false back, which shows the value is
		// persisted and not held by the first activity.
		prefs = Robolectric.buildActivity(SSCPreferenzeActivity.class).setup().get();
		TestServer.waitFor(() -> true);
		enable = (CheckBoxPreference) prefs.findPreference("prefEnableNotify");
		assertFalse(enable.isChecked());
		prefs.getListView().performItemClick(null, 0, 0);
		assertTrue(enable.isChecked());
		// The default is false here, so only a stored true passes.
		assertTrue(SSCEngine.getPreferenceManager().getBoolean(SSCConstants.PREF_NOTIFY, false));
	}

	@Test
	public void liveMessageNotifiesAndItsTapOpensLiveAndClearsIt() throws Exception {
		deliver(RECEIVE, "Kick-off!", "live");
		// With notifications on and LastNotify cleared, one message gives exactly one
		// notification, whose text is the "data" extra.
		assertEquals(1, notifications.size());
		Notification n = notifications.getAllNotifications().get(0);
		assertEquals("Kick-off!", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

		// Sending the content intent acts as a tap; the resulting start of SSCLiveActivity is then
		// read from the application's shadow.
		n.contentIntent.send();
		TestServer.waitFor(() -> true);
		Intent live = shadowOf(app).getNextStartedActivity();
		assertEquals(SSCLiveActivity.class.getName(), live.getComponent().getClassName());
		// Creating the live screen from that intent is what cancels the notification, so the count
		// drops back to 0.
		Robolectric.buildActivity(SSCLiveActivity.class, live).setup();
		TestServer.waitFor(() -> true);
		assertEquals(0, notifications.size());

		// The flag is reset first, so the true checked next can only come from
		// handleNotificationOpened and not from the earlier tap.
		SSCConstants.PushIsOpened = false;
		OneSignal.handleNotificationOpened("Goal!");
		assertTrue(SSCConstants.PushIsOpened);
		assertEquals("Goal!", SSCConstants.PushMessage);
	}

	@Test
	public void messagesAreDroppedWhenOffOrWithin30Seconds() {
		// With PREF_NOTIFY off, even a valid RECEIVE message is ignored.
		SSCEngine.getPreferenceManager().saveBoolean(SSCConstants.PREF_NOTIFY, false);
		deliver(RECEIVE, "one", "news");
		assertEquals(0, notifications.size());

		SSCEngine.getPreferenceManager().saveBoolean(SSCConstants.PREF_NOTIFY, true);
		// A REGISTRATION intent is not a message, so it produces nothing even with notifications
		// on.
		deliver("com.google.android.c2dm.intent.REGISTRATION", "other", "news");
		assertEquals(0, notifications.size());
		deliver(RECEIVE, "one", "news");
		// "one" is shown and sets LastNotify; "two" arrives within 30 seconds of it and is
		// dropped, leaving one notification.
		deliver(RECEIVE, "two", "news");
		assertEquals(1, notifications.size());

		// LastNotify is non-null here because "one" set it; moving it back 31 seconds puts "three"
		// outside the window, and "three" is shown although its custom is null.
		SSCConstants.LastNotify.add(Calendar.SECOND, -31);
		deliver(RECEIVE, "three", null);
		assertEquals(2, notifications.size());
		// "four" comes within 30 seconds of "three", so the count stays at 2.
		deliver(RECEIVE, "four", null);
		assertEquals(2, notifications.size());
	}

	@Test
	public void eachNotificationOpensItsScreenAndClearNotifyRemovesIt() throws Exception {
		// These pair with screens by index: "foto", "video" and "wall" all lead to
		// SSCMediaActivity.
		String[] customs = { "live", "news", "foto", "video", "wall" };
		Class<?>[] screens = { SSCLiveActivity.class, SSCNewsActivity.class, SSCMediaActivity.class,
				SSCMediaActivity.class, SSCMediaActivity.class };
		SSCNotificationService service = SSCEngine.getNotificationService();
		for (int i = 0; i < customs.length; i++) {
			// Calling startNewsNotify directly bypasses the 30-second window, so every pass gets a
			// notification.
			service.startNewsNotify("text", customs[i]);
			Notification n = notifications.getAllNotifications().get(0);
			n.contentIntent.send();
			TestServer.waitFor(() -> true);
			Intent opened = shadowOf(app).getNextStartedActivity();
			assertEquals(screens[i].getName(), opened.getComponent().getClassName());
			// The opened screen carries the tapped notification's id under NOTIFICATION_ID; that
			// id must look up the same notification.
			int id = opened.getIntExtra("NOTIFICATION_ID", 0);
			assertEquals(n, notifications.getNotification(id));
			// Cancelling empties the manager, so get(0) in the next pass is always the new
			// notification.
			service.clearNotify(id);
			assertEquals(0, notifications.size());
		}
		// without extras the receiver does nothing
		new SSCLiveReceiver().onReceive(app, new Intent(SSCNotificationService.NOTIFY_ACTION_NEWS));
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
