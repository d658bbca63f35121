/*
 * Splash screen that, when a connection is available, runs the InitLoadApp load and then decides
 * whether to show a start dialog before opening SSCMainActivity2. The decision uses a timestamp
 * from prefMan. If one is saved and cacheMan.getDateDiff reports under 1 since then, the main
 * screen opens directly; otherwise LoadSponsor fetches a StartLinkBean and, if it is active, shows
 * SSCStartDialog and records the current time. GetAllCategories fetches a category list with a
 * Basic Authorization header, stores it in SSCConstants.Categorie and then starts
 * GetProdottiFromWebStore. With no connection, only a toast is shown and the splash stays open.
 */
package com.welririx.app.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.widget.Toast;

import com.welririx.app.R;
import com.welririx.app.activity.view.SSCStartDialog;
import com.welririx.app.beans.Categories;
import com.welririx.app.beans.StartLinkBean;
import com.welririx.app.engine.SSCEngine;
import com.welririx.app.manager.GetProdottiFromWebStore;
import com.welririx.app.utils.InitLoadApp;
import com.welririx.app.utils.SSCConstants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SSCSplashActivity extends MainActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.splash);
		loadContent();
	}

	private void loadContent()
	{
		if (internetMan.checkConnection())
		{
			new SplashLoad().execute();
		}
		else
		{
			Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
			return;
		}
	}
	
	private class SplashLoad extends InitLoadApp
	{
		@Override
		protected void onPostExecute(Void result)
		{
			super.onPostExecute(result);
			// The dialog decision runs only after InitLoadApp's own onPostExecute, so it always
			// follows that load.
			callStartSplash();
		}
	}
	
	private void callStartSplash()
	{
		//RECUPERO LA DATA DALLE PREFERENCES
		try
		{
			// A missing preference reads as 0, which forces the sponsor path; any exception in
			// this block falls back to opening the main screen directly.
			long savedLong = prefMan.getLong(SSCConstants.PREF_STARTSPLASH, new Long(0));
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(savedLong);
			Date cachedDate = cal.getTime();

			//SE LA DATA É CORRETTA-- > NON APRO L'IMMAGINE DI DIALOG ALLO START
			if (savedLong != 0 && cacheMan.getDateDiff(cachedDate) < 1)
			{
				loadMainActivity();
			}
			else
			{
				new LoadSponsor(this).execute();
			}
			// Started whichever branch was taken above.
			new SSCSplashActivity.GetAllCategories().execute();

		}
		catch (Exception e)
		{
			loadMainActivity();
		}
	}
	
	private void loadMainActivity()
	{
		Intent intent;
		intent = new Intent(SSCEngine.getContext(), SSCMainActivity2.class);
		startActivity(intent);
		// finish removes the splash from the back stack, so pressing Back on the main screen does
		// not return here.
		finish();

	}

	class GetAllCategories extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... params) {

			// Runs off the UI thread. A failed request returns an empty string, which makes the
			// JSONObject constructor throw and leaves the category list empty.
			String result = executeSecureGET(SSCConstants.URL_ALL_CATEGORIES);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			ArrayList<Categories> categorieArray = new ArrayList<Categories>();
			// Each entry supplies id and link_rewrite; optInt gives 0 and optString an empty
			// string when a key is missing. A JSONException stops parsing, but the categories
			// built before it are still stored.
			try {
				JSONObject jsonObj = new JSONObject(result);
				JSONArray arr1 = jsonObj.getJSONArray("categories");

				for (int i = 0; i < arr1.length(); i++) {
					Categories categorieBean = new Categories();
					categorieBean.setId(arr1.optJSONObject(i).optInt("id"));
					categorieBean.setName(arr1.optJSONObject(i).optString("link_rewrite"));
					categorieArray.add(categorieBean);
				}

			} catch (JSONException e) {
			}
			// The store fetch always runs after this assignment, even when the list is empty.
			SSCConstants.Categorie = categorieArray;
			GetProdottiFromWebStore task1 = new GetProdottiFromWebStore(SSCConstants.UrlWebCategories, SSCSplashActivity.this);
			task1.execute();

		}

	}

	public String executeSecureGET(String urlString) {
		String result = "";
		String token = SSCConstants.KeyToken;
		// Basic auth with the token as the user name and an empty password; token + ":" is
		// Base64-encoded with NO_WRAP so the header carries no line break.
		String basicAuth = token + ":";

		HttpURLConnection urlConnection = null;

		try {
			URL url = new URL(urlString);
			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setRequestMethod("GET");
			urlConnection.setReadTimeout(30 * 1000); // 30 sec timeout
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		String authHeaderValue = "Basic " + new String(Base64.encode(basicAuth.getBytes(), Base64.NO_WRAP));
		urlConnection.setRequestProperty("Authorization", authHeaderValue);

		try {

			result = readUrl(urlConnection);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;

	}

	/**
	 * Reads the whole body in 1024-char chunks using the platform default charset. A 4xx or 5xx
	 * status makes getInputStream throw, and the finally block closes the reader whenever it was
	 * opened before the exception reaches the caller.
	 */
	public static String readUrl(HttpURLConnection urlConnection) throws Exception {
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
			StringBuffer buffer = new StringBuffer();
			int read;
			char[] chars = new char[1024];
			while ((read = reader.read(chars)) != -1)
				buffer.append(chars, 0, read);
			return buffer.toString();

		} finally {
			if (reader != null)
				reader.close();
		}
	}

	class LoadSponsor extends AsyncTask<Void, Void, StartLinkBean>
	{
		Activity act;
		
		LoadSponsor(Activity act)
		{
			this.act = act;
		}
		@Override
		protected StartLinkBean doInBackground(Void... params)
		{
			return sponsorMan.loadStartLink();
		}
		
		@Override
		protected void onPostExecute(StartLinkBean result)
		{
			super.onPostExecute(result);
			//SE é ATTIVO APRO IL DIALOG = MOSTRANDO L'IMMAGINE ALLO START
			if (result != null && result.isAttivo())
			{
				// The dialog appears only when the bean is non-null and active, and it is given
				// the bean's phone link.
				final SSCStartDialog dialog = new SSCStartDialog(act, result.getLinkPhone());
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
				{
					@Override
					public void onDismiss(DialogInterface arg0)
					{
						// On dismiss, the dialog's WebView is removed first, then categories load
						// and the main screen opens.
						dialog.removeWebView();
						new SSCSplashActivity.GetAllCategories().execute();
						loadMainActivity();
					}
				});
				dialog.show();
				// The timestamp is saved when the dialog is shown, not when it is dismissed, so
				// the skip window counts from display time.
				prefMan.saveLong(SSCConstants.PREF_STARTSPLASH, new Date().getTime());
			}
			else
			{
				new SSCSplashActivity.GetAllCategories().execute();
				loadMainActivity();
			}
		}
		
	}
	
}
