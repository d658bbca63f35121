/*
 * Shows a list of news items ten at a time and opens a detail screen for the one tapped. onCreate
 * wires pull-to-refresh, row taps and a footer row tagged TAGLOAD, then starts a LoadView task.
 * Each LoadView run asks newsMan for the first newsLimit items on a background thread. Back on the
 * UI thread, it either builds a fresh SSCNewsAdapter (when newsLimit is 10) or appends the newly
 * covered items to the existing one. newsLimit, news, adapter and footerView are shared by the
 * listeners and the task, so the limit must be set before a task starts.
 */
package com.welririx.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.welririx.app.AsyncTask.CustomSwipeRefreshLayout;
import com.welririx.app.Gallery.manager.ImageManager;
import com.welririx.app.R;
import com.welririx.app.beans.NewsBean;
import com.welririx.app.engine.SSCEngine;
import com.welririx.app.manager.SSCN_LoadLive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SSCNewsActivity extends MainActivity  {

    /** MEMBERS **/
    ImageView imgLogo;
    ListView lvNews;
    /**
     * Latest result of newsMan.loadNews, written on the background thread and read in
     * onPostExecute; null there shows a toast and closes the screen.
     */
    List<NewsBean> news;
    /**
     * Replaced on every load that runs with newsLimit 10 and kept otherwise, so later pages are
     * added to the rows already shown.
     */
    private SSCNewsAdapter adapter;
    CustomSwipeRefreshLayout swipeNewsLayout;

    TextView txtNewsTitle;

    /**
     * How many items the next load asks for: it starts at 10, grows by 10 per footer tap and goes
     * back to 10 on pull-to-refresh. Its value also decides between rebuilding and appending in
     * onPostExecute.
     */
    int newsLimit = 10;
    /**
     * Tag put on the footer row so the click listener can tell it from a news row.
     */
    String TAGLOAD = "TAGLOAD";

    /**
     * The "load more" row; it is inflated in onCreate after the refresh listener is set, which
     * works because that listener reads this field only when a refresh fires.
     */
    View footerView = null;


    /**
     * Log Firebase
     **/

    public void StartFirebaseLog(Activity activity, String screenName, String classActivity){
        // Obtain the FirebaseAnalytics instance.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);

        // Sends one SELECT_CONTENT analytics event whose "visualizzazione" parameter carries the
        // name passed as classActivity.
        Bundle bundle = new Bundle();
        bundle.putString("visualizzazione", classActivity);

        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

    }

    /**
     * The layout must be set before any findViewById, and the footer must be added before the
     * first load so that a short result can remove it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news);

        StartFirebaseLog(this,"","SSCNewsActivity");

        // init tabbar
        InitTabBar();

        // Layout elements
        swipeNewsLayout = (CustomSwipeRefreshLayout) findViewById(R.id.swipeNewsLayout);
        txtNewsTitle = (TextView) findViewById(R.id.txtHeaderTitle);
        txtNewsTitle.setText(lanMan.getText(R.string.ssc_news));

        lvNews = (ListView) findViewById(R.id.lvNews);
        imgLogo = (ImageView) findViewById(R.id.imgLogo);

        // Swipe Refresh layout for refresh data by user swipe
        swipeNewsLayout.setColorSchemeColors(getResources().getColor(android.R.color.holo_blue_dark),
                getResources().getColor(android.R.color.holo_blue_dark),
                getResources().getColor(android.R.color.holo_blue_dark),
                getResources().getColor(android.R.color.holo_blue_dark));

        swipeNewsLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                //Execute Refresh Data on new Task, from the first ten news again (footer back if removed)
                newsLimit = 10;
                // A load that returns fewer items than newsLimit removes the footer, so a refresh
                // puts it back to allow paging again; checking the count first keeps a second
                // footer from being added.
                if (lvNews.getFooterViewsCount() == 0) lvNews.addFooterView(footerView);
                // The flag is passed through to loadNews as its first argument; footer taps and
                // onNewIntent pass false instead.
                new LoadView().execute(true);
            }
        });

        // set on item click listener for show SSCNewsDetailsActivity
        lvNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Footer clicks arrive here too, and its tag is what sets it apart from a news
                // row.
                Object objectTag = view.getTag();
                // newsClicked is read only after the footer check below has returned for footer
                // clicks.
                NewsBean newsClicked = (NewsBean) adapterView.getItemAtPosition(i);

                if(objectTag != null && (objectTag instanceof String) && objectTag.equals(TAGLOAD)){

                    // Each footer tap widens the request by one page, e.g. from 10 to 20, after
                    // which onPostExecute appends items 10 to 19.
                    newsLimit += 10;
                    startNewsActivity();

                    return;
                }

                // The detail screen receives the item's fields as string extras under these keys
                // and reads them back by the same names.
                Intent intDetails = new Intent(getApplicationContext(), SSCNewsDetailsActivity.class);
                intDetails.putExtra("newsImage", newsClicked.getImageUrl());
                intDetails.putExtra("newsTitle", newsClicked.getTitle());
                intDetails.putExtra("newsDesc", newsClicked.getDescription());
                intDetails.putExtra("newsBody", newsClicked.getBody());
                intDetails.putExtra("newsUrl", newsClicked.getLink());

                startActivity(intDetails);
            }
        });

        // Popolo elementi per disegnare il View
        footerView = inflater.inflate(R.layout.newsend, null);
        footerView.setTag(TAGLOAD);

        // Kept as a footer rather than a data item, so the adapter's own getCount counts only
        // news, which the append loop relies on.
        lvNews.addFooterView(footerView);

        // Si scaricano le news e se ne disegna la lista di notizie
        startNewsActivity();
    }

    private void startNewsActivity(){

        // Loads with the current newsLimit and the flag false; used for the first load, footer
        // taps and onNewIntent.
        new LoadView().execute(false);
    }

    // Async task for download News - (Boolean): If I must refresh or not
    private class LoadView extends AsyncTask<Boolean, Integer, Integer> {

        String flashStream = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Start refreshing icon - if user swipe (or auto refresh of data)
            swipeNewsLayout.setRefreshing(true);
        }

        @Override
        protected Integer doInBackground(Boolean... params) {

            flashStream = newsMan.getFlashNewsStream(false);
            // The result goes into the shared news field instead of being returned, and
            // onPostExecute reads it after the task finishes.
            news = newsMan.loadNews(params[0], newsLimit);

            return null;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);

            // A null result leaves the list and the refresh spinner as they are and closes the
            // activity.
            if (news == null) {
                Toast.makeText(SSCNewsActivity.this, getString(R.string.msg_nonews), Toast.LENGTH_SHORT).show();
                finish();
                return;
            }

            //Same adapter not contain refreshed content...
            if(newsLimit == 10) {
                // a copy, so that addItem does not grow the list cached for the first ten
                adapter = new SSCNewsAdapter(new ArrayList<NewsBean>(news));
                // A new adapter also brings a new, empty view cache.
                lvNews.setAdapter(adapter);
            }
            else{

                // Add items only (From the last row shown) - from older version of adapter
                for (int i = adapter.getCount(); i < newsLimit && i < news.size() ; i++) {

                    // The loop runs from the adapter's current size up to newsLimit or the list
                    // end, whichever is smaller; e.g. with 10 rows shown, newsLimit 20 and 17
                    // items loaded, it appends items 10 to 16.
                    adapter.addItem(news.get(i));
                }
            }

            // Remove the "load more" footer when there are no more news
            if(newsLimit > news.size()) {
                // With those numbers, 20 > 17 removes the footer. If exactly newsLimit items come
                // back the footer stays; the next tap then loads nothing new and removes it.
                lvNews.removeFooterView(footerView);
            }

            // Stop refreshing icon
            swipeNewsLayout.setRefreshing(false);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu, menu);

        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps the current newsLimit, so this reload appends rather than rebuilds unless the
        // limit is still 10.
        startNewsActivity();
    }

    /**
     * Parses a date shaped "EEE, dd MMM yyyy HH:mm:ss z" using US English day and month names, and
     * returns day, full month name and year. The output uses the device's default locale because
     * no locale is given. Input that does not parse returns the fixed "data non valida" text
     * instead of throwing.
     */
    public static String FormatDate(String pubDate) {

        String sampleDate = pubDate;

        final SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
        Date date = null;

        try {
            date = sdf.parse(sampleDate);

        } catch (ParseException e) {
            e.printStackTrace();
            return "data non valida";
        }

        final SimpleDateFormat sdfToIt = new SimpleDateFormat("dd MMMM yyyy");
        String stringItalianDate = sdfToIt.format(date);
        return stringItalianDate;
    }

    /**
     * Wires the five tab-bar entries: four open other activities through fresh intents, and Live
     * runs an SSCN_LoadLive task with this activity as its argument. The layout set in onCreate
     * must contain all five ids, because each view is used without a null check.
     */
    public void InitTabBar(){

        LinearLayout Ln_Home = (LinearLayout) this.findViewById(R.id.Ln_Home);
        LinearLayout Ln_Stagione = (LinearLayout) this.findViewById(R.id.Ln_Stagione);
        LinearLayout Ln_Live = (LinearLayout) this.findViewById(R.id.Ln_Live);
        LinearLayout Ln_Societa = (LinearLayout) this.findViewById(R.id.Ln_Societa);
        LinearLayout Ln_Altro = (LinearLayout) this.findViewById(R.id.Ln_Altro);

        Ln_Home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent FirstTab = new Intent(SSCNewsActivity.this,
                        SSCMainActivity2.class);
                startActivity(FirstTab);
            }
        });

        Ln_Stagione.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent SecondTab = new Intent(SSCNewsActivity.this,
                        SSCStagioneActivity.class);
                startActivity(SecondTab);
            }
        });

        Ln_Live.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Async task for load live
                SSCN_LoadLive task = new SSCN_LoadLive();
                task.execute(SSCNewsActivity.this);
            }
        });

        Ln_Societa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent SecondTab = new Intent(SSCNewsActivity.this,
                        SSCSocietaActivity.class);
                startActivity(SecondTab);
            }
        });

        Ln_Altro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent SecondTab = new Intent(SSCNewsActivity.this,
                        SSCAltroActivity.class);
                startActivity(SecondTab);
            }
        });
    }


    /**
     * ADAPTER
     */
    private class SSCNewsAdapter extends BaseAdapter {

        /**
         * Owned by the adapter: onPostExecute hands it a copy of news, and addItem appends to it.
         */
        private List<NewsBean> list = null;
        private LayoutInflater mInflater = SSCEngine.getLayoutInflater();
        private ImageManager imageMan = SSCEngine.getImageManager();
        /**
         * Inflated row per position, kept for the adapter's lifetime, so the map holds one view
         * for every position that has been displayed.
         */
        private Map<Integer, View> contentViewMap;

        public SSCNewsAdapter(List<NewsBean> list) {

            this.list = list;
            this.contentViewMap = new HashMap<Integer, View>();
            notifyDataSetChanged();
        }

        public void addItem(NewsBean nws){

            // Appends only at the end, so positions already cached in contentViewMap still match
            // their items.
            this.list.add(nws);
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

            // The position doubles as the id; the list only grows at its end, so ids stay stable.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // The incoming convertView is ignored; a position seen before returns its stored view,
            // so each row is built once.
            if (!contentViewMap.containsKey(position)) {

                convertView = mInflater.inflate(R.layout.newsitem, null);
                TextView txtNewsTitle = (TextView) convertView.findViewById(R.id.txtNewsHead);
                TextView txtNewsDesc = (TextView) convertView.findViewById(R.id.txtNewsDesc);
                TextView txtPubDate = (TextView) convertView.findViewById(R.id.data);
                ImageView imgNews = (ImageView) convertView.findViewById(R.id.imgNewsImage);

                String title = list.get(position).getTitle();
                String description = list.get(position).getDescription();
                String pubDate = list.get(position).getPubDate();

                // Popolo View
                txtNewsTitle.setText(title);
                txtNewsDesc.setText(description);
                // An unparseable date shows FormatDate's fallback text.
                txtPubDate.setText(FormatDate(pubDate));
                // Because the row is cached, this image fetch runs once per position.
                imageMan.fetchDrawableOnThread(list.get(position).getImageUrl(), imgNews, false, null);

                contentViewMap.put(position, convertView);
            }

            return contentViewMap.get(position);
        }
    }
}
