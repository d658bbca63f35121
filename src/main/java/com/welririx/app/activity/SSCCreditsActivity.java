/*
 * Shows the credits screen, with the app version and three tap targets. Support opens a mail
 * composer whose body is filled with app and device details, Commento opens this app's store page,
 * and the logo opens a fixed external URL. A Firebase event is logged once per creation.
 */
package com.welririx.app.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.welririx.app.R;
import com.welririx.app.utils.SSCConstants;

public class SSCCreditsActivity extends MainActivity {

	Activity activity;
	ImageView imgAgora;
	TextView txtVersione;
	RelativeLayout rlSupporto, rlCommento;

	/**
	 * Logs a select_content event whose only parameter is visual, stored under the key
	 * visualizzazione.
	 */
	public void StartFirebaseLog(Activity act, String Titolo, String visual) {
		FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(act);
		Bundle params = new Bundle();
		params.putString("visualizzazione", visual);
		mFirebaseAnalytics.logEvent("select_content", params);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.credits);
		StartFirebaseLog(SSCCreditsActivity.this,"","SSCCreditsActivity");
		activity = this;
		imgAgora = (ImageView) findViewById(R.id.imgAgora);
		txtVersione = (TextView) findViewById(R.id.txtVersione);
		rlSupporto = (RelativeLayout) findViewById(R.id.rlSupporto);
		rlCommento = (RelativeLayout) findViewById(R.id.rlCommento);

		String versionText = getString(R.string.ssc_versione);
		// The version text is the localized label, a space, and whatever getVersion returns.
		txtVersione.setText(versionText + " " + getVersion());

		rlSupporto.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent email = new Intent(Intent.ACTION_SEND);
				// The message/rfc822 type limits the chooser to apps that handle email messages.
				email.setType("message/rfc822");

				final String subject = getString(R.string.support_subject);
				final String app_name = getString(R.string.app_name);
				final String app_version = getVersion();
				final String androidVersion = Build.VERSION.RELEASE;
				final String phoneModel = Build.MODEL;

				email.putExtra(
						android.content.Intent.EXTRA_EMAIL,
						new String[] { getString(R.string.support_mail) });
				// The body starts with a blank line and then reads, for example, "\r\nMyApp - 2.1
				// - Android (11 - ModelX)", built from the app name, version, OS release and
				// device model.
				email.putExtra(android.content.Intent.EXTRA_TEXT, "\r\n"
						+ app_name + " - " + app_version + " - " + "Android (" + androidVersion + " - " + phoneModel + ")");
				email.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
				email.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				// Any exception, not only a missing mail app, ends in the same no-app toast
				// instead of a crash.
				try {
					startActivity(email);
				} catch (Exception e) {
					Toast.makeText(activity, getString(R.string.err_noapp),
							Toast.LENGTH_SHORT).show();
				}

			}
		});

		rlCommento.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The market: scheme opens the store listing for this package; when no app handles
				// it, ActivityNotFoundException leads to the toast.
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
						+ getPackageName()));
				try {
					startActivity(i);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(activity, getString(R.string.err_noapp),
							Toast.LENGTH_SHORT).show();
				}

			}
		});

		imgAgora.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(SSCConstants.UrlAgora));
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
			}
		});
	}
}
