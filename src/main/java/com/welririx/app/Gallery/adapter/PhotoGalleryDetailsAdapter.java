/*
 * Backs a gallery list view whose items are PhotoItemBeans. addItem appends one item and notifies
 * observers, and getView inflates or reuses a row, then passes that item's link and the row's
 * TouchImageView to the ImageFetcher given at construction. The inflater and image manager come
 * from GalleryEngine's static state. GalleryEngine.startLibrary must therefore run before this
 * adapter is built, or getView will dereference a null inflater.
 */
package com.welririx.app.Gallery.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;

import com.welririx.app.Gallery.bean.PhotoItemBean;
import com.welririx.app.Gallery.engine.GalleryEngine;
import com.welririx.app.Gallery.manager.ImageManager;
import com.welririx.app.Gallery.util.ImageFetcher;
import com.welririx.app.Gallery.view.TouchImageView;
import com.welririx.app.R;

import java.util.ArrayList;
import java.util.List;

public class PhotoGalleryDetailsAdapter extends BaseAdapter {
	private List<PhotoItemBean> list = null;
	private LayoutInflater mInflater = null;
	/**
	 * Read once at construction, so it holds whatever ImageManager GalleryEngine had at that
	 * moment.
	 */
	private ImageManager imageMan = GalleryEngine.getImageMan();
	ImageFetcher    mImageFetcher;

	public PhotoGalleryDetailsAdapter(ImageFetcher mImageFetcher) {
		list = new ArrayList<PhotoItemBean>();
		mInflater = GalleryEngine.getInflater();
		this.mImageFetcher = mImageFetcher;
	}

	public void addItem(PhotoItemBean photoItemBean) {
		list.add(photoItemBean);
		notifyDataSetChanged();
	}

	public int getCount() {
		return list.size();
	}

	/**
	 * Throws IndexOutOfBoundsException for a position outside 0..getCount()-1.
	 */
	public Object getItem(int position) {
		return list.get(position);
	}

	/**
	 * Ids are positions. Because addItem only appends, an item's id does not change once it is
	 * added.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		// A recycled row is reused as is. Only a missing row is inflated, without a parent, so no
		// parent layout params apply.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.photogallerydetailsitem,
					null);
		}
		convertView.setTag(position);
		String url = list.get(position).getLink();


		TouchImageView imgMain = ((TouchImageView) convertView
				.findViewById(R.id.imgMain));
		
		// The row may be recycled, so this call must retarget the same TouchImageView to the new
		// URL each time.
		mImageFetcher.loadImage(url, imgMain);

		return convertView;
	}

	private class LoadImage extends AsyncTask<View, Bitmap, Bitmap> {
		View lView;

		@Override
		protected Bitmap doInBackground(View... view) {
			this.lView = view[0];
			Integer pos = (Integer) lView.getTag();
			if (pos.intValue() >= list.size()) {
				return null;
			}
			BitmapFactory.Options mOptions = new BitmapFactory.Options();
			mOptions.inSampleSize = 2;
			mOptions.inJustDecodeBounds = false;
			return imageMan.fetchDrawable(list.get(pos)
					.getLink(), mOptions);
		}

		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);		
			if (result == null) {
				return;
			}

			TouchImageView imgMain = (TouchImageView) lView.findViewById(R.id.imgMain);
			ProgressBar pBar = (ProgressBar) lView.findViewById(R.id.pbLoader);
	
			
			imgMain.setImageBitmap(result);
			imgMain.setVisibility(View.VISIBLE);
			pBar.setVisibility(View.INVISIBLE);

		}
	}

}
