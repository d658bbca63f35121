/*
 * Keeps named objects in memory with the time each was stored, and returns them only while they
 * are younger than 30 whole days. saveCachedObject writes the object and a fresh timestamp into
 * two parallel maps under one key. getCachedObject needs the key in both maps and measures the age
 * with getDateDiff. Expired entries stay in the maps until overwritten or cleared, and are simply
 * reported as null.
 */
package com.welririx.app.AsyncTask;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class CacheManager {

	private HashMap<String, Object> cachedObject = null;
    private HashMap<String, Date> dateObject = null;

	public CacheManager() {
		cachedObject = new HashMap<String, Object>();
        dateObject = new HashMap<String, Date>();
	}

	public Object getCachedObject(String Cachename) {

		
		// Null covers a missing key, an expired entry and a stored null value alike, so callers
		// cannot tell them apart.
		if(!cachedObject.containsKey(Cachename) ) return null;
        if(!dateObject.containsKey(Cachename)) return null;

        Date objDate = dateObject.get(Cachename);
        long actualDiff = getDateDiff(objDate);
        // The age counts whole days, so an entry saved 29 days 23 hours ago is still returned and
        // one at 30 days reads as missing.
        if(actualDiff>=30) return null;

		Object obj = this.cachedObject.get(Cachename);
		return obj;
	}

	public void saveCachedObject(String Cachename, Object cachedObj) throws IOException {
			if(this.cachedObject.containsKey(Cachename)) {
                this.cachedObject.remove(Cachename);
				dateObject.remove(Cachename);
			}
			this.cachedObject.put(Cachename, cachedObj);
		// The timestamp is taken at save time, so saving again under a key restarts its 30-day
		// window.
		dateObject.put(Cachename,new Date());
	}


    /**
     * Returns whole days of now minus pay, truncated toward zero. A date 36 hours past gives 1,
     * and one 36 hours ahead gives -1.
     */
    public long getDateDiff(Date pay) {
        Date instCalCurr = new Date();
        Calendar instCurr = Calendar.getInstance();
        Calendar instPay = Calendar.getInstance();
        instCurr.setTime(instCalCurr);
        instPay.setTime(pay);
        long millis_1=instCurr.getTimeInMillis();
        long millis_2=instPay.getTimeInMillis();
        long millis_diff=millis_1-millis_2;
        long diffSeconds = millis_diff / 1000;
        long diffMinutes = millis_diff / (60 * 1000);
        long diffHours = millis_diff / (60 * 60 * 1000);
        long diffDays = millis_diff / (24 * 60 * 60 * 1000);
        return diffDays;
    }

	public void clearCache() {
		// New maps replace the old ones rather than being emptied in place.
		this.cachedObject = new HashMap<String, Object>();
		this.dateObject = new HashMap<String, Date>();
	}
}
