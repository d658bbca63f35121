package com.welririx.app.beans.match;

import java.io.Serializable;

/**
 * Una statistica della partita: nome, valore di casa e di fuori casa.
 */
public class MatchStatisticheBean implements Serializable {
	private String nome;
	private String casa;
	private String fuoriCasa;

	public String getNome() {
		return nome;
	}
	public void setNome(String nome) {
		this.nome = nome;
	}
	public String getCasa() {
		return casa;
	}
	public void setCasa(String casa) {
		this.casa = casa;
	}
	public String getFuoriCasa() {
		return fuoriCasa;
	}
	public void setFuoriCasa(String fuoriCasa) {
		this.fuoriCasa = fuoriCasa;
	}
}
