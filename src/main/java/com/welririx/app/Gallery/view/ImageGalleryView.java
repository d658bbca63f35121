/*
 * Displays an image that the user can drag with one finger, pinch-zoom with two, and re-center
 * with a quick second tap. onTouchEvent moves the mode field between NONE, DRAG and ZOOM. Each
 * gesture snapshots the current matrix into savedMatrix, and every move rebuilds matrix from that
 * snapshot, so a drag or pinch is measured from where it began. centerImage fits the drawable into
 * the cached view size; it runs when a bitmap is set and again whenever a pre-draw pass sees the
 * measured size change. setHandleTouch decides whether touch events are reported as consumed.
 */
package com.welririx.app.Gallery.view;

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

public class ImageGalleryView extends ImageView {

    private boolean doubleTap = false;
    private long doubleTapTime = 0;
    // these matrices will be used to scale points of the image
    Matrix matrix = new Matrix();
    /**
     * Snapshot taken at finger-down or pinch start; each move restores it before applying its
     * offset or scale, so effects don't pile up across move events.
     */
    Matrix savedMatrix = new Matrix();

    // The 3 states (events) which the user is trying to perform
    static final int NONE = 0;
    static final int DRAG = 1;
    static final int ZOOM = 2;
    int mode = NONE;

    // these PointF objects are used to record the point(s) the user is touching
    PointF start = new PointF();
    PointF mid = new PointF();
    float oldDist;

    /**
     * Window in milliseconds after firstTap during which another finger-down counts as a second
     * tap; firstTap holds the event time of the tap that opened the window.
     */
    long centerMillseconds = 500;
    long firstTap = 0;

    /**
     * Measured view size cached by the pre-draw listener; both are 0 until the first pre-draw
     * pass.
     */
    int finalHeight;
    int finalWidth;

    /**
     * Returned by onTouchEvent and false by default; under the platform's touch rules, a view that
     * returns false for ACTION_DOWN gets no further events of that gesture.
     */
    boolean isHandleTouch = false;

    public ImageGalleryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public ImageGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ImageGalleryView(Context context) {
        super(context);
        initView();
    }

    private void initView() {

        // These sizes are cached on each pre-draw so centerImage can use the measured size. Before
        // the first draw both stay 0, so an image set before then is centered again once they are
        // known.
        final ViewTreeObserver observer= getViewTreeObserver();
        observer.addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        boolean resized = finalWidth != getMeasuredWidth() || finalHeight != getMeasuredHeight();
                        finalHeight = getMeasuredHeight();
                        finalWidth = getMeasuredWidth();
                        if(resized)
                            centerImage();

                        // Returning true lets the current draw pass go ahead.
                        return true;
                    }
                });


    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction() & MotionEvent.ACTION_MASK){
            case MotionEvent.ACTION_DOWN:   // first finger down only
                // Snapshot before anything moves, so a drag rebuilds from this point.
                savedMatrix.set(matrix);
                start.set(event.getX(), event.getY());
                mode = DRAG;
                long tempMilli = event.getEventTime();
                // a second tap within the interval re-centers the image
                if(tempMilli < firstTap + centerMillseconds){
                    centerImage();
                } else {
                    // Only a tap outside the window opens a new one. Taps at 1000, 1300 and 1600
                    // ms re-center on the second and open a new window on the third, because
                    // firstTap stays 1000 after a re-center.
                    firstTap = tempMilli;
                }

                break;
            case MotionEvent.ACTION_UP: // first finger lifted
            case MotionEvent.ACTION_POINTER_UP: // second finger lifted
                // Lifting either finger ends the gesture; a finger still down won't drag until all
                // fingers are lifted and a new first finger comes down.
                mode = NONE;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:   // first and second finger down
                oldDist = spacing(event);
                // Fingers under 10 px apart don't start a zoom, which also keeps oldDist, the
                // divisor used on move, away from tiny values.
                if(oldDist > 10f){
                    savedMatrix.set(matrix);
                    midPoint(mid, event);
                    mode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_MOVE:

                if(mode == DRAG){   // movement of first finger

                    matrix.set(savedMatrix);
                    matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);

                } else if(mode == ZOOM){    // pinch zooming

                    float newDist = spacing(event);
                    if(newDist > 10f){
                        matrix.set(savedMatrix);
                        // Scale is relative to the pinch start, not to the last move: fingers
                        // going from 100 px to 150 px apart give 1.5 around their starting
                        // midpoint.
                        float scale = newDist / oldDist;
                        matrix.postScale(scale, scale, mid.x, mid.y);
                    }
                }
                break;
        }

        // Applied on every event, including down and up, so the view shows the current matrix
        // after each one.
        setImageMatrix(matrix);

        return this.isHandleTouch;
    }

    // Determine the space between the first two fingers
    private float spacing(MotionEvent event){

        // Reads pointer indices 0 and 1; it is called only at pinch start and in ZOOM mode, both
        // of which need two fingers down.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);

        return (float)Math.sqrt(x * x + y * y);
    }

    /**
     * Averages the first two pointers to give the fixed point the pinch scales around.
     */
    private void midPoint(PointF point, MotionEvent event){

        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);

        point.set(x / 2, y / 2);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);

        // Recenters at once. If the view hasn't been measured yet, the fit targets a 0 by 0 rect,
        // and the pre-draw listener recenters once real sizes arrive.
        centerImage();

    }

    public void centerImage(){

        if(getDrawable() == null){
            return;
        }

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // A fresh matrix drops any drag or zoom; savedMatrix is left as it was.
        matrix = new Matrix();

        RectF drawableSize, viewSize;

        // In a wider-than-tall view the target is the screen width by the image's own height, so
        // the height ratio is 1 and the image is never enlarged: a 1000 x 500 image on a 1920 px
        // screen stays 1000 x 500 and shifts 460 px right. Otherwise it fits the view: in 500 x
        // 800 it scales by 0.5 to 500 x 250 and shifts 275 px down.
        if(finalWidth > finalHeight){
            drawableSize = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
            viewSize = new RectF(0, 0, dm.widthPixels, getDrawable().getIntrinsicHeight());
        } else {
            drawableSize = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
            viewSize = new RectF(0, 0, finalWidth, finalHeight);
        }

        matrix.setRectToRect(drawableSize, viewSize, Matrix.ScaleToFit.CENTER);

        setImageMatrix(matrix);
    }

    public void setHandleTouch(boolean isHandleTouch){
        this.isHandleTouch = isHandleTouch;
    }

    /**
     * Rebuilds from savedMatrix and magnifies threefold around the event's point, so repeated
     * calls without a new snapshot stay at 3x rather than compounding. savedMatrix is set by
     * onTouchEvent at finger-down or pinch start.
     */
    public void handleZoom(MotionEvent event){

        matrix.set(savedMatrix);
        matrix.postScale(3.0f, 3.0f, event.getX(), event.getY());

        setImageMatrix(matrix);

    }
}
