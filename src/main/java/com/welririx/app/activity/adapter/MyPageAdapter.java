/*
 * Drives the sponsor ViewPager with one MyFragment per page title. Each page fragment gets only
 * its position, and it loads its own list from the host activity.
 */
package com.welririx.app.activity.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.welririx.app.activity.MyFragment;
import com.welririx.app.beans.SponsorBean;
import com.welririx.app.engine.SSCostant;

import java.util.List;

public class MyPageAdapter extends FragmentPagerAdapter {
	private List<List<SponsorBean>> fragments;
	/**
	 * The page count follows SSCostant.pageTitles, not the list size. The activity's list therefore
	 * needs at least as many entries as there are titles.
	 */
	private int viewCount = SSCostant.pageTitles.length;
    
	public MyPageAdapter(FragmentManager fm, List<List<SponsorBean>> fragments) {
    	super(fm);
    	this.fragments = fragments;
    }
 
    /**
     * FragmentPagerAdapter calls this only when the manager holds no fragment for the position.
     * The new fragment carries only its position under "posizione", which MyFragment reads back.
     */
    @Override
    public Fragment getItem(int position) {
           MyFragment fragment = new MyFragment();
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
           // The pager asks only for positions below getCount(), which equals the length of this
           // array, so the index stays in range.
           return SSCostant.pageTitles[position];
    }
}
