/*
 * Shows a list of items in a ListView, under a header image and a localized title, with a
 * five-button tab bar for moving between sections. Each onResume starts LoadItems. It fetches the
 * items through societaMan off the UI thread, then on the UI thread builds a new
 * SSCSocietaAdapter, fills it, attaches it and sets the row click handler. A tapped row either
 * opens SSCSocietaContentActivity with its link and title as extras, or hands its link to whatever
 * app handles ACTION_VIEW. imgMan, lanMan and societaMan are not declared here; they come from
 * MainActivity.
 */
package com.welririx.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.welririx.app.AsyncTask.CustomAsyncTask;
import com.welririx.app.Gallery.manager.ImageManager;
import com.welririx.app.R;
import com.welririx.app.activity.view.SSCSizedImageView;
import com.welririx.app.beans.GenericItemBean;
import com.welririx.app.engine.SSCEngine;
import com.welririx.app.manager.SSCN_LoadLive;
import com.welririx.app.utils.SSCConstants;

import java.util.ArrayList;
import java.util.List;

public class SSCSocietaActivity extends MainActivity
{
	ListView lvSocieta;
	/**
	 * Replaced by a fresh instance on every load, so items from an earlier resume are never
	 * appended to the new list.
	 */
	SSCSocietaAdapter adapter;
	SSCSizedImageView imgSocieta;
	
	/**
	 * Logs a SELECT_CONTENT analytics event whose bundle holds one parameter, "visualizzazione",
	 * set to the given screen name.
	 */
	public void StartFirebaseLog(Activity act, String titolo, String visualizzazioneName) {
		FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(act);

		Bundle bundle = new Bundle();
		bundle.putString("visualizzazione", visualizzazioneName);

		mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must come before every findViewById below, including those in InitTabBar, because the
		// views only exist once this layout is set.
		this.setContentView(R.layout.societa);
		
		//INIT TAB BAR
		InitTabBar();
		
		lvSocieta = (ListView)this.findViewById(R.id.lvSocieta);
		StartFirebaseLog(this, "", "SSCSocietaActivity");
		
		imgSocieta = (SSCSizedImageView)this.findViewById(R.id.imgSocieta);
		imgMan.fetchDrawableOnThread(SSCConstants.UrlImageSocieta, imgSocieta, false, null);
		
		TextView txtHeaderTitle = (TextView)this.findViewById(R.id.txtHeaderTitle);
		// The localized string is upper-cased with the device's default locale.
		txtHeaderTitle.setText(lanMan.getText(R.string.altro_societa).toUpperCase());
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// Loading on every resume means that coming back from a content screen or the browser
		// fetches the list again and rebuilds the adapter.
		this.loadItems();
	}
	
	private void loadItems()
	{
		new LoadItems(this).execute();
	}
	
	//INIT TAB BAR
	public void InitTabBar()
	{
		// Each id must exist in the societa layout; a missing one gives null, and its
		// setOnClickListener call below then throws.
		LinearLayout Ln_Home = (LinearLayout)findViewById(R.id.Ln_Home);
		LinearLayout Ln_Stagione = (LinearLayout)findViewById(R.id.Ln_Stagione);
		LinearLayout Ln_Live = (LinearLayout)findViewById(R.id.Ln_Live);
		LinearLayout Ln_Societa = (LinearLayout)findViewById(R.id.Ln_Societa);
		LinearLayout Ln_Altro = (LinearLayout)findViewById(R.id.Ln_Altro);

		Ln_Home.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				Intent intent = new Intent(SSCSocietaActivity.this, SSCMainActivity2.class);
				startActivity(intent);
			}
		});
		
		Ln_Stagione.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				Intent intent = new Intent(SSCSocietaActivity.this, SSCStagioneActivity.class);
				startActivity(intent);
			}
		});
		
		Ln_Live.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// The Live tab does not start an activity here; it runs SSCN_LoadLive with this
				// activity as its argument, and what opens next depends on that task.
				SSCN_LoadLive sscn_LoadLive = new SSCN_LoadLive();
				sscn_LoadLive.execute(SSCSocietaActivity.this);
			}
		});
		
		Ln_Societa.setOnClickListener(new View.OnClickListener()
		{
			// Tapping the tab for this screen does nothing.
			public void onClick(View v)
			{

			}
		});
		
		Ln_Altro.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				Intent intent = new Intent(SSCSocietaActivity.this, SSCAltroActivity.class);
				startActivity(intent);
			}
		});
	}
	
	/**
	 * items is written in doInBackground and read in onPostExecute, which AsyncTask runs on the UI
	 * thread after the background step finishes.
	 */
	private class LoadItems extends CustomAsyncTask<Void, Void, Void>
	{
		List<GenericItemBean> items = null;
		
		public LoadItems(FragmentActivity act)
		{
			super(act);
		}
		
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params)
		{
			// An empty list leaves the ListView with no rows; a null result would make the loop in
			// onPostExecute throw.
			items = societaMan.loadSocietaItems();
			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			super.onPostExecute(result);
			
			adapter = new SSCSocietaAdapter();
			for(GenericItemBean item:items)
			{
				adapter.addItem(item);
			}
			
			// The click listener is set again on each load and reads the row through the
			// AdapterView, so it always sees the adapter attached here.
			lvSocieta.setAdapter(adapter);
			
			lvSocieta.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3)
				{
					GenericItemBean item = (GenericItemBean)arg0.getItemAtPosition(position);
					Intent intent;
					// isXml chooses the route: true keeps the user in the app and passes the link
					// as the URL that SSCSocietaContentActivity loads; false sends the link to an
					// external app, for example a browser for an http link.
					if (item.isXml())
					{
						intent = new Intent(view.getContext(), SSCSocietaContentActivity.class);
						intent.putExtra(SSCSocietaContentActivity.KEY_URL, item.getLink());
						intent.putExtra(SSCSocietaContentActivity.KEY_MAIN_TITLE, item.getTitle());
					}
					else
					{
						intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(item.getLink()));
					}
					startActivity(intent);
				}
			});
		}
	}

	private class SSCSocietaAdapter extends BaseAdapter
	{
		private List<GenericItemBean> list = null;
		private LayoutInflater mInflater = SSCEngine.getLayoutInflater();
		private ImageManager imageMan = SSCEngine.getImageManager();

		public SSCSocietaAdapter()
		{
			list = new ArrayList<GenericItemBean>();
		}

		public void addItem(final GenericItemBean item)
		{
			list.add(item);
			// Observers are notified on every add; while the list is being filled, the adapter is
			// not yet attached, so no redraw happens per item.
			notifyDataSetChanged();
		}

		public int getCount()
		{
			return list.size();
		}

		public Object getItem(int position)
		{
			return list.get(position);
		}

		public long getItemId(int position)
		{
			// The row id is simply the position, so ids change if the list order changes.
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent)
		{
			// A new row is inflated on every call and convertView is not used, so scrolling a row
			// back into view inflates it again and starts a new image fetch.
			View root = mInflater.inflate(R.layout.societaitem, null);
			TextView txtNewsHead = (TextView)root.findViewById(R.id.txtNewsHead);
			ImageView imgNewsImage = (ImageView)root.findViewById(R.id.imgNewsImage);

			txtNewsHead.setText(list.get(position).getTitle());
			// The row image comes from the item's enclosure URL, while the header image in
			// onCreate uses a fixed URL from SSCConstants.
			imageMan.fetchDrawableOnThread(list.get(position).getEnclosure(), imgNewsImage, true, null);
			return root;
		}

	}
}
