/*
 * Builds one page of a sliding menu. It reads its index from the "posizione" argument, takes the
 * matching MainBean from the hosting SSCMainActivity2, and fills the title, description and image
 * from it. A tap plays a scale animation on the page, and the animation's end handler opens the
 * screen tied to that index. The host must be an SSCMainActivity2 and the fragment must have an
 * arguments bundle; a missing index key reads as 0.
 */
package com.welririx.app.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welririx.app.AsyncTask.AnimationHelper;
import com.welririx.app.R;
import com.welririx.app.activity.SSCMainActivity2;
import com.welririx.app.activity.SSCMediaActivity;
import com.welririx.app.activity.SSCNewsActivity;
import com.welririx.app.activity.SSCTeamActivity;
import com.welririx.app.activity.SScN_WebStoreActivity;
import com.welririx.app.beans.MainBean;

public  class UpperFragment extends Fragment {
	    RelativeLayout main;
        ImageView imgFocus;
	    TextView txtTitle;
	    TextView txtAbstract;
        /**
         * Page index, shared by view setup and the click handler that picks the destination.
         */
        private int position=0;
        /**
         * One helper per page; each tap sets its end listener, then starts the animation.
         */
        AnimationHelper animationHelper=new AnimationHelper();

	    @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	          Bundle savedInstanceState) {
	        // Inflating with a null root means the layout's root layout_ attributes are not
	        // resolved against a container.
	        View view = inflater.inflate(R.layout.mainswitch2, null);
	        position = getArguments().getInt("posizione");
	        final MainBean bean=((SSCMainActivity2)getActivity()).getFragments().get(position);
            RelativeLayout slideRel=(RelativeLayout)view.findViewById(R.id.slide);
            TextView menuTitle=(TextView)view.findViewById(R.id.txtNomeMenu);
            TextView menuDesc=(TextView)view.findViewById(R.id.txtMenuDesc);
            ImageView voceMenuImg=(ImageView)view.findViewById(R.id.imgMain);
            menuTitle.setText(bean.getName());
            menuDesc.setText(bean.getDescription());
            voceMenuImg.setImageResource(bean.getImgId());
            voceMenuImg.setTag(bean.getValue());
            slideRel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The listener is registered before scaleAnimation runs, so it is in place
					// when the helper signals the end.
					animationHelper.setEndAnimationListener(new AnimationHelper.OnEndAnimationListener(){

						@Override
						public void executeAction() {
							// Index 0 opens news, 1 media, 2 team and 3 the web store; any other
							// index leaves the intent null.
							Intent intent=null;
							if (position==0){
								intent = new Intent(getActivity(), SSCNewsActivity.class);
							}
							if (position==1){
								intent = new Intent(getActivity(), SSCMediaActivity.class);
							}
							if (position==2){
								intent = new Intent(getActivity(), SSCTeamActivity.class);	
							}
							if (position==3){
								intent = new Intent(getActivity(), SScN_WebStoreActivity.class);
									
							}
	  						// Without this guard, an index outside 0–3 would pass a null intent to
	  						// startActivity.
	  						if (intent!=null){
	  							getActivity().startActivity(intent);
	  						}
						}
							
					});
  					animationHelper.scaleAnimation(v);
				}
			});
	        return view;
	    }
	}
