/*
 * Builds the rows of a league table, one per ClassificaBean, showing position, team name, points
 * and logo. Each row is built once per position and kept in contentViewMap. Later getView calls
 * for that position return the same view and ignore convertView. Rows whose team equals
 * SSCConstants.ClassificaNapoli use a separate layout from all other rows.
 */
package com.welririx.app.activity.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welririx.app.Gallery.manager.ImageManager;
import com.welririx.app.R;
import com.welririx.app.beans.ClassificaBean;
import com.welririx.app.engine.SSCEngine;
import com.welririx.app.utils.SSCConstants;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SSCClassificaAdapter extends BaseAdapter {

	private List<ClassificaBean> list = null;
	private LayoutInflater mInflater = SSCEngine.getLayoutInflater();
	private ImageManager imageMan = SSCEngine.getImageManager();
	/**
	 * Built rows keyed by position. The map is never cleared, so a change to the list after a
	 * position was shown does not reach that row.
	 */
	private Map<Integer,View> contentViewMap;
	
	public SSCClassificaAdapter(List<ClassificaBean> list) {		
			
		this.list = list;
		this.contentViewMap = new HashMap<Integer, View> ();

		// The list is held by reference, not copied, so getCount follows later changes the caller
		// makes to it.
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position boxed as an Integer, not the ClassificaBean at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {	
		
		
		
		if (!contentViewMap.containsKey(position)) {
			View view = null;
			
			// equals is called on the team name, so every bean must have a non-null getSquadra.
			if (list.get(position).getSquadra().equals(SSCConstants.ClassificaNapoli)){
				// Passing parent with attach set to false applies the row's XML layout attributes
				// while leaving the list to add the view itself.
				view=mInflater.inflate(R.layout.stagioneclassificanapoli, parent, false);
			}else{			
				view=mInflater.inflate(R.layout.stagioneclassificaitem, parent, false);			
			}			
			 
			 TextView txtPos = (TextView)view.findViewById(R.id.txtPos);
			 ImageView imgSquadra = (ImageView)view.findViewById(R.id.imgSquadra);
			 TextView txtNomeSquadra = (TextView)view.findViewById(R.id.txtSquadra);
			 TextView txtTotPunti = (TextView)view.findViewById(R.id.txtPunti);
	
			 txtPos.setText(String.valueOf(list.get(position).getPosizione()));
			 txtNomeSquadra.setText(list.get(position).getSquadra());
			 txtTotPunti.setText(String.valueOf(list.get(position).getPunti()));
			 imageMan.fetchDrawableOnThread(list.get(position).getLogoUrl(), imgSquadra,false,null);
			 
			 contentViewMap.put(position, view);
		}
		return contentViewMap.get(position);
	}
	
}
