/*
 * Tests how the match manager's loadMatch reads an XML match sheet. SHEET is written to a
 * temporary file and loaded by its file URI. The resulting MatchBean is checked for scorers per
 * side, for substitutions, bookings and sendings-off attached to line-up players by shirt number,
 * and for events split into periods. The scorers and ids helpers turn bean lists into strings, so
 * one assertEquals compares a whole list in order. setUp clears the cache before loading.
 */
package com.welririx.app.season;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.welririx.app.TestServer;
import com.welririx.app.beans.MatchBean;
import com.welririx.app.beans.match.MatchEventoBean;
import com.welririx.app.beans.match.MatchFormazioneBean;
import com.welririx.app.beans.match.MatchMarcatoriBean;
import com.welririx.app.engine.SSCEngine;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules of SSCMatchManager's match sheet: sides, event kinds, periods. */
@RunWith(RobolectricTestRunner.class)
public class MatchParserTest {

	/**
	 * Each part covers edge cases: the scorer rows have a blank away text, a set away text and a
	 * single-space away text; the informazioni rows use casa values 1, 0 and 2; the events sit on
	 * both sides of minutes 45/46, 90/91 and 105/106.
	 */
	static final String SHEET = "<partita><tabellino><casa>A</casa><fuoricasa>B</fuoricasa></tabellino>"
			+ "<marcatori><marcatore casa=\"10' Uno\" fuoricasa=\"\"/><marcatore casa=\"x\" fuoricasa=\"20' Due\"/>"
			+ "<marcatore casa=\"Tre\" fuoricasa=\" \"/></marcatori>"
			+ "<informazioni><sostituzione casa=\"1\" in=\"12\" maglia=\"9\" minuto=\" 60' \" link=\"s\"/>"
			+ "<ammonizione casa=\"0\" maglia=\"9\" minuto=\"30'\" link=\"a\"/>"
			+ "<espulsione casa=\"2\" maglia=\"5\" minuto=\"80'\" link=\"e\"/></informazioni>"
			+ "<formazione><titolari maglia_casa=\"9\" maglia_fuoricasa=\"9\" casa=\"H9\" fuoricasa=\"A9\"/>"
			+ "<titolari maglia_casa=\"5\" maglia_fuoricasa=\"5\" casa=\"H5\" fuoricasa=\"A5\"/></formazione>"
			+ "<eventi><evento id=\"1\" minuto=\"45\" recupero=\"2\"/><evento id=\"2\" minuto=\"46\" recupero=\"\"/>"
			+ "<evento id=\"3\" minuto=\"90\"/><evento id=\"4\" minuto=\"91\"/><evento id=\"5\" minuto=\"105\"/>"
			+ "<evento id=\"6\" minuto=\"106\"/></eventi></partita>";

	MatchBean match;

	@Before
	public void setUp() throws Exception {
		TestServer.get();
		SSCEngine.getCacheManager().clearCache();
		match = SSCEngine.getMatchManager().loadMatch(sheet(SHEET), false);
	}

	/**
	 * Writes the XML to a temporary file, deleted when the JVM exits, and returns its file URI so
	 * that loadMatch can read it through its URL parameter.
	 */
	static String sheet(String xml) throws Exception {
		File f = File.createTempFile("match", ".xml");
		f.deleteOnExit();
		Files.writeString(f.toPath(), xml);
		return f.toURI().toString();
	}

	static String scorers(List<MatchMarcatoriBean> list) {
		List<String> s = new ArrayList<>();
		for (MatchMarcatoriBean b : list)
			s.add(b.getMinuto() + "/" + b.getMarcatore());
		return s.toString();
	}

	static String ids(List<MatchEventoBean> list) {
		List<Integer> s = new ArrayList<>();
		for (MatchEventoBean b : list)
			s.add(b.getId());
		return s.toString();
	}

	@Test
	public void scorersAndEventKindsGoToTheirSide() {
		// a non-blank away text wins; otherwise the home text; the minute ends at the apostrophe
		assertEquals("[10'/Uno, /Tre]", scorers(match.getMarcatoriCasa()));
		assertEquals("[20'/Due]", scorers(match.getMarcatoriFuoriCasa()));
		// only casa="1" is home; each kind marks the player with that shirt
		MatchFormazioneBean h9 = match.getTitolariCasa().get(0), a9 = match.getTitolariFuoriCasa().get(0);
		assertTrue(h9.isSostituito());
		assertEquals("12", h9.getSostituitoCon());
		// The minute " 60' " is stored trimmed.
		assertEquals("60'", h9.getSostituitoMinuto());
		assertFalse(h9.isAmmonito());
		// casa="0" puts the booking on away shirt 9, not on home shirt 9.
		assertTrue(a9.isAmmonito());
		assertEquals("30'", a9.getAmmonitoMinuto());
		assertFalse(a9.isSostituito());
		// The action image is the booking's link attribute, "a".
		assertEquals("a", a9.getAzioneImage());
		assertFalse(match.getTitolariCasa().get(1).isEspulso());
		// casa="2" also counts as away, so the sending-off marks away shirt 5, the second line-up
		// row.
		assertTrue(match.getTitolariFuoriCasa().get(1).isEspulso());
		assertEquals("80'", match.getTitolariFuoriCasa().get(1).getEspulsioneMinuto());
	}

	@Test
	public void eventsAreSplitIntoPeriodsByTheMinuteThresholds() {
		// Traced from SHEET: minute 45 falls in the first half, 46 to 90 in the second half, 91 to
		// 105 in the first extra period and 106 in the second; each boundary minute stays in the
		// earlier period.
		assertEquals("[1]", ids(match.getEventiPrimoTempo()));
		assertEquals("[2, 3]", ids(match.getEventiSecondoTempo()));
		assertEquals("[4, 5]", ids(match.getEventiPrimoSupplementare()));
		assertEquals("[6]", ids(match.getEventiSecondoSupplementare()));
		// recupero "2" parses to 2, and an empty recupero gives 0.
		assertEquals(2, match.getEventiPrimoTempo().get(0).getRecupero());
		assertEquals(0, match.getEventiSecondoTempo().get(0).getRecupero());
	}

	@Test
	public void anEventWithoutANumericIdOrMinuteGivesNoMatch() throws Exception {
		// An id of "x" or an event with no minuto makes loadMatch return null for the whole sheet
		// instead of skipping that one event.
		for (String evento : new String[] { "id=\"x\" minuto=\"106\"", "id=\"6\"" })
			assertNull(SSCEngine.getMatchManager().loadMatch(sheet(SHEET.replace("id=\"6\" minuto=\"106\"", evento)), false));
	}
}
