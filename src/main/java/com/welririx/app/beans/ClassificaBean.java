/*
 * A serializable standings row of plain fields, filled only through setters, with no range or
 * format checks.
 */
package com.welririx.app.beans;

import java.io.Serializable;

/**
 * Una riga della classifica.
 */
public class ClassificaBean implements Serializable {
	/**
	 * Ints default to 0, so an unset position or points total reads as zero rather than missing.
	 */
	private int posizione;
	private int punti;
	private String squadra;
	private String logoUrl;

	public int getPosizione() {
		return posizione;
	}
	public void setPosizione(int posizione) {
		this.posizione = posizione;
	}
	public int getPunti() {
		return punti;
	}
	public void setPunti(int punti) {
		this.punti = punti;
	}
	public String getSquadra() {
		return squadra;
	}
	public void setSquadra(String squadra) {
		this.squadra = squadra;
	}
	public String getLogoUrl() {
		return logoUrl;
	}
	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}
}
