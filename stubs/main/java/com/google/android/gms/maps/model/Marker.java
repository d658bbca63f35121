// Stand-in for the Google Maps SDK's Marker (no registry here serves it): a marker of the plain
// stand-in map; showInfoWindow opens its info window there, as a tap on the marker would.
package com.google.android.gms.maps.model;

public final class Marker {

	/** What a marker needs from its map (GoogleMap lives in another package). */
	public interface Host {
		void showInfoWindow(Marker marker);
	}

	private final Host map;
	private final MarkerOptions options;

	public Marker(Host map, MarkerOptions options) {
		this.map = map;
		this.options = options;
	}

	public String getTitle() {
		return options.title;
	}

	public LatLng getPosition() {
		return options.position;
	}

	public void showInfoWindow() {
		map.showInfoWindow(this);
	}
}
