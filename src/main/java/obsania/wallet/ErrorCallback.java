/*
 * Volley error listener that only prints the failure's stack trace. The News argument is ignored.
 */
package obsania.wallet;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class ErrorCallback implements ErrorListener {

    ErrorCallback(News news) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
    }
}
