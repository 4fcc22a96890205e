/*
 * Fetches a status in the background over a TcpClient built from the saved ipaddress and port and
 * the screen's requestData. Replies are handled in onProgressUpdate. Result 10 sets the state icon
 * from the ic tag and the status text from the s tag. Any other result shows the coment tag, or
 * the whole reply if that tag is empty. The progress bar is hidden after every reply.
 */
package obsania.wallet;

import android.view.View;
import android.os.AsyncTask;
import android.util.Log;

public class GetStateTask2 extends AsyncTask {
    private final GetState state;

    public GetStateTask2(GetState state) { this.state = state; }

    protected Object doInBackground(Object[] params) {
        String[] args = (String[]) params;
        if (state.apiClient != null) {
            state.apiClient.getClass();
        }
        state.apiClient = null;
        try {
            state.apiClient = new TcpClient(
                    state.preferences.getString("ipaddress", ""),
                    Integer.parseInt(state.preferences.getString("port", "")),
                    state.requestData,
                    new ExtractProgressRelay(this));
            state.apiClient.sendRequest();
        } catch (Exception e) {
            Log.e("TCP", "C: Error", e);
        }
        return null;
    }

    protected void onProgressUpdate(Object[] params) {
        String[] args = (String[]) params;
        super.onProgressUpdate(args);
        // Each reply loses its first six characters before parsing; a shorter reply throws
        // StringIndexOutOfBoundsException.
        String raw = args[0].substring(6);
        ResponseParser parser = new ResponseParser();

        if (parser.extractTag("result", raw, "").equals("10")) {
            state.apiClient.getClass();
            String icon = parser.extractTag("ic", raw, "");
            // Only "p" and "e" pick their own drawables. Any other value, including an empty or
            // missing tag, shows the ok icon.
            if (icon.equals("p")) {
                state.stateIcon.setImageResource(R.drawable.p);
            } else if (icon.equals("e")) {
                state.stateIcon.setImageResource(R.drawable.e);
            } else {
                state.stateIcon.setImageResource(R.drawable.ok);
            }
            state.statusView.setText(parser.extractTag("s", raw, ""));
        } else {
            String comment = parser.extractTag("coment", raw, "");
            String msg = comment.length() >= 1 ? comment : raw;
            state.sessionStore.showMessage(msg, "", state);
            state.apiClient.getClass();
        }

        state.progressBar.setVisibility(View.INVISIBLE);
        state.apiClient.getClass();
    }

    // The forwarders hand replies on through this; AsyncTask.publishProgress is protected.
    void publishProgress(String reply) { super.publishProgress(new String[]{reply}); }
}
