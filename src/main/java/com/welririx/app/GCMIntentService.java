/*
 * Receives push messages and turns them into a news notification when notifications are enabled
 * and at least 30 seconds have passed since the last one shown. onMessage checks the action and
 * the preference. handleMessage then checks the elapsed time against the shared
 * SSCConstants.LastNotify and shows the notification with the data and custom extras. Only after
 * that does it record the new time.
 */
package com.welririx.app;

import android.content.Context;
import android.content.Intent;

import com.welririx.app.AsyncTask.CacheManager;
import com.welririx.app.engine.SSCEngine;
import com.welririx.app.services.SSCNotificationService;
import com.welririx.app.services.SSCPreferenceManager;
import com.welririx.app.utils.SSCConstants;

import ext.agora.gcm.intent.GCMAgoraIntentService;

import java.util.Calendar;

public class GCMIntentService extends GCMAgoraIntentService {

		/**
		 * Read from the engine when the service instance is built, so the engine must already be
		 * started.
		 */
		SSCPreferenceManager prefMan = SSCEngine.getPreferenceManager();
		SSCNotificationService notifyMan = SSCEngine.getNotificationService();

		CacheManager cacheMan = SSCEngine.getCacheManager();

		@Override
		protected void onMessage(Context context, Intent intent) {
			intent.getExtras();
			String action = intent.getAction();
			if(action.equals("com.google.android.c2dm.intent.RECEIVE")) {
				// The preference defaults to true, so notifications stay on until turned off.
				if(prefMan.getBoolean(SSCConstants.PREF_NOTIFY, true))
					 this.handleMessage(context, intent);
			}
		}
		
		private void handleMessage(Context context, Intent intent) {
			intent.getStringExtra("chiave");
			String data = intent.getStringExtra("data");
			
			//valutiamo se è passato abbastanza tempo dalla precendente notifica
			Calendar thisNotify = Calendar.getInstance();
			// Messages are dropped when fewer than 30 whole seconds have passed since the last
			// notification (LastNotify), e.g. 29999 ms gives diff 29 and returns.
			if( SSCConstants.LastNotify == null )
				SSCConstants.LastNotify = Calendar.getInstance(); 
			else {
				Calendar lastNotifyCal = SSCConstants.LastNotify;
				long diff = thisNotify.getTimeInMillis() - lastNotifyCal.getTimeInMillis();
				diff /= 1000;
				if(diff>=30) {
				}else return;
			}

			// The first message sets LastNotify to now and skips the time check, so it is shown.
			if(prefMan.getBoolean(SSCConstants.PREF_NOTIFY, true)) {

				String custom = intent.getStringExtra("custom");

				notifyMan.startNewsNotify(data,custom);
				// Recorded only when a notification is shown, so dropped messages do not lengthen
				// the wait.
				SSCConstants.LastNotify = thisNotify;
				
			}

			
		}
	
}
