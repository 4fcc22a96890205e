/*
 * Builds an OCSTS status request from the stored lang (default "ru") and code, stores it in
 * state.requestData and starts GetStateTask2. If state.apiClient is still null 500 ms later, the
 * errorconnect message shows and progressBar is hidden. Any exception is logged and also hides
 * progressBar.
 */
package obsania.wallet;

import android.util.Log;
import android.view.View;

class GetStateTask implements Runnable {
    final GetState state;

    GetStateTask(final GetState state) {
        this.state = state;
    }

    @Override
    public void run() {
        try {
            this.state.requestData = "";
            this.state.requestData = "OCSTS" + this.state.preferences.getString("lang", "ru") + "$|$" + this.state.preferences.getString("code", "") + "##";
            new GetStateTask2(this.state).execute(new String[]{""});
            try {
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (this.state.apiClient == null) {
                this.state.sessionStore.showError(this.state.getResources().getString(R.string.errorconnect), "", this.state);
                // INVISIBLE keeps the bar's layout space, unlike GONE.
                this.state.progressBar.setVisibility(View.INVISIBLE);
                try {
                    Thread.sleep(2000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            Log.e("Error ", e.toString());
            this.state.progressBar.setVisibility(View.INVISIBLE);
        }
    }
}
