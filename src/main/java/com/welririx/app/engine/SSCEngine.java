/*
 * Static registry of app-wide services: startApplication builds every manager, the layout inflater
 * and four typefaces, and the static getters hand those same instances to the rest of the app. It
 * must run before any getter is used, because every field is null until then. A failure during
 * startup is caught and reported through isError instead of being thrown, so callers check
 * started() and isError to know what is usable.
 */
package com.welririx.app.engine;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;

import com.welririx.app.AsyncTask.CacheManager;
import com.welririx.app.Gallery.engine.GalleryEngine;
import com.welririx.app.Gallery.manager.ImageManager;
import com.welririx.app.manager.SSCBannerManager;
import com.welririx.app.manager.SSCContentManager;
import com.welririx.app.manager.SSCMatchManager;
import com.welririx.app.manager.SSCMediaManager;
import com.welririx.app.manager.SSCNewsManager;
import com.welririx.app.manager.SSCSocietaManager;
import com.welririx.app.manager.SSCSponsorManager;
import com.welririx.app.manager.SSCStagioneManager;
import com.welririx.app.manager.SSCStoreManager;
import com.welririx.app.manager.SSCTeamManager;
import com.welririx.app.services.SSCFileCacheManager;
import com.welririx.app.services.SSCInternetManager;
import com.welririx.app.services.SSCLanguageManager;
import com.welririx.app.services.SSCNotificationService;
import com.welririx.app.services.SSCPreferenceManager;

public class SSCEngine {

	/**
	 * Held statically, so whatever context is passed stays referenced until the next
	 * startApplication call replaces it.
	 */
	private static Context context;
	static CacheManager cacheManager;
	static ImageManager imgMan;
	static SSCInternetManager internetMan;
	static SSCFileCacheManager fileCacheMan;
	static SSCLanguageManager lanMan;
	static SSCPreferenceManager prefMan;
	static SSCNotificationService notifyMan;
	static SSCNewsManager newsMan;
	static SSCMediaManager mediaMan;
	static SSCBannerManager bannerMan;
	static SSCStoreManager storeMan;
	static SSCSocietaManager societaMan;
	static SSCContentManager contentMan;
	static SSCSponsorManager sponsorMan;
	static SSCTeamManager teamMan;
	static SSCStagioneManager stagioneMan;
	static SSCMatchManager matchMan;
	
	static LayoutInflater mInflater;
	static boolean isStarted;
	/**
	 * Set to true on any startup exception and never set back to false here, even if a later
	 * startApplication call succeeds.
	 */
	public static boolean isError;
	
	static Typeface ProximaBold;
	static Typeface ProximaExtraBold;
	static Typeface ProximaRegular;
	static Typeface ProximaLight;
	
	public static void startApplication(Context cont){
		try{
			// The context is stored first because the gallery library start and the inflater
			// lookup below both use it.
			context = cont;
			cacheManager = new CacheManager();
			GalleryEngine.startLibrary(context);
			mInflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
			internetMan = new SSCInternetManager();
			fileCacheMan = new SSCFileCacheManager();
			lanMan = new SSCLanguageManager();
			prefMan = new SSCPreferenceManager();
			notifyMan = new SSCNotificationService();
			// Taken from GalleryEngine only after startLibrary has run with the same context.
			imgMan = GalleryEngine.getImageMan();
			newsMan = new SSCNewsManager();
			mediaMan = new SSCMediaManager();
			bannerMan = new SSCBannerManager();
			storeMan = new SSCStoreManager();
			societaMan = new SSCSocietaManager();
			contentMan = new SSCContentManager();
			sponsorMan = new SSCSponsorManager();
			teamMan = new SSCTeamManager();
			stagioneMan = new SSCStagioneManager();
			matchMan = new SSCMatchManager();
			// isStarted goes true before the fonts load, so a missing font asset leaves started()
			// and isError both true, with every manager built but some typefaces still null.
			isStarted = true;
			
			ProximaBold = Typeface.createFromAsset(context.getAssets(), "fonts/Bold.otf");
			ProximaExtraBold = Typeface.createFromAsset(context.getAssets(),"fonts/ExtraBold.ttf");
			ProximaRegular = Typeface.createFromAsset(context.getAssets(), "fonts/Regular.ttf");
			ProximaLight = Typeface.createFromAsset(context.getAssets(), "fonts/Light.ttf");
			
		}catch(Exception e){
			isError = true;
		}
	}

	public static CacheManager getCacheManager(){
		return cacheManager;
	}
	/**
	 * True only once every manager has been created without an exception; it says nothing about
	 * the fonts.
	 */
	public static boolean started(){
		return isStarted;
	}
	public static Context getContext(){
		return context;
	}
	public static LayoutInflater getLayoutInflater(){
		return mInflater;
	}
	public static ImageManager getImageManager(){
		return imgMan;
	}
	public static SSCInternetManager getInternetManager(){
		return internetMan;
	}
	public static SSCFileCacheManager getFileCacheManager(){
		return fileCacheMan;
	}
	public static SSCLanguageManager getLanguageManager(){
		return lanMan;
	}
	public static SSCPreferenceManager getPreferenceManager(){
		return prefMan;
	}
	public static SSCNotificationService getNotificationService(){
		return notifyMan;
	}
	public static SSCNewsManager getNewsManager(){
		return newsMan;
	}
	public static SSCMediaManager getMediaManager(){
		return mediaMan;
	}
	public static SSCBannerManager getBannerManager(){
		return bannerMan;
	}
	public static SSCStoreManager getStoreManager(){
		return storeMan;
	}
	public static SSCSocietaManager getSocietaManager(){
		return societaMan;
	}
	public static SSCContentManager getContentManager(){
		return contentMan;
	}
	public static SSCSponsorManager getSponsorManager(){
		return sponsorMan;
	}
	public static SSCTeamManager getTeamManager(){
		return teamMan;
	}
	public static SSCStagioneManager getStagioneManager(){
		return stagioneMan;
	}
	public static SSCMatchManager getMatchManager(){
		return matchMan;
	}
	public static Typeface getProximaBold(){
		return ProximaBold;
	}
	public static Typeface getProximaExtraBold(){
		return ProximaExtraBold;
	}
	public static Typeface getProximaLight(){
		return ProximaLight;
	}
	public static Typeface getProximaRegular(){
		return ProximaRegular;
	}
}
