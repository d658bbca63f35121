package com.welririx.app.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welririx.app.R;
import com.welririx.app.beans.team.TeamCompetizioneBean;
import com.welririx.app.beans.team.TeamHeaderBean;
import com.welririx.app.beans.team.TeamStagioneBean;
import com.welririx.app.engine.SSCEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Player statistics list holding mixed row kinds as plain Objects. Each row's layout is chosen
 * from its position and its element's class.
 */
public class SSCTeamDetailsAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<Object> list;
	private HashMap<Integer, View> convertMap;

	private String stagione;

	public SSCTeamDetailsAdapter(Context contesto) {
		inflater = SSCEngine.getLayoutInflater();
		list = new ArrayList<Object>();
		convertMap = new HashMap<Integer, View>();
	}

	public void setStagione(String stagione) {
		this.stagione = stagione;
	}

	/**
	 * Elements must arrive in display order: the season bean first, then a TeamHeaderBean, the
	 * competitions, null for the career header, another TeamHeaderBean, and the career seasons.
	 */
	public void addItem(Object lBean) {

		list.add(lBean);

		notifyDataSetChanged();
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		// Returns the position itself, not the element.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		View lReturn = convertView;

		// Each position's view is built once and cached. convertView is not reused, and later
		// changes to an element at an already built position are not shown.
		if (!convertMap.containsKey(position)) {

			Object lObj = list.get(position);

			// The tests run in this order because one class can mean different rows.
			// TeamStagioneBean is the season header only at 0 and a career row after 1.
			// TeamHeaderBean is the statistics header at 1 and the career header later.
			if (position == 0 && lObj instanceof TeamStagioneBean) {
				// carica l'header stagione --- esamina il primo elemento della
				// lista
				lReturn = getHeader((TeamStagioneBean) lObj);
			} else if (position == 1 && lObj instanceof TeamHeaderBean) {
				// carica l'header tabella statistiche
				lReturn = getHeaderTable();
			} else if (lObj instanceof TeamCompetizioneBean) {
				// carica competizione
				lReturn = getItemTable((TeamCompetizioneBean) lObj);
			} else if (position > 1 && lObj == null) {
				// carica l'header carriera
				lReturn = getHeader(null);
			} else if (position > 1 && lObj instanceof TeamHeaderBean) {
				// carica l'header tabella carriera
				lReturn = getHeaderCarriera();
			} else if (position > 1 && lObj instanceof TeamStagioneBean) {
				//carico il resto della carriera
				lReturn = getItemCarriera((TeamStagioneBean) lObj);
			}

			// If no branch matches, the incoming convertView is what gets cached and returned for
			// this position.
			convertMap.put(position, lReturn);
		} else {
			lReturn = convertMap.get(position);
		}

		return lReturn;
	}

	
	private View getHeaderCarriera() {
		
		// Inflating with a null parent means the root's layout_ attributes are not applied, and
		// the same holds for the other rows.
		View lView = inflater.inflate(R.layout.teamdetailsccarrieraheader, null);
		
		return lView;
	}
	
	
	/**
	 * restituisce le righe della carriera
	 */
	private View getItemCarriera(TeamStagioneBean inBean) {
		
		View lView = inflater.inflate(R.layout.teamdetailscarrieraitem, null);
		
		RowCarrieraHolder lHolder = new RowCarrieraHolder();
		
		lHolder.txtAnno = (TextView) lView.findViewById(R.id.txtAnno);
		lHolder.txtSquadra = (TextView) lView.findViewById(R.id.txtSquadra);
		lHolder.txtNazione = (TextView) lView.findViewById(R.id.txtNazione);
		lHolder.txtPres = (TextView) lView.findViewById(R.id.txtPres);
		lHolder.txtReti = (TextView) lView.findViewById(R.id.txtReti);
		
		lHolder.txtAnno.setText(inBean.getStagione());
		lHolder.txtPres.setText(inBean.getPresenze());
		lHolder.txtReti.setText(inBean.getReti());
		lHolder.txtSquadra.setText(inBean.getSquadra());
		lHolder.txtNazione.setText(inBean.getNazione());
		
		lView.setTag(lHolder);
		
		return lView;
	}
	
	
	/**
	 * restituisce la riga delle statistiche di una competizione
	 */
	private View getItemTable(TeamCompetizioneBean inBean) {

		View lView = inflater.inflate(R.layout.teamdetailsstagioneitem, null);

		RowStagioneHolder lRowHolder = new RowStagioneHolder();

		lRowHolder.txtCompetizione = (TextView) lView.findViewById(R.id.txtCompetizione);
		lRowHolder.txtPres = (TextView) lView.findViewById(R.id.txtPres);
		lRowHolder.txtReti = (TextView) lView.findViewById(R.id.txtReti);

		lRowHolder.txtCompetizione.setText(inBean.getNome());
		lRowHolder.txtPres.setText(inBean.getPresenze());
		lRowHolder.txtReti.setText(inBean.getReti());

		lView.setTag(lRowHolder);

		return lView;
	}

	/**
	 * restituisce l'header delle statistiche della stagione
	 */
	private View getHeaderTable() {

		View lView = inflater.inflate(R.layout.teamdetailsstagioneheader, null);

		return lView;
	}

	/**
	 * restituisce l'header stagione, o quello della carriera se inBean e' null
	 */
	private View getHeader(TeamStagioneBean inBean) {

		View lHeader = inflater.inflate(R.layout.listbar, null);

		HeaderHolder lHeaderHolder = new HeaderHolder();
		lHeaderHolder.txtTitle = (TextView) lHeader.findViewById(R.id.txtTitle);

		if (inBean != null)
			lHeaderHolder.txtTitle.setText(inBean.getStagione());
		else
			lHeaderHolder.txtTitle.setText(SSCEngine.getContext().getString(R.string.ssc_carriera));

		lHeader.setTag(lHeaderHolder);

		return lHeader;
	}

	class HeaderHolder {
		TextView txtTitle;
	}

	class RowStagioneHolder {
		TextView txtCompetizione;
		TextView txtPres;
		TextView txtReti;
	}

	class RowCarrieraHolder {
		TextView txtAnno;
		TextView txtSquadra;
		TextView txtNazione;
		TextView txtPres;
		TextView txtReti;		
	}
	
}
