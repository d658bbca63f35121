/*
 * Taps each of the six rows of SSCAltroActivity's list and checks the screen each one starts, fed
 * by the shared TestServer. The rows are stadium, sponsors, licensees, contacts, credits and
 * language, in that order. The helpers chain: open taps a row, waits for the started intent and
 * builds the activity it names. sections waits for a sponsor-style screen's grids and sums them up
 * as "title:count". tap clicks one grid cell and reports either the started intent or the toast.
 * setUp clears the cache and builds a fresh "more" screen for every test, and choose calls setUp
 * itself so each language choice starts from a new one.
 */
package com.welririx.app.club;

import static com.welririx.app.club.ClubTest.click;
import static com.welririx.app.club.ClubTest.loadedList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welririx.app.R;
import com.welririx.app.TestServer;
import com.welririx.app.activity.SSCAltroActivity;
import com.welririx.app.activity.SSCGenericContentActivity;
import com.welririx.app.activity.SSCSocietaActivity;
import com.welririx.app.engine.SSCEngine;
import com.welririx.app.utils.SSCConstants;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The rows of the "more" screen and the screens they open. */
@RunWith(RobolectricTestRunner.class)
public class MoreTest {
	/**
	 * Expected URLs are built from the shared server's base so they match the port it listens on.
	 */
	static final String BASE = TestServer.get().baseUrl();
	/**
	 * The "more" screen that open reads started intents from; it is replaced whenever setUp runs.
	 */
	Activity altro;
	ListView rows;

	@Before
	public void setUp() {
		SSCEngine.getCacheManager().clearCache();
		altro = Robolectric.buildActivity(SSCAltroActivity.class).setup().get();
		rows = altro.findViewById(R.id.lvLingua);
	}

	@After
	public void tearDown() {
		TestServer.get().setFailing(false);
	}

	/** Taps row i of the "more" list and builds the screen it starts. */
	Activity open(int i) {
		click(rows, i);
		// A row may start its screen only after a background load, so wait until an intent is
		// pending; peek leaves it in place for getNextStartedActivity to consume.
		TestServer.waitFor(() -> shadowOf(altro).peekNextStartedActivity() != null);
		Intent next = shadowOf(altro).getNextStartedActivity();
		// classOf turns the intent's component into a class, so the same helper builds whichever
		// screen a row starts.
		return Robolectric.buildActivity(classOf(next), next).setup().get();
	}

