/*
 * Displays one content item entirely from intent extras: newsImage, newsTitle, newsBody, newsUrl
 * and newsMainTitle. The body is wrapped between a font prefix and a footer and rendered as HTML
 * in a WebView, next to a header, an image and a title. An options menu, also opened from a header
 * icon, shares the title and link or steps the text size of both the title and the WebView. The
 * content is read again from the same intent on every resume.
 */
package com.welririx.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings.TextSize;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.welririx.app.R;
import com.welririx.app.activity.view.SSCSizedImageView;
import com.welririx.app.engine.SSCEngine;
import com.welririx.app.utils.SSCConstants;

public class SSCGenericContentActivity extends MainActivity {
    TextView txtContentTitle, txtMainTitle;
    SSCSizedImageView imgContent;

    ImageView Menu_Item;

    Activity activity;

    WebView wvContent;

    /**
     * Kept from the intent so the share action can use them after loading.
     */
    String title, link;

    /**
     * Logs an "Altro" event with the title and a URL as parameters.
     */
    public void StartFirebaseLog(Activity act, String Titolo, String url) {
    	FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(act);
        Bundle params = new Bundle();
        params.putString("Titolo", Titolo);
        params.putString("url", url);
        mFirebaseAnalytics.logEvent("Altro", params);
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		setContentView(R.layout.genericcontent);

		txtContentTitle = (TextView) findViewById(R.id.txtContentTitle);
		txtMainTitle = (TextView) findViewById(R.id.txtHeaderTitle);
		imgContent = (SSCSizedImageView) findViewById(R.id.imgContent);
		wvContent = (WebView) findViewById(R.id.wvContent);
		activity = this;
		Menu_Item = (ImageView) findViewById(R.id.menu_item);

		Menu_Item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The header icon opens the same options menu that onCreateOptionsMenu fills.
				openOptionsMenu();
			}

		});

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Reloading here re-renders the WebView each time the activity returns, but leaves in
		// place the text sizes set through the menu.
		loadContent();
	}

	private void loadContent() {
		String url_image = getIntent().getStringExtra("newsImage");
		String title_noti = getIntent().getStringExtra("newsTitle");
		String main_title = getIntent().getStringExtra("newsMainTitle");
		title = title_noti;
		link = getIntent().getStringExtra("newsUrl");

		txtMainTitle.setText(main_title);
		imgMan.fetchDrawableOnThread(url_image, imgContent, false, null);
		txtContentTitle.setText(title_noti);

		txtContentTitle.setTypeface(SSCEngine.getProximaRegular());

		wvContent.getSettings().setLoadsImagesAutomatically(true);
		// String concatenation turns a missing newsBody extra into the text "null" between the
		// prefix and the footer.
		String bodyCompleto = SSCConstants.FontCustomWebView
				+ getIntent().getStringExtra("newsBody")
				+ SSCConstants.footerString;
		// The base URL lets relative links and image paths in the body resolve against UrlOldSite.
		wvContent.loadDataWithBaseURL(SSCConstants.UrlOldSite, bodyCompleto,
				"text/html", "utf-8", null);
		// Logs the item title together with a fixed site URL rather than the item's own link.
		StartFirebaseLog(SSCGenericContentActivity.this,title_noti,"http://www.sscnapoli.it");
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.menunotizie, menu);

		return true;
	}

	/**
	 * Returns true for every item id, including ones not handled below.
	 */
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menuNewsShare:
			Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
			sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
			sendIntent.setType("text/plain");
			sendIntent.putExtra(Intent.EXTRA_SUBJECT, title);
			sendIntent.putExtra(Intent.EXTRA_TEXT, link);
			sendIntent.putExtra(Intent.EXTRA_TITLE, title);

			// The chooser shows the localized share message as its title over the apps that accept
			// plain text.
			startActivity(Intent.createChooser(sendIntent, lanMan
					.getText(R.string.share_message)));
			break;

		case R.id.menuTestoMeno:
			decreaseText();
			break;

		case R.id.menuTestoPiu:
			increaseText();
			break;
		}

		return true;

	}

	/**
	 * Each call shrinks the title by 2 px while the WebView text is above SMALLEST.
	 * For example, 40 px becomes 38 px. The WebView text then drops one TextSize level; at
	 * SMALLEST it stays unchanged.
	 */
	private void decreaseText() {
		TextSize currentSize = wvContent.getSettings().getTextSize();
		// TextView.getTextSize returns pixels, which is why the new size is set with
		// COMPLEX_UNIT_PX, so the 2 is a raw pixel step.
		float sizeTitle = txtContentTitle.getTextSize();

		if (currentSize != TextSize.SMALLEST)
			txtContentTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					sizeTitle - 2);

		if (currentSize == TextSize.SMALLER)
			wvContent.getSettings().setTextSize(TextSize.SMALLEST);
		else if (currentSize == TextSize.NORMAL)
			wvContent.getSettings().setTextSize(TextSize.SMALLER);
		else if (currentSize == TextSize.LARGER)
			wvContent.getSettings().setTextSize(TextSize.NORMAL);
		else if (currentSize == TextSize.LARGEST)
			wvContent.getSettings().setTextSize(TextSize.LARGER);
	}

	/**
	 * Each call grows the title by 2 px while the WebView text is below LARGEST.
	 * For example, 40 px becomes 42 px. The WebView text then rises one TextSize level; at LARGEST
	 * it stays unchanged.
	 */
	private void increaseText() {
		TextSize currentSize = wvContent.getSettings().getTextSize();
		float sizeTitle = txtContentTitle.getTextSize();

		// The same pixel unit applies here, so the title grows by a raw pixel step and does not
		// scale with density.
		if (currentSize != TextSize.LARGEST)
			txtContentTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					sizeTitle + 2);

		if (currentSize == TextSize.SMALLEST)
			wvContent.getSettings().setTextSize(TextSize.SMALLER);
		else if (currentSize == TextSize.SMALLER)
			wvContent.getSettings().setTextSize(TextSize.NORMAL);
		else if (currentSize == TextSize.NORMAL)
			wvContent.getSettings().setTextSize(TextSize.LARGER);
		else if (currentSize == TextSize.LARGER)
			wvContent.getSettings().setTextSize(TextSize.LARGEST);
	}

	
	
}
