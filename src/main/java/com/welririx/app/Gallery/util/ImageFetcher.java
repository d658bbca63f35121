package com.welririx.app.Gallery.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import androidx.fragment.app.FragmentManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.commons.io.IOUtils;

/**
 * ImageWorker that downloads the image at a URL and decodes it scaled down towards imageSize.
 */
public class ImageFetcher extends ImageWorker {

	private final int imageSize;

	/**
	 * @param imageSize the size in pixels the image is decoded for: it is halved while both its
	 *            sides stay at least this large
	 */
	public ImageFetcher(Context context, int imageSize) {
		super(context);
		this.imageSize = imageSize;
	}

	/**
	 * Sets the memory cache. The cache is held by this fetcher, so fragmentManager is not used.
	 */
	public void addImageCache(FragmentManager fragmentManager, ImageCache.ImageCacheParams cacheParams) {
		mImageCache = new ImageCache(cacheParams);
	}

	@Override
	protected Bitmap processBitmap(Object data) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(String.valueOf(data)).openConnection();
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			IOUtils.copy(in, bo);
			in.close();
			byte[] bytes = bo.toByteArray();

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
			int sample = 1;
			while (options.outWidth / (sample * 2) >= imageSize && options.outHeight / (sample * 2) >= imageSize)
				sample *= 2;
			options.inJustDecodeBounds = false;
			options.inSampleSize = sample;
			return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
		} catch (Exception e) {
			Log.e(ImageFetcher.class.getName(), "Error getting image " + data, e);
			return null;
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}
}
