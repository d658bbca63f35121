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

/**
 * Shows one news item from the intent extras, with controls to resize the text and share the link.
 */
public class SSCNewsDetailsActivity extends MainActivity {

	/** LAYOUT ELEMENTS */
	ImageView imgNewsDetails;
	TextView txtNewsDetailsTitle;
	TextView txtNewsDetailData;
	WebView wvNewsBody;
	TextView txtHeaderTitle;
	
	/** MEMBERS neccessari per i controlli di ingrandimento testo */
	int minSize = 6;
	/**
	 * Limits are compared against the WebView's default font size, not the title size.
	 */
	int maxSize = 18;
	String newsUrl = null;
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
		// If the "newsBody" extra is missing, Java string concatenation inserts the literal text
		// "null" between the constants.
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
	    // With a null base URL, relative paths in the body have no origin to resolve against. This
	    // is why addUrlImages makes "/shared" image paths absolute first.
	    wvNewsBody.loadDataWithBaseURL(null, newsBody, "text/html", "utf-8", null);
	}
	
	/**
	 * Prefixes src attributes that start with "/shared" with SSCConstants.UrlOldSite, for both
	 * double and single quotes. Other relative paths are left unchanged.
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
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, newsTitle);
                // The share text is the article link; the title fills both the subject and the
                // title.
                sendIntent.putExtra(Intent.EXTRA_TEXT, newsUrl);
                sendIntent.putExtra(Intent.EXTRA_TITLE, newsTitle);

                startActivity(Intent.createChooser(sendIntent, lanMan.getText(R.string.share_message)));

                break;

			default:
				break;
		}

	  // Returns true for every item, including ones not handled above.
	  return true;
	}
	
	private void decreaseText() {
		
		int fontSize = wvNewsBody.getSettings().getDefaultFontSize();
		float fontSizeTitle = txtNewsDetailsTitle.getTextSize();

		// Title and description both become the title size minus 2 px, so the description takes on
		// the title's size. For example, 40 px becomes 38 px for both.
		if (fontSize >= minSize) {

			txtNewsDetailsTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSizeTitle - 2);
			txtNewsDetailData.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSizeTitle - 2);
		}

		
		WebSettings.TextSize currentSize = wvNewsBody.getSettings().getTextSize();
		
		// Steps down one WebView text size per call; at SMALLEST nothing changes.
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

		int fontSize = wvNewsBody.getSettings().getDefaultFontSize();
		float fontSizeTitle = txtNewsDetailsTitle.getTextSize();

		// Title and description both become the title size plus 2 px; the gate is the WebView
		// default font size.
		if (fontSize <= maxSize) {

			txtNewsDetailsTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSizeTitle + 2);
			txtNewsDetailData.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSizeTitle + 2);
		}

		WebSettings.TextSize currentSize = wvNewsBody.getSettings().getTextSize();
		
		// Steps up one WebView text size per call; at LARGEST nothing changes.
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
