/*
 * Shows the product held in the shared static SSCConstants.ProdottoSelezionato, which has to be
 * set before this screen starts because onCreate reads it immediately. onCreate binds the layout's
 * views, starts an image fetch through the engine's image manager, and fills in the name, the HTML
 * description and the price. It also wires the close, share and buy buttons and logs a Store
 * analytics event. Buy builds a web store page URL from the localized name of the product's
 * default category in SSCConstants.Categorie, then opens SSCWebStoreActivity with that URL as the
 * url extra.
 */
package com.welririx.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.welririx.app.R;
import com.welririx.app.beans.Prodotti;
import com.welririx.app.engine.SSCEngine;
import com.welririx.app.utils.SSCConstants;
import com.welririx.app.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;

public class DetailsProdottoVolantinoActivity extends MainActivity {


    TextView title;
    TextView Descrizione;
    TextView Prezzo;
    TextView Compra;
    ImageView img;
    ImageView close;
    ImageView share;


    protected void onCreate(Bundle savedInstanceBundle){
        super.onCreate(savedInstanceBundle);
        setContentView(R.layout.details_prodotti_volantino_layout);


        title=(TextView) findViewById(R.id.Titolo);
        Descrizione=(TextView) findViewById(R.id.desc);
        Prezzo=(TextView) findViewById(R.id.prezzo);
        Compra=(TextView) findViewById(R.id.buy);
        img=(ImageView) findViewById(R.id.img);
        close=(ImageView) findViewById(R.id.close);
        share=(ImageView) findViewById(R.id.share);




        SSCEngine.getImageManager().fetchDrawableOnThread(SSCConstants.ProdottoSelezionato.getUrlImage(), img, false, null);

        title.setText(SSCConstants.ProdottoSelezionato.getName());
        // The description is parsed as HTML, so its tags render as formatting rather than as
        // literal text.
        Descrizione.setText(Html.fromHtml(SSCConstants.ProdottoSelezionato.getDecription()));
        Prezzo.setText("€ "+SSCConstants.ProdottoSelezionato.getPrezzo());

        close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                DetailsProdottoVolantinoActivity.this.finish();
            }
        });


        share.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                // Shares plain text only, the name and price, with the euro sign after the price
                // here but before it on screen.
                shareIntent.putExtra(Intent.EXTRA_TEXT,SSCConstants.ProdottoSelezionato.getName()+" - Prezzo : "+SSCConstants.ProdottoSelezionato.getPrezzo()+ " €");
                shareIntent.setType("text/plain");
                startActivity(Intent.createChooser(shareIntent,"Condividi tramite :"));

            }

        });



        Compra.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intent = new Intent(v.getContext(),SSCWebStoreActivity.class);
                intent.putExtra("url",GetUrlForProductOfWebStore(SSCConstants.ProdottoSelezionato));
                startActivity(intent);


            }
        });

        //Start the firebase log for the google analytics
        StartFirebaseLog(this,"",SSCConstants.ProdottoSelezionato.getName());
    }

    //region "firebase"

    public void StartFirebaseLog(Activity activity, String param1, String nomeProdotto){
        // Sends one event named Store that carries the product name under the key prodotto.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        Bundle bundleLog = new Bundle();
        bundleLog.putString("prodotto", nomeProdotto);
        mFirebaseAnalytics.logEvent("Store", bundleLog);
    }

    //endregion

    //region "Web Store"
    public  String GetUrlForProductOfWebStore(Prodotti prodotto){

        String StringNameCategories=GetNameOfCategories(prodotto);


        // Joins the base, the category name, a slash, the id, a hyphen, link_rewrite and .html.
        // Category shoes, id 42 and rewrite red-shoe give base + shoes/42-red-shoe.html; with no
        // matching category the name is empty and the path becomes /42-red-shoe.html.
        return SSCConstants.BasicUrlWebStoreNOAPI +StringNameCategories+"/"+prodotto.getId() +"-"+prodotto.getLink_rewrite() +".html";

    }

    public String GetNameOfCategories(Prodotti prodotto){

        try {
            // Linear scan that returns on the first category whose id equals the product's default
            // category id; no match, or a JSON parse error, yields an empty string.
            for (int x = 0; x < SSCConstants.Categorie.size(); x++) {
                if(SSCConstants.Categorie.get(x).getId() == prodotto.getId_default_categorie()){
                    // the category name is a JSON array: index 0 is Italian, index 1 the other language
                    if (Utils.getLanguage().getLanguage().startsWith("it")) {
                        JSONArray NameArray = new JSONArray(SSCConstants.Categorie.get(x).getName());
                        return NameArray.optJSONObject(0).optString("value");
                    }else{
                        // Any language not starting with it takes index 1, so a name array whose
                        // values are Scarpe then Shoes gives Shoes.
                        JSONArray NameArray = new JSONArray(SSCConstants.Categorie.get(x).getName());
                        return NameArray.optJSONObject(1).optString("value");
                    }
                }
            }

        }catch ( JSONException e){
            e.printStackTrace();
        }
        return "";
    }
    //endregion
}
