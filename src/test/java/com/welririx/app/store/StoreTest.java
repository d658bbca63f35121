/*
 * Robolectric tests of the web store grid, product details, the official-store map and its detail
 * screen, and the two product loader tasks, all on TestServer's sample content. setUp clears the
 * cache and the SSCConstants statics these screens read: products, categories, selected product,
 * map overlay items and location. startApp fills them again by running the splash. open() checks
 * an intent's target class before building the activity from it. runTask executes a loader and
 * waits for it to report FINISHED. Tests that make the server fail switch it back in finally.
 */
package com.welririx.app.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.welririx.app.R;
import com.welririx.app.TestServer;
import com.welririx.app.activity.DetailsProdottoVolantinoActivity;
import com.welririx.app.activity.SSCMainActivity2;
import com.welririx.app.activity.SSCMapActivity2;
import com.welririx.app.activity.SSCMapDetailsActivity;
import com.welririx.app.activity.SSCSplashActivity;
import com.welririx.app.activity.SSCWebStoreActivity;
import com.welririx.app.activity.SScN_WebStoreActivity;
import com.welririx.app.beans.Categories;
import com.welririx.app.beans.Prodotti;
import com.welririx.app.engine.SSCEngine;
import com.welririx.app.manager.GetDistinctProdottiFromWebStore;
import com.welririx.app.manager.GetProdottiFromWebStore;
import com.welririx.app.utils.SSCConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The web store, product details and the official-store map, on the sample content. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {
	/**
	 * Base of every web store link checked below, such as SHOP + "en/" for the store home.
	 */
	static final String SHOP = SSCConstants.UrlServer + "/shop/";

	@Before
	public void setUp() {
		TestServer.get();
		SSCEngine.getCacheManager().clearCache();
		SSCConstants.CategoriaProdotti.setProdotti(null);
		SSCConstants.Categorie = new ArrayList<Categories>();
		// ProdottoSelezionato, OverlayItems and AppLocation are read by the details and map
		// screens. Null here means a test starts with no selection, no stores and no known
		// location.
		SSCConstants.ProdottoSelezionato = null;
		SSCConstants.OverlayItems = null;
		SSCConstants.AppLocation = null;
	}

	/** Starts the app as on a second start of the day (no sponsor dialog) and waits for the products. */
	static void startApp() {
		// A start timestamp of now keeps the sponsor dialog from showing, so the splash goes
		// straight to the home screen.
		SSCEngine.getPreferenceManager().saveLong(SSCConstants.PREF_STARTSPLASH, System.currentTimeMillis());
		Activity splash = Robolectric.buildActivity(SSCSplashActivity.class).setup().get();
		// Waits for every product to have a name, not just for the list. Products can sit as
		// id-only placeholders until each one's own load fills it in (see
		// distinctProductFillsOnlyItsPlaceholder).
		TestServer.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null && SSCConstants.CategoriaProdotti != null
				&& SSCConstants.CategoriaProdotti.getProdotti() != null
				&& SSCConstants.CategoriaProdotti.getProdotti().stream().allMatch(p -> p.getName() != null));
		assertEquals(SSCMainActivity2.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/**
	 * Looks up through the decor view, so any view in the activity's window can be read.
	 */
	static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	static <T extends Activity> T open(Class<T> cls, Intent intent) {
		// Checking the target class first makes a wrong navigation fail with both class names, not
		// with a later cast or lookup error.
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	@Test
	public void storeGridOpensProductDetailsShareAndBuy() {
		// Before the products arrive the screen opens with an empty grid.
		GridView empty = Robolectric.buildActivity(SScN_WebStoreActivity.class).setup().get().findViewById(R.id.prodotti);
		// Before startApp the product list is null, so the grid gets no adapter.
		assertNull(empty.getAdapter());
		startApp();
		SScN_WebStoreActivity store = Robolectric.buildActivity(SScN_WebStoreActivity.class).setup().get();
		GridView grid = store.findViewById(R.id.prodotti);
		assertEquals(3, grid.getAdapter().getCount());
		// Position 1 is the second product, the away shirt with id 8. Its price is shown with a
		// euro sign and a space in front.
		View cell = grid.getAdapter().getView(1, null, grid);
		assertEquals("Away match shirt", text(cell, R.id.title));
		assertEquals("\u20AC 60.00", text(cell, R.id.prezzo));

		store.findViewById(R.id.web).performClick();
		SSCWebStoreActivity web = open(SSCWebStoreActivity.class, shadowOf(store).getNextStartedActivity());
		// The web button opens the store home for the current language, here "en/".
		assertEquals(SHOP + "en/", shadowOf((WebView) web.findViewById(R.id.wvWebStore)).getLastLoadedUrl());
		store.findViewById(R.id.store).performClick();
		assertEquals(SSCMapActivity2.class.getName(), shadowOf(store).getNextStartedActivity().getComponent().getClassName());

		// The click on cell 1 stores that product and opens its details screen.
		grid.performItemClick(cell, 1, 1);
		DetailsProdottoVolantinoActivity details = open(DetailsProdottoVolantinoActivity.class, shadowOf(store).getNextStartedActivity());
		assertEquals("Away match shirt", text(details, R.id.Titolo));
		assertEquals("White shirt with gold details.", text(details, R.id.desc).trim());
		assertEquals("\u20AC 60.00", text(details, R.id.prezzo));
		ImageView img = details.findViewById(R.id.img);
		// The product image loads asynchronously, so this waits for a drawable.
		TestServer.waitFor(() -> img.getDrawable() != null);

		details.findViewById(R.id.share).performClick();
		// Share goes through a chooser, so the actual share intent is carried in EXTRA_INTENT.
		Intent share = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Away match shirt - Prezzo : 60.00 \u20AC", share.getStringExtra(Intent.EXTRA_TEXT));
		details.findViewById(R.id.buy).performClick();
		Intent buy = shadowOf(details).getNextStartedActivity();
		assertEquals(SSCWebStoreActivity.class.getName(), buy.getComponent().getClassName());
		// The buy link is built from the category slug "shirts", the product id 8 and the slugged
		// name.
		assertEquals(SHOP + "shirts/8-away-match-shirt.html", buy.getStringExtra("url"));
	}

	@Test
	public void mapMarkerWindowOpensStoreDetailsAndRoute() {
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(40.85);
		here.setLongitude(14.26);
		LocationManager locMan = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// This last known GPS fix becomes the route's start point (saddr).
		shadowOf(locMan).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		startApp();
		SScN_WebStoreActivity store = Robolectric.buildActivity(SScN_WebStoreActivity.class).setup().get();
		store.findViewById(R.id.store).performClick();
		SSCMapActivity2 mapScreen = open(SSCMapActivity2.class, shadowOf(store).getNextStartedActivity());
		// A one-element array, because the lambda cannot assign a local variable.
		GoogleMap[] map = new GoogleMap[1];
		((SupportMapFragment) mapScreen.getSupportFragmentManager().findFragmentById(R.id.mapView)).getMapAsync(m -> map[0] = m);
		// Markers are added only after the stores load, so this waits for the first one.
		TestServer.waitFor(() -> !map[0].getMarkers().isEmpty());
		List<Marker> markers = map[0].getMarkers();
		assertEquals(2, markers.size());
		// The second marker is the arena store. The tolerance of 1e-4 absorbs float rounding of
		// its latitude.
		assertEquals(40.828, markers.get(1).getPosition().latitude, 1e-4);

		markers.get(1).showInfoWindow();
		View window = map[0].getInfoWindow();
		assertEquals("Welririx Store Arena", text(window, R.id.txtTitle));
		window.performClick();
		SSCMapDetailsActivity details = open(SSCMapDetailsActivity.class, shadowOf(mapScreen).getNextStartedActivity());
		assertEquals("Welririx Store Arena", text(details, R.id.txtNewsDetailsTitle));
		assertEquals("Piazzale dello Stadio, Lunaria - Open on match days", text(details, R.id.txtNewsDetailData));
		// The store body is loaded with loadDataWithBaseURL, so its HTML is read from the recorded
		// data.
		assertTrue(shadowOf((WebView) details.findViewById(R.id.wvNewsBody)).getLastLoadDataWithBaseURL().data.contains("also open on match days"));

		details.findViewById(R.id.btPercorso).performClick();
		Intent route = shadowOf(details).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, route.getAction());
		// The store coordinates are floats. The expected text therefore uses each float widened to
		// double, whose decimal form differs from the plain literal.
		assertTrue(route.getDataString().contains("saddr=40.85,14.26&daddr=" + (double) 40.828f + "," + (double) 14.193f));
	}

	@Test
	public void routeUrlAndToastWithoutLocation() {
		// Loads the stores without the map. No location is set, so the route button can only show
		// a toast and start nothing.
		SSCConstants.OverlayItems = SSCEngine.getStoreManager().loadItems();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SSCMapDetailsActivity.class).putExtra("mapPosition", 0);
		SSCMapDetailsActivity details = Robolectric.buildActivity(SSCMapDetailsActivity.class, intent).setup().get();
		details.findViewById(R.id.btPercorso).performClick();
		assertNull(shadowOf(details).getNextStartedActivity());
		assertEquals("Current location not available", ShadowToast.getTextOfLatestToast());

		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(40.85);
		here.setLongitude(14.26);
		SSCConstants.AppLocation = here;
		// The URL takes saddr from AppLocation and daddr from the given point.
		assertEquals("http://maps.google.com/maps?f=d&hl=en&saddr=40.85,14.26&daddr=40.83,14.25&ie=UTF8&0&om=0&output=kml",
				details.getUrl(new LatLng(40.83, 14.25)));
	}

	/** Recreated after the process was killed, before the map loads the stores again, the details screen closes. */
	@Test
	public void mapDetailsWithoutStoresCloses() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SSCMapDetailsActivity.class).putExtra("mapPosition", 0);
		// OverlayItems is null from setUp, so the screen has no store at position 0 and finishes
		// itself.
		assertTrue(Robolectric.buildActivity(SSCMapDetailsActivity.class, intent).setup().get().isFinishing());
	}

	@Test
	public void mapClosesWithToastWhenFeedFails() {
		// With the feed failing, the map closes with a toast instead of showing an empty map.
		TestServer.get().setFailing(true);
		try {
			SSCMapActivity2 mapScreen = Robolectric.buildActivity(SSCMapActivity2.class).setup().get();
			TestServer.waitFor(mapScreen::isFinishing);
			assertEquals("No shops available", ShadowToast.getTextOfLatestToast());
		} finally {
			TestServer.get().setFailing(false);
		}
	}

	@Test
	@Config(qualifiers = "it")
	public void buyUrlInItalianAndWithoutCategory() {
		startApp();
		Prodotti maglia = SSCConstants.CategoriaProdotti.getProdotti().get(0);
		assertEquals("Maglia gara casa", maglia.getName());
		SSCConstants.ProdottoSelezionato = maglia;
		DetailsProdottoVolantinoActivity details = Robolectric.buildActivity(DetailsProdottoVolantinoActivity.class).setup().get();
		assertEquals(SHOP + "maglie/7-maglia-gara-casa.html", details.GetUrlForProductOfWebStore(maglia));
		SSCConstants.Categorie = new ArrayList<Categories>();
		// With no categories, the slug is empty. The link then has a second slash after "shop/".
		assertEquals(SHOP + "/7-maglia-gara-casa.html", details.GetUrlForProductOfWebStore(maglia));
	}

	@Test
	public void distinctProductFillsOnlyItsPlaceholder() {
		Categories cat = new Categories();
		// Two placeholders that carry only their ids, 7 and 8.
		cat.setProdotti(new ArrayList<Prodotti>(Arrays.asList(new Prodotti("7"), new Prodotti("8"))));
		SSCConstants.CategoriaProdotti = cat;
		Activity act = Robolectric.buildActivity(Activity.class).get();
		String query = "?output_format=JSON&price[PrezzoIvato][use_tax]=1";
		// The loader fetches product 7 and writes it into index 0, the position it is given.
		runTask(new GetDistinctProdottiFromWebStore(act, SSCConstants.UrlWebProduct + "7" + query, 0, "7"));
		Prodotti p = cat.getProdotti().get(0);
		assertEquals("7", p.getId());
		assertEquals("Home match shirt", p.getName());
		assertEquals("60.00", p.getPrezzo());
		assertEquals(3, p.getId_default_categorie());
		assertEquals(SSCConstants.UrlServer + "/img/prodotti/21.png", p.getUrlImage());
		// The other placeholder is not touched by the first load.
		assertNull(cat.getProdotti().get(1).getName());

		TestServer.get().setFailing(true);
		try {
			// A failed load of product 8 must keep the list size and leave the placeholder at
			// index 1 without a name.
			runTask(new GetDistinctProdottiFromWebStore(act, SSCConstants.UrlWebProduct + "8" + query, 1, "8"));
		} finally {
			TestServer.get().setFailing(false);
		}
		assertEquals(2, cat.getProdotti().size());
		assertEquals("8", cat.getProdotti().get(1).getId());
		assertNull(cat.getProdotti().get(1).getName());
	}

	/** A category with no products comes without associations, or without their products list. */
	@Test
	public void emptyCategoryGivesNoProducts() {
		Activity act = Robolectric.buildActivity(Activity.class).get();
		// Both answers must give an empty list, not null: one has no associations, the other has
		// associations without products.
		for (String json : new String[] { "{\"category\":{\"id\":5}}", "{\"category\":{\"id\":5,\"associations\":{}}}" }) {
			// The instance initializer calls onPostExecute directly with the JSON, so no
			// background fetch runs and the empty URL is never requested.
			new GetProdottiFromWebStore("", act) {
				{ onPostExecute(json); }
			};
			assertEquals(0, SSCConstants.CategoriaProdotti.getProdotti().size());
		}
	}

	static void runTask(AsyncTask<Void, Void, String> task) {
		task.execute();
		// execute runs the task, and the wait ends once its status is FINISHED, after
		// onPostExecute has applied the result.
		TestServer.waitFor(() -> task.getStatus() == AsyncTask.Status.FINISHED);
	}
}
