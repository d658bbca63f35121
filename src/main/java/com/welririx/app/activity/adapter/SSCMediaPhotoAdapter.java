/*
 * Supplies list rows for a photo feed, each with a title, a description and a downloaded image.
 * Rows are built once per position and cached in contentViewMap, and convertView is not reused.
 * addItem appends to the caller's list, which the adapter holds by reference, and asks the view to
 * refresh.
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
import com.welririx.app.beans.PhotoBean;
import com.welririx.app.engine.SSCEngine;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SSCMediaPhotoAdapter extends BaseAdapter {

	private List<PhotoBean> list = null;
	
	private LayoutInflater mInflater = SSCEngine.getLayoutInflater();	
	
	private ImageManager imageMan = SSCEngine.getImageManager();
	private Map<Integer,View> contentViewMap;
	
	public SSCMediaPhotoAdapter(List<PhotoBean> list) {
		this.list = list;
		this.contentViewMap = new HashMap<Integer, View> ();
		notifyDataSetChanged();
	}
	
	/**
	 * The appended item gets a new position with no cached row, so only that row is built. Rows
	 * already built are served from the cache unchanged.
	 */
	public void addItem(PhotoBean item){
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
		
		// A position is built at most once for the life of this adapter. Editing a bean afterwards
		// does not update its row.
		if (!contentViewMap.containsKey(position)) {
			View view=mInflater.inflate(R.layout.newsitem, null);
			TextView h = (TextView)view.findViewById(R.id.txtNewsHead);
			TextView d = (TextView)view.findViewById(R.id.txtNewsDesc);
			ImageView imgView = (ImageView)view.findViewById(R.id.imgNewsImage);

			String sH=list.get(position).getTitle();
			String sD=list.get(position).getDescription();

			h.setText(sH);
			d.setText(sD);

			imageMan.fetchDrawableOnThread(list.get(position).getEnclosure(), imgView,false,null);

			contentViewMap.put(position, view);
		}
		return contentViewMap.get(position);
	}
	
	static class ViewHolder {
		TextView txtNewsHead=null;
		TextView txtNewsDesc=null;
		ImageView imgView=null;
	}
}
