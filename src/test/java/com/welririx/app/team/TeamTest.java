/*
 * Robolectric tests of the team screens, the JS bridge's player list and SSCTeamManager's parsers,
 * on TestServer's sample XML. The gallery test loads the list, opens a player and checks every
 * detail row and the season and career blocks built from the XML. tearDown switches the server
 * back from failing, so a test that stops early does not leave later tests without data. file()
 * writes XML to a temporary file and returns its URI, so loadTeamDetails can parse edge-case
 * documents the server does not serve.
 */
package com.welririx.app.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welririx.app.R;
import com.welririx.app.TestServer;
import com.welririx.app.activity.SSCTeamActivity;
import com.welririx.app.activity.SSCTeamDetailsActivity;
import com.welririx.app.activity.js.JsTeamService;
import com.welririx.app.activity.view.SSCTeamGallery;
import com.welririx.app.beans.TeamBean;
import com.welririx.app.engine.SSCEngine;
import com.welririx.app.manager.SSCTeamManager;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TeamTest {

	@Before
	public void setUp() {
		TestServer.get();
		// loadTeam caches a successful result (see parserBranches), so the cache is cleared to
		// make each test load from the server.
		SSCEngine.getCacheManager().clearCache();
	}

	@After
	public void tearDown() {
		// Runs even when a test fails, so later tests always get a working server.
		TestServer.get().setFailing(false);
	}

	@Test
	public void galleryThenPlayerDetails() {
		SSCTeamActivity team = Robolectric.buildActivity(SSCTeamActivity.class).setup().get();
		SSCTeamGallery gallery = team.findViewById(R.id.galleryTeam);
		// The gallery gets its adapter only after the team loads.
		TestServer.waitFor(() -> gallery.getAdapter() != null);
		int pos = gallery.getSelectedItemPosition();
		View row = gallery.getSelectedView();
		assertEquals("Marco", text(row, R.id.txtNomeTeam));
		assertEquals("Velli", text(row, R.id.txtCognomeTeam));
		// The gallery shows the role in upper case, while the details screen below shows
		// "Portiere" as written.
		assertEquals("PORTIERE", text(row, R.id.txtRuoloTeam));
		assertEquals("1", text(row, R.id.txtNum));
		// pos + 2 is the third player, who the bridge test also finds at index 2.
		assertEquals("Erli", ((TeamBean) gallery.getItemAtPosition(pos + 2)).getSurname());

		gallery.performItemClick(row, pos, pos);
		// The click leads to a started activity, which this waits for.
		TestServer.waitFor(() -> shadowOf(team).peekNextStartedActivity() != null);
		Intent next = shadowOf(team).getNextStartedActivity();
		assertEquals(SSCTeamDetailsActivity.class.getName(), next.getComponent().getClassName());
		SSCTeamDetailsActivity details = Robolectric.buildActivity(SSCTeamDetailsActivity.class, next).setup().get();
		// Details are loaded asynchronously from the intent's URL, so this waits for the name to
		// appear.
		TestServer.waitFor(() -> text(details, R.id.txtNomeTeam).equals("Marco"));
		assertEquals("Velli", text(details, R.id.txtCognomeTeam));
		assertEquals("Portiere", text(details, R.id.txtRuoloTeam));
		assertEquals("1,91 m", text(details, R.id.txtAltezzaTeam));
		assertEquals("86 kg", text(details, R.id.txtPesoTeam));
		assertEquals("11 February 1994", text(details, R.id.txtNatoTeam));
		assertEquals("Lunaria", text(details, R.id.txtCittaTeam));
		// This player has every optional field, so all four rows are visible.
		for (int id : new int[] { R.id.tableRow4, R.id.tableRow5, R.id.tableRow6, R.id.tableRow7 })
			assertEquals(View.VISIBLE, details.findViewById(id).getVisibility());
		// The first child of llDetails is the season block: three competition rows and two career
		// rows.
		LinearLayout block = (LinearLayout) ((LinearLayout) details.findViewById(R.id.llDetails)).getChildAt(0);
		assertEquals("2025/26", text(block, R.id.txtTitoloStagione));
		LinearLayout season = block.findViewById(R.id.llStagione);
		assertEquals(3, season.getChildCount());
		assertEquals("Campionato", text(season.getChildAt(0), R.id.txtCompetizione));
		assertEquals("8", text(season.getChildAt(0), R.id.txtPres));
		LinearLayout career = block.findViewById(R.id.llCarriera);
		assertEquals(2, career.getChildCount());
		assertEquals("Valdora", text(career.getChildAt(1), R.id.txtSquadra));
	}

	@Test
	public void loadImagesReturnsServedPlayers() throws Exception {
		JSONArray players = new JSONArray(new JsTeamService().loadImages());
		assertEquals(3, players.length());
		JSONObject erli = players.getJSONObject(2);
		assertEquals("Tomas", erli.getString("name"));
		assertEquals("Erli", erli.getString("surname"));
		assertEquals("Attaccante", erli.getString("ruolo"));
		assertEquals("9", erli.getString("maglia"));
		// The enclosure comes back as an absolute URL on the server's base address.
		assertEquals(TestServer.get().baseUrl() + "/img/team/9.png", erli.getString("enclosure"));
	}

	/** A blank weight hides its row only; a one-digit day still gives the date. */
	@Test
	public void blankRowsHidden() {
		// Player 5 has a blank weight and a one-digit birth day. Only tableRow5 hides, and the
		// date reads 3 July 1997.
		Intent intent = new Intent().putExtra("url", TestServer.get().baseUrl() + "/team/5.xml");
		SSCTeamDetailsActivity details = Robolectric.buildActivity(SSCTeamDetailsActivity.class, intent).setup().get();
		TestServer.waitFor(() -> text(details, R.id.txtNomeTeam).equals("Dario"));
		assertEquals(View.GONE, details.findViewById(R.id.tableRow5).getVisibility());
		for (int id : new int[] { R.id.tableRow4, R.id.tableRow6, R.id.tableRow7 })
			assertEquals(View.VISIBLE, details.findViewById(id).getVisibility());
		assertEquals("3 July 1997", text(details, R.id.txtNatoTeam));
	}

	@Test
	public void emptyTeamGivesToast() {
		TestServer.get().setFailing(true);
		SSCTeamActivity team = Robolectric.buildActivity(SSCTeamActivity.class).setup().get();
		TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(team.getString(R.string.ssc_noteam), ShadowToast.getTextOfLatestToast());
	}

	/** loadTeam: a failed load is not cached, a good one is; loadTeamDetails: empty tags get defaults, a missing block gives null. */
	@Test
	public void parserBranches() throws Exception {
		SSCTeamManager teamMan = SSCEngine.getTeamManager();
		TestServer.get().setFailing(true);
		// While the server fails, loadTeam gives an empty list and loadTeamDetails gives null.
		assertTrue(teamMan.loadTeam().isEmpty());
		assertNull(teamMan.loadTeamDetails(TestServer.get().baseUrl() + "/team/1.xml"));
		TestServer.get().setFailing(false);
		// The good load returns 3 players and is cached. With the server failing again, loadTeam
		// still returns the same 3.
		assertEquals(3, teamMan.loadTeam().size());
		TestServer.get().setFailing(true);
		assertEquals(3, teamMan.loadTeam().size());

		// Every tag is empty; only the enclosure url attribute and the season and competition
		// names have values.
		String item = "<item><id/><name/><surname/><ruolo/><maglia/><citta/><nato/><altezza/><peso/><enclosure url=\"e\"/>"
				+ "<stagione nome=\"S\"><competizione nome=\"C\"><pres/><reti/></competizione></stagione>";
		String career = "<carriera><stagione nome=\"P\"><pres/><reti/><squadra/><nazione/></stagione></carriera>";
		TeamBean bean = teamMan.loadTeamDetails(file("<team>" + item + career + "</item></team>"));
		assertNotNull(bean);
		// Empty tags give defaults: id 0, maglia "0", and empty strings for the other text fields,
		// so this concatenation is empty.
		assertEquals(0, bean.getId());
		assertEquals("0", bean.getMaglia());
		assertEquals("", bean.getName() + bean.getPeso() + bean.getDataNascita() + bean.getEnclosureDett());
		assertEquals("e", bean.getEnclosure());
		assertEquals("S", bean.getStagione().getStagione());
		assertEquals("", bean.getStagione().getCompetizioni().get(0).getPresenze());
		assertEquals("", bean.getCarriera().get(0).getSquadra());
		// Without a carriera block the parse gives null, and so does a team element without an
		// item.
		assertNull(teamMan.loadTeamDetails(file("<team>" + item + "</item></team>")));
		assertNull(teamMan.loadTeamDetails(file("<team/>")));
	}

	static String file(String xml) throws Exception {
		File f = File.createTempFile("team", ".xml");
		// The temporary file is removed when the JVM exits.
		f.deleteOnExit();
		Files.writeString(f.toPath(), xml);
		return f.toURI().toString();
	}

	static String text(Object parent, int id) {
		// Accepts either a View or an Activity, so one helper serves gallery rows, blocks and
		// whole screens.
		View v = parent instanceof View ? ((View) parent).findViewById(id) : ((android.app.Activity) parent).findViewById(id);
		return ((TextView) v).getText().toString();
	}
}
