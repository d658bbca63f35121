/*
 * Shows the season screen: a header, a bottom tab bar that opens the other main screens, and three
 * competition icons filled from stagioneMan.loadStagione on a background task. Each loaded season
 * is matched by name against the SSCConstants competition names, and a match sets that icon's
 * image and stores the season as its tag. One shared StagioneListener opens
 * SSCStagioneDetailsActivity from the tag. Click handlers on the icons and on the live image are
 * attached only when the load finishes, so the icons do nothing before that. The live image loads
 * match data from SSCConstants.UrlLive and then opens SSCLiveActivity.
 */
package com.welririx.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.welririx.app.AsyncTask.CustomAsyncTask;
import com.welririx.app.R;
import com.welririx.app.beans.StagioneBean;
import com.welririx.app.manager.SSCN_LoadLive;
import com.welririx.app.utils.SSCConstants;

import java.util.List;

public class SSCStagioneActivity extends MainActivity {

    //View
    TextView txtHeaderTitle;
    ImageView imgStagioneSerieA;
    ImageView imgStagioneCup;
    ImageView imgStagioneEuropa;
    ImageView imgLive;
    /**
     * Set to this in onCreate; LoadLive uses it as the context for its intent.
     */
    Activity activity;

    /**
     * Logs a SELECT_CONTENT event that carries only nome, under the key "visualizzazione".
     */
    public void StartFirebaseLog(Activity activity, String titolo,String nome) {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        Bundle bundle = new Bundle();
        bundle.putString("visualizzazione", nome);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stagione);
        StartFirebaseLog(this,"","SSCStagioneActivity");
        txtHeaderTitle = findViewById(R.id.txtHeaderTitle);
        txtHeaderTitle.setText(lanMan.getText(R.string.stagione_tab_string));
        InitTabBar();
        activity = this;
        imgStagioneSerieA = findViewById(R.id.imgStagioneSerieA);
        imgStagioneCup = findViewById(R.id.imgStagioneCup);
        imgStagioneEuropa = findViewById(R.id.imgStagioneEuropa);
        imgLive = findViewById(R.id.imgLive);

        // Until this task's onPostExecute runs, no icon has a click listener.
        new LoadStagione(this).execute();
    }

    public void InitTabBar(){
        LinearLayout Ln_Home = (LinearLayout)findViewById(R.id.Ln_Home);
        LinearLayout Ln_Stagione = (LinearLayout)findViewById(R.id.Ln_Stagione);
        LinearLayout Ln_Live = (LinearLayout)findViewById(R.id.Ln_Live);
        LinearLayout Ln_Societa = (LinearLayout)findViewById(R.id.Ln_Societa);
        LinearLayout Ln_Altro = (LinearLayout)findViewById(R.id.Ln_Altro);

        // Each tap starts a new SSCMainActivity2 on top of this screen.
        Ln_Home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(SSCStagioneActivity.this, SSCMainActivity2.class);
                startActivity(i);
            }
        });

        // Stagione is the current screen, so its tab has an empty handler and tapping it does
        // nothing.
        Ln_Stagione.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        Ln_Live.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The live loader receives this activity as its execute argument.
                new SSCN_LoadLive().execute(SSCStagioneActivity.this);
            }
        });

        Ln_Societa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(SSCStagioneActivity.this, SSCSocietaActivity.class);
                startActivity(i);
            }
        });

        Ln_Altro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(SSCStagioneActivity.this, SSCAltroActivity.class);
                startActivity(i);
            }
        });
    }

    private class LoadStagione extends CustomAsyncTask<Void,Void,Void> {
        List<StagioneBean> lista=null;

        public LoadStagione(FragmentActivity activity) {
            super(activity);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            lista = stagioneMan.loadStagione();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            StagioneListener listener = new StagioneListener();
            // A season whose name matches none of the three constants is ignored. If two seasons
            // share a name, the later one overwrites the earlier one's icon and tag, so the icon
            // opens the last season in list order.
            for(StagioneBean stagione : lista)
            {
                String nomeStagione = stagione.getNome();

                if(nomeStagione.equals(SSCConstants.StagioneSerieA))
                {
                    imgMan.fetchDrawableOnThread(stagione.getUrlIcona(), imgStagioneSerieA, false, null);
                    imgStagioneSerieA.setTag(stagione);
                }
                else if(nomeStagione.equals(SSCConstants.StagioneCup))
                {
                    imgMan.fetchDrawableOnThread(stagione.getUrlIcona(), imgStagioneCup, false, null);
                    imgStagioneCup.setTag(stagione);
                }
                else if(nomeStagione.equals(SSCConstants.StagioneEuropa))
                {
                    imgMan.fetchDrawableOnThread(stagione.getUrlIcona(), imgStagioneEuropa, false, null);
                    imgStagioneEuropa.setTag(stagione);
                }
            }

            // All three icons share one listener even when a season is missing; the listener's
            // null-tag check covers that case.
            imgStagioneSerieA.setOnClickListener(listener);
            imgStagioneCup.setOnClickListener(listener);
            imgStagioneEuropa.setOnClickListener(listener);

            imgLive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new LoadLive(SSCStagioneActivity.this).execute();
                }
            });
        }
    }

    private class StagioneListener implements View.OnClickListener {
        public StagioneListener()
        {}

        @Override
        public void onClick(View v) {
            StagioneBean stagione = (StagioneBean)v.getTag();
            // The icon of a competition the loaded seasons lack has no tag and opens nothing.
            if (stagione == null)
                return;
            Intent i = new Intent(v.getContext(), SSCStagioneDetailsActivity.class);
            // The extras are filled crosswise by name: urlPartite gets getLinkDettagli,
            // urlClassifica gets getLinkEventi, and nome gets the season's description.
            i.putExtra("urlPartite", stagione.getLinkDettagli());
            i.putExtra("urlClassifica", stagione.getLinkEventi());
            i.putExtra("nome", stagione.getDescrizione());
            startActivity(i);
        }
    }

    private class LoadLive extends CustomAsyncTask<String,Integer,Integer> {

        public LoadLive(FragmentActivity activity) {
            super(activity);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(String... response) {
            // The loader's return value is discarded and this method returns null, so
            // onPostExecute opens the live screen whatever the load produced.
            matchMan.loadMatch(SSCConstants.UrlLive, false);
            return null;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            // The intent's context is the activity stored in onCreate.
            Intent i = new Intent(SSCStagioneActivity.this.activity, SSCLiveActivity.class);
            startActivity(i);
        }
    }
}
