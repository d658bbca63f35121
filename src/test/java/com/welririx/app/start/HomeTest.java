/*
 * Tests navigation from both home screens and the options menu. Each home fragment's slide, each
 * bottom tab, each cover of the older cover-flow home and each menu item must start its screen,
 * which opened checks by class name. MENU and MENU_SCREENS are parallel arrays, with MENU[i]
 * opening MENU_SCREENS[i]. The tab loop reuses MENU_SCREENS shifted by one because the Home tab
 * starts nothing. The banner web view must appear only after InitLoadApp has run, and LiveTest
 * reuses the public tapMenuItem.
 */
package com.welririx.app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.welririx.app.R;
import com.welririx.app.TestServer;
import com.welririx.app.activity.SSCAltroActivity;
import com.welririx.app.activity.SSCLiveActivity;
import com.welririx.app.activity.SSCMainActivity;
import com.welririx.app.activity.SSCMainActivity2;
import com.welririx.app.activity.SSCMediaActivity;
import com.welririx.app.activity.SSCNewsActivity;
import com.welririx.app.activity.SSCSocietaActivity;
import com.welririx.app.activity.SSCStagioneActivity;
import com.welririx.app.activity.SSCTeamActivity;
import com.welririx.app.activity.SScN_WebStoreActivity;
import com.welririx.app.activity.fragment.UpperFragment;
import com.welririx.app.utils.InitLoadApp;

import fancycoverflow.FancyCoverFlow;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	/**
	 * Indexed by fragment "posizione" and by cover order: position i must open SECTIONS[i].
	 */
	private static final Class<?>[] SECTIONS = { SSCNewsActivity.class, SSCMediaActivity.class, SSCTeamActivity.class,
			SScN_WebStoreActivity.class };
	private static final int[] MENU = { R.id.menuHome, R.id.menuStagione, R.id.menuLive, R.id.menuSocieta, R.id.menuAltro };
	private static final Class<?>[] MENU_SCREENS = { SSCMainActivity2.class, SSCStagioneActivity.class, SSCLiveActivity.class,
			SSCSocietaActivity.class, SSCAltroActivity.class };

	@Before
	public void setUp() {
		TestServer.get();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** Runs the loaders and the tap animation, then names the screen the activity started (or null). */
	private static String opened(Activity a) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		TestServer.waitFor(() -> true);
		Intent next = shadowOf(a).getNextStartedActivity();
		// getNextStartedActivity consumes the intent, so each call reports only what the last tap
		// started, and null lets a tap that opens nothing be checked.
		return next == null ? null : next.getComponent().getClassName();
	}

	/** Taps an item of the options menu that the screen shows, as a user does: an item it does not show fails. */
	public static void tapMenuItem(Activity a, int id) {
		// A fresh RoboMenu is filled by the activity's own onCreateOptionsMenu, so the test sees
		// only the items the screen declares.
		Menu menu = new RoboMenu(a);
		a.onCreateOptionsMenu(menu);
		assertNotNull(menu.findItem(id));
		// Selection goes through onMenuItemSelected with the options-panel feature id.
		a.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(id));
	}

	private static void checkMenu(Activity a) {
		for (int i = 0; i < MENU.length; i++) {
			tapMenuItem(a, MENU[i]);
			assertEquals(MENU_SCREENS[i].getName(), opened(a));
		}
	}

	@Test
	public void homeSectionsTabsAndMenuOpenTheirScreens() {
		SSCMainActivity2 home = Robolectric.buildActivity(SSCMainActivity2.class).setup().get();
		TestServer.waitFor(() -> true);
		// Four fragments, one for each entry of SECTIONS.
		assertEquals(4, home.getSupportFragmentManager().getFragments().size());
		for (Fragment f : home.getSupportFragmentManager().getFragments()) {
			f.getView().findViewById(R.id.slide).performClick();
			// The expected screen comes from each fragment's "posizione" argument, so the order of
			// the fragments does not matter.
			assertEquals(SECTIONS[((UpperFragment) f).getArguments().getInt("posizione")].getName(), opened(home));
		}

		int[] tabs = { R.id.Ln_Stagione, R.id.Ln_Live, R.id.Ln_Societa, R.id.Ln_Altro };
		for (int i = 0; i < tabs.length; i++) {
			home.findViewById(tabs[i]).performClick();
			// Tab i opens MENU_SCREENS[i + 1] because index 0 is the home screen itself.
			assertEquals(MENU_SCREENS[i + 1].getName(), opened(home));
		}
		home.findViewById(R.id.Ln_Home).performClick();
		// The Home tab on the home screen starts nothing.
		assertNull(opened(home));
		checkMenu(Robolectric.buildActivity(SSCNewsActivity.class).setup().get());
	}

	@Test
	public void olderHomeCoverTapAndMenuOpenTheirScreens() {
		SSCMainActivity home = Robolectric.buildActivity(SSCMainActivity.class).setup().get();
		FancyCoverFlow flow = home.findViewById(R.id.fancyCoverFlow);
		for (int i = 0; i < 4; i++) {
			// Selection i + 4 must open SECTIONS[i], so positions 4 to 7 cover the four sections.
			flow.setSelection(i + 4);
			// A short idle lets the flow settle its selected view before it is read.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			flow.getSelectedView().findViewById(R.id.imgMain).performClick();
			assertEquals(SECTIONS[i].getName(), opened(home));
		}
		checkMenu(home);
	}

	@Test
	public void bannerShowsOnListedScreensOnceInitLoadAppLoadedIt() {
		WebView banner = Robolectric.buildActivity(SSCAltroActivity.class).setup().get().findViewById(R.id.wvNewsBanner);
		// Before InitLoadApp has run, the banner stays hidden.
		assertEquals(View.GONE, banner.getVisibility());

		// execute runs synchronously because setUp replaced the AsyncTask executor.
		new InitLoadApp().execute();
		TestServer.waitFor(() -> true);
		// A fresh activity is built so that its banner is set up after the load.
		banner = Robolectric.buildActivity(SSCAltroActivity.class).setup().get().findViewById(R.id.wvNewsBanner);
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertTrue(shadowOf(banner).getLastLoadedUrl().endsWith("/banner.html"));
	}
}
