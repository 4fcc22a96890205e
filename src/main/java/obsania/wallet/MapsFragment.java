package obsania.wallet;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The map tab of Map: a marker for each terminal and ATM of the term_gps list, and the camera on
 * the own position once a fix comes.
 */
public class MapsFragment extends SupportMapFragment implements OnMapReadyCallback {
    static double latitude;
    static double longitude;
    GoogleMap map;
    ProgressBar progressBar;
    TagExtractor locationHelper = new TagExtractor();
    String[] permissions;
    LocationManager locationManager;
    LocationListener locationListener = new MapLocationListener(this);
    com.android.volley.RequestQueue queue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        progressBar = (ProgressBar) getActivity().findViewById(R.id.progressBar);
        getMapAsync(this);
        return view;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        String sign;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            sign = String.format("%032x", new BigInteger(1, md.digest("992900000000YOUR_SECRET".getBytes())));
        } catch (NoSuchAlgorithmException e) {
            sign = "";
        }
        String url = "http://" + getString(R.string.web_host) + ":84/new/term_gps.php?login=992900000000&sign=" + sign;
        WalletHtmlRequest request = new WalletHtmlRequest(this, 0, url, new TerminalMapCallback(this),
                new WalletErrorCallback(this));
        request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(20000, 1, 1.0F));
        if (this.queue == null) {
            this.queue = com.android.volley.toolbox.Volley.newRequestQueue(getContext());
        }
        this.queue.add(request);

        locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                && !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            new AlertDialog.Builder(getContext())
                    .setMessage("Геолокация выключена. Включить?")
                    .setPositiveButton("Настройки", new LocationSettingsListener(this))
                    .setNegativeButton("Отмена", new LocationDialogListener(this))
                    .show();
        } else if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            String provider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
            locationManager.requestLocationUpdates(provider, 0, 0, locationListener);
        } else {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 100);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 100 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            String provider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
            locationManager.requestLocationUpdates(provider, 0, 0, locationListener);
        }
    }

    @Override
    public void onDestroy() {
        if (this.queue != null) {
            this.queue.stop();
            this.queue = null;
        }
        if (locationManager != null)
            locationManager.removeUpdates(locationListener);
        super.onDestroy();
    }
}
