// Stand-in for the CoverFlow (ViewPager) library's container (no registry here serves it): a
// FrameLayout around a ViewPager that lets the side pages show and reports a tap on the container
// (beside the pager) as a click on the page drawn there.
package me.crosswall.lib.coverflow.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

public class PagerContainer extends FrameLayout {

	private ViewPager pager;
	private PageItemClickListener listener;

	public PagerContainer(Context context) {
		super(context);
		setClipChildren(false);
	}

	public PagerContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClipChildren(false);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof ViewPager)
				pager = (ViewPager) child;
		}
	}

	public ViewPager getViewPager() {
		return pager;
	}

	public void setPageItemClickListener(PageItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && listener != null && pager != null) {
			int pageWidth = pager.getWidth() + pager.getPageMargin();
			if (pageWidth > 0) {
				int offset = (int) Math.floor((event.getX() - pager.getLeft()) / pageWidth);
				listener.onItemClick(pager, pager.getCurrentItem() + offset);
			}
		}
		return true;
	}
}
