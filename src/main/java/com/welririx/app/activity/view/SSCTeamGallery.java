/*
 * Adds no behaviour to Gallery; it gives layouts a named type, and each constructor only forwards
 * to Gallery's matching one.
 */
package com.welririx.app.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * Horizontal gallery of the team members (SSCTeamAdapter).
 */
@SuppressWarnings("deprecation")
public class SSCTeamGallery extends Gallery {
	public SSCTeamGallery(Context context) {
		super(context);
	}

	/**
	 * The view inflater calls this constructor when the view is built from a layout file.
	 */
	public SSCTeamGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SSCTeamGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
