/*
 * Location listener that copies a fix into the static MyCards.latitude and MyCards.longitude and
 * then removes cards.locationListener from the location manager. When neither fine nor coarse
 * location permission is granted on API 23 or later, it then asks for both.
 */
package obsania.wallet;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.LatLng;

class LocationUpdateListener2 implements LocationListener {

   final MyCards cards;

   LocationUpdateListener2(final MyCards s) {
      cards = s;
   }

   @Override public void onLocationChanged(Location location) {
      MyCards.latitude = location.getLatitude();
      MyCards.longitude = location.getLongitude();
      LatLng latLng = new LatLng(MyCards.latitude, MyCards.longitude);
      cards.locationManager.removeUpdates(cards.locationListener);
      // The request is made only when both permissions are missing; 100 is the request code the
      // permission result callback receives.
      if (ContextCompat.checkSelfPermission(cards.activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(cards.activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) cards.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 100);
   }

   /**
    * Provider and status changes are ignored; only new fixes matter.
    */
   @Override public void onProviderDisabled(String p) {
   }

   @Override public void onProviderEnabled(String p) {
   }

   @Override public void onStatusChanged(String provider, int status, Bundle extras) {
   }
}
