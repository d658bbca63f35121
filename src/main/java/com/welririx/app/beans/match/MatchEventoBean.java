/*
 * Holds one commentary event: its id, the minute and added-time minutes as ints, and three text
 * fields. minuto and recupero are separate counts, so minute 45 plus 2 of added time keeps 45 and
 * 2 in two fields rather than 47 in one; both read 0 when never set.
 */
package com.welririx.app.beans.match;

import java.io.Serializable;

/**
 * Un evento della cronaca della partita.
 */
public class MatchEventoBean implements Serializable {
	private int id;
	private int minuto;
	private int recupero;
	private String commento;
	private String descrizione;
	private String imageLink;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getMinuto() {
		return minuto;
	}
	public void setMinuto(int minuto) {
		this.minuto = minuto;
	}
	public int getRecupero() {
		return recupero;
	}
	public void setRecupero(int recupero) {
		this.recupero = recupero;
	}
	public String getCommento() {
		return commento;
	}
	public void setCommento(String commento) {
		this.commento = commento;
	}
	public String getDescrizione() {
		return descrizione;
	}
	public void setDescrizione(String descrizione) {
		this.descrizione = descrizione;
	}
	public String getImageLink() {
		return imageLink;
	}
	public void setImageLink(String imageLink) {
		this.imageLink = imageLink;
	}
}
