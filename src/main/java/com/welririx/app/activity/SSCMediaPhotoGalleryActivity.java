/*
 * Shows the photos of one gallery in a grid, given the gallery link, title and description as
 * intent extras. A background task loads the photo items from that link and builds the adapter,
 * which is set on the grid on the UI thread. Tapping a photo stores the app name, the full list
 * and the selected item in SingletonBean and opens the full-screen viewer through GalleryEngine.
 * onPause recycles the drawing caches of the visible item images.
 */
package com.welririx.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.welririx.app.AsyncTask.CustomAsyncTask;
import com.welririx.app.Gallery.bean.PhotoItemBean;
import com.welririx.app.Gallery.bean.SingletonBean;
import com.welririx.app.Gallery.engine.GalleryEngine;
import com.welririx.app.R;
import com.welririx.app.activity.adapter.SSCPhotoGalleryAdapter;

import java.util.List;

public class SSCMediaPhotoGalleryActivity extends MainActivity {

	/*
	 * controlli grafici
	 */
	TextView txtPhotoMediaTitle;
	GridView gvPhotoGallery;
	/*
	 * altri attributi
	 */

	SSCPhotoGalleryAdapter adapter;
	String galleryUrl;
	List<PhotoItemBean> images;
	
	String galleryTitle = null;
	String galleryDesc = null;
	
	public void StartFirebaseLog(Activity act, String Campagna, String Nome_Page)
	{
		FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(act);
		Bundle bundle = new Bundle();
		bundle.putString("visualizzazione",Nome_Page);
		mFirebaseAnalytics.logEvent("select_content", bundle);
		
	}
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photogallery);
		StartFirebaseLog(this,"","SSCMediaPhotoGalleryActivity");
		txtPhotoMediaTitle = (TextView) this.findViewById(R.id.txtHeaderTitle);

		gvPhotoGallery = (GridView) this.findViewById(R.id.gvPhotoGallery);
		galleryUrl = this.getIntent().getStringExtra("galleryUrl");
		galleryTitle = this.getIntent().getStringExtra("galleryTitle");
		galleryDesc = this.getIntent().getStringExtra("galleryDesc");
		// The header shows the gallery title from the intent; setText with a null title leaves the
		// header empty.
		txtPhotoMediaTitle.setText(galleryTitle);
		
		gvPhotoGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> source, View view,
					int position, long id) {
				try {
					// getItemAtPosition returns the adapter's item. A failed cast or any error
					// while starting the viewer lands in the catch and shows err_nocontent.
					PhotoItemBean image = (PhotoItemBean) source.getItemAtPosition(position);
					SingletonBean.setAppName(getString(R.string.app_name));
					// All three values are set before GalleryEngine.startView is called. images is
					// the list LoadView loaded, the same reference passed to the grid's adapter.
					SingletonBean.setImages(images);
					SingletonBean.setSelected(image);
					GalleryEngine.startView(SSCMediaPhotoGalleryActivity.this, galleryTitle, galleryDesc);
				} catch (Exception e) {
					Toast.makeText(view.getContext(), getString(R.string.err_nocontent) , Toast.LENGTH_SHORT).show();
				}
			}

		});
		
		// The link goes in as the task's single parameter and is read back as params[0].
		new LoadView(this).execute(galleryUrl);

	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}
    
	@Override
	protected void onPause() {
		// Loops up to the adapter count, but getChildAt only returns existing child views and
		// gives null beyond them, hence the null check.
		int children = gvPhotoGallery.getCount();
		for (int i = 0; i < children; i++) {
			RelativeLayout itemList = (RelativeLayout) gvPhotoGallery
					.getChildAt(i);
			if (itemList != null) {
				ImageView img = (ImageView) itemList.findViewById(R.id.imgPhoto);

				if (img != null && img.getDrawable() != null
						&& img.getDrawingCache() != null) {
					// Only images that have both a drawable and a drawing cache get that cache
					// bitmap recycled; the others are skipped.
					img.getDrawingCache().recycle();
				}
			}
		}
		super.onPause();
	}
	
	// Loader asyncron
		private class LoadView extends
				CustomAsyncTask<Object, Integer, Integer> {

			public LoadView(FragmentActivity activity) {
				super(activity);
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected Integer doInBackground(Object... params) {
				// Both the item list and the adapter are built off the UI thread; only setAdapter
				// in onPostExecute touches the grid.
				String url = (String) params[0];
				images = mediaMan.loadPhotoItemsGallery(url, galleryTitle, galleryDesc);
				adapter = new SSCPhotoGalleryAdapter(images);
				return null;
			}

			@Override
			protected void onPostExecute(Integer result) {
				super.onPostExecute(result);

				// Until this runs the grid has no adapter, so no item click can reach the listener
				// before images is loaded.
				gvPhotoGallery.setAdapter(adapter);

			}
		}


}
