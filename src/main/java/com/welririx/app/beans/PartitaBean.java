/*
 * Holds one match as plain text fields filled through setters and read through getters, with no
 * parsing, checks or derived values. Every field starts as null and stays null until its setter
 * runs, so readers must expect null for any value that was never set. Being Serializable with only
 * String fields, a whole instance can be written and read back with Java serialization.
 */
package com.welririx.app.beans;

import java.io.Serializable;

/**
 * Una partita nel calendario di una competizione.
 */
public class PartitaBean implements Serializable {
	private String data;
	private String squadraCasa;
	private String squadraFuori;
	private String stadio;
	private String descrizione;
	private String dettagliUrl;
	private String enclosureCasa;
	private String enclosureFuori;
	/**
	 * Goals are Strings, not numbers, so a missing or non-numeric score passes through unchanged
	 * and any arithmetic needs parsing by the caller.
	 */
	private String golCasa;
	private String golFuori;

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
	public String getDescrizione() {
		return descrizione;
	}
	public void setDescrizione(String descrizione) {
		this.descrizione = descrizione;
	}
	public String getDettagliUrl() {
		return dettagliUrl;
	}
	public void setDettagliUrl(String dettagliUrl) {
		this.dettagliUrl = dettagliUrl;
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
}
