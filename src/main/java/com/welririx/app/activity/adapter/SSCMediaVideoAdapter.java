/*
 * Supplies cached list rows for a video feed, choosing the layout by format and the thumbnail from
 * up to three sources. Each position's row is built on first request and kept in contentViewMap.
 * MP4 videos use the video row layout, and all others use the news row layout. The thumbnail comes
 * from the Vzaar bean when it has one. Otherwise it comes from the item's enclosure for MP4, or
 * from a YouTube still-image URL that getYoutubeImages derives from the item link.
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
import com.welririx.app.beans.VideoBean;
import com.welririx.app.beans.VzaarVideoBean;
import com.welririx.app.engine.SSCEngine;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SSCMediaVideoAdapter extends BaseAdapter {

	private List<VideoBean> list = null;
	
	private LayoutInflater mInflater = SSCEngine.getLayoutInflater();	
	
	private ImageManager imageMan = SSCEngine.getImageManager();
	private Map<Integer,View> contentViewMap;
	
	
	public SSCMediaVideoAdapter(List<VideoBean> list) {
		this.list = list;
		this.contentViewMap = new HashMap<Integer, View> ();
		notifyDataSetChanged();
	}
	
	public void addItem(VideoBean item){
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
		
		if (!contentViewMap.containsKey(position)) {
			
			VideoBean videoBean = list.get(position);
			
			View view;
			
			if (videoBean.isMp4() ){
				view=mInflater.inflate(R.layout.videoitem, null);
			} else {
				view=mInflater.inflate(R.layout.newsitem, null);
			}
			
			TextView h = (TextView)view.findViewById(R.id.txtNewsHead);
			TextView d = (TextView)view.findViewById(R.id.txtNewsDesc);
			ImageView imgView = (ImageView)view.findViewById(R.id.imgNewsImage);
				
						
			String  sH=list.get(position).getTitle();
			String  sD=list.get(position).getDescription();
	
			h.setText(sH);
			d.setText(sD);
	
			VzaarVideoBean vzaarBean = videoBean.getVzaarBean();
			
			// The Vzaar thumbnail is preferred whenever it is present, whatever isMp4 says.
			if (vzaarBean != null && vzaarBean.getThumbnail() != null) {	
				imageMan.fetchDrawableOnThread(videoBean.getVzaarBean().getThumbnail(), imgView,false,null);
			} else {				
				// Non-MP4 items are assumed to link to YouTube; their thumbnail URL is built from
				// the link rather than taken from the feed.
				String imgUrl = videoBean.isMp4()? videoBean.getEnclosure() : getYoutubeImages(list.get(position).getLink());
				imageMan.fetchDrawableOnThread(imgUrl, imgView,false,null);
			}
		
			contentViewMap.put(position, view);
		}
		return contentViewMap.get(position);
	}
	
	/**
	 * The id is the text after "v=" up to the first "&". For a link ending in "watch?v=abc123&t=5"
	 * the id is "abc123", and the template's two placeholders become "abc123" and "0". The link
	 * must be non-null.
	 */
	private String getYoutubeImages(String urlVideo) {
		String img="";
		String id="";
		
		int posId=urlVideo.indexOf("v=");
		// posId > 0 rather than >= 0, so a link that lacks "v=", or starts with it, builds no
		// template and img keeps its initial value.
		if(posId>0)
		{
			id=urlVideo.substring(posId+2);
			int pos=id.indexOf("&");
		   // For example, "abc123&t=5" has "&" at index 6 and is cut to "abc123", while "abc123"
		   // with no "&" is kept whole.
		   if(pos>0)
			   id=id.substring(0,id.indexOf("&"));
			img="http://img.youtube.com/vi/%s/%s.jpg";
		}
		
		return String.format(img, id,"0");
	}

	static class ViewHolder {
		TextView txtNewsHead=null;
		TextView txtNewsDesc=null;
		ImageView imgView=null;
	}
}
