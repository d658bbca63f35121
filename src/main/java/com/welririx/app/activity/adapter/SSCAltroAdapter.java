/*
 * Backs a list of generic items, each row showing a title and an image, and is filled one item at
 * a time. The constructor starts with an empty list; addItem appends an item and tells the
 * attached view to refresh. getView reuses recycled rows through a ViewHolder stored in each row's
 * tag. For each item it picks either a bundled drawable or a downloaded image.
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
import com.welririx.app.beans.GenericItemBean;
import com.welririx.app.engine.SSCEngine;

import java.util.ArrayList;
import java.util.List;

public class SSCAltroAdapter extends BaseAdapter {

	private List<GenericItemBean> list = null;
	
	private LayoutInflater mInflater = SSCEngine.getLayoutInflater();	
	
	private ImageManager imageMan = SSCEngine.getImageManager();
	
	public SSCAltroAdapter() {
		
		
		list = new ArrayList<GenericItemBean>();
		
	}
	
	/**
	 * Each call triggers a refresh, so adding n items one by one notifies the view n times.
	 */
	public void addItem(GenericItemBean item){
		list.add(item);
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
		ViewHolder holder = null;
		// Only newly inflated rows run the findViewById lookups; recycled rows read the same views
		// back from the tag set here.
		if (convertView == null) {
			convertView=mInflater.inflate(R.layout.societaitem, null);
			holder = new ViewHolder();
			holder.txtNewsHead=(TextView)convertView.findViewById(R.id.txtNewsHead);		
			holder.imgView = (ImageView)convertView.findViewById(R.id.imgNewsImage);	    
			convertView.setTag(holder);
			
		} else {
			holder = (ViewHolder) convertView.getTag();
		}		
		String h=list.get(position).getTitle();
		holder.txtNewsHead.setText(h);
		
		// A positive resource id wins. Zero or a negative id means there is no bundled drawable,
		// so the enclosure URL is fetched instead; for example, an id of 0 takes the fetch branch.
		if(list.get(position).getImgResourceId()>0 ){
			holder.imgView.setImageResource(list.get(position).getImgResourceId());
		}
		else
			imageMan.fetchDrawableOnThread(list.get(position).getEnclosure(), holder.imgView,true,null);
		
		return convertView;
	}

	static class ViewHolder {
		TextView txtNewsHead=null;
		ImageView imgView=null;
	}
}
