// Stand-in for the FancyCoverFlow library's view (no registry here serves it): a Gallery whose
// unselected covers are drawn scaled down (and, by Gallery itself, at the unselected alpha).
// Rotation and saturation are kept but not drawn.
package fancycoverflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

public class FancyCoverFlow extends Gallery {

	private int maxRotation;
	private float unselectedSaturation;
	private float unselectedScale = 1f;

	public FancyCoverFlow(Context context) {
		super(context);
	}

	public FancyCoverFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FancyCoverFlow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setMaxRotation(int maxRotation) {
		this.maxRotation = maxRotation;
	}

	public void setUnselectedSaturation(float unselectedSaturation) {
		this.unselectedSaturation = unselectedSaturation;
	}

	public void setUnselectedScale(float unselectedScale) {
		this.unselectedScale = unselectedScale;
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		super.getChildStaticTransformation(child, t);
		if (child != getSelectedView()) {
			t.getMatrix().setScale(unselectedScale, unselectedScale, child.getWidth() / 2f, child.getHeight() / 2f);
			t.setTransformationType(Transformation.TYPE_BOTH);
		}
		return true;
	}
}
