/*
 * Extends the pull-to-refresh layout so that, while a finger drags over it, an extra bar view is
 * shown inside a container elsewhere in the activity and removed when the finger lifts. init reads
 * two resource ids from the layout attributes: a layout to inflate as the bar, and the id of the
 * host container. onTouchEvent looks the container up on first touch, adds the bar once per drag
 * on the first move, and removes it on release. The event then always goes on to the normal
 * refresh handling.
 */
package com.welririx.app.AsyncTask;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welririx.app.R;
import com.welririx.app.engine.SSCEngine;

/**
 * aggiungiamo la possibilita' di gestire un espansione della action bar
 * direttamente con uno swipe verso il basso
 *
 */
public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {

    /**
     * Inflated once in init and reused by every drag; stays null when the swipeBarLayout attribute
     * is absent.
     */
    ViewGroup swipeBar;
    /**
     * Found by barLayoutId on the first touch and kept, so the container must already be in the
     * activity's layout by then.
     */
    ViewGroup actionBar;

    Activity activity;

     /**
      * Zero means the attribute was absent, which turns the bar off in onTouchEvent.
      */
     int barLayoutId = 0;

    /**
     * Goes false once the bar is added, so later moves of the same drag do not add it a second
     * time.
     */
    private boolean isActionDownFired = true;

    /**
     * This constructor skips init, so a view built in code has the bar turned off.
     */
    public CustomSwipeRefreshLayout(Context context) {
        super(context);
    }

    public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if(isInEditMode())
            return;

        // The view must be inflated with an Activity context, or this cast throws.
        activity = (Activity) getContext();

        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.CustomSwipeRefreshLayout, 0, 0);

        try {
            final int swipebarid = a.getResourceId(R.styleable.CustomSwipeRefreshLayout_swipeBarLayout, 0);
             barLayoutId = a.getResourceId(R.styleable.CustomSwipeRefreshLayout_barLayoutId, 0);
            if (swipebarid == 0)
                return;
            swipeBar = (ViewGroup) SSCEngine.getLayoutInflater().inflate(swipebarid,null);
        } finally {
            // In finally, so the attributes are released on the early return as well.
            a.recycle();
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(barLayoutId > 0)
                try {
                    if (actionBar == null)
                        actionBar = (ViewGroup) activity.findViewById(barLayoutId);

                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        if (swipeBar != null && actionBar != null) {
                            if(isActionDownFired) {
                                actionBar.addView(swipeBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                isActionDownFired = false;
                            }
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        // Reset before removal, so the next drag adds the bar again.
                        isActionDownFired = true;
                        if (swipeBar != null && actionBar != null) {
                            actionBar.removeView(swipeBar);
                        }
                    }
                }catch(Exception e) {}

        // The refresh gesture gets the event whatever happened to the bar.
        return super.onTouchEvent(event);
    }
}
