/*
 * Mutable holder for one lineup entry: two strings for nome and maglia, four boolean flags and
 * five more strings, each reached through its own getter and setter. Nothing here checks values or
 * ties a flag to its minute field, so callers must keep them consistent.
 */
package com.welririx.app.beans.match;

public class MatchFormazioneBean {	
	private String nome, maglia;
	/**
	 * All four flags start false, so an entry reads as not titolare, not ammonito, not espulso and
	 * not sostituito until a setter says otherwise.
	 */
	private boolean isTitolare, isAmmonito, isEspulso, isSostituito;
	private String azioneImage;
	private String sostituitoCon;
	/**
	 * Minutes are kept as text, so no range or number check happens here.
	 */
	private String sostituitoMinuto;
	private String ammonitoMinuto;
	private String espulsioneMinuto;
			
	public String getNome() {
		return nome;
	}
	public void setNome(String nome) {
		this.nome = nome;
	}
	public String getMaglia() {
		return maglia;
	}
	public void setMaglia(String maglia) {
		this.maglia = maglia;
	}
	public void setTitolare(boolean titolare) {
		isTitolare = titolare;
	}
	public boolean isTitolare() {
		return isTitolare;
	}
	public boolean isAmmonito() {
		return isAmmonito;
	}
	public void setAmmonito(boolean ammonito) {
		isAmmonito = ammonito;
	}
	public boolean isEspulso() {
		return isEspulso;
	}
	public void setEspulso(boolean espulso) {
		isEspulso = espulso;
	}
	public boolean isSostituito() {
		return isSostituito;
	}
	public void setSostituito(boolean sostituito) {
		isSostituito = sostituito;
	}
	public String getSostituitoCon() {
		return sostituitoCon;
	}
	public void setSostituitoCon(String sostituitoCon) {
		this.sostituitoCon = sostituitoCon;
	}
	public String getSostituitoMinuto() {
		return sostituitoMinuto;
	}
	public void setSostituitoMinuto(String sostituitoMinuto) {
		this.sostituitoMinuto = sostituitoMinuto;
	}
	public void setAzioneImage(String azioneImage) {
		this.azioneImage = azioneImage;
	}
	public String getAzioneImage() {
		return azioneImage;
	}
	public void setAmmonitoMinuto(String ammonitoMinuto) {
		this.ammonitoMinuto = ammonitoMinuto;
	}
	public String getAmmonitoMinuto() {
		return ammonitoMinuto;
	}
	public void setEspulsioneMinuto(String espulsioneMinuto) {
		this.espulsioneMinuto = espulsioneMinuto;
	}
	public String getEspulsioneMinuto() {
		return espulsioneMinuto;
	}
}
