/*
 * Shows licensees grouped by section. An AsyncTask fetches an XML feed over OkHttp in the
 * background and converts it to JSON on the main thread. It then groups the entries by their
 * "sezione" value and adds one titled grid per section to the rl container. Each grid cell loads
 * its image and, when tapped, opens the entry's link or shows a no-link toast. The same load runs
 * again when a portrait or landscape configuration change reaches the activity.
 */
package com.welririx.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerTitleStrip;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.welririx.app.Gallery.manager.ImageManager;
import com.welririx.app.R;
import com.welririx.app.activity.view.MyGridView;
import com.welririx.app.beans.SponsorBean;
import com.welririx.app.engine.SSCEngine;
import com.welririx.app.manager.SSCSponsorManager;
import com.welririx.app.utils.SSCConstants;
import com.welririx.app.utils.Utils;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class SSCLicenziatariActivity2 extends MainActivity {
	MyGridView Grid_Commerciale;
	TextView Titolo_1;

	Activity activity;

	ViewPager vpSponsor;
	PagerTitleStrip vpTitle;
	LinearLayout rl;

	/**
	 * Both managers are fetched from SSCEngine when the activity object is constructed, before
	 * onCreate runs.
	 */
	SSCSponsorManager sponsorMan = SSCEngine.getSponsorManager();
	ImageManager imageMan = SSCEngine.getImageManager();

	/**
	 * Logs an "Altro" event carrying only the title.
	 */
	public void StartFirebaseLog(Activity act, String Titolo) {
		FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(act);
	    Bundle params = new Bundle();
	    params.putString("Titolo", Titolo);
	    mFirebaseAnalytics.logEvent("Altro", params);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.sponsor3);
		activity = this;
		((TextView) findViewById(R.id.txtHeaderTitle))
		.setText(lanMan.getText(R.string.ssc_altro_licenziatari));
		StartFirebaseLog(SSCLicenziatariActivity2.this,lanMan.getText(R.string.ssc_altro_licenziatari));
		rl = (LinearLayout) findViewById(R.id.rl_view);

		// The first load starts as soon as the view is set up; the sections appear only when
		// onPostExecute completes.
		new LoadSponsor().execute();
	}
	/**
	 * Makes a blocking GET with a 20-second read timeout and returns the body as a string. It
	 * returns "" when the call throws IOException or reading the body throws
	 * IllegalStateException, so it must not run on the main thread.
	 */
	public String getLicenziatari(String path){
		final OkHttpClient client = new OkHttpClient()
		.newBuilder()
		.readTimeout(20000, TimeUnit.MILLISECONDS)
		.build();
		Request request = new Request.Builder()
		.url(path)
		.get()
		.build();

		Response response = null;
		String str_response = "";
		try {
			response = client.newCall(request).execute();

			if(response != null) {
				try {
					str_response = response.body().string();
					response.close();
				}
				catch (IllegalStateException e){
					response.close();
					str_response = "";
				}
			}
			else{
				response.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return str_response;
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Landscape and portrait both reload the full feed, and any other orientation value does
		// nothing; removeAllViews in onPostExecute keeps sections from being duplicated.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			new LoadSponsor().execute();
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			new LoadSponsor().execute();
		}
	}

	/**
	 * Adapter for a single section's grid, backed by that section's SponsorBean list.
	 */
	class MainAdapter extends BaseAdapter {
		List<SponsorBean> lista;

		MainAdapter(List<SponsorBean> lista) {
			super();
			this.lista = lista;
		}

		@Override
		public int getCount() {

			return lista.size();
		}

		@Override
		public Object getItem(int position) {

			return lista.get(position);
		}

		@Override
		public long getItemId(int position) {

			// Every item reports id 0; nothing in this class reads item ids.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row;

			// Each call inflates a new row and ignores convertView, so every bind starts another
			// image fetch for its cell.
			row = SSCEngine.getLayoutInflater().inflate(R.layout.sponsoritem,
					null);
			ImageView photo = (ImageView) row.findViewById(R.id.imgPhoto);

			// The link is stored on the view's tag so the click listener can read it back from
			// whichever view was tapped.
			photo.setTag(lista.get(position).getLink());
			imageMan.fetchDrawableOnThread(lista.get(position).getImageUrl(),
					photo, false, null);

			photo.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String link = (String) v.getTag();

					// A null or empty link produces a toast instead of an intent.
					if (!Utils.isNullOrEmpty(link)) {
						Intent jIntent = new Intent(Intent.ACTION_VIEW);
						jIntent.setData(Uri.parse(link));
						jIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						// The NEW_TASK flag allows starting the activity from the engine's
						// context, which is not guaranteed to be an activity.
						SSCEngine.getContext().startActivity(jIntent);
					} else {
						Toast.makeText(v.getContext(),
								v.getContext().getString(R.string.no_link),
								Toast.LENGTH_SHORT).show();
					}
				}
			});
			return (row);
		}
	}

	private class LoadSponsor extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {

			// Runs on the background thread, which the blocking network call in getLicenziatari
			// requires.
			String xml = getLicenziatari(SSCConstants.UrlInfoLicenziatari());

			return xml;
		}

		@Override
		protected void onPostExecute(String result) {
			// onPostExecute runs on the main thread, where the views are rebuilt below.
			JSONObject json = new XmlToJson.Builder(result).build().toJson();

			// The feed is expected to have a "galleries" root holding an "item" array; if the root
			// is missing, no sections are added and a toast says so.
			JSONObject items = json.optJSONObject("galleries");

			// items grouped by section, in the order they first appear
			LinkedHashMap<String, ArrayList<SponsorBean>> hash_map = new LinkedHashMap<String, ArrayList<SponsorBean>>();

			if (items != null) {
				JSONArray item_list = items.optJSONArray("item");
				// a feed with a single item converts to an object, not an array
				if (item_list == null)
					item_list = new JSONArray().put(items.optJSONObject("item"));
				for (int i = 0; i < item_list.length(); i++) {
					JSONObject item = item_list.optJSONObject(i);

					if (item != null) {

						SponsorBean temp_item = new SponsorBean();

						// optString returns "" for a missing title or link, and a missing link
						// later produces the no-link toast.
						temp_item.setTitle(item.optString("title"));
						temp_item.setLink(item.optString("link"));
						temp_item.setImageUrl(item.optJSONObject("enclosure")
								.optString("url"));

						// optString returns "" for a missing "sezione", so all such items share
						// one section with an empty title.
						if (hash_map.containsKey(item.optString("sezione"))) {
							hash_map.get(item.optString("sezione")).add(
									temp_item);
						} else {
							ArrayList<SponsorBean> temp_list = new ArrayList<SponsorBean>();
							temp_list.add(temp_item);
							hash_map.put(item.optString("sezione"), temp_list);
						}

					}

				}

				// One item_list view is inflated per section and appended to rl, emptied first so a
				// reload does not repeat the sections. The two fields are overwritten on each pass,
				// so only the last section stays referenced.
				rl.removeAllViews();
				for (Map.Entry<String, ArrayList<SponsorBean>> entry : hash_map
						.entrySet()) {
					View Sponsor = SSCEngine.getLayoutInflater().inflate(
							R.layout.item_list, null);

					Grid_Commerciale = (MyGridView) Sponsor
							.findViewById(R.id.main);
					Titolo_1 = (TextView) Sponsor.findViewById(R.id.title_main);

					Grid_Commerciale
					.setAdapter(new MainAdapter(entry.getValue()));
					Titolo_1.setText("" + entry.getKey());

					rl.addView(Sponsor);

				}

			} else
				Toast.makeText(activity, getString(R.string.ssc_noinfo), Toast.LENGTH_SHORT).show();
		}
	}
}
