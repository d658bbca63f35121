/*
 * Holds the gallery library's process-wide state in static fields. startLibrary stores the
 * application context, fetches the layout inflater and builds the file cache, object cache and
 * image manager; the getters then hand these to the rest of the gallery code. Every getter returns
 * null until startLibrary has run.
 */
package com.welririx.app.Gallery.engine;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;

import com.welririx.app.Gallery.activity.MediaPhotoGalleryDetails2;
import com.welririx.app.Gallery.manager.FileCacheManager;
import com.welririx.app.Gallery.manager.ImageManager;
import com.welririx.app.Gallery.manager.ObjectCacheManager;

public class GalleryEngine {

	static Context context = null;
	static ObjectCacheManager cacheMan;
	static ImageManager imageMan;
	static LayoutInflater inflater;
	static FileCacheManager fileMan;

	public static void startLibrary(Context appContext) {
		context = appContext;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		fileMan = new FileCacheManager();
		// The cache manager must exist before ImageManager is built, because its constructor reads
		// getCacheMan() and getContext(). Swapping these two lines would leave it with a null
		// cache.
		cacheMan = new ObjectCacheManager();
		imageMan = new ImageManager();
	}

	/**
	 * Uses the caller's context, not the stored one. The title and description travel as extras
	 * under the keys "galleryTitle" and "galleryDesc".
	 */
	public static void startView(Context context, String galleryTitle, String galleryDesc) {
		Intent intent = new Intent(context, MediaPhotoGalleryDetails2.class);
		intent.putExtra("galleryTitle", galleryTitle);
		intent.putExtra("galleryDesc", galleryDesc);
		context.startActivity(intent);
	}

	/**
	 * @return the context
	 */
	public static Context getContext() {
		return context;
	}

	/**
	 * @return the cacheMan
	 */
	public static ObjectCacheManager getCacheMan() {
		return cacheMan;
	}

	/**
	 * @return the imageMan
	 */
	public static ImageManager getImageMan() {
		return imageMan;
	}

	/**
	 * @return the inflater
	 */
	public static LayoutInflater getInflater() {
		return inflater;
	}

	/**
	 * @return the fileMan
	 */
	public static FileCacheManager getFileMan() {
		return fileMan;
	}
}
