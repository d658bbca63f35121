/*
 * Wraps the default SharedPreferences of the engine's context with typed getters that fall back to
 * a given default and setters that write each value at once. SSCEngine.getContext() must already
 * return a context when the constructor runs. Every save uses commit, which writes synchronously,
 * so a call blocks its thread until the write ends.
 */
package com.welririx.app.services;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.welririx.app.engine.SSCEngine;

/**
 * Reads and saves the app settings in the default shared preferences of the engine's context.
 */
public class SSCPreferenceManager {

	private SharedPreferences prefs;

	public SSCPreferenceManager() {
		prefs = PreferenceManager.getDefaultSharedPreferences(SSCEngine.getContext());
	}

	public boolean getBoolean(String key, boolean defValue) {
		return prefs.getBoolean(key, defValue);
	}

	public long getLong(String key, long defValue) {
		return prefs.getLong(key, defValue);
	}

	public String getString(String key, String defValue) {
		return prefs.getString(key, defValue);
	}

	public void saveBoolean(String key, boolean value) {
		prefs.edit().putBoolean(key, value).commit();
	}

	public void saveLong(String key, long value) {
		prefs.edit().putLong(key, value).commit();
	}

	public void saveString(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}
}
