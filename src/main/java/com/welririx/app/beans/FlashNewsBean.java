package com.welririx.app.beans;

import java.io.Serializable;

/**
 * Una notizia flash: il testo di un elemento <valore>.
 */
public class FlashNewsBean implements Serializable {
	private String testo;

	public String getTesto() {
		return testo;
	}
	public void setTesto(String testo) {
		this.testo = testo;
	}
}