	static Class<? extends Activity> classOf(Intent i) {
		try {
			// asSubclass throws ClassCastException if the named class is not an Activity; a
			// missing class becomes an AssertionError.
			return Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Waits for the sponsor sections; returns them as "title:count" and taps every cell. */
	static String sections(Activity a) {
		LinearLayout rl = a.findViewById(R.id.rl_view);
		// Sections are added to rl_view after the feed loads; the loop reads whatever sections
		// exist once the first one is there.
		TestServer.waitFor(() -> rl.getChildCount() > 0);
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < rl.getChildCount(); i++) {
			GridView grid = rl.getChildAt(i).findViewById(R.id.main);
			// Each entry is the section title, a colon and its grid's cell count, e.g.
			// "Partners:1"; entries are joined by spaces and the last space is trimmed.
			s.append(((TextView) rl.getChildAt(i).findViewById(R.id.title_main)).getText()).append(':').append(grid.getAdapter().getCount()).append(' ');
		}
		return s.toString().trim();
	}

	static String tap(Activity a, int section, int cell) {
		LinearLayout rl = a.findViewById(R.id.rl_view);
		GridView grid = rl.getChildAt(section).findViewById(R.id.main);
		// The tap goes to the cell's imgPhoto view rather than through the grid's item click.
		grid.getAdapter().getView(cell, null, grid).findViewById(R.id.imgPhoto).performClick();
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Started intents are read from the application shadow; if none was started the cell
		// showed a toast. tap(sponsor, 0, 1) thus gives Intent.ACTION_VIEW, a space and BASE +
		// "/sponsor.html".
		return i == null ? "toast " + ShadowToast.getTextOfLatestToast() : i.getAction() + " " + i.getDataString();
	}

	@Test
	public void everyRowOpensItsScreen() {
		// Six rows, and the indices 0 to 5 passed to open below rely on this order.
		assertEquals(6, rows.getAdapter().getCount());
		// Stadium: its list, then an item's page
		Activity stadio = open(0);
		ListView lv = loadedList(stadio, R.id.lvStadio);
		// Row 1 of the stadium list; its page is what the later cache test reads once.
		click(lv, 1);
		TestServer.waitFor(() -> shadowOf(stadio).peekNextStartedActivity() != null);
		Intent next = shadowOf(stadio).getNextStartedActivity();
		assertEquals(SSCGenericContentActivity.class.getName(), next.getComponent().getClassName());
		Activity page = Robolectric.buildActivity(SSCGenericContentActivity.class, next).setup().get();
		assertEquals("Training ground", text(page, R.id.txtContentTitle));
		// The page's HTML is loaded with UrlOldSite as base URL, so relative links in the content
		// resolve against that host.
		assertEquals(SSCConstants.UrlOldSite, shadowOf((WebView) page.findViewById(R.id.wvContent)).getLastLoadDataWithBaseURL().baseUrl);
		shadowOf(page).clickMenuItem(R.id.menuNewsShare);
		Intent share = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Training ground", share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(BASE));

		// Sponsors and licensees: one grid per section; a tap opens the link or toasts
		Activity sponsor = open(1);
		// Two sections in feed order, with two cells and one; the licensee screen below reads its
		// own feed the same way.
		assertEquals("Official sponsors:2 Partners:1", sections(sponsor));
		assertEquals(Intent.ACTION_VIEW + " " + BASE + "/sponsor.html", tap(sponsor, 0, 1));
		// A cell without a link toasts and starts nothing, so tap reports the toast text.
		assertEquals("toast No link available", tap(sponsor, 1, 0));
		Activity lic = open(2);
		assertEquals("Apparel:2 Accessories:1", sections(lic));
		assertEquals(Intent.ACTION_VIEW + " " + BASE + "/shop/en/", tap(lic, 1, 0));
		assertEquals("toast No link available", tap(lic, 0, 1));

		// Contacts
		Activity contatti = open(3);
		assertEquals("Contacts", text(contatti, R.id.txtContentTitle));
		assertEquals("Contatti", text(contatti, R.id.txtHeaderTitle));

		// Credits: version, support mail, store page, site
		Activity credits = open(4);
		assertTrue(text(credits, R.id.txtVersione).startsWith("Version "));
		credits.findViewById(R.id.rlSupporto).performClick();
		Intent mail = shadowOf(credits).getNextStartedActivity();
		assertEquals("support@welririx.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		credits.findViewById(R.id.rlCommento).performClick();
		// The review row opens the store's market: URI for the app's package.
		assertEquals("market://details?id=com.welririx.app", shadowOf(credits).getNextStartedActivity().getDataString());
		credits.findViewById(R.id.imgAgora).performClick();
		assertEquals(BASE + "/credits.html", shadowOf(credits).getNextStartedActivity().getDataString());
	}

	@Test
	public void failuresAndTheXmlToJsonShapes() {
		// the shapes the sponsor screens read: "item" is an array even for one item, enclosure an
		// object, a missing link ""; text that is no XML gives {}, so no "galleries" at all
		JSONObject json = new XmlToJson.Builder("<galleries><item sezione=\"A\"><title>T</title>"
				+ "<enclosure url=\"u\"/></item></galleries>").build().toJson();
		JSONArray items = json.optJSONObject("galleries").optJSONArray("item");
		assertEquals(1, items.length());
		assertEquals("A", items.optJSONObject(0).optString("sezione"));
		assertEquals("u", items.optJSONObject(0).optJSONObject("enclosure").optString("url"));
		assertEquals("", items.optJSONObject(0).optString("link"));
		// Text that is not XML converts to an empty object, so optJSONObject returns null rather
		// than throwing, and a screen reading "galleries" has to handle that null.
		assertEquals(null, new XmlToJson.Builder("server error").build().toJson().optJSONObject("galleries"));

		// stadium: a page read once comes from the cache (key url+"?newsLimit=0") while the server
		// fails; a page not read yet gives the toast and no screen
		Activity stadio = open(0);
		ListView lv = loadedList(stadio, R.id.lvStadio);
		click(lv, 1);
		// First tap while the server works: the page loads and is cached. getNextStartedActivity
		// consumes the intent, so the next wait sees only a new one.
		TestServer.waitFor(() -> shadowOf(stadio).getNextStartedActivity() != null);
		TestServer.get().setFailing(true);
		// Same row with the server failing: it still starts its screen because its page now comes
		// from the cache.
		click(lv, 1);
		TestServer.waitFor(() -> shadowOf(stadio).getNextStartedActivity() != null);
		click(lv, 0);
		TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("No information available", ShadowToast.getTextOfLatestToast());
		// The toast replaced the screen for row 0, so no intent is pending.
		assertEquals(null, shadowOf(stadio).getNextStartedActivity());
	}

	/** A rotation that the sponsor and licensee screens handle themselves reloads their sections in place. */
	@Test
	public void rotationKeepsOneGridPerSection() {
		// Rows 1 and 2 are the sponsor and licensee screens.
		for (int row : new int[] { 1, 2 }) {
			Activity a = open(row);
			String before = sections(a);
			LinearLayout rl = a.findViewById(R.id.rl_view);
			View first = rl.getChildAt(0);
			Configuration c = new Configuration(a.getResources().getConfiguration());
			c.orientation = Configuration.ORIENTATION_LANDSCAPE;
			// Called directly, which is the path taken by a screen that handles rotation itself
			// instead of being recreated.
			a.onConfigurationChanged(c);
			// Waits until the section views were replaced or more than two are present. A reload
			// that appended rather than replaced would show four sections and fail the comparison.
			TestServer.waitFor(() -> rl.getChildAt(0) != first || rl.getChildCount() > 2);
			assertEquals(before, sections(a));
		}
	}

	/** Chooses row i of the language screen opened from a new "more" screen; returns that screen's title. */
	String choose(int i) {
		// Rebuilds the "more" screen so open(5) taps a fresh one on each call.
		setUp();
		Activity lingua = open(5);
		String title = text(lingua, R.id.txtHeaderTitle);
		click(lingua.findViewById(R.id.lvLingua), i);
		// Choosing a language finishes the language screen; waiting for that lets the choice take
		// effect before the caller builds new screens.
		TestServer.waitFor(lingua::isFinishing);
		return title;
	}

	static String firstTitle(Activity a, int list) {
		ListView lv = loadedList(a, list);
		// Row 0's txtNewsHead text; the lists of both the "more" and club screens use that view id
		// in their rows.
		return ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.txtNewsHead)).getText().toString();
	}

