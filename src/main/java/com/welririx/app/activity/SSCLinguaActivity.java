/*
 * Shows a language picker; tapping a row stores that row's language code, empties the engine cache
 * and runs a reload task that closes this screen when it ends. The inner adapter builds each row
 * from a fixed name list and marks with a check the row whose code matches the locale read when
 * the adapter was built. It also tags each row view with its code, so the click listener reads the
 * code back from the tapped view.
 */
package com.welririx.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welririx.app.R;
import com.welririx.app.engine.SSCEngine;
import com.welririx.app.utils.InitLoadApp;
import com.welririx.app.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SSCLinguaActivity extends MainActivity {
	private class LinguaAdapter extends BaseAdapter {

		/**
		 * Order matters: getView maps position 0 to the code it and position 1 to en, so
		 * reordering or inserting names here breaks the pairing of name and code.
		 */
		List<String> lista = new ArrayList<String>();
		Locale appLocale = null;

		public LinguaAdapter() {
			lista.add("Italiano");
			lista.add("English");

			// Read once, so the check mark shows the locale at adapter creation; after a change
			// the activity finishes instead of refreshing this value.
			appLocale = Utils.getLanguage();

			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return lista.size();
		}

		@Override
		public Object getItem(int position) {
			return lista.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater layoutInflater = SSCEngine.getLayoutInflater();

			// A fresh row is inflated on every call and convertView is not reused, so a row has a
			// check image only if its own branch below sets one.
			View vi = layoutInflater.inflate(R.layout.linguaitem, null);

			ImageView image = (ImageView) vi.findViewById(R.id.imgNewsImage);
			TextView title = (TextView) vi.findViewById(R.id.txtNewsHead);
			ImageView imgCheck = (ImageView) vi.findViewById(R.id.imgCheck);

			title.setText(lista.get(position));

			if (position == 0)
			{
				image.setImageResource(R.drawable.flag_it);

				if(appLocale.getLanguage().equals("it"))
					imgCheck.setImageResource(R.drawable.check);

				// This tag is the value the click listener in onCreate passes to
				// Utils.setLanguage.
				vi.setTag("it");
			}
			else if (position == 1)
			{
				image.setImageResource(R.drawable.flag_en);

				if(appLocale.getLanguage().equals("en"))
					imgCheck.setImageResource(R.drawable.check);

				vi.setTag("en");
			}
			else if (position == 2)
			{
				image.setImageResource(R.drawable.flag_es);

				if(appLocale.getLanguage().equals("es"))
					imgCheck.setImageResource(R.drawable.check);

				vi.setTag("es");

			}

			return vi;
		}

	}

	Activity activity;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lingua);

		lvLingua = (ListView) findViewById(R.id.lvLingua);
		txtLinguaTitle = (TextView) findViewById(R.id.txtHeaderTitle);
		txtLinguaTitle.setText(getResources().getString(R.string.ssc_lingua)
				.toUpperCase());

		LinguaAdapter adapter = new LinguaAdapter();
		lvLingua.setAdapter(adapter);

		lvLingua.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The clicked view is the row built by getView, so its tag holds the language code
				// set there.
				Utils.setLanguage((String) view.getTag());

				// Emptied before ReloadApp starts, so the reload runs against a cleared cache
				// rather than entries stored before the language change.
				SSCEngine.getCacheManager().clearCache();

				new ReloadApp().execute();
			}

		});

		activity = this;
	}


	TextView txtLinguaTitle;

	ListView lvLingua;

	private class ReloadApp extends InitLoadApp {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// Called only after the parent's post-execute step, so the picker closes once the
			// reload has finished.
			finish();
		}

	}

}
