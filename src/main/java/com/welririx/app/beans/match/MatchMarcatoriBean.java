/*
 * Pairs a minute with a marcatore string; the fields are public, so direct writes and the setters
 * change the same state.
 */
package com.welririx.app.beans.match;

public class MatchMarcatoriBean {
	public String minuto;
	public String marcatore;
	
	public String getMarcatore(){
		return marcatore;
	}
	public void setMarcatore(String marcatore){
		this.marcatore=marcatore;
	}
	public String getMinuto(){
		return minuto;
	}
	public void setMinuto(String minuto){
		this.minuto=minuto;
	}
}
