/*
 * Robolectric tests of the splash start. Each test resets the cache and the static category and
 * product holders, then drives SSCSplashActivity through launch(). launch() waits until either a
 * sponsor dialog shows or the next activity starts, closes the dialog as a user would, and checks
 * that the home screen follows. Whether the dialog shows depends on the PREF_STARTSPLASH
 * timestamp, which the tests set before launching. Tests that swap a static URL or key restore it
 * in finally, so later tests see the defaults.
 */
package com.welririx.app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.welririx.app.R;
import com.welririx.app.TestServer;
import com.welririx.app.activity.SSCMainActivity2;
import com.welririx.app.activity.SSCSplashActivity;
import com.welririx.app.activity.view.SSCStartDialog;
import com.welririx.app.beans.Categories;
import com.welririx.app.beans.Prodotti;
import com.welririx.app.engine.SSCEngine;
import com.welririx.app.utils.SSCConstants;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	/**
	 * One day in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000. The 24L literal keeps the product
	 * in long arithmetic.
	 */
	private static final long DAY = 24L * 60 * 60 * 1000;

	@Before
	public void setUp() {
		// The returned instance is unused; the call is made for its effect before the engine is
		// used.
		TestServer.get();
		// the loaders run in turn on the main looper, so none is left running after a test
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// The cache and the SSCConstants holders are statics shared across tests, so they are
		// cleared here. Without this, data loaded by an earlier test could satisfy this test's
		// assertions.
		SSCEngine.getCacheManager().clearCache();
		SSCConstants.Categorie = new ArrayList<Categories>();
		SSCConstants.CategoriaProdotti.setProdotti(null);
	}

	/** Starts the splash; returns the sponsor dialog it showed (closed as a user does), or null; ends on the home screen. */
	private SSCStartDialog launch() {
		// Reset so that getLatestDialog can only report a dialog shown by this launch.
		ShadowDialog.reset();
		Activity splash = Robolectric.buildActivity(SSCSplashActivity.class).setup().get();
		// Waits for whichever outcome comes first: a shown dialog or a started activity.
		TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null || shadowOf(splash).peekNextStartedActivity() != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null) {
			// While the sponsor dialog is up, the home screen has not been started yet; it follows
			// only the dismissal.
			assertNull(shadowOf(splash).peekNextStartedActivity());
			dialog.dismiss();
			// The condition is already true. The call is made for the processing waitFor does, so
			// the work that follows the dismissal runs before the started intent is read.
			TestServer.waitFor(() -> true);
		}
		// Unlike peek, get consumes the recorded intent.
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(SSCMainActivity2.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		// Casting null gives null, so a launch without a dialog returns null.
		return (SSCStartDialog) dialog;
	}

	@Test
	public void splashGoesHomeWithSponsorDialogFirstTimeOnly() {
		// The engine must have started without error and have its light data before the first
		// launch shows the dialog.
		assertFalse(SSCEngine.isError);
		assertNotNull(SSCEngine.getProximaLight());
		assertNotNull(launch());
		// The first dialog stores a positive start timestamp, so the second launch on the same day
		// shows none.
		assertTrue(SSCEngine.getPreferenceManager().getLong(SSCConstants.PREF_STARTSPLASH, 0) > 0);
		assertNull(launch());
	}

	@Test
	public void dialogComesBackAfterADayAndNoConnectionLeavesOnlyTheToast() {
		// Sets the timestamp to 23 hours ago (now - 86,400,000 + 3,600,000). That is less than a
		// day, so no dialog shows.
		SSCEngine.getPreferenceManager().saveLong(SSCConstants.PREF_STARTSPLASH, System.currentTimeMillis() - DAY + 3600000);
		assertNull(launch());
		// Two days ago is past the one-day window, so the dialog shows again.
		SSCEngine.getPreferenceManager().saveLong(SSCConstants.PREF_STARTSPLASH, System.currentTimeMillis() - 2 * DAY);
		assertNotNull(launch());

		Context app = RuntimeEnvironment.getApplication();
		// With no active network, the splash only shows the no_internet toast; it starts nothing
		// and opens no dialog.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// Reset so that the null check below sees only dialogs from this start.
		ShadowDialog.reset();
		Activity splash = Robolectric.buildActivity(SSCSplashActivity.class).setup().get();
		TestServer.waitFor(() -> true);
		assertEquals(app.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void startLinkWithoutImagesStillReadsTheSponsor() {
		// This language value selects a start link without images. The sponsor must still read as
		// active.
		SSCEngine.getPreferenceManager().saveString(SSCConstants.PREF_LANGUAGE, "vuoto");
		assertTrue(SSCEngine.getSponsorManager().loadStartLink().isAttivo());
	}

	@Test
	public void startFillsStoreCategoriesAndProductsOfTheCategory() {
		// A timestamp of now keeps the sponsor dialog from showing, so launch goes straight home.
		SSCEngine.getPreferenceManager().saveLong(SSCConstants.PREF_STARTSPLASH, System.currentTimeMillis());
		launch();
		// The sample content serves two categories. The second has id 4 and a name containing
		// "accessories".
		assertEquals(2, SSCConstants.Categorie.size());
		assertEquals(4, SSCConstants.Categorie.get(1).getId());
		assertTrue(SSCConstants.Categorie.get(1).getName().contains("accessories"));
		Categories cat = SSCConstants.CategoriaProdotti;
		assertEquals(3, cat.getId());
		ArrayList<Prodotti> prodotti = cat.getProdotti();
		assertEquals(3, prodotti.size());
		assertEquals("7", prodotti.get(0).getId());
		assertEquals("Home match shirt", prodotti.get(0).getName());
		assertEquals("Training shirt", prodotti.get(2).getName());
		assertEquals("40.00", prodotti.get(2).getPrezzo());
	}

	@Test
	public void categoriesAnswerWithoutTheArrayStillFillsTheProducts() {
		String url = SSCConstants.URL_ALL_CATEGORIES;
		// This URL answers with a JSON object that has no "categories" array. Categories then stay
		// empty, while the products still arrive.
		SSCConstants.URL_ALL_CATEGORIES = SSCConstants.UrlWebCategories; // a JSON object without "categories"
		try {
			SSCEngine.getPreferenceManager().saveLong(SSCConstants.PREF_STARTSPLASH, System.currentTimeMillis());
			launch();
			assertTrue(SSCConstants.Categorie.isEmpty());
			assertEquals(3, SSCConstants.CategoriaProdotti.getProdotti().size());
		} finally {
			// The URL is a static, so restoring it keeps later tests on the normal categories
			// answer.
			SSCConstants.URL_ALL_CATEGORIES = url;
		}
	}

	@Test
	public void wrongWebStoreKeyFillsNothing() {
		String key = SSCConstants.KeyToken;
		// With a wrong key, neither list is filled. Products stay at the null that setUp set.
		SSCConstants.KeyToken = "wrong-key";
		try {
			SSCEngine.getPreferenceManager().saveLong(SSCConstants.PREF_STARTSPLASH, System.currentTimeMillis());
			launch();
			assertTrue(SSCConstants.Categorie.isEmpty());
			assertNull(SSCConstants.CategoriaProdotti.getProdotti());
		} finally {
			SSCConstants.KeyToken = key;
		}
	}
}
