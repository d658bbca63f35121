package com.welririx.app.Gallery.bean;

import java.util.List;

/**
 * Process-wide static holder for the gallery's current state. All callers share it, and every
 * value stays null until set.
 */
public class SingletonBean {
	private static PhotoItemBean selected;
	private static List<PhotoItemBean> images;
	private static String appName;

	/**
	 * @return the selected
	 */
	public static PhotoItemBean getSelected() {
		return selected;
	}

	/**
	 * @param selected
	 *            the selected to set
	 */
	public static void setSelected(PhotoItemBean selected) {
		SingletonBean.selected = selected;
	}

	/**
	 * @return the images
	 */
	public static List<PhotoItemBean> getImages() {
		return images;
	}

	/**
	 * @param images
	 *            the images to set
	 */
	public static void setImages(List<PhotoItemBean> images) {
		// Keeps the caller's list reference, so later changes to that list show through getImages.
		SingletonBean.images = images;
	}

	/**
	 * @return the appName
	 */
	public static String getAppName() {
		return appName;
	}

	/**
	 * @param appName
	 *            the appName to set
	 */
	public static void setAppName(String appName) {
		SingletonBean.appName = appName;
	}

}
