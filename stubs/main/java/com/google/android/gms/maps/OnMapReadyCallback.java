// Stand-in for the Google Maps SDK's OnMapReadyCallback (no registry here serves it).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
	void onMapReady(GoogleMap googleMap);
}
