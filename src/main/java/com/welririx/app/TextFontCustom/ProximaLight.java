/*
 * Applies the typeface returned by SSCEngine.getProximaLight to a TextView in each of its three
 * constructors, so the font holds whether the view is built in code or inflated from XML.
 */
package com.welririx.app.TextFontCustom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.welririx.app.engine.SSCEngine;

public class ProximaLight extends TextView {

    public ProximaLight(Context context) {
		super(context);
        initView();
	}

	public ProximaLight(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        initView();
	}

	public ProximaLight(Context context, AttributeSet attrs) {
		super(context, attrs);
        initView();
	}
	
	private void initView() {
        setTypeface(SSCEngine.getProximaLight());
	}
}
