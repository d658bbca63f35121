/*
 * Reads the device's current language code and looks up localised strings through the engine
 * context's resources.
 */
package com.welririx.app.services;

import android.content.res.Resources;

import com.welririx.app.engine.SSCEngine;

// Classe per la gestione del servizio della LINGUA
public class SSCLanguageManager {
	private String languageCode = null;
	private Resources resources = null;
	public SSCLanguageManager() {
		languageCode = SSCEngine.getContext().getResources().getConfiguration().locale.getLanguage();
		resources = SSCEngine.getContext().getResources();
	}
	
	public String getText(int id) {
		// Returns the string for the active locale; an unknown id throws
		// Resources.NotFoundException.
		return resources.getString(id);
	}
}
