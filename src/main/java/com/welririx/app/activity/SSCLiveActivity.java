/*
 * Shows one live match: a background task loads it into a shared field, then the header block
 * (date, stadium, score, crests, scorers) and the event list are drawn from that field. Three tab
 * buttons swap matchLayout between events, line-ups and statistics, each rebuilding it from the
 * same field and setting the header title and tab opacities. The refresh menu entry reruns the
 * task with its flag set to true, while the first load uses false. Starting or re-delivering the
 * activity with the live-notification action cancels the notification whose id the intent carries.
 * A bottom bar starts the other top-level screens.
 */
package com.welririx.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.welririx.app.AsyncTask.CustomAsyncTask;
import com.welririx.app.R;
import com.welririx.app.beans.MatchBean;
import com.welririx.app.beans.match.MatchEventoBean;
import com.welririx.app.beans.match.MatchFormazioneBean;
import com.welririx.app.beans.match.MatchMarcatoriBean;
import com.welririx.app.beans.match.MatchStatisticheBean;
import com.welririx.app.utils.SSCConstants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SSCLiveActivity extends MainActivity {
	private class LoadLive extends CustomAsyncTask<Boolean, String, String> {

		public LoadLive(FragmentActivity activity) {
			super(activity);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Boolean... arg0) {
			// The boolean passed to execute is forwarded to matchMan.loadMatch: false from
			// onCreate, true from the refresh menu entry; the result is only stored here and read
			// on the UI thread in onPostExecute.
			match = matchMan.loadMatch(SSCConstants.UrlLive, arg0[0]);

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// A failed or empty load shows a short message and closes the screen, so the tab
			// handlers never draw for a first load that returned no match.
			if (match == null) {
				Toast.makeText(SSCLiveActivity.this.activity, getString(R.string.ssc_nolive),
						Toast.LENGTH_SHORT).show();

				finish();
			} else {
				// After every load, including a refresh, the match tab is rebuilt and marked as
				// selected, with its title in the header, whichever tab was active before.
				loadDettagli();
				loadEvento();
				txtHeaderTitle.setText(lanMan.getText(R.string.ssc_partita));

				btPartita.setAlpha(1f);
				btFormazioni.setAlpha(0.5f);
				btStatistiche.setAlpha(0.5f);
			}
		}

	}

	/**
	 * Logs a SELECT_CONTENT event whose bundle holds only the screen name under the key
	 * visualizzazione.
	 */
	public void StartFirebaseLog(Activity activity, String productId, String screen) {
		FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);

		Bundle bundle = new Bundle();
		bundle.putString("visualizzazione", screen);

		mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
	}

	Activity activity;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.live);

		// Must run after setContentView, because it looks up the bottom bar views in the live
		// layout.
		InitTabBar();

		//Firebase Analytics
		StartFirebaseLog(SSCLiveActivity.this, "", "SSCLiveActivity");

		btPartita = (TextView) findViewById(R.id.btPartita);
		btFormazioni = (TextView) findViewById(R.id.btFormazioni);
		btStatistiche = (TextView) findViewById(R.id.btStatistiche);

		txtGolCasa = (TextView) findViewById(R.id.txtGolCasa);
		txtGolFuori = (TextView) findViewById(R.id.txtGolFuori);
		txtDettaglio = (TextView) findViewById(R.id.txtDettaglio);
		imgCasa = (ImageView) findViewById(R.id.imgCasa);
		imgFuori = (ImageView) findViewById(R.id.imgFuori);
		txtPartita = (TextView) findViewById(R.id.txtPartita);

		marcatoriLayout = (LinearLayout) findViewById(R.id.marcatoriLayout);
		matchLayout = (LinearLayout) findViewById(R.id.matchLayout);
		txtHeaderTitle = (TextView) findViewById(R.id.txtHeaderTitle);
		txtHeaderTitle.setText(lanMan.getText(R.string.ssc_partita));

		btPartita.setText(getString(R.string.ssc_partita).toUpperCase());
		btFormazioni.setText(getString(R.string.ssc_formazioni).toUpperCase());
		btStatistiche
				.setText(getString(R.string.ssc_statistiche).toUpperCase());

		// Returning true consumes the touch, so the view keeps receiving the rest of the gesture
		// and this handler runs for each of those events.
		btPartita.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				btPartita.setAlpha(1f);
				btFormazioni.setAlpha(0.5f);
				btStatistiche.setAlpha(0.5f);

				txtHeaderTitle.setText(getString(R.string.ssc_partita)
						.toUpperCase());

				loadEvento();

				return true;
			}
		});

		btFormazioni.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				loadFormazioni();

				txtHeaderTitle.setText(getString(R.string.ssc_formazioni)
						.toUpperCase());

				btPartita.setAlpha(0.5f);
				btFormazioni.setAlpha(1f);
				btStatistiche.setAlpha(0.5f);

				return true;
			}
		});

		btStatistiche.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				loadStatistiche();

				txtHeaderTitle.setText(getString(R.string.ssc_statistiche)
						.toUpperCase());

				btPartita.setAlpha(0.5f);
				btFormazioni.setAlpha(0.5f);
				btStatistiche.setAlpha(1f);

				return true;
			}
		});

		// Controllo lancio da Notifica
		Intent intent = getIntent();
		// A launch from the live notification carries the action checked below; NOTIFICATION_ID
		// falls back to 0 when the extra is absent, and that id is what gets cleared.
		if (intent != null) {
			String action = intent.getAction();
			if ((action != null)
					&& (action.equals("com.welririx.app.service.live.NOTIFY_ACTION_LIVE"))) {
				int notificationId = intent.getIntExtra("NOTIFICATION_ID", 0);
				notifyMan.clearNotify(notificationId);
			}
		}

		activity = this;

		// Started last, after every view field is set, because onPostExecute writes to those
		// views.
		new LoadLive(this).execute(false);
	}

	// Cancella la notifica se l'activity viene riaperta da una notifica live
	@Override
	protected void onNewIntent(Intent intent) {
		// Only the notification is cleared here; the match is not reloaded for the new intent.
		String action = intent.getAction();
		if ((action != null)
				&& (action.equals("com.welririx.app.service.live.NOTIFY_ACTION_LIVE"))) {
			int notificationId = intent.getIntExtra("NOTIFICATION_ID", 0);
			notifyMan.clearNotify(notificationId);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menulive, menu);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		int itemId = item.getItemId();

		// Any menu item is reported as handled, but only the update entry starts a reload, with
		// the flag set to true.
		if (itemId == R.id.menuLiveUpdate) {
			new LoadLive(this).execute(true);
		}

		return true;
	}

	protected void loadStatistiche() {
		// Cleared before the null check, so with no match the statistics tab is left empty instead
		// of showing the previous tab's rows.
		matchLayout.removeAllViews();

		if (match == null)
			return;

		List<MatchStatisticheBean> listStat = match.getStatistiche();

		// One row per statistic, in list order, each showing the home value, the away value and
		// the statistic's name.
		for (int i = 0; i < listStat.size(); i++) {
			MatchStatisticheBean b = listStat.get(i);

			View statView = inflater.inflate(R.layout.matchstatistiche, null);

			TextView txtStatCasa = (TextView) statView
					.findViewById(R.id.txtStatCasa);
			TextView txtStatFuori = (TextView) statView
					.findViewById(R.id.txtStatFuori);
			TextView txtNome = (TextView) statView.findViewById(R.id.txtNome);

			txtStatCasa.setText(b.getCasa());
			txtStatFuori.setText(b.getFuoriCasa());
			txtNome.setText(b.getNome());

			matchLayout.addView(statView);
		}
	}

	private void loadFormazioni() {
		// Like loadStatistiche, this empties matchLayout before checking match, so a missing match
		// leaves the tab blank.
		matchLayout.removeAllViews();

		if (match == null)
			return;

		List<MatchFormazioneBean> titolariCasa = match.getTitolariCasa();
		List<MatchFormazioneBean> titolariFuoriCasa = match
				.getTitolariFuoriCasa();

		{
			View titolariView = inflater.inflate(R.layout.listbar, null);
			TextView txtTitolari = (TextView) titolariView.findViewById(R.id.txtTitle);
			txtTitolari.setText(SSCConstants.MatchFormazioneTitolari);
			matchLayout.addView(titolariView);

			// Home and away players are paired by index using the home count, so the away list
			// must hold at least as many entries; with 11 starters on each side this draws 11
			// rows.
			for (int i = 0; i < titolariCasa.size(); i++) {
				MatchFormazioneBean b = titolariCasa.get(i);
				MatchFormazioneBean b1 = titolariFuoriCasa.get(i);

				View matchView = inflater.inflate(R.layout.matchformazione, null);

				TextView txtCasa = (TextView) matchView.findViewById(R.id.txtCasa);
				TextView txtFuori = (TextView) matchView.findViewById(R.id.txtFuori);

				txtCasa.setText(b.getNome());
				txtFuori.setText(b1.getNome());

				matchLayout.addView(matchView);
			}
		}

		{
			List<MatchFormazioneBean> riserveCasa = match.getRiserveCasa();
			List<MatchFormazioneBean> riserveFuoriCasa = match
					.getRiserveFuoriCasa();

			View riserveView = inflater.inflate(R.layout.listbar, null);
			TextView txtRiserve = (TextView) riserveView.findViewById(R.id.txtTitle);
			txtRiserve.setText(SSCConstants.MatchFormazioneRiserve);
			matchLayout.addView(riserveView);

			// Substitutes follow the same index pairing, so the away substitutes list must be at
			// least as long as the home one.
			for (int i = 0; i < riserveCasa.size(); i++) {
				MatchFormazioneBean b = riserveCasa.get(i);
				MatchFormazioneBean b1 = riserveFuoriCasa.get(i);

				View matchView = inflater.inflate(R.layout.matchformazione, null);

				TextView txtCasa = (TextView) matchView.findViewById(R.id.txtCasa);
				TextView txtFuori = (TextView) matchView.findViewById(R.id.txtFuori);

				txtCasa.setText(b.getNome());
				txtFuori.setText(b1.getNome());

				matchLayout.addView(matchView);
			}
		}

		{
			// The coaches section always adds exactly one row, one coach on each side.
			View allenatoriView = inflater.inflate(R.layout.listbar, null);
			TextView txtAllenatori = (TextView) allenatoriView.findViewById(R.id.txtTitle);
			txtAllenatori.setText(SSCConstants.MatchFormazioneAllenatori);
			matchLayout.addView(allenatoriView);

			View matchView = inflater.inflate(R.layout.matchformazione, null);

			TextView txtCasa = (TextView) matchView.findViewById(R.id.txtCasa);
			TextView txtFuori = (TextView) matchView.findViewById(R.id.txtFuori);

			txtCasa.setText(match.getAllenatoreCasa());
			txtFuori.setText(match.getAllenatoreFuoriCasa());

			matchLayout.addView(matchView);
		}

	}

	private void loadDettagli() {
		if (match == null)
			return;

		// The feed date is parsed with the first pattern and rewritten with the second, whose day
		// and month names come from the default locale.
		SimpleDateFormat simpleDateFormat0 = new SimpleDateFormat("yyyy-MM-d HH:mm");
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEEE d MMMM yyyy HH:mm");

		String s = match.getData();

		try {
			Date d = simpleDateFormat0.parse(s);
			s = simpleDateFormat.format(d);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		s += " - " + match.getStadio();

		txtDettaglio.setText(s);

		txtGolCasa.setText(match.getGolCasa());
		txtGolFuori.setText(match.getGolFuori());

		imgMan.fetchDrawableOnThread(match.getEnclosureCasa(), imgCasa, false,
				null);
		imgMan.fetchDrawableOnThread(match.getEnclosureFuori(), imgFuori,
				false, null);

		s = match.getSquadraCasa();
		s += " vs ";
		s += match.getSquadraFuori();

		txtPartita.setText(s);

		// Emptied before the rows are added, so a refresh does not stack a second set of scorer
		// rows.
		marcatoriLayout.removeAllViews();

		// One row per index up to the longer list: with 3 home scorers and 1 away scorer there are
		// 3 rows, and the away side is blank in the last two.
		int max = 0;
		if (match.getMarcatoriCasa().size() > match.getMarcatoriFuoriCasa().size())
			max = match.getMarcatoriCasa().size();
		else
			max = match.getMarcatoriFuoriCasa().size();

		for (int i = 0; i < max; i++) {
			View MarcatoriView = inflater.inflate(R.layout.matchmarcatori, null);

			TextView txtMarcatoriCasa = (TextView) MarcatoriView
					.findViewById(R.id.txtMarcatoriCasa);
			TextView txtMarcatoriFuori = (TextView) MarcatoriView
					.findViewById(R.id.txtMarcatoriFuori);

			// Both sides start blank so that whichever list has run out shows an empty cell on
			// that row.
			txtMarcatoriCasa.setText("");
			txtMarcatoriFuori.setText("");

			if (match.getMarcatoriCasa().size() > i) {
				MatchMarcatoriBean b = match.getMarcatoriCasa().get(i);
				txtMarcatoriCasa.setText(b.getMinuto() + " " + b.getMarcatore()
						+ "\n");
			}

			if (match.getMarcatoriFuoriCasa().size() > i) {
				MatchMarcatoriBean b = match.getMarcatoriFuoriCasa().get(i);
				txtMarcatoriFuori.setText(b.getMinuto() + " " + b.getMarcatore()
						+ "\n");
			}

			marcatoriLayout.addView(MarcatoriView);
		}
	}

	private void loadEvento() {
		// Unlike the other two tab builders, this returns before clearing, so with no match the
		// previous content of matchLayout stays visible.
		if (match == null)
			return;

		matchLayout.removeAllViews();

		List<MatchEventoBean> eventiSecondoSupplementare = match
				.getEventiSecondoSupplementare();
		List<MatchEventoBean> eventiPrimoSupplementare = match
				.getEventiPrimoSupplementare();
		List<MatchEventoBean> eventiSecondoTempo = match.getEventiSecondoTempo();
		List<MatchEventoBean> eventiPrimoTempo = match.getEventiPrimoTempo();

		// Periods are added latest first: second extra time, first extra time, second half, first
		// half, so the newest events appear at the top. A period with no events gets no section
		// bar.
		if (eventiSecondoSupplementare.size() > 0) {
			View listBar = inflater.inflate(R.layout.listbar, null);

			TextView txtTitle = (TextView) listBar.findViewById(R.id.txtTitle);
			txtTitle.setText(SSCConstants.MatchSecondoSupplementare);

			matchLayout.addView(listBar);

			for (MatchEventoBean b : eventiSecondoSupplementare) {
				View eventoItem = inflater.inflate(R.layout.matcheventoitem,
						null);
				TextView txtMinuto = (TextView) eventoItem
						.findViewById(R.id.txtMinuto);
				TextView txtEvento = (TextView) eventoItem
						.findViewById(R.id.txtEvento);
				ImageView imgEvento = (ImageView) eventoItem
						.findViewById(R.id.imgEvento);

				// Added time is appended only when positive: minute 45 with 2 added shows 45'+2',
				// and minute 30 with 0 added shows 30.
				txtMinuto.setText(""
						+ b.getMinuto()
						+ (b.getRecupero() > 0 ? ("'+" + b.getRecupero() + "'")
								: ""));
				// The event icon is loaded by imgMan after the row is built, into the ImageView of
				// that row.
				imgMan.fetchDrawableOnThread(b.getImageLink(), imgEvento, false,
						null);
				txtEvento.setText(b.getCommento());

				matchLayout.addView(eventoItem);
			}
		}

		if (eventiPrimoSupplementare.size() > 0) {
			View listBar = inflater.inflate(R.layout.listbar, null);

			TextView txtTitle = (TextView) listBar.findViewById(R.id.txtTitle);
			txtTitle.setText(SSCConstants.MatchPrimoSupplementare);

			matchLayout.addView(listBar);

			for (MatchEventoBean b : eventiPrimoSupplementare) {
				View eventoItem = inflater.inflate(R.layout.matcheventoitem,
						null);
				TextView txtMinuto = (TextView) eventoItem
						.findViewById(R.id.txtMinuto);
				TextView txtEvento = (TextView) eventoItem
						.findViewById(R.id.txtEvento);
				ImageView imgEvento = (ImageView) eventoItem
						.findViewById(R.id.imgEvento);

				txtMinuto.setText(""
						+ b.getMinuto()
						+ (b.getRecupero() > 0 ? ("'+" + b.getRecupero() + "'")
								: ""));
				imgMan.fetchDrawableOnThread(b.getImageLink(), imgEvento, false,
						null);
				txtEvento.setText(b.getCommento());

				matchLayout.addView(eventoItem);
			}
		}

		if (eventiSecondoTempo.size() > 0) {
			View listBar = inflater.inflate(R.layout.listbar, null);
			TextView txtTitle = (TextView) listBar.findViewById(R.id.txtTitle);
			txtTitle.setText(SSCConstants.MatchSecondoTempo);

			matchLayout.addView(listBar);

			for (MatchEventoBean b : eventiSecondoTempo) {
				View eventoItem = inflater.inflate(R.layout.matcheventoitem,
						null);
				TextView txtMinuto = (TextView) eventoItem
						.findViewById(R.id.txtMinuto);
				TextView txtEvento = (TextView) eventoItem
						.findViewById(R.id.txtEvento);
				ImageView imgEvento = (ImageView) eventoItem
						.findViewById(R.id.imgEvento);

				txtMinuto.setText(""
						+ b.getMinuto()
						+ (b.getRecupero() > 0 ? ("'+" + b.getRecupero() + "'")
								: ""));
				imgMan.fetchDrawableOnThread(b.getImageLink(), imgEvento, false,
						null);
				txtEvento.setText(b.getCommento());

				matchLayout.addView(eventoItem);
			}
		}

		if (eventiPrimoTempo.size() > 0) {
			View listBar = inflater.inflate(R.layout.listbar, null);
			TextView txtTitle = (TextView) listBar.findViewById(R.id.txtTitle);
			txtTitle.setText(SSCConstants.MatchPrimoTempo);

			matchLayout.addView(listBar);

			for (MatchEventoBean b : eventiPrimoTempo) {
				View eventoItem = inflater.inflate(R.layout.matcheventoitem,
						null);
				TextView txtMinuto = (TextView) eventoItem
						.findViewById(R.id.txtMinuto);
				TextView txtEvento = (TextView) eventoItem
						.findViewById(R.id.txtEvento);
				ImageView imgEvento = (ImageView) eventoItem
						.findViewById(R.id.imgEvento);

				txtMinuto.setText(""
						+ b.getMinuto()
						+ (b.getRecupero() > 0 ? ("'+" + b.getRecupero() + "'")
								: ""));
				imgMan.fetchDrawableOnThread(b.getImageLink(), imgEvento, false,
						null);
				txtEvento.setText(b.getCommento());

				matchLayout.addView(eventoItem);
			}
		}
	}

	/**
	 * Written by LoadLive.doInBackground and read by every draw method; it stays null until the
	 * first load completes, which is why each builder checks it.
	 */
	MatchBean match;

	LinearLayout marcatoriLayout;
	LinearLayout matchLayout;

	TextView txtHeaderTitle;

	TextView txtGolCasa;
	TextView txtGolFuori;
	TextView txtDettaglio;
	ImageView imgCasa;
	ImageView imgFuori;
	TextView txtPartita;

	TextView btPartita;
	TextView btFormazioni;
	TextView btStatistiche;

	/**
	 * Wires the bottom bar: each entry except Live starts its screen with a plain intent, so each
	 * tap adds a new activity on top of this one.
	 */
	public void InitTabBar(){

		LinearLayout Ln_Home = (LinearLayout) findViewById(R.id.Ln_Home);
		LinearLayout Ln_Stagione = (LinearLayout) findViewById(R.id.Ln_Stagione);
		LinearLayout Ln_Live = (LinearLayout) findViewById(R.id.Ln_Live);
		LinearLayout Ln_Societa = (LinearLayout) findViewById(R.id.Ln_Societa);
		LinearLayout Ln_Altro = (LinearLayout) findViewById(R.id.Ln_Altro);

		Ln_Home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(SSCLiveActivity.this, SSCMainActivity2.class);
				startActivity(i);
			}

		});

		Ln_Stagione.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(SSCLiveActivity.this, SSCStagioneActivity.class);
				startActivity(i);
			}

		});

		// Tapping Live does nothing because this activity is already the live screen.
		Ln_Live.setOnClickListener(new View.OnClickListener() {

			// Già sulla schermata live: nessuna azione
			@Override
			public void onClick(View v) {
			}

		});

		Ln_Societa.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(SSCLiveActivity.this, SSCSocietaActivity.class);
				startActivity(i);
			}

		});

		Ln_Altro.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(SSCLiveActivity.this, SSCAltroActivity.class);
				startActivity(i);
			}

		});
	}

}
