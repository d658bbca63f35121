/*
 * Opens a tapped sponsor's link in an external viewer, or shows a short notice when the sponsor
 * has no link.
 */
package com.welririx.app.activity.adapter.helper;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.welririx.app.R;
import com.welririx.app.beans.SponsorBean;
import com.welririx.app.engine.SSCEngine;
import com.welririx.app.utils.Utils;

public class SponsorClick implements AdapterView.OnItemClickListener{

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list's adapter must hold SponsorBean items, or this cast throws.
		SponsorBean sbean=(SponsorBean)parent.getItemAtPosition(position);
		if (!Utils.isNullOrEmpty(sbean.getLink())){
			Intent urlIntent = new Intent(Intent.ACTION_VIEW);
			urlIntent.setData(Uri.parse(sbean.getLink()));
			// The new-task flag lets the start succeed even when the engine's context is not an
			// activity.
			urlIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			SSCEngine.getContext().startActivity(urlIntent);
		}else{
			Toast.makeText(view.getContext(),view.getContext().getString(R.string.no_link),Toast.LENGTH_SHORT).show();
		}
	}

}
