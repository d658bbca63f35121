/*
 * Background task that fetches a category's JSON, stores it as the shared
 * SSCConstants.CategoriaProdotti with up to ten placeholder products that hold only an id, then
 * starts one GetDistinctProdottiFromWebStore per placeholder to fill in the full details. The
 * network reads run off the main thread, while building the list and launching the follow-up tasks
 * happen in onPostExecute on the main thread.
 */
package com.welririx.app.manager;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Base64;

import com.welririx.app.beans.Categories;
import com.welririx.app.beans.Prodotti;
import com.welririx.app.utils.SSCConstants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetProdottiFromWebStore extends AsyncTask<Void, Void, String> {
	
	String url = "";
	Activity act;
	public GetProdottiFromWebStore(String url, Activity act) {
		super();
		this.act = act;
		this.url  = url;
		
	}
	
	@Override
	protected String doInBackground(Void... arg0) {
		return executeSecureGET(url);
	}
	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		
		JSONObject jObject = null;
		try {
			// A failed request returns an empty string, which fails to parse, leaving jObject null
			// and the previous category untouched.
			jObject = new JSONObject(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		if(jObject != null){
			SSCConstants.CategoriaProdotti = new Categories(jObject.optJSONObject("category"));
			// an empty category comes without associations or without their products list
			JSONObject associations = jObject.optJSONObject("category").optJSONObject("associations");
			JSONArray arr = associations == null ? null : associations.optJSONArray("products");
			ArrayList<Prodotti> listProdotti = new ArrayList<>();
			// Caps the list at ten products: 25 ids give 10 placeholders, 3 ids give 3, and a
			// missing products array gives 0.
			int length = arr == null ? 0 : arr.length() > 10 ? 10 : arr.length();
			for(int i=0; i < length; i++)
				listProdotti.add(new Prodotti(arr.optJSONObject(i).optString("id")));	
			// The placeholder list must be in place before the detail tasks start, because each
			// task replaces the entry at its own index.
			SSCConstants.CategoriaProdotti.setProdotti(listProdotti);
		}
		
		// This also runs when parsing failed; in that case it starts detail fetches again for
		// whatever list an earlier run left behind.
		if(SSCConstants.CategoriaProdotti.getProdotti() != null){
			for(int i=0; i < SSCConstants.CategoriaProdotti.getProdotti().size(); i++){
				// Each task gets its index i and the product id. The URL appends the id to the
				// product endpoint and asks for JSON output plus a price field named PrezzoIvato
				// with use_tax=1. Replies may arrive in any order, but each one touches only its
				// own slot.
				GetDistinctProdottiFromWebStore privateThread = new GetDistinctProdottiFromWebStore(act,SSCConstants.UrlWebProduct + SSCConstants.CategoriaProdotti.getProdotti().get(i).getId()+"?output_format=JSON&price[PrezzoIvato][use_tax]=1",i, SSCConstants.CategoriaProdotti.getProdotti().get(i).getId());
				privateThread.execute();
			}
		
		}
	}

	public String executeSecureGET(String url) {
		String webServiceKey = SSCConstants.KeyToken;
		URL prestaShopUrl = null;
		HttpURLConnection webServiceConnection = null;
		try {
			prestaShopUrl = new URL(url);
			webServiceConnection = (HttpURLConnection) prestaShopUrl.openConnection();
			webServiceConnection.setRequestMethod("GET");
			webServiceConnection.setReadTimeout(30000);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		String resp = "";
		String authString = webServiceKey + ":";
		byte[] authEncBytes = Base64.encode(authString.getBytes(), Base64.NO_WRAP);
		String authStringEnc = new String(authEncBytes);
		webServiceConnection.setRequestProperty("Authorization", "Basic " + authStringEnc);

		try {
			resp = readUrl(webServiceConnection);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return resp;

	}

	public static String readUrl(HttpURLConnection webServiceConnection)
			throws Exception {
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(
					webServiceConnection.getInputStream()));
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

}
