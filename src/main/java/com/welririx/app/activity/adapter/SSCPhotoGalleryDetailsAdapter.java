package com.welririx.app.activity.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.welririx.app.Gallery.bean.PhotoItemBean;
import com.welririx.app.Gallery.manager.ImageManager;
import com.welririx.app.R;
import com.welririx.app.engine.SSCEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for full-size photos, filled one item at a time through addItem. Rows reuse convertView.
 */
public class SSCPhotoGalleryDetailsAdapter extends BaseAdapter {

	private List<PhotoItemBean> list = null;
	private LayoutInflater mInflater = null;
	private ImageManager imageMan = null;
	private final int imagesPerRow = 4;

	public SSCPhotoGalleryDetailsAdapter(Context contesto) {
		list = new ArrayList<PhotoItemBean>();
		mInflater = SSCEngine.getLayoutInflater();
		imageMan = SSCEngine.getImageManager();
	}

	public void addItem(PhotoItemBean lBean) {
		
		list.add(lBean);
		
		notifyDataSetChanged();
	}
	
	public int getCount() {
		return list.size();		
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {

		if(convertView == null)
			convertView = mInflater.inflate(R.layout.photogallerydetailsitem, null);
		
		// The tag is rewritten on every bind, recycled views included, so the task reads the
		// position the view shows now.
		convertView.setTag(position);
		// A recycled row hides the photo it showed until its own one is loaded.
		convertView.findViewById(R.id.imgMain).setVisibility(View.INVISIBLE);
		convertView.findViewById(R.id.pbLoader).setVisibility(View.VISIBLE);
		
		// A new load starts on every bind, even when the same position is shown again.
		new LoadImage().execute(convertView);
		
		return convertView;
	}

	private class LoadImage extends AsyncTask<View,Bitmap,Bitmap>{

		View lView;
		Integer lPos;
		
		@Override
		protected Bitmap doInBackground(View... params) {

			lView = params[0];

            lPos = (Integer) lView.getTag();
            if(lPos >= list.size())
            	return null;
			
			// Loads the full link rather than the thumbnail link, with no decode options.
			return imageMan.fetchDrawable(list.get(lPos).getLink(), null);
		}
		
		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			
			// A row rebound to another position meanwhile is left to its own task.
			if(result == null || !lPos.equals(lView.getTag()))
				return;
			
			// The row layout, shared with the photo pager, holds an ImageViewTouch.
			ImageView lImgMain = (ImageView) lView.findViewById(R.id.imgMain);
			ProgressBar lPbLoader = (ProgressBar) lView.findViewById(R.id.pbLoader);
			
			lImgMain.setImageBitmap(result);
			lImgMain.setVisibility(View.VISIBLE);
			// INVISIBLE, unlike GONE, keeps the loader's space in the layout.
			lPbLoader.setVisibility(View.INVISIBLE);
		}	
		
	}
	
	
}
