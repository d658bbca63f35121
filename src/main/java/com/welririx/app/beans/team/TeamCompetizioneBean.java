/*
 * Stores a player's appearances and goals in one named competition; presenze and reti are Strings,
 * so nothing is counted or parsed here and null means not set.
 */
package com.welririx.app.beans.team;

import java.io.Serializable;

/**
 * Presenze e reti di un giocatore in una competizione.
 */
public class TeamCompetizioneBean implements Serializable {
	private String nome;
	private String presenze;
	private String reti;

	public String getNome() {
		return nome;
	}
	public void setNome(String nome) {
		this.nome = nome;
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
