/*
 * Runs the match manager's load of the live feed off the UI thread, then opens SSCLiveActivity
 * from the activity given to execute.
 */
package com.welririx.app.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.welririx.app.activity.SSCLiveActivity;
import com.welririx.app.engine.SSCEngine;
import com.welririx.app.utils.SSCConstants;

public class SSCN_LoadLive extends AsyncTask<Activity, String, String> {
   	// the activity that starts the live screen
   	Activity activity;

   	
   
   	
   	@Override
   	protected void onPreExecute() {
   		super.onPreExecute();
   		
   
   	}

   	@Override
   	protected String doInBackground(Activity... activities) {
  		
   		// Carico il riferimento
   		activity = activities[0];
   		
   	
   		SSCEngine.getMatchManager().loadMatch(SSCConstants.UrlLive, true);
   		
  	
   		return null;
   	}

   
   	@Override
   	protected void onPostExecute(String result) {
   		super.onPostExecute(result);
    	// Uses the first activity passed to execute, which doInBackground stored before this runs.
    	Intent intent = new Intent(activity,SSCLiveActivity.class);
    	activity.startActivity(intent);
   		

   	}

   }
