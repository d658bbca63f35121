/*
 * Shows a season's details in two views, matches and standings, switched by two header buttons.
 * onCreate reads the match URL, the standings URL and the season name from the launching intent,
 * logs an analytics event, and starts loading the matches. Each load task fetches its list in the
 * background through inherited manager objects. It then inflates a fresh list layout, swaps it
 * into includeLayout so only one list is on screen, and dims the other button to half opacity.
 * Tapping a match loads its details and then opens SSCMatchDetailsActivity with that match's URL.
 */
package com.welririx.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.welririx.app.AsyncTask.CustomAsyncTask;
import com.welririx.app.R;
import com.welririx.app.activity.adapter.SSCClassificaAdapter;
import com.welririx.app.activity.adapter.SSCPartiteAdapter;
import com.welririx.app.beans.ClassificaBean;
import com.welririx.app.beans.PartitaBean;
import com.welririx.app.utils.Utils;

import java.util.List;

public class SSCStagioneDetailsActivity extends MainActivity {

	TextView btPartite;
	TextView btClassifica;
	View frameLayout;
    String urlPartita;
    String urlClassifica;
    TextView txtStagioneTitle;
    List<PartitaBean> listaPartite;
    List<ClassificaBean> listaClassifica;
    SSCClassificaAdapter cAdapter = null;
    SSCPartiteAdapter pAdapter = null;
    LinearLayout includeLayout;
    Activity activity;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stagionedettagli);
		btPartite			= (TextView)findViewById(R.id.btPartite);
		btClassifica		= (TextView)findViewById(R.id.btClassifica);
		frameLayout =  findViewById(R.id.frameLayout1);
		txtStagioneTitle	= (TextView)findViewById(R.id.txtHeaderTitle);
		includeLayout 		= (LinearLayout)findViewById(R.id.includeLayout);
		btPartite.setText(getString(R.string.ssc_partite).toUpperCase());
		btClassifica.setText(getString(R.string.ssc_classifica).toUpperCase());
		
		Intent intent 		= getIntent();
		urlPartita 		= intent.getStringExtra("urlPartite");
		urlClassifica 	= intent.getStringExtra("urlClassifica");
		String nome		= intent.getStringExtra("nome");
		
		// With no standings URL, frameLayout1 is set to GONE, so it takes no space in the layout
		// rather than just being invisible.
		if(Utils.isNullOrEmpty(urlClassifica)){
			frameLayout.setVisibility(View.GONE);
		}
		
		txtStagioneTitle.setText(nome);
		
		// onTouch fires for every touch event the view receives, not only for a finished tap, so
		// only a gesture's down event starts a load. Returning true consumes the event, so no
		// click is performed afterwards.
		btPartite.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN)
					new LoadAsyncPartite(SSCStagioneDetailsActivity.this).execute();
				
				return true;
			}
		});
		btClassifica.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN)
					new LoadAsyncClassifica(SSCStagioneDetailsActivity.this).execute();
				return true;
			}
		});
		StartFirebaseLog(this, "", nome);

		// Matches are the default view, so their button starts fully opaque, the same state
		// LoadAsyncPartite sets when it finishes.
		new LoadAsyncPartite(this).execute();
		// activity is assigned here, before any list item can be tapped, because LoadPartita reads
		// it when it builds its intent.
		activity = this;
		btPartite.setAlpha(1.0f);
	}
	
	private class LoadAsyncClassifica extends CustomAsyncTask<String, Integer, Integer>{
		public LoadAsyncClassifica(FragmentActivity activity) {
			super(activity);
		}
		@Override
		protected void onPreExecute() {		
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(String... params) {
			// Runs off the main thread and stores the result in the shared field. onPostExecute
			// reads it back on the main thread, and it only runs after this returns.
			listaClassifica = stagioneMan.loadClassifica(urlClassifica);
			return null;
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			View view =  inflater.inflate(R.layout.stagionelista, null);
			ListView list = (ListView)view.findViewById(R.id.lvItems);
			View header =  inflater.inflate(R.layout.stagioneclassificaheader, null);
			// The header row is added before setAdapter, so column headings appear above the
			// standings rows. With a header, list positions are one higher than adapter positions.
			list.addHeaderView(header);
			cAdapter = new SSCClassificaAdapter(listaClassifica);
			list.setAdapter(cAdapter);
			// Removing the previous content first keeps the two views from stacking when the user
			// switches back and forth.
			includeLayout.removeAllViews();
			includeLayout.addView(view);
			btPartite.setAlpha(0.5f);
			btClassifica.setAlpha(1.0f);

		}

	}
	private class LoadAsyncPartite extends CustomAsyncTask<String, Integer, Integer>{
		public LoadAsyncPartite(FragmentActivity activity) {
			super(activity);
		}
		@Override
		protected void onPreExecute() {		
			super.onPreExecute();
		}
		@Override
		protected Integer doInBackground(String... params) {
			listaPartite = stagioneMan.loadPartite(urlPartita);
			return null;
		}
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			View view =  inflater.inflate(R.layout.stagionelista, null);
			ListView list = (ListView)view.findViewById(R.id.lvItems);
			pAdapter = new SSCPartiteAdapter(listaPartite);
			list.setAdapter(pAdapter);
			includeLayout.removeAllViews();
			includeLayout.addView(view);
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
					// This list has no header view, so getItemAtPosition maps straight onto the
					// adapter's items.
					PartitaBean item = (PartitaBean) listView.getItemAtPosition(position);
					new LoadPartita(SSCStagioneDetailsActivity.this).execute(item.getDettagliUrl());
				}
			});
			btPartite.setAlpha(1.0f);
			btClassifica.setAlpha(0.5f);
		}

	}
	private class LoadPartita extends CustomAsyncTask<String, String, String> {

		public LoadPartita(FragmentActivity activity) {
			super(activity);
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected String doInBackground(String... arg0) {

			String url = arg0[0];

			// Loads the match in the background. The URL is returned unchanged so onPostExecute
			// can pass it on as the "urlEvento" extra.
			matchMan.loadMatch(url, false);

			return url;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			Intent intent = new Intent(activity,SSCMatchDetailsActivity.class);
			intent.putExtra("urlEvento", result);
			startActivity(intent);
		}
		
	}
	public void StartFirebaseLog(Activity context, String categoryId,
			String nomeCategoria) {
		
        // Obtain the FirebaseAnalytics instance.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        // Logs a custom "Stagione" event whose "nome" parameter is the season name passed from
        // onCreate.
        Bundle params = new Bundle();
        
        params.putString("nome", nomeCategoria);
        mFirebaseAnalytics.logEvent("Stagione", params);
	}
}
