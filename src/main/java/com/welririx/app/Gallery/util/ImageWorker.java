package com.welririx.app.Gallery.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Loads bitmaps into ImageViews off the main thread, through the memory cache when one is set.
 * Subclasses say how a bitmap is made from the data (processBitmap).
 */
public abstract class ImageWorker {

	private static final ExecutorService executor = Executors.newFixedThreadPool(2);
	/** The pending load of each ImageView; a newer load or cancelWork replaces it. */
	private static final Map<ImageView, Future<?>> pending = new WeakHashMap<ImageView, Future<?>>();
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	protected final Context mContext;
	protected ImageCache mImageCache;
	private boolean mFadeInBitmap = true;

	protected ImageWorker(Context context) {
		mContext = context;
	}

	public void setImageFadeIn(boolean fadeIn) {
		mFadeInBitmap = fadeIn;
	}

	/**
	 * Shows the bitmap for data (a URL) in imageView: at once from the cache, else once it is
	 * loaded in the background. A failed load leaves the view as it was.
	 */
	public void loadImage(final Object data, final ImageView imageView) {
		if (data == null)
			return;
		cancelWork(imageView);
		Bitmap cached = mImageCache == null ? null : mImageCache.getBitmapFromMemCache(String.valueOf(data));
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		final Future<?>[] self = new Future<?>[1];
		synchronized (pending) {
			self[0] = executor.submit(new Runnable() {
				@Override
				public void run() {
					final Bitmap bitmap = processBitmap(data);
					if (bitmap == null)
						return;
					if (mImageCache != null)
						mImageCache.addBitmapToCache(String.valueOf(data), bitmap);
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							synchronized (pending) {
								// The view was given another image or its load was cancelled.
								if (pending.get(imageView) != self[0])
									return;
								pending.remove(imageView);
							}
							imageView.setImageBitmap(bitmap);
							if (mFadeInBitmap) {
								imageView.setAlpha(0f);
								imageView.animate().alpha(1f);
							}
						}
					});
				}
			});
			pending.put(imageView, self[0]);
		}
	}

	/**
	 * Cancels the pending load of imageView, if any.
	 */
	public static void cancelWork(ImageView imageView) {
		synchronized (pending) {
			Future<?> task = pending.remove(imageView);
			if (task != null)
				task.cancel(true);
		}
	}

	/**
	 * Makes the bitmap for data, on a background thread; null when that fails.
	 */
	protected abstract Bitmap processBitmap(Object data);
}
