/*
 * Holds the launch advert settings: an on/off flag, a duration in seconds and separate links for
 * pad and phone. Defaults are false, 0 and null, so an instance whose setters were never called
 * reads as inactive with a zero duration.
 */
package com.welririx.app.beans;

import java.io.Serializable;

/**
 * La pubblicita' di avvio letta da startlink.xml.
 */
public class StartLinkBean implements Serializable {
	private boolean attivo;
	private int durataSecondi;
	private String linkPad;
	private String linkPhone;

	public boolean isAttivo() {
		return attivo;
	}
	public void setAttivo(boolean attivo) {
		this.attivo = attivo;
	}
	public int getDurataSecondi() {
		return durataSecondi;
	}
	public void setDurataSecondi(int durataSecondi) {
		this.durataSecondi = durataSecondi;
	}
	public String getLinkPad() {
		return linkPad;
	}
	public void setLinkPad(String linkPad) {
		this.linkPad = linkPad;
	}
	public String getLinkPhone() {
		return linkPhone;
	}
	public void setLinkPhone(String linkPhone) {
		this.linkPhone = linkPhone;
	}
}
