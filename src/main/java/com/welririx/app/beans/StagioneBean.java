/*
 * Stores one competition of the season as six text fields with plain getters and setters. Nothing
 * is validated or derived: the two links and the two icon addresses are kept as given, and
 * urlIcona and urlIconaPad are independent, so setting one does not fill the other. Every field is
 * null until set.
 */
package com.welririx.app.beans;

import java.io.Serializable;

/**
 * Una competizione della stagione (campionato, coppa, europa).
 */
public class StagioneBean implements Serializable {
	private String nome;
	private String descrizione;
	private String linkDettagli;
	private String linkEventi;
	private String urlIcona;
	private String urlIconaPad;

	public String getNome() {
		return nome;
	}
	public void setNome(String nome) {
		this.nome = nome;
	}
	public String getDescrizione() {
		return descrizione;
	}
	public void setDescrizione(String descrizione) {
		this.descrizione = descrizione;
	}
	public String getLinkDettagli() {
		return linkDettagli;
	}
	public void setLinkDettagli(String linkDettagli) {
		this.linkDettagli = linkDettagli;
	}
	public String getLinkEventi() {
		return linkEventi;
	}
	public void setLinkEventi(String linkEventi) {
		this.linkEventi = linkEventi;
	}
	public String getUrlIcona() {
		return urlIcona;
	}
	public void setUrlIcona(String urlIcona) {
		this.urlIcona = urlIcona;
	}
	public String getUrlIconaPad() {
		return urlIconaPad;
	}
	public void setUrlIconaPad(String urlIconaPad) {
		this.urlIconaPad = urlIconaPad;
	}
}
