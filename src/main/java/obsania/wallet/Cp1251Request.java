package obsania.wallet;

import java.util.HashMap;
import java.util.Map;

import b.b.b.w;
import b.b.b.x;
import com.android.volley.toolbox.n;

class Cp1251Request extends n {


    @Override
    public Map<String, String> m() {
        Map<String,String> params = new HashMap<String, String>();
        params.put("Content-Type","text/html; charset=windows-1251");

        return params;
    }

    Cp1251Request(GpsListFragment hostActivity, int method, String url, x responseCallback, w errorCallback){
        super(method, url, responseCallback, errorCallback);
    }

}
