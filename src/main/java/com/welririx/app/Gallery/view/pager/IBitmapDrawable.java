/*
 * Lets an implementing type hand out its Bitmap through one getter.
 */
package com.welririx.app.Gallery.view.pager;

import android.graphics.Bitmap;

public interface IBitmapDrawable {
    Bitmap getBitmap();
}
