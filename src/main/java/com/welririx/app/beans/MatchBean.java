/*
 * Holds one match report for display: string fields for the fixture, officials and score, lists
 * for scorers, line-ups, statistics and events, and maps for each side that index substitutions,
 * bookings and dismissals by shirt number. Nothing is computed when a value is set; every field
 * starts null and stays so until whoever parses the match data fills it. The only derived read is
 * getAllEventi, which joins the four event lists in order. Serializing a MatchBean also writes
 * every list and map it holds, so their elements must be serializable as well.
 */
package com.welririx.app.beans;

import com.welririx.app.beans.match.MatchEventoBean;
import com.welririx.app.beans.match.MatchFormazioneBean;
import com.welririx.app.beans.match.MatchInformazioneBean;
import com.welririx.app.beans.match.MatchMarcatoriBean;
import com.welririx.app.beans.match.MatchStatisticheBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Il tabellino di una partita: dati, marcatori, sostituzioni/ammonizioni/espulsioni (per numero
 * di maglia), formazioni, statistiche ed eventi divisi per tempo.
 */
public class MatchBean implements Serializable {
	/**
	 * Every scalar field is kept as a String, exactly as supplied; none is parsed, trimmed or
	 * checked here.
	 */
	private String data;
	private String squadraCasa;
	private String squadraFuori;
	private String stadio;
	private String arbitro;
	private String guardalinee1;
	private String guardalinee2;
	private String descrizione;
	private String enclosureCasa;
	private String enclosureFuori;
	/**
	 * Goals are text, so "10" sorts before "2" when compared as strings; parse them before
	 * comparing or adding.
	 */
	private String golCasa;
	private String golFuori;
	private String allenatoreCasa;
	private String allenatoreFuoriCasa;
	/**
	 * Each list stays null until its setter runs, so callers must null-check before iterating; the
	 * bean never creates empty lists itself.
	 */
	private List<MatchMarcatoriBean> marcatoriCasa;
	private List<MatchMarcatoriBean> marcatoriFuoriCasa;
	private List<MatchFormazioneBean> titolariCasa;
	private List<MatchFormazioneBean> titolariFuoriCasa;
	private List<MatchFormazioneBean> riserveCasa;
	private List<MatchFormazioneBean> riserveFuoriCasa;
	private List<MatchStatisticheBean> statistiche;
	/**
	 * Events are split by period into two regular halves and two extra-time halves; the extra-time
	 * lists are null when nothing set them.
	 */
	private List<MatchEventoBean> eventiPrimoTempo;
	private List<MatchEventoBean> eventiSecondoTempo;
	private List<MatchEventoBean> eventiPrimoSupplementare;
	private List<MatchEventoBean> eventiSecondoSupplementare;
	/**
	 * Keyed by shirt number as a String, so the key must match the text used when the map was
	 * built: "7" and "07" are different keys.
	 */
	private Map<String, MatchInformazioneBean> sostituzioneCasa;
	private Map<String, MatchInformazioneBean> sostituzioneFuori;
	private Map<String, MatchInformazioneBean> ammonizioniCasa;
	private Map<String, MatchInformazioneBean> ammonizioniFuori;
	private Map<String, MatchInformazioneBean> espulsioniCasa;
	private Map<String, MatchInformazioneBean> espulsioniFuori;

