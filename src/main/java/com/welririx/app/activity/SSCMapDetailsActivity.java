/*
 * Shows one map point picked from the shared SSCConstants.OverlayItems list by the "mapPosition"
 * extra. The screen shows the point's title, the "newsDesc" extra, an image fetched off the UI
 * thread, and an HTML description in a WebView. Before the HTML is loaded, image sources that
 * start with /shared are rewritten to absolute ones. The route button builds a Google Maps
 * directions URL from the device location in SSCConstants.AppLocation to the point and hands it to
 * whatever app handles ACTION_VIEW.
 */
package com.welririx.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.welririx.app.R;
import com.welririx.app.activity.view.SSCSizedImageView;
import com.welririx.app.beans.map.SSCMapItem;
import com.welririx.app.utils.SSCConstants;

public class SSCMapDetailsActivity extends MainActivity {
	/*
	 * controlli e attributi grafici
	 */
	 WebView wvNewsBody;
	 SSCSizedImageView imgNewsDetails;
	 TextView txtNewsDetailsTitle;
	 TextView txtNewsDetailData;
	 Button btPercorso;

	 int minSize =6;
	 int maxSize =18;
	 
	 String newsTitle = null;
	 String newsDesc = null;
	 String newsImage = null;
	 
	 
	/**
	 * Logs a "select_content" analytics event whose bundle holds just the page name under the
	 * "visualizzazione" key.
	 */
	public void StartFirebaseLog(Activity act, String Campagna, String Nome_Page)
	{
		FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(act);
		Bundle bundle = new Bundle();
		bundle.putString("visualizzazione",Nome_Page);
		mFirebaseAnalytics.logEvent("select_content", bundle);
		
	}
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mapdetails);

		StartFirebaseLog(this,"","SSCMapDetailsActivity");
		
		imgNewsDetails = (SSCSizedImageView) this.findViewById(R.id.imgNewsDetails);
		txtNewsDetailsTitle = (TextView) this.findViewById(R.id.txtNewsDetailsTitle);
		txtNewsDetailData = (TextView) this.findViewById(R.id.txtNewsDetailData);
		TextView Titolo_Head = (TextView)findViewById(R.id.txtHeaderTitle);
		Titolo_Head.setText(lanMan.getText(R.string.ssc_store));
		btPercorso = (Button) this.findViewById(R.id.btPercorso);
		Intent intent = getIntent();
		// Defaults to -1 when the extra is absent. The value is used directly as an index into
		// OverlayItems, so the caller must pass a position in that list.
		int mapPos = intent.getIntExtra("mapPosition",-1);
		// Recreated after the process was killed, the shared list is gone: back to the map, which
		// loads it again.
		if (SSCConstants.OverlayItems == null) {
			finish();
			return;
		}
		final SSCMapItem item = SSCConstants.OverlayItems.get(mapPos);
		newsTitle = item.getTitle();
		String body = item.getDescription();
		newsDesc = intent.getStringExtra("newsDesc");
		wvNewsBody = (WebView) this.findViewById(R.id.wvNewsBody);
		newsImage = item.getEnclosure();
		imgMan.fetchDrawableOnThread(newsImage, imgNewsDetails, false, null);
		txtNewsDetailsTitle.setText(newsTitle);
		txtNewsDetailData.setText(newsDesc);
		// The body goes through addUrlImages first because loadDataWithBaseURL gets a null base
		// URL, so root-relative paths such as /shared/... would have no site to resolve against.
		String html = addUrlImages(body);
		wvNewsBody.getSettings().setLoadsImagesAutomatically(true);
		wvNewsBody.loadDataWithBaseURL(null, html,"text/html", "utf-8", null);
		
		btPercorso.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The device location is read inside getUrl at click time, so a location obtained
				// after the screen opened is still used. With no location, getUrl returns null and
				// only a toast is shown.
				LatLng position= new LatLng(item.getLatitude(),item.getLongitude());
				String url = getUrl(position);
				if (url == null)
				{
					Toast.makeText(SSCMapDetailsActivity.this, getString(R.string.msg_noposizione), Toast.LENGTH_SHORT).show();
					return;
				}
				Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
				// Started through the button's context with FLAG_ACTIVITY_NEW_TASK, so the maps
				// app opens in its own task.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				v.getContext().startActivity(intent);
			}
		});
	}
	
	public String getUrl(LatLng marker) {
	    // Origin of route
		if (SSCConstants.AppLocation==null)
			return null;
	    String str_origin = "http://maps.google.com/maps?f=d&hl=en&saddr="+Double.toString(SSCConstants.AppLocation.getLatitude())+"," + Double.toString(SSCConstants.AppLocation.getLongitude());
	    // Destination of route
	    String str_dest = "&daddr="+Double.toString(marker.latitude)+","+Double.toString(marker.longitude);
	    String mode = "&ie=UTF8&0&om=0&output=kml";
	    return str_origin+str_dest+mode;
	}
	
	/**
	 * Prefixes SSCConstants.UrlOldSite to src attributes that start with /shared, in both double-
	 * and single-quoted form. For example, src="/shared/a.jpg" becomes
	 * src="<UrlOldSite>/shared/a.jpg", and other sources are left alone. The search patterns hold
	 * no regex metacharacters, so they match literally.
	 */
	private String addUrlImages(String body) {
		String newSite= body.replaceAll("src=\"/shared", "src=\""+SSCConstants.UrlOldSite+"/shared");
		return newSite.replaceAll("src='/shared", "src='"+ SSCConstants.UrlOldSite+"/shared");
		
	}
}
