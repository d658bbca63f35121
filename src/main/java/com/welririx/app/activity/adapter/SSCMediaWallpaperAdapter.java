/*
 * Shows wallpaper thumbnails, loading each one on a background task so binding a row does not wait
 * for the download. getView recycles rows, tags each row with its position, shows the progress bar
 * and starts a LoadImage task. The task reads the position back from the tag and fetches the
 * thumbnail bitmap. On the UI thread it shows the bitmap only if the row still carries that
 * position.
 */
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

import java.util.List;

public class SSCMediaWallpaperAdapter extends BaseAdapter {

	private List<PhotoItemBean> list = null;
	private LayoutInflater mInflater = SSCEngine.getLayoutInflater();
	private ImageManager imageMan = SSCEngine.getImageManager();
	
	public SSCMediaWallpaperAdapter(List<PhotoItemBean> list) {
		
		this.list = list;
		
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

		if (convertView  ==  null)
			convertView=mInflater.inflate(R.layout.photoitem, null);
		
		// The position tag ties a row to its current item. LoadImage reads it to choose the image
		// and compares against it again once the fetch finishes.
		convertView.setTag(position);
		// A recycled row hides the image it showed until its own one is loaded.
		convertView.findViewById(R.id.imgPhoto).setVisibility(View.INVISIBLE);
		convertView.findViewById(R.id.pbLoad).setVisibility(View.VISIBLE);
		
		// A new task starts on every bind, so fast scrolling issues one fetch for each position
		// shown, including positions whose row has since been rebound.
		new LoadImage().execute(convertView);
		
		return convertView;
	}
	
	private class LoadImage extends AsyncTask<View, Bitmap, Bitmap> {
		
		View itemView;
		Integer position;

		@Override
		protected Bitmap doInBackground(View... params) {
			
			itemView=params[0];
			
			// The tag is read when the task runs rather than when it was created, so a row rebound
			// before then loads its newer position.
			position = (Integer)itemView.getTag();
			
			// Guards against a list that got shorter after the row was bound. Returning null
			// leaves the row in its loading state.
			if (position >= list.size())
				return null;
			
			BitmapFactory.Options options = new BitmapFactory.Options();

	         // A sample size of 1 decodes the thumbnail at full resolution, with no downscaling.
	         options.inSampleSize = 1;  
	      
	         return imageMan.fetchDrawable(list.get(position).getLinkThumb(),options);
		}
		
		@Override
        protected void onPostExecute(Bitmap bitmap) {
			super.onPostExecute(bitmap);
			
			// On a failed load the progress bar stays visible and the image stays hidden. A row
			// rebound to another position meanwhile is left to its own task.
			if (bitmap == null || !position.equals(itemView.getTag()))
				return;
			
			SSCSizedImageView img = (SSCSizedImageView)itemView.findViewById(R.id.imgPhoto);
			ProgressBar pr=(ProgressBar)itemView.findViewById(R.id.pbLoad);
			
			img.setImageBitmap(bitmap);
			
			img.setVisibility(View.VISIBLE);
			pr.setVisibility(View.GONE);
			
		}
	}

}
