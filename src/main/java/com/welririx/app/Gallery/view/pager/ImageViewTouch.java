package com.welririx.app.Gallery.view.pager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The image of one page of the photo pager (ImageViewTouchViewPager).
 */
public class ImageViewTouch extends ImageView {
	public ImageViewTouch(Context context) {
		super(context);
	}

	public ImageViewTouch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