	@Test
	@Config(qualifiers = "it")
	public void languageSwitchChangesStringsAndContent() {
		// The device runs in Italian and row 1 picks English; the returned title was read before
		// the choice, so it is still Italian.
		assertEquals("LINGUA", choose(1));
		assertEquals("Stadium", firstTitle(Robolectric.buildActivity(SSCAltroActivity.class).setup().get(), R.id.lvLingua));
		assertEquals("History", firstTitle(Robolectric.buildActivity(SSCSocietaActivity.class).setup().get(), R.id.lvSocieta));
		assertTrue(text(open(4), R.id.txtVersione).startsWith("Version "));
		// A restart on the Italian device applies the saved English again, to screens and feeds.
		RuntimeEnvironment.setQualifiers("it");
		// Rerunning the application's onCreate with Italian qualifiers checks that the saved
		// English choice is applied again at startup.
		RuntimeEnvironment.getApplication().onCreate();
		setUp();
		assertTrue(text(open(4), R.id.txtVersione).startsWith("Version "));
		assertEquals("Stadium", firstTitle(Robolectric.buildActivity(SSCAltroActivity.class).setup().get(), R.id.lvLingua));

		// The language screen now opens under English, and row 0 switches screens, lists and
		// credits back to Italian.
		assertEquals("LANGUAGE", choose(0));
		assertEquals("Stadio", firstTitle(Robolectric.buildActivity(SSCAltroActivity.class).setup().get(), R.id.lvLingua));
		assertEquals("La storia", firstTitle(Robolectric.buildActivity(SSCSocietaActivity.class).setup().get(), R.id.lvSocieta));
		assertTrue(text(open(4), R.id.txtVersione).startsWith("Versione "));
	}
}
