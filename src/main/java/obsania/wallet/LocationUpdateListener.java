/*
 * Copies a location fix into the static latitude and longitude of WalletPayment2 and stops further
 * updates. It then asks for location permissions when neither fine nor coarse access is granted.
 * The remaining callbacks are empty.
 */
package obsania.wallet;

import android.annotation.SuppressLint;
import android.location.Location;
import android.location.LocationListener;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.LatLng;

class LocationUpdateListener implements LocationListener {
   final WalletPayment2 payment;

   LocationUpdateListener(WalletPayment2 payment) {
      this.payment = payment;
   }

   @SuppressLint({"MissingPermission"})
   public void onLocationChanged(Location location) {
      WalletPayment2.latitude = location.getLatitude();
      WalletPayment2.longitude = location.getLongitude();
      new LatLng(WalletPayment2.latitude, WalletPayment2.longitude);
      // Unregisters payment.locationListener; updates stop after this fix when that field holds
      // this listener.
      payment.locationManager.removeUpdates(payment.locationListener);
      // 0 is PERMISSION_GRANTED, so the request runs only when both checks fail.
      if (ContextCompat.checkSelfPermission(payment.activity, "android.permission.ACCESS_FINE_LOCATION") != 0 && ContextCompat.checkSelfPermission(payment.activity, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
         // Activity.requestPermissions exists only from API 23; the permission-result callback
         // receives request code 100.
         if (Build.VERSION.SDK_INT >= 23) {
            payment.requestPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"}, 100);
         }
      }

   }

   public void onProviderDisabled(String provider) {
   }

   public void onProviderEnabled(String provider) {
   }

   public void onStatusChanged(String provider, int status, Bundle extras) {
   }
}