	/**
	 * Getters return fields directly, so list getters hand out the bean's own list, not a copy.
	 */
	public String getData() {
		return data;
	}
	public void setData(String data) {
		this.data = data;
	}
	public String getSquadraCasa() {
		return squadraCasa;
	}
	public void setSquadraCasa(String squadraCasa) {
		this.squadraCasa = squadraCasa;
	}
	public String getSquadraFuori() {
		return squadraFuori;
	}
	public void setSquadraFuori(String squadraFuori) {
		this.squadraFuori = squadraFuori;
	}
	public String getStadio() {
		return stadio;
	}
	public void setStadio(String stadio) {
		this.stadio = stadio;
	}
	public String getArbitro() {
		return arbitro;
	}
	public void setArbitro(String arbitro) {
		this.arbitro = arbitro;
	}
	public String getGuardalinee1() {
		return guardalinee1;
	}
	public void setGuardalinee1(String guardalinee1) {
		this.guardalinee1 = guardalinee1;
	}
	public String getGuardalinee2() {
		return guardalinee2;
	}
	public void setGuardalinee2(String guardalinee2) {
		this.guardalinee2 = guardalinee2;
	}
	public String getDescrizione() {
		return descrizione;
	}
	public void setDescrizione(String descrizione) {
		this.descrizione = descrizione;
	}
	public String getEnclosureCasa() {
		return enclosureCasa;
	}
	public void setEnclosureCasa(String enclosureCasa) {
		this.enclosureCasa = enclosureCasa;
	}
	public String getEnclosureFuori() {
		return enclosureFuori;
	}
	public void setEnclosureFuori(String enclosureFuori) {
		this.enclosureFuori = enclosureFuori;
	}
	public String getGolCasa() {
		return golCasa;
	}
	public void setGolCasa(String golCasa) {
		this.golCasa = golCasa;
	}
	public String getGolFuori() {
		return golFuori;
	}
	public void setGolFuori(String golFuori) {
		this.golFuori = golFuori;
	}
	public String getAllenatoreCasa() {
		return allenatoreCasa;
	}
	public void setAllenatoreCasa(String allenatoreCasa) {
		this.allenatoreCasa = allenatoreCasa;
	}
	public String getAllenatoreFuoriCasa() {
		return allenatoreFuoriCasa;
	}
	public void setAllenatoreFuoriCasa(String allenatoreFuoriCasa) {
		this.allenatoreFuoriCasa = allenatoreFuoriCasa;
	}
	public List<MatchMarcatoriBean> getMarcatoriCasa() {
		return marcatoriCasa;
	}
	/**
	 * Setters store the reference they are given; later changes to that list by the caller show
	 * through the bean.
	 */
	public void setMarcatoriCasa(List<MatchMarcatoriBean> marcatoriCasa) {
		this.marcatoriCasa = marcatoriCasa;
	}
	public List<MatchMarcatoriBean> getMarcatoriFuoriCasa() {
		return marcatoriFuoriCasa;
	}
	public void setMarcatoriFuoriCasa(List<MatchMarcatoriBean> marcatoriFuoriCasa) {
		this.marcatoriFuoriCasa = marcatoriFuoriCasa;
	}
	public List<MatchFormazioneBean> getTitolariCasa() {
		return titolariCasa;
	}
	public void setTitolariCasa(List<MatchFormazioneBean> titolariCasa) {
		this.titolariCasa = titolariCasa;
	}
	public List<MatchFormazioneBean> getTitolariFuoriCasa() {
		return titolariFuoriCasa;
	}
	public void setTitolariFuoriCasa(List<MatchFormazioneBean> titolariFuoriCasa) {
		this.titolariFuoriCasa = titolariFuoriCasa;
	}
	public List<MatchFormazioneBean> getRiserveCasa() {
		return riserveCasa;
	}
	public void setRiserveCasa(List<MatchFormazioneBean> riserveCasa) {
		this.riserveCasa = riserveCasa;
	}
	public List<MatchFormazioneBean> getRiserveFuoriCasa() {
		return riserveFuoriCasa;
	}
	public void setRiserveFuoriCasa(List<MatchFormazioneBean> riserveFuoriCasa) {
		this.riserveFuoriCasa = riserveFuoriCasa;
	}
	public List<MatchStatisticheBean> getStatistiche() {
		return statistiche;
	}
	public void setStatistiche(List<MatchStatisticheBean> statistiche) {
		this.statistiche = statistiche;
	}
	/**
	 * Returns null, not an empty list, when no first-half events were set; getAllEventi is the
	 * null-free way to read all periods.
	 */
	public List<MatchEventoBean> getEventiPrimoTempo() {
		return eventiPrimoTempo;
	}
	public void setEventiPrimoTempo(List<MatchEventoBean> eventiPrimoTempo) {
		this.eventiPrimoTempo = eventiPrimoTempo;
	}
	public List<MatchEventoBean> getEventiSecondoTempo() {
		return eventiSecondoTempo;
	}
	public void setEventiSecondoTempo(List<MatchEventoBean> eventiSecondoTempo) {
		this.eventiSecondoTempo = eventiSecondoTempo;
	}
	public List<MatchEventoBean> getEventiPrimoSupplementare() {
		return eventiPrimoSupplementare;
	}
	public void setEventiPrimoSupplementare(List<MatchEventoBean> eventiPrimoSupplementare) {
		this.eventiPrimoSupplementare = eventiPrimoSupplementare;
	}
	public List<MatchEventoBean> getEventiSecondoSupplementare() {
		return eventiSecondoSupplementare;
	}
	public void setEventiSecondoSupplementare(List<MatchEventoBean> eventiSecondoSupplementare) {
		this.eventiSecondoSupplementare = eventiSecondoSupplementare;
	}

