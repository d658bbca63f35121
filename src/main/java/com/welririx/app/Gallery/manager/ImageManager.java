/*
 * Downloads images over HTTP, keeps the raw bytes in the shared ObjectCacheManager keyed by URL,
 * and decodes them into Bitmaps. fetchBytes is the only path to the network: it returns cached
 * bytes when present, otherwise it GETs the URL and caches the body on a 200. fetch decodes those
 * bytes and picks a downsampling factor from the screen when no Options are given. fetchDrawable
 * runs it on the caller's thread, and fetchDrawableOnThread runs it in an AsyncTask, with optional
 * corner rounding, before setting the ImageView.
 */
package com.welririx.app.Gallery.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;

import com.welririx.app.Gallery.engine.GalleryEngine;
import android.os.AsyncTask;
import com.welririx.app.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class ImageManager {

	/**
	 * Corner radius in pixels, used for both the x and y radius in getRoundedCornerBitmap.
	 */
	private static final int PIXEL_ROUND = 15;
	private ObjectCacheManager cacheMan;
	Display display = null;

	public ImageManager() {
		cacheMan = GalleryEngine.getCacheMan();

		WindowManager wm = (WindowManager) GalleryEngine.getContext()
				.getSystemService(Context.WINDOW_SERVICE);
		display = wm.getDefaultDisplay();
	}

	public Bitmap fetchDrawable(String urlString, Options options) {
		return fetch(urlString, options);
	}

	public void fetchDrawableOnThread(String urlString, ImageView imageView,
			boolean roundCorner, Options options) {
		// When Utils.IsNull is true for the URL, no task starts and the view keeps its current
		// image.
		if (Utils.IsNull(urlString)) {
			return;
		}
		new LoadStoredBitmap(urlString, imageView, roundCorner, options)
				.execute();
	}

	/**
	 * Downloads the whole body and caches it, but decodes only the bounds. It returns Options with
	 * outWidth and outHeight filled in, or null if fetching or decoding throws.
	 */
	public Options fetchDimension(String urlString) {
		Options ret = null;
		try {
			byte[] result = fetchBytes(urlString);
			Options bounds = new Options();
			bounds.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(result, 0, result.length, bounds);
			ret = bounds;
		} catch (OutOfMemoryError e) {
			Log.e(ImageManager.class.getName(), e.getMessage(), e);
		} catch (Exception e) {
			Log.e(ImageManager.class.getName(), e.getMessage(), e);
		}
		return ret;
	}

	private byte[] fetchBytes(String urlString) throws IOException {

		Object cachedObject = cacheMan.getCachedObject(urlString);
		if (cachedObject != null) {
			return (byte[]) cachedObject;
		}

		HttpClient httpclient = new DefaultHttpClient();
		HttpGet request = new HttpGet(urlString.trim().replaceAll(" ", "%20"));

		HttpResponse response = httpclient.execute(request);
		InputStream instream = response.getEntity().getContent();
		try {
			// An error status carries no image, so its body is not cached.
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK)
				throw new IOException(response.getStatusLine().toString());
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			IOUtils.copy(instream, bo);
			byte[] result = bo.toByteArray();
			cacheMan.saveCachedObject(urlString, result);
			return result;
		} finally {
			// Runs on both the success and the error-status path, so the connection's stream is
			// always released.
			instream.close();
		}
	}

	private Bitmap fetch(String urlString, Options options) {
		try {
			byte[] data = fetchBytes(urlString);
			// Caller-supplied Options are used unchanged; only a null value gets automatic
			// downsampling.
			if (options == null) {
				options = new BitmapFactory.Options();
				int sampleScale = getScaleRatio(data);
				// BitmapFactory rounds inSampleSize down to a power of two. A ratio of 3 therefore
				// decodes at half size.
				if (sampleScale != 1) {
					options.inSampleSize = sampleScale;
				}
			}
			return BitmapFactory
					.decodeByteArray(data, 0, data.length, options);
		} catch (Exception ex) {
			Log.e(getClass().getName(), "Error getting image", ex);
		} catch (OutOfMemoryError oome) {
			System.gc();
			Runtime.getRuntime().freeMemory();
			Runtime.getRuntime().gc();
			Log.e(getClass().getName(), "Error getting image", oome);

		}
		return null;
	}

	/**
	 * Compares the image's longer side with the matching screen side, and a square image uses
	 * widths. With a 3000x2000 image and a 1080-wide screen it returns 3000/1080 = 2. Undecodable
	 * data leaves both outHeight and outWidth at -1, which falls to the width branch and returns
	 * 1.
	 */
	private int getScaleRatio(byte[] data) {
		Options options = new Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		int imgHeight = options.outHeight;
		int imgWidth = options.outWidth;
		int screenHeight = display.getHeight();
		int screenWidth = display.getWidth();
		if (imgHeight > imgWidth) {
			if (imgHeight < screenHeight)
				return 1;
			return imgHeight / screenHeight;
		} else {
			if (imgWidth < screenWidth)
				return 1;
			return imgWidth / screenWidth;
		}

	}

	/**
	 * Builds a new ARGB_8888 bitmap of the same size and leaves the input untouched. It draws an
	 * opaque rounded rectangle as a mask, then SRC_IN keeps the source pixels only where the mask
	 * is opaque, so the corners stay transparent. Only the mask colour's alpha affects the result.
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
		if (bitmap == null)
			return null;
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		RectF rectF = new RectF(rect);

		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xff424242);
		canvas.drawRoundRect(rectF, PIXEL_ROUND, PIXEL_ROUND, paint);

		paint.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	/**
	 * doInBackground runs on a worker thread and keeps its result in the bitmap field, because the
	 * task's result type is Void. onPostExecute then runs on the UI thread and applies it to the
	 * view.
	 */
	private class LoadStoredBitmap extends AsyncTask<Void, Void, Void> {
		Bitmap bitmap;
		String urlString;
		ImageView imageView;
		Options options;
		boolean roundCorner;

		public LoadStoredBitmap(String urlString, ImageView imageView,
				boolean roundCorner, Options options) {
			this.urlString = urlString;
			this.options = options;
			this.roundCorner = roundCorner;
			this.imageView = imageView;
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			try {
				bitmap = fetch(urlString, options);
				if (roundCorner) {
					bitmap = getRoundedCornerBitmap(bitmap);
				}
			} catch (OutOfMemoryError e) {
				Log.e(ImageManager.class.getName(), e.getMessage(), e);
			} catch (Exception e) {
				Log.e(ImageManager.class.getName(), e.getMessage(), e);
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// A failed fetch leaves bitmap null, and the ImageView keeps its previous image.
			if (bitmap == null)
				return;

			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
			}
		}
	}
}
