package com.welririx.app.Gallery.view.pager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * Pager of the photo viewer; each page shows an ImageViewTouch.
 */
public class ImageViewTouchViewPager extends ViewPager {
	public ImageViewTouchViewPager(Context context) {
		super(context);
	}

	public ImageViewTouchViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
