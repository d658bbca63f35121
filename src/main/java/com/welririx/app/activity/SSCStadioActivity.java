/*
 * Shows the stadium screen: a header image fetched from a fixed URL and a list of stadium items
 * loaded in the background through societaMan. The list is reloaded on every onResume, into a
 * fresh adapter each time. Tapping an item loads one news entry from the item's link through
 * newsMan, then opens SSCGenericContentActivity with that entry's image, title, body and link, or
 * shows a toast when nothing was loaded. imgMan, lanMan, societaMan and newsMan are not declared
 * here and come from MainActivity.
 */
package com.welririx.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.welririx.app.AsyncTask.CustomAsyncTask;
import com.welririx.app.Gallery.manager.ImageManager;
import com.welririx.app.R;
import com.welririx.app.activity.view.SSCSizedImageView;
import com.welririx.app.beans.GenericItemBean;
import com.welririx.app.beans.NewsBean;
import com.welririx.app.engine.SSCEngine;
import com.welririx.app.utils.SSCConstants;

import java.util.ArrayList;
import java.util.List;

public class SSCStadioActivity extends MainActivity {
    ListView lvStadio;
    SSCStadioAdapter adapter;
    SSCSizedImageView imgStadio;

    /**
     * Logs the same "Altro" event used by the other Altro screens, with the title under "Titolo".
     */
    public void StartFirebaseLog(Activity activity, String titolo) {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        Bundle bundle = new Bundle();
        bundle.putString("Titolo", titolo);
        mFirebaseAnalytics.logEvent("Altro", bundle);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stadio);
        lvStadio = findViewById(R.id.lvStadio);
        imgStadio=findViewById(R.id.imgStadio);
        // The header image loads asynchronously and does not wait for the list.
        imgMan.fetchDrawableOnThread(SSCConstants.UrlGenericMainImageStadio(), imgStadio, false, null);
        TextView textView = findViewById(R.id.txtHeaderTitle);
        textView.setText(lanMan.getText(R.string.ssc_altro_stadio));
        StartFirebaseLog(this,lanMan.getText(R.string.ssc_altro_stadio));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume rather than onCreate refreshes the list each time the screen returns
        // to the foreground, including after coming back from a detail screen.
        loadItems();
    }

    private void loadItems() {
        new LoadItems(this).execute();
    }

    private class LoadItems extends CustomAsyncTask<Void,Void,Void> {
        List<GenericItemBean> items=null;

        public LoadItems(FragmentActivity activity) {
            super(activity);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A fresh adapter for each load means a reload replaces the rows instead of appending
            // a second copy.
            adapter = new SSCStadioAdapter();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // This runs on the background thread; items is read only in onPostExecute.
            items = societaMan.loadStadioItems();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // addItem calls notifyDataSetChanged for each row, but the adapter is attached to the
            // list only after this loop.
            for (GenericItemBean item : items) {
                adapter.addItem(item);
            }

            lvStadio.setAdapter(adapter);
            lvStadio.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The item is fetched through the parent view, so the handler reads from
                    // whichever adapter is attached at click time.
                    GenericItemBean item = (GenericItemBean) parent.getItemAtPosition(position);
                    // The item's link becomes params[0] of the news task.
                    new LoadStadionews(SSCStadioActivity.this).execute(item.getLink());
                }
            });
        }
    }

    private class SSCStadioAdapter  extends BaseAdapter {
        private List<GenericItemBean> list=null;
        private LayoutInflater mInflater = SSCEngine.getLayoutInflater();
        private ImageManager imageMan = SSCEngine.getImageManager();

        public SSCStadioAdapter()
        {
            list=new ArrayList<>();
        }

        public void addItem(GenericItemBean item)
        {
            list.add(item);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the row position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a new row without reusing convertView.
            View v = mInflater.inflate(R.layout.societaitem, null);
            TextView txtHead = v.findViewById(R.id.txtNewsHead);
            ImageView imgTeam= v.findViewById(R.id.imgNewsImage);
            txtHead.setText(list.get(position).getTitle());
            imageMan.fetchDrawableOnThread(list.get(position).getEnclosure(), imgTeam, true, null);
            return v;
        }

    }

    private class LoadStadionews extends CustomAsyncTask<String,Void,Void> {
        NewsBean news = null;
        public LoadStadionews(FragmentActivity activity) {
            super(activity);
        }

        @Override
        protected Void doInBackground(String... params) {
            // Loads the single news entry behind the clicked item's link off the main thread.
            news = newsMan.loadSingleNews(params[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // A null result, meaning nothing was loaded for that link, gives a toast instead of
            // opening the content screen.
            if(news!=null)
            {
                Intent i = new Intent(getApplicationContext(), SSCGenericContentActivity.class);
                i.putExtra("newsImage", news.getImageUrl());
                i.putExtra("newsTitle", news.getTitle());
                i.putExtra("newsBody", news.getBody());
                i.putExtra("newsUrl", news.getLink());
                // The content screen's main title is always the fixed text "Stadio", whatever the
                // item is.
                i.putExtra("newsMainTitle", "Stadio");
                startActivity(i);
            }
            else
            {
                Toast.makeText(SSCStadioActivity.this,getString(R.string.ssc_noinfo), Toast.LENGTH_SHORT).show();
            }
        }


    }
}
