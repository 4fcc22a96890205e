/*
 * Handles a Volley string response that lists terminals and places a map marker for each one. The
 * response tag's content is split on @!@ into screen.permissions. Only when the action tag is term
 * is code examined: 1 adds markers, 2 shows a no-data toast, and any other value shows a
 * no-connection toast. Each of these three outcomes hides the progress bar at the end.
 */
package obsania.wallet;

import android.view.View;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import com.android.volley.Response;

class TerminalMapCallback implements Response.Listener {

    TerminalMapCallback(MapsFragment mapsFragment) {
        screen = mapsFragment;
    }

    final MapsFragment screen;

    @Override
    public void onResponse(Object response) {
        // The response is cast to String, so a response of any other type throws
        // ClassCastException.
        String serverResponse = (String)response;
        String resXML = screen.locationHelper.extractTag("response", serverResponse, "");
        String elementName = "action";
        String tag_action = screen.locationHelper.extractTag(elementName, resXML, "").toString();
        // The split result is stored before the action check, so permissions is overwritten even
        // when the action is not term.
        screen.permissions = resXML.split("@!@");
        Log.e("XML=", resXML);
        if (tag_action.equals("term")) {
            elementName = "code";
            String tag_code = screen.locationHelper.extractTag(elementName, resXML, "").toString();
            if (tag_code.equals("1")) {
                if (!screen.progressBar.isShown()) {
                    screen.progressBar.setVisibility(View.VISIBLE);
                }
                for (int i = 0; i < screen.permissions.length; i++) {
                    // Each piece supplies the term, typ, adress, lat and lng tags. If lat or lng
                    // does not parse as a number, parseDouble throws and ends the loop, leaving
                    // the markers already added on the map.
                    String tag_term = screen.locationHelper.extractTag("term", screen.permissions[i], "").toString();
                    String tag_typ = screen.locationHelper.extractTag("typ", screen.permissions[i], "").toString();
                    String tag_add = screen.locationHelper.extractTag("adress", screen.permissions[i], "").toString();
                    String tag_lat = screen.locationHelper.extractTag("lat", screen.permissions[i], "").toString();
                    String tag_lng = screen.locationHelper.extractTag("lng", screen.permissions[i], "").toString();
                    Double _lat = Double.parseDouble(tag_lat.toString());
                    Double _lng = Double.parseDouble(tag_lng.toString());
                    LatLng location = new LatLng((double) _lat, (double) _lng);


                    // When typ is 1 the marker uses the ter icon and the first title prefix. Any
                    // other value, including an empty one, uses the atm icon and the second
                    // prefix.
                    if (tag_typ.equals("1")) {
                        screen.map.addMarker(new MarkerOptions().position(location).title("Терминал: " + tag_term).snippet("Адрес: " + tag_add).icon(BitmapDescriptorFactory.fromResource(R.drawable.ter)));
                    }
                    else {
                        screen.map.addMarker(new MarkerOptions().position(location).title("Банкомат: " + tag_term).snippet("Адрес: " + tag_add).icon(BitmapDescriptorFactory.fromResource(R.drawable.atm)));

                    }

                    // The camera moves to each marker in turn, so it ends centred on the last
                    // location at zoom 12. The unzoomed move is superseded at once by the zoomed
                    // one.
                    screen.map.moveCamera(CameraUpdateFactory.newLatLng(location));
                    screen.map.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 12));
                }
                if (screen.progressBar.isShown()) {

                    screen.progressBar.setVisibility(View.GONE);
                }
            } else if (tag_code.equals("2")) {
                Toast.makeText(screen.getContext(), "Нет данных", Toast.LENGTH_SHORT).show();
                if (screen.progressBar.isShown()) {
                    screen.progressBar.setVisibility(View.GONE);
                }
            } else {
                Toast.makeText(screen.getContext(), "Нет соединения!", Toast.LENGTH_SHORT).show();
                if (screen.progressBar.isShown()) {
                    screen.progressBar.setVisibility(View.GONE);
                }
            }
        }
    }
}
