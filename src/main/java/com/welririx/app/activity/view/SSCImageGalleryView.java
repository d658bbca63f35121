/*
 * An ImageView that pans with one finger and pinch-zooms with two by editing an image matrix. Each
 * gesture snapshots the current matrix into savedMatrix, and every move rebuilds the matrix from
 * that snapshot, so movements do not compound. A second tap within 500 ms refits the image, and
 * the image is also refitted when a bitmap is set or the measured size changes. onTouchEvent
 * returns whatever setHandleTouch last stored, which is false by default.
 */
package com.welririx.app.activity.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

public class SSCImageGalleryView extends ImageView {

	private boolean doubleTap = false;
	private long doubleTapTime = 0;
	/**
	 * matrix is the transform shown; savedMatrix is the snapshot taken at the last touch-down or
	 * second-finger-down.
	 */
	Matrix matrix = new Matrix();
	Matrix savedMatrix = new Matrix();

	// We can be in one of these 3 states
	static final int NONE = 0;
	static final int DRAG = 1;
	static final int ZOOM = 2;
	/**
	 * Set to DRAG on first touch and to ZOOM on a second finger; any finger lifting resets it to
	 * NONE.
	 */
	int mode = NONE;

	// Remember some things for zooming
	PointF start = new PointF();
	PointF mid = new PointF();
	/**
	 * Finger spacing when zoom started; the zoom scale is the current spacing divided by this.
	 */
	float oldDist;
	/**
	 * Last measured size, refreshed in onPreDraw and read by centerImage.
	 */
	int finalHeight;
	int finalWidth;


	public SSCImageGalleryView(Context context) {
		super(context);
		initView();
	}

	public SSCImageGalleryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public SSCImageGalleryView(Context context, AttributeSet attrs, int defaultStyle) {
		super(context, attrs, defaultStyle);
		initView();
	}

	/**
	 * Keeps the measured size of the view up to date before each draw
	 */
	private void initView() {
		// Returning true lets every draw proceed. The sizes are 0 until the first measure, which
		// centerImage depends on, so an image set before then is fitted again once they are known.
		getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

			@Override
			public boolean onPreDraw() {
				boolean resized = finalWidth != getMeasuredWidth() || finalHeight != getMeasuredHeight();
				finalHeight = getMeasuredHeight();
				finalWidth = getMeasuredWidth();
				if (resized && getDrawable() != null)
					centerImage();
				return true;
			}
		});
	}

	/**
	 * Double-tap window in ms; firstTap holds the event time that opened the current window.
	 */
	long centerMillseconds = 500; 
	long firstTap = 0;
	boolean isHandleTouch = false;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			savedMatrix.set(matrix);
			start.set(event.getX(), event.getY());
			mode = DRAG;
			long themillseconds = event.getEventTime();
			// Example: a tap at 1000 sets firstTap to 1000, a tap at 1300 (below 1500) refits the
			// image, and a tap at 1600 opens a new window. A refit does not move firstTap.
			if (themillseconds < (firstTap + centerMillseconds)) {
				centerImage();
			}else{
				firstTap = themillseconds;
			}

			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			oldDist = spacing(event);
			// Spacing of 10 px or less never starts a zoom, which avoids a near-zero divisor in
			// the scale.
			if (oldDist > 10f) {
				savedMatrix.set(matrix);
				midPoint(mid, event);
				mode = ZOOM;
			}
			break;

		case MotionEvent.ACTION_POINTER_UP:
			mode = NONE;
			break;

		case MotionEvent.ACTION_UP:
			mode = NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == DRAG) {
				matrix.set(savedMatrix);
				matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
			} else if (mode == ZOOM) {
				float newDist = spacing(event);
				if (newDist > 10f) {
					matrix.set(savedMatrix);
					// Example: fingers 100 px apart at the start and 150 px now give scale 1.5
					// around the start midpoint.
					float scale = newDist / oldDist;
					matrix.postScale(scale, scale, mid.x, mid.y);
				}
			}
			break;
		}
		// The matrix is reapplied after every event, including those that leave it unchanged.
		setImageMatrix(matrix);
		
		// When this is false the touch counts as unhandled, so under normal dispatch later events
		// of the gesture go elsewhere.
		return isHandleTouch;
	}

	/**
	 * Reads pointers 0 and 1, so it is valid only while two fingers are down.
	 */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	private void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}
	
	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		// If the view is not yet measured, the sizes are 0 here, and onPreDraw refits once they
		// are known.
		centerImage();
	}

	/**
	 * Fits the drawable into the view, centered
	 */
	public void centerImage() {
        final DisplayMetrics display = getResources().getDisplayMetrics();

        // A fresh matrix drops any pan or zoom; savedMatrix keeps the old state until the next
        // touch.
        matrix = new Matrix();

		RectF src;
		RectF dst;
		
		// In a wide view the target uses the display width and the drawable's own height.
		// Otherwise the drawable is fitted into the view.
		if (finalWidth > finalHeight) {
			// The drawable must be non-null, or this throws.
			src = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
			dst = new RectF(0, 0, display.widthPixels, getDrawable().getIntrinsicHeight());
		} else {
			src = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
			dst = new RectF(0, 0, finalWidth, finalHeight);
		}
		
		// CENTER keeps the aspect ratio. Example: 1000×500 into 500×800 scales by 0.5 to 500×250
		// and shifts down (800−250)/2 = 275.
		matrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
		setImageMatrix(matrix);
	}
	
	/**
	 * Sets the value that onTouchEvent returns for every event.
	 */
	public void setHandleTouch(boolean isHandleTouch) {
		this.isHandleTouch = isHandleTouch;
	}
	
	public void handleZoom(MotionEvent event) {
		// Scales 3× about the event point, starting from the last snapshot rather than the current
		// matrix.
		matrix.set(savedMatrix);
		matrix.postScale(3, 3, event.getX(), event.getY());
		setImageMatrix(matrix);
	}
}
