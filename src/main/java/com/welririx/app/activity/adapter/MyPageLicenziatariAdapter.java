/*
 * Drives the licensee ViewPager with one MyLicenziatariFragment per page title. The titles and the
 * page count come from the same SSCostant array as the sponsor pager.
 */
package com.welririx.app.activity.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.welririx.app.activity.MyLicenziatariFragment;
import com.welririx.app.beans.SponsorBean;
import com.welririx.app.engine.SSCostant;

import java.util.List;

public class MyPageLicenziatariAdapter extends FragmentPagerAdapter {
	private List<List<SponsorBean>> fragments;
	/**
	 * The page count follows SSCostant.pageTitles, shared with the sponsor pager, not the list size.
	 * The licensee list therefore needs at least that many entries.
	 */
	private int viewCount = SSCostant.pageTitles.length;
    
	public MyPageLicenziatariAdapter(FragmentManager fm, List<List<SponsorBean>> fragments) {
    	super(fm);
    	this.fragments = fragments;
    }
 
    /**
     * The manager reuses a fragment it already holds for this position and calls this only for a
     * missing one. The fragment carries just its position under "posizione", which
     * MyLicenziatariFragment reads back.
     */
    @Override
    public Fragment getItem(int position) {
           MyLicenziatariFragment fragment = new MyLicenziatariFragment();
           Bundle bundle = new Bundle();
           bundle.putInt("posizione", position);
           fragment.setArguments(bundle);
           return fragment;
    } 
 
    @Override
    public int getCount() {
           return viewCount;
    }
    
    @Override
    public CharSequence getPageTitle(int position) {
           // The title at index 1 labels page 1; positions stay below getCount(), which equals the
           // array length.
           return SSCostant.pageTitles[position];
    }
}
