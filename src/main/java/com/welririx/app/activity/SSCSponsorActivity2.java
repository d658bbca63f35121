/*
 * Downloads the sponsor feed as XML on a background task, converts it to JSON and groups its items
 * by their "sezione" value, keeping the order in which sections first appear in the feed. Each
 * section becomes an inflated item_list (a title plus a grid of logos) appended to the rl
 * container. A logo tap opens its link in a viewer, or shows a toast when the link is empty.
 * onCreate logs an analytics event and starts the first load; an orientation change starts
 * another, and the rebuild clears rl first.
 */
package com.welririx.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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

public class SSCSponsorActivity2 extends MainActivity {
    TextView Titolo_1;
    MyGridView Grid_Commerciale;
    /**
     * Both managers come from SSCEngine when the activity is constructed; imageMan is the one
     * MainAdapter uses to load logos into grid cells.
     */
    SSCSponsorManager sponsorMan = SSCEngine.getSponsorManager();
    ImageManager imageMan = SSCEngine.getImageManager();
    List<SponsorBean> listaMain = null;
    List<SponsorBean> listaIstituzionali = null;
    List<SponsorBean> listaCommerciali = null;
    List<SponsorBean> listaUfficiali = null;
    List<SponsorBean> listaPartner = null;
    /**
     * Holds one inflated item_list per feed section; only LoadSponsor.onPostExecute empties and
     * refills it.
     */
    LinearLayout rl;
    ArrayList<List<SponsorBean>> element = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sponsor3);
        TextView textView = findViewById(R.id.txtHeaderTitle);
        textView.setText(lanMan.getText(R.string.ssc_altro_sponsor));

        rl =  findViewById(R.id.rl_view);

        StartFirebaseLog(this,lanMan.getText(R.string.ssc_altro_sponsor));
        // The download happens in doInBackground and the views are built in onPostExecute, so rl
        // stays empty until the feed arrives.
        new LoadSponsor().execute();
    }
    /**
     * Logs an "Altro" event with the screen title under the key "Titolo".
     */
    public void StartFirebaseLog(Activity activity, String titolo) {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        Bundle bundle = new Bundle();
        bundle.putString("Titolo", titolo);
        mFirebaseAnalytics.logEvent("Altro", bundle);
    }

    /**
     * Makes a blocking GET and builds a new client on each call with a 20-second read timeout, so
     * it must run off the main thread; LoadSponsor calls it from doInBackground. It returns the
     * body text, or "" when the call throws IOException or reading the body throws
     * IllegalStateException.
     */
    public String getSponsor(String baseUrl) {
        OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .readTimeout(20000, TimeUnit.MILLISECONDS)
                .build();
        String bodyStr = "";
        Request request = new Request.Builder()
                .url(baseUrl)
                .get()
                .build();

        try {
            Response response = client.newCall(request).execute();
            if (response != null) {
                try {
                    // The body is read fully into a String before the response is closed; the
                    // catch still closes the response and leaves bodyStr as "".
                    bodyStr = response.body().string();
                    response.close();
                } catch (java.lang.IllegalStateException e) {
                    response.close();
                }
            } else {
                response.close();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return bodyStr;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Each orientation starts a new LoadSponsor, so the feed is downloaded again and the
        // sections are rebuilt from scratch.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            new LoadSponsor().execute();

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            new LoadSponsor().execute();
        }
    }

    /**
     * Adapter for one section's grid; it holds the section list it was given and reads from it
     * directly.
     */
    class MainAdapter extends BaseAdapter {
        List<SponsorBean> lista;

        MainAdapter(List<SponsorBean> lista) {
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
            // Every item reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = SSCEngine.getLayoutInflater();
            // A new cell is inflated on every call, without reusing convertView, and each call
            // starts a fresh logo fetch.
            View v = inflater.inflate(R.layout.sponsoritem, null);
            ImageView imgPhoto = v.findViewById(R.id.imgPhoto);


            // The link goes into the view's tag, so the click handler reads it from the clicked
            // view rather than capturing the position.
            imgPhoto.setTag(lista.get(position).getLink());

            imageMan.fetchDrawableOnThread(lista.get(position).getImageUrl(), imgPhoto, false, null);
            imgPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String link = (String) v.getTag();
                    if (!Utils.isNullOrEmpty(link)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(link));
                        // The NEW_TASK flag lets the start succeed even when SSCEngine's context
                        // is not an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        SSCEngine.getContext().startActivity(intent);
                    } else {
                        Toast.makeText(v.getContext(), v.getContext().getString(R.string.no_link), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            return v;
        }
    }


    private class LoadSponsor extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            String result = getSponsor(SSCConstants.UrlInfoSponsor());
            return result;
        }

        @Override
        protected void onPostExecute(String result) {

            // Expected shape after conversion: galleries.item, where each item has title, link,
            // enclosure.url and sezione.
            XmlToJson xmlToJson = new XmlToJson.Builder(result).build();
            JSONObject jsonObject = xmlToJson.toJson();
            JSONObject galleriesObject = jsonObject.optJSONObject("galleries");


            // Sponsors grouped by section, in feed order
            LinkedHashMap<String, ArrayList<SponsorBean>> map = new LinkedHashMap<>();
            // With no "galleries" node the existing sections are left as they are and only a toast
            // is shown.
            if (galleriesObject != null) {
                JSONArray jsonArray = galleriesObject.optJSONArray("item");
                // a feed with a single item converts to an object, not an array
                if (jsonArray == null)
                    jsonArray = new JSONArray().put(galleriesObject.optJSONObject("item"));
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject itemobject = jsonArray.optJSONObject(i);

                    // Array entries that are not objects are skipped.
                    if (itemobject != null) {
                        SponsorBean sponsor = new SponsorBean();
                        sponsor.setTitle(itemobject.optString("title"));
                        sponsor.setLink(itemobject.optString("link"));


                        JSONObject enclosureObject = itemobject.optJSONObject("enclosure");
                        sponsor.setImageUrl(enclosureObject.optString("url"));

                        // Example: three items with sezione A, B, A give {A: [item1, item3], B:
                        // [item2]}, and A's grid is added first. An item with no sezione key gets
                        // "" from optString, so all such items share one untitled section.
                        if (map.containsKey(itemobject.optString("sezione"))) {
                            ArrayList<SponsorBean> lis = map.get(itemobject.optString("sezione"));
                            lis.add(sponsor);
                        } else {
                            ArrayList<SponsorBean> lis = new ArrayList<>();
                            lis.add(sponsor);
                            map.put(itemobject.optString("sezione"), lis);
                        }

                    }
                }
                // Each section gets its own inflated item_list, appended to rl in map order (rl is
                // emptied first, so a reload does not repeat the sections). After the loop,
                // Grid_Commerciale and Titolo_1 point at the last section's views.
                rl.removeAllViews();
                for (Map.Entry<String, ArrayList<SponsorBean>> entry : map.entrySet()) {
                    View view = SSCEngine.getLayoutInflater().inflate(R.layout.item_list, null);
                    Grid_Commerciale = view.findViewById(R.id.main);
                    Titolo_1 = view.findViewById(R.id.title_main);
                    Grid_Commerciale.setAdapter(new MainAdapter(entry.getValue()));
                    // The title text is the section key exactly as it appears in the feed.
                    Titolo_1.setText("" + entry.getKey());
                    rl.addView(view);
                }

            } else
                Toast.makeText(SSCSponsorActivity2.this, getString(R.string.ssc_noinfo), Toast.LENGTH_SHORT).show();
        }
    }


}
