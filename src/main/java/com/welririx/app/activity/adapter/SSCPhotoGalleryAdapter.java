package com.welririx.app.activity.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;

import com.welririx.app.Gallery.bean.PhotoItemBean;
import com.welririx.app.Gallery.manager.ImageManager;
import com.welririx.app.R;
import com.welririx.app.activity.view.SSCSizedImageView;
import com.welririx.app.engine.SSCEngine;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Grid adapter over the list passed in. Each position keeps its first view, and that view's
 * thumbnail replaces the progress bar once it has loaded.
 */
public class SSCPhotoGalleryAdapter extends BaseAdapter {

	private List<PhotoItemBean> list = null;
	private LayoutInflater mInflater = null;
	private ImageManager imageMan = null;
	Map<Integer,View> mapView = null;
	private int visibleImages = 30;

	public SSCPhotoGalleryAdapter(List<PhotoItemBean> inlist) {
		list = inlist;
		mInflater = SSCEngine.getLayoutInflater();
		imageMan = SSCEngine.getImageManager();
		mapView = new HashMap<Integer,View>();
		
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
		
		View lView;
		
		// each position keeps its own view so the thumbnail is loaded only once
		if(!mapView.containsKey(position)){
			lView = mInflater.inflate(R.layout.photoitem, null);
			lView.setTag(position);
			// The tag hands the position to the background task, which uses it to pick the list
			// entry.
			new LoadImage().execute(lView);
			mapView.put(position, lView);
		} else {
			lView = mapView.get(position);
		}
		return lView;
	}

	
	private class LoadImage extends AsyncTask<View,Bitmap,Bitmap>{

		/**
		 * Set in doInBackground and read in onPostExecute. Each task serves exactly one view.
		 */
		View lView;
		
		@Override
		protected Bitmap doInBackground(View... params) {

			lView = params[0];

            Integer lPos = (Integer) lView.getTag();
            // A tagged position past the end of the list yields no bitmap, so the view stays as
            // inflated.
            if(lPos >= list.size())
                return null;
			
			BitmapFactory.Options lOpts = new BitmapFactory.Options();
			// A sample size of 1 decodes the thumbnail without downscaling.
			lOpts.inSampleSize=1;
			
			return imageMan.fetchDrawable(list.get(lPos).getLinkThumb(), lOpts);
		}
		
		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			
			// A null result leaves the view untouched.
			if(result == null)
				return;
			
			SSCSizedImageView lImgPhoto = (SSCSizedImageView) lView.findViewById(R.id.imgPhoto);
			ProgressBar lPbLoad = (ProgressBar) lView.findViewById(R.id.pbLoad);
			
			lImgPhoto.setImageBitmap(result);
			lImgPhoto.setVisibility(View.VISIBLE);
			lPbLoad.setVisibility(View.GONE);
		}	
		
	}
	
}
