package obsania.wallet;

import shared.util.network.ErrorListener;
import shared.util.network.RequestError;

class ErrorCallback implements ErrorListener {

    ErrorCallback(News news) {
    }

    @Override
    public void onError(RequestError error) {
        error.printStackTrace();
    }
}
