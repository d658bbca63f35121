/*
 * Plain holder of six string properties, each with a getter and setter that store and return the
 * value as given; every field is null until set and nothing is checked.
 */
package com.welririx.app.beans.match;

public class MatchInformazioneBean {	
	private String maglia;
	private String in;
	/**
	 * numero is text too, so it can hold any string, not only digits.
	 */
	private String numero;
	private String minuto;
	private String casa;
	private String link;
			
	public String getMaglia() {
		return maglia;
	}
	public void setMaglia(String maglia) {
		this.maglia = maglia;
	}
	public String getIn() {
		return in;
	}
	public void setIn(String in) {
		this.in = in;
	}
	public String getNumero() {
		return numero;
	}
	public void setNumero(String numero) {
		this.numero = numero;
	}
	public String getMinuto() {
		return minuto;
	}
	public void setMinuto(String minuto) {
		this.minuto = minuto;
	}
	public String getCasa() {
		return casa;
	}
	public void setCasa(String casa) {
		this.casa = casa;
	}
	public String getLink() {
		return link;
	}
	public void setLink(String link) {
		this.link = link;
	}
	
}
