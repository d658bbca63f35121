/*
 * Drives the club screen under Robolectric against the shared TestServer, whose list holds two
 * links. The first is an isXml page and opens SSCSocietaContentActivity in the app; the second
 * starts an ACTION_VIEW outside the app. A second test checks a page that fails to load. Each test
 * empties the engine cache first so content really comes from the server. The server's failing
 * flag is reset afterwards because the server is one static instance used by every test class.
 * click and loadedList are also used by MoreTest.
 */
package com.welririx.app.club;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.welririx.app.R;
import com.welririx.app.TestServer;
import com.welririx.app.activity.SSCSocietaActivity;
import com.welririx.app.activity.SSCSocietaContentActivity;
import com.welririx.app.engine.SSCEngine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The club list, its isXml pages in the app and its other links outside. */
@RunWith(RobolectricTestRunner.class)
public class ClubTest {
	/**
	 * Calling get here starts the shared server on first use, on the port taken from
	 * SSCConstants.UrlServer, so expected URLs built from this base match what the app loads.
	 */
	static final String BASE = TestServer.get().baseUrl();

	@Before
	public void setUp() {
		// Without this, a page cached by an earlier test could be served while the server fails
		// and hide the toast case.
		SSCEngine.getCacheManager().clearCache();
	}

	@After
	public void tearDown() {
		TestServer.get().setFailing(false);
	}

	static void click(ListView lv, int position) {
		// Builds the row through the adapter and passes position as both position and id, which
		// fires the list's item click listener as a tap would.
		lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
	}

	static ListView loadedList(Activity a, int id) {
		ListView lv = a.findViewById(id);
		// The adapter is filled by a background loader, so this runs the main looper until at
		// least one row exists; a list that stays empty times out after 15 seconds.
		TestServer.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
		return lv;
	}

	@Test
	public void clubPagesOpenInAppOrOutside() {
		Activity club = Robolectric.buildActivity(SSCSocietaActivity.class).setup().get();
		ListView lv = loadedList(club, R.id.lvSocieta);
		assertEquals(2, lv.getAdapter().getCount());

		// isXml="1": the page opens in the app with its feed, text size and share
		click(lv, 0);
		Intent next = shadowOf(club).getNextStartedActivity();
		assertEquals(SSCSocietaContentActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(BASE + "/en/societa/storia.xml", next.getStringExtra(SSCSocietaContentActivity.KEY_URL));
		Activity page = Robolectric.buildActivity(SSCSocietaContentActivity.class, next).setup().get();
		TextView title = page.findViewById(R.id.txtContentTitle);
		// The title is set only after the page's feed loads in the background.
		TestServer.waitFor(() -> title.getText().length() > 0);
		assertEquals("History", title.getText().toString());
		assertEquals("History", ((TextView) page.findViewById(R.id.txtHeaderTitle)).getText().toString());
		float size = title.getTextSize();
		shadowOf(page).clickMenuItem(R.id.menuTestoPiu);
		// Each menuTestoPiu step adds 2 pixels; the 0.01 tolerance absorbs float rounding.
		assertEquals(size + 2, title.getTextSize(), 0.01);
		shadowOf(page).clickMenuItem(R.id.menuNewsShare);
		// Sharing starts a chooser, and the share intent itself is carried in its EXTRA_INTENT.
		Intent share = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(BASE + "/", share.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("History", share.getStringExtra(Intent.EXTRA_SUBJECT));

		// no isXml: the link opens outside the app
		click(lv, 1);
		next = shadowOf(club).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, next.getAction());
		assertEquals(BASE + "/biglietteria.html", next.getDataString());
	}

	@Test
	public void pageThatCannotLoadToasts() {
		// With the server failing and the cache empty, the page has nothing to show.
		TestServer.get().setFailing(true);
		Intent i = new Intent().putExtra(SSCSocietaContentActivity.KEY_URL, BASE + "/en/societa/storia.xml");
		Robolectric.buildActivity(SSCSocietaContentActivity.class, i).setup();
		TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Content not available", ShadowToast.getTextOfLatestToast());
	}
}
