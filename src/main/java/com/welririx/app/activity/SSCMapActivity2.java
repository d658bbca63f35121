/*
 * Shows store locations on a Google map: the map is requested asynchronously, and once it arrives
 * the camera is centred and a background task loads the items into the shared list
 * SSCConstants.OverlayItems. Each item becomes a marker whose title is its index in that list, and
 * the info window adapter and click handler parse the title back into that index, so the list must
 * not change while the markers are shown. If loading gives a null list, a message is shown and the
 * activity closes. Tapping an info window opens the details screen for that item.
 */
package com.welririx.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.welririx.app.AsyncTask.CustomAsyncTask;
import com.welririx.app.R;
import com.welririx.app.beans.map.SSCMapItem;
import com.welririx.app.engine.SSCEngine;
import com.welririx.app.manager.SSCStoreManager;
import com.welririx.app.utils.SSCConstants;

import java.util.List;

public class SSCMapActivity2 extends FragmentActivity implements OnMapReadyCallback {
    GoogleMap gMap;

    /**
     * Store manager from the engine, which loads the map items.
     */
    SSCStoreManager storeMan = SSCEngine.getStoreManager();

    private static final int FRAGMENT_ID = 0x101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map2);
        setUpMapIfNeeded();
        StartFirebaseLog(this, "", "SSCMapActivity2");
    }

    /**
     * Logs a Firebase select_content event with the given screen name under the key
     * visualizzazione.
     */
    public void StartFirebaseLog(Activity activity, String ContentType, String VisualizedObject) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        Bundle params = new Bundle();
        params.putString("visualizzazione", VisualizedObject);
        firebaseAnalytics.logEvent("select_content", params);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the request when the screen comes back if no map has been set yet.
        setUpMapIfNeeded();
    }

    /**
     * Requests the map from the mapView fragment; the map comes back through onMapReady.
     */
    private void setUpMapIfNeeded() {
        // Do a null check to confirm that we have not already instantiated the map.
        if (gMap == null) {
            ((SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.mapView)).getMapAsync(this);

        }

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // setUpMap dereferences gMap, so it is called only from here, after the map is delivered.
        // onCreate and onResume both ask for the map before it arrives: only the first delivery
        // sets it up.
        if (gMap != null)
            return;
        gMap = googleMap;
        setUpMap();
    }

    /**
     * Builds the content of a marker's info window from the item whose list index is the marker's
     * title.
     */
    private class MarkerInfoAdapter implements GoogleMap.InfoWindowAdapter {

        @Override
        public View getInfoContents(Marker marker) {
            // The title holds the item's index as text, set when the marker was added, so it
            // parses back to an index into OverlayItems.
            int i = Integer.parseInt(marker.getTitle());
            SSCMapItem item = SSCConstants.OverlayItems.get(i);
            View infoWindow = SSCEngine.getLayoutInflater().inflate(R.layout.info_window, null);
            ((TextView) infoWindow.findViewById(R.id.txtTitle)).setText(item.getTitle());
            String desc = item.getDescription();
            // Descriptions over 100 characters are cut to their first 100 plus an ellipsis, so a
            // 150-character description shows as 103 characters.
            if (desc.length() > 100)
                desc = desc.substring(0, 100) + "...";
            ((TextView) infoWindow.findViewById(R.id.txtDesc)).setText(desc);

            return infoWindow;
        }

        @Override
        public View getInfoWindow(Marker marker) {
            // Returning null keeps the map's default window frame, with getInfoContents supplying
            // what goes inside it.
            return null;
        }

    }

    public void setUpMap() {
        UiSettings settings = gMap.getUiSettings();
        // The compass is on while rotation and tilt gestures are off, so user gestures cannot turn
        // or tilt the map.
        settings.setCompassEnabled(true);
        settings.setRotateGesturesEnabled(false);
        settings.setTiltGesturesEnabled(false);

        // Jumps straight to zoom 11 on the configured position; the next call then animates to
        // zoom 10 over 2000 ms with no completion callback.
        gMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                SSCConstants.LatLngPosition, 11f));

        // Zoom in, animating the camera.
        gMap.animateCamera(CameraUpdateFactory.zoomTo(10), 2000, null);

        // Item loading starts only once the map exists, since the task's onPostExecute adds
        // markers to gMap.
        LoadItems ld = new LoadItems(SSCMapActivity2.this);
        ld.execute();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Loads the map items on a background thread, then adds the markers on the main thread.
     */
    private class LoadItems extends CustomAsyncTask<Void, Void, Void> {

        public LoadItems(FragmentActivity main) {
            super(main);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Replaces the shared list that the info window adapter and click handler read by
            // index.
            SSCConstants.OverlayItems = storeMan.loadItems();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // On a null result the user is told and the activity closes without adding any
            // markers.
            if (SSCConstants.OverlayItems == null) {
                Toast.makeText(SSCMapActivity2.this,
                        getString(R.string.msg_noitemoverlay),
                        Toast.LENGTH_SHORT).show();

                finish();
                return;
            }

            for (int i = 0; i < SSCConstants.OverlayItems.size(); i++) {

                SSCMapItem item = SSCConstants.OverlayItems.get(i);
                MarkerOptions marker = new MarkerOptions();

                double lat = item.getLatitude();
                double lon = item.getLongitude();
                LatLng position = new LatLng(lat, lon);

                marker.icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.pointer_map));
                marker.position(position);
                // The index stored as title is how the info window adapter and click handler find
                // this item again; the third item gets title 2.
                marker.title(String.valueOf(i));

                gMap.addMarker(marker);

                // These two handlers apply to the whole map, not to one marker; because they are
                // set inside the loop, an empty list leaves neither installed.
                gMap.setInfoWindowAdapter(new SSCMapActivity2.MarkerInfoAdapter());

                gMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {

                    @Override
                    public void onInfoWindowClick(Marker marker) {

                        int i1 = Integer.parseInt(marker.getTitle());

                        Intent i = new Intent(
                                SSCMapActivity2.this.getApplicationContext(),
                                SSCMapDetailsActivity.class);

                        i.putExtra("mapPosition", i1);
                        // Passes the item's index and its annotation text to the details screen
                        // under the keys mapPosition and newsDesc.
                        i.putExtra("newsDesc", SSCConstants.OverlayItems.get(i1).getAnnotation());
                        startActivity(i);

                    }
                });
            }
        }
    }

}
