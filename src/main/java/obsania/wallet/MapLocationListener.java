/*
 * Uses a single location fix to centre a MapsFragment map. It writes the coordinates to the
 * fragment's static latitude and longitude and moves the camera there at zoom 14. It then removes
 * the fragment's stored listener from its LocationManager, so later fixes stop if that listener is
 * this object.
 */
package obsania.wallet;

import android.location.Location;
import android.location.LocationListener;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;

class MapLocationListener implements LocationListener {
	final MapsFragment mapFragment;

	MapLocationListener(MapsFragment mapfragment) {
		this.mapFragment = mapfragment;
	}

	public void onLocationChanged(Location location) {
		MapsFragment.latitude = location.getLatitude();
		MapsFragment.longitude = location.getLongitude();
		LatLng currentLocation = new LatLng(MapsFragment.latitude,
				MapsFragment.longitude);
		this.mapFragment.map
				.moveCamera(CameraUpdateFactory.newLatLngZoom(
						currentLocation, 14.0F));
		this.mapFragment.locationManager.removeUpdates(this.mapFragment.locationListener);
		// A result of 0 is PERMISSION_GRANTED, so this branch runs only when neither location
		// permission is held; the request, code 100, goes through the fragment and is made only on
		// API 23 or later.
		if (ContextCompat.checkSelfPermission(this.mapFragment.getContext(), "android.permission.ACCESS_FINE_LOCATION") != 0
				&& ContextCompat.checkSelfPermission(this.mapFragment.getContext(), "android.permission.ACCESS_COARSE_LOCATION") != 0) {
			if (Build.VERSION.SDK_INT >= 23) {
				this.mapFragment
						.requestPermissions(
								new String[] { "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION" },
								100);
			}
		}
	}

	public void onProviderDisabled(String s) {
	}

	public void onProviderEnabled(String s) {
	}

	public void onStatusChanged(String s, int i, Bundle bundle) {
	}
}
