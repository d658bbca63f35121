package com.welririx.app.Gallery.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Memory cache of decoded bitmaps by URL, sized as a share of the app's available memory.
 */
public class ImageCache {

	private final LruCache<String, Bitmap> memCache;

	public ImageCache(ImageCacheParams params) {
		memCache = new LruCache<String, Bitmap>(params.memCacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// Sizes in kilobytes, as memCacheSize.
				return Math.max(1, bitmap.getByteCount() / 1024);
			}
		};
	}

	public void addBitmapToCache(String key, Bitmap bitmap) {
		memCache.put(key, bitmap);
	}

	public Bitmap getBitmapFromMemCache(String key) {
		return memCache.get(key);
	}

	/**
	 * Cache settings. The cache lives in memory only, so the directory name is not used.
	 */
	public static class ImageCacheParams {
		/** In kilobytes; 5 MB unless setMemCacheSizePercent changes it. */
		int memCacheSize = 5 * 1024;

		public ImageCacheParams(Context context, String diskCacheDirectoryName) {
		}

		/**
		 * Sets the memory cache to percent (0.25f is a quarter) of the app's maximum memory.
		 */
		public void setMemCacheSizePercent(float percent) {
			memCacheSize = Math.round(percent * Runtime.getRuntime().maxMemory() / 1024);
		}
	}
}
