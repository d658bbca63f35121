/*
 * Tests the season flow. SSCStagioneActivity tags its competition icons with StagioneBeans once
 * the seasons load, and a tap opens SSCStagioneDetailsActivity with the match list. A touch on the
 * standings tab there swaps in the table, and a match row opens SSCMatchDetailsActivity with
 * score, scorers, events, line-ups and statistics. Screens are read through texts, which flattens
 * every TextView under a view into one "|"-joined string, and tabs are pressed through touch. Data
 * comes from the shared TestServer, with the cache cleared before each test.
 */
package com.welririx.app.season;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welririx.app.R;
import com.welririx.app.TestServer;
import com.welririx.app.activity.SSCMatchDetailsActivity;
import com.welririx.app.activity.SSCStagioneActivity;
import com.welririx.app.activity.SSCStagioneDetailsActivity;
import com.welririx.app.beans.ClassificaBean;
import com.welririx.app.beans.StagioneBean;
import com.welririx.app.engine.SSCEngine;
import com.welririx.app.utils.SSCConstants;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Season -> competition (matches, standings) -> match details. */
@RunWith(RobolectricTestRunner.class)
public class SeasonTest {

	@Before
	public void setUp() {
		TestServer.get();
		SSCEngine.getCacheManager().clearCache();
	}

	/** Every text shown under v, joined by "|". */
	static String texts(View v) {
		// The walk is depth-first with each parent before its children, so the order follows the
		// view tree; an empty TextView still adds "|", which is why expected strings contain "||".
		StringBuilder sb = new StringBuilder();
		if (v instanceof TextView)
			sb.append(((TextView) v).getText()).append('|');
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				sb.append(texts(((ViewGroup) v).getChildAt(i)));
		return sb.toString();
	}

