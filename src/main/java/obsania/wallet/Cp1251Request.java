/*
 * A Volley StringRequest whose getHeaders returns a new map holding only a Content-Type of
 * text/html with the windows-1251 charset. The constructor passes the method, URL and callbacks
 * straight through.
 */
package obsania.wallet;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

class Cp1251Request extends StringRequest {


    @Override
    public Map<String, String> getHeaders() {
        Map<String,String> params = new HashMap<String, String>();
        params.put("Content-Type","text/html; charset=windows-1251");

        return params;
    }

    Cp1251Request(GpsListFragment hostActivity, int method, String url, Response.Listener<String> responseCallback, Response.ErrorListener errorCallback){
        super(method, url, responseCallback, errorCallback);
    }

}
