/*
 * Shows the preference screen from R.xml.preferences and keeps the notification on/off checkbox in
 * line with the value that SSCPreferenceManager stores under SSCConstants.PREF_NOTIFY. onCreate
 * sets the checkbox from the stored value, defaulting to enabled, and the listener writes each
 * user change back.
 */
package com.welririx.app.activity;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.welririx.app.R;
import com.welririx.app.engine.SSCEngine;
import com.welririx.app.services.SSCPreferenceManager;
import com.welririx.app.utils.SSCConstants;

public class SSCPreferenzeActivity extends PreferenceActivity {

	/** MEMBERS */
	SSCPreferenceManager prefMan = SSCEngine.getPreferenceManager();
	CheckBoxPreference prefEnableNotify;
	CheckBoxPreference prefSoundNotify;
	CheckBoxPreference prefVibrateNotify;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);

		prefEnableNotify = (CheckBoxPreference) getPreferenceScreen().findPreference("prefEnableNotify");
		prefSoundNotify = (CheckBoxPreference) getPreferenceScreen().findPreference("prefSoundNotify");
		prefVibrateNotify = (CheckBoxPreference) getPreferenceScreen().findPreference("prefVibrateNotify");
		
		// Set listener
		prefEnableNotify.setOnPreferenceChangeListener(new NotifyPreferenceChangeListener());
		
		// Check for see if must enable or disable
		boolean isNotifyEnabled = prefMan.getBoolean(SSCConstants.PREF_NOTIFY, true);
		prefEnableNotify.setChecked(isNotifyEnabled);
	}
	
	
	/** classe internal per gstire lo stato del prefNotify, nel caso di modifiche da parte dell'utente */
	private class NotifyPreferenceChangeListener implements Preference.OnPreferenceChangeListener {

		@Override
		public boolean onPreferenceChange(Preference preference, Object newValueObject) {
			
			// A CheckBoxPreference reports its new state as a Boolean.
			boolean newValue = (Boolean) newValueObject;
			
			// Register new state
			prefMan.saveBoolean(SSCConstants.PREF_NOTIFY, newValue);
			
			// Returning true lets the checkbox take the new value once it has been saved.
			return true;
	    }
	}
}
