package obsania.wallet;

import android.location.Location;
import android.location.LocationListener;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.LatLng;

class WalletPaymentLocationListener implements LocationListener
{
    final WalletPayment payment;
    
    WalletPaymentLocationListener(final WalletPayment payment) {
        this.payment = payment;
    }
    
    @Override
    public void onLocationChanged(final Location location) {
        WalletPayment.latitude = location.getLatitude();
        WalletPayment.longitude = location.getLongitude();
        final LatLng currentPosition = new LatLng(WalletPayment.latitude, WalletPayment.longitude);
        this.payment.locationManager.removeUpdates(this.payment.locationListener);
        final int checkSelfPermission = ContextCompat.checkSelfPermission(WalletPayment.appContext, "android.permission.ACCESS_FINE_LOCATION");
        final int checkSelfPermission2 = ContextCompat.checkSelfPermission(WalletPayment.appContext, "android.permission.ACCESS_COARSE_LOCATION");
        if (checkSelfPermission != 0 && checkSelfPermission2 != 0 && Build.VERSION.SDK_INT >= 23) {
            this.payment.requestPermissions(new String[] { "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION" }, 100);
        }
    }
    
    @Override
    public void onProviderDisabled(final String s) {
    }
    
    @Override
    public void onProviderEnabled(final String s) {
    }
    
    @Override
    public void onStatusChanged(final String s, final int n, final Bundle bundle) {
    }
}
