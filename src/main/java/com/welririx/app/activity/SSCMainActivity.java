/*
 * Shows four menu entries (news, media, team, store) in a cover flow that repeats them, and opens
 * the matching screen when an entry's image is tapped, once a scale animation ends. onCreate
 * builds the entry list before setting the adapter, because the adapter reads that list for its
 * count and for every item view. Each item view gets the entry's value as its image tag and the
 * one shared click listener, which turns the tag back into a screen. The options menu opens other
 * screens; its live entry first loads match data in the background and then opens the live screen.
 */
package com.welririx.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.welririx.app.AsyncTask.AnimationHelper;
import com.welririx.app.R;
import com.welririx.app.engine.SSCEngine;
import com.welririx.app.manager.SSCMatchManager;
import com.welririx.app.utils.SSCConstants;

import fancycoverflow.FancyCoverFlow;
import fancycoverflow.FancyCoverFlowAdapter;

import java.util.ArrayList;
import java.util.List;

public class SSCMainActivity extends MainActivity {
    /**
     * Number of menu entries: getFragments builds this many, and the click listener maps a tag
     * onto one of this many screens with a modulo, so both must agree with their switch cases.
     */
    public static final int PAGES = 4;
    /**
     * Repeat factor for the cover flow: with four entries the adapter reports 4 * 100 = 400
     * positions, so the user can scroll a long way in either direction while only four entries
     * exist.
     */
    private final int LOOPS = 100;
    MainClickListener mainListener;
    List<MainBean> fragments;
    private FancyCoverFlow fancyCoverFlow;
    /**
     * Shared match manager from the engine; the live menu entry loads match data through it before
     * opening the live screen.
     */
    protected SSCMatchManager matchMan = SSCEngine.getMatchManager();

    /**
     * Logs a Firebase select_content event whose only parameter, under the key visualizzazione, is
     * the given screen name; onCreate passes this activity's name.
     */
    public void StartFirebaseLog(Activity activity, String ContentType, String VisualizedObject) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        Bundle params = new Bundle();
        params.putString("visualizzazione", VisualizedObject);
        firebaseAnalytics.logEvent("select_content", params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        StartFirebaseLog(this, "", "SSCMainActivity");
        mainListener = new MainClickListener();
        // Must run before setAdapter below, since the adapter's getCount and getCoverFlowItem read
        // this list.
        fragments = getFragments();
        fancyCoverFlow = (FancyCoverFlow) this.findViewById(R.id.fancyCoverFlow);
        fancyCoverFlow.setAdapter(new FancyCoverFlowSampleAdapter());

        // Side items are rotated up to 45 degrees, shown at 30 percent opacity, fully desaturated
        // and at 40 percent size with no gap, so only the centred entry appears in full.
        fancyCoverFlow.setMaxRotation(45);
        fancyCoverFlow.setUnselectedAlpha(0.3f);
        fancyCoverFlow.setUnselectedSaturation(0f);
        fancyCoverFlow.setUnselectedScale(0.4f);
        fancyCoverFlow.setSpacing(0);
    }

    private class FancyCoverFlowSampleAdapter extends FancyCoverFlowAdapter {

        @Override
        public int getCount() {
            // Reports LOOPS copies of the list; positions past the list size are folded back onto
            // it in getCoverFlowItem.
            return fragments.size() * LOOPS;
        }

        @Override
        public Object getItem(int i) {
            // Indexes the list directly, so the index must be below the list size;
            // getCoverFlowItem reduces the position before calling this.
            return fragments.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getCoverFlowItem(int i, View view, ViewGroup viewGroup) {
            int starti = i;
            // Folds the looping position onto an entry: with four entries, position 237 gives 237
            // % 4 = 1, the media entry.
            i = starti % fragments.size();
            MainBean item = (MainBean) getItem(i);
            // A fresh view is inflated on every call; the view passed in is not reused.
            View view_switch = inflater.inflate(R.layout.mainswitch, null);
            TextView txtNomeMenu = (TextView) view_switch.findViewById(R.id.txtNomeMenu);
            TextView txtMenuDesc = (TextView) view_switch.findViewById(R.id.txtMenuDesc);
            ImageView imgMain = (ImageView) view_switch.findViewById(R.id.imgMain);
            txtNomeMenu.setText(item.getName());
            txtMenuDesc.setText(item.getDescription());
            imgMain.setImageResource(item.getImgId());
            // The tag carries the entry's value, which MainClickListener reads to choose the
            // screen to open.
            imgMain.setTag(item.getValue());
            imgMain.setOnClickListener(mainListener);
            return view_switch;
        }
    }

