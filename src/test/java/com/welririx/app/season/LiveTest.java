/*
 * Tests the live-match screen. Each way of opening it (bottom tab, options menu, season button,
 * notification tap) must start SSCLiveActivity. Once the match loads from TestServer, the screen
 * shows the score, scorers and events, and it reloads from the update menu item; when loading
 * fails, it shows a toast and closes. setUp starts the shared server and clears the cache, so each
 * test fetches fresh data.
 */
package com.welririx.app.season;

import static com.welririx.app.start.HomeTest.tapMenuItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.welririx.app.R;
import com.welririx.app.TestServer;
import com.welririx.app.activity.SSCLiveActivity;
import com.welririx.app.activity.SSCNewsActivity;
import com.welririx.app.activity.SSCStagioneActivity;
import com.welririx.app.activity.service.SSCLiveReceiver;
import com.welririx.app.engine.SSCEngine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The live match. */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {

	@Before
	public void setUp() {
		TestServer.get();
		SSCEngine.getCacheManager().clearCache();
	}

	static Intent next(Activity from) {
		// The start can follow background loading, so the helper waits until an intent is queued;
		// getNextStartedActivity then consumes it, which leaves the queue clear for the next
		// check.
		TestServer.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(SSCLiveActivity.class.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void tabBarOpensLiveWhichShowsTheMatchAndRefreshes() {
		SSCStagioneActivity season = Robolectric.buildActivity(SSCStagioneActivity.class).setup().get();
		season.findViewById(R.id.Ln_Live).performClick();
		SSCLiveActivity live = Robolectric.buildActivity(SSCLiveActivity.class, next(season)).setup().get();
		TextView golCasa = live.findViewById(R.id.txtGolCasa);
		// The home goals field fills in asynchronously; "1" shows that the match data has arrived.
		TestServer.waitFor(() -> "1".contentEquals(golCasa.getText()));
		// texts joins every TextView with "|", so the expected strings list adjacent fields in
		// layout order.
		String shown = SeasonTest.texts(live.getWindow().getDecorView());
		assertTrue(shown, shown.contains("Welririx vs Castel Brina|Sunday 12 October 2025 15:00 - Welririx Arena|1|0|27' Tomas Erli\n||"));
		assertTrue(shown, shown.contains("2° TEMPO|46|Sostituzione Castel Brina"));

		// Blanking the field means the next wait can pass only if the update item reloads the
		// match and writes the score again.
		golCasa.setText("");
		shadowOf(live).clickMenuItem(R.id.menuLiveUpdate);
		TestServer.waitFor(() -> "1".contentEquals(golCasa.getText()));
	}

	@Test
	public void optionsMenuAndSeasonButtonOpenLive() {
		SSCNewsActivity news = Robolectric.buildActivity(SSCNewsActivity.class).setup().get();
		tapMenuItem(news, R.id.menuLive);
		next(news);
		SSCStagioneActivity season = Robolectric.buildActivity(SSCStagioneActivity.class).setup().get();
		View button = season.findViewById(R.id.imgLive);
		// The season button gets its listener only after loading, so an earlier click would do
		// nothing.
		TestServer.waitFor(button::hasOnClickListeners);
		button.performClick();
		next(season);
	}

	@Test
	public void noLiveMatchShowsToastAndCloses() {
		// A failing server loads no live match; the finally block restores it because every test
		// shares the same server.
		TestServer.get().setFailing(true);
		try {
			SSCLiveActivity live = Robolectric.buildActivity(SSCLiveActivity.class).setup().get();
			// The activity finishes itself when no match can be loaded.
			TestServer.waitFor(live::isFinishing);
			assertEquals(live.getString(R.string.ssc_nolive), ShadowToast.getTextOfLatestToast());
		} finally {
			TestServer.get().setFailing(false);
		}
	}

	@Test
	public void openingFromTheNotificationClearsIt() {
		Application app = RuntimeEnvironment.getApplication();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		SSCEngine.getNotificationService().startNewsNotify("Gol!", "live");
		assertEquals(1, shadowOf(nm).size());
		// a tap broadcasts the notification's intent to SSCLiveReceiver, which opens live
		Intent tapped = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
		new SSCLiveReceiver().onReceive(app, tapped);
		// Creating the live screen from the intent the receiver started is what cancels the
		// notification.
		Robolectric.buildActivity(SSCLiveActivity.class, shadowOf(app).getNextStartedActivity()).setup();
		assertEquals(0, shadowOf(nm).size());
	}
}
