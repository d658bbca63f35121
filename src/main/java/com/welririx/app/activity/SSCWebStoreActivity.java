/*
 * Shows a web page inside a WebView and records the visit as an analytics event. onCreate reads
 * the "url" extra from the starting intent and turns on JavaScript, fit-to-screen scaling and
 * pinch zoom before loading the page. It then logs a "Store" event whose bundle carries that same
 * URL.
 */
package com.welririx.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.welririx.app.R;

public class SSCWebStoreActivity  extends MainActivity {
	WebView wvWebStore;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webstore);
		
		wvWebStore =(WebView) findViewById(R.id.wvWebStore);
		  wvWebStore.getSettings().setJavaScriptEnabled(true);
	  
		  final String url =getIntent().getStringExtra("url");
		  // Overview mode together with the wide viewport scales a page laid out wider than the
		  // screen down so it fits at first.
		  wvWebStore.getSettings().setLoadWithOverviewMode(true);
		  wvWebStore.getSettings().setUseWideViewPort(true);
		  wvWebStore.getSettings().setBuiltInZoomControls(true);
		  
		  wvWebStore.loadUrl(url);
		  
		  StartFirebaseLog(this, "", url);
		  
		
	}
	public void StartFirebaseLog(Activity ct,String ID, String url)
	{
		FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(ct);
		Bundle params = new Bundle();
		params.putString("url", url);
		firebaseAnalytics.logEvent("Store", params);
	}

}
