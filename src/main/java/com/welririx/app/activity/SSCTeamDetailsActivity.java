/*
 * Shows one player's profile: name, role, height, weight, birth date and place, a photo, and a
 * block with current-season competitions and career history. onCreate binds the views and starts
 * TeamLoad with the "url" extra. TeamLoad fetches a TeamBean in the background. On the main thread
 * it fills the text views, hides rows with blank values, reformats the birth date and calls
 * loadStagioni to build the statistics block. The analytics event is logged only after a bean has
 * loaded, using the player's full name.
 */
package com.welririx.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.welririx.app.AsyncTask.CustomAsyncTask;
import com.welririx.app.R;
import com.welririx.app.beans.TeamBean;
import com.welririx.app.beans.team.TeamCompetizioneBean;
import com.welririx.app.beans.team.TeamStagioneBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class SSCTeamDetailsActivity extends MainActivity {
	ImageView imgNewsImage;
	TextView txtNomeTeam;
	TextView txtCognomeTeam;
	TextView txtRuoloTeam;
	TextView txtAltezzaTeam;
	TextView txtPesoTeam;
	TextView txtNatoTeam;
	TextView txtCittaTeam;
	LinearLayout llDetails;
	
	LinearLayout ln_Altezza;
	LinearLayout ln_Peso;
	LinearLayout ln_Data;
	LinearLayout ln_Luogo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teamdetails2);
		txtNomeTeam 	= (TextView)findViewById(R.id.txtNomeTeam);
		txtCognomeTeam 	= (TextView)findViewById(R.id.txtCognomeTeam);
		imgNewsImage 	= (ImageView)findViewById(R.id.imgNewsImage);
		
		txtRuoloTeam 	= (TextView)findViewById(R.id.txtRuoloTeam);
		txtAltezzaTeam 	= (TextView)findViewById(R.id.txtAltezzaTeam);
		txtPesoTeam 	= (TextView)findViewById(R.id.txtPesoTeam);
		txtNatoTeam 	= (TextView)findViewById(R.id.txtNatoTeam);
		txtCittaTeam 	= (TextView)findViewById(R.id.txtCittaTeam);
		llDetails 		= (LinearLayout)findViewById(R.id.llDetails);
		
		llDetails 		= (LinearLayout)findViewById(R.id.llDetails);
		
		// These rows wrap the optional fields, and each is hidden on its own when its value is
		// blank.
		ln_Altezza 		= (LinearLayout)findViewById(R.id.tableRow4);
		ln_Peso 		= (LinearLayout)findViewById(R.id.tableRow5);
		ln_Data 		= (LinearLayout)findViewById(R.id.tableRow6);
		ln_Luogo 		= (LinearLayout)findViewById(R.id.tableRow7);
		
		String url = getIntent().getStringExtra("url");
		new TeamLoad(this).execute(url);
	}
	public void StartFirebaseLog(Activity context, String categoryId,
			String nomeCategoria) {
		
        // Obtain the FirebaseAnalytics instance.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle params = new Bundle();
        
        params.putString("nome", nomeCategoria);
        // Logs a custom "Giocatore" event with the player's name under "nome".
        mFirebaseAnalytics.logEvent("Giocatore", params);
	}
	private class TeamLoad extends CustomAsyncTask<String, Void, Void> {

		/**
		 * Written in doInBackground and read in onPostExecute, which runs afterwards on the main
		 * thread.
		 */
		TeamBean bean = null;
		
		public TeamLoad(FragmentActivity activity) {
			super(activity);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {

			String url = params[0];
			bean = teamMan.loadTeamDetails(url);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			super.onPostExecute(result);
			// When loading returns null, nothing is filled in and no analytics event is logged.
			if (bean != null) {
				txtNomeTeam.setText(bean.getName());
				txtCognomeTeam.setText(bean.getSurname());
				txtRuoloTeam.setText(bean.getRuolo());
				txtAltezzaTeam.setText(bean.getAltezza());
				txtPesoTeam.setText(bean.getPeso());
				txtCittaTeam.setText(bean.getCitta());
				// hide the rows whose value is blank
				if(bean.getPeso().replace(" ","").replace("\n","").equals("")|| bean.getPeso().replace(" ","").replace("\n","").equals(" ")){
					ln_Peso.setVisibility(View.GONE);
	    		}
				
				if(bean.getAltezza().replace(" ","").replace("\n","").equals("")|| bean.getAltezza().replace(" ","").replace("\n","").equals(" ")){
				ln_Altezza.setVisibility(View.GONE);
		    }
				
				
				if(bean.getDataNascita().replace(" ","").replace("\n","").equals("")|| bean.getDataNascita().replace(" ","").replace("\n","").equals(" ")){
					ln_Data.setVisibility(View.GONE);
				}
				
				if(bean.getCitta().replace(" ","").replace("\n","").equals("")|| bean.getCitta().replace(" ","").replace("\n","").equals(" ")){
					 ln_Luogo.setVisibility(View.GONE);
				}
				
				// The image manager loads the photo on another thread into imgNewsImage.
				imgMan.fetchDrawableOnThread(bean.getEnclosureDett(), imgNewsImage, false,
						null);
				
				// The source date is parsed as year-month-day and shown as day, full month name
				// and year in the device's default locale. For example, "1990-05-3" becomes "3 May
				// 1990" in an English locale.
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-d");
				SimpleDateFormat dateFormat2 = new SimpleDateFormat("d MMMM yyyy");
			
				try {
					String date = dateFormat2.format(dateFormat.parse(bean.getDataNascita()));
					
					 txtNatoTeam.setText(date);
					
				} catch (ParseException e) {
					Log.e(SSCTeamDetailsActivity.class.getName(), e.getMessage(), e);				}
			
				// Clearing first means only one statistics block is shown if this runs again.
				llDetails.removeAllViews();
				
				loadStagioni(bean);
				StartFirebaseLog(SSCTeamDetailsActivity.this,"",bean.getName()+" "+bean.getSurname());
			}
			

		}
	}
	
	/**
	 * Builds one teamcarriera block: a title with the current season, one row per competition
	 * under llStagione and one row per past season under llCarriera. The finished block is then
	 * added to llDetails.
	 */
	private void loadStagioni(TeamBean bean) {
		
		LinearLayout llStagione = (LinearLayout)inflater.inflate(R.layout.teamcarriera, null);
		TextView txtTitoloStagione = (TextView)llStagione.findViewById(R.id.txtTitoloStagione);
		LinearLayout internalStagione = (LinearLayout)llStagione.findViewById(R.id.llStagione);
		txtTitoloStagione.setText(bean.getStagione().getStagione());
		for (TeamCompetizioneBean competizione : bean.getStagione().getCompetizioni()) {
			View temp  = inflater.inflate(R.layout.teamdetailsstagioneitem, null);
			TextView txtComp  = (TextView)temp.findViewById(R.id.txtCompetizione);
			TextView txtPres  = (TextView)temp.findViewById(R.id.txtPres);
			TextView txtReti  = (TextView)temp.findViewById(R.id.txtReti);
			// Spaces are stripped from the competition name, so "Serie A" shows as "SerieA".
			txtComp.setText(competizione.getNome().replace(" ", ""));
			txtPres.setText(competizione.getPresenze());
			txtReti.setText(competizione.getReti());
			internalStagione.addView(temp);
		}
		LinearLayout llCarriera = (LinearLayout)llStagione.findViewById(R.id.llCarriera);
		for (TeamStagioneBean stagione : bean.getCarriera()) {
			View temp  = inflater.inflate(R.layout.teamdetailscarrieraitem, null);
			TextView txtAnno  = (TextView)temp.findViewById(R.id.txtAnno);
			TextView txtSquadra  = (TextView)temp.findViewById(R.id.txtSquadra);
			TextView txtNazione  = (TextView)temp.findViewById(R.id.txtNazione);
			TextView txtPres  = (TextView)temp.findViewById(R.id.txtPres);
			TextView txtReti  = (TextView)temp.findViewById(R.id.txtReti);
			
			txtAnno.setText(stagione.getStagione().replace(" ", ""));
			txtPres.setText(stagione.getPresenze().replace(" ", ""));
			txtReti.setText(stagione.getReti().replace(" ", ""));
			
			String squadra 	= stagione.getSquadra();
			String nazione 	= stagione.getNazione();
			// Team and country names are cut to their first 10 characters to fit the row, so a
			// 12-character name keeps characters 0 to 9.
			txtSquadra.setText(squadra.length() > 10 ? squadra.substring(0, 10) : squadra);
			txtNazione.setText(nazione.length() > 10 ? nazione.substring(0, 10) : nazione);
			llCarriera.addView(temp);
		}
		llDetails.addView(llStagione);
		
	}
}
