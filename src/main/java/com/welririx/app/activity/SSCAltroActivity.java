/*
 * Shows the "altro" menu screen: a header title, an image fetched from a fixed URL, a six-entry
 * list and a bottom tab bar. The list is rebuilt on every resume, and tapping an entry picks its
 * destination by comparing the entry's link against the same constants used to build it. The
 * contacts entry first loads one news item on a background thread and only then opens the generic
 * content screen with that item's fields. The fields lanMan, imgMan and newsMan are not declared
 * here and are used as inherited from MainActivity.
 */
package com.welririx.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welririx.app.R;
import com.welririx.app.activity.adapter.SSCAltroAdapter;
import com.welririx.app.activity.view.SSCSizedImageView;
import com.welririx.app.beans.GenericItemBean;
import com.welririx.app.beans.NewsBean;
import com.welririx.app.manager.SSCN_LoadLive;
import com.welririx.app.utils.SSCConstants;

import java.util.ArrayList;
import java.util.List;

public class SSCAltroActivity extends MainActivity {

	TextView txtAltroTitle;
	ListView lvAltro;
	SSCAltroAdapter adapter;
	SSCSizedImageView imgAltro;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.altro);

		// The tab bar looks up views by id, so it must run after setContentView has inflated the
		// layout.
		InitTabBar();

		txtAltroTitle = (TextView) findViewById(R.id.txtHeaderTitle);
		imgAltro = (SSCSizedImageView) findViewById(R.id.imgAltro);
		// The list reuses the lvLingua id from the shared layout.
		lvAltro = (ListView) findViewById(R.id.lvLingua);

		txtAltroTitle.setText(lanMan.getText(R.string.ssc_altro));

		imgMan.fetchDrawableOnThread(SSCConstants.UrlImageAltro, imgAltro,
				false, null);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Building the list here rather than in onCreate means each return to the screen makes a
		// new adapter and re-reads every title from lanMan.
		generateListView();
	}

	/**
	 * Builds six GenericItemBean entries with a title, an icon and a link, loads them into a fresh
	 * SSCAltroAdapter, and attaches a click listener that routes by link.
	 */
	private void generateListView() {
		List<GenericItemBean> tempList = new ArrayList<GenericItemBean>();

		GenericItemBean item1 = new GenericItemBean();
		item1.setTitle(lanMan.getText(R.string.ssc_altro_stadio));
		item1.setImgResourceId(R.drawable.stadio_tab);
		item1.setLink(SSCConstants.UrlInfoStadio());
		tempList.add(item1);

		GenericItemBean item2 = new GenericItemBean();
		item2.setTitle(lanMan.getText(R.string.ssc_altro_sponsor));
		item2.setImgResourceId(R.drawable.sponsor_tab);
		item2.setLink(SSCConstants.UrlInfoSponsor());
		tempList.add(item2);

		GenericItemBean item3 = new GenericItemBean();
		item3.setTitle(lanMan.getText(R.string.ssc_altro_licenziatari));
		item3.setImgResourceId(R.drawable.licensee_tab);
		item3.setLink(SSCConstants.UrlInfoLicenziatari());
		tempList.add(item3);

		GenericItemBean item4 = new GenericItemBean();
		item4.setTitle(lanMan.getText(R.string.ssc_altro_contatti));
		item4.setImgResourceId(R.drawable.info_tab);
		item4.setLink(SSCConstants.UrlInfoContatti());
		tempList.add(item4);

		GenericItemBean item5 = new GenericItemBean();
		item5.setTitle(lanMan.getText(R.string.ssc_altro_credits));
		item5.setImgResourceId(R.drawable.credits_tab);
		// "CreditsTab" is a marker rather than a URL; the click handler compares against the same
		// literal, so the two must stay identical.
		item5.setLink("CreditsTab");
		tempList.add(item5);

		GenericItemBean item6 = new GenericItemBean();
		item6.setTitle(lanMan.getText(R.string.ssc_altro_lingua));
		item6.setImgResourceId(R.drawable.lingua_tab);
		// The language entry has an empty link and is recognised by its lingua flag instead.
		item6.setLink("");
		item6.setEnclosure("");
		item6.setLingua(true);
		tempList.add(item6);

		adapter = new SSCAltroAdapter();
		for (GenericItemBean item : tempList) {
			adapter.addItem(item);
		}

		lvAltro.setAdapter(adapter);
		lvAltro.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {

				// Routing is an if-else chain tested in order, so the first link that matches
				// wins; the lingua flag is checked only after every link comparison fails.
				final GenericItemBean item = (GenericItemBean) parent
						.getItemAtPosition(position);

				if (item.getLink().equals(SSCConstants.UrlInfoStadio())) {
					Intent myIntent = new Intent(view.getContext(),
							SSCStadioActivity.class);
					startActivity(myIntent);
				} else if (item.getLink().equals(SSCConstants.UrlInfoSponsor())) {

					Intent myIntent = new Intent(view.getContext(),
							SSCSponsorActivity2.class);
					startActivity(myIntent);

				} else if (item.getLink().equals(
						SSCConstants.UrlInfoLicenziatari())) {

					Intent myIntent = new Intent(view.getContext(),
							SSCLicenziatariActivity2.class);
					startActivity(myIntent);

				} else if (item.getLink().equals(SSCConstants.UrlInfoContatti())) {
					// The contacts item is loaded away from the main thread; when loadSingleNews
					// returns null, nothing is opened and no message is shown.
					Thread webThread = new Thread(new Runnable() {

						@Override
						public void run() {
							// item.getLink() here is the UrlInfoContatti value, since that is the
							// branch being handled.
							NewsBean temp_item = newsMan
									.loadSingleNews(item.getLink());

							if (temp_item != null) {
								Intent myIntent = new Intent(view.getContext(),
										SSCGenericContentActivity.class);
								myIntent.putExtra("newsImage",
										temp_item.getImageUrl());
								myIntent.putExtra("newsTitle",
										temp_item.getTitle());
								myIntent.putExtra("newsBody",
										temp_item.getBody());
								myIntent.putExtra("newsUrl", temp_item.getLink());
								// The header title for the content screen is this literal, not a
								// lanMan string.
								myIntent.putExtra("newsMainTitle", "Contatti");
								startActivity(myIntent);
							}
						}
					});
					webThread.start();
				} else if (item.getLink().equals("CreditsTab")) {
					Intent myIntent = new Intent(view.getContext(),
							SSCCreditsActivity.class);
					startActivity(myIntent);
				} else if (item.isLingua()) {

					Intent myIntent = new Intent(view.getContext(),
							SSCLinguaActivity.class);
					startActivity(myIntent);

				}
			}
		});

	}

	/**
	 * Gives each of the five tab layouts a click handler: four open another screen and the Altro
	 * tab does nothing, since it is the current screen.
	 */
	public void InitTabBar() {
		LinearLayout Home = (LinearLayout) findViewById(R.id.Ln_Home);
		LinearLayout Stagione = (LinearLayout) findViewById(R.id.Ln_Stagione);
		LinearLayout Live = (LinearLayout) findViewById(R.id.Ln_Live);
		LinearLayout Societa = (LinearLayout) findViewById(R.id.Ln_Societa);
		LinearLayout Altro = (LinearLayout) findViewById(R.id.Ln_Altro);

		Home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent myIntent = new Intent(SSCAltroActivity.this,
						SSCMainActivity2.class);

				startActivity(myIntent);
			}

		});
		Stagione.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent myIntent = new Intent(SSCAltroActivity.this,
						SSCStagioneActivity.class);

				startActivity(myIntent);
			}

		});
		Live.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Live does not start an activity directly; it runs SSCN_LoadLive with this
				// activity as its argument.
				new SSCN_LoadLive().execute(SSCAltroActivity.this);

			}

		});
		Societa.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent myIntent = new Intent(SSCAltroActivity.this,
						SSCSocietaActivity.class);

				startActivity(myIntent);
			}

		});
		Altro.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
	}
}
