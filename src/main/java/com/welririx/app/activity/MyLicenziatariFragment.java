/*
 * Shows one page of the licensee pager as a grid. It reads its page index from its arguments,
 * takes that page's list from the host SSCLicenziatariActivity2, and binds the list to the grid
 * through the sponsor grid adapter and layout.
 */
package com.welririx.app.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.welririx.app.R;
import com.welririx.app.activity.adapter.SSCSponsorGridAdapter;

public class MyLicenziatariFragment extends Fragment{
	  
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
       // The index is put here by MyPageLicenziatariAdapter.getItem; without arguments,
       // getArguments() returns null and this line throws.
       int i = getArguments().getInt("posizione");
       
       View v = inflater.inflate(R.layout.sponsorgrid, container, false);
       GridView gv = (GridView) v.findViewById(R.id.gvSponsor);
      
       // The cast only succeeds inside SSCLicenziatariActivity2, and i must index that activity's
       // list; page 0 shows getFragments().get(0).
       SSCSponsorGridAdapter adapter = new SSCSponsorGridAdapter(((SSCLicenziatariActivity2) getActivity()).getFragments().get(i), getActivity());
              
       gv.setAdapter(adapter);
       
       return v;
    }
  

}
