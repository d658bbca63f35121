/*
 * Holds one season row: five strings plus a list of TeamCompetizioneBean, all set and read through
 * plain accessors.
 */
package com.welririx.app.beans.team;

import java.util.List;

public class TeamStagioneBean 
{
	private String stagione;
	private String squadra;
	private String nazione;
	private String presenze;
	private String reti;
	/**
	 * Starts null, so getCompetizioni returns null, not an empty list, until setCompetizioni is
	 * called; callers must check before iterating.
	 */
	private List<TeamCompetizioneBean> competizioni = null;
	
	public String getStagione() {
		return stagione;
	}
	public void setStagione(String stagione) {
		this.stagione = stagione;
	}
	
	public List<TeamCompetizioneBean> getCompetizioni() {
		return competizioni;
	}
	public void setCompetizioni(List<TeamCompetizioneBean> competizioni) {
		// Keeps the caller's list reference, so later changes to that list show through the
		// getter.
		this.competizioni = competizioni;
	}
	
	public String getSquadra() {
		return squadra;
	}
	public void setSquadra(String squadra) {
		this.squadra = squadra;
	}
	
	public String getNazione() {
		return nazione;
	}
	public void setNazione(String nazione) {
		this.nazione = nazione;
	}
	
	public String getPresenze() {
		return presenze;
	}
	public void setPresenze(String presenze) {
		this.presenze = presenze;
	}
	
	public String getReti() {
		return reti;
	}
	public void setReti(String reti) {
		this.reti = reti;
	}
	
}
