/*
 * Describes one squad player as an int id, text fields for the profile and images, and two nested
 * season records. The basic fields and the nested ones are set separately, so stagione and
 * carriera stay null until their setters are called. No value is parsed or checked: height,
 * weight, shirt number and birth date are kept as Strings exactly as given.
 */
package com.welririx.app.beans;

import com.welririx.app.beans.team.TeamStagioneBean;

import java.io.Serializable;
import java.util.List;

/**
 * Un giocatore della rosa; i dettagli (stagione, carriera) arrivano da loadTeamDetails.
 */
public class TeamBean implements Serializable {
	private int id;
	private String name;
	private String surname;
	private String ruolo;
	private String maglia;
	private String citta;
	private String dataNascita;
	private String altezza;
	private String peso;
	private String enclosure;
	private String enclosureDett;
	private String urlDettagli;
	/**
	 * A single season record; null until set, so readers must check it before use.
	 */
	private TeamStagioneBean stagione;
	/**
	 * setCarriera stores the list reference itself, so later changes to the caller's list show
	 * through getCarriera and the other way round.
	 */
	private List<TeamStagioneBean> carriera;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getSurname() {
		return surname;
	}
	public void setSurname(String surname) {
		this.surname = surname;
	}
	public String getRuolo() {
		return ruolo;
	}
	public void setRuolo(String ruolo) {
		this.ruolo = ruolo;
	}
	public String getMaglia() {
		return maglia;
	}
	public void setMaglia(String maglia) {
		this.maglia = maglia;
	}
	public String getCitta() {
		return citta;
	}
	public void setCitta(String citta) {
		this.citta = citta;
	}
	public String getDataNascita() {
		return dataNascita;
	}
	public void setDataNascita(String dataNascita) {
		this.dataNascita = dataNascita;
	}
	public String getAltezza() {
		return altezza;
	}
	public void setAltezza(String altezza) {
		this.altezza = altezza;
	}
	public String getPeso() {
		return peso;
	}
	public void setPeso(String peso) {
		this.peso = peso;
	}
	public String getEnclosure() {
		return enclosure;
	}
	public void setEnclosure(String enclosure) {
		this.enclosure = enclosure;
	}
	public String getEnclosureDett() {
		return enclosureDett;
	}
	public void setEnclosureDett(String enclosureDett) {
		this.enclosureDett = enclosureDett;
	}
	public String getUrlDettagli() {
		return urlDettagli;
	}
	public void setUrlDettagli(String urlDettagli) {
		this.urlDettagli = urlDettagli;
	}
	public TeamStagioneBean getStagione() {
		return stagione;
	}
	public void setStagione(TeamStagioneBean stagione) {
		this.stagione = stagione;
	}
	public List<TeamStagioneBean> getCarriera() {
		return carriera;
	}
	public void setCarriera(List<TeamStagioneBean> carriera) {
		this.carriera = carriera;
	}
}
