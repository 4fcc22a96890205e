package obsania.wallet;

import com.android.volley.toolbox.n;

import java.util.HashMap;
import java.util.Map;

import common.support.network.ErrorCallback;
import common.support.network.ResponseCallback;

class WalletHtmlRequest extends n {

    WalletHtmlRequest(MapsFragment mapsfragment, int method, String url, ResponseCallback listener, ErrorCallback callback) {
        super(method, url, listener, callback);
    }

    @Override
    public Map m() {
        HashMap hashmap = new HashMap();
        hashmap.put("Content-Type", "text/html; charset=UTF-8");
        return hashmap;
    }
}
