package com.welririx.app.activity.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.welririx.app.Gallery.manager.ImageManager;
import com.welririx.app.R;
import com.welririx.app.beans.TeamBean;
import com.welririx.app.engine.SSCEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * Player carousel. A fixed count of MAX_VALUE positions is mapped onto the team list by modulo, so
 * scrolling seems endless.
 */
public class SSCTeamAdapter extends PagerAdapter implements SpinnerAdapter {

	private List<TeamBean> list = null;
	private LayoutInflater mInflater = null;
	private ImageManager imageMan = null;
	private final int MAX_VALUE = 1000;

	/**
	 * gestisce il caricamento delle view della lista calciatori
	 */
	public SSCTeamAdapter() {
		mInflater = SSCEngine.getLayoutInflater();
		imageMan = SSCEngine.getImageManager();
        list = new ArrayList<TeamBean>();
	}

	public void addItem(TeamBean bean) {
        this.list.add(bean);
        notifyDataSetChanged();
	}

	public int getCount() {

		// 1000 whatever the list size, but 0 for an empty list: the gallery cannot lay out the null
		// views getView gives then.
		return list.size() == 0 ? 0 : MAX_VALUE;
	}

	
    public Object getItem(int position) {
        // Needs at least one item: on an empty list the modulo divides by zero and throws
        // ArithmeticException. With 22 players, position 45 maps to 1.
        position = position % list.size();
        return list.get(position);
	}

    public View getView(int position, View convertView, ViewGroup parent) {

    	// Without this check the modulo below would divide by zero.
    	if(list.size() == 0)
    		return null;
    	
    	// the list repeats cyclically over the MAX_VALUE positions
    	position = position % list.size();

        ViewHolder holder;
        // Recycled rows keep their ViewHolder in the tag, so the findViewById lookups run once per
        // row view.
        if (convertView == null) {
			convertView = mInflater.inflate(R.layout.teamitem, parent, false);
            holder = new ViewHolder();
            holder.imgTeam = (ImageView) convertView
                    .findViewById(R.id.imgTeam);
            holder.txtNomeTeam = (TextView) convertView
                    .findViewById(R.id.txtNomeTeam);
            holder.txtCognomeTeam = (TextView) convertView
                    .findViewById(R.id.txtCognomeTeam);
            holder.txtRuoloTeam = (TextView) convertView
                    .findViewById(R.id.txtRuoloTeam);
            holder.txtNum = (TextView) convertView
                    .findViewById(R.id.txtNum);
            
            
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        // Every field, picture included, is rebound on each call, since a recycled row may have
        // shown another player.
        imageMan.fetchDrawableOnThread(
        		list.get(position).getEnclosure(),
        		holder.imgTeam, false, null);
        
        holder.txtNomeTeam.setText(list.get(position).getName());
        holder.txtCognomeTeam.setText(list.get(position).getSurname());
        holder.txtRuoloTeam.setText(list.get(position).getRuolo().toUpperCase());
        // A shirt number of "0" is shown as a dash.
        holder.txtNum.setText(list.get(position).getMaglia().equals("0") ? "-" : list.get(position).getMaglia());
        
        return convertView;
    }

    private static class ViewHolder {
    	ImageView imgTeam = null;
    	TextView txtNomeTeam = null;
    	TextView txtCognomeTeam = null;
    	TextView txtRuoloTeam = null;
    	TextView txtNum = null;
    }

	@Override
	public int getItemViewType(int position) {

		return 0;
	}

	@Override
	public int getViewTypeCount() {

		return 0;
	}

	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return null;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isEmpty() {
		return false;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return false;
	}
	
}
