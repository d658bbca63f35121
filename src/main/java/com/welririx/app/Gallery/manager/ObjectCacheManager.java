/*
 * In-memory cache mapping a URL to an object, with a save time per entry. getCachedObject treats
 * an entry saved ten or more whole days ago as absent, but does not remove it. Both maps are
 * changed and read only while locked on cachedObject, so they stay paired when ImageManager's
 * background tasks use them concurrently.
 */
package com.welririx.app.Gallery.manager;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class ObjectCacheManager {
	private HashMap<String, Object> cachedObject = null;
	private HashMap<String, Date> dateObject = null;
	private final int MAX_DAYS_CACHE = 10;
	private boolean disabled = false;

	public ObjectCacheManager() {
		cachedObject = new HashMap<String, Object>();
		dateObject = new HashMap<String, Date>();
	}

	public Object getCachedObject(String url) {
		synchronized (cachedObject) {
			if (cachedObject.containsKey(url) == false)
				return null;
			if (dateObject.containsKey(url) == false)
				return null;

			long diff = getDateDiff(dateObject.get(url));
			// Whole days truncate: an entry saved 9 days 23 hours ago gives 9 and is returned,
			// while one saved exactly 10 days ago gives 10 and is not.
			if (diff >= MAX_DAYS_CACHE)
				return null;

			return cachedObject.get(url);
		}
	}

	public void saveCachedObject(String url, Object object) throws IOException {
		if (disabled)
			return;
		synchronized (cachedObject) {
			Date now = new Date();
			if (cachedObject.containsKey(url)) {
				cachedObject.remove(url);
				dateObject.remove(url);
			}
			cachedObject.put(url, object);
			// Saving again under the same URL replaces the object and restarts its age from now.
			dateObject.put(url, now);
		}
	}

	// Age of the given date in whole days
	private long getDateDiff(Date date) {
		Date now = new Date();

		Calendar cal = Calendar.getInstance();
		Calendar cal1 = Calendar.getInstance();
		cal.setTime(now);
		cal1.setTime(date);

		long milsecs1 = cal.getTimeInMillis();
		long milsecs2 = cal1.getTimeInMillis();

		// Integer division drops partial days, so 36 hours gives 1. A date in the future gives
		// zero or a negative value, which counts as fresh.
		return (milsecs1 - milsecs2) / (24 * 60 * 60 * 1000);
	}
}
