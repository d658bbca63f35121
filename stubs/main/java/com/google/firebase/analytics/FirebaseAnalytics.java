// Stand-in for the Firebase Analytics SDK, which no registry here serves: one instance per process
// that records each logged event (name and parameters) instead of sending it anywhere.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {

	public static final class Event {
		public static final String SELECT_CONTENT = "select_content";
	}

	private static FirebaseAnalytics instance;
	private final List<Pair<String, Bundle>> events = new ArrayList<>();

	public static synchronized FirebaseAnalytics getInstance(Context context) {
		if (instance == null)
			instance = new FirebaseAnalytics();
		return instance;
	}

	public synchronized void logEvent(String name, Bundle params) {
		events.add(new Pair<>(name, params));
	}

	/** The events logged so far, oldest first (for tests). */
	public synchronized List<Pair<String, Bundle>> getLoggedEvents() {
		return new ArrayList<>(events);
	}
}
