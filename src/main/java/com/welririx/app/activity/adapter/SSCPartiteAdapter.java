/*
 * Builds one row per match in a season list, showing the round description, the score, the kickoff
 * date and both teams with their logos. Rows are built once per position and cached in
 * contentViewMap. As a result convertView is never used, and a row keeps the data it was built
 * with. The date arrives as text and is reordered from year-first to day-first before display.
 */
package com.welririx.app.activity.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welririx.app.Gallery.manager.ImageManager;
import com.welririx.app.R;
import com.welririx.app.beans.PartitaBean;
import com.welririx.app.engine.SSCEngine;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SSCPartiteAdapter extends BaseAdapter {

	private List<PartitaBean> list = null;	
	private LayoutInflater mInflater = SSCEngine.getLayoutInflater();	
	private ImageManager imageMan = SSCEngine.getImageManager();
	/**
	 * Built rows keyed by position; nothing removes entries, so the map grows to one view per
	 * position ever shown.
	 */
	private Map<Integer,View> contentViewMap;;
	
	public SSCPartiteAdapter(List<PartitaBean> list) {
		this.list = list;
		contentViewMap = new HashMap<Integer, View> ();
		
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {	
		
		if (!contentViewMap.containsKey(position)) {
			
			View view=mInflater.inflate(R.layout.stagionepartitaitem, null);

			TextView txtGiornata = (TextView)view.findViewById(R.id.txtGiornata);
			TextView txtRisultato = (TextView)view.findViewById(R.id.txtRisultato);
			TextView txtData = (TextView)view.findViewById(R.id.txtData);

			ImageView imgCasa = (ImageView)view.findViewById(R.id.imgCasa);
			TextView txtCasa = (TextView)view.findViewById(R.id.txtSquadraCasa);

			ImageView imgFuori = (ImageView)view.findViewById(R.id.imgFuori);
			TextView txtFuori = (TextView)view.findViewById(R.id.txtSquadraFuori);		
			
			// The score is home goals, a spaced dash, then away goals; 2 and 1 give "2 - 1".
			String risultato = list.get(position).getGolCasa() + " - " + list.get(position).getGolFuori();
			String data = list.get(position).getData();

			// Both patterns use the default locale and time zone, so parsing and formatting cancel
			// out and the clock time is shown unchanged. Only the order of the date parts moves
			// from year, month, day to day, month, year.
			SimpleDateFormat fmt1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			SimpleDateFormat fmt2 = new SimpleDateFormat("dd/MM/yyyy HH:mm");
						 
			// Text that does not match the first pattern raises ParseException. The error is
			// logged and the raw text is shown as it arrived.
			try {
				data=fmt2.format(fmt1.parse(data));
			} catch (ParseException e) {
				Log.e(getClass().getName(), e.getMessage(), e);				
			}
				 
			txtGiornata.setText(list.get(position).getDescrizione());
			txtRisultato.setText(risultato);
			txtData.setText(data);
			
			txtCasa.setText(list.get(position).getSquadraCasa());
			// Each team's logo is fetched from its own enclosure URL, which means two downloads
			// per row the first time it is built.
			imageMan.fetchDrawableOnThread(list.get(position).getEnclosureCasa(), imgCasa, false, null);
			txtFuori.setText(list.get(position).getSquadraFuori());
			imageMan.fetchDrawableOnThread(list.get(position).getEnclosureFuori(), imgFuori, false, null);
			
			contentViewMap.put(position, view);
		}
		return contentViewMap.get(position);
	}

}
