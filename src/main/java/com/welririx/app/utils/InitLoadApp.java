package com.welririx.app.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;

import com.welririx.app.engine.SSCEngine;

/**
 * Start-up loading: the sponsor banners and the last known location of the device. Subclasses
 * add their own onPreExecute/onPostExecute and call super.
 */
public class InitLoadApp extends AsyncTask<Void, Void, Void> {

	@Override
	protected Void doInBackground(Void... params) {
		SSCEngine.getBannerManager().loadSponsor();
		SSCConstants.AppLocation = lastKnownLocation();
		return null;
	}

	/**
	 * GPS first, then the network provider; null when neither has a location or the permission
	 * is missing.
	 */
	private Location lastKnownLocation() {
		try {
			LocationManager locMan = (LocationManager) SSCEngine.getContext().getSystemService(Context.LOCATION_SERVICE);
			Location location = locMan.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (location == null)
				location = locMan.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			return location;
		} catch (SecurityException e) {
			return null;
		}
	}
}
