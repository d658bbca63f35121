// Stand-in for the Google Maps SDK's SupportMapFragment (no registry here serves it): its view is
// an empty FrameLayout holding the plain GoogleMap, handed to each getMapAsync callback at once
// when the view exists, else as soon as it is created.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {

	private GoogleMap map;
	private final List<OnMapReadyCallback> pending = new ArrayList<>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return new FrameLayout(inflater.getContext());
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		map = new GoogleMap((FrameLayout) view);
		List<OnMapReadyCallback> callbacks = new ArrayList<>(pending);
		pending.clear();
		for (OnMapReadyCallback callback : callbacks)
			callback.onMapReady(map);
	}

	public void getMapAsync(OnMapReadyCallback callback) {
		if (map != null && getView() != null)
			callback.onMapReady(map);
		else
			pending.add(callback);
	}
}
