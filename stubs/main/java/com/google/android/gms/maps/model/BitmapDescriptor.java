// Stand-in for the Google Maps SDK's BitmapDescriptor (no registry here serves it): the drawable
// resource a marker is drawn with.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
	final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}
}