	/** The tabs of these screens react to touches, not clicks: a tap is a down, a move and an up. */
	static void touch(View v) {
		// All three events share one timestamp and the point (1,1), which lies inside the view.
		long t = SystemClock.uptimeMillis();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP })
			v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 1, 1, 0));
	}

	@Test
	public void competitionListsMatchesStandingsAndOpensAMatch() {
		SSCStagioneActivity season = Robolectric.buildActivity(SSCStagioneActivity.class).setup().get();
		ImageView serieA = season.findViewById(R.id.imgStagioneSerieA);
		// A non-null tag shows that the seasons have loaded.
		TestServer.waitFor(() -> serieA.getTag() != null);
		assertEquals("Coppa di Lunaria", ((StagioneBean) season.findViewById(R.id.imgStagioneCup).getTag()).getDescrizione());
		assertEquals("Coppa d'Europa", ((StagioneBean) season.findViewById(R.id.imgStagioneEuropa).getTag()).getDescrizione());
		serieA.performClick();
		Intent intent = shadowOf(season).getNextStartedActivity();
		SSCStagioneDetailsActivity details = Robolectric.buildActivity(SSCStagioneDetailsActivity.class, intent).setup().get();
		// The tab bar is visible because this competition has a standings URL;
		// competitionWithoutStandingsHidesTheTab shows that an empty URL hides it.
		assertEquals(View.VISIBLE, details.findViewById(R.id.frameLayout1).getVisibility());
		assertEquals("Campionato 2025/26", ((TextView) details.findViewById(R.id.txtHeaderTitle)).getText().toString());
		LinearLayout include = details.findViewById(R.id.includeLayout);
		TestServer.waitFor(() -> include.getChildCount() > 0);
		// The current list is the first child of includeLayout.
		ListView matches = (ListView) include.getChildAt(0);
		assertEquals(2, matches.getAdapter().getCount());
		View row = matches.getAdapter().getView(0, null, matches);
		assertEquals("1ª giornata|24/08/2025 20:45|Welririx|2 - 1|Porto Vento|", texts(row));

		matches.performItemClick(row, 0, 0);
		TestServer.waitFor(() -> shadowOf(details).peekNextStartedActivity() != null);
		// The match intent is kept and used later to build the match screen, after the standings
		// check.
		Intent matchIntent = shadowOf(details).getNextStartedActivity();

		// A one-element array lets the anonymous listener count the views added to includeLayout
		// after the tab switch.
		int[] lists = { 0 };
		include.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
			public void onChildViewAdded(View parent, View child) {
				lists[0]++;
			}

			public void onChildViewRemoved(View parent, View child) {
			}
		});
		touch(details.findViewById(R.id.btClassifica));
		// The switch is done when the first child is no longer the match list and the
		// "WaitingDialog" fragment is gone.
		TestServer.waitFor(() -> include.getChildAt(0) != matches
				&& details.getSupportFragmentManager().findFragmentByTag("WaitingDialog") == null);
		// The tab switch adds exactly one view.
		assertEquals(1, lists[0]);
		ListView table = (ListView) include.getChildAt(0);
		// One header row plus six teams; row 1 is the first team.
		assertEquals(1 + 6, table.getAdapter().getCount());
		assertTrue(texts(table.getAdapter().getView(1, null, table)).contains("1|Welririx|19|"));

		SSCMatchDetailsActivity match = Robolectric.buildActivity(SSCMatchDetailsActivity.class, matchIntent).setup().get();
		String top = texts(match.getWindow().getDecorView());
		assertTrue(top, top.contains("Welririx vs Porto Vento|24/08/2025 20:45 - Welririx Arena|2|1|"));
		View scorers = match.findViewById(R.id.marcatoriLayout);
		assertEquals(2, ((ViewGroup) scorers).getChildCount());
		assertTrue(texts(scorers).startsWith("64' Dario Fenn\n|50' Zardo\n|78' Tomas Erli\n||"));
		View tab = match.findViewById(R.id.matchLayout);
		// The events tab is shown first and lists the second half above the first.
		assertTrue(texts(tab).startsWith("2° TEMPO|50|Gol! Zardo (Porto Vento)|"));
		assertTrue(texts(tab).contains("1° TEMPO|1|Fischio d'inizio|33|Ammonito Ravel (Porto Vento)|45'+2'|"));
		// Tabs refill the same matchLayout synchronously on the touch, so tab is simply read again
		// with no wait.
		touch(match.findViewById(R.id.btFormazioni));
		assertTrue(texts(tab).contains("11 - Sandro Meli| ( 19 - Ugo Ferra )|70'|"));
		assertTrue(texts(tab).contains("ALLENATORI|Bruno Castaldi|"));
		touch(match.findViewById(R.id.btStatistiche));
		assertTrue(texts(tab).startsWith("55%|Possesso palla|45%|5|Tiri in porta|3|"));
	}

	/** The club away, named as the feed names it: its side of the line-ups shows the shirt numbers; the line-up icons come from the content server. */
	@Test
	public void awayMatchNumbersTheClubsSideWithServedIcons() {
		// Opens a match directly by its sheet URL on the test server, skipping the season screens.
		Intent intent = new Intent().putExtra("urlEvento", SSCConstants.UrlServer + "/partite/2.xml");
		SSCMatchDetailsActivity match = Robolectric.buildActivity(SSCMatchDetailsActivity.class, intent).setup().get();
		touch(match.findViewById(R.id.btFormazioni));
		View tab = match.findViewById(R.id.matchLayout);
		assertTrue(texts(tab), texts(tab).startsWith("TITOLARI|Ravel||||1 - Marco Velli|"));
		// The icons load asynchronously, so the test waits until six images show a picture.
		TestServer.waitFor(() -> icons(tab) == 6);
	}

	/** How many images under v show a picture. */
	static int icons(View v) {
		int n = v instanceof ImageView && ((ImageView) v).getDrawable() != null ? 1 : 0;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				n += icons(((ViewGroup) v).getChildAt(i));
		return n;
	}

	@Test
	public void iconOfACompetitionTheSeasonsLackOpensNothing() {
		// Removes the Europa season from the list the manager returns, so the screen built next
		// has no season for the Europa icon.
		SSCEngine.getStagioneManager().loadStagione().removeIf(s -> s.getNome().equals(SSCConstants.StagioneEuropa));
		SSCStagioneActivity season = Robolectric.buildActivity(SSCStagioneActivity.class).setup().get();
		View europa = season.findViewById(R.id.imgStagioneEuropa);
		// The test waits for the listener before clicking, so a click that starts nothing means
		// the listener ignored it.
		TestServer.waitFor(europa::hasOnClickListeners);
		europa.performClick();
		assertNull(shadowOf(season).getNextStartedActivity());
	}

	@Test
	public void competitionWithoutStandingsHidesTheTab() {
		// An empty urlClassifica marks a competition without standings.
		Intent intent = new Intent().putExtra("urlPartite", SSCConstants.UrlServer + "/stagione/europa.xml")
				.putExtra("urlClassifica", "").putExtra("nome", "Coppa d'Europa");
		SSCStagioneDetailsActivity details = Robolectric.buildActivity(SSCStagioneDetailsActivity.class, intent).setup().get();
		assertEquals(View.GONE, details.findViewById(R.id.frameLayout1).getVisibility());
		LinearLayout include = details.findViewById(R.id.includeLayout);
		TestServer.waitFor(() -> include.getChildCount() > 0);
		assertEquals(2, ((ListView) include.getChildAt(0)).getAdapter().getCount());
	}

	@Test
	public void standingsKeepOrderAndBuildLogoFromTeamName() {
		// The manager is called directly and synchronously on the test thread.
		List<ClassificaBean> table = SSCEngine.getStagioneManager().loadClassifica(SSCConstants.UrlServer + "/classifica/campionato.xml");
		assertEquals(6, table.size());
		ClassificaBean second = table.get(1);
		assertEquals(2, second.getPosizione());
		assertEquals(17, second.getPunti());
		assertEquals("Porto vento", second.getSquadra());
		// As the expected value shows, the logo is UrlLoghiSquadre plus the team name lower-cased
		// with its space removed, plus ".png": "Porto vento" gives "portovento.png".
		assertEquals(SSCConstants.UrlLoghiSquadre + "portovento.png", second.getLogoUrl());
	}
}
