/*
 * Media screen that switches a header grid between a photo gallery and a video gallery, with a
 * bottom tab bar leading to other sections. onCreate wires the tabs, adds a header view whose
 * image and title show the featured item, and starts the photo loader; the two text buttons start
 * the photo or video loader again. Each loader fetches its list on a background thread into its
 * own field. Then, on the UI thread, it copies the list into photos or video, points the header at
 * SSCConstants.PhotoPrimoPiano or VideoPrimoPiano, and installs a new adapter that reads that
 * activity list directly.
 */
package com.welririx.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.welririx.app.AsyncTask.CustomAsyncTask;
import com.welririx.app.R;
import com.welririx.app.activity.adapter.SSCMediaPhotoAdapter;
import com.welririx.app.activity.adapter.SSCMediaVideoAdapter;
import com.welririx.app.activity.adapter.SSCMediaWallpaperAdapter;
import com.welririx.app.beans.PhotoBean;
import com.welririx.app.beans.VideoBean;
import com.welririx.app.beans.VzaarVideoBean;
import com.welririx.app.engine.SSCEngine;
import com.welririx.app.manager.SSCN_LoadLive;
import com.welririx.app.utils.SSCConstants;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SSCMediaActivity extends MainActivity {
	/**
	 * Attributi grafici
	 */
	HeaderGridView griglia;
	ListView lvMedia;
	GridView gvWall;
	TextView btMediaFoto;
	TextView btMediaVideo;
	WebView wvNewsBanner;
	/**
	 * Passed as the limit argument to the media manager's gallery loaders; both limits stay 0 in
	 * this class.
	 */
	int photoLimit = 0;
	int videoLimit = 0;
	String PHOTOTAGLOAD = "PHOTOTAGLOAD";
	String VIDEOTAGLOAD = "VIDEOTAGLOAD";
	/**
	 * Oggetti Data Model
	 */
	SSCMediaPhotoAdapter photoAdapter;
	SSCMediaVideoAdapter videoAdapter;
	SSCMediaWallpaperAdapter wallAdapter;
	
	int clicked=0;//0 uguale foto 1 uguale video
	
	/**
	 * Same analytics logging as the other screens: one select_content event with the page name
	 * under "visualizzazione".
	 */
	public void StartFirebaseLog(Activity act, String Campagna, String Nome_Page)
	{
		FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(act);
		Bundle bundle = new Bundle();
		bundle.putString("visualizzazione",Nome_Page);
		mFirebaseAnalytics.logEvent("select_content", bundle);
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.media);
		// InitTabBar runs after setContentView, since it looks the tab views up in the media
		// layout.
		InitTabBar();
		TextView Titolo_Head = (TextView)findViewById(R.id.txtHeaderTitle);
		Titolo_Head.setText(lanMan.getText(R.string.ssc_media));
		StartFirebaseLog(this,"","SSCMediaActivity");
		btMediaFoto = (TextView)findViewById(R.id.foto);
		btMediaVideo = (TextView)findViewById(R.id.video);
		wvNewsBanner = (WebView)findViewById(R.id.wvNewsBanner);
		griglia = (HeaderGridView) findViewById(R.id.lvLayout);
		// The header is inflated once and added before any adapter is set. The loaders later
		// change only its image, text and click handler, so it stays through every switch between
		// photos and videos.
		View vHeader = SSCEngine.getLayoutInflater().inflate(R.layout.header_view_grid, null);
		img_Top=(ImageView)vHeader.findViewById(R.id.img);
		testo_Top=(TextView)vHeader.findViewById(R.id.titolo);
		griglia.addHeaderView(vHeader);
		btMediaFoto.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				clicked =0;
				new LoadMediaPhotoView(SSCMediaActivity.this).execute();
				
			}
		});
		btMediaVideo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				clicked=1;
				new LoadMediaVideoView(SSCMediaActivity.this).execute();
				
			}
		});
		// The photo button starts highlighted (alpha 1.0, video 0.5) to match the photo load
		// started next. Each loader sets the same pair again when it succeeds.
		btMediaFoto.setAlpha((float) 1.0);
		btMediaVideo.setAlpha((float) 0.5);
		new LoadMediaPhotoView(SSCMediaActivity.this).execute();

	}
	
	ImageView img_Top;
	TextView testo_Top;
	/**
	 * Lists the grid adapters read; they are replaced only on the UI thread in onPostExecute,
	 * never by a background step.
	 */
	List<PhotoBean> photos=null;
	List<VideoBean> video=null;
	View footerView=null;

	private String getYoutubeImages(String html) {
		String videoId = "";
		String urlFormat = "";
		int posId= html.indexOf("v=");

		if(posId> 0){
			videoId = html.substring(posId+2);

			if(videoId.indexOf("&")>0){
				videoId = videoId.substring(0,videoId.indexOf("&"));
			}
			urlFormat = "http://img.youtube.com/vi/%s/%s.jpg";
		}else{
			urlFormat = "";
		}
		return String.format(urlFormat, videoId, "0");
	}


	/**
	 * Each tab except Live starts its activity with a plain intent without finishing this one, so
	 * the media screen stays on the back stack. Live instead runs SSCN_LoadLive with this
	 * activity.
	 */
	public void InitTabBar()
	{
		LinearLayout Btn_Home = (LinearLayout)findViewById(R.id.Ln_Home);
		LinearLayout Btn_Stagione = (LinearLayout)findViewById(R.id.Ln_Stagione);
		LinearLayout Btn_Live = (LinearLayout)findViewById(R.id.Ln_Live);
		LinearLayout Btn_Societa = (LinearLayout)findViewById(R.id.Ln_Societa);
		LinearLayout Btn_Altro = (LinearLayout)findViewById(R.id.Ln_Altro);
		Btn_Home.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(SSCMediaActivity.this,SSCMainActivity2.class);
				startActivity(intent);
			}
		}); 
		Btn_Stagione.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(SSCMediaActivity.this,SSCStagioneActivity.class);
				startActivity(intent);
				
			}
		});
		Btn_Live.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				new SSCN_LoadLive().execute(SSCMediaActivity.this);
				
			}
		});
		Btn_Societa.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(SSCMediaActivity.this,SSCSocietaActivity.class);
				startActivity(intent);
			}
		});
		Btn_Altro.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(SSCMediaActivity.this,SSCAltroActivity.class);
				startActivity(intent);
				
			}
		});
		
	}
	private class LoadMediaVideoView extends
			CustomAsyncTask<Object, Integer, Integer> {
		/**
		 * Result of the background load, held on the task until onPostExecute copies it into
		 * video.
		 */
		List<VideoBean> loaded;

		public LoadMediaVideoView(FragmentActivity activity) {
			super(activity);
			
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		
		}

		@Override
		protected Integer doInBackground(Object... arg0) {
			// Only assigns the task's field here; onPostExecute hands it to the grid with a new
			// adapter, so the adapter shown meanwhile keeps its list.
			loaded = mediaMan.loadVideoGallery(false, videoLimit);
			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// Without a featured video (no item read yet) the screen stays as it is.
			if(SSCConstants.VideoPrimoPiano == null)
				return;
			// Only reached when a featured video exists, so the grid list and the header change
			// together.
			video = loaded;
			if(SSCConstants.VideoPrimoPiano.getVzaarBean()!=null&&SSCConstants.VideoPrimoPiano.getVzaarBean().getThumbnail()!=null)
				SSCEngine.getImageManager().fetchDrawableOnThread(SSCConstants.VideoPrimoPiano.getVzaarBean().getThumbnail(), img_Top, false, null);
			else
			{
				String img= SSCConstants.VideoPrimoPiano.isMp4()?SSCConstants.VideoPrimoPiano.getEnclosure():String.format("http://img.youtube.com/vi/%s/%s.jpg",SSCConstants.VideoPrimoPiano.getYoutubeVideoId(), "0");
				SSCEngine.getImageManager().fetchDrawableOnThread(img, img_Top, false, null);
			}
			
			img_Top.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The player choice checks only that a Vzaar bean exists, unlike the thumbnail
					// test. A Vzaar video without a thumbnail therefore shows a fallback image yet
					// still plays its Vzaar URL. YouTube videos are handed over through
					// SSCConstants.Video instead of an intent extra.
					Intent intent = null;
					if(SSCConstants.VideoPrimoPiano.getVzaarBean()!=null)
					{
						VzaarVideoBean vBean = SSCConstants.VideoPrimoPiano.getVzaarBean();
						intent = new Intent(SSCEngine.getContext(), SSCVideoActivity.class);
						intent.putExtra("videoUrl", vBean.generateVzaarUrl());
					}else
					if(SSCConstants.VideoPrimoPiano.isMp4())
					{
						intent = new Intent(SSCEngine.getContext(), SSCVideoActivity.class);
						intent.putExtra("videoUrl", SSCConstants.VideoPrimoPiano.getLinkHDDN());
					}
					else{
						SSCConstants.Video=SSCConstants.VideoPrimoPiano;
						intent = new Intent(SSCMediaActivity.this,SSCYoutubeVideoActivity.class);
					}
					// Any exception from startActivity, such as no app to handle the intent, ends
					// in an err_noapp toast instead of a crash.
					try {
						startActivity(intent);
						
					} catch (Exception e) {
						Toast.makeText(SSCEngine.getContext(), getString(R.string.err_noapp), Toast.LENGTH_SHORT).show();
					}

			}
			});
			testo_Top.setText(SSCConstants.VideoPrimoPiano.getTitle());
			
			// A new adapter on each load, so the grid redraws from the freshly assigned video
			// list.
			griglia.setAdapter(new GrigliaVideoAdapter());
			btMediaFoto.setAlpha((float) 0.5);
			btMediaVideo.setAlpha((float) 1.0);
		}
	}
	
	private class LoadMediaPhotoView extends
			CustomAsyncTask<Object, Integer, Integer> {
		/**
		 * Filled by the background step and copied into photos in onPostExecute.
		 */
		List<PhotoBean> loaded;

		public LoadMediaPhotoView(FragmentActivity activity) {
			super(activity);
			
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
					
		}

		@Override
		protected Integer doInBackground(Object... arg0) {
			 loaded = mediaMan.loadPhotoGallery(false, photoLimit);
			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// Without a featured photo the previous grid and header stay, and the buttons keep
			// their alpha, since the alpha is set only after this check.
			if(SSCConstants.PhotoPrimoPiano == null)
				return;
			photos = loaded;
			btMediaFoto.setAlpha((float) 1.0);
			btMediaVideo.setAlpha((float) 0.5);
			SSCEngine.getImageManager().fetchDrawableOnThread(SSCConstants.PhotoPrimoPiano.getEnclosure(), img_Top, false, null);
			img_Top.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Opens the featured gallery with its link, title and description, the same
					// three extras the grid cells send to SSCMediaPhotoGalleryActivity.
					Intent intent = new Intent(getApplicationContext(), SSCMediaPhotoGalleryActivity.class);
					intent.putExtra("galleryUrl", SSCConstants.PhotoPrimoPiano.getLink());
					intent.putExtra("galleryTitle", SSCConstants.PhotoPrimoPiano.getTitle());
					intent.putExtra("galleryDesc", SSCConstants.PhotoPrimoPiano.getDescription());
					startActivity(intent);
				}
			});
			testo_Top.setText(SSCConstants.PhotoPrimoPiano.getTitle());
			griglia.setAdapter(new GrigliaFotoAdapter());
		}
	}
	/**
	 * Adapter per grigliare i video
	 *
	 */
	public class GrigliaVideoAdapter extends BaseAdapter {
		Map<Integer, View> mapView = new HashMap<Integer, View>();
		@Override
		public int getCount() {
			// The adapter is created only in onPostExecute, after it has assigned
			// video.
			return video.size();
		}

		@Override
		public Object getItem(int position) {
			return video.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each call inflates a fresh item_gallery view and starts a new thumbnail fetch for
			// it.
			final VideoBean prodotto = video.get(position);
			
			View view =  SSCEngine.getLayoutInflater().inflate(R.layout.item_gallery, null);
			ImageView img = (ImageView)view.findViewById(R.id.img_prodotto);
			TextView txtTitle = (TextView)view.findViewById(R.id.title);
			txtTitle.setText(prodotto.getTitle());
			VzaarVideoBean vBean = prodotto.getVzaarBean();
			// Same thumbnail rule as the featured video: Vzaar thumbnail, else MP4 enclosure, else
			// YouTube preview built from the video ID.
			if(vBean!=null&&vBean.getThumbnail()!=null)
				SSCEngine.getImageManager().fetchDrawableOnThread(prodotto.getVzaarBean().getThumbnail(), img, false, null);
			else
			{
				String imgUrl= prodotto.isMp4()?prodotto.getEnclosure():String.format("http://img.youtube.com/vi/%s/%s.jpg",prodotto.getYoutubeVideoId(), "0");
				SSCEngine.getImageManager().fetchDrawableOnThread(imgUrl, img, false, null);
			}
			img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = null;
				// Same player choice as the header click, keyed on this item instead of the
				// featured one.
				if(prodotto.getVzaarBean()!=null)
				{
					VzaarVideoBean vBean = prodotto.getVzaarBean();
					intent = new Intent(SSCEngine.getContext(), SSCVideoActivity.class);
					intent.putExtra("videoUrl", vBean.generateVzaarUrl());
				}else
				if(prodotto.isMp4())
				{
					intent = new Intent(SSCEngine.getContext(), SSCVideoActivity.class);
					intent.putExtra("videoUrl", prodotto.getLinkHDDN());
				}
				else{
					SSCConstants.Video=prodotto;
					intent = new Intent(SSCMediaActivity.this,SSCYoutubeVideoActivity.class);
				}
				try {
					startActivity(intent);
					
				} catch (Exception e) {
					Toast.makeText(SSCEngine.getContext(), getString(R.string.err_noapp), Toast.LENGTH_SHORT).show();
				}

		}
		});
			return view;

		}

	}
	

	/**
	 * Adapter per grigliare le foto
	 *
	 */
	public class GrigliaFotoAdapter extends BaseAdapter {
		Map<Integer, View> mapView = new HashMap<Integer, View>();

		@Override
		public int getCount() {
			
			// The adapter is created only in onPostExecute, after it has assigned
			// photos.
			return photos.size();
		}

		@Override
		public Object getItem(int position) {
			return photos.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Photo cells show the enclosure image and the title. A tap opens the gallery with
			// that item's link, title and description.
			final PhotoBean prodotto = photos.get(position);

			View view =  SSCEngine.getLayoutInflater().inflate(R.layout.item_gallery, null);
			ImageView img = (ImageView)view.findViewById(R.id.img_prodotto);
			TextView txtTitle = (TextView)view.findViewById(R.id.title);
			SSCEngine.getImageManager().fetchDrawableOnThread(prodotto.getEnclosure(), img, false, null);
			txtTitle.setText(prodotto.getTitle());
			img.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getApplicationContext(), SSCMediaPhotoGalleryActivity.class);
					intent.putExtra("galleryUrl", prodotto.getLink());
					intent.putExtra("galleryTitle", prodotto.getTitle());
					intent.putExtra("galleryDesc", prodotto.getDescription());
					startActivity(intent);
				}
			});
			return view;

		}

	}
}
