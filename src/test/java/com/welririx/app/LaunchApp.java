/*
 * Runs the app end to end under Robolectric: finds the launcher activity through the package
 * manager, starts it, waits for a dialog or a next activity, dismisses any dialog, then builds the
 * activity the splash asked for and prints its visible view tree. The only assertion is that the
 * splash started another activity; the rest is printed output for a person to read. The Italian
 * qualifier fixes the configuration's language.
 */
package com.welririx.app;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * "Start the app": with the stand-in content server running, starts the LAUNCHER activity from the
 * manifest, follows the splash (closing the sponsor dialog as a user would) to the home screen and
 * prints what that screen shows. Run alone with:  mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "it")
public class LaunchApp {
	@Test
	public void launch() throws Exception {
		System.out.println("content server: " + TestServer.get().baseUrl());
		android.app.Application app = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
		// Takes the first match, so with several launcher activities the package manager's order
		// decides; an empty list throws IndexOutOfBoundsException.
		String cls = found.get(0).activityInfo.name;
		System.out.println("launcher activity from manifest: " + cls);
		main.setClassName(app, cls);
		// setup() drives create, start, post-create, resume and visible, so the splash begins its
		// own work here.
		Activity splash = Robolectric.buildActivity(Class.forName(cls).asSubclass(Activity.class), main).setup().get();
		// Either outcome ends the wait, since the splash may show a dialog first or go straight to
		// the next screen.
		TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null || shadowOf(splash).peekNextStartedActivity() != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null) {
			System.out.println("sponsor dialog shown; closing it");
			// Dismissing runs the dialog's dismiss handling, as a user closing it would.
			dialog.dismiss();
		}
		TestServer.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
		// Unlike peek in the waits, getNextStartedActivity consumes the intent, so it is read only
		// once.
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertNotNull(next);
		// Robolectric records started activities but does not launch them, so the next one is
		// built by hand from the recorded intent.
		Activity home = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		// The condition is already true, so any time spent here comes from waitFor itself.
		TestServer.waitFor(() -> true);
		System.out.println("=== screen of " + home.getClass().getName() + " (title: " + home.getTitle() + ") ===");
		dump(home.getWindow().getDecorView(), "");
	}

	static void dump(View v, String indent) {
		// Views that are invisible or gone are skipped along with their whole subtree.
		if (v.getVisibility() != View.VISIBLE) return;
		String id = "";
		if (v.getId() != View.NO_ID) {
			// A view whose id has no resource entry prints without a name instead of failing the
			// run.
			try { id = " #" + v.getResources().getResourceEntryName(v.getId()); } catch (Resources.NotFoundException e) { id = ""; }
		}
		// Only TextView and its subclasses, buttons included, print their text in quotes.
		String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
		System.out.println(indent + v.getClass().getSimpleName() + id + text);
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			// Each level adds two spaces, so a direct child of the decor view prints with two
			// leading spaces.
			for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
		}
	}
}
