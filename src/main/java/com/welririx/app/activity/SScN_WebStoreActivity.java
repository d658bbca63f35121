/*
 * Shows the products of the shared product category in a grid, with two header buttons that lead
 * elsewhere. onCreate inflates the layout and sets a localized title. It wires one button to open
 * SSCWebStoreActivity on the web-store URL and the other to open SSCMapActivity2. It then binds
 * the grid to the shared product list when one exists. Tapping a cell stores that product in
 * SSCConstants.ProdottoSelezionato before starting DetailsProdottoVolantinoActivity; that intent
 * carries no extras, so the static field is the only place the choice is kept.
 */
package com.welririx.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.welririx.app.R;
import com.welririx.app.beans.Prodotti;
import com.welririx.app.engine.SSCEngine;
import com.welririx.app.utils.SSCConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SScN_WebStoreActivity extends MainActivity{
	TextView txtNewsTitle ;
	GridView Grigliainsegne;
	ProdottiAdapter prodottiAdapter;
	ImageView btWebStore;
	ImageView btOfficial;
	/**
	 * listProdotti starts empty so the adapter and the click listener never see null. onCreate replaces it
	 * with the shared product list when one exists.
	 */
	ArrayList<Prodotti> listProdotti= new ArrayList<Prodotti>();
	public SScN_WebStoreActivity() {
		
		
		
	}
	/**
	 * Reads the outer listProdotti list directly, so it always reflects whatever list onCreate assigned.
	 * Each getView inflates a new row; convertView is not reused.
	 */
	public class ProdottiAdapter extends BaseAdapter{
		private List<Prodotti> filteredData = null;
		Map<Integer, View> mapView = new HashMap<Integer, View>();

		@Override
		public int getCount() {
			return listProdotti.size();
		}

		@Override
		public Object getItem(int position) {
			return listProdotti.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Prodotti prodotto=listProdotti.get(position);
			// With a null parent the root's layout attributes from the XML are not applied, and
			// each call creates a fresh row even when the grid offers one to recycle.
			View itemPrdotto= SSCEngine.getLayoutInflater().inflate(R.layout.item_prodotto, null);
			
			ImageView img_prodotto = (ImageView)itemPrdotto.findViewById(R.id.img_prodotto);
			TextView prezzo = (TextView) itemPrdotto.findViewById(R.id.prezzo);
			TextView title = (TextView) itemPrdotto.findViewById(R.id.title);
			
			// Because rows are never reused, scrolling back to a cell inflates it again and issues
			// a new fetch call for its image.
			SSCEngine.getImageManager().fetchDrawableOnThread(prodotto.getUrlImage(), img_prodotto,false,null);
			 
			// Whatever getPrezzo returns is appended by string concatenation after a euro sign and
			// a space, with no number formatting.
			prezzo.setText("\u20AC "+ prodotto.getPrezzo());
			title.setText(prodotto.getName());
			
			
			return itemPrdotto;
		}
		
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_online_layout);
		txtNewsTitle=(TextView) this.findViewById(R.id.txtHeaderTitle);
		 txtNewsTitle.setText(lanMan.getText(R.string.ssc_store));
		
		Grigliainsegne=(GridView) findViewById(R.id.prodotti);
		btWebStore=(ImageView) findViewById(R.id.web);
		
		btWebStore.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				
				Intent news = new Intent(view.getContext(), SSCWebStoreActivity.class);
				// The web-store address goes in the "url" extra, the key SSCWebStoreActivity reads
				// to load and log the page.
				news.putExtra("url", SSCConstants.UrlWebStore());
				
				startActivity(news);
				
				
			}
		});
		
		btOfficial=(ImageView) findViewById(R.id.store);
		btOfficial.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent news = new Intent(v.getContext(), SSCMapActivity2.class);
				
				startActivity(news);
				
			}
		});
		
		// Without a shared list no adapter is set and the grid stays empty. listProdotti then
		// keeps its empty initial value.
		if(SSCConstants.CategoriaProdotti.getProdotti()!=null){
			
			listProdotti=SSCConstants.CategoriaProdotti.getProdotti();
		 
			Grigliainsegne.setAdapter(new ProdottiAdapter());
		
		}
		// The listener is attached even when no adapter was set; with no cells it never fires.
		Grigliainsegne.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// position indexes listProdotti directly, which matches the adapter because it
				// renders the same list in the same order.
				SSCConstants.ProdottoSelezionato=(listProdotti.get(position));
				
				Intent intent = new Intent(SScN_WebStoreActivity.this,DetailsProdottoVolantinoActivity.class);
			    
				startActivity(intent);
			
				
			}
		});
	
		
	}
	


}
