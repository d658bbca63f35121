/*
 * Shows one news item passed in by the list screen, with title, description and image in views and
 * the body as HTML in a WebView. onCreate reads the intent extras, wraps the body between
 * SSCConstants.FontCustomWebView and SSCConstants.footerString, rewrites root-relative image paths
 * to absolute ones and loads the result. The options menu steps the text size up or down, keeping
 * title, description and body in step, or shares the title and link through a chooser.
 */
package com.welririx.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebSettings.TextSize;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.welririx.app.R;
import com.welririx.app.utils.SSCConstants;

public class SSCNewsDetailsActivity extends MainActivity {

	/** LAYOUT ELEMENTS */
	ImageView imgNewsDetails;
	TextView txtNewsDetailsTitle;
	TextView txtNewsDetailData;
	WebView wvNewsBody;
	TextView txtHeaderTitle;
	
	/** MEMBERS */
	String newsUrl = null;
	/**
	 * Kept as fields because the share action reads them after onCreate.
	 */
	String newsTitle = null;
    String newsDesc = null;

	/**
	 * Log Firebase
	 **/

	public void StartFirebaseLog(Activity activity, String screenName, String classActivity){
		// Obtain the FirebaseAnalytics instance.
		FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);

		Bundle bundle = new Bundle();
		bundle.putString("visualizzazione", classActivity);

		mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newsdetails);

		StartFirebaseLog(this, "","SSCNewsDetailsActivity");

		// Init layout elements
		imgNewsDetails = (ImageView) findViewById(R.id.imgNewsDetails);
		txtNewsDetailsTitle = (TextView) findViewById(R.id.txtNewsDetailsTitle);
		txtNewsDetailData = (TextView) findViewById(R.id.txtNewsDetailData);
		txtHeaderTitle = (TextView) findViewById(R.id.txtHeaderTitle);
		txtHeaderTitle.setText(lanMan.getText(R.string.ssc_news));

		// Get DATA
		String newsImgUrl = getIntent().getStringExtra("newsImage");
		newsTitle = getIntent().getStringExtra("newsTitle");
		// A missing "newsBody" extra is concatenated as the text "null" between the prefix and
		// suffix.
		String newsBody = SSCConstants.FontCustomWebView + getIntent().getStringExtra("newsBody") + SSCConstants.footerString;
		newsUrl = getIntent().getStringExtra("newsUrl");
        newsDesc = getIntent().getStringExtra("newsDesc");

		wvNewsBody = (WebView) findViewById(R.id.wvNewsBody);

		// Set Layout DATA
		imgMan.fetchDrawableOnThread(newsImgUrl, imgNewsDetails, false , null);
		txtNewsDetailsTitle.setText(newsTitle);
        txtNewsDetailData.setText(newsDesc);

		// Make relative image urls absolute
		newsBody = addUrlImages(newsBody);
		
		// Set webView Body
		wvNewsBody.getSettings().setLoadsImagesAutomatically(true);
	    // With a null base URL, root-relative paths have no site to resolve against, which is why
	    // addUrlImages first makes the /shared image paths absolute.
	    wvNewsBody.loadDataWithBaseURL(null, newsBody, "text/html", "utf-8", null);
	}
	
	/**
	 * Puts SSCConstants.UrlOldSite in front of src attributes that start with /shared, in both
	 * double- and single-quoted form; other src values are left unchanged. For example,
	 * src="/shared/a.jpg" becomes src=" followed by UrlOldSite and /shared/a.jpg".
	 */
	private String addUrlImages(String bodyForWebView) {
		
		// Example: src=\"/shared/photos/websites/Twitter%20Social%20Hub.jpg\"
		bodyForWebView = bodyForWebView.replaceAll("src=\"/shared", "src=\"" + SSCConstants.UrlOldSite + "/shared");
		bodyForWebView = bodyForWebView.replaceAll("src='/shared", "src='" + SSCConstants.UrlOldSite + "/shared");
		
		return bodyForWebView;
	}
	
	
	/** Override per i controlli di Menu */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menunotizie, menu);
		
		return true;
	}

	/**
	 * Returns true for every item, so the event counts as handled even for ids not listed.
	 */
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		
			case R.id.menuTestoPiu:
				increaseText();
				break;

			case R.id.menuTestoMeno:
				decreaseText();
				break;

            case R.id.menuNewsShare:

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                sendIntent.setType("text/plain");
                // Subject and title carry the news title and the text carries the news link, so a
                // receiving app gets the URL rather than the body.
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, newsTitle);
                sendIntent.putExtra(Intent.EXTRA_TEXT, newsUrl);
                sendIntent.putExtra(Intent.EXTRA_TITLE, newsTitle);

                startActivity(Intent.createChooser(sendIntent, lanMan.getText(R.string.share_message)));

                break;

			default:
				break;
		}

	  return true;
	}
	
	private void decreaseText() {
		
		WebSettings.TextSize currentSize = wvNewsBody.getSettings().getTextSize();
		// getTextSize returns pixels, so the resize below uses COMPLEX_UNIT_PX to keep the units
		// matched.
		float fontSizeTitle = txtNewsDetailsTitle.getTextSize();

		// Title and description each lose 2 px of their own size while the body can still step
		// down, so they stop with it. For example, a 40 px title becomes 38 px.
		if (currentSize != TextSize.SMALLEST) {

			txtNewsDetailsTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSizeTitle - 2);
			txtNewsDetailData.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtNewsDetailData.getTextSize() - 2);
		}

		
		// The body moves one WebView step down; at SMALLEST no branch matches and nothing changes.
		if(currentSize == TextSize.SMALLER)
			wvNewsBody.getSettings().setTextSize(TextSize.SMALLEST);
		
		else if(currentSize == TextSize.NORMAL)
			wvNewsBody.getSettings().setTextSize(TextSize.SMALLER);
		
		else if(currentSize == TextSize.LARGER)
			wvNewsBody.getSettings().setTextSize(TextSize.NORMAL);
		
		else if(currentSize == TextSize.LARGEST)
			wvNewsBody.getSettings().setTextSize(TextSize.LARGER);
	}
	
	private void increaseText() {

		WebSettings.TextSize currentSize = wvNewsBody.getSettings().getTextSize();
		float fontSizeTitle = txtNewsDetailsTitle.getTextSize();

		// Title and description each gain 2 px of their own size while the body can still step
		// up, so they stop with it.
		if (currentSize != TextSize.LARGEST) {

			txtNewsDetailsTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSizeTitle + 2);
			txtNewsDetailData.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtNewsDetailData.getTextSize() + 2);
		}

		
		// The body moves one step up; at LARGEST no branch matches, in line with the guard above
		// for title and description.
		if(currentSize == TextSize.SMALLEST)
			wvNewsBody.getSettings().setTextSize(TextSize.SMALLER);
		
		else if(currentSize == TextSize.SMALLER)
			wvNewsBody.getSettings().setTextSize(TextSize.NORMAL);
		
		else if(currentSize == TextSize.NORMAL)
			wvNewsBody.getSettings().setTextSize(TextSize.LARGER);
		
		else if(currentSize == TextSize.LARGER)
			wvNewsBody.getSettings().setTextSize(TextSize.LARGEST);
	}
}
