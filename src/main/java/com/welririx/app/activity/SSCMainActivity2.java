/*
 * Home screen that shows the four menu entries as UpperFragment pages in a ViewPager styled as a
 * cover flow, with a bottom bar of tabs that open other sections. Each page is created on demand
 * with its position in its arguments, and the page count comes from getFragments, which builds the
 * same four entries on every call. InitTabBar must run after setContentView because it looks up
 * the tab views in that layout. Pressing back sends the user to the device home screen instead of
 * closing this activity.
 */
package com.welririx.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.welririx.app.AsyncTask.AnimationHelper;
import com.welririx.app.R;
import com.welririx.app.activity.fragment.UpperFragment;
import com.welririx.app.beans.MainBean;
import com.welririx.app.engine.SSCEngine;
import com.welririx.app.manager.SSCMatchManager;
import com.welririx.app.manager.SSCN_LoadLive;

import java.util.ArrayList;
import java.util.List;

import me.crosswall.lib.coverflow.CoverFlow;
import me.crosswall.lib.coverflow.core.PageItemClickListener;
import me.crosswall.lib.coverflow.core.PagerContainer;

public class SSCMainActivity2 extends MainActivity {

    public static final int PAGES = 4;
    public static final int LOOPS = 1000;
    /**
     * Half of PAGES * LOOPS = 4000 positions, that is 2000; being a multiple of PAGES, it maps to
     * entry 0 under a modulo while leaving room on both sides.
     */
    public static final int FIRST_PAGE = PAGES * LOOPS / 2;
    public static final float BIG_SCALE = 1.0f;
    public static final float SMALL_SCALE = 0.7f;
    /**
     * 1.0 - 0.7 = 0.3, the scale gap between a page at full size and one at the small size.
     */
    public static final float DIFF_SCALE = BIG_SCALE - SMALL_SCALE;
    public static MainClickListener mainListener;
    ViewPager mainFlipper;
    protected SSCMatchManager matchMan = SSCEngine.getMatchManager();
    /**
     * Context through which MainClickListener starts the chosen screen.
     */
    Activity activity = null;

    /**
     * Logs a Firebase select_content event with the given screen name under the key
     * visualizzazione.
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
        setContentView(R.layout.main4);
        // Runs after setContentView, since it finds the tab views in the main4 layout.
        InitTabBar();
        mainFlipper = (ViewPager) findViewById(R.id.mainFlipper);
        getFragments();
        PagerContainer container = (PagerContainer) findViewById(R.id.pager_container);
        mainFlipper.setAdapter(new PagerAdapter(getSupportFragmentManager()));

        // With clipping off, neighbouring pages can draw outside the pager's bounds, so the side
        // covers stay visible.
        mainFlipper.setClipChildren(false);
        // Keeps up to 15 pages on each side of the current one alive; with only four pages, all of
        // them stay created while swiping.
        mainFlipper.setOffscreenPageLimit(15);
        container.setPageItemClickListener(new PageItemClickListener() {
            @Override
            public void onItemClick(View item, int position) {
            }
        });
        // Applies the cover flow transform to the pager: 0.3 as the scale setting, spacing from
        // the pager_margin dimension and no extra space.
        new CoverFlow.Builder().with(mainFlipper).scale(0.3f)
                .pagerMargin(getResources().getDimensionPixelSize(R.dimen.pager_margin)).spaceSize(0f).build();

    }

    /**
     * Creates a new UpperFragment for each page index, passing the index under the key posizione;
     * the state adapter may destroy and recreate pages, so each fragment learns its position from
     * its arguments.
     */
    public class PagerAdapter extends FragmentStatePagerAdapter {

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int index) {
            UpperFragment fragment = new UpperFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("posizione", index);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            // Rebuilds the entry list on each call just to count it, so the count is always PAGES,
            // that is 4.
            return getFragments().size();
        }
    }

    /**
     * Builds the four entries in index order with each value equal to its index, resolving strings
     * and images from resources; an index without a case would add a null entry, so PAGES and the
     * cases must change together.
     */
    public List<MainBean> getFragments() {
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
    protected void onResume() {
        super.onResume();
    }

    /**
     * Wires the five tabs: Home does nothing here, as this screen is already showing; Stagione,
     * Societa and Altro open their screens; Live hands this activity to SSCN_LoadLive.
     */
    public void InitTabBar() {
        LinearLayout Ln_Home = (LinearLayout) findViewById(R.id.Ln_Home);
        LinearLayout Ln_Stagione = (LinearLayout) findViewById(R.id.Ln_Stagione);
        LinearLayout Ln_Live = (LinearLayout) findViewById(R.id.Ln_Live);
        LinearLayout Ln_Societa = (LinearLayout) findViewById(R.id.Ln_Societa);
        LinearLayout Ln_Altro = (LinearLayout) findViewById(R.id.Ln_Altro);

        Ln_Home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        Ln_Stagione.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(SSCMainActivity2.this, SSCStagioneActivity.class);
                startActivity(i);
            }
        });
        Ln_Live.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The task gets this activity as its execute argument.
                SSCN_LoadLive lv = new SSCN_LoadLive();
                lv.execute(SSCMainActivity2.this);

            }
        });
        Ln_Societa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(SSCMainActivity2.this, SSCSocietaActivity.class);
                startActivity(i);
            }
        });
        Ln_Altro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(SSCMainActivity2.this, SSCAltroActivity.class);
                startActivity(i);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Opens the device home screen in a new task instead of calling super, so this activity is
        // not finished and is found as it was when the user returns.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    /**
     * Tap handler that plays a scale animation on the view and, once it ends, opens the screen
     * chosen by the view's tag, using the activity field as context.
     */
    private class MainClickListener implements View.OnClickListener {
        @Override
        public void onClick(final View v) {
            AnimationHelper animationHelper = new AnimationHelper();
            animationHelper.setEndAnimationListener(new AnimationHelper.OnEndAnimationListener() {
                @Override
                public void executeAction() {
                    // call the activity
                    int page = ((Integer) v.getTag()) % PAGES;
                    // The tag modulo PAGES picks the screen: 0 news, 1 media, 2 team, 3 web store;
                    // a tag of 5 gives 5 % 4 = 1, the media screen.
                    switch (page) {
                        case 0:
                            Intent i = new Intent(SSCMainActivity2.this.activity, SSCNewsActivity.class);
                            activity.startActivity(i);
                            break;
                        case 1:
                            Intent i1 = new Intent(activity, SSCMediaActivity.class);
                            activity.startActivity(i1);
                            break;
                        case 2:
                            Intent i2 = new Intent(activity, SSCTeamActivity.class);
                            activity.startActivity(i2);
                            break;
                        case 3:
                            Intent i3 = new Intent(activity, SScN_WebStoreActivity.class);
                            activity.startActivity(i3);
                            break;
                    }

                }
            });
            // execute the animation
            animationHelper.scaleAnimation(v);
        }
    }

}
