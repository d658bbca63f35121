package com.welririx.app.utils;

import android.content.res.Configuration;
import android.content.res.Resources;

import com.welririx.app.engine.SSCEngine;

import java.util.Locale;

public class Utils {

	public static boolean isNullOrEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}

	public static boolean IsNull(String s) {
		return isNullOrEmpty(s) || s.equals("null");
	}

	/**
	 * Nome del file in fondo all'indirizzo, senza parametri.
	 */
	public static String getFileNameFromUrl(String url) {
		String name = url.substring(url.lastIndexOf('/') + 1);
		int query = name.indexOf('?');
		return query >= 0 ? name.substring(0, query) : name;
	}

	/**
	 * La lingua scelta dall'utente; se non ne ha scelta una, l'italiano sui dispositivi in
	 * italiano e l'inglese sugli altri.
	 */
	public static Locale getLanguage() {
		String device = Locale.getDefault().getLanguage().equals("it") ? "it" : "en";
		if (SSCEngine.getPreferenceManager() == null)
			return new Locale(device);
		return new Locale(SSCEngine.getPreferenceManager().getString(SSCConstants.PREF_LANGUAGE, device));
	}

	/**
	 * Salva la lingua e la applica alle risorse dell'app.
	 */
	public static void setLanguage(String language) {
		SSCEngine.getPreferenceManager().saveString(SSCConstants.PREF_LANGUAGE, language);
		Locale locale = new Locale(language);
		Locale.setDefault(locale);
		Resources res = SSCEngine.getContext().getResources();
		Configuration config = new Configuration(res.getConfiguration());
		config.setLocale(locale);
		res.updateConfiguration(config, res.getDisplayMetrics());
	}
}
