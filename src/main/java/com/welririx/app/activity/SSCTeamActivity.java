/*
 * Shows the team roster in a gallery, with a bottom tab bar linking to the app's other sections.
 * onCreate wires the tab bar and logs a view event. initAdapter then sets the item click handler
 * and starts LoadTeam, which fetches the roster in the background and fills the adapter on the
 * main thread. Tapping a player runs LoadTeamDetails, which loads the details through teamMan and
 * then opens SSCTeamDetailsActivity with the player's detail URL.
 */
package com.welririx.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.welririx.app.AsyncTask.CustomAsyncTask;
import com.welririx.app.R;
import com.welririx.app.activity.adapter.SSCTeamAdapter;
import com.welririx.app.activity.view.SSCTeamGallery;
import com.welririx.app.beans.TeamBean;
import com.welririx.app.manager.SSCN_LoadLive;

import java.util.List;

public class SSCTeamActivity extends MainActivity {

	SSCTeamGallery galleryTeam;
	List<TeamBean> lista;
	SSCTeamAdapter adapter = null;

	Activity activity;
	
	public void StartFirebaseLog(Activity context, String categoryId, String nomeCategoria)
	{
		// Obtain the FirebaseAnalytics instance.
		FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
		Bundle params = new Bundle();

		// The screen name is sent under "visualizzazione" with the standard select-content event.
		params.putString("visualizzazione", nomeCategoria);

		mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.team2);
		InitTabBar();
        activity = this;
		StartFirebaseLog(activity,"","SSCTeamActivity");


		galleryTeam = (SSCTeamGallery) findViewById(R.id.galleryTeam);
		adapter = new SSCTeamAdapter();
		initAdapter();
	}

	public void initAdapter() {

		// initAdapter replaces the adapter with a new empty one, so each call starts the roster
		// from scratch before LoadTeam adds items.
		adapter = new SSCTeamAdapter();

		galleryTeam
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> listView,
							View view, int position, long id) {

						TeamBean item = (TeamBean) listView
								.getItemAtPosition(position);
						new LoadTeamDetails(SSCTeamActivity.this)
								.execute(item.getUrlDettagli());
					}
				});
		new LoadTeam(this).execute();

	}

	public void InitTabBar(){
		
		LinearLayout ln1 = (LinearLayout)findViewById(R.id.Ln_Home);
		LinearLayout ln2 = (LinearLayout)findViewById(R.id.Ln_Stagione);
		LinearLayout ln3 = (LinearLayout)findViewById(R.id.Ln_Live);
		LinearLayout ln4 = (LinearLayout)findViewById(R.id.Ln_Societa);
		LinearLayout ln5 = (LinearLayout)findViewById(R.id.Ln_Altro);
	

		ln1.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0) {
				
				Intent intent = new Intent(SSCTeamActivity.this,SSCMainActivity2.class);
				startActivity(intent);
			}
			
		});
		ln2.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(SSCTeamActivity.this,SSCStagioneActivity.class);	
				
				startActivity(intent);
				
			}	
		});
		ln3.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {

				// Unlike the other tabs, the Live tab starts no intent here; it runs SSCN_LoadLive
				// with this activity.
				new SSCN_LoadLive().execute(SSCTeamActivity.this);
	
				
			}	
		});	
		ln4.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				
				Intent intent = new Intent(SSCTeamActivity.this,SSCSocietaActivity.class);	
				
				startActivity(intent);
				
			}	
		});	
		ln5.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				
				Intent intent = new Intent(SSCTeamActivity.this,SSCAltroActivity.class);	
				startActivity(intent);
				
			}	
		});	
	}


	private class LoadTeam extends CustomAsyncTask<Object, Integer, Integer> {

		public LoadTeam(FragmentActivity activity) {
			super(activity);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(Object... params) {
			lista = teamMan.loadTeam();
			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			// lista is filled by doInBackground, which finishes before this runs on the main
			// thread.
			for (TeamBean item : lista) {
				adapter.addItem(item);
			}
			galleryTeam.setAdapter(adapter);

			int count = lista.size();
			if (count > 0) {
				// Starts at the middle of the adapter's count, rounded down to a multiple of the
				// roster size. For example, a count of 1000 with 7 players gives 500, minus 500 %
				// 7 = 3, which is 497 = 71 × 7. The count > 0 check keeps the modulo from dividing
				// by zero.
				int i = adapter.getCount() / 2;
				i = i - i % count;

				galleryTeam.setSelection(i);
			} else {
				// An empty roster leaves the gallery empty and shows only a short toast.
				Toast.makeText(activity, getString(R.string.ssc_noteam),
						Toast.LENGTH_SHORT).show();
			}

		}
	}

	private class LoadTeamDetails extends
			CustomAsyncTask<String, Void, Void> {

		public LoadTeamDetails(FragmentActivity activity) {
			super(activity);		
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		String urlDetails = null;

		@Override
		protected Void doInBackground(String... params) {

			// Stored in a field so onPostExecute, which runs after this on the main thread, can
			// put the same URL into the intent.
			urlDetails = params[0];
			teamMan.loadTeamDetails(urlDetails);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			Intent intent = new Intent(SSCTeamActivity.this,
					SSCTeamDetailsActivity.class);
			intent.putExtra("url", urlDetails);
			startActivity(intent);
		}
	}

}