    /**
     * Handles taps on every entry image: plays a scale animation on the tapped view and only when
     * it ends opens the screen picked by the view's tag.
     */
    private class MainClickListener implements View.OnClickListener {
        @Override
        public void onClick(final View v) {
            AnimationHelper animationHelper = new AnimationHelper();
            animationHelper.setEndAnimationListener(new AnimationHelper.OnEndAnimationListener() {
                @Override
                public void executeAction() {
                    // call the activity
                    int page = (Integer) v.getTag() % PAGES;
                    // The tag is the entry value set in getCoverFlowItem, taken modulo PAGES: 0
                    // opens news, 1 media, 2 team and 3 the web store, so a tag of 2 opens the
                    // team screen; any other result opens nothing.
                    switch (page) {
                        case 0:
                            Intent i = new Intent(SSCMainActivity.this, SSCNewsActivity.class);
                            startActivity(i);
                            break;
                        case 1:
                            Intent i1 = new Intent(SSCMainActivity.this, SSCMediaActivity.class);
                            startActivity(i1);
                            break;
                        case 2:
                            Intent i2 = new Intent(SSCMainActivity.this, SSCTeamActivity.class);
                            startActivity(i2);
                            break;
                        case 3:
                            Intent i3 = new Intent(SSCMainActivity.this, SScN_WebStoreActivity.class);
                            startActivity(i3);
                            break;
                    }

                }
            });
            // execute the animation
            animationHelper.scaleAnimation(v);
        }
    }

    /**
     * One menu entry: title and description text, an image resource id, and the value placed on
     * the image tag to pick the target screen.
     */
    private class MainBean {
        private String name, description;
        private int imgId, value;

        public MainBean(String name, String description, int imgId, int value) {
            this.name = name;
            this.description = description;
            this.imgId = imgId;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getImgId() {
            return imgId;
        }

        public void setImgId(int imgId) {
            this.imgId = imgId;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Builds the entries in index order with value equal to index, so entry i's tag maps back to
     * case i of the click listener; an index without a case would add a null entry, so PAGES and
     * the cases must change together.
     */
    private List<MainBean> getFragments() {
        List<MainBean> ret = new ArrayList<>();
        for (int i = 0; i < PAGES; i++) {
            MainBean mainBean = null;
            switch (i) {
                case 0:
                    mainBean = new MainBean(getString(R.string.ssc_news), getString(R.string.ssc_news_desc), R.drawable.news_home,
                            0);
                    break;
                case 1:
                    mainBean = new MainBean(getString(R.string.ssc_media), getString(R.string.ssc_media_desc),
                            R.drawable.gallery_home, 1);
                    break;
                case 2:
                    mainBean = new MainBean(getString(R.string.ssc_team), getString(R.string.ssc_team_desc),
                            R.drawable.team_home, 2);
                    break;
                case 3:
                    mainBean = new MainBean(getString(R.string.ssc_store), getString(R.string.ssc_store_desc),
                            R.drawable.store_home, 3);
                    break;
            }
            ret.add(mainBean);
        }
        return ret;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Fills the options menu from the menu resource; returning true lets it be shown.
        inflater.inflate(R.menu.menu, menu);
        return true;
    }

    /*
     * Gestione menu
     *
     */
    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        // Each menu id opens its screen; the home entry opens SSCMainActivity2, and the live entry
        // starts LoadLive with this activity instead of opening a screen directly. True is
        // returned for every item, handled or not, so the selection counts as consumed.
        switch (item.getItemId()) {
            case R.id.menuHome:
                Intent i = new Intent(SSCMainActivity.this, SSCMainActivity2.class);
                startActivity(i);
                break;
            case R.id.menuSocieta:
                Intent i0 = new Intent(SSCMainActivity.this, SSCSocietaActivity.class);
                startActivity(i0);
                break;
            case R.id.menuStagione:
                Intent i1 = new Intent(SSCMainActivity.this, SSCStagioneActivity.class);
                startActivity(i1);
                break;
            case R.id.menuLive:
                new LoadLive().execute(this);
                break;
            case R.id.menuAltro:
                Intent i3 = new Intent(SSCMainActivity.this, SSCAltroActivity.class);
                startActivity(i3);
                break;
        }

        return true;
    }

    /**
     * Loads live match data off the main thread and then opens the live screen, so that screen
     * starts only after the load call has returned.
     */
    private class LoadLive extends AsyncTask<Activity, String, String> {
        Activity activity;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Activity... params) {
            // Keeps the activity passed to execute so that onPostExecute, which runs on the main
            // thread after this method returns, can build the intent from it.
            activity = params[0];
            // Runs on the background thread, so this load does not hold up the UI; the live URL
            // and the true flag are passed as is, and nothing is handed on to onPostExecute.
            matchMan.loadMatch(SSCConstants.UrlLive, true);
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Runs on the main thread only after doInBackground has finished the load.
            Intent i11 = new Intent(activity, SSCLiveActivity.class);
            startActivity(i11);
        }

    }
}
