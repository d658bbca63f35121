// Stand-in for the Google Maps SDK's UiSettings (no registry here serves it): the flags are kept,
// the plain map has no gestures or compass to apply them to.
package com.google.android.gms.maps;

public final class UiSettings {
	boolean compass, rotateGestures = true, tiltGestures = true;

	public void setCompassEnabled(boolean enabled) {
		compass = enabled;
	}

	public void setRotateGesturesEnabled(boolean enabled) {
		rotateGestures = enabled;
	}

	public void setTiltGesturesEnabled(boolean enabled) {
		tiltGestures = enabled;
	}
}
