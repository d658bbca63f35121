/*
 * Shows one match, found by the "urlEvento" extra and loaded through matchMan, on a screen with a
 * fixed header and a content area with three tabs. onCreate finds every view, loads the match into
 * the shared field, and closes the activity if the match is missing or has no events. After that
 * it fills the header and logs an analytics event once, through loadDettagli, and shows the events
 * tab. Touching a tab clears matchLayout and rebuilds it from the same MatchBean. The lineups tab
 * also reads isNapoliFuori, which must be set before any tab is built.
 */
package com.welririx.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.welririx.app.R;
import com.welririx.app.beans.MatchBean;
import com.welririx.app.beans.match.MatchEventoBean;
import com.welririx.app.beans.match.MatchFormazioneBean;
import com.welririx.app.beans.match.MatchMarcatoriBean;
import com.welririx.app.beans.match.MatchStatisticheBean;
import com.welririx.app.manager.SSCN_LoadLive;
import com.welririx.app.utils.SSCConstants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class SSCMatchDetailsActivity extends MainActivity{

	/**
	 * These views are looked up once in onCreate, after setContentView; every load method writes
	 * to them, so none can run before onCreate has set them.
	 */
	TextView txtHeaderTitle,txtDettaglio,txtPartita,txtGolCasa,txtGolFuori;
	ImageView imgCasa,imgFuori;
	LinearLayout marcatoriLayout,matchLayout;
	/**
	 * Key read from the launching Intent; it is used only to ask matchMan for the match.
	 */
	String urlEvento;
	
	TextView btPartita,btFormazioni,btStatistiche;
	/**
	 * Loaded once in onCreate and only read after that; each tab rebuild draws from this same
	 * object.
	 */
	MatchBean match;
	/**
	 * Read only by loadFormazioni; it picks both the shirt-number side and which reserve branch
	 * runs.
	 */
	boolean isNapoliFuori = false;
	 
	/**
	 * Sends a single Firebase Analytics event named "Match" whose four string parameters are
	 * copied straight from the arguments.
	 */
	public void StartFirebaseLog(Activity activity,String statoPartita,String squadre,String risultato,String data){
		
		FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
		Bundle bundle = new Bundle();
		bundle.putString("statoPartita", statoPartita);
		bundle.putString("Partita", squadre);
		bundle.putString("Risultato", risultato);
		bundle.putString("DataLocale", data);

		mFirebaseAnalytics.logEvent("Match", bundle);
		
		
	}
	
	
	
	/**
	 * Order matters: the layout must be inflated before InitTabBar and the findViewById calls, or
	 * they return null. The match must be loaded before the flag and the first tab are built.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
 		setContentView(R.layout.matchdetails);
		InitTabBar();
		
		btPartita= (TextView) this.findViewById(R.id.btPartita);
		btFormazioni= (TextView) this.findViewById(R.id.btFormazioni);
		btStatistiche= (TextView) this.findViewById(R.id.btStatistiche);
		txtGolCasa= (TextView) this.findViewById(R.id.txtGolCasa);
		txtGolFuori= (TextView) this.findViewById(R.id.txtGolFuori);
		txtDettaglio=(TextView) this.findViewById(R.id.txtDettaglio);
		
		imgCasa=(ImageView) this.findViewById(R.id.imgCasa);
		imgFuori=(ImageView) this.findViewById(R.id.imgFuori);
		txtPartita=(TextView) this.findViewById(R.id.txtPartita);
		
		marcatoriLayout=(LinearLayout) this.findViewById(R.id.marcatoriLayout);
		matchLayout=(LinearLayout) this.findViewById(R.id.matchLayout);
		
		
		txtHeaderTitle=(TextView) this.findViewById(R.id.txtHeaderTitle);
		// The header uses lanMan for its text, while the tab labels below use the platform
		// getString.
		txtHeaderTitle.setText(lanMan.getText(R.string.ssc_partita));
		
		btPartita.setText(getString(R.string.ssc_partita));
		btFormazioni.setText(getString(R.string.ssc_formazioni));
		btStatistiche.setText(getString(R.string.ssc_statistiche));
		
		
		Intent i = getIntent();
		 urlEvento = i.getStringExtra("urlEvento");
		 
		// The second argument is always false here; a null result is handled just below.
		match = matchMan.loadMatch(urlEvento, false);
		 // The return is needed: without it, the flag check below would dereference a null match.
		 if (match==null){
			 Toast.makeText(SSCMatchDetailsActivity.this, getString(R.string.ssc_nomatch), Toast.LENGTH_SHORT).show();
			 finish();
			 return;
		 }
			 
		// The comparison with the club's name ignores case, so "Welririx" and "WELRIRIX" both set
		// the flag. The flag decides which side shows shirt numbers in the lineups.
		if (match.getSquadraFuori().equalsIgnoreCase(SSCConstants.ClassificaNapoli)){
		isNapoliFuori = true;
		}
		
		// Each tab rebuilds matchLayout first and then marks itself active: opacity 1 for the
		// touched tab and 0.5 for the other two. Returning true consumes the touch.
		btPartita.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				loadEvento();
				txtHeaderTitle.setText(lanMan.getText(R.string.ssc_partita));
				btPartita.setAlpha(1f);
				btFormazioni.setAlpha(0.5f);
				btStatistiche.setAlpha(0.5f);				
				return true;
			}
		});
		btFormazioni.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				loadFormazioni();
				txtHeaderTitle.setText(lanMan.getText(R.string.ssc_formazioni));
				btFormazioni.setAlpha(1f);
				btPartita.setAlpha(0.5f);
				btStatistiche.setAlpha(0.5f);	
				return true;
			}
		});
		btStatistiche.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				loadStatistiche();
				txtHeaderTitle.setText(lanMan.getText(R.string.ssc_statistiche));
				btStatistiche.setAlpha(1f);
				btPartita.setAlpha(0.5f);
				btFormazioni.setAlpha(0.5f);
				return true;
			}
		});

		// A loaded match with a null or empty event list is treated the same as a missing one: a
		// toast, then finish(). In that case neither the header nor any tab is filled.
		if (match.getAllEventi() != null && match.getAllEventi().size() > 0) {

			// loadDettagli runs only here, once per activity, so its scorer rows are added without
			// clearing marcatoriLayout first.
			loadDettagli();
			loadEvento();
			btPartita.setAlpha(1f);
			btFormazioni.setAlpha(0.5f);
			btStatistiche.setAlpha(0.5f);

		}
		else
		{
			Toast.makeText(SSCMatchDetailsActivity.this, getString(R.string.ssc_nomatch), Toast.LENGTH_SHORT).show();
			finish();
		}

	}
	
  
	
	/**
	 * Clears the content area, then inflates one matchstatistiche row for each bean, in list
	 * order. The home value, away value and stat name are shown as given. An empty list leaves the
	 * area blank.
	 */
	protected void loadStatistiche() {
		this.matchLayout.removeAllViews();
		List<MatchStatisticheBean> statistiche = match.getStatistiche(); 
		 
		 View layoutView;
		 
		 for (MatchStatisticheBean ev : statistiche) {
			 
			 layoutView = inflater.inflate(R.layout.matchstatistiche, null);
			 TextView txtStatCasa=(TextView) layoutView.findViewById(R.id.txtStatCasa);
			 TextView txtStatFuori=(TextView) layoutView.findViewById(R.id.txtStatFuori);
			 TextView txtNome=(TextView) layoutView.findViewById(R.id.txtNome);
			 
			 txtStatCasa.setText(ev.getCasa()); 
			 txtStatFuori.setText(ev.getFuoriCasa());
			 txtNome.setText(ev.getNome());
			 
			 matchLayout.addView(layoutView);
			 
		}
		
	}



	
	/**
	 * Builds three sections into the cleared matchLayout: starters, reserves, then coaches. Each
	 * section has a listbar title row. Each player row pairs the home and away entries at the same
	 * index, and each side has two icon slots, slot 1 and slot 2. The flag-setting order below
	 * makes a later event use slot 2 once slot 1 is taken.
	 */
	private void loadFormazioni() {
		
		int titolariSize=0, i=0;
		
		View layoutView;
		

		 matchLayout.removeAllViews();
		 
		
		
		 
		 List<MatchFormazioneBean> titularCasa = match.getTitolariCasa();  		 
		 	
	
		
		 List<MatchFormazioneBean> titularFuori = match.getTitolariFuoriCasa();
		 
		 // Section title row for the starters; the same listbar layout is reused for each section
		 // heading.
		 layoutView = inflater.inflate(R.layout.listbar, null);
		 TextView txtTitle=(TextView) layoutView.findViewById(R.id.txtTitle);
		 txtTitle.setText(SSCConstants.MatchFormazioneTitolari);
		 matchLayout.addView(layoutView);
		 
		// The row count comes from the home starters list; the away list is read at the same
		// index, so it is expected to have at least as many entries.
		titolariSize = titularCasa.size(); 
		i=0;
		
		 // titolari
		while (i<titolariSize){
			// These track whether slot 1 of each side is taken, so that a later icon goes to slot
			// 2.
			boolean  casaSostituzione =false, fuoriSostituzione=false;  
			MatchFormazioneBean bCasa = titularCasa.get(i);
			MatchFormazioneBean bFuori =titularFuori.get(i);
			
			layoutView = inflater.inflate(R.layout.matchformazione, null);
			TextView txtCasa=(TextView) layoutView.findViewById(R.id.txtCasa);
			TextView txtCasaSostituzione=(TextView) layoutView.findViewById(R.id.txtCasaSostituzione);
			TextView txtFuori=(TextView) layoutView.findViewById(R.id.txtFuori);
			TextView txtFuoriSostituzione=(TextView) layoutView.findViewById(R.id.txtFuoriSostituzione);
			
			// Only the side chosen by the flag shows "shirt - name"; the other side shows just the
			// name.
			if(isNapoliFuori){
				txtCasa.setText(bCasa.getNome());
				txtFuori.setText(bFuori.getMaglia()+" - "+bFuori.getNome());
				
			} else {
				txtFuori.setText(bFuori.getNome());
				txtCasa.setText(bCasa.getMaglia()+" - "+bCasa.getNome());
			}
		
			 // A replaced starter gets the "21-out.png" icon and the minute in slot 1. The name of
			 // the player who came on is looked up by shirt. Example: sostituitoCon "18", and
			 // reserve 18 is named Rossi, gives " ( 18 - Rossi )".
			 if (bCasa.isSostituito()) {
				 casaSostituzione =true;
				 ImageView imgCasa1; 
				imgCasa1 = (ImageView)layoutView.findViewById(R.id.imgCasa1);
				TextView txtCasaMin1 = (TextView)layoutView.findViewById(R.id.txtCasaMin1);
				txtCasaMin1.setText(bCasa.getSostituitoMinuto());
				txtCasaMin1.setVisibility(View.VISIBLE);
				imgMan.fetchDrawableOnThread(SSCConstants.UrlIconeLega + "21-out.png", imgCasa1, false, null);
				if (bCasa.getSostituitoCon() != null){
					// getNameSostituzione searches starters first, then reserves, and returns ""
					// when the shirt isn't found. The label then ends in "18 -  )".
					txtCasaSostituzione.setText(" ( "+bCasa.getSostituitoCon()+" - "+ getNameSostituzione(bCasa.getSostituitoCon(),match.getTitolariCasa(), match.getRiserveCasa() ) + " )");
				}
			
			}
			 
			 if (bFuori.isSostituito()) {
				 fuoriSostituzione =true;
				 ImageView imgFuoriCasa1; 
					 imgFuoriCasa1 = (ImageView)layoutView.findViewById(R.id.imgFuoriCasa1);
					TextView txtFuoriMin1 = (TextView)layoutView.findViewById(R.id.txtFuoriMin1);
					txtFuoriMin1.setText(bFuori.getSostituitoMinuto());
					txtFuoriMin1.setVisibility(View.VISIBLE);
					imgMan.fetchDrawableOnThread(SSCConstants.UrlIconeLega + "21-out.png", imgFuoriCasa1, false, null);
					if (bFuori.getSostituitoCon() != null){
						txtFuoriSostituzione.setText(" ( "+bFuori.getSostituitoCon()+" - "+getNameSostituzione(bFuori.getSostituitoCon(),match.getTitolariFuoriCasa(), match.getRiserveFuoriCasa()) + " )");
					}
				
			}
			 
			 // Slot 2 is used only if a substitution already filled slot 1. The minute text is
			 // cleared, so a sent-off player shows no substitution minute. Setting the flag
			 // afterwards sends any booking icon to slot 2.
			 if (bCasa.isEspulso()) {
				 ImageView imgCasaEsp;
				 if (casaSostituzione){
					 imgCasaEsp= (ImageView)layoutView.findViewById(R.id.imgCasa2);					
				 }else {
					 imgCasaEsp = (ImageView)layoutView.findViewById(R.id.imgCasa1);
				 }
				 TextView txtCasaMin1 = (TextView)layoutView.findViewById(R.id.txtCasaMin1);
				// This blanks the minute even when a substitution set it just above.
				txtCasaMin1.setText("");
				imgMan.fetchDrawableOnThread(SSCConstants.UrlIconeLega + "23.png",imgCasaEsp, false, null);
				 casaSostituzione =true;
			 }
			 
			 if (bFuori.isEspulso()) {
				 ImageView imgFuoriEsp;
				
				 if (fuoriSostituzione){
					 imgFuoriEsp= (ImageView)layoutView.findViewById(R.id.imgFuoriCasa2);					
				 }else {
					 imgFuoriEsp = (ImageView)layoutView.findViewById(R.id.imgFuoriCasa1);
				 }
				 TextView txtFuoriMin1 = (TextView)layoutView.findViewById(R.id.txtFuoriMin1);
				txtFuoriMin1.setText("");
				imgMan.fetchDrawableOnThread(SSCConstants.UrlIconeLega + "23.png",imgFuoriEsp, false, null);
				fuoriSostituzione = true;
			 }
			 
			 // Bookings are checked last, so the booking icon goes to slot 2 whenever a
			 // substitution or a red card took slot 1. Example: a substituted and booked starter
			 // shows the out icon in slot 1 and the booking in slot 2.
			 if (bCasa.isAmmonito()) {
				 ImageView imgCasaAmm;
				if (casaSostituzione){
					imgCasaAmm= (ImageView)layoutView.findViewById(R.id.imgCasa2);					
				 }else {
					 imgCasaAmm = (ImageView)layoutView.findViewById(R.id.imgCasa1);
				 }
				imgMan.fetchDrawableOnThread(SSCConstants.UrlIconeLega + "22.png", imgCasaAmm, false, null);
				 
			 }
			 
			 if (bFuori.isAmmonito()) {
				 ImageView imgFuoriAmm;
				 if (fuoriSostituzione){
						imgFuoriAmm= (ImageView)layoutView.findViewById(R.id.imgFuoriCasa2);					
					 }else {
						 imgFuoriAmm = (ImageView)layoutView.findViewById(R.id.imgFuoriCasa1);
					 }
					imgMan.fetchDrawableOnThread(SSCConstants.UrlIconeLega + "22.png", imgFuoriAmm, false, null);
			}
			 
			 
			 
		    matchLayout.addView(layoutView);
		    i++;
		}
		
		 // Reserves are paired by index like the starters; the loop runs over the home reserves
		 // and reads the away reserves at the same index.
		 List<MatchFormazioneBean> reserveCasa = match.getRiserveCasa();  		 
		 List<MatchFormazioneBean> reserveFuori = match.getRiserveFuoriCasa();
				   i = 0;
				   
					 layoutView = inflater.inflate(R.layout.listbar, null);
					 TextView txttitolo=(TextView) layoutView.findViewById(R.id.txtTitle);
					 txttitolo.setText(SSCConstants.MatchFormazioneRiserve);
					 matchLayout.addView(layoutView);				
					// The two flag branches are mirror images. On one side a reserve's own
					// sostituitoCon is shown. On the other side the starters, and then the
					// reserves, are searched for the entry whose sostituitoCon equals this
					// reserve's shirt.
					while (i<reserveCasa.size()){
						
						MatchFormazioneBean bCasa = reserveCasa.get(i);
						MatchFormazioneBean  bFuoriCasa = reserveFuori.get(i);
					layoutView = inflater.inflate(R.layout.matchformazione, null);
					TextView txtCasa=(TextView) layoutView.findViewById(R.id.txtCasa);
					TextView txtCasaSostituzione=(TextView) layoutView.findViewById(R.id.txtCasaSostituzione);
					TextView txtFuori=(TextView) layoutView.findViewById(R.id.txtFuori);
					TextView txtFuoriSostituzione=(TextView) layoutView.findViewById(R.id.txtFuoriSostituzione);
					
					if (isNapoliFuori){
						txtCasa.setText(bCasa.getNome());
						txtFuori.setText(bFuoriCasa.getMaglia()+" - "+bFuoriCasa.getNome());
					} else {
						txtFuori.setText(bFuoriCasa.getNome());
						txtCasa.setText(bCasa.getMaglia()+" - "+bCasa.getNome());
					}
					
					// Same role as the starter flags: true once slot 1 of that side holds an icon.
					boolean casaSostituz = false;
					boolean fuoriSostituz = false;
					if (isNapoliFuori) {
					
						
						// A home reserve with its own sostituitoCon gets the "21-in.png" icon, its
						// own minute and the looked-up name in slot 1.
						if(bCasa.getSostituitoCon() != null) {
							txtCasaSostituzione.setText(" ( "+bCasa.getSostituitoCon()+" - "+getNameSostituzione(bCasa.getSostituitoCon(),match.getTitolariCasa(), match.getRiserveCasa() ) + " )");
							casaSostituz =true;
							ImageView imgCasa1; 
							imgCasa1 = (ImageView)layoutView.findViewById(R.id.imgCasa1);
							TextView txtCasaMin1 = (TextView)layoutView.findViewById(R.id.txtCasaMin1);
							txtCasaMin1.setText(bCasa.getSostituitoMinuto());
							txtCasaMin1.setVisibility(View.VISIBLE);
							
							imgMan.fetchDrawableOnThread(SSCConstants.UrlIconeLega + "21-in.png", imgCasa1, false, null);
							
						}
						
						// getChiHaSostituito returns "shirt - name" of the starter whose
						// sostituitoCon is this reserve's shirt. Example: starter 9 with
						// sostituitoCon "18" gives "( 9 - Bianchi )" on reserve 18's row, with
						// starter 9's minute.
						if(getChiHaSostituito(bFuoriCasa.getMaglia(),match.getTitolariFuoriCasa() ) != null){
							txtFuoriSostituzione.setText("( "+getChiHaSostituito(bFuoriCasa.getMaglia(),match.getTitolariFuoriCasa() ) + " )" );
							fuoriSostituz =true;
							ImageView imgFuoriCasa1; 
							imgFuoriCasa1 = (ImageView)layoutView.findViewById(R.id.imgFuoriCasa1);
							TextView txtFuoriMin1 = (TextView)layoutView.findViewById(R.id.txtFuoriMin1);
							txtFuoriMin1.setText(getMinutoHaSostituito(bFuoriCasa.getMaglia(),match.getTitolariFuoriCasa() ) );
							txtFuoriMin1.setVisibility(View.VISIBLE);
							
							imgMan.fetchDrawableOnThread(SSCConstants.UrlIconeLega + "21-in.png", imgFuoriCasa1, false, null);
							
							
							// A match among away reserves means the reserve who came on was later
							// replaced too. That second change is appended on a new line and goes
							// to slot 2 with the out icon and the reserve's own minute.
							if(getChiHaSostituito(bFuoriCasa.getMaglia(), match.getRiserveFuoriCasa() ) != null){
								txtFuoriSostituzione.append("\n( "+getChiHaSostituito(bFuoriCasa.getMaglia(),match.getRiserveFuoriCasa() ) + " )" );	
								
								ImageView imgFuoriCasa2; 
								imgFuoriCasa2 = (ImageView)layoutView.findViewById(R.id.imgFuoriCasa2);
								TextView txtFuoriMin2 = (TextView)layoutView.findViewById(R.id.txtFuoriMin2);
								txtFuoriMin2.setText(bFuoriCasa.getSostituitoMinuto());
								txtFuoriMin2.setVisibility(View.VISIBLE);
								
								imgMan.fetchDrawableOnThread(SSCConstants.UrlIconeLega + "21-out.png", imgFuoriCasa2, false, null); 
								
							}	
						
					} 	else if(getChiHaSostituito(bFuoriCasa.getMaglia(), match.getRiserveFuoriCasa() ) != null){
									
						// This case is reached when no away starter names this reserve, but
						// another reserve does. The in icon goes to slot 1 with this reserve's own
						// minute.
						txtFuoriSostituzione.append("( "+getChiHaSostituito(bFuoriCasa.getMaglia(),match.getRiserveFuoriCasa() ) + " )" );
						fuoriSostituz =true;
						ImageView imgFuoriCasa1; 
						imgFuoriCasa1 = (ImageView)layoutView.findViewById(R.id.imgFuoriCasa1);
						TextView txtFuoriMin1 = (TextView)layoutView.findViewById(R.id.txtFuoriMin1);
						txtFuoriMin1.setText(bFuoriCasa.getSostituitoMinuto());
						txtFuoriMin1.setVisibility(View.VISIBLE);
						
						imgMan.fetchDrawableOnThread(SSCConstants.UrlIconeLega + "21-in.png", imgFuoriCasa1, false, null); 
							
						}
		
					
					} else {//NON E' NAPOLI FUORI CASA
					
					
					 // With the flag false, the away side uses the reserve's own sostituitoCon, as
					 // the home side does in the other branch.
					 if (bFuoriCasa.getSostituitoCon() != null) {
						 
						 ImageView imgFuoriCasa1; 
						 imgFuoriCasa1 = (ImageView)layoutView.findViewById(R.id.imgFuoriCasa1);
							TextView txtFuoriMin1 = (TextView)layoutView.findViewById(R.id.txtFuoriMin1);
							txtFuoriMin1.setText(bFuoriCasa.getSostituitoMinuto());
							txtFuoriMin1.setVisibility(View.VISIBLE);
							
							imgMan.fetchDrawableOnThread(SSCConstants.UrlIconeLega + "21-in.png", imgFuoriCasa1, false, null); 
						 
							
							txtFuoriSostituzione.setText(" ( "+bFuoriCasa.getSostituitoCon()+" - "+getNameSostituzione(bFuoriCasa.getSostituitoCon(),match.getTitolariFuoriCasa(), match.getRiserveFuoriCasa() ) + " )");	 
							fuoriSostituz = true;
					 }
					 
					 //SOSTITUZIONE CASA
					 if (getChiHaSostituito(bCasa.getMaglia(), match.getTitolariCasa()) != null){
						 // The home side in this branch finds the replaced starter by searching
						 // the starters' sostituitoCon for this reserve's shirt.
						 txtCasaSostituzione.setText("( "+ getChiHaSostituito(bCasa.getMaglia(), match.getTitolariCasa())+ " )");
						 
						 ImageView imgCasa1; 
						imgCasa1 = (ImageView)layoutView.findViewById(R.id.imgCasa1);
						TextView txtCasaMin1 = (TextView)layoutView.findViewById(R.id.txtCasaMin1);
						txtCasaMin1.setText(getMinutoHaSostituito(bCasa.getMaglia(), match.getTitolariCasa()));
						txtCasaMin1.setVisibility(View.VISIBLE);
						
						imgMan.fetchDrawableOnThread(SSCConstants.UrlIconeLega + "21-in.png", imgCasa1, false, null);
					
							// A second hit, among the home reserves, means this reserve was later
							// replaced too. It is appended on a new line and shown in slot 2 with
							// the out icon.
							if (getChiHaSostituito(bCasa.getMaglia(), match.getRiserveCasa()) != null) {
								
								txtCasaSostituzione.append("\n( "+ getChiHaSostituito(bCasa.getMaglia(), match.getRiserveCasa())+ " )");
								
								ImageView imgCasa2; 
								imgCasa2 = (ImageView)layoutView.findViewById(R.id.imgCasa2);
								TextView txtCasaMin2 = (TextView)layoutView.findViewById(R.id.txtCasaMin2);
								txtCasaMin2.setText(bCasa.getSostituitoMinuto());
								txtCasaMin2.setVisibility(View.VISIBLE);
								
								imgMan.fetchDrawableOnThread(SSCConstants.UrlIconeLega + "21-out.png", imgCasa2, false, null);
							}
					
						 // The flag is set only after both slots may have been filled, so a
						 // booking below goes to slot 2.
						 casaSostituz = true; 
					 } else if (getChiHaSostituito(bCasa.getMaglia(), match.getRiserveCasa()) != null) {
							// SOSTITUZIONE COMPLETA RISERVE CASA----------------------------------
						 txtCasaSostituzione.setText("( "+ getChiHaSostituito(bCasa.getMaglia(), match.getRiserveCasa())+ " )");
						 
						 // This handles a home reserve named only by another reserve; its own
						 // minute goes in slot 1 with the in icon.
						 ImageView imgCasa1; 
							imgCasa1 = (ImageView)layoutView.findViewById(R.id.imgCasa1);
							TextView txtCasaMin1 = (TextView)layoutView.findViewById(R.id.txtCasaMin1);
							txtCasaMin1.setText(bCasa.getSostituitoMinuto());
							txtCasaMin1.setVisibility(View.VISIBLE);
							
							imgMan.fetchDrawableOnThread(SSCConstants.UrlIconeLega + "21-in.png", imgCasa1, false, null); 
						 casaSostituz = true;
					 }
					
					}
					
					// For reserves, bookings are drawn before red cards, the reverse of the
					// starter order, and each sets its side's flag. A booked and sent-off reserve
					// with no substitution therefore shows the booking in slot 1 and the red card
					// in slot 2.
					if (bCasa.isAmmonito()) {
						 ImageView imgCasaAmm;
						if (casaSostituz){
							imgCasaAmm= (ImageView)layoutView.findViewById(R.id.imgCasa2);					
						 }else {
							 imgCasaAmm = (ImageView)layoutView.findViewById(R.id.imgCasa1);
						 }
						
						// Reserves take their card icons from the LinkAmmonizione and
						// LinkEspulsione constants, not from the UrlIconeLega file names used for
						// starters.
						imgMan.fetchDrawableOnThread(SSCConstants.LinkAmmonizione, imgCasaAmm, false, null);
						casaSostituz = true;	 
					 }
					
					if (bFuoriCasa.isAmmonito()) {
						 ImageView imgFuoriAmm;
						 if (fuoriSostituz){
								imgFuoriAmm= (ImageView)layoutView.findViewById(R.id.imgFuoriCasa2);					
							 }else {
								 imgFuoriAmm = (ImageView)layoutView.findViewById(R.id.imgFuoriCasa1);
							 }
							
							imgMan.fetchDrawableOnThread(SSCConstants.LinkAmmonizione, imgFuoriAmm, false, null);
							fuoriSostituz = true;
					}
					
					// No flag is set after a red card, since nothing is drawn after it.
					if (bCasa.isEspulso()) {
						 ImageView imgCasaEsp;
						 if (casaSostituz){
							 imgCasaEsp= (ImageView)layoutView.findViewById(R.id.imgCasa2);					
						 }else {
							 imgCasaEsp = (ImageView)layoutView.findViewById(R.id.imgCasa1);
						 }
						imgMan.fetchDrawableOnThread(SSCConstants.LinkEspulsione,imgCasaEsp, false, null);
					 }
					 
					if (bFuoriCasa.isEspulso()) {
						 ImageView imgFuoriEsp;
						 if (fuoriSostituz){
								imgFuoriEsp= (ImageView)layoutView.findViewById(R.id.imgFuoriCasa2);					
							 }else {
								 imgFuoriEsp = (ImageView)layoutView.findViewById(R.id.imgFuoriCasa1);
							 }
							imgMan.fetchDrawableOnThread(SSCConstants.LinkEspulsione,imgFuoriEsp, false, null);
					} 
					
				   matchLayout.addView(layoutView);
				   i++;		
				}
					
					
				 	 // The coaches section reuses the player row layout; it fills only the two
				 	 // name fields.
				 	 layoutView = inflater.inflate(R.layout.listbar, null);
					 txttitolo=(TextView) layoutView.findViewById(R.id.txtTitle);
					 txttitolo.setText(SSCConstants.MatchFormazioneAllenatori);
					 matchLayout.addView(layoutView);
					layoutView = inflater.inflate(R.layout.matchformazione, null);
					TextView txtCasa=(TextView) layoutView.findViewById(R.id.txtCasa);
					TextView txtFuori=(TextView) layoutView.findViewById(R.id.txtFuori);
					

					 txtCasa.setText(match.getAllenatoreCasa());
					 txtFuori.setText(match.getAllenatoreFuoriCasa());
				
				   matchLayout.addView(layoutView);
					
			
	}

	/**
	 * Scans the list in order and returns the sostituitoMinuto of the first entry whose
	 * sostituitoCon equals numMaglia. Entries with a null sostituitoCon are skipped, and null is
	 * returned when there is no match, which callers check.
	 */
	public String getMinutoHaSostituito(String numMaglia, List<MatchFormazioneBean> bfs ) {
		for (int i = 0; i < bfs.size(); i++) {
			if (bfs.get(i).getSostituitoCon() != null){
				if (bfs.get(i).getSostituitoCon().equals(numMaglia)){
					return bfs.get(i).getSostituitoMinuto();
				}
				}
					
		}
		
		return null;
	}


	/**
	 * Same scan as getMinutoHaSostituito, but it returns the matching entry's own "shirt - name".
	 * Callers test it for null and then call it again to get the text.
	 */
	public String getChiHaSostituito(String numMaglia, List<MatchFormazioneBean> bfs ) {
		
		for (int i = 0; i < bfs.size(); i++) {
			if (bfs.get(i).getSostituitoCon() != null){
			if (bfs.get(i).getSostituitoCon().equals(numMaglia)){
				return  bfs.get(i).getMaglia() + " - "+ bfs.get(i).getNome();
			
			}}
					
		}
		
		return null;
		
	}
	
	/**
	 * Maps a shirt string to a player name by searching the starters first and then the reserves.
	 * The first equal getMaglia() wins, so a shirt found among the starters hides a reserve with
	 * the same shirt.
	 */
	public String getNameSostituzione(String sostituitoCon,	List<MatchFormazioneBean> titolari,
			List<MatchFormazioneBean> riserve) {
		
		for (int i=0; i<titolari.size();i++){
			if (titolari.get(i).getMaglia().equals(sostituitoCon)){
				return titolari.get(i).getNome();
			}
		}
		
		for (int i=0; i<riserve.size();i++){
			if (riserve.get(i).getMaglia().equals(sostituitoCon)){
				return riserve.get(i).getNome();
			}
		}
		
		// An empty string, not null, keeps the concatenated label from reading "null".
		return "";
	}

	

	/**
	 * Fills the fixed header once: the date and stadium, the score, both crests, "home vs away",
	 * and a two-column scorer list. It finishes by logging the analytics event.
	 */
	private void loadDettagli() { 
	
		 // The date arrives as "yyyy-MM-dd HH:mm" and is shown as "dd/MM/yyyy HH:mm", both using
		 // the default locale.
		 SimpleDateFormat dateformatJava = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			SimpleDateFormat dateformatAmerican = new SimpleDateFormat("dd/MM/yyyy HH:mm");
	
			String dataString = match.getData();
			try {
				// If parsing fails, the stack trace is printed and dataString keeps the raw server
				// text, so the header still shows a date.
				dataString = dateformatAmerican.format(dateformatJava.parse(dataString));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		 
		
		
		 txtDettaglio.setText(
				 dataString
				 +" - "+
				match.getStadio()
				 );
		 
		 txtGolCasa.setText(match.getGolCasa());
		 txtGolFuori.setText(match.getGolFuori());
		 
		 
		imgMan.fetchDrawableOnThread(match.getEnclosureCasa(), imgCasa, false,
				null);
		imgMan.fetchDrawableOnThread(match.getEnclosureFuori(), imgFuori,
				false, null);
		
		// This string is also the "Partita" parameter of the analytics event below.
		String partita = match.getSquadraCasa() + " vs " + match.getSquadraFuori();
		
		txtPartita.setText(partita);  
		 
		 
		View layoutView;
		TextView txtMarcatoriCasa;
		TextView txtMarcatoriFuori;
		
		int  casaSize,fuoriSize,size, i;
		// The row count is the larger of the two scorer lists. Example: 3 home scorers and 1 away
		// scorer give 3 rows; rows 2 and 3 have an empty away cell.
		casaSize = match.getMarcatoriCasa().size();
		fuoriSize = match.getMarcatoriFuoriCasa().size();
		if (casaSize > fuoriSize){
			size = casaSize;
		} else {
			size = fuoriSize;
		}
		
		
		i=0;
		
		while(i < size) {
			
			// Passing marcatoriLayout with attachToRoot false applies its layout params without
			// adding the row; the row is added by addView below.
			layoutView = inflater.inflate(R.layout.matchmarcatori, marcatoriLayout, false);
			// Only the first row loses its background drawable; every later row keeps the one from
			// the layout.
			if (i==0){
				layoutView.setBackgroundDrawable(null);
			}
			txtMarcatoriCasa=(TextView) layoutView.findViewById(R.id.txtMarcatoriCasa);
			txtMarcatoriFuori=(TextView) layoutView.findViewById(R.id.txtMarcatoriFuori);
			
			txtMarcatoriCasa.setText("");
			txtMarcatoriFuori.setText("");
			
			// Each cell gets at most one "minute scorer" line, and the trailing newline makes
			// every filled cell two lines tall.
			if (match.getMarcatoriCasa().size() > i) {
				MatchMarcatoriBean bmc = match.getMarcatoriCasa().get(i);
				txtMarcatoriCasa.append(bmc.getMinuto());
				txtMarcatoriCasa.append(" ");
				txtMarcatoriCasa.append(bmc.getMarcatore());
				txtMarcatoriCasa.append("\n");
			}
			
			if (match.getMarcatoriFuoriCasa().size() > i) {
				MatchMarcatoriBean bmf = match.getMarcatoriFuoriCasa().get(i);
				txtMarcatoriFuori.append(bmf.getMinuto());
				txtMarcatoriFuori.append(" ");
				txtMarcatoriFuori.append(bmf.getMarcatore());
				txtMarcatoriFuori.append("\n");
			}
			
			marcatoriLayout.addView(layoutView);
			i++;
		} 
		
		// The status is always the literal "HighLights". The result is formatted as "home-away",
		// for example "2-1", and the date is the unconverted server string.
		StartFirebaseLog(this, "HighLights", partita,  match.getGolCasa() + "-" + match.getGolFuori(), match.getData());
		 
	}

	
	
	 
	
	/**
	 * Lists events by period, latest period first: second extra time, first extra time, second
	 * half, first half. A period with no events is skipped, title bar included. Within a period,
	 * events keep the list's order.
	 */
	private void loadEvento() {
		  
		 // This clear is needed because onCreate and the events tab both call this; without it,
		 // touching the tab would append a second copy below the first.
		 matchLayout.removeAllViews();  
		 
		 List<MatchEventoBean> secondoS = match.getEventiSecondoSupplementare();
		 List<MatchEventoBean> primoS = match.getEventiPrimoSupplementare();
		 List<MatchEventoBean> secondoT = match.getEventiSecondoTempo();
		 List<MatchEventoBean> primoT = match.getEventiPrimoTempo();
		
		 
		 View layoutView;
		 
		 if(secondoS.size()>0) {
		
		 layoutView = inflater.inflate(R.layout.listbar, null);
		 TextView txtTitle=(TextView) layoutView.findViewById(R.id.txtTitle);
		 txtTitle.setText(SSCConstants.MatchSecondoSupplementare);
		 matchLayout.addView(layoutView);
		 
		 for (MatchEventoBean ev :secondoS) {
			 
			 layoutView = inflater.inflate(R.layout.matcheventoitem, null);
			 TextView txtMinuto=(TextView) layoutView.findViewById(R.id.txtMinuto);
			 TextView txtEvento=(TextView) layoutView.findViewById(R.id.txtEvento);
			 ImageView imgEvento=(ImageView) layoutView.findViewById(R.id.imgEvento);
			 
			 
			 // Example of the minute label: minute 45 with recupero 2 shows "45'+2'". When
			 // recupero is 0 or less, the label is just "45", with no apostrophe.
			 txtMinuto.setText( 
					 String.valueOf(ev.getMinuto())+
					 ((ev.getRecupero()>0) ? ("'+" + ev.getRecupero()+ "'") : "") 
					 );  
				// The event icon URL comes from the bean, and loading runs through imgMan with the
				// same false and null arguments used for every image here.
				imgMan.fetchDrawableOnThread(ev.getImageLink(), imgEvento, false, null);		 
				txtEvento.setText(ev.getCommento());
			 matchLayout.addView(layoutView);
			 
			 
			}
		 
		 }
		 
		 // Same row building as the second extra time block; only the source list and the title
		 // differ.
		 if(primoS.size()>0) {
				
			 layoutView = inflater.inflate(R.layout.listbar, null);
			 TextView txtTitle=(TextView) layoutView.findViewById(R.id.txtTitle);
			 txtTitle.setText(SSCConstants.MatchPrimoSupplementare);
			 matchLayout.addView(layoutView);
			 
			 for (MatchEventoBean ev :primoS) {
				 
				 layoutView = inflater.inflate(R.layout.matcheventoitem, null);
				 TextView txtMinuto=(TextView) layoutView.findViewById(R.id.txtMinuto);
				 TextView txtEvento=(TextView) layoutView.findViewById(R.id.txtEvento);
				 ImageView imgEvento=(ImageView) layoutView.findViewById(R.id.imgEvento);
				 
				 txtMinuto.setText( 
						 String.valueOf(ev.getMinuto())+
						 ((ev.getRecupero()>0) ? ("'+" + ev.getRecupero()+ "'") : "") 
						 );  
					imgMan.fetchDrawableOnThread(ev.getImageLink(), imgEvento, false, null);		 
					txtEvento.setText(ev.getCommento());
				 matchLayout.addView(layoutView);
				 
				 
				}
			 }
		 
		 
		 // Same row building as above, for second-half events.
		 if(secondoT.size()>0) {

			 layoutView = inflater.inflate(R.layout.listbar, null);
			 TextView txtTitle=(TextView) layoutView.findViewById(R.id.txtTitle);
			 txtTitle.setText(SSCConstants.MatchSecondoTempo);
			 matchLayout.addView(layoutView);
			 
			 for (MatchEventoBean ev : secondoT) {
				 
				 layoutView = inflater.inflate(R.layout.matcheventoitem, null);
				 TextView txtMinuto=(TextView) layoutView.findViewById(R.id.txtMinuto);
				 TextView txtEvento=(TextView) layoutView.findViewById(R.id.txtEvento);
				 ImageView imgEvento=(ImageView) layoutView.findViewById(R.id.imgEvento);
				 
				 txtMinuto.setText( 
						 String.valueOf(ev.getMinuto())+
						 ((ev.getRecupero()>0) ? ("'+" + ev.getRecupero()+ "'") : "") 
						 );  
					imgMan.fetchDrawableOnThread(ev.getImageLink(), imgEvento, false, null);		 
					txtEvento.setText(ev.getCommento());
				 matchLayout.addView(layoutView);
				 
				 
				}
			 }
		 
		 
		 // First-half events are added last, so they end up at the bottom of the list.
		 if(primoT.size()>0) {
			
			 layoutView = inflater.inflate(R.layout.listbar, null);
			 TextView txtTitle=(TextView) layoutView.findViewById(R.id.txtTitle);
			 txtTitle.setText(SSCConstants.MatchPrimoTempo);
			 matchLayout.addView(layoutView);
			 
			 for (MatchEventoBean ev : primoT) {
				 
				 layoutView = inflater.inflate(R.layout.matcheventoitem, null);
				 TextView txtMinuto=(TextView) layoutView.findViewById(R.id.txtMinuto);
				 TextView txtEvento=(TextView) layoutView.findViewById(R.id.txtEvento);
				 ImageView imgEvento=(ImageView) layoutView.findViewById(R.id.imgEvento);
				 
				 txtMinuto.setText( 
						 String.valueOf(ev.getMinuto())+
						 ((ev.getRecupero()>0) ? ("'+" + ev.getRecupero()+ "'") : "") 
						 );  
					imgMan.fetchDrawableOnThread(ev.getImageLink(), imgEvento, false, null);		 
					txtEvento.setText(ev.getCommento());
				 matchLayout.addView(layoutView);
				
				}
			 }
		 }
	 

	
	/**
	 * Wires the five bottom-bar items. Four of them start another activity with a plain Intent and
	 * leave this one on the back stack. Live runs a new SSCN_LoadLive with this activity as its
	 * argument. It must run after setContentView, because it looks the items up by id.
	 */
	public void InitTabBar()
	{
		
		LinearLayout ln_Home = (LinearLayout) this.findViewById(R.id.Ln_Home);
		LinearLayout ln_Stagione = (LinearLayout) this.findViewById(R.id.Ln_Stagione);
		LinearLayout ln_Live = (LinearLayout) this.findViewById(R.id.Ln_Live);
		LinearLayout ln_Società = (LinearLayout) this.findViewById(R.id.Ln_Societa);
		LinearLayout ln_Altro = (LinearLayout) this.findViewById(R.id.Ln_Altro);
				
		ln_Home.setOnClickListener(new View.OnClickListener() {
	
		@Override
		public void onClick(View v) {
			
			// The Intent has no extras or flags, so Home opens a new SSCMainActivity2 on top of
			// this screen.
			Intent myIntent = new Intent(SSCMatchDetailsActivity.this, SSCMainActivity2.class);
			SSCMatchDetailsActivity.this.startActivity(myIntent);	
			
		}
	});
		
		ln_Stagione.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {       
				
				Intent myIntent = new Intent(SSCMatchDetailsActivity.this, SSCStagioneActivity.class);
				SSCMatchDetailsActivity.this.startActivity(myIntent);
				
				
			}
		});
		
		ln_Live.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// A new SSCN_LoadLive is created for each tap and given this activity; this item
				// starts no activity itself.
				SSCN_LoadLive liveManager = new SSCN_LoadLive();
				
			liveManager.execute(SSCMatchDetailsActivity.this);			
				
			}
		});
		
		ln_Società.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent myIntent = new Intent(SSCMatchDetailsActivity.this, SSCSocietaActivity.class);
				SSCMatchDetailsActivity.this.startActivity(myIntent);
				
			}
		});
		
		ln_Altro.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				Intent myIntent = new Intent(SSCMatchDetailsActivity.this, SSCAltroActivity.class);
				SSCMatchDetailsActivity.this.startActivity(myIntent);
				
			}
		});
		
		
	}
	 
}
