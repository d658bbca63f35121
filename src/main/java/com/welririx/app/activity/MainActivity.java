/*
 * Serves as the base activity that the app's screens extend. Its fields pull shared managers and
 * services from SSCEngine when the activity object is built, before onCreate, so subclasses use
 * them directly. On every onStart it refreshes the sponsor banner: the banner manager supplies a
 * SponsorBean, and a WebView with id wvNewsBanner in the current layout either loads the bean's
 * link and is shown or is hidden. The menu handler opens SSCMainActivity2, SSCStagioneActivity,
 * SSCSocietaActivity or SSCAltroActivity directly. The live item first loads match data from
 * SSCConstants.UrlLive on a background AsyncTask and opens SSCLiveActivity once that finishes.
 */
package com.welririx.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.welririx.app.AsyncTask.AnimationHelper;
import com.welririx.app.AsyncTask.CacheManager;
import com.welririx.app.Gallery.manager.ImageManager;
import com.welririx.app.R;
import com.welririx.app.beans.SponsorBean;
import com.welririx.app.engine.SSCEngine;
import com.welririx.app.manager.SSCBannerManager;
import com.welririx.app.manager.SSCContentManager;
import com.welririx.app.manager.SSCMatchManager;
import com.welririx.app.manager.SSCMediaManager;
import com.welririx.app.manager.SSCNewsManager;
import com.welririx.app.manager.SSCSocietaManager;
import com.welririx.app.manager.SSCSponsorManager;
import com.welririx.app.manager.SSCStagioneManager;
import com.welririx.app.manager.SSCStoreManager;
import com.welririx.app.manager.SSCTeamManager;
import com.welririx.app.services.SSCFileCacheManager;
import com.welririx.app.services.SSCInternetManager;
import com.welririx.app.services.SSCLanguageManager;
import com.welririx.app.services.SSCNotificationService;
import com.welririx.app.services.SSCPreferenceManager;
import com.welririx.app.utils.SSCConstants;

public class MainActivity extends FragmentActivity {

    /**
     * Field initializers run during construction, so these SSCEngine getters are called before any
     * lifecycle method of the activity.
     */
    protected SSCInternetManager internetMan = SSCEngine.getInternetManager();
    protected SSCFileCacheManager fileMan = SSCEngine.getFileCacheManager();
    protected CacheManager cacheMan = SSCEngine.getCacheManager();
    protected SSCNewsManager newsMan = SSCEngine.getNewsManager();
    protected SSCMediaManager mediaMan = SSCEngine.getMediaManager();
    protected SSCLanguageManager lanMan = SSCEngine.getLanguageManager();
    protected SSCBannerManager bannerMan = SSCEngine.getBannerManager();
    protected SSCStoreManager storeMan = SSCEngine.getStoreManager();
    protected SSCSocietaManager societaMan = SSCEngine.getSocietaManager();
    protected SSCContentManager contentMan = SSCEngine.getContentManager();
    protected SSCSponsorManager sponsorMan = SSCEngine.getSponsorManager();
    protected SSCTeamManager teamMan = SSCEngine.getTeamManager();
    protected SSCStagioneManager stagioneMan = SSCEngine.getStagioneManager();
    protected SSCMatchManager matchMan = SSCEngine.getMatchManager();
    protected SSCNotificationService notifyMan = SSCEngine.getNotificationService();
    protected SSCPreferenceManager prefMan = SSCEngine.getPreferenceManager();
    protected LayoutInflater inflater = SSCEngine.getLayoutInflater();
    protected ImageManager imgMan = SSCEngine.getImageManager();
    protected WebView bannerView = null;
    protected SponsorBean banner = null;
    /**
     * Unlike the engine-provided fields, a new AnimationHelper is created for each activity
     * instance.
     */
    protected AnimationHelper animationHelper = new AnimationHelper();

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including a return from another screen, so the banner follows the
        // manager's current answer each time.
        this.checkBanner();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // System.gc and Runtime.gc only request a collection, and the VM may ignore the request.
        System.gc();

        Runtime.getRuntime().freeMemory();
        Runtime.getRuntime().gc();
    }

    @SuppressWarnings("static-access")
    protected void checkBanner() {
        // this.banner is the SponsorBean; the local banner declared below shadows it and is the
        // WebView.
        this.banner=  this.bannerMan.getBanner(this);
        WebView banner = (WebView) this.findViewById(R.id.wvNewsBanner);
        // A layout without wvNewsBanner is left untouched; when the view exists but there is no
        // SponsorBean, GONE hides it so it takes no space.
        if(this.banner!=null&&banner!=null){
            banner.loadUrl(this.banner.getLink());
            banner.setVisibility(View.VISIBLE);
        } else if(banner!=null) {
            banner.setVisibility(View.GONE);
        }
    }

    /**
     * Each menu id starts a new instance of its screen on top of this one; true is returned for
     * every item, unknown ids included, so the menu treats all of them as handled.
     */
    @SuppressWarnings("static-access")
    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.menuHome:
                Intent home = new Intent(this, SSCMainActivity2.class);
                this.startActivity(home);
                break;
            case R.id.menuStagione:
                Intent stagione = new Intent(this, SSCStagioneActivity.class);
                this.startActivity(stagione);
                break;
            case R.id.menuSocieta:
                Intent societa = new Intent(this, SSCSocietaActivity.class);
                this.startActivity(societa);
                break;
            case R.id.menuAltro:
                Intent altro = new Intent(this, SSCAltroActivity.class);
                this.startActivity(altro);
                break;
            case R.id.menuLive:
                // The live screen opens only after loadMatch returns on the worker thread.
                new LoadLive().execute(this);
                break;
            default:
                break;
        }
        return true;
    }

    protected String getVersion()
    {
        PackageInfo pinfo;
        try {
            pinfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            // Formats the version as versionName followed by versionCode in parentheses; returns
            // null if the package can't be found.
            return (pinfo.versionName+" ("+pinfo.versionCode+")");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return null;
    }


    // Load data for Live match
    private class LoadLive extends AsyncTask<Activity, String, String> {
        /**
         * Set in doInBackground from the execute argument and read in onPostExecute to build the
         * intent.
         */
        Activity activity;

        @SuppressWarnings("static-access")
        @Override
        protected String doInBackground(Activity... arg0) {
            this.activity = arg0[0];
            // Runs off the UI thread; nothing from it is passed on, so onPostExecute goes ahead
            // whatever the load did.
            matchMan.loadMatch(SSCConstants.UrlLive, true);
            return null;
        }

        @SuppressWarnings("static-access")
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // onPostExecute runs on the UI thread; startActivity here belongs to the enclosing
            // activity, the same object the menu handler passed to execute.
            Intent intent = new Intent(this.activity, SSCLiveActivity.class);
            startActivity(intent);
        }

        protected void onPreExecute(){
            super.onPreExecute();
        }
    }


}
