package com.welririx.app.AsyncTask;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * Plays a short press-like scale animation on a view, then runs the end listener.
 */
public class AnimationHelper {

	public interface OnEndAnimationListener {
		void executeAction();
	}

	private OnEndAnimationListener endAnimationListener;

	public void setEndAnimationListener(OnEndAnimationListener listener) {
		this.endAnimationListener = listener;
	}

	/**
	 * Shrinks the view to 90% around its centre and back; the listener set at that moment runs
	 * when the animation ends.
	 */
	public void scaleAnimation(View view) {
		ScaleAnimation anim = new ScaleAnimation(1f, 0.9f, 1f, 0.9f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		anim.setDuration(150);
		anim.setRepeatCount(1);
		anim.setRepeatMode(Animation.REVERSE);
		final OnEndAnimationListener listener = endAnimationListener;
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (listener != null)
					listener.executeAction();
			}
		});
		view.startAnimation(anim);
	}
}
