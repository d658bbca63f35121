/*
 * Shows one content item: the caller's header title, the item's title, an image and an HTML body
 * in a WebView. The caller supplies KEY_URL and KEY_MAIN_TITLE as extras. Each onResume starts
 * LoadContent, which reads the extras on the UI thread, loads the item through contentMan in the
 * background, then fills the views or shows a toast if nothing came back. The options menu steps
 * the text size up or down across the five WebView sizes and shares the loaded title and link as
 * plain text.
 */
package com.welririx.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebSettings.TextSize;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.welririx.app.AsyncTask.CustomAsyncTask;
import com.welririx.app.R;
import com.welririx.app.beans.GenericItemBean;
import com.welririx.app.utils.SSCConstants;

public class SSCSocietaContentActivity extends MainActivity
{
	/**
	 * These keys are the extras that SSCSocietaActivity sets when it opens this screen.
	 */
	public static final String KEY_URL = "url";
	public static final String KEY_MAIN_TITLE = "mainTitle";
	
	TextView txtContentTitle, txtMainTitle;
	ImageView imgContent;
	WebView wvContent;
	/**
	 * Set only after a successful load; until then the share action sends null subject, title and
	 * text.
	 */
	String link, title;
	Activity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.genericcontent);

		txtContentTitle = (TextView)this.findViewById(R.id.txtContentTitle);
		txtMainTitle = (TextView)this.findViewById(R.id.txtHeaderTitle);
		imgContent = (ImageView)this.findViewById(R.id.imgContent);
		wvContent = (WebView)this.findViewById(R.id.wvContent);
		activity = this;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		loadContent();
	}
	
	private void loadContent()
	{
		new LoadContent(this).execute();
	}
	
	private class LoadContent extends CustomAsyncTask<Void, Void, Void>
	{
		String url = null, mainTitle = null;
		GenericItemBean item = null;
		
		public LoadContent(FragmentActivity act)
		{
			super(act);
		}
		
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			// The extras are read on every resume, so the same URL is fetched again each time the
			// screen comes back.
			Intent intent = getIntent();
			url = intent.getStringExtra(KEY_URL);
			mainTitle = intent.getStringExtra(KEY_MAIN_TITLE);
			txtMainTitle.setText(mainTitle);
		}

		@Override
		protected Void doInBackground(Void... params)
		{
			item = contentMan.loadContentItem(url);
			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			super.onPostExecute(result);
			// A null item leaves every view as it was and only shows the err_nocontent toast.
			if (item != null)
			{
				title = item.getTitle();
				link = item.getLink();
				String urlImage = item.getEnclosure();
				// The body is placed between the SSCConstants font prefix and footer string. It is
				// then loaded as UTF-8 HTML with no base URL, so relative links in it have no
				// origin to resolve against.
				String body = SSCConstants.FontCustomWebView+item.getBody()+ SSCConstants.footerString;
				
				txtContentTitle.setText(title);
				
				imgMan.fetchDrawableOnThread(urlImage, imgContent, false, null);
				wvContent.loadDataWithBaseURL(null, body, "text/html", "utf-8", null);
			}
			else
			{
				Toast.makeText(activity, getString(R.string.err_nocontent), Toast.LENGTH_SHORT).show();
			}
		}
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menunotizie, menu);
		return true;
	};
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item)
	{
		// Returns true for every item, handled or not, so no menu selection is passed on to the
		// superclass.
		switch (item.getItemId())
		{
			case R.id.menuTestoPiu:
			increaseText();
			break;
			
			case R.id.menuTestoMeno:
			decreaseText();
			break;
		
			case R.id.menuNewsShare:
				Intent intent = new Intent(Intent.ACTION_SEND);
				// FLAG_ACTIVITY_NEW_DOCUMENT lets the chosen share target open as its own entry in
				// the recents list.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_SUBJECT, title);
				intent.putExtra(Intent.EXTRA_TEXT, link);
				intent.putExtra(Intent.EXTRA_TITLE, title);
				startActivity(Intent.createChooser(intent, lanMan.getText(R.string.share_message)));
				break;
			
		}
		return true;
	};
	
	private void decreaseText()
	{
		TextSize tSize = wvContent.getSettings().getTextSize();
		float sizeFont = txtContentTitle.getTextSize();
				
		if(tSize != TextSize.SMALLEST)
		{
			// The title shrinks by 2 px per tap, for example from 40 px to 38 px, while the
			// WebView text can still step down.
			txtContentTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (sizeFont - 2));
		}
		// Moves the WebView one step down the scale SMALLEST, SMALLER, NORMAL, LARGER, LARGEST; at
		// SMALLEST no branch matches and the size stays.
		if (tSize == TextSize.SMALLER)
		{
			wvContent.getSettings().setTextSize(TextSize.SMALLEST);
		}
		else if (tSize == TextSize.NORMAL)
		{
			wvContent.getSettings().setTextSize(TextSize.SMALLER);
		}
		else if (tSize == TextSize.LARGER)
		{
			wvContent.getSettings().setTextSize(TextSize.NORMAL);
		}
		else if (tSize == TextSize.LARGEST)
		{
			wvContent.getSettings().setTextSize(TextSize.LARGER);
		}
	}
	
	private void increaseText()
	{
		TextSize tSize = wvContent.getSettings().getTextSize();
		float sizeFont = txtContentTitle.getTextSize();
		
		// The title grows by 2 px per tap, for example from 40 px to 42 px, until the WebView
		// reaches LARGEST; the title has no bound of its own beyond that check.
		if(tSize != TextSize.LARGEST)
		{
			txtContentTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (sizeFont + 2));
		}

		// Moves the WebView one step up; LARGEST matches no branch and stays.
		if (tSize == TextSize.SMALLEST)
		{
			wvContent.getSettings().setTextSize(TextSize.SMALLER);
		}
		else if (tSize == TextSize.SMALLER)
		{
			wvContent.getSettings().setTextSize(TextSize.NORMAL);
		}
		else if (tSize == TextSize.NORMAL)
		{
			wvContent.getSettings().setTextSize(TextSize.LARGER);
		}
		else if (tSize == TextSize.LARGER)
		{
			wvContent.getSettings().setTextSize(TextSize.LARGEST);
		}
	}
}
