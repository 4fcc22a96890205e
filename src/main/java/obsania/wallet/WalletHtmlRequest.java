package obsania.wallet;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class WalletHtmlRequest extends StringRequest {

    WalletHtmlRequest(MapsFragment mapsfragment, int method, String url, Response.Listener<String> listener, Response.ErrorListener callback) {
        super(method, url, listener, callback);
    }

    @Override
    public Map getHeaders() {
        HashMap hashmap = new HashMap();
        hashmap.put("Content-Type", "text/html; charset=UTF-8");
        return hashmap;
    }
}
