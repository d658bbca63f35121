package com.welririx.app.Gallery.manager;

import android.os.Environment;

import com.welririx.app.Gallery.engine.GalleryEngine;
import com.welririx.app.utils.Utils;

import java.io.File;
import java.net.URL;

import org.apache.commons.io.FileUtils;

/**
 * Saves gallery photos to the app's pictures folder on external storage.
 */
public class FileCacheManager {

	/**
	 * Downloads address into the pictures folder under the file name at the end of the URL,
	 * overwriting a file of that name. Returns the saved file's path, or null on any failure.
	 */
	public String saveToExtStorage(String address) {
		try {
			File folder = GalleryEngine.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
			File file = new File(folder, Utils.getFileNameFromUrl(address));
			FileUtils.copyURLToFile(new URL(address), file);
			return file.getAbsolutePath();
		} catch (Exception e) {
			return null;
		}
	}
}