	// Eventi per numero di maglia; null finche' la sezione informazioni non e' stata letta
	public MatchInformazioneBean getSostituzioneCasa(String maglia) {
		// A missing map and a missing shirt both give null, so a null result cannot tell an unread
		// section from a player with no substitution.
		return sostituzioneCasa == null ? null : sostituzioneCasa.get(maglia);
	}
	public void setSostituzioneCasa(Map<String, MatchInformazioneBean> sostituzioneCasa) {
		this.sostituzioneCasa = sostituzioneCasa;
	}
	public MatchInformazioneBean getSostituzioneFuori(String maglia) {
		return sostituzioneFuori == null ? null : sostituzioneFuori.get(maglia);
	}
	public void setSostituzioneFuori(Map<String, MatchInformazioneBean> sostituzioneFuori) {
		this.sostituzioneFuori = sostituzioneFuori;
	}
	public MatchInformazioneBean getAmmonizioneCasa(String maglia) {
		return ammonizioniCasa == null ? null : ammonizioniCasa.get(maglia);
	}
	/**
	 * No getter returns the whole map; it is read only one shirt at a time through
	 * getAmmonizioneCasa.
	 */
	public void setAmmonizioniCasa(Map<String, MatchInformazioneBean> ammonizioniCasa) {
		this.ammonizioniCasa = ammonizioniCasa;
	}
	public MatchInformazioneBean getAmmonizioneFuori(String maglia) {
		return ammonizioniFuori == null ? null : ammonizioniFuori.get(maglia);
	}
	public void setAmmonizioniFuori(Map<String, MatchInformazioneBean> ammonizioniFuori) {
		this.ammonizioniFuori = ammonizioniFuori;
	}
	public MatchInformazioneBean getEspulsioneCasa(String maglia) {
		return espulsioniCasa == null ? null : espulsioniCasa.get(maglia);
	}
	public void setEspulsioniCasa(Map<String, MatchInformazioneBean> espulsioniCasa) {
		this.espulsioniCasa = espulsioniCasa;
	}
	public MatchInformazioneBean getEspulsioneFuori(String maglia) {
		return espulsioniFuori == null ? null : espulsioniFuori.get(maglia);
	}
	public void setEspulsioniFuori(Map<String, MatchInformazioneBean> espulsioniFuori) {
		this.espulsioniFuori = espulsioniFuori;
	}

	/** Tutti gli eventi, dal primo tempo al secondo supplementare. */
	public List<MatchEventoBean> getAllEventi() {
		// Builds a fresh list on each call, so adding to or removing from it leaves the period
		// lists untouched, though the event objects themselves are shared.
		List<MatchEventoBean> all = new ArrayList<MatchEventoBean>();
		// The array fixes the order: first half, second half, then first and second extra time;
		// null periods are skipped. Example: 3 first-half events, a null second half and 2 in the
		// first extra time give 5 events, the first-half ones first.
		for (List<MatchEventoBean> tempo : new List[] { eventiPrimoTempo, eventiSecondoTempo,
				eventiPrimoSupplementare, eventiSecondoSupplementare })
			if (tempo != null)
				all.addAll(tempo);
		// Never null: with no periods set the result is an empty list.
		return all;
	}
}
